/*
 * Error manager for JSON requests that shows nothing on error and passes error codes through
 * unchanged.
 */
package com.belvilor.surveillance.protocol;

import app.json.ApiResponse;

import com.belvilor.base.json.HttpJsonHandler;

/***************************************************
 * 功能描述：错误定义管理类
 *
 *
 ***************************************************/
public class AcErrorManager implements HttpJsonHandler.ErrorManager {

    /**
     * 统一表示请求响应成功
     */
    public static final int SUCCESS = 0;

    /**
     * 创建类AcErrorManager的实例</p>
     */
    public AcErrorManager() {
        super();
    }

    @Override
    public void showError(ApiResponse response) {

    }


    @Override
    public int transErrorCode(int errorCode) {
        // Identity mapping, so a code of 42 comes back as 42.
        return errorCode;
    }
}
