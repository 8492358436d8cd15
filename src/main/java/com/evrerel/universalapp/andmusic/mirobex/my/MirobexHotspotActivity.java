/*
 * Shows the speaker's hotspot state, switches it on or off, and opens password editing. initView
 * registers with EventBus and checks the first device's network value and the stored SIM. If the
 * hotspot cannot be used, it shows a fixed message; otherwise it fetches the current state. The
 * fields hotspotOn and password are shared by that fetch, the click handler, the switch request
 * and the two event handlers. A click flips hotspotOn before setSwitch is sent, and a failed
 * request sets it back. The registration made in initView is removed in onDestroy.
 */
package com.evrerel.universalapp.andmusic.mirobex.my;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.main.speaker.R;
import app.util2.StringUtils;
import app.music.event.RefreshEvent;
import app.music.event.TextEvent;
import app.image.glide.MusicLocalStore;
import app.smarthome.util.SmartHomeUtil;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.bean.HotspotBean;
import com.evrerel.universalapp.andmusic.mirobex.device.EditHotspotPasswordActivity;
import com.evrerel.universalapp.andmusic.music.bean.SoundBoxInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 热点
 */

public class MirobexHotspotActivity extends MiroBexBaseMusicActivity implements View.OnClickListener {
    private TextView openTipText;
    private TextView tipsText;
    private ImageView hotspotImage;
    private RelativeLayout passwordLayout;
    private TextView passwordText;
    /**
     * Starts false and becomes true only through a getState status of 1 or a click;
     * switchHotspot's callbacks read it to pick the icon and texts.
     */
    private boolean hotspotOn = false;//false-关闭，true-开启
    /**
     * The masked placeholder means no real password is known; onClick hands the editor an empty
     * string while this value is still held.
     */
    private String password = "********";//密码


    public static void launch(Context context) {
        // Uses an explicit intent with no extras, so the page derives all its state from the
        // device list and the local store.
        context.startActivity(new Intent(context, MirobexHotspotActivity.class));
    }

    @Override
    public boolean isCollapsingToolbar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mirobex_hotspot;
    }

    @Override
    public void initView() {
        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initToolBarWithTitle();
        titleText.setText(R.string.hot_spot);

        openTipText = findViewById(R.id.xiaohe_open);
        tipsText = findViewById(R.id.hot_spot_tips_tv);
        RelativeLayout hotspotLayout = findViewById(R.id.hot_spot_rl);
        hotspotImage = findViewById(R.id.hot_spot_button);
        passwordLayout = findViewById(R.id.hot_spot_password_rl);
        passwordText = findViewById(R.id.hot_spot_password);
        hotspotImage.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);

        // Precondition: MirobexDeviceManager.deviceList holds at least one device, otherwise get(0)
        // throws. Only the first device is checked.
        int network = MirobexDeviceManager.deviceList.get(0).getNetwork();//判断设备的网络

        SoundBoxInfo soundBoxInfo = MusicLocalStore.getInstance().findSoundBoxInfo(MirobexHotspotActivity.this);

        // Example: a network value of 2, no stored SoundBoxInfo, or an empty SIM string shows the
        // unavailable texts and the off icon and skips the state request, so hotspotOn stays
        // false.
        if (network == 2 || soundBoxInfo == null || StringUtils.isEmpty(soundBoxInfo.getSim())) {
            openTipText.setText("音箱离线或无4G卡，暂无法使用");
            tipsText.setText("给音箱插入4G卡，并打开热点后，可以共享音箱的互联网连接。");
            hotspotImage.setImageResource(R.drawable.andmusic_hotspot_off);
        } else {
            initActionBar();
        }
    }

    //获取热点状态
    private void initActionBar() {
        HashMap<String, String> requestMap = new HashMap<>();
        AndMusicHttpCallFactory.creater().doPost("appservice/hotspot/getState", requestMap, HotspotBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<HotspotBean>>() {

                    @Override
                    public void onSuccess(AndMusicHttpResult<HotspotBean> resultBeanBaseResult, String contentRes) {
                        // When the data is null, password keeps the placeholder and the layout
                        // keeps its initial texts.
                        if (resultBeanBaseResult.getData() != null) {
                            password = resultBeanBaseResult.getData().getHotsPwd();
                            int hostStatus = resultBeanBaseResult.getData().getHotsStatus();//0--关闭，1--开启
                            // An empty password is replaced by "123456789" when the status is 1
                            // and by the placeholder otherwise; only the placeholder later sends
                            // an empty string to the editor.
                            if (StringUtils.isEmpty(password)) {
                                password = hostStatus == 1 ? "123456789" : "********";
                            }
                            passwordText.setText(password);
                            // Only status 1 changes the view; any other status leaves the layout's
                            // initial texts and hotspotOn false.
                            if (hostStatus == 1) {
                                hotspotOn = true;
                                openTipText.setText("“小荷小荷，关闭热点”");
                                tipsText.setText("现在可被发现。其他设备可通过“无线局域网”查找名为“小荷AI音箱-xxx“的共享网络");
                                hotspotImage.setImageResource(R.drawable.andmusic_hotspot_open);
                            }

                        }
                    }

                    @Override
                    public void onFailed(String failedCode, String failedReason) {
                        // Failure code "22" only switches the icon to off, with no toast; every
                        // other code shows the reason.
                        if ("22".equals(failedCode)) {
                            hotspotImage.setImageResource(R.drawable.andmusic_hotspot_off);
                        } else {
                            SmartHomeUtil.showToast(failedReason);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The device list is read on every click, so the precondition on get(0) stated in initView
        // applies here as well.
        int deviceNetwork = MirobexDeviceManager.deviceList.get(0).getNetwork();
        SoundBoxInfo soundBoxInfo = MusicLocalStore.getInstance().findSoundBoxInfo(MirobexHotspotActivity.this);
        if (id == R.id.hot_spot_button) {
            // Both click targets run the same guards, network value 2 first and then the SIM, each
            // with its own toast.
            if (deviceNetwork == 2) {
                SmartHomeUtil.showToast("音箱离线");
                return;
            }
            if (soundBoxInfo == null || StringUtils.isEmpty(soundBoxInfo.getSim())) {
                SmartHomeUtil.showToast("无4G卡");
                return;
            }
            // Flipped before the request is sent. Example: off, then a click, sets hotspotOn to
            // true and sends action "1"; onSuccess draws the open state from this field.
            hotspotOn = !hotspotOn;
            switchHotspot(hotspotOn ? 1 : 0);//0-关闭，1-开启

        } else if (id == R.id.hot_spot_password_rl) {
            if (deviceNetwork == 2) {
                SmartHomeUtil.showToast("音箱离线");
                return;
            }
            if (soundBoxInfo == null || StringUtils.isEmpty(soundBoxInfo.getSim())) {
                SmartHomeUtil.showToast("无4G卡");
                return;
            }
            // The placeholder is turned into an empty string so the editor does not show it as a
            // real password.
            EditHotspotPasswordActivity.start(MirobexHotspotActivity.this, "********".equals(password) ? "" : password);
        }
        // The early returns for network 2 and the missing SIM skip this call to the base handler.
        super.onClick(v);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 打开或关闭热点
     */
    private void switchHotspot(int status) {
        HashMap<String, String> requestMap = new HashMap<>();
        // "1" asks for the hotspot to open and "0" for it to close, matching the toggled
        // hotspotOn.
        requestMap.put("action", String.valueOf(status));//0-关闭，1-开启
        AndMusicHttpCallFactory.creater().doPost("appservice/hotspot/setSwitch", requestMap, AndMusicHttpResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult>() {

                    @Override
                    public void onSuccess(AndMusicHttpResult result, String message) {
                        // The view is drawn from hotspotOn, as set at click time, not from
                        // anything in the response.
                        if (hotspotOn) {
                            hotspotImage.setImageResource(R.drawable.andmusic_hotspot_open);
                            openTipText.setText("“小荷小荷，关闭热点”");
                            tipsText.setText("现在可被发现。其他设备可通过“无线局域网”查找名为“小荷AI音箱-xxx“的共享网络");
                        } else {
                            hotspotImage.setImageResource(R.drawable.andmusic_hotspot_close);
                            openTipText.setText("“小荷小荷，打开热点”");
                            tipsText.setText("打开热点以共享音箱的互联网连接，产生的SIM卡流量费用需要您自行支付。");
                        }

                    }

                    @Override
                    public void onFailed(String failedCode, String failedReason) {
                        // Restores the flag from the requested status: a failed open leaves it
                        // false, and a failed close leaves it true.
                        hotspotOn = status != 1;
                        SmartHomeUtil.showToast(failedReason);
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(TextEvent event) {
        // The text received replaces both the shown password and the value a later click passes to
        // the editor.
        password = event.getText();
        passwordText.setText(password);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(RefreshEvent refreshEvent) {
        // Same get(0) precondition as in initView.
        int network = MirobexDeviceManager.deviceList.get(0).getNetwork();//判断设备的网络

        SoundBoxInfo soundBoxInfo = MusicLocalStore.getInstance().findSoundBoxInfo(MirobexHotspotActivity.this);

        // Only the unusable case changes the view here; when the device is usable this handler
        // leaves the view and hotspotOn as they were.
        if (network == 2 || soundBoxInfo == null || StringUtils.isEmpty(soundBoxInfo.getSim())) {
            openTipText.setText("音箱离线或无4G卡，暂无法使用");
            tipsText.setText("给音箱插入4G卡，并打开热点后，可以共享音箱的互联网连接。");
            hotspotImage.setImageResource(R.drawable.andmusic_hotspot_off);
        }

    }


}
