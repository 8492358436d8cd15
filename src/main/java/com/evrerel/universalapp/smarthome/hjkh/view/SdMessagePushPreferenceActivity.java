/*
 * Shows and edits a camera's push settings: four detection push switches (motion, sound, PIR,
 * people), a master push switch and a "do not send alerts" time window. getBundleExtras reads and
 * checks the intent extras. initViewsAndEvents then binds the views and creates the presenter, and
 * onResume asks it to refresh. The presenter answers through showProfile, which decides row
 * visibility and sets switch states without firing listeners. User toggles go back out through
 * presenter.setParam, or, for the master switch, through saveSchedule and
 * DeviceManager.updateSetting. The stored profile, repeatBits and the two row lists are state
 * shared by these paths.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.smarthome.util.TimeUtils;
import app.log2.TagLogger;
import app.log2.DensityUtils;
import app.speaker.AppResources;
import app.smarthome.util.BitFlags;
import app.log2.TimeUtil;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.view.presenter.ControlPresenter;
import app.pelmeria.presenter.DeviceSharePresenter;
import com.kyleduo.switchbutton.SwitchButton;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.settings.bean.Profile;
import com.bradevio.settings.bean.ScheduleValue;
import com.bradevio.settings.bean.ScheduleValues;
import com.v2.nhe.model.CameraInfo;

import androidx.annotation.NonNull;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as the presenter's SettingsView and as the listener for every switch and clickable row on
 * the page; several callbacks required by the view interface have empty bodies.
 */
public class SdMessagePushPreferenceActivity extends ZBaseActivity implements SettingsView,
        CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Used only by areAllGroupsHidden to log the class of each child it inspects.
     */
    private static final TagLogger LOG = TagLogger.getLogger(SdMessagePushPreferenceActivity.class.getSimpleName());
    /**
     * Device id from the intent; passed to the presenter, to updateSetting and to the schedule
     * editor.
     */
    private String srcId;
    /**
     * Read from the intent and only checked for emptiness in getBundleExtras.
     */
    private String allFunction;
    private ControlPresenter presenter;
    private ImageView backButton;
    private SwitchButton messagePushSwitch;
    private SwitchButton moveDetectionSwitch;
    private SwitchButton pirDetectionSwitch;
    private SwitchButton soundDetectionSwitch;
    private SwitchButton peopleDetectionSwitch;
    private RelativeLayout pushTimeLayout;
    private TextView pushTimeText;
    private String deviceTypeId;
    /**
     * Capability flags consulted by showProfile; getBundleExtras finishes the activity when it is
     * missing, because showProfile dereferences it unguarded.
     */
    private CameraInfo cameraInfo;
    /**
     * Holds the updateSetting subscription from saveSchedule; onDestroy clears it so a late result
     * does not reach a destroyed activity.
     */
    private CompositeDisposable disposables;

    /**
     * 定时：按周
     */
    private int repeatBits = 0;

    /**
     * The five set*Checked helpers map only the exact text "On" to checked; null, "Off" and
     * "OffByManual" all give unchecked. setCheckedNoEvent updates the switch without calling
     * onCheckedChanged, so showing server state never sends that state back.
     */
    private void setPirDetectionChecked(String status) {
        if (pirDetectionSwitch != null) {
            pirDetectionSwitch.setCheckedNoEvent("On".equals(status) ? true : false);
        }
    }

    private void setMessagePushChecked(String status) {
        if (messagePushSwitch != null) {
            messagePushSwitch.setCheckedNoEvent("On".equals(status) ? true : false);
        }
    }

    private void setMoveDetectionChecked(String status) {
        if (moveDetectionSwitch != null) {
            moveDetectionSwitch.setCheckedNoEvent("On".equals(status) ? true : false);
        }
    }

    private void setPeopleDetectionChecked(String status) {
        if (peopleDetectionSwitch != null) {
            peopleDetectionSwitch.setCheckedNoEvent("On".equals(status) ? true : false);
        }
    }

    private void setSoundDetectionChecked(String status) {
        if (soundDetectionSwitch != null) {
            soundDetectionSwitch.setCheckedNoEvent("On".equals(status) ? true : false);
        }
    }

    /**
     * Returns -1 for null, empty or unparsable text, e.g. "abc" gives -1 and "12" gives 12;
     * formatRepeat sends -1 to its default branch and returns "".
     */
    private int parseIntSafe(String value) {
        if (TextUtils.isEmpty(value)) {
            return -1;
        }
        int ret = 0;
        try {
            ret = Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
            ret = -1;
        }
        return ret;
    }

    /**
     * Same contract as parseIntSafe for longs; showProfile multiplies the result by 1000, so a
     * missing start or end becomes -1000 ms before formatting.
     */
    private long parseLongSafe(String value) {
        if (TextUtils.isEmpty(value)) {
            return -1;
        }
        long ret = 0;
        try {
            ret = Long.parseLong(value);
        } catch (Exception e) {
            e.printStackTrace();
            ret = -1;
        }
        return ret;
    }

    /**
     * Sets the initial visibility of each row from the presenter's keys alone, before any profile
     * arrives; showProfile later hides rows the device does not support.
     */
    private void updateItemVisibility() {
        findViewById(AppResources.IdRes.rl_message_push).setVisibility(presenter.hasKey("closePushSwitch") ? View.VISIBLE : View.GONE);
        findViewById(AppResources.IdRes.rl_move_detection_push).setVisibility(presenter.hasKey("moveDetectionPush") ? View.VISIBLE : View.GONE);
        findViewById(AppResources.IdRes.rl_sound_detection_push).setVisibility(presenter.hasKey("soundDetectionPush") ? View.VISIBLE : View.GONE);
        findViewById(AppResources.IdRes.rl_pir_detection_push).setVisibility(presenter.hasKey("PIRmoveDetectionPush") ? View.VISIBLE : View.GONE);
        findViewById(AppResources.IdRes.rl_people_detection_push).setVisibility(presenter.hasKey("humanShapeDetectionPush") ? View.VISIBLE : View.GONE);
        findViewById(AppResources.IdRes.rl_push_time).setVisibility(presenter.hasKey("messagePushSchedule") ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs after initView; onResume and showProfile both use the presenter created here.
     */
    private void initData() {
        disposables = new CompositeDisposable();
        presenter = new DeviceSharePresenter(this, srcId, "", deviceTypeId, this);
        updateItemVisibility();
    }

    private void initView() {
        backButton = (ImageView) findViewById(AppResources.IdRes.iv_back);
        messagePushSwitch = (SwitchButton) findViewById(AppResources.IdRes.cb_message_push);
        moveDetectionSwitch = (SwitchButton) findViewById(AppResources.IdRes.cb_move_message_push);
        pirDetectionSwitch = (SwitchButton) findViewById(AppResources.IdRes.cb_pir_message_push);
        soundDetectionSwitch = (SwitchButton) findViewById(AppResources.IdRes.cb_sound_message_push);
        peopleDetectionSwitch = (SwitchButton) findViewById(AppResources.IdRes.cb_people_message_push);
        pushTimeLayout = (RelativeLayout) findViewById(AppResources.IdRes.rl_push_time);
        pushTimeText = (TextView) findViewById(AppResources.IdRes.tv_push_time);

        backButton.setOnClickListener(this);
        pushTimeLayout.setOnClickListener(this);
        messagePushSwitch.setOnCheckedChangeListener(this);
        moveDetectionSwitch.setOnCheckedChangeListener(this);
        pirDetectionSwitch.setOnCheckedChangeListener(this);
        soundDetectionSwitch.setOnCheckedChangeListener(this);
        peopleDetectionSwitch.setOnCheckedChangeListener(this);

        // The four detection rows, in a list built with an instance initializer; showProfile
        // passes it to anyGroupVisible and areAllGroupsHidden.
        detectionGroups = new ArrayList<ViewGroup>() {
            {
                add((RelativeLayout) findViewById(AppResources.IdRes.rl_move_detection_push));
                add((RelativeLayout) findViewById(AppResources.IdRes.rl_sound_detection_push));
                add((RelativeLayout) findViewById(AppResources.IdRes.rl_pir_detection_push));
                add((RelativeLayout) findViewById(AppResources.IdRes.rl_people_detection_push));
            }
        };

        // The master push row and the time row, used to decide whether the schedule section
        // container is shown.
        scheduleGroups = new ArrayList<ViewGroup>() {
            {
                add((RelativeLayout) findViewById(AppResources.IdRes.rl_message_push));
                add((RelativeLayout) findViewById(AppResources.IdRes.rl_push_time));
            }
        };

        // Runs after every layout pass and fits the schedule summary on one line or splits it. The
        // text is measured at 14dp. If it is wider than the TextView, each full-width comma "，"
        // that showProfile puts between the time range and the repeat text becomes a line break
        // and the size drops to 12dp; otherwise the 14dp size is restored.
        ViewTreeObserver vto = pushTimeText.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                String origin = getPushTimeText(SdMessagePushPreferenceActivity.this).getText().toString();
                if (TextUtils.isEmpty(origin)) {
                    return;
                }
                // The paint size is forced to 14dp before measuring, so a pass that follows an
                // earlier 12dp shrink still measures at the full size.
                TextPaint paint = getPushTimeText(SdMessagePushPreferenceActivity.this).getPaint();
                int textsize = DensityUtils.dpToPx(SdMessagePushPreferenceActivity.this, 14);
                paint.setTextSize((float) textsize);
                float length = paint.measureText(getPushTimeText(SdMessagePushPreferenceActivity.this).getText().toString());
                if ((int) length > getPushTimeText(SdMessagePushPreferenceActivity.this).getWidth()) { //如果宽度大于控件宽度
                    getPushTimeText(SdMessagePushPreferenceActivity.this).setText(origin.replace("，", "\n")); //换行
                    getPushTimeText(SdMessagePushPreferenceActivity.this).setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dpToPx(SdMessagePushPreferenceActivity.this, 12));
                } else {
                    getPushTimeText(SdMessagePushPreferenceActivity.this).setText(origin);
                    getPushTimeText(SdMessagePushPreferenceActivity.this).setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
                }
            }
        });

    }

    /**
     * Static accessor used by the layout listener to reach the field.
     */
    public static TextView getPushTimeText(SdMessagePushPreferenceActivity activity) {
        return activity.pushTimeText;
    }

    /**
     * Turns a schedule's repeatType into display text: 0 gives once, 1 gives every day, 3 gives
     * monthly, and 2 gives a list of week days. Any other value, including -1 from a parse
     * failure, gives "".
     */
    private String formatRepeat(ScheduleValue value) {
        int repeatType = parseIntSafe(value.getRepeatType());
        int repeat = parseIntSafe(value.getRepeat());

        StringBuilder stringBuffer = null;
        List<String> repeatDays = null;
        switch (repeatType) {
            case 0: // 一次
                return getString(AppResources.StringRes.hekanhu_setting_timing_only_once);
            case 1: // 每日
                return getString(AppResources.StringRes.everyday);
            // Days are tested from Sunday to Saturday. Each match appends its localized name,
            // space-separated, and records its index "0" to "6" in repeatDays.
            case 2: // 按周
                stringBuffer = new StringBuilder();
                boolean isMultiDays = false;
                repeatDays = new ArrayList<>();
                if (BitFlags.hasBit1(repeat)) {
                    stringBuffer.append(getString(AppResources.StringRes.hekanhu_sunday));
                    // 周日
                    repeatDays.add("0");
                    isMultiDays = true;
                }
                if (BitFlags.hasBit2(repeat)) {
                    if (isMultiDays) {
                        stringBuffer.append(" ");
                    }
                    stringBuffer.append(getString(AppResources.StringRes.hekanhu_monday));
                    // 周一
                    repeatDays.add("1");
                    isMultiDays = true;
                }
                if (BitFlags.hasBit4(repeat)) {
                    if (isMultiDays) {
                        stringBuffer.append(" ");
                    }
                    stringBuffer.append(getString(AppResources.StringRes.hekanhu_tuesday));
                    // 周二
                    repeatDays.add("2");
                    isMultiDays = true;
                }
                if (BitFlags.hasBit8(repeat)) {
                    if (isMultiDays) {
                        stringBuffer.append(" ");
                    }
                    stringBuffer.append(getString(AppResources.StringRes.hekanhu_wednesday));
                    // 周三
                    repeatDays.add("3");
                    isMultiDays = true;
                }
                if (BitFlags.hasBit16(repeat)) {
                    if (isMultiDays) {
                        stringBuffer.append(" ");
                    }
                    stringBuffer.append(getString(AppResources.StringRes.hekanhu_thursday));
                    // 周四
                    repeatDays.add("4");
                    isMultiDays = true;
                }
                if (BitFlags.hasBit32(repeat)) {
                    if (isMultiDays) {
                        stringBuffer.append(" ");
                    }
                    stringBuffer.append(getString(AppResources.StringRes.hekanhu_friday));
                    // 周五
                    repeatDays.add("5");
                    isMultiDays = true;
                }
                if (BitFlags.hasBit64(repeat)) {
                    if (isMultiDays) {
                        stringBuffer.append(" ");
                    }
                    stringBuffer.append(getString(AppResources.StringRes.hekanhu_saturday));
                    // 周六
                    repeatDays.add("6");
                    isMultiDays = true;
                }

                // isMultiDays is true once any day matched. In that case the every-week label is
                // put in front; with no matching day the once label is appended instead.
                if (isMultiDays) {
                    String everyWeekStr = getString(AppResources.StringRes.hekanhu_setting_timing_every_week);
                    stringBuffer.insert(0, everyWeekStr + " ");
                } else {
                    stringBuffer.append(getString(AppResources.StringRes.hekanhu_setting_timing_only_once));
                }

                // Exactly Monday to Friday, i.e. repeatDays "1" to "5" with no "0" or "6", returns
                // the weekdays label. All seven days return hekanhu_everyday, which is a different
                // resource from the everyday label used for type 1 and matched by showProfile's
                // presets.
                if (repeatDays.size() == 5 && !repeatDays.contains("6") && !repeatDays.contains("0")) {
                    return getString(AppResources.StringRes.hekanhu_weekdays);
                } else if (repeatDays.size() == 7) {
                    return getString(AppResources.StringRes.hekanhu_everyday);
                } else {
                    return stringBuffer.toString();
                }

            case 3: // 按月
                return getString(AppResources.StringRes.hekanhu_setting_timing_month);
            default:
                return "";
        }
    }

    /**
     * Static helper called from the observer in saveSchedule.
     */
    public static void showActivityToast(SdMessagePushPreferenceActivity activity, String msg) {
        activity.showToast(msg);
    }

    /**
     * Sends a single "do not send alerts" window built from HH:mm start and end times and the
     * current repeatBits. The master switch handler is the only caller.
     */
    private void saveSchedule(String startTime, String endTime, final String pushEnable) {
        List<ScheduleValue> scheduleValue = new ArrayList<>();
        // computeTimeRange returns absolute epoch milliseconds; start and end are later stored as
        // seconds.
        long[] times = computeTimeRange(startTime, endTime);
        long nowDate = times[0];
        long secondDate = times[1];

        // Intervals of one minute or less are rejected with a toast and nothing is sent; 20:00 to
        // next-day 08:00 is 720 minutes, and 00:01 to 00:05 is 4 minutes, so both pass.
        long minute = Math.abs((nowDate - secondDate)) / (1000 * 60);
        // 间隔不超过一分钟时为无效参数
        if (minute <= 1) {
            showToast(getString(AppResources.StringRes.hekanhu_time_interval_error));
            return;
        }

        ScheduleValue value = new ScheduleValue();
        value.setStatus(pushEnable);
        value.setStart(String.valueOf(nowDate / 1000));
        value.setEnd(String.valueOf(secondDate / 1000));

        value.setRepeatType(String.valueOf(0));
        value.setRepeat(String.valueOf(0));
        // With no day bits set the window is sent as a one-off (type 0); otherwise as weekly (type
        // 2) with the bit mask, e.g. all seven bits give 127.
        if (repeatBits == 0) {
            value.setRepeatType(String.valueOf(0));
            value.setRepeat(String.valueOf(0));
        } else {
            value.setRepeatType(String.valueOf(2));
            value.setRepeat(String.valueOf(repeatBits));
        }

        showProgressIfAlive();

        scheduleValue.add(0, value);

        // For "Off" the built value is dropped and null is sent in place of the list.
        if ("Off".equals(pushEnable)) {
            scheduleValue = null;
        }

        // The request runs on the io scheduler and its result is handled on the main thread; the
        // subscription is kept in disposables so onDestroy can clear it.
        disposables.add(DeviceManager.getInstance().updateSetting(srcId, "profile/alerts/scheduleNotSendAlerts", scheduleValue).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<EsdRequestResult>() {
            @Override
            public void onNext(EsdRequestResult esdRequestResult) {
                hideLoading();
                // A non-zero failflag shows the interval error toast. Zero triggers a presenter
                // refresh, which redraws the page through showProfile.
                if (esdRequestResult.getFailflag() != 0) {
                    showActivityToast(SdMessagePushPreferenceActivity.this, getString(AppResources.StringRes.hekanhu_time_interval_error));
                } else {
                    getPresenter(SdMessagePushPreferenceActivity.this).refresh();
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                // On error the last received profile is shown again, which puts the master switch
                // back to the state the server last reported; showProfile returns early if no
                // profile has arrived yet.
                showProfile(SdMessagePushPreferenceActivity.this.profile);
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    /**
     * Sets or clears bit n of repeatBits, e.g. n=3 on adds 8; the callers use n from 0 to 6.
     */
    private void setRepeatBit(int n, boolean onOff) {
        if (onOff) {
            repeatBits |= (1 << n);
        } else {
            repeatBits &= ~(1 << n);
        }
    }

    @Override
    public void setMode(int mode) {

    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void updateProgress(int progress) {

    }

    /**
     * Skips the progress dialog once the activity is finishing; hideLoading makes the same check
     * before hiding it.
     */
    private void showProgressIfAlive() {
        if (!isFinishing()) {
            showProgress(getResources().getString(AppResources.StringRes.processing));
        }
    }

    /**
     * Formats the date that lies a given number of days from now, with yyyy-MM-dd when the pattern
     * is empty. Calendar rolls past month ends, so Jan 31 plus 1 day gives Feb 1. The
     * format-parse-format round trip keeps only the fields in the pattern.
     */
    private String getDateString(String pattern, int days) {
        if (TextUtils.isEmpty(pattern)) {
            pattern = "yyyy-MM-dd";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date now = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        cal.set(Calendar.DATE, cal.get(Calendar.DATE) + days);

        Date tomorrow = null;
        try {
            tomorrow = sdf.parse(sdf.format(cal.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return sdf.format(tomorrow);
    }

    /**
     * Main rendering callback for a fetched profile. The profile is stored for
     * onMessagePushToggled and for the onError path in saveSchedule. Each row is hidden when the
     * profile lacks that entry or the camera lacks that feature, otherwise it follows the
     * presenter key.
     */
    @Override
    public void showProfile(Profile profile) {
        hideLoading();
        if (profile == null || profile.getGeneral() == null) {
            return;
        }
        this.profile = profile;
        // When motion detection is present but its value is null, the row keeps the visibility set
        // earlier by updateItemVisibility and the switch is left unchanged.
        if (profile.getGeneral().getMotionDetection() == null || !cameraInfo.isSupportMotionDetection()) {
            findViewById(AppResources.IdRes.rl_move_detection_push).setVisibility(View.GONE);
        } else {
            if (profile.getGeneral().getMotionDetection() != null) {
                if (profile.getGeneral().getMotionDetection().getValue() != null) {
                    findViewById(AppResources.IdRes.rl_move_detection_push).setVisibility(presenter.hasKey("moveDetectionPush") ? View.VISIBLE : View.GONE);
                    setMoveDetectionChecked(profile.getGeneral().getMotionDetection().getValue());
                }
            }
        }

        // PIR support is the text "1", compared ignoring case; a missing value shows unchecked
        // through "OffByManual".
        if (profile.getGeneral().getPIRDetection() == null || !"1".equalsIgnoreCase(profile.getGeneral().getPIRDetection().getSupport())) {
            findViewById(AppResources.IdRes.rl_pir_detection_push).setVisibility(View.GONE);
        } else {
            findViewById(AppResources.IdRes.rl_pir_detection_push).setVisibility(presenter.hasKey("PIRmoveDetectionPush") ? View.VISIBLE : View.GONE);
            if (profile.getGeneral().getPIRDetection() != null && profile.getGeneral().getPIRDetection().getValue() != null) {
                setPirDetectionChecked(profile.getGeneral().getPIRDetection().getValue());
            } else {
                setPirDetectionChecked("OffByManual");
            }
        }

        if (profile.getGeneral().getSoundDetection() == null || !cameraInfo.isSupportSoundDetection()) {
            findViewById(AppResources.IdRes.rl_sound_detection_push).setVisibility(View.GONE);
        } else {
            findViewById(AppResources.IdRes.rl_sound_detection_push).setVisibility(presenter.hasKey("soundDetectionPush") ? View.VISIBLE : View.GONE);
            if (profile.getGeneral().getSoundDetection() != null && profile.getGeneral().getSoundDetection().getValue() != null) {
                setSoundDetectionChecked(profile.getGeneral().getSoundDetection().getValue());
            } else {
                setSoundDetectionChecked("Off");
            }
        }

        if (profile.getGeneral().getPeopleDetection() == null || !cameraInfo.isSupportPeopleDetection()) {
            findViewById(AppResources.IdRes.rl_people_detection_push).setVisibility(View.GONE);
        } else {
            findViewById(AppResources.IdRes.rl_people_detection_push).setVisibility(presenter.hasKey("humanShapeDetectionPush") ? View.VISIBLE : View.GONE);
            if (profile.getGeneral().getPeopleDetection() != null && profile.getGeneral().getPeopleDetection().getValue() != null) {
                setPeopleDetectionChecked(profile.getGeneral().getPeopleDetection().getValue());
            } else {
                setPeopleDetectionChecked("OffByManual");
            }
        }

        // The master push row and time row need scheduleNotSendAlerts with support exactly "1".
        if (profile.getAlerts() == null || profile.getAlerts().getScheduleNotSendAlerts() == null ||
                !"1".equals(profile.getAlerts().getScheduleNotSendAlerts().getSupport())) {
            findViewById(AppResources.IdRes.rl_push_time).setVisibility(View.GONE);
            findViewById(AppResources.IdRes.rl_message_push).setVisibility(View.GONE);
        } else {
            findViewById(AppResources.IdRes.rl_push_time).setVisibility(presenter.hasKey("messagePushSchedule") ? View.VISIBLE : View.GONE);
            findViewById(AppResources.IdRes.rl_message_push).setVisibility(presenter.hasKey("closePushSwitch") ? View.VISIBLE : View.GONE);
            // If any detection row is visible, both schedule rows are forced visible whatever the
            // presenter keys say.
            if (anyGroupVisible(detectionGroups)) {
                findViewById(AppResources.IdRes.rl_push_time).setVisibility(View.VISIBLE);
                findViewById(AppResources.IdRes.rl_message_push).setVisibility(View.VISIBLE);
            }
            if (profile.getAlerts() != null && profile.getAlerts().getScheduleNotSendAlerts() != null) {
                if (profile.getAlerts().getScheduleNotSendAlerts().getSchedules() != null &&
                        profile.getAlerts().getScheduleNotSendAlerts().getSchedules().getValues() != null &&
                        profile.getAlerts().getScheduleNotSendAlerts().getSchedules().getValues().size() > 0) {

                    // The master switch is on whenever at least one schedule exists, and only the
                    // first schedule is summarised; start and end are stored in seconds, hence the
                    // * 1000L.
                    setMessagePushChecked("On");
                    ScheduleValue p = profile.getAlerts().getScheduleNotSendAlerts().getSchedules().getValues().get(0);
                    String repeat = formatRepeat(p);
                    long longEnd = parseLongSafe(p.getEnd()) * 1000L;
                    String start = TimeUtils.formatHourMinute(parseLongSafe(p.getStart()) * 1000L);
                    String end = TimeUtils.formatHourMinute(longEnd);

                    // 获取是否有推送
                    String allow = "Off";
                    if (!TextUtils.isEmpty(profile.getAlerts().getScheduleNotSendAlerts().getStatus())) {
                        allow = profile.getAlerts().getScheduleNotSendAlerts().getStatus();
                    }

                    // Two daily windows get preset labels: 08:00-20:00 and 20:00-08:00. Any other
                    // window shows a range plus the repeat text, separated by the full-width comma
                    // that the layout listener may turn into a line break.
                    if (start.equals("08:00") && end.equals("20:00") &&
                            repeat.equals(getString(AppResources.StringRes.everyday))) {
                        pushTimeText.setText(AppResources.StringRes.hardware_sd_time_item_2);
                    } else if (start.equals("20:00") && end.equals("08:00") &&
                            repeat.equals(getString(AppResources.StringRes.everyday))) {
                        pushTimeText.setText(AppResources.StringRes.hardware_sd_time_item_3);
                    } else {
                        // This is a text comparison, which orders zero-padded HH:mm values
                        // correctly. For example, 22:00 to 06:00 has end before start, so the end
                        // is shown with the next-day marker; equal start and end also take that
                        // branch.
                        if (end.compareTo(start) > 0) {
                            pushTimeText.setText(start + "-" + end + "，" + repeat);
                        } else {
                            pushTimeText.setText(start + "-次日" + end + "，" + repeat);
                        }
                    }

                } else {
                    setMessagePushChecked("Off");
                    pushTimeText.setText(AppResources.StringRes.hardware_sd_no_choice);
                }
            } else {
                setMessagePushChecked("Off");
                pushTimeText.setText(AppResources.StringRes.hardware_sd_no_choice);
            }
        }
        // Each section container hides only when every row in its list is GONE; areAllGroupsHidden
        // is also what hides plain divider Views in the first visible row.
        findViewById(AppResources.IdRes.message_schedule_group).setVisibility(areAllGroupsHidden(scheduleGroups) ? View.GONE : View.VISIBLE);
        findViewById(AppResources.IdRes.message_push_group).setVisibility(areAllGroupsHidden(detectionGroups) ? View.GONE : View.VISIBLE);
    }

    /**
     * Turns HH:mm start and end into epoch milliseconds for the next time the window occurs. Both
     * are first placed on today's date. If the start has already passed, start moves to tomorrow,
     * and end moves to tomorrow or to the day after when end is not after start. Example at 21:00
     * with 20:00-08:00: tomorrow 20:00 to the day after 08:00. At 10:00, the start stays today and
     * only the end moves to tomorrow.
     */
    private long[] computeTimeRange(String start, String end) {
        long nowDate;
        long secondDate;

        String date = TimeUtil.now("yyyy-MM-dd");
        nowDate = TimeUtil.parseToMillis(date + " " + start, "yyyy-MM-dd HH:mm");
        secondDate = TimeUtil.parseToMillis(date + " " + end, "yyyy-MM-dd HH:mm");

        // 如果开始时间早于当前时间，那么时间段取明天
        if (nowDate < System.currentTimeMillis()) {
            // 如果开始时间大于或者等于结束时间，那么结束时间取后天，否则取明天
            if (nowDate >= secondDate) {
                nowDate = TimeUtil.parseToMillis(getDateString("", 1) + " " +
                        start, "yyyy-MM-dd HH:mm");
                secondDate = TimeUtil.parseToMillis(getDateString("", 2) + " " +
                        end, "yyyy-MM-dd HH:mm");
            } else {
                nowDate = TimeUtil.parseToMillis(getDateString("", 1) + " " +
                        start, "yyyy-MM-dd HH:mm");
                secondDate = TimeUtil.parseToMillis(getDateString("", 1) + " " +
                        end, "yyyy-MM-dd HH:mm");
            }
        } else {
            // 如果开始时间大于或者等于结束时间， 那么结束时间去明天
            if (nowDate >= secondDate) {
                secondDate = TimeUtil.parseToMillis(getDateString("", 1) + " " +
                        end, "yyyy-MM-dd HH:mm");
            }
        }
        return new long[]{nowDate, secondDate};
    }

    @Override
    public void setSwitchState(boolean isSwitchOn) {

    }

    @Override
    public void showLoadingState() {
    }

    /**
     * Does nothing once the activity is finishing, so late callbacks do not touch a closing
     * window.
     */
    @Override
    public void hideLoading() {
        if (isFinishing()) {
            return;
        }
        hideProgress();
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    private Profile profile;
    private ArrayList<ViewGroup> detectionGroups;
    private ArrayList<ViewGroup> scheduleGroups;

    /**
     * Any missing extra finishes the activity; every later path assumes all four values are set.
     */
    @Override
    public void getBundleExtras(Bundle extras) {
        srcId = extras.getString("intent_key_src_id");
        allFunction = extras.getString("intent_all_function");
        deviceTypeId = extras.getString("intent_key_device_type_id");
        cameraInfo = (CameraInfo) extras.getSerializable("intent_key_device_bean");
        if (TextUtils.isEmpty(srcId) || TextUtils.isEmpty(allFunction) || TextUtils.isEmpty(deviceTypeId)
                || cameraInfo == null) {
            finish();
            return;
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_sd_device_preference_message;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    /**
     * Views must exist before initData, because updateItemVisibility and later showProfile look
     * them up.
     */
    @Override
    public void initViewsAndEvents() {
        initView();
        initData();
    }

    /**
     * Handles the master switch; the progress dialog shown by onCheckedChanged is hidden first,
     * and saveSchedule shows it again when it sends a request.
     */
    private void onMessagePushToggled(final boolean newState) {
        hideLoading();
        // Before any profile has arrived the toggle is undone silently by setting the opposite
        // state without an event.
        if (profile == null || profile.getGeneral() == null) {
            setMessagePushChecked(newState ? "Off" : "On");
            return;
        }
        if (newState) {
            // Turning on does nothing further when schedules are unsupported or one already
            // exists, so the switch simply stays checked.
            if (profile.getAlerts().getScheduleNotSendAlerts() == null || !"1".equals(profile.getAlerts().getScheduleNotSendAlerts().getSupport())) {
                return;
            }
            ScheduleValues scheduleValues = profile.getAlerts().getScheduleNotSendAlerts().getSchedules();
            if (scheduleValues != null && scheduleValues.getValues() != null && scheduleValues.getValues().size() != 0) {
                return;
            }
            // Every day bit is set, giving 127, so the default window is sent as weekly on all
            // seven days.
            for (int i = 0; i < 7; i++) {
                setRepeatBit(i, true);
            }
            // 默认时间段为晚上20:00到次日早上08:00
            String start = "20:00";
            String end = "08:00";

            saveSchedule(start, end, "On");
            // The preset 20:00-08:00 label is shown at once, before the request result; a later
            // refresh through showProfile replaces it.
            pushTimeText.setText(AppResources.StringRes.hardware_sd_time_item_3);
        } else {
            if (profile.getAlerts().getScheduleNotSendAlerts() == null || !"1".equals(profile.getAlerts().getScheduleNotSendAlerts().getSupport())) {
                return;
            }
            ScheduleValues scheduleValues = profile.getAlerts().getScheduleNotSendAlerts().getSchedules();
            // saveSchedule discards the built value for "Off", but these times still pass its
            // interval check, since 4 minutes is more than one.
            String start = "00:01";
            String end = "00:05";
            saveSchedule(start, end, "Off");
            pushTimeText.setText(AppResources.StringRes.hardware_sd_no_choice);
        }
    }


    /**
     * checkbox全部为gone时，才要隐藏view
     */
    private boolean areAllGroupsHidden(@NonNull List<ViewGroup> groups) {
        // Counts GONE rows; INVISIBLE rows count as neither hidden nor visible. Inside the first
        // VISIBLE row, children whose class is exactly View, not a subclass, are set to GONE. An
        // empty list returns true because 0 equals 0.
        int goneCount = 0;
        boolean hasVisible = false;
        for (ViewGroup group : groups) {
            if (group.getVisibility() == View.GONE) {
                goneCount++;
            }
            if (group.getVisibility() == View.VISIBLE && !hasVisible) {
                hasVisible = true;
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i).getClass().equals(View.class)) {
                        group.getChildAt(i).setVisibility(View.GONE);
                    }
                    LOG.debug(" ===> " + group.getChildAt(i).getClass());
                }
            }
        }
        return goneCount == groups.size();
    }


    /**
     * Returns true on the first VISIBLE group; INVISIBLE and GONE do not count, and an empty list
     * gives false.
     */
    private boolean anyGroupVisible(List<ViewGroup> groups) {
        boolean visble = false;
        for (ViewGroup group : groups) {
            if (group.getVisibility() == View.VISIBLE) {
                visble = true;
                return visble;
            }
        }
        return visble;
    }

    /**
     * The extra keys here must match those read in getBundleExtras, which reads the camera info
     * back with getSerializable.
     */
    public static void start(Context context, String srcId, String deviceTypeId, String allFunction, CameraInfo cameraInfo) {
        Intent intent = new Intent(context, SdMessagePushPreferenceActivity.class);
        intent.putExtra("intent_key_device_type_id", deviceTypeId);
        intent.putExtra("intent_key_src_id", srcId);
        intent.putExtra("intent_all_function", allFunction);
        intent.putExtra("intent_key_device_bean", cameraInfo);
        context.startActivity(intent);
    }

    /**
     * Static accessor used from the observer in saveSchedule to refresh after a successful save.
     */
    public static ControlPresenter getPresenter(SdMessagePushPreferenceActivity activity) {
        return activity.presenter;
    }

    /**
     * Only user toggles arrive here, because showProfile sets switches without events. Motion and
     * sound send a boolean, while PIR and people send "On" or "OffByManual", the same text
     * showProfile reads back. The progress shown here is cleared when showProfile calls
     * hideLoading.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int i = buttonView.getId();
        if (i == AppResources.IdRes.cb_move_message_push) {
            showProgressIfAlive();
            presenter.setParam("profile/general/motionDetection", isChecked);
        } else if (i == AppResources.IdRes.cb_pir_message_push) {
            showProgressIfAlive();
            presenter.setParam("profile/general/PIRDetection", isChecked ? "On" : "OffByManual");
        } else if (i == AppResources.IdRes.cb_message_push) {
            showProgressIfAlive();
            onMessagePushToggled(isChecked);
        } else if (i == AppResources.IdRes.cb_sound_message_push) {
            showProgressIfAlive();
            presenter.setParam("profile/general/soundDetection", isChecked);
        } else if (i == AppResources.IdRes.cb_people_message_push) {
            showProgressIfAlive();
            presenter.setParam("profile/general/peopleDetection", isChecked ? "On" : "OffByManual");
        }
    }

    /**
     * The schedule row opens the editor for this device; on return, onResume refreshes, which
     * picks up any change.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == AppResources.IdRes.iv_back) {
            onBackPressed();
        } else if (view.getId() == AppResources.IdRes.rl_push_time) {
            SdMessagePushScheduleActivity.launch(SdMessagePushPreferenceActivity.this, srcId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, including the first one, so the presenter from initData must
        // already exist.
        presenter.refresh();
    }

    @Override
    public void onDestroy() {
        // Clears any pending schedule request before the base class tears the activity down.
        if (disposables != null) {
            disposables.clear();
        }
        super.onDestroy();
    }
}
