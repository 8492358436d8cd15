/*
 * Binds each order of a bill detail to labelled rows. Five fields are always filled, and three
 * payment fields (order id, time and method) are filled only in "more" mode. Mode and layout are
 * both fixed when the adapter is created.
 */
package com.zenritor.community.feature.pay.detail;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.PayDetail;
import com.zenritor.widget.TxtArrowItemView;

public class PayDetailAdapter extends BaseQuickAdapter<PayDetail.OrdersBean, BaseViewHolder> {
    /**
     * Must agree with the layout passed to the constructor, since it decides whether the payment
     * views are looked up.
     */
    private boolean isMore;

    public PayDetailAdapter(boolean isMore, int layoutResId) {
        super(layoutResId);
        this.isMore = isMore;
    }

    @Override
    public void convert(BaseViewHolder helper, PayDetail.OrdersBean item) {

        TxtArrowItemView title = helper.getView(R.id.title);
        title.setLeftTxt(item.getLifeTypeName());
        TxtArrowItemView amount = helper.getView(R.id.amount);
        // Amount, cycle, price and baseline are passed through as received, with no formatting.
        amount.setRightTxt(item.getAmount());
        TxtArrowItemView cycle = helper.getView(R.id.cycle);
        cycle.setRightTxt(item.getCycle());
        TxtArrowItemView price = helper.getView(R.id.price);
        price.setRightTxt(item.getPrice());
        TxtArrowItemView baseline = helper.getView(R.id.baseline);
        baseline.setRightTxt(item.getBaseline());
        // The payment views are looked up only in this mode, so the shorter layout need not
        // contain them.
        if (isMore) {
            TxtArrowItemView pay_no = helper.getView(R.id.pay_no);
            // Concatenating with an empty string turns the order id into text whatever its type.
            pay_no.setRightTxt(""+item.getPayOrderId());
            TxtArrowItemView pay_time = helper.getView(R.id.pay_time);
            pay_time.setRightTxt(item.getPayTime());
            TxtArrowItemView pay_way = helper.getView(R.id.pay_way);
            pay_way.setRightTxt(item.getPayTypeName());
        }
    }
}
