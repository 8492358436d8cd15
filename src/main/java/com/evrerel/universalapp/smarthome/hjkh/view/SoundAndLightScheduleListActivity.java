/*
 * Shows four schedule choices for a camera's sound-and-light alarm (all day, day, night and
 * custom) and writes the chosen preset back to the device. getBundleExtras resolves the camera
 * from the device id extra, initView sets up the list, and initData builds the four models and the
 * row click listener. Each onResume finds the camera again, and refreshScheduleState parses the
 * JSON stored under the Antitamper attribute to tick the matching row. A preset sets the repeat
 * bits and goes through applyAlarmSetting, which turns its HH:mm pair into timestamps with
 * computeTimeRange and sends a serialized bean through DeviceManager; custom opens
 * SoundAndLightScheduleCustomActivity with the parsed values.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.smarthome.util.BitFlags;
import app.smarthome.util.TimeUtils;
import app.ui.widget.ColorItemDecoration;
import app.log2.DisplayUtil;
import app.log2.TagLogger;
import app.log2.TimeUtil;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.MessageScheduleModel;
import com.evrerel.universalapp.smarthome.hjkh.data.MessageScheduleModel.Type;
import com.evrerel.universalapp.smarthome.hjkh.data.SoundLightAlarmSettingBean;
import com.evrerel.universalapp.smarthome.hjkh.data.SoundLightAlarmSettingBean.SchBean;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.MessageScheduleAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.settings.bean.ScheduleValue;
import com.v2.nhe.model.CameraInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static app.speaker.AppResources.StringRes.*;
import static com.bradevio.clhttpclient.api.model.SettingAttributeModel.AttributeId_Antitamper;

/**
 * 声光报警定时设置
 */
public class SoundAndLightScheduleListActivity extends ZBaseActivity {

    private TagLogger log = TagLogger.getLogger(SoundAndLightScheduleListActivity.class.getSimpleName());

    private List<ScheduleValue> scheduleValues;
    /**
     * Replaced in initData by the four fixed entries. The adapter and refreshScheduleState both
     * iterate this same list, so checked marks set on its models appear after
     * notifyDataSetChanged.
     */
    private ArrayList<MessageScheduleModel> scheduleModels = new ArrayList<>();
    private String deviceId;
    private CameraInfo cameraInfo;

    private ImageView backView;
    private TextView titleView;
    private RecyclerView scheduleList;

    private MessageScheduleAdapter scheduleAdapter;
    /**
     * Schedule start and end read from the device, which stores seconds, kept here in milliseconds
     * and then formatted into openTimeStr and closeTimeStr.
     */
    private long openTimeMillis;
    private long closeTimeMillis;
    /**
     * HH:mm text compared against the preset pairs; the defaults equal the day preset until a
     * schedule has been parsed.
     */
    private String openTimeStr = "08:00";
    private String closeTimeStr = "20:00";
    private String repeatInfo = "";

    /**
     * Weekday mask where setRepeatBit sets bit i as 1 << i; the preset handlers set bits 0 to 6,
     * giving 127, and the value is sent as rpt.
     */
    private int repeatBits = 0;
    /**
     * rpt and wk from the device as decimal strings, passed on unchanged to the custom screen.
     */
    private String repeatType = "";
    private String weekMask = "";
    /**
     * Filled with the parsed times only when the schedule matches no preset, otherwise empty, so
     * the custom screen receives empty strings for a preset schedule.
     */
    private String customStartTime = "";
    private String customEndTime = "";


    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // finish() does not return from this method, so the camera lookup below still runs when
        // the id is empty.
        deviceId = extras.getString("extra_device_id");
        if (TextUtils.isEmpty(deviceId)) finish();
        cameraInfo = DeviceManager.getInstance().findCameraBySrcId(deviceId);
        if (cameraInfo == null) finish();
    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_message_push_schedule;
    }

    @Override
    public void initViewsAndEvents() {
        // initView must run first, because initData sets the adapter on scheduleList, which
        // initView looks up.
        initView();
        initData();
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    private void initData() {
        if (scheduleValues == null) {
            scheduleValues = new ArrayList<>();
        }
        // Anonymous ArrayList subclass whose instance initializer adds the four options; their
        // order is the row position the click listener indexes.
        scheduleModels = new ArrayList<MessageScheduleModel>() {
            {

                add(new MessageScheduleModel(getString(hardware_sd_time_all_day), getString(hardware_sd_time_item_1), Type.ALL_DAY));

                add(new MessageScheduleModel(getString(hardware_sd_time_day), getString(hardware_sd_time_item_2), Type.DAY));

                add(new MessageScheduleModel(getString(hardware_sd_time_night), getString(hardware_sd_time_item_3), Type.NIGHT));

                add(new MessageScheduleModel(getString(hardware_sd_time_custom), getString(hardware_sd_sound_and_light_custom_tip), Type.CUSTOM));

            }
        };

        scheduleAdapter = new MessageScheduleAdapter(scheduleModels);
        scheduleList.setAdapter(scheduleAdapter);
        scheduleAdapter.setListener(new MessageScheduleAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View itemView, int position) {
                String selectStartTime = "08:00";
                String selectEndTime = "20:00";
                // Each preset branch overwrites these defaults; the CUSTOM branch does not use
                // them.
                Type type = scheduleModels.get(position).getType();
                // Custom forwards the last values parsed by refreshScheduleState and sends nothing
                // to the device from this screen.
                if (type == Type.CUSTOM) {
                    //自定义
                    SoundAndLightScheduleCustomActivity.start(SoundAndLightScheduleListActivity.this, getDeviceId(SoundAndLightScheduleListActivity.this), getCustomStartTime(SoundAndLightScheduleListActivity.this), getCustomEndTime(SoundAndLightScheduleListActivity.this), getWeekMask(SoundAndLightScheduleListActivity.this), getRepeatType(SoundAndLightScheduleListActivity.this));
                } else if (type == Type.ALL_DAY) {

                    // Bits are only added here, never cleared, so after this loop repeatBits is
                    // 127 whatever it held before.
                    for (int i = 0; i < 7; i++) {
                        setRepeatBitOf(SoundAndLightScheduleListActivity.this, i, true);
                    }
                    selectStartTime = "00:00";
                    selectEndTime = "23:59";
                    // Only the device setting is sent; the checked marks in the list change only
                    // when refreshScheduleState runs again.
                    applyAlarmSettingOf(SoundAndLightScheduleListActivity.this, selectStartTime, selectEndTime, "On");
                } else if (type == Type.DAY) {

                    for (int i = 0; i < 7; i++) {
                        setRepeatBitOf(SoundAndLightScheduleListActivity.this, i, true);
                    }
                    selectStartTime = "08:00";
                    selectEndTime = "20:00";
                    applyAlarmSettingOf(SoundAndLightScheduleListActivity.this, selectStartTime, selectEndTime, "On");
                } else if (type == Type.NIGHT) {

                    for (int i = 0; i < 7; i++) {
                        setRepeatBitOf(SoundAndLightScheduleListActivity.this, i, true);
                    }
                    // Night runs from 20:00 to 08:00, so the end is earlier than the start, and
                    // computeTimeRange moves the end onto the following day.
                    selectStartTime = "20:00";
                    selectEndTime = "08:00";
                    applyAlarmSettingOf(SoundAndLightScheduleListActivity.this, selectStartTime, selectEndTime, "On");

                }

            }
        });
    }

    private void initView() {
        backView = findViewById(AppResources.IdRes.iv_back);
        titleView = findViewById(AppResources.IdRes.tv_title);
        scheduleList = findViewById(AppResources.IdRes.rv_schedule);

        titleView.setText(hardware_sd_sound_and_light_schedule_setting);
        scheduleList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        scheduleList.addItemDecoration(new ColorItemDecoration(this, RecyclerView.VERTICAL, DisplayUtil.dpToPx(this, 0.5f),
                AppResources.ColorRes.hardware_lincor2, 0,
                1, DisplayUtil.dpToPx(this, 16f)));

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    private void setRepeatBit(int index, boolean add) {

        // Example: index 2 with add true turns 0 into 4; with add false only that bit is cleared
        // and the others stay.
        repeatBits = add ? repeatBits | 1 << index : repeatBits & ~(1 << index);
    }

    /**
     * The extra key here must match the one read in getBundleExtras.
     */
    public static void launch(Context context, String deviceId) {
        Intent intent = new Intent(context, SoundAndLightScheduleListActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        context.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Looks the camera up again on every resume, with a different lookup than getBundleExtras,
        // so the settings are read fresh; with no camera the screen closes before cameraInfo is
        // used.
        if ((cameraInfo = DeviceManager.getInstance().findCameraByIdOrSerial(deviceId)) == null) {
            finish();
            return;
        }
        refreshScheduleState();
    }

    private void refreshScheduleState() {
        // Settings map keyed by attribute id; without it the method returns before any row or the
        // adapter is updated.
        Map<Integer, String> extraschedule = cameraInfo.getSettingExtends();
        if (extraschedule == null) return;

        // A missing key, a null JSON string, for which Gson returns null, or an empty sch list all
        // end in the catches below, leaving the time and repeat fields at their previous values
        // for the matching that follows.
        try {
            String schedule = extraschedule.get(AttributeId_Antitamper.getId());

            Gson gson = new Gson();
            SoundLightAlarmSettingBean temperatureAlarmSetBean = gson.fromJson(schedule, SoundLightAlarmSettingBean.class);

            List<SchBean> schs = temperatureAlarmSetBean.getSch();
            // Only the first entry of sch is read.
            SchBean schBean = schs.get(0);
            long st = schBean.getStart();
            long pt = schBean.getEnd();
            int rpt = schBean.getRpt();
            int wk = schBean.getWk();

            repeatType = rpt + "";
            weekMask = wk + "";


            repeatInfo = buildRepeatInfo(rpt, wk);

            openTimeMillis = st * 1000; //秒转为毫秒,转String类型时间 "HH:mm"

            closeTimeMillis = pt * 1000;

            openTimeStr = TimeUtils.formatHourMinute(openTimeMillis);

            closeTimeStr = TimeUtils.formatHourMinute(closeTimeMillis);

            log.debug("openTimeStr:" + openTimeStr + ", closeTimeStr:" + closeTimeStr + ", repeatInfoStr:"
                    + repeatInfo);

        } catch (JsonSyntaxException e1) {
            log.error("json syntas error" + e1.getMessage());
        } catch (Exception e) {
            log.error("unknown error" + e.getMessage());
        }
        // Presets match only on exact HH:mm text together with the localized everyday string; any
        // other combination, including a preset time with another repeat, falls through to custom.
        if ("00:00".equalsIgnoreCase(openTimeStr) && "23:59".equalsIgnoreCase(closeTimeStr) && getString(everyday).equalsIgnoreCase(repeatInfo)) {
            //全天
            customStartTime = "";
            customEndTime = "";
            for (MessageScheduleModel model : scheduleModels) {
                if (model.getType() == Type.ALL_DAY) {
                    model.setChecked(true);
                } else {
                    model.setChecked(false);
                }
            }
        } else if ("08:00".equalsIgnoreCase(openTimeStr) && "20:00".equalsIgnoreCase(closeTimeStr) && getString(everyday).equalsIgnoreCase(repeatInfo)) {
            //白天
            customStartTime = "";
            customEndTime = "";
            for (MessageScheduleModel model : scheduleModels) {
                if (model.getType() == Type.DAY) {
                    model.setChecked(true);
                } else {
                    model.setChecked(false);
                }
            }
        } else if (openTimeStr.equals("20:00") && closeTimeStr.equals("08:00") && getString(everyday).equalsIgnoreCase(repeatInfo)) {
            //夜晚
            customStartTime = "";
            customEndTime = "";
            for (MessageScheduleModel model : scheduleModels) {
                if (model.getType() == Type.NIGHT) {
                    model.setChecked(true);
                } else {
                    model.setChecked(false);
                }
            }
        } else {
            //自定义
            customStartTime = openTimeStr;
            customEndTime = closeTimeStr;
            for (MessageScheduleModel model : scheduleModels) {
                if (model.getType() == Type.CUSTOM) {
                    model.setChecked(true);
                    model.setTime(closeTimeStr.compareTo(openTimeStr) > 0 ? openTimeStr + "-" + closeTimeStr + "，" + repeatInfo : openTimeStr + "-次日" + closeTimeStr + "，" + repeatInfo);
                } else {
                    model.setChecked(false);
                }
            }
        }
        // Rebinds every row so the new checked marks and custom text are shown.
        scheduleAdapter.notifyDataSetChanged();
    }

    private void applyAlarmSetting(String st, String pt, String onoff) {

        // Only the preset branches call this method, so the custom values are cleared and the
        // custom row's text goes back to the tip.
        customStartTime = customEndTime = "";
        for (MessageScheduleModel model : scheduleModels) {
            if (model.getType() == Type.CUSTOM)
                model.setTime(getString(hardware_sd_sound_and_light_custom_tip));
        }
        long[] time = computeTimeRange(st, pt);
        // computeTimeRange returns milliseconds; the bean takes seconds.
        long startTs = time[0] / 1000;
        long endTs = time[1] / 1000;

        // Every caller shown passes "On", so radio is 1, and after the preset loops repeatBits is
        // non-zero, so wPush is 2.
        int radio = "On".equals(onoff) ? 1 : 0;
        int wPush = repeatBits == 0 ? 0 : 2;
        int rpt = repeatBits;
        SoundLightAlarmSettingBean bean = SoundLightAlarmSettingBean.getDefaultBean(radio, startTs, endTs, wPush, rpt);
        Gson gson = new Gson();
        String param = gson.toJson(bean);
        log.debug("S&L Alarm ==>" + param);
        // Writes the JSON under the Antitamper attribute id, the same key refreshScheduleState
        // reads.
        DeviceManager.getInstance().SetSettingByType(this, cameraInfo.getSrcId(), AttributeId_Antitamper.getId(), param, null);
    }

    /**
     * Turns two HH:mm strings into the next concrete local window in milliseconds. If today's
     * start has passed, the window moves to tomorrow, with the end on the day after when the end
     * is not after the start; otherwise the start stays today and only a wrapping end moves to
     * tomorrow. At 10:00, 08:00-20:00 becomes tomorrow 08:00 to 20:00, 20:00-08:00 becomes today
     * 20:00 to tomorrow 08:00, and 00:00-23:59 covers all of tomorrow.
     */
    private long[] computeTimeRange(String st, String pt) {
        long startTs = 0;
        long endTs = 0;
        String timeNow = TimeUtil.formatNow("yyyy-MM-dd");
        long startTime = TimeUtil.parseToMillis(timeNow + " " + st, "yyyy-MM-dd HH:mm");
        long endTime = TimeUtil.parseToMillis(timeNow + " " + pt, "yyyy-MM-dd HH:mm");

        // A start equal to the current millisecond counts as not yet passed.
        long timeMillis = System.currentTimeMillis();
        if (startTime < timeMillis) {
            //今天的
            if (startTime >= endTime) {
                //若开始时间>=结束时间,开始时间设为明天,结束时间设为后天
                startTime = TimeUtil.parseToMillis(formatDate("", 1) + " " + st, "yyyy-MM-dd HH:mm");
                endTime = TimeUtil.parseToMillis(formatDate("", 2) + " " + pt, "yyyy-MM-dd HH:mm");

            } else {
                //若开始时间<结束时间,开始时间设为明天,结束时间设为明天
                startTime = TimeUtil.parseToMillis(formatDate("", 1) + " " + st, "yyyy-MM-dd HH:mm");
                endTime = TimeUtil.parseToMillis(formatDate("", 1) + " " + pt, "yyyy-MM-dd HH:mm");
            }

        } else {
            if (startTime >= endTime) {
                //若开始时间>=结束时间,开始时间设为今天,结束时间设为明天
                //若开始时间<结束时间,开始时间设为今天,结束时间设为今天
                endTime = endTime = TimeUtil.parseToMillis(formatDate("", 1) + " " + pt, "yyyy-MM-dd HH:mm");
            }
        }


        startTs = startTime;
        endTs = endTime;
        return new long[]{startTs, endTs};
    }


    /**
     * Thin wrappers that take the activity as a parameter and read or call on that instance; the
     * listener passes SoundAndLightScheduleListActivity.this.
     */
    private void setRepeatBitOf(SoundAndLightScheduleListActivity soundAndLightScheduleListActivity, int index, boolean add) {
        soundAndLightScheduleListActivity.setRepeatBit(index, add);
    }

    private void applyAlarmSettingOf(SoundAndLightScheduleListActivity soundAndLightScheduleListActivity, String st, String pt, String onoff) {
        soundAndLightScheduleListActivity.applyAlarmSetting(st, pt, onoff);
    }

    private String getDeviceId(SoundAndLightScheduleListActivity soundAndLightScheduleListActivity) {
        return soundAndLightScheduleListActivity.deviceId;
    }

    private String getRepeatType(SoundAndLightScheduleListActivity soundAndLightScheduleListActivity) {
        return soundAndLightScheduleListActivity.repeatType;
    }

    /**
     * Returns today shifted by diff days as text in dateFormat, or in yyyy-MM-dd when that is
     * empty. Calendar is lenient by default, so a day past the month's end rolls over; the 31st
     * plus 1 becomes the 1st of the next month. The parse and second format give back the same
     * text as dayText.
     */
    private String formatDate(String dateFormat, int diff) {
        SimpleDateFormat sdf = new SimpleDateFormat(TextUtils.isEmpty(dateFormat) ? "yyyy-MM-dd" : dateFormat);
        Date d = new Date();
        Calendar c = Calendar.getInstance();// 用来装日期的容器
        c.setTime(d);// 设置日期
        int day = c.get(Calendar.DAY_OF_MONTH);// 取出月份中的某一天
        c.set(Calendar.DAY_OF_MONTH, day + diff);// 设置月份中的某一天的日期
        String dayText = sdf.format(c.getTime()); // yyyy-mm-dd
        Date st = null;
        try {
            st = sdf.parse(dayText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sdf.format(st);
    }

    private String getWeekMask(SoundAndLightScheduleListActivity soundAndLightScheduleListActivity) {
        return soundAndLightScheduleListActivity.weekMask;
    }

    private String getCustomStartTime(SoundAndLightScheduleListActivity soundAndLightScheduleListActivity) {
        return soundAndLightScheduleListActivity.customStartTime;
    }

    private String getCustomEndTime(SoundAndLightScheduleListActivity soundAndLightScheduleListActivity) {
        return soundAndLightScheduleListActivity.customEndTime;
    }

    /**
     * Builds the repeat label from rpt: 0 once, 1 every day, 2 weekly from wk, 3 monthly; any
     * other rpt gives an empty string, which matches no preset.
     */
    private String buildRepeatInfo(int rpt, int wk) {
        int res = -1;
        List<String> weeks = new ArrayList<>();
        if (rpt == 0) {
            //只响一次
            res = hekanhu_setting_timing_only_once;
        } else if (rpt == 1) {
            //每天
            res = everyday;
        } else if (rpt == 2) {
            StringBuilder sb = new StringBuilder();
            int bSunday = 0;
            // hasBit1 through hasBit64 are checked in order as Sunday through Saturday; weeks
            // collects the indices 0 to 6 and sb the day names, separated by spaces.
            if (BitFlags.hasBit1(wk)) {
                sb.append(getString(hekanhu_sunday));
                weeks.add("0");
                bSunday = 1;
            }
            int bMonday = 0;
            if (BitFlags.hasBit2(wk)) {
                if (bSunday > 0) {
                    sb.append(" ");
                }

                sb.append(getString(hekanhu_monday));
                bMonday = 1;
                weeks.add("1");
            }

            int bTuesday = 0;
            if (BitFlags.hasBit4(wk)) {
                if (bSunday > 0 || bMonday > 0) {
                    sb.append(" ");
                }

                sb.append(getString(hekanhu_tuesday));
                bTuesday = 1;
                weeks.add("2");
            }
            int bWednesday = 0;
            if (BitFlags.hasBit8(wk)) {
                if (bSunday > 0 || bMonday > 0 || bTuesday > 0) {
                    sb.append(" ");
                }

                sb.append(getString(hekanhu_wednesday));
                bWednesday = 1;
                weeks.add("3");
            }

            int bThursday = 0;
            if (BitFlags.hasBit16(wk)) {
                if (bSunday > 0 || bMonday > 0 || bTuesday > 0 || bWednesday > 0) {
                    sb.append(" ");
                }
                sb.append(getString(hekanhu_thursday));
                bThursday = 1;
                weeks.add("4");
            }

            int bFriday = 0;
            if (BitFlags.hasBit32(wk)) {
                if (bSunday > 0 || bMonday > 0 || bTuesday > 0 || bWednesday > 0 || bThursday > 0) {
                    sb.append(" ");
                }

                sb.append(getString(hekanhu_friday));
                bFriday = 1;
                weeks.add("5");
            }

            int bSaturday = 0;
            if (BitFlags.hasBit64(wk)) {
                if (bSunday > 0 || bMonday > 0 || bTuesday > 0 || bWednesday > 0 || bThursday > 0 || bFriday > 0) {
                    sb.append(" ");
                }


                sb.append(getString(hekanhu_saturday));
                weeks.add("6");

                bSaturday = 1;
            }

            // With at least one day the every-week prefix goes in front; with none, sb holds only
            // the once text, and because weeks is then empty that text is returned.
            if (bSunday > 0 || bMonday > 0 || bTuesday > 0 || bWednesday > 0 || bThursday > 0 || bFriday > 0 || bSaturday > 0) {
                sb.insert(0, getString(hekanhu_setting_timing_every_week) + " ");
            } else {
                sb.append(getString(hekanhu_setting_timing_only_once));

            }
            // Exactly Monday to Friday gives the weekdays label and all seven give
            // hekanhu_everyday; with only Sunday and Tuesday set, the every-week prefix followed
            // by those two names is returned.
            if (weeks.size() == 5 && !weeks.contains("6") && !weeks.contains("0")) {
                res = hekanhu_weekdays;
            } else if (weeks.size() == 7) {
                res = hekanhu_everyday;
            } else {
                return sb.toString();

            }

        } else if (rpt == 3) {
            res = hekanhu_setting_timing_month;
        } else {
            return "";
        }

        return getString(res);
    }
}
