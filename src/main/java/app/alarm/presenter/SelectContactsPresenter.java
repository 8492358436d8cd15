/*
 * Drives the screen for picking phone contacts to share a device with. loadSharedUsers fetches who
 * already has the device; on success loadContacts reads the phone contacts and keeps those with
 * valid numbers. It then marks the already shared ones and pushes them to the view with a sorted
 * set of index letters. The contacts list is the shared state: toggleSelection flips selection
 * within the remaining quota, filterContacts builds a search subset from it, and sendInvitation
 * posts every selected name and phone as one JSON request. A loadContacts call made before
 * loadSharedUsers has answered leaves shared marks off, because loaded is still false.
 */
package app.alarm.presenter;

import android.text.TextUtils;

import app.config3.AppConfig;
import app.log2.TagLogger;
import app.smarthome.util.AppStatistics;
import app.smarthome.util.RegexValidator;
import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.alarmlock.view.ContactSelectView;
import com.evrerel.universalapp.smarthome.hjkh.data.ContactBaseInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.ContactDisplayInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.ContactModel;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.ShareUserListResponse;
import com.evrerel.universalapp.smarthome.hjkh.data.SharedUserEntity;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.SelectContactsActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import smarthome.remote.api.ShareUserApi;

public class SelectContactsPresenter {
    private ContactModel contactModel;
    private SelectContactsActivity activity;
    private TagLogger log = TagLogger.getLogger("SelectContactsPresenter");
    private ContactSelectView view;
    private String deviceId;
    private CompositeDisposable disposables;
    private ShareUserApi shareModel;
    /**
     * Users the device is already shared with, from the last successful loadSharedUsers; it stays
     * null until then, which getRemainingQuota treats as nobody.
     */
    private List<SharedUserEntity> sharedUsers;

    /**
     * Master list that selection, filtering and invitation all read; loadContacts clears and
     * rebuilds it in place, so earlier selections are lost on reload.
     */
    private List<ContactDisplayInfo> contacts = new ArrayList<ContactDisplayInfo>();
    private boolean loaded;// whether the sharedUser has been loaded or not

    public SelectContactsPresenter(ContactSelectView view, SelectContactsActivity activity, String deviceId) {
        this.view = view;
        this.activity = activity;
        this.deviceId = deviceId;
        this.disposables = new CompositeDisposable();
        shareModel = new ShareUserApi();
        contactModel = new ContactModel(activity);
    }

    public void loadContacts() {
        contacts.clear();
        List<ContactBaseInfo> phoneNumbers = contactModel.queryContactPhoneNumber();
        for (ContactBaseInfo phone : phoneNumbers) {
            // Contacts whose phone fails the validator are dropped, so they are never shown, never
            // count toward the quota and are never invited.
            if (RegexValidator.isPhoneNumber(phone.getContactPhone())) {
                ContactDisplayInfo displayInfo = new ContactDisplayInfo();
                displayInfo.setBaseInfo(phone);
                displayInfo.setSelected(false);
                contacts.add(displayInfo);
            }
        }
        // Matching is exact string equality on the phone, and every copy with that phone is
        // marked; a shared contact is also deselected so it cannot be sent again.
        if (loaded && sharedUsers != null && sharedUsers.size() > 0) {
            for (SharedUserEntity sharedUser : sharedUsers) {
                for (ContactDisplayInfo displayInfo : contacts) {
                    if (sharedUser.getPhone().equals(displayInfo.getBaseInfo().getContactPhone())) {
                        displayInfo.setShared(true);
                        displayInfo.setSelected(false);
                    }
                }
            }
        }
        // Sorting below happens in place on the same list instance already passed to the view.
        view.showContacts(contacts);

        sortContacts();

        sortAndIndexLetters();
    }

    private void sortAndIndexLetters() {
        // A set removes duplicate sort letters, so each index letter appears once however many
        // contacts share it.
        Set<String> letters = new HashSet<>();
        for (ContactDisplayInfo contact : contacts) {
            letters.add(contact.getBaseInfo().getSortLetters());
        }
        //sort index letter
        List<String> numbers = new ArrayList<>(letters);
        // Orders by the upper-cased first character, with any entry starting with '#' placed after
        // the others. Example: {"b", "#", "A"} sorts to A, b, #.
        Collections.sort(numbers, new Comparator<String>() {
            @Override
            public int compare(String first, String second) {
                if (first == null || second == null) {
                    return -2;
                }

                if (first.toUpperCase().charAt(0) == '#') {
                    return 1;
                }
                if (second.toUpperCase().charAt(0) == '#') {
                    return -1;
                }

                if (first.toUpperCase().charAt(0) > second.toUpperCase().charAt(0)) {
                    return 1;
                } else if (first.toUpperCase().charAt(0) < second.toUpperCase().charAt(0)) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        String[] numbersArray = new String[numbers.size()];
        numbers.toArray(numbersArray);
        // Handed to the view as an array in the sorted order.
        view.setSelectedNumbers(numbersArray);
    }


    public void toggleSelection(int position) {
        ContactDisplayInfo displayInfo = contacts.get(position);
        // Remaining capacity is the quota minus current selections, floored at 0. Example: two
        // users already shared gives a quota of 3; with three contacts selected remaining is 0, so
        // only deselecting is possible.
        int selectedCount = getSelectedCount();
        int remainingSize = getRemainingQuota() - selectedCount > 0
                ? getRemainingQuota() - selectedCount : 0;
        if (displayInfo.isShared()) {//已经分享的人提示已经分享
            view.setSearchKeyword("\u8be5\u597d\u53cb\u5df2\u7ecf\u5206\u4eab");
        } else if (!RegexValidator.isWordWithDash(displayInfo.getBaseInfo().getContactName())) {
            view.setSearchKeyword("\u6635\u79f0\u683c\u5f0f\u9519\u8bef");
        } else if (remainingSize > 0 || displayInfo.isSelected()) {
            //not shared member continue
            displayInfo.setSelected(!displayInfo.isSelected());
            // The full list is sent again so the view shows the flipped state.
            view.showContacts(contacts);
        } else {
            // Reached only when adding a new selection with no capacity left; deselecting is
            // always let through by the branch above.
            view.setSearchKeyword("\u5206\u4eab\u5df2\u8fbe\u4e0a\u9650");
        }
    }

    public void filterContacts(String keyword) {
        // An empty keyword returns without updating the view, so the last filtered results stay
        // shown.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        List<ContactDisplayInfo> filterList = new ArrayList<ContactDisplayInfo>();
        // The first matching field wins and sets searchKeyModle to tell the view which field
        // matched: 0 name, 3 full pinyin, 1 phone, 2 initials, 4 initials digits, and 3 again for
        // full-pinyin digits. Matching is case-sensitive substring search, and the mode is written
        // on the base info shared with the master list.
        for (ContactDisplayInfo displayInfo : contacts) {
            if (displayInfo.getBaseInfo().getContactName().contains(keyword)) {
                displayInfo.getBaseInfo().setSearchKeyModle(0);
                filterList.add(displayInfo);
            } else if (displayInfo.getBaseInfo().getNamePinyin().contains(keyword)) {
                displayInfo.getBaseInfo().setSearchKeyModle(3);
                filterList.add(displayInfo);
            } else if (displayInfo.getBaseInfo().getContactPhone().contains(keyword)) {
                displayInfo.getBaseInfo().setSearchKeyModle(1);
                filterList.add(displayInfo);
            } else if (displayInfo.getBaseInfo().getHeadPinyin().contains(keyword)) {
                displayInfo.getBaseInfo().setSearchKeyModle(2);
                filterList.add(displayInfo);
            } else if (displayInfo.getBaseInfo().getHeadPinyinNum().contains(keyword)) {
                displayInfo.getBaseInfo().setSearchKeyModle(4);
                filterList.add(displayInfo);
            } else if (displayInfo.getBaseInfo().getNamePinyinNum().contains(keyword)) {
                displayInfo.getBaseInfo().setSearchKeyModle(3);
                filterList.add(displayInfo);
            }
        }
        view.showSelectedContacts(filterList);
    }

    /**
     * Counts over the full list, not the filtered one, so selections hidden by a search still
     * count.
     */
    public int getSelectedCount() {
        int count = 0;
        if (contacts != null && contacts.size() > 0) {
            for (ContactDisplayInfo displayInfo : contacts) {
                if (displayInfo.isSelected()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * uesd for filter shared user when add shared user
     */
    public void loadSharedUsers() {
        // Cleared before the request so that a loadContacts call made meanwhile skips shared
        // marking.
        loaded = false;
        view.showLoadingView("");
        disposables.add(shareModel.getShareUsers(deviceId)
                .subscribeWith(new DisposableObserver<ShareUserListResponse>() {
                    @Override
                    public void onNext(ShareUserListResponse userResponse) {
                        // Set on any response, even a non-zero code, in which case sharedUsers
                        // keeps whatever value it held before.
                        loaded = true;
                        view.hideLoadingView();
                        if (userResponse.getCode() == 0) {
                            sharedUsers = userResponse.getUsers();
                            // Contacts are rebuilt only after a successful response; on failure
                            // the current list is left as it was.
                            loadContacts();
                        } else {
                            view.setSearchKeyword(activity.getString(AppResources.StringRes.hekanhu_request_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error also ends the pending state, but neither sharedUsers nor the
                        // contacts list is changed.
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
     * send invitation to other persons to request share
     */
    public void sendInvitation() {
        // A fixed message is shown and nothing is sent when no contact is selected.
        if (getSelectedCount() <= 0) {
            view.setSearchKeyword("\u60a8\u5c1a\u672a\u9009\u62e9\u4e00\u4f4d\u8054\u7cfb\u4eba");
        } else {
            StringBuilder nameStr = new StringBuilder();
            StringBuilder phoneStr = new StringBuilder();
            // Names and phones are joined with commas in list order, so the n-th name pairs with
            // the n-th phone. Example: selected Ann 111 and Bob 222 give "Ann,Bob" and "111,222".
            for (int i = 0; i < contacts.size(); i++) {
                ContactDisplayInfo displayInfo = contacts.get(i);
                if (displayInfo.isSelected()) {
                    if (!TextUtils.isEmpty(nameStr.toString())) {
                        nameStr.append(",");
                    }
                    nameStr.append(displayInfo.getBaseInfo().getContactName());
                    if (!TextUtils.isEmpty(phoneStr.toString())) {
                        phoneStr.append(",");
                    }
                    phoneStr.append(displayInfo.getBaseInfo().getContactPhone());
                }
            }
            // getSelectedCount was positive, so this branch is skipped only when every selected
            // name and phone is empty, and then only a debug line is logged.
            if (!TextUtils.isEmpty(nameStr.toString()) || !TextUtils.isEmpty(phoneStr.toString())) {
                JSONObject requestJson = new JSONObject();
                try {
                    // user_id comes from the global AppConfig.deviceId, while device_id is the
                    // shared device passed to the constructor.
                    requestJson.put("user_id", AppConfig.deviceId);
                    requestJson.put("device_id", deviceId);
                    requestJson.put("shared_username", nameStr.toString());
                    requestJson.put("shared_phone", phoneStr.toString());
                } catch (JSONException e) {
                    // A JSONException is only printed; the request is still sent with whatever
                    // keys were already put.
                    e.printStackTrace();
                }
                RequestBody body = RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"),
                        requestJson.toString());
                view.showLoadingView("\u8bf7\u7a0d\u540e...");
                log.debug("sendInvitation request body :" + requestJson.toString());
                disposables.add(shareModel.addShareUser(body)
                        .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                            @Override
                            public void onNext(InnerBaseResult result) {
                                view.hideLoadingView();
                                // Each listed non-zero code maps to its own message string, and
                                // any other code falls back to a generic request error. Only code
                                // 0 clears the selection, reports the share event and closes the
                                // activity.
                                switch (result.getCode()) {
                                    case 3201:
                                        view.setSearchKeyword(activity.getString(AppResources.StringRes.hekanhu_device_has_been_bind));
                                        break;
                                    case 3202:
                                        view.setSearchKeyword(activity.getString(AppResources.StringRes.hekanhu_device_has_been_unbind));
                                        break;
                                    case 3203:
                                        view.setSearchKeyword(activity.getString(AppResources.StringRes.hekanhu_device_has_reach_max_share_number));
                                        break;
                                    case 3213:
                                        view.setSearchKeyword(activity.getString(AppResources.StringRes.hekanhu_share_nickname_error));
                                        break;
                                    case 3209:
                                        view.setSearchKeyword(activity.getString(AppResources.StringRes.hekanhu_cannot_share_to_yourself));
                                        break;
                                    case 0:
                                        view.setSearchKeyword(activity.getString(AppResources.StringRes.hekanhu_invite_success));
                                        view.clearSelection();
                                        // Reported once per successful request, not once per
                                        // invited contact.
                                        AppStatistics.reportEvent("camera_share_num", AppConfig.deviceId, 0);
                                        activity.finish();
                                        break;
                                    default:
                                        view.setSearchKeyword(activity.getString(AppResources.StringRes.hekanhu_request_error));
                                        break;
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.hideLoadingView();
                                view.showToastError(e);
                            }

                            @Override
                            public void onComplete() {

                            }
                        }));
            } else {
                log.debug("select share name str : " + nameStr.toString() + "select share phone str : " + phoneStr.toString());
            }
        }
    }

    /**
     * Sort order: empty pinyin last; pinyin starting with a letter A-Z before pinyin that does
     * not; letter entries by case-sensitive compareTo; non-letter entries by the text after the
     * first character, single-character ones first. Example: "zhang", "#1b", "#1a", "li" sort as
     * li, zhang, #1a, #1b.
     */
    public void sortContacts() {
        Collections.sort(contacts, new Comparator<ContactDisplayInfo>() {
            @Override
            public int compare(ContactDisplayInfo displayInfo, ContactDisplayInfo otherInfo) {
                if (displayInfo == null || otherInfo == null) {
                    return -2;
                }

                String o1Str = displayInfo.getBaseInfo().getNamePinyin();
                String o2Str = otherInfo.getBaseInfo().getNamePinyin();
                if (TextUtils.isEmpty(o1Str)) {
                    return TextUtils.isEmpty(o2Str) ? 0 : 1;
                }

                if (TextUtils.isEmpty(o2Str)) {
                    return -1;
                }

                boolean o1StrDigit = o1Str.toUpperCase().charAt(0) < 'A' || o1Str.toUpperCase().charAt(0) > 'Z';
                boolean o2StrDigit = o2Str.toUpperCase().charAt(0) < 'A' || o2Str.toUpperCase().charAt(0) > 'Z';

                if (o1StrDigit && o2StrDigit) {
                    // 两个对比都不是字母开头
                    if (o1Str.length() > 1 && o2Str.length() > 1) {
                        return o1Str.substring(1).compareTo(o2Str.substring(1));
                    } else if (o1Str.length() > 1) {
                        return 1;
                    } else if (o2Str.length() > 1) {
                        return -1;
                    } else {
                        return 0;
                    }
                }

                if (o1StrDigit) {
                    return 1;
                }
                if (o2StrDigit) {
                    return -1;
                }

                return o1Str.compareTo(o2Str);
            }
        });

    }

    private int getRemainingQuota() {
        // The quota is a fixed 5 less the number of already shared users, and 5 when nothing has
        // loaded. More than 5 shared users give a negative value, which toggleSelection floors at
        // 0.
        return sharedUsers != null ? 5 - sharedUsers.size() : 5;
    }
}
