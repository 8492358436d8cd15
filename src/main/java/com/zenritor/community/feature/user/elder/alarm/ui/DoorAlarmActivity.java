/*
 * Shows the door-lock alarm screen, with a banner and a list of lock devices. Both are fed by
 * LiveData from a SmartAlarmViewModel that the activity creates itself and hands to the base class
 * through initViewModel. initView sets up the adapter and the observers once. onResume then asks
 * the view model to reload banners, devices and service status each time the screen returns, so
 * the observers redraw. Switch and time events from list rows go to the view model, which decides
 * whether to send a request or show a prompt. The top bar's right button opens a small menu for
 * the alarm phone setting and the user guide.
 */
package com.zenritor.community.feature.user.elder.alarm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.config5.H5UrlConstants;
import app.threading.BannerBinder;
import app.common.core.helper.RouteLauncher;
import app.util3.EventReporter;
import app.util3.ScreenUtils;

import com.zenritor.base.BaseActivity;
import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.BannerInfo;
import com.zenritor.community.bean.remote.rsp.SmartLockDeviceRsp;
import com.zenritor.community.databinding.ActivityDoorAlarmBinding;
import com.zenritor.community.feature.user.elder.alarm.adapter.ElderSecurityDeviceAdapter;
import com.zenritor.community.feature.user.elder.alarm.view_model.SmartAlarmViewModel;
import com.zenritor.community.feature.web.WebActivity;
import com.zenritor.utils.CommonUtil;
import com.zenritor.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能门锁活动
 */
public class DoorAlarmActivity extends BaseActivity<ActivityDoorAlarmBinding, SmartAlarmViewModel> implements ElderSecurityDeviceAdapter.OnAlarmClickListener
{

    /**
     * The activity builds its own view model rather than getting one from a provider.
     * initViewModel returns this same instance, so the base class and this screen share one object
     * and its LiveData.
     */
    private SmartAlarmViewModel viewModel = new SmartAlarmViewModel();
    private ElderSecurityDeviceAdapter adapter;

    @Override
    public int initContentView()
    {
        return R.layout.activity_door_alarm;
    }

    @Override
    public int initViewId()
    {
        return 13;
    }

    @Override
    public void initData()
    {
        super.initData();
        // Reads the saved first-visit flag, which defaults to true when never stored. dismissGuide
        // in the view model writes false under the same key, so the guide shows only until it is
        // dismissed once.
        viewModel.isFirstEnter.set(new SPUtil(this).getBoolean("isFirstEnterDoorAlarm", true));
    }

    @Override
    public void initView(Bundle savedInstanceState)
    {
        super.initView(savedInstanceState);
        bindTopBar(binding.topBar);
        binding.topBar.applyDefaultStyle();
        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list and takes this activity as the listener for switch
        // and time clicks. deviceData fills the list later.
        adapter = new ElderSecurityDeviceAdapter(R.layout.item_elder_security_alarm_device, new ArrayList<>(), this, this);
        binding.recycler.setAdapter(adapter);


        //门锁广告banner加载及点击
        viewModel.bannerData.observe(this, new Observer<List<BannerInfo>>()
        {
            @Override
            public void onChanged(List<BannerInfo> bannerInfos)
            {

                // Passes the banners to the shared binder with a fallback drawable and the lock
                // alarm page constant. When the banner request fails, the view model posts an
                // empty list, so this still runs.
                BannerBinder.bindBanner(DoorAlarmActivity.this, binding.banner, bannerInfos, "MAIN_HOME_BANNER", R.drawable.image_door_alarm_banner_default, true, H5UrlConstants.LOCK_ALARM_URL);
            }
        });

        viewModel.deviceData.observe(this, new Observer<List<SmartLockDeviceRsp>>()
        {
            @Override
            public void onChanged(List<SmartLockDeviceRsp> smartLockDeviceRsps)
            {
                // Replaces the whole list each time device data arrives, and a null response is
                // passed on as-is.
                adapter.setList(smartLockDeviceRsps);
            }
        });


        binding.ivAdd.setOnClickListener(v ->
        {
            EventReporter.logEvent(this, "MAIN_HOME_ADD_DEVICE_TOP");
            // Adding a device needs a stored "currentHjqAccount". When it is missing or empty, a
            // login failure toast shows instead of the route.
            if (TextUtils.isEmpty(new SPUtil(this).getString("currentHjqAccount", "")))
            {

                Toast.makeText(this, getString(R.string.hjq_login_fail), Toast.LENGTH_SHORT).show();
            } else
            {
                RouteLauncher.launch(this, "com.zenritor.community://hejiaqinsdk/HYAddDevices");
            }
        });

    }

    @Override
    public void onResume()
    {
        super.onResume();
        // All three loads run on every resume, so returning from the phone or time setting screens
        // shows fresh data. The status call updates isSecurityOpen, which the switch and time
        // handlers check.
        viewModel.getBannerList();
        viewModel.getSmartDoorLockList();
        viewModel.getOpenStatus();//获取状态
    }

    /**
     * Called by the adapter when a row's switch changes. The view model may flip the switch back
     * if the service, phone or alarm time is not yet set up.
     */
    @Override
    public void onSwitchChange(CompoundButton compoundButton, boolean check, SmartLockDeviceRsp smartLockDeviceRsp)
    {
        //处理开关问题
        viewModel.setNoticeStatus(compoundButton, check, smartLockDeviceRsp);
    }


    /**
     * Called when a row's time setting is tapped. The view model either opens the time screen or
     * shows a prompt for a missing step.
     */
    @Override
    public void onTimeSetting(SmartLockDeviceRsp smartLockDeviceRsp)
    {
        //设置时间
        viewModel.setNoticeTime(smartLockDeviceRsp);
    }

    @Override
    public void onTopBarRightClick(View view)
    {
        super.onTopBarRightClick(view);

        View inflate = LayoutInflater.from(this).inflate(R.layout.popup_door_alarm, null);
        // The popup is 108 dp wide and focusable (the last argument is true), so a touch outside
        // dismisses it and fires the dismiss listener below.
        final PopupWindow popupWindow = new PopupWindow(inflate, ScreenUtils.dpToPx(108), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAsDropDown(binding.topBar, -ScreenUtils.dpToPx(14), 0, Gravity.END);
        // 当弹出Popupwindow时，背景变半透明
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the whole window to 0.6 alpha while the popup is open, and the dismiss listener
        // sets it back to 1.
        params.alpha = 0.6f;
        getWindow().setAttributes(params);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {

            @Override
            public void onDismiss()
            {

                // 关闭Popupwindow时，恢复背景透明度
                final WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });

        inflate.findViewById(R.id.tv_phone_setting).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                popupWindow.dismiss();
                // Only the first device and its first config entry supply the phone. An empty or
                // missing device list shows a toast asking the user to add a lock first. For
                // example, one device whose first config has an empty phone still opens the
                // settings screen, with "" passed.
                List<SmartLockDeviceRsp> value = viewModel.deviceData.getValue();

                if (value != null && value.size() > 0)
                {
                    String phone = "";
                    List<SmartLockDeviceRsp.ConfigBean> configDatas = value.get(0).getConfigDatas();
                    if (configDatas != null && configDatas.size() > 0)
                    {
                        if (!TextUtils.isEmpty(configDatas.get(0).getAssertPhone()))
                        {
                            phone = configDatas.get(0).getAssertPhone();
                        }

                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", phone);
                    // The phone travels inside a nested Bundle under the "bundle" extra, not as a
                    // direct extra.
                    startActivity(new Intent(DoorAlarmActivity.this, AlarmPhoneSettingActivity.class).putExtra("bundle", bundle));
                } else
                {
                    CommonUtil.showShortToast(DoorAlarmActivity.this, "请先添加门锁哦");
                }
            }
        });

        inflate.findViewById(R.id.tv_user_guide).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                popupWindow.dismiss();
                // The guide URL is the app's base URL joined with the guide path constant.
                WebActivity.launch(DoorAlarmActivity.this, "", Community.getInstance().getBaseUrl() + H5UrlConstants.GUIDE_URL);
            }
        });


    }

    @Override
    public SmartAlarmViewModel initViewModel()
    {
        return viewModel;
    }
}
