/*
 * Serializable pair of an int named ramarkable and a long uuid, with accessors and a toString for
 * logging.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;

public class PayRemarkable implements Serializable {
    private static final long serialVersionUID = 1L;
    private int ramarkable;
    private long uuid;

    public int getRamarkable() {
        return ramarkable;
    }

    public void setRamarkable(int ramarkable) {
        this.ramarkable = ramarkable;
    }

    public long getUuid() {
        return uuid;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        // Both numbers are printed inside single quotes, so ramarkable 1 and uuid 5 print as
        // PayRemarkable{ramarkable='1', uuid='5'}.
        return "PayRemarkable{" +
                "ramarkable='" + ramarkable + '\'' +
                ", uuid='" + uuid + '\'' +
                '}';
    }
}
