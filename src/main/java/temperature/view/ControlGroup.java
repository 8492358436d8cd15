package temperature.view;

import android.content.Context;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

/** A titled set of RadioControls; its button opens the list of choices. */
public class ControlGroup extends ControlItem {
    private final List<RadioControl> buttons = new ArrayList<>();
    private Button groupButton;
    private String requestKey2;
    private boolean enabledState;

    public ControlGroup(int type, String iconUrl, String accessValue, String serializerKey, String text, String value, String content, String title) {
        super(type, iconUrl, accessValue, serializerKey, text, value, content, title);
    }

    public List<RadioControl> getButtons() {
        return buttons;
    }

    public String getRequestKey2() {
        return requestKey2;
    }

    public void setGroupButton(Button groupButton) {
        this.groupButton = groupButton;
        setButton(groupButton);
    }

    public void setEnabledState(boolean enabledState) {
        this.enabledState = enabledState;
        if (groupButton != null) {
            groupButton.setSelected(enabledState);
        }
    }

    /** Selects the choice whose value the device reports, and shows it on the group button. */
    public void updateSelection(String value, Context context) {
        for (RadioControl control : buttons) {
            control.selectByValue(value);
            if (control.isSelected()) {
                setParamValue(value);
                if (groupButton != null) {
                    groupButton.setText(control.getRequestKeyLabel());
                }
            }
        }
    }
}
