/*
 * Turns a device's history records into alarm intervals and shows them in a grouped list. Both
 * setData and updateData sort the records newest first and walk them with the sensor status
 * helpers. Each abnormal run is paired with the normal record that ended it, or with null while
 * the alarm is still active, and the pairs go into the parallel abnormals and normals lists. When
 * filtered, buildGroups splits the pairs into one group per day counted back from now, and headers
 * show each date; otherwise one headerless group holds them all. updateData appends a further
 * batch to the groups built earlier, and falls back to setData when there are none.
 */
package com.evrerel.universalapp.smarthome.devices.security;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.speaker.AppResources;
import app.log2.TagLogger;
import app.host.AppHost;
import app.smarthome.util.DeviceHistoryHelper;
import app.smarthome.util.SmartHomeDeviceUtil;
import app.smarthome.util.SmartHomeUtil;
import app.smarthome.util.TimeUtil;
import com.evrerel.universalapp.smarthome.view.recycler.groupedrecyclerviewadapter.GroupViewHolder;

import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.model.PublicDeviceLogcatEntity;
import com.evrerel.universalapp.smarthome.view.recycler.groupedrecyclerviewadapter.GroupedRecyclerViewAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Rows are counted by each group's normal list, so abnormals and normals are kept at equal length,
 * and index i of both lists forms one row.
 */
public class PublicSecurityDeviceLogcatAdapter extends GroupedRecyclerViewAdapter {

    private TagLogger logger = TagLogger.getLogger("PublicSecurityDeviceLogcatAdapter");

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Also decides whether group headers are shown and how hasData judges whether there is
     * content.
     */
    private boolean filtered; // 是否按日期分组显示

    // 分组数据
    private List<PublicDeviceLogcatEntity> groups = new ArrayList<>();
    // 异常数据
    private List<DeviceHistoryInfo> abnormals = new ArrayList<>();
    // 正常数据
    private List<DeviceHistoryInfo> normals = new ArrayList<>();
    // 设备类别
    private int category;

    /**
     * category selects the device type used for status lookup and for the row text, and it stays
     * fixed for the adapter's life.
     */
    public PublicSecurityDeviceLogcatAdapter(Context context, int category) {
        super(context);
        this.category = category;
    }

    /**
     * Counts how many calendar days before lies behind after. Whole 24-hour spans are counted
     * first, and one more day is added when after, moved back by that count plus one day, lands on
     * before's day of month. Example: before yesterday 23:00, after today 01:00 gives 0 whole
     * spans; today 01:00 minus one day is yesterday, so the result is 1. Before today 00:30, after
     * today 10:00 gives 0.
     */
    private static int getDayOffset(Date before, Date after) {

        Calendar beforeDate = Calendar.getInstance();
        beforeDate.setTime(before);

        Calendar afterDate = Calendar.getInstance();
        afterDate.setTime(after);

        long beforeTime = beforeDate.getTime().getTime();
        long afterTime = afterDate.getTime().getTime();
        // Integer division truncates, so a gap of 47 hours counts as 1.
        int days = (int) ((afterTime - beforeTime) / (1000 * 60 * 60 * 24));

        afterDate.add(Calendar.DAY_OF_MONTH, -days);
        afterDate.add(Calendar.DAY_OF_MONTH, -1);

        int result = beforeDate.get(Calendar.DAY_OF_MONTH) == afterDate.get(Calendar.DAY_OF_MONTH) ? (days+1) : (days+0);
        return result;
    }

    /**
     * Pairs only this batch and adds it to what is shown, so an alarm run split across two batches
     * is paired within each batch on its own. With no groups yet, it runs setData in grouped mode
     * instead.
     */
    public void updateData(List<DeviceHistoryInfo> dataList) {
        if(groups == null || groups.size() == 0) {
            setData(dataList, true);
            return;
        }
        abnormals = new ArrayList<>();
        normals = new ArrayList<>();

        // Sorts the caller's list in place, newest first; Collections.sort is stable, so records
        // with equal timestamps keep their order.
        Collections.sort(dataList, new Comparator<DeviceHistoryInfo>() {
            @Override
            public int compare(DeviceHistoryInfo h1, DeviceHistoryInfo h2) {
                if (h1.getTimeStampMs() > h2.getTimeStampMs())
                    return -1;
                if (h1.getTimeStampMs() < h2.getTimeStampMs()) {
                    return 1;
                }
                return 0;
            }
        });
        TagLogger.getLogger("PublicSecurityDeviceLogcatAdapter").debug("begin sort");
        DeviceHistoryInfo itemAbnormal = null;
        DeviceHistoryInfo itemNormal = null;

        // 1 while an abnormal record is waiting for its following normal record
        int mask = 0;

        String type = SmartHomeDeviceUtil.getDeviceType(category);
        for (int i = 0; i < dataList.size(); ++i) {
            DeviceHistoryInfo item = dataList.get(i);
            // A record with no status key is skipped, so it neither opens nor closes an interval.
            String key = DeviceHistoryHelper.getSensorStatus(type, item);
            if (TextUtils.isEmpty(key)) continue;

            boolean result = DeviceHistoryHelper.isNonZeroValue(category, key);
            // An abnormal record only marks a run as open; the last one seen is the oldest of the
            // run, because the walk goes back in time.
            if (result) {
                itemAbnormal = item;
                mask = 1;

            } else {
                if (mask == 1) { // 正常的数据点
                    TagLogger.getLogger("PublicSecurityDeviceLogcatAdapter").debug("key position is :" + i);

                    // The pair is the record just before this normal one, which is the oldest
                    // abnormal of the run when no keyless record sits between them, together with
                    // itemNormal, the nearest newer normal record, or null if there is none yet.
                    // Example: N(10), A(8), A(6), N(3) pairs A(6) with N(10).
                    if (i >= 1) {
                        abnormals.add(dataList.get(i - 1));
                        normals.add(itemNormal);
                        mask = 0;
                    }
                }
                itemNormal = item; // 标记正常时间的记录
            }
        }

        // A run still open at the oldest record is closed with its oldest abnormal and the nearest
        // newer normal record. Example: A(9), A(7) gives the pair A(7) and null, which is shown as
        // lasting until now.
        if(mask == 1 && itemAbnormal != null) {
            abnormals.add(itemAbnormal);
            normals.add(itemNormal);
        }
        TagLogger.getLogger("PublicSecurityDeviceLogcatAdapter").debug("end sort");


        // In ungrouped mode the batch is appended to the single group that setData made.
        if(!filtered) {
            groups.get(0).getAbnormalList().addAll(abnormals);
            groups.get(0).getNormalList().addAll(normals);
            notifyDataChanged();
            return;
        }
        // A placeholder with deviceId "-1" and no matching normal. The size mismatch makes
        // buildGroups return nothing.
        if(abnormals.size() <= 0) {
            DeviceHistoryInfo temp = new DeviceHistoryInfo();
            temp.setDeviceId("-1");
            abnormals.add(temp);
        }

        List<PublicDeviceLogcatEntity> computedItemEnties = buildGroups(abnormals, normals);
        // An empty result returns without notifying the view, so a batch that yields no pairs
        // changes nothing.
        if (computedItemEnties == null || computedItemEnties.size() == 0) return;


        // Group labels are yyyy-MM-dd dates, so equal labels mean the batch's newest day continues
        // the last day shown. Its rows are then merged into that group, and the remaining groups
        // are appended after it.
        String lastGroup = groups.get(groups.size() - 1).getGroup();
        String currentGroup = computedItemEnties.get(0).getGroup();
        // If either label is empty, nothing from the batch is added, though the view is still
        // notified.
        if(!TextUtils.isEmpty(lastGroup) && !TextUtils.isEmpty(currentGroup)) {
            if(lastGroup.equalsIgnoreCase(currentGroup)) {
                logger.debug("data assembly");
                groups.get(groups.size() - 1).getAbnormalList().addAll(computedItemEnties.get(0).getAbnormalList());
                groups.get(groups.size() - 1).getNormalList().addAll(computedItemEnties.get(0).getNormalList());

                computedItemEnties.remove(0);
                groups.addAll(computedItemEnties);
            } else {

                // When the day differs, the pairs are grouped again and every resulting group is
                // appended as a new one.
                List<PublicDeviceLogcatEntity> result = buildGroups(abnormals, normals);
                groups.addAll(result);
            }
        }

        notifyDataChanged();
    }

    /**
     * Replaces everything shown and sets the display mode. Pairing works as in updateData. Grouped
     * mode builds day groups, while ungrouped mode wraps both lists in one entity with offset -1
     * and an empty label.
     */
    public void setData(List<DeviceHistoryInfo> dataList, boolean filtered) {
        this.filtered = filtered;

        // Empty or null input clears the groups and notifies the view.
        if(dataList == null || dataList.size() == 0) {
            abnormals.clear();
            normals.clear();
            groups.clear();
            notifyDataChanged();
            return;
        }

        abnormals.clear();
        normals.clear();

        Collections.sort(dataList, new Comparator<DeviceHistoryInfo>() {
            @Override
            public int compare(DeviceHistoryInfo h1, DeviceHistoryInfo h2) {
                if (h1.getTimeStampMs() > h2.getTimeStampMs())
                    return -1;
                if (h1.getTimeStampMs() < h2.getTimeStampMs()) {
                    return 1;
                }
                return 0;
            }
        });
        TagLogger.getLogger("PublicSecurityDeviceLogcatAdapter").debug("begin sort");
        DeviceHistoryInfo itemAbnormal = null;
        DeviceHistoryInfo itemNormal = null;

        // 1 while an abnormal record is waiting for its following normal record
        int mask = 0;

        String type = SmartHomeDeviceUtil.getDeviceType(category);
        for (int i = 0; i < dataList.size(); ++i) {
            DeviceHistoryInfo item = dataList.get(i);
            String key = DeviceHistoryHelper.getSensorStatus(type, item);
            if (TextUtils.isEmpty(key)) continue;

            boolean result = DeviceHistoryHelper.isNonZeroValue(category, key);
            if (result) {
                itemAbnormal = item;
                mask = 1;

            } else {
                if (mask == 1) { // 正常的数据点
                    TagLogger.getLogger("PublicSecurityDeviceLogcatAdapter").debug("key position is :" + i);

                    if (i >= 1) {
                        abnormals.add(dataList.get(i - 1));
                        normals.add(itemNormal);
                        mask = 0;
                    }
                }
                itemNormal = item; // 标记正常时间的记录
            }
        }

        if(mask == 1 && itemAbnormal != null) {
            abnormals.add(itemAbnormal);
            normals.add(itemNormal);
        }
        TagLogger.getLogger("PublicSecurityDeviceLogcatAdapter").debug("end sort");

        // Same placeholder as in updateData. In grouped mode buildGroups then returns no groups,
        // and in ungrouped mode the single group has an empty normal list and therefore no rows.
        if(abnormals.size() <= 0) {
            DeviceHistoryInfo temp = new DeviceHistoryInfo();
            temp.setDeviceId("-1");
            abnormals.add(temp);
        }
        groups.clear();
        // The double-brace initializer is an anonymous ArrayList subclass that holds the one
        // entity.
        groups = filtered ? buildGroups(abnormals, normals) : new ArrayList<PublicDeviceLogcatEntity>() {{
            add(new PublicDeviceLogcatEntity(-1, "", abnormals, normals));
        }};
        notifyDataChanged();
    }

    /**
     * Changes only the flag and does not rebuild groups. Headers and hasData follow the new mode,
     * while the groups keep the shape made by the last setData.
     */
    public void setFiltered(boolean filtered) {
        this.filtered = filtered;
    }

    @Override
    public int getGroupCount() {
        return groups != null ? groups.size() : 0;
    }

    /**
     * A group's row count is the size of its normal list; a bad index or a null list hits the
     * caught exception and gives 0.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        int childrenCount = 0;
        try {
            childrenCount =  groups.get(groupPosition).getNormalList().size();
        } catch (Exception e) {}

        return childrenCount;
    }

    /**
     * In ungrouped mode the single group always exists, so content is judged by its rows; in
     * grouped mode any group at all counts.
     */
    public boolean hasData() {
        if(getGroupCount() == 0) {
            logger.debug("hasData ==> " + filtered + " == getGroupCount() == 0");
            return false;
        }

        if(!filtered) {
            logger.debug("hasData ==> " + filtered + " == " + getChildrenCount(0));
            return getChildrenCount(0) > 0;
        }


        logger.debug("hasData ==> " + filtered + " == " + getGroupCount());
        return getGroupCount() > 0;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    /**
     * Date headers appear only in grouped mode.
     */
    @Override
    public boolean hasHeader(int groupPosition) {
        return filtered;
    }

    @Override
    public int getFooterLayout(int groupPosition) {
        return 0;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return AppResources.LayoutRes.hardware_device_history_logcat_header;
    }

    @Override
    public int getChildLayout(int viewType) {
        return AppResources.LayoutRes.hardware_device_history_logcat_item;
    }

    @Override
    public void onBindHeaderViewHolder(GroupViewHolder holder, int groupPosition) {

        if(groups == null || groups.size() == 0) return;

        PublicDeviceLogcatEntity publicDeviceLogcatEntity = groups.get(groupPosition);
        if(publicDeviceLogcatEntity == null) return;

        // The label is the group's yyyy-MM-dd date. The ungrouped entity's empty label is never
        // bound here, because that mode has no headers.
        holder.setText(AppResources.IdRes.date_group, app.log2.TimeUtil.formatRelativeDate(publicDeviceLogcatEntity.getGroup(), ""));
    }

    @Override
    public void onBindFooterViewHolder(GroupViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(GroupViewHolder holder, int groupPosition, int childPosition) {
        if(groups == null || groups.size() == 0) return;

        PublicDeviceLogcatEntity publicDeviceLogcatEntity = groups.get(groupPosition);

        // Each row reads both lists at the same index, so a group missing either list shows
        // nothing.
        if(publicDeviceLogcatEntity == null
                || publicDeviceLogcatEntity.getAbnormalList() == null
                || publicDeviceLogcatEntity.getAbnormalList().size() == 0
                || publicDeviceLogcatEntity.getNormalList() == null
                || publicDeviceLogcatEntity.getNormalList().size() == 0) return;

        DeviceHistoryInfo abnormalDeviceLog = publicDeviceLogcatEntity.getAbnormalList().get(childPosition);
        DeviceHistoryInfo normalDeviceLog = publicDeviceLogcatEntity.getNormalList().get(childPosition);

        // A missing record counts as time 0, which also keeps the next-day mark hidden.
        long beginTime = abnormalDeviceLog == null ? 0 : abnormalDeviceLog.getTimeStampMs();
        long endTime = normalDeviceLog == null ? 0 : normalDeviceLog.getTimeStampMs();

        holder.setText(AppResources.IdRes.logcat_start_time, TimeUtil.formatMillis(beginTime, SmartHomeUtil.getResourceString(AppResources.StringRes.hardware_lock_history_alarm_date_time_format)));
        // The next-day mark shows only when both times are set and the alarm ended on a later
        // calendar day than it began.
        if(beginTime == 0 || endTime == 0 || TimeUtil.isSameDay(beginTime, endTime)) {
            holder.setVisibility(AppResources.IdRes.tv_next_day, View.INVISIBLE);
        } else {
            holder.setVisibility(AppResources.IdRes.tv_next_day, View.VISIBLE);
        }

        // A null normal record means the alarm has not ended: the end time reads as until now, and
        // the line takes a different color.
        if(normalDeviceLog == null) {
            holder.setText(AppResources.IdRes.logcat_end_time, AppHost.getInstance().getContext().getString(AppResources.StringRes.hardware_until_now));
            View lineView = holder.getView(AppResources.IdRes.sm_device_alarm_vertical_line);
            lineView.setBackgroundColor(ContextCompat.getColor(context, AppResources.ColorRes.text_color11));
        } else {
            View lineView = holder.getView(AppResources.IdRes.sm_device_alarm_vertical_line);
            lineView.setBackgroundColor(ContextCompat.getColor(context, AppResources.ColorRes.hardware_gray_c2));
            holder.setText(AppResources.IdRes.logcat_end_time, TimeUtil.formatMillis(endTime, SmartHomeUtil.getResourceString(AppResources.StringRes.hardware_lock_history_alarm_date_time_format)));
        }

        // The row text comes from the abnormal record's parameters.
        String originLogcatText = DeviceHistoryHelper.getDeviceHistoryText(category, abnormalDeviceLog.getInfoParams());
        holder.setText(AppResources.IdRes.logcat_text, originLogcatText);

        holder.setVisibility(AppResources.IdRes.id_top_line, View.VISIBLE);
        holder.setVisibility(AppResources.IdRes.id_bottom_line, View.VISIBLE);
    }


    /**
     * Splits the parallel pairs, which are newest first, into one entity per day offset from now.
     * Each entity is labeled with the yyyy-MM-dd date of its last pair's normal record, or of that
     * pair's abnormal record when the normal one is null. Null, empty or unequal lists give no
     * groups.
     */
    private List<PublicDeviceLogcatEntity> buildGroups(List<DeviceHistoryInfo> abnormals, List<DeviceHistoryInfo> normals) {
        if (abnormals == null || normals == null || abnormals.size() == 0 || normals.size() == 0
                || normals.size() != abnormals.size()) return new ArrayList();

        // Now is read once, so every pair is measured against the same instant.
        long currentTimeMillis = System.currentTimeMillis();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        List<PublicDeviceLogcatEntity> publicDeviceLogcatEntities = new ArrayList<>();

        int currentDayOffset = 0;
        List<DeviceHistoryInfo> itemAbnormals = new ArrayList<>();
        List<DeviceHistoryInfo> itemNormals = new ArrayList<>();

        logger.debug("transformData abnormals.size():" + abnormals.size() + ", normals.size()" + normals.size());
        for(int i=0; i<normals.size(); i++) {
            DeviceHistoryInfo abnormal = abnormals.get(i);
            DeviceHistoryInfo normal = normals.get(i);
            int computedCurrentDayOffset = 0;
            try {
                // A pair is dated by its end, or by its start while it is still open; any
                // exception leaves the offset at 0.
                computedCurrentDayOffset = normal != null ? getDayOffset(new Date(normal.getTimeStampMs()), new Date(currentTimeMillis)) : getDayOffset(new Date(abnormal.getTimeStampMs()), new Date(currentTimeMillis));
            } catch (Exception e) {}

            // currentDayOffset only rises, so a pair whose offset is below it joins no group.
            if(computedCurrentDayOffset > currentDayOffset) {
                currentDayOffset = computedCurrentDayOffset;
            }

            if(computedCurrentDayOffset == currentDayOffset) {
                itemAbnormals.add(abnormal);
                itemNormals.add(normal);
            }

            // The last pair always closes the current group.
            if(!(i + 1 < normals.size())) {
                publicDeviceLogcatEntities.add(normal != null ? new PublicDeviceLogcatEntity(currentDayOffset, dateFormat.format(new Date(normal.getTimeStampMs())), itemAbnormals, itemNormals) : new PublicDeviceLogcatEntity(currentDayOffset, dateFormat.format(new Date(abnormal.getTimeStampMs())), itemAbnormals, itemNormals));
                itemAbnormals = new ArrayList<>();
                itemNormals = new ArrayList<>();
                continue;
            }

            int nextDayOffset = 0;
            try {
                nextDayOffset = normals.get(i + 1) != null ? getDayOffset(new Date(normals.get(i + 1).getTimeStampMs()), new Date(currentTimeMillis)) : getDayOffset(new Date(abnormals.get(i + 1).getTimeStampMs()), new Date(currentTimeMillis));
            } catch (Exception e) {}
            // A group closes when the next pair falls on another day. currentDayOffset then moves
            // up by one, and at the next pair it jumps to that pair's offset if that is larger.
            // Example: offsets 0, 0, 2 give a group of two pairs at offset 0 and a group of one
            // pair at offset 2.
            if(nextDayOffset != currentDayOffset) {
                publicDeviceLogcatEntities.add(normal != null ? new PublicDeviceLogcatEntity(currentDayOffset, dateFormat.format(new Date(normal.getTimeStampMs())), itemAbnormals, itemNormals) : new PublicDeviceLogcatEntity(currentDayOffset, dateFormat.format(new Date(abnormal.getTimeStampMs())), itemAbnormals, itemNormals));
                itemAbnormals = new ArrayList<>();
                itemNormals = new ArrayList<>();
                currentDayOffset ++;
            }
        }

        return publicDeviceLogcatEntities;
    }

}
