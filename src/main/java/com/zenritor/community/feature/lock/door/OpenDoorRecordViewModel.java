/*
 * Fetches pass records for a time range with one EasyHttp POST carrying the user's token headers.
 * The result replaces the adapter's data and updates listEmpty, which the layout can bind to.
 */
package com.zenritor.community.feature.lock.door;

import androidx.databinding.ObservableField;

import app.network.api.BaseErrorObserver;
import app.base.viewmodel.AppBaseViewModel;
import app.util3.EmptyChecks;

import com.zhouyou.http.EasyHttp;

import com.zenritor.community.Community;
import com.zenritor.community.bean.remote.req.GetPassRecord;
import com.zenritor.community.bean.remote.rsp.PassRecordRsp;

import java.util.List;

/**
 * pass record viewModel
 */
public class OpenDoorRecordViewModel extends AppBaseViewModel {
    /**
     * Starts true. It changes only after a successful, non-null response.
     */
    public final ObservableField<Boolean> listEmpty = new ObservableField<>(true);
    public final ObservableField<String> date = new ObservableField<>("");

    public void getData(String startTime, String endTime, int pageNum, int pageSize, OpenDoorRecordAdapter adapter) {
        showLoading("");
        GetPassRecord getPassRecord = new GetPassRecord();
        // The user id is sent as a long, so a non-numeric uuid throws NumberFormatException before
        // any request is made.
        getPassRecord.setStartTime(startTime).setEndTime(endTime).setPageNum(pageNum).setPageSize(pageSize).setUserUuid(Long.parseLong(getUserInfo().getUuid()));
        EasyHttp.post(getPassRecord.getPath()).params(getPassRecord.toMap()).headers(Community.getInstance().addToken()).execute(new BaseErrorObserver<PassRecordRsp>(getMsgHelper()) {
            @Override
            public void onSuccess(PassRecordRsp baseResRsp) {
                // Loading is dismissed here on success; the error path is left to
                // BaseErrorObserver.
                OpenDoorRecordViewModel.this.dismissLoading();
                // A null response leaves both the list and listEmpty unchanged.
                if (baseResRsp != null) {
                    List<PassRecordRsp.RecordItem> list = baseResRsp.getList();
                    // Replaces the whole list, so records from a previously chosen day are
                    // dropped.
                    adapter.setNewData(list);
                    listEmpty.set(EmptyChecks.isListEmpty(list));
                }
            }
        });
    }
}
