package temperature.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import com.evrerel.universalapp.smarthome.http.model.Param;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a device control panel: the device parameter it writes (request key, value) and
 * the widget the panel's adapter hands it on each bind.
 */
public abstract class ControlItem {
    private final int index;
    private final String iconUrl;
    private final String requestKey;
    private final String paramName;
    private final String requestKeyLabel;
    private String paramValue;
    private String extraInfo;
    private final String title;
    private String mainDataKey;
    private boolean canUseWhenOff;
    private boolean enabled = true;
    protected CompoundButton compoundButton;
    protected Button button;

    public ControlItem(int type, String iconUrl, String accessValue, String serializerKey, String text, String value, String content, String title) {
        this.index = type;
        this.iconUrl = iconUrl;
        this.requestKey = accessValue;
        this.paramName = serializerKey;
        this.requestKeyLabel = text;
        this.paramValue = value;
        this.extraInfo = content;
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public String getRequestKey() {
        return requestKey;
    }

    public String getRequestKeyLabel() {
        return requestKeyLabel;
    }

    public String getParamName() {
        return paramName;
    }

    public String getParamValue() {
        return paramValue;
    }

    protected void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public String getMainDataKey() {
        return mainDataKey;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public boolean isCanUseWhenOff() {
        return canUseWhenOff;
    }

    public void setCompoundButton(CompoundButton compoundButton) {
        this.compoundButton = compoundButton;
    }

    public void setButton(Button button) {
        this.button = button;
    }

    /** The parameter this item writes: its name, its current value and the key of its data. */
    public List<Param> getParams() {
        List<Param> params = new ArrayList<>();
        params.add(new Param(paramName, paramValue, mainDataKey == null ? extraInfo : mainDataKey));
        return params;
    }

    /** Enables or disables the item's widget, e.g. when the device goes off. */
    public void updateView(boolean enabled, Context context) {
        this.enabled = enabled;
        refresh();
    }

    /** Takes the value from the widget's checked state after a click or a device report. */
    public void updateView() {
        if (compoundButton != null) {
            paramValue = compoundButton.isChecked() ? "1" : "0";
        }
        refresh();
    }

    /** Paints the attached widgets from the item's state. */
    public void refresh() {
        View view = compoundButton != null ? compoundButton : button;
        if (view != null) {
            view.setEnabled(enabled);
        }
        if (compoundButton != null) {
            compoundButton.setChecked("1".equals(paramValue));
            compoundButton.setText(title != null ? title : requestKeyLabel);
        } else if (button != null) {
            button.setText(title != null ? title : requestKeyLabel);
        }
    }
}
