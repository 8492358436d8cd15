/*
 * Shows a bottom-anchored dialog with one wheel picker whose selected position is kept in minute.
 * When the confirm button is tapped, count and minute are passed to the callback and the dialog
 * closes. Cancel only dismisses it. setCallback must be called before the user confirms, since
 * onClick invokes the callback directly.
 */
package app.lock.countpicker;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import app.speaker.AppResources;

import com.aigestudio.wheelpicker.WheelPicker;
import com.evrerel.universalapp.smarthome.devices.alrovik.timing.TimeChangeListener;
import com.evrerel.universalapp.smarthome.view.WheelCountPicker;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class CountPickerDialog extends DialogFragment implements View.OnClickListener {

    private TextView confirmButton;
    private TextView cancelButton;
    private WheelCountPicker minutePicker;

    public TimeChangeListener callback;

    /**
     * count is passed to the callback as it stands; only minute is updated, by the wheel listener.
     */
    public int count = 0;
    public int minute = 0;

    public void setCallback(TimeChangeListener callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Cancel falls through to dismiss without reporting anything; the return keeps the dialog
        // open for clicks from any other view.
        int id = v.getId();
        if (id == AppResources.IdRes.toolbar_save_edit_tv) {
            callback.onTimeChanged(count, minute);
        } else if (id == AppResources.IdRes.toolbar_return_back_tv) {
        } else {
            return;
        }
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window gets a transparent background (colour 0), a bottom slide animation, full
        // width with wrapped height, and bottom gravity.
        Window window = getDialog().getWindow();
        View view = inflater.inflate(AppResources.LayoutRes.hardware_dialog_lock_coount_selection, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(AppResources.StyleRes.anim_bottom_dialog);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        confirmButton = view.findViewById(AppResources.IdRes.toolbar_save_edit_tv);
        confirmButton.setOnClickListener(this);
        minutePicker = view.findViewById(AppResources.IdRes.minute_picker);
        cancelButton = view.findViewById(AppResources.IdRes.toolbar_return_back_tv);
        cancelButton.setOnClickListener(this);
        // Preselects the wheel and reads the value back, so minute matches what the wheel shows
        // even if the user confirms without scrolling.
        minutePicker.setSelectedMinute(1);
        minute = minutePicker.getCurrentMinute();
        minutePicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                // Stores the wheel's selected position index as minute.
                minute = position;
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
        return view;
    }

}
