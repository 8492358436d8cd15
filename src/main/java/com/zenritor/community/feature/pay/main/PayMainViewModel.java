/*
 * Holds the pay screen's state as observable fields bound to layouts, plus the fetched bill groups
 * in datas. getPayList requests the waiting-pay list with the user's token, stores the result,
 * pushes it to the registered listener and recomputes the summary. The check handlers change
 * selection and then call updateInfo. updateInfo derives the total, selected count, payable flag
 * and button text from the selected orders. setPayText reads the total that setPrice stores, so
 * setPrice must run first. clearNotification posts a message-type decrement and does nothing with
 * the reply.
 */
package com.zenritor.community.feature.pay.main;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.ObservableField;

import app.network.api.BaseErrorObserver;
import app.base.viewmodel.AppBaseViewModel;
import app.util3.PriceFormatter;

import com.zhouyou.http.EasyHttp;

import com.google.gson.JsonElement;
import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.bean.local.ToPayBean;
import com.zenritor.community.bean.remote.req.NotificationDecreaseNumberReq;
import com.zenritor.community.bean.remote.req.WaitPayList;
import com.zenritor.community.bean.remote.rsp.PayEntity;
import com.zenritor.community.feature.pay.detail.PayDetailActivity;
import com.zenritor.community.listener.OnDataChangeListener;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class PayMainViewModel extends AppBaseViewModel {
    /**
     * Set through setDataChangeListener, normally by the adapter; onSuccess calls it directly.
     */
    private OnDataChangeListener<List<PayEntity>> listener;
    /**
     * Select-all state: updateSelcet sets it true only when every group is selected, and
     * onCheckChange() applies it to all groups.
     */
    public final ObservableField<Boolean> checked = new ObservableField<>(true);
    public final ObservableField<String> price = new ObservableField<>("￥0");
    public final ObservableField<String> cnt = new ObservableField<>("已" + "选0项");
    public final ObservableField<Boolean> payable = new ObservableField<>(false);
    /**
     * On success this and isCurrentListEmpty are set as opposites from the list size; on error
     * only isCurrentListEmpty is set.
     */
    public final ObservableField<Boolean> isListExist = new ObservableField<>(false);
    public final ObservableField<Boolean> isCurrentListEmpty = new ObservableField<>(false);
    /**
     * Set false when the server error code is 1004, and reset true on every successful fetch.
     */
    public final ObservableField<Boolean> isOpen = new ObservableField<>(true);
    public final ObservableField<String> address = new ObservableField<>("");
    public final ObservableField<String> payText = new ObservableField<>("");

    /**
     * Replaced by the fetched list object itself, not filled in place.
     */
    public List<PayEntity> datas = new ArrayList<>();

    public PayMainViewModel() {

    }

    public void getPayList() {
        getWaitPayList();
    }

    private void getWaitPayList() {
        showLoading("");
        EasyHttp.get(new WaitPayList().getPath())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<List<PayEntity>>(getMsgHelper()) {
                    @Override
                    public void onSuccess(List<PayEntity> payEntities) {
                        dismissLoading();
                        isOpen.set(true);
                        // A null result dismisses loading but leaves datas and every summary field
                        // as they were.
                        if (payEntities != null) {
                            isCurrentListEmpty.set(payEntities.size() == 0);
                            isListExist.set(payEntities.size() > 0);
                            datas = payEntities;
                            // The adapter gets the new list before the totals are recomputed from
                            // it.
                            listener.getData(datas);
                            updateInfo();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        isCurrentListEmpty.set(true);
                        if (e.getCode() == 1004) {
                            isOpen.set(false);
                        }
                    }
                });
    }

    /**
     * Gives every group the current select-all value, then recomputes the summary from the orders'
     * own flags.
     */
    public void onCheckChange() {
        for (PayEntity payEntity : datas) {
            payEntity.setSelect(checked.get());
        }
        updateInfo();
    }

    public void onCheckChange(View v, PayEntity groupInfo) {
        switch (v.getId()) {
            case R.id.item_cb_all:
                groupInfo.setSelect(groupInfo.isSelect());
                break;
            case R.id.item_cb:
                groupInfo.setSelect();
                break;
        }
        // The select-all box is refreshed from the group flags before the totals are recomputed.
        updateSelcet();
        updateInfo();
    }

    /**
     * Total of the selected orders, kept by setPrice for setPayText.
     */
    private float num;

    private void setPrice() {
        float num = 0;
        for (PayEntity data : datas) {
            List<PayEntity.OrdersBean> orders = data.getOrders();
            for (PayEntity.OrdersBean order : orders) {
                if (order.isSelect()) {
                    // Amounts arrive as strings; for example, selected orders "12.50" and "7.5"
                    // sum to 20.0. A non-numeric amount makes parseFloat throw.
                    num = num + Float.parseFloat(order.getAmount());
                }
            }
        }
        this.num = num;
        price.set("￥" + PriceFormatter.formatPrice(num));
    }

    private void setCnt() {
        int cnt = 0;
        for (PayEntity data : datas) {
            List<PayEntity.OrdersBean> orders = data.getOrders();
            for (PayEntity.OrdersBean order : orders) {
                if (order.isSelect()) {
                    cnt++;
                }
            }
        }
        // The count spans all groups; for example, two selected orders in one group and one in
        // another give 已选3项.
        this.cnt.set("已选" + cnt + "项");
    }

    private void setPayable() {
        for (PayEntity data : datas) {
            List<PayEntity.OrdersBean> orders = data.getOrders();
            for (PayEntity.OrdersBean order : orders) {
                // Stops at the first selected order, since one is enough to enable paying.
                if (order.isSelect()) {
                    payable.set(true);
                    return;
                }
            }
        }
        payable.set(false);
    }

    private void setPayText() {
        // With a total of 0 the button shows the plain label without an amount.
        if (this.num > 0) {
            payText.set("立即缴费（￥" + PriceFormatter.formatPrice(this.num) + "）");
        } else {
            payText.set("立即缴费");
        }
    }


    private void updateSelcet() {
        for (PayEntity data : datas) {
            // Any unselected group clears select-all; an empty datas leaves it true.
            if (!data.isSelect()) {
                this.checked.set(false);
                return;
            }
        }
        this.checked.set(true);
    }

    public void updateInfo() {
        // Order matters here, because setPayText uses the num that setPrice has just stored.
        setPrice();
        setCnt();
        setPayable();
        setPayText();
    }

    public void onDetailClick(PayEntity info) {
        Bundle bundle = new Bundle();
        // The detail screen receives only the group's month under the key "month".
        bundle.putString("month", info.getMonth());
        startActivity(PayDetailActivity.class, bundle);
    }

    public void onPayClick() {
        onPay(ToPayBean.get(datas), "null");
    }

    /**
     * Accepts a raw listener type, so the assignment to the typed field is unchecked.
     */
    public void setDataChangeListener(OnDataChangeListener listener) {
        this.listener = listener;
    }

    public void clearNotification(int messageType){
        NotificationDecreaseNumberReq req = new NotificationDecreaseNumberReq();
        req.setMessageType(messageType);
        EasyHttp.post(req.getPath())
                .params(req.toMap())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper(),false) {
                    @Override
                    public void onSuccess(JsonElement jsonElement) {

                    }
                });
    }
}
