/*
 * Keeps the arguments of one guide-model request. When the model arrives, it posts a
 * GuideModelTask to the main handler, so startNativeGuide runs on the UI thread with the same
 * activity, data set and callback.
 */
package app.smarthome.control3;

import android.app.Activity;

import app.log2.ThreadUtil;

import com.evrerel.universalapp.smarthome.callback3.IndexCallback;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.http.model.listener.GuideModelListener;
import com.evrerel.universalapp.smarthome.model.GuideModel;

public final class GuideModelCallback implements GuideModelListener {
    public final AndlinkDataSet dataSet;
    public final Activity activity;
    public final int type;
    public final String id;
    /**
     * Holds the availabilityResult passed by requestGuideModel; startNativeGuide later receives it
     * back.
     */
    public final int number;
    public final IndexCallback indexCallback;

    public GuideModelCallback(AndlinkDataSet andlinkDataSet, Activity activity, int type, String id, int number, IndexCallback indexCallback) {
        this.dataSet = andlinkDataSet;
        this.activity = activity;
        this.type = type;
        this.id = id;
        this.number = number;
        this.indexCallback = indexCallback;
    }

    @Override
    public void getGuideModel(GuideModel guideModel) {
        ThreadUtil.postOnMainHandler(new GuideModelTask(this, guideModel));
    }
}
