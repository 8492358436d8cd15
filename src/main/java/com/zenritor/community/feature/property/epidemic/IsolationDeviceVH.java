/*
 * Keeps the data binding attached to an inflated isolation-device row so the adapter can set
 * variables on it directly.
 */
package com.zenritor.community.feature.property.epidemic;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.databinding.ItemIsolationDeviceBinding;

public class IsolationDeviceVH extends RecyclerView.ViewHolder {
    public final ItemIsolationDeviceBinding binding;

    public IsolationDeviceVH(@NonNull View itemView) {
        super(itemView);
        this.binding = DataBindingUtil.bind(itemView);
    }
}
