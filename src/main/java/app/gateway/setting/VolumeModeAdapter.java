/*
 * Shows a list of AllowedValue entries as rows with a name and a select icon. A checked position
 * is marked by setting the name view selected and showing the icon. Selection is kept in
 * checkedStates keyed by position string, the same scheme as LightColorAdapter.
 */
package app.gateway.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.http.model.AllowedValue;

import java.util.HashMap;
import java.util.List;

public class VolumeModeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Keys are String.valueOf(position); a missing key means unchecked.
     */
    public HashMap<String, Boolean> checkedStates = new HashMap<String, Boolean>();

    private List<AllowedValue> values;

    public VolumeModeAdapter(Context context, List<AllowedValue> values) {
        this.values = values;
        inflater = LayoutInflater.from(context);

    }

    /**
     * Clears every stored key and sets only colorIndex to true; positions never stored stay absent
     * and read as unchecked.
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
     * Null for a position never stored.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        VolumeModeViewHolder holder = null;
        if (convertView == null) {
            holder = new VolumeModeViewHolder();
            convertView = inflater.inflate(AppResources.LayoutRes.hardware_list_item_mini_gateway_volume_setting, null);
            holder.nameView = (TextView)convertView.findViewById(AppResources.IdRes.tv_volume_mode_name);
            holder.iconView = (ImageView)convertView.findViewById(AppResources.IdRes.iv_volume_mode_select) ;
            convertView.setTag(holder);
        } else {
            holder = (VolumeModeViewHolder) convertView.getTag();
        }

        // Null counts as unchecked.
        if(isChecked(position)!=null&&isChecked(position))
        {
            holder.nameView.setSelected(true);
            holder.iconView.setVisibility(View.VISIBLE);
        }
        else
        {
            // Records false for an unchecked row so its key exists afterwards.
            setChecked(position,false);
            holder.nameView.setSelected(false);
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // between states.
            holder.iconView.setVisibility(View.INVISIBLE);
        }
        // Text is set on every bind because a recycled view still holds the previous row's text.
        holder.nameView.setText(values.get(position).getDesc());
        return convertView;
    }

    public final class VolumeModeViewHolder  {
        public TextView nameView;
        public ImageView iconView;
    }
}
