/*
 * Lets the user choose how to connect a device, listing the guide page's tip entries as modes.
 * Each entry carries an action code, and tapping it starts the AP, QR-code or scan guide activity
 * with the same data set. startActivity stores the data set and guide page under the keys
 * getBundleExtras reads back.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.base.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.apguide.view.ApSdkGuideActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.adapter.SelectAdapter;
import com.evrerel.universalapp.smarthome.guide.addprogress.qrcodeguide.view.QRCodeGuideActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.scanbindguide.view.ScanGuideActivity;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.model.GuidePage;

public class SelectModeActivity extends ZBaseActivity {

    /**
     * The data set travels as Parcelable and the guide page as Serializable.
     */
    public static void startActivity(Activity activity, AndlinkDataSet dataSet, GuidePage guidePage) {
        Intent intent = new Intent(activity, SelectModeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data.set", dataSet);
        bundle.putSerializable("guide.page", guidePage);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private AndlinkDataSet mDataSet;
    private GuidePage mGuidePage;

    private RecyclerView mListConnectionModes;

    private TextView mTitleTv;

    @Override
    public void getBundleExtras(Bundle extras) {
        mDataSet = extras.getParcelable("data.set");
        mGuidePage = (GuidePage) extras.getSerializable("guide.page");
        // A missing data set or a data set without a guide model closes the screen.
        if (null == mDataSet || null == mDataSet.guideModel) {
            finish();
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_select_connection_mode;
    }

    @Override
    public void initViewsAndEvents() {
        findViewById(AppResources.IdRes.hardware_image_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mListConnectionModes = findViewById(AppResources.IdRes.hardware_list_connection_modes);
        mTitleTv = findViewById(AppResources.IdRes.hardware_text_title);
        // The layout's own title stays unless the guide page gives a non-empty one.
        if (null != mGuidePage && !TextUtils.isEmpty(mGuidePage.getTitle())) {
            mTitleTv.setText(mGuidePage.getTitle());
        }
        // With no guide page no adapter is set, so the mode list stays empty.
        if (null == mGuidePage) {
            return;
        }
        SelectAdapter adapter = new SelectAdapter(this, mGuidePage.getGuideTipList(), new SelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int action) {
                // Any action code other than 5, 20 or 21 does nothing when tapped.
                if (action == 5) {
                    //AP模式
                    ApSdkGuideActivity.startActivity(SelectModeActivity.this, mDataSet);
                } else if (action == 20) {
                    //二维码
                    QRCodeGuideActivity.startActivity(SelectModeActivity.this, mDataSet);
                } else if (action == 21) {
                    // 扫码模式
                    ScanGuideActivity.startActivity(SelectModeActivity.this, mDataSet);
                }
            }
        });
        mListConnectionModes.setLayoutManager(new LinearLayoutManager(this));
        mListConnectionModes.setAdapter(adapter);
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        // Both translucency hooks return false and getLoadingTargetView returns null, so the base
        // activity applies neither status-bar option and has no loading target view.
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

}
