package com.zenritor.community.bean.local;

import java.io.Serializable;

/**
 * An entry of the door page's settings grid: a local entry (NbSettingLocal, type 0) or one the
 * server configured (NbSettingRemote, type 1).
 */
public abstract class AbNbSetting implements Serializable {
    public abstract int getType();
}
