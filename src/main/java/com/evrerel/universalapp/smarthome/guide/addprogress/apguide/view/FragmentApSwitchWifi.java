/*
 * Shows the guide step that asks the user to switch the phone's Wi-Fi to the device hotspot, and
 * moves on once the phone is on a matching network. newFragment packs the guide page and SSID
 * prefix into the arguments. initData reads them back and fills the title, subtitle, tips and next
 * button, so the views from initViews must already be bound. On each resume the connected SSID is
 * read again and put into the subtitle. If it starts with the prefix, the unquoted name goes to
 * onFragmentNext so the presenter can advance; back and next clicks go to the same callback with
 * this fragment's progress type.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.apguide.view;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.module.hardware.R;
import app.log2.ToastUtil;

import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgressFragment;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.AddProgressBaseFragment;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.GuideTip;
import com.evrerel.universalapp.smarthome.util.WifiUtil;

public class FragmentApSwitchWifi extends AddProgressBaseFragment implements View.OnClickListener {

    private static final String TAG = "SwitchWifiFragment";

    private TextView mTitleTv;
    private ImageView mBackIv;
    private Button mNextButton;
    private GuidePage mGuidePage;
    private String currentWifiName = "";
    private TextView mSubTitleTv;
    private TextView mTips;
    private String mTitleFromXml;
    private String subTitleFromXml = "";
    private String mWifiPrefix = "";

    // APP当前连接Wi-Fi 与 按钮所在页面所限定的 wifi前缀 一致
    private boolean isWifiCorrent(String wifiName) {
        // An empty or null name never matches; an empty prefix lets any non-empty name match.
        return !TextUtils.isEmpty(wifiName) && wifiName.startsWith(mWifiPrefix);
    }

    /**
     * The argument keys written here must match those read in initData; the ssid parameter is
     * stored as the prefix that later SSIDs are tested against.
     */
    public static IAddProgressFragment newFragment(String progressType, IAddProgress.FragmentCallback fragmentCallback, GuidePage guidePage, String deviceTypeId, String deviceTypeName, String ssid) {
        FragmentApSwitchWifi fragment = new FragmentApSwitchWifi();
        fragment.setProgressType(progressType);
        fragment.setFragmentCallback(fragmentCallback);

        Bundle args = new Bundle();
        args.putString("device.type.id", deviceTypeId);
        args.putSerializable("guide.page", guidePage);
        args.putString("device.type.name", deviceTypeName);
        args.putString("wifi.prefix", ssid);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.hardware_fragment_guide_switch_wifi;
    }

    /**
     * Strips the surrounding quotes the platform may put around an SSID: "\"AP_1\"" splits on the
     * quote into ["", "AP_1"], and index 1 gives AP_1; an unquoted name is returned as is, and
     * null or empty gives "".
     */
    public String getWifiFormatTitle(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        if ('"' == name.charAt(0)) {
            return name.split("\"")[1];
        } else {
            return name;
        }
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            mGuidePage = (GuidePage) getArguments().getSerializable("guide.page");
            mWifiPrefix = getArguments().getString("wifi.prefix");
            mTitleFromXml = mGuidePage.getTitle();
            subTitleFromXml = mGuidePage.getSubTitle();

            // 初始化设置当前连接Wi-Fi名称
            String currentSsid = WifiUtil.getInstance().getCurrentSsid();
            currentWifiName = getWifiFormatTitle(currentSsid);
            updateSubTitle(subTitleFromXml, currentSsid);

            updateNextButtonTip();
            updateTips();
            mTitleTv.setText(TextUtils.isEmpty(mTitleFromXml) ? "" : mTitleFromXml);
        }
    }


    /**
     * Only the first tip of the page is used; with a null or empty tip list the tips view is left
     * as the layout set it.
     */
    private void updateTips() {
        if (mGuidePage.getGuideTipList() != null && mGuidePage.getGuideTipList().size() > 0) {
            GuideTip guideTip = mGuidePage.getGuideTipList().get(0);
            String tips = guideTip == null ? null : guideTip.getMainTips();
            if (TextUtils.isEmpty(tips)) {
                mTips.setVisibility(View.GONE);
            } else {
                // Literal backslash-n sequences in the configured text become real line breaks.
                mTips.setText(tips.replace("\\n", "\n"));
            }
        }

    }

    /**
     * 更新设备配网提示文字（标题）
     */
    private void updateSubTitle(String subTitleFromXml, String wifiName) {
        // The subtitle is a format pattern: "Connect to %s" with wifiName AP_1 gives "Connect to
        // AP_1"; it does nothing while the view is unbound or the page has no subtitle.
        if (mSubTitleTv != null && subTitleFromXml != null) {
            String itemText = String.format(subTitleFromXml, wifiName);
            mSubTitleTv.setText(itemText);
        }
    }


    @Override
    public void initViews(View contentView) {
        mTitleTv = (TextView) contentView.findViewById(R.id.sm_guide_title_tv);
        mBackIv = (ImageView) contentView.findViewById(R.id.image_view_common_title_bar_back);
        mNextButton = (Button) contentView.findViewById(R.id.sm_guide_next_btn);
        mSubTitleTv = (TextView) contentView.findViewById(R.id.sm_guide_sub_title_tv);
        mTips = (TextView) contentView.findViewById(R.id.sm_guide_tips_tv);
        mBackIv.setOnClickListener(this);
        mNextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_view_common_title_bar_back) {
            mCallback.onFragmentBack(getProgressType());
        } else if (id == R.id.sm_guide_next_btn) {
            mCallback.onFragmentUIClicked(getProgressType(), id);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs every time the fragment resumes, so a network switch made outside the app is
        // noticed on return; a null connection info or disabled Wi-Fi shows the failure toast
        // instead.
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null && wifiManager.isWifiEnabled()) {
            currentWifiName = getWifiFormatTitle(wifiInfo.getSSID());
            updateSubTitle(subTitleFromXml, currentWifiName);
            // Only a prefix match advances; any other network just updates the subtitle and waits
            // for the next resume.
            if (isWifiCorrent(currentWifiName)) {
                mCallback.onFragmentNext(getProgressType(), currentWifiName);
            }
        } else {
            ToastUtil.showShortMessage(getString(R.string.hardware_switch_wifi_failed));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * 更新下一步按钮提示文字
     */
    private void updateNextButtonTip() {
        // The button is hidden when the page configures no label, so the step can then only
        // advance through the Wi-Fi check in onResume.
        if (TextUtils.isEmpty(mGuidePage.getNextButton())) {
            mNextButton.setVisibility(View.GONE);
        } else {
            mNextButton.setVisibility(View.VISIBLE);
            mNextButton.setText(mGuidePage.getNextButton());
        }
    }
}
