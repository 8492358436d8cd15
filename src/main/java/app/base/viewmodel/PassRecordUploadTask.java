/*
 * Reads the stored door-pass records for the current community, house and phone, converts each
 * with OpenDoorRecord.transform and posts them as one JSON list with the user token. Property mode
 * queries the property community id with house id 0 and the property phone; otherwise the
 * community id, house id and user phone from EventReporter. Nothing is sent when the query returns
 * null or no rows, which stops the upload-then-delete loop with PassRecordUploadCallback.
 */
package app.base.viewmodel;

import app.network.api.ApiUrls;
import app.util3.EventReporter;

import com.zhouyou.http.EasyHttp;

import com.zenritor.community.Community;
import com.zenritor.community.bean.remote.req.LocalOpenDoorRecord;
import com.zenritor.community.bean.remote.req.OpenDoorRecord;
import com.zenritor.community.dao.PassRecordDao;

import java.util.ArrayList;
import java.util.List;

public class PassRecordUploadTask implements Runnable{

    public final AppBaseViewModel viewModel;
    public final boolean isProperty;

    public PassRecordUploadTask(AppBaseViewModel viewModel,boolean isProperty) {
        this.viewModel = viewModel;
        this.isProperty = isProperty;
    }

    @Override
    public void run() {
        PassRecordDao dao = Community.getInstance().getPassRecordDatabase().getPassRecordDao();
        List<LocalOpenDoorRecord> allRecords = new ArrayList<>();
        if (isProperty){
            // The community id string must parse as a long, or Long.parseLong throws and no upload
            // happens.
            allRecords = dao.getAllRecords(Long.parseLong(EventReporter.getPropertyCommunityId()),0L,EventReporter.getUserPhone(true));
        }else{
            allRecords = dao.getAllRecords(Long.parseLong(EventReporter.getCommunityUuid2()),EventReporter.getHouseId(),EventReporter.getUserPhone(false));
        }
        if (null != allRecords && allRecords.size() > 0) {
            List list = new ArrayList();
            for (int i = 0; i < allRecords.size(); i++) {
                list.add(OpenDoorRecord.transform(allRecords.get(i)));
            }

            // The callback gets the raw records so the same rows can be deleted once the server
            // accepts them.
            EasyHttp.post(ApiUrls.multiPassRecordReportUrl)
                    .upObject(list)
                    .headers(Community.getInstance().addToken())
                    .execute(new PassRecordUploadCallback(this, allRecords));
        }

    }
}
