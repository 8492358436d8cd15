// Stand-in screen: the speaker's smart-home page lists what the speaker platform reports for the
// user's home, and no such server or call is in the tree; this page says that there is nothing to show.
package com.evrerel.universalapp.andmusic.mirobex.smarthome;

import app.speaker.AppResources;

import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;

/**
 * The speaker's smart-home page, opened from the speaker's settings.
 */
public class MirobexSmartHomeAndMusicActivity extends MiroBexBaseMusicActivity {

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.activity_mirobex_smart_home_and_music;
    }

    @Override
    public void initView() {
        initToolBarWithTitle();
        titleText.setText(AppResources.StringRes.mirobex_smart_home);
    }
}
