/*
 * Holds the app-wide list of gateways and fetches it from the server through a lazily created
 * GatewayService. getInstance shares one manager; fetchRemoteGatewayList refreshes the cached list
 * on success, while getCurrentGateway, getGatewayList and gatewayListOf read it. Network failures
 * never reach subscribers as errors, because both fetch methods turn them into results with code
 * "failed". The banner fetch uses DeviceApiHolder's service instead of this class's own.
 */
package app.gateway2;

import androidx.annotation.NonNull;

import app.network.observer.RetrofitProvider;
import app.log2.TagLogger;

import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.device.gateway.device.model.GatewayBannerItem;
import com.evrerel.universalapp.device.gateway.gateway.model.GateWayModel;
import com.evrerel.universalapp.gateway.GatewayService;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GatewayManager {

    private static GatewayManager instance;
    /**
     * Replaced by a fresh copy on each successful fetch; volatile so readers on other threads see
     * the newest list.
     */
    private volatile List<GateWayModel> gatewayList = new ArrayList<>();
    /**
     * A separate field from DeviceApiHolder's, although both lock on GatewayService.class.
     */
    private static volatile GatewayService apService;

    static {
        TagLogger.getLogger(GatewayManager.class.getSimpleName());
    }

    /**
     * Raw-typed static accessor returning the same live list that getGatewayList returns.
     */
    public static List gatewayListOf(GatewayManager manager) {
        return manager.gatewayList;
    }

    public static GatewayService getApiService() {
        if (apService == null) {
            synchronized (GatewayService.class) {
                if (apService == null) {
                    apService = RetrofitProvider.getDefaultRetrofit().create(GatewayService.class);
                }
            }
        }
        return apService;
    }

    /**
     * Double-checked creation of the shared manager that the module interface delegates to.
     */
    public static GatewayManager getInstance() {
        if (instance == null) {
            synchronized (GatewayManager.class) {
                if (instance == null) {
                    instance = new GatewayManager();
                }
            }
        }
        return instance;
    }

    /**
     * Calling new directly creates a separate manager with its own empty list, not the one
     * getInstance shares.
     */
    public GatewayManager() {
    }


    /**
     * Picks the first gateway flagged as selected, otherwise the first in the list: [A, B
     * selected] gives B, [A, B] with none selected gives A. Returns null when the list is empty or
     * iteration throws.
     */
    public GateWayModel getCurrentGateway() {
        try {
            if (gatewayList == null || gatewayList.isEmpty()) {
                return null;
            }

            for (GateWayModel gateway : gatewayList) {
                if (gateway.isCurrentSelected()) {
                    return gateway;
                }
            }

            return gatewayList.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The request runs on the io scheduler and later steps run on computation; only a result with
     * code "1000000" and non-null data updates the cache.
     */
    public Observable<CommonHttpResult<List<GateWayModel>>> fetchRemoteGatewayList(String userId) {
        return getApiService().getGatewayList(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .onErrorReturn(new Function<Throwable, CommonHttpResult<List<GateWayModel>>>() {
                    @Override
                    public CommonHttpResult<List<GateWayModel>> apply(Throwable throwable) throws Exception {
                        CommonHttpResult<List<GateWayModel>> errorRet = new CommonHttpResult<>();
                        errorRet.setCode("failed");

                        return errorRet;
                    }
                })
                .doOnNext(new Consumer<CommonHttpResult<List<GateWayModel>>>() {
                    @Override
                    public void accept(CommonHttpResult<List<GateWayModel>> commonHttpResult) throws Exception {
                        // Failures and null data keep the previous list unchanged.
                        if (commonHttpResult != null && "1000000".equals(commonHttpResult.getCode())) {
                            if (commonHttpResult.getData() != null) {
                                // Copied so later changes to the response list do not alter the
                                // cache.
                                gatewayList = new ArrayList<>(commonHttpResult.getData());
                            }
                        }
                    }
                })
                .onErrorReturn(new Function<Throwable, CommonHttpResult<List<GateWayModel>>>() {
                    // Catches exceptions thrown inside doOnNext, such as a failed copy, so
                    // subscribers receive a "failed" result instead of an error.
                    @Override
                    public CommonHttpResult<List<GateWayModel>> apply(@NonNull Throwable throwable) throws Exception {
                        CommonHttpResult<List<GateWayModel>> errorRet = new CommonHttpResult<>();
                        errorRet.setCode("failed");

                        return errorRet;
                    }
                });
    }

    /**
     * Live list shared with gatewayListOf; a successful fetch replaces it with a new list.
     */
    public List<GateWayModel> getGatewayList() {
        return gatewayList;
    }

    /**
     * Without observeOn, results arrive on an io thread; any error becomes a "failed" result with
     * null data, and nothing is cached.
     */
    public Observable<CommonHttpResult<List<GatewayBannerItem>>> fetchGatewayBanners(String userId, String containerId, String gatewayId) {
        return DeviceApiHolder.getApi().getBannerContentList(userId, containerId, gatewayId)
                .subscribeOn(Schedulers.io())
                .onErrorReturn(new Function<Throwable, CommonHttpResult<List<GatewayBannerItem>>>() {
                    @Override
                    public CommonHttpResult<List<GatewayBannerItem>> apply(Throwable throwable) throws Exception {
                        CommonHttpResult<List<GatewayBannerItem>> res = new CommonHttpResult<>();
                        res.setCode("failed");
                        res.setData(null);

                        return res;
                    }
                });
    }
}
