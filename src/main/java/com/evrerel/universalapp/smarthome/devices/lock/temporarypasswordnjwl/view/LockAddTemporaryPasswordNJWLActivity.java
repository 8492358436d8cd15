/*
 * Collects a six-character temporary password and a start/end time window for one lock device,
 * then sends it as an add request. An EditText holds the typed text, and every change copies it
 * into six grid TextViews and re-checks whether saving is allowed. Tapping either time label opens
 * one shared picker, built once. Its callback stores the chosen millisecond value in startTime or
 * endTime, depending on which label was tapped. Save checks that the window is in order and spans
 * at most seven days, then builds the request. On success it opens the confirmation screen and
 * finishes this one.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypasswordnjwl.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import app.speaker.hardware.R;
import sample.HistoryDataSource;
import ui.date.RelativeDateItem;
import app.smarthome.util.TimeUtil;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.base.IntStringCallback;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockUser;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.view.picker.TimePickerBuilder2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LockAddTemporaryPasswordNJWLActivity extends ZBaseActivity
        implements View.OnClickListener, TimePickerBuilder2.OnTimeSelectListener2 {
    /**
     * Read from the "device.id" extra in getBundleExtras, the same key launch writes, and passed
     * as the target of the request on save.
     */
    private String deviceId;

    private View passwordArea;
    private EditText passwordInput;
    private TextView startTimeText;
    private TextView endTimeText;
    private TextView gridText1;
    private TextView gridText2;
    private TextView gridText3;
    private TextView gridText4;
    private TextView gridText5;
    private TextView gridText6;
    private Button saveButton;
    private CheckBox hidePasswordCheckBox;

    /**
     * Epoch milliseconds from the picker, null until chosen; updateSaveButton keeps save disabled
     * while either is null, which lets onClick unbox both without a null check.
     */
    private Long startTime;
    private Long endTime;

    /**
     * Built once in initTimePicker and left null if building throws, in which case showTimePicker
     * and dismissTimePicker do nothing.
     */
    private TimePickerBuilder2 timePicker;

    public static void launch(Context context, String deviceId) {
        Intent intent = new Intent(context, LockAddTemporaryPasswordNJWLActivity.class);
        intent.putExtra("device.id", deviceId);
        context.startActivity(intent);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        deviceId = extras.getString("device.id");
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_lock_add_temporary_password_njwl;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        findViewById(R.id.image_view_common_title_bar_close).setOnClickListener(this);
        TextView titleText = (TextView) findViewById(R.id.text_view_common_title_bar_title);
        titleText.setText(R.string.hardware_lock_add_temporary_password_njwl);

        passwordArea = findViewById(R.id.area_input_password);
        passwordInput = (EditText) findViewById(R.id.input_password);
        gridText1 = (TextView) findViewById(R.id.text_password_input_grid_1);
        gridText2 = (TextView) findViewById(R.id.text_password_input_grid_2);
        gridText3 = (TextView) findViewById(R.id.text_password_input_grid_3);
        gridText4 = (TextView) findViewById(R.id.text_password_input_grid_4);
        gridText5 = (TextView) findViewById(R.id.text_password_input_grid_5);
        gridText6 = (TextView) findViewById(R.id.text_password_input_grid_6);
        hidePasswordCheckBox = (CheckBox) findViewById(R.id.checkbox_toggle_password_hidden);

        // Every grid cell and the surrounding area route to onClick, which focuses passwordInput
        // and raises the keyboard, so the grid only displays that field's text.
        passwordArea.setOnClickListener(this);
        gridText1.setOnClickListener(this);
        gridText2.setOnClickListener(this);
        gridText3.setOnClickListener(this);
        gridText4.setOnClickListener(this);
        gridText5.setOnClickListener(this);
        gridText6.setOnClickListener(this);

        hidePasswordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Checked uses HideReturnsTransformationMethod, which shows digits as typed, and
                // unchecked masks each one with PasswordTransformationMethod; only the six cells
                // change, not passwordInput.
                TransformationMethod method = checked
                        ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance();
                gridText1.setTransformationMethod(method);
                gridText2.setTransformationMethod(method);
                gridText3.setTransformationMethod(method);
                gridText4.setTransformationMethod(method);
                gridText5.setTransformationMethod(method);
                gridText6.setTransformationMethod(method);
            }
        });

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including deletions, so the grid and the button state
                // always follow the current text.
                fillPasswordGrid(s.toString());
                updateSaveButton();
            }
        });

        startTimeText = (TextView) findViewById(R.id.text_password_start_time);
        endTimeText = (TextView) findViewById(R.id.text_password_end_time);
        initTimePicker();
        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);

        saveButton = (Button) findViewById(R.id.button_save_password);
        saveButton.setOnClickListener(this);

        // 初始化页面
        fillPasswordGrid("");
        // Run once at setup so all cells start blank and save starts disabled before any text or
        // time exists.
        updateSaveButton();
    }

    /**
     * Maps a 1-based index to one of the six cells; an index outside 1 to 6 leaves every cell
     * unchanged.
     */
    private void setGridDigit(int gridIndex, String digit) {
        TextView gridView = null;
        switch (gridIndex) {
            case 1:
                gridView = gridText1;
                break;
            case 2:
                gridView = gridText2;
                break;
            case 3:
                gridView = gridText3;
                break;
            case 4:
                gridView = gridText4;
                break;
            case 5:
                gridView = gridText5;
                break;
            case 6:
                gridView = gridText6;
                break;
            default:
                break;
        }

        if (gridView != null) {
            gridView.setText(digit);
        }
    }

    private void fillPasswordGrid(String password) {
        // Always writes all six cells and blanks those past the text length. For "123", cells 1 to
        // 3 get 1, 2, 3 and cells 4 to 6 are cleared, so a shortened input leaves no stale digits.
        for (int i = 0; i < 6; i++) {
            String d = "";
            if (i < password.length()) {
                d = String.valueOf(password.toCharArray()[i]);
            }
            setGridDigit(i + 1, d);
        }
    }

    private void updateSaveButton() {
        // Save is enabled only with exactly six characters and both times chosen; the length
        // counts characters, and the disabled state is dimmed to 30% opacity.
        if (null != passwordInput && passwordInput.getText().length() == 6 && startTime != null && endTime != null) {
            saveButton.setEnabled(true);
            saveButton.setAlpha(1f);
        } else {
            saveButton.setEnabled(false);
            saveButton.setAlpha(0.3f);
        }
    }

    /**
     * The range starts at the current moment and is extended by the whole-day distance, from
     * TimeUtil.daysBetween, to the same moment one year later.
     */
    private void initTimePicker() {
        if (timePicker == null) {
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1);
                Date maxDateByCalendar = calendar.getTime();
                Date now = new Date(System.currentTimeMillis());

                //校正开始时间
                RelativeDateItem startDate = new RelativeDateItem(now);
                RelativeDateItem endDate = new RelativeDateItem(now, TimeUtil.daysBetween(now, maxDateByCalendar));
                //时间选择器
                timePicker = new TimePickerBuilder2.Builder(this, this)
                        .setCancelText(getResources().getString(R.string.hardware_cancel))
                        .setCancelColor(getResources().getColor(R.color.hardware_cor4))
                        .setSubmitText(getResources().getString(R.string.ok))
                        .setButtonTextSize(18)
                        .setSubmitColor(getResources().getColor(R.color.text_color1))
                        .setContentTextSize(16)
                        .setTitleText("")
                        .setTitleBgColor(getResources().getColor(R.color.hardware_cor6))
                        .setDividerColor(getResources().getColor(R.color.hardware_lincor2))
                        .setTextColorCenter(getResources().getColor(R.color.text_color1))
                        .setTextColorOut(getResources().getColor(R.color.text_color3))
                        .setLineSpacingMultiplier(2.0f)
                        .setBgColor(getResources().getColor(R.color.hardware_cor6))
                        .setPanelBgColor(getResources().getColor(R.color.hardware_cor6))
                        .setGravity(Gravity.CENTER)
                        .setType(new boolean[]{true, true, true, false})
                        .setCenterLabel(false)
                        .setLabels(getString(R.string.hardware_device_history_alarm_aclock), getString(R.string.hardware_device_history_alarm_minute), getString(R.string.hardware_device_history_alarm_second))
                        .setCyclic(false)
                        .setRangeDate(startDate, endDate)
                        .setDialog(false)
                        .setOutSideCancelable(true)
                        .build();
            } catch (Exception e) {
                // On failure timePicker stays null, so tapping a time label does nothing.
                e.printStackTrace();
            }
        }
    }

    /**
     * Recomputes the range from the current time on every open, so a screen left open keeps the
     * lower bound at now rather than at creation time.
     */
    private void showTimePicker(View target) {
        if (timePicker != null) {
            //当前日期
            Date now = new Date(System.currentTimeMillis());

            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(now);
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1);
                Date maxDateByCalendar = calendar.getTime();

                //校正开始时间
                RelativeDateItem startDate = new RelativeDateItem(now);
                RelativeDateItem endDate = new RelativeDateItem(now, TimeUtil.daysBetween(now, maxDateByCalendar));
                timePicker.setRangeDate(startDate, endDate);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Preselects the value already chosen for the tapped label, or the current time if
            // that label has none yet.
            long d = Calendar.getInstance().getTimeInMillis();
            if (target.getId() == R.id.text_password_start_time && startTime != null) {
                d = startTime;
            } else if (target.getId() == R.id.text_password_end_time && endTime != null) {
                d = endTime;
            }
            timePicker.setDate(new RelativeDateItem(new Date(d)));

            timePicker.setEnterAnimation(AnimationUtils.loadAnimation(this, R.anim.enter_down_to_up));
            timePicker.setExitAnimation(AnimationUtils.loadAnimation(this, R.anim.exit_up_to_down));
            // The tapped label is passed to show; onTimeSelect decides which field to set from the
            // id of the view it receives.
            timePicker.show(target, true);
        }
    }

    private void dismissTimePicker() {
        if (timePicker != null) {
            timePicker.dismiss();
        }
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.image_view_common_title_bar_close == id) {
            finish();
        } else if (R.id.text_password_input_grid_1 == id
                || R.id.text_password_input_grid_2 == id
                || R.id.text_password_input_grid_3 == id
                || R.id.text_password_input_grid_4 == id
                || R.id.text_password_input_grid_5 == id
                || R.id.text_password_input_grid_6 == id
                || R.id.area_input_password == id) {
            // The keyboard is raised only when the focus request succeeds.
            if (passwordInput != null && passwordInput.requestFocus()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(passwordInput, 0);
            }
        } else if (R.id.text_password_start_time == id || R.id.text_password_end_time == id) {
            showTimePicker(view);
        } else if (R.id.button_save_password == id) {
            int error = 0;
            // Equal start and end pass this check; only a start later than the end is rejected.
            if (startTime > endTime) {
                error = R.string.hardware_lock_add_temporary_password_njwl_error_1;
            } else {
                // Calendar.add carries across the year boundary, so a start in late December
                // allows an end up to seven days later in January.
                Calendar latestEnd = Calendar.getInstance();
                Calendar endCalendar = Calendar.getInstance();
                latestEnd.setTimeInMillis(startTime);
                endCalendar.setTimeInMillis(endTime);
                // Calendar arithmetic adds seven calendar days. Start day 1 10:00 with end day 8
                // 10:00 is accepted because latestEnd equals endCalendar and is not before it. An
                // end of day 8 10:01 is rejected.
                latestEnd.add(Calendar.DAY_OF_YEAR, 7);
                if (latestEnd.before(endCalendar)) {
                    error = R.string.hardware_lock_add_temporary_password_njwl_error_2;
                }
            }

            // Android resource ids are nonzero, so 0 means no check failed; otherwise the request
            // is never sent.
            if (error != 0) {
                showToast(getString(error));
                return;
            }

            // Both times go in as decimal millisecond strings, and the user is serialized by
            // fastjson into the single param value.
            LockUser user = new LockUser(null, null, 3,
                    passwordInput.getText().toString(),
                    String.valueOf(startTime), String.valueOf(endTime));
            List<Param> params = new ArrayList<>();
            params.add(new Param("wulian.lockControl",
                    "addTempUser",
                    JSON.toJSONString(user)));
            // On success the confirmation screen opens and this one finishes, so back does not
            // return to the filled form. On failure only a toast appears and the entries stay for
            // a retry.
            HistoryDataSource.getInstance().request(deviceId, params, new IntStringCallback() {
                @Override
                public void onSuccess(int retCode, String msg) {
                    LockAddTemporaryPasswordOkNJWLActivity.launch(LockAddTemporaryPasswordNJWLActivity.this);
                    finish();
                }

                @Override
                public void onFailed(int errCode, String error) {
                    showToast(getString(R.string.hardware_lock_add_temporary_password_njwl_failed));
                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Closes the picker whenever the activity stops, so it is not still showing when the
        // screen comes back.
        dismissTimePicker();
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // Month and day are unpadded, and the hour is on the 24-hour clock with two-digit minutes.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/M/d HH:mm");
        String time = sdf.format(date);
        if (R.id.text_password_start_time == v.getId()) {
            startTimeText.setText(time);
            // The label and the field are set together, so the text shown matches the value save
            // sends.
            startTime = date.getTime();
        } else if (R.id.text_password_end_time == v.getId()) {
            endTimeText.setText(time);
            endTime = date.getTime();
        }

        updateSaveButton();
    }
}
