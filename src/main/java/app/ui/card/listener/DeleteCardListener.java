/*
 * Handles the delete action on the card screen: it closes the popup menu and asks for confirmation
 * in a DelDialog. On confirmation it sends the user to CardAddActivity to obtain a new card.
 * Before leaving, it installs a static certListener on CardAddActivity. Once a certificate
 * arrives, that listener merges the new identity into the CardInfo saved in MMKV under
 * AppConfig.storageKey and reopens CardShowActivity flagged "addcard".
 */
package app.ui.card.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.config.AppConfig;

import com.google.gson.Gson;
import com.jalvevia.cassdk.model.CardInfo;
import com.jalvevia.cassdk.sdk.OnCertListener;
import com.jalvevia.cassdk.ui.card.CardAddActivity;
import com.jalvevia.cassdk.ui.card.CardShowActivity;
import com.jalvevia.cassdk.ui.dialog.DelDialog;
import com.tencent.mmkv.MMKV;

public class DeleteCardListener implements View.OnClickListener {
    public final CardShowActivity activity;

    public DeleteCardListener(CardShowActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        CardShowActivity.getPopupWindow(activity).dismiss();
        DelDialog dialog = new DelDialog();
        dialog.show(this.activity.getSupportFragmentManager(),"DelDialog");
        // Runs the show transaction now, so the dialog is added before the callback is attached.
        this.activity.getSupportFragmentManager().executePendingTransactions();
        dialog.setCallback(new DelDialog.DelDialogCallback() {
            @Override
            public void ok() {
                // The listener is static, so it outlives this activity and replaces any earlier
                // one.
                CardAddActivity.certListener =  new OnCertListener() {
                    @Override
                    public void getCertFinish(Activity activity, String ctid, String bid, String name, String idCard, String phone) {
                        CardInfo cardInfo = new Gson().fromJson(MMKV.defaultMMKV().decodeString(AppConfig.storageKey), CardInfo.class);
                        cardInfo.setName(name);
                        cardInfo.setCardNo(idCard);
                        cardInfo.setCert(ctid);
                        cardInfo.setBid(bid);
                        // The record is stored as cardInfo.toString() and read back above with
                        // Gson.
                        MMKV.defaultMMKV().encode(AppConfig.storageKey,cardInfo.toString());
                        Intent intent = new Intent(activity, CardShowActivity.class);
                        intent.putExtra("flag","addcard");
                        activity.startActivity(intent);
                        activity.finish();
                    }
                };
                DeleteCardListener.this.activity.startActivity(new Intent(DeleteCardListener.this.activity, CardAddActivity.class));
                DeleteCardListener.this.activity.finish();
            }

            @Override
            public void cancel() {
            }
        });
    }
}
