/*
 * Fills the notice bar on the work home page. The payload is a bulletin object whose list gives
 * the first title to show. A missing object, a null list or an empty list all show placeholder
 * text with no icon and no click action. Any non-empty list opens the bulletin's "more" link when
 * the row is tapped.
 */
package com.zenritor.community.feature.property.work.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util3.EventReporter;

import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.work.WorkBullet;
import com.zenritor.community.bean.remote.rsp.work.WorkItemBullet;
import com.zenritor.community.databinding.ItemWorkMainBulletinBinding;
import com.zenritor.community.feature.property.work.WorkItemWrapper;
import com.zenritor.community.feature.web.WebActivity;

import java.util.ArrayList;
import java.util.List;

public class WorkTypeBulletinHolder extends RecyclerView.ViewHolder {
    private ItemWorkMainBulletinBinding binding;
    public WorkTypeBulletinHolder(ItemWorkMainBulletinBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void updateView(WorkItemWrapper item, Context context) {
        final WorkBullet bullet = (WorkBullet) item.getObject();
        // The list starts empty so the variable is never null when there is no bulletin object.
        List<WorkItemBullet> bulletList= new ArrayList<>();
        if(null != bullet){
            bulletList= bullet.getBulletList();
        }
        if (bullet == null || bulletList==null || bulletList.isEmpty()) {
            binding.workItemBulletin1.setText("暂无");
            // The icon and the listener are cleared so a recycled row does not keep the previous
            // item's icon or tap action.
            binding.workItemBulletin1.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            binding.getRoot().setOnClickListener(null);
        } else {
            // The news icon is set only when there is exactly one title. With two or more titles,
            // only the first title is shown and no icon is set in this branch.
            if (bulletList.size() == 1) {
                binding.workItemBulletin1.setText(bulletList.get(0).getTitle());
                Drawable drawable = context.getResources().getDrawable(R.drawable.home_icon_latestnews);
                binding.workItemBulletin1.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
            } else {
                binding.workItemBulletin1.setText(bulletList.get(0).getTitle());
            }
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventReporter.logEvent(context, "PROPERTY_MAIN_BULLET");
                    // The tap opens the bulletin-wide "more" link, not a link for the title shown.
                    WebActivity.launch(context, "WorkBullet", bullet.getBulletMoreLink());
                }
            });
        }
    }
}
