/*
 * Shows the purchase options for one content item and starts payment for the option the user
 * picks. The activity is opened through start() with a content id and source type, and initViews()
 * wires the views before initActionBar() posts both values to fetch the package pay list. When
 * more than one package qualifies, the RecyclerAdapter lists them and reports picks through its
 * callback. With a single package, the code shows fixed price rows that are filled in by product
 * type. Every selection path writes the shared fields productId, smsDisplay and selected, and the
 * purchase layout reads them to call doPay or to hand off to VerificationCodeActivity.
 */
package com.evrerel.universalapp.andmusic.mirobex.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.speaker.session.SpeakerSessionManager;
import app.util2.DensityUtil;
import app.util2.Logger2;
import app.util2.StringUtils;
import app.smarthome.util.SmartHomeUtil;
import app.speaker.assistant.dialog.ContinuousMonthlyDialog;
import app.music.event.LoadEvent;
import app.image.glide.GlideImageLoader2;
import app.user.UserInfo2;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.OncePayBean;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.PayListBean;
import com.evrerel.universalapp.andmusic.mirobex.my.adapter.RecyclerAdapter;
import com.evrerel.universalapp.andmusic.mirobex.skill.view.ShadowContainer;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The views and selection fields below are shared between the list callback, the per-row click
 * listeners and the purchase click, so whichever of them ran last decides what the purchase button
 * buys.
 */
public class HearingResourcesBuyActivity extends MiroBexBaseMusicActivity {

    private TextView contentPackDetails;
    private TextView layoutTitleName;
    private TextView titleName;
    private NestedScrollView scrollView;
    private ImageView titleIcon;
    private ShadowContainer continuityLayout;
    private RelativeLayout continuityLayout1;
    private TextView continuityPrice;
    private TextView continuityPriceMore;
    private ShadowContainer quarterLayout;
    private RelativeLayout quarterLayout1;
    private TextView quarterPrice;
    private TextView quarterPriceMore;
    private ShadowContainer halfYearLayout;
    private RelativeLayout halfYearLayout1;
    private TextView halfYearPrice;
    private TextView halfYearPriceMore;
    private ShadowContainer oneYearLayout;
    private RelativeLayout oneYearLayout1;
    private TextView oneYearPrice;
    private TextView oneYearPriceMore;
    private ShadowContainer oneMonthlyLayout;
    private RelativeLayout oneMonthlyLayout1;
    private TextView oneMonthlyPrice;
    private TextView oneMonthlyPriceMore;
    private ShadowContainer twoYearLayout;
    private RelativeLayout twoYearLayout1;
    private TextView twoYearPrice;
    private TextView twoYearPriceMore;
    /**
     * Formatted price strings, one per fixed row, read later by that row's click listener to
     * update the purchase button; if two products share a type, the later one in the list
     * overwrites the earlier one's value.
     */
    private String continuityPriceValue;
    private String quarterPriceValue;
    private String halfYearPriceValue;
    private String oneYearPriceValue;
    private String oneMonthlyPriceValue;
    private String twoYearPriceValue;
    /**
     * Both are read from the launching intent in initViews() and sent unchanged as the parameters
     * of the pay-list request.
     */
    private String contentId;
    private String sourceType;
    private TextView purchaseButton;
    private RelativeLayout purchaseLayout;
    /**
     * The id sent to doPay or passed to VerificationCodeActivity: the SMS product id when the
     * product has SMS display state "1" and a non-empty SMS pid, otherwise its plain pid.
     */
    private String productId;
    /**
     * When true, the purchase click opens VerificationCodeActivity instead of calling
     * requestOncePay().
     */
    private boolean smsDisplay;
    /**
     * Set only by the adapter callback; while true the purchase click does nothing and the button
     * shows ￥0.
     */
    private boolean selected;
    private RecyclerView detailRecycler;
    /**
     * Holds only the packages whose isThirdShow() is true, rebuilt on each successful pay-list
     * response.
     */
    private List<PayListBean.ListBean> payList = new ArrayList<>();
    private RecyclerAdapter adapter;
    private ImageView cancelButton;
    /**
     * Scratch field for the formatted price of the product currently being handled in the
     * single-package loop.
     */
    private String price;

    /**
     * 初始化所有控件
     */
    private void initViews() {
        // On Lollipop and later the window draws its own system bar background, so the status bar
        // colour can be set to the transparent resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(AppResources.ColorRes.transparent));
        }
        cancelButton = (ImageView) findViewById(AppResources.IdRes.cancel);
        titleName = (TextView) findViewById(AppResources.IdRes.hearing_resources_title_name);
        layoutTitleName = (TextView) findViewById(AppResources.IdRes.layout_hearing_resources_title_name);
        TextView contentPackExplain = (TextView) findViewById(AppResources.IdRes.content_pack_explain);
        contentPackDetails = (TextView) findViewById(AppResources.IdRes.content_pack_details);
        scrollView = (NestedScrollView) findViewById(AppResources.IdRes.scrollView);
        titleIcon = (ImageView) findViewById(AppResources.IdRes.title_icon);
        continuityLayout = (ShadowContainer) findViewById(AppResources.IdRes.continuity_layout);
        TextView continuityTv = (TextView) findViewById(AppResources.IdRes.continuity_tv);
        continuityPrice = (TextView) findViewById(AppResources.IdRes.continuity_price);
        continuityPriceMore = (TextView) findViewById(AppResources.IdRes.continuity_price_more);
        quarterLayout = (ShadowContainer) findViewById(AppResources.IdRes.quarter_layout);
        TextView quarterTv = (TextView) findViewById(AppResources.IdRes.quarter_tv);
        quarterPrice = (TextView) findViewById(AppResources.IdRes.quarter_price);
        quarterPriceMore = (TextView) findViewById(AppResources.IdRes.quarter_price_more);
        halfYearLayout = (ShadowContainer) findViewById(AppResources.IdRes.half_year_layout);
        TextView halfYearTv = (TextView) findViewById(AppResources.IdRes.half_year_tv);
        halfYearPrice = (TextView) findViewById(AppResources.IdRes.half_year_price);
        halfYearPriceMore = (TextView) findViewById(AppResources.IdRes.half_year_price_more);
        oneYearLayout = (ShadowContainer) findViewById(AppResources.IdRes.one_year_layout);
        TextView oneYearTv = (TextView) findViewById(AppResources.IdRes.one_year_tv);
        oneYearPrice = (TextView) findViewById(AppResources.IdRes.one_year_price);
        oneYearPriceMore = (TextView) findViewById(AppResources.IdRes.one_year_price_more);
        continuityLayout1 = (RelativeLayout) findViewById(AppResources.IdRes.continuity_layout1);
        quarterLayout1 = (RelativeLayout) findViewById(AppResources.IdRes.quarter_layout1);
        halfYearLayout1 = (RelativeLayout) findViewById(AppResources.IdRes.half_year_layout1);
        oneYearLayout1 = (RelativeLayout) findViewById(AppResources.IdRes.one_year_layout1);
        oneMonthlyLayout = (ShadowContainer) findViewById(AppResources.IdRes.one_monthly_layout);
        oneMonthlyLayout1 = (RelativeLayout) findViewById(AppResources.IdRes.one_monthly_layout1);
        TextView oneMonthlyTv = (TextView) findViewById(AppResources.IdRes.one_monthly_tv);
        oneMonthlyPrice = (TextView) findViewById(AppResources.IdRes.one_monthly_price);
        oneMonthlyPriceMore = (TextView) findViewById(AppResources.IdRes.one_monthly_more);
        twoYearLayout = (ShadowContainer) findViewById(AppResources.IdRes.two_year_layout);
        twoYearLayout1 = (RelativeLayout) findViewById(AppResources.IdRes.two_year_layout1);
        TextView twoYearTv = (TextView) findViewById(AppResources.IdRes.two_year_tv);
        twoYearPrice = (TextView) findViewById(AppResources.IdRes.two_year_price);
        twoYearPriceMore = (TextView) findViewById(AppResources.IdRes.two_year_price_more);

        // Both extras are set by start(); if the activity is launched another way they are null
        // and go into the request as null values.
        contentId = getIntent().getStringExtra("contentId");
        sourceType = getIntent().getStringExtra("sourceType");

        purchaseButton = (TextView) findViewById(AppResources.IdRes.hearing_resources_button);
        purchaseLayout = (RelativeLayout) findViewById(AppResources.IdRes.hearing_resources_layout);
        detailRecycler = (RecyclerView) findViewById(AppResources.IdRes.detail_recycler);
        // The recycler gets a vertical layout manager now, but the adapter is only attached once a
        // response shows more than one package.
        LinearLayoutManager manager = new LinearLayoutManager(getActivityContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        detailRecycler.setLayoutManager(manager);
        adapter = new RecyclerAdapter(this);

        // Closing through the cancel icon does the same as the back key in onKeyUp: it finishes
        // and then posts a LoadEvent.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                new LoadEvent().post2();
            }
        });

        // The adapter reports each pick in the multi-package list; its product id and SMS flag
        // replace whatever the defaults set in initActionBar().
        adapter.setPayClickListener(new RecyclerAdapter.PayClickListener() {
            @Override
            public void onPayClick(boolean isSelected, String productId, String price, boolean smsDisplay) {
                selected = isSelected;
                // A selected item shows ￥0 and makes the purchase click do nothing, while any
                // other pick shows the price string the adapter passed in.
                if (selected) {
                    purchaseButton.setText("￥0");
                } else {
                    purchaseButton.setText(price);
                }
                HearingResourcesBuyActivity.this.smsDisplay = smsDisplay;
                HearingResourcesBuyActivity.this.productId = productId;
            }
        });

        purchaseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decides where payment goes from the shared fields: nothing while selected, a
                // direct doPay call when smsDisplay is false, or the verification-code screen,
                // which is passed productId before this activity finishes.
                if (selected) {
                } else {
                    if (!smsDisplay) {
                        requestOncePay();
                    } else {
                        VerificationCodeActivity.start2(HearingResourcesBuyActivity.this, productId);
                        finish();
                    }
                }
            }
        });

        // Must run last because the request reads contentId and sourceType and its response writes
        // to views found above.
        initActionBar();
    }

    /**
     * 加载内容包的支付列表并刷新界面
     */
    private void initActionBar() {
        HashMap<String, String> param = new HashMap<>();
        param.put("contentId", contentId);
        param.put("sourceType", sourceType);
        // The result is observed on the main thread, so onSuccess and onFailed may touch views
        // directly.
        AndMusicHttpCallFactory.creater().doPost("appservice/opepackagepay/getOpePackagePayListInShopForContent", param, PayListBean.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new AndMusicObserver<AndMusicHttpResult<PayListBean>>() {
            @Override
            public void onSuccess(AndMusicHttpResult<PayListBean> response, String desc) {
                Logger2.logError(response.toString());
                // Keeps only the packages marked isThirdShow, clearing any earlier result first so
                // a repeated response does not add duplicates.
                List<PayListBean.ListBean> list = response.getData().getList();
                payList.clear();
                for (PayListBean.ListBean bean : list) {
                    if (bean.isThirdShow()) {
                        payList.add(bean);
                    }
                }
                // The first product of the first kept package supplies the default price, SMS flag
                // and productId, so the purchase button works before the user taps anything.
                List<PayListBean.ListBean.ProductPayListBean> productPayList = payList.get(0).getProductPayList();
                if (!productPayList.isEmpty()) {
                    PayListBean.ListBean.ProductPayListBean bean = productPayList.get(0);
                    double price;
                    // The SMS price and SMS pid are used only when SMS display state is exactly
                    // "1" and the SMS pid is non-empty; otherwise the plain price and pid are
                    // used.
                    if ("1".equals(bean.getSmsDisplayState()) && !StringUtils.isEmpty(bean.getSmsPid())) {
                        price = bean.getSmsPrice();
                    } else {
                        price = bean.getPrice();
                    }
                    // The price is divided by 1000, printed with two decimals, and a ".00"
                    // fraction is dropped: 30000 gives "30.00" and then "30", while 12500 gives
                    // "12.50" and stays as it is.
                    String priceValue = String.format("%.2f", price / 1000);
                    String[] split = priceValue.split("\\.");
                    if (split != null && split.length > 1 && split[1].equals("00")) {
                        priceValue = split[0];
                    }
                    // Both branches put the same text on the button; they differ only in the SMS
                    // flag and in which id becomes productId.
                    if ("1".equals(bean.getSmsDisplayState()) && !StringUtils.isEmpty(bean.getSmsPid())) {
                        purchaseButton.setText("￥" + priceValue);
                        smsDisplay = true;
                        productId = bean.getSmsPid();
                    } else {
                        purchaseButton.setText("￥" + priceValue);
                        smsDisplay = false;
                        productId = bean.getPid();
                    }
                }
                // With several packages the adapter shows them all; with exactly one, the fixed
                // rows below are filled from that package's products instead.
                if (payList.size() > 1) {
                    adapter.setItems(payList);
                    detailRecycler.setAdapter(adapter);
                } else {
                    layoutTitleName.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    titleName.setText(payList.get(0).getPackageName());
                    continuityPriceMore.setTextColor(getResources().getColor(AppResources.ColorRes.color_fa3232));
                    // 8dp is converted to pixels for the loader, and the same book-cover drawable
                    // is passed for both drawable slots.
                    int value = DensityUtil.dp2px(HearingResourcesBuyActivity.this, 8.0F);
                    GlideImageLoader2.loadUrlWithThumbnail(value, titleIcon, payList.get(0).getIconUrl(), AppResources.DrawableRes.asset_bookcover, AppResources.DrawableRes.asset_bookcover);

                    // Hides five of the six rows so that only product types present in the
                    // response become visible; the two-year row is not reset here, so it keeps its
                    // layout visibility until a type "4" product shows it.
                    continuityLayout.setVisibility(View.GONE);
                    quarterLayout.setVisibility(View.GONE);
                    halfYearLayout.setVisibility(View.GONE);
                    oneYearLayout.setVisibility(View.GONE);
                    oneMonthlyLayout.setVisibility(View.GONE);
                    // Each product is routed to a row by its type string: "0" continuity, "5"
                    // one-month, "1" quarter, "2" half-year, "3" one-year, "4" two-year; any other
                    // type is skipped.
                    for (int i = 0; i < productPayList.size(); i++) {
                        final PayListBean.ListBean.ProductPayListBean productPay = productPayList.get(i);
                        double value1;
                        if ("1".equals(productPay.getSmsDisplayState()) && !StringUtils.isEmpty(productPay.getSmsPid())) {
                            value1 = productPay.getSmsPrice();
                        } else {
                            value1 = productPay.getPrice();
                        }
                        // This assigns the activity's String field, since the double local named
                        // price is scoped to the earlier block; the same divide-by-1000 formatting
                        // applies here.
                        price = String.format("%.2f", value1 / 1000);
                        String[] split = price.split("\\.");
                        if (split != null && split.length > 1 && split[1].equals("00")) {
                            price = split[0];
                        }
                        if ("0".equals(productPay.getType())) {
                            // Highlights this row only when the first product has the same type,
                            // which matches the defaults set from product 0 above.
                            if ("0".equals(productPayList.get(0).getType())) {
                                continuityLayout1.setBackgroundResource(AppResources.DrawableRes.bg_round_all_8_color_white_50);
                            }
                            continuityPriceValue = price;
                            continuityLayout.setVisibility(View.VISIBLE);
                            continuityPrice.setText("每月自动续费￥" + continuityPriceValue + "，可随时取消");
                            continuityPriceMore.setText("￥" + continuityPriceValue);
                            // Tapping the continuity row sets smsDisplay to true whatever the
                            // product's SMS state, while every other row sets it to false, so on
                            // purchase the continuity product always goes to the verification-code
                            // screen.
                            continuityLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    selectItemBackground(continuityLayout1);
                                    purchaseButton.setText("￥" + continuityPriceValue);
                                    smsDisplay = true;
                                    if ("1".equals(productPay.getSmsDisplayState()) && !StringUtils.isEmpty(productPay.getSmsPid())) {
                                        productId = productPay.getSmsPid();
                                    } else {
                                        productId = productPay.getPid();
                                    }
                                }
                            });
                            // The price text of the continuity row opens a ContinuousMonthlyDialog
                            // whose OK button only dismisses it.
                            continuityPrice.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final ContinuousMonthlyDialog dialog = new ContinuousMonthlyDialog(HearingResourcesBuyActivity.this, AppResources.StringRes.andmusic_ok, AppResources.StringRes.andmusic_ok);
                                    final TextView submit = (TextView) dialog.findViewById(AppResources.IdRes.dialog_ok);
                                    submit.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                }
                            });
                        } else if ("5".equals(productPay.getType())) {
                            if ("5".equals(productPayList.get(0).getType())) {
                                oneMonthlyLayout1.setBackgroundResource(AppResources.DrawableRes.bg_round_all_8_color_white_50);
                            }
                            // The one-month row shows the same string in both price views and
                            // stores it for its click listener, in the same way as the other fixed
                            // rows.
                            oneMonthlyPriceValue = price;
                            oneMonthlyLayout.setVisibility(View.VISIBLE);
                            oneMonthlyPrice.setText("￥" + price);
                            oneMonthlyPriceMore.setText("￥" + price);
                            oneMonthlyLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    selectItemBackground(oneMonthlyLayout1);
                                    purchaseButton.setText("￥" + oneMonthlyPriceValue);
                                    smsDisplay = false;
                                    if ("1".equals(productPay.getSmsDisplayState()) && !StringUtils.isEmpty(productPay.getSmsPid())) {
                                        productId = productPay.getSmsPid();
                                    } else {
                                        productId = productPay.getPid();
                                    }
                                }
                            });
                        } else if ("1".equals(productPay.getType())) {
                            if ("1".equals(productPayList.get(0).getType())) {
                                quarterLayout1.setBackgroundResource(AppResources.DrawableRes.bg_round_all_8_color_white_50);
                            }
                            quarterPriceValue = price;
                            quarterLayout.setVisibility(View.VISIBLE);
                            quarterPrice.setText("￥" + quarterPriceValue);
                            quarterPriceMore.setText("￥" + quarterPriceValue);
                            quarterLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    selectItemBackground(quarterLayout1);
                                    purchaseButton.setText("￥" + quarterPriceValue);
                                    smsDisplay = false;
                                    if ("1".equals(productPay.getSmsDisplayState()) && !StringUtils.isEmpty(productPay.getSmsPid())) {
                                        productId = productPay.getSmsPid();
                                    } else {
                                        productId = productPay.getPid();
                                    }
                                }
                            });
                        } else if ("2".equals(productPay.getType())) {
                            if ("2".equals(productPayList.get(0).getType())) {
                                halfYearLayout1.setBackgroundResource(AppResources.DrawableRes.bg_round_all_8_color_white_50);
                            }
                            halfYearPriceValue = price;
                            halfYearLayout.setVisibility(View.VISIBLE);
                            halfYearPrice.setText("￥" + halfYearPriceValue);
                            halfYearPriceMore.setText("￥" + halfYearPriceValue);
                            halfYearLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    selectItemBackground(halfYearLayout1);
                                    purchaseButton.setText("￥" + halfYearPriceValue);
                                    smsDisplay = false;
                                    if ("1".equals(productPay.getSmsDisplayState()) && !StringUtils.isEmpty(productPay.getSmsPid())) {
                                        productId = productPay.getSmsPid();
                                    } else {
                                        productId = productPay.getPid();
                                    }
                                }
                            });
                        } else if ("3".equals(productPay.getType())) {
                            if ("3".equals(productPayList.get(0).getType())) {
                                oneYearLayout1.setBackgroundResource(AppResources.DrawableRes.bg_round_all_8_color_white_50);
                            }
                            oneYearPriceValue = price;
                            oneYearLayout.setVisibility(View.VISIBLE);
                            oneYearPrice.setText("￥" + oneYearPriceValue);
                            oneYearPriceMore.setText("￥" + oneYearPriceValue);
                            oneYearLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    selectItemBackground(oneYearLayout1);
                                    purchaseButton.setText("￥" + oneYearPriceValue);
                                    smsDisplay = false;
                                    if ("1".equals(productPay.getSmsDisplayState()) && !StringUtils.isEmpty(productPay.getSmsPid())) {
                                        productId = productPay.getSmsPid();
                                    } else {
                                        productId = productPay.getPid();
                                    }
                                }
                            });
                        } else if ("4".equals(productPay.getType())) {
                            // Type "4" fills the two-year row; since this row is not hidden at the
                            // start of the loop, it is the only one whose visibility depends on
                            // the layout when no such product exists.
                            if ("4".equals(productPayList.get(0).getType())) {
                                twoYearLayout1.setBackgroundResource(AppResources.DrawableRes.bg_round_all_8_color_white_50);
                            }
                            twoYearPriceValue = price;
                            twoYearLayout.setVisibility(View.VISIBLE);
                            twoYearPrice.setText("￥" + price);
                            twoYearPriceMore.setText("￥" + price);
                            twoYearLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    selectItemBackground(twoYearLayout1);
                                    purchaseButton.setText("￥" + twoYearPriceValue);
                                    smsDisplay = false;
                                    if ("1".equals(productPay.getSmsDisplayState()) && !StringUtils.isEmpty(productPay.getSmsPid())) {
                                        productId = productPay.getSmsPid();
                                    } else {
                                        productId = productPay.getPid();
                                    }
                                }
                            });
                        }
                    }
                    // The details link is set up only in the single-package branch and opens a web
                    // view whose URL joins the connection's payDetailUrl, the package id and the
                    // connection's parameter suffix.
                    contentPackDetails.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MiroBexWebViewActivity.start(HearingResourcesBuyActivity.this, SpeakerSessionManager.getInstance().getConnection().payDetailUrl + payList.get(0).getPackageId() + SpeakerSessionManager.getInstance().getConnection().paramSuffix, true);
                                }
                            }
                    );
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                // On failure only a toast with the server message is shown, so the button and
                // productId keep their previous values.
                SmartHomeUtil.showToast(errorMsg);
            }
        });
    }

    // 重置各选项背景，并高亮选中的一项
    private void selectItemBackground(View layout) {
        // Resets all six row backgrounds to plain white first, so exactly one row, the one passed
        // in, ends up highlighted.
        continuityLayout1.setBackgroundResource(AppResources.DrawableRes.bg_round_all_8_color_white);
        quarterLayout1.setBackgroundResource(AppResources.DrawableRes.bg_round_all_8_color_white);
        halfYearLayout1.setBackgroundResource(AppResources.DrawableRes.bg_round_all_8_color_white);
        oneYearLayout1.setBackgroundResource(AppResources.DrawableRes.bg_round_all_8_color_white);
        oneMonthlyLayout1.setBackgroundResource(AppResources.DrawableRes.bg_round_all_8_color_white);
        twoYearLayout1.setBackgroundResource(AppResources.DrawableRes.bg_round_all_8_color_white);
        layout.setBackgroundResource(AppResources.DrawableRes.bg_round_all_8_color_white_50);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Defers to the base class; no view in this activity is routed here.
        super.onClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_hearing_resources_buy);
        // Checking first avoids registering twice if onCreate runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        hideToolBar();
        // The layout must be set before initViews(), because every findViewById call there depends
        // on it.
        initViews();
    }

    /**
     * Puts contentId and sourceType into the extras that initViews() reads back, and plays the
     * push-in animation that finish() pairs with push-out.
     */
    public static void start(Activity activity, String contentId, String sourceType) {
        Intent intent = new Intent(activity, HearingResourcesBuyActivity.class);
        intent.putExtra("contentId", contentId);
        intent.putExtra("sourceType", sourceType);
        activity.startActivity(intent);
        activity.overridePendingTransition(AppResources.AnimRes.dialog_push_in, 0);
    }

    /**
     * Receives LoadEvent on the main thread while the activity is registered, and takes no action
     * on it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(LoadEvent bundle) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so the bus holds no reference to a destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void requestOncePay() {
        HashMap<String, String> param = new HashMap<>();
        // The current time in milliseconds becomes seqId, with an empty orderId and the logged-in
        // account as userPhone; productId comes from whichever selection path ran last.
        param.put("seqId", Calendar.getInstance().getTimeInMillis() + "");
        param.put("orderId", "");
        param.put("userPhone", UserInfo2.getInstance().getLoginAccount());
        param.put("payMode", "04");
        param.put("productId", productId);
        AndMusicHttpCallFactory.creater().doPost("appservice/chargeAndroid/doPay", param, OncePayBean.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new AndMusicObserver<AndMusicHttpResult<OncePayBean>>() {
            @Override
            public void onSuccess(AndMusicHttpResult<OncePayBean> response, String desc) {
                // The web view is opened only when payInfo is non-empty; otherwise a successful
                // response leaves the screen unchanged.
                if (!StringUtils.isEmpty(response.getData().getPayInfo())) {
                    MiroBexWebViewActivity.start(getActivityContext(), response.getData().getPayInfo(), true);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                SmartHomeUtil.showToast(errorMsg);
            }
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the UP action of the back key is consumed: it finishes the activity and
                // posts a LoadEvent, while other keys go to the superclass.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    finish();
                    new LoadEvent().post2();
                    return true;
                }
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after every finish, whether it came from cancel, back or the SMS hand-off, so
        // closing always uses the push-out animation.
        overridePendingTransition(0, AppResources.AnimRes.dialog_push_out);
    }
}
