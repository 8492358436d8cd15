/*
 * Static entry point of the SDK. initSdk decrypts a license asset into the static AppConfig
 * fields. CASReq records the request and, by type, opens the card pages through startCardUI or
 * runs verify, which downloads a cert first when none is stored and then calls startVerify. The
 * card record is a CardInfo kept in the default MMKV store under AppConfig.storageKey. State
 * passes through static fields on AppConfig and the card activities, so each call replaces earlier
 * values, and MMKV must be initialized by initSdk or a shortcut setter before the store is read.
 */
package com.jalvevia.cassdk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Keep;

import app.config.AppConfig;
import app.config.SdkVerifyCallback;
import app.config.VerifyTypeToken;
import cas.sdk.app.util.Logger2;
import app.network.ApiUtils;
import app.network.ResponseCallback;

import cn.galtatix.verification.lib_identify.identification.CtidAuthService;
import cn.galtatix.verification.lib_identify.identification.IctidAuthService;
import cn.galtatix.verification.lib_identify.third.CtidNum;
import cn.galtatix.verification.lib_identify.third.Result;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvevia.cassdk.model.BaseResponse;
import com.jalvevia.cassdk.model.CardInfo;
import com.jalvevia.cassdk.model.DownParams;
import com.jalvevia.cassdk.model.IdentityApplyRequest;
import com.jalvevia.cassdk.model.IdentityApplyResponse;
import com.jalvevia.cassdk.model.License;
import com.jalvevia.cassdk.model.QrcodeParams;
import com.jalvevia.cassdk.model.SignRequest;
import com.jalvevia.cassdk.ui.card.CardAddActivity;
import com.jalvevia.cassdk.ui.card.CardEmptyActivity;
import com.jalvevia.cassdk.ui.card.CardPhoneActivity;
import com.jalvevia.cassdk.ui.card.CardShowActivity;
import okhttp3.Call;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Cipher;

@Keep
public class SdkApi {
    /**
     * 初始化 SDK 并设置下载参数后发起请求
     */
    public static int CASReq(Activity activity, int reqType, String storageKey, String name, String cardNo, String phone, OnCardListener listener) {
        // initSdk runs first so MMKV is ready and the license values are in AppConfig before the
        // other overload reads the store.
        initSdk(activity);
        DownParams downParams = new DownParams();
        downParams.setName(name);
        downParams.setCardNo(cardNo);
        downParams.setPhone(phone);
        // Stored statically, this replaces any DownParams given earlier through setDownParams.
        AppConfig.downParams = downParams;
        // Empty title and desc leave AppConfig.name and cardNo empty; name and cardNo travel only
        // inside downParams.
        return CASReq(activity, reqType, storageKey, "", "", listener);
    }


    /**
     * @param reqType       请求类型，见 {@link Type}
     * @param storageKey    本地保存网证信息的 key
     * @param listener
     */
    public static int CASReq(Activity activity, int reqType, String storageKey, String title, String desc, OnCardListener listener) {
        AppConfig.requestType = reqType + "";
        AppConfig.name = title;
        AppConfig.cardNo = desc;
        //自定义存储空间
        AppConfig.storageKey = storageKey;
        // Codes 1, 3 and 5 return checkCert's code but launch their flow whatever it is; 2, 4 and
        // 6 return 0, and any other code starts nothing.
        if (reqType == Type.CREATE_QRCODE) {
            //生成二维码
            int result = checkCert();
            // checkCert must come first: when it clears an expired cert, startCardUI finds no cert
            // and opens the add-card page instead of the stored card.
            startCardUI(activity, storageKey, listener);
            return result;
        } else if (reqType == Type.Download_CTID_CREATE_QRCODE) {
            //下载网证并生成二维码
            startCardUI(activity, storageKey, listener);
        } else if (reqType == Type.VERIFY_CERT) {
            //检查网证后验证
            int result = checkCert();
            // Likewise, a cert cleared by checkCert sends verify into its download branch, while a
            // valid one is verified directly.
            verify(false, activity, storageKey, listener);

            return result;
        } else if (reqType == Type.Download_CTID_VERIFY_CERT) {
            //下载网证后验证
            verify(false, activity, storageKey, listener);
        } else if (reqType == Type.VERIFY_CERT_PHOTO) {
            //检查网证后验证网证及照片
            int result = checkCert();
            verify(true, activity, storageKey, listener);

            return result;
        } else if (reqType == Type.Download_CTID_VERIFY_CERT_PHOTO) {
            //下载网证后验证网证及照片
            verify(true, activity, storageKey, listener);
        }

        return 0;
    }

    public static void setUseRange(String range) {

    }

    /**
     * Return codes of checkCert, with 0 meaning a usable cert.
     */
    public static int CERTNULL = 10003;
    public static int CERTTIMEOUT = 10001;
    public static int CTIDNUMNULL = 10002;

    //检查本地网证是否存在及是否过期
    public static int checkCert() {
        // Gson returns null when nothing is stored under the key, which falls through to CERTNULL.
        CardInfo cardInfo = new Gson().fromJson(MMKV.defaultMMKV().decodeString(AppConfig.storageKey), CardInfo.class);
        if (cardInfo != null && !TextUtils.isEmpty(cardInfo.getCert())) {
            // The CTID library parses the cert; a null result or missing value gives CTIDNUMNULL.
            Result<CtidNum> numResult = CtidAuthService.getCtidNum(cardInfo.getCert());
            if (numResult != null && numResult.value != null) {
                Logger2.debug("网证有效期="+ numResult.value.validDate);
                SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyyMMdd");
                // Holds the time exactly one day before now, which is then formatted as yyyyMMdd.
                long tomorrow = System.currentTimeMillis()-24*60*60*1000;
                String date = simpleDateFormat.format(new Date(tomorrow));
                // String comparison, matching calendar order when validDate is also eight-digit
                // yyyyMMdd: a validDate equal to yesterday's string compares at 0 and is expired;
                // one equal to today's returns 0.
                if(date.compareTo(numResult.value.validDate) >= 0){
                    Logger2.debug("网证过期");
                    // Only the cert is blanked; name, card number and bid stay, rewritten in the
                    // toString form the other writers use.
                    cardInfo.setCert("");
                    MMKV.defaultMMKV().encode(AppConfig.storageKey, cardInfo.toString());
                    return CERTTIMEOUT;
                }else{
                    return 0;
                }
            } else {
                return CTIDNUMNULL;
            }
        } else {
            return CERTNULL;
        }
    }

    public static void setQrcodeParams(QrcodeParams params) {
        AppConfig.qrcodeParams = params;
    }

    public static void setShortcutInfo(Context context, String shortcutId) {

        // MMKV must be initialized before defaultMMKV is used, and this may run before initSdk.
        MMKV.initialize(context);
        // Key spelled "shourtcut_id"; any reader must use the same spelling.
        MMKV.defaultMMKV().encode("shourtcut_id", shortcutId);
    }

    public static void clearShortcutInfo(Context context) {
        MMKV.initialize(context);
        MMKV.defaultMMKV().encode("shourtcut_id", "");
    }
    public static void setShortCutListener(OnShortCutListener listener) {
        // A static field, so the latest listener replaces earlier ones.
        CardShowActivity.shortCutListener = listener;
    }

    /**
     * 获取本地保存的网证信息
     */
    public static CardInfo getCardInfo(String storageKey) {
        return new Gson().fromJson(MMKV.defaultMMKV().decodeString(AppConfig.storageKey), CardInfo.class);
    }

    public static String getVersion() {
        return "3.0.0";
    }

    public static boolean initSdk(Context context) {
        Logger2.debug("mmkv root: " + MMKV.initialize(context));

        // Stays empty if the asset cannot be read, which ends in a false result.
        byte[] buffer = new byte[0];
        try {
            InputStream is = context.getAssets().open("NLP_license.lic");
            // Read the entire asset into a local byte buffer.
            buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String licStr = new String(buffer);
        // Splits on a line of fifty dashes; text before the first separator is never decoded, and
        // each later part is one license block tried in order.
        String[] keys = licStr.split("--------------------------------------------------");
        if (keys.length <= 1) {
            Logger2.debug("证书长度错误");
            return false;
        }
        try {
            for (int i = 1; i < keys.length; i++) {
                String keySub = keys[i];
                // Drops line breaks so the wrapped Base64 decodes as one string.
                keySub = keySub.replace("\n", "");
                byte[] encodedData = Base64.decode(keySub.getBytes("UTF-8"), Base64.DEFAULT);

                // The built-in PKCS#8 RSA private key, decoded again for each block.
                byte[] keyBytes = Base64.decode("LICENSE_PRIVATE_KEY_PLACEHOLDER", Base64.DEFAULT);
                PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
                KeyFactory factory = KeyFactory.getInstance("RSA");
                RSAPrivateKey prikey = (RSAPrivateKey) factory.generatePrivate(keySpec);

                // A single doFinal under PKCS#1 v1.5 means each block must be one RSA ciphertext,
                // limiting the license JSON to the key size in bytes minus 11.
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, prikey);

                String jsonStr = new String(cipher.doFinal(encodedData));
                License license = new Gson().fromJson(jsonStr, License.class);

                // A license for another package is skipped.
                if (context.getPackageName().equals(license.getPackageName())) {
                    long validDateStart = license.getValidDateStart();
                    long validDateEnd = license.getValidDateEnd();
                    long date = System.currentTimeMillis();
                    // Both bounds are inclusive and compared with the current epoch milliseconds.
                    if (date >= validDateStart && date <= validDateEnd) {
                        // The first block matching both package and date wins and the method
                        // returns at once.
                        AppConfig.appSecret = license.getAppSecret();
                        AppConfig.appKey = license.getAppKey();
                        AppConfig.encryptKey = license.getEncryptKey();
                        AppConfig.baseUrl = license.getBaseUrl();
                        AppConfig.organizeId = license.getOrganizeId();
                        AppConfig.appId = license.getAppId();
                        AppConfig.hasCss = license.isHasCss();
                        AppConfig.hasEncry = license.isHasEncry();
                        AppConfig.outputType = license.getOutputType();
                        AppConfig.ctidAppName = license.getCtidAppName();
                        AppConfig.mpVersion = license.getMpVersion();
                        AppConfig.qrcodeVersion = license.getQrcodeVersion();
                        Logger2.debug("证书配置完成");
                        return true;
                    }
                }
            }

        } catch (Exception e) {
            // Any failure in one block, such as bad Base64, a wrong key or bad JSON, ends the loop
            // with later blocks untried.
            Logger2.debug("证书错误" + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置日志
     *
     * @param show
     */
    public static void openLog(boolean show) {
        Logger2.enabled = show;
    }

    /**
     * 设置功能描述
     *
     * @param desc
     */
    public static void setFuntionDesc(String desc) {
        AppConfig.functionDesc = desc;
    }

    /**
     * 设置是否需要快捷方式的提示框
     *
     * @param show
     */
    public static void setIsShowShorcut(boolean show) {
        AppConfig.showShortcut = show;
    }

    /**
     * 设置是否显示扫一扫
     *
     * @param show
     */
    public static void setIsShowScan(boolean show) {
        AppConfig.showScan = show;
    }

    public static void setDownType(String downType) {
        AppConfig.downType = downType;
    }

    public static void setDownParams(DownParams downParams) {
        AppConfig.downParams = downParams;
    }

    /**
     * 打开网证页面
     */
    public static void startCardUI(Activity activity, String storageKey, OnCardListener listener) {
        // Set before the listener is built because the listener reads AppConfig.storageKey when it
        // fires, not now.
        AppConfig.storageKey = storageKey;
        CardInfo cardInfo = new Gson().fromJson(MMKV.defaultMMKV().decodeString(AppConfig.storageKey), CardInfo.class);
        // CardPhoneActivity gets this listener on every call, while CardAddActivity gets it only
        // in the add branch below.
        OnCertListener certListener = CardPhoneActivity.certListener = new OnCertListener() {
            @Override
            public void getCertFinish(Activity activity, String cert, String bid, String name, String cardNo, String photoData) {
                // Re-reads the record when the cert arrives, expecting the placeholder the add
                // branch writes before opening CardAddActivity.
                CardInfo cardInfo = new Gson().fromJson(MMKV.defaultMMKV().decodeString(AppConfig.storageKey), CardInfo.class);
                cardInfo.setName(name);
                cardInfo.setCardNo(cardNo);
                cardInfo.setCert(cert);
                cardInfo.setBid(bid);
                MMKV.defaultMMKV().encode(AppConfig.storageKey, cardInfo.toString());
                Intent intent = new Intent(activity, CardShowActivity.class);
                // Only this path sends the "addcard" extra; the existing-card branch opens
                // CardShowActivity without it.
                intent.putExtra("flag", "addcard");
                activity.startActivity(intent);
                // Finishes the callback's own activity argument, not the one passed to
                // startCardUI.
                activity.finish();
            }
        };
        // Both cert and bid are required; a record with a cert but no bid takes the add branch and
        // is overwritten.
        if (cardInfo != null && !TextUtils.isEmpty(cardInfo.getCert()) && !TextUtils.isEmpty(cardInfo.getBid())) {
            //已添加网证 直接展示网证页面
            activity.startActivity(new Intent(activity, CardShowActivity.class));
        } else {
            //新增网证
            CardAddActivity.certListener = certListener;
            CardAddActivity.cardListener = listener;
            CardShowActivity.cardListener = listener;
            CardPhoneActivity.cardListener = listener;
            // The placeholder holds only userId, set to the storage key, and replaces whatever
            // record was stored.
            CardInfo nullCardInfo = new CardInfo();
            nullCardInfo.setUserId(storageKey);
            MMKV.defaultMMKV().encode(AppConfig.storageKey, nullCardInfo.toString());
            activity.startActivity(new Intent(activity, CardAddActivity.class));
        }
    }

    /**
     * 1、如果已存在网证，则直接验证（需要照片时先获取照片）
     * 2、如果不存在，则先走下载网证的流程，下载完成后再验证
     *
     * @param verifyWithPhoto 是否需要验证照片
     * @param activity
     * @param storageKey
     */
    public static void verify(boolean verifyWithPhoto, Activity activity, String storageKey, OnCardListener listener) {
        if (verifyWithPhoto) {
            // authMode is static, and startVerify later reads it for both network requests.
            AppConfig.authMode = "S061";//比对照片
        } else {
            AppConfig.authMode = "S041";//不比对照片
        }

        AppConfig.storageKey = storageKey;
        CardInfo cardInfo = new Gson().fromJson(MMKV.defaultMMKV().decodeString(AppConfig.storageKey), CardInfo.class);
        // Only the cert is checked here, unlike startCardUI, which also requires a bid.
        if (cardInfo != null && !TextUtils.isEmpty(cardInfo.getCert())) {
            if (verifyWithPhoto) {
                // CardEmptyActivity must call getPhotoFinish; the cert used then is the one read
                // from the store at this point.
                CardEmptyActivity.photoListener = new OnPhotoListener() {
                    @Override
                    public void getPhotoFinish(String photoData) {
                        startVerify(activity, cardInfo.getCert(),photoData, listener);
                    }
                };
                activity.startActivity(new Intent(activity, CardEmptyActivity.class));
            } else {
                startVerify(activity, cardInfo.getCert(), "", listener);
            }
        } else {
            // Both download activities share one listener that stores the new cert and then
            // verifies it.
            CardAddActivity.certListener = CardPhoneActivity.certListener = new OnCertListener() {
                @Override
                public void getCertFinish(Activity activity, String cert, String bid, String name, String cardNo, String photoData) {
                    CardInfo cardInfo = new Gson().fromJson(MMKV.defaultMMKV().decodeString(AppConfig.storageKey), CardInfo.class);
                    cardInfo.setName(name);
                    cardInfo.setCardNo(cardNo);
                    cardInfo.setCert(cert);
                    cardInfo.setBid(bid);
                    MMKV.defaultMMKV().encode(AppConfig.storageKey, cardInfo.toString());
                    // Verifies with the photo data delivered alongside the cert.
                    startVerify(activity, cert, photoData, listener);
                    activity.finish();
                }
            };
            // The placeholder the listener above re-reads and fills.
            CardInfo nullCardInfo = new CardInfo();
            nullCardInfo.setUserId(storageKey);
            MMKV.defaultMMKV().encode(AppConfig.storageKey, nullCardInfo.toString());
            activity.startActivity(new Intent(activity, CardAddActivity.class));
        }
    }

    /**
     * 开启认证
     *
     * @param activity
     * @param cert
     * @param photoData S061类型 需要photoData数据，S041 类型就不需要传photoData
     */
    public static void startVerify(Activity activity, String cert,String photoData,OnCardListener cardListener) {
        // authMode comes from AppConfig, so a direct call reuses whatever mode verify set last.
        IdentityApplyRequest request = new IdentityApplyRequest(AppConfig.authMode,//验证类型
                AppConfig.appId,
                5000,
                AppConfig.qrcodeVersion
        );
        // Sends the apply request and returns at once; the anonymous TypeToken subclass keeps the
        // generic BaseResponse<IdentityApplyResponse> type for parsing.
        ApiUtils.createApi().identityApply(request, new SdkCallback(activity, new TypeToken<BaseResponse<IdentityApplyResponse>>() {
        }.getType(), cardListener) {
            @Override
            public void onSuccess(Call call, IdentityApplyResponse resp) {
                CtidAuthService ctidAuthModule = new CtidAuthService(activity);
                IctidAuthService.IdCardData data = new IctidAuthService.IdCardData(cert, AppConfig.organizeId, AppConfig.appId, 0);
                // The randNum from the apply response goes with the cert data into the CTID
                // library; the resulting value becomes the ctid sent for validation.
                Result<String> result = ctidAuthModule.getAuthIDCardData(resp.getRandNum(), data);
                SignRequest signRequest = new SignRequest();
                signRequest.setCtid(result.value);
                signRequest.setAuthMode(AppConfig.authMode);
                // bizSerialNum from the apply response is sent back with the validate request.
                signRequest.setBizSerialNum(resp.getBizSerialNum());
                signRequest.setPhotoData(photoData);
                signRequest.setCtidAppId(AppConfig.appId);
                signRequest.setCtidAppName(AppConfig.ctidAppName);

                ApiUtils.createApi().validateCtid(signRequest, new SdkVerifyCallback(this,activity,new VerifyTypeToken(this).getType()));
            }
        });
    }

    /** The apply step of startVerify; it carries the caller's listener to the validate step. */
    public abstract static class SdkCallback extends ResponseCallback<IdentityApplyResponse> {
        public final OnCardListener listener;

        /**
         * type tells ResponseCallback how to parse the response body, here
         * BaseResponse<IdentityApplyResponse> built in startVerify.
         */
        public SdkCallback(Activity activity, java.lang.reflect.Type type, OnCardListener listener) {
            super(activity, type);
            this.listener = listener;
        }
    }
}
