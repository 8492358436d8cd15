/*
 * Shows the current shares of a device as a list. loadSharedMembers fetches the share list off the
 * main thread and hands it to buildDeviceItems. buildDeviceItems rebuilds deviceItems with two
 * fixed header items followed by one type-2 item per share. Shares whose account looks like an
 * e-mail are added only after an asynchronous store lookup; the rest are added at once and counted
 * in shareCount. buildGeneration lets lookups from an earlier build be discarded.
 */
package app.pelmeria.presenter;

import android.text.TextUtils;

import app.log2.TagLogger;

import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.hjkh.data.DeviceShareModelSD;
import com.evrerel.universalapp.smarthome.hjkh.data.ShareDeviceInfoSD;
import com.evrerel.universalapp.smarthome.hjkh.data.deviceShare.DeviceShareItemBase;
import com.evrerel.universalapp.smarthome.hjkh.data.mapper.SharedMemberMapper;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.view.DeviceShareActivitySD;
import com.evrerel.universalapp.smarthome.hjkh.view.DeviceShareView;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.GetPrivateShareListResult;
import com.bradevio.clhttpclient.api.model.ShareDeviceInfo;
import com.bradevio.clhttpclient.api.model.ShareOrgBranch;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SharedDevicePresenter {
    private static TagLogger logger = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    private DeviceShareView view;
    private DeviceShareActivitySD activity;
    private CompositeDisposable disposables;
    private DeviceShareModelSD model;
    private List<DeviceShareItemBase> deviceItems = new ArrayList<>();
    /**
     * Counts only the shares added synchronously; e-mail accounts added after a lookup are not
     * included. setShareCount overwrites the value directly.
     */
    private int shareCount;
    /**
     * Incremented at the start of each build. Each lookup callback captures the value current when
     * it started and compares it on return.
     */
    private int buildGeneration;

    public SharedDevicePresenter(DeviceShareView view,
                                 DeviceShareActivitySD activity,
                                 String deviceId) {
        this.view = view;
        this.activity = activity;
        disposables = new CompositeDisposable();
        model = new DeviceShareModelSD();
        new SharedMemberMapper();
    }

    /**
     * Clearing and re-adding the two fixed items first means the view always shows the headers,
     * even for an empty share list.
     */
    private void buildDeviceItems(final List<ShareDeviceInfo> shares){
        final int generation = ++buildGeneration;
        deviceItems.clear();
        deviceItems.add(new DeviceShareItemBase(0));
        deviceItems.add(new DeviceShareItemBase(1));

        view.showShareItems(deviceItems);
        shareCount = 0;
        for (final ShareDeviceInfo info : shares) {
            // e-mail style accounts are looked up for an organization (store) name
            if(!TextUtils.isEmpty(info.getDeviceid()) && !TextUtils.isEmpty(info.getUseremail()) && info.getUseremail().contains("@") && info.getUseremail().length() > 11){
                DeviceManager.getInstance().queryShareStoreByDeviceIds2(info.getDeviceid(), new CLCallback<ShareOrgBranch>() {
                    @Override
                    public void onResponse(ShareOrgBranch smbStoreTree) {
                        logger.debug(("smbStoreTree"+smbStoreTree));
                        // If a newer build started while this lookup was pending, the response is
                        // dropped so items from an old list are not appended to the new one.
                        if (generation != buildGeneration) {
                            return;
                        }

                        // Either branch adds the share. The organization name comes from the first
                        // store of the first data entry, and only when it is non-empty. Lookup
                        // items are appended in response order, after or between the synchronous
                        // ones.
                        if(smbStoreTree != null && smbStoreTree.getData() != null  && smbStoreTree.getData().size() > 0){
                            ShareDeviceInfoSD deviceInfo = new ShareDeviceInfoSD(2, info);
                            if(smbStoreTree.getData().get(0).getShareInfo() != null && !smbStoreTree.getData().get(0).getShareInfo().isEmpty() && !TextUtils.isEmpty(smbStoreTree.getData().get(0).getShareInfo().get(0).getStoreName())){
                                deviceInfo.setOrganization(smbStoreTree.getData().get(0).getShareInfo().get(0).getStoreName());
                                deviceInfo.setOrganization(true);
                            }
                            deviceItems.add(deviceInfo);
                        }else{
                            ShareDeviceInfoSD deviceInfo = new ShareDeviceInfoSD(2, info);
                            deviceItems.add(deviceInfo);
                        }
                        view.showShareItems(deviceItems);
                    }
                });
            }else{
                ShareDeviceInfoSD deviceInfo = new ShareDeviceInfoSD(2, info);
                deviceItems.add(deviceInfo);
                shareCount++;
                view.showShareItems(deviceItems);
            }
        }


    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void loadSharedMembers(String deviceid) {
        view.showLoadingView("");
        disposables.add(model.getSharedMemberList(deviceid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<GetPrivateShareListResult>() {
                    @Override
                    public void onNext(GetPrivateShareListResult result) {
                        view.hideLoadingView();
                        // A null share list is reported as a request error, while an empty one
                        // still rebuilds to the two header items.
                        if (result != null && result.getSharelist() != null) {
                           buildDeviceItems(result.getSharelist());
                        } else {
                            view.showMessage(activity.getString(AppResources.StringRes.hekanhu_request_error));
                        }
                        logger.debug(result.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoadingView();
                        logger.error(e.getMessage());
                        view.showToastError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }


    /**
     * Disposes the share-list subscription. The store lookups use callbacks and are not held in
     * this container.
     */
    public void unsubscribe() {
        if (disposables != null) {
            disposables.dispose();
        }
    }

}
