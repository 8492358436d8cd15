/*
 * Shows 24 hourly slots, 00:00 through 23:00, as toggleable cells whose on/off values live in the
 * parallel states array. Cells use dimmed text colors when mode is 0 or deviceStatus is 2, and a
 * highlighted background when their state is anything other than "0". In mode 1 a tap flips the
 * slot in place, so getStates returns the edited array. A deviceStatus of 2 turns every tap into
 * an offline toast.
 */
package app.devicesettings.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.smarthome.util.SmartHomeUtil;

public class TimeSlotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set at construction; the value 2 dims every cell and blocks taps with a toast.
     */
    private int deviceStatus;

    /**
     * Its length, 24, is the item count and the index range for states.
     */
    private String[] hours = new String[]{"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00",
            "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00"};
    private Activity activity;

    /**
     * 0 ： 查看
     * <p>
     * 1 ： 修改
     */
    private int mode;


    /**
     * One entry per hour, index-aligned with hours; "0" is off and any other value counts as on.
     */
    private String[] states = new String[]{"0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0"};


    public TimeSlotAdapter(Activity activity, int deviceStatus) {
        this.activity = activity;
        this.deviceStatus = deviceStatus;
    }

    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }


    /**
     * The given array is kept and edited in place by taps. It needs at least 24 entries, because
     * binding reads states[position] for positions 0 to 23.
     */
    public void setStates(String[] states,int mode) {
        this.states = states;
        this.mode = mode;
        notifyDataSetChanged();
    }

    /**
     * Returns the live array, which includes every toggle made so far.
     */
    public String[] getStates() {
        return states;
    }

    @Override
    public int getItemCount() {
        return hours.length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TimeSlotViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_whole_time, parent, false);
        return new TimeSlotViewHolder(itemView);
    }


    private void bindItem(TimeSlotViewHolder holder, final int position) {
        final String time = hours[position];

        holder.getTimeText().setText(time);

        // Offline or view mode uses the _50 text colors, while edit mode on an online device uses
        // the full colors; backgrounds depend only on the slot state.
        if (mode == 0 || deviceStatus == 2) {
            if("0".equals(states[position])){
                holder.getTimeText().setBackgroundResource(R.drawable.bg_round_all_8_color_white_and_black);
                holder.getTimeText().setTextColor(activity.getResources().getColor(R.color.text_color_50));
            }else {
                holder.getTimeText().setBackgroundResource(R.drawable.bg_round_all_8_color_eaf9f7);
                holder.getTimeText().setTextColor(activity.getResources().getColor(R.color.health_blue_50));
            }
        } else {
            if("0".equals(states[position])){
                holder.getTimeText().setBackgroundResource(R.drawable.bg_round_all_8_color_white_and_black);
                holder.getTimeText().setTextColor(activity.getResources().getColor(R.color.text_color));
            }else {
                holder.getTimeText().setBackgroundResource(R.drawable.bg_round_all_8_color_eaf9f7);
                holder.getTimeText().setTextColor(activity.getResources().getColor(R.color.health_blue));
            }
        }


        holder.getTimeText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked before the mode, so an offline device ignores taps even in edit mode.
                if (deviceStatus == 2) {
                    SmartHomeUtil.showToast("音箱已离线");
                    return;
                }

                if (mode == 0) {

                } else if (mode == 1) {
                    // "0" becomes "1", and any other value, not only "1", becomes "0"; then all
                    // cells are redrawn so the new colors show.
                    if("0".equals(states[position])){
                        states[position] = "1";
                    }else {
                        states[position] = "0";
                    }
                    notifyDataSetChanged();
                }

            }
        });

    }


    public static class TimeSlotViewHolder extends RecyclerView.ViewHolder {

        private TextView timeText;

        public TimeSlotViewHolder(View itemView) {
            super(itemView);

            timeText = itemView.findViewById(R.id.time_tv);
        }

        public TextView getTimeText() {
            return timeText;
        }

    }

}
