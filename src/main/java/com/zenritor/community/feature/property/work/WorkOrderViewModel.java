/*
 * Fetches the work orders for one status and shows them. The GET request carries the token header,
 * the status and fixed "0" values for paging, type and token. On success the result fills a new
 * WorkOrderAdapter on the given RecyclerView and toggles the empty-state layout.
 */
package com.zenritor.community.feature.property.work;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhouyou.http.EasyHttp;
import app.network.api.BaseErrorObserver;
import app.base.viewmodel.AppBaseViewModel;

import com.zenritor.community.Community;
import com.zenritor.community.bean.remote.req.WorkOrderListReq;
import com.zenritor.community.bean.remote.rsp.OrderListRsp;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderViewModel extends AppBaseViewModel {


    public void getList(RecyclerView recyclerView, LinearLayout empty, Context context, String status) {

        EasyHttp.get(new WorkOrderListReq().getPath())
                .headers(Community.getInstance().addToken())
                .params("pageNum", "0")
                .params("pageSize", "0")
                .params("status", status)
                .params("type", "0")
                .params("token", "0")
                .execute(new BaseErrorObserver<OrderListRsp>(getMsgHelper()) {
                    @Override
                    public void onSuccess(final OrderListRsp orderListRsp) {
                        // A missing data list is treated as empty, so the adapter always gets a
                        // list, and in that case the empty layout is shown.
                        List<OrderListRsp.WorkOrderBean> workOrderBeans = orderListRsp.getData();
                        if (workOrderBeans == null) {
                            workOrderBeans = new ArrayList<>();
                        }
                        if (workOrderBeans.size() > 0) {
                            empty.setVisibility(View.GONE);
                        } else {
                            empty.setVisibility(View.VISIBLE);
                        }
                        LinearLayoutManager manager = new LinearLayoutManager(context);
                        // A new layout manager and adapter are installed on each successful call.
                        // The status goes to the adapter too, so the row layout matches the tab
                        // that was requested.
                        WorkOrderAdapter adapter = new WorkOrderAdapter(workOrderBeans, status);
                        recyclerView.setLayoutManager(manager);
                        recyclerView.setAdapter(adapter);
                    }

                });

    }

}
