/*
 * Loads the user's routers through a lazily created GatewayManagerImpl and shows them with
 * connected routers first. If the result is null or empty, the view is finished instead. A result
 * from the activity with request code 956 runs the same load again. Results are handled on the
 * main thread.
 */
package app.devicelist.presenter;

import android.content.Intent;

import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;
import app.smarthome.control3.GatewayManagerImpl;

import com.evrerel.universalapp.devicelist.view.HyRouterView;
import com.evrerel.universalapp.smarthome.http.manager.RouterApi;
import com.evrerel.universalapp.smarthome.model.HyRouter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RouterListPresenter {
    private HyRouterView view;
    private RouterApi service;

    /**
     * The service is created on first use and reused by every later load.
     */
    private RouterApi getService() {
        if (service == null) {
            service = new GatewayManagerImpl();
        }
        return service;
    }

    public RouterListPresenter(HyRouterView view) {
        this.view = view;
    }

    public void loadRouters() {
        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("/espapi/cloud/json/ap/devices")
                .build();
        getService().getRouters()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<List<HyRouter>>(observerTag) {
                    @Override
                    public void onSuccess(List<HyRouter> routers, String msg) {
                        // A null or empty result closes the screen instead of showing an empty
                        // list.
                        if (routers == null || routers.size() == 0) {
                            if (view != null) {
                                view.finish();
                            }
                        } else {
                            // connected routers first, the rest by their natural order
                            Collections.sort(routers, new Comparator<HyRouter>() {
                                @Override
                                public int compare(HyRouter o1, HyRouter o2) {
                                    if (o1.isConnected() && !o2.isConnected()) {
                                        return -1;
                                    } else if (!o1.isConnected() && o2.isConnected()) {
                                        return 1;
                                    }
                                    // Routers with the same connection state are ordered by
                                    // HyRouter's own compareTo. For example, [A not connected, B
                                    // connected] sorts to [B, A].
                                    return o1.compareTo(o2);
                                }
                            });

                            view.showRouters(routers);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // A failure is left to BaseResultObserver; the screen stays open and
                        // nothing is shown.
                        super.onFailed(code, msg);
                    }
                });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code is ignored.
        if (956 == requestCode) {
            loadRouters();
        }
    }
}
