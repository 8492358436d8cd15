/*
 * Backs the cloud talk screen: it checks the user's role, fetches the identity type and numbers,
 * toggles a member number's visibility, and binds numbers to three owner slots through a bottom
 * picker. An owner edit runs in order: getMobile or getTelephone sets numberRsp and
 * choosePosition, showOptionsPickerView lists the entries, and onOptionsSelect leads to
 * cloudTalkPhoneSetting, which posts the pick and then writes it into the owner array. numberRsp,
 * choosePosition and the owner array are state shared between these steps, and each step reads
 * what the previous one left.
 */
package com.zenritor.community.feature.cloudtalk;

import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import app.base.viewmodel.AppBaseViewModel;
import app.network.api.BaseErrorObserver;
import app.base.util.dialog.BottomDialogUtil;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.JsonElement;
import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.req.CloudTalkIdentityReq;
import com.zenritor.community.bean.remote.req.GetCloudTalkMobileReq;
import com.zenritor.community.bean.remote.req.GetCloudTalkTelePhoneReq;
import com.zenritor.community.bean.remote.req.SetCloudTalkPhoneReq;
import com.zenritor.community.bean.remote.req.SetCloudTalkVisibleReq;
import com.zenritor.community.bean.remote.rsp.CloudTalkIdentityRsp;
import com.zenritor.community.bean.remote.rsp.GetCloudTalkNumberRsp;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudTalkManagerViewModel extends AppBaseViewModel  implements OnOptionsSelectListener{
    /**
     * Set to true only when the identity request succeeds.
     */
    public final ObservableField<Boolean> isOpen = new ObservableField<>(false);
    /**
     * Derived from the resident role in getCloudTalkState.
     */
    public final ObservableField<Boolean> hasPermission = new ObservableField<>(false);
    /**
     * Becomes true once getCloudTalkState reaches any outcome: role rejected, request failed or
     * request succeeded.
     */
    public final ObservableField<Boolean> hasGetData = new ObservableField<>(false);
    /** 接口返回异常信息 */
    public final ObservableField<String> errorMsg = new ObservableField<>("");
    /** 身份类型 */
    public final ObservableField<String> identity = new ObservableField<>("");

    /**
     * Match the type strings that getCloudTalkState checks, although that method compares against
     * the literals "1" and "2".
     */
    public final String IDENTITY_OWNER = "1";
    public final String IDENTITY_MEMBER = "2";
    /**
     * Built once by initOptionsPickerView and reused by every showOptionsPickerView call.
     */
    private OptionsPickerView optionsPickerView;
    /**
     * Published only for type "2" responses, as produced by getMemberDataMap.
     */
    private MutableLiveData<Map<String,CloudTalkMemberData>> memberData;
    // 设置list数据
    public List<GetCloudTalkNumberRsp> numberRsp = new ArrayList<>();
    /**
     * Picker labels. Index 0 is always the hint, and label i for i of 1 or more comes from
     * numberRsp.get(i - 1).
     */
    private List<String> phoneList = new ArrayList<>();
    /**
     * The owner slot being edited, from 0 to 2. It is sent as the sort value and used to index the
     * three-slot owner array, so it must stay in that range.
     */
    private int choosePosition = 0;

    // 业主身份的显示，有顺序要求
    private String[] ownerDataString = new String[3];

    /**
     * Always carries the ownerDataString array itself. getOwnerDataString and
     * cloudTalkPhoneSetting change that array in place before posting, so every post hands
     * observers the same three-slot array object.
     */
    private MutableLiveData<String[]> ownerData;

    /**
     * Both LiveData objects exist from construction, so the activity can observe them straight
     * away.
     */
    public CloudTalkManagerViewModel(){
        ownerData = new MutableLiveData<>();
        memberData = new MutableLiveData<>();
    }


    /**
     * 转 电话号码的 显示权限
     */
    public void setCloudTalkNumVisible(String tel,boolean showSwitch) {
        showLoading("");
        SetCloudTalkVisibleReq reqBody = new SetCloudTalkVisibleReq();
        // true is sent as 1 and false as 0, the same encoding getMemberDataMap reads back with
        // getVisible() == 1.
        reqBody.setVisible(showSwitch ? 1 : 0);
        reqBody.setPhone(tel);
        EasyHttp.post(reqBody.getPath())
                .params(reqBody.toMap())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(JsonElement cloudTalkVisibleRsp) {
                        // Only the loading state changes, because the switch already shows the new
                        // value and nothing needs republishing.
                        dismissLoading();
                    }
                });
    }

    /**
     * 获取云话对应号码展示列表
     */
    public void getMobile(int visibleCheckType) {
        showLoading("");
        GetCloudTalkMobileReq reqBody = new GetCloudTalkMobileReq();
        EasyHttp.get(reqBody.getPath())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<List<GetCloudTalkNumberRsp>>(getMsgHelper()) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(List<GetCloudTalkNumberRsp> list) {
                        dismissLoading();
                        // visibleCheckType becomes the slot being edited. getPhoneDisplayList then
                        // drops the role already chosen in the other phone slot (slot 1 looks at
                        // slot 2, slot 2 at slot 1), so the two phone slots do not offer the same
                        // role.
                        choosePosition = visibleCheckType;
                        getPhoneDisplayList(list,visibleCheckType);
                        showOptionsPickerView();
                    }
                });
    }

    /**
     * 获得电话号码 以1开始 并在第一个选项加入 不填充的选项
     */
    public void getTelephone() {
        showLoading("");
        GetCloudTalkTelePhoneReq reqBody = new GetCloudTalkTelePhoneReq();
        EasyHttp.get(reqBody.getPath())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<List<GetCloudTalkNumberRsp>>(getMsgHelper()) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(List<GetCloudTalkNumberRsp> list) {
                        dismissLoading();
                        // The landline slot is 0 and its list is used unfiltered. A null or empty
                        // result clears numberRsp, so the picker shows only the hint.
                        choosePosition = 0;
                        if (list != null && list.size() > 0) {
                            numberRsp = list;
                        } else {
                            numberRsp.clear();
                        }
                        showOptionsPickerView();
                    }
                });
    }

    /**
     * 获取显示列表
     */
    private void getPhoneDisplayList(List<GetCloudTalkNumberRsp> list,int visibleCheckType) {
        // Null or empty input clears the shared list. For any type other than 1 or 2 the list is
        // kept whole.
        if (list == null || list.size() <= 0) {
            numberRsp.clear();
            return;
        }
        if (visibleCheckType == 1) {
            numberRsp = displayNumberRsp(list, 2);
        } else if (visibleCheckType == 2) {
            numberRsp = displayNumberRsp(list, 1);
        } else {
            numberRsp = list;
        }
    }

    // 移除与另一位置已选角色相同的号码
    private List<GetCloudTalkNumberRsp> displayNumberRsp(List<GetCloudTalkNumberRsp> NumberRsp,int position) {
        // Without owner data there is nothing to compare against, so the list is returned
        // unchanged.
        if (ownerData.getValue() == null) {
            return NumberRsp;
        }
        // The loop keeps only the last match, so at most one entry is removed, from the given list
        // itself. With slots ["A", "B", null], editing slot 1 compares against slot 2's null and
        // removes nothing. Editing slot 2 compares against "B" and drops the entry whose role is
        // "B".
        int deleteIndex = -1;
        for (int i=0;i<NumberRsp.size();i++) {
            if (!TextUtils.isEmpty(NumberRsp.get(i).getTelRole())
                    && TextUtils.equals(NumberRsp.get(i).getTelRole(), ownerData.getValue()[position])) {
                deleteIndex = i;
            }
        }
        if (deleteIndex != -1) {
            NumberRsp.remove(deleteIndex);
        }
        return NumberRsp;
    }

    /**
     * 初始化 PickerViews
     */
    public void initOptionsPickerView() {
        // This object is passed as the listener, so selections arrive in onOptionsSelect.
        // isDialog(true) makes the picker build the dialog that getDialog hands to
        // BottomDialogUtil.show.
        optionsPickerView = new OptionsPickerBuilder(getContext(),this)
                .setCancelColor(getContext().getResources().getColor(R.color.color_999796))
                .setSubmitColor(getContext().getResources().getColor(R.color.appThemeColor))
                .setContentTextSize(15)
                .isDialog(true)
                .setBgColor(getContext().getResources().getColor(R.color.whiteBackgroundColor))
                .build();
        BottomDialogUtil.show(optionsPickerView.getDialog());
    }

    /**
     * 显示pickerView
     */
    private void showOptionsPickerView() {
        // Index 0 is the extra clear or hint option; onOptionsSelect maps option i to
        // numberRsp.get(i - 1), so numberRsp is narrowed to the entries shown.
        phoneList.clear();
        // Slot 0 gets the first hint and slots 1 and 2 the second, matching the texts dataDisplay
        // shows for empty rows.
        phoneList.add(choosePosition == 0 ? "不填充" : "请选择");
        List<GetCloudTalkNumberRsp> shownRsp = new ArrayList<>();
        for (int i=0; i<numberRsp.size(); i++) {
            if (!TextUtils.isEmpty(numberRsp.get(i).getTelRole())) {
                phoneList.add(numberRsp.get(i).getTelRole());
                shownRsp.add(numberRsp.get(i));
            }
        }
        // For example, roles ["A", "", "C"] give labels [hint, A, C] and numberRsp [A, C], so
        // picker option 2 maps to numberRsp.get(1), which is "C".
        numberRsp = shownRsp;
        optionsPickerView.setPicker(phoneList);
        optionsPickerView.show();
    }

    @Override
    public void onOptionsSelect(int option1, int option2, int option3, View v) {
        // Option 0 clears the slot. Any other option is sent only when its entry has a non-empty
        // number; otherwise the pick is ignored.
        if (option1 == 0) {
            cloudTalkPhoneSetting(option1);
        } else if (!TextUtils.isEmpty(numberRsp.get(option1-1).getTel())) {
            cloudTalkPhoneSetting(option1);
        }
    }

    /**
     * 设置云话监听
     */
    private void cloudTalkPhoneSetting(int position) {
        showLoading("");
        SetCloudTalkPhoneReq reqBody = new SetCloudTalkPhoneReq();
        // choosePosition is sent as the sort value, and an empty phone string clears that slot on
        // the server.
        reqBody.setSort(choosePosition);
        reqBody.setPhone(position == 0 ? "" : numberRsp.get(position-1).getTel());
        EasyHttp.post(reqBody.getPath())
                .params(reqBody.toMap())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(JsonElement cloudTalkPhoneRsp) {
                        dismissLoading();
                        // The slot text changes only after the server accepts the pick, and
                        // position 0 stores an empty string that dataDisplay shows as a hint.
                        // numberRsp must still hold the list the pick was made from.
                        ownerDataString[choosePosition] = position == 0 ? "" : numberRsp.get(position-1).getTelRole();
                        ownerData.postValue(ownerDataString);
                    }
                });
    }

    /**
     * 获取云话权限
     */
    public void getCloudTalkState() {
        int residentRole = Community.getInstance().getUserState().getUserInfo().getResidentRole();
        // Only roles 1, 2 and 3 may continue. The non-short-circuit | evaluates all three
        // comparisons but gives the same result as ||.
        boolean b = residentRole == 1 |
                residentRole == 2 |
                residentRole == 3;
        if (!b) {
            hasPermission.set(false);
            hasGetData.set(true);
            return;
        }
        hasPermission.set(true);
        CloudTalkIdentityReq reqBody = new CloudTalkIdentityReq();
        EasyHttp.post(reqBody.getPath())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<CloudTalkIdentityRsp>(getMsgHelper()) {
                    @Override
                    public void onError(ApiException e) {
                        // isOpen is left unchanged, and the server's message goes to errorMsg for
                        // display.
                        hasGetData.set(true);
                        errorMsg.set(e.getMessage());
                    }

                    @Override
                    public void onSuccess(CloudTalkIdentityRsp cloudTalkIdentityRsp) {
                        // Success marks the feature open even when the response carries no phones;
                        // only the publishing steps below need the phone list.
                        isOpen.set(true);
                        hasGetData.set(true);
                        if (cloudTalkIdentityRsp == null || cloudTalkIdentityRsp.getPhones() == null) {
                            return;
                        }
                        // Type "1" publishes owner slots and type "2" publishes the member map.
                        // Any other type sets no identity and publishes nothing.
                        if (TextUtils.equals(cloudTalkIdentityRsp.getType(),"1")) {
                            identity.set("1");
                            ownerData.postValue(getOwnerDataString(cloudTalkIdentityRsp,ownerDataString));
                        }
                        if (TextUtils.equals(cloudTalkIdentityRsp.getType(),"2")) {
                            identity.set("2");
                            memberData.postValue(getMemberDataMap(cloudTalkIdentityRsp));
                        }
                    }
                });
    }

    /**
     * 业主身份数据处理
     */
    private String[] getOwnerDataString(CloudTalkIdentityRsp cloudTalkIdentityRsp,String[] ownerDataString) {
        // Each phone fills the slot equal to its sort when the sort is 0, 1 or 2 and its role is
        // non-empty. Other sorts are ignored, later duplicates win, and slots without a match keep
        // their earlier value. For example, phones (0, "X") and (2, "Y") leave the array as ["X",
        // previous, "Y"].
        for (int i=0;i<cloudTalkIdentityRsp.getPhones().size();i++) {
            CloudTalkIdentityRsp.PhoneBean item = cloudTalkIdentityRsp.getPhones().get(i);
            for (int j=0;j<3;j++){
                if (item.getSort() == j && !TextUtils.isEmpty(item.getPhoneRole())) {
                    ownerDataString[j] = item.getPhoneRole();
                }
            }
        }
        return ownerDataString;
    }

    /**
     * 访客身份数据处理
     */
    private Map<String, CloudTalkMemberData> getMemberDataMap(CloudTalkIdentityRsp cloudTalkIdentityRsp) {
        // isTel 0 fills "phone" and isTel 1 fills "tel". Other values and empty numbers are
        // skipped, and a later phone of the same kind replaces an earlier one.
        Map<String, CloudTalkMemberData> memberDataMap = new HashMap<>();
        for (int j=0;j<cloudTalkIdentityRsp.getPhones().size();j++) {
            CloudTalkIdentityRsp.PhoneBean phoneItem = cloudTalkIdentityRsp.getPhones().get(j);
            if (phoneItem.getIsTel() == 0 && !TextUtils.isEmpty(phoneItem.getPhone())) {
                memberDataMap.put("phone",new CloudTalkMemberData(
                        phoneItem.getPhone(),
                        phoneItem.getVisible() == 1));
            }
            if (phoneItem.getIsTel() == 1 && !TextUtils.isEmpty(phoneItem.getPhone())) {
                memberDataMap.put("tel",new CloudTalkMemberData(
                        phoneItem.getPhone(),
                        phoneItem.getVisible() == 1));
            }
        }
        return memberDataMap;
    }

    public MutableLiveData<String[]> getOwnerData() {
        return ownerData;
    }

    public MutableLiveData<Map<String, CloudTalkMemberData>> getMemberData() {
        return memberData;
    }
}
