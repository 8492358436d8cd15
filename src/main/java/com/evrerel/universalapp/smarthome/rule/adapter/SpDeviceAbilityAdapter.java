/*
 * Lists the conditions and actions of a rule, one line of text each, in a RecyclerView. The list
 * mixes StateSp, ActionSp and TriggerSp objects. Binding picks the helper singleton that turns
 * each kind into a description. A tap hands the raw object back through the registered
 * ItemClickListener, so the caller can tell the kinds apart by type.
 */
package com.evrerel.universalapp.smarthome.rule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.rule.cron.ActionSpHelper;
import app.rule.cron.CronHelper;
import app.rule.cron.StateSpHelper;

import com.evrerel.universalapp.smarthome.listener.ItemClickListener;
import com.evrerel.universalapp.smarthome.rule.model.ActionSp;
import com.evrerel.universalapp.smarthome.rule.model.StateSp;
import com.evrerel.universalapp.smarthome.rule.model.TriggerSp;

import java.util.List;

public class SpDeviceAbilityAdapter extends RecyclerView.Adapter<SpDeviceAbilityAdapter.DescriptionViewHolder> {
    private Context context;

    /**
     * Holds objects of mixed classes; setItems stores the list it is given rather than a copy.
     */
    private List<Object> items;

    public SpDeviceAbilityAdapter(Context context) {
        this.context = context;
    }

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItems(List<Object> items) {

        this.items = items;
    }

    @Override
    public DescriptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_ability_item, parent, false);
        return new DescriptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DescriptionViewHolder viewHolder, int position) {
        // Dispatch is by runtime class, checked in the order StateSp, ActionSp, TriggerSp, and
        // each kind has its own description helper.
        Object item = items.get(position);

        if (item instanceof StateSp) {
            StateSp state = (StateSp) item;
            viewHolder.descriptionView.setText(StateSpHelper.getInstance().getDeviceDescription(state));
        } else if (item instanceof ActionSp) {
            ActionSp action = (ActionSp) item;
            viewHolder.descriptionView.setText(ActionSpHelper.getInstance().getDeviceDescription(action));
        } else if (item instanceof TriggerSp) {
            TriggerSp trigger = (TriggerSp) item;
            viewHolder.descriptionView.setText(CronHelper.getInstance().getTriggerDescription(trigger));
        }
        // A new listener is set on every bind and captures this position and item. With no
        // ItemClickListener registered, a tap does nothing.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position, item);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty: before setItems is first called, or after setItems(null),
        // no rows are shown.
        return items == null ? 0 : items.size();
    }


    public class DescriptionViewHolder extends RecyclerView.ViewHolder {
        private TextView descriptionView;
        public DescriptionViewHolder(View itemView) {
            super(itemView);
            // The description view is looked up once per holder and reused on every later bind.
            descriptionView = (TextView) itemView.findViewById(AppResources.IdRes.device_ability_description_iv);
        }
    }


}
