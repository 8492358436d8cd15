/*
 * Shows the user's rules as a sectioned RecyclerView list built from SpRuleBeanWrapper items, each
 * with an item type and an object. Type 0 is a rule with an on/off switch and type 4 a manual rule
 * with an image that runs it. Types 1, 11 and 12 are create or empty entries, and type 2 is a
 * section title. onCreateViewHolder inflates a layout per type and onBindViewHolder fills it.
 * Switches go through SwitchChangeListener to a status update, the run image through
 * ExecuteClickListener to an execute request, and taps and long presses through the registered
 * ItemClickListener.
 */
package com.evrerel.universalapp.smarthome.rule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import rule.ui.holder.RuleItemViewHolder;

import com.evrerel.universalapp.smarthome.listener.ItemClickListener;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.model.SpRuleBeanWrapper;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class SpMineRuleAdapter extends RecyclerView.Adapter {


    private Context context;
    /**
     * Starts empty; setItems stores the list it is given, and a null list counts as zero rows.
     */
    private List<SpRuleBeanWrapper> items = new ArrayList<>();

    public SpMineRuleAdapter(Context context) {
        this.context = context;
    }

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItems(List<SpRuleBeanWrapper> items) {
        this.items = items;
    }
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        SpRuleBeanWrapper wrapper = items.get(position);
        // A null wrapper maps to -1 here rather than throwing.
        return wrapper != null ? wrapper.getItemType() : -1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The type is read again from the wrapper, not from the holder, so the wrapper's type must
        // match the holder that was built for this position.
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            final SpRuleBeanWrapper ruleWrapper = items.get(position);
            // Types 0 and 4 both require the wrapper's object to be a RuleSp.
            final RuleSp rule = (RuleSp) ruleWrapper.getObj();
            RuleViewHolder holder = (RuleViewHolder) viewHolder;
            holder.bind(rule, context);
            // The new switch listener is set before setChecked, so a recycled holder's previous
            // listener is not called for this rule. setChecked calls the new listener only if the
            // switch state changes. That listener returns at once when the status already matches,
            // 1 for checked or 2 for unchecked, so binding a rule with status 1 or 2 sends no
            // request.
            holder.switchButton.setOnCheckedChangeListener(new SwitchChangeListener(this, rule));
            // Only status 1 shows as on; any other value shows as off.
            holder.switchButton.setChecked(rule.getStatus() == 1);
            // The click passes the wrapper and position captured at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position, ruleWrapper);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemLongClick(v, position, ruleWrapper);
                    }
                    // Returning true consumes the long press, so the click listener does not
                    // also fire when the finger lifts.
                    return true;
                }
            });
        } else if (viewType == 4) {

            final SpRuleBeanWrapper ruleWrapper = items.get(position);
            final RuleSp rule = (RuleSp) ruleWrapper.getObj();
            ManualRuleViewHolder holder = (ManualRuleViewHolder) viewHolder;
            holder.bind(rule, context);
            // Tapping the run image sends an execute request for this rule instead of changing its
            // status.
            holder.switchView.setOnClickListener(new ExecuteClickListener(this, rule));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position, ruleWrapper);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemLongClick(v, position, ruleWrapper);
                    }
                    return true;
                }
            });
        } else if (viewType == 1) {
            // Create entries bind no data, only a click that passes the wrapper read from the list
            // at tap time.
            EmptyRuleViewHolder holder = (EmptyRuleViewHolder) viewHolder;

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position, items.get(position));
                    }
                }
            });
        }  else if (viewType == 11) {
            // Type 11 gets the same tap handling as type 1. Type 12 has no branch here, so its
            // holder gets neither data nor listeners.
            EmptyRuleViewHolder holder = (EmptyRuleViewHolder) viewHolder;

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position, items.get(position));
                    }
                }
            });
        } else if (viewType == 2) {
            SectionViewHolder holder = (SectionViewHolder) viewHolder;
            // The concatenation with an empty string turns the object into text, giving "null"
            // when the object is null.
            holder.sectionNameView.setText("" + items.get(position).getObj());
        }

    }


    public class SectionViewHolder extends RecyclerView.ViewHolder {
        private TextView sectionNameView;

        public SectionViewHolder(View itemView) {
            super(itemView);
            sectionNameView = (TextView) itemView.findViewById(AppResources.IdRes.sm_rule_section_name_tv);
        }
    }

    public class RuleViewHolder extends RuleItemViewHolder {

        private SwitchButton switchButton;
        public RuleViewHolder(View itemView) {
            super(itemView);
            switchButton = (SwitchButton) itemView.findViewById(AppResources.IdRes.sm_rule_switch_btn);
        }

    }

    public class ManualRuleViewHolder extends RuleItemViewHolder {
        private ImageView switchView;

        public ManualRuleViewHolder(View itemView) {
            super(itemView);
            // Both rule layouts use the same id for this control: it is cast to SwitchButton in
            // the automatic layout and to ImageView in the manual one.
            switchView = (ImageView) itemView.findViewById(AppResources.IdRes.sm_rule_switch_btn);
        }
    }

    public class EmptyRuleViewHolder extends RecyclerView.ViewHolder {
        public EmptyRuleViewHolder(View itemView) {
            super(itemView);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = null;
        RecyclerView.ViewHolder viewHolder = null;
        // Each type inflates its own layout; types 1, 11 and 12 share the empty holder class and
        // differ only in layout.
        if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_rule_item, viewGroup, false);
            viewHolder = new RuleViewHolder(view);
        } else if (viewType == 4) {
            view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_rule_manual_item, viewGroup, false);
            viewHolder = new ManualRuleViewHolder(view);
        } else if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_rule_create_item, viewGroup, false);
            viewHolder = new EmptyRuleViewHolder(view);
        }  else if (viewType == 11) {
            view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_rule_create_empty_item, viewGroup, false);
            viewHolder = new EmptyRuleViewHolder(view);
        } else if (viewType == 12) {
            view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_rule_empty_item, viewGroup, false);
            viewHolder = new EmptyRuleViewHolder(view);
        } else if (viewType == 2) {
            view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_rule_section, viewGroup, false);
            viewHolder = new SectionViewHolder(view);
        }

        return viewHolder;
    }


}
