/*
 * Launches the quick Andlink guide with an AndlinkDataSet parcelled under "data.set", and in init
 * creates a BindByQuickAndlinkPresenter from this activity and the inherited mDataSet.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.quickAndlinkGuide.view;

import android.content.Context;
import android.os.Bundle;

import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.AddProgressBaseActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.quickAndlinkGuide.control.BindByQuickAndlinkPresenter;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;

public class QuickAndlinkGuideActivity extends AddProgressBaseActivity {

    private static final String EXTRA_KEY_DATA_SET = "data.set";

    /**
     * Wraps the data set in a Bundle on the base IntentBundle, so the receiving activity finds it
     * under EXTRA_KEY_DATA_SET.
     */
    public static void startActivity(Context context, AndlinkDataSet dataSet) {
        BaseAppCompatActivity.IntentBundle bundle = new BaseAppCompatActivity.IntentBundle(context, QuickAndlinkGuideActivity.class);
        Bundle extras = new Bundle();
        extras.putParcelable(EXTRA_KEY_DATA_SET, dataSet);
        bundle.putExtras(extras);
        context.startActivity(bundle);
    }

    @Override
    public void init() {
        mPresenter = new BindByQuickAndlinkPresenter(this, mDataSet);
    }

}
