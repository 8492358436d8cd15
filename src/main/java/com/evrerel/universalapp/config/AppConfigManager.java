/*
 * Holds one app-wide configuration model, built from JSON text that comes from the server, from
 * shared preferences, or, failing both, from default text embedded for the current environment.
 * loadConfigModel fills the shared configModel field lazily under the singleton's lock.
 * fetchConfigFromServer replaces that field and the cached text once a server reply parses. The
 * remaining accessors hand out a module's JSON text or read single URLs out of the common and
 * gateway module JSON. No call order is required: readers fall back to the cache or the defaults
 * when the server fetch has not run or has failed.
 */
package com.evrerel.universalapp.config;

import android.text.TextUtils;

import app.config4.ApRequestTypes;
import app.log2.TagLogger;
import app.network.observer.RetrofitProvider;
import app.network.observer.ResultObserver;
import app.session2.AppSession;
import app.user.UserInfo2;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.config.model.AppConfigCommonModel;
import com.evrerel.universalapp.config.model.AppConfigModel;
import com.evrerel.universalapp.config.model.AppConfigResultModel;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONObject;

public class AppConfigManager {
    /**
     * Static so the network callbacks and outside callers, through getLogger, share one tagged
     * logger.
     */
    private static final TagLogger logger = TagLogger.getLogger(AppConfigManager.class.getSimpleName());
	/**
	 * Created eagerly when the class loads; the private constructor leaves this as the only
	 * instance.
	 */
	private static final AppConfigManager instance = new AppConfigManager();
	/**
	 * Built on first use by getApiService and then reused for every later request.
	 */
	private static AppConfigApi apiService;
	/**
	 * Null until the first successful load; afterwards it changes only through setConfigModel, and
	 * the methods that write it are synchronized on the singleton.
	 */
	private AppConfigModel configModel;

	private AppConfigManager() {
	}

	/**
	 * Returns the current model, loading it on the first call: the cached server text is tried
	 * first, then the embedded defaults. Once a model exists, later calls return it without
	 * touching preferences. If both sources fail, it returns null and the next call tries again
	 * from scratch.
	 */
	private synchronized AppConfigModel loadConfigModel() {
		if (configModel == null) {
			// The empty default means nothing has been cached yet; the length check below then
			// skips parsing entirely.
			String cacheValue = AppSession.getInstance().getSharedPreferences().getString("sp_app_config_value", "");
			try {
				if (cacheValue.length() > 0) {
					// If parsing throws, the assignment never happens and configModel stays null,
					// so the defaults below are used instead of a half-built model.
					configModel = parseModel(cacheValue);
				}
			} catch (Exception ex) {
				logger.error("getAppConfig := " + ex.getMessage());
			}
			try {
				logger.debug("getAppConfig := use cache value");
				// With ApRequestTypes.environment equal to "xianshang" (ignoring case), the first
				// text is used, where each module is a nested object; otherwise the second text is
				// used, where each module is an escaped JSON string and an updateTime is present.
				if (configModel == null) {
					// no usable cached value: fall back to the bundled defaults of the current environment
					configModel = parseModel("xianshang".equalsIgnoreCase(ApRequestTypes.environment) ?
							"{\"start_life\":{\"hotCity\":[{\"cityCode\":\"32\",\"cityName\":\"北京\",\"pinyin\":\"beijing\",\"provCode\":\"32\",\"provName\":\"北京\"},{\"cityCode\":\"40\",\"cityName\":\"上海\",\"pinyin\":\"shanghai\",\"provCode\":\"40\",\"provName\":\"上海\"},{\"cityCode\":\"440100\",\"cityName\":\"广州\",\"pinyin\":\"guangzhou\",\"provCode\":\"50\",\"provName\":\"广东\"},{\"cityCode\":\"440300\",\"cityName\":\"深圳\",\"pinyin\":\"shenzhen\",\"provCode\":\"50\",\"provName\":\"广东\"},{\"cityCode\":\"53\",\"cityName\":\"重庆\",\"pinyin\":\"chongqing\",\"provCode\":\"53\",\"provName\":\"重庆\"},{\"cityCode\":\"33\",\"cityName\":\"天津\",\"pinyin\":\"tianjin\",\"provCode\":\"33\",\"provName\":\"天津\"},{\"cityCode\":\"330100\",\"cityName\":\"杭州\",\"pinyin\":\"hangzhou\",\"provCode\":\"42\",\"provName\":\"浙江\"},{\"cityCode\":\"320100\",\"cityName\":\"南京\",\"pinyin\":\"nanjing\",\"provCode\":\"41\",\"provName\":\"江苏\"},{\"cityCode\":\"420100\",\"cityName\":\"武汉\",\"pinyin\":\"wuhan\",\"provCode\":\"48\",\"provName\":\"湖北\"},{\"cityCode\":\"510100\",\"cityName\":\"成都\",\"pinyin\":\"chengdu\",\"provCode\":\"54\",\"provName\":\"四川\"},{\"cityCode\":\"620100\",\"cityName\":\"兰州\",\"pinyin\":\"lanzhou\",\"provCode\":\"58\",\"provName\":\"甘肃\"},{\"cityCode\":\"340100\",\"cityName\":\"合肥\",\"pinyin\":\"hefei\",\"provCode\":\"43\",\"provName\":\"安徽\"}],\"banxuePayAgreement\":\"https://base.example/dh-apph5/listenBook/agreement.html\"},\"start_jssdk\":{\"tokenDomainWhiteList\":[\"vas.example\",\"testdemo.example\",\"iotsh.example\",\"tv.example\"],\"disableJSScriptInjectionUrls_ios\":[\"https://shop.example\"]},\"start_hardware\":{\"andlinkWireDevice\":[30716,30187,30513,30299,30201],\"showSecurityProvince\":[44],\"addDeviceURLPrefixKey\":\"https://open.example/ioe/h5/andlink\",\"controlDeviceURLPrefixKey\":\"https://open.example/ioe/h5\",\"notifyAndLinkUpdate\":0,\"shareDeviceWhiteList\":[10074,10075,10076,10077,10078,10079,10080,10109,10111,10110,10100,10076,10078,10099,10092,10082,10096,10081,10102,10074,10091,10077,10079,10101,10080,10083,10097,10075,10095,10112,10093,20704,20703,20702,20701,20705,20706,30310,30217,21300,30135],\"showHeHuiYan\":0,\"nanjingCloudGW\":\"203.0.113.2\"},\"start_gateway\":{\"routers\":[{\"icon\":\"gateway_icon_bindrouterlist_an1201\",\"name\":\"示例通信AN1201路由器\",\"type\":\"cmcc_an1201\",\"version\":\"3.1.0\"},{\"icon\":\"gateway_icon_bindrouterlist_an1202l\",\"name\":\"示例通信AN1202L路由器\",\"type\":\"cmcc_an1202l\",\"version\":\"3.2.0\"},{\"icon\":\"gateway_icon_bindrouterlist_an1301\",\"name\":\"示例通信AN1301路由器\",\"type\":\"cmcc_an1301\",\"version\":\"3.2.0\"}],\"broadbandSpeedUp\":{\"showProvinceCode\":[58,32]},\"securityWarning\":{\"showProvinceCode\":[41,46],\"mainUrl\":\"http://security.example:7001/hjq/index\"},\"staffHelpBind\":{\"hideScanProvinceCode\":[41]},\"wifiCaptivePortal\":{\"testUrl\":[\"http://www.apple.com/library/test/success.html\",\"http://captive.apple.com/hotspotdetect.html\"]},\"innerNetwork\":{\"isOpen\":1}},\"start_common\":{\"photoShareServerAddr\":\"https://photo.example:10444\",\"customerServiceUrl\":\"http://203.0.113.1:20980/ngmmgw/channelapi/web/index/\",\"channelInterfenceHelpUrl\":\"https://base.example/dh-apph5/wifiExaHelp/wifiExaHelpFCW.html\",\"helpFeedback\":\"http://base.example/dh-apph5/helpFeedback/index.html?passId=${passId}&JSESSIONID=${JSESSIONID}\",\"hejiaqinShopUrl\":\"https://shop.example/hejiaqinMall/pages/home/?token=${token}&platformid=1003&mobile=${phoneNum}\",\"deviceHelpUrl\":\"https://base.example/dh-apph5/wifiExaHelp/wifiExaHelpXD.html\",\"questionUrl\":\"https://appclient.example/appclientH5/questionnaire/questionnaire.html\",\"appDownloadUrl\":\"http://src.example/appdl/redirect.html/\",\"postCardUrl\":\"https://appclient.example/appclientH5/postCard/postcard.html?\",\"makeAlbumUrl\":\"https://appclient.example/appclientH5/photo-album/photoAlbum.html?\",\"userImproveUrl\":\"https://base.example/ReadmeText/readme-text.html\",\"agreementUrl\":\"https://base.example/agreement/agreement.html\",\"staticFileDomain\":\"http://src.example/file16/appclientH5/appresource/image/\",\"openUmengOperationPush\":1,\"beanRuleUrl\":\"https://appclient.example/appclientH5/bean/explain.html\",\"myWelfare\":\"https://base.example/dh-apph5/myWelfare/index.html?passId=${passId}&JSESSIONID=${JSESSIONID}&phoneNum=${phoneNum}\",\"myOrder\":\"https://shop.example/site/order/myOrder?usessionid=${token}&platformid=1003&appversion=${version}\",\"freindShareUrl\":\"https://appclient.example/appclientH5/shareToFriends/addBestFriend.html\",\"freeFlowOldInterceptUrls\":[\"http://tv.example\",\"http://m.video.example\",\"http://s.video.example\"],\"freeFlowOldInterceptUrls_ios\":[\"http://tv.example\"]}}" :
							"{\"start_life\":\"{\\n  \\\"hotCity\\\": [\\n    {\\n      \\\"cityCode\\\": \\\"32\\\",\\n      \\\"cityName\\\": \\\"北京\\\",\\n      \\\"pinyin\\\": \\\"beijing\\\",\\n      \\\"provCode\\\": \\\"32\\\",\\n      \\\"provName\\\": \\\"北京\\\"\\n    },\\n    {\\n      \\\"cityCode\\\": \\\"40\\\",\\n      \\\"cityName\\\": \\\"上海\\\",\\n      \\\"pinyin\\\": \\\"shanghai\\\",\\n      \\\"provCode\\\": \\\"40\\\",\\n      \\\"provName\\\": \\\"上海\\\"\\n    },\\n    {\\n      \\\"cityCode\\\": \\\"440100\\\",\\n      \\\"cityName\\\": \\\"广州\\\",\\n      \\\"pinyin\\\": \\\"guangzhou\\\",\\n      \\\"provCode\\\": \\\"50\\\",\\n      \\\"provName\\\": \\\"广东\\\"\\n    },\\n    {\\n      \\\"cityCode\\\": \\\"440300\\\",\\n      \\\"cityName\\\": \\\"深圳\\\",\\n      \\\"pinyin\\\": \\\"shenzhen\\\",\\n      \\\"provCode\\\": \\\"50\\\",\\n      \\\"provName\\\": \\\"广东\\\"\\n    },\\n    {\\n      \\\"cityCode\\\": \\\"53\\\",\\n      \\\"cityName\\\": \\\"重庆\\\",\\n      \\\"pinyin\\\": \\\"chongqing\\\",\\n      \\\"provCode\\\": \\\"53\\\",\\n      \\\"provName\\\": \\\"重庆\\\"\\n    },\\n    {\\n      \\\"cityCode\\\": \\\"33\\\",\\n      \\\"cityName\\\": \\\"天津\\\",\\n      \\\"pinyin\\\": \\\"tianjin\\\",\\n      \\\"provCode\\\": \\\"33\\\",\\n      \\\"provName\\\": \\\"天津\\\"\\n    },\\n    {\\n      \\\"cityCode\\\": \\\"330100\\\",\\n      \\\"cityName\\\": \\\"杭州\\\",\\n      \\\"pinyin\\\": \\\"hangzhou\\\",\\n      \\\"provCode\\\": \\\"42\\\",\\n      \\\"provName\\\": \\\"浙江\\\"\\n    },\\n    {\\n      \\\"cityCode\\\": \\\"320100\\\",\\n      \\\"cityName\\\": \\\"南京\\\",\\n      \\\"pinyin\\\": \\\"nanjing\\\",\\n      \\\"provCode\\\": \\\"41\\\",\\n      \\\"provName\\\": \\\"江苏\\\"\\n    },\\n    {\\n      \\\"cityCode\\\": \\\"420100\\\",\\n      \\\"cityName\\\": \\\"武汉\\\",\\n      \\\"pinyin\\\": \\\"wuhan\\\",\\n      \\\"provCode\\\": \\\"48\\\",\\n      \\\"provName\\\": \\\"湖北\\\"\\n    },\\n    {\\n      \\\"cityCode\\\": \\\"510100\\\",\\n      \\\"cityName\\\": \\\"成都\\\",\\n      \\\"pinyin\\\": \\\"chengdu\\\",\\n      \\\"provCode\\\": \\\"54\\\",\\n      \\\"provName\\\": \\\"四川\\\"\\n    },\\n    {\\n      \\\"cityCode\\\": \\\"620100\\\",\\n      \\\"cityName\\\": \\\"兰州\\\",\\n      \\\"pinyin\\\": \\\"lanzhou\\\",\\n      \\\"provCode\\\": \\\"58\\\",\\n      \\\"provName\\\": \\\"甘肃\\\"\\n    },\\n     {\\n      \\\"cityCode\\\": \\\"340100\\\",\\n      \\\"cityName\\\": \\\"合肥\\\",\\n      \\\"pinyin\\\": \\\"hefei\\\",\\n      \\\"provCode\\\": \\\"43\\\",\\n      \\\"provName\\\": \\\"安徽\\\"\\n    }\\n  ],\\n\\\"banxuePayAgreement\\\": \\\"https://test.example:10443/dh-apph5/listenBook/agreement.html\\\"\\n}\",\"start_gateway\":\"{\\n  \\\"routers\\\": [\\n    {\\n      \\\"icon\\\": \\\"gateway_icon_bindrouterlist_an1201\\\",\\n      \\\"name\\\": \\\"示例通信AN1201路由器\\\",\\n      \\\"type\\\": \\\"cmcc_an1201\\\",\\n      \\\"version\\\": \\\"3.1.0\\\"\\n    },\\n    {\\n      \\\"icon\\\": \\\"gateway_icon_bindrouterlist_an1202l\\\",\\n      \\\"name\\\": \\\"示例通信AN1202L路由器\\\",\\n      \\\"type\\\": \\\"cmcc_an1202l\\\",\\n      \\\"version\\\": \\\"3.2.0\\\"\\n    },\\n    {\\n      \\\"icon\\\": \\\"gateway_icon_bindrouterlist_an1301\\\",\\n      \\\"name\\\": \\\"示例通信AN1301路由器\\\",\\n      \\\"type\\\": \\\"cmcc_an1301\\\",\\n      \\\"version\\\": \\\"3.2.0\\\"\\n    }\\n  ],\\n  \\\"broadbandSpeedUp\\\": {\\n    \\\"showProvinceCode\\\": [\\n      58,\\n      32\\n    ]\\n  },\\n  \\\"securityWarning\\\": {\\n    \\\"showProvinceCode\\\": [\\n      41,\\n      46\\n    ],\\n    \\\"mainUrl\\\": \\\"http://security.example:7001/hjq/index\\\"\\n  },\\n  \\\"staffHelpBind\\\": {\\n    \\\"hideScanProvinceCode\\\": [\\n      41\\n    ],\\n    \\\"showQRScanProvinceCode\\\": [\\n      41\\n    ]\\n  },\\n  \\\"wifiCaptivePortal\\\": {\\n    \\\"testUrl\\\": [\\n      \\\"http://www.apple.com/library/test/success.html\\\",\\n      \\\"http://captive.apple.com/hotspotdetect.html\\\"\\n    ]\\n  },\\n  \\\"innerNetwork\\\": {\\n    \\\"isOpen\\\": 1\\n  },\\n  \\\"fakeWifiDetect\\\": {\\\"url\\\":\\\"http://ip.taobao.com/service/getIpInfo.php?ip=myip\\\",\\\"regex\\\":\\\"\\\\\\\"isp\\\\\\\":\\\\\\\".+?\\\\\\\"\\\",\\\"keyWord\\\":\\\"移动\\\"}\\n}\",\"start_jssdk\":\"{\\\"tokenDomainWhiteList\\\":[\\\"vas.example\\\",\\\"testdemo.example\\\",\\\"203.0.113.4\\\",\\\"192.168.0.113\\\",\\\"iotsh.example\\\",\\\"tv.example\\\"],\\\"bindDeviceDomainWhiteList\\\":[\\\"bind1.example \\\",\\\"bind2.example\\\"]}\",\"start_hardware\":\"{\\\"fujianSecurityDomain\\\":\\\"http://203.0.113.3:8083\\\",\\\"andlinkWireDevice\\\":[30187,30513,30299,30201],\\\"showSecurityProvince\\\":[44],\\\"securityDefaultUrl\\\":\\\"http://203.0.113.3:8083/orderApp/index.html#/introduce?token=${token}\\\",\\\"addDeviceURLPrefixKey\\\":\\\"https://open.example/ioe/h5/andlink\\\",\\\"controlDeviceURLPrefixKey\\\":\\\"https://open.example/ioe/h5\\\",\\\"notifyAndLinkUpdate\\\":1,\\\"shareDeviceWhiteList\\\":[10074,10075,10076,10077,10078,10079,10080,10109,10111,10110,10100,10076,10078,10099,10092,10082,10096,10081,10102,10074,10091,10077,10079,10101,10080,10083,10097,10075,10095,10112,10093,20704,20703,20702,20701,20705,20706,30310,30217,21300,30135],\\\"showHeHuiYan\\\":0}\",\"updateTime\":\"1531446549000\",\"start_common\":\"{\\\"photoShareServerAddr\\\":\\\"http://test.example:18080\\\",\\\"customerServiceUrl\\\":\\\"http://203.0.113.1:20980/ngmmgw/channelapi/web/index/\\\",\\\"channelInterfenceHelpUrl\\\":\\\"http://test.example:18080/dh-apph5/wifiExaHelp/wifiExaHelpFCW.html\\\",\\\"helpFeedback\\\":\\\"http://test.example:18080/dh-apph5/helpFeedback/index.html?passId=${passId}&JSESSIONID=${JSESSIONID}\\\",\\\"hejiaqinShopUrl\\\":\\\"https://test.example:10443/hejiaqinMall/pages/home/?token=${token}&platformid=1003\\\",\\\"deviceHelpUrl\\\":\\\"http://test.example:18080/dh-apph5/wifiExaHelp/wifiExaHelpXD.html\\\",\\\"questionUrl \\\":\\\"https://test.example:10443/appclientH5/questionnaire/questionnaire.html\\\",\\\"appDownloadUrl\\\":\\\"http://test.example:18080/dh-apph5/appdl2018/\\\",\\\"postCardUrl\\\":\\\"https://test.example:10443/appclientH5/postCard/postcard.html?\\\",\\\"makeAlbumUrl\\\":\\\"https://test.example:10443/appclientH5/photo-album/photoAlbum.html?\\\",\\\"userImproveUrl\\\":\\\"https://test.example:10443/ReadmeText/readme-text.html\\\",\\\"agreementUrl\\\":\\\"https://test.example:10443/agreement/agreement.html\\\",\\\"staticFileDomain\\\":\\\"https://test.example:10443/public/appresource/image/\\\",\\\"openFreeFlowIntercept\\\":0,\\\"openUmengOperationPush\\\":0,\\\"beanRuleUrl\\\":\\\"https://test.example:10443/appclientH5/bean/explain.html\\\",\\\"myWelfare\\\":\\\"https://test.example:10443/dh-apph5/myWelfare/index.html?passId=${passId}&JSESSIONID=${JSESSIONID}&phoneNum=${phoneNum}\\\",\\\"myOrder\\\":\\\"https://shoptest.example/site/order/myOrder?usessionid=${token}&platformid=1003&district={district}&appversion=${appversion}\\\",\\\"freindShareUrl\\\":\\\"https://test.example:10443/appclientH5/shareToFriends/addBestFriend.html\\\"}\"}");
					// The defaults are not written back to preferences, so every fresh process
					// takes this path again until a server value has been cached.
					logger.error("getAppConfig := use local value");
				}
			} catch (Exception ex) {
				// If even the defaults fail to parse, configModel stays null and callers of this
				// method receive null.
				logger.error("getAppConfig := " + ex.getMessage());
			}
		}
		return configModel;
	}

	public static AppConfigManager getInstance() {
		return instance;
	}

	/**
	 * Lazily creates the API proxy from the default Retrofit instance.
	 */
	private static AppConfigApi getApiService() {
		if (apiService == null) {
			apiService = RetrofitProvider.getDefaultRetrofit().create(AppConfigApi.class);
		}
		return apiService;
	}

	/**
	 * Any exception from the JSON parse or from parseAllModels propagates; every caller here wraps
	 * this call in a try and keeps its previous model on failure.
	 */
	private AppConfigModel parseModel(String text) {
		AppConfigModel model = JSON.parseObject(text, AppConfigModel.class);
		model.parseAllModels();
		return model;
	}

	/**
	 * Synchronized on the same lock as loadConfigModel, so a server update cannot land between its
	 * null check and its assignment.
	 */
	private synchronized void setConfigModel(AppConfigModel model) {
		configModel = model;
	}

	/**
	 * Triggers a load only while the field is null. It then reads the field once into a local, so
	 * the null check and the getter use the same object even if a server update swaps the model in
	 * between.
	 */
	public AppConfigCommonModel getCommonConfigModel() {
		if (configModel == null) {
			loadConfigModel();
		}
		AppConfigModel modelObject = configModel;
		return modelObject == null ? null : modelObject.getAppConfigCommonModel();
	}

	/**
	 * Selects which module's JSON text getModuleJson returns.
	 */
	public enum Module {
		LIFE, HARDWARE, COMMON, JSSDK, GATEWAY
	}

	/**
	 * Returns the stored JSON text of one module, or null when no model could be loaded.
	 */
	public String getModuleJson(Module module) {
		AppConfigModel model = loadConfigModel();
		if (model == null) {
			return null;
		}
		String jsonStr = null;
		if (module == Module.LIFE) {
			jsonStr = model.getLifeModelJson();
		} else if (module == Module.HARDWARE) {
			jsonStr = model.getHardwareModelJson();
		} else  if(module == Module.COMMON){
			jsonStr = model.getCommonModelJson();
		}else  if(module == Module.GATEWAY){
			jsonStr = model.getGatewayModelJson();
		}else  if(module == Module.JSSDK){
			jsonStr = model.getJssdkModelJson();
		}
		// A null module matches none of the branches, so null is returned.
		return jsonStr;
	}


	public static TagLogger getLogger() {
		return logger;
	}

	/**
	 * Requests the "start" configuration, sending the last stored update time. It replaces the
	 * in-memory model and the cached text only when the reply carries the success code and a
	 * payload that parses. The request runs asynchronously, and this method returns before the
	 * reply arrives.
	 */
	public void fetchConfigFromServer() {
		String passId = UserInfo2.getInstance().getAvatar();
		// Without an id nothing is sent, and the current model and cache stay as they are.
		if (passId == null || passId.trim().length() == 0) {
			return;
		}
		final HashMap<String, Object> params = new HashMap<>();
		params.put("version", "0.0.0");
		// "0" is sent when no update time has been saved yet. The time returned with a successful
		// reply is stored below, so the next request carries it.
		params.put("updateTime", AppSession.getInstance().getSharedPreferences().getString("sp_app_config_update_time", "0"));
		params.put("key", "start");
		// Both subscribing and observing use the io scheduler, so onSuccess runs off the main
		// thread; the model swap therefore goes through the synchronized setter.
		getApiService().getAppConfig(passId, params).subscribeOn(Schedulers.io())
				.onErrorReturn(new Function<Throwable, CommonHttpResult<AppConfigResultModel>>() {
					@Override
					public CommonHttpResult<AppConfigResultModel> apply(@NonNull Throwable throwable) {
						// Turns a network error into a result whose code is "failed" and whose
						// message is empty. That code never matches the success code checked in
						// onSuccess, so an error never changes the stored configuration.
						CommonHttpResult<AppConfigResultModel> result = new CommonHttpResult<>();
						result.setCode("failed");
						logger.error("getAppConfig := " + throwable.getMessage());
						result.setMessage("");
						return result;
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())
				.subscribe(new ResultObserver<CommonHttpResult<AppConfigResultModel>>() {
					@Override
					public void onFailed(String code, String message) {
						logger.error("getAppConfig := " + code + message);
					}

					@Override
					public void onSuccess(CommonHttpResult<AppConfigResultModel> result, String message) {
						logger.debug("getAppConfigFromServer result:" + JSON.toJSONString(result));
						// Only the code "1000000" together with non-null data counts as success;
						// any other reply leaves the current model and the cache untouched.
						if (result == null || result.getData() == null || !"1000000".equals(result.getCode())) {
							return;
						}
						String configValue = result.getData().getData();
						String configUpdateTime = result.getData().getUpdateTime();
						logger.debug("getAppConfig := updateTime" + configUpdateTime);
						// An empty payload is treated as "nothing new", and the current
						// configuration is kept.
						if (configValue == null || configValue.length() <= 0) {
							return;
						}
						AppConfigModel model = null;
						try {
							// On a parse failure model stays null and the store below is skipped,
							// so a malformed payload never replaces the in-memory model or the
							// cached text.
							model = parseModel(configValue);
						} catch (Exception ex) {
							logger.error("getAppConfig := " + ex.getMessage());
						}
						logger.info("getAppConfig := " + configValue);
						if (model != null) {
							setConfigModel(model);
							logger.debug("getAppConfig := use net value");
							// Both keys are written only after a successful parse. On the next
							// cold start, loadConfigModel reads the cached value and skips the
							// defaults. The two separate apply calls commit independently.
							AppSession.getInstance().getSharedPreferences().edit().putString("sp_app_config_update_time", configUpdateTime).apply();
							AppSession.getInstance().getSharedPreferences().edit().putString("sp_app_config_value", configValue).apply();
						}
					}
				});
	}

	/**
	 * Parses the common module text as a JSON object on each call and returns its
	 * "channelInterfenceHelpUrl" entry. It returns null when no model is loaded, the module text
	 * is empty, the key is absent, or the text is not a JSON object; parse errors are only
	 * printed. The repeated loadConfigModel calls all return the same cached model once it has
	 * loaded.
	 */
	public String getChannelInterfenceHelpUrl(){
		if(loadConfigModel()==null|| TextUtils.isEmpty(loadConfigModel().getCommonModelJson())){
			return null;
		}
		try {
			JSONObject json = new JSONObject(loadConfigModel().getCommonModelJson());
			if(json.has("channelInterfenceHelpUrl")){
				return  json.getString("channelInterfenceHelpUrl");
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Works like the method above, but returns the "customerServiceUrl" entry of the common
	 * module, or null in the same cases.
	 */
	public String getCustomerServiceUrl(){
		if(loadConfigModel()==null|| TextUtils.isEmpty(loadConfigModel().getCommonModelJson())){
			return null;
		}
		try {
			JSONObject json = new JSONObject(loadConfigModel().getCommonModelJson());
			if(json.has("customerServiceUrl")){
				return  json.getString("customerServiceUrl");
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Works like the method above, but returns the "deviceHelpUrl" entry of the common module, or
	 * null in the same cases.
	 */
	public String getDeviceHelpUrl(){
		if(loadConfigModel()==null|| TextUtils.isEmpty(loadConfigModel().getCommonModelJson())){
			return null;
		}
		try {
			JSONObject json = new JSONObject(loadConfigModel().getCommonModelJson());
			if(json.has("deviceHelpUrl")){
				return  json.getString("deviceHelpUrl");
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Has no pre-check: a null model throws inside the try and ends in the catch, so null is
	 * returned. Of the two embedded defaults, only the non-"xianshang" text has a "fakeWifiDetect"
	 * entry, and there it is an object, so getString returns that object's JSON text rather than a
	 * single URL.
	 */
	public String getFakeWifiDetectUrl(){
		try {
			JSONObject json = new JSONObject(loadConfigModel().getGatewayModelJson());
			if(json.has("fakeWifiDetect")){
				return  json.getString("fakeWifiDetect");
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the "myOrder" entry of the common module exactly as stored, with any ${...}
	 * placeholders unfilled. Null is returned under the same conditions as the other common-module
	 * getters.
	 */
	public String getMyOrderUrl(){
		if(loadConfigModel()==null|| TextUtils.isEmpty(loadConfigModel().getCommonModelJson())){
			return null;
		}
		try {
			JSONObject json = new JSONObject(loadConfigModel().getCommonModelJson());
			if(json.has("myOrder")){
				return  json.getString("myOrder");
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}

}
