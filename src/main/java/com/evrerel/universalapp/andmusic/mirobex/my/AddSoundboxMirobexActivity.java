package com.evrerel.universalapp.andmusic.mirobex.my;

import android.os.Bundle;
import android.view.View;

import app.speaker.AppResources;

import com.evrerel.universalapp.andmusic.base.BaseMusicActivity;

/**
 * *******************************************
 * <p> 描        述  添加音响设置
 * *******************************************
 */
public class AddSoundboxMirobexActivity extends BaseMusicActivity {
    /**
     * Hides the title and its divider line and swaps in a close icon. initOldToolBar is called
     * before any of these toolbar fields are touched.
     */
    private void fillMusicModel() {
        initOldToolBar();
        toolbarLineView.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        leftIcon.setImageResource(AppResources.DrawableRes.title_close);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_add_soundbox_mirobex);
        fillMusicModel();
    }
}
