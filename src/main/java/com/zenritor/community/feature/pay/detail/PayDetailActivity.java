/*
 * Shows one month's bill detail. getParams reads the month and an optional uuid. The presence of
 * the uuid decides both which request the view model sends and which row layout the adapter uses.
 * PayDetailViewModel then calls getData with the reply, which fills the header rows, the title and
 * the order list.
 */
package com.zenritor.community.feature.pay.detail;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenritor.base.BaseActivity;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.PayDetail;
import com.zenritor.community.databinding.ActivityPayDetailBinding;
import com.zenritor.community.listener.OnDataChangeListener;

public class PayDetailActivity extends BaseActivity<ActivityPayDetailBinding, PayDetailViewModel> implements OnDataChangeListener<PayDetail> {

    private String month;
    private String uuid;
    private PayDetailViewModel viewModel = new PayDetailViewModel();
    /**
     * True when a uuid was passed; it is read in initView and initData, so getParams must run
     * before them.
     */
    private boolean isMore;


    @Override
    public int initContentView() {
        return R.layout.activity_pay_detail;
    }

    @Override
    public PayDetailViewModel initViewModel() {
        return viewModel;
    }

    @Override
    public int initViewId() {
        return 13;
    }

    @Override
    public void getParams(Bundle bundle) {
        super.getParams(bundle);
        // Defaults to an empty string, so the title shows only its suffix until the reply replaces
        // it.
        month = bundle.getString("month", "");
        uuid = bundle.getString("uuid");
        isMore = !TextUtils.isEmpty(uuid);
    }

    @Override
    public void initData() {
        super.initData();
        if (isMore) {
            viewModel.getData(month, uuid);
        } else {
            viewModel.getData(month);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindTopBar(binding.topBar);
        binding.topBar.applyDefaultStyle();
        binding.topBar.setTitle(month + "账单详情");
        viewModel.setDataChangeListener(this);
        // The flag and the layout must match, because with the flag set the adapter looks up
        // payment views that only the "more" layout is expected to hold.
        adapter = new PayDetailAdapter(isMore,isMore?R.layout.item_pay_detail_more:R.layout.item_pay_detail);
        binding.list.setLayoutManager(new LinearLayoutManager(this));
        binding.list.setAdapter(adapter);
    }

    private PayDetailAdapter adapter;


    @Override
    public void getData(PayDetail data) {
        binding.month.setRightTxt(data.getMonth());
        // The title is replaced with the month the server returns, which may differ from the one
        // passed in.
        binding.topBar.setTitle(data.getMonth() + "账单详情");
        binding.address.setRightTxt(data.getHousesAddress());
        adapter.setNewData(data.getOrders());

    }
}
