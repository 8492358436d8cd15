/*
 * Shows Wi-Fi scan results as a RecyclerView list and reports taps on a row. setResults copies the
 * given scan results into the adapter's own list and refreshes every row. Each bound row shows the
 * network name, in black for the 2.4 GHz band and dark gray otherwise, plus a lock icon and a
 * signal-strength icon. Taps go to the listener passed to setOnWifiClickListener, so it should be
 * set before rows can be clicked.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.adapter;

import android.net.wifi.ScanResult;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;

import java.util.ArrayList;
import java.util.List;

public class WifiDetailAdapter extends RecyclerView.Adapter<WifiDetailAdapter.WifiViewHolder> {
    /**
     * Owned by the adapter; setResults refills it in place rather than keeping the caller's list.
     */
    private List<ScanResult> results = new ArrayList<>();

    public interface OnWifiClickListener {
        void onWifiClick(ScanResult wifi);
    }
    public OnWifiClickListener listener;

    public void setOnWifiClickListener(OnWifiClickListener listener) {
        this.listener = listener;
    }

    @androidx.annotation.NonNull
    @Override
    public WifiViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(AppResources.LayoutRes.hekanhu_item_wifi_detail, parent, false);
        return new WifiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull WifiViewHolder holder, int position) {
        // The four signal buckets are the same in both branches below; only the lock visibility
        // differs. For example, a level of -65 is not below -70 but is below -40, so it gets
        // intensity_3.
        ScanResult result = results.get(position);
        holder.nameView.setText(result.SSID);
        holder.nameView.setTextColor(holder.itemView.getResources().getColor(
                isTwoPointFourGhz(result.frequency) ? android.R.color.black : android.R.color.darker_gray));
        int level = result.level;
        // Empty capabilities or only "[ESS]" means an open network without a lock
        if (TextUtils.isEmpty(result.capabilities) || "[ESS]".equals(result.capabilities)) {
            holder.lockView.setVisibility(View.GONE);
            if (level < -100) {
                holder.intensityView.setImageResource(AppResources.DrawableRes.hekanhu_icon_wifi_intensity_1);
            } else if (level < -70) {
                holder.intensityView.setImageResource(AppResources.DrawableRes.hekanhu_icon_wifi_intensity_2);
            } else if (level < -40) {
                holder.intensityView.setImageResource(AppResources.DrawableRes.hekanhu_icon_wifi_intensity_3);
            } else {
                holder.intensityView.setImageResource(AppResources.DrawableRes.hekanhu_icon_wifi_intensity_4);
            }
        } else {
            holder.lockView.setVisibility(View.VISIBLE);
            if (level < -100) {
                holder.intensityView.setImageResource(AppResources.DrawableRes.hekanhu_icon_wifi_intensity_1);
            } else if (level < -70) {
                holder.intensityView.setImageResource(AppResources.DrawableRes.hekanhu_icon_wifi_intensity_2);
            } else if (level < -40) {
                holder.intensityView.setImageResource(AppResources.DrawableRes.hekanhu_icon_wifi_intensity_3);
            } else {
                holder.intensityView.setImageResource(AppResources.DrawableRes.hekanhu_icon_wifi_intensity_4);
            }
        }

        // The listener gets the entry at the position this row was bound with, read from the
        // current list at click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onWifiClick(results.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    /**
     * Clears before adding, so the old entries are replaced; a full notifyDataSetChanged rebinds
     * every row.
     */
    public void setResults(List<ScanResult> data) {
        results.clear();
        results.addAll(data);
        notifyDataSetChanged();
    }

    public class WifiViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView lockView;
        private ImageView intensityView;

        public WifiViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(AppResources.IdRes.tv_name);
            lockView = itemView.findViewById(AppResources.IdRes.iv_lock);
            intensityView = itemView.findViewById(AppResources.IdRes.iv_wifi_intensity);
        }
    }

    /**
     * Both bounds are exclusive, so only frequencies from 2401 to 2499 MHz count as 2.4 GHz.
     */
    private boolean isTwoPointFourGhz(int frequency) {
        return frequency >2400 && frequency< 2500;
    }
}
