/*
 * Serializable setting entry that carries an IconEntity and reports type 1 from getType, against 0
 * for NbSettingLocal, so entries of the two AbNbSetting kinds can be told apart.
 */
package com.zenritor.community.bean.local;

import com.zenritor.community.bean.remote.rsp.IconEntity;

import java.io.Serializable;

public class NbSettingRemote extends AbNbSetting implements Serializable {
    private IconEntity iconEntity;

    public IconEntity getIconEntity () {
        return iconEntity;
    }

    public void setIconEntity (IconEntity iconEntity) {
        this.iconEntity = iconEntity;
    }


    @Override
    public int getType () {
        return 1;
    }
}
