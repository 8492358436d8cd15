/*
 * Backs a RecyclerView list of Wi-Fi scan results for choosing a network. setData replaces the
 * rows with one ScanResult per non-empty SSID. moveToFirst and row clicks both record a selected
 * SSID, and each bind colors the name and shows the arrow only on the row whose SSID equals it. A
 * click also reports the chosen result to the WifiClickListener given to the constructor.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.base;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.log2.TagLogger;
import app.common.core.module.ui.adapter.BaseDateAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class BaseWifiAdapter extends BaseDateAdapter<ScanResult> {


    private WifiClickListener listener;
    private Context context;
    /**
     * Starts empty, and filterDuplicates drops empty SSIDs, so no row is highlighted until
     * moveToFirst or a click sets a value.
     */
    private String selectedSsid = "";

    public BaseWifiAdapter(Context context, WifiClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Keeps the first result seen for each SSID; for example, "Home", "Home", "Office" becomes two
     * entries. Output order follows HashMap iteration, not scan order. Null or empty input gives a
     * new empty list.
     */
    private List<ScanResult> filterDuplicates(List<ScanResult> scanResults) {
        if (null == scanResults || scanResults.isEmpty()) {
            return new ArrayList<>();
        }
        Map<String, ScanResult> resultMap = new HashMap<>();
        for (ScanResult scanResult : scanResults) {
            if (!TextUtils.isEmpty(scanResult.SSID) && !resultMap.containsKey(scanResult.SSID)) {
                resultMap.put(scanResult.SSID, scanResult);
            }
        }
        return new ArrayList<>(resultMap.values());
    }


    /**
     * Records the selection even when no row matches, in which case the order is unchanged but
     * rows are still redrawn. Only the first matching entry is moved because the loop breaks.
     */
    public void moveToFirst(String ssid) {
        selectedSsid = ssid;
        ScanResult targetResult = null;
        if (null != dataList && !dataList.isEmpty()) {
            ListIterator<ScanResult> iterator = dataList.listIterator();
            while (iterator.hasNext()) {
                ScanResult scanResult = iterator.next();
                if (scanResult.SSID.equals(ssid)) {
                    // Removing through the iterator avoids a ConcurrentModificationException; the
                    // entry is re-added at index 0 only after the loop ends.
                    iterator.remove();
                    targetResult = scanResult;
                    break;
                }
            }
        }
        if (null != targetResult) {
            dataList.add(0, targetResult);
        }
        notifyDataSetChanged();
    }

    @Override
    public void setData(List<ScanResult> list) {
        dataList.clear();
        // The adapter's list becomes the fresh list built by filterDuplicates, not the caller's
        // list.
        dataList = filterDuplicates(list);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final WifiViewHolder holder = (WifiViewHolder) viewHolder;
        final ScanResult item = dataList.get(position);

        if (item == null) return;

        // Worked out on each bind, so the highlight moves whenever the selection changes and the
        // rows are redrawn.
        final boolean bSelected = item.SSID.equals(selectedSsid);

        // Without a listener a click does nothing. Otherwise the selection is updated and all rows
        // are redrawn before the listener is called.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    selectedSsid = item.SSID;
                    notifyDataSetChanged();
                    listener.onWifiClick(item);
                }
            }
        });

        TagLogger.getLogger("alex").log("ssid: < " + item.SSID + " >");

        holder.nameView.setText(item.SSID);
        // The selected row gets text_color1 and a visible arrow; every other row gets text_color3
        // and has its arrow removed from layout.
        holder.nameView.setTextColor(context.getResources().getColor(bSelected ? AppResources.ColorRes.text_color1 : AppResources.ColorRes.text_color3));
        holder.arrowView.setVisibility(bSelected ? View.VISIBLE : View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WifiViewHolder(LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_hemu_wifi_item_view, parent, false));
    }

    public interface WifiClickListener {
        void onWifiClick(ScanResult wifi);
    }

    public class WifiViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private ImageView arrowView;

        public WifiViewHolder(View itemView) {
            super(itemView);
            // Looks up the name and arrow views once per holder so binding does not search the
            // layout again.
            this.nameView = (TextView) itemView.findViewById(AppResources.IdRes.tv_name);
            this.arrowView = (ImageView) itemView.findViewById(AppResources.IdRes.iv_right_arrow);
        }
    }
}
