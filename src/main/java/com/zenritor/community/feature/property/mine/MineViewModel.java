/*
 * Holds the network calls and navigation for the property user's "mine" screens, shared by the
 * fragment and the info activity. Fetching info saves the response into shared user state and then
 * pushes the stored value to the one registered listener through updatePropertyInfo. Changing the
 * avatar takes two requests in a fixed order: uploadAvatar posts the image file, and its returned
 * string is saved by updateUserAvatar. A successful upload, avatar save or gender change each ends
 * with a refetch, so the listener is refreshed through the same path. Every request carries the
 * token headers from Community.
 */
package com.zenritor.community.feature.property.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;
import app.base.viewmodel.AppBaseViewModel;
import app.network.api.BaseErrorObserver;
import app.util3.EventReporter;
import app.config5.H5UrlConstants;

import com.google.gson.JsonElement;
import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.req.GetUserPropertyInfo;
import com.zenritor.community.bean.remote.req.ModifyPropertyUserInfo;
import com.zenritor.community.bean.remote.req.UpdateProUserAvatar;
import com.zenritor.community.bean.remote.req.UploadImageReq;
import com.zenritor.community.bean.remote.rsp.MailListRsp;
import com.zenritor.community.feature.about.AboutActivity;
import com.zenritor.community.feature.modify.ModifyInfoActivity;
import com.zenritor.community.feature.share.ShareAppActivity;
import com.zenritor.community.feature.suggest.SuggestActivity;
import com.zenritor.community.feature.web.WebActivity;
import com.zenritor.widget.SelectDialog;
import com.zhouyou.http.exception.ApiException;

import java.io.File;

public class MineViewModel extends AppBaseViewModel{

    /**
     * Only one listener is held, and setting another replaces it; updatePropertyInfo does nothing
     * while this is null.
     */
    private OnGetUserPropertyInfoListener listener;

    /**
     * 保存头像
     */
    private void updateUserAvatar(String avatar) {
        // This is the second step of an avatar change and is reached only from uploadAvatar's
        // success, with the string the upload returned.
        PostRequest request = EasyHttp.post(new UpdateProUserAvatar().getPath())
                .headers(Community.getInstance().addToken())
                .params("avatar", avatar);

        request.execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {

            @Override
            public void onSuccess(final JsonElement rsp) {
                // The refetch brings the new avatar into stored state and on to the listener, and
                // its own success path dismisses the loading indicator.
                getUserPropertyInfoReq();
            }

            @Override
            public void onError(ApiException e) {
                // Code 1000 is passed to the base observer's handling; any other code closes the
                // loading indicator and shows a "save failed" toast.
                if(e.getCode()==1000){
                    super.onError(e);
                }else {
                    dismissLoading();
                    showToast("保存失败");
                }
            }
        });
    }

    /**
     * 获取物业信息
     */
    public void getUserPropertyInfoReq(){
        // The success path dismisses this indicator explicitly before storing the data.
        showLoading("");
        GetRequest request = EasyHttp.get(new GetUserPropertyInfo().getPath())
                .headers(Community.getInstance().addToken());
        request.execute(new BaseErrorObserver<MailListRsp.MailList>(getMsgHelper()) {
            @Override
            public void onSuccess(MailListRsp.MailList s) {
                dismissLoading();
                // The info must be stored before notifying, because updatePropertyInfo reads from
                // user state rather than from this response.
                getUserState().setPropertyUserInfo(s);
                updatePropertyInfo();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // On failure, the listener still receives the previously stored info if there is
                // any, so the screen keeps its last known values.
                updatePropertyInfo();
            }
        });
    }

    public void goToAbout() {
        EventReporter.logEvent(getContext(), "PROPERTY_MINE_ABOUT");
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromProperty", true);
        startActivity(AboutActivity.class,bundle);
    }

    public void goToFAQ() {
        EventReporter.logEvent(getContext(),"PROPERTY_MINE_FAQ");
        WebActivity.launch(getContext(), "FAQ", H5UrlConstants.QA_LIST_URL);
    }

    public void goToPropertyContact() {
        EventReporter.logEvent(getContext(),"PROPERTY_MINE_CONTACT");
        startActivity(PropertyContactActivity.class);
    }

    public void goToPropertySetting() {
        EventReporter.logEvent(getContext(),"PROPERTY_MINE_SETTING");
        startActivity(PropertySettingActivity.class);
    }

    public void goToShare() {
        EventReporter.logEvent(getContext(),"PROPERTY_MINE_SHARE");
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromProperty", true);
        startActivity(ShareAppActivity.class,bundle);
    }

    public void goToSuggest() {
        EventReporter.logEvent(getContext(),"PROPERTY_MINE_SUGGEST");
        startActivity(SuggestActivity.class);
    }

    public void goToWorkCard() {
        EventReporter.logEvent(getContext(),"PROPERTY_MINE_CARD");
        startActivity(WorkCardActivity.class);
    }

    public void onGoMinePropertyInfo() {
        EventReporter.logEvent(getContext(),"PROPERTY_MINE_INFO");
        startActivity(PropertyInfoActivity.class);
    }

    /**
     * Dispatches on the clicked row's label by comparing it with string resources; any label other
     * than sex or name does nothing.
     */
    public void onItemClick(String text) {
        if (TextUtils.equals(text,getStrFromRes(R.string.user_sex))){
            EventReporter.logEvent(getContext(),"PROPERTY_MINE_GENDER");
            // The options 男 and 女 sit at positions 0 and 1 and are sent as position+1, giving "1"
            // and "2". This matches the 1/2 decoding in PropertyInfoActivity.
            showSelectDialog(new SelectDialog.SelectDialogListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ModifyPropertyUserInfo req = new ModifyPropertyUserInfo();
                    PostRequest request = EasyHttp.post(req.getPath())
                            .params(req.setGender(position+1 + "").toMap())
                            .params("phone", getPropertyUserInfo().getPhone())
                            .params("communityId", getPropertyUserInfo().getCommunityId()+"")
                            .params("id",getPropertyUserInfo().getId()+"")
                            .headers(Community.getInstance().addToken());
                    request.execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {
                        @Override
                        public void onSuccess(JsonElement s) {
                            // Refetching pushes the changed gender to the listener.
                            getUserPropertyInfoReq();
                        }
                    });

                }
            },"男","女");
        }else if(TextUtils.equals(text,getStrFromRes(R.string.user_name))){
            EventReporter.logEvent(getContext(),"PROPERTY_MINE_NAME");
            Bundle bundle = new Bundle();

            bundle.putString("userInfoTitle", text);
            // Pre-fills the editor with the stored name, or with an empty string when no info has
            // been stored.
            bundle.putString("userInfoValue",getUserState().getPropertyUserInfo()!=null?getUserState().getPropertyUserInfo().getName():"");
            bundle.putBoolean("propertyModify",true);
            startActivity(ModifyInfoActivity.class, bundle);
        }
    }

    public void setUserInfoListener(OnGetUserPropertyInfoListener listener) {
        this.listener = listener;
    }

    /**
     * Called after both success and failure of a fetch; it notifies nothing unless both stored
     * data and a listener exist.
     */
    public void updatePropertyInfo() {
        MailListRsp.MailList data = getUserState().getPropertyUserInfo();
        if (data != null && listener != null) {
            listener.getUserPropertyInfo(data);
        }
    }

    /**
     * 上传头像
     */
    public void uploadAvatar(String headUrl) {
        //获取头像地址
        UploadImageReq req = new UploadImageReq();
        // This is the first step of an avatar change; loading stays up through updateUserAvatar
        // until the refetch succeeds or an error closes it.
        showLoading("努力修改头像中");
        PostRequest request = EasyHttp.post(req.getPath())
                .headers(Community.getInstance().addToken())
                .params("file", new File(headUrl),null);
        request.execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {
            @Override
            public void onSuccess(final JsonElement rsp) {
                // The response body is read as a plain string and used directly as the avatar
                // value to save.
                String avatar = rsp.getAsString();
                Log.i("MineViewModel","----头像地址--"+avatar);
                updateUserAvatar(avatar);
            }

            @Override
            public void onError(ApiException e) {
                // Uses the same error split as updateUserAvatar.
                if(e.getCode()==1000){
                    super.onError(e);
                }else {
                    dismissLoading();
                    showToast("保存失败");
                }
            }
        });
    }
}
