/*
 * Lists message-broadcast reminders in a RecyclerView; each row shows the time, a label for the
 * date or repeat rule, and the message text. setReminders replaces the list and triggers a full
 * rebind. onBindViewHolder fills every view of a row from its RemindingInfo and wires its
 * listeners. The hideEditButtons flag is fixed at construction; it hides the edit and delete views
 * and stops a tap from opening AddSoundBoxMessageActivity, which makes the list read-only.
 * Deleting goes from the delete view to MessageBroadcastItemListener, which receives the item's
 * seq.
 */
package com.evrerel.universalapp.andmusic.mirobex.remind.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.util2.DateUtils3;
import app.util2.RepeatUtils;
import app.util2.StringUtils;

import com.evrerel.universalapp.andmusic.mirobex.bean.RemindingInfo;
import com.evrerel.universalapp.andmusic.mirobex.remind.ui.AddSoundBoxMessageActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class MessageBroadcastAdapter extends RecyclerView.Adapter<MessageBroadcastAdapter
        .MessageBroadcastViewHolder> {

    private MessageBroadcastItemListener listener;
    /**
     * Set only by the constructor, so every row of one adapter gets the same value.
     */
    private boolean hideEditButtons;
    private Context context;
    /**
     * Starts empty, so the list shows nothing until setReminders is called.
     */
    private List<RemindingInfo> reminders = new ArrayList<>();

    public MessageBroadcastAdapter(Context context, boolean hideEditButtons) {
        this.hideEditButtons = hideEditButtons;
        this.context = context;
    }

    /**
     * Receives the seq of the reminder whose delete view was tapped; removing it from the list is
     * left to the implementer.
     */
    public interface MessageBroadcastItemListener {
        void onDelete(String seq);
    }

    public void setListener(MessageBroadcastItemListener l) {
        this.listener = l;
    }

    /**
     * Stores the given list as it is and rebinds every row.
     */
    public void setReminders(List<RemindingInfo> data) {
        this.reminders = data;
        notifyDataSetChanged();
    }

    @Override
    public MessageBroadcastViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(AppResources.LayoutRes
                .message_broadcast_item, parent, false);
        return new MessageBroadcastViewHolder(itemView);
    }

    /**
     * Holds the six row views, found once when the row is inflated.
     */
    public static class MessageBroadcastViewHolder extends RecyclerView.ViewHolder {
        private TextView              timeView;
        private TextView              repeatView;
        private TextView              textView;
        private TextView              deleteView;
        private ImageView             editView;
        private ConstraintLayout      layout;

        public MessageBroadcastViewHolder(View itemView) {
            super(itemView);
            editView = (ImageView) itemView.findViewById(AppResources.IdRes.item_edit);
            deleteView = (TextView) itemView.findViewById(AppResources.IdRes.item_delelte);
            layout = (ConstraintLayout) itemView.findViewById(AppResources.IdRes.item_layout);
            textView = (TextView) itemView.findViewById(AppResources.IdRes.item_text);
            timeView = (TextView) itemView.findViewById(AppResources.IdRes.item_time);
            repeatView = (TextView) itemView.findViewById(AppResources.IdRes.item_repeat);
        }

        public static ImageView getEditView(MessageBroadcastViewHolder holder) {
            return holder.editView;
        }

        public static TextView getDeleteView(MessageBroadcastViewHolder holder) {
            return holder.deleteView;
        }

        public static TextView getTimeView(MessageBroadcastViewHolder holder) {
            return holder.timeView;
        }

        public static TextView getRepeatView(MessageBroadcastViewHolder holder) {
            return holder.repeatView;
        }

        public static TextView getTextView(MessageBroadcastViewHolder holder) {
            return holder.textView;
        }

        public static ConstraintLayout getLayout(MessageBroadcastViewHolder holder) {
            return holder.layout;
        }
    }

    @Override
    public void onBindViewHolder(MessageBroadcastViewHolder holder, int position) {
        // When the list is read-only, the edit and delete views are set to GONE, so they take no
        // space in the row.
        if (this.hideEditButtons) {
            MessageBroadcastViewHolder.getEditView(holder).setVisibility(View.GONE);
            MessageBroadcastViewHolder.getDeleteView(holder).setVisibility(View.GONE);
        }
        // 将item封装成对象
        final RemindingInfo remind = reminders.get(position);
        // 获取之前的完整时间
        String[] parts = remind.getAlarmTime().split(" ");
        // 获取之前的完整时间
        String[] str = remind.getAlarmTime().split(" ");
        //获取到时间
        String nearTime = str[1].substring(0, str[1].length() - 3);
        // 去掉秒后：
        String time = parts[0] + " " + nearTime;
        // nearTime drops the seconds, so a time part of 07:05:00 after the space becomes 07:05,
        // which is what the row shows. alarmTime must contain a space followed by at least three
        // characters.
        MessageBroadcastViewHolder.getTimeView(holder).setText(nearTime);
        // 单次提醒

        if (remind.getRepeatType() == 1 || remind.getRepeatType() == 0) {
            // 按照空格分割
            String[] date = remind.getAlarmDate().split(" ");
            // Types 0 and 1 are both single reminders here. date[0] is the day part before any
            // space; dateFields[0] is the year before the first '-'.
            String[] dateFields = remind.getAlarmDate().split("-");
            // Today's date in the same yyyy-MM-dd pattern that date[0] is compared with.
            String repeatDate = new SimpleDateFormat("yyyy-MM-dd").format(new
                    Date(System.currentTimeMillis()));
            GregorianCalendar cal = (GregorianCalendar) GregorianCalendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            // 返回日期对应是周几

            String weekdayName = DateUtils3.weekdayLong(date[0]);
            // 不是今天的日期
            if (!date[0].equals(repeatDate)) {
                // 如果年份一致
                if (dateFields[0].equals(String.valueOf(year))) {
                    // Within the current year, the label reads tomorrow or yesterday when date[0]
                    // matches DateUtils3.tomorrowDate or yesterdayDate, and a Chinese month and
                    // day otherwise. The weekday name from weekdayLong is appended in every case.
                    String tomorrowDate = DateUtils3.tomorrowDate();
                    if (tomorrowDate.equals(date[0])) {
                        MessageBroadcastViewHolder.getRepeatView(holder).setText("明天 " + weekdayName);
                    } else if(DateUtils3.yesterdayDate().equals(date[0])) {
                        MessageBroadcastViewHolder.getRepeatView(holder).setText("昨天 " + weekdayName);
                    }else {
                        // 在当前年份下其他日期判断
                        MessageBroadcastViewHolder.getRepeatView(holder).setText(DateUtils3.monthDayChinese(date[0]) + weekdayName);
                    }
                    // 如果不是当前年份
                } else {
                    // A date in another year shows the full year, month and day, followed by the
                    // weekday name.
                    MessageBroadcastViewHolder.getRepeatView(holder).setText(DateUtils3.reformatDate(date[0],
                            "yyyy年MM月dd日") + weekdayName);
                }
            } else {
                // date[0] equals today's formatted date.
                MessageBroadcastViewHolder.getRepeatView(holder).setText("今天 " + weekdayName);
            }
        }
        // Made visible on every bind, whatever the type, even when the label text is empty.
        MessageBroadcastViewHolder.getRepeatView(holder).setVisibility(View.VISIBLE);

        // Types 0 and 1 fall to the default branch, so the date label set above stays. For yearly
        // with an empty yearCfg, the label is cleared explicitly.
        switch (remind.getRepeatType()) {
          case 2:
            // 每天
            MessageBroadcastViewHolder.getRepeatView(holder).setText("每天");
            break;
          case 3:
            // 每周
            String weekRepeat = RepeatUtils.maskToCnLabel(remind.getWeekCfg());
            MessageBroadcastViewHolder.getRepeatView(holder).setText(weekRepeat);
            break;
          // A monthCfg of 15 gives the label 每月15号.
          case 4:
            // 每月
            MessageBroadcastViewHolder.getRepeatView(holder).setText("每月" + remind.getMonthCfg() + "号");
            break;
          case 5:
            // 周年
            if (!StringUtils.isEmpty(remind.getYearCfg())) {
              String monthDay = DateUtils3.formatMonthDay(remind.getYearCfg());
              MessageBroadcastViewHolder.getRepeatView(holder).setText("每年" + monthDay);
            } else {
              MessageBroadcastViewHolder.getRepeatView(holder).setText("");
            }
            break;
          default:
            // 单次无显示
        }

        MessageBroadcastViewHolder.getTextView(holder).setText(remind.getMsg());

        // Returning false leaves the long press unconsumed, so releasing the finger afterwards
        // still runs the click listener below.
        MessageBroadcastViewHolder.getLayout(holder).setOnLongClickListener(new View
                .OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return false;
            }
        });
        // In read-only mode the tap does nothing. Otherwise it opens AddSoundBoxMessageActivity
        // for editing with "2" and this row's reminder, passing the stored context without a cast.
        MessageBroadcastViewHolder.getLayout(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!hideEditButtons)
                    AddSoundBoxMessageActivity.startForEdit(MessageBroadcastAdapter.this.context,
                            "2", remind);
            }
        });
        MessageBroadcastViewHolder.getDeleteView(holder).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional here: with none set, a tap on delete is ignored.
                if (MessageBroadcastAdapter.this.listener != null) {
                    MessageBroadcastAdapter.this.listener.onDelete(remind.getSeq());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return reminders.size();
    }

}
