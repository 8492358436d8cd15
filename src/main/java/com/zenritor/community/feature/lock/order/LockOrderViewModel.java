/*
 * Sends a new device order to the server as one comma-separated string of uuids, posting it with
 * the app's token headers. On success it shows a toast and finishes. Failures go to
 * BaseErrorObserver with this view model's message helper.
 */
package com.zenritor.community.feature.lock.order;

import app.base.viewmodel.AppBaseViewModel;
import app.network.api.BaseErrorObserver;

import com.google.gson.JsonElement;
import com.zenritor.community.Community;
import com.zenritor.community.bean.remote.req.DoorSort;
import com.zenritor.community.bean.remote.rsp.DeviceRsp;

import java.util.List;

public class LockOrderViewModel extends AppBaseViewModel {


    public void updateList(List<DeviceRsp> orders) {
        // Joins the uuids in list order: [a,b,c] becomes "a,b,c". The trailing comma is dropped,
        // and an empty list yields an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        for (DeviceRsp order : orders) {
            stringBuilder.append(order.getUuid()).append(",");
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        DoorSort sort = new DoorSort();
        com.zhouyou.http.EasyHttp.post(sort.getPath()).params(sort.setDoorUuids(stringBuilder.toString()).toMap())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {
            @Override
            public void onSuccess(JsonElement result) {

                LockOrderViewModel.this.showToast("保存成功");
                LockOrderViewModel.this.finish();
            }
        });
    }
}
