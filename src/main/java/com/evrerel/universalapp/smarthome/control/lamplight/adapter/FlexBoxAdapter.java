package com.evrerel.universalapp.smarthome.control.lamplight.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.smarthome.control.lamplight.model.FlexBoxButton;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons of a lamp's "more" panel on a 12-span grid: each button's style gives its width.
 * A tap reports the button; a switch-style button reports its new on/off state instead.
 */
public class FlexBoxAdapter extends RecyclerView.Adapter<FlexBoxAdapter.Holder> {

    public enum Style {
        STYLE_FULL(12),
        STYLE_HALF(6),
        STYLE_THIRD(4),
        STYLE_SWITCH(12);

        public final int spanCount;

        Style(int spanCount) {
            this.spanCount = spanCount;
        }

        public int getSpanCount() {
            return spanCount;
        }
    }

    public interface OnFlexBoxClickListener {
        void onItemClick(View view, FlexBoxButton flexBoxButton, int position, int left);

        void onSwitchChanged(View view, FlexBoxButton flexBoxButton, int position, int left, boolean isOpen);
    }

    private List<FlexBoxButton> data = new ArrayList<>();
    private OnFlexBoxClickListener listener;
    private boolean enabled = true;

    public void setData(List<FlexBoxButton> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /** Enables or disables every button (the device is on line or not). */
    public void setEnabledState(boolean enabled) {
        this.enabled = enabled;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnFlexBoxClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getStyle() == Style.STYLE_SWITCH ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = viewType == 1 ? new CheckBox(parent.getContext()) : new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final FlexBoxButton button = data.get(position);
        holder.label.setText(button.getName());
        holder.label.setEnabled(enabled);
        if (holder.label instanceof CheckBox) {
            CheckBox checkBox = (CheckBox) holder.label;
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(button.isOpen());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                    button.setStatus(isChecked);
                    if (listener != null) {
                        listener.onSwitchChanged(view, button, holder.getAdapterPosition(), view.getLeft(), isChecked);
                    }
                }
            });
        } else {
            holder.label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(view, button, holder.getAdapterPosition(), view.getLeft());
                    }
                }
            });
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView label;

        Holder(TextView label) {
            super(label);
            this.label = label;
        }
    }

    /** Keeps a small gap around each button. */
    public static class ItemDecoration extends RecyclerView.ItemDecoration {
        private final int gap;

        public ItemDecoration(Context context) {
            gap = Math.round(4 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(gap, gap, gap, gap);
        }
    }
}
