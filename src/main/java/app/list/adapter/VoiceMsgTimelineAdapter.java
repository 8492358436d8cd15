/*
 * Adapts a reminder-message model into a RecyclerView timeline, with ongoing messages listed first
 * and overdue messages after them. setVoiceMsgModel stores the model, and refreshItems flattens
 * its two lists into items, each tagged with its view type. getItemViewType reads that tag,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder sends each holder to its
 * bind method. The bind methods read the stored model again to find whether an entry is the only,
 * first or last one in its group. That position decides whether the connector line, the
 * placeholders and the expired label are shown.
 */
package app.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.common.util.TimeFormatUtils;
import com.evrerel.universalapp.smarthome.hjkh.data.ReminderMsgModel;
import com.evrerel.universalapp.smarthome.hjkh.data.VoiceMsgModel;

import java.util.ArrayList;
import java.util.List;

public class VoiceMsgTimelineAdapter extends RecyclerView.Adapter {

    /**
     * Layout id resources are reused as view-type keys, and onCreateViewHolder compares incoming
     * types against these two values.
     */
    private static final int ongoingViewType = AppResources.IdRes.hekanhu_view_ongoing_voice_msg_time;
    private static final int overdueViewType = AppResources.IdRes.hekanhu_view_overdue_voice_msg_time;

    /**
     * The bind methods read this model again at bind time, so the first, last and only decisions
     * follow its current lists rather than the item list.
     */
    private VoiceMsgModel voiceMsgModel;
    /**
     * Holds ongoing entries followed by overdue entries, in model order. refreshItems rebuilds it,
     * and clearItems empties it without touching voiceMsgModel.
     */
    private List<TimelineItem> items = new ArrayList<>();

    /**
     * Finds the entry's place by comparing its id with the first and last ids of the ongoing list.
     * With ongoing entries [A, B, C], A shows line and placeholder, B shows the line only, and C
     * shows neither. A lone entry hides the line but keeps the placeholder. The dot is always
     * shown.
     */
    private void bindOngoingItem(OngoingViewHolder ongoingViewHolder, OngoingItem item) {
        ongoingViewHolder.timeText.setText(TimeFormatUtils.formatTime(item.model.getDate()));
        ongoingViewHolder.dotView.setVisibility(View.VISIBLE);
        // OngoingItems are only built from a non-empty ongoing list, so the list is read here
        // without a null check.
        int ongoingVoiceMsgSize = voiceMsgModel.getOnGoingVoiceMsg().size();
        // The early return keeps the single-entry case from reaching the id comparisons. With one
        // entry, first and last are the same item.
        if (ongoingVoiceMsgSize == 1) {
            ongoingViewHolder.timelineView.setVisibility(View.GONE);
            ongoingViewHolder.placeholderView.setVisibility(View.VISIBLE);
            return;
        } else if (item.model.getId().equals(voiceMsgModel.getOnGoingVoiceMsg().get(0).getId())) {
            ongoingViewHolder.timelineView.setVisibility(View.VISIBLE);
            ongoingViewHolder.placeholderView.setVisibility(View.VISIBLE);
        } else {
            if (item.model.getId().equals(voiceMsgModel.getOnGoingVoiceMsg().get(ongoingVoiceMsgSize - 1).getId())) {
                ongoingViewHolder.timelineView.setVisibility(View.GONE);
            } else {
                ongoingViewHolder.timelineView.setVisibility(View.VISIBLE);
            }
            ongoingViewHolder.placeholderView.setVisibility(View.GONE);
        }
    }

    /**
     * Works like bindOngoingItem for the overdue group, and only the first overdue entry shows the
     * expired label. Which placeholder is used depends on whether ongoing entries sit above: the
     * full placeholder if any do, the half one if none do. Example: no ongoing entries and overdue
     * [X, Y]. X shows the label, the half placeholder and the line. Y hides all three.
     */
    private void bindOverdueItem(OverdueViewHolder item, OverdueItem overdueItem) {
        item.timeText.setText(TimeFormatUtils.formatTime(overdueItem.model.getDate()));
        int overdueVoiceMsgSize = voiceMsgModel.getOverDueVoiceMsg().size();
        // The ongoing list may be null, since refreshItems tolerates that. Counting it as 0 sends
        // binding into the half-placeholder branch.
        int ongoingVoiceMsgSize = voiceMsgModel.getOnGoingVoiceMsg() == null ? 0 : voiceMsgModel.getOnGoingVoiceMsg().size();
        item.dotView.setVisibility(View.VISIBLE);
        // Each branch hides the placeholder kind it does not use, so a recycled holder keeps no
        // stale view from the other case.
        if (ongoingVoiceMsgSize > 0) {
            item.halfPlaceholderView.setVisibility(View.GONE);
            if (overdueVoiceMsgSize == 1) {
                item.expiredText.setVisibility(View.VISIBLE);
                item.placeholderView.setVisibility(View.VISIBLE);
                item.timelineView.setVisibility(View.GONE);
            } else {
                if (overdueItem.model.getId().equals(voiceMsgModel.getOverDueVoiceMsg().get(0).getId())) {
                    item.expiredText.setVisibility(View.VISIBLE);
                    item.placeholderView.setVisibility(View.VISIBLE);
                    item.timelineView.setVisibility(View.VISIBLE);
                } else if (overdueItem.model.getId().equals(voiceMsgModel.getOverDueVoiceMsg().get(overdueVoiceMsgSize - 1).getId())) {
                    item.expiredText.setVisibility(View.GONE);
                    item.timelineView.setVisibility(View.GONE);
                    item.placeholderView.setVisibility(View.GONE);
                } else {
                    item.expiredText.setVisibility(View.GONE);
                    item.placeholderView.setVisibility(View.GONE);
                    item.timelineView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            item.placeholderView.setVisibility(View.GONE);
            if (overdueVoiceMsgSize == 1) {
                item.expiredText.setVisibility(View.VISIBLE);
                item.halfPlaceholderView.setVisibility(View.VISIBLE);
                item.timelineView.setVisibility(View.GONE);
            } else {
                if (overdueItem.model.getId().equals(voiceMsgModel.getOverDueVoiceMsg().get(0).getId())) {
                    item.expiredText.setVisibility(View.VISIBLE);
                    item.halfPlaceholderView.setVisibility(View.VISIBLE);
                    item.timelineView.setVisibility(View.VISIBLE);
                } else if (overdueItem.model.getId().equals(voiceMsgModel.getOverDueVoiceMsg().get(overdueVoiceMsgSize - 1).getId())) {
                    item.expiredText.setVisibility(View.GONE);
                    item.timelineView.setVisibility(View.GONE);
                    item.halfPlaceholderView.setVisibility(View.GONE);
                } else {
                    item.expiredText.setVisibility(View.GONE);
                    item.halfPlaceholderView.setVisibility(View.GONE);
                    item.timelineView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Used by the item constructors to tag each item with its view type.
     */
    public static int getOngoingViewType() {
        return ongoingViewType;
    }

    public static int getOverdueViewType() {
        return overdueViewType;
    }

    /**
     * Rebuilds the item list from voiceMsgModel. A null model, or null or empty lists, add no
     * items. notifyDataSetChanged then redraws every row, because positions are not tracked
     * between rebuilds.
     */
    private void refreshItems() {
        items.clear();
        if (voiceMsgModel != null) {
            List<ReminderMsgModel> ongoingMsg = voiceMsgModel.getOnGoingVoiceMsg();
            if (ongoingMsg != null && ongoingMsg.size() > 0) {
                for (ReminderMsgModel model : ongoingMsg) {
                    items.add(new OngoingItem(model));
                }
            }
            List<ReminderMsgModel> overdueMsg = voiceMsgModel.getOverDueVoiceMsg();
            if (overdueMsg != null && overdueMsg.size() > 0) {
                for (ReminderMsgModel model : overdueMsg) {
                    items.add(new OverdueItem(model));
                }
            }
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Every call replaces the model and rebuilds all items, even when the same model is passed
     * again.
     */
    public void setVoiceMsgModel(VoiceMsgModel voiceMsgModel) {
        this.voiceMsgModel = voiceMsgModel;
        refreshItems();
    }

    /**
     * Base for timeline entries. Each subclass constructor sets viewType, and getItemViewType
     * returns it unchanged.
     */
    public abstract static class TimelineItem {
        public int viewType;
    }

    // 进行中条目
    public class OngoingItem extends TimelineItem {

        public ReminderMsgModel model;

        public OngoingItem(ReminderMsgModel model) {
            this.model = model;
            viewType = VoiceMsgTimelineAdapter.getOngoingViewType();
        }
    }

    // 已过期条目
    public class OverdueItem extends TimelineItem {

        public ReminderMsgModel model;

        public OverdueItem(ReminderMsgModel model) {
            this.model = model;
            viewType = VoiceMsgTimelineAdapter.getOverdueViewType();
        }
    }


    /**
     * Looks up the row's child views once, when the holder is created, so binding only toggles
     * text and visibility.
     */
    public class OngoingViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText;
        public ImageView dotView;
        public View timelineView;
        public View placeholderView;

        public OngoingViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(AppResources.IdRes.tv_time);
            dotView = (ImageView) itemView.findViewById(AppResources.IdRes.iv_msg_time_dot);
            timelineView = itemView.findViewById(AppResources.IdRes.view_msg_timeline);
            placeholderView = itemView.findViewById(AppResources.IdRes.view_placeholder);
        }
    }

    /**
     * Holds the same views as the ongoing row, plus the expired label and the half-height
     * placeholder used when no ongoing entries exist.
     */
    public class OverdueViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText;
        public TextView expiredText;
        public ImageView dotView;
        public View timelineView;
        public View placeholderView;
        public View halfPlaceholderView;

        public OverdueViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(AppResources.IdRes.tv_time);
            expiredText = (TextView) itemView.findViewById(AppResources.IdRes.tv_msg_expired);
            dotView = (ImageView) itemView.findViewById(AppResources.IdRes.iv_msg_time_dot);
            timelineView = itemView.findViewById(AppResources.IdRes.view_msg_timeline);
            placeholderView = itemView.findViewById(AppResources.IdRes.view_placeholder);
            halfPlaceholderView = itemView.findViewById(AppResources.IdRes.view_half_placeholder);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast matches because each holder class was created from the viewType of the item at
        // this position.
        if (holder instanceof OngoingViewHolder) {
            bindOngoingItem((OngoingViewHolder) holder, (OngoingItem) items.get(position));
        } else if (holder instanceof OverdueViewHolder) {
            bindOverdueItem((OverdueViewHolder) holder, (OverdueItem) items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Views are inflated with attachToRoot false because RecyclerView adds the item views to
        // the parent itself.
        if (viewType == ongoingViewType) {
            return new OngoingViewHolder(inflater.inflate(AppResources.LayoutRes.hekanhu_item_ongoing_voice_msg_time, parent, false));
        } else if (viewType == overdueViewType) {
            return new OverdueViewHolder(inflater.inflate(AppResources.LayoutRes.hekanhu_item_overdue_voice_msg_time, parent, false));
        }
        return null;
    }
}
