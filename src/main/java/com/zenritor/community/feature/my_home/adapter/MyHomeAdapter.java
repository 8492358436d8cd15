/*
 * Renders the top tabs from MyHomeTopTabBean items. The checked tab is drawn at 18sp in white with
 * its underline shown; the others are drawn at 15sp in white_85 with no line. Tapping a tab
 * reports its adapter position to the OnTopTabClickListener.
 */
package com.zenritor.community.feature.my_home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenritor.community.R;

public class MyHomeAdapter extends BaseQuickAdapter<MyHomeTopTabBean, BaseViewHolder> {

    private Context context ;
    private OnTopTabClickListener listener;
    public MyHomeAdapter(Context context, int layoutResId, OnTopTabClickListener listener) {
        super(layoutResId);
        this.context = context;
        this.listener = listener;

    }

    @Override
    public void convert(BaseViewHolder helper, MyHomeTopTabBean item) {
        // The position is captured at bind time, so a click reports the position the row had when
        // it was last bound.
        int position = helper.getAdapterPosition();
        TextView view = helper.getView(R.id.text);
        view.setText(item.getContent());
        // Both branches set size, colour and line, so a recycled row never keeps another tab's
        // look. setTextSize with one float argument uses sp units.
        if (item.isChecked()){
            view.setTextSize(18);
            view.setTextColor(context.getResources().getColor(R.color.white));
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
        }else {
            view.setTextSize(15);
            view.setTextColor(context.getResources().getColor(R.color.white_85));
            helper.getView(R.id.line).setVisibility(View.GONE);
        }

        helper.getView(R.id.cl_top_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(position);
            }
        });

    }


   public interface OnTopTabClickListener{
        void onClick(int position);
    }
}
