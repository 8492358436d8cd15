/*
 * Drives the add-device screen's category and brand lists from the shared DeviceTypeCache
 * repository. syncDevices subscribes to the repository's binding-state stream on the main thread.
 * Each emission pushes whatever categories and brands are already cached to the view and reports
 * success to the caller. It then submits a binding request, and a successful request pushes the
 * lists again. An error on the stream switches the view to its empty state instead.
 */
package adddevice.ui;

import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.hardware.check.DeviceTypeCache;
import app.user.UserInfo2;

import com.evrerel.universalapp.smarthome.guide.adddevice.model.BrandCategoryView;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.DataCallback;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.DeviceSyncCallback;
import com.evrerel.universalapp.smarthome.guide.source.AddDeviceDataSource;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;

public class AddDevicePresenter implements DeviceSyncCallback {
    static {
        TagLogger.getLogger(AddDevicePresenter.class.getSimpleName());
    }

    private AddDeviceDataSource repository;
    /**
     * Starts true and is consumed by the first isCancelled call, so only that one call returns
     * true.
     */
    private boolean firstLoad;
    private BrandCategoryView view;

    public AddDevicePresenter(BrandCategoryView view) {
        this.view = view;
        this.repository = DeviceTypeCache.getInstance();
        this.firstLoad = true;
    }

    /**
     * Reads the current user's level code from UserInfo2 on each call; it is the key passed to
     * every repository request in this class.
     */
    private String readHomeId() {
        return UserInfo2.getInstance().getLevelCode();
    }

    @Override
    public void syncDevices(final SmBaseListener<Object> callback) {
        // Content and retry are shown together while the binding state is awaited; the first
        // emission or an error hides the content again.
        view.showContent();
        view.showRetry();

        // Observed on the main thread because every callback here touches the view; the Disposable
        // is not kept, so the subscription lasts until the stream ends.
        repository.observeBindingState(this.readHomeId()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean success) {
                TagLogger.getLogger("AddDeviceMainPresenter").debug("devicetype has cache");
                // Pushes the already cached lists before the binding request, so the view is
                // filled even if that request later fails.
                cancelSync();
                view.hideContent();

                if (callback != null) {
                    callback.onSuccess(0, null);
                }


                // Both flags are passed as false; on success the lists are pushed again as the
                // repository holds them after the request, while failure is only logged.
                repository.submitDeviceBinding(false, false, readHomeId(), new DataCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        TagLogger.getLogger("AddDeviceMainPresenter").debug("devicetype update success");
                        AddDevicePresenter.this.cancelSync();
                    }

                    @Override
                    public void onFailed(String failedMessage) {
                        TagLogger.getLogger("AddDeviceMainPresenter").debug("devicetype update failed");
                    }
                });
            }

            @Override
            public void onError(Throwable e) {

                // An error on the binding-state stream ends in the empty view, and the caller's
                // callback is never invoked on this path.
                view.hideContent();
                view.showEmpty();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public boolean isSyncing() {
        return !repository.isDataReady();
    }

    @Override
    public boolean isSynced() {
        return repository != null && repository.isInitialized();
    }

    @Override
    public boolean isCancelled() {
        // Example: the first call flips the flag and returns true; every later call on the same
        // presenter returns false.
        if (firstLoad) {
            firstLoad = false;
            return true;
        }
        return false;
    }

    @Override
    public void cancelSync() {
        // With no view there is nothing to update, so no work is posted.
        if (this.view == null) {
            return;
        }
        // Posted to the main handler so this can be called from any thread; the repository is read
        // when the runnable runs, not when it is posted.
        ThreadUtil.postOnMainHandler(new Runnable() {
            public void run() {
                TagLogger.getLogger("AddDeviceMainPresenter").debug("devicetype has cache" + repository.getCategories().size() + ":" + repository.getBrands().size());

                // An empty list is skipped and the view keeps what it showed before; non-empty
                // lists are handed over as new ArrayList copies, with brands sorted by their
                // natural ordering first.
                if (repository.getCategories().size() > 0) {
                    view.showCategories(new ArrayList(repository.getCategories()));
                }
                if (repository.getBrands().size() > 0) {
                    ArrayList list = new ArrayList(repository.getBrands());
                    Collections.sort(list);
                    view.showBrands(list);
                }
            }
        });
    }

    
}
