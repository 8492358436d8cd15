/*
 * Shows a bottom-anchored dialog that lets the user pick one entry from one of three fixed string
 * lists (amounts, data sizes or day counts), chosen by the position argument. newInstance stores
 * the current value and the position in the fragment arguments. onCreateView reads them back
 * before initViews fills the picker with the matching list and defers a scroll to the entry equal
 * to the current value. Confirm reads the text the picker shows, logs it, dismisses and posts a
 * ProgressEvent carrying that text and the position. Cancel, or a touch outside the dialog, only
 * dismisses.
 */
package app.devicesettings;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.andmusic.widget.NumberPickerView;

import app.music.event.ProgressEvent;
import app.speaker.AppResources;
import app.ui2.AttachDialogFragment;
import app.util2.Logger2;

public class ValuePickerDialog extends AttachDialogFragment {
    /**
     * Display lists for positions 0, 1 and 2; the picker shows these strings as given, and the
     * confirmed text is sent on unchanged.
     */
    private String[] moneyValues = {"5元", "10元", "15元", "20元", "25元", "30元", "35元", "40元", "45元", "50元"};
    private String[] dataValues = {"10M", "20M", "30M", "40M", "50M", "60M", "70M", "80M"};
    private String[] dayValues = {"1天", "2天", "3天", "4天", "5天"};
    private NumberPickerView picker;
    /**
     * Value to preselect, read from the arguments; it must equal one list entry exactly to be
     * found, otherwise updateSelection falls back to index 0.
     */
    private String value;
    private TextView cancelView, confirmView;
    /**
     * Chooses the list: 0 money, 1 data, 2 days; any other number leaves the picker's displayed
     * values untouched and scrolls to offset 0.
     */
    private int position;

    public void onInitData() {

    }

    /**
     * Static wrapper so the posted Runnable can reach the private updateSelection.
     */
    public static void refreshPicker(ValuePickerDialog dialog) {
        dialog.updateSelection();
    }

    /**
     * Finds the index of value in the list for position and scrolls to the picker's minimum plus
     * that index; for example, position 1 with value "30M" gives index 2. With a position outside
     * 0 to 2 the list is empty, the loop does not run and equals is never called.
     */
    private void updateSelection() {
        String[] values = {};
        String currentValue = value;
        int index = 0;
        if (position == 0) {
            values = moneyValues;
        } else if (position == 1) {
            values = dataValues;
        } else if (position == 2) {
            values = dayValues;
        }

        // The loop does not stop at a match, so with duplicate entries the last one would win; the
        // shown lists have none.
        for (int i = 0; i < values.length; i++) {

            if (currentValue.equals(values[i])) {
                index = i;
            }
        }

        // Picker values count from getMinValue, not from 0, so the list index is added to it.
        picker.scrollToValue(picker.getMinValue() + index);
    }

    public static int getPosition(ValuePickerDialog dialog) {
        return dialog.position;
    }

    public static NumberPickerView getPicker(ValuePickerDialog dialog) {
        return dialog.picker;
    }

    /**
     * Needs contentView to be inflated first, as onCreateView does before calling this.
     */
    private void initViews() {
        LinearLayout layout = (LinearLayout) contentView.findViewById(AppResources.IdRes.pop_layout);
        cancelView = (TextView) contentView.findViewById(AppResources.IdRes.cancel);
        confirmView = (TextView) contentView.findViewById(AppResources.IdRes.completed);
        picker = (NumberPickerView) contentView.findViewById(AppResources.IdRes.picker_money);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The list is loaded before the deferred scroll, so the index found later refers to these
        // entries.
        if (position == 0) {
            picker.refreshDisplayedValues(moneyValues);
        } else if (position == 1) {
            picker.refreshDisplayedValues(dataValues);
        } else if (position == 2) {
            picker.refreshDisplayedValues(dayValues);
        }
        // Posted rather than called directly, so the scroll runs later on the UI thread, after
        // initViews has set up the picker and returned.
        picker.post(new Runnable() {
            @Override
            public void run() {
                refreshPicker(ValuePickerDialog.this);
            }
        });
        picker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {

            }

        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the shown text, not the index, so the event carries a string such as
                // "20M".
                String value = getPicker(ValuePickerDialog.this).getContentByCurrValue();
                Logger2.logError(value);
                dismiss();
                // The position goes with the text so the receiver can tell which of the three
                // lists the value came from.
                new ProgressEvent(value, getPosition(ValuePickerDialog.this)).post2();
            }
        });
    }

    /**
     * Data travels in the Bundle so it survives fragment recreation; the key "vulue" has to match
     * the one read in onCreateView.
     */
    public static ValuePickerDialog newInstance(String value, int position) {
        ValuePickerDialog fragment = new ValuePickerDialog();
        Bundle bundle = new Bundle();
        bundle.putString("vulue", value);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Left empty because the framework recreates fragments through this constructor; all data
     * comes from the arguments.
     */
    public ValuePickerDialog() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(STYLE_NO_FRAME, AppResources.StyleRes.AttachDialogFragment);
    }

    @Nullable
    @Override

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Window setup comes before inflation: no title bar, and the dialog is anchored to the
        // bottom centre of the screen.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setAttributes(params);

        contentView = inflater.inflate(AppResources.LayoutRes.voiceprint_selector_fragment, null);
        // The arguments must be read before initViews, which uses position to choose the list.
        if (getArguments() != null) {
            value = getArguments().getString("vulue");
            position = getArguments().getInt("position");

        }
        initViews();
        onInitData();


        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart, when the dialog window exists: full width, height fitted to the
        // content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().getAttributes().windowAnimations = AppResources.StyleRes.AttachDialogFragment;
        getDialog().setCanceledOnTouchOutside(true);
    }
}
