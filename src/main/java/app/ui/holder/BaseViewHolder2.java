/*
 * Base RecyclerView holder whose constructor hands the item view to initView; subclasses then bind
 * an ItemState at a position through bindItem.
 */
package app.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.andmusic.base.adapter.CommonRecyclerAdapter;

public abstract class BaseViewHolder2<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder2(View itemView) {
        super(itemView);
        // initView runs from the superclass constructor, before subclass field initializers, so a
        // field given a value here that also has an initializer is overwritten afterwards.
        initView(itemView);
    }

    public abstract void initView(View itemView);

    public abstract <V extends BaseViewHolder2<T>> void bindItem(final CommonRecyclerAdapter adapter, final V holder, ItemState<T> itemState, final int pos);
}
