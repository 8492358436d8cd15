/*
 * Keeps one listener list per kind of camera event and sends each event to its matching list.
 * Callers register through add and remove pairs that ignore null and refuse duplicates. A notify
 * method wraps its arguments in a Runnable handed to ThreadUtil.postOnMainHandler, and that
 * Runnable copies the list and calls one callback method on each entry. The copy is taken when the
 * Runnable runs, not when the event is posted, so a listener added in that gap still gets the
 * event and one removed in that gap does not. clearListeners empties every list at once.
 */
package app.camera.hemu;

import app.download.task.FileDownloadTask;
import app.velvizo.logging.HeMuLoggers;
import app.log2.TagLogger;
import app.log2.ThreadUtil;

import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant.HeMuStatus;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.ActionCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.ClipListCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.ClipOperationCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.DateCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.DeviceUpdateCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.DownloadCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.ImageListCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.LoginCallback2;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.OrderCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.ProfileCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.StatusCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.TextCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.VoidCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.ResponseOrderDetail;
import com.v2.clhttpclient.api.model.DeviceUpdateInfo;
import com.v2.clhttpclient.api.model.GetClipFileList;
import com.v2.clhttpclient.api.model.GetImageListResult;
import com.v2.settings.bean.Profile;
import com.v3.clsdk.model.DownloadProgressInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Routes camera events to per-event listener lists. Every notify method only posts a Runnable to
 * the main thread and returns, so listeners (screens that update their views) run there later,
 * not on the caller's stack, each dispatch over a copy of its list. Add and remove run on the
 * calling thread and change the lists directly.
 */
public class HeMuEventNotifier {

    /**
     * Used only inside the posted Runnables, so each event logs once when it is dispatched,
     * however many listeners it has.
     */
    private TagLogger logger = HeMuLoggers.cameraLogger(HeMuEventNotifier.class.getSimpleName());

    /**
     * Gets both notifyLoginFailed and notifyLoginSuccess, and is notified in registration order
     * because addLoginListener appends.
     */
    private List<LoginCallback2> loginListeners = new ArrayList<>();
    private List<ActionCallback> refreshListeners = new ArrayList<>();
    /**
     * Five notify methods use this list: camera added, camera deleted, download progress, camera
     * message and P2P error. A DownloadCallback registered here receives all of them, each through
     * a different method.
     */
    private List<DownloadCallback> cameraListeners = new ArrayList<>();
    private List<DeviceUpdateCallback> updateInfoListeners = new ArrayList<>();
    private List<StatusCallback> qrCodeListeners = new ArrayList<>();
    /**
     * Shared by notifySetLoaded and notifySetChanged; addSetListener inserts at the front, so it
     * is notified newest first.
     */
    private List<ProfileCallback> setListeners = new ArrayList<>();
    /**
     * notifyCameraOffline and notifyCameraOnline both use this list, calling onSsidChanged and
     * onPasswordChanged respectively, so a TextCallback tells the two apart only by which method
     * fires.
     */
    private List<TextCallback> cameraStatusListeners = new ArrayList<>();
    private List<DateCallback> noticeListeners = new ArrayList<>();
    private List<OrderCallback> orderListeners = new ArrayList<>();
    private List<ImageListCallback> imageListListeners = new ArrayList<>();
    /**
     * Eight notify methods use this list, and each maps to its own ClipOperationCallback method,
     * so one registered callback receives download, progress, failure, abort and collect events
     * alike.
     */
    private List<ClipOperationCallback> videoListeners = new ArrayList<>();
    private List<ClipListCallback> clipListListeners = new ArrayList<>();
    private List<VoidCallback> wakeupListeners = new ArrayList<>();
    private List<Object> pendingItems = new ArrayList<>();

    /**
     * Passes orderId and the detail object through unchanged, with no null check and no logging,
     * so a null argument reaches every OrderCallback as null.
     */
    public void notifyOrderDetailLoaded(final String orderId, final ResponseOrderDetail responseOrderDetail) {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                // Iterating a fresh copy means an OrderCallback that removes itself inside
                // onOrderDetail does not disturb this loop, and the remaining listeners are still
                // called; the removal takes effect from the next dispatch.
                for (OrderCallback listener : new ArrayList<>(orderListeners)) {
                    listener.onOrderDetail(orderId, responseOrderDetail);
                }
            }
        });
    }

    /**
     * The Runnable holds references to the list and nextImageId, not copies, so listeners see the
     * list as it is when the Runnable runs. Because addImageListListener inserts at the front, the
     * newest listener gets the result first.
     */
    public void notifyImageListLoaded(final HeMuStatus heMuStatus, final List<GetImageListResult.ImageInfo> response,
                                      final String nextImageId) {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                for (ImageListCallback listener : new ArrayList<>(imageListListeners)) {
                    listener.onImageList(heMuStatus, response, nextImageId);
                }
            }
        });
    }

    /**
     * Both arguments go to onDateSelected unchanged; the log line prints the boolean under the
     * label isAdd.
     */
    public void notifyNoticeListChanged(final Date date, final boolean notice) {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                logger.debug("onNoticeListChanged" + " isAdd: " + notice);
                for (DateCallback listener : new ArrayList<>(noticeListeners)) {
                    listener.onDateSelected(date, notice);
                }
            }
        });
    }

    public void notifyCameraOffline(final String srdId) {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                logger.debug("onCameraOffline & srdId is: " + srdId);
                for (TextCallback listener : new ArrayList<>(cameraStatusListeners)) {
                    // The same srdId reaches every status listener; nothing here checks it for
                    // null or empty.
                    listener.onSsidChanged(srdId);
                }
            }
        });
    }

    /**
     * Calls onRelease with no arguments on each wakeup listener, in registration order.
     */
    public void notifyWakeup() {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                logger.debug("onWakeup");
                for (VoidCallback listener : new ArrayList<>(wakeupListeners)) {
                    listener.onRelease();
                }
            }
        });
    }

    /**
     * Goes to the same cameraStatusListeners list as notifyCameraOffline, but calls
     * onPasswordChanged instead of onSsidChanged.
     */
    public void notifyCameraOnline(final String srdId) {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                logger.debug("onCameraOnline" + "" + "<" + srdId + ">");
                // guards on the refresh list, while the status listeners are notified
                if (refreshListeners == null) {
                    return;
                }
                for (TextCallback listener : new ArrayList<>(cameraStatusListeners)) {
                    listener.onPasswordChanged(srdId);
                }
            }
        });
    }

    /**
     * Only the status value is forwarded, to onStatus on each QR code listener, in registration
     * order.
     */
    public void notifyQrCodeGenerated(final HeMuStatus heMuStatus) {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                logger.debug("onQrCodeGenerated" + "" + " & heMuStatus is: " + heMuStatus);
                for (StatusCallback listener : new ArrayList<>(qrCodeListeners)) {
                    listener.onStatus(heMuStatus);
                }
            }
        });
    }

    /**
     * code and object are forwarded untouched. object is typed Object, so what it holds is left to
     * the receiving DownloadCallback to interpret.
     */
    public void notifyCameraAdded(final HeMuStatus heMuStatus, final String srdId, final int code, final Object object) {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                logger.debug("onCameraAdd" + "" + " & srdId is " + srdId);
                for (DownloadCallback listener : new ArrayList<>(cameraListeners)) {
                    listener.onStatusChangedWithData(heMuStatus, srdId, code, object);
                }
            }
        });
    }

    /**
     * The status handed to listeners is always HeMuStatus.LoginFailed, whatever the caller passes;
     * errCode and errMsg are forwarded as given, and the event is logged at error level.
     */
    public void notifyLoginFailed(final String errCode, final String errMsg) {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                logger.error("onLoginFailed" + "" + " & errMsg is: " + errCode + " & errDes is: " + errMsg);
                for (LoginCallback2 listener : new ArrayList<>(loginListeners)) {
                    listener.onLoginResult(HeMuStatus.LoginFailed, errCode, errMsg);
                }
            }
        });
    }

    /**
     * Shares loginListeners with notifyLoginFailed but calls onLogout with no arguments, so these
     * listeners receive no status value for this event.
     */
    public void notifyLoginSuccess() {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                logger.debug("onLoginSuccess");
                for (LoginCallback2 listener : new ArrayList<>(loginListeners)) {
                    listener.onLogout();
                }
            }
        });
    }

    /**
     * Calls onProfile on the set listeners, newest first, with the status and profile unchanged.
     */
    public void notifySetLoaded(final HeMuStatus heMuStatus, final Profile profile) {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                logger.debug("onSetLoad" + "" + "" + " & status<" + heMuStatus + ">");
                for (ProfileCallback listener : new ArrayList<>(setListeners)) {
                    listener.onProfile(heMuStatus, profile);
                }
            }
        });
    }

    /**
     * Uses the same set listeners as notifySetLoaded but calls the four-argument onProfileResult,
     * so one ProfileCallback tells a load from a change by which method fires.
     */
    public void notifySetChanged(final HeMuStatus heMuStatus, final String string, final String errMsg,
                                 final Object object) {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                logger.debug("onSetChange" + "" + "" + " & status<" + heMuStatus + ">");
                for (ProfileCallback listener : new ArrayList<>(setListeners)) {
                    listener.onProfileResult(heMuStatus, string, errMsg, object);
                }
            }
        });
    }

    /**
     * A null list is allowed here. The log prints size 0 for null, and 3 for a three-entry list,
     * while listeners still receive the null or the list itself.
     */
    public void notifyDeviceUpdateChecked(final List<DeviceUpdateInfo> list) {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                logger.debug(
                        "onUpdateInfoLoad" + "" + " & result size is " + (list == null ? 0 : list.size()));
                for (DeviceUpdateCallback listener : new ArrayList<>(updateInfoListeners)) {
                    listener.onDevicesUpdated(list);
                }
            }
        });
    }

    /**
     * Calls onDone on each refresh listener with no arguments and no logging.
     */
    public void notifyRefreshRequested() {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                for (ActionCallback listener : new ArrayList<>(refreshListeners)) {
                    listener.onDone();
                }
            }
        });
    }

    /**
     * Progress goes to cameraListeners through onProgress, not to the video listeners. It is
     * logged at error level once per event.
     */
    public void notifyDownloadProgress(final DownloadProgressInfo downloadProgress) {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                logger.error("onDownloadProgress " + "");
                for (DownloadCallback listener : new ArrayList<>(cameraListeners)) {
                    listener.onProgress(downloadProgress);
                }
            }
        });
    }

    /**
     * A finished FileDownloadTask arrives as setDeviceUpdateListener. notifyVideoDownloadSucceededWithFile below
     * instead calls onClipDownloadStart with the clip details.
     */
    public void notifyVideoDownloadSucceeded(final FileDownloadTask fileDownloadTask) {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                logger.debug("onVideoDownloadSucceed");
                for (ClipOperationCallback listener : new ArrayList<>(videoListeners)) {
                    listener.setDeviceUpdateListener(fileDownloadTask);
                }
            }
        });
    }

    /**
     * All five arguments go in order to onClipDownloadStart. The log text matches
     * notifyVideoDownloadSucceeded, so the log alone does not show which of the two ran.
     */
    public void notifyVideoDownloadSucceededWithFile(final String srdId, final String tagLabel, final long tagStartTime, final String filePath, final GetClipFileList.ClipFileInfo clipFileInfo) {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                logger.debug("onVideoDownloadSucceed");
                for (ClipOperationCallback listener : new ArrayList<>(videoListeners)) {
                    listener.onClipDownloadStart(srdId, tagLabel, tagStartTime, filePath, clipFileInfo);
                }
            }
        });
    }

    /**
     * Calls onRefresh with no arguments on each video listener.
     */
    public void notifyVideoDownloadProgress() {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                logger.debug("onVideoDownloadProgress");
                for (ClipOperationCallback listener : new ArrayList<>(videoListeners)) {
                    listener.onRefresh();
                }
            }
        });
    }

    /**
     * Logs the same text as notifyVideoDownloadProgress but forwards errMsg to onClipShare instead
     * of calling onRefresh.
     */
    public void notifyVideoDownloadProgressMessage(final String errMsg) {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                logger.debug("onVideoDownloadProgress");
                for (ClipOperationCallback listener : new ArrayList<>(videoListeners)) {
                    listener.onClipShare(errMsg);
                }
            }
        });
    }

    /**
     * errMsg goes to onClipDelete on each video listener.
     */
    public void notifyVideoDownloadFailed(final String errMsg) {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                logger.debug("onVideoDownloadFailed");
                for (ClipOperationCallback listener : new ArrayList<>(videoListeners)) {
                    listener.onClipDelete(errMsg);
                }
            }
        });
    }

    /**
     * Logs the same text as notifyVideoDownloadFailed, but errMsg goes to onClipRename, so
     * listeners can tell the two apart only by method.
     */
    public void notifyVideoDownloadAborted(final String errMsg) {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                logger.debug("onVideoDownloadFailed");
                for (ClipOperationCallback listener : new ArrayList<>(videoListeners)) {
                    listener.onClipRename(errMsg);
                }
            }
        });
    }

    /**
     * The four arguments go in order to onClipSelected on each video listener.
     */
    public void notifyVideoCollectSucceeded(final String srdId, final String tagLabel, final String filePath,
                                            final GetClipFileList.ClipFileInfo clipInfo) {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                logger.debug("onVideoCollectSucceed");
                for (ClipOperationCallback listener : new ArrayList<>(videoListeners)) {
                    listener.onClipSelected(srdId, tagLabel, filePath, clipInfo);
                }
            }
        });
    }

    /**
     * errMsg goes to onClipTag on each video listener.
     */
    public void notifyVideoCollectFailed(final String errMsg) {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                logger.debug("onVideoCollectFailed");
                for (ClipOperationCallback listener : new ArrayList<>(videoListeners)) {
                    listener.onClipTag(errMsg);
                }
            }
        });
    }

    /**
     * Calls onFinish with no arguments on each camera listener, logged at error level.
     */
    public void notifyCameraMessage() {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                logger.error("onCameraMessage");
                for (DownloadCallback listener : new ArrayList<>(cameraListeners)) {
                    listener.onFinish();
                }
            }
        });
    }

    /**
     * Uses the three-argument onStatusChanged, while notifyCameraAdded uses the four-argument
     * onStatusChangedWithData on the same list, so a DownloadCallback separates delete from add by
     * method.
     */
    public void notifyCameraDeleted(final HeMuStatus heMuStatus, final String srdId, final int code) {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                logger.debug("onCameraDelete" + "" + " & srdId is " + srdId);
                for (DownloadCallback listener : new ArrayList<>(cameraListeners)) {
                    listener.onStatusChanged(heMuStatus, srdId, code);
                }
            }
        });
    }

    /**
     * Calls onCancel with no arguments on each camera listener.
     */
    public void notifyP2PError() {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                logger.error("onP2PError " + "" + "");
                for (DownloadCallback listener : new ArrayList<>(cameraListeners)) {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * clipListListeners has its newest listener first, and clearListeners empties it like the
     * other lists. Clip list results therefore reach only listeners registered after a clear.
     */
    public void notifyClipFileListLoaded(final HeMuStatus heMuStatus, final List<GetClipFileList.ClipFileInfo> clipFileList,
                                         final String nextId) {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                // nextId and the list reference are forwarded unchanged to onClipList.
                for (ClipListCallback listener : new ArrayList<>(clipListListeners)) {
                    listener.onClipList(heMuStatus, clipFileList, nextId);
                }
            }
        });
    }

    // the clip list listeners are cleared here as well
    public void clearListeners() {
        // Runs on the caller's thread. A Runnable that was already posted but has not run yet
        // copies an emptied list, so that event reaches no listener.
        loginListeners.clear();
        refreshListeners.clear();
        cameraListeners.clear();
        updateInfoListeners.clear();
        qrCodeListeners.clear();
        setListeners.clear();
        cameraStatusListeners.clear();
        noticeListeners.clear();
        orderListeners.clear();
        imageListListeners.clear();
        videoListeners.clear();
        clipListListeners.clear();
        wakeupListeners.clear();
        pendingItems.clear();
    }

    /**
     * A null listener is ignored. The duplicate check uses equals, so adding A, B, then A again
     * leaves [A, B] and A is still notified first.
     */
    public void addLoginListener(LoginCallback2 listener) {
        if (listener == null) {
            return;
        }

        if (!loginListeners.contains(listener)) {
            loginListeners.add(listener);
        }
    }

    /**
     * Null and unregistered listeners are no-ops. Since add never stores duplicates, remove
     * deletes the only matching entry. A listener removed after an event was posted but before it
     * ran misses that event.
     */
    public void removeLoginListener(LoginCallback2 listener) {
        if (listener == null) {
            return;
        }

        if (loginListeners.contains(listener)) {
            loginListeners.remove(listener);
        }
    }

    public void addRefreshListener(ActionCallback listener) {
        if (listener == null) {
            return;
        }

        if (!refreshListeners.contains(listener)) {
            refreshListeners.add(listener);
        }
    }

    public void removeRefreshListener(ActionCallback listener) {
        if (listener == null) {
            return;
        }

        if (refreshListeners.contains(listener)) {
            refreshListeners.remove(listener);
        }
    }

    public void addCameraListener(DownloadCallback listener) {
        if (listener == null) {
            return;
        }

        if (!cameraListeners.contains(listener)) {
            cameraListeners.add(listener);
        }
    }

    public void removeCameraListener(DownloadCallback listener) {
        if (listener == null) {
            return;
        }

        if (cameraListeners.contains(listener)) {
            cameraListeners.remove(listener);
        }
    }

    public void addUpdateInfoListener(DeviceUpdateCallback listener) {
        if (listener == null) {
            return;
        }

        if (!updateInfoListeners.contains(listener)) {
            updateInfoListeners.add(listener);
        }
    }

    public void removeUpdateInfoListener(DeviceUpdateCallback listener) {
        if (listener == null) {
            return;
        }

        if (updateInfoListeners.contains(listener)) {
            updateInfoListeners.remove(listener);
        }
    }

    public void addQrCodeListener(StatusCallback listener) {
        if (listener == null) {
            return;
        }

        if (!qrCodeListeners.contains(listener)) {
            qrCodeListeners.add(listener);
        }
    }

    public void removeQrCodeListener(StatusCallback listener) {
        if (listener == null) {
            return;
        }

        if (qrCodeListeners.contains(listener)) {
            qrCodeListeners.remove(listener);
        }
    }

    /**
     * Unlike the appending add methods, this one inserts at index 0. Adding A then B gives [B, A],
     * so B's onProfile runs before A's.
     */
    public void addSetListener(ProfileCallback listener) {
        if (listener == null) {
            return;
        }

        // newest listener is notified first
        if (!setListeners.contains(listener)) {
            setListeners.add(0, listener);
        }
    }

    public void removeSetListener(ProfileCallback listener) {
        if (listener == null) {
            return;
        }

        if (setListeners.contains(listener)) {
            setListeners.remove(listener);
        }
    }

    public void addCameraStatusListener(TextCallback listener) {
        if (listener == null) {
            return;
        }

        if (!cameraStatusListeners.contains(listener)) {
            cameraStatusListeners.add(listener);
        }
    }

    public void removeCameraStatusListener(TextCallback listener) {
        if (listener == null) {
            return;
        }

        if (cameraStatusListeners.contains(listener)) {
            cameraStatusListeners.remove(listener);
        }
    }

    public void addNoticeListener(DateCallback listener) {
        if (listener == null) {
            return;
        }

        if (!noticeListeners.contains(listener)) {
            noticeListeners.add(listener);
        }
    }

    public void removeNoticeListener(DateCallback listener) {
        if (listener == null) {
            return;
        }

        if (noticeListeners.contains(listener)) {
            noticeListeners.remove(listener);
        }
    }

    public void addOrderListener(OrderCallback listener) {
        if (listener == null) {
            return;
        }

        if (!orderListeners.contains(listener)) {
            orderListeners.add(listener);
        }
    }

    public void removeOrderListener(OrderCallback listener) {
        if (listener == null) {
            return;
        }

        if (orderListeners.contains(listener)) {
            orderListeners.remove(listener);
        }
    }

    /**
     * Inserts at index 0 like addSetListener, so adding C then D gives [D, C] and D receives
     * onClipList first.
     */
    public void addClipListListener(ClipListCallback listener) {
        if (listener == null) {
            return;
        }

        if (!clipListListeners.contains(listener)) {
            clipListListeners.add(0, listener);
        }
    }

    public void removeClipListListener(ClipListCallback listener) {
        if (listener == null) {
            return;
        }

        if (clipListListeners.contains(listener)) {
            clipListListeners.remove(listener);
        }
    }

    /**
     * Inserts at index 0 too, so image list results reach the most recent listener first.
     */
    public void addImageListListener(ImageListCallback listener) {
        if (listener == null) {
            return;
        }

        if (!imageListListeners.contains(listener)) {
            imageListListeners.add(0, listener);
        }
    }

    public void removeImageListListener(final ImageListCallback listener) {
        if (listener == null) {
            return;
        }

        if (imageListListeners.contains(listener)) {
            imageListListeners.remove(listener);
        }
    }

    /**
     * Appends, so all eight video events reach listeners in registration order; a duplicate by
     * equals is not added again.
     */
    public void addVideoListener(ClipOperationCallback listener) {
        if (listener == null) {
            return;
        }

        if (!videoListeners.contains(listener)) {
            videoListeners.add(listener);
        }
    }

    public void removeVideoListener(ClipOperationCallback listener) {
        if (listener == null) {
            return;
        }

        if (videoListeners.contains(listener)) {
            videoListeners.remove(listener);
        }
    }

    /**
     * Wakeup listeners only receive onRelease from notifyWakeup, called in the order they were
     * appended here.
     */
    public void addWakeupListener(VoidCallback listener) {
        if (listener == null) {
            return;
        }

        if (!wakeupListeners.contains(listener)) {
            wakeupListeners.add(listener);
        }
    }

    public void removeWakeupListener(VoidCallback listener) {
        if (listener == null) {
            return;
        }

        if (wakeupListeners.contains(listener)) {
            wakeupListeners.remove(listener);
        }
    }
}
