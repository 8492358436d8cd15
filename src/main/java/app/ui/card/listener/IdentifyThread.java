/*
 * Background worker that runs after an identity-apply response arrives. It reads the enrollment ID
 * card data for the response's random number, stores it on CardAddActivity, then branches on
 * AppConfig.bizCode. For "P031" it fetches auth code data, builds a CtidRequest from the form
 * fields and calls downloadCtid. That call's callback re-enables the submit button, then reports
 * to the static cert and card listeners or routes errors. Any other code starts the liveness
 * screen instead.
 */
package app.ui.card.listener;

import android.content.Intent;
import android.text.TextUtils;

import app.config.AppConfig;
import app.network.ApiUtils;
import app.network.ResponseCallback;

import cn.galtatix.verification.lib_identify.identification.CtidAuthService;
import cn.galtatix.verification.lib_identify.identification.IctidAuthService;
import cn.galtatix.verification.lib_identify.third.Result;

import com.google.gson.reflect.TypeToken;
import com.jalvevia.cassdk.model.BaseResponse;
import com.jalvevia.cassdk.model.CtidRequest;
import com.jalvevia.cassdk.model.CtidResponse;
import com.jalvevia.cassdk.model.IdentityApplyResponse;
import com.jalvevia.cassdk.sdk.OnCardListener;
import com.jalvevia.cassdk.sdk.OnCertListener;
import com.jalvevia.cassdk.ui.BaseFragmentActivity;
import com.jalvevia.cassdk.ui.card.CardAddActivity;
import com.jalvevia.cassdk.ui.card.IdentityApplyCallback;
import com.jalvevia.cassdk.ui.card.CardPhoneActivity;
import okhttp3.Call;

public class IdentifyThread extends Thread {
    public final IdentityApplyCallback owner;
    public final IdentityApplyResponse response;

    public IdentifyThread(IdentityApplyCallback identityApplyCallback, IdentityApplyResponse response) {
        owner = identityApplyCallback;
        this.response = response;
    }

    @Override
    public void run() {
        super.run();
        // The first IdCardData field is passed as an empty string; only organizeId and appId come
        // from AppConfig.
        IctidAuthService.IdCardData data = new IctidAuthService.IdCardData("",AppConfig.organizeId,AppConfig.appId);

        CtidAuthService service = new CtidAuthService(owner.cardAddActivity);
        // The stored verify result is read back below as the request's verification data, so it
        // must be set before the P031 branch.
        CardAddActivity.setVerifyResult(owner.cardAddActivity, service.getEnrollmentIDCardData(response.getRandNum(),data));

        if("P031".equals(AppConfig.bizCode)) {
            Result authCodeData = new CtidAuthService(owner.cardAddActivity).getAuthCodeData(response.getRandNum());
            // If no auth code is obtained, the thread ends silently, with no request and no
            // message.
            if(authCodeData == null || authCodeData.value == null){
                return;
            }
            // The end date becomes "00000000" when the diff index is 3; otherwise it is the end
            // millis formatted as yyyyMMdd. Both result values are cast to String, and the phone
            // starts empty.
            CtidRequest ctidRequest = new CtidRequest(AppConfig.bizCode,response.getBizSerialNum(),CardAddActivity.getName(owner.cardAddActivity),CardAddActivity.getIdCard(owner.cardAddActivity), ApiUtils.formatDate(CardAddActivity.getStartMillis(owner.cardAddActivity),"yyyyMMdd"),CardAddActivity.getDiffIndex(owner.cardAddActivity)==3?"00000000":ApiUtils.formatDate(CardAddActivity.getEndMillis(owner.cardAddActivity),"yyyyMMdd"),(String)CardAddActivity.getVerifyResult(owner.cardAddActivity).value,(String)authCodeData.value,"");
            // A non-empty phone from AppConfig.downParams replaces the empty phone.
            if(AppConfig.downParams != null){
                if(!TextUtils.isEmpty(AppConfig.downParams.getPhone())){
                    ctidRequest.setPhone(AppConfig.downParams.getPhone());
                }
            }
            ApiUtils.createApi().downloadCtid(ctidRequest, new ResponseCallback(owner.cardAddActivity,new TypeToken<BaseResponse<CtidResponse>>(){}.getType()) {
                @Override
                public void onSuccess(Call call, Object o) {
                    CtidResponse ctid = (CtidResponse)o;
                    // The submit button is re-enabled on both success and error.
                    CardAddActivity.getSubmitButton(owner.cardAddActivity).setEnabled(true);
                    OnCertListener certListener = CardAddActivity.certListener;
                    if(certListener != null){
                        certListener.getCertFinish(owner.cardAddActivity, ctid.getCtid(), ctid.getBid(), CardAddActivity.getName(owner.cardAddActivity), CardAddActivity.getIdCard(owner.cardAddActivity), "");
                    }
                    OnCardListener cardListener = CardAddActivity.cardListener;
                    if(cardListener != null){
                        // With downloadMode below 1 (e.g. 0), the name and ID number are sent as
                        // empty strings; from 1 up they are passed through.
                        cardListener.downloadSucc(ctid.getBid(), AppConfig.downloadMode<1?"":CardAddActivity.getName(owner.cardAddActivity)
                                , AppConfig.downloadMode<1?"":CardAddActivity.getIdCard(owner.cardAddActivity), "");
                    }
                }

                @Override
                public void notifyError(Call call, String code, String msg) {
                    CardAddActivity.getSubmitButton(owner.cardAddActivity).setEnabled(true);
                    // The error codes that open CardPhoneActivity depend on the API version: 30802
                    // and 30823 for "2.0", 220001 and 220002 otherwise. Other codes show the
                    // message through showMessage or showInputError respectively.
                    if("2.0".equals(AppConfig.apiVersion)){
                        if("30802".equals(code) || "30823".equals(code)){
                            owner.cardAddActivity.startActivity(new Intent(owner.cardAddActivity, CardPhoneActivity.class));
                            // The add activity is handed to BaseFragmentActivity.addActivity
                            // instead of being finished.
                            BaseFragmentActivity.addActivity(owner.cardAddActivity);
                        }else{
                            CardAddActivity.showMessage(owner.cardAddActivity, msg);
                        }
                    }else{
                        if("220002".equals(code) || "220001".equals(code)){
                            owner.cardAddActivity.startActivity(new Intent(owner.cardAddActivity, CardPhoneActivity.class));
                            BaseFragmentActivity.addActivity(owner.cardAddActivity);
                        }else{
                            CardAddActivity.showInputError(owner.cardAddActivity, msg);
                        }
                    }
                }
            });

        }else{
            Intent it = new Intent();
            it.setAction("com.jalvevia.liveness.OPEN_LIVE_NESS");
            // The liveness result comes back to the activity's onActivityResult under request code
            // 300.
            owner.cardAddActivity.startActivityForResult(it, 300);
        }
    }
}
