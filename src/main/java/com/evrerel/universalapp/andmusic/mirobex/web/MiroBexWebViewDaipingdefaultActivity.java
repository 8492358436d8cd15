/*
 * Hosts MiroBexWebFragment with the same extras-to-arguments flow, but has no starter, so every
 * intent that opens it is built elsewhere, often a URI. Unlike its siblings it never sets
 * "decoder", whatever the URL. The "isPlayer" flag read in onCreate decides whether finish plays
 * the slide-down exit.
 */
package com.evrerel.universalapp.andmusic.mirobex.web;

import android.content.Intent;
import android.os.Bundle;

import app.speaker.AppResources;
import app.image.glide.GlideWarmer;
import app.util2.ActivityStack;
import app.util2.StringUtils;
import app.mirobex.web.MiroBexWebFragment;

import com.evrerel.universalapp.index.BaseWebViewActivity;

import androidx.annotation.Nullable;

public class MiroBexWebViewDaipingdefaultActivity extends BaseWebViewActivity {

    private boolean player;

    public MiroBexWebFragment webFragment;

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so it replaces the default close animation.
        if (player) {
            overridePendingTransition(0, AppResources.AnimRes.exit_up_to_down);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        player = getIntent().getBooleanExtra("isPlayer", false);
        setContentView(AppResources.LayoutRes.activity_health_web_view);
        GlideWarmer.warmUp();
        ActivityStack.getInstance().addActivity(this);
        // Inverted: a missing or false "show" extra gives the fragment show=true.
        boolean show = !getIntent().getBooleanExtra("show", false);
        String url = getIntent().getStringExtra("url");
        // The "relativePath" query parameter of the data URI is used only when the "url" extra is
        // empty.
        if (StringUtils.isEmpty(url) && getIntent().getData() != null) {
            url = getIntent().getData().getQueryParameter("relativePath");
        }

        webFragment = new MiroBexWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("device.type.id", getIntent().getStringExtra("device.type.id"));
        bundle.putString("json", getIntent().getStringExtra("json"));
        bundle.putString("entrance", getIntent().getStringExtra("entrance"));
        bundle.putBoolean("show", show);
        bundle.putBoolean("isPlayer", player);
        webFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(AppResources.IdRes.web_container, webFragment, "tag").commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches addActivity in onCreate.
        ActivityStack.getInstance().removeActivity(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
