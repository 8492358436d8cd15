/*
 * Web container that hosts one H5LoginFragment. It copies a fixed set of launch-intent extras into
 * the fragment's arguments and adds the fragment under the tag "tag". Permission results reaching
 * the activity are passed on to that same tagged fragment.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.speaker.AppResources;
import app.smarthome.guide.web.H5LoginFragment;

import com.evrerel.universalapp.index.BaseWebViewActivity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 描述：登录party拦截webview容器类
 */
public class HardwareInteceptWebviewActivity extends BaseWebViewActivity {


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hardware_layout_fragment_container);
        // After recreation the fragment manager restores the fragment under "tag", so returning
        // here avoids adding a second copy over it.
        if (getSupportFragmentManager().findFragmentByTag("tag") != null) {
            return;
        }
        Fragment fragment = new H5LoginFragment();
        Bundle bundle = new Bundle();
        // Defaults for missing extras: title_fixed false, res_id 0, decoder true, display_toolbar
        // true. Missing string extras are stored as null.
        bundle.putString("title", getIntent().getStringExtra("title"));
        bundle.putBoolean("title_fixed", getIntent().getBooleanExtra("title_fixed", false));
        bundle.putString("url", getIntent().getStringExtra("url"));
        bundle.putInt("res_id", getIntent().getIntExtra("res_id", 0));
        bundle.putString("content_name", getIntent().getStringExtra("content_name"));
        bundle.putBoolean("decoder", getIntent().getBooleanExtra("decoder", true));
        bundle.putBoolean("display_toolbar", getIntent().getBooleanExtra("display_toolbar", true));
        bundle.putString("data", getIntent().getStringExtra("data"));
        bundle.putString("hardware_device_id", getIntent().getStringExtra("hardware_device_id"));
        fragment.setArguments(bundle);
        // The tag "tag" used here must match the two findFragmentByTag lookups in this class.
        getSupportFragmentManager().beginTransaction()
            .add(AppResources.IdRes.frame_layout_fragment_container, fragment, "tag")
            .commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The activity receives the permission callback; it is forwarded only when the tagged
        // fragment exists, otherwise it is dropped.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("tag");
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
