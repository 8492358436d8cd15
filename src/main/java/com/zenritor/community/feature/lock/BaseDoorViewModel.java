/*
 * Backs the door-access screen with observable fields for a state code, an image resource and a
 * tip string, which data binding reads. updateDoorState maps a state code onto the image and tip.
 * uploadOpeningRecord builds a door-open record for either a resident or a property user and posts
 * it. If the post fails, the record is written to the local pass-record database instead.
 */
package com.zenritor.community.feature.lock;

import android.util.Log;

import androidx.databinding.ObservableField;

import com.zhouyou.http.EasyHttp;
import app.base.viewmodel.AppBaseViewModel;
import app.network.api.BaseErrorObserver;
import app.util3.ThreadUtils;

import com.google.gson.JsonElement;
import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.req.LocalOpenDoorRecord;
import com.zenritor.community.bean.remote.req.OpenDoorRecord;
import com.zenritor.community.bean.remote.rsp.MailListRsp;
import com.zenritor.community.bean.remote.rsp.UserInfo;
import com.zhouyou.http.exception.ApiException;

public class BaseDoorViewModel extends AppBaseViewModel {

    private static final String TAG = "BaseDoorViewModel";

    /**
     * The initial values show the no-permission image and tip while doorState starts at 1. State 1
     * leaves the image and tip untouched, so these stay until another state sets them.
     */
    public final ObservableField<Integer> doorState = new ObservableField<>(1);
    public final ObservableField<Integer> imageResource = new ObservableField<>(R.drawable.pic_no_permission);
    public final ObservableField<Integer> tip = new ObservableField<>(R.string.has_no_door_access_control);

    /**
     * Always sets doorState first. Image and tip change only for states -1, 0 and 2, and any other
     * value leaves them as they were.
     */
    public void updateDoorState(int state) {
        doorState.set(state);
        switch (state) {
            case -1:
                imageResource.set(R.drawable.pic_no_permission);
                tip.set(R.string.has_no_door_access_control);
                break;
            case 0:
                imageResource.set(R.drawable.pic_no_device);
                tip.set(R.string.has_no_door_useful_device);
                break;
            case 1:
                break;
            case 2:
                imageResource.set(R.drawable.image_record_empty);
                // For state 2 the image is always the empty-record picture. A guest gets the
                // no-access tip whatever the house review status is.
                if (getUserInfo().isGuest()) {
                    tip.set(R.string.guest_no_access);
                } else {
                    // A non-guest who has a house, or whose review status is not 1 to 4, keeps the
                    // previous tip.
                    if (getUserInfo().hasNoHouse()) {
                        if (getUserInfo().getHouseUnderReview() == 1) {
                            tip.set( R.string.guest_is_auditing);
                        } else if (getUserInfo().getHouseUnderReview() == 2) {
                            tip.set(R.string.guest_has_passed);
                        } else if (getUserInfo().getHouseUnderReview() == 3) {
                            tip.set(R.string.guest_has_refused);
                        } else if (getUserInfo().getHouseUnderReview() == 4) {
                            tip.set(R.string.guest_no_access);
                        }
                    }
                }
            default:
                break;
        }
    }

    //---------------------------------------------------------------------------------------------------------------------
    //上传后台，失败时存入本地数据库
    public void uploadOpeningRecord(boolean isSuccess, int userType, int passType, String deviceId) {
        // The success flag becomes passResult: 1 when true, 2 when false.
        boolean isOnline = isSuccess;
        final OpenDoorRecord finalOpenDoorRecord;
        // userType 0 builds a resident record sent with user type 1, using the logged-in user's
        // data. Any other value builds a property-staff record with user type 5 from the property
        // user info.
        if (userType == 0) {
            UserInfo.UserBean userInfo = Community.getInstance().getUserState().getUserInfo();
            // deptUuid is 0 when no house id is present. Otherwise the value is converted to
            // double and truncated to long, so 1234.0 becomes 1234.
            finalOpenDoorRecord = new OpenDoorRecord()
                    .setUserType(1)
                    .setOrgUuid(userInfo.getCommunityUuid())
                    .setUserUuid(userInfo.getUuid())
                    .setDeptUuid(getUserInfo().getHousesUuid() == null ? 0 : (long) (double) getUserInfo().getHousesUuid())
                    .setUserName(userInfo.getName())
                    .setMobile(userInfo.getMobile())
                    .setDeviceId(deviceId)
                    .setPassType(passType)
                    .setPassResult(isOnline ? 1 : 2)    // 是否操作成功了，1 成功，2 失败
                    .setCheckResult(1)
                    .setCheckTimeStr(System.currentTimeMillis());

        } else {
            MailListRsp.MailList mailListRsp = Community.getInstance().getUserState().getPropertyUserInfo();
            finalOpenDoorRecord = new OpenDoorRecord()
                    .setUserType(5)     // 物业 5
                    .setOrgUuid(String.valueOf(mailListRsp.getCommunityId()))
                    .setUserUuid(mailListRsp.getUserId())
                    .setCommunityName(mailListRsp.getCommunityName())
                    .setUserName(mailListRsp.getName())
                    .setMobile(mailListRsp.getPhone())
                    .setDeviceId(deviceId)
                    .setPassType(passType)
                    .setPassResult(isOnline ? 1 : 2)    // 是否操作成功了，1 成功，2 失败
                    .setCheckResult(1)
                    .setCheckTimeStr(System.currentTimeMillis());

        }

        // finalOpenDoorRecord is final so the anonymous observer can capture it for the offline
        // fallback.
        EasyHttp.post(finalOpenDoorRecord.getPath())
                .headers(Community.getInstance().addToken())
                .params(finalOpenDoorRecord.toMap())
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper(), false) {
                    @Override
                    public void onError(ApiException errorInfo) {
                        super.onError(errorInfo);
                        // The database insert runs on a serial queue, off the callback thread, and
                        // inserts are applied one after another in order.
                        ThreadUtils.runOnSerialQueue(new Runnable() {
                            @Override
                            public void run() {
                                Community.getInstance().getPassRecordDatabase().getPassRecordDao().insertRecords(LocalOpenDoorRecord.transform(finalOpenDoorRecord));
                            }
                        });
                    }

                    @Override
                    public void onSuccess(JsonElement jsonElement) {
                        // On success the response is only logged. Nothing is stored locally.
                        Log.d(TAG, jsonElement.toString());
                    }
                });
    }


    public void onEmptyViewClick() {
    }

}
