/*
 * Holds the state for editing a name, ID number or mobile number, and sends the matching request
 * when save is pressed. The key set by the screen decides both the input length limit and which
 * branch of modifyInfoClick runs, while value holds the edited text. The phone, code and countdown
 * used by the mobile path come from LoginViewModel, and onGetCodeClick requests the verification
 * code. Requests go through EasyHttp with the token header. On success the screen either closes or
 * posts a CodeAlertState event.
 */
package com.zenritor.community.feature.modify;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.databinding.ObservableField;

import app.opendoor.state.CodeAlertState;
import app.network.api.BaseErrorObserver;
import app.threading.StringValidator;
import app.util3.PayParamUtil;
import app.util3.RsaCrypto;

import com.zhouyou.http.EasyHttp;

import com.google.gson.JsonElement;
import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.req.GetSCode;
import com.zenritor.community.bean.remote.req.ModifyMobile;
import com.zenritor.community.bean.remote.req.ModifyPropertyUserInfo;
import com.zenritor.community.bean.remote.req.ModifyUserInfo;
import com.zenritor.community.feature.login.LoginViewModel;
import com.zhouyou.http.exception.ApiException;

/**
 * 修改姓名、昵称页面的 ViewModel
 */

public class ModifyViewModel extends LoginViewModel {

    /**
     * Compared with the user_name and user_id string resources; any other value is treated as a
     * mobile change.
     */
    private String key; // 工程中， key 就代表姓名、ID、电话

    public final ObservableField<String> value = new ObservableField<>("");

    private String keyString;       // 提示内容  eg: 请填写 xxx

    private boolean isPropertyModify; //是否是物业信息修改

    //所修改的信息项名称
    public String getKey() {
        return key;
    }

    public String getKeyString() {
        return keyString;
    }

    public void setKey(String key) {
        // keyString is rebuilt on every call, so the prompt follows the latest key; e.g. a key of
        // 姓名 gives 请填写姓名.
        this.key = key;

        keyString = "请填写" + key;

    }

    //修改用户id时最多可输入30个字符，其余为10个
    public int getMaxLength() {
        // key.equals throws if setKey was never called, so the key must be set before this is
        // read.
        return key.equals(getStrFromRes(R.string.user_id))?30:10;
    }

    public String getLastPhone(){
        return getUserState().getUserInfo().getMobile();
    }

    //保存按钮点击， 修改用户信息
    public void modifyInfoClick() {
        // Loading is shown before any check, so every rejecting branch below must call
        // dismissLoading itself.
        showLoading("");
        if (TextUtils.equals(key, getStrFromRes(R.string.user_name))) {   // 修改用户名
            if (!TextUtils.isEmpty(value.get())) {
                if (!StringValidator.containsBlank(value.get())) {
                    if (isPropertyModify){ // 判断是否是修改pro姓名
                        ModifyPropertyUserInfo propertyUserInfo = new ModifyPropertyUserInfo();
                        Log.i("MineViewModel", "----phone--"+getPropertyUserInfo().getPhone()+"-communityId-"+getPropertyUserInfo().getCommunityId()+"----id--"+getPropertyUserInfo().getId());
                        // A property record also needs the current property user's phone,
                        // community ID and record ID. The two IDs are joined with "" so they are
                        // sent as strings.
                        EasyHttp.post(propertyUserInfo.getPath()).params(propertyUserInfo.setName(value.get()).toMap())
                                .params("phone",getPropertyUserInfo().getPhone())
                                .params("communityId",getPropertyUserInfo().getCommunityId() + "")
                                .params("id",getPropertyUserInfo().getId() + "")
                                .headers(Community.getInstance().addToken())
                                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {
                                    @Override
                                    public void onSuccess(JsonElement o) {
                                        dismissLoading();
                                        finish();
                                    }
                                });
                    }else {
                        ModifyUserInfo req = new ModifyUserInfo();
                        EasyHttp.post(req.getPath()).params(req.setName(value.get()).toMap()).headers(Community.getInstance().addToken()).execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {
                            @Override
                            public void onSuccess(JsonElement o) {
                                dismissLoading();
                                finish();
                            }
                        });
                    }

                } else {
                    dismissLoading();
                    Toast.makeText(getContext(), "姓名中不能包含空格，请重新输入！", Toast.LENGTH_SHORT).show();
                }
            } else {
                dismissLoading();
                Toast.makeText(getContext(), "姓名不能为空！", Toast.LENGTH_SHORT).show();
            }

        } else if (TextUtils.equals(key, getStrFromRes(R.string.user_id))) {  // 修改用户 ID
            ModifyUserInfo req = new ModifyUserInfo();
            // The ID number is encrypted with RsaCrypto before sending, and unlike the name path
            // it gets no empty or blank check.
            EasyHttp.post(req.getPath()).params(req.setIdNumber(RsaCrypto.encryptString(value.get())).toMap()).headers(Community.getInstance().addToken()).execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {
                @Override
                public void onSuccess(JsonElement o) {
                    dismissLoading();
                    finish();
                }
            });
        } else {
            //修改手机号
            ModifyMobile req = new ModifyMobile();
            // Any key other than name or ID lands here. It sends the phone and code held by
            // LoginViewModel, not value, with only the phone encrypted.
            EasyHttp.post(req.getPath()).params(req.setNewMobile(RsaCrypto.encryptString(getPhone())).setCode(getCode()).toMap()).headers(Community.getInstance().addToken()).execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {
                @Override
                public void onSuccess(JsonElement o) {
                    dismissLoading();
                    // On success the screen stays open and a CodeAlertState event with showAlert
                    // set is posted instead of calling finish.
                    new CodeAlertState().setShowAlert(true).postEvent();
                }
            });
        }

    }

    @Override
    public void onGetCodeClick() {
        // Validation happens before showLoading, so a bad number only shows a toast and sends
        // nothing.
        if (!PayParamUtil.isValidPhone(phone)) {
            showToast("请填写正确的手机号");
            return;
        }
            showLoading("获取验证码中");
        GetSCode req = new GetSCode();
        EasyHttp.post(req.getPath()).params(req.setMobile(RsaCrypto.encryptString(phone)).toMap()).headers(Community.getInstance().addToken()).execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Resets the inherited isGettingCode flag after the base class has reported the
                // error.
                isGettingCode.set(false);
            }
            @Override
            public void onSuccess(JsonElement o) {
                    showToast("获取验证码成功");
                    dismissLoading();
                    // The inherited countdown timer starts only after a successful request.
                    timer.start();
            }
        });
    }

    public boolean isPropertyModify() {
        return isPropertyModify;
    }

    public void setPropertyModify(boolean propertyModify) {
        isPropertyModify = propertyModify;
    }
}
