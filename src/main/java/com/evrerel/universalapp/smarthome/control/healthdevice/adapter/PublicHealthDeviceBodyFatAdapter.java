/*
 * RecyclerView adapter showing body-fat measurement entries, each with an icon, name, value, unit
 * and a colored score badge, all looked up through DeviceHistoryHelper from the entry's name and
 * score. An entry named "test" is drawn instead as a notice row whose text includes notFullScore
 * and whose action calls the optional OnNoticeClickListener. getItemViewType gives that entry view
 * type 1111, and onCreateViewHolder and onBindViewHolder branch on that type and on the holder
 * class.
 */
package com.evrerel.universalapp.smarthome.control.healthdevice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.smarthome.util.DeviceHistoryHelper;
import app.smarthome.util.ResourceUtil;
import app.log2.TagLogger;

import com.evrerel.universalapp.smarthome.model.DeviceHistoryBodyFatInfo;

import java.util.List;

public class PublicHealthDeviceBodyFatAdapter extends RecyclerView.Adapter {
    /**
     * Resolved once when the class loads; onBindViewHolder compares each entry's score text
     * against it to decide whether to show the badge.
     */
    public static final String abnormalDataText = ResourceUtil.getResourceString(AppResources.StringRes.hardware_public_health_body_fat_abnormal_data);
    private Context context;
    /**
     * Held by reference and never copied or modified here; it may be null, which getItemCount
     * reports as 0 items.
     */
    private List<DeviceHistoryBodyFatInfo> bodyFatList;
    /**
     * Fixed at construction and inserted into the notice text.
     */
    private int notFullScore;
    private OnNoticeClickListener listener;

    public PublicHealthDeviceBodyFatAdapter(Context context, List<DeviceHistoryBodyFatInfo> bodyFatList, int notFullScore) {
        this.context = context;
        this.bodyFatList = bodyFatList;
        this.notFullScore = notFullScore;
    }

    public void setListener(OnNoticeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (null == bodyFatList || bodyFatList.size() == 0) {
            return 0;
        } else {
            return bodyFatList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        TagLogger.getLogger("SmartHomeDeviceHomeAdap").debug("getItemViewType: " + position + ",type:" + super.getItemViewType(position));
        // Every entry must have a non-null name, since equals is called on it directly here and
        // again in onBindViewHolder.
        if (bodyFatList.get(position).getName().equals("test")) {
            return 1111;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NotFullNoticeViewHolder) {
            NotFullNoticeViewHolder noticeViewHolder = (NotFullNoticeViewHolder) holder;
            // notFullScore is turned into text, so 80 becomes "80", and passed as the format
            // argument of the notice string.
            noticeViewHolder.noticeText.setText(context.getResources().getString(AppResources.StringRes
                    .hardware_device_history_bodyfat_notfull_notice, notFullScore + ""));
            noticeViewHolder.noticeAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onNoticeClick();
                    }
                }
            });
        } else if (holder instanceof BodyFatViewHolder){
            BodyFatViewHolder bodyFatViewHolder = (BodyFatViewHolder) holder;
            DeviceHistoryBodyFatInfo bodyFatInfo = bodyFatList.get(position);
            bodyFatViewHolder.icon.setImageDrawable(context.getResources().getDrawable(DeviceHistoryHelper.getBodyFatIcon(bodyFatInfo.getName())));
            bodyFatViewHolder.nameText.setText(DeviceHistoryHelper.getBodyFatItemName(bodyFatInfo.getName()));
            // The "size" entry shows a text form of its score in the number field; all other
            // entries show their value string.
            if (bodyFatInfo.getName().equals("size")) {
                bodyFatViewHolder.numberText.setText(DeviceHistoryHelper.getBodyFatSizeScoreText(bodyFatInfo.getScore()));
            } else {
                bodyFatViewHolder.numberText.setText(bodyFatInfo.getVlaueString());
            }
            bodyFatViewHolder.unitText.setText(DeviceHistoryHelper.getBodyFatUnit(bodyFatInfo.getName()));
            // When the helper's score text equals the abnormal-data text the badge is hidden with
            // INVISIBLE, which still reserves its space in the layout. Otherwise its text, color
            // and background are all derived from the score.
            if(!DeviceHistoryHelper.getBodyFatScoreText(bodyFatInfo.getName(),bodyFatInfo.getScore()).equals(abnormalDataText)) {
                bodyFatViewHolder.scoreText.setVisibility(View.VISIBLE);
                bodyFatViewHolder.scoreText.setText(DeviceHistoryHelper.getBodyFatScoreText(bodyFatInfo.getName(),bodyFatInfo.getScore()));
                bodyFatViewHolder.scoreText.setTextColor(context.getResources().getColor(DeviceHistoryHelper.getScoreColor(bodyFatInfo.getScore())));
                bodyFatViewHolder.scoreText.setBackground(context.getResources().getDrawable(DeviceHistoryHelper.getShapeByLevel(bodyFatInfo.getScore())));
            }else{
                bodyFatViewHolder.scoreText.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder ViewHolder;
        TagLogger.getLogger("SmartHomeDeviceHomeAdap").debug("onCreateViewHolder: ---- > " + viewType);

        // 1111 marks the notice row produced for a "test" entry; any other type uses the body-fat
        // item layout.
        if (viewType == 1111) {
            View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes
                            .hardware_item_public_health_bodyfat_notfull,
                    parent, false);
            ViewHolder = new NotFullNoticeViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes
                            .hardware_item_public_health_device_body_fat,
                    parent, false);
            ViewHolder = new BodyFatViewHolder(view);
        }
        return ViewHolder;
    }

    public class NotFullNoticeViewHolder extends RecyclerView.ViewHolder {
        public TextView noticeText;
        public TextView noticeAction;

        public NotFullNoticeViewHolder(View v) {
            super(v);
            noticeText = (TextView) v.findViewById(AppResources.IdRes.device_history_bodyfat_notfull_notice);
            noticeAction = (TextView) v.findViewById(AppResources.IdRes.device_history_bodyfat_notfull_notice2);
        }

    }

    public class BodyFatViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView nameText;
        public TextView numberText;
        public TextView unitText;
        public TextView scoreText;

        public BodyFatViewHolder(View v) {
            super(v);
            icon = (ImageView) v.findViewById(AppResources.IdRes.sm_param_icon);
            nameText = (TextView) v.findViewById(AppResources.IdRes.sm_param_name);
            numberText = (TextView) v.findViewById(AppResources.IdRes.sm_param_number);
            unitText = (TextView) v.findViewById(AppResources.IdRes.sm_param_unit);
            scoreText = (TextView) v.findViewById(AppResources.IdRes.sm_param_score);
        }

    }

    /**
     * Callback for the notice row's action text; clicks are ignored while no listener is set.
     */
    public interface OnNoticeClickListener {
        void onNoticeClick();
    }
}
