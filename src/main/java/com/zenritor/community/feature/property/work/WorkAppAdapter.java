/*
 * Adapts a list of app entries into rows that all use one data-bound layout, passing the shared
 * WorkMainVM to each row holder.
 */
package com.zenritor.community.feature.property.work;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.work.WorkItemApp;
import com.zenritor.community.databinding.ItemWorkMainAppItemBinding;
import com.zenritor.community.feature.property.work.holder.WorkTypeAppHolder;

import java.util.List;

public class WorkAppAdapter extends RecyclerView.Adapter<WorkTypeAppHolder> {

    private Context context;
    /**
     * Held by reference, not copied, so changes to the caller's list show only after a notify, and
     * getItemCount needs it non-null.
     */
    private List<WorkItemApp> list;
    private WorkMainVM vm;

    public WorkAppAdapter(List<WorkItemApp> appList, Context context, WorkMainVM vm) {
        this.context = context;
        this.list = appList;
        this.vm = vm;
    }

    @Override
    public WorkTypeAppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemWorkMainAppItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.item_work_main_app_item,
                parent,
                false);
        // Every row holder shares the same view model instance.
        return new WorkTypeAppHolder(binding, vm);
    }

    @Override
    public void onBindViewHolder(WorkTypeAppHolder holder, int position) {
        // The holder fills itself from the entry at this position.
        holder.updateView(list.get(position), context);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
