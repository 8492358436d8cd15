package app.smarthome.control2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.R;

import com.evrerel.universalapp.smarthome.rule.model.RuleMin;

import java.util.ArrayList;
import java.util.List;

/**
 * The lock's default warning rules, one row each; a click hands the row (its tag is the rule) to
 * the listener.
 */
public class RuleWarningAdapter extends RecyclerView.Adapter<RuleWarningAdapter.Holder> {
    private final Context context;
    private final View.OnClickListener listener;
    private final List<RuleMin> rules = new ArrayList<>();

    public RuleWarningAdapter(Context context, View.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setRules(List<RuleMin> list) {
        rules.clear();
        rules.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rules.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.hardware_lock_warning_rule_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        RuleMin rule = rules.get(position);
        holder.name.setText(context.getString(R.string.hardware_lock_warning_rule, rule.getId()));
        holder.itemView.setTag(rule);
        holder.itemView.setOnClickListener(listener);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView;
        }
    }
}
