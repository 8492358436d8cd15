package temperature.view;

import android.widget.CheckBox;

import lib.dialog.base.BaseDialogFragment;

/** An on/off item with a settings button; the settings dialog is optional. */
public class CheckBoxControl extends ControlItem {
    private BaseDialogFragment labelHolder;

    public CheckBoxControl(int type, String iconUrl, String accessValue, String serializerKey, String text, String value, String content, String title) {
        super(type, iconUrl, accessValue, serializerKey, text, value, content, title);
    }

    public CheckBox getCheckBox() {
        return (CheckBox) compoundButton;
    }

    public BaseDialogFragment getLabelHolder() {
        return labelHolder;
    }
}
