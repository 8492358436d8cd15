/*
 * Callbacks the SDK uses to report a verification result code, a downloaded cert with its details,
 * and QR code creation.
 */
package com.jalvevia.cassdk.sdk;

public interface OnCardListener {
    /**
     * 认证完成回调
     * @param resultCode            返回码
     */
    public void verifyFinished(String resultCode);
    /**
     * 下载网证成功
     */
    public void downloadSucc(String cert,String bid,String name,String cardNo);
    /**
     * 生成二维码成功
     */
    public void createQrcodeSucc();
}
