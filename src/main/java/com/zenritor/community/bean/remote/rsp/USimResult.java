/*
 * Serializable holder for one usimCard string, which stays null until setUsimCard is called and is
 * returned unchanged by getUsimCard.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;

public class USimResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private String usimCard;

    public String getUsimCard () {
        return usimCard;
    }

    public void setUsimCard(String usimCard) {
        this.usimCard = usimCard;
    }
}
