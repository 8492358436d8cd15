package app.device.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;

/**
 * One row of the hjq device list (other cameras and other locks): the preview, the status line,
 * the function entries and up to three recent alarm rows. All views are looked up once here.
 */
public class CameraViewHolder extends RecyclerView.ViewHolder {
    public CameraViewHolder(View view) {
        super(view);
        cameraIcon = (ImageView) view.findViewById(AppResources.IdRes.iv_camera_icon);
        nameText = (TextView) view.findViewById(AppResources.IdRes.tv_name);
        fromShareText = (TextView) view.findViewById(AppResources.IdRes.tv_from_share);
        statusIcon = (ImageView) view.findViewById(AppResources.IdRes.iv_status);
        statusText = (TextView) view.findViewById(AppResources.IdRes.tv_status);
        settingIcon = (ImageView) view.findViewById(AppResources.IdRes.iv_setting);
        exitIcon = (ImageView) view.findViewById(AppResources.IdRes.iv_exit);
        previewLayout = (RelativeLayout) view.findViewById(AppResources.IdRes.rl_preview);
        previewIcon = (ImageView) view.findViewById(AppResources.IdRes.iv_preview);
        offlineMask = (ImageView) view.findViewById(AppResources.IdRes.iv_offline_mask);
        playIcon = (ImageView) view.findViewById(AppResources.IdRes.iv_play);
        cameraSwitchLayout = (LinearLayout) view.findViewById(AppResources.IdRes.ll_camera_switch);
        cameraSwitchHint = (TextView) view.findViewById(AppResources.IdRes.tv_camera_switch_hint);
        cameraSwitchIcon = (ImageView) view.findViewById(AppResources.IdRes.iv_camera_switch);
        connectOwnerLayout = (LinearLayout) view.findViewById(AppResources.IdRes.ll_connect_owner);
        msgInfoLayout = (LinearLayout) view.findViewById(AppResources.IdRes.ll_msg_info);
        msgRow1 = (LinearLayout) view.findViewById(AppResources.IdRes.ll_msg_row1);
        msgType1 = (ImageView) view.findViewById(AppResources.IdRes.iv_msg_type1);
        msgText1 = (TextView) view.findViewById(AppResources.IdRes.tv_msg_text1);
        msgTime1 = (TextView) view.findViewById(AppResources.IdRes.tv_msg_time1);
        msgRow2 = (LinearLayout) view.findViewById(AppResources.IdRes.ll_msg_row2);
        msgText2 = (TextView) view.findViewById(AppResources.IdRes.tv_msg_text2);
        msgTime2 = (TextView) view.findViewById(AppResources.IdRes.tv_msg_time2);
        msgRow3 = (LinearLayout) view.findViewById(AppResources.IdRes.ll_msg_row3);
        msgType3 = (ImageView) view.findViewById(AppResources.IdRes.iv_msg_type3);
        msgText3 = (TextView) view.findViewById(AppResources.IdRes.tv_msg_text3);
        msgTime3 = (TextView) view.findViewById(AppResources.IdRes.tv_msg_time3);
        seeMoreText = (TextView) view.findViewById(AppResources.IdRes.tv_see_more);
        functionDivider = view.findViewById(AppResources.IdRes.v_function_divider);
        functionEntryLayout = (LinearLayout) view.findViewById(AppResources.IdRes.ll_function_entry);
        hjkhFunctionLayout = (LinearLayout) view.findViewById(AppResources.IdRes.ll_hjkh_function);
        hemuFunctionLayout = (LinearLayout) view.findViewById(AppResources.IdRes.ll_hemu_function);
        albumIcon = (ImageView) view.findViewById(AppResources.IdRes.iv_album);
        cloudIcon = (ImageView) view.findViewById(AppResources.IdRes.iv_cloud);
        openCameraIcon = (ImageView) view.findViewById(AppResources.IdRes.iv_open_camera);
    }

    public ImageView cameraIcon;
    public TextView nameText;
    public TextView fromShareText;
    public ImageView statusIcon;
    public TextView statusText;
    public ImageView settingIcon;
    public ImageView exitIcon;
    public RelativeLayout previewLayout;
    public ImageView previewIcon;
    public ImageView offlineMask;
    public ImageView playIcon;
    public LinearLayout cameraSwitchLayout;
    public TextView cameraSwitchHint;
    public ImageView cameraSwitchIcon;
    public LinearLayout connectOwnerLayout;
    public LinearLayout msgInfoLayout;
    public LinearLayout msgRow1;
    public ImageView msgType1;
    public TextView msgText1;
    public TextView msgTime1;
    public LinearLayout msgRow2;
    public TextView msgText2;
    public TextView msgTime2;
    public LinearLayout msgRow3;
    public ImageView msgType3;
    public TextView msgText3;
    public TextView msgTime3;
    public TextView seeMoreText;
    public View functionDivider;
    public LinearLayout functionEntryLayout;
    public LinearLayout hjkhFunctionLayout;
    public LinearLayout hemuFunctionLayout;
    public ImageView albumIcon;
    public ImageView cloudIcon;
    public ImageView openCameraIcon;
}
