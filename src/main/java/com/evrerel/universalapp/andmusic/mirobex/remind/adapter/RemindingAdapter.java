/*
 * Lists reminders in a RecyclerView; each row has a time, a date or repeat label and the message
 * text. setReminders swaps in the list and rebinds, and onBindViewHolder derives each row's labels
 * from its RemindingInfo. A tap opens AddReminding2Activity in edit mode with the reminder. A long
 * press shows AlarmItemDialog, and choosing any item there passes the reminder's seq to
 * RemindingItemListener. The context passed in must be an Activity, since the tap handler casts
 * it.
 */
package com.evrerel.universalapp.andmusic.mirobex.remind.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.speaker.assistant.dialog.AlarmItemDialog;
import app.util2.DateUtils3;
import app.util2.RepeatUtils;
import app.util2.StringUtils;

import com.evrerel.universalapp.andmusic.mirobex.bean.RemindingInfo;
import com.evrerel.universalapp.andmusic.mirobex.remind.ui.AddReminding2Activity;
import com.evrerel.universalapp.listener.OnItemClickListener2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class RemindingAdapter extends RecyclerView.Adapter<RemindingAdapter.RemindingViewHolder> {
    private RemindingItemListener itemListener;
    /**
     * Empty until setReminders is called, so the list first shows no rows.
     */
    private List<RemindingInfo>   reminders = new ArrayList<>();
    private Context               context;

    public RemindingAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RemindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.reminding_item, parent,
                false);
        return new RemindingViewHolder(itemView);
    }

    /**
     * Called with the seq of a reminder chosen for deletion; the adapter leaves its list
     * unchanged.
     */
    public interface RemindingItemListener {
        void onDelete(String seq);
    }

    public void setItemListener(RemindingItemListener l) {
        this.itemListener = l;
    }

    /**
     * Uses the given list directly and rebinds all rows.
     */
    public void setReminders(List<RemindingInfo> data) {
        this.reminders = data;
        notifyDataSetChanged();
    }

    /**
     * Finds the row's four views once, when the row is inflated.
     */
    public static class RemindingViewHolder extends RecyclerView.ViewHolder {
        private TextView         timeView;
        private TextView         repeatView;
        private TextView         textView;
        private ConstraintLayout layout;

        public RemindingViewHolder(View itemView) {
            super(itemView);

            layout = (ConstraintLayout) itemView.findViewById(AppResources.IdRes.item_layout);
            textView = (TextView) itemView.findViewById(AppResources.IdRes.item_text);
            timeView = (TextView) itemView.findViewById(AppResources.IdRes.item_time);
            repeatView = (TextView) itemView.findViewById(AppResources.IdRes.item_repeat);
        }

        public static TextView getTimeView(RemindingViewHolder holder) {
            return holder.timeView;
        }

        public static TextView getRepeatView(RemindingViewHolder holder) {
            return holder.repeatView;
        }

        public static TextView getTextView(RemindingViewHolder holder) {
            return holder.textView;
        }

        public static ConstraintLayout getLayout(RemindingViewHolder holder) {
            return holder.layout;
        }
    }

    @Override
    public void onBindViewHolder(RemindingViewHolder holder, int position) {
        // 将item封装成对象
        final RemindingInfo remind = reminders.get(position);
        // 获取之前的完整时间
        String[] nearDate = remind.getAlarmTime().split(" ");
        // 获取之前的完整时间
        String[] alarmTimeParts = remind.getAlarmTime().split(" ");
        //获取到时间
        String nearTime = alarmTimeParts[1].substring(0, alarmTimeParts[1].length() - 3);
        // 去掉秒后：
        String time = nearDate[0] + " " + nearTime;
        // The shown time has its last three characters cut off, so a time part of 07:05:00 after
        // the space reads 07:05. alarmTime needs a space followed by at least three characters.
        RemindingViewHolder.getTimeView(holder).setText(nearTime);
        // Cleared on each bind so a recycled row drops the label of the reminder it showed before;
        // types without a label of their own then show nothing.
        RemindingViewHolder.getRepeatView(holder).setText("");
        // 单次提醒
        if (remind.getRepeatType() == 1) {
            // 按照空格分割
            String[] date = remind.getAlarmDate().split(" ");
            // str[0] is the text before the first '-', compared as text with the current year.
            String[] str = remind.getAlarmDate().split("-");
            String repeatDate = new SimpleDateFormat("yyyy-MM-dd").format(new
                    Date(System.currentTimeMillis()));
            GregorianCalendar cal = (GregorianCalendar) GregorianCalendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            // 不是今天的日期
            if (!date[0].equals(repeatDate)) {
                // 如果年份一致
                if (str[0].equals(String.valueOf(year))) {
                    // In the current year, a date matching DateUtils3.tomorrowDate reads as
                    // tomorrow, and any other date as a Chinese month and day.
                    String tomorrowDate = DateUtils3.tomorrowDate();
                    if (tomorrowDate.equals(date[0])) {
                        RemindingViewHolder.getRepeatView(holder).setText("明天");
                    } else {
                        // 在当前年份下其他日期判断
                        RemindingViewHolder.getRepeatView(holder).setText(DateUtils3.monthDayChinese(date[0]));
                    }
                    // 如果不是当前年份
                } else {
                    // Dates in other years keep the year in the label.
                    RemindingViewHolder.getRepeatView(holder).setText(DateUtils3.reformatDate(date[0], "yyyy年MM月dd日"));
                }
            } else {
                // date[0] matched today's date in yyyy-MM-dd.
                RemindingViewHolder.getRepeatView(holder).setText("今天");
            }
        }
        // Shown on every bind, so an empty label still takes its space.
        RemindingViewHolder.getRepeatView(holder).setVisibility(View.VISIBLE);
        // The default branch, and yearly with an empty yearCfg, set no text. The label then
        // stays as cleared above, or as set for type 1.
        switch (remind.getRepeatType()) {
          case 2:
            // 每天
            RemindingViewHolder.getRepeatView(holder).setText("每天");
            break;
          case 3:
            // 每周
            String weekRepeat = RepeatUtils.weekMaskLabel(remind.getWeekCfg());
            RemindingViewHolder.getRepeatView(holder).setText(weekRepeat);
            break;
          case 4:
            // 每月
            RemindingViewHolder.getRepeatView(holder).setText("每月" + remind.getMonthCfg() + "号");
            break;
          case 5:
            // 周年
            if (!StringUtils.isEmpty(remind.getYearCfg())) {
              String monthDay = DateUtils3.formatMonthDay(remind.getYearCfg());
              // The yearly label is the month and day alone, without the 每年 prefix that
              // AlarmAdapter and MessageBroadcastAdapter add.
              RemindingViewHolder.getRepeatView(holder).setText(monthDay);
            }
            break;
          default:
            // 单次无显示
        }

        RemindingViewHolder.getTextView(holder).setText(remind.getMsg());

        // Each bind creates a new listener that captures this row's reminder, so a recycled row
        // opens the right one. The Activity cast throws for any other kind of context.
        RemindingViewHolder.getLayout(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddReminding2Activity.start((Activity) context, "2", remind);
            }
        });

        RemindingViewHolder.getLayout(holder).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The chosen dialog position is ignored, so any item leads to deletion.
                // itemListener is called without a check, so it must be set before the dialog is
                // used.
                AlarmItemDialog.showAlarmItemDialog(context, new OnItemClickListener2() {
                    @Override
                    public void onItemClick(View view, int position) {
                        itemListener.onDelete(remind.getSeq());

                    }
                });
                // Returns true, so the long press is consumed and the click listener does not
                // fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return reminders.size();
    }
}
