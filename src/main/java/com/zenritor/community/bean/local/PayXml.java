/*
 * Wraps one XML string; setXml returns this so creation and setting fit in one expression, and
 * toString prints the string in quotes.
 */
package com.zenritor.community.bean.local;

public class PayXml {

    private String xml;

    public String getXml() {
        return xml;
    }

    public PayXml setXml(String xml) {
        this.xml = xml;
        return this;
    }

    @Override
    public String toString() {
        return "{" +
                "xml='" + xml + '\'' +
                '}';
    }

}
