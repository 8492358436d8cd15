/*
 * Hosts a child device-list fragment and adds a daily banner, a self-hiding recommendation
 * snackbar and one-time camera binding around it. onAttach checks for an API key and then starts a
 * gateway address fetch, and onCreate registers for EventBus events. initView adds the child
 * fragment, binds the banner and snackbar views, starts a background chain, and then runs
 * onSelectChange. onSelectChange fetches the banner, forwards selection to the child, and asks for
 * recommendation content for the snackbar. An EventBus DeviceTaskG event loads filtered devices
 * once and binds the cameras it finds among them. snackbarContainer and dailyBannerView are set by
 * bindViews and are read by every display method.
 */
package device.recommend.banner;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.speaker.AppResources;
import app.devicelist.presenter.IotDeviceSync;
import app.operating.OperatingContentList;
import app.ui.fragment2.BaseFragment;
import app.config4.UrlWithParams;
import app.host.AppHost;
import andlink.gateway.AndlinkState;
import andlink.gateway.GatewayAddressFetcher;
import app.net.api.DeviceTaskG;
import app.smarthome.control3.AlarmSwitchManager;
import app.smarthome.control3.GatewayManagerImpl;
import app.device.manager.SmartHomeDeviceManager;
import app.smarthome.util.SmartHomeUtil;
import app.user.UserInfo2;
import app.log2.TagLogger;
import app.core.task.ErrorFallbackTransformer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.devicelist.model.BannerItem;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.StringResultCallback;
import com.evrerel.universalapp.smarthome.http.manager.AppInfoManager;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.google.android.material.appbar.AppBarLayout;
import com.bradevio.clhttpclient.CloudManager;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.MalformedURLException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyDeviceFragment extends BaseFragment implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener {
    private static final TagLogger logger = TagLogger.getLogger(MyDeviceFragment.class.getSimpleName());
    /**
     * Cached child fragment. It is looked up again by the tag "SmDeviceListFragment" because a
     * restored child can exist under that tag while this field is still null.
     */
    private SmDeviceListFragment deviceListFragment;
    /**
     * Read only by refreshRedDot within this class. While it is false, every refresh requests new
     * content instead of reusing the cached content.
     */
    public boolean redDotShown = false;
    /**
     * Set in bindViews. hideSnackbarTask checks it for null, but showSnackbar does not, so
     * showSnackbar needs initView to have run first.
     */
    private View snackbarContainer;
    /**
     * Dismissed and cleared in onDestroyView, so no popup outlives the fragment's view.
     */
    private PopupWindow popupWindow = null;
    private IotDeviceSync cameraMerger = new IotDeviceSync();

    /**
     * Of the views looked up here, only the snackbar container and the daily banner view are kept.
     * showSnackbar, hideSnackbarTask and showDailyBanner all write to these two.
     */
    private void bindViews(View view) {
        RelativeLayout rlUpdating = (RelativeLayout) view.findViewById(AppResources.IdRes.rl_updating);
        ImageView updateProgress = (ImageView) view.findViewById(AppResources.IdRes.iv_update_progress);
        RotateAnimation animation = (RotateAnimation) AnimationUtils.loadAnimation(getContext(), AppResources.AnimRes.rotating);

        this.snackbarContainer = view.findViewById(AppResources.IdRes.sm_snackbar_container);
        this.dailyBannerView = view.findViewById(AppResources.IdRes.sm_daily_banner);
    }

    @Override
    public void onClick(View view) {
    }

    private void initEmptyHook() {
    }

    /**
     * Gates onEvent so that the device load and camera binding start at most once per instance. It
     * stays true while the account numbers are missing or differ, so a later event can still
     * trigger the work.
     */
    private boolean firstLoad = true;

    /**
     * Builds a new GatewayManagerImpl on each call and returns its filtered-device stream with
     * both flags set to true. Only onEvent subscribes to it.
     */
    private Observable<List<SmartHomeDevice>> loadDeviceList() {
        logger.debug("daimin update data -----------> + lazyload");
        return new GatewayManagerImpl().getFilteredDevices(true, true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // prepareData runs here, at attach time, so the API key step has started before the view
        // is created.
        MyDeviceFragment.logger.debug("onAttach context!");
        // 预先要做的事
        prepareData(context);
        MyDeviceFragment.logger.debug("onAttach context: --------------------");
    }

    public void setSnackbarVisible(boolean visible) {
    }

    /**
     * 预先要做的事
     */
    private void prepareData(Context context) {
        // If AppHost holds no key, this asks SmartHomeDeviceManager for one asynchronously and
        // continues to trackSnackbarShown only on success. A failure is logged and ends the chain.
        // If AppHost has a key, it is pushed into the manager and the chain continues
        // synchronously, so both successful paths end in the same gateway fetch.
        logger.debug("on preDealWithData!");
        String apiKey = AppHost.getInstance().getApiKey();
        if (TextUtils.isEmpty(apiKey)) {
            SmartHomeDeviceManager.getInstance().getApiKey(new StringResultCallback() {
                @Override
                public void onFailure(String errorCode) {
                    MyDeviceFragment.logger.error("MyDeviceFragment onAttach getApikey onFailure:" + errorCode);
                }

                @Override
                public void onSuccess(String apikey) {
                    MyDeviceFragment.logger.debug("MyDeviceFragment onAttach getApikey:" + apikey);
                    MyDeviceFragment.this.trackSnackbarShown(context);
                }
            });
            // The return keeps the synchronous path from running while the asynchronous key
            // request is still pending.
            return;
        }
        SmartHomeDeviceManager.getInstance().setApiKey(apiKey);
        trackSnackbarShown(context);
    }

    private void tryLazyLoad() {
        // BannerManager can return null here, and in that case no request is made. No scheduler is
        // applied, so the thread that runs onNext depends on the observable BannerManager returns.
        Observable<CommonHttpResult<List<BannerItem>>> observable = BannerManager.getInstance().fetchDailyBanner();
        if (observable == null) {
            return;
        }
        observable.subscribe(new Observer<CommonHttpResult<List<BannerItem>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonHttpResult<List<BannerItem>> commonHttpResult) {
                // The banner is shown only when the result code equals the string "1000000" and
                // the list is non-empty. Only the first item is used, so with three banners only
                // index 0 is displayed. Errors are ignored, which leaves the banner view as it
                // was.
                if ("1000000".equals(commonHttpResult.getCode())) {
                    List<BannerItem> banners = commonHttpResult.getData();
                    if (banners != null && banners.size() > 0) {
                        showDailyBanner(banners.get(0));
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
     * Starts a gateway address fetch with a null argument, and only when a context is given. It
     * changes no snackbar state.
     */
    private void trackSnackbarShown(Context context) {
        if (context != null) {
            GatewayAddressFetcher fetcher = new GatewayAddressFetcher();
            fetcher.fetchGatewayAddress(null);
        }
    }

    /**
     * Runs from the sixth step of lazyLoad2's chain, after the snackbar content request has been
     * made.
     */
    private void refreshDeviceData() {
        AlarmSwitchManager.getInstance().fetchAlarmSetting();
    }

    /**
     * Runs a fixed chain of seven map steps that starts on the io scheduler, with
     * ErrorFallbackTransformer composed after each step. Only step three, which requests snackbar
     * content, and step six, which fetches the alarm setting, do work. The other steps pass an
     * empty string through. Both subscriber callbacks only log.
     */
    private void lazyLoad2() {


        Observable.just("").subscribeOn(Schedulers.io()).map(new Function<String, String>() {
            @Override
            public String apply(String s) throws Exception {
                return "";
            }
        }).compose(new ErrorFallbackTransformer()).map(new Function<String, String>() {
            @Override
            public String apply(String s) throws Exception {
                return "";
            }
        }).compose(new ErrorFallbackTransformer()).map(new Function<String, String>() {
            @Override
            public String apply(String s) throws Exception {
                // Runs on the chain's worker thread. The flag true lets a successful result call
                // setSnackbarVisible.
                fetchSnackbarData(true);
                return "";
            }
        }).compose(new ErrorFallbackTransformer()).map(new Function<String, String>() {
            @Override
            public String apply(String s) throws Exception {
                return "";
            }
        }).compose(new ErrorFallbackTransformer()).map(new Function<String, String>() {
            @Override
            public String apply(String s) throws Exception {
                return "";
            }
        }).compose(new ErrorFallbackTransformer()).map(new Function<String, String>() {
            @Override
            public String apply(String s) throws Exception {
                refreshDeviceData();
                return "";
            }
        }).compose(new ErrorFallbackTransformer()).map(new Function<String, String>() {
            @Override
            public String apply(String s) throws Exception {
                return "";
            }
        }).compose(new ErrorFallbackTransformer()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String onPageSelectedThread) throws Exception {
                TagLogger.getLogger("MyDeviceFragment").debug("MyDeviceFragment lazyLoad child thread finish-----");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (throwable != null) {
                    TagLogger.getLogger("MyDeviceFragment").debug("MyDeviceFragment lazyLoad child thread finish-----");
                }
            }
        });

    }

    private View dailyBannerView;

    /**
     * Returns early for a null item or an unattached fragment, because both Glide.with(this) and
     * getActivity in the click handler depend on the attached fragment. The view is made visible
     * at once, before the image arrives.
     */
    private void showDailyBanner(final BannerItem dailyBanner) {

        logger.debug("showDailyBanner---> ");
        if (dailyBanner == null || !isAdded()) {
            return;
        }
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        // The image is loaded into a CustomTarget and set as the view's background instead of an
        // ImageView source. onLoadCleared is empty, so a background that has been drawn stays in
        // place.
        Glide.with(this).load(dailyBanner.getImgUrl()).apply(options).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                dailyBannerView.setBackground(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });

        dailyBannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SmartHomeModuleInterface.getInstance().goToH5Page(getActivity(), dailyBanner.getActionUrl());
            }
        });

        // The close button only hides the view. The next showDailyBanner call makes it visible
        // again.
        dailyBannerView.findViewById(AppResources.IdRes.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailyBannerView.setVisibility(View.GONE);
            }
        });
        dailyBannerView.setVisibility(View.VISIBLE);

    }

    /**
     * A failure does nothing. On success, the flag and an OperatingContent extra lead only to
     * setSnackbarVisible(true), which has an empty body in this class, so the snackbar views are
     * not filled from here.
     */
    private void fetchSnackbarData(final boolean showSnackbar) {


        BannerManager.getInstance().loadRecommendContent(new SmCallBackListener() {
            @Override
            public void onFailure(String method, Object extra) {

            }

            @Override
            public void onSuccess(String method, Object extra) {
                if (extra != null && (extra instanceof OperatingContentList.OperatingContent)) {
                    OperatingContentList.OperatingContent content = (OperatingContentList.OperatingContent) extra;
                    if (showSnackbar) {
                        setSnackbarVisible(true);
                    }
                }
            }
        });
    }

    // Hides the snackbar after its display delay
    private Runnable hideSnackbarTask = new Runnable() {
        @Override
        public void run() {
            // The null check covers this task running when the container has not been bound.
            if (MyDeviceFragment.this.snackbarContainer != null) {
                MyDeviceFragment.this.snackbarContainer.setVisibility(View.GONE);
            }
            MyDeviceFragment.this.setSnackbarVisible(false);
        }
    };

    /**
     * Needs a non-null activity and a bound snackbarContainer. It fills the portrait image, title
     * and subtitle, then lets the extra JSON replace the button text and button background.
     */
    private void showSnackbar(final OperatingContentList.OperatingContent recommendArticle, Context context) {

        if (getActivity().isDestroyed()) {
            return;
        }
        logger.debug("show snack bar---> ");
        ImageView recommendImage = (ImageView) this.snackbarContainer.findViewById(AppResources.IdRes.sm_snackbar_portrait_tv);
        Glide.with(context).load(recommendArticle.getImgUrl()).placeholder(AppResources.DrawableRes.hardware_icon_default_nor).error(AppResources.DrawableRes.hardware_icon_default_nor).diskCacheStrategy(DiskCacheStrategy.ALL).into(recommendImage);
        TextView recommendTitleText = (TextView) this.snackbarContainer.findViewById(AppResources.IdRes.sm_snackbar_title_tv);
        TextView recommendDetailText = (TextView) this.snackbarContainer.findViewById(AppResources.IdRes.sm_snackbar_tips_tv);
        ImageView closeButtonBackground = (ImageView) this.snackbarContainer.findViewById(AppResources.IdRes.sm_snackbar_setting_bg_iv);
        TextView snackbarSettingsBtn = (TextView) this.snackbarContainer.findViewById(AppResources.IdRes.sm_snackbar_setting_btn);
        recommendTitleText.setText(recommendArticle.getTitle());
        recommendDetailText.setText(recommendArticle.getSubtitle());
        // A null or empty extra skips this block, and the layout defaults remain. The keys are
        // checked with a substring test on the raw string, not on the parsed object. For example,
        // {"buttonTitle":"Go"} sets the button text to "Go" and leaves the background image
        // unchanged.
        if (!TextUtils.isEmpty(recommendArticle.getExtra())) {
            String extra = recommendArticle.getExtra();
            JSONObject jsonExtra = JSON.parseObject(extra);
            if (extra.contains("buttonTitle")) {
                snackbarSettingsBtn.setText(jsonExtra.getString("buttonTitle"));
            }
            if (extra.contains("buttonImgUrl")) {
                // DiskCacheStrategy.DATA caches only the source data, while the portrait above
                // uses ALL. The green placeholder also serves as the error image.
                Glide.with((Fragment) this).load(jsonExtra.getString("buttonImgUrl")).apply(new RequestOptions().centerCrop().placeholder(AppResources.DrawableRes.hardware_round_green_bg).error(AppResources.DrawableRes.hardware_round_green_bg).diskCacheStrategy(DiskCacheStrategy.DATA)).into(closeButtonBackground);
            }
        }
        // Any pending hide is cancelled before the snackbar is shown again. For example, if it is
        // shown at 0 s and again at 3 s, it now hides at 8 s instead of 5 s.
        this.snackbarContainer.removeCallbacks(this.hideSnackbarTask);
        // The button hides the snackbar at once and opens the built URL as an H5 page, but only if
        // that URL is non-empty.
        this.snackbarContainer.findViewById(AppResources.IdRes.sm_snackbar_setting_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyDeviceFragment.this.setSnackbarVisible(false);
                MyDeviceFragment.this.snackbarContainer.setVisibility(View.GONE);
                String actionUrl = MyDeviceFragment.this.buildActionUrl(recommendArticle);
                logger.debug("action url is:" + actionUrl);
                if (!TextUtils.isEmpty(actionUrl)) {
                    SmartHomeModuleInterface.getInstance().goToH5Page(MyDeviceFragment.this.getContext(), actionUrl);
                }
            }
        });
        this.snackbarContainer.setVisibility(View.VISIBLE);
        // Schedules the hide 5000 ms later on the container's own message queue.
        this.snackbarContainer.postDelayed(this.hideSnackbarTask, 5000);
    }

    /**
     * Appends query parameters to the article's action URL. passId and JSESSIONID are added as the
     * literal text ${passId} and ${JSESSIONID}. provCode, taken from getLevelCode, and cityCode,
     * taken from getRefreshToken, are added only when they are non-empty. language is the int 0,
     * and OS is the string "2".
     */
    private String buildActionUrl(OperatingContentList.OperatingContent recommendArticle) {
        try {
            UrlWithParams networkUrl = new UrlWithParams(recommendArticle.getActionUrl());
            networkUrl.addParam("passId", "${passId}");
            networkUrl.addParam("JSESSIONID", "${JSESSIONID}");
            networkUrl.addParam("phoneNum", UserInfo2.getInstance().getLoginAccount());
            networkUrl.addParam("status", recommendArticle.getStatus());
            networkUrl.addParam("contentId", recommendArticle.getContentId());
            networkUrl.addParam("version", SmartHomeUtil.getSdkVersion());
            networkUrl.addParam("OSVersion", Build.VERSION.RELEASE);
            String currentProvCode = UserInfo2.getInstance().getLevelCode();
            if (!TextUtils.isEmpty(currentProvCode)) {
                networkUrl.addParam("provCode", currentProvCode);
            }
            String cityCode = UserInfo2.getInstance().getRefreshToken();
            if (!TextUtils.isEmpty(cityCode)) {
                networkUrl.addParam("cityCode", cityCode);
            }
            networkUrl.addParam("language", 0);
            networkUrl.addParam("OS", "2");
            logger.debug("URLBuilderEnhance get url:" + networkUrl.toString());
            return networkUrl.toString();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return recommendArticle.getActionUrl();
        }


    }

    /**
     * Does nothing when the flag is false. When redDotShown is false, it requests new content and
     * shows it. Otherwise it reuses the content cached in BannerManager, and only when that
     * content is not featured.
     */
    private void refreshRedDot(boolean autoEnableRedDot) {
        if (autoEnableRedDot) {
            logger.debug("isRedDotShow  is :" + this.redDotShown);
            if (!this.redDotShown) {
                BannerManager.getInstance().loadRecommendContent(new SmCallBackListener() {
                    @Override
                    public void onFailure(String s, Object o) {
                        logger.debug("on page select and get new artical FAILED:");
                    }

                    @Override
                    public void onSuccess(String s, Object o) {
                        logger.debug("on page select and get new artical SUCCESS:");
                        if (o != null && (o instanceof OperatingContentList.OperatingContent)) {
                            logger.debug("on page select and get new artical:" + o.toString());
                            // The callback can arrive after the fragment has left its activity,
                            // and showSnackbar needs both the activity and its context.
                            if (getActivity() != null) {
                                setSnackbarVisible(true);
                                showSnackbar((OperatingContentList.OperatingContent) o, getActivity());
                            }
                        }
                    }
                });
                return;
            }
            OperatingContentList.OperatingContent recommendContent = BannerManager.getInstance().getRecommendContent();
            if (recommendContent != null && !recommendContent.isFeatured()) {
                showSnackbar(recommendContent, getActivity());
            }
        }
    }


    @Override
    public int getLayoutId() {
        // The layout must contain the ids used by bindViews and the container that
        // showDeviceListFragment adds the child into.
        return AppResources.LayoutRes.hardware_fragment_device;
    }

    public static MyDeviceFragment newInstance() {
        return new MyDeviceFragment();
    }

    /**
     * Looking the child up by tag first means a restored child is shown instead of added a second
     * time. commitAllowingStateLoss does not run the transaction immediately, so isAdded can still
     * be false right after this call.
     */
    private void showDeviceListFragment() {
        FragmentManager fm = getChildFragmentManager();
        this.deviceListFragment = (SmDeviceListFragment) fm.findFragmentByTag("SmDeviceListFragment");
        if (this.deviceListFragment == null) {
            this.deviceListFragment = new SmDeviceListFragment();
            fm.beginTransaction().add(AppResources.IdRes.frame_layout_fragment_container, this.deviceListFragment, "SmDeviceListFragment").commitAllowingStateLoss();
        } else {
            fm.beginTransaction().show(this.deviceListFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public View getLoadingTarget(View parent) {
        return null;
    }

    @Override
    public void initView(View view) {
        // The child is added first and the views are bound before anything can show the banner or
        // the snackbar. onSelectChange(false) still reaches refreshRedDot, so the snackbar can
        // appear on first display.
        showDeviceListFragment();
        bindViews(view);
        initEmptyHook();
        lazyLoad2();
        onSelectChange(false);
    }

    private void onSelectFinished() {
    }

    /**
     * Returns early when there is no child, or when the child is still not added after the pending
     * transactions have been flushed. Only a selected call fetches the banner and forwards the
     * selection to the child. Both a selected and an unselected call then refresh the snackbar.
     */
    public void onSelectChange(boolean selected) {
        if (this.deviceListFragment == null) {
            logger.debug("onSelectChange: ---mSmDeviceFragment is null");
            return;
        }
        if (!this.deviceListFragment.isAdded()) {
            // Flushes the add queued by showDeviceListFragment so that isAdded reflects the queued
            // transaction.
            getChildFragmentManager().executePendingTransactions();
            if (!this.deviceListFragment.isAdded()) {
                logger.debug("onSelectChange: ---mSmDeviceFragment.isAdded()");
                return;
            }
        }
        if (selected) {
            tryLazyLoad();
            AndlinkState.getInstance().isReady();
            // The child is fetched again by tag so that the selection reaches the instance the
            // fragment manager actually holds.
            this.deviceListFragment = (SmDeviceListFragment) getChildFragmentManager().findFragmentByTag("SmDeviceListFragment");
            if (this.deviceListFragment != null) {
                this.deviceListFragment.onSelectChange(true);
            }
        }
        refreshRedDot(true);
        onSelectFinished();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    }

    @Override
    public void onVisible() {
    }

    @Override
    public void onInvisible() {
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registers here and unregisters in onDestroy, so onEvent keeps receiving events while the
        // view is destroyed and recreated.
        super.onCreate(null);
        logger.debug("onCreate: ---");
        EventBus.getDefault().register(this);
        AppInfoManager.getInstance().refreshAppInfo();
    }

    @Override
    public void onStart() {
        super.onStart();
        AndlinkState.getInstance().isReady();
        logger.debug("onStart ---");

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        logger.debug("onDestroy ---");

    }

    @Override
    public void onResume() {
        super.onResume();
        logger.debug("onResume: ---");

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeviceTaskG event) {
        // Proceeds only on the first qualifying event, with a status code equal to "1000000" and
        // with both account numbers non-empty and equal. For example, a login account "A" with an
        // empty cloud number returns and leaves firstLoad true, and a later event with "A" on both
        // sides proceeds.
        if (firstLoad && "1000000".equals(event.getStatus().getCode())) {
            logger.debug("my phone = " + UserInfo2.getInstance().getLoginAccount() + "  SD phone = " + CloudManager.getInstance().getPhoneNumber());
            if (TextUtils.isEmpty(CloudManager.getInstance().getPhoneNumber()) || TextUtils.isEmpty(UserInfo2.getInstance().getLoginAccount())) {
                return;
            }
            if (UserInfo2.getInstance().getLoginAccount().equals(CloudManager.getInstance().getPhoneNumber())) {
                // Cleared before subscribing, so a later event cannot start a second load. Because
                // onError is empty, a failed load is not retried.
                firstLoad = false;
                // The catch covers only exceptions thrown while the stream is built and
                // subscribed. Errors inside the stream reach the empty onError.
                try {
                    loadDeviceList().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<SmartHomeDevice>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<SmartHomeDevice> smartHomeDevices) {
                            if (cameraMerger == null) {
                                cameraMerger = new IotDeviceSync();
                            }
                            // The event data is passed as a raw List together with the loaded
                            // devices. The cameras returned are handed to bindCameras, and the log
                            // prints -1 for any list that is null.
                            List<CameraInfo> cameraInfos = cameraMerger.findUnboundCameras((List) event.getData(), smartHomeDevices);
                            logger.debug("Observable.zipnew sd BiFunction apply: -->" + (smartHomeDevices == null ? -1 : smartHomeDevices.size()) + ": cameraInfos:" + (cameraInfos != null ? cameraInfos.size() : -1));
                            cameraMerger.bindCameras(cameraInfos);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the request code, the result code and the current thread name after the base
        // class has handled the result.
        logger.debug("onActivityResult-->: " + requestCode + ",resultCode:" + resultCode + Thread.currentThread().getName());
    }

    @Override
    public void onStop() {
        logger.debug("onStop: ");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
            this.popupWindow = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        logger.debug("onDetach: -----------------------");

    }
}
