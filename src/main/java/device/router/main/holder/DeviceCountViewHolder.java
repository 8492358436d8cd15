/*
 * Binds a list row that shows a device count by formatting the Integer held as adapter item data
 * into a titled string, and lets a list differ tell when two such rows stand for the same count.
 */
package device.router.main.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.client.base.R;
import app.adapter.item.AdapterItem;

public class DeviceCountViewHolder extends RecyclerView.ViewHolder {

    private TextView countView;


    public DeviceCountViewHolder(View itemView) {
        super(itemView);
        countView = (TextView) itemView.findViewById(R.id.tv_device_size);
    }

    public void bind(AdapterItem item) {
        Integer deviceCount = (Integer) item.getData();
        countView.setText(itemView.getResources()
                .getString(R.string.gateway_router_main_device_title, deviceCount));
    }

    /**
     * Returns false whenever either item's data is null, even when both are.
     */
    public static boolean areItemsTheSame(AdapterItem item1, AdapterItem item2) {
        return item1.getData() != null && item2.getData() != null && item1.getData().equals(item2
                .getData());
    }
}
