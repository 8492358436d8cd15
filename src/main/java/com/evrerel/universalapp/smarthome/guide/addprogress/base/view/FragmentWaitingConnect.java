/*
 * Shows the waiting-for-connection screen: a vertical list of connection steps that the owner
 * refreshes through updateSteps, and a close icon that finishes the whole activity.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.base.view;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.session.DeviceSession;
import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgressFragment;
import com.evrerel.universalapp.smarthome.guide.andlink.presenter.ConnectingProgressListAdapter;

import androidx.annotation.NonNull;

import java.util.List;

public class FragmentWaitingConnect extends AddProgressBaseFragment {

    private ImageView mImageTitleLeft;

    private RecyclerView mListConnectingProgress;
    private ConnectingProgressListAdapter mConnectingProgressListAdapter;

    /**
     * Takes no arguments, which is why initData has nothing to read.
     */
    public static FragmentWaitingConnect newFragment(final String progressType, IAddProgress.FragmentCallback callback) {
        FragmentWaitingConnect fragment = new FragmentWaitingConnect();
        fragment.setProgressType(progressType);
        fragment.setFragmentCallback(callback);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return AppResources.LayoutRes.hardware_activity_add_andlink3_device;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews(View rootView) {
        mImageTitleLeft = (ImageView) rootView.findViewById(AppResources.IdRes.image_title_left);
        if (null != mImageTitleLeft){
            // The title's left icon is swapped to a close icon to match its finish action.
            mImageTitleLeft.setImageResource(AppResources.DrawableRes.nav_icon_closed_black_nor);
        }
        mImageTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mListConnectingProgress = (RecyclerView) rootView.findViewById(AppResources.IdRes.list_connecting_progress);
        mConnectingProgressListAdapter = new ConnectingProgressListAdapter(getActivity());
        mListConnectingProgress.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListConnectingProgress.setAdapter(mConnectingProgressListAdapter);
    }

    /**
     * Calls made before initViews has created the adapter are dropped, not queued. After that each
     * call hands the full step list to the adapter.
     */
    public void updateSteps(@NonNull List<DeviceSession> steps) {
        if (null != mConnectingProgressListAdapter) {
            mConnectingProgressListAdapter.setData(steps);
        }
    }
}
