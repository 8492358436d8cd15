/*
 * Fetches the data for the property workbench and converts it into typed rows for the list
 * adapter. getHomeDataForProperty requests the home payload, and convertRsp2Wrapper flattens it
 * into WorkItemWrapper rows tagged with integer view types. The rows are handed to the single
 * listener set with setListener. getUserInfoReq stores the user in user state and posts it to
 * userBeanLiveData for observers. The two order-list requests report through a per-call
 * OnHttpCallbackListener, using code 2 for work orders and 1 for rubbish orders.
 */
package com.zenritor.community.feature.property.work;

import android.text.TextUtils;

import com.zhouyou.http.EasyHttp;
import app.base.viewmodel.AppBaseViewModel;
import app.network.api.BaseErrorObserver;

import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.bean.local.work.WorkItemEmpty;
import com.zenritor.community.bean.local.work.WorkItemSubtitle;
import com.zenritor.community.bean.remote.req.GetRubbishOrderListReq;
import com.zenritor.community.bean.remote.req.GetUserInfo;
import com.zenritor.community.bean.remote.req.GetWorkOrderListReq;
import com.zenritor.community.bean.remote.req.HomeDataForPropertyReq;
import com.zenritor.community.bean.remote.rsp.BannerInfo;
import com.zenritor.community.bean.remote.rsp.MyHomeTaskListRsp;
import com.zenritor.community.bean.remote.rsp.OrderListRsp;
import com.zenritor.community.bean.remote.rsp.UserInfo;
import com.zenritor.community.bean.remote.rsp.work.WorkApp;
import com.zenritor.community.bean.remote.rsp.work.WorkBullet;
import com.zenritor.community.bean.remote.rsp.work.WorkEpidemic;
import com.zenritor.community.bean.remote.rsp.work.WorkItemApp;
import com.zenritor.community.bean.remote.rsp.work.WorkItemBullet;
import com.zenritor.community.bean.remote.rsp.work.WorkItemEpidemic;
import com.zenritor.community.bean.remote.rsp.work.WorkItemOrder;
import com.zenritor.community.bean.remote.rsp.work.WorkMainRsp;
import com.zenritor.community.bean.remote.rsp.work.WorkOrder;
import com.zenritor.community.feature.ad.AdLogUploadDataUtil;
import com.zhouyou.http.exception.ApiException;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

public class WorkMainVM extends AppBaseViewModel {

    /**
     * Set by setListener. While it is null, the converted home rows are dropped.
     */
    private OnHomeDataFinishListener listener;

    /**
     * Written with postValue from the network callback, so observers receive the user on the main
     * thread.
     */
    public final MutableLiveData<UserInfo.UserBean> userBeanLiveData = new MutableLiveData<>();
    /**
     * 物业首页数据展示
     */
    public void getHomeDataForProperty() {
        //获取数据（下拉刷新默认会调用）
        HomeDataForPropertyReq request = new HomeDataForPropertyReq();
        // Sends a GET carrying the auth token headers. The result arrives later through the
        // observer below.
        EasyHttp.get(request.getPath())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<WorkMainRsp>(getMsgHelper()) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // The base observer's error handling runs first. A toast is added only
                        // when the exception has a non-empty message.
                        if (!TextUtils.isEmpty(e.getLocalizedMessage())) {
                            showToast(e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onSuccess(WorkMainRsp body) {
                        List<WorkItemWrapper> datas = convertRsp2Wrapper(body);
                        // A null body turns into null rows, and no listener is called, so the list
                        // keeps what it showed before.
                        if (null != listener && null != datas) {
                            listener.onFinish(datas);
                        }
                    }
                });
    }

    /**
     * 转换 广告数据
     */
    private List<WorkItemWrapper> convertBannerList(List<BannerInfo> bannerInfoList) {
        List<WorkItemWrapper> lst = new ArrayList<>();
        // A banner row of type 0 is always produced. With no banners its payload is null.
        // Otherwise the whole list becomes the payload, and an exposure count is recorded for it.
        if (null == bannerInfoList || bannerInfoList.isEmpty()) {
            WorkItemWrapper banner = new WorkItemWrapper(0);
            banner.setObject(null);
            lst.add(banner);
        } else {
            //展示上报
            AdLogUploadDataUtil.addNewCountData(AdLogUploadDataUtil.EXPOSURE_COUNT, getContext(), bannerInfoList, getUserInfo());

            WorkItemWrapper banner = new WorkItemWrapper(0);
            banner.setObject(bannerInfoList);

            lst.add(banner);
        }

        return lst;
    }

    /**
     * 转换 公告数据
     */
    private List<WorkItemWrapper> convertBulletList(WorkBullet bullet) {
        List<WorkItemWrapper> lst = new ArrayList<>();
        // bullet must not be null, because its list is read directly. The type-2 row holds the
        // whole WorkBullet when there are bulletins, and null when there are none.
        List<WorkItemBullet> bulletList = bullet.getBulletList();
        if (null == bulletList || bulletList.isEmpty()) {
            WorkItemWrapper bulletWrapper = new WorkItemWrapper(2);
            bulletWrapper.setObject(null);
            lst.add(bulletWrapper);
        } else {
            WorkItemWrapper bulletWrapper = new WorkItemWrapper(2);
            bulletWrapper.setObject(bullet);
            lst.add(bulletWrapper);
        }

        return lst;
    }

    /**
     * 转换 疫情数据
     */
    private List<WorkItemWrapper> convertEpidemic(WorkEpidemic epi) {
        List<WorkItemWrapper> lst = new ArrayList<>();

        //疫情标题
        WorkItemWrapper titleWrapper = new WorkItemWrapper(1);
        // Callers must pass a non-null epi with a non-null list, as convertRsp2Wrapper checks.
        // With three control items this returns four rows: a type-1 subtitle and three type-3
        // rows.
        titleWrapper.setObject(new WorkItemSubtitle(epi.getEpiMoreTitle(), 0, epi.getEpiMoreLink()));
        lst.add(titleWrapper);

        List<WorkItemEpidemic> epis = epi.getEpiControl();
        //各个疫情项
        for (int i = 0; i < epis.size(); i++) {
            WorkItemEpidemic item = epis.get(i);
            WorkItemWrapper bulletWrapper = new WorkItemWrapper(3);
            bulletWrapper.setObject(item);
            lst.add(bulletWrapper);
        }
        return lst;
    }

    /**
     * 返回 应用列表数据
     */
    private List<WorkItemWrapper> convertAppList(WorkApp app) {
        List<WorkItemWrapper> lst = new ArrayList<>();

        List<WorkItemApp> appList = app.getAppList();
        // Both branches start with the same type-1 subtitle. Only the row after it differs: a
        // type-6 "暂无" placeholder when there are no apps, or a single type-5 row holding the whole
        // app list.
        if (appList == null || appList.isEmpty()) {
            //应用标题
            WorkItemWrapper titleWrapper = new WorkItemWrapper(1);
            titleWrapper.setObject(new WorkItemSubtitle(app.getAppMoreTitle(), 0, app.getAppMoreLink()));
            lst.add(titleWrapper);

            // 暂无常用应用
            WorkItemWrapper appItemWrapper = new WorkItemWrapper(6);
            appItemWrapper.setObject(new WorkItemEmpty("暂无", R.drawable.icon_changyongyingyong_zanwu));
            lst.add(appItemWrapper);
        } else {
            //应用标题
            WorkItemWrapper titleWrapper = new WorkItemWrapper(1);
            titleWrapper.setObject(new WorkItemSubtitle(app.getAppMoreTitle(), 0, app.getAppMoreLink()));
            lst.add(titleWrapper);

            //应用区域
            WorkItemWrapper appWrapper = new WorkItemWrapper(5);
            appWrapper.setObject(appList);
            lst.add(appWrapper);
        }
        return lst;
    }

    /**
     * 转换工单数据
     */
    private List<WorkItemWrapper> convertOrderList(WorkOrder order) {
        List<WorkItemWrapper> lst = new ArrayList<>();
        List<WorkItemOrder> orderList = order.getOrderList();
        if (null != orderList && !orderList.isEmpty()) { // 正常逻辑
            // Only the first three orders are kept. For example, 5 orders become subList(0, 3),
            // which is a view of the original list.
            if (orderList.size() > 3) { // 截取取前 3 条
                orderList = orderList.subList(0, 3);
            }

            for (WorkItemOrder workOrder : orderList) {
                // Every shown order carries the server's total pending count, not the number kept.
                // With orderingNum 12 and three kept orders, each gets 12.
                workOrder.setTodoCount(order.getOrderingNum());
            }

            WorkItemWrapper orderWrapper = new WorkItemWrapper(4);
            orderWrapper.setObject(orderList);
            lst.add(orderWrapper);
        } else {
            // No orders gives a type-8 row with a null payload in place of the type-4 order row.
            WorkItemWrapper orderWrapper = new WorkItemWrapper(8);
            orderWrapper.setObject(null);
            lst.add(orderWrapper);
        }
        return lst;
    }

    /**
     * 将 WorkMainRsp 转换成 ui 数据
     */
    private List<WorkItemWrapper> convertRsp2Wrapper(WorkMainRsp body) {
        // Row order is banner, bulletin, orders, optional epidemic block, apps, then a type-7 spacer. The
        // banner always adds a row, so the spacer is always appended. The epidemic block is added
        // only when epi and its list are non-null and the list is non-empty.
        if (null == body) {
            // A null body gives null rather than an empty list. Both delivery paths then skip the
            // listener call.
            return null;
        }

        List<WorkItemWrapper> lst = new ArrayList<>();

        // 广告 默认是 null
        lst.addAll(convertBannerList(body.getAdList()));
        // 公告
        lst.addAll(convertBulletList(body.getBullet()));
        // 工单
        lst.addAll(convertOrderList(body.getOrder()));
        // 疫情
        if (body.getEpi() != null && body.getEpi().getEpiControl() != null
                && !body.getEpi().getEpiControl().isEmpty()) {
            // The epidemic rows sit between the orders and the apps only when the server sends at
            // least one control item.
            lst.addAll(convertEpidemic(body.getEpi()));
        }

        // 应用
        lst.addAll(convertAppList(body.getApp()));

        // 底部留白
        if (!lst.isEmpty()) {
            WorkItemWrapper item = new WorkItemWrapper(7);
            item.setObject(null);
            lst.add(item);
        }

        return lst;

    }

    private void showWorkMainBodyFromCache() {
        // Builds the rows from the home payload cached in user state and delivers them just as a
        // network success would.
        WorkMainRsp body = getUserState().getWorkMainBodyCache();
        List<WorkItemWrapper> datas = convertRsp2Wrapper(body);
        if (null != listener && null != datas) {
            listener.onFinish(datas);
        }
    }

    /**
     * 工单请求
     */
    public void getWorkOderListData(int type, final OnHttpCallbackListener listener) {
        // A type of 1 asks for status "2". Any other value, such as 2 for completed, asks for "5".
        String status = type == 1 ? "2" : "5"; // 1 待办，其他 已完成
        GetWorkOrderListReq request = new GetWorkOrderListReq();
        EasyHttp.get(request.getPath())
                .headers(Community.getInstance().addToken())
                .params("pageNum", "0")
                .params("pageSize", "0")
                .params("status", status)
                .params("type", "0")
                .params("token", "0")
                .execute(new BaseErrorObserver<OrderListRsp>(getMsgHelper()) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // Inside these callbacks, listener is the method parameter, not the field.
                        // A failure reports (2, null), while a null body reports an empty list.
                        listener.onFinish(2, null);
                    }

                    @Override
                    public void onSuccess(OrderListRsp body) {
                        //订单
                        List<OrderBean> orderList = new ArrayList<>();
                        if (body != null) {
                            // When body is not null, its getData() list must not be null either.
                            // Each entry becomes an OrderBean tagged 2.
                            for (int i = 0; i < body.getData().size(); i++) {
                                orderList.add(new OrderBean(2, body.getData().get(i)));
                            }
                        }

                        listener.onFinish(2, orderList);
                    }
                });
    }

    /**
     * 废单请求
     */
    public void getRubbishOrderListData(int taskType, final OnHttpCallbackListener listener) {
        // A taskType of 0 returns without calling the listener, so the caller gets no callback at
        // all.
        if (taskType == 0) {
            return;
        }
        GetRubbishOrderListReq request = new GetRubbishOrderListReq();
        request.setPageNum(1);
        // One page of up to 10000 entries fetches the whole list in a single request.
        request.setPageSize(10000);
        request.setProgress(taskType);
        EasyHttp.get(request.getPath())
                .headers(Community.getInstance().addToken())
                .params(request.toMap())
                .execute(new BaseErrorObserver<MyHomeTaskListRsp>(getMsgHelper()) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        listener.onFinish(1, null);
                    }

                    @Override
                    public void onSuccess(MyHomeTaskListRsp body) {
                        // 对获取到的网络数据进行处理
                        List<OrderBean> dataList = new ArrayList<>();
                        if (body != null) {
                            // Pinned entries from the top list come first, followed by the regular
                            // order list. All of them are tagged 1, and both lists must be
                            // non-null when body is.
                            for (int i = 0; i < body.getRubbishTopList().size(); i++) {
                                dataList.add(new OrderBean(1, body.getRubbishTopList().get(i)));
                            }
                            for (int i = 0; i < body.getRubbishOrderList().size(); i++) {
                                dataList.add(new OrderBean(1, body.getRubbishOrderList().get(i)));
                            }
                        }
                        // Reports the merged list, which is empty when body was null.
                        listener.onFinish(1, dataList);
                    }
                });
    }

    public void setListener(OnHomeDataFinishListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the converted home rows; implemented by WorkMainFragment.
     */
    public interface OnHomeDataFinishListener {
        void onFinish(List<WorkItemWrapper> list);
    }

    /**
     * type is 1 for rubbish orders and 2 for work orders. object is a List of OrderBean, or null
     * after a request error.
     */
    public interface OnHttpCallbackListener {
        void onFinish(int type, Object object);
    }

    /**
     * 获取用户信息
     */
    public void getUserInfoReq() {
        GetUserInfo request = new GetUserInfo();
        // Sends a POST. On success the user is stored in user state before it is posted, so
        // anything the LiveData observers read from user state is already current.
        EasyHttp.post(request.getPath())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<UserInfo.UserBean>(getMsgHelper()) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(UserInfo.UserBean body) {
                        getUserState().setUserInfo(body);
                        userBeanLiveData.postValue(body);
                    }
                });
    }
}
