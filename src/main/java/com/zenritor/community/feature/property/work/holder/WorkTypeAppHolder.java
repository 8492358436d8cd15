/*
 * Binds one app tile in the work home grid. It loads the tile's icon with Glide from the
 * base-URL-prefixed path, shows a red badge with a count read from the item's data map, and sets
 * the tile's name. A tap logs an event keyed by the upper-cased service code. It then opens the
 * video preview screen for the two camera service codes, and a web page at the app's route for any
 * other code.
 */
package com.zenritor.community.feature.property.work.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

import androidx.recyclerview.widget.RecyclerView;

import app.config5.AppConstants;
import app.util3.EventReporter;

import com.bumptech.glide.Glide;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.work.WorkItemApp;
import com.zenritor.community.databinding.ItemWorkMainAppItemBinding;
import com.zenritor.community.feature.property.work.VideoPreviewActivity;
import com.zenritor.community.feature.property.work.WorkMainVM;
import com.zenritor.community.feature.web.WebActivity;

public class WorkTypeAppHolder extends RecyclerView.ViewHolder {

    private ItemWorkMainAppItemBinding binding;
    private WorkMainVM vm;

    public WorkTypeAppHolder(ItemWorkMainAppItemBinding binding, WorkMainVM vm) {
        super(binding.getRoot());
        this.binding = binding;
        this.vm = vm;
    }


    public void updateView(final WorkItemApp app, final Context context){
        Glide.with(context)
                .load(AppConstants.withBaseUrl(app.getAppIcon()))
                .into(binding.ivIcon);

        // The badge count comes from the "registeringNum" entry of the data map. When there is no
        // map, the count is 0 and the badge stays hidden.
        int baoxiu = app.getData() != null ? Integer.parseInt(app.getData().get("registeringNum")) : 0;
        if (baoxiu <= 0) {
            binding.tvCount.setVisibility(View.GONE);
        } else {
            binding.tvCount.setVisibility(View.VISIBLE);
        }
        // The text is set even when the badge is hidden, so a recycled holder never keeps the
        // previous item's number. For example, a count of 3 shows "3" on a visible badge.
        binding.tvCount.setText(String.valueOf(baoxiu));
        binding.tvCount.getBackground().setTint(context.getResources().getColor(R.color.color_FC3103));

        binding.tvName.setText(app.getAppName());
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!TextUtils.isEmpty(app.getServiceCode())){
                    // Locale.ROOT keeps the event name the same on every device locale. For
                    // example, "cameraMonitor" logs "PROPERTY_MAIN_APP_CAMERAMONITOR".
                    EventReporter.logEvent(context,"PROPERTY_MAIN_APP_"+app.getServiceCode().toUpperCase(Locale.ROOT));
                }
                // equals is called on the literals, so a null service code does not fail here and
                // goes to the web page branch.
                if ("cameraMonitor".equals(app.getServiceCode()) || "rcsCameraManage".equals(app.getServiceCode())) {
                    VideoPreviewActivity.launch(context);
                } else {
                    WebActivity.launch(context, app.getAppName(), app.getAppServiceRoute());
                }
            }
        });
    }

}
