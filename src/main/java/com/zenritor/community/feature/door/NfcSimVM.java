/*
 * Holds the NFC door key state and runs the server calls behind it: read state, apply and delete.
 * Each call shows a loading indicator, sends the user token as headers and reports through an
 * error observer. Results reach the screens through the open field, bound by data binding, and
 * through the applyResult LiveData, which the host screen observes. A successful delete ends in a
 * state refresh, so open is read again after the change.
 */
package com.zenritor.community.feature.door;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.view.View;

import androidx.databinding.ObservableField;

import app.network.api.BaseErrorObserver;
import app.base.viewmodel.AppBaseViewModel;
import app.util3.EventReporter;

import com.zhouyou.http.EasyHttp;

import com.google.gson.JsonElement;
import com.zenritor.community.Community;
import com.zenritor.community.bean.remote.req.NfcSimApplyReq;
import com.zenritor.community.bean.remote.req.NfcSimDelReq;
import com.zenritor.community.bean.remote.req.NfcSimStateReq;
import com.zhouyou.http.exception.ApiException;

import androidx.lifecycle.MutableLiveData;

public class NfcSimVM extends AppBaseViewModel {
    /**
     * Result codes shared with SimApplyResult. Code 1 is set locally, and the others are whatever
     * integer the apply request returns. The screens handle 5 with a toast instead of a dialog.
     */
    public final static int APPLY_RESULT_NFC_NOT_SUPPORTED = 1;
    public final static int APPLY_RESULT_SIM_NOT_SUPPORTED = 2;
    public final static int APPLY_RESULT_SUCCESS = 3;
    public final static int APPLY_RESULT_UPDATED = 4;
    public final static int APPLY_RESULT_NOT_CHANGED = 5;
    public final static int APPLY_RESULT_FAILURE = 6;

    /**
     * Set to true when the state request succeeds and false when it fails. It stays null until the
     * first response arrives.
     */
    public final ObservableField<Boolean> open = new ObservableField<>();
    public final MutableLiveData<Integer> applyResult = new MutableLiveData<>();

    public void apply(){
        EventReporter.logEvent(getContext(),"MAIN_DOOR_NFC_OPEN");
        Context context = getContext().getApplicationContext();
        NfcManager nfcManager = (NfcManager) context.getSystemService(Context.NFC_SERVICE);
        NfcAdapter adapter = nfcManager.getDefaultAdapter();
        if (adapter == null) {
            // A device without an NFC adapter gets result 1 at once and no request is sent.
            // setValue delivers synchronously, so this path must run on the main thread.
            applyResult.setValue(APPLY_RESULT_NFC_NOT_SUPPORTED);
            return;
        }
        showLoading("");
        EasyHttp.get(new NfcSimApplyReq().getPath())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper(),false) {

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        applyResult.postValue(APPLY_RESULT_FAILURE);
                    }

                    @Override
                    public void onSuccess(JsonElement jsonElement) {
                        dismissLoading();
                        // The body is read as a bare integer and posted unchanged. For example, a
                        // body of 4 leads to the updated dialog, while 6 or any unknown number
                        // falls to the generic failure text.
                        applyResult.postValue(jsonElement.getAsInt());
                    }
                });
    }

    public void del(){
        EventReporter.logEvent(getContext(),"MAIN_DOOR_NFC_DELETE");
        // The delete request runs only after the user confirms this alert. Cancelling leaves the
        // key as it is.
        showAlert("您确定要删除门禁钥匙吗？\n删除后无法刷手机开门！", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("");
                EasyHttp.get(new NfcSimDelReq().getPath())
                        .headers(Community.getInstance().addToken())
                        .execute(new BaseErrorObserver<JsonElement>(getMsgHelper(),false) {

                            @Override
                            public void onError(ApiException e) {
                                super.onError(e);
                            }

                            @Override
                            public void onSuccess(JsonElement jsonElement) {
                                dismissLoading();
                                // Reading the state again after the delete lets open follow what
                                // the server now reports.
                                refreshState();
                            }
                        });
            }
        },"确定","取消",true);
    }

    public void refreshState(){
        showLoading("");
        EasyHttp.get(new NfcSimStateReq().getPath())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper(),false) {

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        open.set(false);
                    }

                    @Override
                    public void onSuccess(JsonElement jsonElement) {
                        dismissLoading();
                        // Any successful response counts as enabled because the body is not
                        // inspected. Any error, not only a missing key, sets open to false.
                        open.set(true);
                    }
                });
    }
}
