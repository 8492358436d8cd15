/*
 * Shows a fixed two-slot grid of face thumbnails for adding a member, with an add tile in the
 * slots that have no face. onCreateViewHolder stores the parent's context, and onBindViewHolder
 * then uses it for Glide loads and drawables. Each bind picks one of two branches by comparing the
 * position with the size of the shared faces list. The mode field decides whether delete icons and
 * the add tile are visible. Clicks on a head or delete icon go to the OnAddMemberClickListener
 * given to the constructor.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.member.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evrerel.universalapp.smarthome.hjkh.data.FaceEntity;
import com.evrerel.universalapp.smarthome.util.CircleCropTransformation;

import java.util.ArrayList;

public class AddMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Mode 0 shows a delete icon on filled slots and keeps the empty slot visible as an add tile;
     * any other value hides both. setMode only changes what later binds draw.
     */
    private int mode;//0,添加模式；1，正常模式
    /**
     * Taken from the parent in onCreateViewHolder, so it is set before any bind uses it for Glide
     * and drawable lookups.
     */
    private Context context;
    private ArrayList<FaceEntity> faces = new ArrayList<>();
    private OnAddMemberClickListener listener;

    public AddMemberAdapter(OnAddMemberClickListener listener, int mode) {
        this.listener = listener;
        this.mode = mode;
    }

    /**
     * Returns the adapter's own list rather than a copy, so callers fill and edit the faces
     * through it.
     */
    public ArrayList<FaceEntity> getFaces() {
        return faces;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        // The count stays at two whatever faces holds. With one face, position 0 draws that face
        // and position 1 draws the add tile. With no faces, both positions take the add-tile
        // branch.
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final AddMemberAdapter.AddViewHolder viewHolder = (AddMemberAdapter.AddViewHolder) holder;
        // The head and delete icons report the same position to one callback, so the listener has
        // to tell them apart by the clicked view.
        viewHolder.headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });

        viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });

        // This is the same test as position < faces.size(). An empty list sends every position to
        // the add-tile branch.
        if (position <= faces.size() - 1) {

            // A placeholder head shows while loading, and the image is center-cropped and then
            // circle-cropped before being cached on disk.
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.centerCrop()
                    .placeholder(AppResources.DrawableRes.hekanhu_default_head)
                    .transform(new CenterCrop(), new CircleCropTransformation(context))
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(this.context)
                    .load(faces.get(position).getImg_url())
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .thumbnail(0.5f)
                    .apply(requestOptions)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // The image arrives asynchronously, so the list is checked again here.
                            // If it has shrunk since the bind, the head is cleared instead of
                            // showing a face that no longer belongs to this slot.
                            if (position <= faces.size() - 1) {
                                viewHolder.headView.setImageDrawable(resource);
                            } else {
                                viewHolder.headView.setImageDrawable(null);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });

            // Holders are recycled between positions, so each view property set in this branch is
            // set again in the other branch.
            viewHolder.headView.setBackground(context.getResources().getDrawable(AppResources.DrawableRes.hekanhu_bg_round_corner_10));
            viewHolder.layout.setVisibility(View.VISIBLE);
            if (mode == 0) {
                viewHolder.deleteView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.deleteView.setVisibility(View.GONE);
            }
        } else {
            // An empty slot is shown as an add tile only in mode 0.
            if (mode == 0) {
                viewHolder.layout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.layout.setVisibility(View.GONE);
            }
            viewHolder.deleteView.setVisibility(View.GONE);
            viewHolder.headView.setBackground(context.getResources().getDrawable(AppResources.DrawableRes.hekanhu_addmember_add));
            // Clears any face drawable left over from an earlier bind of this recycled holder.
            viewHolder.headView.setImageDrawable(null);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(AppResources.LayoutRes.hekanhu_add_member_item_layout, viewGroup, false);
        AddMemberAdapter.AddViewHolder holder = new AddMemberAdapter.AddViewHolder(v);
        return holder;
    }

    public class AddViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout layout;
        public ImageView headView;
        public ImageView deleteView;

        public AddViewHolder(View itemView) {
            super(itemView);
            layout = (ConstraintLayout) itemView.findViewById(AppResources.IdRes.add_member_item_layout);
            headView = itemView.findViewById(AppResources.IdRes.iv_member_head);
            deleteView = itemView.findViewById(AppResources.IdRes.iv_delete);
        }
    }

    /**
     * Receives clicks from both the head and the delete icon, together with the bound position.
     */
    public interface OnAddMemberClickListener {
        void onItemClick(View v, int position);
    }
}
