/*
 * Closes the popup and saves "no_face" under "shortcut_mode" in the default MMKV store. It then
 * asks the card screen to create its shortcut, so the mode is already written before that call.
 */
package app.ui.card.listener;

import android.view.View;

import com.jalvevia.cassdk.ui.card.CardShowActivity;
import com.tencent.mmkv.MMKV;

public class NoFaceListener implements View.OnClickListener {
    public final CardShowActivity activity;

    public NoFaceListener(CardShowActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CardShowActivity.getPopupWindow(activity).dismiss();
        MMKV.defaultMMKV().encode("shortcut_mode","no_face");
        CardShowActivity.invokeCreateShortCut(activity);
    }
}
