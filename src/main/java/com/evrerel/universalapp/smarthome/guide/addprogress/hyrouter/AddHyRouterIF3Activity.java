package com.evrerel.universalapp.smarthome.guide.addprogress.hyrouter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.module.base.R;

import com.evrerel.universalapp.base.view.ZBaseActivity;

public class AddHyRouterIF3Activity extends ZBaseActivity {

    private View.OnClickListener mOnClickListener;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_add_hy_router_if3;
    }

    @Override
    public void initViewsAndEvents() {

        // set title bar title
        ((TextView) findViewById(R.id.text_view_common_title_bar_title)).setText("");

        // One listener instance serves both buttons, so both of them simply end the activity.
        mOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        };
        // click "i know" button
        findViewById(R.id.image_view_common_title_bar_back).setOnClickListener(mOnClickListener);
        findViewById(R.id.button_i_know).setOnClickListener(mOnClickListener);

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
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
