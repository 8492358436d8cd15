/*
 * Shows a home screen for a sound device: a title bar, an image banner, two copies of a horizontal
 * tab strip and a ViewPager whose pages are built from the home data. initView registers on
 * EventBus, wires the views and asks HomePresenter for banners, device name and sound box, and the
 * results come back through the HomeView callbacks. showSoundBox loads the home config on a worker
 * thread, and showHomeData builds one child fragment per known tab type, records each tab's index
 * in static MirobexDeviceManager fields and then requests the zero query. Static flags in
 * MirobexDeviceManager steer scroll paging and the VIP dialog, and onDestroy drops the EventBus
 * registration and pending callbacks.
 */
package app.andmusic.mirobex.home.ui;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.R;
import app.music.event.PauseEvent;
import app.music.event.UpdateEvent;
import app.music.event.ValueEvent;
import app.music.ui.BasePlayerFragment;
import app.home.presenter.HomePresenter;
import app.andmusic.mirobex.home.adapter.HomeTabAdapter;
import app.util.text.EventTracker;
import app.util2.ClickThrottle;
import app.util2.DensityUtil;
import app.util2.Logger2;
import app.util2.StringUtils;
import app.util2.ViewUtils;
import app.log2.DensityUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evrerel.universalapp.andmusic.http.AndMusicSessionProvider;
import com.evrerel.universalapp.andmusic.imagemodule.CropTransformation;
import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.bean.SoundBoxListMirobex;
import com.evrerel.universalapp.andmusic.mirobex.dialogue.adapter.SoundBoxListAdapter;
import com.evrerel.universalapp.andmusic.mirobex.home.AndmusicHomeCareActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.BannerBean;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.Home;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.ZeroQueryBean;
import com.evrerel.universalapp.andmusic.mirobex.home.view.HomeView;
import com.evrerel.universalapp.andmusic.mirobex.search.MusicSearchActivity;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewDaipingActivity;
import com.evrerel.universalapp.andmusic.mirobex.weight.VerticalScrollView;
import com.evrerel.universalapp.andmusic.mirobex.weight.WrapContentHeightViewPager;
import com.evrerel.universalapp.andmusic.music.bean.SoundBoxInfo;
import com.evrerel.universalapp.base.view.InterceptHorizontalScrollLayout;
import com.evrerel.universalapp.base.view.RoundBanner;
import com.evrerel.universalapp.smarthome.view.GlideImageLoader;
import com.youth.banner.listener.OnBannerListener;

import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own HomeView, so the presenter's results arrive through the show methods below, on
 * the thread the presenter calls them from.
 */
public class MirobexHomeFragment extends BasePlayerFragment<HomeView, HomePresenter> implements HomeView {
    private RoundBanner banner;
    private RecyclerView gridView;
    private InterceptHorizontalScrollLayout bannerLayout;
    /**
     * gridView sits in the scrolling content and topGridView is a pinned copy of the same tab
     * strip, shown only once the content has scrolled past gridView's top.
     */
    private HomeTabAdapter gridAdapter;
    private RecyclerView topGridView;
    private HomeTabAdapter topAdapter;
    private RelativeLayout topGridLayout;
    private VerticalScrollView scrollView;
    private WrapContentHeightViewPager viewPager;
    private ImageView topBackground;
    private MirobexCollectionHomeFragment collectionFragment;
    private MirobexHomeFragment2 homeViewPagerFragment;
    private MiguHomeFragment miguFragment;
    private HomeListeningFragment memberFragment;

    private SpecialHomeFragment equipmentFragment;
    /**
     * Backs HomePagerAdapter; its order is the tab order, so index i here is page i of viewPager
     * and item i of both tab strips.
     */
    private ArrayList<Fragment> fragments= new ArrayList<>();

    /**
     * Starts at 1 to match the page that showHomeData opens and the height reset in initViews; the
     * scroll listener compares it against the stored equipment tab index.
     */
    private int currentTab = 1;
    private int bannerCount = 0;
    private RecyclerView.OnScrollListener scrollListener;

    private HomePagerAdapter pagerAdapter;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment;
     * showErrorMessage posts its delayed dialog check here.
     */
    private Handler handler = new Handler();
    private Runnable pendingRunnable;
    private ConstraintLayout titleBar;
    private TextView titleText;
    private ImageView rightIcon;
    private ImageView searchIcon;
    /**
     * Gates the VIP dialog in showErrorMessage: false means the next check only sets it and shows
     * nothing, so hideLoading and showZeroQuery setting it true lets later checks show the dialog.
     */
    private boolean memberDialogShown;
    private SoundBoxListMirobex.SoundBoxInfoMirobex currentDeviceInfo;
    /**
     * Kept so updataMiguTankuangEvent can reopen the dialog with the last message.
     */
    private String miguTip;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home2;
    }

    @Override
    public void initView() {
        // The check keeps a second initView from registering twice, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews(rootView);
    }

    private void initViews(View rootView) {
        titleBar = rootView.findViewById(R.id.title_bar_home);
        titleText = rootView.findViewById(R.id.toolBar_title_home);
        rightIcon = rootView.findViewById(R.id.toolBar_rightIcon_home);
        searchIcon = rootView.findViewById(R.id.search);
        topBackground = rootView.findViewById(R.id.top_sl);
        banner = rootView.findViewById(R.id.health_banner);
        gridView = rootView.findViewById(R.id.home_item_grid);
        bannerLayout = rootView.findViewById(R.id.banner_layout);
        topGridView = rootView.findViewById(R.id.home_item_grid_top);
        topGridLayout = rootView.findViewById(R.id.home_item_grid_top_rl);
        scrollView = rootView.findViewById(R.id.scrollView);
        viewPager = rootView.findViewById(R.id.discover_home_viewpager);
        RelativeLayout tabLayout = rootView.findViewById(R.id.tablayout2);

        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getContext());
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager gridLayoutManager2 = new LinearLayoutManager(getContext());
        gridLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);

        topGridView.setLayoutManager(gridLayoutManager);
        topAdapter = new HomeTabAdapter(getActivity());
        topGridView.setAdapter(topAdapter);
        gridView.setLayoutManager(gridLayoutManager2);
        gridAdapter = new HomeTabAdapter(getActivity());
        gridView.setAdapter(gridAdapter);
        // Selecting a tab in either strip moves the pager; onPageSelected then copies the
        // selection to the other strip, so both stay in step.
        topAdapter.setItemClickListener(new SoundBoxListAdapter.OnItemClickListener2() {

            @Override
            public void onItemClick(View v, int position, Object item) {
                topAdapter.setSelectedIndex(position);
                viewPager.setCurrentItem(position);
                currentTab = position;
            }
        });
        gridAdapter.setItemClickListener(new SoundBoxListAdapter.OnItemClickListener2() {

            @Override
            public void onItemClick(View v, int position, Object item) {
                gridAdapter.setSelectedIndex(position);
                viewPager.setCurrentItem(position);
                currentTab = position;
            }
        });
        // Crops the top background to full screen width by 48 dp taken from the top of the image,
        // and caches it on disk.
        RequestOptions options = new RequestOptions().centerCrop().transform(new CropTransformation(getContext(), ViewUtils.getScreenWidth(getActivity()), DensityUtil.dpToPx(getContext(), 48.0F), CropTransformation.CropType.TOP)).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(rootView.getContext()).load(R.drawable.andmusic_home_top_bg).apply(options).into(topBackground);
        searchIcon.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 EventTracker.trackEvent("Music_Content_Search",new HashMap<>());
                 MusicSearchActivity.start(getActivity());
             }
         }
        );
        rightIcon.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     // The right icon closes the whole host activity, not just this fragment.
                     getActivity().finish();
                 }
             }
        );
        // Caps the title at half the screen minus 32 px, e.g. a 1080 px screen gives 1080 / 2 - 32
        // = 508 px.
        titleText.setMaxWidth(ViewUtils.getScreenWidth(getActivity()) / 2 - 32);
        // deviceList must hold at least one device here; a null remark falls back to a fixed
        // default title.
        if (null== MirobexDeviceManager.deviceList.get(0).getDeviceRemark()) {
            titleText.setText("助手音箱（魔百和版）");
        } else {
            titleText.setText(MirobexDeviceManager.deviceList.get(0).getDeviceRemark());
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only when a strip shows exactly five children does it scroll: pages 0 and 1
                // bring it back to the start, page 3 scrolls to item 4 so the last tab shows, and
                // pages 2 and 4 leave it where it is.
                if (gridView.getChildCount() == 5) {
                    if (position == 1 || position == 0) {
                        smoothScrollTo(gridView, 0);
                    } else {
                        switch (position) {
                            case 3:
                                smoothScrollTo(gridView, position + 1);
                        }
                    }
                }
                if (topGridView.getChildCount() == 5) {
                    if (position == 1 || position == 0) {
                        smoothScrollTo(topGridView, 0);
                    } else {
                        switch (position) {
                            case 3:
                                smoothScrollTo(topGridView, position + 1);
                        }
                    }
                }
                // The wrap-content pager takes the height of the selected page, so switching tabs
                // resizes the content the scroll view measures.
                viewPager.resetHeight(position);
                currentTab = position;
                gridAdapter.setSelectedIndex(position);
                topAdapter.setSelectedIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Sizes the pager for page 1, the page showHomeData opens first.
        viewPager.resetHeight(1);
        scrollView.setScrollViewListener(new VerticalScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(VerticalScrollView scrollView, int x, int y, int oldX, int oldY) {
                int top = gridView.getTop();
                titleBar.getHeight();
                // Once the scroll offset reaches gridView's top, the inline strip has scrolled out
                // of view, so the pinned copy is shown in its place.
                if (y >= top) {
                    topGridLayout.setVisibility(View.VISIBLE);
                } else {
                    topGridLayout.setVisibility(View.GONE);
                }
                // 滑到底部时让设备页加载更多
                if (y + 200 > scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight()) {
                    // With isLoading set, the equipment tab index recorded by showHomeData in
                    // pollIntervalSeconds is used, and 0 means no equipment page was found;
                    // otherwise a fixed index is assumed.
                    if (MirobexDeviceManager.isLoading) {
                        if (!(MirobexDeviceManager.pollIntervalSeconds == 0)) {
                            if (currentTab == MirobexDeviceManager.pollIntervalSeconds && equipmentFragment != null) {
                                // Skips the call when ClickThrottle reports a repeat, so the many
                                // scroll events near the bottom do not each ask for more content.
                                if (!ClickThrottle.isFastClick1000()) {
                                    Logger2.logError("到底部了！");
                                    equipmentFragment.loadSpecialContent();
                                }
                            }
                        }
                    } else {
                        // Without isLoading, the equipment page is taken to be tab 4 when
                        // getCustomTips is true and tab 3 otherwise, and only for the two listed
                        // device types.
                        if (AndMusicSessionProvider.getCustomTips()) {
                            if (currentDeviceInfo != null && ("31596".equals(currentDeviceInfo.getDeviceType()) || "500485".equals(currentDeviceInfo.getDeviceType()))) {
                                if (currentTab == 4 && equipmentFragment != null) {
                                    if (!ClickThrottle.isFastClick1000()) {
                                        Logger2.logError("到底部了！");
                                        equipmentFragment.loadSpecialContent();
                                    }

                                }
                            }
                        } else {
                            if (currentDeviceInfo != null && ("31596".equals(currentDeviceInfo.getDeviceType()) || "500485".equals(currentDeviceInfo.getDeviceType()))) {
                                if (currentTab == 3 && equipmentFragment != null) {
                                    if (!ClickThrottle.isFastClick1000()) {
                                        Logger2.logError("到底部了！");
                                        equipmentFragment.loadSpecialContent();
                                    }

                                }
                            }
                        }

                    }

                }
            }
        });

        // Turns scroll view motion into synthetic RecyclerView events for the listener set through
        // setScrollListener: stopping sends state 0, the idle state, and scrolling sends dy 10.
        // The RecyclerView argument is null in both, so the listener must not use it.
        scrollView.setScrollListener(new VerticalScrollView.ScrollListener() {
            @Override
            public void onScrollStopped() {
                super.onScrollStopped();
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(null, 0);
                }
            }

            @Override
            public void onScrolling() {
                super.onScrolling();
                if (scrollListener != null) {
                    scrollListener.onScrolled(null, 0, 10);
                }

            }
        });
        GlideImageLoader glideImageLoader = new GlideImageLoader();
        banner.setImageLoader(glideImageLoader);
        //设置轮播间隔
        banner.setDelayTime(3000);
        //随附着状态启停自动轮播
        banner.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                banner.startAutoPlay();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                banner.stopAutoPlay();
            }
        });
        banner.setRadius(DensityUtils.dpToPx(getActivity(), 12.0F));
        setupBannerHeight();

        /****************接口调用****************/

        //首页banner数据加载
        getPresenter().loadBanners();
        getPresenter().loadDeviceName();
        getPresenter().loadSoundBox();
    }

    private void smoothScrollTo(final RecyclerView mRecyclerView, int position) {
        mRecyclerView.smoothScrollToPosition(position);
    }

    /**
     * Serves pages straight from the outer fragments list. Returning POSITION_NONE makes the pager
     * drop and rebuild every page whenever the adapter reports a change.
     */
    public class HomePagerAdapter extends FragmentStatePagerAdapter {

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Waits for layout through post so the width is known, then sets the height to 40 percent of
     * it, e.g. 1000 px wide gives 400 px.
     */
    private void setupBannerHeight() {
        bannerLayout.setVisibility(View.VISIBLE);
        bannerLayout.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams bannerLp = bannerLayout.getLayoutParams();
                int width = bannerLayout.getWidth();
                double height = width * 0.4;
                bannerLp.height = (int) height;
                bannerLayout.setLayoutParams(bannerLp);
            }
        });
    }

    private void setBanners(List<BannerBean.ImgListBean> imgList) {
        banner.setIndicatorGravity(6);
        // 设置banner样式
        banner.setBannerStyle(1);
        //设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Empty params do nothing. Links under the digitalhome scheme prefix open the care
                // activity only for the exact monitor link, and other links under that prefix are
                // ignored. Any other value opens in the web view.
                if (!StringUtils.isEmpty(imgList.get(position).getParams())) {
                    if (imgList.get(position).getParams().startsWith("cmcc://digitalhome")) {
                        if ("cmcc://digitalhome/monitor".equals(imgList.get(position).getParams())) {
                            AndmusicHomeCareActivity.launch(getContext());
                        }
                    } else {
                        MiroBexWebViewDaipingActivity.start(getContext(), imgList.get(position).getParams(), true);
                    }
                }
            }
        });
        //设置图片集合
        List<String> images = new ArrayList<>();
        // A null list yields no images and bannerCount 0.
        if (imgList != null) {
            for (BannerBean.ImgListBean imgBean : imgList) {
                String img = imgBean.getUrl();
                images.add(img);
            }
        }
        bannerCount = images.size();

        // Auto-play runs only with two or more images, since a single image has nothing to rotate
        // to.
        banner.isAutoPlay(bannerCount <= 1 ? false : true);

        banner.setImages(images);

        // start() is called last so the banner is built from the style, listener and images set
        // above.
        banner.start();
    }

    public void setScrollListener(RecyclerView.OnScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    public void showHomeData(Home data, List<Home.DataBean> list, List<String> tabNameList) {
        // Stores the first device so the scroll listener can check its device type.
        currentDeviceInfo =  MirobexDeviceManager.deviceList.get(0);
        List<Home.DataBean> dataBeans = new ArrayList<>();
        fragments.clear();
        // Tab types 0 to 4 each map to one page fragment, and the last fragment of a type wins its
        // field. Every entry goes into dataBeans, but types outside 0 to 4 get no page and no
        // name.
        for (int i = 0; i < list.size(); i++) {
            dataBeans.add(list.get(i));
            if (list.get(i).getTabType() == 0) {
                tabNameList.add("MirobexHomeCollectionFragment");
                collectionFragment = MirobexCollectionHomeFragment.newInstance(viewPager);
                fragments.add(collectionFragment);
            } else if (list.get(i).getTabType() == 1) {
                tabNameList.add("HomeViewPagerFragment");
                homeViewPagerFragment = MirobexHomeFragment2.newInstance(viewPager);
                fragments.add(homeViewPagerFragment);
            } else if (list.get(i).getTabType() == 2) {
                tabNameList.add("HomeMiGuFragment");
                miguFragment = MiguHomeFragment.newInstance(viewPager);
                fragments.add(miguFragment);
            } else if (list.get(i).getTabType() == 3) {
                tabNameList.add("ListeningMemberFragment");
                memberFragment = HomeListeningFragment.newInstance(viewPager);
                fragments.add(memberFragment);
            } else if (list.get(i).getTabType() == 4) {
                tabNameList.add("HomeScreenEquipmentFragment");
                equipmentFragment = SpecialHomeFragment.newInstance(viewPager);
                fragments.add(equipmentFragment);
            }
        }

        // Records where each kind of page sits, e.g. an equipment page at tab 4 stores 4 in
        // pollIntervalSeconds. Indices count from the start of tabNameList, so names it held
        // before this call shift them.
        for (int i = 0; i < tabNameList.size(); i++) {
            if ("MirobexHomeCollectionFragment".equals(tabNameList.get(i))) {
                MirobexDeviceManager.pendingCount = i;
            } else if ("HomeViewPagerFragment".equals(tabNameList.get(i))) {
                MirobexDeviceManager.retryCount = i;
            } else if ("HomeMiGuFragment".equals(tabNameList.get(i))) {
                MirobexDeviceManager.maxRetries = i;
            } else if ("ListeningMemberFragment".equals(tabNameList.get(i))) {
                MirobexDeviceManager.timeoutSeconds = i;
            } else if ("HomeScreenEquipmentFragment".equals(tabNameList.get(i))) {
                MirobexDeviceManager.pollIntervalSeconds = i;
            }
        }
        // A fresh adapter is built on each call, and the rebuilt fragments list feeds it.
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Opens on the second page to match currentTab's starting value. The limit of 4 keeps up
        // to four pages on each side alive, so five tabs all stay created.
        viewPager.setCurrentItem(1);
        viewPager.setOffscreenPageLimit(4);
        // The tab strips are filled only when isLoading is set and the home data is non-null.
        if (MirobexDeviceManager.isLoading) {
            if (null != data) {
                gridAdapter.setItems(dataBeans);
                topAdapter.setItems(dataBeans);
            }
        }
        AndMusicSessionProvider.setMiguPlayer(false);
        // Chains the next request, so the zero query runs only after the home data has been shown.
        getPresenter().loadZeroQuery();
    }

    @Override
    public void showZeroQuery(ZeroQueryBean zeroQuery) {
        boolean obtainable = zeroQuery.isObtainable();
        boolean hasRight = zeroQuery.isHasRight();
        // The receive-member dialog opens only when membership can be claimed and is not yet held,
        // and then memberDialogShown stays as it was. Every other case marks it true and clears
        // the receive flag.
        if (obtainable && !hasRight) {
            AndMusicSessionProvider.setReceiveMember(obtainable);
            ReceiveMemberDialog.newInstance().show(getActivity().getSupportFragmentManager(), "");
        } else {
            memberDialogShown = true;
            AndMusicSessionProvider.setReceiveMember(false);
        }
    }

    @Override
    public void showSoundBox(SoundBoxInfo soundBoxInfo) {
        // Runs on a new thread, so the presenter call stays off the caller's thread. Any
        // exception, including an empty deviceList, falls back to the local home config.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    getPresenter().loadHomeConfig(MirobexDeviceManager.deviceList.get(0).getDeviceType(), getActivity());
                } catch (Exception e) {
                    getPresenter().loadLocalHome(getActivity());
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    @Override
    public void showErrorMessage(String message) {
        // the VIP price, which a later PauseEvent's dialog offers too
        miguTip = message;
        // The half-second delay lets other dialogs settle first. If getMiguDialog is false,
        // isSyncing is set so later PauseEvents reopen the dialog. The first check with
        // memberDialogShown false only marks it, and later checks show the dialog.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!AndMusicSessionProvider.getMiguDialog()) {
                    MirobexDeviceManager.isSyncing = true;
                    if (memberDialogShown && getActivity() != null) {
                        MiguVipDialog.newInstance(message).show(getActivity().getSupportFragmentManager(), "");
                    }
                    memberDialogShown = true;
                }
            }
        }, 500L);
    }

    @Override
    public void showBanners(final List<BannerBean.ImgListBean> imgList) {
        /****************数据展示****************/
        setBanners(imgList);
    }

    @Override
    public void hideLoading() {
        // Finishing loading counts as the member dialog step being done, so later VIP checks may
        // show their dialog.
        memberDialogShown = true;
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Frees Glide's memory cache each time the page becomes invisible; images reload from the
        // disk cache when needed.
        Glide.get(getContext()).clearMemory();
    }

    @Override
    public void onLoad() {
        // Marks the inherited loadedOnce flag on the first load; later calls do nothing.
        if (!loadedOnce) {
            loadedOnce = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removes the delayed VIP dialog check so it cannot run after the fragment is gone.
            handler.removeCallbacksAndMessages(null);
        }
        // These are static flags shared through MirobexDeviceManager, so they are reset here. This
        // stops them leaking into the next instance.
        MirobexDeviceManager.isSyncing = false;
        MirobexDeviceManager.isConnected = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Both handlers share a name; EventBus tells them apart by the event's parameter type, and
     * UpdateEvent has no effect here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(UpdateEvent updateEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(ValueEvent valueEvent) {
        // The event value is the new device name, so the title changes at once and banners and
        // sound box are reloaded for it.
        String lastMashineName = valueEvent.getValue();
        /****************设备昵称改变****************/
        titleText.setText(lastMashineName);
        getPresenter().loadBanners();
        getPresenter().loadSoundBox();
    }
    //播放暂停弹框
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataMiguTankuangEvent(PauseEvent event) {
        // Shows the VIP dialog on pause only after showErrorMessage has set isSyncing, using the
        // message it stored. onDestroy clears the flag again.
        if (MirobexDeviceManager.isSyncing) {
            if (getActivity() != null) {
                MiguVipDialog.newInstance(miguTip).show(getActivity().getSupportFragmentManager(), "");
            }
        }
    }
}
