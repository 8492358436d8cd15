/*
 * Hosts a WebViewTitleFragment inside a plain container layout and hands it its setup through
 * fragment arguments. onCreate copies a fixed set of launch-intent extras into a Bundle and adds
 * the fragment under the tag "tag". Later, onRequestPermissionsResult finds the fragment by that
 * same tag to pass permission results on to it. The adding and the lookup therefore have to keep
 * using the same tag string.
 */
package com.evrerel.universalapp.smarthome.control.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.speaker.AppResources;
import ui.webview.WebViewTitleFragment;

import com.evrerel.universalapp.index.BaseWebViewActivity;

public class HardwareControlWebviewActivity extends BaseWebViewActivity {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hardware_layout_fragment_container);
        // On a restore, the fragment manager re-creates the fragment it already holds, so adding a
        // new one here would put a second copy in the container.
        if (savedInstanceState != null) {
            return;
        }

        Fragment f = new WebViewTitleFragment();
        Bundle b = new Bundle();
        // Missing string extras are stored as null. The other defaults are: title_fixed false,
        // res_id 0, and decoder and display_toolbar both true.
        b.putString("title", getIntent().getStringExtra("title"));
        b.putBoolean("title_fixed", getIntent().getBooleanExtra("title_fixed", false));
        b.putString("url", getIntent().getStringExtra("url"));
        b.putInt("res_id", getIntent().getIntExtra("res_id", 0));
        b.putString("content_name", getIntent().getStringExtra("content_name"));
        b.putBoolean("decoder", getIntent().getBooleanExtra("decoder", true));
        b.putBoolean("display_toolbar", getIntent().getBooleanExtra("display_toolbar", true));
        b.putString("data", getIntent().getStringExtra("data"));
        b.putString("hardware_device_id", getIntent().getStringExtra("hardware_device_id"));
        f.setArguments(b);
        // The tag "tag" is the key that onRequestPermissionsResult looks up, so renaming it in one
        // place but not the other stops permission results from reaching the fragment.
        getSupportFragmentManager().beginTransaction().add(AppResources.IdRes.frame_layout_fragment_container,f,"tag").commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are delivered to the activity, so they are passed on to the fragment
        // here; if no fragment with that tag is attached, nothing is passed on.
        Fragment frag = getSupportFragmentManager().findFragmentByTag("tag");
        if(frag != null){
          frag.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
