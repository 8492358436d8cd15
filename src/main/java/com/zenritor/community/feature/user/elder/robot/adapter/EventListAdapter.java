/*
 * Renders event rows with a title, a time, a date line chosen by the event period, and an on/off
 * switch that reflects the status. Switch toggles and taps on the row container are forwarded,
 * with the row's bean, to the OnEventListener, which decides what to do with them.
 */
package com.zenritor.community.feature.user.elder.robot.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.EventListBean;
import com.zenritor.community.feature.user.elder.robot.OnEventListener;

import java.util.List;

public class EventListAdapter extends BaseQuickAdapter<EventListBean, BaseViewHolder> {

    private Context context;
    private OnEventListener listener;

    public EventListAdapter(int layoutResId, @NonNull List<EventListBean> data,
                            Context context, OnEventListener listener) {
        super(layoutResId, data);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, EventListBean bean) {
        // Keeping holders out of RecyclerView's recycle pool means a holder, and the switch
        // listener attached to it, stay with one item.
        helper.setIsRecyclable(false);
        helper.setText(R.id.tv_title, bean.getEventTitle());
        //eventPeriod 0：日期 1：每天 2：每星期
        if (TextUtils.equals("0", bean.getEventPeriod())) {
            helper.setText(R.id.tv_date, bean.getEventDate());
        }
        // A period outside 0, 1 and 2, or a null period, matches no branch and leaves tv_date as
        // the layout has it.
        if (TextUtils.equals("1", bean.getEventPeriod())) {
            helper.setText(R.id.tv_date, "每天");
        }
        if (TextUtils.equals("2", bean.getEventPeriod())) {
            helper.setText(R.id.tv_date, bean.getWeeklyEventDate());
        }
        helper.setText(R.id.tv_time, bean.getEventTime());
        ((Switch)helper.getView(R.id.bt_switch_state)).setChecked(bean.getStatus() == 0);
        ((Switch)helper.getView(R.id.bt_switch_state)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
              // A status of 0 shows the switch on. That state is set before this listener is
              // attached, so binding does not report a toggle; only later toggles send the
              // switch's new state.
              listener.onChecked(bean, isChecked);
            }
        });
        helper.getView(R.id.cl_event).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(bean);
            }
        });
    }
}
