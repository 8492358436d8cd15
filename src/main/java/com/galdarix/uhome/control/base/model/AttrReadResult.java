package com.galdarix.uhome.control.base.model;

import com.galdarix.uhome.base.api.ErrorConst;

/**
 * Holds the outcome of an attribute read for the callback that reports it.
 */
public class AttrReadResult {
    public ErrorConst errorCode = ErrorConst.RET_USDK_OK;
    public String value;
}
