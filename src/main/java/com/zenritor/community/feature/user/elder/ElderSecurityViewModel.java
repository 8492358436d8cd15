/*
 * Holds the elder security screen's state and its navigation. getBindStatus posts a bind-status
 * request carrying the user's token and stores the outcome in isBind. gotoRobotDeviceActivity
 * later reads isBind to choose between the care screen and the association screen.
 */
package com.zenritor.community.feature.user.elder;

import android.text.TextUtils;

import androidx.databinding.ObservableField;

import com.zhouyou.http.EasyHttp;
import app.base.viewmodel.AppBaseViewModel;
import app.network.api.BaseErrorObserver;

import com.google.gson.JsonElement;
import com.zenritor.community.Community;
import com.zenritor.community.bean.remote.req.GetRobotBindStatusReq;
import com.zenritor.community.feature.user.elder.alarm.ui.DoorAlarmActivity;
import com.zenritor.community.feature.user.elder.robot.ui.ElderCareActivity;
import com.zenritor.community.feature.user.elder.robot.ui.RobotAssociationActivity;
import com.zhouyou.http.exception.ApiException;

public class ElderSecurityViewModel extends AppBaseViewModel {
    public final ObservableField<Boolean> isEmpty = new ObservableField<>(false);
    /**
     * Observable, so bound views update when the request finishes; it starts false until a
     * response arrives.
     */
    public final ObservableField<Boolean> isBind = new ObservableField<>(false);

    public ElderSecurityViewModel() {
    }

    /**
     * True only when the logged-in user's community UUID equals this fixed literal string.
     */
    public boolean checkIdentity() {
        return TextUtils.equals("1435151472321536", getUserState().getUserInfo().getCommunityUuid());
    }

    public void getElderSecurityDeviceList() {

    }

    public void getBindStatus() {
        GetRobotBindStatusReq req=new GetRobotBindStatusReq();
        EasyHttp.post(req.getPath()).headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {
                    @Override
                    public void onError(ApiException e) {
                        isBind.set(false);

                    }

                    @Override
                    public void onSuccess(JsonElement jsonElement) {
                        // Any non-empty string body counts as bound, while an empty string or a
                        // request error leaves isBind false.
                        if (!TextUtils.isEmpty(jsonElement.getAsString())){
                            isBind.set(true);
                        }else {
                            isBind.set(false);
                        }

                    }
                });
    }

    /**
     * Reads isBind at tap time, so a tap made before the bind-status response arrives opens the
     * association screen.
     */
    public void gotoRobotDeviceActivity() {
        if (isBind.get()) {
            startActivity(ElderCareActivity.class);
        } else {
            startActivity(RobotAssociationActivity.class);
        }

    }

    public void gotoElderSecurityDeviceActivity() {
        startActivity(DoorAlarmActivity.class);
    }
}
