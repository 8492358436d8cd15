/*
 * Shows one row per connection mode in a RecyclerView, taking each row's icon, label and mode
 * string from the entries of a SelectConnectionModeActivity.UiConfig. Binding stores the mode
 * string in the row's tag. A click listener attached once, when the row is created, reads that tag
 * at click time and passes it to the ModeSelectListener.
 */
package adddevice.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.guide.adddevice.view.SelectConnectionModeActivity;

public class ConnectionModeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private SelectConnectionModeActivity.UiConfig uiConfig;
    private SelectConnectionModeActivity.ModeSelectListener listener;

    public ConnectionModeAdapter(Context context, SelectConnectionModeActivity.UiConfig config, SelectConnectionModeActivity.ModeSelectListener listener) {
        inflater = LayoutInflater.from(context);
        uiConfig = config;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A missing config or item list counts as zero rows, so nothing is ever bound in that
        // case.
        return (uiConfig != null && uiConfig.uiConfigItems != null) ? uiConfig.uiConfigItems.size() : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ConnectionModeHolder instances.
        final ConnectionModeHolder cmHolder = (ConnectionModeHolder) holder;
        if (uiConfig == null || uiConfig.uiConfigItems == null) {
            return;
        }
        final SelectConnectionModeActivity.UiConfigItem item = uiConfig.uiConfigItems.get(position);
        if (item != null) {
            cmHolder.iconView.setImageResource(item.bgResId);
            cmHolder.labelView.setText(item.lableResId);
            // The tag is what a click reports, so rebinding a recycled row also changes the mode
            // its click sends.
            cmHolder.itemView.setTag(item.mode);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(AppResources.LayoutRes.hardware_list_item_select_connection_mode, parent, false);
        final ConnectionModeHolder result = new ConnectionModeHolder(inflate);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is read on each click rather than captured at creation, since the same
                // view is rebound to other positions over time.
                listener.onModeSelected((String) view.getTag());
            }
        });
        return result;
    }

    
    /**
     * Looks up the icon and label views once per inflated row, so binding does no view searches.
     */
    public class ConnectionModeHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView labelView;

        public ConnectionModeHolder(View itemView) {
            super(itemView);
            this.iconView = (ImageView) itemView.findViewById(AppResources.IdRes.hardware_image_mode_bg);
            this.labelView = (TextView) itemView.findViewById(AppResources.IdRes.hardware_text_mode_label);
        }

    }
}
