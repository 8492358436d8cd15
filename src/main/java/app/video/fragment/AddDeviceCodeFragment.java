/*
 * Shows the Wi-Fi pairing QR code for a camera being added, and reacts to camera events while the
 * user scans it. When the view is created it reads the MAC model, Wi-Fi credentials, security
 * type, requested device id, redirect URI and bind-page model from the hosting
 * AddDeviceStartActivity. It fills the labels from the bind page and runs the two-step
 * CLXSmartLinkQr prepare/start sequence. The returned QR strings are rendered to PNG bytes and
 * shown, and they rotate every 1.5 s when there are several. The fragment registers as a camera
 * message listener for online and bind-error events; onDestroy unregisters it, disposes the
 * rotation timer and sets a flag that blocks later QR updates.
 */
package app.video.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.speaker.AppResources;
import app.config3.AppConfig;
import app.ui.fragment2.BaseNavFragment;
import app.log2.TagLogger;
import app.smarthome.util.AppStatistics;
import app.smarthome.util.QrCodeGenerator;
import app.smarthome.util.UrlHelper;
import app.user.UserInfo2;
import app.net.api.FlagStore;
import app.smarthome.devicelist.ErrorDialogFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.hjkh.data.AddDeviceAllModel;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.AddDeviceStartActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.AddDeviceWaitActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.DeviceConfigActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.DeviceListActivity;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;
import com.bradevio.smartlinkopt.CLXSmartLinkCallback;
import com.bradevio.smartlinkopt.CLXSmartLinkQr;
import com.bradevio.smartlinkopt.model.CLXSmartLinkResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 显示设备二维码
 *
 */
public class AddDeviceCodeFragment extends BaseNavFragment implements OnCameraMessageListener{
    private TagLogger logger = TagLogger.getLogger("AddDeviceCodeFragment");

    private ImageView qrImageView;
    private ImageView qrHintImageView;
    private Button nextButton;
    private TextView hintTextView;
    private TextView hint0TextView;
    private TextView showQrTextView;
    private TextView hideQrTextView;
    private TextView titleTextView;
    private RelativeLayout scanHintLayout;
    private RelativeLayout scanQrLayout;
    private String wifiName, wifiPassword;
    private int securityType;
    private MacModel macModel;
    /**
     * Last QR strings returned by a successful smart-link start, kept after they are passed to
     * updateQrCode.
     */
    private String[] qrCodeStrings;
    /**
     * PNG bytes, one entry per non-empty QR string that produced a bitmap, in the same order;
     * cleared and rebuilt on each updateQrCode call and read by index from the rotation timer.
     */
    private List<byte[]> qrCodeImages = new ArrayList<>();
    private String deviceId; ///<指定设备ID
    private String redirectUri;
    /**
     * Subscription of the QR rotation interval; it is only assigned when more than one image
     * exists, and it stays null otherwise.
     */
    public Disposable timerDisposable = null;
    /**
     * Written once in onDestroy and read in updateQrCode; volatile makes that write visible to
     * whatever thread delivers the smart-link response.
     */
    private volatile boolean destroyed = false;
    private AddDeviceAllModel bindModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v= inflater.inflate(AppResources.LayoutRes.hekanhu_fragment_add_device_code, container, false);

        // bindViews must run first, because initData writes text and images into the views it
        // looks up.
        bindViews(v);
        initData();

        return v;
    }
    private void bindViews(View v){

        scanHintLayout = (RelativeLayout) v.findViewById(AppResources.IdRes.rl_scan_hint);
        scanQrLayout = (RelativeLayout) v.findViewById(AppResources.IdRes.rl_scan_qr);

        hideQrTextView = (TextView) v.findViewById(AppResources.IdRes.tv_hide_qr);
        showQrTextView = (TextView) v.findViewById(AppResources.IdRes.tv_show_qr);
        hint0TextView = (TextView) v.findViewById(AppResources.IdRes.tv_hint0);
        hintTextView = (TextView) v.findViewById(AppResources.IdRes.tv_hint);
        qrImageView = (ImageView) v.findViewById(AppResources.IdRes.iv_qr);
        qrHintImageView = (ImageView) v.findViewById(AppResources.IdRes.iv_qr_hint);
        nextButton = (Button) v.findViewById(AppResources.IdRes.btn_next);
        titleTextView = (TextView) v.findViewById(AppResources.IdRes.tv_title);

        // The hide and show links toggle the same two layouts in opposite directions, so after
        // either click exactly one of the hint and QR layouts is visible.
        hideQrTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanHintLayout.setVisibility(View.VISIBLE);
                scanQrLayout.setVisibility(View.GONE);
            }
        });
        showQrTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanHintLayout.setVisibility(View.GONE);
                scanQrLayout.setVisibility(View.VISIBLE);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 【Wifi连接】连接设备界面点击下一步
                AppStatistics.reportEvent("Connection_p4_nextstep", AppConfig.deviceId, 0);

                // Moving on to the wait screen depends only on FlagStore being enabled; otherwise
                // the user stays here and sees a network-error toast.
                if(FlagStore.getInstance().isEnabled()){
                    AddDeviceWaitActivity.start7(getActivity(), macModel, bindModel,redirectUri,deviceId);
                }else{
                    showToast(getString(AppResources.StringRes.hekanhu_network_error));
                }
            }
        });

        hintTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 【Wifi连接】连接设备指导界面点击连接失败？
                AppStatistics.reportEvent("Connection_p4_instruction", AppConfig.deviceId, 0);

                // Reads bindModel, which initData sets right after bindViews, so it is already
                // filled by the time a click can happen.
                ErrorDialogFragment.newInstance(bindModel.getStartBindPage().getErrorImage(),false)
                        .show(getActivity().getSupportFragmentManager(), "WifiConfigDialog2");
            }
        });

    }


    private void initData(){

        // Every getter below needs the host to be AddDeviceStartActivity; any other host fails
        // with a ClassCastException at this cast.
        macModel = ((AddDeviceStartActivity)getActivity()).getMacModel();
        wifiName = ((AddDeviceStartActivity)getActivity()).getWifi();
        wifiPassword = ((AddDeviceStartActivity)getActivity()).getPassword();
        securityType = ((AddDeviceStartActivity) getActivity()).getSecurityType();
        deviceId = ((AddDeviceStartActivity) getActivity()).getDeviceIdValue();
        redirectUri = ((AddDeviceStartActivity)getActivity()).getBindJumpUrl();
        bindModel = ((AddDeviceStartActivity) getActivity()).getAddDeviceAllModel();

        titleTextView.setText(bindModel.getStartBindPage().getTitle());
        hint0TextView.setText(bindModel.getStartBindPage().getGuideContent());
        hintTextView.setText(bindModel.getStartBindPage().getErrorContent());
        nextButton.setText(bindModel.getStartBindPage().getNextContent());

        // GIF guide images are loaded as animated GIFs with DiskCacheStrategy.DATA, which caches
        // the fetched source data; other URLs use Glide's default load.
        if (UrlHelper.isGifUrl(bindModel.getStartBindPage().getGuideImage())){
            Glide.with(getContext()).asGif().load(bindModel.getStartBindPage().getGuideImage()).diskCacheStrategy(DiskCacheStrategy.DATA).into(qrHintImageView);
        }else {
            Glide.with(getContext()).load(bindModel.getStartBindPage().getGuideImage()).into(qrHintImageView);
        }
        // Starts QR generation asynchronously; the images appear later, when the start callback
        // calls updateQrCode.
        startSmartLink();

        // From here until onDestroy unregisters it, onCameraMessage, onCameraOnline and
        // onCameraOffline are delivered to this fragment.
        DeviceManager.getInstance().getIotSdk().registerCameraMessageListener(this);
    }
    private void startSmartLink(){

        // The login account, package name, Wi-Fi name, password and security type are passed to
        // the builder together with the literal key that is also logged below.
        final CLXSmartLinkQr smartLinkQr = new CLXSmartLinkQr(UserInfo2.getInstance().getLoginAccount(), AppConfig.packageName,"","a1","",
                wifiName,wifiPassword,securityType);
        logger.debug("phone = "+UserInfo2.getInstance().getLoginAccount());
        logger.debug("package = "+AppConfig.packageName);
        logger.debug("qrKey = "+"a1");
        logger.debug("wifiName = "+wifiName);
        // The password is deliberately written masked, while the other parameters go to the log in
        // clear.
        logger.debug("wifiPassWord = ******");
        logger.debug("securityType = "+securityType);
        // start is only called from inside a prepare response with code 0; a null or non-zero
        // prepare response ends the flow silently, with no log and no QR code.
        smartLinkQr.prepare(new CLXSmartLinkCallback<CLXSmartLinkResponse>() {
            @Override
            public void onResponse(CLXSmartLinkResponse response) {
                if (response != null && response.getCode() == 0) {
                    logger.debug("smartLinkQr start");
                    smartLinkQr.start(new CLXSmartLinkCallback<CLXSmartLinkResponse>() {
                        @Override
                        public void onResponse(CLXSmartLinkResponse response) {
                            if (response != null && response.getCode() == 0) {
                                logger.debug("smartLinkQr success");
                                // The strings are cached in the field and then rendered; a failed
                                // start only logs, so the QR image view keeps whatever it showed
                                // before.
                                qrCodeStrings = response.getQrCodeString();
                                // 生成二维码并显示
                                updateQrCode(qrCodeStrings);
                            }else {
                                logger.debug("smartLinkQr failed");
                            }
                        }
                    });

                }
            }
        });
    }

    @Override
    public void onCameraMessage(MessageType messageType, Object object, Map<String, String> map) {
        logger.debug("onCameraMessage, messageType = "+messageType+"map = "+map +"object = "+object);
        // Only AddNewCameraError events whose JSON payload has errorcode "1113" are acted on;
        // every other message type is only logged.
        if (messageType.equals(MessageType.AddNewCameraError)) {
            if (object != null) {
                // The payload object is turned into text with String.valueOf and parsed as a JSON
                // object before its fields are read.
                JSONObject refreshJson = JSON.parseObject(String.valueOf(object));
                if (refreshJson != null) {
                    if (refreshJson.get("errorcode").equals("1113")) {
                        String oldMobile = refreshJson.get("oldmobile").toString();
                        // When oldmobile is non-empty and equals the logged-in account, the device
                        // is already bound to this user: a toast is shown and the flow leaves at
                        // once, with no dialog.
                        if(!TextUtils.isEmpty(oldMobile) && UserInfo2.getInstance().getLoginAccount().equals(oldMobile)) {
                            if (UserInfo2.getInstance().getLoginAccount().equals(oldMobile)) {
                                showToast(getString(AppResources.StringRes.hekanhu_device_binded_by_self));

                                // Exit target: with no redirect URI, go to the device list;
                                // otherwise fire an implicit intent whose data is the redirect
                                // URI.
                                if (TextUtils.isEmpty(redirectUri)) {
                                    DeviceListActivity.launch(getActivity());
                                }
                                else {
                                    Intent intent = new Intent();
                                    intent.setData(Uri.parse(redirectUri));
                                    startActivity(intent);
                                }
                                // Finishing the host activity ends the whole add-device flow, so
                                // going back does not return to the QR screen.
                                getActivity().finish();
                            }
                        }
                        else {
                            if (!TextUtils.isEmpty(oldMobile)) {
                                // Masks the middle four digits of an 11-digit run, e.g.
                                // "12345678901" becomes "123****8901"; numbers that do not match
                                // keep all their digits.
                                oldMobile = oldMobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                            }
                            // The dialog names the masked account that already owns the device;
                            // its confirm button takes the same exit path as the self-bound case
                            // and then finishes the activity.
                            DialogUtils.createSingleButtonDialog(getActivity(), "该设备已被" + oldMobile + "绑定", AppResources.StringRes.hekanhu_common_confirm, new DialogUtils.OnDialogClickListener() {
                                @Override
                                public void onClick() {
                                    if (TextUtils.isEmpty(redirectUri)) {
                                        DeviceListActivity.launch(getActivity());
                                    } else {
                                        Intent intent = new Intent();
                                        intent.setData(Uri.parse(redirectUri));
                                        startActivity(intent);
                                    }
                                    getActivity().finish();
                                }
                            }).show();
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onCameraOffline(String macId, String groupNo, Object object) {
        logger.debug("onCameraOffline, macId = "+macId);
    }

    @Override
    public void onCameraOnline(String macId, String groupNo, Object object) {
        logger.debug("onCameraOnline, macId = "+macId+"s1 ="+groupNo+"deviceId = "+deviceId+"object = "+object);
        // Opens DeviceConfigActivity when macId is not yet known to DeviceManager, or when it
        // equals the requested deviceId even if it is known. For example, a known "A" with
        // deviceId "A" still opens the screen, but a known "A" with deviceId "B" is ignored.
        if(!DeviceManager.getInstance().containsSrcId(macId) || (!TextUtils.isEmpty(deviceId) && deviceId.equals(macId))) {
            DeviceConfigActivity.start(getActivity(), macId, false, redirectUri, macModel,bindModel);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set before the timer is disposed, so a smart-link response that arrives afterwards
        // returns early in updateQrCode instead of starting a new timer.
        destroyed = true;

        DeviceManager.getInstance().getIotSdk().unRegisterCameraMessageListener(this);
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    /**
     * Rebuilds the image list from the given strings. One image is shown statically; two or more
     * start a rotating interval; if no string yields an image, nothing is shown. Calls after
     * onDestroy are ignored.
     */
    public void updateQrCode(String[] qrCodeStrings){
        if (destroyed) {
            return;
        }
        qrCodeImages.clear();
        for (String qrCodeString : qrCodeStrings) {
            byte[] temp = getQrCodeViews(qrCodeString);
            if (temp != null){
                qrCodeImages.add(temp);
            }
        }
        if(qrCodeImages != null && !qrCodeImages.isEmpty()) {
            final int count = qrCodeImages.size();
            if (count > 1) {
                // The first tick fires immediately, then one every 1500 ms, observed on the main
                // thread. With count 3, ticks 0, 1, 2, 3, 4 show images 0, 1, 2, 0, 1, so each
                // code stays on screen for 1.5 s in turn.
                timerDisposable = Observable.interval(0, 1500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                int index = aLong.intValue() % count;
                                logger.debug("long="+aLong);
                                Glide.with(getActivity()).load(qrCodeImages.get(index)).fitCenter().into(qrImageView);
                            }
                        });
            }
            else {
                Glide.with(getActivity()).load(qrCodeImages.get(0)).fitCenter().into(qrImageView);
            }
        }
    }

    /**
     * Renders the text as an 800x800 QR bitmap on a white background and returns it as PNG bytes.
     * It returns null for empty text or when no bitmap is produced, and updateQrCode skips those
     * nulls.
     */
    private byte[] getQrCodeViews(String info) {
        if (!TextUtils.isEmpty(info)) {
            Bitmap bitmap = QrCodeGenerator.createQrCodeWithWhiteBackground(info, 800, 800);
            byte[] bytes = null;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (bitmap != null){
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                 bytes = baos.toByteArray();
            }
            return  bytes;
        }else{
            return null;
        }
    }
}
