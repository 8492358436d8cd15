package com.galdarix.uhome.control.base.result;

import com.galdarix.uhome.base.api.ErrorConst;

/**
 * Holds the outcome of an operation for the callback that reports it.
 */
public class OperationResult {
    public ErrorConst errorCode = ErrorConst.RET_USDK_OK;
    public String data;
}
