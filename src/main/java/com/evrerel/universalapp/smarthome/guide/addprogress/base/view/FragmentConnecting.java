/*
 * Shows the connecting step as a list of DeviceSession steps in a RecyclerView. addNewStep appends
 * a step and marks the earlier ones, and updateSteps hands the list to the adapter once the views
 * exist.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.base.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.device.session.DeviceSession;

import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgressFragment;
import com.evrerel.universalapp.smarthome.guide.andlink.presenter.ConnectingProgressListAdapter;

import java.util.List;
import java.util.Vector;

public class FragmentConnecting extends AddProgressBaseFragment {

    private ConnectingProgressListAdapter mConnectingProgressListAdapter;
    private List<DeviceSession> mConnectingSteps;

    private RecyclerView mListConnectingProgress;

    /**
     * Type and callback are set before the fragment is attached, because
     * AddProgressBaseFragment.onCreateView requires both.
     */
    public static IAddProgressFragment newFragment(String progressType, IAddProgress.FragmentCallback callback) {
        AddProgressBaseFragment fragmentSetSsidPwd = new FragmentConnecting();
        fragmentSetSsidPwd.setProgressType(progressType);
        fragmentSetSsidPwd.setFragmentCallback(callback);
        return fragmentSetSsidPwd;
    }

    @Override
    public int getLayoutRes() {
        return AppResources.LayoutRes.hardware_fragment_add_progress_connecting;
    }

    @Override
    public void initViews(View view) {

        // The title back button closes the whole adding flow rather than popping this step.
        view.findViewById(AppResources.IdRes.image_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        mListConnectingProgress = (RecyclerView) view.findViewById(AppResources.IdRes.list_connecting_progress);

        mConnectingProgressListAdapter = new ConnectingProgressListAdapter(getContext());

        mListConnectingProgress.setLayoutManager(new LinearLayoutManager(getContext()));
        mListConnectingProgress.setAdapter(mConnectingProgressListAdapter);
        // Shows any steps that addNewStep received before the views existed.
        updateSteps();

    }

    @Override
    public void initData() {
    }

    private List<DeviceSession> getSteps() {
        if (mConnectingSteps == null) {
            // Created lazily as a Vector, whose methods are synchronized, so steps can be recorded
            // before or after the views exist.
            mConnectingSteps = new Vector<>();
        }

        return mConnectingSteps;
    }

    private void updateSteps() {
        // The adapter exists only after initViews; until then steps are only kept in the list.
        if (mConnectingProgressListAdapter != null) {
            mConnectingProgressListAdapter.setSteps(getSteps());
        }
    }

    public void addNewStep(DeviceSession step) {

        if (step == null) {
            return;
        }

        // Each step already listed is set to state 2 before the new one is appended, so only the
        // newest keeps the state it arrived with.
        for (DeviceSession deviceSession : getSteps()) {
            deviceSession.setState(2);
        }
        getSteps().add(step);
        updateSteps();
    }

}
