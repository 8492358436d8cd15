/*
 * Shows one section header row in a RecyclerView: the constructor looks up the name TextView once,
 * and bind puts the wrapper's text into it each time the row is reused.
 */
package app.devicelist.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;

import com.evrerel.universalapp.devicelist.model.DeviceListItemWrapper;

public class SectionViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;

    public SectionViewHolder(View itemView) {
        super(itemView);
        nameView = (TextView) itemView.findViewById(AppResources.IdRes.sm_device_section_name_tv);
    }

    public void bind(DeviceListItemWrapper wrapper) {
        // getObject() must hold a String for a section row; any other type makes this cast throw
        // ClassCastException.
        String name = (String) wrapper.getObject();
        nameView.setText(name);
    }
}
