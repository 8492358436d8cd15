/*
 * Holds the one image view of a row that shows an add-device image, found by id once when the
 * holder is built.
 */
package app.devicelist.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.R;

public class AddDeviceHolder extends RecyclerView.ViewHolder {
    public ImageView addIv;

    public AddDeviceHolder(View itemView) {
        super(itemView);
        addIv = (ImageView) itemView.findViewById(R.id.sm_no_device_add_iv);
    }

}
