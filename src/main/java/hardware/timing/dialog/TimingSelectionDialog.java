/*
 * Bottom-anchored dialog for picking an hour and a minute on two wheels, then handing them to a
 * ProgressCallback. onCreateView styles the window, wires both toolbar buttons to onClick, seeds
 * the wheels from the "hour" and "minute" arguments, and copies their current values into
 * selectedHour and selectedMinute. The wheel listeners then keep those two fields current. onClick
 * reports the fields on save and then dismisses, so setPresenter must have been called before save
 * can be tapped.
 */
package hardware.timing.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.speaker.AppResources;

import com.aigestudio.wheelpicker.WheelPicker;
import com.evrerel.universalapp.smarthome.callback2.ProgressCallback;
import com.evrerel.universalapp.smarthome.view.WheelHourPicker;
import com.evrerel.universalapp.smarthome.view.WheelMinutePicker;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class TimingSelectionDialog extends DialogFragment implements View.OnClickListener{
    private TextView saveView;
    private WheelHourPicker hourPicker;
    private WheelMinutePicker minutePicker;
    private ImageView backView;
    /**
     * Set through setPresenter; the save branch reads it directly, so it must be non-null by then.
     */
    public ProgressCallback presenter;

    public int selectedHour = 0;
    public int selectedMinute = 0;

    public void setPresenter(ProgressCallback progressCallback) {
        this.presenter = progressCallback;
    }

    @Override
    public void onClick(View view) {
        // Save reports and then dismisses, back only dismisses, and any other view returns early
        // so the dialog stays open.
        int id = view.getId();
        if(id==AppResources.IdRes.toolbar_save_edit_tv){
            presenter.onProgress(selectedHour,selectedMinute);
        }
        else if(id==AppResources.IdRes.toolbar_return_back_iv){

        }else {
            return;
        }
        dismiss();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window's content view is passed only to supply layout params; attachToRoot is false
        // because DialogFragment attaches the returned view itself.
        View view = inflater.inflate(AppResources.LayoutRes.hardware_dialog_sd_timing_selection, (ViewGroup) getDialog().getWindow().findViewById(android.R.id.content), false);

        // A transparent background, the bottom dialog animation style, full width and bottom
        // gravity together make the dialog sit along the screen's bottom edge.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setWindowAnimations(AppResources.StyleRes.anim_bottom_dialog);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);

        saveView = (TextView) view.findViewById(AppResources.IdRes.toolbar_save_edit_tv);
        saveView.setOnClickListener(this);

        hourPicker = (WheelHourPicker) view.findViewById(AppResources.IdRes.hour_picker);
        minutePicker = (WheelMinutePicker) view.findViewById(AppResources.IdRes.minute_picker);

        backView = (ImageView) view.findViewById(AppResources.IdRes.toolbar_return_back_iv);
        backView.setOnClickListener(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 for a missing key, so an argument bundle without "hour" or "minute"
            // selects 0 on that wheel.
            hourPicker.setSelectedHour(bundle.getInt("hour"));
            minutePicker.setSelectedMinute(bundle.getInt("minute"));
        }

        // These are read back after seeding, so saving without scrolling reports the preset (or
        // the wheels' own default) rather than the fields' initial 0.
        selectedHour = hourPicker.getCurrentHour();
        selectedMinute = minutePicker.getCurrentMinute();

        hourPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                // The wheel position is stored directly as the hour, e.g. position 7 is reported
                // as hour 7.
                selectedHour = position;
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });

        minutePicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                // Likewise the selected position becomes selectedMinute unchanged.
                selectedMinute = position;
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
        return view;
    }
}
