/*
 * Screen for a humidity and temperature device. It reads a device id, type id and ControlModel
 * from the Intent and builds a HumTempPresenter and a MelnoLinAdapter list of function buttons. It
 * fills the list once from the presenter's initial parameters, then refreshes it whenever the
 * presenter calls updateState. Each update also sets the header: battery level, online or offline
 * text, and a two-colour gradient taken from the parameters. The title-bar More button opens the
 * About screen for a result. That result can rename the device or close this screen.
 */
package com.evrerel.universalapp.smarthome.devices.tempcontrol.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.core.hardware.smart.devices.humtemp.presenter.HumTempPresenter;
import app.core.hardware.smart.widget.ColorDividerDecoration;
import app.log2.DisplayUtil;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.widgets.BatteryView;
import com.evrerel.universalapp.smarthome.devices.humtemp.view.MelnoLinAdapter;
import com.evrerel.universalapp.smarthome.devices.humtemp.view.MelnoLinView;
import com.evrerel.universalapp.smarthome.model.AirConditionerFunctionGroupButton;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.Pm25MelnoLinAirControlParam;

import ext.recycler.anim.ListItemAnimator;

import java.util.ArrayList;

public class HonyarTempHumActivity extends ZBaseActivity implements MelnoLinView, View.OnClickListener {

    private TextView mHeadTitle;
    private RelativeLayout layoutBattery;
    private TextView tvHeaderStatus;
    private ImageView mImageBack;
    private ImageView mImageMore;
    private RelativeLayout mRlAirHeader;
    private BatteryView mBvBattery;
    private TextView mTvBattery;

    private String mDevId;
    private int mDevType;
    /**
     * Without a ControlModel, initData creates neither the adapter nor the presenter.
     */
    private ControlModel mControlModel;
    private MelnoLinAdapter mAdapter;
    private LinearLayout layoutOffline;
    private RecyclerView mRvPlugContainer;
    private HumTempPresenter mMelnoLinPresenter;

    /**
     * The ControlModel is read back with getSerializableExtra under the same key, so both sides
     * must use the same name.
     */
    public static void launch(Context context,String devId,int devType,ControlModel controlModel){
        Intent intent = new Intent(context,HonyarTempHumActivity.class);
        intent.putExtra("device.id", devId);
        intent.putExtra("device.type.id", devType);
        intent.putExtra("device.control.mode", controlModel);
        context.startActivity(intent);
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
        return AppResources.LayoutRes.hardware_activity_honyar_temphum_detector;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        // bindViews runs before initData because initData configures mRvPlugContainer.
        if (getIntent()!=null) {
            mDevId = getIntent().getStringExtra("device.id");
            mDevType=getIntent().getIntExtra("device.type.id",0);
            mControlModel=(ControlModel)getIntent().getSerializableExtra("device.control.mode");
            bindViews();
            initData();
        }else {
            finish();
        }
    }

    private void bindViews() {
        mHeadTitle=(TextView)findViewById(AppResources.IdRes.text_view_common_title_bar_title);
        mImageBack=(ImageView)findViewById(AppResources.IdRes.image_view_common_title_bar_back);
        mImageMore=(ImageView)findViewById(AppResources.IdRes.image_view_common_title_bar_more);
        layoutOffline = findViewById(AppResources.IdRes.layout_offline);

        mImageBack.setOnClickListener(this);
        mImageMore.setOnClickListener(this);

        mRlAirHeader = (RelativeLayout) findViewById(AppResources.IdRes.rl_air_header);
        mBvBattery = (BatteryView) findViewById(AppResources.IdRes.bv_battery);
        mTvBattery = (TextView) findViewById(AppResources.IdRes.tv_battery);
        layoutBattery = (RelativeLayout) findViewById(AppResources.IdRes.rl_battery);

        mRvPlugContainer = (RecyclerView) findViewById(AppResources.IdRes.melnolin_container);
        tvHeaderStatus=(TextView) findViewById(AppResources.IdRes.tv_air_header_status);

        layoutOffline.setOnClickListener(this);
    }

    @Override
    public void setDeviceTitle(String title) {
        mHeadTitle.setText(title);
    }

    @Override
    public void updateState(boolean isOnline, Pm25MelnoLinAirControlParam param) {
        // Parameters with a null or empty button list are ignored, so the header and list keep
        // their previous state.
        if (param.getFunctionGroupButtons() != null && param.getFunctionGroupButtons().size() > 0) {
            //绑定设备的capablity信息
            bindDeviceState(isOnline, param);
            // The adapter gets a cloned list, so changes to its list do not change the list held
            // by the parameter object.
            ArrayList<AirConditionerFunctionGroupButton> list=(ArrayList<AirConditionerFunctionGroupButton>)param.getFunctionGroupButtons().clone();
            // The online flag goes to the adapter as well, so the items can reflect offline state.
            mAdapter.setData(list, isOnline);
        }
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    private void initData() {
        // The RecyclerView gets its layout manager, animator, adapter and divider only when the
        // presenter's initial parameters already hold buttons. Otherwise the list is never
        // attached here.
        if (mControlModel!=null) {
            mAdapter = new MelnoLinAdapter(this);
            mMelnoLinPresenter = new HumTempPresenter(this,mDevId,mDevType,mControlModel);
            if (mMelnoLinPresenter.getPm25Param() != null && mMelnoLinPresenter.getPm25Param().getFunctionGroupButtons()!=null&&mMelnoLinPresenter.getPm25Param().getFunctionGroupButtons().size()>0) {
                ArrayList<AirConditionerFunctionGroupButton> list=(ArrayList<AirConditionerFunctionGroupButton>)mMelnoLinPresenter.getPm25Param().getFunctionGroupButtons().clone();
                // The first fill marks the items as online, before any state has come from the
                // presenter.
                mAdapter.setData(list, true);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                mRvPlugContainer.setLayoutManager(layoutManager);
                // The divider adds a 5 dp gap, converted to pixels for the current screen density,
                // in a transparent colour.
                ColorDividerDecoration dividerDecoration = new ColorDividerDecoration(this, DividerItemDecoration.VERTICAL,
                        DisplayUtil.dpToPx(this, 5.0F), AppResources.ColorRes.hardware_transparent_color, 0);
                mRvPlugContainer.setItemAnimator(new ListItemAnimator());
                mRvPlugContainer.setAdapter(mAdapter);
                mRvPlugContainer.addItemDecoration(dividerDecoration);
            }

        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == AppResources.IdRes.image_view_common_title_bar_back) {
            finish();
        } else if(view.getId() == AppResources.IdRes.image_view_common_title_bar_more){
            // Request code 30793 is matched in onActivityResult below.
            AboutSensorActivity.startForResult(this, mDevId, 30793);
        }
    }

    /**
     * 绑定设备的capability属性到布局中
     */
    private void bindDeviceState(boolean state, Pm25MelnoLinAirControlParam param) {
        // The header is filled in three steps: the battery block, the status text, then the
        // gradient for the current state.
        AirConditionerFunctionGroupButton air = param.getFunctionGroupButtons().get(0);
        // The battery block is hidden when the energy key is empty. Otherwise it stays visible
        // whether the device is online or offline.
        if(!TextUtils.isEmpty(param.getEnergyCountKey())) {
            layoutBattery.setVisibility(View.VISIBLE);
            if (state) {
                // The energy key must be an integer string, or parseInt throws. For example, "80"
                // sets the gauge to 80 and the text to "80%".
                mBvBattery.setPower(Integer.parseInt(param.getEnergyCountKey()));
                mTvBattery.setText(param.getEnergyCountKey()+"%");
            } else {
                // When offline, the gauge drops to 0 but the text still shows the last reported
                // percentage.
                mBvBattery.setPower(0);
                mTvBattery.setText(param.getEnergyCountKey()+"%");
            }
        }else {
            layoutBattery.setVisibility(View.GONE);
        }

        tvHeaderStatus.setText(state?AppResources.StringRes.hardware_device_already_on:AppResources.StringRes.hardware_device_already_offline);
        // The colour string must hold at least two comma-separated colours that Color.parseColor
        // accepts. The first is the top of the gradient and the second the bottom. For example,
        // "#FF0000,#0000FF" fades from red to blue. If the string is empty, the previous
        // background stays.
        if (!TextUtils.isEmpty(param.getOnlineColorTemp())&&state) {
            String[] onlineColors = param.getOnlineColorTemp().split(",");
            GradientDrawable headerBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{Color.parseColor(onlineColors[0]), Color.parseColor(onlineColors[1])});
            mRlAirHeader.setBackground(headerBg);
        }
        // The offline gradient follows the same format and is applied only when the device is
        // offline.
        if (!TextUtils.isEmpty(param.getOfflineColorTemp())&&!state) {
            String[] offlineColors = param.getOfflineColorTemp().split(",");
            GradientDrawable headerBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{Color.parseColor(offlineColors[0]), Color.parseColor(offlineColors[1])});
            mRlAirHeader.setBackground(headerBg);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (30793 == requestCode) {
            if (RESULT_OK == resultCode) {
                // Unlike the temperature-control screen, a delete result closes the screen without
                // renaming it. Any other OK result sets the title from new.name.
                String flag = data.getStringExtra("delete");
                if (flag != null && "delete".equals(flag)) {
                    finish();
                } else {
                    setDeviceTitle(data.getStringExtra("new.name"));
                }
            }
        }
    }

}
