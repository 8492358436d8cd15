package com.zenritor.community.feature.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.ServiceRsq;

import java.util.ArrayList;
import java.util.List;

/**
 * The services of one group of the "more" list: icon and name, a click goes to the listener.
 */
public class GridViewAdapter extends BaseAdapter {

    public interface OnClickListener {
        void onItemClick(ServiceRsq item);
    }

    private final List<ServiceRsq> items;
    private final Context context;
    private OnClickListener listener;

    public GridViewAdapter(List<ServiceRsq> items, Context context) {
        this.items = items == null ? new ArrayList<>() : items;
        this.context = context;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ServiceRsq getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_more_grid, parent, false);
        final ServiceRsq item = getItem(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.getAppName());
        Glide.with(context).load(item.getAppIcon()).into((ImageView) view.findViewById(R.id.iv_icon));
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
        return view;
    }
}
