/*
 * Shows one book's detail page with a paged chapter list and the purchase options that apply to
 * it. onCreate reads contentId and sourceType from the launching URI, and initActionBar wires the
 * views and sends the first presenter queries. Presenter callbacks from the ContentPageView
 * interface store the content, price and pay-list state in fields. The click listeners read those
 * fields later through the static getters to decide whether to play a chapter, show a member
 * dialog, or open a purchase dialog or screen. The pay-list query is sent only from
 * showContentPage, after contentBean has been stored, and EventBus events fade the bottom action
 * view in and out.
 */
package com.evrerel.universalapp.andmusic.mirobex.home;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.speaker.core.R;
import app.music.event.DeleteEvent;
import app.music.event.LoadEvent;
import app.speaker.session.SpeakerSessionManager;
import app.andmusic.mirobex.home.ui.BookPurchaseDialog;
import app.andmusic.mirobex.home.ui.ReceiveMemberDialog;
import app.home.presenter.ContentDetailPresenter;
import app.util2.ActivityStack;
import app.util2.ClickThrottle;
import app.util2.ViewUtils;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicSessionProvider;
import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.adapter.BooksDetailAdapter;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.ContentBean;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.PayListBean;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.ScreenStateBean;
import com.evrerel.universalapp.andmusic.mirobex.home.view.ContentPageView;
import com.evrerel.universalapp.andmusic.mirobex.my.HearingResourcesBuyActivity;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity;
import com.evrerel.universalapp.andmusic.miguandfourg.weight.xrecyclerview.XRecyclerView;

import app.ui.mvp.BaseDialogFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BannerBooksDetailActivity extends MiroBexBaseMusicActivity<ContentPageView, ContentDetailPresenter> implements ContentPageView {
    public ImageView leftIv;
    public ImageView rightIv;
    public TextView titleTv;
    private TextView buyAlbumTv;
    private TextView bottomActionTv;
    private XRecyclerView recyclerView;
    private BooksDetailAdapter adapter;
    private String contentId;
    /**
     * Page to request on the next load-more. It starts at 2 because page 1 comes with the content
     * detail, and refreshChapters resets it to 2. showContentResult advances it by one per result
     * and assumes 20 chapters per page.
     */
    private int pageIndex = 2;
    /**
     * The chapter list from the last refreshed detail result. load-more pages are appended to it
     * in place, and the same list is handed to the adapter.
     */
    private List<ContentBean.ChapterListBean> chapterList;
    private String sourceType;
    private String screenId;
    private ContentBean contentBean;
    private String packageId;
    private boolean isPaid;
    /**
     * Set to true in showPayList when the first package's useState is not "0". Nothing in this
     * class sets it back to false.
     */
    private boolean showPayOption;
    /**
     * Recomputed on every showPayList. It is true only when there are no pay packages and the
     * content is not paid, which makes every chapter playable on tap.
     */
    private boolean noPurchaseOption;
    private TextView goumaiHearingResourcesTv;
    private TextView goumaiHearingResourcesOne;
    private TextView buyLineTv;
    private RelativeLayout buyHearingResourcesLayout;
    private LinearLayout buyAlbumHearingResourcesLayout;
    private RelativeLayout goumaiHearingLayout;
    private RelativeLayout goumaiHearingLayoutOne;
    private TextView buyHearingResourcesTv;
    private TextView hearingResourcesTip;
    /**
     * Lowest package price in whole units as text, for example "1.5" or "2".
     */
    private String priceText;
    private String useState;
    private String contentName;
    private String contentPicUrl;
    /**
     * Price of the first entry in the content's price list. It keeps the previous value when a
     * later detail result has an empty list.
     */
    private String priceValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail_mirobex);
        // EventBus rejects a second registration of the same subscriber, so registration is
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // With no URI data, contentId and sourceType stay null and are passed to the queries as
        // they are.
        Uri uri = getIntent().getData();
        if (uri != null) {
            contentId = ViewUtils.getUrlParam(uri.toString(), "contentId");
            sourceType = ViewUtils.getUrlParam(uri.toString(), "sourceType");
        }
        initToolBarWithTitle();
        initActionBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field makes the delayed runnable in showContentResult and the check in
        // showContentEmpty skip the list after destroy.
        if (recyclerView != null) {
            recyclerView.destroy();
            recyclerView = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Both handlers share one name, and EventBus picks one by event type: DeleteEvent fades the
     * bottom view in, LoadEvent fades it out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(DeleteEvent info) {
        getMvpPresenter().fadeIn(bottomActionTv);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(LoadEvent info) {
        getMvpPresenter().fadeOut(bottomActionTv);
    }


    private void initActionBar() {
        titleTv = (TextView) findViewById(R.id.title_tv);
        leftIv = (ImageView) findViewById(R.id.left_iv);
        rightIv = (ImageView) findViewById(R.id.right_iv);
        TextView textView = findViewById(R.id.toolbar_line);
        bottomActionTv = findViewById(R.id.ll2);
        recyclerView = findViewById(R.id.detail_recycler);
        buyLineTv = findViewById(R.id.buy_line);
        goumaiHearingLayout = findViewById(R.id.goumai_hearing_layout);
        goumaiHearingLayoutOne = findViewById(R.id.goumai_hearing_layout_one);
        goumaiHearingResourcesTv = findViewById(R.id.goumai_hearing_resources);
        hearingResourcesTip = findViewById(R.id.goumai_hearing_resources_tip);
        buyAlbumHearingResourcesLayout = findViewById(R.id.buy_album_hearing_resources_layout);
        goumaiHearingResourcesOne = findViewById(R.id.goumai_hearing_resources_one);
        buyAlbumTv = findViewById(R.id.buy_album);
        buyHearingResourcesLayout = findViewById(R.id.buy_hearing_resources_layout);
        buyHearingResourcesTv = findViewById(R.id.buy_hearing_resources);
        TextView tv1 = findViewById(R.id.buy_hearing_resources_recommend);
        TextView tv2 = findViewById(R.id.buy_hearing_resources_tip);
        // Only load-more paging is used, so the onRefresh callback below does nothing.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setArrowImageView(R.drawable.asset_pull_icon);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivityContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        adapter = new BooksDetailAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.refresh();
        rightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes every activity tracked by ActivityStack, not only this one.
                ActivityStack.getInstance().finishAll();
            }
        });
        leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Requests page pageIndex with the current content id and source type. pageIndex
                // is advanced in showContentResult, not here.
                getMvpPresenter().queryChapterList(getContentId2(BannerBooksDetailActivity.this), getPageIndex(BannerBooksDetailActivity.this), getSourceType2(BannerBooksDetailActivity.this));
            }
        });
        // fromRefresh is false here, so showContentPage stores fields but leaves the chapter list
        // alone. The chapters are first filled by the query with true in onResume, which runs
        // after onCreate.
        getMvpPresenter().queryContentDetail(false, contentId, sourceType);
        getMvpPresenter().queryBookState(contentId);
        adapter.setItemClickListener(new BooksDetailAdapter.OnItemClickListener2<ContentBean.ChapterListBean>() {
            @Override
            public void onItemClick(View view, int position, ContentBean.ChapterListBean chapter) {
                // A chapter is playable when it is a sample, the book is bought, or there are no
                // purchase options. Any other chapter leads to a purchase dialog.
                if (chapter.getIsSample() || getContentBean(BannerBooksDetailActivity.this).isHasBuyed() || getNoPurchaseOption(BannerBooksDetailActivity.this)) {
                    if (ClickThrottle.isFastClick1000()) return;
                    BaseDialogFragment dialog;
                    // When the session flag is on and no pay option was set, a member dialog is
                    // shown. Otherwise the chapter plays with its position sent 1-based as text,
                    // so row 0 becomes "1".
                    if (AndMusicSessionProvider.getReceiveMember() && !getShowPayOption(BannerBooksDetailActivity.this)) {
                        dialog = ReceiveMemberDialog.newInstance();
                    } else {
                        getMvpPresenter().playBook(getContentBean(BannerBooksDetailActivity.this).getContentId(), chapter.getChapterId(), chapter.getSourceType(), (position + 1) + "");
                        return;
                    }
                    dialog.show(getSupportFragmentManager(), "");
                } else {
                    // usestate stays "1" unless the non-"0" branch below changes it.
                    String price, contentName, contentId, sourceType, packageId, textID, contentPicUrl, usestate = "1";
                    boolean isAlbum;
                    // When useState is "0", the dialog gets the same values in both branches, and
                    // isAlbum follows the content's paid flag. A null useState, before any pay
                    // list arrives, goes to the else branch.
                    if ("0".equals(getUseState2(BannerBooksDetailActivity.this))) {
                        getBuyLineTv(BannerBooksDetailActivity.this).setVisibility(View.VISIBLE);
                        if (getContentBean(BannerBooksDetailActivity.this).getIsPaid()) {
                            price = getPriceValue2(BannerBooksDetailActivity.this);
                            contentName = getContentName(BannerBooksDetailActivity.this);
                            contentId = getContentBean(BannerBooksDetailActivity.this).getContentId();
                            sourceType = getContentBean(BannerBooksDetailActivity.this).getSourceType();
                            packageId = getPackageId2(BannerBooksDetailActivity.this);
                            isAlbum = true;
                            contentPicUrl = getContentPicUrl(BannerBooksDetailActivity.this);
                            textID = getPriceText(BannerBooksDetailActivity.this);
                        } else {
                            price = getPriceValue2(BannerBooksDetailActivity.this);
                            contentName = getContentName(BannerBooksDetailActivity.this);
                            contentId = getContentBean(BannerBooksDetailActivity.this).getContentId();
                            sourceType = getContentBean(BannerBooksDetailActivity.this).getSourceType();
                            packageId = getPackageId2(BannerBooksDetailActivity.this);
                            isAlbum = false;
                            contentPicUrl = getContentPicUrl(BannerBooksDetailActivity.this);
                            textID = getPriceText(BannerBooksDetailActivity.this);
                        }
                    } else {
                        // In this branch only paid content gets a dialog, sent as usestate "2" and
                        // not as an album. A tap on an unpaid chapter here does nothing.
                        if (!getContentBean(BannerBooksDetailActivity.this).getIsPaid())
                            return;
                        isAlbum = false;
                        usestate = "2";
                        price = getPriceValue2(BannerBooksDetailActivity.this);
                        contentName = getContentName(BannerBooksDetailActivity.this);
                        contentId = getContentBean(BannerBooksDetailActivity.this).getContentId();
                        sourceType = getContentBean(BannerBooksDetailActivity.this).getSourceType();
                        packageId = getPackageId2(BannerBooksDetailActivity.this);
                        contentPicUrl = getContentPicUrl(BannerBooksDetailActivity.this);
                        textID = getPriceText(BannerBooksDetailActivity.this);
                    }
                    BaseDialogFragment dialog = BookPurchaseDialog.newInstance(price, contentName, usestate, contentId, sourceType, packageId, isAlbum, contentPicUrl, textID);
                    dialog.show(getSupportFragmentManager(), "");
                }
            }
        });
        buyAlbumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the single-book payment screen with the first listed price, then fades the
                // bottom action view in.
                PayOneBookActivity.start(BannerBooksDetailActivity.this, getContentName(BannerBooksDetailActivity.this), getContentPicUrl(BannerBooksDetailActivity.this), getPriceValue2(BannerBooksDetailActivity.this), getContentId2(BannerBooksDetailActivity.this), getSourceType2(BannerBooksDetailActivity.this));
                getMvpPresenter().fadeIn(getBottomActionTv(BannerBooksDetailActivity.this));
            }
        });
        goumaiHearingLayoutOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same layout is labelled as an album purchase when useState is not "0", so it
                // opens the single-book payment screen in that case. Otherwise it opens the
                // hearing-resources purchase screen.
                if ("0".equals(getUseState2(BannerBooksDetailActivity.this))) {
                    HearingResourcesBuyActivity.start(BannerBooksDetailActivity.this, getContentId2(BannerBooksDetailActivity.this), getSourceType2(BannerBooksDetailActivity.this));
                } else {
                    PayOneBookActivity.start(BannerBooksDetailActivity.this, getContentName(BannerBooksDetailActivity.this), getContentPicUrl(BannerBooksDetailActivity.this), getPriceValue2(BannerBooksDetailActivity.this), getContentId2(BannerBooksDetailActivity.this), getSourceType2(BannerBooksDetailActivity.this));
                }
                getMvpPresenter().fadeIn(getBottomActionTv(BannerBooksDetailActivity.this));
            }
        });
        buyHearingResourcesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HearingResourcesBuyActivity.start(BannerBooksDetailActivity.this, getContentId2(BannerBooksDetailActivity.this), getSourceType2(BannerBooksDetailActivity.this));
                getMvpPresenter().fadeIn(getBottomActionTv(BannerBooksDetailActivity.this));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the detail query with fromRefresh true on every resume, including the first one.
        // This reloads chapters, purchase flags and the pay list, for example after returning from
        // a payment screen.
        getMvpPresenter().queryContentDetail(true, contentId, sourceType);
    }

    @Override
    public void showContentResult(AndMusicHttpResult<ContentBean> result) {
        // Compares the page that was just requested with the total before pageIndex moves on. With
        // pageTotal 45: page 2 gives 40 < 45, so more can load, and page 3 gives 60 >= 45, so the
        // list is marked as having no more.
        if (result.getData() != null && pageIndex * 20 >= result.getData().getPageTotal()) {
            // 设置无更多
            if (recyclerView != null)
                recyclerView.setNoMore(true);
        }
        pageIndex++;
        // Only non-empty pages are appended. For an empty page the delayed completion below never
        // runs.
        if (result.getData() != null && result.getData().getChapterList() != null && !result.getData().getChapterList().isEmpty()) {
            chapterList.addAll(result.getData().getChapterList());
            // After a 1000 ms delay, the load-more spinner ends and the list is pushed to the
            // adapter. The null checks cover an activity destroyed in the meantime.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (getRecyclerView(BannerBooksDetailActivity.this) != null) {
                        getRecyclerView(BannerBooksDetailActivity.this).loadMoreComplete();
                        if (getAdapter(BannerBooksDetailActivity.this) != null) {
                            getAdapter(BannerBooksDetailActivity.this).setChapters(getChapterList2(BannerBooksDetailActivity.this));
                        }
                    }
                }
            }, 1000);
        }
    }

    @Override
    public ContentDetailPresenter createPresenter() {
        return new ContentDetailPresenter();
    }

    @Override
    public void showMessage(String msg, String screenId) {
        this.screenId = screenId;
        // msg must be a decimal integer. Integer.valueOf throws NumberFormatException for any
        // other text.
        screenState = Integer.valueOf(msg);
        adapter.setEquipmentInfo(screenState, "", this.screenId);
    }

    @Override
    public void setLoading(boolean showFloatView) {
        // The presenter hands the book's collected state here.
        adapter.setCollected(showFloatView);
        // Redraws every row, because the collected flag is shown through the whole adapter.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showContentPage(boolean fromRefresh, AndMusicHttpResult<ContentBean> result) {
        // With no data, nothing is stored and no pay list is requested.
        if (result.getData() == null) {
            return;
        }
        contentBean = result.getData();
        sourceType = result.getData().getSourceType();
        contentName = contentBean.getContentName();
        contentPicUrl = contentBean.getContentPicUrl();
        titleTv.setText(contentName);
        // Only the first price entry is used for priceValue.
        if (result.getData().getPriceList() != null && !result.getData().getPriceList().isEmpty()) {
            priceValue = result.getData().getPriceList().get(0).getPriceValue();
        }
        // The chapter list and page index are reset only for refresh queries, which come from
        // onResume and hideRefresh.
        if (fromRefresh) {
            if (contentBean != null) {
                refreshChapters(result.getData());
                adapter.setBookInfo(result.getData(), contentPicUrl, contentName);
            }
        }
        // Uses contentId from the URI and the sourceType just taken from the detail result.
        getMvpPresenter().queryPayList(contentId, sourceType);
    }

    @Override
    public void onRefreshComplete() {
        MiroBexWebViewActivity.start(getActivityContext(), SpeakerSessionManager.getInstance().getConnection().webPageUrl, true);
    }

    @Override
    public void showScreenState(AndMusicHttpResult<ScreenStateBean> result) {
        // The projector name comes from this result, and the screen id is passed empty.
        // showMessage does the reverse.
        if (result.getData() != null) {
            screenState = result.getData().getState();
            projectorName = result.getData().getProjectorName();
            adapter.setEquipmentInfo(screenState, projectorName, "");
        }
    }

    @Override
    public void showPayList(List<PayListBean.ListBean> body) {
        // Paid state and noPurchaseOption are rebuilt on each call. showPayOption keeps any
        // earlier true value.
        this.isPaid = false;
        noPurchaseOption = false;
        if (contentBean != null) {
            isPaid = contentBean.getIsPaid();
        }
        // When the book is already bought, the adapter gets the flags at once and no price or
        // purchase layout is shown.
        if (contentBean.isHasBuyed()) {
            adapter.setPurchaseState(noPurchaseOption, contentBean.isHasBuyed(), isPaid, showPayOption);
            return;
        }
        if (body != null && !body.isEmpty()) {
            // Keeps the running minimum of getMinPayInLi by comparing it with each next element.
            // For 3000, 1500 and 2500 the result is 1500.
            double firstPrice = body.get(0).getMinPayInLi();//最低
            for (int i = 0; i < body.size(); i++) {
                if (i != body.size() - 1) {
                    double value1 = body.get(i + 1).getMinPayInLi();
                    if (firstPrice > value1) {
                        firstPrice = value1;
                    }
                }
            }
            // Divides by 1000 and formats with two decimals, then drops a ".00" ending. 1500
            // becomes "1.50", and 2000 becomes "2.00" and then "2".
            priceText = String.format("%.2f", firstPrice / 1000);
            String[] pa = priceText.split("\\.");
            if (pa != null && pa.length > 1 && "00".equals(pa[1])) {
                priceText = pa[0];
            }
            // packageId and useState come from the first package, which may not be the cheapest
            // one.
            packageId = body.get(0).getPackageId();
            useState = body.get(0).getUseState();
            // useState "0" shows the starting price on both hearing-resources labels. Paid content
            // also shows the album and resources layout, and unpaid content shows the single
            // layout.
            if ("0".equals(useState)) {
                buyHearingResourcesTv.setText("购买畅听资源 " + priceText + "元起");
                goumaiHearingResourcesTv.setText("购买畅听资源 " + priceText + "元起");
                buyLineTv.setVisibility(View.VISIBLE);
                goumaiHearingLayout.setVisibility(View.VISIBLE);
                if (isPaid) {
                    buyAlbumHearingResourcesLayout.setVisibility(View.VISIBLE);
                } else {
                    goumaiHearingLayoutOne.setVisibility(View.VISIBLE);
                }
            } else {
                // For any other useState, only paid content gets the single layout, relabelled as
                // an album purchase with the tip and price label hidden. Unpaid content shows
                // nothing.
                showPayOption = true;
                if (!isPaid) {
                } else {
                    buyLineTv.setVisibility(View.VISIBLE);
                    goumaiHearingLayout.setVisibility(View.VISIBLE);
                    goumaiHearingLayoutOne.setVisibility(View.VISIBLE);
                    goumaiHearingResourcesOne.setVisibility(View.VISIBLE);
                    goumaiHearingResourcesTv.setVisibility(View.GONE);
                    goumaiHearingResourcesOne.setText("购此专辑");
                    hearingResourcesTip.setVisibility(View.GONE);
                }
            }
        } else {
            // With no pay packages, unpaid content becomes freely playable through
            // noPurchaseOption. Paid content gets the same album-purchase layout as above.
            if (!isPaid) {
                noPurchaseOption = true;
            } else {
                buyLineTv.setVisibility(View.VISIBLE);
                goumaiHearingLayout.setVisibility(View.VISIBLE);
                goumaiHearingLayoutOne.setVisibility(View.VISIBLE);
                goumaiHearingResourcesOne.setVisibility(View.VISIBLE);
                goumaiHearingResourcesTv.setVisibility(View.GONE);
                goumaiHearingResourcesOne.setText("购此专辑");
                hearingResourcesTip.setVisibility(View.GONE);
            }
        }
        adapter.setPurchaseState(noPurchaseOption, contentBean.isHasBuyed(), isPaid, showPayOption);
    }

    @Override
    public void showContentEmpty() {
        // An empty result stops further load-more requests.
        if (recyclerView != null)
            recyclerView.setLoadingMoreEnabled(false);
    }

    @Override
    public void hideRefresh() {
        // Expects at least one entry in MirobexDeviceManager.deviceList and checks only the first
        // one. A device with withScreen 0 opens the no-screen web page, and any other value
        // reloads the detail.
        if (MirobexDeviceManager.deviceList.get(0).getWithScreen() == 0) {
            MiroBexWebViewActivity.startWithTransition(this, SpeakerSessionManager.getInstance().getConnection().noScreenPageUrl, true);
        } else
            getMvpPresenter().queryContentDetail(true, contentId, sourceType);
    }

    private void refreshChapters(ContentBean chapters) {
        // Restarts paging at 2 and adopts the result's own chapter list, which later load-more
        // pages are appended to. With a null adapter, chapterList is left unchanged.
        pageIndex = 2;
        if (adapter != null) {
            chapterList = chapters.getChapterList();
            adapter.setChapters(chapterList);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * These static getters let the anonymous listeners and the delayed runnable read fields when
     * they run, so each click sees the latest values from the presenter callbacks.
     */
    public static int getPageIndex(BannerBooksDetailActivity bannerBooksDetailActivity) {
        return bannerBooksDetailActivity.pageIndex;
    }

    public static String getContentId2(BannerBooksDetailActivity bannerBooksDetailActivity) {
        return bannerBooksDetailActivity.contentId;
    }

    public static String getSourceType2(BannerBooksDetailActivity bannerBooksDetailActivity) {
        return bannerBooksDetailActivity.sourceType;
    }

    public static XRecyclerView getRecyclerView(BannerBooksDetailActivity bannerBooksDetailActivity) {
        return bannerBooksDetailActivity.recyclerView;
    }

    public static BooksDetailAdapter getAdapter(BannerBooksDetailActivity bannerBooksDetailActivity) {
        return bannerBooksDetailActivity.adapter;
    }

    public static List getChapterList2(BannerBooksDetailActivity bannerBooksDetailActivity) {
        return bannerBooksDetailActivity.chapterList;
    }

    public static boolean getShowPayOption(BannerBooksDetailActivity bannerBooksDetailActivity) {
        return bannerBooksDetailActivity.showPayOption;
    }

    public static ContentBean getContentBean(BannerBooksDetailActivity bannerBooksDetailActivity) {
        return bannerBooksDetailActivity.contentBean;
    }

    public static boolean getNoPurchaseOption(BannerBooksDetailActivity bannerBooksDetailActivity) {
        return bannerBooksDetailActivity.noPurchaseOption;
    }

    public static String getUseState2(BannerBooksDetailActivity bannerBooksDetailActivity) {
        return bannerBooksDetailActivity.useState;
    }

    public static TextView getBuyLineTv(BannerBooksDetailActivity bannerBooksDetailActivity) {
        return bannerBooksDetailActivity.buyLineTv;
    }

    public static String getPriceValue2(BannerBooksDetailActivity bannerBooksDetailActivity) {
        return bannerBooksDetailActivity.priceValue;
    }

    public static String getContentName(BannerBooksDetailActivity bannerBooksDetailActivity) {
        return bannerBooksDetailActivity.contentName;
    }

    public static String getPackageId2(BannerBooksDetailActivity bannerBooksDetailActivity) {
        return bannerBooksDetailActivity.packageId;
    }

    public static String getContentPicUrl(BannerBooksDetailActivity bannerBooksDetailActivity) {
        return bannerBooksDetailActivity.contentPicUrl;
    }

    public static String getPriceText(BannerBooksDetailActivity bannerBooksDetailActivity) {
        return bannerBooksDetailActivity.priceText;
    }

    public static TextView getBottomActionTv(BannerBooksDetailActivity bannerBooksDetailActivity) {
        return bannerBooksDetailActivity.bottomActionTv;
    }

    /**
     * Set by showMessage and showScreenState, and forwarded to the adapter with them.
     */
    private int screenState;
    private String projectorName;
}
