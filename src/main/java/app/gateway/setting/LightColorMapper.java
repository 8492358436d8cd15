/*
 * Maps gateway light settings to resources and keys. It turns a localised colour name into its
 * colour resource, and a given id into the parameter keys for colour mode, light mode, voice mode
 * and volume.
 */
package app.gateway.setting;

import app.speaker.AppResources;

import app.smarthome.util.SmartHomeUtil;

/**
 * 用于智能网关
 */

public class LightColorMapper {
    /**
     * The names are resolved through SmartHomeUtil.getStringById once, when the class is first
     * initialised, and reused for every comparison in lightColorResource.
     */
    public static final String COLOR_RED = SmartHomeUtil.getStringById(AppResources.StringRes.hardware_mini_gataway_flaming_red);
    public static final String COLOR_GREEN =  SmartHomeUtil.getStringById(AppResources.StringRes.hardware_mini_gataway_green);
    public static final String COLOR_YELLOW=  SmartHomeUtil.getStringById(AppResources.StringRes.hardware_mini_gataway_yellow);
    public static final String COLOR_BLUE =  SmartHomeUtil.getStringById(AppResources.StringRes.hardware_mini_gataway_blue);
    public static final String COLOR_PURPLE =  SmartHomeUtil.getStringById(AppResources.StringRes.hardware_mini_gataway_purple);
    public static final String COLOR_CYAN =  SmartHomeUtil.getStringById(AppResources.StringRes.hardware_mini_gataway_fiction_green);
    public static final String COLOR_WHITE =  SmartHomeUtil.getStringById(AppResources.StringRes.hardware_mini_gataway_white);

    /**
     * Compares name with each constant in turn and returns the first match's colour resource. An
     * unmatched name falls back to white, and a null name throws NullPointerException at the first
     * equals. Example: the green string returns hardware_light_color_green.
     */
    public int lightColorResource(String name)
    {
        int color = AppResources.ColorRes.hardware_light_color_white;
        if (name.equals(COLOR_RED)) {
            color = AppResources.ColorRes.hardware_light_color_red;
        } else if (name.equals(COLOR_GREEN)) {
            color = AppResources.ColorRes.hardware_light_color_green;
        } else if (name.equals(COLOR_YELLOW)) {
            color = AppResources.ColorRes.hardware_light_color_yellow;
        } else if (name.equals(COLOR_BLUE)) {
            color = AppResources.ColorRes.hardware_light_color_bule;
        } else if (name.equals(COLOR_PURPLE)) {
            color = AppResources.ColorRes.hardware_light_color_purple;
        } else if (name.equals(COLOR_CYAN)) {
            color = AppResources.ColorRes.hardware_light_color_cyan;
        } else if (name.equals(COLOR_WHITE)) {
            color = AppResources.ColorRes.hardware_light_color_white;
        }
        return color;
    }

    /**
     * Returns the fixed key for ids 10074 and 30859 and an empty string for any other id. The
     * three methods below follow the same rule, each with its own key.
     */
    public String colorModeKey(int sceneId)
    {
        String colorModeKey;
        switch (sceneId)
        {
            case 10074:
            case 30859:
                colorModeKey="wulian.gwLightColorMode";
                break;
            default:
                colorModeKey="";
                break;
        }
        return colorModeKey;
    }

    public String lightModeKey(int sceneId)
    {
        String lightModeKey="";
        switch (sceneId)
        {
            case 10074:
            case 30859:
                lightModeKey="wulian.gwLightMode";
            break;
        }
        return lightModeKey;
    }

    public String voiceModeKey(int sceneId)
    {
        String voiceModeKey="";
        switch (sceneId)
        {
            case 10074:
            case 30859:
                voiceModeKey="wulian.gwVoiceMode";
                break;
        }
        return voiceModeKey;
    }

    public String volumeKey(int sceneId)
    {
        String volumeKey="";
        switch (sceneId)
        {
            case 10074:
            case 30859:
                volumeKey="wulian.gwVolume";
                break;
        }
        return volumeKey;
    }


}
