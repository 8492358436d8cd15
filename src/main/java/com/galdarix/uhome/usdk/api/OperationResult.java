package com.galdarix.uhome.usdk.api;

/**
 * uSDK操作结果对象
 * <p>
 * 其中uSDKErrorConst是uSDK错误码枚举对象
 * 操作结果对象 Result 由于不同的接口返回结果数据也不一样，故会有一个范型RESULT
 */
public class OperationResult<RESULT> {

    /**
     * SDK错误码
     */
    private uSDKErrorConst errorCode;
    /**
     * 操作结果
     */
    private RESULT result;


    /**
     * @return SDK错误码
     */
    public uSDKErrorConst getErrorCode() {
        return errorCode;
    }


    /**
     * @return 操作结果
     */
    public RESULT getResult() {
        return result;
    }


    /**
     * 设置SDK错误码
     *
     * @param status SDK错误码
     */
    public void setErrorCode(uSDKErrorConst status) {
        this.errorCode = status;
    }


    /**
     * 设置操作结果
     *
     * @param status 操作结果
     */
    public void setResult(RESULT status) {
        this.result = status;
    }

}
