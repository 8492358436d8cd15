/*
 * Loads the user's finished payments for one year and exposes the screen state as observable
 * fields. getPayHistoryInChosenYear stores the year in chosenYear and then sends a GET with that
 * year and the token header. On success the list goes to the listener registered through
 * setDataChangeListener, which must be set before any response arrives. onItemClick opens
 * PayDetailActivity with the month and the order uuid.
 */
package com.zenritor.community.feature.pay.history;

import android.os.Bundle;

import androidx.databinding.ObservableField;

import com.zhouyou.http.EasyHttp;
import app.base.viewmodel.AppBaseViewModel;
import app.network.api.BaseErrorObserver;

import com.zenritor.community.Community;
import com.zenritor.community.bean.remote.req.FinishPayList;
import com.zenritor.community.bean.remote.rsp.PayEntity;
import com.zenritor.community.feature.pay.detail.PayDetailActivity;
import com.zenritor.community.listener.OnDataChangeListener;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

public class PayHisViewModel extends AppBaseViewModel {

    /**
     * isHistoryListEmpty becomes true on any error or on an empty result; isOpen becomes false
     * only on error code 1004 and returns to true on the next success.
     */
    public ObservableField<Boolean> isHistoryListEmpty = new ObservableField<>(false);
    public ObservableField<Boolean> isOpen = new ObservableField<>(true);
    public ObservableField<Boolean> isDialogShowing = new ObservableField<>(false);

    /**
     * Starts as "" and afterwards always holds the year of the latest request.
     */
    public ObservableField<String> chosenYear = new ObservableField<>("");

    private OnDataChangeListener<List<PayEntity>> listener;

    public PayHisViewModel() {
    }

    private void getFinishPayList() {
        showLoading("");
        FinishPayList finishPayList = new FinishPayList();
        EasyHttp.get(finishPayList.getPath())
                .params(finishPayList.setYear(chosenYear.get()).toMap())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<List<PayEntity>>(getMsgHelper()) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        isHistoryListEmpty.set(true);
                        // Any other error code leaves isOpen as it was.
                        if (e.getCode() == 1004) {
                            isOpen.set(false);
                        }
                    }

                    @Override
                    public void onSuccess(List<PayEntity> result) {
                        dismissLoading();
                        isOpen.set(true);
                        // An empty list still reaches the listener, so the rows from the previous
                        // year are replaced.
                        isHistoryListEmpty.set(result.size() == 0);
                        listener.getData(result);
                    }
                });
    }

    public void getPayHistoryInChosenYear(String year) {
        // The year is stored first because getFinishPayList reads it from chosenYear.
        chosenYear.set(year);
        getFinishPayList();
    }

    public void onItemClick(String month, PayEntity.OrdersBean ordersBean) {
        Bundle bundle = new Bundle();
        // PayDetailActivity receives the month and the order uuid under the keys "month" and
        // "uuid".
        bundle.putString("month", month);
        bundle.putString("uuid", ordersBean.getUuid());
        startActivity(PayDetailActivity.class, bundle);
    }

    public void setDataChangeListener(OnDataChangeListener<List<PayEntity>> listener) {
        this.listener = listener;
    }
}
