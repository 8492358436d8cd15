/*
 * Base bean whose optional support XML attribute is read by Simple XML; a missing attribute leaves
 * it null.
 */
package com.bradevio.settings.bean;

import org.simpleframework.xml.Attribute;

public class BaseSettingAttribute {
    @Attribute(name = "support", required = false)
    public String support;

    public String getSupport() {
        return support;
    }

    public void setSupport(String support) {
        this.support = support;
    }
}
