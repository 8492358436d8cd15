/*
 * Shows a list of alarm sounds for a siren device and lets the user pick one. initView reads the
 * control model and the current sound value from the arguments, marks the matching sound as
 * selected and binds the list to AlarmSoundAdapter; item taps move the selection. The confirm
 * button passes the chosen sound to the host activity through FragmentCallback, and each of the
 * three clickable views then removes the fragment. The host must implement FragmentCallback, which
 * onAttach enforces.
 */
package com.evrerel.universalapp.smarthome.control.fiberhome.siren.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.base.view.BaseLoadingFragment;
import com.evrerel.universalapp.base.view.FragmentCallback;
import com.evrerel.universalapp.smarthome.control.fiberhome.siren.adapter.AlarmSoundAdapter;
import com.evrerel.universalapp.smarthome.model.AlarmSound;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SoundLightAlarmControlParam;

import app.speaker.AppResources;
import app.common.core.smarthome.decoration.ColorDividerDecoration;
import app.smarthome.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class AlarmSoundFragment extends BaseLoadingFragment implements View.OnClickListener{
    private RelativeLayout rootLayout;
    private ImageView closeButton;
    private TextView confirmButton;
    private RecyclerView soundListView;
    private FragmentCallback listener;
    private ControlModel controlModel;
    private SoundLightAlarmControlParam alarmParam;
    private AlarmSoundAdapter adapter;
    private List<AlarmSound> sounds;
    /**
     * Index into sounds of the chosen entry; initView and the item listener keep it equal to the
     * one sound whose selected flag is set.
     */
    private int selectedIndex=0;
    /**
     * Value of the sound chosen before this screen opened, matched against AlarmSound.getValue to
     * set the starting selection.
     */
    private String soundValue;


    /**
     * 查找元素
     * @param ssoundArray
     * @param value
     * @return
     */
    private int findIndexOf(List<AlarmSound> ssoundArray, String value) {
        if (ssoundArray != null
                && ssoundArray.size() > 0) {
            for (int i = 0; i < ssoundArray.size(); i++) {
                if(value != null && value.equals(ssoundArray.get(i).getValue())) {
                   return   i;
                }
            }
        }
        // Falls back to the first sound when the list is null or empty, or when no entry matches.
        // A null value matches no entry.
        return 0;
    }

    /**
     * 实例化fragment
     * @param deviceId 设备ID
     * @param deviceTypeId 设备类型
     * @param controlModel 设备控制对象
     * @param alarmSound 警报声音
     * @return
     */
    public static AlarmSoundFragment newInstance(String deviceId, int deviceTypeId, ControlModel controlModel,String alarmSound) {
        // The argument keys written here must match the ones initView reads back.
        AlarmSoundFragment fragment = new AlarmSoundFragment();
        Bundle args = new Bundle();
        args.putString("device.id", deviceId);
        args.putInt("device.type.id", deviceTypeId);
        args.putSerializable("device.control.mode", controlModel);
        args.putString("arg.alarm.sound",alarmSound);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View getLoadingTargetView(View view) {
        return  null;
    }

    @Override
    public void initView(View view) {
        Bundle bundle = getArguments();
        bundle.getString("device.id");
        bundle.getInt("device.type.id");
        controlModel = (ControlModel) bundle.getSerializable("device.control.mode");
        soundValue = bundle.getString("arg.alarm.sound");
        // The control model and its sound-light parameter may both be absent; sounds then stays
        // null and the adapter gets an empty list.
        if (controlModel != null) {
            alarmParam = controlModel.getSoundLightAlarmControlParam();
        }
        if (alarmParam != null) {
            if (alarmParam.getAlarmSoundList() != null
                    && alarmParam.getAlarmSoundList().size() > 0) {
                sounds = alarmParam.getAlarmSoundList();
                // For example, with values ["a", "b", "c"] and soundValue "b" the index is 1 and
                // only the second sound is flagged selected; a value of "x" or null gives index 0.
                selectedIndex = findIndexOf(sounds, soundValue);

                if (sounds.size() > 0) {
                    for (int j = 0; j < sounds.size(); j++) {
                        sounds.get(j).setSelected(j == selectedIndex);
                    }
                }
            }
        }
        rootLayout = (RelativeLayout) view.findViewById(AppResources.IdRes.container_root);
        closeButton = (ImageView) view.findViewById(AppResources.IdRes.iv_siren_alarm_close);
        confirmButton = (TextView) view.findViewById(AppResources.IdRes.tv_siren_alarm_confirm);
        soundListView = (RecyclerView) view.findViewById(AppResources.IdRes.rv_siren_alarm_voice);
        rootLayout.setBackgroundResource(AppResources.ColorRes.hardware_hemu_notice_type_default);
        rootLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setAutoMeasureEnabled(true);
        soundListView.setLayoutManager(layoutManager);
        soundListView.addItemDecoration(new ColorDividerDecoration(getActivity(), 1, 0, AppResources.ColorRes.line_color1));
        // Built from the same getAlarmSoundList call that filled sounds, or from a new empty list
        // when there is no parameter.
        adapter = new AlarmSoundAdapter(getActivity(), alarmParam != null ? alarmParam.getAlarmSoundList() : new ArrayList<AlarmSound>());
        soundListView.setAdapter(adapter);
        adapter.setListener(new AlarmSoundAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(int position) {
                // Clears every other flag and redraws the whole list, so exactly one row shows as
                // selected.
                selectedIndex = position;
                for (int i = 0; i < sounds.size(); i++) {
                    sounds.get(i).setSelected(i == position);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.hardware_fragment_alarmwarn;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching fails with a RuntimeException unless the host activity implements
        // FragmentCallback, so listener is set before any click arrives.
        if (activity instanceof FragmentCallback) {
            listener = (FragmentCallback) activity;
        } else {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onClick(View v) {
        // All three clickable views end by removing this fragment; only the confirm button sends a
        // result first.
        switch (v.getId()) {
            case AppResources.IdRes.iv_siren_alarm_close:
                loadDataOnce();
                break;
            case AppResources.IdRes.tv_siren_alarm_confirm:
                // Sends the sound at selectedIndex under the key "alarmWarn"; nothing is sent when
                // the list is null or empty.
                if (listener != null && !CollectionUtil.isEmpty(sounds)) {
                    listener.onFragmentInteractionCallback("alarmWarn", sounds.get(selectedIndex));
                }
                loadDataOnce();
                break;
            case AppResources.IdRes.container_root:
                loadDataOnce();
                break;
        }
    }

    public void loadDataOnce() {
        // Removes this fragment from its fragment manager; commit is asynchronous, so the removal
        // takes effect on a later main-thread pass.
        getFragmentManager().beginTransaction().remove(this).commit();
    }

}
