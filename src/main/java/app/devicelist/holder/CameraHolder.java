/*
 * Holds a camera row of the device list; the constructor finds the camera portrait, name, tips and
 * share views in the row layout.
 */
package app.devicelist.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.R;

public class CameraHolder extends RecyclerView.ViewHolder {
    public CameraHolder(View itemView) {
        super(itemView);
        ImageView cameraPortrait = (ImageView) itemView.findViewById(R.id.sm_device_camera_portrait_iv);
        TextView cameraName = (TextView) itemView.findViewById(R.id.sm_device_camera_name_tv);
        TextView cameraTipsTv = (TextView) itemView.findViewById(R.id.sm_device_camera_tips_tv);
        ImageView shareCameraView = (ImageView) itemView.findViewById(R.id.sm_device_camera_share_iv);
    }
}
