package com.jalvevia.cassdk;

/**
 * Receives the raw response string once verification finishes.
 */
public interface VerifyListener {
    /**
     * 回调响应
     *
     * @param response 响应数据
     */
    void verifyFinished(String response);
}
