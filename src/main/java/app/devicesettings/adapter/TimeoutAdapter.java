/*
 * Shows six rows for choosing a no-invoke time, mapped to 0, 15, 30, 60, 120 and 180 seconds, and
 * marks the row that matches selectedSeconds. A tap saves the old value in previousSeconds, sets
 * selectedSeconds at once and posts the new seconds to the server. On success the list is redrawn;
 * on failure the server message is shown and the old value comes back, unless a later tap has
 * changed it. updateTime sets the value from outside and redraws, and a value outside the six
 * leaves every row unmarked.
 */
package app.devicesettings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.smarthome.util.SmartHomeUtil;
import app.speaker.AppResources;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.bean.DeviceInfoBeanMirobex;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

public class TimeoutAdapter extends RecyclerView.Adapter<TimeoutAdapter.TimeoutViewHolder> {
    /**
     * Labels indexed by row; their order has to match the seconds used in onBindViewHolder and in
     * the click handler.
     */
    private String[] options = {"关闭", "持续15秒", "持续30秒", "持续1分钟", "持续2分钟", "持续3分钟"};
    private Context context;
    /**
     * Currently marked value in seconds; a tap changes it before the server answers.
     */
    private int selectedSeconds;
    /**
     * Value before the latest tap, saved so that a failed request can roll back.
     */
    private int previousSeconds;

    public TimeoutAdapter(Context context, int selectedSeconds) {
        this.context = context;
        this.selectedSeconds = selectedSeconds;
        this.previousSeconds = selectedSeconds;
    }

    public static int getSelectedSeconds(TimeoutAdapter adapter) {
        return adapter.selectedSeconds;
    }

    /**
     * Returns the stored value, as the assignment expression yields it.
     */
    public static int setSelectedSeconds(TimeoutAdapter adapter, int selectedSeconds) {
        return adapter.selectedSeconds = selectedSeconds;
    }

    /**
     * Sends wakeUpSecond as a decimal string, for example 120 becomes "120". On success the list
     * is redrawn so the marker moves. On failure the server message is shown and selectedSeconds
     * goes back to the value it had before the tap.
     */
    private void postNoInvokeTime(final int seconds) {
        // Copied into a final local now, because a second tap can overwrite previousSeconds before
        // this request answers.
        final int previous = previousSeconds;

        HashMap<String, String> params = new HashMap<>();
        params.put("wakeUpSecond", seconds + "");
        AndMusicHttpCallFactory.creater().doPost("appservice/noInvokeTime/setNoInvokeTime", params, DeviceInfoBeanMirobex.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new AndMusicObserver<Object>() {
            @Override
            public void onFailed(String code, String message) {
                SmartHomeUtil.showToast(message);
                // The rollback applies only while no later tap chose another value. For example,
                // tap 30 and then 60, and the request for 30 fails: selectedSeconds is 60, not 30,
                // so it is kept.
                if (selectedSeconds == seconds) {
                    selectedSeconds = previous;
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onSuccess(Object response, String message) {
                SmartHomeUtil.showToast("修改成功！");
                notifyDataSetChanged();
            }
        });
    }

    public static void sendNoInvokeTime(TimeoutAdapter adapter, int seconds) {
        adapter.postNoInvokeTime(seconds);
    }


    /**
     * Sets the value with no request and redraws; previousSeconds is left as it is.
     */
    public void updateTime(int seconds) {
        this.selectedSeconds = seconds;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(TimeoutViewHolder holder, final int position) {
        // position indexes options, so getItemCount has to stay options.length.
        TimeoutViewHolder.getNameView(holder).setText(options[position]);
        // Rows 0..5 stand for 0, 15, 30, 60, 120 and 180 seconds
        if ((selectedSeconds == 0 && position == 0)
                || (selectedSeconds == 15 && position == 1)
                || (selectedSeconds == 30 && position == 2)
                || (selectedSeconds == 60 && position == 3)
                || (selectedSeconds == 120 && position == 4)
                || (selectedSeconds == 180 && position == 5)) {
            TimeoutViewHolder.getMoreView(holder).setVisibility(View.VISIBLE);
        } else {
            TimeoutViewHolder.getMoreView(holder).setVisibility(View.GONE);
        }
        TimeoutViewHolder.getLayoutView(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The local value changes before the request. The screen redraws once the
                // request succeeds, or after the old value is restored when it fails.
                previousSeconds = getSelectedSeconds(TimeoutAdapter.this);
                if (position == 0) {
                    setSelectedSeconds(TimeoutAdapter.this, 0);

                } else if (position == 1) {
                    setSelectedSeconds(TimeoutAdapter.this, 15);

                } else if (position == 2) {
                    setSelectedSeconds(TimeoutAdapter.this, 30);
                } else if (position == 3) {
                    setSelectedSeconds(TimeoutAdapter.this, 60);

                } else if (position == 4) {
                    setSelectedSeconds(TimeoutAdapter.this, 120);
                } else if (position == 5) {
                    setSelectedSeconds(TimeoutAdapter.this, 180);
                }
                // Sends the value just stored, so the request and the local state match; tapping
                // the row that is already marked still sends a request.
                sendNoInvokeTime(TimeoutAdapter.this, getSelectedSeconds(TimeoutAdapter.this));
            }
        });

    }

    @Override
    public TimeoutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with the parent for layout params but not attached; RecyclerView attaches rows
        // itself.
        View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.layout_dialog_setting, parent, false);
        TimeoutViewHolder viewHolder = new TimeoutViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return options.length;
    }

    /**
     * Finds the marker, label and clickable layout once per inflated row; bind code reaches them
     * through the static getters.
     */
    public static class TimeoutViewHolder extends RecyclerView.ViewHolder {
        private ImageView moreView;
        private TextView nameView;
        private RelativeLayout layoutView;

        public TimeoutViewHolder(View itemView) {
            super(itemView);
            moreView = (ImageView) itemView.findViewById(AppResources.IdRes.device_more);
            nameView = (TextView) itemView.findViewById(AppResources.IdRes.device_name);
            layoutView = (RelativeLayout) itemView.findViewById(AppResources.IdRes.layour_dialog);
        }

        public static TextView getNameView(TimeoutViewHolder holder) {
            return holder.nameView;
        }

        public static ImageView getMoreView(TimeoutViewHolder holder) {
            return holder.moreView;
        }

        public static RelativeLayout getLayoutView(TimeoutViewHolder holder) {
            return holder.layoutView;
        }
    }
}
