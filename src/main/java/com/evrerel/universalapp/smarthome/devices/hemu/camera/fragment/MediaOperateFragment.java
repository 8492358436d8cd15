/*
 * Serves as the base for fragments that control media inside a host activity. Attaching requires
 * the host to implement MediaOperateListener, which is stored in mediaListener so subclasses can
 * report media events. Subclasses must implement syncMediaState, while the data-loading and
 * visibility hooks inherited from the base are left empty.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.fragment;

import android.app.Activity;
import android.content.Context;

import com.evrerel.universalapp.base.view.BaseLoadingFragment;

public abstract class MediaOperateFragment extends BaseLoadingFragment {
    public MediaOperateListener mediaListener;
    /**
     * Only set through setLoading; nothing in this class reads it.
     */
    public boolean loading = false;

    public abstract int syncMediaState();

    @Override
    public void loadData() {

    }

    @Override
    public void onAttach(Activity activity) {
        // Both onAttach overloads apply the same rule, so attaching to a host without the listener
        // throws a RuntimeException either way.
        super.onAttach(activity);
        if (activity instanceof MediaOperateListener) {
            mediaListener = (MediaOperateListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement IMediaOperateListener");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MediaOperateListener) {
            mediaListener = (MediaOperateListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement IMediaOperateListener");
        }
    }

    @Override
    public void onVisible() {
    }

    @Override
    public void onInvisible() {
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public interface MediaOperateListener {
        /**
         * Media is prepared.
         */
        void onMediaPrepared();

        /**
         * Progress of media playing.
         *
         * @param progress playing progress
         */
        void onMediaProgress(int progress);

        /**
         * Media state.
         *
         * @return play state
         */
        int isMediaPlaying();

        /**
         * Media stop.
         */
        void onMediaStop();

        /**
         * Media reset.
         */
        void onMediaReset();
    }
}
