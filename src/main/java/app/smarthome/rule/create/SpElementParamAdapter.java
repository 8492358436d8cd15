/*
 * Shows ParamBeanSp entries as name and value rows, one row per bean, using the bean's description
 * and its selected description. setDatas stores the list the adapter reads, and taps pass the
 * position and bean to the ItemClickListener.
 */
package app.smarthome.rule.create;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.log2.TagLogger;

import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.listener.ItemClickListener;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;

import java.util.List;

public class SpElementParamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Public as well as set through setDatas; changes redraw only after the adapter is notified.
     */
    public List<ParamBeanSp> datas;

    private ItemClickListener itemClickListener;

    private Activity activity;

    public SpElementParamAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setDatas(List<ParamBeanSp> paramBeanSpList) {
        // The list must be non-null, because its size is logged before it is stored.
        TagLogger.getLogger("SpElementParamAdapter").debug("setDatas: ---------" + paramBeanSpList.size());
        datas = paramBeanSpList;
    }

    @Override
    public int getItemCount() {
        if(datas==null){
            return 0;
        }
        else{
            return datas.size();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ParamBeanSp bean = datas.get(position);
        if (holder instanceof ParamViewHolder) {
            ((ParamViewHolder)holder).nameTv.setText(bean.getDesc());
            ((ParamViewHolder)holder).valueTv.setText(bean.getSelectDesc());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Hands over the bean captured at bind time rather than reading datas
                        // again.
                        itemClickListener.onItemClick(v, position, bean);
                    }
                }
            });
        }
    }

    public class ParamViewHolder extends RecyclerView.ViewHolder{
        private TextView nameTv;
        private TextView valueTv;
        public ParamViewHolder(@NonNull View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(AppResources.IdRes.sm_rule_parameter_name_tv);
            valueTv = itemView.findViewById(AppResources.IdRes.sm_rule_parameter_value_tv);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(AppResources.LayoutRes.hardware_rule_parameter_item, parent, false);
        return new ParamViewHolder(view);
    }
}
