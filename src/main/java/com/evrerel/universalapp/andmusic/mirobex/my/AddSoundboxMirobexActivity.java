package com.evrerel.universalapp.andmusic.mirobex.my;

import android.os.Bundle;
import android.view.View;

import app.speaker.AppResources;

import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;

/**
 * *******************************************
 * <p> 描        述  添加音响设置
 * *******************************************
 */
public class AddSoundboxMirobexActivity extends MiroBexBaseMusicActivity {
    /**
     * Hides the title and its divider line and swaps in a close icon. initToolBarWithTitleOld is
     * called before any of these toolbar fields are touched.
     */
    private void fillMusicModel() {
        initToolBarWithTitleOld();
        toolbarLine.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
        leftIcon.setImageResource(AppResources.DrawableRes.title_close);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_add_soundbox_mirobex);
        fillMusicModel();
    }
}
