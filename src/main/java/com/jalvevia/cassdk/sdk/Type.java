/*
 * Request codes for SdkApi.CASReq's reqType: odd codes check the stored cert first and return
 * checkCert's code, even codes go straight to their flow and return 0.
 */
package com.jalvevia.cassdk.sdk;

import androidx.annotation.Keep;

@Keep
public class Type {
    /**
     * 生成二维码
     */
    public static final int CREATE_QRCODE = 1;
    /**
     * 下载网证并生成二维码
     */
    public static final int Download_CTID_CREATE_QRCODE = 2;
    /**
     * 验证证书
     */
    public static final int VERIFY_CERT = 3;
    /**
     * 下载网证并验证证书
     */
    public static final int Download_CTID_VERIFY_CERT = 4;
    /**
     * 验证证书及照片
     */
    public static final int VERIFY_CERT_PHOTO = 5;
    /**
     * 下载网证并验证证书及照片
     */
    public static final int Download_CTID_VERIFY_CERT_PHOTO = 6;
}
