/*
 * Hosts a web page fragment inside a plain container and, on first creation, copies the launching
 * intent's extras into the fragment's arguments. The fragment is added under the tag "tag", which
 * is later used to find it and pass permission results on to it. Destroying the activity also
 * calls SoundWaveUtils.destroyPlay.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.common.webview;

import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.speaker.AppResources;
import app.smarthome.util.StatusBarUtil;
import app.web.page.WebPageFragment;

import com.evrerel.universalapp.index.BaseWebViewActivity;
import com.galsania.sdlib.SoundWaveUtils;

public class WebViewActivity extends BaseWebViewActivity {

    public void setStatusBarStyle() {
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#ffffff"));
        StatusBarUtil.setLightStatusBar(this, false, true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hekanhu_layout_fragment_container);
        // The status bar is styled before the restore check, so restored screens get it too.
        setStatusBarStyle();
        // A restored screen keeps the fragment that the system brings back.
        if (savedInstanceState != null) {
            return;
        }
        // Each extra is copied under the same key it had in the intent; missing extras become null
        // strings or the defaults shown, such as display_toolbar true and res_id 0.
        Fragment webPageFragment = new WebPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", getIntent().getStringExtra("title"));
        bundle.putBoolean("title_fixed", getIntent().getBooleanExtra("title_fixed", false));
        bundle.putString("url", getIntent().getStringExtra("url"));
        bundle.putInt("res_id", getIntent().getIntExtra("res_id", 0));
        bundle.putString("content_name", getIntent().getStringExtra("content_name"));
        bundle.putBoolean("display_toolbar", getIntent().getBooleanExtra("display_toolbar", true));
        bundle.putString("data", getIntent().getStringExtra("data"));
        bundle.putString("hardware_device_id", getIntent().getStringExtra("hardware_device_id"));
        bundle.putBoolean("is_add_device", getIntent().getBooleanExtra("is_add_device", false));
        bundle.putString("urlBindJump", getIntent().getStringExtra("urlBindJump"));
        webPageFragment.setArguments(bundle);
        // The tag must match the lookup in onRequestPermissionsResult, otherwise results never
        // reach the page.
        getSupportFragmentManager().beginTransaction().add(AppResources.IdRes.frame_layout_fragment_container, webPageFragment, "tag").commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SoundWaveUtils.destroyPlay();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded by hand to the fragment found by tag; when none is attached they
        // are dropped.
        Fragment f = getSupportFragmentManager().findFragmentByTag("tag");
        if (f != null) {
            f.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
