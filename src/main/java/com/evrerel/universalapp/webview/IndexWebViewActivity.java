/*
 * Hosts one IndexWebFragment in a fragment container and copies the launching intent's extras into
 * the fragment's arguments under the same keys. The fragment is added with the tag "tag". onCreate
 * checks for that tag first, so a recreated activity, whose fragment manager restores the old
 * fragment, does not add a second one. Permission results that reach the activity are passed on to
 * that tagged fragment.
 */
package com.evrerel.universalapp.webview;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evrerel.universalapp.index.BaseWebViewActivity;

import core.app.base.R;
import app.home.webview.IndexWebFragment;

public class IndexWebViewActivity extends BaseWebViewActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);
        if (getSupportFragmentManager().findFragmentByTag("tag") != null) {
            return;
        }
        Fragment fragment = new IndexWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", getIntent().getStringExtra("title"));
        bundle.putBoolean("title_fixed", getIntent().getBooleanExtra("title_fixed", false));
        String url = getIntent().getStringExtra("url");
        bundle.putString("url", url);
        bundle.putInt("res_id", getIntent().getIntExtra("res_id", 0));
        bundle.putString("content_name", getIntent().getStringExtra("content_name"));
        // Defaults differ when an extra is absent: decoder and display_toolbar default to true,
        // title_fixed to false, and res_id to 0.
        bundle.putBoolean("decoder", getIntent().getBooleanExtra("decoder", true));
        boolean isDisplay = getIntent().getBooleanExtra("display_toolbar", true);
        // A URL containing __hide_navigation__=1 turns the toolbar off even if the extra asks for
        // it. For example, ...?a=1&__hide_navigation__=1 gives false, while a null URL keeps the
        // extra's value.
        bundle.putBoolean("display_toolbar", url != null && url.contains("__hide_navigation__=1") ? false : isDisplay);
        bundle.putString("disclaimer_key", getIntent().getStringExtra("disclaimer_key"));
        bundle.putString("data", getIntent().getStringExtra("data"));
        bundle.putString("hardware_device_id", getIntent().getStringExtra("hardware_device_id"));
        bundle.putString("extra_share_info", getIntent().getStringExtra("extra_share_info"));
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.frame_layout_fragment_container, fragment, "tag").commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("tag");
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }
}
