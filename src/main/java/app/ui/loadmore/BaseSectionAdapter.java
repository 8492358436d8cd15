/*
 * Adapter base that appends one footer row after the data rows supplied by a subclass. Subclasses
 * give the count, view types, holders and binding for data rows only, and the final overrides send
 * the last position to the footer whenever showFooter is set. The footer uses the view set by
 * setFooterView or, without one, a plain text row.
 */
package app.ui.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 加强 RecyclerView.Adapter:
 * 1. 支持 footer view.
 * 2. 支持 RecyclerView onLoadMore 回调.
 * 3. 不支持 header view, 如需支持, 走 ItemViewType.
 *
 */
public abstract class BaseSectionAdapter extends RecyclerView.Adapter {

    private View footerView;

    private boolean showFooter = true;
    private boolean loadEnabled = true;

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View view) {
            super(view);
        }
    }

    public BaseSectionAdapter() {
        super();
    }

    /** 获取待填充数据项数量 */

    public abstract int getDataItemCount();

    public abstract int getDataItemViewType(int position);

    public abstract void bindDataViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType);

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    public void attachLoadMore(RecyclerView recy, LoadMoreScrollListener listener) {
        recy.addOnScrollListener(listener);
        // Copies the adapter's loadEnabled flag into the listener when it is attached; later
        // changes are made on the listener.
        listener.setLoadEnabled(loadEnabled);
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    private View createDefaultFooter(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) view).setText("Footer");
        return view;
    }

    @Override
    public final int getItemCount() {
        // With no data the list is empty and no footer is shown; otherwise 5 data items with the
        // footer on give 6 rows.
        return getDataItemCount() == 0 ? 0 : getDataItemCount() + (showFooter ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int position) {
        // The footer is always the last position, so data positions keep the same numbering as
        // getDataItemCount.
        if (!showFooter || position != getItemCount() - 1) {
            return getDataItemViewType(position);
        }
        // footer 的 viewType
        return 10086;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer row is never bound, so its content is whatever the footer view already shows.
        if (!showFooter || position != getItemCount() - 1) {
            bindDataViewHolder(holder, position);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 10086 is reserved for the footer, so a data view type with that value would be given a
        // footer holder.
        if (viewType != 10086) {
            return createDataViewHolder(parent, viewType);
        } else {
            return new FooterViewHolder(footerView != null ? footerView : createDefaultFooter(parent));
        }
    }
}
