/*
 * Holds the setup of one on/off control button: the request key and value it sends, a label, and
 * image names for its normal, selected and disabled states. The constructor fills in defaults for
 * missing flags and type. The two status methods choose an image by ControlButtonStatus. One
 * returns a URL through ConfigUtils and the other a drawable resource id, and any status other
 * than SELECTED or DISABLE gets the normal image.
 */
package control.switchbutton.model;

import android.text.TextUtils;

import app.main.core.R;
import app.host.AppHost;
import app.smarthome.util.ConfigUtils;

import com.evrerel.universalapp.smarthome.control.humidifier.model.ControlButtonStatus;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;

import org.jetbrains.annotations.NotNull;

public abstract class SwitchButton2 {

    public String label;

    public String requestKey;

    public String requestValue;

    public String normalImg;

    public String selectedImg;

    public String disableImg;

    public Boolean canUseWhenOff; // 是否可用于关机时 true--可用 ，false--不可用

    /**
     * Whether the button shows as chosen. isSelected unboxes it, so it must not be null when read.
     */
    public Boolean selected;


    /**
     * Private with no setter, so it is fixed at construction. A null or empty argument becomes
     * "SWITCH_TYPE_CONTROL".
     */
    private String buttonType;

    public String getButtonType() {
        return buttonType;
    }

    private String labelCache;
    private String labelBackup;

    /**
     * Leaves every field null, including both Booleans. The public canUseWhenOff and selected must
     * be assigned before isCanUseWhenOff or isSelected is called, because both methods unbox them.
     */
    public SwitchButton2(){}

    public SwitchButton2(@NotNull Integer index, @NotNull String label, @NotNull String requestKey, @NotNull String requestValue, @NotNull String normalImg, @NotNull String selectedImg, @NotNull String disableImg, Boolean canUseWhenOff, Boolean selected, String buttonType) {
        this.label = label;
        this.requestKey = requestKey;
        this.requestValue = requestValue;
        this.normalImg = normalImg;
        this.selectedImg = selectedImg;
        this.disableImg = disableImg;
        // A null flag means the button stays usable while the device is off, and a null selected
        // means unselected, so both later unboxing getters always have a value.
        this.canUseWhenOff = canUseWhenOff == null ? true : canUseWhenOff;
        this.selected = selected == null ? false : selected;
        if (TextUtils.isEmpty(buttonType)) {
            this.buttonType = "SWITCH_TYPE_CONTROL";
        } else {
            this.buttonType = buttonType;
        }
        this.labelBackup = this.label;
        this.labelCache = this.label;
    }

    /**
     * Despite its name, this returns an image URL. For SELECTED, ConfigUtils.getImageUrl resolves
     * selectedImg under SmartHomeConstant.SM_CONTROL with the context from AppHost; DISABLE uses
     * disableImg and every other status uses normalImg. A null status throws NullPointerException
     * at the switch.
     */
    public String getStatusText(ControlButtonStatus status) {

        switch (status) {
            case SELECTED:
                return ConfigUtils.getImageUrl(AppHost.getInstance().getContext(),SmartHomeConstant.SM_CONTROL, getSelectedImg());
            case DISABLE:
                return ConfigUtils.getImageUrl(AppHost.getInstance().getContext(),SmartHomeConstant.SM_CONTROL, getDisableImg());
            default:
                return ConfigUtils.getImageUrl(AppHost.getInstance().getContext(),SmartHomeConstant.SM_CONTROL, getNormalImg());
        }
    }

    /**
     * Lets a caller change the value sent under requestKey after construction; the key itself has
     * no setter.
     */
    public void setRequestValue(String requestValue) {
        this.requestValue = requestValue;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * A null image name falls back to the built-in on/off icon for that state. Otherwise the
     * drawable is resolved by name in the "com.evrerel.universalapp" package. getIdentifier returns 0
     * when no drawable has that name.
     */
    public int getStatusIconId(ControlButtonStatus status) {

        switch (status) {
            case SELECTED:
                if (getSelectedImg() == null) {
                    return R.drawable.hardware_icon_onoff_sel;
                }
                return AppHost.getInstance().getContext().getResources().getIdentifier(getSelectedImg(), "drawable", "com.evrerel.universalapp");
            case DISABLE:
                if (getDisableImg() == null) {
                    return R.drawable.hardware_icon_onoff_dis;
                }
                return AppHost.getInstance().getContext().getResources().getIdentifier(getDisableImg(), "drawable", "com.evrerel.universalapp");
            default:
                if (getNormalImg() == null) {
                    return R.drawable.hardware_icon_onoff_nor;
                }
                return AppHost.getInstance().getContext().getResources().getIdentifier(getNormalImg(), "drawable", "com.evrerel.universalapp");
        }
    }

    public String getRequestValue() {
        return requestValue;
    }

    public String getRequestKey() {
        return requestKey;
    }

    public String getDisableImg() {
        return disableImg;
    }

    public String getNormalImg() {
        return normalImg;
    }

    public String getSelectedImg() {
        return selectedImg;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Not null after the full constructor, which maps a null argument to true.
     */
    public boolean isCanUseWhenOff() {
        return canUseWhenOff;
    }

    public boolean isSelected() {
        return selected;
    }
}
