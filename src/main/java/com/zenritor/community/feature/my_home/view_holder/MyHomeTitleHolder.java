/*
 * Binds a titled device section: the title text, plus a nested two-column grid whose adapter is
 * filled with the bean's device list on each bind.
 */
package com.zenritor.community.feature.my_home.view_holder;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.bean.local.MyHomeDeviceTitleBean;
import com.zenritor.community.databinding.ItemMyHomeTitleBinding;
import com.zenritor.community.feature.my_home.adapter.GridListItemDecoration;
import com.zenritor.community.feature.my_home.adapter.MyHomeDeviceAdapter;

/**
 * 设备控制
 */
public class MyHomeTitleHolder extends RecyclerView.ViewHolder {

    private ItemMyHomeTitleBinding binding;

    private Context context;

    public MyHomeTitleHolder(Context context, @NonNull ItemMyHomeTitleBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = context;
    }

    public void onBind(MyHomeDeviceTitleBean myHomeDeviceTitleBean) {
        if (myHomeDeviceTitleBean != null) {
            binding.tvTitleName.setText(myHomeDeviceTitleBean.getTitle());

            GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
            binding.recycler.setLayoutManager(layoutManager);
            // The holder is reused, so adding a decoration on every bind would stack the spacing;
            // checking the count first means it is added only once.
            if (binding.recycler.getItemDecorationCount() == 0) {
                GridListItemDecoration decoration = new GridListItemDecoration(context);
                binding.recycler.addItemDecoration(decoration);
            }

            // A new adapter and layout manager are created on every bind, so the nested grid shows
            // only this bean's devices. A null bean leaves the previous section's content in
            // place.
            MyHomeDeviceAdapter adapter = new MyHomeDeviceAdapter();
            adapter.setData(myHomeDeviceTitleBean.getDevices());
            binding.recycler.setAdapter(adapter);
        }
    }
}
