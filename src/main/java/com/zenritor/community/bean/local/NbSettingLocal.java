/*
 * Serializable setting entry defined in the app, with a setting code, a name and an int res; its
 * getType returns 0, which sets it apart from NbSettingRemote, whose getType returns 1.
 */
package com.zenritor.community.bean.local;

import java.io.Serializable;

public class NbSettingLocal extends AbNbSetting  implements Serializable {
    /**
     * Known values for settingCode; compare them with equals.
     */
    public static final String NB_SETTING_CODE_SHORT_CUT = "short_cut";
    public static final String NB_SETTING_CODE_ORDER = "order";

    private String settingCode;
    private String name;
    private int res;

    public String getName () {
        return name;
    }

    public int getRes () {
        return res;
    }

    public String getSettingCode () {
        return settingCode;
    }

    public void setName (String name) {
        this.name = name;
    }

    public void setRes (int res) {
        this.res = res;
    }

    public void setSettingCode (String settingCode) {
        this.settingCode = settingCode;
    }

    @Override
    public int getType () {
        return 0;
    }
}
