/*
 * Runs pop-up dialogs one after another: requests arrive through showPopDialog and are either
 * shown at once or kept in a list sorted by PopDialogModel order. The dialog is handed to the
 * IPopDialog registered for its type, so registerPopDialog must run first, and it is called on the
 * main thread after an optional delay. The shared callback turns a pending attempt into a count of
 * showing dialogs, and each close pulls the next pending model. Requests barred from the
 * background wait until appBackToForeground or another close drains the list.
 */
package com.zenritor.community.feature.popdialogmanager;

import android.content.Context;
import android.util.Log;

import app.context2.AppContext;
import app.util3.AppLogger;

import com.zenritor.utils.CommonUtil;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PopDialogManager {

    private static final String TAG = "PopDialogManager";

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile PopDialogManager instance;

    private IPopDialogCallback popDialogCallback = new PopDialogCallBack();

    /* 延迟显示弹窗的订阅，clear 时取消 */
    private CompositeDisposable delayShowDisposable = new CompositeDisposable();

    /* 当前正在显示的对话框的数量，可以大于1 */
    private int realShowingDialogNum = 0;

    /**
     * Set while a dialog has been scheduled but has not yet called startShowDialog; together with
     * the time below, it blocks further dialogs for at most ten seconds.
     */
    private boolean isTryingToShow = false;
    private long lastTryingToShowTime = 0;

    /* 1. 如果没到显示优先级的情况，添加到这个list里进行排序，稍后显示*/
    private List<PopDialogModel> data = new ArrayList<>();

    private static final int IS_TRYING_TO_SHOW_FLAG_TIMEOUT_TIME = 10 * 1000; // 超时时间 10 秒

    /**
     * The single callback handed to every dialog; it ties each dialog's lifecycle back to the
     * manager's counters.
     */
    public class PopDialogCallBack implements IPopDialogCallback {

        private PopDialogCallBack() {
        }

        @Override
        public void startShowDialog() {
            // Once a dialog really shows, the attempt flag is cleared and the count takes over
            // blocking other dialogs.
            isTryingToShow = false;
            lastTryingToShowTime = 0;
            realShowingDialogNum++;
            Log.d(TAG, "startShowDialog : realShowingDialogNum: " + PopDialogManager.this.realShowingDialogNum);
        }

        @Override
        public void closeDialog() {
            // The guard keeps the count from going negative when a close arrives without a
            // matching start, for example after clear() reset it to zero.
            if (realShowingDialogNum > 0) {
                realShowingDialogNum--;
            }
            // Each close tries the next pending model, which only proceeds if no other dialog is
            // still counted as showing.
            showNextDialog();
            Log.d(TAG, "closeDialog : realShowingDialogNum: " + PopDialogManager.this.realShowingDialogNum);
        }
    }


    /**
     * 5. 每个DialogType 对应的弹窗实现
     */
    private Map<PopDialogType, IPopDialog> popDialogMap = new HashMap<>();

    private PopDialogManager() {
    }

    public static PopDialogManager getInstance() {
        if (instance == null) {
            synchronized (PopDialogManager.class) {
                if (instance == null) {
                    instance = new PopDialogManager();
                }
            }
        }
        return instance;
    }

    private void disposeDelayShow() {
        try {
            if (delayShowDisposable != null) {
                delayShowDisposable.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isAppInBackground() {
        Context context =  AppContext.getInstance().getContext();
        // With no context, the app is treated as being in the foreground.
        return context != null && CommonUtil.isAppInBackground(context);
    }

    private void cacheAndSortData(@NonNull PopDialogModel model) {
        if (model == null) {
            return;
        }
        // The list is guarded by the manager's monitor; sorting after each add keeps index 0 as
        // the next model to show.
        synchronized (PopDialogManager.this) {
            if (data == null) {
                data = new ArrayList<>();
            }
            data.add(model);
            if (data.size() > 1) {
                Collections.sort(data);
            }
        }
    }

    /**
     * 1. 是否有弹框正在显示
     */
    private boolean hasDialogShowing() {
        AppLogger.getLogger(TAG).debug("hasDialogShowing : realShowingDialogNum: " + realShowingDialogNum + " ; isTryingToShow: " + isTryingToShow+ " ; lastTryingToShowTime: " + lastTryingToShowTime);
        // A stale attempt is dropped after ten seconds, e.g. one scheduled at 1000 ms and checked
        // at 11000 ms, so a dialog that never calls startShowDialog cannot block the queue
        // indefinitely.
        if (isTryingToShow && lastTryingToShowTime > 0) {
            if (System.currentTimeMillis() - lastTryingToShowTime >= IS_TRYING_TO_SHOW_FLAG_TIMEOUT_TIME) {
                lastTryingToShowTime = 0;
                isTryingToShow = false;
            }
        }
        if (realShowingDialogNum > 0 || isTryingToShow) {
            return true;
        }
        return false;
    }

    /**
     * 2. 是否要立即show.
     * <p>
     * 都没有正在show，且待show的数据为空，立即show
     */
    private boolean shouldShowImmediately(@NonNull PopDialogModel model) {

        int showPriority = model.getShowPriority();

        // Priorities at or below PRIORITY_FORCE, and the force-update priority, skip the showing
        // check, so they can appear over another dialog and push the showing count above one.
        if (showPriority <= PopDialogConstant.PRIORITY_FORCE) {
            return true;
        }

        if (showPriority == PopDialogConstant.PRIORITY_FORCE_UPDATE) { //强制升级
            return true;
        }

        if (hasDialogShowing()) return false;

        // Otherwise a request shows at once only when nothing is showing and nothing is waiting;
        // if others wait, it joins the list so that priority order decides.
        synchronized (PopDialogManager.this) {
            if (data == null || data.size() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 4. 显示下一个弹窗
     */
    private void showNextDialog() {
        showNextDialog(false);
    }

    private void showNextDialog(boolean isBackToForeground) {
        if (!hasDialogShowing()) {
            popCacheDialog(isBackToForeground);
        }
    }

    private PopDialogModel popData() {

        synchronized (PopDialogManager.this) {
            if (data != null && data.size() > 0) {
                return data.remove(0);
            }
        }
        return null;
    }

    /**
     * 3. 处理缓存的数据，按排序取出第一个
     */
    private void popCacheDialog(boolean isBackToForeground) {
        PopDialogModel model = popData();
        if (model == null) return;
        // A model taken out while the app is in the background goes back into the list, and
        // draining stops until a later trigger such as appBackToForeground.
        if (!model.isShowInBackground() && isAppInBackground()) {
            cacheAndSortData(model);
            return;
        }
        showDialog(model, isBackToForeground);
    }

    /**
     * 6.  注册Dialog
     */
    public void registerPopDialog(@NonNull IPopDialogModule module) {
        if (module == null || module.getPopDialogMap() == null) return;
        if (popDialogMap == null) {
            popDialogMap = new HashMap<>();
        }
        // A later registration replaces an earlier one for the same type.
        popDialogMap.putAll(module.getPopDialogMap());
    }

    /**
     * 显式弹窗入口
     */
    public void showPopDialog(@NonNull PopDialogModel model) {
        if (model == null) {
            AppLogger.getLogger(TAG).error("PopDialogModel is null");
            return;
        }

        AppLogger.getLogger(TAG).debug("currentTime: " + System.currentTimeMillis());
        AppLogger.getLogger(TAG).debug("showPopDialog : type: " + model.getType() + " ; showPriority: " + model.getShowPriority());

        // Requests blocked from the background are queued without any priority check.
        if (!model.isShowInBackground()) {
            if (isAppInBackground()) {
                cacheAndSortData(model);
                return;
            }
        }
        boolean shouldShowImmediately = shouldShowImmediately(model);
        AppLogger.getLogger(TAG).debug("showPopDialog : shouldShowImmediately: " + shouldShowImmediately);
        if (shouldShowImmediately) {
            showDialog(model);
        } else {
            // Queuing and then draining means the list head, which may be a different model, is
            // shown if nothing is showing.
            cacheAndSortData(model);
            showNextDialog();
        }
    }

    private void showDialog(@NonNull final PopDialogModel model) {
        showDialog(model, false);
    }

    private void showDialog(@NonNull final PopDialogModel model, boolean isBackToForeground) {
        AppLogger.getLogger(TAG).debug("real showDialog -------------------------");
        if (popDialogMap == null) {
            AppLogger.getLogger(TAG).error("popDialogMap == null)");
            return;
        }
        final IPopDialog popDialog = popDialogMap.get(model.getType());

        // A type with no registered dialog, or a model the dialog rejects, is dropped and the next
        // pending model is tried.
        if (popDialog == null || !popDialog.isModelCanShow(model)) {
            AppLogger.getLogger(TAG).error("popDialog == null || !popDialog.isModelCanShow(model)");
            showNextDialog();
            return;
        }

        // Marking the attempt before the delay keeps other requests queued while the timer runs.
        isTryingToShow = true;
        lastTryingToShowTime = System.currentTimeMillis();

        long delayTime = model.getDelayMillis();
        if (delayTime < 0) {
            delayTime = 0l;
        }
        // Example: on return to the foreground, a delay of 300 ms becomes 1000 ms, while a delay
        // of 2500 ms is kept.
        if (isBackToForeground && delayTime <= 1000) { //回到前台的时候，至少延迟1秒
            delayTime = 1000;
        }

        // The subscription is kept so that clear() can cancel a pending delayed show; the dialog
        // call itself runs on the main thread.
        delayShowDisposable.add(Observable.just("")
                .subscribeOn(Schedulers.io())
                .delay(delayTime, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {

                                   Context context = AppContext.getInstance().getContext();
                                   if (context != null) {
                                       AppLogger.getLogger(TAG).debug("real start showPopDialog : type: " + model.getType() + " ; showPriority: " + model.getShowPriority());
                                       popDialog.showPopDialog(context, model, popDialogCallback);
                                   } else {
                                       // Without a context, the attempt is abandoned and the next
                                       // model is tried.
                                       isTryingToShow = false;
                                       lastTryingToShowTime = 0;
                                       showNextDialog();
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {

                                   // A failure in the delayed chain likewise releases the attempt
                                   // flag and moves on.
                                   isTryingToShow = false;
                                   lastTryingToShowTime = 0;
                                   showNextDialog();
                               }
                           }
                ));
    }

    /**
     * 获得PopDialog的回调接口
     */
    public IPopDialogCallback getPopDialogCallback() {
        return popDialogCallback;
    }

    /**
     * 应用回到前台时调用，显示缓存的弹窗
     */
    public void appBackToForeground() {
        // Draining with the foreground flag gives the first dialog at least a one-second delay
        // after the app returns.
        showNextDialog(true);
    }

    /**
     * Cancels delayed shows, forgets showing and attempted dialogs, and drops every pending model;
     * registered dialogs stay in the registry.
     */
    public void clear() {
        disposeDelayShow();
        isTryingToShow = false;
        lastTryingToShowTime = 0;
        realShowingDialogNum = 0;
        synchronized (PopDialogManager.this) {
            if (data != null) {
                data.clear();
            }
        }
    }
}
