package com.galdarix.uhome.control.base.result;

import com.galdarix.uhome.base.api.ErrorConst;

/**
 * Holds the error and the bind info of a bind for the callbacks that report them.
 */
public class BindInfoResult {
    public ErrorConst error = ErrorConst.RET_USDK_OK;
    public String info;
}
