/*
 * An overlay that shows a guide until it is dismissed once for a given device. It inflates its
 * layout into itself, and updateVisibility shows the guide unless that device's flag in the
 * "lexin" preferences is false. Tapping the guide hides it and stores false under the device id,
 * so later updateVisibility calls keep it hidden. A tap is remembered only after updateVisibility
 * has supplied a device id.
 */
package com.evrerel.universalapp.smarthome.control.lexin;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import core.app.main.R;
import app.smarthome.util.SharedPrefsCache;
import app.host.AppHost;

public class LexinWristbandHeartGuideLayout extends RelativeLayout {

    private RelativeLayout guideView;

    private String deviceId;

    public LexinWristbandHeartGuideLayout(Context context) {
        super(context);
        initView(context);
    }

    public LexinWristbandHeartGuideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LexinWristbandHeartGuideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        // All three constructors route here, so guideView exists before updateVisibility can touch
        // it.
        View view = inflate(context, R.layout.lexin_wristband_heart_guide_bg, this);

        guideView = (RelativeLayout) view.findViewById(R.id.rl_gesture_container);

        guideView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                guideView.setVisibility(GONE);
                // With no device id yet, the tap hides the guide for now and stores nothing.
                if (!TextUtils.isEmpty(deviceId)) {
                    SharedPrefsCache.getPrefs(AppHost.getInstance().getContext(), "lexin").putBoolean(deviceId, false);
                }
            }

        });
    }

    /**
     * 根据缓存设置指引的显隐性 首次进入缓存不存在则显示指引
     */
    public void updateVisibility(final String deviceId) {
        // Stored so the click handler knows which preference key to set to false.
        this.deviceId = deviceId;
        if (SharedPrefsCache.getPrefs(AppHost.getInstance().getContext(), "lexin").getBoolean(deviceId, true)) {
            guideView.setVisibility(VISIBLE);
        } else {
            guideView.setVisibility(GONE);
        }
    }


}
