/*
 * Lists selectable lock types and shows a mark on the row whose type equals selectedType.
 * setSelectedType stores the new value and rebinds every row, which moves the mark.
 */
package app.list.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.universalapp.smarthome.hjkh.data.lock.LockSelectType;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.base.BaseAdapter;

import java.util.List;

import app.speaker.AppResources;
import app.ui.recycler.adapter.ItemViewHolder;

public class LockTypeAdapter extends BaseAdapter<LockSelectType> {

    /**
     * -1 leaves every row unmarked, unless an item's type is itself -1.
     */
    public int selectedType = -1;

    public LockTypeAdapter(Context context, List<LockSelectType> data,int defLayoutId) {
        super(context, data, defLayoutId);
    }

    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
        // A full rebind is needed because the row that had the mark must be cleared as well as the
        // new one marked.
        notifyDataSetChanged();
    }

    @Override
    public void bindItem(ItemViewHolder holder, LockSelectType entity, int position) {
        TextView tv_open_type = (TextView) holder.findView(AppResources.IdRes.tv_lock_open_type);
        ImageView iv_select = (ImageView) holder.findView(AppResources.IdRes.iv_select);
        tv_open_type.setText(entity.getName());
        iv_select.setVisibility(selectedType == entity.getType() ? View.VISIBLE : View.GONE);
    }
}
