/*
 * Lets the user pick an alarm duration in seconds on a seek bar and hands the choice back to the
 * hosting activity. The arguments carry the starting duration and the control model, whose
 * sound-light parameter sets the range; without a model the range is 1 to 240. The seek bar counts
 * from zero, so its progress is the duration minus the minimum. Confirming removes the fragment
 * and reports the value under the "alarmDuration" tag through the host's FragmentCallback; closing
 * or tapping the background removes it without reporting.
 */
package com.evrerel.universalapp.smarthome.control.fiberhome.siren.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evrerel.universalapp.base.view.FragmentCallback;
import com.evrerel.universalapp.base.view.BaseLoadingFragment;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SoundLightAlarmControlParam;

import app.speaker.AppResources;

public class SirenDurationFragment extends BaseLoadingFragment implements View.OnClickListener {

    /**
     * Duration in seconds reported on confirm; starts from the argument and then follows the seek
     * bar.
     */
    private int currentDuration;

    /**
     * 声音最短时长
     */
    private int minDuration = 1;

    /**
     * 声音最长时长
     */
    private int maxDuration = 240;

    /**
     * 最短时长
     */
    private TextView minText, maxText;
    /**
     * 显示时长
     */
    private TextView durationText;

    private SeekBar seekBar;

    /**
     * Host activity cast in onAttach; receives the confirmed duration.
     */
    private FragmentCallback listener;

    private RelativeLayout container;

    private ControlModel controlModel;

    private ImageView closeButton;

    private TextView confirmButton;

    /**
     * Moves the thumb to the duration and shows it; does nothing before initView has found the
     * views. Out-of-range values put the thumb at the minimum while the text still shows the given
     * value, so 300 with the default range shows 300 with the thumb at 1.
     */
    private void updateDurationText(int duration){
        if(seekBar!=null&&durationText!=null){
            if(duration>maxDuration||duration<minDuration){
                seekBar.setProgress(0);
            }else{
                // With a range of 1 to 240, duration 30 gives progress 29.
                seekBar.setProgress(duration-minDuration);
            }
            durationText.setText(String.format(getString(AppResources.StringRes.hardware_alarm_duration), duration));
        }
    }

    /**
     * The arguments are read back in initView under the same keys.
     */
    public static SirenDurationFragment newInstance(int alarmDuration, ControlModel controlModel){
        SirenDurationFragment fragment = new SirenDurationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra.alarm.duration",alarmDuration);
        bundle.putSerializable("device.control.mode",controlModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getLoadingTargetView(View view) {
        return null;
    }

    @Override
    public void initView(View view) {

        Bundle argument = getArguments();
        // Arguments must have been set, as newInstance does.
        currentDuration = argument.getInt("extra.alarm.duration");
        controlModel = (ControlModel)argument.getSerializable("device.control.mode");

        durationText = (TextView)view.findViewById(AppResources.IdRes.sm_tv_alarmDuration_time);
        seekBar = (SeekBar)view.findViewById(AppResources.IdRes.sm_sb_alarmDuration_time);
        minText = (TextView)view.findViewById(AppResources.IdRes.tv_alarm_duration_min);
        maxText = (TextView)view.findViewById(AppResources.IdRes.tv_alarm_duration_max);
        container = (RelativeLayout)view.findViewById(AppResources.IdRes.container_root);
        closeButton = (ImageView)view.findViewById(AppResources.IdRes.iv_alarm_duration_close);
        confirmButton = (TextView)view.findViewById(AppResources.IdRes.tv_alarm_duration_confirm);
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        container.setOnClickListener(this);
        container.setBackgroundResource(AppResources.ColorRes.hardware_hemu_notice_type_default);
        // The model's range replaces the 1 to 240 defaults; it must be set before setMax below.
        if(controlModel!=null) {
            SoundLightAlarmControlParam param = controlModel.getSoundLightAlarmControlParam();
            minDuration = param.getAlarmDurationMin();
            maxDuration = param.getAlarmDurationMax();
        }
        // Max is the width of the range, so 240 minus 1 gives 239, and progress 0 maps to the
        // minimum.
        seekBar.setMax(maxDuration-minDuration);
        minText.setText(String.valueOf(minDuration));
        maxText.setText(String.valueOf(maxDuration));



        // Runs before the listener is attached, so this first move does not overwrite
        // currentDuration.
        updateDurationText(currentDuration);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps back from progress: 29 plus a minimum of 1 gives 30.
                currentDuration = progress+minDuration;
                updateDurationText(currentDuration);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }




    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.hardware_fragment_alarmduration;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement FragmentCallback; otherwise attaching fails with a
        // RuntimeException.
        if(activity instanceof FragmentCallback){
            listener = (FragmentCallback) activity;
        }else{
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == AppResources.IdRes.iv_alarm_duration_close
                ||view.getId() ==AppResources.IdRes.container_root){
            // The close button or a background tap dismisses without reporting a value.
            loadDataOnce();
        }else if(view.getId() ==AppResources.IdRes.tv_alarm_duration_confirm){
            // Removes the picker, then reports currentDuration to the host under the
            // "alarmDuration" tag.
            loadDataOnce();
            if(listener!=null){
                listener.onFragmentInteractionCallback("alarmDuration",currentDuration);
            }
        }
    }


    @Override
    public void onInvisible() {

    }

    @Override
    public void onVisible() {

    }

    // Removes this fragment from its container
    public void loadDataOnce() {
        // Shared by close and confirm; commit schedules the removal rather than running it at
        // once.
        getFragmentManager().beginTransaction().remove(this).commit();
    }
}
