/*
 * Hosts a web page fragment in an activity, building the fragment's arguments from the launching
 * intent. The three static starters differ only in the extras they set. onCreate reads those
 * extras, takes the URL from the "url" extra or else the intent data, and adds the fragment to the
 * web container. The "isPlayer" and "simples" flags read there later control the exit animation in
 * finish and the back key in onKeyDown.
 */
package com.evrerel.universalapp.andmusic.mirobex.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import app.speaker.AppResources;
import app.image.glide.GlideWarmer;
import app.util2.ActivityStack;
import app.util2.StringUtils;
import app.mirobex.web.MiroBexWebFragment2;

import com.evrerel.universalapp.index.BaseWebViewActivity;

import androidx.annotation.Nullable;

public class MiroBexWebViewActivity extends BaseWebViewActivity {

    /**
     * Page address, from the "url" extra or, when that is empty, from the intent's data URI.
     */
    private String url;
    private boolean player;
    private boolean simples;
    public MiroBexWebFragment2 webFragment;

    /**
     * Sets "isPlayer" so that finish later plays a slide-down exit matching this slide-up entry;
     * the enter animation has to follow startActivity to apply to it.
     */
    public static void startWithTransition(Activity activity, String url, boolean show) {
        Intent intent = new Intent(activity, MiroBexWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("show", show);
        intent.putExtra("isPlayer", true);
        activity.startActivity(intent);
        activity.overridePendingTransition(AppResources.AnimRes.enter_down_to_up, 0);
    }

    public static void start(Context context, String url, boolean show) {
        Intent intent = new Intent(context, MiroBexWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("show", show);
        context.startActivity(intent);
    }

    /**
     * With simple true, the back key closes the whole activity at once.
     */
    public static void startSimple(Context context, String url,boolean simple,boolean show) {
        Intent intent = new Intent(context, MiroBexWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("show", show);
        intent.putExtra("simples", simple);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Only player launches get the slide-down exit; the override has to follow super.finish to
        // replace the default transition.
        if (player) {
            overridePendingTransition(0, AppResources.AnimRes.exit_up_to_down);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        player = getIntent().getBooleanExtra("isPlayer", false);
        simples = getIntent().getBooleanExtra("simples", false);
        setContentView(AppResources.LayoutRes.activity_health_web_view);
        GlideWarmer.warmUp();
        ActivityStack.getInstance().addActivity(this);
        // The flag is inverted: start(ctx, url, true) hands the fragment show=false, and a missing
        // extra gives show=true.
        boolean show = !getIntent().getBooleanExtra("show", false);
        url = getIntent().getStringExtra("url");
        // Launches by URI with no "url" extra take the page from the "relativePath" query
        // parameter.
        if (StringUtils.isEmpty(url) && getIntent().getData() != null) {
            url = getIntent().getData().getQueryParameter("relativePath");
        }
        webFragment = new MiroBexWebFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("device.type.id", getIntent().getStringExtra("device.type.id"));
        bundle.putString("json", getIntent().getStringExtra("json"));
        bundle.putString("entrance",getIntent().getStringExtra("entrance"));
        bundle.putBoolean("show", show);
        // Only pages under the login prefix get decoder=false; for any other URL the key is absent
        // and the fragment's own default applies.
        if (url != null && url.startsWith("https://passport.migu.cn/login")) {
            bundle.putBoolean("decoder", false);
        }
        bundle.putBoolean("isPlayer", player);
        webFragment.setArguments(bundle);
        // Hands simple mode to the fragment as well, so both layers close on back.
        webFragment.setFinishOnBack(simples);
        getSupportFragmentManager().beginTransaction().add(AppResources.IdRes.web_container, webFragment, "tag").commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate, so the stack does not keep a destroyed activity.
        ActivityStack.getInstance().removeActivity(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only in simple mode; otherwise the base class handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (simples) {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


}
