/*
 * Loads the users a device is shared with and turns them into a flat list of view items for the
 * share screen. loadSharedUsers requests the list for the stored deviceId, and on a zero response
 * code updateItems rebuilds items. openMemberDetail later reads items by position to open one
 * member's detail screen, so a position refers to the last list handed to the view. All
 * subscriptions go into one CompositeDisposable, which unsubscribe disposes.
 */
package app.alarm.presenter;

import app.log2.TagLogger;
import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.alarmlock.view.DeviceShareView;
import com.evrerel.universalapp.smarthome.hjkh.data.ShareUserListResponse;
import com.evrerel.universalapp.smarthome.hjkh.data.SharedUserEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.deviceShare.DeviceShareItemBase;
import com.evrerel.universalapp.smarthome.hjkh.data.deviceShare.DeviceShareItemMember;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.DeviceShareActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.data.mapper.SharedMemberMapper;
import com.evrerel.universalapp.smarthome.hjkh.view.SharedMemberDetailActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import smarthome.remote.api.ShareUserApi;

/**
 * <p>
 * Description: [shared user list presenter]
 */

public class DeviceShareMemberPresenter {
    private static final TagLogger log = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    private ShareUserApi shareModel;
    private CompositeDisposable disposables;
    private SharedMemberMapper mapper;
    /**
     * Flat adapter data: an item of type 0 first, then, when there are members, one of type 1
     * followed by the mapped members. It is cleared and refilled in place rather than replaced, so
     * the view receives the same list instance each time.
     */
    private List<DeviceShareItemBase> items = new ArrayList<DeviceShareItemBase>();

    private DeviceShareView view;
    private DeviceShareActivity activity;
    private String deviceId;

    public DeviceShareMemberPresenter(DeviceShareView view, DeviceShareActivity activity, String deviceId) {
        this.view = view;
        this.activity = activity;
        this.deviceId = deviceId;
        shareModel = new ShareUserApi();
        disposables = new CompositeDisposable();
        mapper = new SharedMemberMapper();
    }

    /**
     * load shared user list
     */
    public void loadSharedUsers() {
        // The loading indicator is hidden only in onNext and onError; onComplete does nothing.
        view.showLoadingView("");
        disposables.add(shareModel.getShareUsers(deviceId)
                .subscribeWith(new DisposableObserver<ShareUserListResponse>() {
                    @Override
                    public void onNext(ShareUserListResponse response) {
                        view.hideLoadingView();
                        // A non-zero code leaves items untouched and shows a generic request-error
                        // string through showShareCode.
                        if (response.getCode() == 0) {
                            updateItems(response.getUsers());
                        } else {
                            view.showShareCode(activity.getString(AppResources.StringRes.hekanhu_request_error));
                        }
                        log.debug(response.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoadingView();
                        log.error(e.getMessage());
                        view.showToastError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * open shared user detail
     *
     * @param position
     */
    public void openMemberDetail(int position) {
        // view type 2 is a shared member item
        if (items != null && position < items.size() && items.get(position).viewType == 2) {
            // The cast relies on type-2 entries being DeviceShareItemMember instances, which
            // updateItems adds from the mapper output; the member model and device id are handed
            // to the detail screen started from the hosting activity.
            SharedMemberDetailActivity.start(activity, ((DeviceShareItemMember) items.get(position)).getSharedMemberModel(), deviceId);
        }
    }

    /**
     * unsubscribe request
     */
    public void unsubscribe() {
        if (disposables != null) {
            // Disposing cancels any request still in flight, and in RxJava a disposed
            // CompositeDisposable disposes anything added later at once, so loadSharedUsers has no
            // visible effect after this call.
            disposables.dispose();
        }
    }

    private void updateItems(List<SharedUserEntity> sharedUsers) {
        items.clear();
        // Example: three shared users give five items (types 0 and 1 plus three members); a null
        // or empty list gives only the single type-0 item.
        if (sharedUsers != null && sharedUsers.size() > 0) {
            List<DeviceShareItemMember> shareMembers = mapper.transform(sharedUsers);
            items.add(new DeviceShareItemBase(0));
            items.add(new DeviceShareItemBase(1));
            items.addAll(shareMembers);
        } else {
            items.add(new DeviceShareItemBase(0));
        }
        view.showShareList(items);
    }
}
