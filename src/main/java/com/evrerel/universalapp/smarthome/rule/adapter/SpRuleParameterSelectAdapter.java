/*
 * Lists the allowed values of one rule parameter and lets the user pick one of them. bindParam
 * loads the values from the parameter's spec. Each click stores the clicked value, schedules a
 * full refresh on the main handler so the check mark moves to the clicked row, and passes the
 * click to the optional listener. A row's check mark is shown when its value equals the stored
 * value.
 */
package com.evrerel.universalapp.smarthome.rule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.log2.ThreadUtil;

import com.evrerel.universalapp.smarthome.listener.ItemClickListener;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ValueBeanSp;

import java.util.ArrayList;
import java.util.List;

/**
 * 单参数操作的值选择器
 */
public class SpRuleParameterSelectAdapter extends RecyclerView.Adapter<SpRuleParameterSelectAdapter.ValueViewHolder> {

    /**
     * Replaced as a whole by bindParam; getItemCount treats a null list as empty.
     */
    public List<ValueBeanSp> values = new ArrayList<>();
    private ItemClickListener listener;
    private Context context;
    /**
     * Holds the value of the last clicked row. bindParam does not reset it, so a new parameter
     * whose values include the same value starts with that row checked.
     */
    private String selectedValue = "";

    public SpRuleParameterSelectAdapter(Context context) {
        this.context = context;
    }

    /**
     * 绑定操作参数
     */
    public void bindParam(ParamBeanSp paramBean) {
        this.values = paramBean.getSpec().getValues();
        this.notifyDataSetChanged();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ValueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_rule_parameter_value_select_item, parent, false);
        return new ValueViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ValueViewHolder holder, final int position) {
        final ValueBeanSp value = values.get(position);
        // Appending "" lets setText receive a String whatever type getDesc returns.
        holder.descView.setText(value.getDesc() + "");
        if (selectedValue.equals(value.getValue())) {
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.checkView.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position and value are captured at bind time. The refresh below rebinds every
                // row so these captures stay current.
                selectedValue = value.getValue();
                // Posting defers the refresh until the click has been handled, so the listener
                // below runs before the rows are redrawn.
                ThreadUtil.postOnMainHandler(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
                if (listener != null) {
                    listener.onItemClick(view, position, value);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return values == null ? 0 : values.size();
    }

    public class ValueViewHolder extends RecyclerView.ViewHolder {
        private TextView descView;
        private ImageView checkView;

        public ValueViewHolder(View itemView) {
            super(itemView);
            descView = itemView.findViewById(AppResources.IdRes.sm_rule_parameter_value_tv);
            checkView = itemView.findViewById(AppResources.IdRes.sm_rule_parameter_value_select_iv);
        }
    }

}
