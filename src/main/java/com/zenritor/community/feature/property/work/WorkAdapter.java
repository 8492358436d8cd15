/*
 * Feeds a mixed-row RecyclerView from a list of WorkItemWrapper, each carrying an int type that
 * picks its row layout and holder. onCreateViewHolder inflates per type: banner and margin rows
 * from plain layouts, the others through data binding. onBindViewHolder dispatches on the holder's
 * class to helpers that call the holder's updateView. updateData replaces the adapter-owned list
 * and triggers a full redraw.
 */
package com.zenritor.community.feature.property.work;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;
import com.zenritor.community.databinding.ItemWorkMainAppListBinding;
import com.zenritor.community.databinding.ItemWorkMainBulletinBinding;
import com.zenritor.community.databinding.ItemWorkMainEmptyBinding;
import com.zenritor.community.databinding.ItemWorkMainEpidemicBinding;
import com.zenritor.community.databinding.ItemWorkMainOrderBinding;
import com.zenritor.community.databinding.ItemWorkMainOrderEmptyBinding;
import com.zenritor.community.databinding.ItemWorkMainSubtitleBinding;
import com.zenritor.community.feature.banner.BannerLoader;
import com.zenritor.community.feature.property.work.holder.WorkTypeAppListHolder;
import com.zenritor.community.feature.property.work.holder.WorkTypeBannerHolder;
import com.zenritor.community.feature.property.work.holder.WorkTypeBulletinHolder;
import com.zenritor.community.feature.property.work.holder.WorkTypeEmptyHolder;
import com.zenritor.community.feature.property.work.holder.WorkTypeEpidemicHolder;
import com.zenritor.community.feature.property.work.holder.WorkTypeMarginHolder;
import com.zenritor.community.feature.property.work.holder.WorkTypeOrderEmptyHolder;
import com.zenritor.community.feature.property.work.holder.WorkTypeOrderHolder;
import com.zenritor.community.feature.property.work.holder.WorkTypeSubtitleHolder;

import java.util.ArrayList;
import java.util.List;

public class WorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    /**
     * Owned by the adapter and never reassigned; getData returns this same live list, so changes
     * made through it show only after a notify.
     */
    private List<WorkItemWrapper> data = new ArrayList<>();
    /**
     * Passed on only to the app-list holder.
     */
    private WorkMainVM viewModel;


    public WorkAdapter(Context context, WorkMainVM viewModel) {
        this.context = context;
        this.viewModel = viewModel;
    }

    @Override
    public int getItemViewType(int position) {
        // The wrapper's type must be one of the codes handled in onCreateViewHolder.
        return null == data ? -1 : data.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater ;
        View itemView;

        // Type codes: 0 banner, 1 subtitle, 2 bulletin, 3 epidemic, 4 order, 5 app list, 6 empty,
        // 7 margin, 8 order empty; the order of the cases does not matter.
        switch (viewType) {
            // Banner and margin holders take a plain View; every other holder takes its generated
            // binding.
            case 0: // banner
                itemView = LayoutInflater.from(context).inflate(R.layout.item_work_main_banner,
                        parent,
                        false);
                holder = new WorkTypeBannerHolder(itemView);
                break;
            case 1: // subtitle
                inflater = LayoutInflater.from(context);
                ItemWorkMainSubtitleBinding titleBinding = DataBindingUtil.inflate(inflater,
                        R.layout.item_work_main_subtitle,
                        parent,
                        false);
                holder = new WorkTypeSubtitleHolder(titleBinding);
                break;
            case 2: // bulletin
                inflater = LayoutInflater.from(context);
                ItemWorkMainBulletinBinding bulletinBinding = DataBindingUtil.inflate(inflater,
                        R.layout.item_work_main_bulletin,
                        parent,
                        false);
                holder = new WorkTypeBulletinHolder(bulletinBinding);
                break;
            case 3: // epidemic
                inflater = LayoutInflater.from(context);
                ItemWorkMainEpidemicBinding epidemicBinding = DataBindingUtil.inflate(
                        inflater,
                        R.layout.item_work_main_epidemic,
                        parent,
                        false);
                holder = new WorkTypeEpidemicHolder(epidemicBinding);
                break;
            case 4: // order
                inflater = LayoutInflater.from(context);
                ItemWorkMainOrderBinding workOrderBinding = DataBindingUtil.inflate(
                        inflater,
                        R.layout.item_work_main_order,
                        parent,
                        false);
                holder = new WorkTypeOrderHolder(workOrderBinding);
                break;
            case 5: // app list
                inflater = LayoutInflater.from(context);
                ItemWorkMainAppListBinding appListBinding = DataBindingUtil.inflate(inflater,
                        R.layout.item_work_main_app_list,
                        parent,
                        false);
                // The only holder built with the view model as well as its binding.
                holder = new WorkTypeAppListHolder(appListBinding,
                        viewModel);
                break;
            case 6: // empty
                inflater = LayoutInflater.from(context);
                ItemWorkMainEmptyBinding emptyBinding = DataBindingUtil.inflate(inflater,
                        R.layout.item_work_main_empty,
                        parent,
                        false);
                holder = new WorkTypeEmptyHolder(emptyBinding);
                break;
            case 8: // order empty
                inflater = LayoutInflater.from(context);
                ItemWorkMainOrderEmptyBinding orderEmptyBinding = DataBindingUtil.inflate(
                        inflater,
                        R.layout.item_work_main_order_empty,
                        parent,
                        false);
                holder = new WorkTypeOrderEmptyHolder(orderEmptyBinding);
                break;
            case 7: // margin
                itemView = LayoutInflater.from(context).inflate(R.layout.item_work_main_margin,
                        parent,
                        false);
                holder = new WorkTypeMarginHolder(itemView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WorkItemWrapper itemWrapper = data.get(position);

        // Dispatch goes by holder class, not by view type; the margin holder has no branch, so
        // margin rows get no binding at all.
        if (holder instanceof WorkTypeBannerHolder) {
            bindWorkTypeBannerHolder(((WorkTypeBannerHolder) holder), itemWrapper, context);
        } else if (holder instanceof WorkTypeSubtitleHolder) {
            bindWorkTypeSubtitleHolder(((WorkTypeSubtitleHolder) holder), itemWrapper, context);
        } else if (holder instanceof WorkTypeBulletinHolder) {
            bindWorkTypeBulletHolder(((WorkTypeBulletinHolder) holder), itemWrapper, context);
        } else if (holder instanceof WorkTypeOrderHolder) {
            bindWorkTypeOrderHolder(((WorkTypeOrderHolder) holder), itemWrapper, context);
        } else if (holder instanceof WorkTypeEpidemicHolder) {
            bindWorkTypeEpidemicHolder(((WorkTypeEpidemicHolder) holder),
                    itemWrapper,
                    context);
        } else if (holder instanceof WorkTypeAppListHolder) {
            bindWorkTypeAppListHolder(((WorkTypeAppListHolder) holder),
                    itemWrapper,
                    context);
        } else if (holder instanceof WorkTypeEmptyHolder) {
            bindWorkTypeEmptyHolder(((WorkTypeEmptyHolder) holder),
                    itemWrapper,
                    context);
        } else if (holder instanceof WorkTypeOrderEmptyHolder) {
            // The order-empty holder takes only the context; its item is not passed.
            bindWorkTypeOrderEmptyHolder(((WorkTypeOrderEmptyHolder) holder),
                    context);
        }
    }

    private void bindWorkTypeBannerHolder(
            final WorkTypeBannerHolder holder,
            final WorkItemWrapper item,
            final Context context
    ) {
        // The image loader and indicator gravity are set again on every bind, before updateView
        // fills the banner from the item.
        holder.banner.setImageLoader(new BannerLoader());
        holder.banner.setIndicatorGravity(6);
        holder.updateView(item, context);
    }

    private void bindWorkTypeSubtitleHolder(
            final WorkTypeSubtitleHolder holder,
            final WorkItemWrapper item,
            final Context context
    ) {
        holder.updateView(item, context);
    }

    private void bindWorkTypeBulletHolder(
            final WorkTypeBulletinHolder holder,
            final WorkItemWrapper item,
            final Context context
    ) {
        holder.updateView(item, context);
    }

    private void bindWorkTypeOrderHolder(
            final WorkTypeOrderHolder holder,
            final WorkItemWrapper item,
            final Context context
    ) {
        holder.updateView(item, context);
    }

    private void bindWorkTypeEpidemicHolder(
            final WorkTypeEpidemicHolder holder,
            final WorkItemWrapper item,
            final Context context
    ) {
        holder.updateView(item, context);
    }

    private void bindWorkTypeAppListHolder(
            final WorkTypeAppListHolder holder,
            final WorkItemWrapper item,
            final Context context
    ) {
        holder.updateView(item, context);
    }

    private void bindWorkTypeEmptyHolder(
            final WorkTypeEmptyHolder holder,
            final WorkItemWrapper item,
            final Context context
    ) {
        holder.updateView(item, context);
    }

    private void bindWorkTypeOrderEmptyHolder(
            final WorkTypeOrderEmptyHolder holder,
            final Context context
    ) {
        holder.updateView(context);
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 rows.
        return null == data ? 0 : data.size();
    }

    public List<WorkItemWrapper> getData() {
        return data;
    }

    /**
     * Clears, then copies the given list, then redraws every row; passing getData() itself empties
     * the list before the copy, leaving zero rows, and a null argument makes addAll throw.
     */
    public void updateData(List<WorkItemWrapper> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

}
