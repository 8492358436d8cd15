/*
 * Lists notice types, each an int code, as rows with an icon, a label and a select mark. Binding
 * compares each code with selectedType to colour the label and show the mark, then maps the code
 * to its icon and text. A tap passes both the row position and the code to the listener, and the
 * adapter itself never changes selectedType.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.R;

import java.util.List;

public class SdNoticeTypeSelectAdapter extends RecyclerView.Adapter {

    private Context context;
    private OnTypeSelectListener listener;
    private List<Integer> types;
    /**
     * Holds a type code, not a position, and starts at 0, so until setSelectedType is called a row
     * with code 0 is drawn as selected.
     */
    private int selectedType;

    public SdNoticeTypeSelectAdapter(Context context, List<Integer> types) {
        this.context = context;
        this.types = types;
    }
    /**
     * Only stores the value; rows show it after the next bind, such as the one setTypes triggers
     * or any other notify call from the caller.
     */
    public void setSelectedType(int type){
        this.selectedType = type;
    }
    public void setListener(OnTypeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list and redraws; a null list is allowed and gives zero rows through
     * getItemCount.
     */
    public void setTypes(List<Integer> types) {
        this.types = types;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.hardware_adapter_sd_notice_type_item, parent, false);
        return new TypeHolder(view);
    }

    @Override
    public int getItemCount() {
        return null != types ? types.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Unboxes the code, so each entry in types must be non-null.
        int type = types.get(position);
        TypeHolder typeHolder = (TypeHolder) holder;
        if (selectedType == type) {
            typeHolder.nameView.setTextColor(context.getResources().getColor(R.color.brand_color1));
            typeHolder.selectView.setVisibility(View.VISIBLE);
        } else {
            typeHolder.nameView.setTextColor(context.getResources().getColor(R.color.black_80_transparent));
            typeHolder.selectView.setVisibility(View.GONE);
        }
        // Codes 0 to 5 each have their own label, and codes 3 and 4 share the walking icon but
        // differ in text. Any other code, for example -1 or 6, falls to default and shows the
        // all-notices icon and label.
        switch (type) {
            case 0:
                typeHolder.typeIconView.setImageDrawable(context.getResources().getDrawable(R.drawable.hardware_safe_icon_imgunusual_nor));
                typeHolder.nameView.setText(context.getResources().getString(R.string.hardware_hemu_notice_type_motion));
                break;
            case 1:
                typeHolder.typeIconView.setImageDrawable(context.getResources().getDrawable(R.drawable.hardware_safe_icon_voiceunusual_nor));
                typeHolder.nameView.setText(context.getResources().getString(R.string.hardware_hemu_notice_type_sound));
                break;
            case 2:
                typeHolder.typeIconView.setImageDrawable(context.getResources().getDrawable(R.drawable.hardware_safe_icon_doorbellunusual_nor));
                typeHolder.nameView.setText(context.getResources().getString(R.string.hardware_hemu_notice_type_doorbell));
                break;
            case 3:
                typeHolder.typeIconView.setImageDrawable(context.getResources().getDrawable(R.drawable.hardware_safe_icon_walkingunusual_nor));
                typeHolder.nameView.setText(context.getResources().getString(R.string.hardware_hemu_notice_type_pir));
                break;
            case 4:
                typeHolder.typeIconView.setImageDrawable(context.getResources().getDrawable(R.drawable.hardware_safe_icon_walkingunusual_nor));
                typeHolder.nameView.setText(context.getResources().getString(R.string.hardware_hemu_notice_type_people));
                break;
            case 5:
                typeHolder.typeIconView.setImageDrawable(context.getResources().getDrawable(R.drawable.hardware_safe_icon_openunusual_nor));
                typeHolder.nameView.setText(context.getResources().getString(R.string.hardware_hemu_notice_type_force_destroy));
                break;
            default:
                typeHolder.typeIconView.setImageDrawable(context.getResources().getDrawable(R.drawable.hardware_safe_icon_allunusual_nor));
                typeHolder.nameView.setText(context.getResources().getString(R.string.hardware_hemu_all_notice));
        }
        // The click handler is rebuilt on every bind, so position and type are those of the row's
        // latest binding.
        typeHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the listener without a null check, so setListener must run before any row
                // can be tapped.
                listener.onTypeSelected(position, type);
            }
        });
    }

    public class TypeHolder extends RecyclerView.ViewHolder {

        private ImageView typeIconView;
        private TextView nameView;
        private ImageView selectView;

        public TypeHolder(View itemView) {
            super(itemView);
            typeIconView = itemView.findViewById(R.id.iv_type);
            itemView.findViewById(R.id.view_line);
            nameView = itemView.findViewById(R.id.tv_name);
            selectView = itemView.findViewById(R.id.iv_select);
        }
    }


    public interface OnTypeSelectListener {
        void onTypeSelected(int position, int type);
    }
}
