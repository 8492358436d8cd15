/*
 * Lists timed switch schedules as child rows of a grouped list with no headers or footers and a
 * single column. setSchedules copies the given list into the adapter's own list and rebinds.
 * bindChild then reads that list by child position and shows the time range, a status line ending
 * with describeRepeat's text, and an on/off switch. Row clicks, long clicks and switch changes all
 * go to the inherited childClickListener. The item view's tags tell the handler which one
 * happened: the default tag holds the schedule, and the tag under tag_item_child_view is null for
 * row clicks and the switch for switch changes.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.speaker.AppResources;
import app.speaker.AppResources.DrawableRes;
import app.speaker.AppResources.IdRes;
import app.speaker.AppResources.LayoutRes;
import app.speaker.AppResources.StringRes;
import app.smarthome.util.TextUtil;
import app.camera.hemu.ModifierFlags;
import com.evrerel.universalapp.smarthome.view.recycler.groupedrecyclerviewadapter.GroupViewHolder;

import com.evrerel.universalapp.smarthome.view.recycler.groupedrecyclerviewadapter.GroupedRecyclerViewAdapter;
import com.kyleduo.switchbutton.SwitchButton;
import com.v2.settings.bean.ScheduleValue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 定时开关adapter
 */
public class HeMuScheduleAdapter extends GroupedRecyclerViewAdapter{

    /**
     * Owned by the adapter; setSchedules replaces its contents rather than keeping the caller's
     * list.
     */
    private List<ScheduleValue> schedules = new ArrayList<>();
    /**
     * Shared by every bind and formats in the device's default time zone.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());


    /**
     * Instantiates a new Grouped recycler view adapter.
     *
     * @param context the context
     */
    public HeMuScheduleAdapter(Context context) {
        super(context);
    }

    /**
     * The caller's list is copied, so later changes to it only show after another call. A null
     * list makes addAll throw.
     */
    public void setSchedules(List<ScheduleValue> schedules) {

        this.schedules.clear();
        this.schedules.addAll(schedules);
        notifyDataSetChanged();
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return LayoutRes.hardware_item_hemu_timing_turn_on_off_adapter;
    }

    @Override
    public int getSpanCount() {
        return 1;
    }

    @Override
    public void bindHeader(GroupViewHolder holder, int groupPosition) {

    }

    @Override
    public void bindChild(GroupViewHolder holder, final int groupPosition, final int childPosition) {
        // The same list is read whatever groupPosition is, because getChildCount returns its size
        // for every group.
        final ScheduleValue schedule = schedules.get(childPosition);
        holder.getView(IdRes.rl_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the keyed tag marks this as a row click, so the handler does not read a
                // switch left there by an earlier switch change.
                holder.itemView.setTag(schedule);
                holder.itemView.setTag(IdRes.tag_item_child_view,null);
                childClickListener.onChildClick(HeMuScheduleAdapter.this, holder, groupPosition, childPosition);
            }
        });
        holder.getView(IdRes.rl_container).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                holder.itemView.setTag(schedule);
                holder.itemView.setTag(IdRes.tag_item_child_view,null);
                return childClickListener.onChildLongClick(HeMuScheduleAdapter.this, holder, groupPosition, childPosition);
            }
        });
        // Start and end are strings of seconds; multiplying by 1000 gives the milliseconds the
        // formatter expects. Example: "3600" becomes 3600000 ms, which shows as 01:00 when the
        // default zone is UTC and is shifted by the zone's offset otherwise.
        long startTime = TextUtil.parseLongSafe(schedule.getStart());
        long endTime = TextUtil.parseLongSafe(schedule.getEnd());
        String startText = timeFormat.format(startTime * 1000);

        String endText = timeFormat.format(endTime * 1000);
        ((TextView) holder.getView(IdRes.socket_timing_adapter_time_tv)).setText(startText + " - " + endText);

        ((TextView) holder.getView(IdRes.socket_timing_adapter_status_tv)).setText(context.getString(StringRes.hardware_hemu_setting_timing_close) + describeRepeat(schedule));

        SwitchButton switchButton = (SwitchButton) holder.getView(IdRes.socket_timing_adapter_sb);

        // Removing the listener before setChecked stops the state set for a recycled holder from
        // firing the previous row's listener and reporting a change nobody made.
        switchButton.setOnCheckedChangeListener(null);
        // Only the exact string On turns the switch on; any other value, including null, leaves it
        // off.
        switchButton.setChecked("On".equals(schedule.getStatus()));
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The switch carries its new checked state in its own tag. Storing the switch
                // under the keyed tag lets the handler tell this apart from a row click.
                buttonView.setTag(isChecked);
                holder.itemView.setTag(IdRes.tag_item_child_view,buttonView);
                holder.itemView.setTag(schedule);
                childClickListener.onChildClick(HeMuScheduleAdapter.this, holder, groupPosition, childPosition);
            }
        });
        ImageView imOpen = (ImageView) holder.getView(IdRes.socket_timing_adapter_im_is_open);
        imOpen.setVisibility(View.VISIBLE);//是否开启
        imOpen.setImageResource(DrawableRes.hardware_bg_socket_timing_is_it_close);
        // The divider line is hidden on the last row only.
        holder.getView(IdRes.socket_timing_view_line).setVisibility(childPosition == (schedules.size() - 1) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getHeaderViewType(int groupPosition) {
        return 0;
    }

    @Override
    public int getFooterViewType(int groupPosition) {
        return 0;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return false;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public void bindFooter(GroupViewHolder holder, int groupPosition) {

    }

    @Override
    public int getChildCount(int groupPosition) {
        return schedules.size();
    }

    /**
     * Maps repeatType codes to a label: 0 gives once, 1 every day, 3 month, and any other code an
     * empty string. Code 2 describes the days held in the repeat mask.
     */
    private String describeRepeat(ScheduleValue valueSegue) {
        int type = TextUtil.parseIntSafe(valueSegue.getRepeatType());
        int weeks = TextUtil.parseIntSafe(valueSegue.getRepeat());
        if (type == 0) {
            return context.getString(AppResources.StringRes.hardware_hemu_setting_timing_only_once);
        } else if (type == 1) {
            return context.getString(AppResources.StringRes.everyday);
        } else if (type == 2) {
            // The Monday-to-Friday mask 62 shows the workday label, and the Saturday-plus-Sunday
            // mask 65 the weekend label, before any per-day checks run.
            if (weeks == 62) {
                return context.getString(AppResources.StringRes.workday);
            } else if (weeks == 65) {
                return context.getString(AppResources.StringRes.weeken);
            }
            // Each check below tests weeks for one day and appends that day's label in
            // Sunday-to-Saturday order, joined by 、. Example: a mask with only Monday and
            // Wednesday gives the every-week label, a space, and then Monday、Wednesday.
            StringBuilder builder = new StringBuilder();
            boolean isWorkDay = false;
            if(ModifierFlags.isPublic(weeks)){
                builder.append(context.getString(StringRes.hardware_hemu_setting_timing_week_sunday));
                isWorkDay = true;
            }

            if(ModifierFlags.isPrivate(weeks)){
                isWorkDay = true;
                if(builder.length() > 0){
                    builder.append("、");
                }
                builder.append(context.getString(StringRes.hardware_hemu_setting_timing_week_monday));
            }

            if(ModifierFlags.isProtected(weeks)){
                isWorkDay = true;
                if(builder.length() > 0){
                    builder.append("、");
                }
                builder.append(context.getString(StringRes.hardware_hemu_setting_timing_week_tuesday));
            }

            if(ModifierFlags.isStatic(weeks)){
                isWorkDay = true;
                if(builder.length() > 0){
                    builder.append("、");
                }
                builder.append(context.getString(StringRes.hardware_hemu_setting_timing_week_wednesday));
            }

            if(ModifierFlags.isFinal(weeks)){
                isWorkDay = true;
                if(builder.length() > 0){
                    builder.append("、");
                }
                builder.append(context.getString(StringRes.hardware_hemu_setting_timing_week_thursday));
            }

            if(ModifierFlags.isSynchronized(weeks)){
                isWorkDay = true;
                if(builder.length() > 0){
                    builder.append("、");
                }
                builder.append(context.getString(StringRes.hardware_hemu_setting_timing_week_friday));
            }

            if(ModifierFlags.isVolatile(weeks)){
                isWorkDay = true;
                if(builder.length() > 0){
                    builder.append("、");
                }
                builder.append(context.getString(StringRes.hardware_hemu_setting_timing_week_saturday));
            }

            // isWorkDay is set once any day has matched. If no day matched, for example with a
            // mask of 0, the result is only the only-once label.
            if(isWorkDay){
                builder.insert(0,context.getString(StringRes.hardware_hemu_setting_timing_every_week) + " ");
            }else{
                builder.append(context.getString(AppResources.StringRes.hardware_hemu_setting_timing_only_once));
            }
            return builder.toString();
        } else if (type == 3) {
            return context.getString(AppResources.StringRes.month);
        }

        return "";
    }
}
