/*
 * Holds the JS SDK section of the app configuration: a serializable list of domain strings, null
 * until set, stored and returned by reference.
 */
package com.evrerel.universalapp.config.model;

import java.io.Serializable;
import java.util.List;

public class AppConfigJssdkModel implements Serializable {

    private List<String> tokenDomainWhiteList;

    public List<String> getTokenDomainWhiteList() {
        return tokenDomainWhiteList;
    }

    public void setTokenDomainWhiteList(List<String> tokenDomainWhiteList) {
        this.tokenDomainWhiteList = tokenDomainWhiteList;
    }
}
