/*
 * Binds each ServerListGroup to a row with a bold group title and a GridView of its services. A
 * tap on any grid item is forwarded to HomeNewViewModel.onGridItemClick.
 */
package com.zenritor.community.feature.more;

import android.content.Context;
import android.widget.GridView;
import android.widget.TextView;

import app.threading.BoldTextUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.ServiceRsq;
import com.zenritor.community.feature.home_new.HomeNewViewModel;

import androidx.annotation.Nullable;

import java.util.List;

public class MoreListAdapter extends BaseQuickAdapter<ServerListGroup,BaseViewHolder> {

    private Context context;
    private HomeNewViewModel viewModel;

    public MoreListAdapter(int layoutResId, @Nullable List<ServerListGroup> data, Context context, HomeNewViewModel viewModel) {
        super(layoutResId, data);
        this.context = context;
        this.viewModel = viewModel;
    }

    @Override
    public void convert(BaseViewHolder helper, ServerListGroup item) {

        helper.setText(R.id.tv_group, item.getGroupName());
        BoldTextUtil.makeBold(((TextView) helper.getView(R.id.tv_group)));
        // A new GridViewAdapter is built on every bind, including when a recycled row is rebound,
        // so each row shows its current group's list. Its listener is attached before the adapter
        // is set on the GridView.
        GridViewAdapter adapter = new GridViewAdapter(item.getGroupList(),context);
        adapter.setListener(new GridViewAdapter.OnClickListener() {
            @Override
            public void onItemClick(ServiceRsq item) {
                viewModel.onGridItemClick(item);
            }
        });
        ((GridView) helper.getView(R.id.grid_view)).setAdapter(adapter);

    }
}
