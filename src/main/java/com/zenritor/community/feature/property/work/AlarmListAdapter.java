/*
 * Binds alarm records to list rows: for each non-null AlarmInfo it fills the time, device name,
 * alarm group and alarm type text views. The shortened time from getAlarmTimeSimplify is
 * preferred. If that call throws ParseException, the raw alarm time is shown instead. Implementing
 * LoadMoreModule turns on the load-more support of BaseQuickAdapter for this list.
 */
package com.zenritor.community.feature.property.work;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.AlarmInfoRsp;

import java.text.ParseException;
import java.util.List;

public class AlarmListAdapter extends BaseQuickAdapter<AlarmInfoRsp.AlarmInfo, BaseViewHolder>
        implements LoadMoreModule {

    private Context context;

    public AlarmListAdapter(int layoutResId, @Nullable List<AlarmInfoRsp.AlarmInfo> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, AlarmInfoRsp.AlarmInfo item) {

        // A null item skips all binding, so the row's views keep whatever text they already held.
        if (item != null) {
            try {
                ((TextView) helper.getView(R.id.tv_time)).setText(item.getAlarmTimeSimplify());
            } catch (ParseException e) {
                ((TextView) helper.getView(R.id.tv_time)).setText(item.getAlarmTime());
                e.printStackTrace();
            }
            ((TextView) helper.getView(R.id.tv_device_name)).setText(item.getDeviceName());
            ((TextView) helper.getView(R.id.tv_alarm_group)).setText(item
                    .getAlarmGroupTypeStr());
            ((TextView) helper.getView(R.id.tv_alarm_type)).setText(item.getAlarmType());
        }

    }
}
