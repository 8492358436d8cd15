/*
 * Shows a web page in a bridge-enabled WebView built in code, and links page events and bridge
 * requests to native screens, dialogs, pickers and the share dialog. initView creates the WebView
 * and registers the view model's handlers on it. initData then reads the launch arguments and
 * loads the start URL; for one URL prefix it first fetches an auth token and appends it. Page
 * callbacks track the requested, first finished, current and failed URLs, which decide the top bar
 * icons, the error layout and a visibility event for fragments launched from the main screen.
 * Photo, camera, scan and permission activities report back through onActivityResult, whose
 * chooser branches hand their value to the pending file-chooser callback.
 */
package com.zenritor.community.feature.web;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.common.base.BaseFragment;
import app.core.base.BaseViewModel;
import app.threading.PhoneIntentUtil;
import app.threading.FileChooserUris;
import app.threading.WeixinUtil;
import app.util3.NetworkUtil;
import app.util.PermissionNameUtil;
import com.hjq.permissions.XXPermissions;
import app.permissions.Permissions;
import app.config5.H5UrlConstants;
import app.opendoor.state.PositionVisibility;
import androidx.annotation.NonNull;
import pl.droidsonroids.gif.GifDrawable;

import com.cmic.sso.sdk.auth.TokenListener;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.bean.local.AuthInfo;
import com.zenritor.community.databinding.FragWebBinding;
import com.zenritor.community.feature.pay.callback.PayResultActivity;
import com.zenritor.community.feature.property.mine.PropertyContactActivity;
import com.zenritor.community.feature.scan.ScanActivity;
import com.zenritor.community.feature.share.ShareEntity;
import com.zenritor.community.feature.share.ShareViewModel;
import com.zenritor.community.utils.FileUtils;
import com.zenritor.community.utils.UploadImageUtil;
import com.zenritor.utils.CommonUtil;
import com.zenritor.widget.TopBar;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * Serves as the WebView's page-event callback and as the view model's callback for bridge
 * requests, so most public methods here are called by the WebView or WebViewModel rather than by
 * the host activity.
 */
public class WebFragment extends BaseFragment<FragWebBinding, WebViewModel> implements WVJBWebView.WebViewCallBack, WebViewModel.WebVMCallback {

    private static final String TAG = "WebFragment";

    public static final String IS_ROOT = "isRoot";

    /**
     * Request codes for activities started from here; onActivityResult switches on them together
     * with the literal codes handled there.
     */
    private static final int REQ_PHOTO_SELECT = 100;
    private static final int RETURN_PHOTO_SELECT = 101;
    private static final int REQ_IMAGE_CAPTURE = 102;
    private static final int REFRESH_WEB = 103;

    private WVJBWebView mWebView;
    private WebViewModel viewModel = new WebViewModel();
    /**
     * File-chooser callback supplied by onCapture or onTakePhoto; it waits until a result branch
     * delivers Uris or null, and the next chooser request overwrites it.
     */
    private ValueCallback<Uri[]> mUploadMessage;
    /**
     * Start URL, already absolute after launch or launchFromMain. loadOriginalUrl may replace it
     * with the tokenised URL, and onPageFinished with the mall home page; it is compared with the
     * current URL to detect the root page.
     */
    private String mUrl;
    private ShareViewModel shareViewModel = new ShareViewModel();
    private boolean shouldShare;
    private String sharePicUrl, shareTitle, shareDesc;
    /**
     * Untouched launch URL, kept so loadOriginalUrl builds the tokenised URL from it instead of
     * appending a second token to mUrl.
     */
    private String originalUrl = "";
    /**
     * Latest title from onReceivedTitle, used as the share title when the current page is not the
     * start page.
     */
    private String receivedTitle = "";
    /**
     * Position passed by launchFromMain. It is read with Bundle.getInt, so fragments built by
     * launch get 0, and every main-screen branch below tests for a value above zero.
     */
    private int launchFromMain = -1;
    private boolean showToolbar;
    // 标记当前页是否可见
    private boolean onVisible = false;
    /**
     * Handed to PayResultActivity when the page reports a finished payment.
     */
    private String h5CommentUrl;
    /**
     * Notification type cleared on start. -1, which is also the default when the argument is
     * absent, means nothing is cleared.
     */
    private int notificationBarType;

    /**
     * First finished page other than blank and the token page, i.e. the page actually reached
     * after loading the start URL; it counts as a root page alongside mUrl.
     */
    private String mRealUrl = "";
    /**
     * URL of the most recently finished page, compared with mUrl for share content and root
     * checks.
     */
    private String currentUrl = "";

    private WebViewBackListener listener;

    /**
     * URL reloaded by the refresh button after onReceiveError.
     */
    private String failedUrl = "";

    /**
     * Absolute path of the file the camera app writes to; cleared at each onCapture so a result
     * cannot reuse an older file.
     */
    private String capturePhotoPath;

    private String titleFromLaunch;
    /**
     * Reset whenever a new tokenised start URL is loaded, so onPageFinished records its next
     * qualifying page into mRealUrl exactly once.
     */
    private boolean hasFinishedOnce = false;

    /**
     * Loading animation taken from the layout in initView; started in onPageStart and stopped in
     * onPageFinished.
     */
    private GifDrawable gifDrawable;

    /**
     * 创建 WebFragment 并设置启动参数
     *
     * @param webUrl         跳转的url
     * @param webTitle        url对应页面的 title
     * @param webShare       页面分享按钮是否显示
     * @param webSharePic    分享的连接图片
     * @param webShareTitle  分享的连接标题
     * @param webShareDesc   分享的连接描述
     * @param webToolbar     是否显示顶部栏
     * @param h5CommnetUrl   h5评论返回url
     * @param notificationBarType 需要清除的通知类型，-1 表示不清除
     * @return Fragment
     */
    public static WebFragment launch(String webUrl, String webTitle, boolean webShare, String webSharePic, String webShareTitle, String webShareDesc, boolean webToolbar, int notificationBarType, String h5CommnetUrl) {
        WebFragment fragment = new WebFragment();
        Bundle bundle = new Bundle();
        // A URL without an http, https or file prefix is treated as a path on the app's base URL,
        // e.g. "notice/list.html" becomes base URL + "notice/list.html"; null or empty passes
        // through unchanged.
        String url = isRelativeUrl(webUrl) ? Community.getInstance().getBaseUrl() + webUrl : webUrl;
        bundle.putString("webUrl", url);
        // An empty title falls back to "H5" so the page always has a label.
        bundle.putString("webTitle", TextUtils.isEmpty(webTitle) ? "H5" : webTitle);
        bundle.putBoolean("webShare", webShare);
        bundle.putString("webSharePic", webSharePic);
        bundle.putString("webShareTitle", webShareTitle);
        bundle.putString("webShareDesc", webShareDesc);
        bundle.putBoolean("webToolbar", webToolbar);
        bundle.putString("h5CommentUrl", h5CommnetUrl);
        bundle.putInt("notificationBarType", notificationBarType);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Variant for pages embedded in the main screen: the toolbar is forced on and sharing stays
     * off. A positive launchFromMain enables the root-page handling in onPageFinished and the
     * in-place reload on the close button.
     */
    public static WebFragment launchFromMain(String webUrl, String webTitle, int launchFromMain) {
        WebFragment fragment = new WebFragment();
        Bundle bundle = new Bundle();
        String url = isRelativeUrl(webUrl) ? Community.getInstance().getBaseUrl() + webUrl : webUrl;
        bundle.putString("webUrl", url);
        bundle.putString("webTitle", TextUtils.isEmpty(webTitle) ? "H5" : webTitle);
        bundle.putInt("webLaunchFromMain", launchFromMain);
        bundle.putBoolean("webToolbar", true);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public String getPageName() {
        return titleFromLaunch;
    }

    @Override
    public void initData() {
        super.initData();
        // Runs before the arguments are read and needs mWebView to exist already from initView;
        // its first argument comes from the view model's user state.
        mWebView.K(viewModel.getUserState().getToken(), "2.9.0", "guangdong");
        mUrl = getArguments().getString("webUrl");
        originalUrl = getArguments().getString("webUrl");
        shouldShare = getArguments().getBoolean("webShare");
        sharePicUrl = getArguments().getString("webSharePic");
        shareTitle = getArguments().getString("webShareTitle");
        shareDesc = getArguments().getString("webShareDesc");
        // An absent key yields 0, which disables all main-screen behaviour.
        launchFromMain = getArguments().getInt("webLaunchFromMain");
        showToolbar = getArguments().getBoolean("webToolbar");
        h5CommentUrl = getArguments().getString("h5CommentUrl");
        // The -1 default matters for launchFromMain fragments, whose bundle never has this key.
        notificationBarType = getArguments().getInt("notificationBarType", -1);
        binding.topBar.setVisibility(showToolbar ? View.VISIBLE : View.GONE);
        viewModel.setShowToolbar(showToolbar);
        viewModel.setLaunchFromMain(launchFromMain);
        loadOriginalUrl();

        if (notificationBarType != -1) {
            viewModel.clearNotification(notificationBarType);
        }

    }
    /**
     * For the mall template prefix, it asks the auth helper for a token and, when one arrives,
     * loads originalUrl with the token appended; an empty token loads mUrl unchanged. Any other
     * URL loads mUrl directly. Because the close button also calls this, mUrl may already hold an
     * earlier tokenised URL or the mall home page.
     */
    private void loadOriginalUrl() {
        if (originalUrl!=null && originalUrl.contains("https://h5.shop.example/mall/templates")){
            Community.getInstance().getmAuthnHelper().getTokenImp("3", new TokenListener() {
                @Override
                public void onGetTokenComplete(JSONObject jsonObject) {
                    AuthInfo authInfo = new Gson().fromJson(jsonObject.toString(), AuthInfo.class);
                    if (!TextUtils.isEmpty(authInfo.getToken())) {
                        mUrl = originalUrl + authInfo.getToken();
                        // Cleared so the next qualifying finished page of this new load is
                        // recorded as mRealUrl.
                        hasFinishedOnce = false;
                        mWebView.loadUrl(mUrl);
                    }else {
                        mWebView.loadUrl(mUrl);
                    }
                }
            });
        }else {
            mWebView.loadUrl(mUrl);
        }

    }

    @Override
    public void onReceivedTitle(String title) {
        // On M and above the title is always shown; only older releases inspect it for error
        // words.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            receivedTitle = title;
            viewModel.updateTitle(binding.topBar, title, shouldShare);
        } else {
            // Older releases detect error pages by title, e.g. a title containing "404" or
            // "Error". The page is replaced with a blank one, the title is emptied and the refresh
            // layout is shown instead of the error text.
            if(title.contains("404") || title.contains("500")
                    || title.contains("502") || title.contains("Error") || title.contains("找不到网页")
                    || title.contains("网页无法打开")) {
                mWebView.loadUrl("about:blank");
                binding.topBar.setTitle("");
                binding.refreshLayout.setVisibility(View.VISIBLE);
            } else{
                receivedTitle = title;
                viewModel.updateTitle(binding.topBar, title, shouldShare);
            }
        }
    }

    /**
     * 初始化内容view
     *
     * @param savedInstanceState
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The WebView must exist before the callbacks and bridge handlers below are registered on
        // it.
        addWebView();
        mWebView.setOnWebViewCallBack(this);
        viewModel.setWebVMCallback(this);
        viewModel.registerHandler(mWebView);
        viewModel.setTopBar(binding.topBar);
        bindTopBar(binding.topBar);
        // With launchFromMain the close icon goes back to the start page in place and hides any
        // error layout; otherwise it closes the host activity.
        binding.topBar.setOnTopBarCloseListener(new TopBar.OnCloseClickListener() {
            @Override
            public void onTopBarCloseClick(View leftItemView) {
                if (launchFromMain > 0) {
                    binding.refreshLayout.setVisibility(View.GONE);
                    loadOriginalUrl();
                } else {
                    getActivity().finish();
                }
            }
        });
        // Reloads the URL stored by onReceiveError and hides the error layout once the load has
        // been issued.
        binding.refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.loadUrl(failedUrl);
                binding.refreshLayout.setVisibility(View.GONE);
            }
        });
        // The cast assumes the layout's gifView holds a GifDrawable; the field stays for the
        // fragment's lifetime.
        gifDrawable = (GifDrawable) binding.gifView.getDrawable();

    }

    /**
     * The WebView is created in code and fills rootLayout; onDestroy removes it from that parent
     * again.
     */
    private void addWebView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mWebView = new WVJBWebView(mActivity);
        mWebView.setApplicationName(getResources().getString(R.string.app_name));
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebView.setLayoutParams(layoutParams);
        binding.rootLayout.addView(mWebView);
    }

    /**
     * 页面加载完成
     *
     * @param url
     */
    @Override
    public void onPageFinished(String url) {
        // Each finished load hides the loader. The first qualifying page after a start-URL load is
        // then recorded, and the top bar and the visibility event follow from how the current URL
        // compares with mUrl and mRealUrl. Example with launchFromMain 2: a start URL that lands
        // on page P sets mRealUrl to P. At P both icons are hidden and a visible event for
        // position 2 is posted. After a link to page Q outside the base URL, both icons show and a
        // hidden event is posted.
        binding.clLoading.setVisibility(View.GONE);
        if (gifDrawable != null && gifDrawable.isRunning()) {
            gifDrawable.stop();
        }

        // Blank and the token template page are skipped, so mRealUrl is the first page the user
        // actually sees.
        if (!hasFinishedOnce && !url.equals("about:blank") && !url.startsWith("https://h5.shop.example/mall/templates/UniapiToken.html")) {
            hasFinishedOnce = true;
            mRealUrl = url;
            // When that first page is the mall home, it becomes the root URL for later root checks
            // and for a token-less reload.
            if (url.startsWith("https://h5.shop.example/mall/templates/mallHome/MallHome.html")){
                mUrl = url;
            }
        }

        // Pages on the app's base URL never show the close icon; elsewhere it is shown except at
        // the root of a main-screen page.
        if (url.startsWith(Community.getInstance().getBaseUrl())) {
            binding.topBar.setCloseIconVisible(false);
        } else {
            if (launchFromMain > 0 && (mUrl.equals(url) || url.equals(mRealUrl))) {
                binding.topBar.setCloseIconVisible(false);
            } else {
                binding.topBar.setCloseIconVisible(true);
            }
        }

        currentUrl = url;
        // The back icon is hidden at the root of a main-screen page, which includes having no
        // history to go back to.
        if (launchFromMain > 0 && (url.equals(mUrl) || currentUrl.equals(mRealUrl) || !mWebView.canGoBack())) {
            binding.topBar.setLeftIconVisible(false);
        } else {
            binding.topBar.setLeftIconVisible(true);
        }

        // The event carries launchFromMain as its position. Blank also counts as root here, unlike
        // the icon checks above.
        if (launchFromMain > 0) {
            if (currentUrl.equals(mUrl) || currentUrl.equals(mRealUrl) || !mWebView.canGoBack() || currentUrl.equals("about:blank")) {
                new PositionVisibility().setVisible(true).setPosition(launchFromMain).postEvent();
            } else {
                new PositionVisibility().setVisible(false).setPosition(launchFromMain).postEvent();
            }
        }
    }

    @Override
    public void onPageStart(String url) {
        // The loader shows only while the fragment is visible, so loads in the background stay
        // silent; onPageFinished hides it either way.
        if (onVisible) {
            binding.clLoading.setVisibility(View.VISIBLE);
            if (gifDrawable != null) {
                gifDrawable.start();
            }
        }
    }

    @Override
    public void onFinish() {

    }

    /**
     * 处理选图、拍照、扫码及权限设置页的返回结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches that answer the file chooser pass a Uri array or null to mUploadMessage, since
        // the page's file input waits until it receives a value.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_PHOTO_SELECT:
                // Only result code 1004 carries picked items under extra_result_items. Any other
                // result answers the chooser with toUris for a null list, the same value used for
                // every rejection here.
                if (resultCode == 1004) {
                    if (data != null) {
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        for (int i = 0; i < images.size(); i++) {
                            // One oversized picture rejects the whole selection before anything is
                            // compressed.
                            if (CommonUtil.isImageTooLarge(getContext(), new File(images.get(i).path))) {
                                mUploadMessage.onReceiveValue(FileChooserUris.toUris(mActivity, null));
                                return;
                            }
                        }
                        // From N on, compression runs synchronously. Before N it runs through
                        // compressImagesAsync, and the chooser is answered from its callback.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            mUploadMessage.onReceiveValue(FileChooserUris.toUris(mActivity, UploadImageUtil.compressImages(mActivity, images)));
                        } else {
                            UploadImageUtil.compressImagesAsync(mActivity, images, compressedImages -> mUploadMessage.onReceiveValue(FileChooserUris.toUris(mActivity, compressedImages)));
                        }
                    } else {
                        mUploadMessage.onReceiveValue(FileChooserUris.toUris(mActivity, null));
                    }

                } else {
                    mUploadMessage.onReceiveValue(FileChooserUris.toUris(mActivity, null));
                }
                break;
            case RETURN_PHOTO_SELECT:
                // Pictures here go to the bridge, not to the file chooser. Each compressed image
                // is read back as a Base64 string, and the list goes to handlePhotoSelectResult;
                // missing data yields an empty list.
                if (resultCode == 1004) {
                    List<String> photoPaths = new ArrayList<>();
                    if (data != null) {
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            List<ImageItem> list = UploadImageUtil.compressImages(mActivity, images);
                            for (int i = 0; i < list.size(); i++) {
                                photoPaths.add(imageToBase64(list.get(i).path));
                            }
                        } else {
                            UploadImageUtil.compressImagesAsync(mActivity, images, new UploadImageUtil.Call<List<ImageItem>>() {
                                @Override
                                public void done(@NonNull List<ImageItem> result) {
                                    if(result != null) {
                                        for (int i = 0; i < result.size(); i++) {
                                            photoPaths.add(imageToBase64(result.get(i).path));
                                        }
                                    }
                                    viewModel.handlePhotoSelectResult(photoPaths);
                                }
                            });
                            // Returns so the list is handed over once, from the callback, after
                            // the asynchronous compression has filled it.
                            return;
                        }
                    }
                    viewModel.handlePhotoSelectResult(photoPaths);
                }
                break;
            case REQ_IMAGE_CAPTURE:
                if (resultCode == Activity.RESULT_OK) {
                    // A null path means no capture was prepared by onCapture or by the permission
                    // branch below.
                    if (capturePhotoPath == null) {
                        return;
                    }
                    File file = new File(capturePhotoPath);
                    if (file.exists()) {
                        if (CommonUtil.isImageTooLarge(getContext(), file)) {
                            mUploadMessage.onReceiveValue(FileChooserUris.toUris(mActivity, null));
                            return;
                        }
                        // The media scanner broadcast lets the new photo appear in the gallery.
                        // The file is then treated like a single picked image: size check,
                        // compression and chooser answer.
                        Uri uri = Uri.fromFile(file);
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        getContext().sendBroadcast(intent);
                        ArrayList<ImageItem> images = new ArrayList();
                        images.add(new ImageItem(file));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            mUploadMessage.onReceiveValue(FileChooserUris.toUris(mActivity, UploadImageUtil.compressImages(mActivity, images)));
                        } else {
                            UploadImageUtil.compressImagesAsync(mActivity, images, compressedImages -> mUploadMessage.onReceiveValue(FileChooserUris.toUris(mActivity, compressedImages)));

                        }
                    } else {
                        mUploadMessage.onReceiveValue(FileChooserUris.toUris(mActivity, null));
                    }
                } else {
                    mUploadMessage.onReceiveValue(FileChooserUris.toUris(mActivity, null));
                }
                break;
            // Tells the page it is showing again, then still forwards the result to UMShareAPI
            // like the default branch.
            case REFRESH_WEB:
                webViewShowed();
                UMShareAPI.get(mActivity).onActivityResult(requestCode, resultCode, data);
                break;
            // ScanActivity was started with needCallback; result 529 carries the text under
            // scan_result, which the view model passes on to the page.
            case 528://扫码监听
                if (resultCode == 529) {
                    String result = data.getStringExtra("scan_result");
                    Log.d(TAG, "scan_result : " + result);
                    viewModel.handleScanResult(result);
                }
                break;
            // Permissions are checked again when this request code returns. If camera and storage
            // are both granted, the camera is launched the same way as in onCapture; otherwise a
            // toast appears and the chooser gets null.
            case 1025:
                if (XXPermissions.isGranted(getContext(), Manifest.permission.CAMERA) && XXPermissions.isGranted(getContext(), Permissions.PermissionGroups.STORAGE_PERMISSIONS)) {
                    Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (captureIntent.resolveActivity(getContext().getPackageManager()) != null) {
                        File photoFile = FileUtils.createImageFile();
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            Uri imageUri = Uri.fromFile(photoFile);
                            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        }else {
                            ContentValues contentValues = new ContentValues(1);
                            contentValues.put(MediaStore.Images.Media.DATA, photoFile.getAbsolutePath());
                            Uri uri = getActivity().getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        }

                        capturePhotoPath = photoFile.getAbsolutePath();
                        startActivityForResult(captureIntent, REQ_IMAGE_CAPTURE);
                    }
                } else {
                    Toast.makeText(getContext(), "获取权限失败！", Toast.LENGTH_SHORT).show();
                    mUploadMessage.onReceiveValue(null);
                }
                break;
            // Results not handled above go to UMShareAPI so its share flows can complete.
            default:
                UMShareAPI.get(mActivity).onActivityResult(requestCode, resultCode, data);
                break;

        }
    }

    /**
     * 重要: 在onDestroy 方法中一定要添加资源释放
     */
    @Override
    public void onDestroy() {
        // Loading empty content and clearing history stops the current page. The WebView is
        // detached from its parent before destroy(), and the field is nulled, which onKeyBack
        // checks for.
        super.onDestroy();
        if (mWebView != null) {
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();

            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * WebView 可后退时执行后退
     *
     * @return 是否已后退
     */
    public boolean onKeyBack() {
        // Returns true only when the WebView had history and went back; callers treat false as a
        // request to leave the page.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * 初始化ViewModel
     *
     * @return
     */
    @Override
    public WebViewModel initViewModel() {
        return viewModel;
    }

    /**
     * 初始化view id
     *
     * @return
     */
    @Override
    public int initViewId() {
        return 13;
    }

    /**
     * 初始化contentview
     *
     * @return
     */
    @Override
    public int initContentView() {
        return R.layout.frag_web;
    }

    @Override
    public void onTopBarLeftClick(View leftItemView) {
        // With no history, the listener closes the page. If the page did go back but the device is
        // offline, the listener is still called.
        if (!onKeyBack()) {
            if (listener != null) {
                listener.onFinish();
                return;
            }
        }
        if (!NetworkUtil.isNetworkConnected(getContext())) {
            if (listener != null) {
                listener.onFinish();
            }
        }
    }


    @Override
    public void onTopBarRightClick(View leftItemView) {
        // On the start page the dialog uses the launch share title and description with the share
        // icon. On any other page it uses the received title, the page URL as description and the
        // link icon.
        if (shouldShare) {
            shareViewModel.showShareDialog(TextUtils.equals(currentUrl, mUrl) ? R.mipmap.ic_cmcc_hxq_share_new : R.drawable.icon_lianjie,
                    currentUrl, TextUtils.equals(currentUrl, mUrl) ? shareTitle : receivedTitle, TextUtils.equals(currentUrl, mUrl) ? shareDesc : currentUrl, "微信好友", "微信朋友圈", "复制链接");
        } else {
            // Without sharing, two right-text labels open fixed record pages in a new WebActivity.
            String rightTxt = binding.topBar.getRightTxt();
            if ("停车记录".equals(rightTxt)) {
                WebActivity.launch(getContext(), "ParkingRecord", H5UrlConstants.MY_CARPARK_URL);
            } else if ("申请记录".equals(rightTxt)) {
                WebActivity.launch(getContext(), "ShareHouseHistory", H5UrlConstants.SHARE_HOUSE_HISTORY_URL);
            }
        }

        // Independently of the above, a web function name on the top bar calls that bridge
        // handler; otherwise a right-text URL, resolved like launch URLs, is loaded in this
        // WebView.
        if (!TextUtils.isEmpty(binding.topBar.getWebFuncName()) && binding.topBar.getWebView() != null) {
            binding.topBar.getWebView().callHandler(binding.topBar.getWebFuncName());
        } else if (!TextUtils.isEmpty(binding.topBar.getRightTextUrl())) {
            String rightUrl = binding.topBar.getRightTextUrl();
            mWebView.loadUrl(isRelativeUrl(rightUrl) ? Community.getInstance().getBaseUrl() + rightUrl : rightUrl);
        }
    }

    @Override
    public void onCapture(ValueCallback<Uri[]> uploadCallback) {
        // The callback is kept for onActivityResult, and the path is cleared so REQ_IMAGE_CAPTURE
        // cannot pick up a photo from an earlier request.
        mUploadMessage = uploadCallback;
        capturePhotoPath = null;
        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.CAMERA);
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        //发起权限申请
        XXPermissions.with(getActivity())
                .permission(permissionList)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Nothing is launched unless every requested permission was granted.
                        if (all) {
                            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            if (captureIntent.resolveActivity(getContext().getPackageManager()) != null) {
                                File photoFile = FileUtils.createImageFile();
                                // Before N a file Uri is passed. From N on, a MediaStore row
                                // holding the file path is inserted and its content Uri is passed,
                                // since on those releases a file Uri handed to another app throws.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                    Uri imageUri = Uri.fromFile(photoFile);
                                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                } else {
                                    ContentValues contentValues = new ContentValues(1);
                                    contentValues.put(MediaStore.Images.Media.DATA, photoFile.getAbsolutePath());
                                    Uri uri = getActivity().getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                }
                                // Recorded before launching so that REQ_IMAGE_CAPTURE can find the
                                // file.
                                capturePhotoPath = photoFile.getAbsolutePath();
                                startActivityForResult(captureIntent, REQ_IMAGE_CAPTURE);
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Permission names are joined with "、" and no trailing separator, e.g. two
                        // permissions A and B give "A、B".
                        String permissionContent = "";
                        for (int i = 0; i < permissions.size(); i++) {
                            if (i == permissions.size() - 1) {
                                permissionContent = permissionContent.concat(PermissionNameUtil.getPermissionName(permissions.get(i)));
                            } else {
                                permissionContent = permissionContent.concat(PermissionNameUtil.getPermissionName(permissions.get(i))).concat("、");
                            }
                        }
                        // For permissions denied permanently, an alert offers the settings page,
                        // and its cancel button answers the chooser with null. Otherwise the
                        // chooser gets null at once and a toast names the permissions.
                        if (never) {
                            final String finalPermissionContent = permissionContent;
                            final List<String> finalPermissions = permissions;
                            viewModel.showAlert("友情提示", "您之前已拒绝提供" + finalPermissionContent + "权限授权，如仍需使用请在“设置”中进行授权", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    XXPermissions.startPermissionActivity(WebFragment.this, finalPermissions);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mUploadMessage.onReceiveValue(null);
                                }
                            }, "设置", "取消", true);
                        } else {
                            mUploadMessage.onReceiveValue(null);
                            Toast.makeText(getContext(), "获取" + permissionContent + "权限失败！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    @Override
    public void onTakePhoto(ValueCallback<Uri[]> uploadCallback) {
        mUploadMessage = uploadCallback;
        // The picker is set up for a single image; the result comes back under REQ_PHOTO_SELECT.
        viewModel.initImagePicker();
        ImagePicker.getInstance().setSelectLimit(1);
        startActivityForResult(new Intent(mActivity, ImageGridActivity.class), REQ_PHOTO_SELECT);
    }

    @Override
    public void onScanCallback() {
        // The result is handled under code 528 in onActivityResult.
        Intent intent = new Intent(getContext(), ScanActivity.class);
        intent.putExtra("needCallback", true);
        startActivityForResult(intent, 528);
    }

    @Override
    public void onShareDetail(ShareEntity entity) {
        // runOnUiThread builds the dialog on the UI thread, whichever thread the bridge call comes
        // from; the other bridge callbacks below do the same.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shareViewModel.showShareDialog(R.mipmap.ic_cmcc_hxq_share_new,
                        entity.getUrl(), entity.getTitle(), entity.getDescription(),
                        "微信好友", "微信朋友圈", "复制链接");
            }
        });
    }

    /**
     * 分享应用
     */
    @Override
    public void onShareApp() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shareViewModel.shareApp();
            }
        });
    }

    @Override
    public void onCallHotLine() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dials the fixed hotline on the UI thread.
                PhoneIntentUtil.dialPhone("400–0000000", mActivity);
            }
        });
    }

    /**
     * 打开物业联系人页面
     */
    @Override
    public void onPropertyContacts() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity.startActivity(new Intent(mActivity, PropertyContactActivity.class));
            }
        });

    }

    @Override
    public void onSeePolicy() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The security tips page is built from the base URL and shown in a web alert
                // rather than in this WebView.
                viewModel.showWebAlert(Community.getInstance().getBaseUrl() + H5UrlConstants.SECURITY_TIPS_URL);
            }
        });
    }

    /**
     * 解析短信链接中的号码和内容并发送短信
     * @param url
     */
    @Override
    public void onSendSms(String url) {
        // Parses sms-style URLs: the number lies between the first ':' and the first '?', and the
        // body is everything after "body=". E.g. "sms:12345?body=hi" gives number "12345" and body
        // "hi"; "sms:12345" gives "12345" with an empty body.
        if (url.contains("?")){
            int firstIndex = url.indexOf(":");
            int lastIndex = url.indexOf("?");
            String phoneNumber = url.substring(firstIndex+1,lastIndex);
            if (url.contains("body="))
                PhoneIntentUtil.sendSms(phoneNumber,url.substring(url.indexOf("body=")+5),mActivity);
            else PhoneIntentUtil.sendSms(phoneNumber,"",mActivity);

        }else {
            PhoneIntentUtil.sendSms(url.substring(url.indexOf(":")+1),"",mActivity);
        }
    }

    @Override
    public void onCallPhone(final String phoneNUmber) {
        PhoneIntentUtil.dialPhone(phoneNUmber.replace("tel://", "").replace("tel:", ""), mActivity);
    }

    /**
     * webView 启动微信
     *
     * @param url
     */
    @Override
    public void onStartWeixin(String url) {
        // The URL is opened only when WeixinUtil reports the app as installed; otherwise a toast
        // asks the user to install it.
        if (WeixinUtil.isWeixinInstalled(mActivity)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } else {
            Toast.makeText(mActivity, "请先安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * webView 启动百度
     *
     * @param url
     */
    @Override
    public void onStartBaidu(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * 跳转支付结果页并关闭当前页
     */
    @Override
    public void onStartPayResult() {
        // Passes h5CommentUrl on and finishes the host activity, so going back from the result
        // page does not return here.
        Intent intent = new Intent(getContext(), PayResultActivity.class);
        intent.putExtra("h5CommentUrl", h5CommentUrl);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onStartAlipay(String url) {
        Intent intent = null;
        try {
            // The intent-scheme URL is parsed into an Intent and limited to browsable activities.
            // Its component and selector are cleared so only implicit resolution applies. Parse
            // errors and missing handlers are printed and ignored.
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(null);
            intent.setSelector(null);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 页面加载出错，显示刷新布局及错误提示
     */
    @Override
    public void onReceiveError(String url, int stateCode) {
        Log.d(TAG, "onReceiveError : " + url);

        // Errors for a .js resource record mUrl instead, so refresh reloads the page rather than
        // the script, e.g. a failed "…/app.js" refreshes the start URL.
        failedUrl = url.endsWith(".js") ? mUrl : url;
        binding.refreshLayout.setVisibility(View.VISIBLE);

        // Other error codes leave the tips text as it was.
        switch (stateCode) {
            case WebViewClient.ERROR_HOST_LOOKUP:
                binding.tips.setText("网络未连接");
                break;
            case WebViewClient.ERROR_CONNECT:
                binding.tips.setText("页面加载错误");
                break;
            case WebViewClient.ERROR_TIMEOUT:
                binding.tips.setText("页面加载超时");
                break;
        }
    }

    @Override
    public void onStop() {
        // Location updates stop when the fragment stops, before super.onStop.
        viewModel.stopLocationService();
        super.onStop();
    }

    /**
     * 刷新网页
     */
    public void reload() {
        mWebView.reload();
    }


    @Override
    public BaseViewModel[] setOtherViewModel() {
        // Hands the share view model to the base class so it is managed alongside the main one.
        return new BaseViewModel[]{shareViewModel};
    }

    private static boolean isRelativeUrl(String webUrl) {
        if (TextUtils.isEmpty(webUrl)) {
            return false;
        }
        return !(webUrl.startsWith("https://") || webUrl.startsWith("http://") || webUrl.startsWith("file://"));

    }


    /**
     * 可见被回调
     *
     * @param visible
     */
    @Override
    public void onVisible(boolean visible) {
        // The flag gates the loading animation in onPageStart; the WebView is paused while hidden
        // and resumed when shown.
        onVisible = visible;
        if (visible) {
            mWebView.onResume();
        } else {
            mWebView.onPause();
        }
    }


    public void setListener(WebViewBackListener listener) {
        this.listener = listener;
    }

    /**
     * Lets the host decide how to close when the page cannot go back any further.
     */
    public interface WebViewBackListener {
        void onFinish();

    }

    /**
     * 通知 H5 页面已显示
     */
    public void webViewShowed() {
        // Calls the page's "willShow" bridge handler with no data and ignores its reply;
        // onActivityResult triggers it under REFRESH_WEB.
        Log.d(TAG, "webViewShowed: ");
        mWebView.callHandler("willShow", null, data -> {
        });
    }

    /**
     * Reads the whole file into memory and returns it as Base64 without line breaks, the form
     * RETURN_PHOTO_SELECT hands to the page. An empty path or any read error returns null.
     */
    public static String imageToBase64(String path) {
        if(TextUtils.isEmpty(path)) {
            return null;
        }
        byte[] data = null;
        String encodeResult = null;
        InputStream is = null;
        try {
            is = new FileInputStream(path);
            data = new byte[is.available()];
            is.read(data);
            encodeResult = Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally whether or not reading succeeded; a failing close is
            // only printed.
            if(is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return encodeResult;
    }
}
