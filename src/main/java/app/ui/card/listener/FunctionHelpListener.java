/*
 * Closes the card screen's popup menu and opens BaseWebActivity. The title "功能说明" (function
 * description) and AppConfig.helpUrl are passed as the TITLE and URL extras, and the web screen
 * starts on top of the card screen.
 */
package app.ui.card.listener;

import android.content.Intent;
import android.view.View;

import app.config.AppConfig;

import com.jalvevia.cassdk.ui.BaseWebActivity;
import com.jalvevia.cassdk.ui.card.CardShowActivity;

public class FunctionHelpListener implements View.OnClickListener {
    public final CardShowActivity activity;

    public FunctionHelpListener(CardShowActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        CardShowActivity.getPopupWindow(activity).dismiss();
        Intent intent = new Intent(activity, BaseWebActivity.class);
        intent.putExtra("TITLE", "功能说明");
        intent.putExtra("URL", AppConfig.helpUrl);
        activity.startActivity(intent);
    }
}
