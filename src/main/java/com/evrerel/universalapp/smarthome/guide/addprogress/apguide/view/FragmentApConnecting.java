/*
 * Connecting step of an AP-mode setup. It shows a countdown title, a tip naming the target SSID,
 * and the phone's current Wi-Fi network in the subtitle. initData reads the guide page and model
 * from the arguments, starts a one-second Handler countdown and schedules an error hint for 30
 * seconds later. When the countdown reaches zero it calls onFragmentNext with 7. It listens on
 * EventBus for network changes to refresh the subtitle, and tapping the error hint opens the
 * system Wi-Fi settings.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.apguide.view;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.base.R;
import app.log2.TagLogger;
import app.network3.NetworkChangeEvent;

import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgressFragment;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.AddProgressBaseFragment;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.GuideTip;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentApConnecting extends AddProgressBaseFragment {

    private static final String TAG = "FragmentApConnecting";

    public TextView mErrorTv;
    public TextView mTipsTv;
    public TextView mTitleTv;
    public TextView mSubTitleTv;
    private ImageView mCloseIv;

    private GuidePage mGuidePage;
    private GuideModel mGuideModel;

    public String mSsid;
    public String mainTipsTv;
    public String subTitleStr;
    public String errorStr;

    private String currentSsid;

    // Counts down once per second and updates the title; reports a timeout when it reaches zero.
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            time--;
            if (time > 0) {
                handler.sendEmptyMessageDelayed(1, 1000);
                String s = getResources().getString(R.string.hardware_connecting) + time + getResources().getString(R.string.hardware_complete_desc);
                SpannableStringBuilder builder = new SpannableStringBuilder(getResources().getString(R.string.hardware_connecting) + time + getResources().getString(R.string.hardware_complete_desc));

                ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.hardware_cor1));
                // Colors the characters from index 5 up to four characters before the end of the
                // title; for a 20-character title that is the range [5, 16).
                builder.setSpan(redSpan, 5, s.length() - 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                mTitleTv.setText(builder);
            } else {
                // The timeout is sent to the callback as the argument 7.
                mCallback.onFragmentNext(getProgressType(), 7);
            }
        }
    };

    /**
     * Defaults to 120 seconds; initData replaces this with the window period whenever that period
     * is non-zero.
     */
    private int time = 120;

    /**
     * The bundle keys set here are the same ones initData reads back.
     */
    public static IAddProgressFragment newFragment(String type, IAddProgress.FragmentCallback callback, GuidePage guidePage, GuideModel guideModel, String deviceTypeId, String deviceTypeName, String ssid) {
        FragmentApConnecting fragmentApConnecting = new FragmentApConnecting();
        fragmentApConnecting.setProgressType(type);
        fragmentApConnecting.setFragmentCallback(callback);
        Bundle bundle = new Bundle();
        bundle.putString("device.type.id", deviceTypeId);
        bundle.putSerializable("guide.model", guideModel);
        bundle.putSerializable("guide.page", guidePage);
        bundle.putString("device.type.name", deviceTypeName);
        bundle.putString("wifi.ssid", ssid);
        fragmentApConnecting.setArguments(bundle);
        return fragmentApConnecting;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.hardware_fragment_guide_connecting;
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            mGuidePage = (GuidePage) getArguments().getSerializable("guide.page");
            mGuideModel = (GuideModel) getArguments().getSerializable("guide.model");
            mSsid = getArguments().getString("wifi.ssid");
            // The page must have at least one tip, because get(0) throws on an empty list; a null
            // first tip leaves mainTipsTv null.
            GuideTip guideTip = mGuidePage.getGuideTipList().get(0);
            mainTipsTv = guideTip == null ? null : guideTip.getMainTips();
            subTitleStr = mGuidePage.getSubTitle();
            errorStr = mGuidePage.getNotReadyDesc();
            if (mGuideModel.getWindowPeriod() != 0) {
                time = mGuideModel.getWindowPeriod();
            }
            // The first tick is sent right away, so the countdown starts as soon as the data is
            // loaded.
            handler.sendEmptyMessage(1);
            setSsid(mSsid);
        }
        // Sets the title from the page text, then formats the subtitle with the current SSID.
        setContent();
    }

    @Override
    public void initViews(View contentView) {
        // Registered here for NetworkChangeEvent and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        mErrorTv = (TextView) contentView.findViewById(R.id.sm_guide_error_tv);
        mTipsTv = (TextView) contentView.findViewById(R.id.sm_guide_tips_tv);
        mTitleTv = (TextView) contentView.findViewById(R.id.sm_guide_title_tv);
        mSubTitleTv = (TextView) contentView.findViewById(R.id.sm_guide_sub_title_tv);
        mCloseIv = (ImageView) contentView.findViewById(R.id.image_view_common_title_bar_close);

        // Stays hidden until the 30-second task in setSsid shows it.
        mErrorTv.setVisibility(View.INVISIBLE);
        mErrorTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system Wi-Fi settings so the user can change networks, then applies a
                // right-to-left transition.
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                getActivity().overridePendingTransition(R.anim.hejiaqin_enter_right_to_left, R.anim.hejiaqin_exit_right_to_left_less);
            }
        });

        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onFragmentBack(getProgressType());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeMessages(1);
            // Removes both the pending countdown ticks and the 30-second error runnable, so
            // neither one touches the views after destroy.
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }

    private void setContent() {
        mTitleTv.setText(mGuidePage.getTitle());
        updateCurrentSsid();
        mSubTitleTv.setText(String.format(subTitleStr, currentSsid));
    }

    /**
     * The same SSID fills both the tip now and the error hint that appears 30 seconds later.
     */
    private void setSsid(final String ssid) {
        mTipsTv.setText(String.format(mainTipsTv, ssid));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mErrorTv != null) {
                    mErrorTv.setVisibility(View.VISIBLE);
                    mErrorTv.setText(String.format(errorStr, ssid));
                }
            }
        }, 30000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetworkChangeEvent event) {
        TagLogger.getLogger(TAG).error("NetWorkChangeEvent" + event.toString());
        // Only events with state 2 lead to an SSID refresh.
        if (event.getState() == 2) {
            updateCurrentSsid();
            updateSubTitle();

        }
    }

    private void updateCurrentSsid() {
        if (getActivity() != null) {
            WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // getSSID can return "<unknown ssid>" when no network name is available;
            // updateSubTitle filters that value out.
            currentSsid = wifiInfo.getSSID();
            TagLogger.getLogger(TAG).debug("currentSsid is :" + currentSsid);
        }
    }

    private void updateSubTitle() {
        if (mSubTitleTv != null && !TextUtils.isEmpty(subTitleStr)) {
            // An unknown SSID leaves the previous subtitle in place instead of showing the
            // placeholder.
            if (!"<unknown ssid>".equals(currentSsid)) {
                mSubTitleTv.setText(String.format(subTitleStr, currentSsid));
            }
        }
    }
}
