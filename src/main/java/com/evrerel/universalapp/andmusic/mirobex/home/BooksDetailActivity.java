/*
 * Shows one book's chapter list with paging, its purchase options, and chapter playback or
 * projection to a device. onCreate reads the intent extras, and initActionBar builds the list,
 * wires the click handlers and sends the first detail and book-state queries. onResume then asks
 * for the projector state in screen mode, or otherwise for a detail refresh. The presenter answers
 * through the ContentPageView callbacks: showContentPage stores contentBean and priceValue and
 * then starts the pay-list query, whose answer in showPayList sets free, isPaid, useState,
 * packageId and price. The chapter click handler reads those fields to decide between playing,
 * projecting and opening a purchase dialog.
 */
package com.evrerel.universalapp.andmusic.mirobex.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import core.shared.app.R;
import app.music.event.DeleteEvent;
import app.music.event.LoadEvent;
import app.andmusic.mirobex.home.ui.BookPurchaseDialog;
import app.andmusic.mirobex.home.ui.ReceiveMemberDialog;
import app.devicesettings.SelectScreenDialog;
import app.util2.StringUtils;
import app.util2.ClickThrottle;
import app.util2.ActivityStack;
import app.smarthome.util.SmartHomeUtil;
import app.util.text.EventTracker;
import app.speaker.session.SpeakerSessionManager;
import app.home.presenter.ContentDetailPresenter;
import app.ui.mvp.BaseDialogFragment;
import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.home.view.ContentPageView;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicSessionProvider;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.adapter.BooksDetailAdapter;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.ContentBean;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.PayListBean;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.ScreenStateBean;
import com.evrerel.universalapp.andmusic.mirobex.my.HearingResourcesBuyActivity;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity;
import com.evrerel.universalapp.andmusic.miguandfourg.weight.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view for its own ContentDetailPresenter, which createPresenter supplies, so every
 * query result comes back into one of the overridden view callbacks below.
 */
public class BooksDetailActivity extends MiroBexBaseMusicActivity<ContentPageView, ContentDetailPresenter> implements ContentPageView {

    private String contentId;
    /**
     * Starts as the intent extra, but showContentPage replaces it with the server's sourceType, so
     * later queries and purchase screens use the server value.
     */
    private String sourceType;
    private String bookName;
    private String picUrl;
    private String eventType;
    private String typeId;
    private String typeName;
    public ImageView backIcon,closeAllIcon;
    public TextView bookTitleText;
    private XRecyclerView recyclerView;
    private BooksDetailAdapter adapter;
    /**
     * Next chapter page to request on load-more. The first page comes with the detail response, so
     * the counter starts at 2 and refreshChapters resets it to 2.
     */
    private int pageIndex = 2;
    private ContentBean contentBean;
    /**
     * The same list object is handed to the adapter, and showContentResult appends later pages
     * into it.
     */
    private List<ContentBean.ChapterListBean> chapters;
    /**
     * Taken from the first entry of the detail's price list, and passed on to the purchase dialog
     * and to PayOneBookActivity.
     */
    private String priceValue;
    /**
     * packageId and useState both come from the first pay-list entry. A useState of "0" selects
     * the buy-listening-resources paths in showPayList, the chapter click handler and
     * goumaiHearingLayoutOne.
     */
    private String packageId;
    private String useState;
    private TextView bottomText;
    /**
     * Set true only when the book is not bought, the pay list is empty and the content is not
     * paid; it then lets every chapter play.
     */
    private boolean free;
    private boolean isPaid;
    private RelativeLayout goumaiHearingLayout,goumaiHearingLayoutOne,buyHearingResourcesLayout;
    private LinearLayout buyAlbumHearingResourcesLayout;
    private TextView buyLine,goumaiHearingResources,goumaiHearingResourcesOne,buyHearingResources,goumaiHearingResourcesTip,buyAlbum;
    /**
     * price holds the lowest pay-list minimum divided by 1000, formatted with two decimals and
     * with ".00" trimmed. stateText holds the last message from showMessage.
     */
    private String price,projectorName,stateText;
    /**
     * Set by showScreenState or showMessage. The click handler treats 0, 1016 and 1 as distinct
     * cases and shows stateText for any other value.
     */
    private int equipmentState;
    /**
     * Only startWithScreen passes this extra, so the other entry points leave it false.
     */
    private boolean screenType;
    /**
     * The only assignment sets it to true in showPayList, so once set it stays true for the life
     * of the activity and suppresses ReceiveMemberDialog.
     */
    private boolean hearingResourcesActive;

    /**
     * Plain entry point. typeId and typeName stay null, and screenType defaults to false.
     */
    public static void start(Activity activity, String contentId, String bookName, String picUrl, String sourceType,String eventType) {
        Intent intent = new Intent(activity, BooksDetailActivity.class);
        intent.putExtra("contentId", contentId);
        intent.putExtra("bookName", bookName);
        intent.putExtra("picUrl", picUrl);
        intent.putExtra("sourceType", sourceType);
        intent.putExtra("eventType", eventType);
        activity.startActivity(intent);

    }

    /**
     * Adds typeId and typeName, which the play tracking event includes when they are non-empty.
     */
    public static void startWithType(Activity activity, String contentId, String bookName, String picUrl, String sourceType,String eventType,String typeId, String typeName) {
        Intent intent = new Intent(activity, BooksDetailActivity.class);
        intent.putExtra("contentId", contentId);
        intent.putExtra("bookName", bookName);
        intent.putExtra("picUrl", picUrl);
        intent.putExtra("sourceType", sourceType);
        intent.putExtra("eventType", eventType);
        intent.putExtra("typeId", typeId);
        intent.putExtra("typeName", typeName);
        activity.startActivity(intent);

    }

    /**
     * Projection entry point. It passes no eventType, so that field stays null.
     */
    public static void startWithScreen(Activity activity, String contentId, String bookName, String picUrl, String sourceType, boolean screenType) {
        Intent intent = new Intent(activity, BooksDetailActivity.class);
        intent.putExtra("contentId", contentId);
        intent.putExtra("bookName", bookName);
        intent.putExtra("picUrl", picUrl);
        intent.putExtra("sourceType", sourceType);
        intent.putExtra("screenType", screenType);
        activity.startActivity(intent);
    }

    /**
     * Replaces the list with the detail's first page and restarts paging. The adapter exists at
     * this point because initActionBar creates it before sending any query.
     */
    private void refreshChapters(ContentBean contentBean) {
        pageIndex = 2;
        if (adapter!=null) {
            chapters = contentBean.getChapterList();
            adapter.setChapters(chapters);
        }

    }

    /**
     * Handles a load-more page. For example, when page 3 returns with pageTotal 55, 3*20=60 is at
     * least 55, so load-more stops; with pageTotal 61 it stays enabled.
     */
    @Override
    public void showContentResult(AndMusicHttpResult<ContentBean> contentBeanHttpResult) {
        if (contentBeanHttpResult.getData() != null && pageIndex * 20 >= contentBeanHttpResult.getData().getPageTotal()) {//判断是否有更多数据 pageIndex*20大于等于数据总数
            if(null!=recyclerView){
                recyclerView.setNoMore(true);//没有更多数据
            }
        }
        // The counter advances even when the page is empty, so the next load-more asks for the
        // following page.
        pageIndex++;
        if (contentBeanHttpResult.getData() == null ||
                contentBeanHttpResult.getData().getChapterList() ==null||
                contentBeanHttpResult.getData().getChapterList().isEmpty()) {
            return;
        }
        chapters.addAll(contentBeanHttpResult.getData().getChapterList());
        // The list refresh and loadMoreComplete run one second later. The null check inside the
        // runnable covers onDestroy having nulled recyclerView during that delay.
        new Handler().postDelayed(new Runnable(){
            public void run() {

                if (recyclerView != null) {
                    recyclerView.loadMoreComplete();
                    if (adapter!=null) {
                        adapter.setChapters(chapters);
                    }
                }

            }
        }, 1000);
    }

    @Override
    public void showMessage(String state, String message) {
        stateText=message;
        // The state string is parsed as an int. The adapter gets an empty projector name, and
        // stateText becomes the toast for states the click handler does not recognise.
        equipmentState=Integer.valueOf(state);
        adapter.setEquipmentInfo(equipmentState,"",stateText);
    }

    @Override
    public void setLoading(boolean isLoading) {
        // The presenter hands the book's collected state here.
        adapter.setCollected(isLoading);
        // Redraws every row so the new collected flag shows.
        adapter.notifyDataSetChanged();
    }

    /**
     * Despite its name, binds every view, sets up the list and its listeners, and sends the first
     * queries. It must run after onCreate has read the extras, because the adapter is built from
     * picUrl, bookName, screenType and the other fields.
     */
    private void initActionBar() {
        bookTitleText = (TextView) findViewById(R.id.title_tv);
        backIcon =  findViewById(R.id.left_iv);
        closeAllIcon =  findViewById(R.id.right_iv);
        TextView toolBarLine = findViewById(R.id.toolbar_line);

        bottomText=findViewById(R.id.ll2);
        recyclerView = findViewById(R.id.detail_recycler);
        buyLine = findViewById(R.id.buy_line);
        goumaiHearingLayout =findViewById(R.id.goumai_hearing_layout);
        goumaiHearingLayoutOne =findViewById(R.id.goumai_hearing_layout_one);
        goumaiHearingResources =findViewById(R.id.goumai_hearing_resources);
        goumaiHearingResourcesTip =findViewById(R.id.goumai_hearing_resources_tip);
        buyAlbumHearingResourcesLayout =findViewById(R.id.buy_album_hearing_resources_layout);
        goumaiHearingResourcesOne =findViewById(R.id.goumai_hearing_resources_one);
        buyAlbum =findViewById(R.id.buy_album);
        buyHearingResourcesLayout =findViewById(R.id.buy_hearing_resources_layout);
        buyHearingResources =findViewById(R.id.buy_hearing_resources);
        TextView buyHearingResourcesRecommend =findViewById(R.id.buy_hearing_resources_recommend);
        TextView buyHearingResourcesTip =findViewById(R.id.buy_hearing_resources_tip);

        // Pull-to-refresh is off, so the empty onRefresh never matters; only load-more fetches
        // data.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setArrowImageView(R.drawable.asset_pull_icon);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivityContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        // The adapter starts with an empty list; refreshChapters fills it from the refresh-mode
        // detail response.
        adapter = new BooksDetailAdapter(BooksDetailActivity.this, new ArrayList<ContentBean.ChapterListBean>(), picUrl, bookName,screenType,sourceType,eventType,typeId,typeName);
        recyclerView.setAdapter(adapter);
        recyclerView.reset();

        closeAllIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes every activity held by ActivityStack, not just this one.
                ActivityStack.getInstance().finishAll();
            }
        });

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BooksDetailActivity.this.finish();
            }
        });

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {

                // Requests the page held in pageIndex; the answer arrives in showContentResult.
                getMvpPresenter().queryChapterList(contentId,pageIndex, sourceType);

            }
        });

        bookTitleText.setText(bookName);

        // isRefresh is false here, so showContentPage stores the detail and price but leaves the
        // chapter list alone; the onResume query with true fills the list.
        getMvpPresenter().queryContentDetail(false, contentId, sourceType);
        getMvpPresenter().queryBookState(contentId);
        adapter.setItemClickListener(new BooksDetailAdapter.OnItemClickListener2<ContentBean.ChapterListBean>() {
            @Override
            public void onItemClick(View view, int position, ContentBean.ChapterListBean itemBean) {
                // A chapter is playable when it is a sample, the book is bought, or showPayList
                // marked the book free. contentBean must already have arrived from
                // showContentPage.
                if (itemBean.getIsSample() || contentBean.isHasBuyed() || free) {//可以播放试听

                        // In screen mode, the chapter index is sent 1-based, so the third row
                        // (position 2) goes as "3". States 0 and 1016 open SelectScreenDialog, and
                        // state 1 starts the projector directly.
                        if (screenType){
                            if (equipmentState==0){
                                // Only the first device in MirobexDeviceManager.deviceList is
                                // checked. A network value of 2 gets the offline toast.
                                if (MirobexDeviceManager.deviceList.get(0).getNetwork()==2) {
                                    SmartHomeUtil.showToast("设备已离线");
                                    return;
                                }else {
                                    BaseDialogFragment screenDialog = SelectScreenDialog.newInstance(contentBean.getContentId(), itemBean.getChapterId(), projectorName, "" + (position + 1), false);
                                    screenDialog.show(getSupportFragmentManager(), "SelectScreenEquipmentFragment");
                                    return;
                                }
                            }else if (equipmentState==1016){
                                BaseDialogFragment screenDialog = SelectScreenDialog.newInstance(contentBean.getContentId(), itemBean.getChapterId(), projectorName, ""+(position + 1),false);
                                screenDialog.show(getSupportFragmentManager(),"SelectScreenEquipmentFragment");
                                return;
                            }else if (equipmentState==1){
                                if (MirobexDeviceManager.deviceList.get(0).getNetwork()==2) {
                                    SmartHomeUtil.showToast("设备已离线");
                                    return;
                                } else {
                                    getMvpPresenter().startProjector(contentBean.getContentId(), itemBean.getChapterId(), projectorName, "" + (position + 1));
                                    return;
                                }
                            }
                            else {
                                SmartHomeUtil.showToast(stateText);
                                return;
                            }
                        }
                    // Tracking runs before the click throttle, so each rapid tap is recorded even
                    // though only one plays.
                    Map<String, String> event = new HashMap<>();
                    event.put("contentId", contentBean.getContentId());
                    event.put("contentName", itemBean.getChapterName());
                    event.put("sourceType", itemBean.getSourceType());
                    event.put("eventType", eventType);
                    if (!StringUtils.isEmpty(typeId)) {
                        event.put("typeId", typeId);
                    }
                    if (!StringUtils.isEmpty(typeName)) {
                        event.put("typeName", typeName);
                    }
                    EventTracker.trackEvent("Music_Content_Book_Play", event);

                    // A repeat tap inside the throttle window stops here, before any dialog or
                    // play request.
                    if (ClickThrottle.isFastClick1000()) {
                        return;
                    }
                    // While the session reports a member to receive and no hearing resources are
                    // active, the member dialog replaces playback.
                    if (AndMusicSessionProvider.getReceiveMember() && !hearingResourcesActive){
                        BaseDialogFragment receiveMemberDialog = ReceiveMemberDialog.newInstance();
                        receiveMemberDialog.show(getSupportFragmentManager(),"");
                    }else {
                        getMvpPresenter().playBook(contentBean.getContentId(), itemBean.getChapterId(), itemBean.getSourceType(),"" + (position + 1));
                    }
                } else {//不可以播放试听
                    // With useState "0" a type "1" dialog always opens, carrying the isPaid flag.
                    // Otherwise only paid content opens a type "2" dialog, and unpaid content
                    // returns silently. A null useState, as after an empty pay list, takes the
                    // second branch.
                    BaseDialogFragment dialog;
                    if ("0".equals(useState)){
                        buyLine.setVisibility(View.VISIBLE);
                        if (contentBean.getIsPaid()) {
                            dialog = BookPurchaseDialog.newInstance(priceValue, bookName,"1",contentBean.getContentId(),contentBean.getSourceType(),packageId,true, picUrl,price);
                        }else {
                            dialog = BookPurchaseDialog.newInstance(priceValue, bookName,"1",contentBean.getContentId(),contentBean.getSourceType(),packageId,false, picUrl,price);
                        }
                    }else {
                        if (!contentBean.getIsPaid()){
                            return;
                        }
                        dialog = BookPurchaseDialog.newInstance(priceValue, bookName,"2",contentBean.getContentId(),contentBean.getSourceType(),packageId,false,picUrl,price);
                    }
                    dialog.show(getSupportFragmentManager(),"");
                }
            }
        });

        buyAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PayOneBookActivity.start(BooksDetailActivity.this,bookName,picUrl,priceValue,contentId,sourceType);
                // Fades the bottom text back in after opening the purchase screen.
                getMvpPresenter().fadeIn(bottomText);

            }
        });

        // With useState "0" this bar is the buy-resources entry. Otherwise showPayList labels it
        // as buying the album, so it opens PayOneBookActivity.
        goumaiHearingLayoutOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("0".equals(useState)){
                    HearingResourcesBuyActivity.start(BooksDetailActivity.this,contentId,sourceType);
                }else {
                    PayOneBookActivity.start(BooksDetailActivity.this,bookName,picUrl,priceValue,contentId,sourceType);
                }
                getMvpPresenter().fadeIn(bottomText);

            }
        });

        buyHearingResourcesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HearingResourcesBuyActivity.start(BooksDetailActivity.this,contentId,sourceType);
                getMvpPresenter().fadeIn(bottomText);

            }
        });

    }

    @Override
    public void showContentPage(boolean isRefresh, AndMusicHttpResult<ContentBean> contentBeanHttpResult) {
        // A response without data leaves all previous state as it was.
        if (contentBeanHttpResult.getData() == null) {
            return;
        }
        contentBean = contentBeanHttpResult.getData();
        sourceType=contentBeanHttpResult.getData().getSourceType();
        // priceValue changes only when the price list has entries, and otherwise keeps its earlier
        // value.
        if (contentBeanHttpResult.getData().getPriceList()!=null&&!contentBeanHttpResult.getData().getPriceList().isEmpty()) {
            priceValue = contentBeanHttpResult.getData().getPriceList().get(0).getPriceValue();
        }
        // Only refresh-mode results replace the chapter list, the highlighted current chapter and
        // the adapter's content.
        if (isRefresh && contentBean != null) {
            refreshChapters(contentBeanHttpResult.getData());
            adapter.setCurrentChapterId(contentBeanHttpResult.getData().getNowPlayChapterId());
            adapter.setContentBean(contentBeanHttpResult.getData());
        }
        // Each detail response with data is followed by a pay-list query, which ends in showPayList.
        getMvpPresenter().queryPayList(contentId, sourceType);
    }

    @Override
    public void onRefreshComplete() {
        // Opens the player web page whose address comes from the current speaker session
        // connection.
        MiroBexWebViewActivity.start(getActivityContext(), SpeakerSessionManager.getInstance().getConnection().playerUrl, true);
    }

    @Override
    public void showScreenState(AndMusicHttpResult<ScreenStateBean> screenStateBean) {
        // stateText is not cleared here, so a message from an earlier showMessage can still be
        // shown for an unrecognised state.
        if (screenStateBean.getData()!=null) {
            equipmentState = screenStateBean.getData().getState();
            projectorName = screenStateBean.getData().getProjectorName();
            adapter.setEquipmentInfo(equipmentState,projectorName,"");
        }
    }

    @Override
    public void showPayList(List<PayListBean.ListBean> listBeans) {
        // free and isPaid are reset on each pay-list result so that a repeat query reflects
        // current data; hearingResourcesActive is not reset.
        free = false;
        isPaid=false;
        if (contentBean!=null) {
            isPaid = contentBean.getIsPaid();
        }
        // For a bought book all the buy-bar changes are skipped, and only the adapter receives the
        // flags.
        if (!contentBean.isHasBuyed()) {
            if (listBeans!=null&&!listBeans.isEmpty()){
                // Finds the smallest minimum by comparing each following entry. For example,
                // [5000, 3000, 4500] gives 3000, which formats as "3.00" and is trimmed to "3";
                // 12500 gives "12.50", which stays as it is.
                double minPriceValue=listBeans.get(0).getMinPayInLi();
                for (int i=0;i<listBeans.size();i++){
                    if (i!=listBeans.size()-1){
                        if (minPriceValue>listBeans.get(i+1).getMinPayInLi()){
                            minPriceValue=listBeans.get(i+1).getMinPayInLi();
                        }

                    }
                }
                price=String.format("%.2f",minPriceValue/ 1000);
                String []p ;
                p=price.split("\\.");
                if (p!=null&&p.length>1) {
                    if (p[1].equals("00")) {
                        price = p[0];
                    }
                }

                // packageId and useState come from the first entry, not from the cheapest one.
                packageId = listBeans.get(0).getPackageId();
                useState = listBeans.get(0).getUseState();
                // Shows the resource price in both buy bars. Paid content also gets the
                // album-plus-resources layout, and unpaid content gets the single bar.
                if ("0".equals(useState)) {
                    buyHearingResources.setText("购买畅听资源 " + price + "元起");
                    goumaiHearingResources.setText("购买畅听资源 " + price + "元起");
                    buyLine.setVisibility(View.VISIBLE);
                    goumaiHearingLayout.setVisibility(View.VISIBLE);
                    if (isPaid){
                        buyAlbumHearingResourcesLayout.setVisibility(View.VISIBLE);
                    }else {
                        goumaiHearingLayoutOne.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The resources are already usable, so paid content only needs the
                    // buy-this-album bar with the resource tip hidden.
                    hearingResourcesActive=true;
                    if (isPaid) {
                        buyLine.setVisibility(View.VISIBLE);
                        goumaiHearingLayout.setVisibility(View.VISIBLE);
                        goumaiHearingLayoutOne.setVisibility(View.VISIBLE);
                        goumaiHearingResourcesOne.setVisibility(View.VISIBLE);
                        goumaiHearingResources.setVisibility(View.GONE);
                        goumaiHearingResourcesOne.setText("购此专辑");
                        goumaiHearingResourcesTip.setVisibility(View.GONE);
                    }
                }
            }else if (!isPaid){
                free=true;
            }else {
                buyLine.setVisibility(View.VISIBLE);
                goumaiHearingLayout.setVisibility(View.VISIBLE);
                goumaiHearingLayoutOne.setVisibility(View.VISIBLE);
                goumaiHearingResourcesOne.setVisibility(View.VISIBLE);
                goumaiHearingResources.setVisibility(View.GONE);
                goumaiHearingResourcesOne.setText("购此专辑");
                goumaiHearingResourcesTip.setVisibility(View.GONE);
            }
        }
        // Passes the final flags so the adapter can mark each chapter row to match.
        adapter.setPurchaseState(free,contentBean.isHasBuyed(),isPaid,hearingResourcesActive);
    }

    @Override
    public void showContentEmpty() {
        if(null!=recyclerView){
            // An empty-content result turns load-more off for the rest of the screen's life unless
            // something re-enables it.
            recyclerView.setLoadingMoreEnabled(false);
        }
    }

    @Override
    public void hideRefresh() {
        // A first device with withScreen 0 opens the no-screen web page. Otherwise the same query
        // as onResume is repeated.
        if(MirobexDeviceManager.deviceList.get(0).getWithScreen()==0){
            MiroBexWebViewActivity.startWithTransition(this, SpeakerSessionManager.getInstance().getConnection().noScreenPageUrl, true);
        }else {
            if (screenType){
                getMvpPresenter().queryProjectorState();
            }else {
                getMvpPresenter().queryContentDetail(true,contentId, sourceType);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_book_detail_mirobex);
        // The guard keeps the subscriber from being registered twice, since EventBus rejects a
        // second registration of the same object.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The extras are read before initActionBar, which hands them to the adapter and the first
        // queries.
        contentId = getIntent().getStringExtra("contentId");
        bookName = getIntent().getStringExtra("bookName");
        picUrl = getIntent().getStringExtra("picUrl");
        sourceType = getIntent().getStringExtra("sourceType");
        eventType = getIntent().getStringExtra("eventType");
        typeId = getIntent().getStringExtra("typeId");
        typeName = getIntent().getStringExtra("typeName");
        screenType=getIntent().getBooleanExtra("screenType",false);
        hideToolBar();
        initActionBar();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recyclerView != null) {
            // Nulling the list after destroy lets the delayed runnable in showContentResult skip
            // its work.
            recyclerView.destroy();
            recyclerView = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * Both handlers share one name and differ by event type: DeleteEvent fades the bottom text in,
     * and LoadEvent fades it out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(DeleteEvent event) {
        getMvpPresenter().fadeIn(bottomText);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(LoadEvent event) {
        getMvpPresenter().fadeOut(bottomText);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a purchase screen reloads the projector state or
        // the detail, and through it the pay list.
        if (screenType){
            getMvpPresenter().queryProjectorState();
        }else {
            getMvpPresenter().queryContentDetail(true,contentId, sourceType);
        }
    }

    @Override
    public ContentDetailPresenter createPresenter() {
        return new ContentDetailPresenter();
    }
}
