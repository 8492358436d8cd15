/*
 * Contract for the CTID and identity REST calls. It covers requesting and verifying an SMS code,
 * validating and downloading a CTID, applying for identity and QR code, and creating a QR code.
 * Each method takes its own request model together with an okhttp3 Callback.
 */
package com.jalvevia.cassdk.http;

import com.jalvevia.cassdk.model.CreateQrCodeRequest;
import com.jalvevia.cassdk.model.CreateQrCodeResponse;
import com.jalvevia.cassdk.model.CtidRequest;
import com.jalvevia.cassdk.model.CtidResponse;
import com.jalvevia.cassdk.model.Empty;
import com.jalvevia.cassdk.model.IdentityApplyRequest;
import com.jalvevia.cassdk.model.IdentityApplyResponse;
import com.jalvevia.cassdk.model.PhoneRequest;
import com.jalvevia.cassdk.model.QrcodeApplyRequest;
import com.jalvevia.cassdk.model.QrcodeApplyResponse;
import com.jalvevia.cassdk.model.SignRequest;
import com.jalvevia.cassdk.model.SignResponse;
import okhttp3.Callback;

/**
 * Each method declares a typed response as its return value and also accepts an OkHttp Callback,
 * through which OkHttp reports a call's response or failure.
 */
public interface IRestAPI {

    /**
     * 获取短信验证码
     */
    Empty getDownloadCtidPhoneCode(PhoneRequest request, Callback callback);

    /**
     * 验证验证码
     */
    CtidResponse verifyDownloadCtidPhoneCode(PhoneRequest request, Callback callback);

    /**
     * 验证CTID
     */
    SignResponse validateCtid(SignRequest request, Callback callback);

    /**
     * 下载CTID
     */
    CtidResponse downloadCtid(CtidRequest request, Callback callback);

    /**
     * 身份申请
     */
    IdentityApplyResponse identityApply(IdentityApplyRequest request, Callback callback);

    /**
     * 二维码申请
     */
    QrcodeApplyResponse qrcodeApply(QrcodeApplyRequest request, Callback callback);

    /**
     * 生成二维码
     */
    CreateQrCodeResponse createQrCode(CreateQrCodeRequest request, Callback callback);

}
