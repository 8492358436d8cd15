package com.zenritor.community.feature.property.epidemic;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.databinding.ItemResultPictureAddBinding;
import com.zenritor.community.feature.property.epidemic.listener.OnPictureAddListener;

/**
 * The "add" cell at the end of the picture grid: a click asks for a new picture.
 */
public class ResultPictureAddVH extends RecyclerView.ViewHolder {
    private ItemResultPictureAddBinding binding;

    public ResultPictureAddVH(@NonNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    public void updateView(OnPictureAddListener listener) {
        binding.picture.setOnClickListener((v) -> listener.onAddPicture());
    }
}
