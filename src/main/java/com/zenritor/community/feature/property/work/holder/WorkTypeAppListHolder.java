/*
 * Binds a row that holds a nested grid of app tiles. On each bind it casts the wrapper's payload
 * to a list of apps, builds a new adapter that shares this holder's view model, and lays the tiles
 * out in four columns.
 */
package com.zenritor.community.feature.property.work.holder;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.bean.remote.rsp.work.WorkItemApp;
import com.zenritor.community.databinding.ItemWorkMainAppListBinding;
import com.zenritor.community.feature.property.work.WorkAppAdapter;
import com.zenritor.community.feature.property.work.WorkItemWrapper;
import com.zenritor.community.feature.property.work.WorkMainVM;
import com.zenritor.widget.NoVScrollGridLayoutManager;

import java.util.List;

public class WorkTypeAppListHolder extends RecyclerView.ViewHolder {
    public ItemWorkMainAppListBinding binding;
    public WorkMainVM vm;

    public WorkTypeAppListHolder(ItemWorkMainAppListBinding binding, WorkMainVM vm) {
        super(binding.getRoot());
        this.binding = binding;
        this.vm = vm;
    }

    public void updateView(WorkItemWrapper item, Context context){
        // The payload must be a list of WorkItemApp, and the cast is unchecked, so a wrong element
        // type only shows up when the adapter reads it.
        List<WorkItemApp> workItemAppList = (List<WorkItemApp>)item.getObject();
        WorkAppAdapter workAppAdapter = new WorkAppAdapter(workItemAppList, context, vm);
        binding.ryAppList.setAdapter(workAppAdapter);
        // The grid has four columns, so ten apps fill three rows of 4, 4 and 2.
        NoVScrollGridLayoutManager gridLayoutManager = new NoVScrollGridLayoutManager(context, 4, RecyclerView.VERTICAL, false);
        binding.ryAppList.setLayoutManager(gridLayoutManager);
    }
}
