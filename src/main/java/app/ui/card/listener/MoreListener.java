package app.ui.card.listener;

import android.view.View;

import com.jalvevia.cassdk.ui.card.CardShowActivity;

/**
 * The card screen's "more" button: drops its menu (range, shortcut, delete) below the button.
 */
public class MoreListener implements View.OnClickListener {
    public final CardShowActivity activity;

    public MoreListener(CardShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CardShowActivity.getPopupWindow(activity).showAsDropDown(v);
    }
}
