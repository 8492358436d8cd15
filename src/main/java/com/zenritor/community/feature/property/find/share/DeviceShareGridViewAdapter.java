/*
 * Draws each HeadItem as a grid cell: an avatar, a name and a delete icon, or an add cell when
 * both the URL and the name are empty. Rows reuse a ViewHolder kept in the row tag. The delete
 * icon carries its position as a tag, so one click listener per row serves whatever item the row
 * shows now. Clicks go to the OnShareListChangedListener given through setListener, which must be
 * set before any click or the call throws NullPointerException.
 */
package com.zenritor.community.feature.property.find.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenritor.community.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceShareGridViewAdapter extends ArrayAdapter<HeadItem> {

    private Context mContext;
    private int layoutResourceId;
    private List<HeadItem> mGridData = new ArrayList<HeadItem>();
    private OnShareListChangedListener listener;

    /**
     * mGridData is the same list object that the ArrayAdapter base changes through add and clear,
     * so getView always reads the current contents.
     */
    public DeviceShareGridViewAdapter(Context mContext, int layoutResourceId, List<HeadItem> mGridData) {
        super(mContext, layoutResourceId, mGridData);
        this.mContext = mContext;
        this.layoutResourceId = layoutResourceId;
        this.mGridData = mGridData;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;

        if (row == null) {
            // The context must be an Activity, or this cast fails.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.ivFace = (ImageView) row.findViewById(R.id.iv_face);
            holder.tvName = (TextView) row.findViewById(R.id.tv_name);
            holder.ivDelete = (ImageView) row.findViewById(R.id.iv_delete);
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reads the position stored by the latest bind rather than the one at
                    // inflation, since the row may have been recycled for another item.
                    listener.onDelete((Integer) v.getTag());

                }
            });
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        HeadItem item = mGridData.get(position);
        // Set on every bind so that a recycled row's delete icon reports its new position.
        holder.ivDelete.setTag(position);
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_default_head)
                .error(R.drawable.icon_default_head)
                .fallback(R.drawable.icon_default_head)
                .centerCrop();
        // Example: the view model's HeadItem("","") matches here and becomes the add cell, while
        // an item that has only a name goes to the Glide branch.
        if (TextUtils.isEmpty(item.getH5Url()) && TextUtils.isEmpty(item.getName())){
            holder.ivFace.setImageResource(R.drawable.icon_yezhu_add);
            // 只对添加图片做点击处理
            holder.ivFace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdd();
                }
            });

            // INVISIBLE keeps the views' space, so the add cell stays the same size as the other
            // cells.
            holder.tvName.setVisibility(View.INVISIBLE);
            holder.ivDelete.setVisibility(View.INVISIBLE);
        } else{
            // A null URL shows the fallback and a failed load shows the error image; both are the
            // default head.
            Glide.with(getContext()).applyDefaultRequestOptions(options).load(item.getH5Url()).into(holder.ivFace);
            // Clears the add listener that a recycled add cell may still carry, so tapping a
            // contact avatar does nothing.
            holder.ivFace.setOnClickListener(null);
            holder.tvName.setText(item.getName());
            holder.tvName.setVisibility(View.VISIBLE);
            holder.ivDelete.setVisibility(View.VISIBLE);
        }
        return row;

    }

    public class ViewHolder{
        public ImageView ivFace;
        public TextView tvName;
        public ImageView ivDelete;
    }

    public void setListener(OnShareListChangedListener listener){
        this.listener = listener;
    }

    public interface OnShareListChangedListener{
        void onDelete(int position);
        void onAdd();
    }


}
