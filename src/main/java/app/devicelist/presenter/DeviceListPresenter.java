/*
 * Drives a device list screen by pulling devices, places, banners, shared devices, rules and user
 * data from singleton managers and network services, then redrawing the view with
 * SmartHomeDeviceManager's full device list. Lifecycle calls (onStart, onStop, onResume,
 * onDestroy) and setLoadingVisible start this work. Network results are observed on the main
 * thread, and EventBus events whose status code is "1000000" also trigger redraws. The view field
 * is shared state: onDestroy sets it to null, and callbacks that check it then skip drawing.
 * EventBus delivery starts only after clearDeviceList registers the presenter and stops at
 * onDestroy. The list version stored in SmartHomeDeviceManager links fetchUserInfo and
 * queryDeviceList.
 */
package app.devicelist.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.network.observer.ObserverTag;
import app.session2.AppSession;
import app.event2.BaseResultObserver;
import app.device.manager.SmartHomeDeviceManager;
import app.net.api.DeviceTaskI;
import app.smarthome.control3.AnFangDeviceManager;
import app.smarthome.control3.BannerManager;
import app.smarthome.control3.RetrofitManager;
import app.smarthome.util.SmartHomeDeviceUtil;
import app.user.UserInfo2;
import app.log2.NetworkUtils;
import app.log2.TagLogger;
import app.log2.TraceUtils;
import app.core.task.ErrorFallbackTransformer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.base.view.BaseView;
import com.evrerel.universalapp.devicelist.contract.DeviceListContract;
import com.evrerel.universalapp.devicelist.model.BannerItem;
import com.evrerel.universalapp.devicelist.model.PlaceDataModel;
import com.evrerel.universalapp.devicelist.view.DeviceListView;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.ActionCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.LoginCallback2;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.SmDeviceShareEntity;
import com.evrerel.universalapp.smarthome.hjkh.manager.ShareDeviceManager;
import com.evrerel.universalapp.smarthome.http.api.SceneApi;
import com.evrerel.universalapp.smarthome.http.manager.DeviceApi;
import com.evrerel.universalapp.smarthome.http.model.HardwareBannerModel;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmUserModel;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.manager.RulesManagerSp;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceListPresenter implements DeviceListContract, LoginCallback2,
        ActionCallback {
    private Context context;
    /**
     * Set to null by onDestroy, so any callback that arrives later must check it before drawing.
     */
    private DeviceListView view;
    /**
     * Supplies bindUntilEvent2, which ties the user requests to the fragment's DESTROY event.
     */
    private BaseView baseView;
    /**
     * May be null; updateDeviceState then returns without sending a request.
     */
    private DeviceApi controlService;

    /**
     * Created in the constructor and cleared in onDestroy.
     */
    private CompositeDisposable disposables;
    /**
     * Set on the first fetchPlaces call that makes a request and never reset, so places are
     * requested at most once per presenter.
     */
    private boolean placeRequested;

    public DeviceListPresenter(Context context, DeviceListView view, BaseView baseView, DeviceApi controlService) {
        new HashSet<>();
        placeRequested = false;
        this.context = context;
        this.view = view;
        this.baseView = baseView;
        this.controlService = controlService;
        UserInfo2.getInstance().getAvatar();
        disposables = new CompositeDisposable();
    }

    private void clearCache() {
    }

    /**
     * 获取设备新闻
     */
    private void fetchDeviceNews() {
        TagLogger.getLogger("SmDeviceListPresenter").debug("getDeviceNews ");
        // Calls the fully qualified device.recommend.banner.BannerManager, not the imported
        // app.smarthome.control3.BannerManager. The listener does nothing with either outcome, so
        // this call never touches the view.
        device.recommend.banner.BannerManager.getInstance().loadBannerList(new SmCallBackListener() {
            @Override
            public void onSuccess(String type, Object entity) {
            }

            @Override
            public void onFailure(String errorCode, Object object) {

            }
        });
    }

    /**
     * 获取用户规则
     */
    private void fetchUserRules() {
        // Both rule fetches pass a null callback, so nothing comes back to this presenter from
        // them.
        RulesManagerSp.getInstance().fetchRuleConditions(null);
        TagLogger.getLogger("SmDeviceListPresenter").debug("getUserRules");
        RulesManagerSp.getInstance().fetchRecommendRules(null);
    }

    /**
     * 获取用户信息
     */

    private void requestNecessaryInfo() {
        TagLogger.getLogger("SmDeviceListPresenter").debug("requestNecessaryInfo");
        // Rules are asked for before user info; fetchUserInfo only subscribes and returns, and its
        // result arrives later on the main thread.
        fetchUserRules();
        fetchUserInfo();
    }


    private void startDeviceTimer() {
        // Passes 60 as the refresh argument. onStart starts this refresh and onStop stops it, so
        // it only runs while the screen is started.
        SmartHomeDeviceManager.getInstance().startTimingRefresh(context, 60);
    }

    private void stopDeviceTimer() {
        SmartHomeDeviceManager.getInstance().stopTimingRefresh();
    }

    /**
     * Builds the parameters for the first-page trace events in fetchPlaces. "passid" holds the
     * user's avatar value from UserInfo2. "requestParam" is a JSON object with frameVersion "0"
     * and tabId "TB201", the same two values that fetchPlaces passes to loadPlaces. "responseData"
     * is the serialized response passed in.
     */
    private HashMap<String, String> buildRequestMap(String respData) {
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("passid", UserInfo2.getInstance().getAvatar());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("frameVersion", "0");
            jsonObject.put("tabId", "TB201");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestMap.put("requestParam", jsonObject.toString());
        requestMap.put("responseData", respData);
        return requestMap;
    }


    public void fetchHardwareBanners() {

        // Hardware banners are requested only when isSpecialAccount is true; for other accounts
        // this method returns without a request.
        if (!SmartHomeDeviceManager.getInstance().isSpecialAccount()) {
            return;
        }

        RetrofitManager.bindLifecycle(AnFangDeviceManager.getInstance().queryBanners(), view)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonHttpResult<List<HardwareBannerModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CommonHttpResult<List<HardwareBannerModel>> result) {
                        // The banners are stored and the list redrawn only when the code equals
                        // "1000000". Any other code is dropped, and so is any error, since onError
                        // is empty.
                        if ("1000000".equals(result.getCode())) {
                            AnFangDeviceManager.getInstance().setBanners(result.getData());
                            view.showDevices(SmartHomeDeviceManager.getInstance().getAllDevices());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void fetchBanners() {

        // Requests banners under the key "GDL001". bindLifecycle ties the request to the view, and
        // the result is handled on the main thread.
        RetrofitManager.bindLifecycle(BannerManager.getInstance().requestBanners("GDL001"), view)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonHttpResult<List<BannerItem>>>() {
					@Override
					public void onSubscribe(Disposable d) {
					}

					@Override
					public void onNext(CommonHttpResult<List<BannerItem>> result) {
						if ("1000000".equals(result.getCode())) {
							BannerManager.getInstance().setBanners(result.getData());
							// The null check covers a result that arrives after onDestroy has
							// cleared the view.
							if (view != null) {
								view.showDevices(SmartHomeDeviceManager.getInstance().getAllDevices());
							}
						}
					}

					@Override
					public void onError(Throwable e) {
					}

					@Override
					public void onComplete() {
					}
				});
    }

    public void fetchPlaces() {
        // setLoadingVisible calls this from an io thread, so the flag is checked and set under the
        // presenter's lock. If two calls overlap, only one of them gets past this block and makes
        // the request.
        synchronized (this) {
            if (placeRequested) {
                return;
            }
            // The flag is set after the connectivity check, so a call made offline leaves it unset
            // and a later call can still make the request.
            if (!NetworkUtils.isNetworkConnected(AppSession.getInstance().getContext())) {
                return;
            }
            placeRequested = true;
        }
        // Asks for places with tabId "TB201" and frameVersion "0", the same values that
        // buildRequestMap reports in the trace events.
        RetrofitManager.bindLifecycle(BannerManager.getInstance().loadPlaces("TB201", "0"), view)
                .map(new Function<CommonHttpResult<List<PlaceDataModel>>, CommonHttpResult<List<PlaceDataModel>>>() {
                    @Override
                    public CommonHttpResult<List<PlaceDataModel>> apply(CommonHttpResult<List<PlaceDataModel>> result) throws Exception {
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonHttpResult<List<PlaceDataModel>>>() {
					@Override
					public void onSubscribe(Disposable d) {
					}

					@Override
					public void onNext(CommonHttpResult<List<PlaceDataModel>> result) {
						// Each response is traced under exactly one event. A code of "5101001"
						// goes to launch_first_page_client_error with the request map. A code of
						// "1000000" with non-null data goes to launch_first_page_rsp_success. Any
						// other code, or "1000000" with null data, goes to
						// launch_first_page_rsp_failed with the request map.
						if (("5101001").equals(result.getCode())) {
							TraceUtils.traceEventWithParams(AppSession.getInstance().getContext(), "launch_first_page_client_error", buildRequestMap(JSON.toJSONString(result)));
						} else if ("1000000".equalsIgnoreCase(result.getCode()) && result.getData() != null) {
							TraceUtils.traceEvent(AppSession.getInstance().getContext(), "launch_first_page_rsp_success");
						} else {
							TraceUtils.traceEventWithParams(AppSession.getInstance().getContext(), "launch_first_page_rsp_failed", buildRequestMap(JSON.toJSONString(result)));
						}

						// Saving looks only at the code and not at the data. So a "1000000"
						// response with null data is traced as failed above, yet savePlaces(null)
						// is still called and the list redrawn.
						if ("1000000".equals(result.getCode())) {
							BannerManager.getInstance().savePlaces(result.getData());
							if (view != null) {
								view.showDevices(SmartHomeDeviceManager.getInstance().getAllDevices());
							}
						}
					}

					@Override
					public void onError(Throwable e) {
					}

					@Override
					public void onComplete() {
					}
				});
    }

    /**
     * Fetches the user through SceneApi, bound to the fragment's DESTROY event. The ObserverTag
     * carries the user endpoint path as its retry text.
     */
    public void fetchUserInfo() {
        TagLogger.getLogger("SmDeviceListPresenter").debug("requestUserInfo");
        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/user")
                .build();
        RetrofitManager.getInstance()
                .createService(SceneApi.class)
                .getUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(baseView.<SmUserModel, FragmentEvent>bindUntilEvent2(FragmentEvent.DESTROY))
                .subscribe(new BaseResultObserver<SmUserModel>(observerTag) {
                    @Override
                    public void onSuccess(SmUserModel result, String msg) {
                        TagLogger.getLogger("SmDeviceListPresenter").debug("requestUserInfo onSuccess" + msg);
                        // Only the first location is used. If the location list is null or empty,
                        // or its first entry is null, the stored list version stays as it was.
                        if (result.getLocations() != null && result.getLocations().size() > 0) {
                            //得到Id
                            SmUserModel.LocationsBean locationsBean = result.getLocations().get(0);
                            if (locationsBean != null) {
                                // Stores the location id as the list version, which
                                // queryDeviceList reads to skip its own user request.
                                SmartHomeDeviceManager.getInstance().setListVersion(locationsBean.getId());
                                locationsBean.getEvent();
                            }

                        }
                    }

                    @Override
                    public void onFailed(int errCode, String msg) {
                        super.onFailed(errCode, msg);
                        // Runs after BaseResultObserver's own failure handling; the stored list
                        // version is left unchanged.
                        TagLogger.getLogger("SmDeviceListPresenter").error("requestUserInfo onFailed" + msg);
                    }
                });
    }


    /**
     * Called at the end of setLoadingVisible. It acts only when the flag is true, and then calls
     * startTasks followed by stopTasks.
     */
    public void handleSelectChange(boolean isSelect) {
        if (isSelect) {
            startTasks();
            stopTasks();
        }
    }


    public void resumeTasks() {

    }

    public void onRegistered() {


    }

    /**
     * Called by onRefresh; it calls startTasks then stopTasks, the same pair that
     * handleSelectChange uses.
     */
    public void reloadAll() {
        startTasks();
        stopTasks();

    }

    public void resumeExtras() {
    }

    @Override
    public void loadDevices() {
    }

    /**
     * Despite its name, this starts a fetch of all devices through SmartHomeDeviceManager and
     * passes the listener on. onStart and the selection chain both pass null.
     */
    @Override
    public void registerCallBackListener(SmCallBackListener listener) {
        TagLogger.getLogger("SmDeviceListPresenter").debug("updateDeviceList");
        SmartHomeDeviceManager.getInstance().fetchAllDevices(listener);
    }

    /**
     * Logs at error level whatever the status is; the status and the two strings are not used.
     */
    @Override
    public void onLoginResult(HeMuConstant.HeMuStatus status, String recvAsn, String primARAvatar) {
        TagLogger.getLogger("SmDeviceListPresenter").error("onLoginFailed");
    }


    @Override
    public void modifyDeviceName(SmartHomeDevice device, String name, boolean isLocal) {
        // A null device is ignored. Otherwise the name and the local flag go straight to the
        // device's updateParameter.
        if (device != null) {
            device.updateParameter(name, isLocal);
        }
    }

    /**
     * Sends a single switch parameter for the device and only logs the result; the view is not
     * redrawn here. A null device or a null controlService returns before any request is built.
     */
    @Override
    public void updateDeviceState(SmartHomeDevice device, boolean isOn) {
        if (device == null) {
            return;
        }
        String deviceId = device.getId();
        if (controlService == null) {
            return;
        }

        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters")
                .build();
        // The switch parameter depends on the device's type id as well as the on/off flag.
        Param param = SmartHomeDeviceUtil.buildSwitchParam(device.getDeviceTypeId(), isOn);
        controlService.setDeviceParams(deviceId, Collections.singletonList(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmBaseEntity>(observerTag) {
                    @Override
                    public void onSuccess(SmBaseEntity result, String msg) {
                        TagLogger.getLogger("SmDeviceListPresenter").debug("controlDevice onSuccess ------ ");
                    }

                    @Override
                    public void onFailed(int errCode, String msg) {
                        super.onFailed(errCode, msg);
                        TagLogger.getLogger("SmDeviceListPresenter").debug("controlDevice onFailed ------ ");
                    }

                });
    }

    /**
     * A list version of zero or below counts as not yet known. controlDeviceOnLine is subscribed
     * to exactly one triggerScene call. If the user request fails or has no usable first location,
     * it receives an error instead.
     */
    @Override
    public void queryDeviceList(String event, Observer controlDeviceOnLine) {
        // For example, a stored version of 0 or -1 takes the user-request path below. A stored
        // version of 42 triggers the scene with "42" at once.
        int listId = SmartHomeDeviceManager.getInstance().getListVersion();
        if (listId <= 0) {
            // no cached location id yet: fetch the user first, then trigger with its first location
            ObserverTag observerTag = new ObserverTag.ObserverTagBuilder()
                    .setRetryText("espapi/cloud/json/user")
                    .build();
            RetrofitManager.getInstance()
                    .createService(SceneApi.class)
                    .getUser()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(baseView.<SmUserModel, FragmentEvent>bindUntilEvent2(FragmentEvent.DESTROY))
                    .subscribe(new BaseResultObserver<SmUserModel>(observerTag) {
                        @Override
                        public void onSuccess(SmUserModel result, String msg) {
                            TagLogger.getLogger("SmDeviceListPresenter").debug("requestUserInfo onSuccess" + msg);
                            if (result.getLocations() != null && result.getLocations().size() > 0) {
                                //得到Id
                                SmUserModel.LocationsBean locationsBean = result.getLocations().get(0);
                                if (locationsBean != null) {
                                    // Stores the id so that later calls take the cached branch and
                                    // skip the user request.
                                    SmartHomeDeviceManager.getInstance().setListVersion(locationsBean.getId());
                                    // Unlike the user request, this trigger is not bound to the
                                    // fragment lifecycle.
                                    RetrofitManager.getInstance()
                                            .createService(SceneApi.class)
                                            .triggerScene(String.valueOf(locationsBean.getId()), event)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(controlDeviceOnLine);
                                    return;
                                }

                            }
                            // Reached when the locations are null or empty, or the first one is
                            // null. The caller's observer then gets an IllegalStateException with
                            // the message "no location".
                            Observable.error(new IllegalStateException("no location")).subscribe(controlDeviceOnLine);
                        }

                        @Override
                        public void onFailed(int errCode, String msg) {
                            super.onFailed(errCode, msg);
                            TagLogger.getLogger("SmDeviceListPresenter").error("requestUserInfo onFailed" + msg);
                            // The failure message is wrapped in an Exception, so the caller's
                            // onError receives that message.
                            Observable.error(new Exception(msg)).subscribe(controlDeviceOnLine);
                        }
                    });
        } else {
            // Cached path: the stored id is turned into a string with String.valueOf and used as
            // the scene id, with no user request first.
            RetrofitManager.getInstance()
                    .createService(SceneApi.class)
                    .triggerScene(String.valueOf(listId), event)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(controlDeviceOnLine);
        }


    }

    @Override
    public void setLoadingVisible(boolean isSelect) {
        TagLogger.getLogger("SmDeviceListPresenter").debug("onSelectChange " + isSelect);
        // The session manager is told about every change, true or false, before any loading
        // starts.
        SmartHomeDeviceManager.getInstance().onSessionChanged(isSelect);
        if (isSelect) {
            TagLogger.getLogger("SmDeviceListPresenter").debug("jsmith update data -----------> + onSelectChange 拉网络");

            // When selected, the loads run as one chain on Schedulers.io, so each fetch method is
            // called off the main thread. Their own observeOn(mainThread) brings the results back
            // for drawing. Each step is followed by compose(new ErrorFallbackTransformer()), and
            // how that transformer treats a step that throws decides whether the later steps still
            // run. Steps that subscribe to a request return as soon as they have subscribed, so
            // the chain sets the order in which requests start, not the order in which results
            // arrive.
            Observable.just("").subscribeOn(Schedulers.io())
                    .map(new Function<String, String>() {
                        @Override
                        public String apply(String s) throws Exception {
                            TagLogger.getLogger("SmDeviceListPresenter").debug("jsmith update data -----------> + onSelectChange 拉网络");
                            registerCallBackListener(null);
                            return "";
                        }
                    }).compose(new ErrorFallbackTransformer()).map(new Function<String, String>() {
                @Override
                public String apply(String nullStr) throws Exception {
                    // Places are fetched at most once per presenter because of placeRequested, so
                    // selecting again does not repeat this request.
                    fetchPlaces();
                    return "";
                }
            }).compose(new ErrorFallbackTransformer()).map(new Function<String, String>() {
                @Override
                public String apply(String nullStr) throws Exception {
                    // Returns at once for accounts where isSpecialAccount is false.
                    fetchHardwareBanners();
                    return "";
                }
            }).compose(new ErrorFallbackTransformer()).map(new Function<String, String>() {
                @Override
                public String apply(String nullStr) throws Exception {
                    fetchBanners();
                    return "";
                }
            }).compose(new ErrorFallbackTransformer()).map(new Function<String, String>() {
                @Override
                public String apply(String nullStr) throws Exception {
                    // The list delivered to onNext is not used here; errors are only printed.
                    ShareDeviceManager.getInstance().loadShareDevices().subscribe(new Observer<List<SmDeviceShareEntity>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(List<SmDeviceShareEntity> value) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                    return "";
                }
            }).compose(new ErrorFallbackTransformer()).map(new Function<String, String>() {
                @Override
                public String apply(String nullStr) throws Exception {
                    // On success, the empty state is hidden if the view still exists; a failure
                    // changes nothing.
                    RulesManagerSp.getInstance().fetchUserRules(new RulesManagerSp.GenericCallback<List<RuleSp>>() {
                        @Override
                        public void onSuccess(List<RuleSp> ruleEntities) {
                            if (view != null) {
                                view.hideEmpty();
                            }
                        }

                        @Override
                        public void onFailed(int code, String message) {

                        }
                    });
                    return "";
                }
            }).compose(new ErrorFallbackTransformer()).map(new Function<String, String>() {
                @Override
                public String apply(String nullStr) throws Exception {
                    return "";
                }
            }).compose(new ErrorFallbackTransformer()).map(new Function<String, String>() {
                @Override
                public String apply(String nullStr) throws Exception {
                    return "";
                }
            }).compose(new ErrorFallbackTransformer()).map(new Function<String, String>() {
                @Override
                public String apply(String nullStr) throws Exception {
                    // Fetches the rule conditions, the recommended rules and the user info, which
                    // can update the stored list version.
                    requestNecessaryInfo();
                    return "";
                }
            }).compose(new ErrorFallbackTransformer()).map(new Function<String, String>() {
                @Override
                public String apply(String nullStr) throws Exception {
                    fetchDeviceNews();
                    return "";
                }
            }).compose(new ErrorFallbackTransformer()).map(new Function<String, String>() {
                @Override
                public String apply(String nullStr) throws Exception {
                    return "";
                }
            }).compose(new ErrorFallbackTransformer()).map(new Function<String, String>() {
                @Override
                public String apply(String nullStr) throws Exception {
                    return "";
                }
            }).compose(new ErrorFallbackTransformer()).map(new Function<String, String>() {
                @Override
                public String apply(String nullStr) throws Exception {
                    clearCache();
                    return "";
                }
            }).compose(new ErrorFallbackTransformer()).subscribe(new Consumer<String>() {
                // The success and error consumers log the same message, so the end of the chain is
                // logged either way.
                @Override
                public void accept(String hot) throws Exception {
                    TagLogger.getLogger("SmDeviceListPresenter").debug("SmDeviceListPresenter onStart child thread finish-----");
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    if (throwable != null) {
                        TagLogger.getLogger("SmDeviceListPresenter").debug("SmDeviceListPresenter onStart child thread finish-----");
                    }
                }
            });
            // This draw uses the cached device list at once, without waiting for the background
            // chain. Newer data is drawn later through the request callbacks and the EventBus
            // handlers.
            if (view != null) {
                view.showDevices(SmartHomeDeviceManager.getInstance().getAllDevices());
            }
        } else {
            if (view != null) {
                view.showDevices(SmartHomeDeviceManager.getInstance().getAllDevices());
            }
        }

        // Runs for both values of the flag, after the view has been drawn.
        handleSelectChange(isSelect);
    }

    @Override
    public void clearDeviceList() {
        // Starts delivery to the @Subscribe handlers below. EventBus throws if the same object
        // registers twice, so this must run at most once before onDestroy unregisters it.
        EventBus.getDefault().register(this);
        onRegistered();
    }

    @Override
    public void onLogout() {
        // Logs "onLoginSuccess" here, then calls reloadAfterLogin.
        TagLogger.getLogger("SmDeviceListPresenter").debug("onLoginSuccess");
        reloadAfterLogin();
    }


    @Override
    public void onDestroy() {
        // Unregisters first, so no more main-thread events redraw a view that is being torn down.
        EventBus.getDefault().unregister(this);
        if (disposables != null) {
            disposables.clear();
        }
        // From here on, callbacks that check view skip drawing.
        view = null;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeviceTaskI event) {
        // A redraw happens only when the status code is "1000000" and the data is a
        // BindedDeviceModel; a null data value fails the instanceof test.
        if (("1000000".equals(event.getStatus().getCode()))) {
            if ((event.getData()) != null && (event.getData() instanceof BindedDeviceModel)) {
                if (view != null) {
                    view.showDevices(SmartHomeDeviceManager.getInstance().getAllDevices());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {
        TagLogger.getLogger("SmDeviceListPresenter").debug("update data-----------> + GetDeviceListEvent");

        if (event != null && event.getStatus() != null && "1000000".equals(event.getStatus().getCode())) {
            // When the event reports a listener through isHasListener, no redraw happens here.
            if (!event.isHasListener()) {
                if (view != null) {
                    view.showDevices(SmartHomeDeviceManager.getInstance().getAllDevices());
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmartHomeDeviceEventRepertories.GetDevicesYeWuListEvent event) {
        TagLogger.getLogger("SmDeviceListPresenter").debug("update data-----------> + GetDeviceListEvent");

        if (event != null && event.getStatus() != null && "1000000".equals(event.getStatus().getCode())) {
            if (view != null) {
                view.showDevices(SmartHomeDeviceManager.getInstance().getAllDevices());
            }
        }
    }

    /***
     * 刷新分享设备
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmartHomeDeviceEventRepertories.GetShareDeviceEvent event) {
        if (event != null && event.getStatus() != null && "1000000".equals(event.getStatus().getCode())) {
            if (view != null) {
                view.showDevices(SmartHomeDeviceManager.getInstance().getAllDevices());
            }
        }
    }

    /**
     * Reloads first and clears the cache after.
     */
    @Override
    public void onRefresh() {
        reloadAll();
        clearCache();
    }

    @Override
    public void onResume() {
        TagLogger.getLogger("SmDeviceListPresenter").debug(" onResume");
        resumeTasks();
        resumeExtras();
    }

    /**
     * A device fetch starts only when the local API key is not empty. The cached list is always
     * drawn, and the refresh timer always starts.
     */
    @Override
    public void onStart() {


        TagLogger.getLogger("SmDeviceListPresenter").debug("onSelectChange onStart");
        if (!TextUtils.isEmpty(SmartHomeModuleInterface.getInstance().getLocalApiKey())) {
            TagLogger.getLogger("SmDeviceListPresenter").debug("jsmith update data -----------> + onStart 拉网络");
            registerCallBackListener(null);
        }
        if (view != null) {
            view.showDevices(SmartHomeDeviceManager.getInstance().getAllDevices());
        }
        startDeviceTimer();
    }

    /**
     * Draws the current cached list before stopping the refresh timer that onStart began.
     */
    @Override
    public void onStop() {
        TagLogger.getLogger("SmDeviceListPresenter").debug(" onStop");
        pauseTasks();
        if (view != null) {
            view.showDevices(SmartHomeDeviceManager.getInstance().getAllDevices());
        }
        stopDeviceTimer();
    }

    public void pauseTasks() {

    }

    public void stopTasks() {

    }

    /**
     * Shows the empty state; a successful rule fetch in setLoadingVisible hides it again.
     */
    @Override
    public void onDone() {
        TagLogger.getLogger("SmDeviceListPresenter").debug("onCameraListChanged");

        if (view != null) {
            view.showEmpty();
        }
    }

    public void startTasks() {

    }

    public void reloadAfterLogin() {

    }
}
