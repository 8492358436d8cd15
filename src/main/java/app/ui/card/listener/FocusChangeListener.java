/*
 * When the watched field loses focus, the cursor of CardAddActivity's name field is moved back to
 * position 0; gaining focus does nothing.
 */
package app.ui.card.listener;

import android.view.View;

import com.jalvevia.cassdk.ui.card.CardAddActivity;

public class FocusChangeListener implements View.OnFocusChangeListener {
    public final CardAddActivity activity;

    public FocusChangeListener(CardAddActivity activity){
        this.activity = activity;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(!hasFocus){
            CardAddActivity.getNameEdit(activity).setSelection(0);
        }
    }
}
