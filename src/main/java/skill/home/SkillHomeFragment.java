/*
 * Builds the skill home screen. After the views are bound it posts one request keyed on the first
 * known device. The reply becomes a list of quoted hint phrases for a rotating picker, a two-tab
 * pager of skill lists, a horizontal list of skill types and a two-column grid of all skills. A
 * Handler drives the hint rotation: each handled message advances hintIndex, and the next tick is
 * queued 2.5 seconds later, while visibility callbacks start or stop that loop. The request runs
 * again on every ValueEvent from EventBus, and scrolls of the outer scroll view are passed on to
 * an optional RecyclerView listener set from outside.
 */
package skill.home;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import support.pager.adapter.BaseFragmentPagerAdapter;
import app.music.event.RefreshEvent;
import app.music.event.ValueEvent;
import app.music.ui.BasePlayerFragment;
import app.speaker.AppResources;
import app.mirobex.skill.presenter.SkillListPresenter;
import app.mirobex.skill.ui2.SkillDetailAdapter;
import app.mirobex.skill.ui2.SkillTypeAdapter;
import app.util2.DensityUtil;
import app.util2.ViewUtils;
import app.widget.TabEntity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.imagemodule.CropTransformation;
import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.bean.MirobexSkillDataAck;
import com.evrerel.universalapp.andmusic.mirobex.skill.view.ShadowContainer;
import com.evrerel.universalapp.andmusic.mirobex.weight.CommonTabLayout.CommonTabLayout;
import com.evrerel.universalapp.andmusic.mirobex.weight.CommonTabLayout.tab.CustomTabEntity;
import com.evrerel.universalapp.andmusic.mirobex.weight.CommonTabLayout.tab.OnTabSelectListener;
import com.evrerel.universalapp.andmusic.mirobex.weight.VerticalScrollView;
import com.evrerel.universalapp.andmusic.mirobex.weight.WrapContentHeightViewPager;
import com.evrerel.universalapp.andmusic.widget.NumberPickerView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SkillHomeFragment extends BasePlayerFragment {

    private WrapContentHeightViewPager viewPager;
    private CommonTabLayout tabLayout;
    private SkillPagerAdapter pagerAdapter;
    private NumberPickerView hintPicker;
    /**
     * This default Handler has no callback, so any message sent to it before initViews replaces it
     * does nothing.
     */
    private Handler handler = new Handler();
    /**
     * Index of the hint shown in hintPicker, kept within 0 to hotWords.size() - 1 and reset to 0
     * whenever new data arrives.
     */
    private int hintIndex;
    private VerticalScrollView scrollView;
    private RecyclerView topRecycler;
    private RecyclerView bottomRecycler;
    /**
     * Optional outside listener; it receives synthetic calls with a null RecyclerView, so it must
     * not depend on that argument.
     */
    private RecyclerView.OnScrollListener scrollListener;
    private ShadowContainer shadowContainer;
    private ImageView topSlImage;
    private TextView titleView;
    private ImageView rightIcon;
    private TextView popularTab;
    private TextView skillTab;
    private TextView allSkillTab;

    /**
     * Rebuilt on each successful response; each entry is the device wake word, a comma and one
     * phrase, wrapped in curly quotes.
     */
    private List<String> hotWords = new ArrayList<>();
    /**
     * Rebuilt together with tabEntities, one entry per titles element, so tab i always matches
     * page i.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    /**
     * Can be called before or after data arrives, because the scroll view callback reads this
     * field on every event.
     */
    public void setScrollListener(RecyclerView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public SkillListPresenter createPresenter() {
        return new SkillListPresenter();
    }

    /**
     * Queues only the first tick; each later tick is queued by the runnable posted from the
     * handler callback.
     */
    public void startAutoScroll() {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(0, 2500);
        }
    }

    /**
     * Drops every message and callback still pending on this handler, which stops the rotation
     * while the fragment is hidden.
     */
    public void stopAutoScroll() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Frees Glide's memory cache and pauses the hint rotation while the fragment is not visible.
     */
    @Override
    public void onInvisible() {
        super.onInvisible();
        Glide.get(getContext()).clearMemory();
        stopAutoScroll();
    }

    /**
     * The rotation restarts on every load, while loadedOnce only records that a first load
     * happened.
     */
    @Override
    public void onLoad() {
        if (!loadedOnce) {
            loadedOnce = true;
        }
        startAutoScroll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from running for an instance that never
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * RefreshEvent is received on the main thread and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(RefreshEvent event) {
    }

    /**
     * Every ValueEvent repeats the home page request, and its response rebuilds all lists and
     * tabs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(ValueEvent event) {
        loadHotWords();
    }

    @Override
    public void initView() {
        // Registration comes first so events posted while the views are being built are not
        // missed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initViews also fires the first request, so the views must be bound before anything else
        // touches them.
        initViews(rootView);
        placeholder();
        readArguments();
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.fragment_skill_new;
    }

    private void initViews(View contentView) {
        topSlImage = contentView.findViewById(AppResources.IdRes.top_sl);
        popularTab = contentView.findViewById(AppResources.IdRes.dajia_item);
        skillTab = contentView.findViewById(AppResources.IdRes.jineng_item);
        allSkillTab = contentView.findViewById(AppResources.IdRes.quanbu_jineng_item);
        topRecycler = contentView.findViewById(AppResources.IdRes.skill_grid_top);
        scrollView = contentView.findViewById(AppResources.IdRes.refresh_view_skii);
        bottomRecycler = contentView.findViewById(AppResources.IdRes.skill_grid_bottom);
        shadowContainer = contentView.findViewById(AppResources.IdRes.talking_shadowcontainer);
        hintPicker = contentView.findViewById(AppResources.IdRes.item_skill_recommend_wheelview);
        tabLayout = contentView.findViewById(AppResources.IdRes.tl_6);
        viewPager = contentView.findViewById(AppResources.IdRes.discover_home_viewpager);
        // Hints are centred and the picker scrolls on its own when its value changes.
        hintPicker.setHintGravity(Gravity.CENTER);
        hintPicker.setAutoScroll(true);

        // The callback ignores the message contents and treats every message as one rotation tick.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                hintIndex++;
                // hintIndex wraps to 0 once it reaches hotWords.size(), so with three words
                // the values run 1, 2, 0, 1.
                if (hintIndex >= hotWords.size()) {
                    hintIndex = 0;
                }
                // The value is set through the picker's own queue, and the next tick is scheduled
                // only after that, keeping ticks 2.5 seconds apart.
                hintPicker.post(new Runnable() {
                    @Override
                    public void run() {
                        hintPicker.setValue(hintIndex);
                        if (handler != null) {
                            handler.sendEmptyMessageDelayed(0, 2500);
                        }
                    }
                });
                // Returning false lets the Handler fall through to its own handleMessage, which
                // does nothing for a plain Handler.
                return false;
            }
        });
        //标题rightIcon
        ConstraintLayout constraintLayout = (ConstraintLayout) contentView.findViewById(AppResources.IdRes.title_bar);
        titleView = contentView.findViewById(AppResources.IdRes.toolBar_title);
        rightIcon = contentView.findViewById(AppResources.IdRes.toolBar_rightIcon);
        // The right title icon finishes the whole host activity, not just this fragment.
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        titleView.setText("技能");
        // The request is sent only after every view it updates has been bound.
        loadHotWords();
        // The top background is cropped with CropType.TOP to the screen width and a height of
        // DensityUtil.dipToPx(48), then cached on disk.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .transform(new CropTransformation(getContext(), ViewUtils.getScreenWidth(getActivity()), DensityUtil.dipToPx(getContext(), 48), CropTransformation.CropType.TOP))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(getContext()).
                load(AppResources.DrawableRes.andmusic_home_top_bg).
                apply(options).
                into(topSlImage);

    }

    //展示技能列表
    private void showSkillData(MirobexSkillDataAck mirobexSkillData) {
        // Each section is shown only when its list has entries, and every call rebuilds everything
        // from the new reply.
        if (!hotWords.isEmpty()) {
            popularTab.setVisibility(View.VISIBLE);
            shadowContainer.setVisibility(View.VISIBLE);
            // For three words the picker range is 0 to 2, matching the three displayed values one
            // for one.
            String[] detailList = new String[hotWords.size()];
            hintPicker.setDisplayedValues(hotWords.toArray(detailList));
            hintPicker.setMinValue(0);
            hintPicker.setMaxValue(hotWords.size() - 1);
            hintPicker.setWrapSelectorWheel(true);
            // Resetting the index and clearing the queue before sending a tick stops a reload from
            // stacking a second tick chain on the running one.
            hintIndex = 0;
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(0, 2500);
        } else {
            popularTab.setVisibility(View.GONE);
            shadowContainer.setVisibility(View.GONE);
        }
        // The pager is built if either list has entries, and then both tabs are created even if
        // one of their lists is empty.
        if (!mirobexSkillData.getHotSkillList().isEmpty() || !mirobexSkillData.getLastSkillList().isEmpty()) {
            skillTab.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            tabEntities.clear();
            fragments.clear();
            // Page 0 gets the hot skill list and page 1 the latest list, matching the order of
            // titles.
            for (int i = 0; i < titles.length; i++) {
                tabEntities.add(new TabEntity(titles[i], 0, 0));
                fragments.add(SkillListFragment.newInstance(i == 0 ? mirobexSkillData.getHotSkillList() : mirobexSkillData.getLastSkillList(), viewPager, i));
            }
            tabLayout.setTabData(tabEntities);
            // A fresh adapter is set on each rebuild, so the pager re-reads the newly filled
            // fragments list.
            pagerAdapter = new SkillPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            // A limit of 2 keeps both pages alive, so switching tabs does not recreate either one.
            viewPager.setOffscreenPageLimit(2);
        } else {
            skillTab.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
        }
        // The type list scrolls horizontally and gets a new adapter on each response.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        topRecycler.setLayoutManager(linearLayoutManager);
        SkillTypeAdapter typeAdapter = new SkillTypeAdapter(getActivity(), mirobexSkillData.getTypeList());
        topRecycler.setAdapter(typeAdapter);

        if (!mirobexSkillData.getAllSkillList().isEmpty()) {
            allSkillTab.setVisibility(View.VISIBLE);
        } else {
            allSkillTab.setVisibility(View.GONE);
        }
        SkillDetailAdapter detailAdapter = new SkillDetailAdapter(getActivity(), mirobexSkillData.getAllSkillList());
        // Two spans in orientation 1, which is vertical, give a two-column grid of all skills.
        bottomRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
        bottomRecycler.setAdapter(detailAdapter);
        // Selecting or reselecting a tab moves the pager to that page.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
                viewPager.setCurrentItem(position);
            }
        });

        // Paging keeps the tab strip in step and asks the pager to fit the height of the newly
        // selected page.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
                viewPager.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Outer scroll events are forwarded as RecyclerView calls: a scroll start becomes state 0,
        // and each scroll step becomes a fixed dy of 10.
        scrollView.setScrollListener(new VerticalScrollView.ScrollListener() {
            @Override
            public void onScrollStarted() {
                super.onScrollStarted();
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
        // The pager is first sized to page 0, which is the page shown after the adapter is set.
        viewPager.resetHeight(0);
    }

    /**
     * Reads the outer fragments list on every call, so the page count and pages always follow that
     * list.
     */
    public class SkillPagerAdapter extends BaseFragmentPagerAdapter {

        public SkillPagerAdapter(FragmentManager fm) {
            super(fm);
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
            // POSITION_NONE marks every page as changed, so the pager rebuilds its pages on a data
            // change instead of keeping stale ones.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }
    }

    private void readArguments() {
        getArguments();
    }

    private void loadHotWords() {
        HashMap<String, String> paramsMap = new HashMap<>();
        // MirobexDeviceManager.deviceList must hold at least one device, because entry 0 supplies
        // the device type, product class and wake word.
        paramsMap.put("deviceTypeId", MirobexDeviceManager.deviceList.get(0).getDeviceType());
        paramsMap.put("productClass", MirobexDeviceManager.deviceList.get(0).getProductClass());
        // The reply is handled on the main thread because onSuccess updates views directly.
        AndMusicHttpCallFactory.creater()
                .doPost("appservice/skillDeploy/getSkillDeployHomePage", paramsMap, MirobexSkillDataAck.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<MirobexSkillDataAck>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<MirobexSkillDataAck> result, String resultDesc) {
                        // The hot words arrive as one comma-separated string: "a,b" with wake word
                        // W yields “W,a” and “W,b”.
                        String word = result.getData().getHotWords();
                        List<String> words = null;
                        if (word != null) {
                            words = Arrays.asList(word.split(","));
                        }
                        // Clearing first stops repeated replies from accumulating words; a null
                        // string leaves the list empty, and the hint section is then hidden.
                        hotWords.clear();
                        if (words != null) {
                            for (String str : words) {
                                String wakeUp = MirobexDeviceManager.deviceList.get(0).getWakeUp();
                                hotWords.add("“" + wakeUp + "," + str + "”");
                            }
                        }
                        // The layout is rebuilt even when there are no hot words, since the other
                        // sections depend only on the reply data.
                        showSkillData(result.getData());
                    }

                    @Override
                    public void onFailed(String code, String resultDesc) {
                    }
                });
    }

    /**
     * 占位句
     */
    private void placeholder() {
    }
    // 以下是设置TAB
    private final String[] titles = {"热门技能", "最新技能"};

}
