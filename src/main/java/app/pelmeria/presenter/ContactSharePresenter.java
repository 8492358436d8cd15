/*
 * Drives a contact picker for sharing one device with up to five phone contacts. loadSharedMembers
 * fetches the device's current share list and stores it in sharedDevices, then calls loadContacts.
 * loadContacts rebuilds the contacts list from the phone book, marks contacts that already hold a
 * share, and pushes the list and its index letters to the view. toggleContact and getSelectedCount
 * track selection on that same list, within the limit from getMaxSelectable. inviteSelected joins
 * the selected names and phones into two parallel comma-separated strings, which sendInvitations
 * splits back into one entry per contact for a batch share request.
 */
package app.pelmeria.presenter;

import android.app.Activity;
import android.text.TextUtils;

import app.log2.TagLogger;

import app.smarthome.util.RegexValidator;

import app.speaker.AppResources;

import app.user.UserInfo2;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.smarthome.kanhu.base.KanhuShareView;
import com.evrerel.universalapp.smarthome.hjkh.data.ContactBaseInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.ContactDisplayInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.ContactModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceShareModelSD;
import com.evrerel.universalapp.smarthome.hjkh.data.ShareInfoSD;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceManager;
import com.evrerel.universalapp.util.CommonUtil;
import com.bradevio.clhttpclient.api.model.GetPrivateShareListResult;
import com.bradevio.clhttpclient.api.model.ShareDeviceByBatchResult;
import com.bradevio.clhttpclient.api.model.ShareDeviceInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ContactSharePresenter {
    private KanhuShareView view;
    private Activity activity;
    private String deviceId;
    private TagLogger logger = TagLogger.getLogger(ContactSharePresenter.class.getSimpleName());
    /**
     * Holds the subscriptions of both network requests, the share-list load and the batch
     * invitation.
     */
    private CompositeDisposable disposables;
    private DeviceShareModelSD model;
    /**
     * The single list whose positions toggleContact indexes. loadContacts clears and refills it in
     * place and then sorts it, so positions refer to the sorted order.
     */
    private List<ContactDisplayInfo> contacts = new ArrayList<>();
    /**
     * Stays null until a share list loads successfully; getMaxSelectable then treats the device as
     * having no existing shares.
     */
    private List<ShareDeviceInfo> sharedDevices;
    /**
     * Set false when a share-list request starts and true when it answers or fails. loadContacts
     * marks already-shared contacts only while this is true.
     */
    private boolean loaded;
    private ContactModel contactModel;

    public ContactSharePresenter(KanhuShareView view, Activity activity,
                                 String deviceId) {
        this.view = view;
        this.activity = activity;
        this.deviceId = deviceId;

        disposables = new CompositeDisposable();
        model = new DeviceShareModelSD();
        contactModel = new ContactModel(activity);
    }

    /**
     * Both strings must be comma-separated lists of equal length, because entry i pairs element i
     * of each. Entry i takes its mobile from shareInfo and its nickname from mobileStr. For
     * example, "Ann,Bo" with "p1,p2" gives {mobile p1, nickname Ann} and {mobile p2, nickname Bo}.
     * A missing deviceId or mismatched counts return silently, with no message shown.
     */
    private void sendInvitations(String mobileStr, String shareInfo) {
        if(TextUtils.isEmpty(deviceId)){
            return;
        }

        if(((String)mobileStr).split(",").length != ((String) shareInfo).split(",").length ){
            return;
        }

        List<String> strings = Arrays.asList(((String)mobileStr).split(","));
        List<ShareInfoSD> shareList = new ArrayList<>();
        for(int i=0; i < ((String)mobileStr).split(",").length;i++){
            ShareInfoSD info = new ShareInfoSD();
            info.setMobile(((String) shareInfo).split(",")[i]);
            info.setPrivView("3");
            info.setNickname(((String)mobileStr).split(",")[i]);
            shareList.add(info);
        }

        // The first argument uses Arrays.toString form, for example "[Ann, Bo]", while the second
        // is a JSON array of the ShareInfoSD entries.
        String usermailArray = Arrays.toString(strings.toArray(new String[strings.size()]));
        String shareInfoArray = JSON.toJSONString(shareList);

        logger.debug("mobileStr ==> " + usermailArray);
        logger.debug("shareInfos ==> " + shareInfoArray);

        // The request runs on the io scheduler and results arrive on the main thread, so the view
        // callbacks below run on the UI thread.
        disposables.add(DeviceManager.getInstance()
                .shareDeviceByBatch2(deviceId, usermailArray, shareInfoArray,"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ShareDeviceByBatchResult>() {
                    @Override
                    public void onNext(ShareDeviceByBatchResult result) {
                        view.hideLoadingView();
                        // Success is judged only by the first result entry: there must be at least
                        // one entry and its error code must be 0. The codes of later entries are
                        // not read.
                        if (result.getData() != null
                                && result.getData().size() > 0
                                && result.getData().get(0).getErrorCode() == 0) {
                            view.showMessage(CommonUtil.getString(AppResources.StringRes.hekanhu_um_invitation_success));
                            view.onShareResult(result);
                        } else {
                            view.showMessage(CommonUtil.getString(AppResources.StringRes.hekanhu_um_invitation_failed));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoadingView();
                        view.showMessage(CommonUtil.getString(AppResources.StringRes.hekanhu_request_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }

    /**
     * Example: with two existing shares this returns 3, and before any list has loaded it returns
     * 5. With more than five shares the value goes negative, and toggleContact clamps it to 0.
     */
    private int getMaxSelectable() {
        // 可分享设备数量 = 最大分享数量 - 已分享好友数量
        int selectable = 5;
        if (sharedDevices != null) {
            selectable = 5 - sharedDevices.size();
        }
        return selectable;
    }

    /**
     * Collects the distinct sort letters of all contacts and orders them by their uppercased first
     * character, with an entry starting with '#' placed last. For example, {"b", "#", "A"} becomes
     * ["A", "b", "#"]. The result goes to view.onShareDeviceIds.
     */
    private void showIndexLetters() {
        Set<String> indexSet = new HashSet<>();
        for (ContactDisplayInfo info : contacts) {
            indexSet.add(info.getBaseInfo().getSortLetters());
        }
        List<String> indexList = new ArrayList(indexSet);
        Collections.sort(indexList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                if (o1 != null && o2 != null) {
                    if (o1.toUpperCase().charAt(0) == '#') {
                        return 1;
                    } else if (o2.toUpperCase().charAt(0) == '#') {
                        return -1;
                    } else {
                        if (o1.toUpperCase().charAt(0) > o2.toUpperCase().charAt(0)) {
                            return 1;
                        } else if (o1.toUpperCase().charAt(0) < o2.toUpperCase().charAt(0)) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                }
                return -2;
            }
        });
        String[] indexArray = indexList.toArray(new String[indexList.size()]);
        view.onShareDeviceIds(indexArray);
    }

    /**
     * Can run on its own, but shared contacts are only flagged when it is called after a
     * share-list response.
     */
    public void loadContacts() {
        contacts.clear();
        List<ContactBaseInfo> baseInfos = contactModel.queryContactPhoneNumber();
        for (ContactBaseInfo baseInfo : baseInfos) {
            // Contacts whose phone fails isPhoneNumber are dropped entirely. They cannot be
            // selected and are not counted.
            if (RegexValidator.isPhoneNumber(baseInfo.getContactPhone())) {
                ContactDisplayInfo info = new ContactDisplayInfo();
                info.setBaseInfo(baseInfo);
                info.setSelected(false);
                contacts.add(info);
            }
        }

        if (loaded && sharedDevices != null && sharedDevices.size() > 0) {
            for (ShareDeviceInfo shared : sharedDevices) {
                for (ContactDisplayInfo info : contacts) {
                    // A contact counts as shared when a share's useremail equals its phone
                    // exactly. It is also deselected so it never counts toward the limit.
                    if (shared.getUseremail() != null && shared.getUseremail().equals(info.getBaseInfo().getContactPhone())) {
                        info.setShared(true);
                        info.setSelected(false);
                    }
                }
            }
        }

        // The view receives the list before sortContacts reorders it in place. The index letters
        // are computed last, from the full list.
        view.showContacts(contacts);
        sortContacts();
        showIndexLetters();
    }


    /**
     * The checks run in a fixed order: already shared, then nickname format, then the user's own
     * login account, then the selection limit. Only the last branch changes selection. Deselecting
     * is always allowed there, even when no slots remain. Example: limit 5 with 2 shared and 3
     * selected gives canSelectCount 0, so a new pick is refused while a selected contact can still
     * be cleared.
     */
    public void toggleContact(int position) {
        ContactDisplayInfo info = contacts.get(position);
        int selectedCount = getSelectedCount();
        int maxSelectable = getMaxSelectable();
        // Clamped at 0 so a negative remainder is treated as full.
        int canSelectCount = maxSelectable - selectedCount > 0 ? maxSelectable - selectedCount : 0; //可分享数量
        if (info.isShared()) {
            view.showMessage(CommonUtil.getString(AppResources.StringRes.hekanhu_the_friend_has_been_shared));
        }else if(RegexValidator.isWordWithDash(info.getBaseInfo().getContactName()) == false){
            view.showMessage(CommonUtil.getString(AppResources.StringRes.hekanhu_bad_nickname_format));
        }else if(!TextUtils.isEmpty(info.getBaseInfo().getContactPhone()) && !TextUtils.isEmpty(UserInfo2.getInstance().getLoginAccount()) && info.getBaseInfo().getContactPhone().equals(UserInfo2.getInstance().getLoginAccount())){
            view.showMessage(CommonUtil.getString(AppResources.StringRes.hekanhu_cannot_share_it_with_myself));
        } else {
            if (canSelectCount > 0 || info.isSelected()) {
                info.setSelected(!info.isSelected());
                view.showContacts(contacts);
            } else {
                view.showMessage(CommonUtil.getString(AppResources.StringRes.hekanhu_sharing_limit_reached));
            }
        }
    }

    /**
     * An empty query returns without updating the view, so the last filtered result stays on
     * screen. Matching uses case-sensitive contains, and the first matching field wins in this
     * order: name, namePinyin, phone, headPinyin, headPinyinNum, namePinyinNum. setSearchKeyModle
     * records which field matched, and both pinyin-name fields record 3. The loop variable shadows
     * the field, and contacts keeps its order.
     */
    public void filterContacts(String name){
        if (TextUtils.isEmpty(name)){
            return;
        }
        List<ContactDisplayInfo> tempList = new ArrayList<>();
        for (ContactDisplayInfo contacts : this.contacts) {
            if (contacts.getBaseInfo().getContactName().contains(name)) {
                contacts.getBaseInfo().setSearchKeyModle(0);
                tempList.add(contacts);
            } else if (contacts.getBaseInfo().getNamePinyin().contains(name)) {
                contacts.getBaseInfo().setSearchKeyModle(3);
                tempList.add(contacts);
            } else if (contacts.getBaseInfo().getContactPhone().contains(name)) {
                contacts.getBaseInfo().setSearchKeyModle(1);
                tempList.add(contacts);
            } else if (contacts.getBaseInfo().getHeadPinyin().contains(name)) {
                contacts.getBaseInfo().setSearchKeyModle(2);
                tempList.add(contacts);
            } else if (contacts.getBaseInfo().getHeadPinyinNum().contains(name)) {
                contacts.getBaseInfo().setSearchKeyModle(4);
                tempList.add(contacts);
            } else if (contacts.getBaseInfo().getNamePinyinNum().contains(name)) {
                contacts.getBaseInfo().setSearchKeyModle(3);
                tempList.add(contacts);
            }
        }
        view.showSharedContacts(tempList);
    }

    /**
     * Counts over the full contacts list, not a filtered subset, so selections hidden by a search
     * still count toward the limit.
     */
    public int getSelectedCount() {
        int selectedCount = 0;
        if (contacts != null && contacts.size() > 0) {
            for (ContactDisplayInfo info : contacts) {
                if (info.isSelected()) {
                    selectedCount++;
                }
            }
        }
        return selectedCount;
    }

    /**
     * A nonzero failflag or a null result shows an error and does not reload contacts. onError
     * also sets loaded but leaves contacts as they were.
     */
    public void loadSharedMembers() {
        loaded = false;
        view.showLoadingView("");
        // No schedulers are set here, so the callback thread depends on the observable that
        // getSharedMemberList returns.
        disposables.add(model.getSharedMemberList(deviceId)
                .subscribeWith(new DisposableObserver<GetPrivateShareListResult>() {
                    @Override
                    public void onNext(GetPrivateShareListResult result) {
                        loaded = true;
                        view.hideLoadingView();
                        if (result != null && result.getFailflag() == 0) {
                            sharedDevices = result.getSharelist();
                            loadContacts();
                        } else {
                            view.showMessage(activity.getString(AppResources.StringRes.hekanhu_request_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loaded = true;
                        view.hideLoadingView();
                        view.showToastError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Builds two parallel strings in list order, one of names and one of phones. For example,
     * selected Ann (p1) and Bo (p2) give "Ann,Bo" and "p1,p2".
     */
    public void inviteSelected() {
        int selectedCount = getSelectedCount();
        if (selectedCount <= 0) {
            view.showMessage(CommonUtil.getString(AppResources.StringRes.hekanhu_you_have_not_selected_a_contact));
            return;
        }
        StringBuilder mobileStr = new StringBuilder();
        StringBuilder shareInfo = new StringBuilder();

        for (int i = 0; i < contacts.size(); i++) {
            ContactDisplayInfo info = contacts.get(i);
            if (info.isSelected()) {
                // A comma is added only before an entry that is not the first. This check tests
                // the string built so far, so an empty name or phone leaves its list one piece
                // short, and sendInvitations then sees unequal counts.
                if(!TextUtils.isEmpty(mobileStr.toString())){
                    mobileStr.append(",");
                }
                mobileStr.append(info.getBaseInfo().getContactName());
                if(!TextUtils.isEmpty(shareInfo.toString())){
                    shareInfo.append(",");
                }
                shareInfo.append(info.getBaseInfo().getContactPhone());
            }
        }

        // Reached only when every selected contact has both an empty name and an empty phone.
        if(TextUtils.isEmpty(mobileStr.toString()) && TextUtils.isEmpty(shareInfo.toString())) {
            logger.debug("select share name str : " + mobileStr.toString() + "select share phone str : " + shareInfo.toString());
            return;
        }

        logger.debug("====name===" + mobileStr.toString());
        logger.debug("====phone===" + shareInfo.toString());

        sendInvitations(mobileStr.toString(), shareInfo.toString());
    }

    /**
     * Orders the contacts by namePinyin. Empty values sort last. Values starting with an A–Z
     * letter come before any others and compare by full case-sensitive compareTo, so "Zhang" sorts
     * before "li" because 'Z' is less than 'l'.
     */
    public void sortContacts() {
        Collections.sort(contacts, new Comparator<ContactDisplayInfo>() {
            @Override
            public int compare(ContactDisplayInfo lhs, ContactDisplayInfo rhs) {
                if (lhs != null && rhs != null) {
                    String lhsPinyin = lhs.getBaseInfo().getNamePinyin();
                    String rhsPinyin = rhs.getBaseInfo().getNamePinyin();
                    if (TextUtils.isEmpty(lhsPinyin)) {
                        return TextUtils.isEmpty(rhsPinyin) ? 0 : 1;
                    } else if (TextUtils.isEmpty(rhsPinyin)) {
                        return -1;
                    } else {
                        boolean lhsNotLetter = (!(lhsPinyin.toUpperCase().charAt(0) >= 'A' && lhsPinyin.toUpperCase().charAt(0) <= 'Z'));
                        boolean rhsNotLetter = (!(rhsPinyin.toUpperCase().charAt(0) >= 'A' && rhsPinyin.toUpperCase().charAt(0) <= 'Z'));

                        if (lhsNotLetter && rhsNotLetter) {
                            // When neither value starts with a letter, the first character is
                            // ignored and the rest is compared. A single-character value sorts
                            // before a longer one.
                            if (lhsPinyin.length() > 1 && rhsPinyin.length() > 1) {
                                return lhsPinyin.substring(1).compareTo(rhsPinyin.substring(1));
                            } else if (lhsPinyin.length() > 1) {
                                return 1;
                            } else if (rhsPinyin.length() > 1) {
                                return -1;
                            } else {
                                return 0;
                            }
                        } else if (lhsNotLetter) {
                            return 1;
                        } else if (rhsNotLetter) {
                            return -1;
                        } else {
                            return lhsPinyin.compareTo(rhsPinyin);
                        }
                    }
                }
                return -2;
            }
        });
    }


}
