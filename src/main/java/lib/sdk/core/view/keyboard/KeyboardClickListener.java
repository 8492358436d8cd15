package lib.sdk.core.view.keyboard;

import android.view.View;
import android.widget.EditText;

import com.jalvevia.cassdk.ui.customkeyboard.BaseKeyboard;

/** Shows the keyboard again when its (already focused) field is tapped. */
public class KeyboardClickListener implements View.OnClickListener {
    private final BaseKeyboard keyboard;
    private final EditText editText;

    public KeyboardClickListener(BaseKeyboard keyboard, EditText editText) {
        this.keyboard = keyboard;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        keyboard.show(editText);
    }
}
