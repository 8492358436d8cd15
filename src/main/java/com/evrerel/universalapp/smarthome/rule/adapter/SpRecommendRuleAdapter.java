/*
 * Shows recommended rules as cards in a RecyclerView with a single view type. Each card gets the
 * rule's name and, for rules with triggers, a background image loaded through IconLoader. A tap
 * returns the RuleSp at that position through the registered ItemClickListener.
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
import app.smarthome.util.IconLoader;

import com.evrerel.universalapp.smarthome.listener.ItemClickListener;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;

import java.util.ArrayList;
import java.util.List;

public class SpRecommendRuleAdapter extends RecyclerView.Adapter{

    private Context context;
    /**
     * Starts empty; setItems stores the list it is given, and a null list counts as zero cards.
     */
    private List<RuleSp> items = new ArrayList<>();

    public SpRecommendRuleAdapter(Context context) {
        this.context = context;
    }

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public void setItems(List<RuleSp> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Always 0, so onCreateViewHolder ignores the type and always inflates the recommend card.
        return 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final RuleSp recommendRule = items.get(position);
        RecommendViewHolder holder = (RecommendViewHolder) viewHolder;
        holder.bindData(recommendRule);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rule is read from the list at tap time, not captured at bind, so the list in
                // place at that moment decides what is passed.
                if(itemClickListener != null)
                    itemClickListener.onItemClick(v, position, items.get(position));
            }
        });
    }


    public class RecommendViewHolder extends RecyclerView.ViewHolder {

        public ImageView backgroundView;
        public TextView nameView;
        public TextView tipsView;
        public RecommendViewHolder(View itemView) {
            super(itemView);
            backgroundView = (ImageView) itemView.findViewById(AppResources.IdRes.sm_rule_recommend_bg_iv);
            ImageView portraitView = (ImageView) itemView.findViewById(AppResources.IdRes.sm_rule_recommend_portrait_iv);
            nameView = (TextView) itemView.findViewById(AppResources.IdRes.sm_rule_recommend_name_tv);
            tipsView = (TextView) itemView.findViewById(AppResources.IdRes.sm_rule_recommend_tips_tv);
        }

        /**
         * Every shown field is set on each bind because holders are recycled between rules.
         */
        private void bindData(RuleSp recommendRule) {
            nameView.setText(recommendRule.getName());
            // INVISIBLE hides the tips but keeps their space, so every card has the same layout.
            tipsView.setVisibility(View.INVISIBLE);
            // The background loads only for rules with triggers. Otherwise the image view is
            // cleared.
            if(recommendRule.getTriggers() != null) {
                IconLoader.loadSmartSceneBigIcon(context, backgroundView, recommendRule.getBg_picture());
            } else {
                // Clearing the drawable stops a recycled card from showing the previous rule's
                // background.
                backgroundView.setImageDrawable(null);
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_rule_recommend_item, viewGroup, false);
        RecyclerView.ViewHolder viewHolder = new RecommendViewHolder(view);

        return viewHolder;
    }


}
