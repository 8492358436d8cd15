/*
 * Implements the smart-home module facade by sending each request to the back end that owns the
 * device. Most device methods try the id in a fixed order: as an SD camera through
 * CameraDeviceManager, as a HeMu camera looked up by MAC in HeMuCameraController's repository, and
 * as a bound device from DeviceManager. If none matches, they use the cloud device REST services
 * created by RetrofitManager. Results go back through SmCallBackListener or SmBaseListener, mostly
 * with fixed "success"/"failed" messages. The multi-step share, room, net-info and snapshot flows
 * live in the callback classes of this package, which keep references to the arguments of the call
 * that created them. The remaining members open screens through Router or intents, start and stop
 * IoT scans, and set up SDKs and caches after login.
 */
package com.evrerel.universalapp.smarthome.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import compat.annotation.NonNull2;
import app.camera.hemu.CameraListCache;
import app.camera.hemu.HeMuCameraController;
import app.config3.AppConfig;
import app.core.task.ErrorFallbackTransformer;
import app.device.manager.SmartHomeDeviceManager;
import app.event2.BaseResultObserver;
import app.hardware.check.DeviceTypeCache;
import app.host.AppHost;
import app.jsbridge.handlers.BridgeHandlerRegistry;
import app.log2.SessionHolder;
import app.log2.TagLogger;
import app.log2.ThreadTaskManager;
import app.log2.UrlUtils;
import app.nav.Router;
import app.net.api.ApiClient;
import app.net.api.CameraFeatures;
import app.net.api.CloudPkgHelper;
import app.net.api.DeviceManager;
import app.net.api.KanhuSessionManager;
import app.network.observer.ObserverTag;
import app.session2.AppSession;
import app.smarthome.control3.AnFangDeviceManager;
import app.smarthome.control3.BannerManager;
import app.smarthome.control3.DeviceManagerImpl;
import app.smarthome.control3.RetrofitManager;
import app.smarthome.control3.SmBaseTransformer;
import app.smarthome.util.DeviceAddLauncher;
import app.smarthome.util.SmartHomeDeviceUtil;
import app.smarthome.util.SmartHomeUtil;
import app.user.UserInfo2;
import andlink.gateway.GatewayAddressFetcher;
import andlink.gateway.coap.CoapGatewayClient;
import device.scan.IotDeviceScanner;
import smarthome.remote.api.ShareUserApi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.device.gateway.gateway.model.GateWayModel;
import com.evrerel.universalapp.devicelist.MyDeviceActivity;
import com.evrerel.universalapp.devicelist.model.BannerItem;
import com.evrerel.universalapp.devicelist.view.AnFangServicesActivity;
import com.evrerel.universalapp.index.plugin.registry.PluginRegistry;
import com.evrerel.universalapp.sdk.GatewayModuleInterface;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.sdk.SmartHomeResultListener;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.StringResultCallback;
import com.evrerel.universalapp.smarthome.rule.manager.RulesManagerSp;
import com.evrerel.universalapp.smarthome.base.ApiCallbacks.ApiCallback2;
import com.evrerel.universalapp.smarthome.network.api.CameraService;
import com.evrerel.universalapp.smarthome.callback2.ResultCallback2;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.CameraItemInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.ShareInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.provider.HeMuProvider;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.DataCallback;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceCategory;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceByParentTypeIdActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.NearbyDevicesActivity;
import com.evrerel.universalapp.smarthome.guide.scan.ScanQrCodeActivity;
import com.evrerel.universalapp.smarthome.guide.scan.ScaResultInterceptorManager;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.ShareInfoSD;
import com.evrerel.universalapp.smarthome.hjkh.data.ShareUserListResponse;
import com.evrerel.universalapp.smarthome.hjkh.data.SharedUserEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.SmDeviceShareEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.SmShareEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.manager.CameraDeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.manager.ShareDeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.service.CameraDbProvider;
import com.evrerel.universalapp.smarthome.http.api.DeviceBindApi;
import com.evrerel.universalapp.smarthome.http.api.DeviceDataApi;
import com.evrerel.universalapp.smarthome.http.api.RuleApi;
import com.evrerel.universalapp.smarthome.http.api.SceneApi;
import com.evrerel.universalapp.smarthome.http.manager.AppInfoManager;
import com.evrerel.universalapp.smarthome.http.manager.RoomDevicesManager;
import com.evrerel.universalapp.smarthome.http.model.HardwareBannerModel;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDeviceEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDeviceRspEntity;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.NetInfo;
import com.evrerel.universalapp.smarthome.model.ScanIotDevicesListener;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.model.XmlProperty;
import com.evrerel.universalapp.smarthome.provider.HardwareProvider;
import com.evrerel.universalapp.smarthome.room.view.RoomMainActivity;
import com.evrerel.universalapp.smarthome.rule.model.DevicePageRule;
import com.evrerel.universalapp.webview.IndexWebViewActivity;
import com.galdarix.uhome.usdk.api.uSDKManager;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.GetPrivateShareListResult;
import com.bradevio.clhttpclient.api.model.ShareDeviceInfo;
import com.bradevio.iot.IOT;
import com.proton.temp.connector.TempConnectorManager;
import com.v2.clhttpclient.api.interfaces.CLCallback;
import com.v2.clhttpclient.api.model.ShareDeviceByBatchResult;
import com.v2.clsdk.model.ICameraInfo;
import com.v2.nhe.CLXSDKInitCallback;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.model.CameraInfo;
import com.v2.nhe.model.DnsDomain;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 模块API实现实现类
 *
 */
public class SmartHomeModuleImpl extends SmartHomeModuleInterface {
	/**
	 * Returned by getTag and used as the logger name for many debug lines in this class.
	 */
	private static final String TAG = "d";

	/**
	 * Set only through setScaResultInterceptorManager; until then the getter throws.
	 */
	private ScaResultInterceptorManager scaInterceptorManager;

	/**
	 * Exposed through getLogger so the helper callback classes in this package log under the same
	 * name.
	 */
	private static final TagLogger LOGGER = TagLogger.getLogger(SmartHomeModuleImpl.class.getSimpleName());

	/**
	 * Installs the global RxJava error handler before any subscription is made here, then
	 * initialises TempConnectorManager with the given context.
	 */
	public SmartHomeModuleImpl(final Context context) {
		super();
		setApplicationContext(context);
		initRxErrorHandler();
		TempConnectorManager.init(context);
	}


	/**
	 * Classifies a device id for the share and quit-share dispatchers. It returns 2 if an SD
	 * camera matches by id or serial, else 4 if a bound device contains the id, else 3 if the HeMu
	 * repository has a camera with that MAC, else 1. The first match wins. For example, an id
	 * found both among bound devices and as a HeMu MAC gives 4, so sharing or leaving a share
	 * fails at once.
	 */
	private int resolveDeviceType(String deviceId) {
		CameraInfo cameraInfo = CameraDeviceManager.getInstance().findCameraByIdOrSerial(deviceId);
		if (cameraInfo != null) {
			return 2;
		}
		BindedDeviceModel jkhDevice = DeviceManager.getInstance().findDeviceContainedIn(deviceId);
		if (jkhDevice != null) {
			return 4;
		}
		// The HeMu repository can be null, so it is checked before the MAC lookup; without a
		// repository the method falls through to 1.
		CameraListCache cameraList = HeMuCameraController.getInstance2().getCameraRepository();
		if (cameraList != null) {
			ICameraInfo info = cameraList.findCameraByMac(deviceId);
			if (info != null) {
				return 3;
			}
		}
		return 1;
	}

	public static TagLogger getLogger() {
		return LOGGER;
	}

	/**
	 * Leaves a HeMu camera share. It finds the camera by MAC and reports failure at once if there
	 * is none. Otherwise it requests the camera's private share list by src id, and
	 * ShareQueryCallback picks the matching entry and cancels it.
	 */
	private void quitHeMuShare(String email, String deviceId, SmCallBackListener listener) {
		CameraListCache cameraList = HeMuCameraController.getInstance2().getCameraRepository();
		// When the repository is null, a new CameraListCache is searched instead, so the lookup
		// below never dereferences null.
		if (cameraList == null) {
			cameraList = new CameraListCache();
		}
		ICameraInfo cameraInfo = cameraList.findCameraByMac(deviceId);
		if (cameraInfo == null) {
			listener.onFailure("failed", null);
			return;
		}

		HeMuCameraController.getInstance2().getSdk().getPrivateShareList(cameraInfo.getSrcId(), new ShareQueryCallback(this, email, listener));
	}


	/**
	 * Shares a HeMu camera with one account through a batch call with single-entry lists. The flag
	 * sets the privilege value: "3" when true, "1" when false; shareDeviceInfo always passes true.
	 * Success requires only a non-null result with non-null data.
	 */
	private void shareHeMuDevice(String deviceId, String email, SmCallBackListener callback, boolean flag) {
		// The camera found by MAC is dereferenced without a null check, so the id must belong to a
		// camera in a non-null HeMu repository.
		ICameraInfo cameraInfo = HeMuCameraController.getInstance2().getCameraRepository().findByMac(deviceId);
		List<String> mobiles = new ArrayList<>();
		mobiles.add(email);
		List<ShareInfo> shareInfos = new ArrayList<>();
		ShareInfo shareInfo = new ShareInfo();
		shareInfo.setMobile(email);
		shareInfo.setPrivView(flag ? "3" : "1");
		shareInfos.add(shareInfo);
		HeMuCameraController.getInstance2().getSdk().shareDeviceByBatch(cameraInfo.getSrcId(), mobiles, shareInfos, new CLCallback<ShareDeviceByBatchResult>() {
			@Override
			public void onResponse(ShareDeviceByBatchResult shareDeviceByBatchResult) {
				if (shareDeviceByBatchResult == null || shareDeviceByBatchResult.getData() == null) {
					callback.onFailure("failed", null);
					return;
				}
				callback.onSuccess("success", null);

			}
		});
	}


	/**
	 * Shares an SD camera with one mobile value, using privilege "3" and the given nickname.
	 * shareDeviceToFriend calls this with its own mobile argument as name and its email argument
	 * as mobile.
	 */
	private void shareSdDevice(String deviceId, String name, String mobile, SmCallBackListener listener) {
		CameraInfo cameraInfo = CameraDeviceManager.getInstance().findCameraByIdOrSerial(deviceId);
		List<String> mobiles = new ArrayList<>();
		mobiles.add(mobile);
		List<ShareInfoSD> shareInfos = new ArrayList<>();
		ShareInfoSD sd = new ShareInfoSD();
		sd.setMobile(mobile);
		sd.setPrivView("3");
		sd.setNickname(name);
		shareInfos.add(sd);
		// Arrays.toString gives bracketed, comma-separated text; a single entry "abc" becomes
		// "[abc]", and that text is what shareDeviceByBatch2 receives.
		String mobilesText = Arrays.toString(mobiles.toArray(new String[mobiles.size()]));
		// fastjson serialises the share info list into a JSON array string, which is sent
		// alongside the mobiles text.
		String infos = JSON.toJSONString(shareInfos);
		CompositeDisposable observables = new CompositeDisposable();
		// The request runs on the io scheduler and delivers on the main thread, so the listener is
		// called on the main thread.
		observables.add(CameraDeviceManager.getInstance().shareDeviceByBatch2(cameraInfo.getSrcId(), mobilesText,  infos, "")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new DisposableObserver<com.bradevio.clhttpclient.api.model.ShareDeviceByBatchResult>() {
					@Override
					public void onNext(com.bradevio.clhttpclient.api.model.ShareDeviceByBatchResult shareDeviceByBatchResult) {
						// Only the first entry of the response data is examined. Success needs a
						// non-empty data list whose first entry has error code 0; null or empty
						// data counts as failure.
						if (shareDeviceByBatchResult.getData() != null && shareDeviceByBatchResult.getData().size() > 0 && shareDeviceByBatchResult.getData().get(0).getErrorCode() == 0) {
							listener.onSuccess("success", null);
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
				}));
	}

	public static String getTag() {
		return TAG;
	}

	/**
	 * Removes the share that the given user holds on the given device through ShareDeviceManager.
	 * On success the listener gets "succ"; on failure it gets "failed".
	 */
	private void quitZdkShare(String email, String deviceid, SmCallBackListener listener) {
		ShareDeviceManager.getInstance().deleteShareForUser(email, deviceid, new ResultCallback2() {
			@Override
			public void onFailed(int errCode, String msg) {
				listener.onFailure("failed",null);
			}

			@Override
			public void onSuccess(int rspCode, String msg) {
				listener.onSuccess("succ",null);
			}
		});
	}

	/**
	 * Installs a global RxJava error handler only if none is set and the plugins are not locked
	 * down, so an existing handler is kept. initData later replaces this handler with its own.
	 */
	private void initRxErrorHandler() {
		if (RxJavaPlugins.getErrorHandler() == null && !RxJavaPlugins.isLockdown()) {
			RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) throws Exception {
					TagLogger logger = TagLogger.getLogger("RxJavaPlugins");
					logger.error("RxJavaError: " + throwable.getMessage());

					// Errors that RxJava could not deliver arrive wrapped, so the cause is
					// unwrapped before the type checks below.
					if (throwable instanceof UndeliverableException) {
						throwable = throwable.getCause();
					}
					// I/O, socket and interruption errors end here after being logged, so they do
					// not crash the app.
					if ((throwable instanceof IOException || throwable instanceof SocketException)) {
						// network errors are ignored
						return;
					}
					if (throwable instanceof InterruptedException) {
						// interrupted blocking code is ignored
						return;
					}
					// Null-pointer, illegal-argument and illegal-state errors are passed to the
					// current thread's uncaught exception handler, which normally crashes the app.
					// Any other type is only logged.
					if ((throwable instanceof NullPointerException)
							|| (throwable instanceof IllegalArgumentException)) {
						// passed on to the thread's uncaught exception handler
						Thread.currentThread().getUncaughtExceptionHandler()
								.uncaughtException(Thread.currentThread(), throwable);
						return;
					}
					if (throwable instanceof IllegalStateException) {
						Thread.currentThread().getUncaughtExceptionHandler()
								.uncaughtException(Thread.currentThread(), throwable);
						return;
					}
				}
			});
		}
	}

	/**
	 * Leaves an SD camera share. It finds the camera by id or serial and reports failure if there
	 * is none. Otherwise it subscribes QuitSdShareConsumer to the camera's share user list; that
	 * chain continues through QuitSdShareCallback and QuitSdDeviceListener.
	 */
	private void quitSdShare(String email, String deviceId, SmCallBackListener listener) {
		final CameraInfo cameraInfo = CameraDeviceManager.getInstance().findCameraByIdOrSerial(deviceId);
		if (cameraInfo == null) {
			LOGGER.debug("quitSDShare# camera info == null");
			listener.onFailure("failed", null);
			return;
		}
		// query share result
		CameraDeviceManager.getInstance().getShareUserList(cameraInfo.getSrcId()).subscribe(new QuitSdShareConsumer(this, email, cameraInfo, listener));
	}

	/**
	 * Calls ShareDeviceManager.unshareDevice with the given mobile and device id and maps its
	 * result to "success" or "failed". shareDeviceToFriend passes its email argument as mobile
	 * here.
	 */
	private void shareZdkDevice(String deviceId, String mobile, SmCallBackListener callback) {
		ShareDeviceManager.getInstance().unshareDevice(mobile, deviceId, new ShareDeviceManager.ShareOperationCallback() {
			@Override
			public void onFailed(int errCode, String msg) {
				callback.onFailure("failed", null);
			}

			@Override
			public void onSuccess(int rspCode, String msg) {
				callback.onSuccess("success", null);
			}
		});
	}

	/**
	 * Fetches the user's rooms; DeviceRoomChanger receives the list and either creates a room or
	 * moves the device.
	 */
	@Override
	public void changeDeviceRoom(String deviceId, String name, SmCallBackListener listener) {
		RoomDevicesManager.getInstance().fetchMyRooms(new DeviceRoomChanger(this, name, deviceId, listener), null);
	}

	/**
	 * Renames a device according to which source knows its id. For an SD camera it renames the
	 * cached device, writes the title setting, and reports the write's failflag. For a HeMu camera
	 * it writes the title without a callback and reports the cloud update. For a bound device it
	 * reports the camera-service call, and any other id is renamed through updateDeviceName alone.
	 */
	@Override
	public void changeName(String deviceId, String name, final SmCallBackListener callback) {
		com.v2.nhe.model.ICameraInfo cameraInfo = CameraDeviceManager.getInstance().findCameraByIdOrSerial(deviceId);
		if (cameraInfo != null) {
			// The cached device is renamed before the server call, whatever that call's outcome.
			SmartHomeDeviceManager.getInstance().renameDevice(deviceId, name, false);

			CameraDeviceManager.getInstance().saveSettingForPath(cameraInfo.getSrcId(),
					"profile/general/title", name).subscribe(new DisposableObserver<EsdRequestResult>() {
				@Override
				public void onNext(EsdRequestResult esdRequestResult) {
					// The camera list is refreshed for both outcomes, before failflag is checked.
					CameraDeviceManager.getInstance().refreshCameraList();
					if (esdRequestResult.getFailflag() == 0) {
						callback.onSuccess("success", null);
					} else {
						callback.onFailure("failed", null);
					}
				}

				@Override
				public void onError(Throwable e) {
					callback.onFailure("failed", null);
				}

				@Override
				public void onComplete() {

				}
			});

		} else {

			CameraListCache hemuRepository = HeMuCameraController.getInstance2().getCameraRepository();
			ICameraInfo hemuCamera = hemuRepository == null ? null : hemuRepository.findCameraByMac(deviceId);
			if (hemuCamera != null) {
				LOGGER.getLogger(SmartHomeModuleImpl.getTag()).debug("hemu rename");

				// This setting write has no callback; only updateDeviceName decides what the
				// caller is told.
				HeMuCameraController.getInstance2().saveSettingByPath(hemuCamera.getSrcId(),
						"profile/general/title", name);


				updateDeviceName(deviceId, name, new SmBaseListener<String>() {
					@Override
					public void onFailure(int resultCode, String msg) {
						callback.onFailure("failed", null);
					}

					@Override
					public void onSuccess(int resultCode, String result) {
						callback.onSuccess("success", null);
					}
				});

			} else {
				final BindedDeviceModel device = DeviceManager.getInstance().findDeviceContainedIn(deviceId);

				if (device != null) {

					LOGGER.getLogger(SmartHomeModuleImpl.getTag()).debug("zdk rename");
					// The request is built from the bound device's own device id, an empty second
					// argument and the new name.
					ApiClient.getInstance().createService(CameraService.class).setCameraImage(device.getDeviceId(), "", name)
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new DisposableObserver<YooCamBaseResult>() {
								@Override
								public void onNext(YooCamBaseResult it) {

									// A code of "0" means success. Only then are the bound-device
									// model and the cached smart-home device renamed and saved.
									if(it.getCode().equals("0")){

										if (device != null){
											device.setDeviceName(name);
											DeviceManager.getInstance().updateDevice(device);
										}

										SmartHomeDeviceManager.getInstance().renameDevice(deviceId, name, false);
										callback.onSuccess("success", null);
									}else{
										callback.onFailure("failed", null);
									}

								}

								@Override public void onError(Throwable e) {
									callback.onFailure("failed", null);
								}

								@Override public void onComplete() {
								}
							});

				} else {

					// Fallback for ids that no camera source or bound device recognises: only the
					// cloud device record is renamed.
					updateDeviceName(deviceId, name, new SmBaseListener<String>() {
						@Override
						public void onFailure(int resultCode, String msg) {
							callback.onFailure("failed", null);
						}

						@Override
						public void onSuccess(int resultCode, String result) {
							callback.onSuccess("success", null);
						}
					});

				}
			}
		}
	}

	/**
	 * Toggles power for a device. An SD camera or a HeMu camera is sent the opposite of its
	 * current state, taken from the cached status rather than from isChecked. Any other device
	 * gets a switch parameter built from paramType and isChecked, uploaded to the cloud parameters
	 * endpoint.
	 */
	@Override
	public void dealSwitchButton(int paramType, final String deviceId, boolean isChecked, final SmCallBackListener callback) {
		// With no callback, nothing is done at all, not even the toggle.
		if (callback == null) {
			return;
		}
		final CameraInfo cameraInfo = CameraDeviceManager.getInstance().findCameraByIdOrSerial(deviceId);
		if (cameraInfo != null) {
			CameraDeviceManager.getInstance().setDeviceOnlineStatus(cameraInfo.getSrcId(),
					1 != cameraInfo.getDeviceStatus(),
					new ApiCallback2<Boolean>() {
						@Override
						public void onSuccess(Boolean result, String msg) {
							callback.onSuccess("success", null);
						}

						@Override
						public void onFailed(int errCode, String msg) {
							callback.onFailure("failed", null);
						}
					});
			return;
		}
		// The HeMu repository is dereferenced directly here, so it must be non-null whenever the
		// id is not an SD camera.
		CameraItemInfo camera = HeMuCameraController.getInstance2().getCameraRepository().findByMac(deviceId);
		if (camera != null) {
			HeMuCameraController.getInstance2().setCameraPower(camera.getSrcId(), 1 != camera.getDeviceStatus(),
					new ApiCallback2<Boolean>() {
						@Override
						public void onSuccess(Boolean result, String msg) {
							callback.onSuccess("success", null);
						}

						@Override
						public void onFailed(int errCode, String msg) {
							callback.onFailure("failed", null);
						}
					});
			return;
		}
		// The retry text is the endpoint path with the device id in it; id "abc" gives
		// "espapi/cloud/json/devices/abc/parameters".
		ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/devices/" + deviceId +
				"/parameters").build();
		Param param = SmartHomeDeviceUtil.buildSwitchParam(paramType, isChecked);
		new DeviceManagerImpl(null).uploadDeviceData(deviceId, RetrofitManager.buildParamBody(Collections.singletonList(param)))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseResultObserver<SmBaseEntity>(observerTag) {
					@Override
					public void onSuccess(SmBaseEntity value, String msg) {
						TagLogger.getLogger(getTag()).debug("controlDevice onSuccess ------ ");
						callback.onSuccess("success", null);
					}

					@Override
					public void onFailed(int code, String msg) {
						// super.onFailed runs before the callback, so the base observer's own
						// failure handling comes first.
						super.onFailed(code, msg);
						TagLogger.getLogger(getTag()).debug("controlDevice onFailed ------ ");
						callback.onFailure("failed", null);
					}
				});

	}

	/**
	 * Deletes a device through the cloud API. The four booleans are sent as "true"/"false"
	 * strings. There is no observeOn, so the callback is not moved to the main thread. A null
	 * callback is allowed: the request still runs and the result is dropped. Success reports code
	 * 0 with the server message; failure passes the server's code and message through.
	 */
	@Override
	public void deleteDevice(String deviceId, boolean isModel, boolean isBindDevice, boolean isSmartDevice, boolean atScene, final SmBaseListener callback) {
		ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/devices/" +
				deviceId).build();
		Observable<SmBaseEntity> deleteObservable = RetrofitManager.getInstance()
				.createService(DeviceBindApi.class)
				.deleteDevice(deviceId, String.valueOf(isModel), String.valueOf(isBindDevice), String.valueOf(isSmartDevice), String.valueOf(atScene));
		deleteObservable.subscribeOn(Schedulers.io()).subscribe(new BaseResultObserver<SmBaseEntity>(observerTag) {
			@Override
			public void onSuccess(SmBaseEntity value, String msg) {
				if (callback != null) {
					callback.onSuccess(0, msg);
				}
			}

			@Override
			public void onFailed(int code, String msg) {
				super.onFailed(code, msg);
				if (callback != null) {
					callback.onFailure(code, msg);
				}
			}
		});
	}

	@Override
	public void executeRuleOfType(int type, final String ruleId, int triggerType, final SmCallBackListener callback) {
		if (callback == null) {
			return;
		}
		if (triggerType == 0) {
			// 场景
			int version = SmartHomeDeviceManager.getInstance().getListVersion();
			ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText(
					"espapi/cloud/json/location//event/" + ruleId).build();
			RetrofitManager.getInstance().createService(SceneApi.class).triggerScene(String.valueOf(version), ruleId)
					.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
					.subscribe(new BaseResultObserver<SmBaseEntity>(observerTag) {
						@Override
						public void onSuccess(SmBaseEntity t, String msg) {
							TagLogger.getLogger(getTag()).debug("sendChangeSceneTypeCommand onSuccess: ----");
							if (callback != null) {
								callback.onSuccess(msg, null);
							}
						}

						@Override
						public void onFailed(int code, String msg) {
							super.onFailed(code, msg);
							TagLogger.getLogger(getTag()).debug("sendChangeSceneTypeCommand onFailed: ----");
							if (callback != null) {
								callback.onFailure(msg, null);
							}
						}
					});

		} else if (triggerType == 1) {
			// 规则
			ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText(
					"espapi/cloud/json/siddhi/rules/" + type + "/execute").build();
			RetrofitManager.getInstance().createService(RuleApi.class).executeRule(Integer.valueOf(type))
					.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
					.subscribe(new BaseResultObserver<SmBaseEntity>(observerTag) {
						@Override
						public void onSuccess(SmBaseEntity t, String msg) {
							if (callback != null) {
								callback.onSuccess(msg, null);
							}
						}

						@Override
						public void onFailed(int code, String msg) {
							super.onFailed(code, msg);
							if (callback != null) {
								callback.onFailure(msg, null);
							}
						}
					});
		}
	}

	/**
	 * Reads only the in-memory cache; no network request is made.
	 */
	@Override
	public SmartHomeDevice findDeviceById(String deviceId) {
		return SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
	}

	/**
	 * The key is delivered through the callback, and the method always returns null. A non-empty
	 * local key is passed on at once. Otherwise the request goes to the module instance returned
	 * by SmartHomeModuleInterface.getInstance().
	 */
	@Override
	public String getApiKey(final StringResultCallback callback) {
		String apiKey = getLocalApiKey();
		if (TextUtils.isEmpty(apiKey)) {
			SmartHomeModuleInterface.getInstance().getApiKey(callback);
		} else {
			callback.onSuccess(apiKey);
		}
		return null;
	}

	@Override
	public void getBanners(final SmCallBackListener callback) {
		// The banner request uses a fixed code and delivers on the main thread.
		RetrofitManager.bindLifecycle(BannerManager.getInstance().requestBanners("GDL001"), null)
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CommonHttpResult<List<BannerItem>>>
																			 () {
			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(CommonHttpResult<List<BannerItem>> result) {
				// "1000000" is treated as success: the banners are cached in BannerManager, then
				// passed on with the server message. Other codes and stream errors report the
				// message as the failure text.
				if ("1000000".equals(result.getCode())) {
					BannerManager.getInstance().setBanners(result.getData());
					callback.onSuccess(result.getMessage(), result.getData());
				} else {
					callback.onFailure(result.getMessage(), null);
				}
			}

			@Override
			public void onError(Throwable e) {
				callback.onFailure(e.getMessage(), null);
			}

			@Override
			public void onComplete() {

			}
		});
	}

	@Override
	public void getDeviceCategories(final SmCallBackListener callback) {
		// Cached categories are returned at once; otherwise all types are loaded and the
		// categories are read from the cache again.
		List<SmartHomeDeviceCategory> allCategories = DeviceTypeCache.getInstance().getCategories();
		if (allCategories != null) {
			callback.onSuccess("success", allCategories);
		} else {
			DeviceTypeCache.getInstance().loadAllTypes(true, true, UserInfo2.getInstance().getLevelCode(),
					new DataCallback<Object>() {
				@Override
				public void onFailed(String errMsg) {
					callback.onFailure(errMsg, null);
				}

				@Override
				public void onSuccess(Object result) {
					List<SmartHomeDeviceCategory> allCategories = DeviceTypeCache.getInstance().getCategories();
					// If the load succeeds but the cache still has no categories, the callback is
					// never called.
					if (allCategories != null) {
						callback.onSuccess("success", allCategories);
					}
				}
			});
		}
	}

	/**
	 * Fetches one device from the cloud on the io scheduler and unwraps it when the result code is
	 * 0. For any other code the mapper returns null, and RxJava 2 turns that into a
	 * NullPointerException delivered to onError.
	 */
	@Override
	public Observable<SmartHomeDevice> getDeviceFromNetwork(String id) {
		return RetrofitManager.getInstance().createService(DeviceBindApi.class).getDevice(id, true)
				.subscribeOn(Schedulers.io()).map(new Function<SmWrapperDeviceEntity, SmartHomeDevice>() {
			@Override
			public SmartHomeDevice apply(SmWrapperDeviceEntity smBaseEntity) throws Exception {
				if (smBaseEntity.getResultCode() == 0) {
					return smBaseEntity.getDeviceInfo();
				}
				return null;
			}
		});
	}

	/**
	 * Looks up a device asynchronously and adjusts its connection display before returning it.
	 * Special device types are always shown as connected, with the status hidden. For any other
	 * device the online state comes from a matching SD camera, or stays as stored when no camera
	 * matches.
	 */
	@Override
	public void getDeviceInfo(final String deviceId, final SmCallBackListener callback) {
		if (callback == null) {
			return;
		}
		TagLogger.getLogger(TAG).debug("getDeviceInfo");
		SmartHomeDeviceManager.getInstance().findDeviceByIdAsync(deviceId, new SmCallBackListener() {
			@Override
			public void onFailure(String message, Object o) {
				callback.onFailure("failed", null);
			}

			@Override
			public void onSuccess(String message, Object o) {
				if (o == null) {
					callback.onFailure("failed", null);
					return;
				}
				SmartHomeDevice device = (SmartHomeDevice) o;
				if (SmartHomeDeviceUtil.isSpecialDevice(device.getDeviceTypeId())) {
					device.setConnected(true);
					device.setShowConnectStatus(false);
				} else {
					CameraInfo camera = CameraDeviceManager.getInstance().findCameraByIdOrSerial(device.getId());
					// 如果找不到shidong，就保留之前device的在线状态
					device.setConnected(camera != null ? camera.isOnline() : device.isConnected());
					device.setShowConnectStatus(true);
				}
				callback.onSuccess("success", device);
			}
		});
	}

	/**
	 * Fetches a device's parameters from the cloud. SmBaseTransformer unwraps the response, and a
	 * null device list becomes an empty one. The first device is passed on with code 0; an empty
	 * list reports -1. A null callback is allowed, and the result is then dropped.
	 */
	@Override
	public void getDeviceParameters(final String deviceId, final SmBaseListener<SmartHomeDevice> callback) {

		ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText(
				"espapi/cloud/json/devices/" + deviceId + "/parameters").build();
		RetrofitManager.getInstance().createService(DeviceDataApi.class).getDeviceParameters(deviceId)
				.compose(new SmBaseTransformer<SmWrapperDeviceRspEntity>())
				.map(new Function<SmWrapperDeviceRspEntity, List<SmartHomeDevice>>() {
					@Override
					public List<SmartHomeDevice> apply(SmWrapperDeviceRspEntity declineWrapperDeviceRspEntity)
							throws Exception {
						return declineWrapperDeviceRspEntity.getDevices() == null ? new ArrayList<SmartHomeDevice>
								() : declineWrapperDeviceRspEntity.getDevices();
					}
				}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseResultObserver<List<SmartHomeDevice>>(observerTag) {
					@Override
					public void onSuccess(List<SmartHomeDevice> smartHomeDevices, String msg) {
						if (null == callback) {
							return;
						}
						if (smartHomeDevices != null && smartHomeDevices.size() > 0) {
							callback.onSuccess(0, smartHomeDevices.get(0));
						} else {
							callback.onFailure(-1, null);
						}
					}

					@Override
					public void onFailed(int code, String msg) {
						super.onFailed(code, msg);
						if (null == callback) {
							return;
						}
						callback.onFailure(code, null);
					}
				});
	}

	/**
	 * For an SD camera, an existing demo file reports its path at once; otherwise SnapShotTask
	 * fetches a thumbnail, saves it and reports the same path. For a HeMu camera the result is its
	 * thumbnail URL, not a file path. Any other id reports failure. The callback must not be null.
	 */
	@Override
	public void getDeviceSnapShot(String deviceId, final SmCallBackListener callback) {
		final CameraInfo cameraInfo = CameraDeviceManager.getInstance().findCameraByIdOrSerial(deviceId);
		if (cameraInfo != null) {
			final String path = CameraDeviceManager.getInstance().getVideoDemoPath(cameraInfo.getSrcId());
			File file = new File(path);
			if (file.exists()) {
				callback.onSuccess("success", path);
			} else {
				// The task name includes the camera's src id; src id "X" gives
				// "getDeviceSnapShotSDX".
				ThreadTaskManager.getInstance().runTask(new SnapShotTask(this, "getDeviceSnapShotSD" + cameraInfo.getSrcId(),
						cameraInfo, callback, path),0);
			}

		} else {
			CameraListCache repository = HeMuCameraController.getInstance2().getCameraRepository();
			if (repository != null) {
				com.v2.clsdk.model.CameraInfo info = repository.findCameraByMac(deviceId);
				if (info != null) {
					callback.onSuccess("success", info.getThumbnailURL());
					return;
				}
			}
			callback.onFailure("failed", null);
		}
	}

	@Override
	public void getDeviceTypeInfos(final SmCallBackListener callback) {
		// Same flow as getDeviceCategories, but for device types: the cache is read first, then
		// read again after a load. No callback is made if it is still null.
		List<SmartHomeDeviceType> allTypes = DeviceTypeCache.getInstance().getDeviceTypes();
		if (allTypes != null) {
			callback.onSuccess("success", allTypes);
		} else {
			DeviceTypeCache.getInstance().loadAllTypes(true, true, UserInfo2.getInstance().getLevelCode(),
					new DataCallback<Object>() {
				@Override
				public void onFailed(String errMsg) {
					callback.onFailure(errMsg, null);
				}

				@Override
				public void onSuccess(Object result) {
					List<SmartHomeDeviceType> allTypes = DeviceTypeCache.getInstance().getDeviceTypes();
					if (allTypes != null) {
						callback.onSuccess("success", allTypes);
					}
				}
			});
		}
	}

	@Override
	public void getHeMuToken(SmBaseListener<String> callback) {
	}

	@Override
	public String getLocalApiKey() {
		TagLogger.getLogger(TAG).debug("getLocalApiKey: ");
		return AppHost.getInstance().getApiKey();
	}

	/**
	 * Starts the two-stage gateway query: NetInfoRequestCallback runs the search, and
	 * NetInfoSuccessCallback parses the net info.
	 */
	@Override
	public void getNetInfoFromGateway(SmBaseListener<NetInfo> callback) {
		final CoapGatewayClient gatewayClient = new CoapGatewayClient();
		gatewayClient.searchGateway(new NetInfoRequestCallback(this, gatewayClient, callback));
	}


	@Override
	public ScaResultInterceptorManager getScaResultInterceptorManager() {
		// Throws until setScaResultInterceptorManager has been given a non-null manager.
		if (this.scaInterceptorManager == null) {
			throw new IllegalStateException("Scan interceptor use case must be not null.");
		}
		return this.scaInterceptorManager;
	}

	@Override
	public void getServiceStatus(final SmCallBackListener callback) {
		AnFangDeviceManager.getInstance().fetchDeviceCount(callback);
	}

	/**
	 * Refreshes the device list and reports its size as a string. Success gives (0, "n"), a null
	 * list gives (0, "0"), and failure gives (-1, "0").
	 */
	@Override
	public void getUserBindDevices(final SmartHomeResultListener callback) {
		SmartHomeDeviceManager.getInstance().fetchDeviceList(new SmCallBackListener() {
			@Override
			public void onFailure(String message, Object o) {
				callback.onGetResult(-1, 0 + "");
			}

			@Override
			public void onSuccess(String message, Object o) {
				List<SmartHomeDevice> deviceList = SmartHomeDeviceManager.getInstance().getDeviceList();
				if (deviceList != null) {
					callback.onGetResult(0, deviceList.size() + "");
				} else {
					callback.onGetResult(0, 0 + "");
				}
			}
		}, true);
	}

	@Override
	public void goToH5Page(Context context, String jumpUrl) {
		TagLogger.getLogger(TAG).info("goToH5Page: " + jumpUrl);
		Router.getInstance().builderFromUrl(jumpUrl).navigate(context);
	}

	@Override
	public void goToHardwareShop(Context context) {
		// Does nothing when no shop URL is configured.
		if (TextUtils.isEmpty(AppConfig.getShopUrl())) {
			return;
		}
		Router.getInstance().builderFromUrl(AppConfig.getShopUrl()).navigate(context);
	}

	/**
	 * Fetches the AnFang banners and picks a screen from them. On code "1000000" the banners are
	 * cached. A single banner opens its jump URL as an H5 page, and two or more open
	 * AnFangServicesActivity. Zero banners, null data, other codes and stream errors open nothing;
	 * errors are only logged.
	 */
	@Override
	public void gotoAnFangActivity(final Context context) {
		RetrofitManager.bindLifecycle(AnFangDeviceManager.getInstance().queryBanners(), null)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<CommonHttpResult<List<HardwareBannerModel>>>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(CommonHttpResult<List<HardwareBannerModel>> result) {
						if ("1000000".equals(result.getCode())) {
							AnFangDeviceManager.getInstance().setBanners(result.getData());
							if (result.getData() != null) {
								if (result.getData().size() != 0) {
									if (result.getData().size() == 1) {
										HardwareBannerModel banner = result.getData().get(0);
										if (banner != null) {
											// The page is opened through the instance returned by
											// SmartHomeModuleInterface.getInstance(), not through
											// this object directly.
											SmartHomeModuleInterface.getInstance().goToH5Page(context, banner.getJumpUrl());
										}
									} else {
										Intent intent = new Intent(context, AnFangServicesActivity.class);
										context.startActivity(intent);
									}
								}
							}
						}

					}

					@Override
					public void onError(Throwable e) {
						TagLogger.getLogger(SmartHomeModuleImpl.getTag()).info("anfang" + e.getMessage());
					}

					@Override
					public void onComplete() {

					}
				});
	}



	@Override
	public void gotoChildListActivity(Context context, String id, int typeId) {
		AddDeviceByParentTypeIdActivity.start(context, typeId, id);
	}

	@Override
	public void gotoCloudPackageUrl(Context context, CameraInfo camera) {
		CloudPkgHelper.jumpToCloud(context, camera);
	}

	@Override
	public void gotoRoomActivity(Context context) {
		Router.getInstance().builderFor(RoomMainActivity.class)

				.navigate(context);
	}

	@Override
	public void gotoRuleMainActivity(Context context, int type) {
		// Type 0 maps to "mineRule" and 1 to "log"; any other value keeps the default "mineRule".
		// For example, type 1 makes the URI end in "tabbarId=log".
		String tabbarId = "mineRule";
		switch (type) {
			case 0: {
				tabbarId = "mineRule";
			}
			break;
			case 1: {
				tabbarId = "log";
			}
			break;
		}

		final Intent intent = new Intent(Intent.ACTION_VIEW);
		final Uri uri = Uri.parse(AppConfig.scheme + "://hejiaqin/switch/tab?tabbarId=" +
				tabbarId);
		intent.setData(uri);

		context.startActivity(intent);
	}

	@Override
	public void initBridgeHandle() {
		// Each call creates and registers a fresh BridgeHandlerRegistry.
		BridgeHandlerRegistry macroRegistry = new BridgeHandlerRegistry();
		PluginRegistry.getInstance().register(macroRegistry);
	}

	/**
	 * Initialises the SDKs and sessions after login. The order is: uSDK init, auto DNS (whose
	 * callback logs in the camera session), an immediate login if IOT is already initialised or
	 * otherwise IOT init, SDK config fetch, and setting AppConfig.deviceId to the login account.
	 * Then HeMu login is started if it has not finished, and the remote gateway list is requested.
	 */
	@Override
	public void initCommonUtil(final Context context) {
		LOGGER.debug("sdk initCommonUtil");
		uSDKManager.getSingleInstance().init(context);
		IOT.enableAutoDns(new CLXSDKInitCallback() {
			@Override
			public void onResult(boolean result, List<DnsDomain> domains) {
				CLLog.d(getTag(), String.format("auto dns result = %s", result));
				LOGGER.debug("sdk 初始化完成");
				KanhuSessionManager.getInstance().login(false, null);
			}
		}, 0);

		if (IOT.isInited()) {
			LOGGER.debug("sdk 已经初始化过，直接登录");
			KanhuSessionManager.getInstance().login(false, null);
		} else {
			CameraDeviceManager.getInstance().initIot(context);
		}

		CameraDeviceManager.getInstance().fetchSdkConfig();

		AppConfig.deviceId = UserInfo2.getInstance().getLoginAccount();
		if (!HeMuCameraController.getInstance2().isLoginFinished()) {
			HeMuCameraController.getInstance2().login();
		}

		// The gateway list is requested with UserInfo2's avatar value; the empty consumer drops
		// the response.
		GatewayModuleInterface.getInstance().getRemoteGatewayList(UserInfo2.getInstance().getAvatar())
				.subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CommonHttpResult<List<GateWayModel>>>
																		  ()

		{
			@Override
			public void accept(CommonHttpResult<List<GateWayModel>> listCommonHttpResult) throws Exception
			{
			}
		});


	}

	/**
	 * Prepares data after login. The providers are bound to the account, app info is refreshed,
	 * device types and devices are loaded, the gateway address is fetched, and initCommonUtil
	 * runs. Finally the global RxJava handler is replaced without any check, overriding the one
	 * installed in the constructor.
	 */
	@Override
	public void initData() {
		LOGGER.debug("sdk 初始化数据 20201231");
		// The three providers get the same account name, taken from UserInfo2's avatar value.
		HardwareProvider.setAccountName(AppSession.getInstance().getContext(), UserInfo2.getInstance().getAvatar());
		CameraDbProvider.setAccountName(AppSession.getInstance().getContext(), UserInfo2.getInstance().getAvatar());
		HeMuProvider.setAccountName(AppSession.getInstance().getContext(), UserInfo2.getInstance().getAvatar());

		AppInfoManager.getInstance().refreshAppInfo();

		DeviceTypeCache.getInstance().loadAllTypes(true, true, UserInfo2.getInstance().getLevelCode(), null);
		SmartHomeDeviceManager.getInstance().fetchAllDevices(null);
		GatewayAddressFetcher wifiUtils = new GatewayAddressFetcher();
		wifiUtils.fetchGatewayAddress(null);

		initCommonUtil(AppSession.getInstance().getContext());

		RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
			@Override
			public void accept(@NonNull final Throwable throwable) throws Exception {
				// From now on, every error that reaches the global handler resets the device
				// manager and is logged; none is passed on to the thread's handler.
				SmartHomeDeviceManager.getInstance().reset();
				LOGGER.debug((throwable == null) ? "RxJavaError" : throwable.getMessage());
			}
		});
	}

	@Override
	public void initHardwareInfo() {


	}

	@Override
	public void launchHYSmartDeviceHome(Context context) {
		Router.getInstance().builderFor(MyDeviceActivity.class)

				.navigate(context);
	}

	@Override
	public void launchHardwareByUrl(Context context, String url) {
		DeviceAddLauncher.handleScanUri(url, context);
	}

	@Override
	public void launchScanDevices(Context context) {
		Router.getInstance().builderFor(ScanQrCodeActivity.class).navigate(context);
	}

	@Override
	public void launchScanNearbyDevices(Context context){
		Router.getInstance().builderFor(NearbyDevicesActivity.class).navigate(context);
	}

	/**
	 * Clears the stored key, caches, rules, sessions, tokens and accounts in this order. An
	 * exception stops the remaining steps and is only printed. For example, if the rules cache
	 * fails to clear, the camera session logout and all later steps are skipped.
	 */
	@Override
	public void logout() {
		try {
			LOGGER.error("sdk logout");
			AppHost.getInstance().saveApiKey("");
			SmartHomeDeviceManager.getInstance().clearData();
			device.recommend.banner.BannerManager.getInstance().reset();
			RulesManagerSp.getInstance().clearAll();
			KanhuSessionManager.getInstance().logout();
			AppInfoManager.getInstance().clearAppInfoList();
			SessionHolder.getInstance().clearToken();
			AppConfig.buildTime = "";
			HeMuCameraController.getInstance2().clearAccount();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void openAddDeviceMain(Context context, String categoryId) {
		// Category "12" gives URI_OPEN_ADD_DEVICE_MAIN followed by "?mainCategoryId=12"; a null or
		// empty category uses the base URI alone.
		String url = !TextUtils.isEmpty(categoryId) ? "?mainCategoryId=" + categoryId : "";
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URI_OPEN_ADD_DEVICE_MAIN + url));
		context.startActivity(intent);
	}

	/**
	 * Lists a device's share users as one comma-joined string. The source is tried in order: SD
	 * camera emails, HeMu camera emails, bound-device phones from ShareUserApi, and finally phones
	 * from ShareDeviceManager's share cache. Empty entries are skipped, and no users gives "" as a
	 * success. For example, users "a" and "b" give "a,b".
	 */
	@Override
	public void queryShareUserInfos(final String deviceId, String telephone, final SmCallBackListener callback) {
		final com.v2.nhe.model.ICameraInfo cameraInfo = CameraDeviceManager.getInstance().findCameraByIdOrSerial(deviceId);
		if (cameraInfo != null) {
			CameraDeviceManager.getInstance().getShareUserList(cameraInfo.getSrcId())
					.subscribe(new Consumer<GetPrivateShareListResult>() {
						@Override
						public void accept(GetPrivateShareListResult result) throws Exception {
							if (result == null || result.getFailflag() != 0) {
								callback.onFailure("failed", null);
							} else {
								String emailStr = "";
								List<ShareDeviceInfo> infoList = result.getSharelist();
								if (infoList != null && infoList.size() > 0) {
									for (ShareDeviceInfo info : infoList) {
										if (info == null || TextUtils.isEmpty(info.getUseremail())) {
											continue;
										}

										// A comma goes only between entries, so the first entry
										// has none in front of it.
										if (!TextUtils.isEmpty(emailStr)) emailStr += ",";
										emailStr += info.getUseremail();
									}
								}
								callback.onSuccess("success", emailStr);
							}
						}
					});
		} else {
			CameraListCache cameraListCache = HeMuCameraController.getInstance2().getCameraRepository();
			ICameraInfo heCameraInfo = cameraListCache == null ? null : cameraListCache.findCameraByMac(deviceId);
			if (heCameraInfo != null) {
				HeMuCameraController.getInstance2().getSdk().getPrivateShareList(heCameraInfo.getSrcId(), new CLCallback<com.v2.clhttpclient.api.model.GetPrivateShareListResult>() {
					@Override
					public void onResponse(com.v2.clhttpclient.api.model.GetPrivateShareListResult getPrivateShareListResult) {
						if (getPrivateShareListResult == null || getPrivateShareListResult.getFailflag() != 0) {
							callback.onFailure("failed", null);
						} else {
							String emailStr = "";
							List<com.v2.clhttpclient.api.model.ShareDeviceInfo> infoList = getPrivateShareListResult.getSharelist();
							if (infoList != null && infoList.size() > 0) {
								for (com.v2.clhttpclient.api.model.ShareDeviceInfo info : infoList) {
									if (info == null || TextUtils.isEmpty(info.getUseremail())) {
										continue;
									}

									if (!TextUtils.isEmpty(emailStr)) emailStr += ",";
									emailStr += info.getUseremail();
								}
							}
							callback.onSuccess("success", emailStr);
						}
					}
				});
			} else {
				final BindedDeviceModel jkhDevice = DeviceManager.getInstance().findDeviceContainedIn(deviceId);
				if (jkhDevice != null) {
					CompositeDisposable observables = new CompositeDisposable();
					observables.add(new ShareUserApi().getShareUsers(jkhDevice.getDeviceId())
							.subscribeWith(new DisposableObserver<ShareUserListResponse>() {
				                @Override
				                public void onNext(ShareUserListResponse shareUserListResponse) {
				                	// Only code 0 counts as success; any other code reports
				                	// failure even if users were returned.
				                	if (shareUserListResponse.getCode() == 0) {
										List<SharedUserEntity> entities = shareUserListResponse.getUsers();
										String emailStr = "";
										if (entities != null && entities.size() > 0) {
											for (SharedUserEntity entity : entities) {
												if (entity == null || TextUtils.isEmpty(entity.getPhone())) {
													continue;
												}

												if (!TextUtils.isEmpty(emailStr)) {
													emailStr += ",";
												}
												emailStr += entity.getPhone();
											}
										}
										callback.onSuccess("success", emailStr);
									} else {
										callback.onFailure("failed", null);
									}
				                }

				                @Override
				                public void onError(Throwable e) {
									callback.onFailure("failed", null);
				                }

				                @Override
				                public void onComplete() {

				                }
							}));
				} else {
					// Fallback for ids that no other source recognises: the shared-device list is
					// loaded first, then the cache is read.
					ShareDeviceManager.getInstance().loadShareDevices().subscribe(new Observer<List<SmDeviceShareEntity>>() {
						@Override
						public void onSubscribe(Disposable d) {

						}

						@Override
						public void onNext(List<SmDeviceShareEntity> smDeviceShareEntities) {
							String emailStr = "";
							if (smDeviceShareEntities != null) {
								// query share user
								List<SmShareEntity> shareEntities = ShareDeviceManager.getInstance().getDeviceShares(deviceId);
								if (shareEntities != null) {
									for (SmShareEntity entity : shareEntities) {
										if (entity == null || TextUtils.isEmpty(entity.getPhone())) {
											continue;
										}

										if (!TextUtils.isEmpty(emailStr)) emailStr += ",";
										emailStr += entity.getPhone();
									}
								}
							}
							callback.onSuccess("success", emailStr);
						}

						@Override
						public void onError(Throwable e) {
							callback.onFailure("failed", null);
						}

						@Override
						public void onComplete() {

						}
					});
				}
			}
		}
	}

	/**
	 * 1 uses ShareDeviceManager, 2 the SD camera, and 3 HeMu. 4 from resolveDeviceType reports
	 * failure. Any other value runs nothing and leaves listener uncalled.
	 */
	@Override
	public void quitShareDevice(String email, String deviceId, int deviceType, SmCallBackListener listener) {
		switch (deviceType) {
			case 1:
				quitZdkShare(email, deviceId, listener);
				break;
			case 2:
				quitSdShare(email, deviceId, listener);
				break;
			case 3:
				quitHeMuShare(email, deviceId, listener);
				break;
			case 4:
				listener.onFailure("failed", null);
				break;
		}
	}

	/**
	 * resolveDeviceType decides the back end, so a bound-device id (type 4) fails immediately.
	 */
	@Override
	public void quitShareDeviceInfo(String email, String deviceId, SmCallBackListener listener) {
		int deviceType = resolveDeviceType(deviceId);
		quitShareDevice(email, deviceId, deviceType, listener);
	}

	@Override
	public void realLaunchHYAddDevices(Context context) {
		Router.getInstance().builderFor(AddDeviceMainActivity.class)

				.navigate(context);
	}

	@Override
	public void realLaunchHYBindDeviceWithDeviceType(Context context, String deviceType) {
		// The device type is appended as "dType=" plus the value to KEY_ADD_URL, which must
		// already end where a query parameter can follow.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(KEY_ADD_URL + "dType=" + deviceType));
		context.startActivity(intent);
	}

	@Override
	public void realLaunchHYControlDeviceWithDeviceType(Context context, String deviceType, String did) {
		// did "abc" with type "5" gives KEY_OPEN_URL followed by "did=abc&dType=5".
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(KEY_OPEN_URL + "did=" + did + "&dType=" + deviceType));
		context.startActivity(intent);
	}

	@Override
	public void realLaunchHYMall(Context context) {
		// ensureScheme is applied to the whole text "ssoAppKey + mall", and the page opens in the
		// web view with the title "商城".
		String url = UrlUtils.ensureScheme(AppConfig.ssoAppKey + "mall");
		TagLogger.getLogger("SmartHomeModuleImpl").debug("mall= " + url);
		Router.getInstance().builderFor(IndexWebViewActivity.class)
				.withString("url", url)
				.withString("content_name", "商城")

				.navigate(context);

	}

	@Override
	public void realLaunchHYSpecficDeviceMall(Context context, String productId) {
		// Unlike realLaunchHYMall, ensureScheme is applied to ssoAppKey alone, and
		// "pmall&productId=" plus the id is appended afterwards. For example, product "p1" gives
		// ensureScheme(key) + "pmall&productId=p1".
		String url = UrlUtils.ensureScheme(AppConfig.ssoAppKey) + "pmall" + "&productId=" + productId;
		TagLogger.getLogger("SmartHomeModuleImpl").debug("speficDevicelink= " + url);
		Router.getInstance().builderFor(IndexWebViewActivity.class)
				.withString("url", url)
				.withString("content_name", "商城")

				.navigate(context);
	}

	@Override
	public void requestAnfangBanners(SmCallBackListener callback) {
		if (callback == null) {
			return;
		}
		// Cached banners are returned at once; otherwise BannerManager loads them and reports to
		// the same callback.
		List<BannerItem> banners = BannerManager.getInstance().getBanners();
		if (banners != null) {
			callback.onSuccess("success", banners);
		} else {
			BannerManager.getInstance().loadBanners(callback);
		}
	}

	@Override
	public void requestChildDevices(String id, int typeId, final SmCallBackListener callback) {
		if (callback == null) {
			return;
		}

		// Cached child types of the parent are used when the list is non-empty; otherwise they are
		// loaded by id from the server.
		List<SmartHomeDeviceType> allTypes = DeviceTypeCache.getInstance().getTypesOfParent(typeId);
		if (allTypes != null && allTypes.size() != 0) {
			callback.onSuccess("success", allTypes);
		} else {
			String subId = "";
			// Some type ids come in pairs, and both ids of a pair are requested together. For
			// example, 21118 gives "21101,21118" and 10074 gives "30859,10074". An unlisted id
			// such as 5 is sent alone as "5".
			switch (typeId) {
				case 21101:
				case 21118: {
					subId = "21101,21118";
				}
				break;
				case 30417:
				case 30299: {
					subId = "30417,30299";
				}
				break;
				case 20122:
				case 20102: {
					subId = "20122,20102";
				}
				break;
				case 10074:
				case 30859: {
					subId = "30859,10074";
				}
				break;
				default: {
					subId = String.valueOf(typeId);
				}
				break;
			}
			DeviceTypeCache.getInstance().loadTypesByIds(UserInfo2.getInstance().getLevelCode(), subId, new
					DataCallback<List<SmartHomeDeviceType>>() {
				@Override
				public void onSuccess(List<SmartHomeDeviceType> result) {
					TagLogger.getLogger(getTag()).debug("getSmartHomeDevicetYPE:" + (result == null ? -1 : result.size()));
					callback.onSuccess("success", result);
				}

				@Override
				public void onFailed(String errMsg) {
					callback.onFailure("failed", null);
				}
			});
		}
	}

	/**
	 * Refreshes all devices, then prepares each one for display before returning the list. In
	 * strict mode it uses getAllDevices, otherwise getDeviceList, and a null list reports failure.
	 * The setters act on the objects the manager returns. Later steps can overwrite earlier
	 * on-state values: a HeMu match overrides both the SD camera switch value and the XML property
	 * value.
	 */
	@Override
	public void requestDevices(final SmCallBackListener callback) {
		if (callback == null) {
			return;
		}
		SmartHomeDeviceManager.getInstance().fetchAllDevices(new SmCallBackListener() {
			@Override
			public void onFailure(String message, Object o) {
				callback.onFailure("failed", null);
			}

			@Override
			public void onSuccess(String message, Object o) {
				List<SmartHomeDevice> smartHomeDevices;
				if (AppConfig.strictMode) {
					smartHomeDevices = SmartHomeDeviceManager.getInstance().getAllDevices();
				} else {
					smartHomeDevices = SmartHomeDeviceManager.getInstance().getDeviceList();
				}

				if (smartHomeDevices == null) {
					callback.onFailure("failed", null);
				} else {
					if (smartHomeDevices.size() != 0) {
						for (SmartHomeDevice device : smartHomeDevices) {

							if (SmartHomeDeviceUtil.isSpecialDevice(device.getDeviceTypeId())) {
								device.setConnected(true);
								device.setShowConnectStatus(false);
							} else {
								CameraInfo cameraInfo = CameraDeviceManager.getInstance().findCameraByIdOrSerial(device.getId());
								device.setConnected(cameraInfo != null ? cameraInfo.isOnline() : device.isConnected());
								device.setShowConnectStatus(true);
							}

							// The type's XML property names the switch parameter. Its current
							// value decides the on-state, and the name is kept as the instant
							// parameter.
							XmlProperty p = SmartHomeDeviceManager.getInstance().getDeviceProperty(device
									.getDeviceTypeId());

							if (p != null) {
								String paramName = p.getName();
								String value = SmartHomeDeviceUtil.getParameterValue(paramName, device.getParameters());
								device.setDeviceOn(SmartHomeDeviceUtil.isSwitchOn(device.getDeviceTypeId(), paramName,
										value));
								device.setInstantParamName(paramName);
							}
							device.setParent(SmartHomeDeviceUtil.isGatewayDevice(device.getDeviceTypeId()));

							device.setIcon(SmartHomeConstant.SERVER_DOMAIN + ":" + SmartHomeConstant.SERVER_PORT + "/" +
									SmartHomeConstant.STATIC_PREFIX + "templates/" + device.getDeviceTypeId() + "/thumbnail@3x.png");

							// Shared devices keep their parameter-based state; only owned devices
							// are checked against the SD and HeMu camera state.
							if (!device.isShared()) {
								CameraInfo cameraInfo = CameraDeviceManager.getInstance().findCameraByIdOrSerial(device.getId());
								if (cameraInfo != null) {
									// shidong 设备是否开关机
									ControlModel controlModel = SmartHomeDeviceManager.getInstance().getControlModel
											(device.getDeviceTypeId() + "");
									if (controlModel != null) {
										String allFunc = controlModel.getProperty("allFunctions");
										if (!TextUtils.isEmpty(allFunc)) {
											// For an SD camera whose control model lists the
											// "switch" feature, the on-state comes from the
											// camera's closed status and the parameter name
											// becomes "shidong".
											if (CameraFeatures.containsFeature(allFunc, "switch")) {
												device.setDeviceOn(!CameraDeviceManager.getInstance().isCameraClosedStatus
														(cameraInfo.getDeviceStatus()));
												device.setInstantParamName("shidong");
											}
										}
									}
								}

								CameraListCache hemuRepository = HeMuCameraController.getInstance2().getCameraRepository();
								com.v2.clsdk.model.CameraInfo camera = hemuRepository == null ? null : hemuRepository.findByMac(device.getId());
								if (camera != null) {
									device.setInstantParamName("hemu");
									// A HeMu camera with a matching MAC is on only when its status
									// is 1.
									device.setDeviceOn(1 == camera.getDeviceStatus());

								}
							}
						}
					}


					callback.onSuccess("success", smartHomeDevices);
				}
			}
		});
	}

	@Override
	public void requestRules(final SmCallBackListener callback) {
		if (callback == null) {
			return;
		}
		// Cached rules are returned when the list is non-empty. Otherwise user rules and then
		// recommended rules are fetched one after the other on the io thread, and the cache is
		// read again.
		List<DevicePageRule> rules = RulesManagerSp.getInstance().getDevicePageRules();
		if (rules != null && rules.size() > 0) {
			callback.onSuccess("success", rules);
		} else {
			Observable so = Observable.just("").subscribeOn(Schedulers.io()).map(new Function() {
				@Override
				public Object apply(Object o) throws Exception {
					RulesManagerSp.getInstance().fetchUserRules(null);
					return "";
				}
			});

			// ErrorFallbackTransformer wraps each step, so the recommended-rule fetch and the
			// final re-read are still set to run after the user-rule step. The re-read list is
			// passed as success even if it is still empty.
			so.compose(new ErrorFallbackTransformer())
					.map(new Function() {
						@Override
						public Object apply(Object o) throws Exception {
							RulesManagerSp.getInstance().fetchRecommendRules(null);
							return "";
						}
					})
					.compose(new ErrorFallbackTransformer())
					.subscribe(new Consumer() {
				@Override
				public void accept(Object o) throws Exception {
					TagLogger.getLogger(getTag()).debug("SceneRelateRuleListJS  finish-----");
					List<DevicePageRule> rules = RulesManagerSp.getInstance().getDevicePageRules();
					callback.onSuccess("success", rules);
				}
			}, new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) throws Exception {
					if (throwable != null) {
						callback.onFailure("failed", null);
						TagLogger.getLogger(getTag()).debug("SceneRelateRuleListJS   finish-----");
					}
				}
			});
		}
	}

	@Override
	public void requestZhuanshuYewus(SmCallBackListener callback) {
		if (callback != null) {
			// Delegates to AnFangDeviceManager.loadDevices, and only when a callback is given.
			AnFangDeviceManager.getInstance().loadDevices(callback);
		}
	}

	@Override
	public String searchHyRouters(ScanIotDevicesListener listener, int timeoutMillis) {
		LOGGER.debug("开始搜索自研路由器");
		// Scans with module type 7 and the caller's timeout, using a request that accepts only
		// hardware device types. The returned token is what stopSearchIotDevices expects.
		return IotDeviceScanner.getInstance().addScanRequest(new FilteredScanRequest(7, timeoutMillis, listener));
	}

	@Override
	public String searchIotDevices(@NonNull2 ScanIotDevicesListener listener) {
		LOGGER.debug("开始搜索自发现设备");
		// Same module type as searchHyRouters, but unfiltered and with a fixed 3000 ms timeout.
		return IotDeviceScanner.getInstance().addScanRequest(new UnfilteredScanRequest(7,
				3000, listener));
	}

	@Override
	public void setDeleteAvailable(boolean enabled) {
		// The enabled flag is stored in AppConfig.autoLoginEnabled.
		AppConfig.autoLoginEnabled = enabled;
	}

	@Override
	public void setRenameAvailable(boolean enabled) {
		// The enabled flag is stored in AppConfig.netCheckEnabled.
		AppConfig.netCheckEnabled = enabled;
	}

	@Override
	public void setScaResultInterceptorManager(ScaResultInterceptorManager manager) {
		this.scaInterceptorManager = manager;
	}

	@Override
	public void shareDeviceInfo(String deviceId, String mobile, String email, SmCallBackListener callback) {
		// Resolves which back end owns the id, then shares with the privilege flag set to true.
		int deviceType = resolveDeviceType(deviceId);
		shareDeviceToFriend(deviceId, mobile, email, deviceType, callback, true);
	}

	@Override
	public void shareDeviceToFriend(final String deviceId, final String mobile, String email, int deviceType, SmCallBackListener callback, boolean flag) {
		// Type 1 uses ShareDeviceManager, 2 the SD camera, and 3 HeMu; type 4 reports failure. Any
		// other value runs nothing and leaves the callback uncalled.
		switch (deviceType) {
			case 1:
				shareZdkDevice(deviceId, email, callback);
				break;
			case 2:
				shareSdDevice(deviceId, mobile, email, callback);
				break;
			case 3:
				shareHeMuDevice(deviceId, email, callback, flag);
				break;
			case 4:
				callback.onFailure("failed", null);
				break;
		}
	}

	@Override
	public void startDeviceDetailActivity(Context context, String deviceId) {
		AboutSensorActivity.start(context, deviceId);
	}

	@Override
	public void startHJKHSelectDeviceNewActivity(Context context) {
		// Opens the add-device screen with the main category fixed to "12".
		SmartHomeModuleInterface.getInstance().openAddDeviceMain(context, "12");
	}

	@Override
	public void stopSearchIotDevices(String scanToken) {
		LOGGER.debug("结束搜索自发现设备");
		// The token must be one returned by searchHyRouters or searchIotDevices.
		IotDeviceScanner.getInstance().removeScanRequest(scanToken);
	}

	@Override
	public void updateDeviceInfo(SmartHomeDevice device) {
		SmartHomeDeviceManager.getInstance().updateDevice(device);
	}

	/**
	 * Renames a device in the cloud by sending the JSON body {"device":{"desc":name}} as
	 * application/json. A null callback is allowed. Success reports code 0 with the server
	 * message; failure passes the server's code and message through.
	 */
	@Override
	public void updateDeviceName(String deviceId, @NonNull2 String deviceName, final SmBaseListener<String> callback) {
		JSONObject deviceObject = new JSONObject();
		JSONObject deviceData = new JSONObject();

		deviceObject.put("desc", deviceName);
		deviceData.put("device", deviceObject);
		String deviceDataStr = deviceData.toJSONString();


		ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/devices/" +
				deviceId).build();
		RetrofitManager.getInstance()
				.createService(DeviceBindApi.class)
				.updateDevice(deviceId, RequestBody.create(MediaType.parse("application/json"), deviceDataStr))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseResultObserver<SmBaseEntity>(observerTag) {
					@Override
					public void onSuccess(SmBaseEntity value, String msg) {
						if (callback != null) {
							callback.onSuccess(0, msg);
						}
					}

					@Override
					public void onFailed(int code, String msg) {
						super.onFailed(code, msg);
						if (callback != null) {
							callback.onFailure(code, msg);
						}
					}
				});
	}

	/**
	 * Scan request that accepts every device. Each device found is forwarded as it appears, and
	 * the full list is forwarded only when a result arrives with isTimeout true; other results are
	 * ignored. A null listener is allowed.
	 */
	public class UnfilteredScanRequest extends IotDeviceScanner.ScanRequest {
		private ScanIotDevicesListener listener;

		public UnfilteredScanRequest(int moduleType, int timeout, ScanIotDevicesListener listener) {
			super(moduleType, timeout);
			this.listener = listener;
		}

		@Override
		public void onResult(boolean isTimeout, List<IotDevice> devices) {
			if (isTimeout) {
				LOGGER.debug("搜索自发现设备结束");
				if (listener != null) {
					listener.onResult(devices);
				}
			}
		}

		@Override
		public void onScanning(IotDevice device) {
			if (listener != null) {
				listener.onScanning(device);
			}
		}
	}

	/**
	 * Same forwarding as UnfilteredScanRequest, but it passes true as the third constructor
	 * argument and answers isSpecifiedDevice.
	 */
	public class FilteredScanRequest extends IotDeviceScanner.ScanRequest {
		private ScanIotDevicesListener listener;

		public FilteredScanRequest(int moduleType, int timeout, ScanIotDevicesListener listener) {
			super(moduleType, timeout, true);
			this.listener = listener;
		}

		@Override
		public boolean isSpecifiedDevice(String devNodeId) {
			try {
				// The node id must parse as an integer type id that SmartHomeUtil reports as
				// hardware. A non-numeric id such as "abc" throws, is caught, and gives false.
				int deviceTypeId = Integer.valueOf(devNodeId);
				return SmartHomeUtil.isHardwareDeviceById(deviceTypeId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		@Override
		public void onResult(boolean isTimeout, List<IotDevice> devices) {
			if (isTimeout) {
				LOGGER.debug("搜索自发现设备结束");
				if (listener != null) {
					listener.onResult(devices);
				}
			}
		}

		@Override
		public void onScanning(IotDevice device) {
			if (listener != null) {
				listener.onScanning(device);
			}
		}
	}
}
