/*
 * Builds each speaker-name row in code: a vertical LinearLayout with a centred single-line
 * TextView over a one-pixel divider. ViewHolder2 finds both views again by their tags. Binding
 * picks each row's background by its place in the list, so the rows together form one rounded
 * card. A tap on the text reports the row's position and item to the listener set through
 * setItemClickListener.
 */
package com.evrerel.universalapp.andmusic.mirobex.dialogue.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.music.common.R;

import com.evrerel.universalapp.andmusic.base.adapter.BaseRecyclerAdapter;
import com.evrerel.universalapp.andmusic.mirobex.bean.SoundBoxListMirobex;

public class SoundBoxListAdapter extends BaseRecyclerAdapter<SoundBoxListMirobex.SoundBoxInfoMirobex> {

    private Context context;
    /**
     * Null until setItemClickListener is called; taps are ignored while it is null.
     */
    private OnItemClickListener2 listener;

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = createItemView(parent.getContext());
        return new ViewHolder2(v);
    }

    private View createItemView(Context context) {
        TextView textView = new TextView(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        textView.setTextColor(Color.argb(255, 36, 36, 36));
        textView.setTextSize(14);
        textView.setMaxLines(1);
        textView.setGravity(Gravity.CENTER);
        // These tags are the only link to ViewHolder2, which finds the views with findViewWithTag.
        // Changing a tag here alone leaves that holder field null.
        textView.setTag("contentTv");
        View line = new View(context);
        line.setTag("lineV");
        line.setBackgroundColor(Color.argb(255, 244, 244, 244));

        // setPadding takes raw pixels, while setTextSize(14) is in scaled pixels.
        textView.setPadding(22, 22, 22, 22);
        root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The text goes at index 0 and the divider is appended beneath it, one pixel high.
        root.addView(textView, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        return root;
    }


    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position, final SoundBoxListMirobex.SoundBoxInfoMirobex item) {
        ViewHolder2 viewHolder = (ViewHolder2) holder;
        viewHolder.contentText.setText(item.getDeviceRemark());

        // With three items, row 0 gets top-rounded corners and a divider, row 1 a plain rectangle
        // with a divider, and row 2 bottom-rounded corners without one. A single item gets all
        // corners rounded and no divider. Every branch sets both the divider and the background,
        // because recycled rows keep their earlier values.
        if (this.data.size() > 1) {
            if (position == 0) {
                viewHolder.lineView.setVisibility(View.VISIBLE);
                viewHolder.contentText.setBackgroundResource(R.drawable.bg_round_tl_tr_20_color_white);
            } else if (position == this.data.size() - 1) {
                viewHolder.lineView.setVisibility(View.GONE);
                viewHolder.contentText.setBackgroundResource(R.drawable.bg_round_bl_br_20_color_white);
            } else {
                viewHolder.lineView.setVisibility(View.VISIBLE);
                viewHolder.contentText.setBackgroundResource(R.drawable.bg_rect_color_white);
            }
        } else {
            viewHolder.lineView.setVisibility(View.GONE);
            viewHolder.contentText.setBackgroundResource(R.drawable.bg_round_all_20_color_white);
        }

        // Only the text takes taps, and the handler captures the position and item of this
        // binding.
        viewHolder.contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onItemClick(v, position, item);
                }
            }
        });
    }

    public void setItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    public static OnItemClickListener2 getListener(SoundBoxListAdapter adapter) {
        return adapter.listener;
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder2 extends BaseRecyclerAdapter.HeaderFooterViewHolder {
        public TextView contentText;
        public View lineView;

        public ViewHolder2(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewWithTag("contentTv");
            lineView = itemView.findViewWithTag("lineV");
        }
    }


    public interface OnItemClickListener2<T> {
        void onItemClick(View view, int position, T t);
    }

}
