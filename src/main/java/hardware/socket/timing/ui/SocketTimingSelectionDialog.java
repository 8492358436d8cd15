/*
 * Bottom dialog for choosing an hour and minute on two wheel pickers. onCreateView styles the
 * dialog window, wires the save and back buttons, and keeps the public hour and minute fields in
 * step with each wheel's selection. Save passes those two values to the TimeChangeListener and
 * dismisses; back only dismisses, so setListener has to be called before save is pressed.
 */
package hardware.socket.timing.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aigestudio.wheelpicker.WheelPicker;
import com.evrerel.universalapp.smarthome.devices.alrovik.timing.TimeChangeListener;
import com.evrerel.universalapp.smarthome.view.WheelHourPicker;
import com.evrerel.universalapp.smarthome.view.WheelMinutePicker;

import app.speaker.AppResources;

import androidx.fragment.app.DialogFragment;

public class SocketTimingSelectionDialog extends DialogFragment implements View.OnClickListener {

    private TextView saveButton;
    private WheelHourPicker hourPicker;
    private WheelMinutePicker minutePicker;
    private TextView backButton;
    /**
     * Both start at 0, are seeded from the pickers in onCreateView, then follow each wheel
     * selection; callers can read them directly.
     */
    public int hour = 0, minute = 0;

    public TimeChangeListener listener;

    public void setListener(TimeChangeListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == AppResources.IdRes.toolbar_save_edit_tv) {

            // Reports the last selected values, or the wheels' starting values if neither wheel
            // was moved.
            listener.onTimeChanged(hour, minute);
            this.dismiss();
        } else if (id == AppResources.IdRes.toolbar_return_back_tv) {

            this.dismiss();
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is non-null only while the fragment is shown as a dialog, which onCreateView
        // depends on.
        Window window = getDialog().getWindow();


        // The content view is passed only for layout parameters; with attach false the view is
        // returned and attached by the fragment.
        View view = inflater.inflate(AppResources.LayoutRes.hardware_dialog_socket_timing_selection_time, (ViewGroup) window.findViewById(android.R.id.content), false);

        // A transparent background with full width and bottom gravity makes the layout appear as a
        // sheet along the screen's lower edge.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(AppResources.StyleRes.anim_bottom_dialog);

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);


        saveButton = view.findViewById(AppResources.IdRes.toolbar_save_edit_tv);
        saveButton.setOnClickListener(this);

        hourPicker = (WheelHourPicker) view.findViewById(AppResources.IdRes.hour_picker);
        minutePicker = (WheelMinutePicker) view.findViewById(AppResources.IdRes.minute_picker);

        backButton = view.findViewById(AppResources.IdRes.toolbar_return_back_tv);
        backButton.setOnClickListener(this);

        // Seeding from the pickers makes saving without scrolling return what the wheels first
        // show.
        hour = hourPicker.getCurrentHour();
        minute = minutePicker.getCurrentMinute();
        hourPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                // The selected wheel position is stored as the hour, so position 0 becomes hour 0.
                hour = position;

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
                // Same rule for minutes: wheel position 30 is stored as minute 30.
                minute = position;
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });


        return view;
    }


}
