/*
 * Shows bill groups (PayEntity) and their orders in an ExpandableListView, with one group row per
 * entity and one child row per order. Rows are bound through data binding and get the entity,
 * order and shared view model for their click and check handlers. setViewModel registers the
 * adapter as the view model's data-change listener, so a successful fetch reaches getData, which
 * replaces the list through setData. setListView must be called before any group is drawn, because
 * getGroupView expands each group as it renders.
 */
package com.zenritor.community.feature.pay.main;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.databinding.DataBindingUtil;

import app.common.base.BaseExpandableAdapter;

import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.PayEntity;
import com.zenritor.community.databinding.ItemPayMainChildBinding;
import com.zenritor.community.databinding.ItemPayMainGroupBinding;
import com.zenritor.community.listener.OnDataChangeListener;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class PayExpandAdapter extends BaseExpandableAdapter<PayEntity> implements OnDataChangeListener<List<PayEntity>> {

    /**
     * Used only by getGroupView to expand groups; it stays null until setListView is called.
     */
    private ExpandableListView listView;
    /**
     * Passed to every row binding so row layouts can call its handlers.
     */
    private PayMainViewModel viewModel;
    // Background each child rootLayout had when inflated, restored on rows that are not last.
    private final Map<View, Drawable> childBackgrounds = new WeakHashMap<>();

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    @Override
    public boolean hasStableIds() {
        return false;
    }
    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's orders list must be non-null, since its size is read directly.
        return data.get(groupPosition).getOrders().size();
    }
    @Override
    public PayEntity getGroup(int groupPosition) {
        return data.get(groupPosition);
    }
    @Override
    public PayEntity.OrdersBean getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getOrders().get(childPosition);
    }
    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which fits hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Every group is expanded as soon as its header is drawn, so groups open without user
        // action.
        listView.expandGroup(groupPosition);
        ItemPayMainGroupBinding binding;
        // A recycled row keeps its binding in the tag, so inflation happens only for new views.
        if (convertView == null){
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),R.layout.item_pay_main_group,parent,false);
            binding.getRoot().setTag(binding);
        }else {
            binding = (ItemPayMainGroupBinding) convertView.getTag();
        }
        // Only the first group shows the top margin, which gives spacing above the list rather
        // than between groups.
        binding.marginTop.setVisibility(groupPosition == 0 ? View.VISIBLE : View.GONE);
        binding.setInfo(getGroup(groupPosition));
        binding.setViewModel(viewModel);
        return binding.getRoot();
    }
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ItemPayMainChildBinding binding;
        if (convertView == null){
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),R.layout.item_pay_main_child,parent,false);
            binding.getRoot().setTag(binding);
            // The original background is recorded once per inflated row; the weak keys let an
            // entry drop when its view is collected.
            childBackgrounds.put(binding.rootLayout, binding.rootLayout.getBackground());
        }else {
            binding = (ItemPayMainChildBinding) convertView.getTag();
        }
        binding.lineBottom.setVisibility(isLastChild(groupPosition,childPosition) ? View.VISIBLE :  View.GONE);

        binding.lineBottom2.setVisibility(isLastChild(groupPosition,childPosition) ? View.GONE : View.VISIBLE);

        // Rows are recycled, so the non-last branch must restore the saved background; otherwise a
        // view that was once last would keep the bottom shape in a middle position.
        if (isLastChild(groupPosition, childPosition)){
            binding.rootLayout.setBackgroundResource(R.drawable.shape_pay_bottom);
        } else {
            binding.rootLayout.setBackground(childBackgrounds.get(binding.rootLayout));
        }
        binding.setGroupInfo(getGroup(groupPosition));
        binding.setChildInfo(getGroup(groupPosition).getOrders().get(childPosition));
        binding.setViewModel(viewModel);
        return binding.getRoot();
    }

    @Override
    public void getData(List<PayEntity> data) {
        // Listener callback from the view model after a fetch; it forwards to setData so both
        // paths update the list the same way.
        setData(data);
    }


    @Override
    public void setData(List<PayEntity> data) {
        super.setData(data);
    }

    public void setListView(ExpandableListView listView) {
        this.listView = listView;
    }

    public void setViewModel(PayMainViewModel viewModel) {
        this.viewModel = viewModel;
        // This registration must happen before the view model's fetch succeeds, since onSuccess
        // calls the listener without a null check.
        viewModel.setDataChangeListener(this);
    }
}
