package lib.sdk.core.view.keyboard;

import android.view.View;
import android.widget.EditText;

import com.jalvevia.cassdk.ui.customkeyboard.BaseKeyboard;

/** Shows the keyboard while its field has focus and hides it when the focus leaves. */
public class KeyboardFocusListener implements View.OnFocusChangeListener {
    private final BaseKeyboard keyboard;
    private final EditText editText;

    public KeyboardFocusListener(BaseKeyboard keyboard, EditText editText) {
        this.keyboard = keyboard;
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            keyboard.show(editText);
        } else {
            keyboard.hide();
        }
    }
}
