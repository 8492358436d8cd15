/*
 * Holds the rounded image view of this row, found once by the id iv_nodevices when the holder is
 * built.
 */
package app.devicelist.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.smarthome.view.roundedimageview.RoundImageView;

import app.speaker.R;

public class NoDevicesHolder extends RecyclerView.ViewHolder {
    public RoundImageView noDevicesIv;

    public NoDevicesHolder(View itemView) {
        super(itemView);
        noDevicesIv = (RoundImageView) itemView.findViewById(R.id.iv_nodevices);
    }
}
