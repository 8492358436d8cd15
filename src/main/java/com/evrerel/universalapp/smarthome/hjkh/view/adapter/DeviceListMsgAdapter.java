/*
 * Shows up to three recent messages for a device, each either a door-lock record or a camera
 * alarm. For a lock record (type LOCK_RECORD), the unlock type picks the icon, the message text
 * and an optional hint, and the time is cut from the unlock-time string. For an alarm, the alarm
 * type picks the icon and text, the time is formatted from the alarm time, and a play icon is
 * shown. A tap on a row passes its model to the OnMsgClickListener given at construction.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources.DrawableRes;
import app.speaker.AppResources.IdRes;
import app.speaker.AppResources.LayoutRes;
import app.speaker.AppResources.StringRes;
import app.smarthome.util.TimeUtils;

import com.evrerel.universalapp.smarthome.hjkh.data.AlarmAndLockModel;
import com.evrerel.universalapp.smarthome.hjkh.data.MacType;

import java.util.List;

public class DeviceListMsgAdapter extends RecyclerView.Adapter {

    /**
     * Holds null, the caller's list, or a view of its first three entries; getItemCount treats
     * null as empty.
     */
    private List<AlarmAndLockModel> alarms;
    private OnMsgClickListener listener;


    public DeviceListMsgAdapter(List<AlarmAndLockModel> alarms, OnMsgClickListener listener, MacType macType) {
        // subList returns a view backed by the caller's list rather than a copy; with five alarms,
        // only indices 0 to 2 are shown.
        if (alarms != null && alarms.size() > 3) {
            this.alarms = alarms.subList(0, 3);
        } else {
            this.alarms = alarms;
        }
        this.listener = listener;
    }

    /**
     * Returns the text from the first space onward, keeping the space and dropping what comes
     * before it; for "a b" the result is " b". Null or empty input gives an empty string, and
     * input without a space is returned unchanged.
     */
    private String extractTime(String originTime) {
        if (TextUtils.isEmpty(originTime)) {
            return "";
        }
        if (originTime.contains(" ")) {
            return originTime.substring(originTime.indexOf(" "), originTime.length());
        }
        return originTime;
    }

    @Override
    public int getItemCount() {
        return alarms == null ? 0 : alarms.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (alarms != null && alarms.size() > 0) {
            final AlarmAndLockModel model = alarms.get(position);

            AlarmViewHolder viewHolder = (AlarmViewHolder) holder;
            // The type must be non-null; any value other than LOCK_RECORD is treated as a camera
            // alarm.
            boolean isLockModel = model.getType().equals("LOCK_RECORD");

            if (isLockModel) {
                viewHolder.getTimeView().setText(extractTime(model.getUnlockTime()));
                String contentType = model.getUnlockType();
                // A String switch needs a non-null unlock type. Rows are recycled, so every case
                // sets the hint's visibility, the message and the icon, and sets the hint text
                // whenever it shows the hint; no value from an earlier binding leaks through.
                switch (contentType) {
                    // Password unlock: the message shows the user's nickname and the hint names
                    // the method.
                    case "LockRecord1":
                        //密码开锁LockRecord1
                        viewHolder.getHintView().setVisibility(View.VISIBLE);
                        viewHolder.getMessageView().setText(model.getUserNick());
                        viewHolder.getIconView().setImageResource(DrawableRes.hekanhu_lock_open_pwd);
                        viewHolder.getHintView().setText("密码开锁");
                        break;
                    // Fingerprint unlock is shown like the password case, with its own icon and
                    // hint.
                    case "LockRecord2":
                        //指纹开锁LockRecord2
                        viewHolder.getHintView().setVisibility(View.VISIBLE);
                        viewHolder.getMessageView().setText(model.getUserNick());
                        viewHolder.getHintView().setText("指纹开锁");
                        viewHolder.getIconView().setImageResource(DrawableRes.hekanhu_lock_open_zhiwen);
                        break;
                    // Card unlock names the method in the message itself, so the hint is hidden.
                    case "LockRecord3":
                        //智能卡开锁LockRecord3
                        viewHolder.getHintView().setVisibility(View.GONE);
                        viewHolder.getMessageView().setText("智能卡开锁");
                        viewHolder.getIconView().setImageResource(DrawableRes.hekanhu_lock_open_card);
                        break;
                    case "LockRecord4":
                        //app一键开锁LockRecord4
                        viewHolder.getHintView().setVisibility(View.GONE);
                        viewHolder.getMessageView().setText("app一键开锁");
                        viewHolder.getIconView().setImageResource(DrawableRes.hekanhu_icon_normal_unlock_msg);
                        break;
                    // Forced unlock attempt; this case and LockRecord7 share the illegal-attempt
                    // icon and message and differ only in the hint.
                    case "LockRecord5":
                        //非法尝试开锁，xx门被 暴力 开锁LockRecord5
                        viewHolder.getHintView().setVisibility(View.VISIBLE);
                        viewHolder.getMessageView().setText("非法尝试开锁");
                        viewHolder.getHintView().setText("暴力开锁");
                        viewHolder.getIconView().setImageResource(DrawableRes.hekanhu_icon_illegal_unlock_msg);
                        break;
                    // Temporary-password unlock puts the method in the message and shows no hint.
                    case "LockRecord6":
                        //临时密码开锁，xx门被 临时密码 开锁LockRecord6
                        viewHolder.getHintView().setVisibility(View.GONE);
                        viewHolder.getMessageView().setText("临时密码开锁");
                        viewHolder.getIconView().setImageResource(DrawableRes.hekanhu_icon_temp_unlock_msg);
                        break;
                    case "LockRecord7":
                        //非法尝试开锁，xx门被 多次尝试 开锁LockRecord7
                        viewHolder.getHintView().setVisibility(View.VISIBLE);
                        viewHolder.getMessageView().setText("非法尝试开锁");
                        viewHolder.getHintView().setText("多次尝试开锁");
                        viewHolder.getIconView().setImageResource(DrawableRes.hekanhu_icon_illegal_unlock_msg);
                        break;
                    default:
                        // Any other unlock type falls back to an unknown-type message with the
                        // normal unlock icon.
                        viewHolder.getHintView().setVisibility(View.GONE);
                        viewHolder.getMessageView().setText("未知类型开锁");
                        viewHolder.getIconView().setImageResource(DrawableRes.hekanhu_icon_normal_unlock_msg);
                }
                // Lock records have no clip to play, so the play icon, which an earlier alarm
                // binding may have made visible, is hidden again.
                viewHolder.getPlayView().setVisibility(View.GONE);
            } else {
                // The alarm time is formatted by TimeUtils as a clock time with seconds, while the
                // lock branch slices a string.
                viewHolder.getTimeView().setText(TimeUtils.formatClockTimeWithSeconds(model.getAlarmTime()));
                viewHolder.getPlayView().setVisibility(View.VISIBLE);
                // A String switch needs a non-null alarm type; each case sets the icon and the
                // message and hides the hint.
                String alarmType = model.getAlarmType();
                switch (alarmType) {
                    case "StrangerDetection":
                        // Stranger and face detections clear the icon instead of setting one, so a
                        // recycled row never keeps another alarm's icon.
                        viewHolder.getIconView().setImageDrawable(null);
                        viewHolder.getMessageView().setText("监测到陌生人");
                        viewHolder.getHintView().setVisibility(View.GONE);
                        break;
                    case "MoveDetection":
                        viewHolder.getIconView().setImageResource(DrawableRes.hekanhu_ic_msg_move);
                        viewHolder.getMessageView().setText("监测到移动");
                        viewHolder.getHintView().setVisibility(View.GONE);
                        break;
                    case "FaceDetection":
                        viewHolder.getIconView().setImageDrawable(null);
                        viewHolder.getMessageView().setText("监测到人脸");
                        viewHolder.getHintView().setVisibility(View.GONE);
                        break;
                    case "GroupMemberDetect":
                        viewHolder.getIconView().setImageResource(DrawableRes.hekanhu_ic_msg_home);
                        // The welcome text is a string resource formatted with the recognized
                        // person's name.
                        viewHolder.getMessageView().setText(String.format(viewHolder.getMessageView().getContext().getString(StringRes.hekanhu_welcome_home), model.getPersonName()));
                        viewHolder.getHintView().setVisibility(View.GONE);
                        break;
                    case "CryVoiceDetect":
                        viewHolder.getIconView().setImageResource(DrawableRes.hekanhu_ic_msg_cry);
                        viewHolder.getMessageView().setText("监测到哭声");
                        viewHolder.getHintView().setVisibility(View.GONE);
                        break;
                    case "VoiceDetection":
                        viewHolder.getIconView().setImageResource(DrawableRes.hekanhu_ic_msg_voice);
                        viewHolder.getMessageView().setText("监测到声音");
                        viewHolder.getHintView().setVisibility(View.GONE);
                        break;
                    // An unknown alarm type leaves a row with only the time and the play icon.
                    default:
                        viewHolder.getIconView().setImageDrawable(null);
                        viewHolder.getMessageView().setText("");
                        viewHolder.getHintView().setVisibility(View.GONE);
                        break;
                }
            }

            // A new listener is attached on each binding so that it captures this row's model; the
            // listener passed to the constructor must be non-null.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(model);
                }
            });


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.hekanhu_item_device_list_msg, parent, false);
        AlarmViewHolder viewHolder = new AlarmViewHolder(view);
        return viewHolder;
    }

    public interface OnMsgClickListener {
        /**
         * 当列表的项被点击时的回调
         */
        void onItemClick(AlarmAndLockModel model);
    }

    /**
     * Looks up the five child views once per inflated row, so binding does no view searches.
     */
    public class AlarmViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView messageView;
        private TextView timeView;
        private TextView hintView;
        private ImageView playView;

        public AlarmViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(IdRes.iv_msg_type);
            messageView = (TextView) itemView.findViewById(IdRes.tv_msg);
            timeView = (TextView) itemView.findViewById(IdRes.tv_time);
            hintView = (TextView) itemView.findViewById(IdRes.tv_msg_hint);
            playView = (ImageView) itemView.findViewById(IdRes.iv_play);
        }

        public TextView getTimeView() {
            return timeView;
        }

        public TextView getHintView() {
            return hintView;
        }

        public TextView getMessageView() {
            return messageView;
        }

        public ImageView getIconView() {
            return iconView;
        }

        public ImageView getPlayView() {
            return playView;
        }
    }
}
