/*
 * Renders a strip of home-screen tabs from Home.DataBean titles and underlines the tab at
 * selectedIndex. Taps are forwarded to an external listener with the tapped position. The adapter
 * never moves the underline itself, so the listener's owner must call setSelectedIndex to change
 * it. Setting data and setting the selection each trigger a full rebind.
 */
package app.andmusic.mirobex.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;

import com.evrerel.universalapp.andmusic.base.adapter.BaseRecyclerAdapter;
import com.evrerel.universalapp.andmusic.mirobex.dialogue.adapter.SoundBoxListAdapter;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.Home;

import java.util.ArrayList;
import java.util.List;

public class HomeTabAdapter extends RecyclerView.Adapter<HomeTabAdapter.TabViewHolder> {
    private Activity activity;
    /**
     * Empty until setItems is called, so the strip shows no tabs at first.
     */
    private List<Home.DataBean> items = new ArrayList<>();
    private SoundBoxListAdapter.OnItemClickListener2 itemClickListener;
    /**
     * Starts at 1, so the second tab is underlined until setSelectedIndex is called; an index
     * outside the list underlines nothing.
     */
    private int selectedIndex = 1;

    public HomeTabAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setSelectedIndex(int selectedIndex){
        this.selectedIndex = selectedIndex;
        // Rebinds every tab because both the old and the new selected row must change their
        // underline.
        notifyDataSetChanged();
    }

    public void setItemClickListener(SoundBoxListAdapter.OnItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, final int position) {
        Home.DataBean dataBean = items.get(position);
        holder.tabText.setText(dataBean.getTitle());
        if (selectedIndex == position) {
            holder.tabLine.setVisibility(View.VISIBLE);
        } else {
            holder.tabLine.setVisibility(View.GONE);
        }
        // position is captured at bind time; setItems and setSelectedIndex rebind everything,
        // which keeps it current.
        holder.tabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is set are ignored; the third argument is always an empty
                // string.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position, "");
                }
            }
        });
    }

    //设置数据
    public void setItems(List<Home.DataBean> items) {
        // Keeps the caller's list by reference; it must not be null, because getItemCount calls
        // size() on it.
        this.items = items;
        notifyDataSetChanged();
    }

    //创建视图
    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(AppResources.LayoutRes.item_home_grid, parent, false);
        return new TabViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the tab container, its title and its underline view for one tab cell.
     */
    public static class TabViewHolder extends BaseRecyclerAdapter.HeaderFooterViewHolder {
        private TextView tabText;
        private TextView tabLine;
        private LinearLayout tabLayout;

        public TabViewHolder(View itemView) {
            super(itemView);
            tabLayout = itemView.findViewById(AppResources.IdRes.tab);
            tabText = itemView.findViewById(AppResources.IdRes.tab_tv);
            tabLine = itemView.findViewById(AppResources.IdRes.tab_line);
        }
    }
}
