/*
 * Android screen for controlling a curtain device. It reads a device id, a type and an optional
 * ControlModel from the launching intent, builds a CurtainPresenter, and then draws whatever the
 * presenter pushes back through the HonyarCurtainView callbacks: title, online state and position.
 * Open, stop and close taps reach the presenter through RxView click streams throttled to one per
 * second. Releasing the slider sends a target position. All position UI (slider, value text,
 * progress layout) is used only when the ControlModel carries a curtain position param, and that
 * null chain is checked again before every slider update. Presenter refresh runs between onStart
 * and onStop.
 */
package com.evrerel.universalapp.smarthome.devices.honyar.curtain.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.core.base.R;
import app.device.manager.SmartHomeDeviceManager;
import app.curtain.control.CurtainPresenter;
import app.log2.TagLogger;
import app.log2.ThreadUtil;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.control.view.OfflineResolutionActivity;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.jakewharton.rxbinding2.view.RxView;
import com.warkiz.widget.IndicatorSeekBar;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class HonyarCurtainActivity extends ZBaseActivity implements HonyarCurtainView, View.OnClickListener, IndicatorSeekBar.OnSeekBarChangeListener {
    
    /**
     * Created in initData and then used by the click streams, the slider release and the lifecycle
     * callbacks; it stays null if initData finishes early.
     */
    private CurtainPresenter presenter;
    private TagLogger logger = TagLogger.getLogger(HonyarCurtainActivity.class.getSimpleName());
    // 头部
    private TextView titleView;
    private ImageView backButton;
    private ImageView moreButton;
    
    // 窗帘的几种状态
    private Button openButton;
    private Button stopButton;
    private Button closeButton;
    
    // 窗帘滑动条
    private IndicatorSeekBar seekBar;
    private LinearLayout seekBarLayout;
    private TextView valueText;
    private TextView bottomTextFirst;
    private TextView bottomTextSecond;
    private TextView bottomTextThird;
    
    // 设备离线
    private RelativeLayout offlineBanner;
    private LinearLayout backgroundLayout;
    private TextView statusText;
    private LinearLayout curtainImage;
    private RelativeLayout progressLayout;
    
    /**
     * Read from the "device.id" extra; also passed to the about screen and used for the device
     * cache lookup.
     */
    private String deviceId;
    private int deviceType;
    
    /**
     * Optional. It is non-null only if the launcher put a "device.control.mode" extra, and its
     * position param decides whether the slider is shown.
     */
    private ControlModel controlModel;
    
    /**
     * Puts only id and type into the intent. A screen launched here gets a null controlModel from
     * getSerializableExtra, so its position UI stays hidden.
     */
    public static void start(Context context, String deviceId, int deviceType) {
        Intent intent = new Intent(context, HonyarCurtainActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceType);
        context.startActivity(intent);
    }
    
    private void initListeners(){
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        offlineBanner.setOnClickListener(this);
        seekBar.setOnSeekChangeListener(this);
        
        //打开
        Observable<Object> openBtnObservable = RxView.clicks(openButton);
        // throttleFirst passes the first click and drops later ones for 1000 ms. For example, taps
        // at 0, 400 and 1200 ms let through the 0 and 1200 ms taps.
        openBtnObservable.throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                presenter.openCurtain();//打开窗帘
                // Shows fully open (100) at once instead of waiting for the device; a later
                // setCurtainPosition from the presenter overwrites it.
                if (getControlModel(HonyarCurtainActivity.this) != null && getControlModel(HonyarCurtainActivity.this).getCurtainControlParam() != null&& getControlModel(HonyarCurtainActivity.this).getCurtainControlParam().getCurtainPositionParam() != null) {
                    getSeekBar(HonyarCurtainActivity.this).setProgress(100);
                    getValueText(HonyarCurtainActivity.this).setText("100");
                }
            }
        });
        
        //停止
        Observable<Object> stopBtnObservable = RxView.clicks(stopButton);
        stopBtnObservable.throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The stopped position can't be predicted the way open and close can, so the
                // slider is left alone here.
                presenter.stopCurtain();// 停止窗帘
                //延迟获取状态
                ThreadUtil.postOnMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.loadHistoryPosition();
                    }
                },3000);
            }
        });
        
        //关闭
        Observable<Object> closeBtnObservable = RxView.clicks(closeButton);
        closeBtnObservable.throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                presenter.closeCurtain();// 关闭窗帘
                if (getControlModel(HonyarCurtainActivity.this) != null && getControlModel(HonyarCurtainActivity.this).getCurtainControlParam() != null&& getControlModel(HonyarCurtainActivity.this).getCurtainControlParam().getCurtainPositionParam() != null) {
                    // Closed is shown as 0, the opposite end of the 0 to 100 range used by open.
                    getSeekBar(HonyarCurtainActivity.this).setProgress(0);
                    getValueText(HonyarCurtainActivity.this).setText("0");
                }
            }
        });
    }

    /**
     * Missing extras count as invalid: an empty id or a type of 0 (the getIntExtra default)
     * finishes the screen before any presenter exists.
     */
    private void initData(){
        deviceId = getIntent().getStringExtra("device.id");
        deviceType = getIntent().getIntExtra("device.type.id", 0);
        controlModel = (ControlModel) getIntent().getSerializableExtra("device.control.mode");
        if (TextUtils.isEmpty(deviceId) || deviceType == 0) {
            finish();
            return;
        }
        presenter = new CurtainPresenter(this,deviceId,deviceType,controlModel);
        SmartHomeDevice smartHomeDeviceInfo = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        if(presenter!=null){
            // Uses the cached device's description, or "" when the device isn't in the cache.
            presenter.showMessage(smartHomeDeviceInfo != null ? smartHomeDeviceInfo.getDesc() : "");
        }
        if(controlModel!=null&&controlModel.getCurtainControlParam()!=null){
            //有进度动画
            if(controlModel.getCurtainControlParam().getCurtainPositionParam()!=null){
                // The progress-capable curtain image and slider are shown only for models that
                // report a position.
                curtainImage.setBackgroundResource(R.drawable.hardware_icon_curtain_new);
                progressLayout.setVisibility(View.VISIBLE);
                seekBarLayout.setVisibility(View.VISIBLE);
            }
            if(controlModel.getCurtainControlParam().getCurtainStatusDesc()!=null){
                // Replaces full-width commas with ASCII ones so either separator works. For
                // example, "A，B,C" splits into three labels; any other count leaves the layout's
                // default labels.
                String result = controlModel.getCurtainControlParam().getCurtainStatusDesc().trim().replace("，", ",");
                String[] split;
                split = result.split(",");
                if(split.length == 3){
                    bottomTextFirst.setText(split[0]);
                    bottomTextSecond.setText(split[1]);
                    bottomTextThird.setText(split[2]);
                }
            }
        }
    }
    
    
    @Override
    public View getLoadingTargetView() {
        return null;
    }
    
    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }
    
    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }
    
    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_honyar_curtain;
    }
    
    /**
     * Views must be bound before initData, which sets backgrounds and visibility on them, and
     * before initListeners, which attaches to them.
     */
    @Override
    public void initViewsAndEvents() {
        titleView = findViewById(R.id.text_view_common_title_bar_title);
        backButton = findViewById(R.id.image_view_common_title_bar_back);
        moreButton = findViewById(R.id.image_view_common_title_bar_more);
        openButton = findViewById(R.id.btn_honyar_curtain_open);
        stopButton = findViewById(R.id.btn_honyar_curtain_stop);
        closeButton = findViewById(R.id.btn_honyar_curtain_close);
        seekBar = findViewById(R.id.curtain_seekbar);
        seekBarLayout = findViewById(R.id.seek_bar_ll);
        valueText = findViewById(R.id.tv_curtain_value);
        offlineBanner = findViewById(R.id.layout_device_offline_banner);
        backgroundLayout = findViewById(R.id.ll_honyar_curtain_background);
        statusText = findViewById(R.id.tv_device_status);
        bottomTextFirst = findViewById(R.id.curtain_bottom_text_first);
        bottomTextSecond = findViewById(R.id.curtain_bottom_text_second);
        bottomTextThird = findViewById(R.id.curtain_bottom_text_third);

        curtainImage = findViewById(R.id.ll_curtain_image);
        progressLayout = findViewById(R.id.rl_curtain_progress);
        initData();
        initListeners();
    }
    
    @Override
    public void getBundleExtras(Bundle extras) {
        
    }
    
    
    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }
    
    /**
     * true means online. That enables the buttons and hides the banner; false disables and greys
     * everything and shows the offline banner.
     */
    @Override
    public void updateOnlineState(boolean syncing) {
        if (syncing) {
            backgroundLayout.setBackgroundResource(R.drawable.hardware_bg_open);
            statusText.setText(R.string.hardware_device_online);
            offlineBanner.setVisibility(View.GONE);
            openButton.setEnabled(true);
            stopButton.setEnabled(true);
            closeButton.setEnabled(true);
            openButton.setBackgroundResource(R.drawable.hardware_icon_curtain_open_normal);
            stopButton.setBackgroundResource(R.drawable.hardware_icon_curtain_stop_normal);
            closeButton.setBackgroundResource(R.drawable.hardware_icon_curtain_close_normal);

            // Hidden first, then shown again only when the model supports position, so plain
            // open/close curtains never get a slider.
            seekBarLayout.setVisibility(View.GONE);
            if(getControlModel(this)!= null && getControlModel(this).getCurtainControlParam()!=null&&getControlModel(this).getCurtainControlParam().getCurtainPositionParam()!=null){
                curtainImage.setBackgroundResource(R.drawable.hardware_icon_curtain_new);
                progressLayout.setVisibility(View.VISIBLE);
                seekBarLayout.setVisibility(View.VISIBLE);
                // A white thumb with the slider enabled marks it usable; the offline branch uses
                // gray and disabled instead.
                seekBar.getBuilder().setThumbColor(ContextCompat.getColor(this, R.color.white));
                seekBar.setEnabled(true);
            }else{
                curtainImage.setBackgroundResource(R.drawable.hardware_icon_curtain);
            }
        } else {
            curtainImage.setBackgroundResource(R.drawable.hardware_icon_disconnect);
            offlineBanner.setVisibility(View.VISIBLE);
            offlineBanner.setOnClickListener(this);
            backgroundLayout.setBackgroundResource(R.drawable.hardware_curtain_bg_off);
            statusText.setText(R.string.hardware_device_offline);
            openButton.setEnabled(false);
            stopButton.setEnabled(false);
            closeButton.setEnabled(false);
            openButton.setBackgroundResource(R.drawable.hardware_icon_curtain_open_disable);
            stopButton.setBackgroundResource(R.drawable.hardware_icon_curtain_stop_disable);
            closeButton.setBackgroundResource(R.drawable.hardware_icon_curtain_close_disable);
            seekBarLayout.setVisibility(View.GONE);
            if(getControlModel(this)!= null && getControlModel(this).getCurtainControlParam()!=null&&getControlModel(this).getCurtainControlParam().getCurtainPositionParam()!=null){
                // Offline position-capable devices keep the slider visible but disabled and hide
                // the progress layout.
                progressLayout.setVisibility(View.GONE);
                seekBarLayout.setVisibility(View.VISIBLE);
                seekBar.getBuilder().setThumbColor(ContextCompat.getColor(this, R.color.hardware_gray));
                seekBar.setEnabled(false);
            }
        }
    }
    
    
    @Override
    public void setCurtainPosition(int position) {
        // Position reports are ignored for models without a position param, since their slider
        // stays hidden.
        if(getControlModel(this) != null && getControlModel(this).getCurtainControlParam() != null && getControlModel(this).getCurtainControlParam().getCurtainPositionParam() != null){
            seekBar.setProgress(position);
            valueText.setText(""+position);
        }
    }
    
    @Override
    public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String tickBelowText, boolean fromUserTouch) {
        
    }
    
    /**
     * Mirrors every progress change into the value text, whether it comes from touch or from
     * setProgress.
     */
    @Override
    public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
        valueText.setText(""+progress);
    }
    
    
    /**
     * Back closes the screen, and the more button opens the about screen with request code 15,
     * which onActivityResult matches. The banner opens the offline help screen with its
     * explanatory string.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_view_common_title_bar_back) {
            finish();
        } else if (id == R.id.image_view_common_title_bar_more) {
            AboutSensorActivity.startForResult(this, deviceId, 15);
        }else if(id == R.id.btn_honyar_curtain_open){
            presenter.openCurtain();
            // Only the open branch here moves the slider, to 100, and only for position-capable
            // models.
            if(controlModel != null && controlModel.getCurtainControlParam() != null && controlModel.getCurtainControlParam().getCurtainPositionParam() != null){
                seekBar.setProgress(100);
            }
        }else if(id == R.id.btn_honyar_curtain_stop){
            presenter.stopCurtain();
        }else if(id == R.id.btn_honyar_curtain_close){
            presenter.closeCurtain();
        } else if (id == R.id.layout_device_offline_banner) {
            OfflineResolutionActivity.launch(this, getString(R.string.hardware_health_device_make_online));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. A "delete" extra equal to "delete" means the device was
        // removed, so the screen closes; otherwise the returned "new.name" becomes the title.
        if ((15) == requestCode && -1 == resultCode) {
            String delete = data.getStringExtra("delete");
            if (delete != null && "delete".equals(delete)) {
                finish();
            } else {
                String deviceName = data.getStringExtra("new.name");
                setTitle(deviceName);
            }
        }
    }


    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {
        
    }
    
    /**
     * A position is sent only when the finger lifts, not on every drag step. The slider is then
     * disabled for 1000 ms so another command can't follow at once.
     */
    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
        logger.debug("*****onStopTrackingTouch*******");
        int progress = seekBar.getProgress();
        logger.debug("*****onStopTrackingTouch  控制设备******* progress:" + progress);
        presenter.setPosition(progress);
        this.seekBar.setEnabled(false);
        valueText.setText(""+progress);
        ThreadUtil.postOnMainDelayed(new Runnable() {
            @Override
            public void run() {
                // Re-enables only if the device is still online, because updateOnlineState may
                // have shown the banner during the delay.
                if (offlineBanner.getVisibility() != View.VISIBLE) {
                    getSeekBar(HonyarCurtainActivity.this).setEnabled(true);
                }
            }
        },1000);
    }
    
    /**
     * Static accessors let the anonymous Consumer and Runnable classes reach instance fields
     * through an explicit activity argument.
     */
    public static ControlModel getControlModel(HonyarCurtainActivity activity) {
        return activity.controlModel;
    }
    
    public static IndicatorSeekBar getSeekBar(HonyarCurtainActivity activity) {
        return activity.seekBar;
    }
    
    public static TextView getValueText(HonyarCurtainActivity activity) {
        return activity.valueText;
    }

    /**
     * Stops the presenter's refresh before the base class stops, pairing with startRefresh in
     * onStart.
     */
    @Override
    public void onStop() {
        presenter.stopRefresh();
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refresh starts after super.onStart, so it resumes each time the screen becomes visible
        // again.
        presenter.startRefresh();
    }

    public static CurtainPresenter getPresenter(HonyarCurtainActivity activity) {
        return activity.presenter;
    }
}
