/*
 * Shows and switches the speaker's Bluetooth through two server calls, with the on/off state held
 * in blueStatus. initView finds the views, shows a default wake-up label, attaches the switch
 * listener and then calls initActionBar. initActionBar fetches the current state and redraws the
 * image, the labels and the Bluetooth name. A tap flips blueStatus at once, keeps the old value in
 * previousBlueStatus and calls toggleBluetooth, which sends the new state and either redraws on
 * success or restores the old value on failure. Both callbacks are delivered on the main thread
 * through observeOn, so they can touch the views directly.
 */
package com.evrerel.universalapp.andmusic.mirobex.my;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.speaker.AppResources;
import app.smarthome.util.SmartHomeUtil;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.bean.SoundboxBleBean;
import com.evrerel.universalapp.andmusic.mirobex.bean.WholeTimeBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

/**
 * Screen for switching the speaker's Bluetooth on or off. Every label reads the wake-up word of
 * the first entry in MirobexDeviceManager.deviceList, so that list must not be empty when this
 * screen opens.
 */
public class SoundboxBleActivity extends MiroBexBaseMusicActivity implements View.OnClickListener {

    private TextView wakeUpText, tipsText, nameText;
    private ImageView switchImage;
    /**
     * A value of 1 selects the andmusic_hotspot_open image and its labels, and any other value
     * selects the closed set. It is 0 until getState answers.
     */
    private int blueStatus;//蓝牙开关状态
    /**
     * Holds the value of blueStatus from just before the latest tap, and is written back if the
     * switch request fails.
     */
    private int previousBlueStatus;


    /**
     * No extras are passed, because the screen reads its state from the server and from
     * MirobexDeviceManager.deviceList.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SoundboxBleActivity.class);
        context.startActivity(intent);
    }


    @Override
    public boolean isCollapsingToolbar() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.activity_soundbox_ble;
    }

    @Override
    public void initView() {
        initToolBarWithTitle();
        titleText.setText(AppResources.StringRes.sounbox_ble);

        wakeUpText = findViewById(AppResources.IdRes.xiaohe_open);
        tipsText = findViewById(AppResources.IdRes.hot_spot_tips_tv);
        nameText = findViewById(AppResources.IdRes.soundbox_name);
        switchImage = findViewById(AppResources.IdRes.hot_spot_button);
        // Sets the label shown before getState answers. It is the same text the else branches of
        // the callbacks set, so the screen starts in the off layout.
        wakeUpText.setText("\u201c" + MirobexDeviceManager.deviceList.get(0).getWakeUp() + "\uff0c\u6253\u5f00\u84dd\u7259\u201d");
        bindSwitchListener();
        // Runs last, after the views and the listener exist, because its callback writes to those
        // views.
        initActionBar();

    }


    /**
     * 查询音箱蓝牙状态
     */
    private void initActionBar() {
        HashMap<String, String> params = new HashMap<>();
        AndMusicHttpCallFactory.creater().
                doPost("appservice/bluetooth/getState",
                        params, SoundboxBleBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<SoundboxBleBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<SoundboxBleBean> o, String msg) {
                        // With no data, the fields and views stay as initView set them and
                        // blueStatus stays 0.
                        if (o.getData() != null) {
                            blueStatus = o.getData().getBlueStatus();
                            if (blueStatus == 1) {
                                switchImage.setImageResource(AppResources.DrawableRes.andmusic_hotspot_open);
                                wakeUpText.setText("\u201c" + MirobexDeviceManager.deviceList.get(0).getWakeUp() + "\uff0c\u5173\u95ed\u84dd\u7259\u201d");
                                tipsText.setText(AppResources.StringRes.soundbox_ble_tv);
                            } else {
                                switchImage.setImageResource(AppResources.DrawableRes.andmusic_hotspot_close);
                                wakeUpText.setText("\u201c" + MirobexDeviceManager.deviceList.get(0).getWakeUp() + "\uff0c\u6253\u5f00\u84dd\u7259\u201d");
                                tipsText.setText(AppResources.StringRes.soundbox_ble_tv2);
                            }
                            nameText.setText(o.getData().getBlueName());
                        }
                    }

                    // Failures are ignored here. The default labels stay and blueStatus stays 0,
                    // so the first tap asks for state 1.
                    @Override
                    public void onFailed(String returnCode, String msg) {
                    }
                });

    }

    private void toggleBluetooth() {
        HashMap<String, String> params = new HashMap<>();
        // The click handler has already flipped blueStatus to 0 or 1, so code is "1" for the new
        // state 1 and "2" for the new state 0. For example, a tap while the speaker reports 1 sets
        // blueStatus to 0 and sends code "2".
        String code = String.valueOf(blueStatus == 0 ? 2 : blueStatus);
        params.put("code", code);
        AndMusicHttpCallFactory.creater().
                doPost("appservice/bluetooth/setSwitch",
                        params, WholeTimeBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<WholeTimeBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<WholeTimeBean> o, String msg) {
                        // The response body is not read. The views are redrawn from the already
                        // flipped blueStatus, and the Bluetooth name is left as it was.
                        if (blueStatus == 1) {
                            switchImage.setImageResource(AppResources.DrawableRes.andmusic_hotspot_open);
                            wakeUpText.setText("\u201c" + MirobexDeviceManager.deviceList.get(0).getWakeUp() + "\uff0c\u5173\u95ed\u84dd\u7259\u201d");
                            tipsText.setText(AppResources.StringRes.soundbox_ble_tv);
                        } else {
                            switchImage.setImageResource(AppResources.DrawableRes.andmusic_hotspot_close);
                            wakeUpText.setText("\u201c" + MirobexDeviceManager.deviceList.get(0).getWakeUp() + "\uff0c\u6253\u5f00\u84dd\u7259\u201d");
                            tipsText.setText(AppResources.StringRes.soundbox_ble_tv2);
                        }
                    }

                    @Override
                    public void onFailed(String returnCode, String msg) {
                        // Only the field is restored here, because the tap never changed the views
                        // and they still show the old state.
                        blueStatus = previousBlueStatus;
                        // 显示错误信息
                        SmartHomeUtil.showToast(msg);
                    }
                });
    }


    /**
     * 绑定开关点击事件，及网络异常判断
     */
    private void bindSwitchListener() {
        switchImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A network value of 2 blocks the toggle with a toast and leaves blueStatus
                // unchanged.
                if (MirobexDeviceManager.deviceList.get(0).getNetwork() == 2) {
                    SmartHomeUtil.showToast("\u97f3\u7bb1\u5df2\u79bb\u7ebf");
                } else {
                    // The old value must be saved before flipping so that onFailed in
                    // toggleBluetooth can roll back. Any status other than 0, whether 1 or some
                    // other server value, becomes 0.
                    previousBlueStatus = blueStatus;
                    blueStatus = blueStatus == 0 ? 1 : 0;
                    toggleBluetooth();
                }
            }
        });
    }
}
