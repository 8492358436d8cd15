/*
 * Turns times and weekday bitmasks into Quartz-style cron strings for rule triggers, and turns
 * those strings back into localized text. The builders produce either a one-shot "ss mm HH dd MM ?
 * yyyy" string through formatDate or a weekly "0 mm HH ? * d,d" string. The readers split a string
 * on single spaces and read fields by position: 0 second, 1 minute, 2 hour, 3 day, 4 month, 5
 * weekday, and an optional year at 6. A year field other than "*" or "?" marks a one-shot date,
 * which isDayFromToday compares with today or tomorrow on the device clock. The remaining methods
 * inspect trigger device data and the visible user rules held by RulesManagerSp, and label text
 * comes from string resources through the AppHost context.
 */
package app.rule.cron;

import android.text.TextUtils;

import app.speaker.AppResources;
import app.host.AppHost;
import app.log2.TagLogger;
import app.smarthome.util.SmartHomeUtil;

import com.evrerel.universalapp.smarthome.rule.manager.RulesManagerSp;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.model.TriggerSp;
import com.evrerel.universalapp.smarthome.rule.model.TriggersSp;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 定时任务中cron表达式帮助类，目前使用的表达式是Quartz表达式
 */
public class CronHelper {
    /**
     * volatile makes sure a thread that reads a non-null instance also sees it fully constructed,
     * which double-checked locking in getInstance relies on.
     */
    private static volatile CronHelper instance;

    private CronHelper() {
    }

    public static CronHelper getInstance() {
        // The second null check inside the lock stops two threads that both saw null here from
        // each creating an instance.
        if (instance == null) {
            synchronized (CronHelper.class) {
                if (instance == null) {
                    instance = new CronHelper();
                }
            }
        }
        return instance;
    }

    private String getResString(int id) {
        // Looks the string up through the application context on every call; nothing is cached, so
        // the context must be available whenever a describe method runs.
        return AppHost.getInstance().getContext().getString(id);
    }

    /**
     * 把日期转换为cron表达式:ss mm HH dd MM ? yyyy
     */
    public static String toCronExpression(Date date) {
        // Uses the default time zone of SimpleDateFormat; for example, 08:30:05 on day 7 of month
        // 3 gives "05 30 08 07 03 ? " followed by the four-digit year, and a null date gives null.
        return formatDate(date, "ss mm HH dd MM ? yyyy");
    }

    public static String formatDate(Date date, String format) {
        // A null date returns null instead of throwing, and each call makes its own formatter, so
        // no formatter state is shared between threads.
        String result = null;
        SimpleDateFormat df = new SimpleDateFormat(format);
        if (date != null) {
            result = df.format(date);
        }
        return result;
    }

    /**
     * Resolved once when the class initializes, so resources must be reachable at first use of
     * CronHelper, and the text does not change afterwards; the range branches of
     * describeCronWithTime and describeCronSchedule use it between the two day names.
     */
    public static final String connectLabel = SmartHomeUtil.getResourceString(AppResources.StringRes.hardware_trigger_helper_connect);

    /**
     * 把日期转换为cron表达式:ss mm HH dd MM ? yyyy
     */
    public static String toCronDate(Date date) {
        // Gives exactly the same output as toCronExpression, because both use the same pattern.
        return formatDate(date, "ss mm HH dd MM ? yyyy");
    }

    private Date addOneDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add rolls over month and year ends, so the last day of a month becomes day 1 of
        // the next one, and the time of day stays the same.
        calendar.add(Calendar.DAY_OF_MONTH, 1);  //明天
        date = calendar.getTime();
        return date;
    }

    private static boolean isDayFromToday(int offset, String year, String month, String day) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1 below. The fields are parsed as numbers, so a
        // zero-padded "03" matches month 3.
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        try {
            return calendar.get(Calendar.YEAR) == Integer.parseInt(year)
                    && calendar.get(Calendar.MONTH) + 1 == Integer.parseInt(month)
                    && calendar.get(Calendar.DAY_OF_MONTH) == Integer.parseInt(day);
        } catch (NumberFormatException e) {
            // A field such as "*", "?", an empty string or null cannot be parsed, and the result
            // is "not that day" instead of an exception.
            return false;
        }
    }


    public TriggerSp mergeTriggerParams(List<TriggerSp> triggerSpList) {
        // An empty list throws here. The first trigger is changed in place and returned, so the
        // caller's first list element ends up holding the merged params.
        TriggerSp trigger = triggerSpList.get(0);
        for (TriggerSp triggerSp : triggerSpList) {
            // Uses the params' own equals. The first element always contains itself and is
            // skipped, and any other list that is only partly present is appended whole.
            if (!trigger.getDevice().getParams().containsAll(triggerSp.getDevice().getParams())) {
                trigger.getDevice().getParams().addAll(triggerSp.getDevice().getParams());
            }
        }
        return trigger;
    }

    public String buildWeekCron(int hour, int minute, int flag) {
        // A flag of 0 gives a one-shot expression for today at hour:minute. Any other flag is read
        // as a weekday bitmask in which at least one of the low seven bits must be set; otherwise
        // the comma removal below fails.
        if (flag == 0) {
            //日
            Date date = new Date();
            date.setHours(hour);
            date.setMinutes(minute);
            return CronHelper.toCronExpression(date);
        } else {
            //周
            StringBuilder cronBuilder = new StringBuilder();
            cronBuilder.append("0");
            cronBuilder.append(" ");
            // Unlike buildCron, minute and hour are not zero-padded here; for example, hour 8,
            // minute 30 and flag 5 (bits 0 and 2) give "0 30 8 ? * 1,3".
            cronBuilder.append(minute);
            cronBuilder.append(" ");
            cronBuilder.append(hour);
            cronBuilder.append(" ? * ");
            for (int i = 1; i <= 7; i++) {
                // Subtraction binds tighter than the shift, so this tests bit i-1 for weekday
                // value i. The describe methods read value 1 as Sunday and 7 as Saturday.
                if ((flag & (1 << i - 1)) > 0) {
                    cronBuilder.append(i + ",");
                }
            }
            // Drops the comma left after the last selected day.
            cronBuilder.deleteCharAt(cronBuilder.lastIndexOf(","));
            return cronBuilder.toString();
        }
    }

    /**
     * 根据日期和周flag，来构建Cron表达式
     *
     * @param flag   0表示只是某一天的日期，－1表示是只这一天的下一天日期，其他为周就支持，情况
     */
    public String buildCron(int hour, int minute, int seconds, int flag) {
        // Flag 0 gives a one-shot expression for today at the given time, -1 gives the same time
        // tomorrow, and any other value goes to the weekly bitmask path.
        if (flag == 0) {
            //日
            Date date = new Date();
            date.setHours(hour);
            date.setMinutes(minute);
            date.setSeconds(seconds);
            return CronHelper.toCronDate(date);
        } else if (flag == -1) {
            //设置时分秒后移动到明天
            Date date = new Date();
            date.setHours(hour);
            date.setMinutes(minute);
            date.setSeconds(seconds);
            // Moving the date after setting the time keeps that time of day on the next calendar
            // day, across month and year ends.
            date = addOneDay(date);
            return CronHelper.toCronDate(date);
        } else {
            //周
            StringBuilder cronBuilder = new StringBuilder();
            cronBuilder.append("0");
            cronBuilder.append(" ");
            // Pads values 0 to 9 with a leading zero; for example, hour 8, minute 5 and flag 65
            // (bits 0 and 6) give "0 05 08 ? * 1,7".
            if (String.valueOf(minute).length() == 1) {
                cronBuilder.append("0" + minute);
            } else {
                cronBuilder.append(minute);
            }
            cronBuilder.append(" ");
            if (String.valueOf(hour).length() == 1) {
                cronBuilder.append("0" + hour);
            } else {
                cronBuilder.append(hour);
            }
            cronBuilder.append(" ? * ");
            for (int i = 1; i <= 7; i++) {
                if ((flag & (1 << i - 1)) > 0) {
                    cronBuilder.append(i + ",");
                }
            }
            cronBuilder.deleteCharAt(cronBuilder.lastIndexOf(","));
            return cronBuilder.toString();
        }
    }

    /**
     * 用新的时分秒和原cron表达式中的年月日生成新的cron表达式
     */
    public String resetCronDate(int hour, int minute, int seconds, String oldCron) {
        // Null or empty input gives an empty string. Input with fewer than five space-separated
        // fields throws at the day and month reads below, before the try block.
        if (TextUtils.isEmpty(oldCron)) {
            return "";
        }
        String[] fieldCrons = oldCron.split(" ");
        String day = fieldCrons[3];
        String month = fieldCrons[4];
        String year = "";
        // Only a seven-field expression has a year. Without one, year stays empty and the parse
        // below fails.
        if (fieldCrons.length == 7) {
            year = fieldCrons[6];
        }
        Date date = new Date();
        // If day, month or year is not numeric, as in a weekly expression with "?" or no year, the
        // exception is swallowed. The result is then the current date and time formatted as a
        // one-shot expression.
        try {
            Calendar calendar = Calendar.getInstance();

            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, seconds);
            calendar.set(Calendar.MONTH, Integer.parseInt(month) - 1);
            calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
            calendar.set(Calendar.YEAR, Integer.parseInt(year));

            date = calendar.getTime();
        } catch (Exception e) {
        }

        // cron表达式:ss mm HH dd MM ? yyyy
        return toCronDate(date);
    }

    /**
     * A null trigger or an unknown type gives an empty string. Type 14 needs a non-null device,
     * and types 11 and 12 return fixed resource labels.
     */
    public String getTriggerTypeName(TriggerSp trigger) {
        if (trigger == null) {
            return "";
        }
        if (trigger.getType() == 14) {
            return trigger.getDevice().getDeviceName();
        } else if (trigger.getType() == 11) {
            return AppHost.getInstance().getContext().getString(AppResources.StringRes.hardware_rule_timer_task);
        } else if (trigger.getType() == 12) {
            return AppHost.getInstance().getContext().getString(AppResources.StringRes.hardware_rule_in_special_scene);
        }
        return "";
    }

    /**
     * 把Cron表达式转换描述性语言
     */
    public String cronToDescription(String cron) {
        // Expects at least six space-separated fields; fewer throw when the fields are read. A
        // one-shot expression with a year returns early as a date and hour, with the minute added
        // unless it is "0", and without seconds.
        TagLogger.getLogger("dd").debug("cron expression is :" + cron);
        // Weekday lookup table: index 0 is empty, and both 1 and 8 name Sunday. A value above 8
        // throws an out-of-bounds exception, and a non-numeric one throws NumberFormatException.
        String[] REPEAT = new String[9];
        REPEAT[0] = "";
        REPEAT[1] = getResString(AppResources.StringRes.sunday);
        REPEAT[2] = getResString(AppResources.StringRes.monday);
        REPEAT[3] = getResString(AppResources.StringRes.tuesday);
        REPEAT[4] = getResString(AppResources.StringRes.wednesday);
        REPEAT[5] = getResString(AppResources.StringRes.thursday);
        REPEAT[6] = getResString(AppResources.StringRes.friday);
        REPEAT[7] = getResString(AppResources.StringRes.saturday);
        REPEAT[8] = getResString(AppResources.StringRes.sunday);
        StringBuilder builder = new StringBuilder();
        String[] fieldCrons = cron.split(" ");
        String second = fieldCrons[0];
        String minuter = fieldCrons[1];
        String hour = fieldCrons[2];
        String day = fieldCrons[3];
        String month = fieldCrons[4];
        String week = fieldCrons[5];
        String year = "";
        if (fieldCrons.length == 7) {
            year = fieldCrons[6];
        }
        if (!TextUtils.isEmpty(year) && (!"*".equals(year)) && (!"?".equals(year))) {
            builder.append(year + getResString(AppResources.StringRes.common_year) + month + getResString(AppResources.StringRes.common_month) + day + getResString(AppResources.StringRes.common_day) + hour + getResString(AppResources.StringRes.hardware_dian));
            if (!TextUtils.isEmpty(minuter) && (!"0".equals(minuter))) {
                builder.append(minuter + getResString(AppResources.StringRes.hardware_minute_only));
            }
            return builder.toString();

        }
        if (!TextUtils.isEmpty(week) && (!"*".equals(week)) && (!"?".equals(week))) {
            // A range such as "2-6" becomes the every-week label, then Monday, the hardware_zhi
            // label and Friday; a range that does not split into exactly two parts adds nothing.
            if ((week).contains("-")) {
                String[] weeks = week.split("-");
                if (weeks.length == 2) {
                    builder.append(getResString(AppResources.StringRes.hardware_every_week));
                    String weekData = REPEAT[Integer.valueOf(weeks[0])] + getResString(AppResources.StringRes.hardware_zhi) + REPEAT[Integer.valueOf(weeks[1])];
                    builder.append(weekData);
                }
            } else {
                String[] weeks = week.split(",");
                // Only the count is checked: any seven entries read as every day. Several entries
                // become the every-week label followed by comma-separated names, and a single
                // entry becomes the every-week label plus that day.
                if (weeks.length == 7) {
                    String weekData = getResString(AppResources.StringRes.hardware_every_day);
                    builder.append(weekData);
                } else if (weeks.length > 1) {
                    builder.append(getResString(AppResources.StringRes.hardware_every_week));
                    for (int i = 0; i < weeks.length; i++) {
                        builder.append(REPEAT[Integer.valueOf(weeks[i])] + ",");
                    }
                    // Removes the comma after the last day name.
                    builder.deleteCharAt(builder.length() - 1);
                } else {
                    String weekData = getResString(AppResources.StringRes.hardware_every_week) + REPEAT[Integer.valueOf(weeks[0])];
                    builder.append(weekData);
                }
            }
        }
        // Recurring forms end with the time. The minute is compared with "0" as text, so a
        // zero-padded "00" from buildCron is still printed; for example, "0 30 8 ? * 2,4" reads
        // every week Monday,Wednesday, then 8 and 30 with their labels.
        if (!TextUtils.isEmpty(hour)) {
            builder.append(hour + getResString(AppResources.StringRes.hardware_dian));
        }
        if (!TextUtils.isEmpty(minuter) && (!"0".equals(minuter))) {
            builder.append(minuter + getResString(AppResources.StringRes.hardware_minute_only));
        }
        if (!TextUtils.isEmpty(second) && (!"0".equals(second))) {
            builder.append(second + getResString(AppResources.StringRes.hardware_second));
        }
        TagLogger.getLogger("dd").debug("cron expression result is :" + builder.toString());
        return builder.toString();
    }

    public void setDeviceInfo(TriggersSp triggerSp, String did, int deviceType, String name) {
        // Writes onto the trigger's existing device object in place; a trigger without a device
        // throws.
        triggerSp.getDevice().setDeviceName(name);
        triggerSp.getDevice().setDid(did);
        triggerSp.getDevice().setDeviceType(deviceType);
    }

    /**
     * 判断指定did的设备是否可以作为此trigger中作为触发条件
     */
    public boolean isTriggerDevice(TriggerSp trigger, String did) {
        // The stored did must be non-null, because equals is called on it. An empty did gives
        // false.
        return trigger != null && trigger.getDevice() != null && !TextUtils.isEmpty(did) && trigger.getDevice().getDid().equals(did);
    }

    /**
     * 判断trigger是否有关联某个did的设备数，并且参数值是relateValue。如paramName和index没有执行，则返回true，有执行的话，需要匹配此field值
     */
    public boolean isTriggerRelatedWithDeviceValue(TriggerSp trigger, String did, String paramName, String index, String relateValue) {
        // Only the first param of the device is examined. An empty paramName or index matches any
        // value, while relateValue must be non-empty and must match exactly.
        if (trigger != null && trigger.getDevice() != null && !TextUtils.isEmpty(did) && !TextUtils.isEmpty(relateValue)) {
            DevicesBeanSp device = trigger.getDevice();
            if (device.getDid().equals(did) && (device.getParams() != null && device.getParams().size() > 0)) {
                ParamBeanSp params = device.getParams().get(0);
                TagLogger.getLogger("dd").debug("isTriggerRelatedWithDeviceValue: " + trigger.getDevice().getDeviceName() + ":"
                        + params.getRelateValue());
                if ((!TextUtils.isEmpty(paramName)) && !paramName.equals(params.getName())) {
                    return false;
                }
                if ((!TextUtils.isEmpty(index)) && !index.equals(params.getIndex())) {
                    return false;
                }
                return relateValue.equals(params.getRelateValue());
            }
        }
        return false;
    }

    /**
     * 判断指定productId是否支持
     */
    public boolean supportsProduct(TriggersSp trigger, int productId) {
        if (trigger != null && trigger.getDevice() != null) {
            DevicesBeanSp device = trigger.getDevice();
            if (device != null) {
                // Each Integer is unboxed for the comparison, so a null entry or a null product
                // list throws instead of returning false.
                for (Integer id : device.getProducts()) {
                    if (id == productId) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断某个设备的某个参数值是否被作为设备联动的触发
     */
    public boolean isDeviceTriggerInRules(String did, String paramName, String ind, String relateValue) {
        // True as soon as any visible user rule's trigger matches. Rules that are not returned by
        // getVisibleUserRules are never checked.
        List<RuleSp> rules = RulesManagerSp.getInstance().getVisibleUserRules();
        for (RuleSp rule : rules) {
            if (CronHelper.getInstance().isTriggerRelatedWithDeviceValue(rule.getTriggers(), did, paramName, ind, relateValue)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取触发器描述
     */
    public String getTriggerDescription(TriggerSp triggers) {
        if (triggers != null && triggers.getDevice() != null) {
            DevicesBeanSp device = triggers.getDevice();
            StringBuilder data = new StringBuilder();
            String desc = device.getDesc();
            // The device's own desc wins when it is non-empty. Otherwise each non-empty param desc
            // is used with every %word% placeholder (including "%%") replaced by "_" and followed
            // by a space; for example, "set %value% degrees" becomes "set _ degrees ".
            if (TextUtils.isEmpty(desc)) {
                if (device.getParams() != null) {
                    for (ParamBeanSp params : device.getParams()) {
                        if (!TextUtils.isEmpty(params.getDesc())) {
                            String paramDesc = params.getDesc().replaceAll("%\\w*%", "_");
                            data.append(paramDesc);
                            data.append(" ");
                        }
                    }
                }
            } else {
                data.append(desc);
            }
            return data.toString();
        }
        return "";
    }

    public String getCronHour(String cron) {
        // Pads the hour field to two digits, so "8" gives "08". A non-numeric hour such as "*"
        // throws NumberFormatException.
        String[] fieldCrons = cron.split(" ");
        String hour = fieldCrons[2];
        StringBuilder builder = new StringBuilder();
        DecimalFormat decimalFormat = new DecimalFormat("00");
        if (!TextUtils.isEmpty(hour)) {
            builder.append(decimalFormat.format(Integer.valueOf(hour)));
        }
        return builder.toString();
    }

    public String getCronClock(String cron) {
        String[] REPEAT = new String[9];
        REPEAT[0] = "";
        REPEAT[1] = getResString(AppResources.StringRes.sunday);
        REPEAT[2] = getResString(AppResources.StringRes.monday);
        REPEAT[3] = getResString(AppResources.StringRes.tuesday);
        REPEAT[4] = getResString(AppResources.StringRes.wednesday);
        REPEAT[5] = getResString(AppResources.StringRes.thursday);
        REPEAT[6] = getResString(AppResources.StringRes.friday);
        REPEAT[7] = getResString(AppResources.StringRes.saturday);
        REPEAT[8] = getResString(AppResources.StringRes.sunday);
        // Builds "HH:mm" from the hour and minute fields; for example, "0 5 8 ? * 2" gives
        // "08:05". An empty field comes from two adjacent spaces in the input.
        String[] fieldCrons = cron.split(" ");
        String second = fieldCrons[0];
        String minuter = fieldCrons[1];
        String hour = fieldCrons[2];

        StringBuilder builderHour = new StringBuilder();
        DecimalFormat decimalFormat = new DecimalFormat("00");
        if (!TextUtils.isEmpty(hour)) {
            builderHour.append(decimalFormat.format(Integer.valueOf(hour)) + ":");
        }
        if (!TextUtils.isEmpty(minuter)) {
            builderHour.append(decimalFormat.format(Integer.valueOf(minuter)));
        } else {
            builderHour.append("00");
        }
        return builderHour.toString();
    }

    public String describeCronWithTime(String cron) {
        // Null or empty input gives an empty string, and otherwise at least six fields are
        // required.
        if (TextUtils.isEmpty(cron)) {
            return "";
        }
        String[] REPEAT = new String[9];
        REPEAT[0] = "";
        REPEAT[1] = getResString(AppResources.StringRes.sunday);
        REPEAT[2] = getResString(AppResources.StringRes.monday);
        REPEAT[3] = getResString(AppResources.StringRes.tuesday);
        REPEAT[4] = getResString(AppResources.StringRes.wednesday);
        REPEAT[5] = getResString(AppResources.StringRes.thursday);
        REPEAT[6] = getResString(AppResources.StringRes.friday);
        REPEAT[7] = getResString(AppResources.StringRes.saturday);
        REPEAT[8] = getResString(AppResources.StringRes.sunday);
        StringBuilder builder = new StringBuilder();
        String[] fieldCrons = cron.split(" ");
        String second = fieldCrons[0];
        String minuter = fieldCrons[1];
        String hour = fieldCrons[2];
        String day = fieldCrons[3];
        String month = fieldCrons[4];
        String week = fieldCrons[5];
        String year = "";
        if (fieldCrons.length == 7) {
            year = fieldCrons[6];
        }
        if (!TextUtils.isEmpty(year) && (!"*".equals(year)) && (!"?".equals(year))) {
            // Calendar months are zero-based, hence the +1 in isDayFromToday. A one-shot expression for today
            // is shown as the time with the only-today label.
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
            int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            if (isDayFromToday(0, year, month, day)) {
                // Hour and minute are shown exactly as written in the expression; expressions from
                // formatDate are already two-digit.
                builder.append("" + hour + ":" + minuter + getResString(AppResources.StringRes.hardware_only_today));
            } else {
                builder.append(year + getResString(AppResources.StringRes.common_year) + month + getResString(AppResources.StringRes.common_month) + day + getResString(AppResources.StringRes.common_day) + hour + getResString(AppResources.StringRes.hardware_dian));
                if (!TextUtils.isEmpty(minuter) && (!"0".equals(minuter))) {
                    builder.append(minuter + getResString(AppResources.StringRes.hardware_minute_only));
                }
            }
            return builder.toString();
        }
        // Recurring forms start with "H:mm", where the hour is unpadded and the minute is padded;
        // "0" becomes "00". Seconds are added as ":ss" unless they are "0".
        if (!TextUtils.isEmpty(hour)) {
            builder.append(hour + ":");
        }
        if (!TextUtils.isEmpty(minuter) && (!"0".equals(minuter))) {
            String targetMinuter;
            // Parsing first means "5" and "05" both give "05", while "30" is kept as written.
            if (Integer.valueOf(minuter) < 10) {
                targetMinuter = "0" + Integer.valueOf(minuter);
            } else {
                targetMinuter = minuter + "";
            }
            builder.append(targetMinuter);
        } else {
            builder.append("00");
        }
        if (!TextUtils.isEmpty(second) && (!"0".equals(second))) {
            builder.append(":" + second);
        }
        // The space separates the time from the weekday text that follows; it is appended even
        // when no weekday text follows.
        builder.append(" ");
        if (!TextUtils.isEmpty(week) && (!"*".equals(week)) && (!"?".equals(week))) {
            if ((week).contains("-")) {
                String[] weeks = week.split("-");
                if (weeks.length == 2) {
                    builder.append(getResString(AppResources.StringRes.hardware_every_week));
                    // Ranges here are joined with connectLabel instead of the hardware_zhi
                    // resource that cronToDescription uses.
                    String weekData = REPEAT[Integer.valueOf(weeks[0])] + connectLabel + REPEAT[Integer.valueOf(weeks[1])];
                    builder.append(weekData);
                }
            } else {
                String[] weeks = week.split(",");
                if (weeks.length == 7) {
                    String weekData = getResString(AppResources.StringRes.hardware_every_day);
                    builder.append(weekData);
                } else if (weeks.length > 1) {
                    builder.append(getResString(AppResources.StringRes.hardware_every_week));
                    for (int i = 0; i < weeks.length; i++) {
                        // Names are joined with the ideographic comma U+3001, and the one left
                        // after the last name is removed just below.
                        builder.append(REPEAT[Integer.valueOf(weeks[i])] + "\u3001");
                    }
                    builder.deleteCharAt(builder.length() - 1);
                } else {
                    String weekData = getResString(AppResources.StringRes.hardware_every_week) + REPEAT[Integer.valueOf(weeks[0])];
                    builder.append(weekData);
                }
            }
        }
        TagLogger.getLogger("dd").debug("cron expression result is :" + builder.toString());
        return builder.toString();
    }

    public String getCronMinute(String cron) {
        // Pads the minute to two digits: "5" gives "05", and an empty field gives "00".
        String[] fieldCrons = cron.split(" ");
        String minuter = fieldCrons[1];
        StringBuilder builder = new StringBuilder();
        DecimalFormat decimalFormat = new DecimalFormat("00");
        if (!TextUtils.isEmpty(minuter)) {
            builder.append(decimalFormat.format(Integer.valueOf(minuter)));
        } else {
            builder.append("00");
        }
        return builder.toString();
    }

    public String getCronDayOffset(String cron) {
        String second = "";
        String minuter = "";
        String month = "";
        String day = "";
        String hour = "";
        String week = "";

        String[] fieldCrons = cron.split(" ");
        // The guard tests the character length of the string, not its field count; input of five
        // characters or fewer leaves every field empty, and the result is "0".
        if (cron.length() > 5) {
            second = fieldCrons[0];
            minuter = fieldCrons[1];
            hour = fieldCrons[2];
            day = fieldCrons[3];
            month = fieldCrons[4];
            week = fieldCrons[5];
        }

        String year = "";
        if (fieldCrons.length == 7) {
            year = fieldCrons[6];
        }
        // The result is "1" only when the date is tomorrow, across month and year ends. Every
        // other case, including recurring expressions, gives "0".
        if (!TextUtils.isEmpty(year) && (!"*".equals(year)) && (!"?".equals(year))) {
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
            int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            if (isDayFromToday(0, year, month, day)) {
                return "0";
            } else if (isDayFromToday(1, year, month, day)) {
                return "1";
            }
        }
        return "0";
    }

    public String describeCronSchedule(String cron) {
        // Describes only the date or weekday part, never the time. A recurring expression with
        // "*", "?" or an empty weekday field gives an empty string.
        String[] REPEAT = new String[9];
        REPEAT[0] = "";
        REPEAT[1] = getResString(AppResources.StringRes.sunday);
        REPEAT[2] = getResString(AppResources.StringRes.monday);
        REPEAT[3] = getResString(AppResources.StringRes.tuesday);
        REPEAT[4] = getResString(AppResources.StringRes.wednesday);
        REPEAT[5] = getResString(AppResources.StringRes.thursday);
        REPEAT[6] = getResString(AppResources.StringRes.friday);
        REPEAT[7] = getResString(AppResources.StringRes.saturday);
        REPEAT[8] = getResString(AppResources.StringRes.sunday);
        StringBuilder builder = new StringBuilder();
        String[] fieldCrons = cron.split(" ");
        String second = fieldCrons[0];
        String minuter = fieldCrons[1];
        String hour = fieldCrons[2];
        String day = fieldCrons[3];
        String month = fieldCrons[4];
        String week = fieldCrons[5];
        String year = "";
        if (fieldCrons.length == 7) {
            year = fieldCrons[6];
        }
        if (!TextUtils.isEmpty(year) && (!"*".equals(year)) && (!"?".equals(year))) {
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
            int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            String dateDescription;
            // Today is checked before tomorrow; any other date is spelled out as year, month and
            // day with their unit labels.
            if (isDayFromToday(0, year, month, day)) {
                dateDescription = getResString(AppResources.StringRes.hardware_today);
            } else if (isDayFromToday(1, year, month, day)) {
                dateDescription = getResString(AppResources.StringRes.hardware_only_tomorrow);
            } else {
                dateDescription = year + getResString(AppResources.StringRes.common_year) + month + getResString(AppResources.StringRes.common_month) + day + getResString(AppResources.StringRes.common_day);
            }
            builder.append(dateDescription);
            return builder.toString();
        }
        if (!TextUtils.isEmpty(week) && (!"*".equals(week)) && (!"?".equals(week))) {
            if ((week).contains("-")) {
                String[] weeks = week.split("-");
                if (weeks.length == 2) {
                    builder.append(getResString(AppResources.StringRes.hardware_every_week));
                    String weekData = REPEAT[Integer.valueOf(weeks[0])] + connectLabel + REPEAT[Integer.valueOf(weeks[1])];
                    builder.append(weekData);
                }
            } else {
                String[] weeks = week.split(",");
                if (weeks.length == 7) {
                    String weekData = getResString(AppResources.StringRes.hardware_every_day);
                    builder.append(weekData);
                } else if (weeks.length == 5 && "2,3,4,5,6".equals(week)) {
                    String weekData = getResString(AppResources.StringRes.hardware_week_day);
                    builder.append(weekData);
                } else if (weeks.length > 1) {
                    builder.append(getResString(AppResources.StringRes.hardware_every_week));
                    for (int i = 0; i < weeks.length; i++) {
                        // Each day is prefixed with the hardware_week label and no separator is
                        // added between them. A single day gets that prefix without the every-week
                        // label.
                        builder.append(getResString(AppResources.StringRes.hardware_week) + REPEAT[Integer.valueOf(weeks[i])]);
                    }
                } else {
                    String weekData = getResString(AppResources.StringRes.hardware_week) + REPEAT[Integer.valueOf(weeks[0])];
                    builder.append(weekData);
                }
            }
        }
        TagLogger.getLogger("dd").debug("cron expression result is :" + builder.toString());
        return builder.toString();
    }
}
