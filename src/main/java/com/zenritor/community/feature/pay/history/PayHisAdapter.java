/*
 * Shows payment history in an ExpandableListView, where each PayEntity is a group headed by its
 * month and its orders are the children. The fragment must call setListView and setViewModel
 * before the list draws: getGroupView expands groups through listView, and each child binding
 * receives viewModel. Rows are recycled by keeping each row's data binding in its root view's tag.
 * New lists arrive through setData or the getData listener callback, and both end in the base
 * adapter's setData.
 */
package com.zenritor.community.feature.pay.history;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import app.common.base.BaseExpandableAdapter;

import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.PayEntity;
import com.zenritor.community.databinding.ItemPayHisChildBinding;
import com.zenritor.community.databinding.ItemPayHisGroupBinding;
import com.zenritor.community.listener.OnDataChangeListener;

import androidx.databinding.DataBindingUtil;

import java.util.List;

public class PayHisAdapter extends BaseExpandableAdapter<PayEntity> implements OnDataChangeListener<List<PayEntity>> {


    /**
     * These fields only hold the binding of the row most recently built; the binding that belongs
     * to each row lives in that row's tag.
     */
    private ItemPayHisChildBinding childBinding;
    private ItemPayHisGroupBinding groupBinding;
    private ExpandableListView listView;
    private PayHisViewModel viewModel;

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose orders list is empty reports zero children, so only its month header
        // appears.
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
        // Ids are plain positions and hasStableIds returns false, so the list cannot match rows by
        // id across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // every group is kept expanded
        listView.expandGroup(groupPosition);

        if (convertView == null) {
            // The view is inflated with attachToRoot false because the list attaches it; the
            // binding is stored as the tag so a recycled convertView gets it back without
            // inflating again.
            groupBinding = (ItemPayHisGroupBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout
                    .item_pay_his_group, parent, false);
            groupBinding.getRoot().setTag(groupBinding);
        } else {
            groupBinding = (ItemPayHisGroupBinding) convertView.getTag();
        }
        groupBinding.title.setText(getGroup(groupPosition).getFormatMonth2());
        return groupBinding.getRoot();

    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            childBinding = (ItemPayHisChildBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout
                    .item_pay_his_child, parent, false);
            childBinding.getRoot().setTag(childBinding);
        } else {
            childBinding = (ItemPayHisChildBinding) convertView.getTag();
        }
        // Both branches set the background, the top line and both text colours, because a recycled
        // view may still carry the other branch's styling.
        if(isLastChild(groupPosition,childPosition)){
            childBinding.rootLayout.setBackgroundResource(R.drawable.shape_pay_bottom);
            childBinding.lineTop.setVisibility(View.VISIBLE);
            childBinding.title.setTextColor(Color.parseColor("#666260"));
            childBinding.price.setTextColor(Color.parseColor("#666260"));
        }else{
            childBinding.rootLayout.setBackgroundResource(R.color.whiteBackgroundColor);
            childBinding.lineTop.setVisibility(View.GONE);
            childBinding.title.setTextColor(Color.parseColor("#999796"));
            childBinding.price.setTextColor(Color.parseColor("#999796"));
        }
        PayEntity.OrdersBean ordersBean = getChild(groupPosition, childPosition);
        // Only the last child of a group shows the bottom line.
        childBinding.lineBottom.setVisibility(isLastChild(groupPosition,childPosition)?View.VISIBLE:View.GONE);
        // The binding gets the view model, the group's month as the date, and the order itself.
        childBinding.setViewModel(viewModel);
        childBinding.setDate(getGroup(groupPosition).getMonth());
        childBinding.setChildInfo(ordersBean);
        return childBinding.getRoot();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void setData(List<PayEntity> data) {
        super.setData(data);
    }

    /**
     * Callback from OnDataChangeListener; it only forwards to setData.
     */
    @Override
    public void getData(List<PayEntity> data) {
        setData(data);
    }

    /**
     * Must be set before any group view is built, because getGroupView calls expandGroup on it.
     */
    public void setListView(ExpandableListView listView) {
        this.listView = listView;
    }

    public void setViewModel(PayHisViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
