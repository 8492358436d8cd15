/*
 * Shows a list of sound boxes as a panel that grows from zero height over a fading overlay, and
 * shrinks away before the activity closes. The isDaiping extra is passed to the adapter, and when
 * it is true the device list is loaded and the adapter refreshed. Tapping an item, the background,
 * the overlay or the back key all go through hidePanel. hidePanel animates the list back to zero,
 * then finishes and posts an UpdateEvent. The isHiding flag makes sure only one hide runs.
 */
package com.evrerel.universalapp.andmusic.mirobex.daiping;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.music.core.R;
import app.music.event.ClearEvent;
import app.music.event.StatusEvent;
import app.music.event.UpdateEvent;
import app.image.glide.MusicLocalStore;
import app.speaker2.SpeakerManager;

import com.evrerel.universalapp.andmusic.mirobex.dialogue.adapter.MirobexSwitchSoundboxAdapter;
import com.evrerel.universalapp.andmusic.music.bean.DeviceDate;

public class SelectorSoundboxActivity extends AppCompatActivity {
    private TextView backgroundView;
    private TextView overlayView;
    private RecyclerView recyclerView;
    private DeviceDate deviceDate;
    private MirobexSwitchSoundboxAdapter adapter;

    private boolean isDaiping;
    /**
     * Set once by hidePanel and never cleared, so later taps or back presses during the closing
     * animation are ignored.
     */
    private boolean isHiding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selector_soundbox);
        // initViews runs first because initRecyclerView relies on the views and the isDaiping flag
        // it sets.
        initViews();
        initRecyclerView();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animations turns off the system exit transition, so only the
        // panel's own animation is seen.
        overridePendingTransition(0, 0);
    }

    private void initViews() {
        isDaiping = getIntent().getBooleanExtra("isDaiping", false);
        backgroundView = (TextView) findViewById(R.id.ll);
        overlayView = (TextView) findViewById(R.id.ll2);
        recyclerView = (RecyclerView) findViewById(R.id.pop_soundbox_list_recyclerview);
        RelativeLayout root = (RelativeLayout) findViewById(R.id.layout);
        deviceDate = MusicLocalStore.getInstance().findDeviceDate(this);
        if (isDaiping) {
            loadSwitchList();
        }
    }


    /**
     * On success a ClearEvent is posted before the adapter refreshes. Failure and an empty list
     * are ignored, leaving the list as it was.
     */
    private void loadSwitchList() {
        DeviceListManager manager = new DeviceListManager();
        manager.loadDeviceList(new DeviceListManager.DeviceListListener() {
            @Override
            public void onDevicesLoaded() {
                new ClearEvent().post2();
                adapter.refresh();
            }


            @Override
            public void onDevicesFailed(String errMsg) {
            }

            @Override
            public void onNoDevices() {
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MirobexSwitchSoundboxAdapter(this, isDaiping);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new MirobexSwitchSoundboxAdapter.OnSoundboxClickListener() {
            @Override
            public void onSoundboxClick(View view, String deviceId, int position) {
                // With a stored device date, a StatusEvent is posted, the hide animation starts
                // and the main device is switched at once, without waiting for the animation to
                // finish. Without a device date the panel just hides.
                if (deviceDate != null) {
                    new StatusEvent().post2();
                    hidePanel();
                    SpeakerManager.getInstance().setMainDevice(deviceId);
                } else {
                    hidePanel();
                }
            }


        });

        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanel();
            }
        });
        overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanel();
            }
        });
        // Posting defers the opening animation until after layout, so animatePanel reads the
        // list's measured height instead of zero.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                animatePanel(true);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event, with a repeat count of 0, is consumed and replaced by the
        // animated hide; repeated events go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            hidePanel();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    private void hidePanel() {
        if (isHiding) {
            return;
        }
        isHiding = true;
        animatePanel(false);
    }

    /**
     * The target height is the list's current height, capped at half the screen height; for
     * example, with 1920 pixels of height the cap is 960, so a 1200-pixel list is held at 960 and
     * a 600-pixel list stays at 600. Both branches fix that height in the layout params before
     * animating.
     */
    private void animatePanel(final boolean showPanel) {
        ValueAnimator animator;
        int rvListHeight = recyclerView.getHeight();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int maxHeight = (int) (dm.heightPixels * 0.5);
        if (rvListHeight > maxHeight) {
            rvListHeight = maxHeight;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            params.height = rvListHeight;
            recyclerView.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            params.height = rvListHeight;
            recyclerView.setLayoutParams(params);
        }

        if (showPanel) {
            // Opening animates the height from 0 up to the target; closing animates from the
            // target down to 0. Each frame writes the value into the layout params.
            animator = ValueAnimator.ofInt(0, rvListHeight);
            fadeInOverlay();
        } else {
            animator = ValueAnimator.ofInt(rvListHeight, 0);
            fadeOutOverlay();
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the closing animation finishes the activity, and UpdateEvent is posted
                // after finish is requested.
                if (!showPanel) {
                    finish();
                    new UpdateEvent().post2();
                }
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
                params.height = value;
                recyclerView.setLayoutParams(params);
            }
        });
        // The 250 ms duration matches the overlay fades, so the list and the overlay finish
        // together.
        animator.setDuration(250);
        animator.start();
    }

    // 显示遮罩（淡入效果）
    private void fadeInOverlay() {
        // Below Lollipop the overlay is left untouched and only the list animates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            overlayView.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(overlayView, "alpha", 0f, 1f);
            animator.setDuration(250);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                }
            });
            animator.start();
        }
    }

    // 隐藏遮罩（淡出效果）
    private void fadeOutOverlay() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The overlay is made visible before fading out so the fade is seen, then set to GONE
            // at the end so it takes no further touches.
            overlayView.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(overlayView, "alpha", 1f, 0f);
            animator.setDuration(250);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    overlayView.setVisibility(View.GONE);
                }
            });
            animator.start();
        }
    }


}
