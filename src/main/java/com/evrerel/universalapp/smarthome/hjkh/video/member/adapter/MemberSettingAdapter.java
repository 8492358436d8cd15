/*
 * Lists member cards up to a maximum count, with an extra add card while there is still room.
 * getItemCount works out the number of cards from the shared persons list and maxCount.
 * onBindViewHolder fills a card with the member's name and first face image, or with the add
 * graphic when the position is past the last person. onCreateViewHolder captures the context those
 * binds use for Glide. Every card click goes to the OnMemberClickListener with its position.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.member.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.smarthome.hjkh.data.FaceEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.PersonEntity;

import java.util.ArrayList;

public class MemberSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Upper limit on the number of cards, including the add card. setMaxCount changes it for later
     * counts and binds.
     */
    private int maxCount = 0;
    private Context context;
    private ArrayList<PersonEntity> persons = new ArrayList<>();
    private OnMemberClickListener listener;

    public MemberSettingAdapter(OnMemberClickListener listener, int maxCount) {
        this.listener = listener;
        this.maxCount = maxCount;
        init();
    }

    /**
     * Returns the adapter's own list, so callers change the members through it.
     */
    public ArrayList<PersonEntity> getPersons() {
        return persons;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void init() {

    }

    @Override
    public int getItemCount() {
        // With maxCount 5, three persons give four cards: three members and one add card. Five or
        // more persons give five member cards and no add card. If both maxCount and the list are
        // zero, nothing is shown.
        return persons.size() < maxCount ? persons.size() + 1 : maxCount;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MemberSettingAdapter.MemberViewHolder viewHolder = (MemberSettingAdapter.MemberViewHolder) holder;
        // Members and the add card share one callback, so the caller compares the position with
        // persons.size() to know which was tapped.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMemberClick(v, position);
            }
        });
        // The background is hidden for any position at or past maxCount.
        if (position >= maxCount) {
                viewHolder.bgView.setVisibility(View.GONE);
        } else {
            viewHolder.bgView.setVisibility(View.VISIBLE);
        }

        // Member card: the same as position < persons.size().
        if (position <= persons.size() - 1) {
            viewHolder.bgView.setImageResource(AppResources.DrawableRes.hekanhu_bg_member_setting_member);
            viewHolder.headView.setVisibility(View.VISIBLE);
            viewHolder.nameView.setVisibility(View.VISIBLE);
            viewHolder.nameView.setText(persons.get(position).getPerson_name());

            ArrayList<FaceEntity> faceList = persons.get(position).getFaces();
            RequestBuilder builder = null;
            // Only the first face is loaded. A null or empty face list falls back to the default
            // portrait.
            if (faceList != null && faceList.size() > 0) {
                builder = Glide.with(context)
                        .load(faceList.get(0).getImg_url())
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .placeholder(AppResources.DrawableRes.hekanhu_default_portrait);
            } else {
                builder = Glide.with(context).load(AppResources.DrawableRes.hekanhu_default_portrait).centerCrop();
            }
            builder.into(viewHolder.headView);
        } else {
            // Add card: the name and head are cleared and hidden because a recycled holder may
            // still hold a member's name and image.
            viewHolder.bgView.setImageResource(AppResources.DrawableRes.hekanhu_addmember_add);
            viewHolder.nameView.setText("");
            viewHolder.nameView.setVisibility(View.GONE);
            viewHolder.headView.setImageDrawable(null);
            viewHolder.headView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // Captured here for the Glide calls in onBindViewHolder.
        context = viewGroup.getContext();
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(AppResources.LayoutRes.hekanhu_member_setting_item_layout, viewGroup, false);
        MemberSettingAdapter.MemberViewHolder holder = new MemberSettingAdapter.MemberViewHolder(v);
        return holder;
    }

    public class MemberViewHolder extends RecyclerView.ViewHolder {
        private ImageView bgView;
        private ImageView headView;
        private TextView nameView;

        public MemberViewHolder(@NonNull View itemView) {
            super(itemView);

            bgView = itemView.findViewById(AppResources.IdRes.iv_member_bg);
            headView = itemView.findViewById(AppResources.IdRes.iv_member_head);
            nameView = itemView.findViewById(AppResources.IdRes.tv_member_name);
        }
    }

    public interface OnMemberClickListener {
        void onMemberClick(View v, int position);
    }
}
