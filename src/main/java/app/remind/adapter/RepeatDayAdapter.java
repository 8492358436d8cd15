/*
 * Lists seven weekday rows, each with a label and a check box, and records each row's state by
 * position in the static checkedFlags array as 1 or 0. A row's state comes from the weekly repeat
 * configuration the first time it is bound and from checkedFlags on later binds, which the
 * per-instance seeded array tracks. Check box changes write straight into checkedFlags, so any
 * reader of that static array, such as the weekly dialog's complete button, sees the current
 * choices for the rows that have been bound.
 */
package app.remind.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.util2.RepeatUtils;

public class RepeatDayAdapter extends RecyclerView.Adapter<RepeatDayAdapter.DayViewHolder> {

    /**
     * The label array's length sets the row count and the size of seeded, while checkedFlags is
     * sized separately at seven entries.
     */
    private String[] dayNames = new String[]{"每周一","每周二","每周三","每周四","每周五","每周六","每周日"};
    private Context context;
    private String repeatCfg;
    /**
     * Marks rows whose flag has already been taken from repeatCfg, so a rebound row keeps the
     * user's choice instead of the configuration.
     */
    private boolean[] seeded = new boolean[dayNames.length];

    /**
     * Static, so every instance shares it; the weekly dialog resets it to zeros after posting.
     */
    public static int[] checkedFlags = new int[]{0,0,0,0,0,0,0};

    public RepeatDayAdapter(Context context, String weekRepeateCfg) {
        this.context = context;
        this.repeatCfg = weekRepeateCfg;
    }

    @Override
    public void onBindViewHolder(final DayViewHolder holder, final int position) {
        DayViewHolder.getNameText(holder).setText(dayNames[position]);
        // The old listener is removed before setChecked, so restoring a recycled row's state does
        // not fire a listener that belongs to another position.
        DayViewHolder.getCheckBox(holder).setOnCheckedChangeListener(null);
        if (seeded[position]) {
            DayViewHolder.getCheckBox(holder).setChecked(checkedFlags[position] == 1);
        } else if ("1".equals(RepeatUtils.splitMask(repeatCfg)[position])) {
            DayViewHolder.getCheckBox(holder).setChecked(true);
            // The first bind seeds the flag from the config, so rows the user never touches still report
            // their configured state, but only once they have been bound.
            checkedFlags[position] = 1;
        } else {
            DayViewHolder.getCheckBox(holder).setChecked(false);
            checkedFlags[position] = 0;
        }
        seeded[position] = true;
        // The new listener captures this bind's position, so later toggles update the matching
        // flag.
        DayViewHolder.getCheckBox(holder).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkedFlags[position] = 1 ;
                } else {//如果有取消选择的
                    checkedFlags[position] = 0 ;
                }
            }
        });
    }

    @Override
    public DayViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Rows are inflated with the parent for layout params but not attached, as RecyclerView
        // requires.
        View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.alarm_repeat_item,parent,false);
        RepeatDayAdapter.DayViewHolder holder = new RepeatDayAdapter.DayViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return dayNames.length;
    }

    public static class DayViewHolder extends RecyclerView.ViewHolder{

        private TextView nameText;
        private CheckBox checkBox;

        public DayViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(AppResources.IdRes.item_edit_music_name);
            checkBox = itemView.findViewById(AppResources.IdRes.item_album_edit_all_checkbox);
        }

        /**
         * Static accessors that onBindViewHolder uses instead of reading the holder's fields
         * directly.
         */
        public static TextView getNameText(DayViewHolder holder) {
            return holder.nameText;
        }

        public static CheckBox getCheckBox(DayViewHolder holder) {
            return holder.checkBox;
        }
    }

}
