package app.ui.card.listener;

import android.view.View;

import com.jalvevia.cassdk.ui.card.CardRepairActivity;

public class NameFocusListener implements View.OnFocusChangeListener {
    public final CardRepairActivity activity;

    public NameFocusListener(CardRepairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // When the name field loses focus, the cursor moves to position 0.
        if (!hasFocus) {
            CardRepairActivity.getNameInput(activity).setSelection(0);
        }
    }
}
