/*
 * Binds each ToPayBean to a list row: date entries act as group headers with 18sp title text, no
 * price and a divider above them, while other entries show a 16sp title and a price prefixed with
 * a currency sign. The row layout comes from the resource id passed to the constructor.
 */
package com.zenritor.community.feature.pay.pay;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.util3.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenritor.community.R;
import com.zenritor.community.bean.local.ToPayBean;

public class PayAdapter extends BaseQuickAdapter<ToPayBean, BaseViewHolder> {

    private Context context;

    public PayAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, ToPayBean item) {

        // The adapter position is read so that the first row never shows the header divider, even
        // when it is a date entry.
        int mPosition = helper.getAdapterPosition();
        TextView title = helper.getView(R.id.title);
        View title_line = helper.getView(R.id.title_line);

        if (item.isDate()) {
            title.setTextSize(18);
            title.setTextColor(ResourceUtils.getColor(context, R.color.txt_color7));
        } else {
            title.setTextSize(16);
            title.setTextColor(ResourceUtils.getColor(context, R.color.txt_color7));
        }

        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.price, item.isDate() ? "" : "￥" + item.getPrice());
        title_line.setVisibility(mPosition != 0 && item.isDate() ? View.VISIBLE : View.GONE);
    }
}
