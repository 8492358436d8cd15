package app.common.base.lib.ui.device.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.base.R;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.Mine;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of entries of the speaker's "my" page: icon and title; an entry with a URL opens it
 * in the speaker's web page.
 */
public class DeviceSettingsAdapter extends RecyclerView.Adapter<DeviceSettingsAdapter.ItemHolder> {
    private final Context context;
    private final List<Mine.DataBean> items;

    public DeviceSettingsAdapter(Context context, List<Mine.DataBean> items) {
        this.context = context;
        this.items = items == null ? new ArrayList<>() : items;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_device_settings, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        final Mine.DataBean item = items.get(position);
        holder.title.setText(item.getTitle());
        Glide.with(context).load(item.getIcon()).into(holder.icon);
        holder.itemView.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(item.getUrl())) {
                MiroBexWebViewActivity.start(context, item.getUrl(), true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        ItemHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.device_setting_icon);
            title = view.findViewById(R.id.device_setting_title);
        }
    }
}
