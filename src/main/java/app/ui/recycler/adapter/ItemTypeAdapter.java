/*
 * Lets a BaseAdapter subclass bind by view type. The base three-argument bindItem looks up the
 * type for the position and passes it to the four-argument bindItem, and getItemViewType returns
 * getItemType, so subclasses implement both.
 */
package app.ui.recycler.adapter;

import android.content.Context;

import com.evrerel.universalapp.smarthome.hjkh.view.adapter.base.BaseAdapter;

import java.util.List;

public abstract class ItemTypeAdapter<T> extends BaseAdapter<T> {

    public ItemTypeAdapter(Context context , List<T> data , int[] layout) {
        super(context , data , layout);
    }

    @Override
    public void bindItem(ItemViewHolder holder, T item, int position) {
        int viewType = getItemViewType(position);
        bindItem(holder , item , position , viewType);
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    public abstract int getItemType(int position);

    public abstract void bindItem(ItemViewHolder holder , T item , int position , int viewType);
}
