/*
 * Binds a RecyclerView list of timestamp strings that all share one DialogResultBean, giving each
 * row a title, an icon and a date line. In mode 6 the title is the bean's memo text with the
 * message_remind.png image; in mode 1 it is the time of day with message_alarm.png. The date line
 * follows the bean's repeat type: every day, a weekday mask, a day of the month, or a month and
 * day. For any other type, each row shows its own date as today, tomorrow, month and day, or a
 * full date, and compareTimes decides whether to mark it expired (已失效) and show the invalid view.
 */
package app.mirobex.dialogue.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.glide.GlideImageLoader2;
import app.speaker.AppResources;
import app.speaker.session.SpeakerSessionManager;
import app.util2.DateUtils3;
import app.util2.RepeatUtils;
import app.util2.StringUtils;

import com.evrerel.universalapp.andmusic.base.adapter.BaseRecyclerAdapter;
import com.evrerel.universalapp.andmusic.mirobex.bean.DialogResultBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DialogRecordAdapter extends RecyclerView.Adapter<DialogRecordAdapter.RecordViewHolder> {
    private Context context;
    /**
     * The constructor replaces this with the caller's list, kept by reference, so changes the
     * caller makes show at the next bind. Row count and positions come from it.
     */
    private List<String> timestamps = new ArrayList<>();
    /**
     * One result shared by every row: its repeat type, configs and memo text apply to all
     * timestamps.
     */
    private DialogResultBean dialogResult;
    /**
     * Only 6 and 1 are handled when binding.
     */
    private int mode;

    public DialogRecordAdapter(Context context, DialogResultBean dialogResult, List<String> timestamps, int mode) {
        this.context = context;
        this.timestamps = timestamps;
        this.dialogResult = dialogResult;
        this.mode = mode;
    }

    /**
     * Parses both strings as "yyyy-MM-dd HH:mm:ss" and returns 1 when time2 is earlier than time,
     * 2 when equal, 3 when later, and 0 if either fails to parse. onBindViewHolder passes the
     * current time as time2, so 3 means the row's time has passed.
     */
    public static int compareTimes(String time, String time2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date startTime = sdf.parse(time);
            Date endTime = sdf.parse(time2);
            if (endTime.getTime() < startTime.getTime()) {
                return 1;
            }
            if (endTime.getTime() == startTime.getTime()) {
                return 2;
            }
            if (endTime.getTime() > startTime.getTime()) {
                return 3;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecordViewHolder holder, final int position) {
        String timestamp = timestamps.get(position);
        // Holders are recycled, so the invalid marker and both colours are reset on each bind.
        // Without this, an expired row's marker would carry over to the row that reuses its
        // holder.
        RecordViewHolder.getInvalidView(holder).setVisibility(View.GONE);
        RecordViewHolder.getDateView(holder).setTextColor(context.getResources().getColor(AppResources.ColorRes.text_color_2));
        RecordViewHolder.getSongNameView(holder).setTextColor(context.getResources().getColor(AppResources.ColorRes.gray0));
        // An empty entry clears the text and icon, then returns.
        if (StringUtils.isEmpty(timestamp)) {
            RecordViewHolder.getDateView(holder).setText("");
            RecordViewHolder.getSongNameView(holder).setText("");
            RecordViewHolder.getPicView(holder).setImageDrawable(null);
            return;
        }
        // times is the display form split at its space, "yyyy年MM月dd日" and "HH:mm". times1 is the
        // raw form, whose first part is compared with "yyyy-MM-dd" strings for today and tomorrow.
        // times[1] is read below, so the display form must contain a space.
        String time = DateUtils3.svDateTimeToShowStandard(timestamp, "yyyy年MM月dd日 HH:mm");
        String[] times1 = timestamp.split(" ");
        String[] times = time.split(" ");
        // A mode other than 6 or 1 gets only the resets above; text and icon stay as the holder
        // last showed them.
        if (mode == 6) {
            RecordViewHolder.getSongNameView(holder).setText(dialogResult.getMemoTxt());
            GlideImageLoader2.loadUrlNoAnimate(RecordViewHolder.getPicView(holder), SpeakerSessionManager.getInstance().getConnection().imgBaseUrl + "message_remind.png",
                    AppResources.DrawableRes.andmusic_ic_remind_normal, AppResources.DrawableRes.andmusic_ic_remind_normal);
        } else if (mode == 1) {
            RecordViewHolder.getSongNameView(holder).setText(times[1]);
            GlideImageLoader2.loadUrlNoAnimate(RecordViewHolder.getPicView(holder), SpeakerSessionManager.getInstance().getConnection().imgBaseUrl + "message_alarm.png",
                    AppResources.DrawableRes.andmusic_ic_alarm_clock_normal, AppResources.DrawableRes.andmusic_ic_alarm_clock_normal);
        }

        // Repeat types 2 to 5 never show the expired mark, because compareTimes is only called in
        // the final branch.
        if (mode == 6) {
            if (dialogResult.getRepeatType() == 2) {
                RecordViewHolder.getDateView(holder).setText(times[1]+" | 每天");
            } else if (dialogResult.getRepeatType() == 3) {
                RecordViewHolder.getDateView(holder).setText(times[1] + " | " + RepeatUtils.weekMaskLabel(dialogResult.getWeekCfg()));
            } else if (dialogResult.getRepeatType() == 4) {
                RecordViewHolder.getDateView(holder).setText(times[1]+" | 每月"+dialogResult.getMonthCfg() + "号");
            } else if (dialogResult.getRepeatType() == 5) {
                RecordViewHolder.getDateView(holder).setText(times[1] + " | 每年" + DateUtils3.formatMonthDay(dialogResult.getYearCfg()));
            } else {
                // isValid is computed here but applied after the date label, so an expired row
                // ends with that label overwritten.
                int isValid = compareTimes(timestamp, DateUtils3.currentDateTime());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String nowTime = "";
                nowTime = sdf.format(new Date(System.currentTimeMillis()));
                if (times1[0].equals(nowTime)) {//如果是今天
                    RecordViewHolder.getDateView(holder).setText(times[1] + " | 今天");
                } else if (DateUtils3.tomorrowDate().equals(times1[0])) {//如果是明天
                    RecordViewHolder.getDateView(holder).setText(times[1] + " | 明天");
                } else {
                    // The year is the first four characters of the display date, and
                    // Integer.valueOf throws if they are not digits. In the current year,
                    // substring(5) drops the year and its separator, leaving "MM月dd日".
                    int yearInt = Integer.valueOf(times[0].substring(0, 4));
                    if (yearInt == DateUtils3.currentYear()) {
                        String dateStr = times[0].substring(5, times[0].length());
                        RecordViewHolder.getDateView(holder).setText(times[1] + " | " + dateStr);
                    } else {
                        RecordViewHolder.getDateView(holder).setText(times[1] + " | " + times[0]);
                    }
                }
                // Only 3 marks the row expired; 1, 2 and the parse-failure 0 all leave it shown as
                // valid.
                if (isValid == 3) {
                    TextView shixiaoView = RecordViewHolder.getDateView(holder);
                    shixiaoView.setText(times[1]+" | 已失效");
                    RecordViewHolder.getInvalidView(holder).setVisibility(View.VISIBLE);
                }
            }
        } else if (mode == 1) {
            // Same labels as mode 6 but without the leading time, which this mode already shows as
            // the title.
            if (dialogResult.getRepeatType() == 2) {
                RecordViewHolder.getDateView(holder).setText("每天");
            } else if (dialogResult.getRepeatType() == 3) {
                RecordViewHolder.getDateView(holder).setText(RepeatUtils.weekMaskLabel(dialogResult.getWeekCfg()));
            } else if (dialogResult.getRepeatType() == 4) {
                RecordViewHolder.getDateView(holder).setText("每月" + dialogResult.getMonthCfg() + "号");
            } else if (dialogResult.getRepeatType() == 5) {
                RecordViewHolder.getDateView(holder).setText("每年" + DateUtils3.formatMonthDay(dialogResult.getYearCfg()));
            } else {
                int isValid = compareTimes(timestamp, DateUtils3.currentDateTime());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String nowTime = "";
                nowTime = sdf.format(new Date(System.currentTimeMillis()));
                if (times1[0].equals(nowTime)) {//如果是今天
                    RecordViewHolder.getDateView(holder).setText("今天");
                } else if (DateUtils3.tomorrowDate().equals(times1[0])) {//如果是明天
                    RecordViewHolder.getDateView(holder).setText("明天");
                } else {
                    int yearInt = Integer.valueOf(times[0].substring(0, 4));
                    if (yearInt == DateUtils3.currentYear()) {
                        String dateStr = times[0].substring(5, times[0].length());
                        RecordViewHolder.getDateView(holder).setText(dateStr);
                    } else {
                        RecordViewHolder.getDateView(holder).setText(times[0]);
                    }
                }
                if (isValid == 3) {
                    TextView shixiaoView = RecordViewHolder.getDateView(holder);
                    // Here the expired text keeps the date instead of the time, dropping the year
                    // when it is the current one.
                    if (!(Integer.valueOf(times[0].substring(0, 4)) == DateUtils3.currentYear())) {
                        shixiaoView.setText(times[0]+" | 已失效");
                    } else {
                        String dateStr = times[0].substring(5, times[0].length());
                        shixiaoView.setText(dateStr+" | 已失效");
                    }
                    RecordViewHolder.getInvalidView(holder).setVisibility(View.VISIBLE);
                }
            }
        }
    }


    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 实例化展示的view
        View v = LayoutInflater.from(context).inflate(AppResources.LayoutRes.dialog_list, parent, false);
        // 实例化viewholder
        RecordViewHolder holder = new RecordViewHolder(v);
        return holder;
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so it changes whenever rows shift.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor makes this throw.
        return timestamps.size();
    }

    /**
     * Looks up its four views once, when created. The static getters give onBindViewHolder access
     * to them.
     */
    public static class RecordViewHolder extends BaseRecyclerAdapter.HeaderFooterViewHolder {
        private TextView invalidView;
        private TextView dateView;
        private TextView songNameView;
        private ImageView picView;

        public RecordViewHolder(View v) {
            super(v);
            invalidView = (TextView) v.findViewById(AppResources.IdRes.record_all_shixiao);
            RelativeLayout chapterLayout = (RelativeLayout) v.findViewById(AppResources.IdRes.chapter_layout);
            picView = (ImageView) v.findViewById(AppResources.IdRes.record_pic);
            songNameView = (TextView) v.findViewById(AppResources.IdRes.record_song_name);
            dateView = (TextView) v.findViewById(AppResources.IdRes.record_date);
        }

        public static TextView getInvalidView(RecordViewHolder holder) {
            return holder.invalidView;
        }

        public static TextView getDateView(RecordViewHolder holder) {
            return holder.dateView;
        }

        public static TextView getSongNameView(RecordViewHolder holder) {
            return holder.songNameView;
        }

        public static ImageView getPicView(RecordViewHolder holder) {
            return holder.picView;
        }
    }
}
