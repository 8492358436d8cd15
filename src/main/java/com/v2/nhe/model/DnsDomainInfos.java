package com.v2.nhe.model;

import java.io.Serializable;
import java.util.List;

/**
 * The cloud's server lists: one for China, one for abroad.
 */
public class DnsDomainInfos implements Serializable {

    private List<DnsDomain> china;
    private List<DnsDomain> abroad;

    public List<DnsDomain> getChina() {
        return china;
    }

    public List<DnsDomain> getAbroad() {
        return abroad;
    }
}
