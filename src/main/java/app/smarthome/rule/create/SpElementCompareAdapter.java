/*
 * Shows ParamBeanSp entries as name and value rows, one row per bean, with the name taken from
 * ParamDescriptionHelper. The value shows the bean's selected description only once a compare type
 * and spec values exist. setDatas supplies the list, and taps pass the position and bean to the
 * ItemClickListener.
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

import app.rule.cron.ParamDescriptionHelper;

import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.listener.ItemClickListener;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;

import java.util.List;

public class SpElementCompareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Public as well as set through setDatas; replacing or changing it does not redraw rows until
     * the adapter is notified.
     */
    public List<ParamBeanSp> datas;

    private ItemClickListener itemClickListener;

    private Activity activity;

    public SpElementCompareAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setDevice(DevicesBeanSp beanSp){

    }

    public void setDatas(List<ParamBeanSp> paramBeanSpList) {
        // The list must be non-null, because its size is logged before it is stored; the caller
        // still has to notify the adapter afterwards.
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
        if (holder instanceof CompareViewHolder) {
            ((CompareViewHolder)holder).nameTv.setText(ParamDescriptionHelper.getInstance().getParamDescription(bean));
            // The value stays blank while either the compare type or the spec's value list is
            // null. Once a compare type is set, getSpec() must return a spec, or this line throws.
            if(bean.getCompareType()==null || bean.getSpec().getValues()==null){
                ((CompareViewHolder)holder).valueTv.setText("");
            }else {
                ((CompareViewHolder)holder).valueTv.setText(bean.getSelectDesc());
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Hands over the bean captured at bind time, so a tap reports the row as
                        // it was drawn.
                        itemClickListener.onItemClick(v, position, bean);
                    }
                }
            });
        }
    }

    public class CompareViewHolder extends RecyclerView.ViewHolder{
        private TextView nameTv;
        private TextView valueTv;
        public CompareViewHolder(@NonNull View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(AppResources.IdRes.sm_rule_parameter_name_tv);
            valueTv = itemView.findViewById(AppResources.IdRes.sm_rule_parameter_value_tv);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(AppResources.LayoutRes.hardware_rule_parameter_item, parent, false);
        return new CompareViewHolder(view);
    }

    public void setFilter(String filter){

    }
}
