/*
 * Adapts a list of LocalMedialDateInfo date groups for a grouped RecyclerView. Each date becomes a
 * header row with a relative date, and each LocalMediaInfo in it becomes a child row with a time,
 * a Glide-loaded image and a play icon for media type 1. setSelectionMode and setSelectedPaths
 * change what the bind methods show and call notifyDataChanged to redraw. In selection mode, check
 * boxes appear and taps go to the base class's header and child click listeners, with the tapped
 * data and check box stored as tags on the row view. Footers are never shown.
 */
package camera.localmedia;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import app.log2.TagLogger;
import app.log2.TimeUtil;
import app.smarthome.util.CollectionUtil;
import app.speaker.AppResources;
import com.evrerel.universalapp.smarthome.view.recycler.groupedrecyclerviewadapter.GroupViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.LocalMediaInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.LocalMedialDateInfo;
import com.evrerel.universalapp.smarthome.view.recycler.groupedrecyclerviewadapter.GroupedRecyclerViewAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocalMediaGroupAdapter extends GroupedRecyclerViewAdapter {


    /**
     * The constructor and setMediaDates replace this list, so it may be null; getGroupCount then
     * reports 0.
     */
    private List<LocalMedialDateInfo> mediaDates = new ArrayList<>();
    /**
     * Formats creation times as 24-hour times, for example 14:05:09.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    private boolean selectionMode;
    /**
     * Checked children's file paths; a child is matched by equality with its getFilePath() value.
     */
    private List<String> selectedPaths;
    private TagLogger logger = TagLogger.getLogger(LocalMediaGroupAdapter.class.getSimpleName());

    public LocalMediaGroupAdapter(Context context, List<LocalMedialDateInfo> mediaDates) {
        super(context);
        this.mediaDates = mediaDates;
    }

    /**
     * Does not redraw, unlike setSelectionMode and setSelectedPaths.
     */
    public void setMediaDates(List<LocalMedialDateInfo> mediaDates) {
        this.mediaDates = mediaDates;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataChanged();
    }

    public void setSelectedPaths(List<String> selectedPaths) {
        this.selectedPaths = selectedPaths;
        notifyDataChanged();
    }

    public List<LocalMedialDateInfo> getMediaDates() {
        return mediaDates;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getFooterLayout(int groupPosition) {
        return 0;
    }

    @Override
    public int getHeaderLayout(int groupPosition) {
        return AppResources.LayoutRes.hardware_item_history_screenshot_header;
    }

    @Override
    public int getChildLayout(int childViewType) {
        return AppResources.LayoutRes.hardware_item_history_screenshot;
    }

    @Override
    public boolean hasHeader(int viewType) {
        return true;
    }

    @Override
    public void onBindFooterViewHolder(GroupViewHolder holder, int viewType) {

    }

    @Override
    public int getGroupCount() {
        return mediaDates == null ? 0 : mediaDates.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Gives 0 for an empty date list or a group whose media list is null.
        return CollectionUtil.isEmpty(mediaDates) ? 0 :
                (mediaDates.get(groupPosition).getLocalMediaInfoList() == null ?
                        0 : mediaDates.get(groupPosition).getLocalMediaInfoList().size());
    }

    @Override
    public void onBindHeaderViewHolder(final GroupViewHolder holder, final int groupPosition) {
        if (mediaDates == null || mediaDates.isEmpty()) {
            return;
        }

        // Skips a position past the end of the list instead of throwing.
        if (groupPosition >= mediaDates.size()) {
            return;
        }
        final LocalMedialDateInfo dateInfo = mediaDates.get(groupPosition);
        holder.setText(AppResources.IdRes.tvDate,
                TimeUtil.formatRelativeDate(dateInfo.getDateStr(), ""));

        // 选择模式
        final CheckBox checkBox = (CheckBox) holder.get(AppResources.IdRes.cbCheck);
        holder.setVisible(AppResources.IdRes.cbCheck, selectionMode);
        // The old listener is removed before setChecked, so restoring state on a recycled view
        // does not fire a click meant for another group.
        checkBox.setOnCheckedChangeListener(null);

        // Leaving selection mode also clears the checked flag stored on the date info, so the
        // group starts unchecked when selection mode returns.
        if (!selectionMode) {
            checkBox.setChecked(false);
            dateInfo.setChecked(false);
            return;
        }

        checkBox.setChecked(dateInfo.isChecked());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The tags give the header listener the check box, whose own tag holds the new
                // state, and the date info; the listener is called without a null check, so
                // onHeaderClickListener must be set before selection mode is on.
                compoundButton.setTag(isChecked);
                holder.itemView.setTag(AppResources.IdRes.tag_item_child_view, compoundButton);
                holder.itemView.setTag(dateInfo);
                onHeaderClickListener.onHeaderClick(LocalMediaGroupAdapter.this,
                        holder, groupPosition);
            }
        });
    }

    @Override
    public void onBindChildViewHolder(final GroupViewHolder holder, final int groupPosition, final int childPosition) {
        // Expects the group's media list to be non-null and to hold childPosition.
        final LocalMediaInfo mediaInfo = mediaDates.get(groupPosition).getLocalMediaInfoList().get(childPosition);
        holder.itemView.setTag(mediaInfo);
        holder.setText(AppResources.IdRes.tvTime, timeFormat.format(mediaInfo.getCreateTime()));
        final RequestBuilder builder;
        // Type 1 loads getThumbnailUrl center-cropped, with a default image as both placeholder
        // and error image; other types load as a bitmap.
        if (mediaInfo.getMediaType() == 1) {
            String thumbnailPath = mediaInfo.getThumbnailUrl();
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(AppResources.DrawableRes.hardware_pic_preview_default)
                    .error(AppResources.DrawableRes.hardware_pic_preview_default);
            logger.debug("thumbnailPath:  " + thumbnailPath);
            builder = Glide.with(context)
                    .load(thumbnailPath)
                    .apply(options);
        } else {
            // getFilePath must be non-null, because new File(null) throws.
            File file = new File(mediaInfo.getFilePath());

            if (file.exists()) {
                // 本地文件
                builder = Glide.with(context)
                        .asBitmap()
                        .load(file);
            } else {
                // 本地文件不存在，优先加载缩略图，否则加载原路径
                String filePath = null;

                // With no local file, a non-empty thumbnail URL wins; for example, an empty
                // thumbnail and the path /a.jpg load /a.jpg.
                if (TextUtils.isEmpty(mediaInfo.getThumbnailUrl())) {
                    filePath = mediaInfo.getFilePath();
                } else {
                    filePath = mediaInfo.getThumbnailUrl();
                }
                builder = Glide.with(context)
                        .asBitmap()
                        .load(filePath);
            }
        }

        builder.into((ImageView) holder.get(AppResources.IdRes.ivImage));

        // Only type 1 shows the play icon.
        if (mediaInfo.getMediaType() == 1) {
            holder.setVisible(AppResources.IdRes.ivPlay, true);
        } else {
            holder.setVisible(AppResources.IdRes.ivPlay, false);
        }

        // 选择模式
        final CheckBox checkBox = (CheckBox) holder.get(AppResources.IdRes.cbCheck);
        holder.setVisible(AppResources.IdRes.cbCheck, selectionMode);
        // The listener is cleared first for the same recycling reason as in the header.
        checkBox.setOnCheckedChangeListener(null);
        if (!selectionMode) {
            checkBox.setChecked(false);
        } else {
            if (selectedPaths != null) {
                // With the path /a.jpg and the list [/a.jpg], the box is checked.
                boolean checked = selectedPaths.contains(mediaInfo.getFilePath());
                checkBox.setChecked(checked);
            }
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Same tag hand-off as the header, with mediaInfo as the item tag;
                    // onChildClickListener must be set.
                    compoundButton.setTag(isChecked);
                    holder.itemView.setTag(AppResources.IdRes.tag_item_child_view, compoundButton);
                    holder.itemView.setTag(mediaInfo);
                    onChildClickListener.onChildClick(LocalMediaGroupAdapter.this,
                            holder, groupPosition, childPosition);
                }
            });
            // In selection mode, a tap on the whole row also reports a child click; setting the
            // check-box tag to null distinguishes it from a check box change.
            holder.get(AppResources.IdRes.clItemView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.itemView.setTag(AppResources.IdRes.tag_item_child_view, null);
                    holder.itemView.setTag(mediaInfo);
                    onChildClickListener.onChildClick(LocalMediaGroupAdapter.this,
                            holder, groupPosition, childPosition);
                }
            });
        }
    }
}
