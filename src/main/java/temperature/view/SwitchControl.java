package temperature.view;

import android.widget.CheckBox;

/** A plain on/off item. */
public class SwitchControl extends ControlItem {

    public SwitchControl(int type, String iconUrl, String accessValue, String serializerKey, String text, String value, String content, String title) {
        super(type, iconUrl, accessValue, serializerKey, text, value, content, title);
    }

    public CheckBox getCheckBox() {
        return (CheckBox) compoundButton;
    }
}
