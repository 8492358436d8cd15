/*
 * Pairs an item layout id with a list of items and leaves the binding of each item to subclasses.
 * onBind(position, holder) looks up the item at that position and passes it to the abstract
 * three-argument onBind.
 */
package app.adapter;

import java.util.List;

public abstract class BaseItemAdapter<T> {
    private int mItemLayoutId;

    private List<T> mDatas;

    public BaseItemAdapter(int itemLayoutId, List<T> datas) {
        this.mItemLayoutId = itemLayoutId;
        this.mDatas = datas;
    }


    public List<T> getDatas() {
        return this.mDatas;
    }

    public int getItemLayoutId() {
        return this.mItemLayoutId;
    }

    public abstract void onBind(int position, T item, ViewHolder2 holder);

    /**
     * A position outside the current list makes List.get throw.
     */
    public void onBind(int position, ViewHolder2 holder) {
        onBind(position, this.mDatas.get(position), holder);
    }

    public void setDatas(List<T> mDatas) {
        this.mDatas = mDatas;
    }

    public void setItemLayoutId(int mItemLayoutId) {
        this.mItemLayoutId = mItemLayoutId;
    }

}
