package app.ui.card.listener;

import android.app.AlertDialog;
import android.view.View;

import app.config.AppConfig;

import com.jalvevia.cassdk.ui.card.CardListActivity;

/**
 * The card list's "function description" action: shows the description the host app set with
 * SdkApi.setFuntionDesc.
 */
public class CardListCallback implements View.OnClickListener {
    public final CardListActivity activity;

    public CardListCallback(CardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(activity)
                .setMessage(AppConfig.functionDesc)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
