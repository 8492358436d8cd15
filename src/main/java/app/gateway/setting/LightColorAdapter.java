/*
 * Shows a list of AllowedValue entries as colour swatches, each a SuperCircleView plus a label
 * filled from the entry's desc. Positions marked checked are drawn selected. Selection lives in
 * checkedStates, keyed by position as a string, and LightColorMapper turns each desc into the
 * colour resource for its circle.
 */
package app.gateway.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.http.model.AllowedValue;
import com.evrerel.universalapp.smarthome.view.circle.SuperCircleView;

import java.util.HashMap;
import java.util.List;

public class LightColorAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater inflater;

    private List<AllowedValue> values;
    /**
     * Keys are String.valueOf(position); a missing key reads as null and is shown unselected.
     */
    public HashMap<String, Boolean> checkedStates = new HashMap<String, Boolean>();
    public LightColorMapper colorMapper=new LightColorMapper();

    public LightColorAdapter(Context context, List<AllowedValue> values) {
        this.context = context;
        this.values = values;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Sets every stored key to false, then the given position to true, so afterwards exactly one
     * stored entry is true.
     */
    public void selectPosition(int colorIndex)
    {
        for (String index:checkedStates.keySet()) {
            checkedStates.put(index,false);
        }

        checkedStates.put(String.valueOf(colorIndex),true);
    }

    public void setChecked(int colorIndex,boolean isChecked)
    {
        checkedStates.put(String.valueOf(colorIndex),isChecked);
    }



    /**
     * Returns null for a position never stored, so callers must null-check before unboxing.
     */
    public Boolean isChecked(int colorIndex)
    {
        return checkedStates.get(String.valueOf(colorIndex));
    }

    @Override
    public AllowedValue getItem(int position) {
        return  values.get(position);
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LightColorViewHolder holder = null;
        if (convertView == null)
        {
            holder = new LightColorViewHolder();
            convertView = inflater.inflate(AppResources.LayoutRes.hardware_list_item_mini_gateway_lightcolour_setting2, null);
            holder.circleView = (SuperCircleView) convertView.findViewById(AppResources.IdRes.rb_lightcolor);
            holder.labelView=(TextView)convertView.findViewById(AppResources.IdRes.tv_lightcolor);
            convertView.setTag(holder);
        }
        else
        {
            // A recycled view reuses its holder, so every view field below is reset on each bind.
            holder = (LightColorViewHolder) convertView.getTag();
        }
        // The desc serves both as the label and as the mapper input, and both circle colours get
        // the same resource.
        String name=values.get(position).getDesc();
        holder.labelView.setText(name);
        holder.circleView.setmMinCircleColor(context.getResources().getColor(colorMapper.lightColorResource(name)));
        holder.circleView.setmMaxCircleColor(context.getResources().getColor(colorMapper.lightColorResource(name)));
        // Null is treated as unchecked.
        if(isChecked(position)!=null&&isChecked(position))
        {
            holder.circleView.showSelected();
            holder.labelView.setTextColor(context.getResources().getColor(AppResources.ColorRes.text_color3));
        }
        else
        {
            // Stores false for the drawn position, so after a row is bound its key exists in
            // checkedStates.
            setChecked(position,false);
            holder.circleView.showUnselected();
            holder.labelView.setTextColor(context.getResources().getColor(AppResources.ColorRes.hardware_cor4));
        }
        return convertView;
    }

    public final class LightColorViewHolder  {
        public SuperCircleView circleView;
        public TextView labelView;
    }
}
