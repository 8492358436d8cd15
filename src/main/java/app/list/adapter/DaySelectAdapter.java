/*
 * Binds each DaySelectModel to a row that shows the day name and a check mark when the day is
 * selected. The caller supplies the layout id.
 */
package app.list.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.universalapp.smarthome.hjkh.data.DaySelectModel;
import com.evrerel.universalapp.smarthome.hjkh.video.common.recycleview.BaseAdapter;

import java.util.List;

import app.speaker.AppResources;
import app.ui.recycler.adapter.ItemViewHolder;

public class DaySelectAdapter extends BaseAdapter<DaySelectModel>{

    public DaySelectAdapter(Context context, List<DaySelectModel> list,int defLayoutId) {
        super(context, list,defLayoutId);
    }

    @Override
    public void bindItem(ItemViewHolder holder, DaySelectModel model, int position) {
        TextView day_textv = (TextView) holder.findView(AppResources.IdRes.tv_day);
        ImageView day_iv = (ImageView) holder.findView(AppResources.IdRes.iv_day_selected);
        day_textv.setText(model.getName());
        // GONE is set as well as VISIBLE so that a reused row view does not keep a mark from an
        // earlier day.
        day_iv.setVisibility(model.isSelected()?View.VISIBLE:View.GONE);
    }
}
