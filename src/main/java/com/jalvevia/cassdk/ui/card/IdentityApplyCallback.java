/*
 * Handles the identity-apply response from CardAddActivity's submit: success stores the response
 * on the activity and starts an IdentifyThread with it, failure posts errorMsg as a toast on the
 * UI thread and re-enables submit for a retry.
 */
package com.jalvevia.cassdk.ui.card;

import android.app.Activity;

import app.network.ResponseCallback;
import app.network.ToastTask;
import app.ui.card.listener.IdentifyThread;

import com.jalvevia.cassdk.model.IdentityApplyResponse;
import okhttp3.Call;

import java.lang.reflect.Type;

public class IdentityApplyCallback extends ResponseCallback {

    public final CardAddActivity cardAddActivity;

    public IdentityApplyCallback(CardAddActivity cardAddActivity, Activity activity, Type type) {
        super(activity, type);
        this.cardAddActivity = cardAddActivity;
    }

    @Override
    public void onSuccess(Call call, Object response) {
        IdentityApplyResponse realResponse = (IdentityApplyResponse) response;
        // Must be set before the request-code 300 result reaches CardAddActivity, which stops
        // while applyResponse is null.
        this.cardAddActivity.applyResponse = realResponse;
        new IdentifyThread(this, realResponse).start();
    }

    @Override
    public void notifyError(Call call, String errorCode, String errorMsg) {
        activity.runOnUiThread(new ToastTask(this, errorMsg));
        cardAddActivity.submitButton.setEnabled(true);
    }
}
