/*
 * Lets the user fill in a temporary lock password request (user name and phone, start and end
 * time, and a count) and submits it through a model picked by device type, then returns the
 * outcome to the caller. Fields are filled from three sources: a contact-picker or manual-entry
 * activity via onActivityResult, a shared date-time picker via onTimeSelect, and a count dialog
 * callback. Each input change calls updateSaveButtonColor, and save submits only when
 * isFormComplete passes. The picker is built in onStart and dismissed in onStop, and the pending
 * submission is disposed in onDestroy. Both the back key and the title-bar back button go through
 * confirmExit.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import app.main.hardware.R;
import app.log2.ToastUtil;
import app.lock.countpicker.CountPickerDialog;
import app.lock.temporarypassword.holder.LockPasswordResult;
import app.lock.temporarypassword.LockTemporaryPasswordFactory;
import ui.date.RelativeDateItem;
import app.smarthome.util.SmartHomeDialogs;
import app.smarthome.util.TimeUtil;

import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.lock.config.LockTemporaryPasswordConfig;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.AddTemporaryPasswordModel;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.TemporaryPasswordView;
import com.evrerel.universalapp.smarthome.devices.alrovik.timing.TimeChangeListener;
import com.evrerel.universalapp.smarthome.view.picker.TimePickerBuilder2;
import com.evrerel.universalapp.util.PermissionUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class LockTemporaryPasswordDetailActivity extends ZBaseActivity implements View.OnClickListener, TimePickerBuilder2.OnTimeSelectListener2, TemporaryPasswordView {
    /**
     * Built in initViewsAndEvents by the factory from deviceTypeId, deviceId and config, so the
     * actual password logic depends on the device type passed to launch.
     */
    private AddTemporaryPasswordModel presenter;
    private TextView saveView;
    private Calendar calendar;//最近选择的时间

    private LockTemporaryPasswordConfig config;
    private String deviceId;
    private int deviceTypeId;

    private TextView userNameView;
    private TextView startTimeView;
    private TextView endTimeView;
    private TextView userCountView;
    /**
     * Created once in onStart and reused for both the start and end fields. It stays null if
     * building throws, and showTimePicker then does nothing.
     */
    public TimePickerBuilder2 timePickerView;
    private String userName;
    private String userPhone;
    /**
     * Null means the user has not picked a start yet. Once set, it holds epoch milliseconds and is
     * kept no later than endTime by onTimeSelect.
     */
    private Long startTime = null;
    private Long endTime = null;
    /**
     * Null until the count dialog reports a value. isFormComplete and confirmExit treat null as
     * not filled in.
     */
    private Integer cycle = null;
    /**
     * Kept from onSubscribe so onDestroy can cancel a save that is still running when the screen
     * goes away.
     */
    private Disposable addDisposable;

    /**
     * The three extra keys must match those read in getBundleExtras. The caller gets the result in
     * onActivityResult under requestFlag.
     */
    public static void launch(Activity context, int requestFlag, String deviceId, int deviceTypeId, LockTemporaryPasswordConfig config) {
        Intent intent = new Intent(context, LockTemporaryPasswordDetailActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceTypeId);
        intent.putExtra("lock.temporary.password.config", config);
        context.startActivityForResult(intent, requestFlag);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_lock_temporary_password_detail_default;
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        deviceId = extras.getString("device.id");
        deviceTypeId = extras.getInt("device.type.id");
        // The config must be Serializable to travel in the intent. It is handed unchanged to the
        // password model factory.
        config = (LockTemporaryPasswordConfig) extras.getSerializable("lock.temporary.password.config");
    }

    @Override
    public void initViewsAndEvents() {
        // The presenter gets this activity as its TemporaryPasswordView, so it must be created
        // before any click can reach save.
        presenter = LockTemporaryPasswordFactory.createPasswordModel(deviceTypeId, deviceId, config, this);
        findViewById(R.id.image_view_common_title_bar_back).setOnClickListener(this);
        saveView = (TextView) findViewById(R.id.text_view_title_bar_save);
        saveView.setOnClickListener(this);

        userNameView = (TextView) findViewById(R.id.tv_user_name_select);
        startTimeView = (TextView) findViewById(R.id.tv_user_time_stat);
        endTimeView = (TextView) findViewById(R.id.tv_user_time_end);
        userCountView = (TextView) findViewById(R.id.tv_user_count);

        userNameView.setOnClickListener(this);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        userCountView.setOnClickListener(this);

        calendar = Calendar.getInstance();

        // Sets the save text colour for the empty form at start, before any field has a value.
        updateSaveButtonColor();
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
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_view_common_title_bar_back) {
            confirmExit();
        } else if (id == R.id.text_view_title_bar_save) {  //保存
            // The save button stays clickable when the form is incomplete; only its colour hints
            // at the state, so this check is what actually guards the call.
            if (isFormComplete()) {
                // The work runs on the IO scheduler and the callbacks run on the main thread, so
                // the toasts, setResult and finish below are safe to call from the UI code.
                presenter.addTemporaryPassword(this, userName, userPhone, startTime, endTime, cycle)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<LockPasswordResult>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                addDisposable = d;
                            }

                            @Override
                            public void onNext(LockPasswordResult lockPasswordResult) {
                                ToastUtil.showShortMessage(lockPasswordResult.getMessage());
                                Intent data = new Intent();
                                // The password extra is added only when the model returned one, so
                                // callers must handle RESULT_OK without "add.result".
                                if (lockPasswordResult.getPassword() != null) {
                                    data.putExtra("add.result", lockPasswordResult.getPassword());
                                }
                                LockTemporaryPasswordDetailActivity.this.setResult(Activity.RESULT_OK, data);
                                LockTemporaryPasswordDetailActivity.this.finish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                String message = e.getMessage();
                                // On failure the activity stays open with the form intact so the
                                // user can retry. An error with no message shows nothing.
                                if (!TextUtils.isEmpty(message)) {
                                    ToastUtil.showShortMessage(message);
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            } else {
                ToastUtil.showShortMessage("请填写所有信息");
            }
        } else if (id == R.id.tv_user_name_select) {
            showUserSelectDialog();
        } else if (id == R.id.tv_user_time_stat || id == R.id.tv_user_time_end) {
            showTimePicker(v);

        } else if (id == R.id.tv_user_count) {
            showCycleDialog();
        }
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // The shared calendar is updated even if the pick is rejected below, but it is only used
        // for formatting the accepted value.
        calendar.setTime(date);
        if (v.getId() == R.id.tv_user_time_stat) {
            Long previousStart = startTime;
            startTime = date.getTime();
            if (startTime != null && endTime != null) {
                // Equal start and end times are allowed. Example: end set to 10:00, then start
                // picked at 11:00; 11:00 > 10:00, so startTime goes back to its previous value and
                // the label keeps its old text.
                if (startTime <= endTime) {
                    startTimeView.setText(new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(calendar.getTime()));
                } else {
                    startTime = previousStart;
                    ToastUtil.showShortMessage("开始时间不能大于结束时间");
                }
            } else {
                // With only one side chosen there is nothing to compare against, so any pick is
                // accepted.
                startTimeView.setText(new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(calendar.getTime()));
            }
        } else if (v.getId() == R.id.tv_user_time_end) {
            Long previousEnd = endTime;
            endTime = date.getTime();
            if (startTime != null && endTime != null) {
                // Same rule as the start branch, checked from the other side: an end earlier than
                // the current start is undone and the old end is kept.
                if (startTime <= endTime) {
                    endTimeView.setText(new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(calendar.getTime()));
                } else {
                    endTime = previousEnd;
                    ToastUtil.showShortMessage("开始时间不能大于结束时间");
                }
            } else {
                endTimeView.setText(new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(calendar.getTime()));
            }

        }
        // Runs even when a pick was rejected, since the restored value may still leave the form
        // complete or incomplete.
        updateSaveButtonColor();
    }

    private void showTimePicker(View v) {
        // The picker may be null if onStart's build threw, in which case tapping a time field does
        // nothing.
        if (timePickerView != null) {
            Date current = new Date(System.currentTimeMillis());
            try {
                // 可选范围：当前时间至一年后
                Calendar endDate = Calendar.getInstance();
                endDate.setTime(current);
                // The range is recomputed on each show, so a screen left open for a long time
                // still starts its range at the current moment rather than at build time.
                endDate.set(Calendar.YEAR, endDate.get(Calendar.YEAR) + 1);
                Date end = endDate.getTime();
                RelativeDateItem start = new RelativeDateItem(current);
                // The end item is given as a day offset from now, found by TimeUtil.daysBetween,
                // not as an absolute date.
                RelativeDateItem ends = new RelativeDateItem(current, TimeUtil.daysBetween(current, end));
                timePickerView.setRangeDate(start, ends);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Defaults to now. A field that already has a value reopens on that value instead.
            long selectedTimeMillis = Calendar.getInstance().getTimeInMillis();
            if (v.getId() == R.id.tv_user_time_stat && startTime != null) {
                selectedTimeMillis = startTime;
            } else if (v.getId() == R.id.tv_user_time_end) {
                if (endTime != null) {
                    selectedTimeMillis = endTime;
                }
            }
            timePickerView.setSelectedDate(new RelativeDateItem(new Date(selectedTimeMillis)));
            timePickerView.setEnterAnimation(AnimationUtils.loadAnimation(this, R.anim.enter_down_to_up));
            timePickerView.setExitAnimation(AnimationUtils.loadAnimation(this, R.anim.exit_up_to_down));
            // The view passed here is handed back to onTimeSelect, which uses its id to decide
            // whether the start or the end was picked.
            timePickerView.show(v, true);
        }
    }

    private void confirmExit() {
        // Any single filled field is enough to ask before leaving. A fully empty form closes at
        // once.
        if (!TextUtils.isEmpty(userName) || !TextUtils.isEmpty(userPhone) || startTime != null || endTime != null || cycle != null) {
            SmartHomeDialogs.createConfirmDialog(this, getString(R.string.hardware_lock_temporary_password_add_confirm_give_up),
                    null,
                    getString(R.string.hardware_cancel),
                    getString(R.string.hardware_confirm),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    },
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Only the confirm button closes the screen; the cancel handler above
                            // leaves the activity as it is.
                            LockTemporaryPasswordDetailActivity.this.finish();
                        }
                    }).show();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissing here keeps the picker from staying attached while the activity is not
        // visible. It is reused on the next onStart rather than rebuilt.
        dismissTimePicker();
    }

    @Override
    public void onStart() {
        super.onStart();
        initTimePicker();
    }

    @Override
    public void onDestroy() {
        if (addDisposable != null) {
            // Disposing drops the pending save, so its callbacks will not call setResult or finish
            // on a destroyed activity.
            addDisposable.dispose();
        }
        super.onDestroy();
    }

    private void dismissTimePicker() {
        if (timePickerView != null) {
            timePickerView.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1022 is the manual-add screen and 2865 the contact picker, both started from
        // showUserSelectDialog, so both deliver NAME and PHONE the same way.
        if (Activity.RESULT_OK == resultCode && (requestCode == 1022 || requestCode == 2865)) {
            if (data != null) {
                // Colons are removed from the name before it is stored and shown.
                userName = data.getStringExtra("NAME").replace(":", "");
                userPhone = data.getStringExtra("PHONE");
                // Every non-digit is removed. Example: "+1 (555) 010-2000" becomes "15550102000".
                // A number with no digits becomes empty and leaves the form incomplete.
                userPhone = Pattern.compile("[^0-9]").matcher(userPhone).replaceAll("");

                // The name label changes only for a non-empty name. The phone has no label of its
                // own and is only kept for submission.
                if (!TextUtils.isEmpty(userName)) {
                    userNameView.setText(userName);

                }
            }
            // Called for any OK result from these two requests, even with no data, so the save
            // colour follows the current fields.
            updateSaveButtonColor();
        }
    }


    private void initTimePicker() {
        if (timePickerView == null) {
            // Building can throw. The exception is only printed, which leaves timePickerView null
            // and turns off both time fields for this start.
            try {
                // 可选范围：当前时间至一年后
                Calendar endDate = Calendar.getInstance();
                endDate.set(Calendar.YEAR, endDate.get(Calendar.YEAR) + 1);
                Date end = endDate.getTime();
                Date current = new Date(System.currentTimeMillis());

                RelativeDateItem start = new RelativeDateItem(current);
                RelativeDateItem ends = new RelativeDateItem(current, TimeUtil.daysBetween(current, end));

                // The second argument registers this activity as the OnTimeSelectListener2, which
                // is how picks reach onTimeSelect.
                timePickerView = new TimePickerBuilder2.Builder(this, this)
                        .setCancelText(getResources().getString(R.string.hardware_cancel))
                        .setCancelColor(getResources().getColor(R.color.hardware_cor4))
                        .setSubmitText(getResources().getString(R.string.ok))
                        .setButtonTextSize(18)
                        .setSubmitColor(getResources().getColor(R.color.text_color1))
                        .setContentTextSize(16)
                        .setTitleText("")
                        .setTitleBarColor(getResources().getColor(R.color.hardware_cor6))
                        .setDividerColor(getResources().getColor(R.color.hardware_lincor2))
                        .setSelectedTextColor(getResources().getColor(R.color.text_color1))
                        .setUnselectedTextColor(getResources().getColor(R.color.text_color3))
                        .setLineSpacingMultiplier(2.0f)
                        .setContentBackgroundColor(getResources().getColor(R.color.hardware_cor6))
                        .setBackgroundColor(getResources().getColor(R.color.hardware_cor6))
                        .setGravity(Gravity.CENTER)
                        .setType(new boolean[]{true, true, true, false})
                        .setCenterLabel(false)
                        .setLabels(getString(R.string.hardware_device_history_alarm_aclock), getString(R.string.hardware_device_history_alarm_minute), getString(R.string.hardware_device_history_alarm_second))
                        .setCyclic(false)
                        .setRangeDate(start, ends)
                        .setDialogMode(false)
                        .setOutSideCancelable(true)
                        .build();
            } catch (Exception e) {
                // No retry is made here; the next onStart tries again because the field is still
                // null.
                e.printStackTrace();
            }
        }

    }//initTimePicker


    /**
     * All five values must be present. Empty strings count as missing for name and phone, and null
     * as missing for the times and count.
     */
    private boolean isFormComplete() {
        return !TextUtils.isEmpty(userName)
                && !TextUtils.isEmpty(userPhone)
                && startTime != null && endTime != null && cycle != null;
    }

    private void showCycleDialog() {
        // A new dialog is made on each tap, so the count it opens with is its own default, not the
        // current cycle.
        CountPickerDialog builder = new CountPickerDialog();
        builder.show(getSupportFragmentManager(), "dialog.socket.timer.open");
        builder.setCallback(new TimeChangeListener() {
            @Override
            public void onTimeChanged(int pos, int time) {
                // Only the time argument is kept. The position argument of the callback is
                // ignored.
                cycle = time;
                userCountView.setText(String.valueOf(cycle));

                updateSaveButtonColor();
            }
        });
    }


    private void showUserSelectDialog() {
        int hardwareCor7 = R.color.text_color3;
        DialogUtils.createThreeButtonDialog(this, "使用人选择", "", "通讯录导入",
                "手动添加",
                hardwareCor7, hardwareCor7, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The contact picker opens only once READ_CONTACTS is held. Otherwise the
                        // permission is requested first.
                        if (!PermissionUtils.hasContactsPermission(LockTemporaryPasswordDetailActivity.this)) {
                            PermissionUtils.requestPermissions(LockTemporaryPasswordDetailActivity.this, new PermissionUtils.GrantedCallback() {
                                @Override
                                public void grantedState(List<String> permissions, boolean isAllGranted) {
                                    if (isAllGranted) {
                                        // Permission is checked again after the grant callback
                                        // before opening the contact picker.
                                        if (PermissionUtils.hasContactsPermission(LockTemporaryPasswordDetailActivity.this)) {
                                            Intent intent = new Intent(LockTemporaryPasswordDetailActivity.this, SelectUserFromContactActivity.class);
                                            LockTemporaryPasswordDetailActivity.this.startActivityForResult(intent, 2865);
                                        }
                                    } else {
                                        // A single denial does nothing. Only a denial the system
                                        // will no longer prompt for leads to the settings dialog.
                                        if (PermissionUtils.isAlwaysDenied(LockTemporaryPasswordDetailActivity.this, Manifest.permission.READ_CONTACTS)) {
                                            PermissionUtils.showSettingDialog(LockTemporaryPasswordDetailActivity.this, permissions, 1);
                                        }
                                    }
                                }
                            }, Manifest.permission.READ_CONTACTS);


                        } else {
                            Intent intent = new Intent(LockTemporaryPasswordDetailActivity.this, SelectUserFromContactActivity.class);
                            LockTemporaryPasswordDetailActivity.this.startActivityForResult(intent, 2865);
                        }

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The manual-entry screen replies under request code 1022, which
                        // onActivityResult treats the same way as a contact pick.
                        LockTemporaryPasswordAddUserActivity.start(LockTemporaryPasswordDetailActivity.this, 1022);
                    }
                }).show();
    }//showUserSelectDialog()

    /**
     * Gives the only visible signal of form completeness. It is called after every change to a
     * field so the colour always matches isFormComplete.
     */
    private void updateSaveButtonColor() {
        if (isFormComplete()) {
            saveView.setTextColor(getResources().getColor(R.color.text_color1));
        } else {
            saveView.setTextColor(getResources().getColor(R.color.text_color6));
        }
    }

}
