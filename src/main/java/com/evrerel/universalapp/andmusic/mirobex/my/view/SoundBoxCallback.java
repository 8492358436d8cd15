/*
 * A view callback that adds to the base music view contract a single hook receiving a
 * SoundBoxInfo.
 */
package com.evrerel.universalapp.andmusic.mirobex.my.view;

import com.evrerel.universalapp.andmusic.base.BaseMusicView;
import com.evrerel.universalapp.andmusic.music.bean.SoundBoxInfo;

public interface SoundBoxCallback extends BaseMusicView {
    void onSoundBoxInfo(SoundBoxInfo info);
}
