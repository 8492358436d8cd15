/*
 * Lets a user bind and unbind a device by the serial in sn, edit a contact list and address, load
 * an operations phone, family members and reminder events, and update one event. Each network
 * method builds a request object and sends it to that object's path with the token headers from
 * Community. Family members are fetched with GET and every other request with POST. Each result
 * goes to a BaseErrorObserver that reports failures through the message helper, and reaches the UI
 * through the ObservableField and EventLiveData holders or through a callback the caller passes
 * in. editContactData reads back what getContactList, getAddress and getOperationPhone stored, so
 * those loads should finish first.
 */
package com.zenritor.community.feature.user.elder.robot.view_model;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableField;

import com.zhouyou.http.EasyHttp;
import app.model3.CheckableEntry;
import app.base.viewmodel.AppBaseViewModel;
import app.network.api.BaseErrorObserver;

import com.google.gson.JsonElement;
import com.zenritor.community.Community;
import com.zenritor.community.bean.remote.req.BindRobotReq;
import com.zenritor.community.bean.remote.req.DeleteContactReq;
import com.zenritor.community.bean.remote.req.GetContactAddressListReq;
import com.zenritor.community.bean.remote.req.GetEventListReq;
import com.zenritor.community.bean.remote.req.GetFamilyMemberReq;
import com.zenritor.community.bean.remote.req.GetOperationPhoneReq;
import com.zenritor.community.bean.remote.req.GetRobotAddressReq;
import com.zenritor.community.bean.remote.req.UnbindRobotReq;
import com.zenritor.community.bean.remote.req.UpdateContactAddressListReq;
import com.zenritor.community.bean.remote.req.UpdateEventReq;
import com.zenritor.community.bean.remote.rsp.ContactAddressRsq;
import com.zenritor.community.bean.remote.rsp.EventListBean;
import com.zenritor.community.bean.remote.rsp.FamilyMemberInfoBean;
import com.zenritor.community.feature.user.elder.robot.ui.EditContactActivity;
import com.zenritor.community.feature.user.elder.robot.ui.ElderCareActivity;
import com.zenritor.interfaces.OnCallbackListener;
import com.zenritor.interfaces.OnCommonRequestListener;
import com.zenritor.interfaces.OnEventSelectListener;
import com.zenritor.widget.EventDialog;
import com.zhouyou.http.exception.ApiException;

import support.livedata.EventLiveData;

import java.util.List;

public class ElderCareViewModel extends AppBaseViewModel {
    /**
     * Serial sent by bindRobot; it starts as an empty string and is sent exactly as held when
     * bindRobot runs.
     */
    public final ObservableField<String> sn = new ObservableField<>("");

    /**
     * Written only by getContactList: false when the loaded record has neither an address nor any
     * contact, or when the request fails; true otherwise.
     */
    public final ObservableField<Boolean> hasData = new ObservableField<>(false);
    public final ObservableField<Boolean> isEdit = new ObservableField<>(false);

    /**
     * Set only when getContactList finds an address or at least one contact; an empty record
     * leaves any earlier value in place, and editContactData reads whatever is held.
     */
    public final EventLiveData<ContactAddressRsq> contactAddressData = new EventLiveData<>();
    /**
     * Holds the response body of getAddress taken as a single string; editContactData forwards it
     * as AdminAddress.
     */
    public final EventLiveData<String> address = new EventLiveData<>();
    /**
     * Holds the response body of getOperationPhone taken as a single string; editContactData
     * forwards it as OperationPhone.
     */
    public final EventLiveData<String> phone = new EventLiveData<>();
    public final EventLiveData<List<FamilyMemberInfoBean>> memberList = new EventLiveData<>();
    public final EventLiveData<List<EventListBean>> eventList = new EventLiveData<>();
    /**
     * Built on the first showEventDialog call and reused by every later call.
     */
    private EventDialog mEventDialog;

    public EventListBean getBean() {
        return bean;
    }

    public void setBean(EventListBean bean) {
        this.bean = bean;
    }

    /**
     * Event holder that callers write with setBean and read with getBean.
     */
    private EventListBean bean;

    public final ObservableField<Boolean> isCustom = new ObservableField<>(false);

    /**
     * Sends the sn value as JSON. On success it shows a toast, calls finish() and then starts
     * ElderCareActivity. A failure gets only the base observer's error handling, so the current
     * screen stays.
     */
    public void bindRobot() {
        BindRobotReq bindRobotReq = new BindRobotReq();
        bindRobotReq.setRobotsn(sn.get());
        EasyHttp.post(bindRobotReq.getPath())
                .upJson(bindRobotReq.toJson())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {
                    @Override
                    public void onSuccess(JsonElement jsonElement) {
                        showToast("绑定成功！");
                        finish();
                        startActivity(ElderCareActivity.class);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * The request has no JSON body, only its path and the token headers. On success it shows a
     * toast and calls finish().
     */
    public void unbindRobot() {
        UnbindRobotReq unbindRobotReq = new UnbindRobotReq();
        EasyHttp.post(unbindRobotReq.getPath())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {
                    @Override
                    public void onSuccess(JsonElement jsonElement) {
                        showToast("解绑成功！");
                        finish();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Sends the address and the whole contact list in one JSON request. finish() runs only on
     * success, so after a failure the screen stays open.
     */
    public void updateContactAddress(String address, List<ContactAddressRsq.ContactModifyBean> contactList) {
        UpdateContactAddressListReq contactAddressListReq = new UpdateContactAddressListReq();
        contactAddressListReq.setAddress(address);
        contactAddressListReq.setContactList(contactList);
        EasyHttp.post(contactAddressListReq.getPath())
                .upJson(contactAddressListReq.toJson())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {
                    @Override
                    public void onSuccess(JsonElement rsq) {
                        finish();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }
                });
    }

    public void getContactList() {
        GetContactAddressListReq getContactAddressListReq = new GetContactAddressListReq();
        EasyHttp.post(getContactAddressListReq.getPath())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<ContactAddressRsq>(getMsgHelper()) {

                    @Override
                    public void onSuccess(ContactAddressRsq rsq) {
                        // A null body changes neither hasData nor contactAddressData.
                        if (rsq != null) {
                            // Example: address "" and an empty list set hasData to false and leave
                            // contactAddressData untouched. An empty address with one contact sets
                            // it to true and publishes the record.
                            if (TextUtils.isEmpty(rsq.getAddress()) && rsq.getContactList().size() <= 0) {
                                hasData.set(false);
                            } else {
                                hasData.set(true);
                                contactAddressData.setValue(rsq);
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // Cleared after the base handling so a failed reload does not leave true
                        // from an earlier successful load.
                        hasData.set(false);
                    }
                });
    }

    /**
     * The listener runs only on success. On failure it is never called, so a caller waiting on it
     * gets no signal.
     */
    public void deleteContact(int contactId, OnCallbackListener listener) {
        DeleteContactReq deleteContactReq = new DeleteContactReq();
        deleteContactReq.setId(contactId);
        EasyHttp.post(deleteContactReq.getPath())
                .upJson(deleteContactReq.toJson())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {

                    @Override
                    public void onSuccess(JsonElement rsq) {
                        listener.onCallback();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Packs the currently held contact record, address and phone under the keys ContactData,
     * AdminAddress and OperationPhone and opens EditContactActivity. Whatever the holders contain
     * at call time is sent.
     */
    public void editContactData() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ContactData", contactAddressData.getValue());
        bundle.putString("AdminAddress", address.getValue());
        bundle.putString("OperationPhone", phone.getValue());
        startActivity(EditContactActivity.class, bundle);
    }

    public void getAddress() {
        GetRobotAddressReq getRobotAddressReq = new GetRobotAddressReq();
        EasyHttp.post(getRobotAddressReq.getPath())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {

                    @Override
                    public void onSuccess(JsonElement rsq) {
                        address.setValue(rsq.getAsString());
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }
                });
    }

    public void getOperationPhone() {
        GetOperationPhoneReq getOperationPhoneReq = new GetOperationPhoneReq();
        EasyHttp.post(getOperationPhoneReq.getPath())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {

                    @Override
                    public void onSuccess(JsonElement rsq) {
                        phone.setValue(rsq.getAsString());
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }
                });
    }

    public void getGetFamilyMember() {
        GetFamilyMemberReq getFamilyMemberReq = new GetFamilyMemberReq();
        // The only request in this class sent with GET rather than POST.
        EasyHttp.get(getFamilyMemberReq.getPath())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<List<FamilyMemberInfoBean>>(getMsgHelper()) {

                    @Override
                    public void onSuccess(List<FamilyMemberInfoBean> rsq) {
                        memberList.setValue(rsq);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Copies each field of bean into an UpdateEventReq and posts it as JSON. The listener receives
     * exactly one of onFail or onSuccess.
     */
    public void updateEvent(EventListBean bean, OnCommonRequestListener listener) {
        UpdateEventReq updateEventReq = new UpdateEventReq();
        updateEventReq.setEventContent(bean.getEventContent());
        updateEventReq.setEventDate(bean.getEventDate());
        updateEventReq.setEventId(bean.getEventId());
        updateEventReq.setEventTitle(bean.getEventTitle());
        updateEventReq.setEventType(bean.getEventType());
        updateEventReq.setEventTime(bean.getEventTime());
        updateEventReq.setEventPeriod(bean.getEventPeriod());
        updateEventReq.setEventDate(bean.getEventDate());
        updateEventReq.setStatus(bean.getStatus());
        EasyHttp.post(updateEventReq.getPath())
                .upJson(updateEventReq.toJson())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // onFail runs after the base observer has handled the error.
                        listener.onFail();
                    }

                    @Override
                    public void onSuccess(JsonElement jsonElement) {
                        listener.onSuccess();
                    }
                });
    }

    public void getReminderList() {
        GetEventListReq getEventListReq = new GetEventListReq();
        EasyHttp.post(getEventListReq.getPath())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<List<EventListBean>>(getMsgHelper()) {

                    @Override
                    public void onSuccess(List<EventListBean> rsq) {
                        // The list is published as received, so an empty or null list reaches
                        // observers unchanged.
                        eventList.setValue(rsq);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * The context is used only when the dialog is first built. Later calls reuse that dialog even
     * if they pass a different context.
     */
    public void showEventDialog(Context context,
                                List<CheckableEntry> entries,
                                String content,
                                boolean isMultipleChoice,
                                OnEventSelectListener onEventSelectListener) {
        if (mEventDialog == null) {
            mEventDialog = new EventDialog.Builder(context).build();
        }
        // Every call resets the items, the selection mode and the preset text before showing the
        // dialog. The listener is attached through setCancelButton, labelled 确定; setConfirmButton
        // gets 取消 and no listener.
        mEventDialog.setItems(entries)
                .setMultipleChoice(isMultipleChoice)
                .setSelectedText(content)
                .setCancelButton("确定", onEventSelectListener)
                .setConfirmButton("取消", null)
                .show();
    }
}
