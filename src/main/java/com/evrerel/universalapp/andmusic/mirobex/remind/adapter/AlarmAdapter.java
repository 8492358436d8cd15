/*
 * Shows a list of alarms in a RecyclerView, one row per AlarmInfo, each with a time label and a
 * date or repeat label. setAlarms swaps in a new list, and notifyDataSetChanged makes RecyclerView
 * call onCreateViewHolder and onBindViewHolder again. onBindViewHolder fills each row from its
 * alarm and attaches that row's listeners. Tapping a row opens AddAlarmActivity in edit mode. A
 * long press opens a dialog, and choosing an item there reports the alarm's seq through
 * AlarmItemListener. The context given at construction inflates rows, starts the activity and
 * shows the dialog, so it must be an Activity for the tap to work.
 */
package com.evrerel.universalapp.andmusic.mirobex.remind.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.speaker.assistant.dialog.AlarmItemDialog;
import app.util2.DateUtils3;
import app.util2.RepeatUtils;
import app.util2.StringUtils;

import com.evrerel.universalapp.andmusic.mirobex.bean.AlarmInfo;
import com.evrerel.universalapp.andmusic.mirobex.remind.ui.AddAlarmActivity;
import com.evrerel.universalapp.listener.OnItemClickListener2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class AlarmAdapter extends RecyclerView.Adapter<AlarmAdapter.AlarmViewHolder> {
    private AlarmItemListener itemListener;
    /**
     * Starts empty, so getItemCount returns 0 until setAlarms is called.
     */
    private List<AlarmInfo> alarms                = new ArrayList<>();
    private Context          context;

    public AlarmAdapter(Context context) {
        this.context = context;
    }

    @Override
    public AlarmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.alarm_item, parent, false);
        return new AlarmViewHolder(view);
    }

    /**
     * Receives the seq of an alarm chosen for deletion in the long-press dialog; the adapter does
     * not remove the row itself.
     */
    public interface AlarmItemListener {
        void onDelete(String seq);

    }

    public void setItemListener(AlarmItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Keeps the given list itself rather than a copy, then rebinds every row.
     */
    public void setAlarms(List<AlarmInfo> infoList) {
        this.alarms = infoList;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's three views, looked up once per inflated row, so binding does not search
     * the view tree again.
     */
    public static class AlarmViewHolder extends RecyclerView.ViewHolder {
        private TextView       timeView;
        private TextView       dateView;
        private RelativeLayout layout;

        public AlarmViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(AppResources.IdRes.alarm_time);
            dateView = (TextView) itemView.findViewById(AppResources.IdRes.alarm_date);
            layout = (RelativeLayout) itemView.findViewById(AppResources.IdRes.item_layout);
        }

        public static TextView getDateView(AlarmViewHolder holder) {
            return holder.dateView;
        }

        public static TextView getTimeView(AlarmViewHolder holder) {
            return holder.timeView;
        }

        public static RelativeLayout getLayout(AlarmViewHolder holder) {
            return holder.layout;
        }
    }

    @Override
    public void onBindViewHolder(AlarmViewHolder holder, int position) {
        final AlarmInfo alarm = alarms.get(position);
        // alarmTime must contain a space followed by a time of at least three characters; split[1]
        // is that time part, and a missing space throws.
        String[] split = alarm.getAlarmTime().split(" ");
        // Clearing first matters because rows are recycled: without it, a row would keep the label
        // of the alarm it showed before.
        AlarmViewHolder.getDateView(holder).setText("");
        switch (alarm.getRepeatType()) {

            // Type 1 labels a one-off date. date[0] is alarmDate up to the first space, and str[0]
            // is the text before the first '-', which is compared with the current year.
            case 1:
                String[] date = alarm.getAlarmDate().split(" ");
                String[] str = alarm.getAlarmDate().split("-");
                String repeatDate = new SimpleDateFormat("yyyy-MM-dd").format(new
                        Date(System.currentTimeMillis()));
                GregorianCalendar cal = (GregorianCalendar) GregorianCalendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                // A date equal to today's yyyy-MM-dd gets the today label. Another day in the
                // current year gets the tomorrow label if it matches DateUtils3.tomorrowDate, and
                // a Chinese month and day otherwise. A day in any other year gets the full year,
                // month and day.
                if (!date[0].equals(repeatDate)) {
                    if (str[0].equals(String.valueOf(year))) {
                        String tomorrowDate = DateUtils3.tomorrowDate();
                        if (tomorrowDate.equals(date[0])) {
                            AlarmViewHolder.getDateView(holder).setText("明天");
                        } else {
                            AlarmViewHolder.getDateView(holder).setText(DateUtils3.monthDayChinese(date[0]));
                        }
                    } else {
                        AlarmViewHolder.getDateView(holder).setText(DateUtils3.reformatDate(date[0], "yyyy年MM月dd日"));
                    }
                } else {
                    AlarmViewHolder.getDateView(holder).setText("今天");
                }
                break;
        }
        // Drops the last three characters, so a time part of 07:05:00 shows as 07:05.
        String time = split[1].substring(0, split[1].length() - 3);
        AlarmViewHolder.getTimeView(holder).setText(time);
        // The default branch, and yearly with an empty yearCfg, set no text. The recycled view
        // then keeps the label set above: empty, or the type 1 label from the first switch.
        switch (alarm.getRepeatType()) {
          case 2:
            // 每天
            AlarmViewHolder.getDateView(holder).setText("每天");
            break;
          case 3:
            // 每周
            String weekRepeat = RepeatUtils.weekMaskLabel(alarm.getWeekCfg());
            AlarmViewHolder.getDateView(holder).setText(weekRepeat);
            break;
          // The monthly label wraps the monthCfg value, so a monthCfg of 15 reads 每月15号.
          case 4:
            // 每月
            AlarmViewHolder.getDateView(holder).setText("每月" + alarm.getMonthCfg() + "号");
            break;
          case 5:
            // 周年
            if (!StringUtils.isEmpty(alarm.getYearCfg())) {
              String monthDay = DateUtils3.formatMonthDay(alarm.getYearCfg());
              AlarmViewHolder.getDateView(holder).setText("每年" + monthDay);
            }
            break;
          default:
            // 单次无显示
        }
        // Each bind sets a new listener that holds this row's alarm, so a recycled row never opens
        // the alarm it showed earlier. The cast to Activity throws if the adapter was built with
        // another kind of context.
        AlarmViewHolder.getLayout(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddAlarmActivity.startEdit((Activity) context, "2", alarm);
            }
        });

        AlarmViewHolder.getLayout(holder).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Whichever dialog item is chosen, its position is ignored and the alarm's seq
                // goes to itemListener. That listener is called directly, so it must be set before
                // the dialog is used.
                AlarmItemDialog.showAlarmItemDialog(context, new OnItemClickListener2() {
                    @Override
                    public void onItemClick(View view, int position) {
                        itemListener.onDelete(alarm.getSeq());
                    }
                });
                // Returning true consumes the long press, so the click listener does not fire on
                // release.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return alarms.size();
    }

}
