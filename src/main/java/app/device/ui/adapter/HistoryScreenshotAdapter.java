/*
 * Shows media items grouped by date, with one header per group, one child per item and no footers.
 * The groups and their items come from dateInfoList. In edit mode, every header and child shows a
 * checkbox; a header's state comes from its group's checked flag and a child's state from
 * selectedPaths. Check changes and row taps go to the base adapter's header and child listeners,
 * after tags on the item view tell the listener which object, and which checkbox if any, triggered
 * the event.
 */
package app.device.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import app.log2.TimeUtil;
import app.smarthome.util.CollectionUtil;
import app.speaker.AppResources;
import com.evrerel.universalapp.smarthome.view.recycler.groupedrecyclerviewadapter.GroupViewHolder;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.hmfisheye.HmFishEyeMediaDateInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.hmfisheye.HmFishEyeMediaInfo;
import com.evrerel.universalapp.smarthome.view.recycler.groupedrecyclerviewadapter.GroupedRecyclerViewAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class HistoryScreenshotAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Formats child timestamps as 24-hour time in the default locale, for example 14:05:09.
     */
    private SimpleDateFormat timeFormat;

    private List<HmFishEyeMediaDateInfo> dateInfoList;
    /**
     * File paths of the checked children, set by the caller. Each child's file path is matched
     * against this list with contains.
     */
    private List<String> selectedPaths;
    private boolean editMode;

    public HistoryScreenshotAdapter(Context context, List<HmFishEyeMediaDateInfo> dateInfoList) {
        super(context);
        timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        this.dateInfoList = dateInfoList;
    }

    /**
     * Setting the paths rebinds every row, so the checkboxes reflect the new list.
     */
    public void setSelectedPaths(List<String> selectedPaths) {
        this.selectedPaths = selectedPaths;
        notifyDataChanged();
    }

    /**
     * Toggling edit mode rebinds every row. Leaving it also clears the checked flag of each header
     * bound afterwards.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataChanged();
    }

    /**
     * Only swaps the reference. Unlike the two setters above, this does not call notifyDataChanged().
     */
    public void setDateInfoList(List<HmFishEyeMediaDateInfo> dateInfoList) {
        this.dateInfoList = dateInfoList;
    }

    public List<HmFishEyeMediaDateInfo> getDateInfoList() {
        return dateInfoList;
    }

    @Override
    public int getGroupCount() {
        return dateInfoList == null ? 0 : dateInfoList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 for a null or empty group list, or for a group whose item list is null.
        // groupPosition must be within the list.
        if (CollectionUtil.isEmpty(dateInfoList)) {
            return 0;
        } else if (dateInfoList.get(groupPosition).getLocalMediaInfoList() == null) {
            return 0;
        } else {
            return dateInfoList.get(groupPosition).getLocalMediaInfoList().size();
        }
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return AppResources.LayoutRes.hardware_item_history_screenshot_header;
    }

    @Override
    public int getFooterLayout(int childPosition) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return AppResources.LayoutRes.hardware_item_history_screenshot;
    }

    @Override
    public void onBindFooterViewHolder(GroupViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(final GroupViewHolder holder, final int groupPosition, final int childPosition) {
        // Relies on getChildrenCount having found a non-null item list for this group.
        final HmFishEyeMediaInfo mediaInfo = dateInfoList.get(groupPosition).getLocalMediaInfoList().get(childPosition);
        // The item tag carries the media object, so a child click listener can read it from
        // holder.itemView.
        holder.itemView.setTag(mediaInfo);
        holder.setText(AppResources.IdRes.tvTime, timeFormat.format(mediaInfo.getCreateTime()));
        File file = new File(mediaInfo.getFilePath());
        // A local file that exists is loaded directly. Otherwise the thumbnail URL is used when it
        // is non-empty, and the file path string is used as a fallback. For example, a missing
        // /x/a.jpg with thumbnail u loads u.
        if (file.exists()) {
            Glide.with(context).load(file).into((ImageView) holder.findView(AppResources.IdRes.ivImage));
        } else {
            String url = mediaInfo.getFilePath();
            if (!TextUtils.isEmpty(mediaInfo.getThumbnailUrl())) {
                url = mediaInfo.getThumbnailUrl();
            }
            Glide.with(context).load(url).into((ImageView) holder.findView(AppResources.IdRes.ivImage));
        }
        // Only media type 1 shows the play overlay; every other type hides it.
        if (mediaInfo.getMediaType() == 1) {
            holder.setVisible(AppResources.IdRes.ivPlay, true);
        } else {
            holder.setVisible(AppResources.IdRes.ivPlay, false);
        }
        holder.setVisible(AppResources.IdRes.cbCheck, editMode);
        CheckBox cbCheckView = (CheckBox) holder.findView(AppResources.IdRes.cbCheck);
        // The listener is cleared before setChecked so a recycled checkbox does not fire the
        // previous item's listener when this item's state is set in code.
        cbCheckView.setOnCheckedChangeListener(null);
        if (!editMode) {
            cbCheckView.setChecked(false);
        } else {
            // When selectedPaths is null, the checkbox keeps whatever checked state it already
            // had.
            if (selectedPaths != null) {
                cbCheckView.setChecked(selectedPaths.contains(mediaInfo.getFilePath()));
            }
            cbCheckView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // The checkbox's own tag holds the new state, and the keyed item tag holds the
                    // checkbox itself. The row-tap handler below sets that keyed tag to null,
                    // which lets a listener tell a checkbox toggle from a row tap.
                    compoundButton.setTag(isChecked);
                    holder.itemView.setTag(AppResources.IdRes.tag_item_child_view, compoundButton);
                    holder.itemView.setTag(mediaInfo);
                    HistoryScreenshotAdapter.this.onChildClickListener.onChildClick(HistoryScreenshotAdapter.this, holder, groupPosition, childPosition);
                }
            });
            // Row taps are wired up only in edit mode.
            holder.findView(AppResources.IdRes.clItemView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.itemView.setTag(AppResources.IdRes.tag_item_child_view, null);
                    holder.itemView.setTag(mediaInfo);
                    HistoryScreenshotAdapter.this.onChildClickListener.onChildClick(HistoryScreenshotAdapter.this, holder, groupPosition, childPosition);
                }
            });
        }
    }

    @Override
    public void onBindHeaderViewHolder(final GroupViewHolder holder, final int groupPosition) {
        // Guards against a position past the end of the current list, for example after
        // setDateInfoList swapped in a shorter list without a refresh.
        if (dateInfoList != null && groupPosition < dateInfoList.size()) {
            final HmFishEyeMediaDateInfo dateInfo = dateInfoList.get(groupPosition);
            if (dateInfo == null) return;
            holder.setText(AppResources.IdRes.tvDate, TimeUtil.formatRelativeDate(dateInfo.getDateStr(), ""));

            holder.setVisible(AppResources.IdRes.cbCheck, editMode);
            CheckBox cbCheckView = (CheckBox) holder.findView(AppResources.IdRes.cbCheck);
            cbCheckView.setOnCheckedChangeListener(null);
            if (!editMode) {
                cbCheckView.setChecked(false);
                // Leaving edit mode also clears the group's model flag, so a header bound here
                // starts unchecked when edit mode is entered again.
                dateInfo.setChecked(false);
            } else {
                cbCheckView.setChecked(dateInfo.isChecked());
                cbCheckView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // Uses the same tag protocol as the children, but carries the date group
                        // instead of a media item and reports to the header listener.
                        compoundButton.setTag(isChecked);
                        holder.itemView.setTag(AppResources.IdRes.tag_item_child_view, compoundButton);
                        holder.itemView.setTag(dateInfo);
                        HistoryScreenshotAdapter.this.onHeaderClickListener.onHeaderClick(HistoryScreenshotAdapter.this, holder, groupPosition);
                    }
                });
            }
        }
    }
}
