/*
 * Shows a home care screen. onCreate inflates the layout and toolbar, then initActionBar finds the
 * views and sizes the video area once layout has run. The network value of the first device in
 * MirobexDeviceManager.deviceList then picks either a placeholder image with sound box text or the
 * video view. Rotating to landscape hides the fullscreen button, and destroying the activity drops
 * any pending delayedTask from the handler.
 */
package com.evrerel.universalapp.andmusic.mirobex.home;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.speaker.AppResources;
import app.image.glide.GlideImageLoader2;
import app.util2.DensityUtil;

import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;

public class AndmusicHomeCareActivity extends MiroBexBaseMusicActivity {

    private ImageView defaultImage;
    private TextView soundboxText;
    private TextView soundboxText2;
    private RelativeLayout videoView;
    private RelativeLayout defaultLayout;
    private ImageView fullscreenSeekBar;
    private Handler handler = new Handler();
    private Runnable delayedTask;
    private RelativeLayout videoLayout;

    /**
     * Starts the activity with an intent that carries no extras.
     */
    public static void launch(Context context) {
        Intent it = new Intent(context, AndmusicHomeCareActivity.class);
        context.startActivity(it);
    }

    private void initActionBar() {

        // Runs after setContentView in onCreate, since every findViewById here needs the inflated
        // layout; titleText comes from the base class.
        titleText.setText("和家看护");
        videoLayout=findViewById(AppResources.IdRes.video_layout);
        soundboxText2 = findViewById(AppResources.IdRes.andmusic_daiping_soundbox2);
        ImageView cover = findViewById(AppResources.IdRes.iv_preview);
        videoView = findViewById(AppResources.IdRes.rl_video_view);
        ImageView backImage=findViewById(AppResources.IdRes.iv_fullscreen_back);
        defaultLayout = findViewById(AppResources.IdRes.default_ll);
        soundboxText = findViewById(AppResources.IdRes.andmusic_daiping_soundbox);
        defaultImage = findViewById(AppResources.IdRes.daiping_default_iv);
        fullscreenSeekBar = findViewById(AppResources.IdRes.iv_seekbar_fullscreen);
        TextView oneTips = findViewById(AppResources.IdRes.one_tips);

        // Keep the video area at a 16:9-like aspect ratio once its width is known
        videoLayout.post(new Runnable() {
            @Override
            public void run() {

                // Posting defers this until after layout, when getWidth is known; a width of 1080
                // px gives a height of (int)(1080 * 0.563) = 608.
                ViewGroup.LayoutParams params=getVideoLayout(AndmusicHomeCareActivity.this).getLayoutParams();
                params.height= (int) (getVideoLayout(AndmusicHomeCareActivity.this).getWidth()*0.563);
                getVideoLayout(AndmusicHomeCareActivity.this).setLayoutParams(params);
            }
        });

        fullscreenSeekBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        updateViewVisibility();
    }

    private void updateViewVisibility() {
        // A network value of 2 selects the placeholder; any other value shows the video view.
        // Element 0 is read, so deviceList must not be empty here.
        if (MirobexDeviceManager.deviceList.get(0).getNetwork() == 2) {
            defaultLayout.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            soundboxText.setVisibility(View.VISIBLE);
            soundboxText2.setVisibility(View.VISIBLE);
            // 8 dp is converted to pixels for the current screen density before being passed to
            // the image loader.
            int px = DensityUtil.dipToPx(AndmusicHomeCareActivity.this, 8.0F);
            GlideImageLoader2.loadWithThumbnail(px, defaultImage, AppResources.DrawableRes.bg_hjkh_video_breakdown,AppResources.DrawableRes.default_error,AppResources.DrawableRes.default_error);
        } else {
            defaultLayout.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
        }


    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 检查屏幕方向
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullscreenSeekBar.setVisibility(View.INVISIBLE);
        } else {
            fullscreenSeekBar.setVisibility(View.VISIBLE);
        }


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initActionBar looks up its views.
        setContentView(AppResources.LayoutRes.activity_home_care);
        initToolBarWithTitle();
        initActionBar();
    }

    @Override
    public void onPause() {
        super.onPause();
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops any pending post of delayedTask, so it cannot run after the activity is
            // destroyed.
            handler.removeCallbacks(delayedTask);
        }
    }

    /**
     * Static accessor the posted layout runnable uses to reach this activity's videoLayout.
     */
    public static RelativeLayout getVideoLayout(AndmusicHomeCareActivity activity) {
        return activity.videoLayout;
    }
}
