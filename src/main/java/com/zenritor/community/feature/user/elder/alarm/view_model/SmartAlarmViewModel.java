/*
 * Holds the state and network calls for the door-lock alarm screens. It has observable fields
 * bound by layouts, such as the empty flag, alarm time, phone, service status and first-visit
 * flag, plus LiveData for the device list and banners. Requests go through EasyHttp with the
 * community token header, and results land in these fields for the activities to observe.
 * isSecurityOpen starts false and is set only by getOpenStatus through the SDK. It gates
 * setNoticeTime and setNoticeStatus, so until the status call returns, any tap leads to the
 * open-service prompt. Save calls show a loading dialog and close the screen on success.
 */
package com.zenritor.community.feature.user.elder.alarm.view_model;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.ObservableField;

import app.network.api.BaseErrorObserver;
import app.base.viewmodel.AppBaseViewModel;
import app.util3.PayParamUtil;

import com.zhouyou.http.EasyHttp;

import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.sdk.SdkSmartGuide;
import com.google.gson.JsonElement;
import com.zenritor.community.Community;
import com.zenritor.community.bean.remote.req.AddSmsNoticeReq;
import com.zenritor.community.bean.remote.req.ChangeNoticeStatusReq;
import com.zenritor.community.bean.remote.req.EditSmsNoticeReq;
import com.zenritor.community.bean.remote.req.GetBannerList;
import com.zenritor.community.bean.remote.req.GetSmartDoorLockList;
import com.zenritor.community.bean.remote.req.SetAlarmPhoneReq;
import com.zenritor.community.bean.remote.rsp.BannerInfo;
import com.zenritor.community.bean.remote.rsp.SmartLockDeviceRsp;
import com.zenritor.community.feature.user.elder.alarm.ui.AlarmPhoneSettingActivity;
import com.zenritor.community.feature.user.elder.alarm.ui.AlarmTimeSettingActivity;
import com.zenritor.utils.CommonUtil;
import com.zenritor.utils.SPUtil;
import com.zhouyou.http.exception.ApiException;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

public class SmartAlarmViewModel extends AppBaseViewModel
{

    //是否空数据
    public final ObservableField<Boolean> isEmpty = new ObservableField<>(true);

    //是否自定义
    public final ObservableField<Boolean> isCustom = new ObservableField<Boolean>(false);

    //时间
    public final ObservableField<String> time = new ObservableField<>("4");


    public final ObservableField<Boolean> isWait = new ObservableField<Boolean>(true);
    public final ObservableField<Boolean> isOpen = new ObservableField<Boolean>(true);
    /**
     * Becomes true only when the SDK reports status 1. A failed status call leaves the last value
     * in place.
     */
    public final ObservableField<Boolean> isSecurityOpen = new ObservableField<Boolean>(false);
    public final ObservableField<Boolean> isFirstEnter = new ObservableField<Boolean>(true);

    /**
     * The alarm phone typed by the user, checked by setAlarmPhone before any request is sent.
     */
    public final ObservableField<String> phone = new ObservableField<>("");

    //门锁当前的配置
    public final MutableLiveData<List<SmartLockDeviceRsp>> deviceData = new MutableLiveData<>();

    public final MutableLiveData<List<BannerInfo>> bannerData = new MutableLiveData<>();


    public void gotoOpenSecurityH5()
    {

        // Opens the page for enabling the alarm service in the SDK's web view. It is reached from
        // the confirm button in showSecurityAlert.
        SdkSmartGuide.launchHYWebView(getContext(), "https://service.example:8017/gdOrderAPP/index.html#/?token=${token}");
    }


    /**
     * 获取获取门锁信息
     */
    public void getSmartDoorLockList()
    {

        GetSmartDoorLockList req = new GetSmartDoorLockList();
        // The device list is requested for the logged-in user's mobile number.
        req.setMobile(getUserInfo().getMobile());

        EasyHttp.post(req.getPath()).params(req.toMap()).headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<List<SmartLockDeviceRsp>>(getMsgHelper())
                {

                    @Override
                    public void onSuccess(List<SmartLockDeviceRsp> rsp)
                    {
                        // isEmpty is true for a null or empty list. The list is still posted, even
                        // when null, so the activity's adapter is replaced.
                        isEmpty.set(rsp == null || rsp.size() == 0);
                        deviceData.postValue(rsp);
                    }

                    // There is no super call here, so any handling in BaseErrorObserver is skipped
                    // and deviceData keeps its previous value.
                    @Override
                    public void onError(ApiException e)
                    {

                    }
                });

    }

    /**
     * 设置告警手机号
     */
    public void setAlarmPhone()
    {

        // Loading shows before validation. An invalid number dismisses it and shows a toast, and
        // no request is made.
        showLoading("");

        if (!PayParamUtil.isValidPhone(phone.get()))
        {
            dismissLoading();
            CommonUtil.showShortToast(getContext(), "请填写正确的手机号！");
            return;
        }
        SetAlarmPhoneReq req = new SetAlarmPhoneReq();
        req.setAssertPhone(phone.get());
        // assertPhone carries the alarm number typed in, while phone carries the user's own
        // mobile.
        req.setPhone(getUserInfo().getMobile());
        EasyHttp.post(req.getPath()).params(req.toMap()).headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper())
                {

                    @Override
                    public void onError(ApiException e)
                    {
                        super.onError(e);

                    }

                    @Override
                    public void onSuccess(JsonElement rsp)
                    {
                        dismissLoading();
                        // Closing the phone screen makes DoorAlarmActivity resume, which reloads
                        // the device list with the new phone.
                        finish();
                    }
                });

    }

    /**
     * 提交告警设置
     */
    public void addSmsNotice(AddSmsNoticeReq req)
    {
        showLoading("");
        EasyHttp.post(req.getPath())
                .params(req.toMap()).headers(Community.getInstance().addToken()).execute(new BaseErrorObserver<SmartLockDeviceRsp>(getMsgHelper())
        {
            @Override
            public void onSuccess(SmartLockDeviceRsp rsp)
            {
                dismissLoading();
                // After a successful add, the time setting screen opens with the returned config
                // under "NoticeData", and then the current screen closes.
                Intent intent = new Intent(getContext(), AlarmTimeSettingActivity.class);
                intent.putExtra("NoticeData", rsp);
                getContext().startActivity(intent);
                finish();
            }

        });
    }

    /**
     * 关闭首次进入引导并记录
     */
    public void dismissGuide()
    {
        isFirstEnter.set(false);
        // Saves the flag under the key DoorAlarmActivity reads in initData, so the guide stays
        // hidden on later visits.
        new SPUtil(getContext()).putBoolean("isFirstEnterDoorAlarm", false);
    }

    /**
     * 提交编辑
     */
    public void editSmsNotice(EditSmsNoticeReq req)
    {

        showLoading("");
        EasyHttp.post(req.getPath())
                .params(req.toMap()).headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<SmartLockDeviceRsp>(getMsgHelper())
                {
                    @Override
                    public void onSuccess(SmartLockDeviceRsp rsp)
                    {
                        dismissLoading();
                        SmartAlarmViewModel.this.finish();
                    }

                });

    }

    public void setNoticeTime(SmartLockDeviceRsp smartLockDeviceRsp)
    {

        // There are three outcomes. If the service is not open, the open-service prompt shows. If
        // it is open but the first config has no phone, the phone prompt shows. Otherwise the time
        // screen opens with this device under "NoticeData".
        if (isSecurityOpen.get())
        {
            //已经开通了安防服务，可以进入下一步操作

            if (smartLockDeviceRsp.getConfigDatas() != null && smartLockDeviceRsp.getConfigDatas().size() != 0 && !TextUtils.isEmpty(smartLockDeviceRsp.getConfigDatas().get(0).getAssertPhone()))
            {
                //填过手机号
                Intent intent = new Intent(getContext(), AlarmTimeSettingActivity.class);
                intent.putExtra("NoticeData", smartLockDeviceRsp);
                getContext().startActivity(intent);
            } else
            {
                //未填写手机号，提示设置手机号
                showPhoneAlert();
            }

        } else
        {
            //直接开通
            showSecurityAlert();
        }


    }


    public void setNoticeStatus(CompoundButton compoundButton, boolean check, SmartLockDeviceRsp smartLockDeviceRsp)
    {

        // The switch state is sent only when the service is open and the first config has both a
        // phone and a nonzero time. Otherwise the switch is flipped back and the prompt for the
        // first missing step shows, checking service, then phone, then time. For example, with the
        // service open, a phone set and time 0, the switch reverts and the time prompt appears.
        if (isSecurityOpen.get())
        {
            //已经开通了安防服务，可以进入下一步操作

            if (smartLockDeviceRsp.getConfigDatas() != null && smartLockDeviceRsp.getConfigDatas().size() != 0 && !TextUtils.isEmpty(smartLockDeviceRsp.getConfigDatas().get(0).getAssertPhone()))
            {
                //填过告警手机
                if (smartLockDeviceRsp.getConfigDatas() != null && smartLockDeviceRsp.getConfigDatas().size() != 0 && smartLockDeviceRsp.getConfigDatas().get(0).getTime() != 0)
                {
                    //填过手机号和告警时长
                    ChangeNoticeStatusReq req = new ChangeNoticeStatusReq();
                    // 1 means on and 0 means off.
                    req.setSwitchStatus(check ? 1 : 0);
                    req.setAssertPhone(smartLockDeviceRsp.getConfigDatas().get(0).getAssertPhone());
                    req.setPhone(getUserInfo().getMobile());
                    req.setDeviceId(smartLockDeviceRsp.getDeviceId());

                    EasyHttp.post(req.getPath()).headers(Community.getInstance().addToken())
                            .params(req.toMap()).execute(new BaseErrorObserver<JsonElement>(getMsgHelper(), false)
                    {
                        @Override
                        public void onError(ApiException e)
                        {
                            super.onError(e);
                            // The list reloads after both error and success, which resyncs the
                            // switches with the server so a failed change does not leave a switch
                            // in the wrong position.
                            getSmartDoorLockList();
                        }

                        @Override
                        public void onSuccess(JsonElement jsonElement)
                        {
                            getSmartDoorLockList();

                        }
                    });

                } else
                {
                    //首先改变状态为取消
                    compoundButton.setChecked(!check);
                    //未填写告警时间则需要先填写告警时间
                    showTimeAlert(smartLockDeviceRsp);
                }

            } else
            {
                //首先改变状态为取消
                compoundButton.setChecked(!check);
                //未填写手机号，提示设置手机号
                showPhoneAlert();
            }

        } else
        {
            //首先改变状态为取消
            compoundButton.setChecked(!check);
            //直接开通
            showSecurityAlert();
        }

    }

    public void getBannerList()
    {
        GetBannerList req = new GetBannerList();
        req.setAdvPosition("8");

        EasyHttp.post(req.getPath()).headers(Community.getInstance().addToken())
                .params(req.toMap())
                .execute(new BaseErrorObserver<List<BannerInfo>>(getMsgHelper(), false)
                {
                    @Override
                    public void onError(ApiException e)
                    {
                        // A failed request posts an empty list so the banner observer still runs,
                        // with no items.
                        bannerData.postValue(new ArrayList<>());
                    }


                    @Override
                    public void onSuccess(List<BannerInfo> list)
                    {
                        // A null success leaves the previous banners in place.
                        if (list != null)
                        {
                            bannerData.postValue(list);
                        }

                    }
                });
    }

    /**
     * 获取门锁的状态
     */
    public void getOpenStatus()
    {

        SdkSmartGuide.getServiceStatus(new SmCallBackListener<Integer>()
        {

            @Override
            public void onSuccess(String s, Integer integer)
            {
                // Only status 1 counts as open, and any other value sets false.
                isSecurityOpen.set(integer == 1);
            }

            // A failure leaves isSecurityOpen unchanged.
            @Override
            public void onFailure(String s, Integer integer)
            {

            }
        });
    }

    public void timeAdd()
    {
        // The time is stored as a string, parsed each step, and starts at "4". It adds 2 while
        // below 48 and then clamps, so 46 becomes 48 and 48 stays at 48.
        int i = Integer.parseInt(time.get());
        if (i < 48)
        {
            i += 2;
        } else
        {
            i = 48;
        }
        time.set(String.valueOf(i));

    }

    public void timeSubtract()
    {

        // Subtracts 2 while above 2, with a floor of 2, so 4 becomes 2 and 2 stays at 2.
        int i = Integer.parseInt(time.get());
        if (i > 2)
        {
            i -= 2;
        } else
        {
            i = 2;
        }
        time.set(String.valueOf(i));
    }

    /**
     * 打开安防服务的文案
     */
    public void showSecurityAlert()
    {

        // The confirm button opens the service page through gotoOpenSecurityH5. The cancel button
        // has no listener and only closes the dialog.
        showAlert("您还未开通告警服务，开通短信服务后可接收门锁告警短信", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                gotoOpenSecurityH5();

            }
        }, null, "开通服务", "返回", true);
    }

    public void showPhoneAlert()
    {
        showAlert("请设置接收通知的手机号", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens the phone screen without a "bundle" extra, unlike the top-bar menu path,
                // which passes the current phone.
                startActivity(AlarmPhoneSettingActivity.class);

            }
        }, null, "去设置", "返回", true);
    }

    public void showTimeAlert(SmartLockDeviceRsp smartLockDeviceRsp)
    {
        showAlert("请设置告警时长", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getContext(), AlarmTimeSettingActivity.class);
                // Passes the device under "NoticeData", the same key setNoticeTime and
                // addSmsNotice use for the time screen.
                intent.putExtra("NoticeData", smartLockDeviceRsp);
                startActivity(intent);
            }
        }, null, "去设置", "返回", true);
    }


}
