/*
 * Hosts the payment history screen. initView wires the adapter, the view model and this fragment
 * as the data listener, and initData loads the current year. Each loaded list feeds both the
 * expandable list and a nested full-height list that shows a total per month. A year dialog
 * reloads either the year the user picks or the current year, and a ToggleState event on the
 * EventBus reloads the current year. The EventBus registration made in initView is undone in
 * onDestroyView.
 */
package com.zenritor.community.feature.pay.history;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.adapter.BaseItemAdapter;
import app.adapter.ViewHolder2;
import app.common.base.BaseFragment;
import app.opendoor.state.ToggleState;
import app.util3.PriceFormatter;

import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.PayEntity;
import com.zenritor.community.databinding.FragPayHistoryBinding;
import com.zenritor.community.listener.OnDataChangeListener;
import com.zenritor.widget.YearSelectDialog;
import com.mcxtzhang.nestlistview.NestFullListView;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayHistoryFragment extends BaseFragment<FragPayHistoryBinding, PayHisViewModel> implements OnDataChangeListener<List<PayEntity>> {

    /**
     * initViewModel returns this instance, so the base class and this fragment work on the same
     * view model.
     */
    private PayHisViewModel viewModel = new PayHisViewModel();
    private YearSelectDialog mYearSelectDialog;
    private PayHisAdapter adapter;


    @Override
    public int initContentView() {
        return R.layout.frag_pay_history;
    }

    @Override
    public int initViewId() {
        return 13;
    }

    @Override
    public void initData() {
        super.initData();
        // set init data
        viewModel.getPayHistoryInChosenYear("" + Calendar.getInstance().get(Calendar.YEAR));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        EventBus.getDefault().register(this);

        adapter = new PayHisAdapter();
        binding.listView.setAdapter(adapter);
        binding.listView.setGroupIndicator(null);
        adapter.setListView(binding.listView);
        adapter.setViewModel(viewModel);
        // Has to happen before a response arrives, because onSuccess calls the listener without a
        // null check.
        viewModel.setDataChangeListener(this);

        // Captured once when the view is built; later clicks and the reset button reuse this
        // value.
        final int currentYear = Calendar.getInstance().get(Calendar.YEAR);

        binding.clDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewModel.chosenYear.get() != null) {
                    // chosenYear always holds a year string set by getPayHistoryInChosenYear, so
                    // it is parsed back to an int to mark the year already chosen in the dialog.
                    int selectedYear = Integer.parseInt(viewModel.chosenYear.get());
                    showDialog(currentYear, selectedYear, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The year is read from the text of the clicked view, so the dialog's
                            // year items must be TextViews whose text is the year itself.
                            String year = ((TextView) v).getText().toString();
                            viewModel.getPayHistoryInChosenYear(year);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog's confirm button resets the screen to the current year.
                            viewModel.getPayHistoryInChosenYear(String.valueOf(currentYear));
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onVisible(boolean isVisibleToUser) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void showDialog(int currentYear, int selectedYear, View.OnClickListener onYearClickListener, View.OnClickListener onResetClickListener) {
        // Without a context, for example when the fragment is detached, no dialog is shown.
        if (getContext() == null) return;
        // The dialog is built once and reused; the listeners below are set again on each call and
        // replace the earlier ones.
        if (mYearSelectDialog == null)
            mYearSelectDialog = new YearSelectDialog.Builder(getContext()).getDialog();
        mYearSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Keeps isDialogShowing in step with the dialog: false on dismiss, true on show.
                viewModel.isDialogShowing.set(false);
            }
        });
        mYearSelectDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                viewModel.isDialogShowing.set(true);
            }
        });
        mYearSelectDialog.setYears(currentYear, selectedYear, onYearClickListener).setConfirmListener(onResetClickListener).show();
    }

    @Override
    public PayHisViewModel initViewModel() {
        return viewModel;
    }

    @Override
    public void getData(List<PayEntity> data) {

        // The same list drives both the expandable adapter and the nested list below.
        adapter.setData(data);

        binding.cstFullShowListView.setAdapter(new BaseItemAdapter<PayEntity>(R.layout.item_lv, data) {
            @Override
            public void onBind(int pos, PayEntity payEntity, ViewHolder2 holder) {
                holder.setText2(R.id.tv, payEntity.getFormatMonth());
                float total = 0;
                // Each order's amount is a string that must parse as a float; for example, "12.5"
                // and "7.5" add up to 20.0, which is then passed to PriceFormatter.
                for (PayEntity.OrdersBean orders : payEntity.getOrders()) {
                    total += Float.parseFloat(orders.getAmount());
                }
                holder.setText2(R.id.tv_total_price, "¥" + PriceFormatter.formatPrice(total));
                NestFullListView ordersListView = holder.findView(R.id.cstFullShowListView2);

                ordersListView.setAdapter(new BaseItemAdapter<PayEntity.OrdersBean>(R.layout.item_nest_lv, payEntity.getOrders()) {
                    @Override
                    public void onBind(int pos, PayEntity.OrdersBean ordersBean, ViewHolder2 holder) {
                        holder.setText2(R.id.tv_payment, ordersBean.getLifeTypeName());
                        // Each order's amount is shown as its raw string after "¥", while the
                        // month total goes through PriceFormatter.
                        holder.setText2(R.id.tv_amount, "¥" + ordersBean.getAmount());
                    }
                });
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void completePay(ToggleState toggleState) {
        // The event's contents are not used; the history always reloads the current year, which
        // also replaces any year the user had chosen.
        viewModel.getPayHistoryInChosenYear("" + Calendar.getInstance().get(Calendar.YEAR));
    }
}
