/*
 * Binds each SimpleCustomMusicEntity to a row that shows its name and its duration as formatted by
 * TimeFormatUtils.formatDuration. The caller supplies the layout id, and the adapter keeps no
 * state of its own.
 */
package app.list.adapter;

import android.content.Context;
import android.widget.TextView;

import com.evrerel.universalapp.smarthome.hjkh.data.SimpleCustomMusicEntity;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.base.BaseAdapter;

import java.util.List;

import app.common.util.TimeFormatUtils;
import app.speaker.AppResources;
import app.ui.recycler.adapter.ItemViewHolder;

public class RecordAdapter extends BaseAdapter<SimpleCustomMusicEntity> {

    public RecordAdapter(Context context, List<SimpleCustomMusicEntity> list,int defLayoutId) {
        super(context, list, defLayoutId);
    }

    @Override
    public void bindItem(ItemViewHolder holder, SimpleCustomMusicEntity entity, int position) {
        TextView record_name_textv = (TextView) holder.findView(AppResources.IdRes.tv_record_name);
        TextView record_length_textv = (TextView) holder.findView(AppResources.IdRes.tv_record_length);
        record_name_textv.setText(entity.getName());
        // The raw duration from the entity goes straight to the formatter, so its unit is whatever
        // formatDuration expects.
        record_length_textv.setText(TimeFormatUtils.formatDuration(entity.getDuration())) ;
    }
}
