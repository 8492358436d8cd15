/*
 * Holds the views of one row layout that has both a section part and a picture part, and the
 * adapter shows one while hiding the other. The shared click listener goes to the section check
 * box, the picture check box and the picture, and the long-click listener to the picture alone, so
 * the click handler tells them apart by view id.
 */
package app.base.imagepicker;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;

public class PictureViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout sectionLayout; // 日期布局
    public ImageView sectionCheck; // 日期选择框
    public TextView sectionText; // 日期
    public RelativeLayout itemLayout; // 图片布局
    public ImageView itemCheck; // 图片选择框
    public ImageView itemImage; // 图片

    public PictureViewHolder(View itemView, View.OnClickListener listener, View.OnLongClickListener longListener) {
        super(itemView);
        sectionLayout = (RelativeLayout) itemView.findViewById(AppResources.IdRes.rl_section);
        sectionCheck = (ImageView) itemView.findViewById(AppResources.IdRes.chosen_state_section_iv);
        sectionCheck.setOnClickListener(listener);
        sectionText = (TextView) itemView.findViewById(AppResources.IdRes.section_item_tv);
        // itemLayout gets no listener; the adapter uses its rl_item tag to remember which path is
        // loaded.
        itemLayout = (RelativeLayout) itemView.findViewById(AppResources.IdRes.rl_item);
        itemCheck = (ImageView) itemView.findViewById(AppResources.IdRes.chosen_state_iv);
        itemCheck.setOnClickListener(listener);
        itemImage = (ImageView) itemView.findViewById(AppResources.IdRes.image_item_iv);
        itemImage.setOnClickListener(listener);
        itemImage.setOnLongClickListener(longListener);
    }
}
