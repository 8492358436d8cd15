/*
 * Adapter for alarm-handling result pictures, where a null entry stands for the add tile and other
 * entries are image paths. Add and remove taps come back from the holders through the two listener
 * interfaces and are forwarded to AlarmHandleViewModel, which owns changes to the list. The
 * changed list returns through updatePictures. The handled flag hides the delete buttons.
 */
package com.zenritor.community.feature.property.epidemic;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;
import com.zenritor.community.feature.property.epidemic.listener.OnPictureAddListener;
import com.zenritor.community.feature.property.epidemic.listener.OnPictureRemoveListener;

import java.util.ArrayList;
import java.util.List;

public class ResultPictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements OnPictureAddListener, OnPictureRemoveListener {


    private List<String> pictureList;
    private AlarmHandleViewModel viewModel;

    /**
     * setHandled does not notify the adapter, so a change shows only on the next bind.
     */
    private boolean handled = false;

    public ResultPictureAdapter(AlarmHandleViewModel viewModel, List<String> pictureList) {

        this.viewModel = viewModel;

        // A null list becomes an empty one, so getItemCount never sees null.
        if (pictureList == null) {
            this.pictureList = new ArrayList<>();
        } else {
            this.pictureList = pictureList;
        }


    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    @Override
    public int getItemCount() {
        return pictureList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the add tile; for example, ["a.jpg", null] gives types 2 and 1.
        if (pictureList.get(position) == null) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onAddPicture() {
        viewModel.addPicture();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The adapter passes itself as the listener, so taps reach onAddPicture or
        // onRemovePicture.
        if (holder instanceof ResultPictureAddVH) {
            ((ResultPictureAddVH) holder).updateView(this);
        } else if (holder instanceof ResultPictureVH) {
            ((ResultPictureVH) holder).updateView(pictureList.get(position), handled, position, this);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Any type other than 1 gets a picture holder.
        if (viewType == 1) {
            return new ResultPictureAddVH(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_result_picture_add, parent, false));
        } else {
            return new ResultPictureVH(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_result_picture, parent, false), parent.getContext());
        }
    }

    @Override
    public void onRemovePicture(int position) {
        // Only forwards the position; the adapter's list changes when the view model calls
        // updatePictures.
        viewModel.removePicture(position);
    }

    public void updatePictures(List<String> pictures) {
        if (pictureList == null) {
            pictureList = new ArrayList<>();
        }
        // pictures must be non-null and a different list object from the one held here, because
        // the held list is cleared before the copy.
        pictureList.clear();
        if (!pictures.isEmpty()) {
            pictureList.addAll(pictures);
        }
        notifyDataSetChanged();
    }
}
