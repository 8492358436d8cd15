package temperature.view;

import android.widget.RadioButton;

/** One choice of a ControlGroup; its value is the group parameter's value when chosen. */
public class RadioControl extends ControlItem {
    private ControlGroup group;
    private boolean selected;
    private RadioButton radioButton;

    public RadioControl(int type, String iconUrl, String accessValue, String serializerKey, String text, String value, String content, String title) {
        super(type, iconUrl, accessValue, serializerKey, text, value, content, title);
    }

    public ControlGroup getGroup() {
        return group;
    }

    public boolean isSelected() {
        return selected;
    }

    public RadioButton getRadioButton() {
        return radioButton;
    }

    public void setRadioButton(RadioButton radioButton) {
        this.radioButton = radioButton;
        setCompoundButton(radioButton);
    }

    /** Marks this choice selected when the device reports its value. */
    public void selectByValue(String value) {
        selected = value != null && value.equals(getExtraInfo());
        if (compoundButton != null) {
            compoundButton.setChecked(selected);
        }
    }

    @Override
    public void updateView() {
        if (compoundButton != null) {
            selected = compoundButton.isChecked();
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        if (compoundButton != null) {
            compoundButton.setChecked(selected);
        }
    }
}
