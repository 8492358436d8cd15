/*
 * Lists a rule parameter's values as plain tappable rows with no selection state. bindParam loads
 * the values from the parameter's spec. Each click only reports the position and value to the
 * optional listener, and the adapter itself changes nothing. It reuses the value-select row layout
 * but shows only the description text.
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

import com.evrerel.universalapp.smarthome.listener.ItemClickListener;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ValueBeanSp;

import java.util.ArrayList;
import java.util.List;

public class SpRuleParameterSelectReturnRuleElementAdapter extends RecyclerView.Adapter<SpRuleParameterSelectReturnRuleElementAdapter.ReturnValueViewHolder> {

    /**
     * Replaced as a whole by bindParam; getItemCount treats a null list as empty.
     */
    public List<ValueBeanSp> values = new ArrayList<>();
    private ItemClickListener listener;
    private Context context;

    public SpRuleParameterSelectReturnRuleElementAdapter(Context context) {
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
    public ReturnValueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_rule_parameter_value_select_item, parent, false);
        return new ReturnValueViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ReturnValueViewHolder holder, final int position) {
        final ValueBeanSp value = values.get(position);
        holder.descView.setText(value.getDesc() + "");
        // The receiver decides what a click means. The row's look is not updated here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    /**
     * Keeps only the description view. The layout's check image is looked up but not stored, so it
     * keeps whatever state the layout gives it.
     */
    public class ReturnValueViewHolder extends RecyclerView.ViewHolder {
        private TextView descView;

        public ReturnValueViewHolder(View itemView) {
            super(itemView);
            descView = itemView.findViewById(AppResources.IdRes.sm_rule_parameter_value_tv);
            ImageView checkView = itemView.findViewById(AppResources.IdRes.sm_rule_parameter_value_select_iv);
        }
    }

}
