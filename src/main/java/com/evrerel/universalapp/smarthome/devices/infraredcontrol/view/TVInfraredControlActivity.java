/*
 * Drives a TV remote screen for one smart-home infrared device. It reads a device id and type id
 * from the launching intent, picks a controller for that type, and forwards each button tap to one
 * controller method after a short vibration and a wait dialog. Key statuses reported back through
 * the BrandMapView callbacks are kept in keyStates and turned into images or blink animations by
 * updateKeyImage. Online state comes from the cached SmartHomeDevice, or from its proxy when one
 * is set, and is refreshed by EventBus push events received between onStart and onStop. finish
 * always sets RESULT_OK with the launching intent.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.view;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.speaker.AppResources;
import app.device.manager.SmartHomeDeviceManager;
import infrared.control.presenter.InfraredControlPresenter2;
import infrared.control.presenter.IrCodeTvController;
import infrared.control.presenter.TvInfraredPresenter;
import app.smarthome.util.VibrationHelper;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.log2.TraceUtils;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.IrCodeManager;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.listener.TvControlListener;
import com.evrerel.universalapp.smarthome.devices.multipleswitch.MultipleSwitchActivity;
import com.evrerel.universalapp.smarthome.model.DevicePushEventRepertories;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for every remote button and is passed to the controller's
 * constructor, so a single instance both receives taps and implements the BrandMapView callbacks.
 */
public class TVInfraredControlActivity extends ZBaseActivity implements View.OnClickListener,
        BrandMapView{
    /**
     * Read from the launching intent and used to look up the device in SmartHomeDeviceManager's
     * cache, to filter push events and to open the about screen.
     */
    private String deviceId;
    private ImageView powerButton;
    private ImageView soundButton;
    private ImageView volumeAddButton;
    private ImageView channelPlusButton;
    private ImageView playButton;
    private ImageView stopButton;
    private ImageView channelReductionButton;
    private ImageView volumeLessButton;
    private ImageView lastButton;
    private ImageView fastReverseButton;
    private ImageView fastForwardButton;
    private ImageView nextButton;
    private ImageView oneButton;
    private ImageView twoButton;
    private ImageView threeButton;
    private ImageView fourButton;
    private ImageView fiveButton;
    private ImageView sixButton;
    private ImageView sevenButton;
    private ImageView eightButton;
    private ImageView nineButton;
    private ImageView zeroButton;
    private TextView onlineText;
    /**
     * Mute toggle value passed to the controller. It starts at "0" and flips on each sound tap, so
     * the first tap sends "1". It lives only in this instance and is never read back from the
     * device.
     */
    private String soundState = "0";
    /**
     * Comes from the "mDeviceTypeId" extra, or 0 if that extra is absent. It picks the controller
     * in initData and decides whether refreshDeviceState toggles the buttons.
     */
    private int deviceTypeId;
    private TextView channelsText;
    private TextView speedText;
    private ImageView moreButton;
    private ImageView backButton;
    private ImageView resetTvButton;
    /**
     * Assigned once in initData. Every remote button goes through it, and so do the onStart calls
     * made from onResume and onActivityResult.
     */
    private TvControlListener controller;
    private TextView nameText;
    private Button topButton;
    private Button leftButton;
    private Button rightButton;
    private Button bottomButton;
    private ImageView okButton;
    private ImageView menuButton;
    /**
     * Looked up with the same id as resetTvButton, so both fields hold the same view.
     */
    private ImageView resetTvAlias;
    /**
     * Ring behind the four direction buttons. The touch listeners swap its background to show
     * which direction is pressed.
     */
    private RelativeLayout circleLayout;
    /**
     * Device found by the last refreshDeviceState. showBrandMap reads its connection flag and
     * proxy id.
     */
    private SmartHomeDevice device;
    /**
     * Holds one status per key name, using the same 18 names that updateKeyImage recognises. A
     * value of 1 selects the normal image, and any other value selects the blinking animation.
     */
    private Map<String, Integer> keyStates = new HashMap<>();
    /**
     * Becomes true on the first showBrandMap and is never reset. Until then,
     * setControlsEnabled(true) does not repaint the keys.
     */
    private boolean hasStates = false;

    /**
     * Wall-clock milliseconds of the last onResume. onPause subtracts it to report time spent on
     * screen.
     */
    private long resumeTime = -1;

    /**
     * Wait dialog created lazily by showLoadingTip and cleared by hideLoading, so this field holds
     * at most one at a time.
     */
    private DialogFragment loadingDialog;

    /**
     * Static accessor that takes the activity as an argument. It stores the dialog in the private
     * field and returns the same object.
     */
    public static DialogFragment setLoadingDialog(TVInfraredControlActivity tvInfraredControlActivity, DialogFragment loadingDialog) {
        tvInfraredControlActivity.loadingDialog = loadingDialog;
        return loadingDialog;
    }

    /**
     * The direction touch listeners call this to reach the ring layout from inside their anonymous
     * classes.
     */
    public static RelativeLayout getCircleLayout(TVInfraredControlActivity tvInfraredControlActivity) {
        return tvInfraredControlActivity.circleLayout;
    }

    /**
     * @param activity     调用Activity
     * @param deviceId     设备Id
     * @param deviceTypeId 设备类型Id
     */
    public static void start(Activity activity, String deviceId, int deviceTypeId) {
        // These extra keys must match the ones initData reads. A missing type id defaults to 0,
        // which falls into the IrCodeTvController branch.
        Intent intent = new Intent(activity, TVInfraredControlActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("mDeviceTypeId", deviceTypeId);
        activity.startActivity(intent);
    }

    /**
     * Uses the same extras as start. The caller's onActivityResult receives RESULT_OK whenever
     * this screen finishes, because finish always sets it.
     */
    public static void startForResult(Activity activity, String deviceId, int deviceTypeId, int requestCode) {
        Intent intent = new Intent(activity, TVInfraredControlActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("mDeviceTypeId", deviceTypeId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 实现图片序列帧动画。
     */
    private void playFrameAnimation(ImageView imageView, int start, int end) {
        // Alternates the start and end frames at 500 ms each across five frames, 2500 ms in total.
        // The sequence begins and ends on the start frame and plays once, so the view is left
        // showing the start image. A new drawable is built on every call, and setImageDrawable
        // replaces any earlier animation on that view.
        AnimationDrawable animationDrawable = new AnimationDrawable();
        Drawable startFrame = getResources().getDrawable(start);
        Drawable endFrame = getResources().getDrawable(end);
        animationDrawable.addFrame(startFrame, 500);
        animationDrawable.addFrame(endFrame, 500);
        animationDrawable.addFrame(startFrame, 500);
        animationDrawable.addFrame(endFrame, 500);
        animationDrawable.addFrame(startFrame, 500);
        animationDrawable.setOneShot(true);
        imageView.setImageDrawable(animationDrawable);
        animationDrawable.start();
    }

    private void bindViews() {
        // Must run before initData, because refreshDeviceState writes to nameText and, for type
        // 21306, to these buttons.
        powerButton = (ImageView) findViewById(AppResources.IdRes.im_switch_power);
        soundButton = (ImageView) findViewById(AppResources.IdRes.im_sound);
        volumeAddButton = (ImageView) findViewById(AppResources.IdRes.im_volume_add);
        channelPlusButton = (ImageView) findViewById(AppResources.IdRes.im_channel_plus);
        playButton = (ImageView) findViewById(AppResources.IdRes.im_play);
        stopButton = (ImageView) findViewById(AppResources.IdRes.im_stop);
        channelReductionButton = (ImageView) findViewById(AppResources.IdRes.im_channel_reduction);
        volumeLessButton = (ImageView) findViewById(AppResources.IdRes.im_volume_less);
        lastButton = (ImageView) findViewById(AppResources.IdRes.im_last);
        fastReverseButton = (ImageView) findViewById(AppResources.IdRes.im_fast_reverse);
        fastForwardButton = (ImageView) findViewById(AppResources.IdRes.im_fast_forward);
        nextButton = (ImageView) findViewById(AppResources.IdRes.im_next);
        oneButton = (ImageView) findViewById(AppResources.IdRes.im_one);
        twoButton = (ImageView) findViewById(AppResources.IdRes.im_two);
        threeButton = (ImageView) findViewById(AppResources.IdRes.im_three);
        fourButton = (ImageView) findViewById(AppResources.IdRes.im_four);
        fiveButton = (ImageView) findViewById(AppResources.IdRes.im_five);
        sixButton = (ImageView) findViewById(AppResources.IdRes.im_six);
        sevenButton = (ImageView) findViewById(AppResources.IdRes.im_seven);
        eightButton = (ImageView) findViewById(AppResources.IdRes.im_eight);
        nineButton = (ImageView) findViewById(AppResources.IdRes.im_nine);
        zeroButton = (ImageView) findViewById(AppResources.IdRes.im_zero);
        onlineText = (TextView) findViewById(AppResources.IdRes.tv_online);
        moreButton = (ImageView) findViewById(AppResources.IdRes.image_view_common_title_bar_more);
        backButton = (ImageView) findViewById(AppResources.IdRes.image_view_common_title_bar_back);
        resetTvButton = (ImageView) findViewById(AppResources.IdRes.im_reset_tv);// 返回
        speedText = (TextView) findViewById(AppResources.IdRes.tv_speed);
        channelsText = (TextView) findViewById(AppResources.IdRes.tv_channels);
        nameText = (TextView) findViewById(AppResources.IdRes.tv_name);
        LinearLayout linearLayout = (LinearLayout) findViewById(AppResources.IdRes.ll_whole_view);
        // The shared title bar's title is hidden here; the device name is shown in nameText
        // instead.
        findViewById(AppResources.IdRes.text_view_common_title_bar_title).setVisibility(View.GONE);

        topButton = (Button) findViewById(AppResources.IdRes.tv_infrared_top);
        leftButton = (Button) findViewById(AppResources.IdRes.tv_infrared_left);
        rightButton = (Button) findViewById(AppResources.IdRes.tv_infrared_right);
        bottomButton = (Button) findViewById(AppResources.IdRes.tv_infrared_bottom);
        okButton = (ImageView) findViewById(AppResources.IdRes.tv_infrared_ok);

        circleLayout = (RelativeLayout)findViewById(AppResources.IdRes.rl_circle);
        menuButton = (ImageView) findViewById(AppResources.IdRes.im_menu_tv); //菜单
        resetTvAlias = (ImageView) findViewById(AppResources.IdRes.im_reset_tv); //返回
    }

    /**
     * Lets the OK touch listener reach the OK view from its anonymous class.
     */
    public static ImageView getOkButton(TVInfraredControlActivity tvInfraredControlActivity) {
        return tvInfraredControlActivity.okButton;
    }

    private void bindListeners() {
        // Every control, including the title bar's more and back icons, uses this activity as its
        // click listener, so onClick dispatches by view id.
        moreButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        resetTvButton.setOnClickListener(this);
        powerButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        volumeAddButton.setOnClickListener(this);
        channelPlusButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        channelReductionButton.setOnClickListener(this);
        volumeLessButton.setOnClickListener(this);
        lastButton.setOnClickListener(this);
        fastReverseButton.setOnClickListener(this);
        fastForwardButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        oneButton.setOnClickListener(this);
        twoButton.setOnClickListener(this);
        threeButton.setOnClickListener(this);
        fourButton.setOnClickListener(this);
        fiveButton.setOnClickListener(this);
        sixButton.setOnClickListener(this);
        sevenButton.setOnClickListener(this);
        eightButton.setOnClickListener(this);
        nineButton.setOnClickListener(this);
        zeroButton.setOnClickListener(this);
        topButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        bottomButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        // This is the same view as resetTvButton, so this call sets the same listener a second
        // time.
        resetTvAlias.setOnClickListener(this);

        // Every branch returns false, so the touch is not consumed and the button's own click
        // handling still fires onClick. Actions other than DOWN, UP and CANCEL leave the background
        // unchanged.
        topButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The pressed look goes on the ring layout behind the four direction buttons,
                    // not on the button itself. UP or CANCEL restores the ring's normal drawable.
                    getCircleLayout(TVInfraredControlActivity.this).setBackgroundResource(AppResources.DrawableRes.hardware_btn_up_press);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    getCircleLayout(TVInfraredControlActivity.this).setBackgroundResource(AppResources.DrawableRes.hardware_btn_infrared_control_nor);
                } else {
                    return false;
                }
                return false;
            }
        });

        // Same pattern as the top button, using the right-pressed ring image.
        rightButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    getCircleLayout(TVInfraredControlActivity.this).setBackgroundResource(AppResources.DrawableRes.hardware_btn_right_press);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    getCircleLayout(TVInfraredControlActivity.this).setBackgroundResource(AppResources.DrawableRes.hardware_btn_infrared_control_nor);
                } else {
                    return false;
                }
                return false;
            }
        });

        // Same pattern as the top button, using the left-pressed ring image.
        leftButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    getCircleLayout(TVInfraredControlActivity.this).setBackgroundResource(AppResources.DrawableRes.hardware_btn_left_press);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    getCircleLayout(TVInfraredControlActivity.this).setBackgroundResource(AppResources.DrawableRes.hardware_btn_infrared_control_nor);
                } else {
                    return false;
                }
                return false;
            }
        });

        // Same pattern as the top button, using the down-pressed ring image.
        bottomButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    getCircleLayout(TVInfraredControlActivity.this).setBackgroundResource(AppResources.DrawableRes.hardware_btn_down_press);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    getCircleLayout(TVInfraredControlActivity.this).setBackgroundResource(AppResources.DrawableRes.hardware_btn_infrared_control_nor);
                } else {
                    return false;
                }
                return false;
            }
        });

        // Unlike the direction buttons, OK changes its own background rather than the ring's. It
        // also returns false, so onClick still runs.
        okButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    getOkButton(TVInfraredControlActivity.this).setBackgroundResource(AppResources.DrawableRes.hardware_btn_ok_press);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    getOkButton(TVInfraredControlActivity.this).setBackgroundResource(AppResources.DrawableRes.hardware_btn_ok_nor);
                } else {
                    return false;
                }
                return false;
            }
        });
    }

    /**
     * Maps a key name to its button and repaints that button. Status 1 sets the normal image or
     * selector; any other status plays the disabled/normal blink, which ends on the disabled
     * image. Example: ("mute", 0) blinks soundButton and leaves it on the sound-off disabled
     * image, while ("mute", 1) sets the sound-off normal image. Unknown names do nothing. Only the
     * appearance changes; clickability is set in setControlsEnabled.
     */
    private void updateKeyImage(String key, int proxyStatus) {
        if(proxyStatus != 1) {
            switch (key) {
                case "volume_down":
                    playFrameAnimation(volumeLessButton, AppResources.DrawableRes.hardware_btn_subtract_disabled, AppResources.DrawableRes.hardware_btn_subtract_normal);
                    break;
                case "volume_up":
                    playFrameAnimation(volumeAddButton, AppResources.DrawableRes.hardware_btn_add_disabled, AppResources.DrawableRes.hardware_btn_add_normal);
                    break;
                case "channel_up":
                    playFrameAnimation(channelPlusButton, AppResources.DrawableRes.hardware_btn_high_disabled, AppResources.DrawableRes.hardware_btn_high_normal);
                    break;
                case "channel_down":
                    playFrameAnimation(channelReductionButton, AppResources.DrawableRes.hardware_btn_low_disabled, AppResources.DrawableRes.hardware_btn_low_normal);
                    break;
                case "power":
                    playFrameAnimation(powerButton, AppResources.DrawableRes.hardware_btn_turnoff_disabled, AppResources.DrawableRes.hardware_btn_turnoff_normal);
                    break;
                case "back":
                    playFrameAnimation(resetTvButton, AppResources.DrawableRes.hardware_btn_back_disabled, AppResources.DrawableRes.hardware_btn_back_normal);
                    break;
                case "0":
                    playFrameAnimation(zeroButton, AppResources.DrawableRes.hardware_btn_0_disabled, AppResources.DrawableRes.hardware_btn_0_normal);
                    break;
                case "1":
                    playFrameAnimation(oneButton, AppResources.DrawableRes.hardware_btn_1_disabled, AppResources.DrawableRes.hardware_btn_1_normal);
                    break;
                case "2":
                    playFrameAnimation(twoButton, AppResources.DrawableRes.hardware_btn_2_disabled, AppResources.DrawableRes.hardware_btn_2_normal);
                    break;
                case "3":
                    playFrameAnimation(threeButton, AppResources.DrawableRes.hardware_btn_3_disabled, AppResources.DrawableRes.hardware_btn_3_normal);
                    break;
                case "4":
                    playFrameAnimation(fourButton, AppResources.DrawableRes.hardware_btn_4_disabled, AppResources.DrawableRes.hardware_btn_4_normal);
                    break;
                case "5":
                    playFrameAnimation(fiveButton, AppResources.DrawableRes.hardware_btn_5_disabled, AppResources.DrawableRes.hardware_btn_5_normal);
                    break;
                case "6":
                    playFrameAnimation(sixButton, AppResources.DrawableRes.hardware_btn_6_disabled, AppResources.DrawableRes.hardware_btn_6_normal);
                    break;
                case "7":
                    playFrameAnimation(sevenButton, AppResources.DrawableRes.hardware_btn_7_disabled, AppResources.DrawableRes.hardware_btn_7_normal);
                    break;
                case "8":
                    playFrameAnimation(eightButton, AppResources.DrawableRes.hardware_btn_8_disabled, AppResources.DrawableRes.hardware_btn_8_normal);
                    break;
                case "9":
                    playFrameAnimation(nineButton, AppResources.DrawableRes.hardware_btn_9_disabled, AppResources.DrawableRes.hardware_btn_9_normal);
                    break;
                case "menu":
                    playFrameAnimation(menuButton, AppResources.DrawableRes.hardware_btn_menu_disabled, AppResources.DrawableRes.hardware_btn_menu_normal);
                    break;
                case "mute":
                    playFrameAnimation(soundButton, AppResources.DrawableRes.hardware_btn_sound_off_disabled, AppResources.DrawableRes.hardware_btn_sound_off_normal);
                    break;
                default:
                    break;
            }
        } else {
            // For status 1, the volume keys reuse the air-conditioner temperature selectors.
            // Power, back, menu and mute get a fixed normal image rather than a selector.
            switch (key) {
                case "volume_down":
                    volumeLessButton.setImageResource(AppResources.DrawableRes.hardware_selector_air_conditioner_temperature_less);
                    break;
                case "volume_up":
                    volumeAddButton.setImageResource(AppResources.DrawableRes.hardware_selector_air_conditioner_temperature_add);
                    break;
                case "channel_up":
                    channelPlusButton.setImageResource(AppResources.DrawableRes.hardware_selector_tv_control_button_channel_plus);
                    break;
                case "channel_down":
                    channelReductionButton.setImageResource(AppResources.DrawableRes.hardware_selector_tv_control_button_channel_reduction);
                    break;
                case "power":
                    powerButton.setImageResource(AppResources.DrawableRes.hardware_btn_turnoff_normal);
                    break;
                case "back":
                    resetTvButton.setImageResource(AppResources.DrawableRes.hardware_btn_back_normal);
                    break;
                case "0":
                    zeroButton.setImageResource(AppResources.DrawableRes.hardware_selector_tv_control_button_zero);
                    break;
                case "1":
                    oneButton.setImageResource(AppResources.DrawableRes.hardware_selector_tv_control_button_one);
                    break;
                case "2":
                    twoButton.setImageResource(AppResources.DrawableRes.hardware_selector_tv_control_button_two);
                    break;
                case "3":
                    threeButton.setImageResource(AppResources.DrawableRes.hardware_selector_tv_control_button_three);
                    break;
                case "4":
                    fourButton.setImageResource(AppResources.DrawableRes.hardware_selector_tv_control_button_four);
                    break;
                case "5":
                    fiveButton.setImageResource(AppResources.DrawableRes.hardware_selector_tv_control_button_five);
                    break;
                case "6":
                    sixButton.setImageResource(AppResources.DrawableRes.hardware_selector_tv_control_button_six);
                    break;
                case "7":
                    sevenButton.setImageResource(AppResources.DrawableRes.hardware_selector_tv_control_button_seven);
                    break;
                case "8":
                    eightButton.setImageResource(AppResources.DrawableRes.hardware_selector_tv_control_button_eight);
                    break;
                case "9":
                    nineButton.setImageResource(AppResources.DrawableRes.hardware_selector_tv_control_button_nine);
                    break;
                case "menu":
                    menuButton.setImageResource(AppResources.DrawableRes.hardware_btn_menu_normal);
                    break;
                case "mute":
                    soundButton.setImageResource(AppResources.DrawableRes.hardware_btn_sound_off_normal);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Repaints every key from keyStates. HashMap iteration order is undefined, but each key
     * touches only its own button, so the order has no effect.
     */
    private void applyStoredStates() {
        for (Map.Entry<String, Integer> entry : keyStates.entrySet()) {
            updateKeyImage(entry.getKey(), entry.getValue());
        }
    }

    public static DialogFragment getLoadingDialog(TVInfraredControlActivity tvInfraredControlActivity) {
        return tvInfraredControlActivity.loadingDialog;
    }

    /**
     * Writes the same status to all 18 known key names, overwriting any earlier values. Callers
     * use it as a reset before applying partial data.
     */
    private void fillKeyStates(int state) {
        keyStates.put("power", state);
        keyStates.put("mute", state);
        keyStates.put("menu", state);
        keyStates.put("back", state);
        keyStates.put("volume_down", state);
        keyStates.put("volume_up", state);
        keyStates.put("channel_down", state);
        keyStates.put("channel_up", state);
        keyStates.put("0", state);
        keyStates.put("1", state);
        keyStates.put("2", state);
        keyStates.put("3", state);
        keyStates.put("4", state);
        keyStates.put("5", state);
        keyStates.put("6", state);
        keyStates.put("7", state);
        keyStates.put("8", state);
        keyStates.put("9", state);
    }

    /**
     * Switches 24 buttons on or off, recolours the speed and channel labels, and sets the online
     * text. The four direction buttons and OK appear in neither list, so they keep whatever
     * enabled state the layout gave them.
     */
    private void setControlsEnabled(boolean enabled) {
        if (!enabled) {
            // 禁止所有的控制
            powerButton.setEnabled(false);
            soundButton.setEnabled(false);
            volumeAddButton.setEnabled(false);
            channelPlusButton.setEnabled(false);
            playButton.setEnabled(false);
            stopButton.setEnabled(false);
            channelReductionButton.setEnabled(false);
            volumeLessButton.setEnabled(false);
            lastButton.setEnabled(false);
            fastReverseButton.setEnabled(false);
            fastForwardButton.setEnabled(false);
            nextButton.setEnabled(false);
            oneButton.setEnabled(false);
            twoButton.setEnabled(false);
            threeButton.setEnabled(false);
            fourButton.setEnabled(false);
            fiveButton.setEnabled(false);
            sixButton.setEnabled(false);
            sevenButton.setEnabled(false);
            eightButton.setEnabled(false);
            nineButton.setEnabled(false);
            zeroButton.setEnabled(false);
            resetTvButton.setEnabled(false);
            menuButton.setEnabled(false);

            speedText.setTextColor(getResources().getColor(AppResources.ColorRes.hardware_cor4));
            channelsText.setTextColor(getResources().getColor(AppResources.ColorRes.hardware_cor4));
            onlineText.setText(getString(AppResources.StringRes.hardware_air_condition_offline));

        } else if (enabled) {
            // 设备在线，恢复初始状态
            powerButton.setEnabled(true);
            soundButton.setEnabled(true);
            volumeAddButton.setEnabled(true);
            channelPlusButton.setEnabled(true);
            playButton.setEnabled(true);
            stopButton.setEnabled(true);
            channelReductionButton.setEnabled(true);
            volumeLessButton.setEnabled(true);
            lastButton.setEnabled(true);
            fastReverseButton.setEnabled(true);
            fastForwardButton.setEnabled(true);
            nextButton.setEnabled(true);
            oneButton.setEnabled(true);
            twoButton.setEnabled(true);
            threeButton.setEnabled(true);
            fourButton.setEnabled(true);
            fiveButton.setEnabled(true);
            sixButton.setEnabled(true);
            sevenButton.setEnabled(true);
            eightButton.setEnabled(true);
            nineButton.setEnabled(true);
            zeroButton.setEnabled(true);
            resetTvButton.setEnabled(true);
            menuButton.setEnabled(true);

            speedText.setTextColor(getResources().getColor(AppResources.ColorRes.text_color3));
            channelsText.setTextColor(getResources().getColor(AppResources.ColorRes.text_color3));
            onlineText.setText(getString(AppResources.StringRes.hardware_air_condition_online));

            // When the device comes online, updateKeyImage is replayed for every stored key, so
            // keys whose status is not 1 blink again. This happens only with the
            // TvInfraredPresenter and only after at least one showBrandMap call.
            if(controller instanceof TvInfraredPresenter) {
                if (hasStates) {
                    applyStoredStates();
                }
            }
            
        }
    }

    /**
     * Reads the intent extras, builds the controller for the type id, then refreshes the online
     * state. Type 21306 seeds every key as TYPE_UNSET and uses TvInfraredPresenter. Type 21603 and
     * every other id, including a missing extra (0), get an IrCodeTvController, which is the only
     * controller that also receives the type id.
     */
    private void initData() {
        deviceId = getIntent().getStringExtra("deviceId");
        deviceTypeId = getIntent().getIntExtra("mDeviceTypeId", 0);
        switch (deviceTypeId) {
            case 21306:
                fillKeyStates(InfraredControlPresenter2.TYPE_UNSET);
                controller = new TvInfraredPresenter(deviceId, this, this);
                break;
            case 21603:
                controller = new IrCodeTvController(deviceId, this, this, deviceTypeId);
                break;
            default:
                controller = new IrCodeTvController(deviceId, this, this, deviceTypeId);
                break;
        }
        // Runs after the controller exists, so setControlsEnabled can test its type. If the device
        // is not in the cache, this closes the screen at once.
        refreshDeviceState();
    }

    /**
     * Callback for the no-brand case. It marks all 18 keys as TYPE_DEFAULT without repainting
     * them, so the values appear only if a later applyStoredStates runs.
     */
    @Override
    public void showEmptyBrands() {
        fillKeyStates(InfraredControlPresenter2.TYPE_DEFAULT);
    }

    /**
     * Resets every key to TYPE_UNSET and then overlays the reported statuses. Keys absent from
     * states therefore stay unset, and names outside the 18 are stored but ignored by
     * updateKeyImage. Example: states {"power"=1} leaves power at 1 and the other 17 keys unset.
     */
    @Override
    public void showBrandMap(Map<String, Integer> states) {
        fillKeyStates(InfraredControlPresenter2.TYPE_UNSET);
        keyStates.putAll(states);
        hasStates = true;

        // Resolves the connection the same way refreshDeviceState does: the proxy's flag when a
        // proxy id is set and the proxy is cached, otherwise the device's own flag. Keys are
        // repainted only when connected; while offline, the stored values wait for
        // setControlsEnabled(true).
        boolean isConnected = device.isConnected();
        if (!TextUtils.isEmpty(device.getProxyId())) {
            SmartHomeDevice proxyDevice = SmartHomeDeviceManager.getInstance().findDeviceInCache(device.getProxyId());
            if(proxyDevice == null){
                proxyDevice = device;
            }
            isConnected = proxyDevice.isConnected();
        }
        if(isConnected) {
            applyStoredStates();
        }
    }

    /**
     * Posted to the main handler so it can be called from any thread. The dialog is built once and
     * reused until hideLoading clears it. The isAdded check stops repeated taps from adding the
     * same fragment twice while it is still attached.
     */
    public void showLoadingTip() {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                if(getLoadingDialog(TVInfraredControlActivity.this) == null){
                    loadingDialog = MultipleSwitchActivity.createTipDialog(true,
                            getString(AppResources.StringRes.hardware_air_condition_wait_a_moment));
                }
                if(!getLoadingDialog(TVInfraredControlActivity.this).isAdded()){
                    loadingDialog.show(getFragmentManager(), "loading");
                }
            }
        });
    }

    /**
     * Re-reads the device from the cache, shows its description if one is set, and for type 21306
     * enables the controls when the effective connection is up. A device with a proxy id uses the
     * proxy's connection, falling back to its own flag if the proxy is not cached. A device
     * missing from the cache closes the screen.
     */
    public void refreshDeviceState() {
        device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        // The device may be null here, so the connection defaults to false before the proxy check.
        boolean isConnected = device != null && device.isConnected();
        if (device != null && !TextUtils.isEmpty(device.getProxyId())) {
            SmartHomeDevice proxyDevice = SmartHomeDeviceManager.getInstance().findDeviceInCache(device.getProxyId());
            if(proxyDevice == null){
                proxyDevice = device;
            }
            isConnected = proxyDevice.isConnected();
        }
        if (device != null) {
            if (device.getDesc() != null) {
                nameText.setText(device.getDesc());
            }
            // Other type ids never call setControlsEnabled. Their buttons keep the layout's
            // enabled state, and the online text keeps its layout value.
            switch (deviceTypeId) {
                case 21306:
                    setControlsEnabled(isConnected);
                    break;
                default:
                    break;
            }

        } else {
            finish();
        }
    }

    /**
     * Each call to finish hands the launching intent back with RESULT_OK, including the back icon,
     * the delete result and the missing-device case. The caller therefore gets its own deviceId
     * and mDeviceTypeId extras back.
     */
    @Override
    public void finish() {
        setResult(Activity.RESULT_OK, getIntent());
        super.finish();
    }

    /**
     * Extras are read from getIntent in initData, so this hook stays empty.
     */
    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_tv_infrared_control;
    }

    /**
     * Returns null; this screen shows its own wait dialog through showLoadingTip.
     */
    @Override
    public View getLoadingTargetView() {
        return null;
    }

    /**
     * Posted to the main handler like showLoadingTip, so a hide issued after a show runs after it
     * in the handler's queue order.
     */
    @Override
    public void hideLoading() {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                // Clearing the field makes the next showLoadingTip build a fresh dialog.
                // dismissAllowingStateLoss avoids an exception if the activity state has already
                // been saved.
                if(getLoadingDialog(TVInfraredControlActivity.this) != null && getFragmentManager() != null) {
                    getLoadingDialog(TVInfraredControlActivity.this).dismissAllowingStateLoss();
                    loadingDialog = null;
                }
            }
        });
    }

    /**
     * Views must exist before initData, because refreshDeviceState writes to them. Listeners are
     * attached last, once the controller has been created.
     */
    @Override
    public void initViewsAndEvents() {
        bindViews();
        initData();
        bindListeners();
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    /**
     * Any result other than RESULT_OK is ignored. Request 1622 matches the code passed to
     * AboutSensorActivity in onClick: its "new.name" extra replaces the shown name, and a "delete"
     * extra equal to "delete" closes this screen. A result from LearnInfraredActivity calls
     * controller.onStart again, the same call onResume makes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1622) {
            String name = intent.getStringExtra("new.name");
            nameText.setText(name);

            String delete = intent.getStringExtra("delete");
            if (delete != null && delete.equals("delete")) {
                finish();
            }
        } else if (requestCode == LearnInfraredActivity.requestCode) {
            controller.onStart();
        }
    }

    /**
     * The more and back icons are handled first and return without a wait dialog. For a remote
     * button, it vibrates for 50 ms and calls one controller method: power calls onStop, mute
     * calls onNameChanged with the toggled soundState, and volume and channel call onIndexSet and
     * onIndexChanged. Digits call onControlSelected, and playback, navigation, back, menu and OK
     * call onControlReleased with a TvControl value.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.IdRes.image_view_common_title_bar_more) {
            AboutSensorActivity.startForResult(this, deviceId, 1622);
            return;
        }
        if (id == AppResources.IdRes.image_view_common_title_bar_back) {
            finish();
            return;
        }

        // The wait dialog is shown for every click that reaches this point, including ids that
        // match no branch below.
        showLoadingTip();

        TagLogger.getLogger("TVInfraredControlActivity").debug("onClick -=---" + id);
        if (id == AppResources.IdRes.im_switch_power) {
            if (controller == null) {
                return;
            }
            VibrationHelper.vibrate2(this, 50L);
            // Power goes through the controller's onStop, not through a TvControl value; this call
            // has nothing to do with the activity's own onStop.
            controller.onStop();

        } else if (id == AppResources.IdRes.im_sound) {
            if (controller == null) {
                return;
            }
            VibrationHelper.vibrate2(this, 50L);
            // Toggle: "0" becomes "1", and anything else becomes "0", so an unexpected value
            // resets to "0".
            if ("0".equals(soundState)) {
                soundState = "1";
            } else {
                soundState = "0";
            }
            controller.onNameChanged(soundState);

        } else if (id == AppResources.IdRes.im_volume_add) {
            if (controller == null) {
                return;
            }
            VibrationHelper.vibrate2(this, 50L);
            // Volume sends +1 here and -1 from the volume-down branch; channel uses onIndexChanged
            // with the same +1/-1 convention.
            controller.onIndexSet(1);

        } else if (id == AppResources.IdRes.im_channel_plus) {
            if (controller == null) {
                return;
            }
            VibrationHelper.vibrate2(this, 50L);
            controller.onIndexChanged(1);

        } else if (id == AppResources.IdRes.im_play) {
            if (controller == null) {
                return;
            }
            VibrationHelper.vibrate2(this, 50L);
            controller.onControlReleased(IrCodeManager.TvControl.PLAY);

        } else if (id == AppResources.IdRes.im_stop) {
            if (controller == null) {
                return;
            }
            VibrationHelper.vibrate2(this, 50L);
            controller.onControlReleased(IrCodeManager.TvControl.PAUSE);

        } else if (id == AppResources.IdRes.im_channel_reduction) {
            if (controller == null) {
                return;
            }
            VibrationHelper.vibrate2(this, 50L);
            controller.onIndexChanged(-1);

        } else if (id == AppResources.IdRes.im_volume_less) {
            if (controller == null) {
                return;
            }
            VibrationHelper.vibrate2(this, 50L);
            controller.onIndexSet(-1);

        } else if (id == AppResources.IdRes.im_last) {
            if (controller == null) {
                return;
            }
            VibrationHelper.vibrate2(this, 50L);
            controller.onControlReleased(IrCodeManager.TvControl.PREVIOUS);

        } else if (id == AppResources.IdRes.im_fast_reverse) {
            if (controller == null) {
                return;
            }
            VibrationHelper.vibrate2(this, 50L);
            controller.onControlReleased(IrCodeManager.TvControl.REWIND);

        } else if (id == AppResources.IdRes.im_fast_forward) {
            if (controller == null) {
                return;
            }
            VibrationHelper.vibrate2(this, 50L);
            controller.onControlReleased(IrCodeManager.TvControl.FASTFORWARD);

        } else if (id == AppResources.IdRes.im_next) {
            if (controller == null) {
                return;
            }
            VibrationHelper.vibrate2(this, 50L);
            controller.onControlReleased(IrCodeManager.TvControl.NEXT);

        } else if (id == AppResources.IdRes.im_one) {
            if (controller == null) {
                return;
            }
            VibrationHelper.vibrate2(this, 50L);
            // Digit keys go through onControlSelected, while playback and navigation keys use
            // onControlReleased.
            controller.onControlSelected(IrCodeManager.TvControl.ONE);

        } else if (id == AppResources.IdRes.im_two) {
            if (controller == null) {
                return;
            }
            VibrationHelper.vibrate2(this, 50L);
            controller.onControlSelected(IrCodeManager.TvControl.TWO);

        } else if (id == AppResources.IdRes.im_three) {
            if (controller == null) {
                return;
            }
            VibrationHelper.vibrate2(this, 50L);
            controller.onControlSelected(IrCodeManager.TvControl.THREE);

        } else if (id == AppResources.IdRes.im_four) {
            if (controller == null) {
                return;
            }
            VibrationHelper.vibrate2(this, 50L);
            controller.onControlSelected(IrCodeManager.TvControl.FOUR);

        } else if (id == AppResources.IdRes.im_five) {
            if (controller == null) {
                return;
            }
            VibrationHelper.vibrate2(this, 50L);
            controller.onControlSelected(IrCodeManager.TvControl.FIVE);

        } else if (id == AppResources.IdRes.im_six) {
            if (controller == null) {
                return;
            }
            VibrationHelper.vibrate2(this, 50L);
            controller.onControlSelected(IrCodeManager.TvControl.SIX);

        } else if (id == AppResources.IdRes.im_seven) {
            if (controller == null) {
                return;
            }
            VibrationHelper.vibrate2(this, 50L);
            controller.onControlSelected(IrCodeManager.TvControl.SEVEN);

        } else if (id == AppResources.IdRes.im_eight) {
            if (controller == null) {
                return;
            }
            VibrationHelper.vibrate2(this, 50L);
            controller.onControlSelected(IrCodeManager.TvControl.EIGHT);

        } else if (id == AppResources.IdRes.im_nine) {
            if (controller == null) {
                return;
            }
            VibrationHelper.vibrate2(this, 50L);
            controller.onControlSelected(IrCodeManager.TvControl.NINE);

        } else if (id == AppResources.IdRes.im_zero) {
            if (controller == null) {
                return;
            }
            VibrationHelper.vibrate2(this, 50L);
            controller.onControlSelected(IrCodeManager.TvControl.ZERO);

        } else if (id == AppResources.IdRes.im_reset_tv) {
            if (controller == null) {
                return;
            }
            VibrationHelper.vibrate2(this, 50L);
            controller.onControlReleased(IrCodeManager.TvControl.BACK);

        } else if (id == AppResources.IdRes.im_menu_tv) {
            if (controller == null) {
                return;
            }
            VibrationHelper.vibrate2(this, 50L);
            controller.onControlReleased(IrCodeManager.TvControl.MENU);

        } else if (id == AppResources.IdRes.tv_infrared_top) {
            // The direction buttons and OK are never disabled by setControlsEnabled, so these
            // branches can run while the device is offline.
            if (controller == null) {
                return;
            }
            VibrationHelper.vibrate2(this, 50L);
            controller.onControlReleased(IrCodeManager.TvControl.UP);

        } else if (id == AppResources.IdRes.tv_infrared_left) {
            if (controller == null) {
                return;
            }
            VibrationHelper.vibrate2(this, 50L);
            controller.onControlReleased(IrCodeManager.TvControl.LEFT);

        } else if (id == AppResources.IdRes.tv_infrared_right) {
            if (controller == null) {
                return;
            }
            VibrationHelper.vibrate2(this, 50L);
            controller.onControlReleased(IrCodeManager.TvControl.RIGHT);

        } else if (id == AppResources.IdRes.tv_infrared_bottom) {
            if (controller == null) {
                return;
            }
            VibrationHelper.vibrate2(this, 50L);
            controller.onControlReleased(IrCodeManager.TvControl.DOWN);

        } else if (id == AppResources.IdRes.tv_infrared_ok) {
            if (controller == null) {
                return;
            }
            VibrationHelper.vibrate2(this, 50L);
            controller.onControlReleased(IrCodeManager.TvControl.OK);

        }
    }

    /**
     * Delivered on the main thread while the activity is registered, between onStart and onStop.
     * The local deviceId shadows the field, hence the comparison with this.deviceId. The cached
     * device's connected flag is updated in place before refreshDeviceState reads it back. For a
     * device with a cached proxy, refreshDeviceState uses the proxy's flag instead, so this event
     * does not decide the enabled state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceOnlineOfflinePushEvent deviceOnlineOfflinePushEvent) {
        boolean isConnected = deviceOnlineOfflinePushEvent.isOnline();
        String deviceId = deviceOnlineOfflinePushEvent.getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            if (deviceId.equals(this.deviceId)) {
                SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceInCache(this.deviceId);
                if (device != null) {
                    device.setConnected(isConnected);
                    refreshDeviceState();
                }
            }
        }
    }

    /**
     * Reports whole seconds on screen since the last onResume, truncated by integer division.
     * Example: resume at 10,000 ms and pause at 75,500 ms gives 65,500 ms, so duration_time is
     * "65". The try/catch keeps a tracing failure from breaking the pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            long now = System.currentTimeMillis();
            long duration = now - resumeTime;
            Map<String, String> map = new HashMap<>();
            map.put("duration_time", String.valueOf(duration / 1000));
            map.put("os", "android");
            TraceUtils.traceEventWithParams(this, "DeviceTab_Duration_Time_TV", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts the timer and calls controller.onStart on every resume, so returning from another
     * screen calls it again.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
        controller.onStart();
    }

    /**
     * The isRegistered check avoids a second registration, which EventBus rejects with an
     * exception.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Pairs with onStart, so online/offline events are received only while the screen is started.
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
