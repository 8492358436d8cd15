/*
 * Fetches banners and place data through SmarthomeApi and keeps the last banner list in a
 * singleton. loadBanners requests banners for a fixed province code, stores a successful result
 * through setBanners and reports to a listener, while requestBanners and loadPlaces hand back
 * Observables for callers to subscribe to.
 */
package app.smarthome.control3;

import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.devicelist.model.BannerItem;
import com.evrerel.universalapp.devicelist.model.PlaceDataModel;
import com.evrerel.universalapp.smarthome.http.model.IndexModel;

import app.http.api.SmarthomeApi;
import app.user.UserInfo2;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BannerManager {
    /**
     * Starts as an empty list and is replaced wholesale by setBanners, possibly with null when a
     * success carries no data.
     */
    private List<BannerItem> banners;
    private static volatile BannerManager instance;

    public BannerManager() {
        new ArrayList<>();
        banners = new ArrayList<>();
    }

    public static BannerManager getInstance() {
        if (instance == null) {
            synchronized (BannerManager.class) {
                if (instance == null) {
                    instance = new BannerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Passes the UserInfo2 avatar value and a null third argument; the request runs on IO and
     * results are delivered on the main thread.
     */
    public Observable<CommonHttpResult<List<BannerItem>>> requestBanners(String provinceCode) {
        Observable<CommonHttpResult<List<BannerItem>>> observable = SmarthomeApi.fetchBanners(UserInfo2.getInstance().getAvatar(),
                provinceCode, null);
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Chains two requests: the index tabs for the service code, then the places for their place
     * ids in tab order. An empty or null tab list still leads to a place request with an empty id
     * list. Results stay on IO threads because no observeOn is applied.
     */
    public Observable<CommonHttpResult<List<PlaceDataModel>>> loadPlaces(String serviceCode,
                                                                         final String isSupport) {

        return SmarthomeApi.fetchIndexTabs(serviceCode, isSupport)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<CommonHttpResult<List<IndexModel>>, Observable<CommonHttpResult<List<PlaceDataModel>>>>() {
                    @Override
                    public Observable<CommonHttpResult<List<PlaceDataModel>>> apply(CommonHttpResult<List<IndexModel>> commonHttpResult) throws Exception {
                        List<IndexModel> indexModels = commonHttpResult.getData();
                        List<String> placeIds = new ArrayList<>();
                        if (indexModels != null && indexModels.size() > 0) {
                            for (IndexModel model : indexModels) {
                                placeIds.add(model.getPlaceId());
                            }
                        }

                        return SmarthomeApi.fetchPlaces(placeIds)
                                .subscribeOn(Schedulers.io());
                    }
                });
    }

    public void savePlaces(List<PlaceDataModel> places){

    }

    public List<BannerItem> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerItem> banners) {
        this.banners = banners;
    }

    /**
     * Always works on the singleton rather than on this instance, so banners fetched here are read
     * back through getInstance().getBanners().
     */
    public void loadBanners(final SmCallBackListener listener) {

        Observable observable = BannerManager.getInstance()
                .requestBanners("GDL001");

        // A null view makes bindLifecycle return the Observable unchanged, so this request is not
        // tied to any screen lifecycle.
        observable = RetrofitManager.bindLifecycle(observable, null);
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonHttpResult<List<BannerItem>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonHttpResult<List<BannerItem>> commonHttpResult) {


                        // Success requires the code "1000000"; every failure path reports the
                        // fixed message "failed" with null data and leaves the stored banners
                        // untouched.
                        if ("1000000".equals(commonHttpResult.getCode())) {
                            BannerManager.getInstance().setBanners(commonHttpResult.getData());
                            listener.onSuccess("success", commonHttpResult.getData());
                        } else {
                            listener.onFailure("failed", null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFailure("failed", null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
