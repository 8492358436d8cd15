/*
 * Shows a section header with a name, a count badge and a "more" link. The badge is hidden when
 * the count is 0, and the link is hidden when the item has no more-URL. Tapping the link opens
 * that URL in a web page.
 */
package com.zenritor.community.feature.property.work.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.bean.local.work.WorkItemSubtitle;
import com.zenritor.community.databinding.ItemWorkMainSubtitleBinding;
import com.zenritor.community.feature.property.work.WorkItemWrapper;
import com.zenritor.community.feature.web.WebActivity;

public class WorkTypeSubtitleHolder extends RecyclerView.ViewHolder {

    private ItemWorkMainSubtitleBinding binding;

    public WorkTypeSubtitleHolder(ItemWorkMainSubtitleBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void updateView(WorkItemWrapper itemWrapper, final Context context) {
        final WorkItemSubtitle subtitle = (WorkItemSubtitle) itemWrapper.getObject();
        binding.workMainSubtitleName.setText(subtitle.getName());
        // Both a null and an empty more-URL hide the link.
        binding.workMainSubtitleMore.setVisibility(TextUtils.isEmpty(subtitle.getMore()) ? View.GONE : View.VISIBLE);
        binding.workMainSubtitleCount.setText(String.valueOf(subtitle.getCount()));
        // A count of 0 hides the badge, and a count of 5 shows "5". The text is set first in
        // either case, so no old value stays behind.
        binding.workMainSubtitleCount.setVisibility(subtitle.getCount() == 0 ? View.GONE : View.VISIBLE);
        // The listener is set even when the link is hidden. A gone view takes no taps, so an empty
        // URL is never opened from here.
        binding.workMainSubtitleMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.launch(context, "WorkMore", subtitle.getMore());
            }

        });
    }

}
