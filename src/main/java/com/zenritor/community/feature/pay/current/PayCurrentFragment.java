/*
 * Shows the current bills grouped by month and lets the user select individual orders.
 * PayMainViewModel loads the list and hands it back through getData, which fills both the
 * PayExpandAdapter and a nested full-height list of months and their orders. The list is fetched
 * on the first onResume of each view. After that, it reloads whenever an enabled ToggleState
 * arrives over EventBus. The fragment registers with EventBus in initView and unregisters in
 * onDestroyView. Tapping an order flips its selection, then passes the whole list back to the view
 * model and calls updateInfo.
 */
package com.zenritor.community.feature.pay.current;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import app.common.base.BaseFragment;
import app.opendoor.state.ToggleState;
import app.adapter.BaseItemAdapter;
import app.adapter.ViewHolder2;

import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.PayEntity;
import com.zenritor.community.databinding.FragPayCurrentBinding;
import com.zenritor.community.feature.pay.main.PayExpandAdapter;
import com.zenritor.community.feature.pay.main.PayMainViewModel;
import com.zenritor.community.listener.OnDataChangeListener;
import com.mcxtzhang.nestlistview.NestFullListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayCurrentFragment extends BaseFragment<FragPayCurrentBinding, PayMainViewModel> implements OnDataChangeListener<List<PayEntity>> {

    /**
     * One instance serves as the base class view model, the adapter's view model and the data
     * source.
     */
    PayMainViewModel viewModel = new PayMainViewModel();
    /**
     * The list is fetched on the first onResume of each view. Later reloads come from ToggleState events
     * posted by the result screen.
     */
    private boolean firstLoad = true;

    @Override
    public int initContentView() {
        return R.layout.frag_pay_current;
    }

    @Override
    public PayMainViewModel initViewModel() {
        return viewModel;
    }

    @Override
    public int initViewId() {
        return 13;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The month groups with their detail link, filled by getData like the list below them
        adapter = new PayExpandAdapter();
        binding.listView.setAdapter(adapter);
        adapter.setListView(binding.listView);
        adapter.setViewModel(viewModel);
        viewModel.setDataChangeListener(this);
        // Paired with the unregister in onDestroyView, so events reach only a fragment whose view
        // exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onVisible(boolean isVisible) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Reset so that a recreated view fetches the list again on its first resume.
        firstLoad = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes do not refetch; refreshes then depend on ToggleState events.
        if (firstLoad) {
            viewModel.getPayList();
            firstLoad = false;
        }
    }

    /**
     * Delivered on the main thread because the reload ends in getData, which touches views; events
     * with a false flag are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void completePay(ToggleState toggleState) {
        if (toggleState.isEnabled()){
            viewModel.getPayList();
        }
    }

    /**
     * Assigned in initView; getData uses it directly, so data must not arrive before initView has
     * run.
     */
    private PayExpandAdapter adapter;

    @Override
    public void getData(List<PayEntity> data) {
        // Both lists receive the same list object, so selection flags changed below are seen by
        // both.
        adapter.setData(data);
        binding.cstFullShowListView
                .setAdapter(new BaseItemAdapter<PayEntity>(R.layout.item_current_pay_list_parent, data) {
                    @Override
                    public void onBind(int i, PayEntity payEntity, ViewHolder2 holder) {
                        holder.setText2(R.id.tv, payEntity.getFormatMonth());
                        //嵌套ListView
                        NestFullListView fulllistView = holder.findView(R.id.cstFullShowListView2);
                        // Each month row gets its own inner adapter over that month's orders.
                        fulllistView.setAdapter(new BaseItemAdapter<PayEntity.OrdersBean>(R.layout.item_current_pay_list_nest, payEntity.getOrders()) {
                            @Override
                            public void onBind(int pos, PayEntity.OrdersBean ordersBean, ViewHolder2 holder) {
                                CheckBox checkBox = holder.findView(R.id.checkbox);
                                checkBox.setChecked(ordersBean.isSelect());
                                holder.setOnClickListener2(R.id.cl_pay_item, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The new state is read from the checkbox rather than from
                                        // the bean, then written back to the bean so the two stay
                                        // in step.
                                        boolean select = !((CheckBox) holder.findView(R.id.checkbox)).isChecked();
                                        ((CheckBox) holder.findView(R.id.checkbox)).setChecked(select);
                                        ordersBean.setSelect(select);
                                        // Hands over the whole list, including the changed flag,
                                        // before updateInfo recomputes from it.
                                        viewModel.datas = data;
                                        viewModel.updateInfo();
                                    }
                                });
                                holder.setText2(R.id.tv_payment, ordersBean.getLifeTypeName());
                                holder.setText2(R.id.tv_amount, "¥" + ordersBean.getAmount());
                                // Only the last order of a month hides its divider; with three
                                // orders, position 2 hides it and positions 0 and 1 show it.
                                if (pos == payEntity.getOrders().size() - 1) {
                                    holder.findView(R.id.bottom_line).setVisibility(View.GONE);
                                } else {
                                    holder.findView(R.id.bottom_line).setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                });
    }

}
