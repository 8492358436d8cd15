/*
 * Loads the brand list for a device type through a Retrofit service and hands it to the view,
 * showing the empty view while the request runs. The request runs on the IO scheduler and delivers
 * on the main thread. It is bound to the parent's lifecycle, so it stops at activity DESTROY.
 */
package infrared.control.presenter;

import com.evrerel.universalapp.base.view.BaseView;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.api.InfraredTypeApi;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.BrandList;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.BrandListView;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.trello.rxlifecycle2.android.ActivityEvent;

import app.smarthome.control3.RetrofitManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BrandListPresenter {
    private BrandListView view;
    private RetrofitManager model;
    private BaseView parentPresenter;

    public BrandListPresenter(final BrandListView view, BaseView parentPresenter) {
        this.view = view;
        this.parentPresenter = parentPresenter;
        model = RetrofitManager.getInstance();
    }

    /**
     * Each call shows the empty view and starts a new request, and both the success path and the
     * error path hide it again.
     */
    public void loadBrands(int typeId) {
        view.showEmptyView();
        model.createService(InfraredTypeApi.class)
                .getBrandList(typeId, SmartHomeConstant.STATIC_PREFIX)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(parentPresenter.<BrandList, ActivityEvent>bindUntilEvent2(ActivityEvent.DESTROY))
                .subscribe(new Observer<BrandList>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(BrandList data) {
                        view.hideEmptyView();
                        // A null result only hides the empty view, and the list shown before is
                        // left as it was.
                        if (data != null) {
                            view.showBrandList(data);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // An error does nothing more than hide the empty view, so the view gets no
                        // error message.
                        view.hideEmptyView();
                    }
                });
    }
}
