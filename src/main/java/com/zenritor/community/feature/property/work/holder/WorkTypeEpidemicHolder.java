/*
 * Shows a single picture card. The image loads through Glide from the base-URL-prefixed path. A
 * tap logs an event and opens a web page titled "Work" plus the item's title, showing the item's
 * content and passing share settings taken from the item.
 */
package com.zenritor.community.feature.property.work.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.config5.AppConstants;
import app.util3.EventReporter;

import com.bumptech.glide.Glide;
import com.zenritor.community.bean.remote.rsp.work.WorkItemEpidemic;
import com.zenritor.community.databinding.ItemWorkMainEpidemicBinding;
import com.zenritor.community.feature.property.work.WorkItemWrapper;
import com.zenritor.community.feature.web.WebActivity;

public class WorkTypeEpidemicHolder extends RecyclerView.ViewHolder {

    private ItemWorkMainEpidemicBinding binding;

    public WorkTypeEpidemicHolder(ItemWorkMainEpidemicBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void updateView(WorkItemWrapper item, final Context context) {
        // The item is final so the click listener can read it, and the payload must be a
        // WorkItemEpidemic.
        final WorkItemEpidemic epidemic = (WorkItemEpidemic) item.getObject();
        Glide.with(context)
                .load(AppConstants.withBaseUrl(epidemic.getPicUrl()))
                .into(binding.workMainPic);
        binding.workMainPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventReporter.logEvent(context, "PROPERTY_MAIN_EPIDEMIC");
                // Sharing is on only when getIsShare() returns exactly 1, and any other value
                // turns it off. The raw picture path, not the base-URL form, is passed as the
                // share image.
                WebActivity.launch(context, "Work"+epidemic.getTitle(), epidemic.getContent(), epidemic.getIsShare() == 1, epidemic.getPicUrl(), epidemic.getShareTitle(), epidemic.getShareDesc());
            }
        });
    }


}
