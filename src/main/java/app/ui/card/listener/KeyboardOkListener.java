/*
 * OK-key handler for the custom keyboard that does nothing; the activity argument is not stored.
 */
package app.ui.card.listener;

import com.jalvevia.cassdk.ui.card.CardAddActivity;
import com.jalvevia.cassdk.ui.customkeyboard.BaseKeyboard;

public class KeyboardOkListener implements BaseKeyboard.OnOkClick{
    public KeyboardOkListener(CardAddActivity activity){}
    @Override
    public void onOkClick() {
    }

}
