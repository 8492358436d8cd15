/*
 * Binds each AlarmTypeModel to a list row, showing its name and a check mark when it is selected.
 * The caller supplies the row layout id, and the adapter keeps no state of its own.
 */
package app.list.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.universalapp.smarthome.hjkh.data.AlarmTypeModel;
import com.evrerel.universalapp.smarthome.hjkh.video.common.recycleview.BaseAdapter;

import java.util.List;

import app.speaker.AppResources;
import app.ui.recycler.adapter.ItemViewHolder;

public class AlarmTypeAdapter extends BaseAdapter<AlarmTypeModel> {

    public AlarmTypeAdapter(Context context, List<AlarmTypeModel> list,int defLayoutId) {
        super(context, list, defLayoutId);
    }

    @Override
    public void bindItem(ItemViewHolder holder, AlarmTypeModel model, int position) {
        TextView nameTv = (TextView) holder.findView(AppResources.IdRes.tv_data_name);
        nameTv.setText(model.getName());
        ImageView selectIv = (ImageView) holder.findView(AppResources.IdRes.iv_data_selected);
        // GONE is set as well as VISIBLE so that a row view reused from a selected item does not
        // keep its mark.
        selectIv.setVisibility(model.isSelect()?View.VISIBLE:View.GONE);
    }
}
