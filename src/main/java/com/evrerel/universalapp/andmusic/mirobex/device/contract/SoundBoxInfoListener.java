/*
 * Callback contract, extending BaseMusicView, through which a view receives a loaded SoundBoxInfo
 * in onSoundBoxInfo.
 */
package com.evrerel.universalapp.andmusic.mirobex.device.contract;

import com.evrerel.universalapp.andmusic.base.BaseMusicView;
import com.evrerel.universalapp.andmusic.music.bean.SoundBoxInfo;

public interface SoundBoxInfoListener extends BaseMusicView {

    /**
     * get SoundBoxInfo
     *
     * @param info SoundBoxInfo;
     */
    void onSoundBoxInfo(SoundBoxInfo info);


}
