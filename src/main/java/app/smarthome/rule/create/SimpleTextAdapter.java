/*
 * Shows a list of strings, one TextView row per string, with every row using the same layout and
 * view type.
 */
package app.smarthome.rule.create;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;

import java.util.List;

public class SimpleTextAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<String> items;

    /**
     * Leaves context and items null, so the adapter reports no rows.
     */
    public SimpleTextAdapter() {
    }

    public SimpleTextAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Null or empty items both give zero rows.
        return items == null || items.size() == 0 ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // The default adapter type is 0 for every position, so all rows share one holder type.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof TextHolder) {
            ((TextHolder)holder).text.setText(items.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        // Inflation needs the context, which only the two-argument constructor sets.
        View containerView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_item_rule_auto, parent, false);
        vh = new TextHolder(containerView);
        return vh;
    }

    public class TextHolder extends RecyclerView.ViewHolder {

        public TextView text;

        public TextHolder(@NonNull View itemView) {
            super(itemView);
            text = (TextView)itemView.findViewById(AppResources.IdRes.sm_rule_name);
        }
    }
}
