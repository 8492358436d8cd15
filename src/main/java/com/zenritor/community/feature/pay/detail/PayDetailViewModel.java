/*
 * Fetches a month's bill detail with a GET request carrying the token headers. The two overloads
 * differ only in request class and in whether a uuid is sent. Both deliver the reply to the single
 * registered listener. Errors go to BaseErrorObserver and its message helper, and the listener is
 * not called.
 */
package com.zenritor.community.feature.pay.detail;

import com.zhouyou.http.EasyHttp;
import app.network.api.BaseErrorObserver;
import app.base.viewmodel.AppBaseViewModel;

import com.zenritor.community.Community;
import com.zenritor.community.bean.remote.req.PayDetailMoreReq;
import com.zenritor.community.bean.remote.req.PayDetailReq;
import com.zenritor.community.bean.remote.rsp.PayDetail;
import com.zenritor.community.listener.OnDataChangeListener;

public class PayDetailViewModel extends AppBaseViewModel {

    /**
     * setDataChangeListener must run before any reply arrives, because both onSuccess callbacks
     * call this field directly.
     */
    private OnDataChangeListener<PayDetail> listener;

    /**
     * Plain request: only the month is sent, and the reply feeds the basic row layout.
     */
    public void getData(String month) {
        PayDetailReq payDetailReq = new PayDetailReq();
        EasyHttp.get(payDetailReq.getPath())
                .params(payDetailReq.setMonth(month)
                        .toMap())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<PayDetail>(getMsgHelper()) {
                    @Override
                    public void onSuccess(PayDetail data) {
                        listener.getData(data);
                    }
                });
    }

    public void setDataChangeListener(OnDataChangeListener<PayDetail> listener) {
        this.listener = listener;
    }

    /**
     * Uses the "more" request, sending the uuid alongside the month for a bill that includes
     * payment details.
     */
    public void getData(String month, String uuid) {
        PayDetailMoreReq payDetailMoreReq = new PayDetailMoreReq();
        EasyHttp.get(payDetailMoreReq.getPath())
                .params(payDetailMoreReq.setMonth(month)
                        .setUuid(uuid)
                        .toMap())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<PayDetail>(getMsgHelper()) {
                    @Override
                    public void onSuccess(PayDetail data) {
                        listener.getData(data);
                    }
                });
    }

}
