/*
 * Prompts the user to renew an expired music-membership benefit for the first device in
 * MirobexDeviceManager.deviceList, shown as a full-screen sheet anchored at the bottom.
 * newInstance stores the renewal price, initViews builds the title, tip and price labels from it
 * and from the device remark, and onClick either closes, opens the service agreement, or starts
 * payVip. payVip sends a payment order and, on success, opens the returned payment page in a web
 * view and dismisses. The request's Disposable is kept so that onDestroy can cancel it.
 */
package app.andmusic.mirobex.home.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.smarthome.util.SmartHomeUtil;
import app.speaker.AppResources.IdRes;
import app.speaker.AppResources.LayoutRes;
import app.speaker.AppResources.StyleRes;
import app.ui.mvp.BaseDialogFragment;
import app.user.UserInfo2;
import app.util2.StringUtils;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.http.AndMusicSessionProvider;
import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.home.MiguServiceExplainActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.OncePayBean;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.HashMap;

public class MiguVipDialog extends BaseDialogFragment implements View.OnClickListener {

    private RelativeLayout hearingLayout;

    private TextView tipText;
    private TextView serviceAgreementText;//服务协议
    private TextView titleText;
    private TextView priceText;//立即开通 金额
    private ImageView closeButton;//关闭
    private TextView goumaiCloseText;


    /**
     * This is the yearly renewal price taken from the arguments; null or empty makes the button
     * show a price of 0.
     */
    private String thirdPrice;

    /** The pending order request, disposed when the dialog is destroyed. */
    private Disposable payRequest;

    private void setupPlaceholder() {
    }

    private void afterViewCreated() {
    }

    private void payVip() {
        // Builds the order form for the special-pay endpoint. seqId is the current time in
        // milliseconds written as a decimal string, orderId is sent empty, userPhone is the
        // logged-in account, and ext1/ext2 carry the session key and id from
        // AndMusicSessionProvider.
        HashMap<String, String> map = new HashMap<>();
        map.put("seqId", Calendar.getInstance().getTimeInMillis() + "");
        map.put("orderId", "");
        map.put("userPhone", UserInfo2.getInstance().getLoginAccount());
        map.put("payMode", "04");
        map.put("type", "MIGU_MUSIC_VIP");
        map.put("ext1", AndMusicSessionProvider.getMiguKey());
        map.put("ext2", AndMusicSessionProvider.getMiguId());
        // Results are observed on the main thread because both callbacks touch the UI (starting an
        // activity, dismissing, showing a toast). subscribeWith returns the observer, which is
        // stored so that onDestroy can dispose it.
        payRequest = AndMusicHttpCallFactory.creater().doPost("appservice/chargeAndroid/doSpecialPay", map, OncePayBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new AndMusicObserver<AndMusicHttpResult<OncePayBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<OncePayBean> oncePayBeanAndMusicHttpResult, String message) {
                        // The payInfo from the response goes to the web view page that completes
                        // payment. The dialog closes only on success and stays open with a toast
                        // on failure.
                        MiroBexWebViewActivity.start(getContext(), oncePayBeanAndMusicHttpResult.getData().getPayInfo(), true);
                        dismiss();
                    }

                    @Override
                    public void onFailed(String resultCode, String message) {
                        SmartHomeUtil.showToast(message);
                    }
                });
    }

    public static MiguVipDialog newInstance(String thirdPrice) {
        Bundle args = new Bundle();

        MiguVipDialog fragment = new MiguVipDialog();
        // The key "thirdPriceLi" must match the one read back in initViews.
        args.putString("thirdPriceLi", thirdPrice);
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews(View v) {
        thirdPrice = getArguments().getString("thirdPriceLi");

        RelativeLayout layout = (RelativeLayout) v.findViewById(IdRes.layout);
        TextView title = (TextView) v.findViewById(IdRes.ll2);
        ImageView hearingImage = (ImageView) v.findViewById(IdRes.pic);

        titleText = (TextView) v.findViewById(IdRes.migu_title);
        tipText = (TextView) v.findViewById(IdRes.migu_tip);
        serviceAgreementText = (TextView) v.findViewById(IdRes.migu_service_agreement);
        hearingLayout = (RelativeLayout) v.findViewById(IdRes.goumai_hearing_layout);
        priceText = (TextView) v.findViewById(IdRes.migu_price);
        goumaiCloseText = (TextView) v.findViewById(IdRes.goumai_close);
        closeButton = (ImageView) v.findViewById(IdRes.close);

        // Assumes MirobexDeviceManager.deviceList holds at least one device. An empty list throws
        // IndexOutOfBoundsException here.
        String remark = MirobexDeviceManager.deviceList.get(0).getDeviceRemark();
        // The same device remark feeds both the title and the validity tip, so both name the first
        // device in the list.
        titleText.setText("您【" + remark + "】" + "的咪咕音乐权益已到期，续费后，即可继续畅听音乐资源。");
        tipText.setText("* 权益仅对【" + MirobexDeviceManager.deviceList.get(0).getDeviceRemark() + "】有效");

        // Starts with a price of 0 and replaces it when a price was passed, e.g. thirdPrice "88"
        // gives "立即续费 88元/年".
        String price = "立即续费 " + "0" + "元/年";
        if (!StringUtils.isEmpty(thirdPrice)) {
            price = "立即续费 " + thirdPrice + "元/年";
        }

        priceText.setText(price);

        setupPlaceholder();

        goumaiCloseText.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        serviceAgreementText.setOnClickListener(this);
        hearingLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.goumai_album) {//相册资源
            dismiss();
        } else if (v.getId() == IdRes.goumai_hearing_layout) {//畅听资源
            payVip();
        } else if (v.getId() == IdRes.close) {//关闭
            dismiss();
        } else if (v.getId() == IdRes.migu_service_agreement) {//服务协议
            MiguServiceExplainActivity.start(getActivity());
        } else if (v.getId() == IdRes.goumai_close) {
            // Only this close text calls setMiguDialog(true); the close icon and outside taps
            // dismiss without touching that flag.
            AndMusicSessionProvider.setMiguDialog(true);
            dismiss();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutRes.activity_migu_goumai, container);

        initViews(v);
        afterViewCreated();
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings are applied in onStart, after the dialog exists. They make it fill the
        // screen width and height, sit at the bottom and enter and leave with the dialogAnim
        // style.
        getDialog().setCanceledOnTouchOutside(true);
        //设置dialog的背景,否则默认有个边框
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x0000));//背景透明，要不然会有白色的外框
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        //拿到dialog的布局参数对象
        WindowManager.LayoutParams params = window.getAttributes();
        params.windowAnimations = StyleRes.dialogAnim;//dialog进场和隐身的动画
        params.gravity = Gravity.BOTTOM;//dialog到底部
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;//布局的宽是全屏
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;//布局的高是全屏
        window.setAttributes(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the pending order keeps its callbacks from starting activities, dismissing or
        // showing toasts for a dialog that is already destroyed.
        if (payRequest != null) {
            payRequest.dispose();
        }
    }
}
