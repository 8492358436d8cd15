package com.belvilor.base.bean.abs;

/**
 * A key with a text value (KeyValueBean joins the values of a list of them).
 */
public interface StringKeyValue {
    String getKey();

    String getValue();
}
