/*
 * Renders camera notice rows in a RecyclerView. Each NoticeInfoWrapper becomes a row with its
 * start time, an event-type icon and label, a thumbnail loaded asynchronously, a file-type badge
 * and, in edit mode, a checkbox. The owner pushes state in through setNoticeList, setSelection,
 * setEditMode and setSelectedIds, and each of these rebinds every row. onBindViewHolder then reads
 * that shared state to decide colours and visibility. User input goes back out through
 * NoticeListListener: row and see-all taps call onItemAction, and checkbox toggles call
 * onSelectionChanged, once setListener has supplied a listener.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.log2.TagLogger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.NoticeInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.NoticeInfoWrapper;
import com.evrerel.universalapp.smarthome.model.ControlModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CameraNoticeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private TagLogger logger = TagLogger.getLogger(CameraNoticeListAdapter.class.getSimpleName());
    private Context context;
    private List<NoticeInfoWrapper> noticeList;
    private NoticeListListener listener;
    private ControlModel controlModel;
    /**
     * When true, rows show checkboxes and the selection highlight is suppressed on every row.
     */
    private boolean editMode = false;
    /**
     * Ids of checked rows as strings; a row is checked when this list contains String.valueOf of
     * its wrapper id.
     */
    private List<String> selectedIds = new ArrayList<>();
    /**
     * Formats start times as 24-hour clock time, for example 14:05:09; one instance is shared by
     * all rows.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    /**
     * selectedPosition and hasSelection together pick the highlighted row, so the default position
     * 0 is highlighted only once hasSelection becomes true.
     */
    private int selectedPosition = 0;
    private boolean hasSelection = false;
    private String selectedEventId;


    /**
     * Holds the given list by reference; a null list is allowed and yields zero rows.
     */
    public CameraNoticeListAdapter(Context context, List<NoticeInfoWrapper> noticeList, ControlModel controlModel) {
        this.context = context;
        this.noticeList = noticeList;
        this.controlModel = controlModel;
    }

    /**
     * Moves the highlight to pos and records the event id, then rebinds every row so the
     * previously highlighted row loses its colours as well.
     */
    public void setSelection(int pos, boolean hasSelection,String eventId) {
        selectedPosition = pos;
        this.hasSelection = hasSelection;
        this.selectedEventId = eventId;
        notifyDataSetChanged();
    }

    public void setListener(NoticeListListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list object, so later edits to it show up on the next rebind; a null list
     * leaves every checkbox unchecked in edit mode.
     */
    public void setSelectedIds(List<String> selectedIds) {
        this.selectedIds = selectedIds;
        notifyDataSetChanged();
    }

    /**
     * Toggling edit mode rebinds all rows so the checkboxes appear or hide and the highlight is
     * removed or restored.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Replaces the data wholesale and rebinds all rows; selectedPosition is kept as is and applies
     * to the new list by index.
     */
    public void setNoticeList(List<NoticeInfoWrapper> noticeList) {
        this.noticeList = noticeList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is not asked to index into it.
        return null != noticeList ? noticeList.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates NoticeViewHolder instances.
        final NoticeViewHolder viewHolder = (NoticeViewHolder) holder;
        NoticeInfoWrapper wrapper = noticeList.get(position);
        // The wrapper is stored as the row's tag so the asynchronous image callbacks below can
        // tell whether this holder has since been rebound to another item.
        viewHolder.itemView.setTag(wrapper);
        NoticeViewHolder.getStartTimeView(viewHolder).setText(timeFormat.format(wrapper.getStartTime()));
        // The first row hides its top view and the last row hides its bottom view; a one-item list
        // hides both.
        if (position == 0) {
            NoticeViewHolder.getTopView(viewHolder).setVisibility(View.GONE);
        } else {
            NoticeViewHolder.getTopView(viewHolder).setVisibility(View.VISIBLE);
        }
        if (position == noticeList.size() - 1) {
            NoticeViewHolder.getBottomView(viewHolder).setVisibility(View.GONE);
        } else {
            NoticeViewHolder.getBottomView(viewHolder).setVisibility(View.VISIBLE);
        }
        // The wrapper's payload is cast to NoticeInfo and read here only for the debug log.
        NoticeInfo info = (NoticeInfo) wrapper.getData();
        logger.debug("eventId="+selectedEventId+"info.getEventId()"+info.getEventId()+"");
        // Only one row is highlighted: its position must equal selectedPosition, hasSelection must
        // be true and edit mode must be off. Example: setSelection(3, true, id) colours row 3,
        // while the same call with edit mode on colours no row.
        if(selectedPosition==position&&hasSelection&&!editMode){

            NoticeViewHolder.getStartTimeView(viewHolder).setTextColor(context.getResources().getColor(AppResources.ColorRes.brand_color1));
            NoticeViewHolder.getTypeText(viewHolder).setTextColor(context.getResources().getColor(AppResources.ColorRes.brand_color1));
            // The see-all view shows on the highlighted row unless a control model is present and
            // reports control type 29.
            if (null != controlModel && 29 == controlModel.getControlType()) {
                NoticeViewHolder.getSeeAllVideoView(viewHolder).setVisibility(View.GONE);
            } else {
                NoticeViewHolder.getSeeAllVideoView(viewHolder).setVisibility(View.VISIBLE);
            }

        } else {
            // Every non-highlighted row hides the see-all view, so it appears on at most one row.
            NoticeViewHolder.getStartTimeView(viewHolder).setTextColor(context.getResources().getColor(AppResources.ColorRes.black_80_transparent));
            NoticeViewHolder.getTypeText(viewHolder).setTextColor(context.getResources().getColor(AppResources.ColorRes.black_80_transparent));
            NoticeViewHolder.getSeeAllVideoView(viewHolder).setVisibility(View.GONE);
        }


        // Event types 0 to 5 each map to an icon and label, and types 3 and 4 share the same icon;
        // any other value falls back to the generic icon and the other label.
        switch (wrapper.getEventType()) {
            case 0: //运动检测
                NoticeViewHolder.getTypeIcon(viewHolder).setImageDrawable(context.getResources().getDrawable(AppResources.DrawableRes.hardware_safe_icon_imgunusual_nor));
                NoticeViewHolder.getTypeText(viewHolder).setText(context.getResources().getString(AppResources.StringRes.hardware_hemu_notice_type_motion));
                break;
            case 1: //声音
                NoticeViewHolder.getTypeIcon(viewHolder).setImageDrawable(context.getResources().getDrawable(AppResources.DrawableRes.hardware_safe_icon_voiceunusual_nor));
                NoticeViewHolder.getTypeText(viewHolder).setText(context.getResources().getString(AppResources.StringRes.hardware_hemu_notice_type_sound));
                break;
            case 2: //门铃
                NoticeViewHolder.getTypeIcon(viewHolder).setImageDrawable(context.getResources().getDrawable(AppResources.DrawableRes.hardware_safe_icon_doorbellunusual_nor));
                NoticeViewHolder.getTypeText(viewHolder).setText(context.getResources().getString(AppResources.StringRes.hardware_hemu_notice_type_doorbell));
                break;
            case 3: //PIR
                NoticeViewHolder.getTypeIcon(viewHolder).setImageDrawable(context.getResources().getDrawable(AppResources.DrawableRes.hardware_safe_icon_walkingunusual_nor));
                NoticeViewHolder.getTypeText(viewHolder).setText(context.getResources().getString(AppResources.StringRes.hardware_hemu_notice_type_pir));
                break;
            case 4: //形象识别人
                NoticeViewHolder.getTypeIcon(viewHolder).setImageDrawable(context.getResources().getDrawable(AppResources.DrawableRes.hardware_safe_icon_walkingunusual_nor));
                NoticeViewHolder.getTypeText(viewHolder).setText(context.getResources().getString(AppResources.StringRes.hardware_hemu_notice_type_people));
                break;
            case 5: //暴力拆门
                NoticeViewHolder.getTypeIcon(viewHolder).setImageDrawable(context.getResources().getDrawable(AppResources.DrawableRes.hardware_safe_icon_openunusual_nor));
                NoticeViewHolder.getTypeText(viewHolder).setText(context.getResources().getString(AppResources.StringRes.hardware_hemu_notice_type_force_destroy));
                break;
            default:
                NoticeViewHolder.getTypeIcon(viewHolder).setImageDrawable(context.getResources().getDrawable(AppResources.DrawableRes.hardware_safe_icon_allunusual_nor));
                NoticeViewHolder.getTypeText(viewHolder).setText(context.getResources().getString(AppResources.StringRes.hardware_hemu_notice_type_other));
                break;
        }


        String url = wrapper.getThumbnail();
        // Before the load starts, the loading view is hidden and the preview is made INVISIBLE
        // rather than GONE, so the row keeps its space while an image from an earlier bind is
        // hidden.
        NoticeViewHolder.getLoadingView(viewHolder).setVisibility(View.GONE);
        NoticeViewHolder.getPreviewView(viewHolder).setVisibility(View.INVISIBLE);

        RequestOptions options = new RequestOptions()
                .placeholder(AppResources.DrawableRes.hardware_pic_preview_default)
                .error(AppResources.DrawableRes.hardware_pic_preview_default)
                .centerCrop();

        // Glide delivers the drawable to a custom target instead of straight into the ImageView,
        // so the preview becomes visible only when an image actually arrives.
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        // The result is dropped if the holder now shows a different wrapper; the
                        // tag set earlier is compared by identity.
                        if (viewHolder.itemView.getTag() != wrapper) {
                            return;
                        }
                        NoticeViewHolder.getPreviewView(viewHolder).setVisibility(View.VISIBLE);
                        NoticeViewHolder.getPreviewView(viewHolder).setImageDrawable(drawable);
                        NoticeViewHolder.getLoadingView(viewHolder).setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // Uses the same stale-holder check as the success path; on failure only
                        // the loading view is shown and the preview stays invisible.
                        if (viewHolder.itemView.getTag() != wrapper) {
                            return;
                        }
                        NoticeViewHolder.getLoadingView(viewHolder).setVisibility(View.VISIBLE);
                    }
                });
        // Click handlers capture the position passed to this bind and report it with an action
        // key: item for the row, video for the see-all view.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onItemAction(position, "item");
                }
            }
        });
        NoticeViewHolder.getSeeAllVideoView(viewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onItemAction(position, "video");
                }
            }
        });

        // The old listener is removed before setChecked, so restoring the checked state of a
        // recycled row does not report a selection change for the item that row showed before.
        NoticeViewHolder.getCheckBox(viewHolder).setOnCheckedChangeListener(null);
        if (editMode) {
            NoticeViewHolder.getCheckBox(viewHolder).setVisibility(View.VISIBLE);
            if (null != selectedIds) {
                // Ids are matched as strings, so a wrapper whose id is 42 is checked when
                // selectedIds contains the text 42.
                NoticeViewHolder.getCheckBox(viewHolder).setChecked(selectedIds.contains(String.valueOf(wrapper.getId())));
            } else {
                NoticeViewHolder.getCheckBox(viewHolder).setChecked(false);
            }
            NoticeViewHolder.getCheckBox(viewHolder).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (null != listener) {
                        listener.onSelectionChanged(position, isChecked);
                    }
                }
            });
        } else {
            NoticeViewHolder.getCheckBox(viewHolder).setVisibility(View.GONE);
        }


        // A switch on a String throws NullPointerException when the value is null, so every
        // wrapper needs a non-null file type. jpg and zip share the album badge, mp4 gets the
        // video badge, and any other type hides the badge.
        switch (wrapper.getFileType()) {
            case "jpg":
            case "zip":
                NoticeViewHolder.getTipsIcon(viewHolder).setVisibility(View.VISIBLE);
                NoticeViewHolder.getTipsIcon(viewHolder).setImageResource(AppResources.DrawableRes.common_icon_album);
                break;
            case "mp4":
                NoticeViewHolder.getTipsIcon(viewHolder).setVisibility(View.VISIBLE);
                NoticeViewHolder.getTipsIcon(viewHolder).setImageResource(AppResources.DrawableRes.common_icon_littlevideo_nor);
                break;
            default:
                NoticeViewHolder.getTipsIcon(viewHolder).setVisibility(View.GONE);
                break;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated against the parent without being attached, so they take their layout
        // params from the parent and RecyclerView adds them itself.
        return new NoticeViewHolder(LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_sd_notice_list_adpter_item, parent, false));
    }

    /**
     * Looks up each child view once, when the row is created, so that later binds reuse the
     * references through the static accessors.
     */
    public static class NoticeViewHolder extends RecyclerView.ViewHolder {

        private ImageView previewView;
        private ImageView typeIcon;
        private TextView startTimeView, typeText, loadingView, seeAllVideoView;
        private View topView;
        private View bottomView;
        private ImageView tipsIcon;
        private CheckBox checkBox;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            previewView = (ImageView) itemView.findViewById(AppResources.IdRes.iv_preview);
            typeIcon = (ImageView) itemView.findViewById(AppResources.IdRes.iv_type);
            startTimeView = (TextView) itemView.findViewById(AppResources.IdRes.tv_start_time);
            typeText = (TextView) itemView.findViewById(AppResources.IdRes.tv_type);
            loadingView = (TextView) itemView.findViewById(AppResources.IdRes.tv_load);
            seeAllVideoView = (TextView) itemView.findViewById(AppResources.IdRes.tv_see_all_video);
            topView = itemView.findViewById(AppResources.IdRes.view_top);
            bottomView = itemView.findViewById(AppResources.IdRes.view_bottom);
            tipsIcon = (ImageView) itemView.findViewById(AppResources.IdRes.im_tips);
            checkBox = (CheckBox) itemView.findViewById(AppResources.IdRes.chosen_state_iv);
        }

        public static ImageView getPreviewView(NoticeViewHolder holder) {
            return holder.previewView;
        }

        public static ImageView getTipsIcon(NoticeViewHolder viewHolder) {
            return viewHolder.tipsIcon;
        }

        public static ImageView getTypeIcon(NoticeViewHolder holder) {
            return holder.typeIcon;
        }

        public static TextView getStartTimeView(NoticeViewHolder holder) {
            return holder.startTimeView;
        }

        public static TextView getTypeText(NoticeViewHolder holder) {
            return holder.typeText;
        }

        public static TextView getLoadingView(NoticeViewHolder holder) {
            return holder.loadingView;
        }

        public static TextView getSeeAllVideoView(NoticeViewHolder holder) {
            return holder.seeAllVideoView;
        }

        public static View getTopView(NoticeViewHolder holder) {
            return holder.topView;
        }

        public static View getBottomView(NoticeViewHolder holder) {
            return holder.bottomView;
        }

        public static CheckBox getCheckBox(NoticeViewHolder holder) {
            return holder.checkBox;
        }
    }

    /**
     * Callbacks to the adapter's owner: onItemAction receives item or video as its action, and
     * onSelectionChanged fires only from the checkboxes, which are shown only in edit mode.
     */
    public interface NoticeListListener {
        void onItemAction(int position, String action);

        void onSelectionChanged(int position, boolean selected);
    }
}
