/*
 * Creates or edits one reminder, kept in a single EventListBean that every control writes into.
 * getParams takes the bean from the launching intent; if there is none, initData builds a new one
 * with defaults, binds it to the view model and layout, and fills the type and weekday option
 * lists. The two wheel pickers, the cycle radio group and the option dialogs change the bean,
 * mostly followed by notifyChange. The save button checks the content and date fields, then hands
 * the bean to ElderCareViewModel.updateEvent and closes the screen on success.
 */
package com.zenritor.community.feature.user.elder.robot.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioGroup;

import app.model3.CheckableEntry;
import app.base.util.dialog.BottomDialogUtil;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zenritor.base.BaseActivity;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.EventListBean;
import com.zenritor.community.databinding.ActivityEditReminderBinding;
import com.zenritor.community.feature.user.elder.robot.view_model.ElderCareViewModel;
import com.zenritor.interfaces.OnCommonRequestListener;
import com.zenritor.interfaces.OnEventSelectListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EditReminderActivity extends BaseActivity<ActivityEditReminderBinding, ElderCareViewModel> {

    /**
     * Also returned by initViewModel. The isCustom flag, the option dialogs, toasts and
     * updateEvent all go through this instance.
     */
    private ElderCareViewModel viewModel = new ElderCareViewModel();
    /**
     * Reminder being edited. It is null until getParams or initData fills it, and the listeners
     * below read and write it directly.
     */
    private EventListBean bean;
    private TimePickerView timePickerView;
    private TimePickerView datePickerView;
    /**
     * Options for the reminder-type dialog, filled by initReminderTypeData. They are the four
     * titles isNotCustomTitle accepts plus the custom entry.
     */
    private List<CheckableEntry> typeData = new ArrayList<>();
    /**
     * Weekday options for the weekly dialog, filled by initReminderTimeData with all seven
     * unchecked.
     */
    private List<CheckableEntry> timeData = new ArrayList<>();

    /**
     * 获取当前时间
     */
    private String getCurrentTime() {
        // Formats the current time as 24-hour hour:minute, e.g. 14:05. initData uses it as the
        // default time of a new reminder.
        Date currentDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(currentDate);
    }

    /**
     * 根据星期获取数字
     */
    private String getWeekNum(String weekDate) {
        // Maps a weekday label to "1" through "7", Monday first: 周一 gives "1" and 周日 gives "7".
        // Any other text, including a label with surrounding spaces, falls to default and yields
        // an empty string.
        String week = "";
        switch (weekDate) {
            case "周一":
                week = "1";
                break;
            case "周二":
                week = "2";
                break;
            case "周三":
                week = "3";
                break;
            case "周四":
                week = "4";
                break;
            case "周五":
                week = "5";
                break;
            case "周六":
                week = "6";
                break;
            case "周日":
                week = "7";
                break;
            default:
                break;
        }
        return week;
    }

    /**
     * 初始化日期选择
     */
    private void initDatePicker() {
        // The selectable range runs from the current moment to the same moment five years ahead,
        // so past dates can't be picked.
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 5);//加5年

        datePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Writes the same yyyy-MM-dd text to the bean and to tvDate, so the save check on
                // tvDate passes once a date is chosen.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String changeTextDate = sdf.format(date);
                bean.setEventDate(changeTextDate);
                binding.tvDate.setText(changeTextDate);
                bean.notifyChange();
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(15)//滚轮文字大小
                .setBgColor(Color.WHITE)//背景颜色
                .setLineSpacingMultiplier(2.0f)
                .setRangDate(Calendar.getInstance(), endDate)//起始终止年月日设定
                .setCancelColor(getResources().getColor(R.color.color_787878))
                .setSubmitColor(getResources().getColor(R.color.appThemeColor))/*确定按钮文字颜色*/
                .setSubCalSize(17)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCyclic(true) // 是否循环滚动
                .isCenterLabel(false)
                .isDialog(true)
                .build();
        // The picker is built in dialog mode, so getDialog returns the dialog handed to
        // BottomDialogUtil. The picker itself is only shown later, from the tvDate click.
        BottomDialogUtil.show(datePickerView.getDialog());
    }

    /**
     * 初始化提醒时间数据
     */
    private void initReminderTimeData() {
        timeData.add(new CheckableEntry("周一", false));
        timeData.add(new CheckableEntry("周二", false));
        timeData.add(new CheckableEntry("周三", false));
        timeData.add(new CheckableEntry("周四", false));
        timeData.add(new CheckableEntry("周五", false));
        timeData.add(new CheckableEntry("周六", false));
        timeData.add(new CheckableEntry("周日", false));
    }

    /**
     * 初始化提醒标题
     */
    private void initReminderTitle(String reminderTitle) {
        // A preset title is shown as it is and isCustom is set false. Any other title, null
        // included, shows the custom label and sets isCustom true; the stored title is left
        // untouched.
        if (isNotCustomTitle(reminderTitle)) {
            binding.itemReminderType.setRightTxt(reminderTitle);
            viewModel.isCustom.set(false);
        } else {
            binding.itemReminderType.setRightTxt("自定义");
            viewModel.isCustom.set(true);
        }
    }

    /**
     * 初始化提醒类型数据
     */
    private void initReminderTypeData() {
        // Only the first entry starts checked, matching the default title that initData gives a
        // new reminder.
        typeData.add(new CheckableEntry("用药提醒", true));
        typeData.add(new CheckableEntry("问诊提醒", false));
        typeData.add(new CheckableEntry("吃饭提醒", false));
        typeData.add(new CheckableEntry("陪聊", false));
        typeData.add(new CheckableEntry("自定义", false));
    }

    /**
     * 初始化时间选择
     */
    private void initTimePicker() {
        // Only the hour and minute wheels are shown. The chosen value goes into the bean as HH:mm,
        // and no view is set here, so the screen updates only through notifyChange.
        timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                bean.setEventTime(sdf.format(date));
                bean.notifyChange();
            }
        }).setType(new boolean[]{false, false, false, true, true, false})// 默认只显示 时分
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(15)//滚轮文字大小
                .setBgColor(Color.WHITE)//背景颜色
                .setLineSpacingMultiplier(2.0f)
                .setCancelColor(getResources().getColor(R.color.color_787878))
                .setSubmitColor(getResources().getColor(R.color.appThemeColor))/*确定按钮文字颜色*/
                .setSubCalSize(17)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCyclic(true) // 是否循环滚动
                .isCenterLabel(false)
                .isDialog(true)
                .build();
        BottomDialogUtil.show(timePickerView.getDialog());
    }

    /**
     * 判断提醒标题是否在类型内
     */
    private boolean isNotCustomTitle(String title) {
        // TextUtils.equals returns false for a null title, so null counts as custom.
        return TextUtils.equals("用药提醒", title)
                || TextUtils.equals("问诊提醒", title)
                || TextUtils.equals("吃饭提醒", title)
                || TextUtils.equals("陪聊", title);
    }

    /**
     * 设置重复提醒的日期
     */
    private String setWeekDate(String weekDate) {
        // Splits the dialog text on the full-width comma, maps each piece through getWeekNum and
        // joins the digits with ASCII commas, e.g. "周一，周三，周五" becomes "1,3,5". An unknown piece
        // leaves an empty slot, so "周一，x" gives "1,". Text made only of separators splits into no
        // pieces and returns an empty string.
        String[] datesStr = weekDate.split("，");
        String[] week = new String[datesStr.length];
        StringBuilder builder = new StringBuilder();
        if (datesStr.length > 0) {
            for (int i = 0; i < datesStr.length; i++) {
                week[i] = getWeekNum(datesStr[i]);
            }
            // A comma follows every element except the last, so the result has no trailing
            // separator.
            for (int i = 0; i < week.length; i++) {
                if (i == week.length - 1) {
                    builder.append(week[i]);
                } else {
                    builder.append(week[i]).append(",");
                }
            }
            return builder.toString();
        } else {
            return "";
        }
    }

    /**
     * 更新标题内容
     */
    private void updateReminderTitle(String title) {
        // A preset title is written to the bean at once. The custom entry only switches the screen
        // to custom mode and clears etCustom; the bean's title stays as it was.
        if (isNotCustomTitle(title)) {
            bean.setEventTitle(title);
            binding.itemReminderType.setRightTxt(title);
            viewModel.isCustom.set(false);
            bean.notifyChange();
        } else {
            binding.itemReminderType.setRightTxt("自定义");
            binding.etCustom.setText("");
            viewModel.isCustom.set(true);
        }
        // The event type is "0" only for the 陪聊 entry and "1" for every other choice, custom
        // included.
        if (TextUtils.equals("陪聊", title)) {
            bean.setEventType("0");
        } else {
            bean.setEventType("1");
        }
    }

    @Override
    public void getParams(Bundle extras) {
        super.getParams(extras);
        // The key "EVENT_LIST" matches the one ReminderManagementActivity uses to open an existing
        // reminder. Without it, bean stays null and initData treats the screen as a new reminder.
        Intent intent = getIntent();
        if (intent != null) {
            bean = (EventListBean) intent.getSerializableExtra("EVENT_LIST");
        }
    }

    @Override
    public void initData() {
        super.initData();
        if (bean != null) {
            binding.topBar.setTitle("编辑提醒");
            // Period "0" selects the appointed-date button and "1" the daily button; any other
            // value, null included, selects weekly.
            binding.rgChooseCycle.check(TextUtils.equals("0", bean.getEventPeriod()) ? R.id.rb_appoint : TextUtils.equals("1", bean.getEventPeriod()) ? R.id.rb_daily : R.id.rb_weekly);
            // The date text follows the same codes: the stored date for "0", the fixed daily label
            // for "1" and the weekly labels for "2". Any other value leaves tvDate as it is.
            if (TextUtils.equals("0", bean.getEventPeriod())) {
                binding.tvDate.setText(bean.getEventDate());
            }
            if (TextUtils.equals("1", bean.getEventPeriod())) {
                binding.tvDate.setText("每天");
            }
            if (TextUtils.equals("2", bean.getEventPeriod())) {
                binding.tvDate.setText(bean.getWeeklyEventDate());
            }
        } else {
            // A new reminder gets no id, the current time, the first preset title and type "1".
            // This matches the entry that starts checked in typeData.
            bean = new EventListBean();
            bean.setEventId(null);
            bean.setEventTime(getCurrentTime());
            bean.setEventTitle("用药提醒");
            bean.setEventType("1");
            binding.rgChooseCycle.check(R.id.rb_appoint);
        }
        // The view model and the layout receive the same bean instance, so a change made through
        // one is visible to the other.
        viewModel.setBean(bean);
        binding.setBean(bean);
        // This must run after bean is settled, because it reads the title to choose between preset
        // and custom mode.
        initReminderTitle(bean.getEventTitle());
        initReminderTypeData();
        initReminderTimeData();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindTopBar(binding.topBar);
        binding.topBar.applyDefaultStyle();
        initTimePicker();
        initDatePicker();
        // Switching the cycle rewrites the period code and resets the date text. It is cleared for
        // appointed and weekly, so a new choice is needed before saving. Daily gets the fixed
        // label, which also passes the save check.
        binding.rgChooseCycle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_appoint:
                        bean.setEventPeriod("0");
                        binding.tvDate.setText("");
                        break;
                    case R.id.rb_daily:
                        bean.setEventPeriod("1");
                        binding.tvDate.setText("每天");
                        break;
                    case R.id.rb_weekly:
                        bean.setEventPeriod("2");
                        binding.tvDate.setText("");
                        break;
                    default:
                        break;
                }
                bean.notifyChange();
            }
        });
        binding.itemReminderType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes typeData and the currently shown type text to the dialog; the chosen
                // content goes to updateReminderTitle.
                viewModel.showEventDialog(EditReminderActivity.this, typeData, binding.itemReminderType.getRightTxt(), false, new OnEventSelectListener() {
                    @Override
                    public void onSelect(int position, String content) {
                        updateReminderTitle(content);
                    }
                });
            }
        });
        binding.tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the appointed ("0") and weekly ("2") periods open a chooser; a daily
                // reminder has no date to pick.
                if (TextUtils.equals("0", bean.getEventPeriod())) {
                    // The picker always opens on today, not on the stored date.
                    datePickerView.setDate(Calendar.getInstance());
                    datePickerView.show();
                }
                if (TextUtils.equals("2", bean.getEventPeriod())) {
                    viewModel.showEventDialog(EditReminderActivity.this, timeData, binding.tvDate.getText().toString(), true, new OnEventSelectListener() {
                        @Override
                        public void onSelect(int position, String content) {
                            // The bean keeps the digit list from setWeekDate, while tvDate shows
                            // the labels as chosen. No notifyChange is called here.
                            bean.setEventDate(setWeekDate(content));
                            binding.tvDate.setText(content);
                        }
                    });
                }
            }
        });
        binding.itemReminderTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the current time each time, not on the stored event time.
                timePickerView.setDate(Calendar.getInstance());
                timePickerView.show();
            }
        });
        binding.btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the content field and the date text are checked; the title and time are
                // sent as they stand in the bean.
                if (TextUtils.isEmpty(binding.etContent.getText())) {
                    viewModel.showToast("提醒内容不能为空");
                    return;
                }
                if (TextUtils.isEmpty(binding.tvDate.getText())) {
                    viewModel.showToast("提醒日期不能为空");
                    return;
                }
                // On success the screen closes. On failure it stays open with the entries kept.
                viewModel.updateEvent(bean, new OnCommonRequestListener() {
                    @Override
                    public void onSuccess() {
                        finish();
                    }

                    @Override
                    public void onFail() {

                    }
                });
            }
        });
        binding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length against 30, e.g. 12/30.
                binding.tvNum.setText(s.length() + "/30");
            }
        });
    }

    @Override
    public ElderCareViewModel initViewModel() {
        return viewModel;
    }

    @Override
    public int initContentView() {
        return R.layout.activity_edit_reminder;
    }

    @Override
    public int initViewId() {
        return 13;
    }
}
