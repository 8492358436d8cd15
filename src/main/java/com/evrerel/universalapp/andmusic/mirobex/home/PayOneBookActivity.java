/*
 * Shows a purchase sheet for one content item whose name, cover URL, price, id and source type
 * arrive as intent extras through start. initActionBar reads those extras into fields, fills the
 * views and wires the cancel and buy controls. requestPay posts a one-time payment request built
 * from the stored id, the source type and the logged-in account; if the response carries payment
 * info, it opens that in the web view activity. Closing through the overridden finish, whether
 * from cancel or after a successful request, plays the slide-out animation and posts a LoadEvent.
 */
package com.evrerel.universalapp.andmusic.mirobex.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.music.event.LoadEvent;
import app.image.glide.GlideImageLoader2;
import app.smarthome.util.SmartHomeUtil;
import app.speaker.AppResources;
import app.user.UserInfo2;
import app.util2.StringUtils;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.OncePayBean;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Calendar;
import java.util.HashMap;

public class PayOneBookActivity extends MiroBexBaseMusicActivity {

    /**
     * Filled from the intent extras in initActionBar; contentId and sourceType are read back later
     * by requestPay, so they must be set before the buy control can be tapped.
     */
    private String contentName;
    private String contentPic;
    private String price;
    private String contentId;
    private String sourceType;

    private ImageView cancelView;
    private ImageView bookIcon;
    private TextView bookNameView;
    private TextView priceView;
    private RelativeLayout buyLayout;
    private TextView buyTextView;

    /**
     * The extra keys written here are the ones initActionBar reads, so both places must change
     * together. The dialog_push_in enter animation pairs with the dialog_push_out exit animation
     * applied in finish.
     */
    public static void start(Activity activity, String contentName, String contentPic, String price, String contentId, String sourceType) {
        Intent intent = new Intent(activity, PayOneBookActivity.class);
        intent.putExtra("contentName", contentName);
        intent.putExtra("contentPic", contentPic);
        intent.putExtra("price", price);
        intent.putExtra("contentId", contentId);
        intent.putExtra("sourceType", sourceType);
        activity.startActivity(intent);
        activity.overridePendingTransition(AppResources.AnimRes.dialog_push_in, 0);
    }


    private void initActionBar() {

        // setStatusBarColor exists only from Lollipop on, so older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(AppResources.ColorRes.transparent));
        }

        RelativeLayout layout = findViewById(AppResources.IdRes.layout);
        cancelView = findViewById(AppResources.IdRes.cancel);
        bookIcon = findViewById(AppResources.IdRes.book_icon);
        bookNameView = findViewById(AppResources.IdRes.book_name);
        priceView = findViewById(AppResources.IdRes.tv_price);
        TextView orderingInstructionsTitle = findViewById(AppResources.IdRes.ordering_instructions_title);
        TextView orderingInstructionsText = findViewById(AppResources.IdRes.ordering_instructions_tv);
        TextView buyLine = findViewById(AppResources.IdRes.buy_line);

        buyLayout = findViewById(AppResources.IdRes.goumai_hearing_layout_one);
        buyTextView = findViewById(AppResources.IdRes.goumai_hearing_resources);

        // The extras are read here rather than in onCreate, so every view binding below depends on
        // this method running after setContentView.
        contentName = getIntent().getStringExtra("contentName");
        contentPic = getIntent().getStringExtra("contentPic");
        price = getIntent().getStringExtra("price");
        contentId = getIntent().getStringExtra("contentId");
        sourceType = getIntent().getStringExtra("sourceType");

        // The book cover drawable is passed for both fallback image arguments.
        GlideImageLoader2.loadUrlNoAnimate(bookIcon, contentPic, AppResources.DrawableRes.asset_bookcover, AppResources.DrawableRes.asset_bookcover);
        bookNameView.setText(contentName);
        // The price string is shown as received, with only the currency sign prepended, for
        // example "12.00" becomes "￥12.00".
        priceView.setText("￥" + price);
        buyTextView.setText("立即支付 ￥" + price);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        buyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPay();
            }
        });

    }

    private void requestPay() {

        // seqId is the current time in milliseconds as a decimal string, so each tap sends a new
        // value. orderId is sent empty, and payMode is a fixed code passed as-is.
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("seqId", Calendar.getInstance().getTimeInMillis() + "");
        parameters.put("orderId", "");
        parameters.put("userPhone", UserInfo2.getInstance().getLoginAccount());
        parameters.put("payMode", "04");
        parameters.put("contentId", contentId);
        parameters.put("sourceType", sourceType);

        // Results are moved to the main thread because both callbacks touch the UI or call finish.
        AndMusicHttpCallFactory
                .creater()
                .doPost("appservice/chargeAndroid/doOncePay", parameters, OncePayBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new AndMusicObserver<AndMusicHttpResult<OncePayBean>>() {
                            @Override
                            public void onSuccess(AndMusicHttpResult<OncePayBean> result, String msg) {

                                // The web page opens only when payInfo is non-empty. finish runs
                                // on every success either way, so an empty payInfo just closes the
                                // sheet. On failure the sheet stays open and only shows the
                                // message as a toast.
                                if (!StringUtils.isEmpty(result.getData().getPayInfo())) {
                                    MiroBexWebViewActivity.start(getActivityContext(), result.getData().getPayInfo(), true);
                                }

                                finish();

                            }

                            @Override
                            public void onFailed(String errorCode, String msg) {
                                SmartHomeUtil.showToast(msg);
                            }
                        });

    }

    /**
     * The exit transition is set after super.finish so it replaces the default close animation.
     * Every finish call, including the one after a successful payment request, posts a new
     * LoadEvent.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, AppResources.AnimRes.dialog_push_out);
        new LoadEvent().post2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initActionBar, because that method looks up every view by
        // id.
        setContentView(AppResources.LayoutRes.activity_pay_one_book);
        initActionBar();
        hideToolBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
