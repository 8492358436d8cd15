/*
 * Shows a grid home page built from two chained POST requests. On the first load, or whenever a
 * ValueEvent arrives on the EventBus, loadTypeList resets the shared items list. It then adds up
 * to four type tiles plus a "更多" tile and calls loadSpecialRegions. That request appends a title
 * row and book rows for each region, and only then hands items to the adapter and adds a footer. A
 * 15-column GridLayoutManager sizes each row by its ItemState position code, and the click
 * listener reads the same codes to open the all-contents screen or the book detail screen.
 */
package app.andmusic.mirobex.home.ui;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.andmusic.mirobex.home.adapter.HomeContentAdapterFactory;
import app.home.presenter.HomePresenter;
import app.mirobex.skill.ui2.SectionSpacingDecoration;
import app.util.text.EventTracker;
import app.music.ui.BasePlayerFragment;
import app.ui.holder.ItemState;
import app.music.event.ValueEvent;
import app.smarthome.util.SmartHomeUtil;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.andmusic.base.adapter.CommonRecyclerAdapter;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.home.BooksDetailActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.MirobexAllContentsActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.HomeTypeListBean;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.HomeTypeTwoBean;
import com.evrerel.universalapp.andmusic.mirobex.weight.WrapContentHeightViewPager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MirobexHomeFragment2 extends BasePlayerFragment {
    /**
     * Static, so it is shared by every instance and replaced by each newInstance call. It outlives
     * any single fragment until onDestroy clears it.
     */
    private static WrapContentHeightViewPager viewPager;
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * Stores the pager before construction so that initView can tie this fragment's root view to
     * it. The Bundle set here carries no values.
     */
    public static MirobexHomeFragment2 newInstance(WrapContentHeightViewPager viewPager) {
        MirobexHomeFragment2.viewPager = viewPager;
        MirobexHomeFragment2 fragment = new MirobexHomeFragment2();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private RecyclerView recyclerView;

    private HomeContentAdapterFactory itemFactory;
    private CommonRecyclerAdapter adapter;
    /**
     * Holds the full type list from the last successful type request, not only the four tiles
     * shown. This lets a click look up any index, and MirobexAllContentsActivity receives every
     * type.
     */
    private List<HomeTypeListBean.TypeListBean> typeList;
    /**
     * Filled in two steps: the type callback replaces it with a fresh list and the region callback
     * appends to it. The adapter therefore only sees it after both requests succeed.
     */
    private List<ItemState> items = new ArrayList<>();

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Drops Glide's in-memory image cache each time the page leaves view.
        Glide.get(getContext()).clearMemory();
    }

    @Override
    public void onLoad() {
        // loadedOnce belongs to the base class. The request chain runs on the first load only;
        // later reloads come only from onGetDeviceInfo.
        if (!loadedOnce) {
            loadTypeList();
            loadedOnce = true;
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so a destroyed fragment no longer reloads on a
        // ValueEvent.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Because the field is static, it is cleared only when the host activity is finishing or
        // changing configuration. In any other destroy it keeps pointing at the same pager.
        if (viewPager != null && getActivity() != null
                && (getActivity().isFinishing() || getActivity().isChangingConfigurations())) {
            viewPager = null;
        }
    }

    /**
     * Any ValueEvent reruns the whole request chain on the main thread, even after the first load,
     * and rebuilds the list from scratch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(ValueEvent event) {
        loadTypeList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_migu_viewpager;
    }

    @Override
    public void initView() {
        // Registering before the data loads lets a device-info event posted later trigger a
        // reload. The isRegistered check keeps repeated initView calls from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (viewPager != null) {
            // While MirobexDeviceManager.isLoading is set, the root view is tied to the pager at index
            // retryCount, and not at all when that is 0. Otherwise it is tied to index 1.
            if (MirobexDeviceManager.isLoading) {
                int retryCount = MirobexDeviceManager.retryCount;
                if (retryCount != 0) {
                    viewPager.setViewForPosition(rootView, retryCount);
                }
            } else {
                viewPager.setViewForPosition(rootView, 1);
            }
        }
        // Order matters here: initView(rootView) creates recyclerView, which addScrollListener
        // needs. Swapping these two calls would reach a null recyclerView.
        initView(rootView);
        addScrollListener();
        initArguments();
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.pullable_recycleview);
        initRecyclerView();
    }

    /**
     * 添加滑动监听到 RecyclerView
     */
    private void addScrollListener() {
        // Forwards each scroll callback to scrollListener when one is set. While that field is
        // null, this listener adds nothing to the RecyclerView defaults.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 通知监听者
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 通知监听者
                if (scrollListener != null) {
                    scrollListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
    }

    private void initRecyclerView(){
        // Reads the default display's full pixel width, which HomeContentAdapterFactory receives
        // together with the activity.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        itemFactory = new HomeContentAdapterFactory(getActivity(), width);
        adapter = new CommonRecyclerAdapter(getActivity(), itemFactory);
        // Each row is 15 spans wide. A span of 3 fits five items per row, 5 fits three, and 15
        // takes the whole row. So the four type tiles plus "更多" (code 2) fill one row exactly,
        // each region title (code 6) sits on its own row, and books (code 7) follow three to a
        // row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 15);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.hasHeader() && position == 0) {
                    return 15;
                }
                if (adapter.hasFooter() && position == adapter.getItemCount() - 1) {
                    return 15;
                }
                // Header and footer are not in getData(), so with a header the position is shifted
                // down by one before indexing: position 3 reads data index 2. The footer position
                // is caught above, before this lookup.
                if (adapter.hasHeader()) {
                    position = position - 1;
                }
                switch (adapter.getData().get(position).getPosition()) {
                    case 2:
                        return 3;
                    case 3:
                    case 4:
                        return 15;
                    case 5:
                        return 5;
                    case 6:
                        return 15;
                    case 7:
                        return 5;
                    default:
                        return 1;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // All four sides use 0, so this decoration adds no spacing.
        int dividerSpacing = 0;
        RecyclerView.ItemDecoration itemDecoration = new SectionSpacingDecoration.Builder()
                .setTop(dividerSpacing)
                .setBottom(dividerSpacing)
                .setLeft(dividerSpacing)
                .setRight(dividerSpacing).build();
        recyclerView.addItemDecoration(itemDecoration);
        adapter.setItemClickListener(new CommonRecyclerAdapter.CommonItemClickListener() {
            @Override
            public <T> void onItemClick(View view, int position, ItemState<T> itemState) {
                // Uses the same position codes as the span lookup. Codes other than 2 and 7, such
                // as region titles (code 6), do nothing on click.
                switch (itemState.getPosition()) {
                    case 2: {
                        String specialName = "";
                        Map<String, String> params = new HashMap<>();
                        // Positions at or past typeList's size take the tracked typeId and name
                        // from the first entry instead. The raw position is still passed to
                        // MirobexAllContentsActivity.
                        if (typeList == null || typeList.isEmpty()) {
                            break;
                        }
                        // If typeList holds four entries, a click position of 4 lands here and
                        // tracks the first type. If it holds seven, position 4 is in range and
                        // tracks typeList.get(4).
                        if (position >= typeList.size()) {
                            params.put("typeId", typeList.get(0).getTypeId());
                            specialName = typeList.get(0).getTypeName();
                        } else {
                            params.put("typeId", typeList.get(position).getTypeId());
                            specialName = typeList.get(position).getTypeName();
                        }
                        params.put("specialName", specialName);
                        EventTracker.trackEvent("Music_Content_Type", params);
                        MirobexAllContentsActivity.start(getContext(), typeList, position);
                        break;
                    }
                    case 7: {
                        // The cast is unchecked. In this class, code 7 items are only created in
                        // loadSpecialRegions with a ContentListBean that already carries the
                        // specialId and specialName stamped there. The literal "4" sent below is
                        // the value SubTypeFragment sends as "3".
                        HomeTypeTwoBean.ContentListBean contentListBean = (HomeTypeTwoBean.ContentListBean) itemState.getData();
                        BooksDetailActivity.startWithType(getActivity(), contentListBean.getContentId(), contentListBean.getContentName(), contentListBean.getContentPicUrl(), contentListBean.getSourceType(), "4", contentListBean.getSpecialId(), contentListBean.getSpecialName());
                        Map<String, String> params = new HashMap<>();
                        params.put("contentId", contentListBean.getContentId());
                        params.put("contentName", contentListBean.getContentName());
                        params.put("sourceType", contentListBean.getSourceType());
                        params.put("specialId", contentListBean.getSpecialId());
                        params.put("specialName", contentListBean.getSpecialName());
                        EventTracker.trackEvent("Music_Content_Region_Book", params);
                        break;
                    }
                }
            }
        });
    }

    /**
     * 加载分类列表
     */
    private void loadTypeList() {
        // Posts an empty parameter map and moves the result to the main thread, because the
        // callbacks change items and the adapter.
        AndMusicHttpCallFactory.creater().doPost("appservice/mbhyxContent/getTypeList", new HashMap<String, String>(), HomeTypeListBean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new AndMusicObserver<AndMusicHttpResult<HomeTypeListBean>>() {
            @Override
            public void onSuccess(AndMusicHttpResult<HomeTypeListBean> resp, String message) {
                // 技能分类
                items = new ArrayList<>();
                // items was replaced with a fresh list just above, so a reload from
                // onGetDeviceInfo does not repeat tiles from the previous run.
                typeList = resp.getData().getTypeList();
                if (typeList != null) {
                    for (int i = 0; i < typeList.size(); i++) {
                        // Only the first four types get tiles. With seven types, indices 0–3 are
                        // added and 4–6 are skipped, while typeList still keeps all seven for the
                        // click handler.
                        if (i < 4) {
                            ItemState itemState = new ItemState();
                            itemState.setData(typeList.get(i));
                            itemState.setSection(R.layout.item_grid_skilltype);
                            itemState.setPosition(2);
                            items.add(itemState);
                        }
                    }
                }

                // The "更多" tile is a bare TypeListBean with only a name set. It is added even when
                // typeList is null, so the row always ends with it.
                HomeTypeListBean.TypeListBean typeListBean = new HomeTypeListBean.TypeListBean();
                typeListBean.setTypeName("更多");
                ItemState itemState = new ItemState();
                itemState.setData(typeListBean);
                itemState.setSection(R.layout.item_grid_skilltype);
                itemState.setPosition(2);
                items.add(itemState);

                // The region request starts only after the type list succeeds. If the type request
                // fails, nothing more is fetched and the adapter keeps its old data.
                loadSpecialRegions();
            }

            @Override
            public void onFailed(String errorCode, String description) {

            }
        });
    }

    /**
     * 加载专区
     */
    private void loadSpecialRegions() {
        AndMusicHttpCallFactory.creater().doPost("appservice/mbhyxContent/getSpecialRegionListWithContent", new HashMap<String, String>(), HomeTypeTwoBean.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new AndMusicObserver<AndMusicHttpResult<HomeTypeTwoBean>>() {
            @Override
            public void onSuccess(AndMusicHttpResult<HomeTypeTwoBean> resp, String message) {
                List<HomeTypeTwoBean.SpecialRegionListBean> specialRegionList = resp.getData() != null ? resp.getData().getSpecialRegionList() : null;
                // Without data or a region list, neither setData nor the footer runs, so the type
                // tiles built earlier are not shown either.
                if (resp.getData() != null && specialRegionList != null) {
                    for (int i = 0; i < specialRegionList.size(); i++) {
                        // add title
                        HomeTypeTwoBean.SpecialRegionListBean specialRegionListBean = specialRegionList.get(i);
                        // The title joins the first device's wake word and the first content name:
                        // wake word W and content C give “W，我想听C”. Regions with no content keep
                        // whatever typeOneName they already had.
                        if (!specialRegionList.isEmpty() && specialRegionList.get(i).getContentList() != null && !specialRegionList.get(i).getContentList().isEmpty()) {
                            specialRegionListBean.setTypeOneName("“" + MirobexDeviceManager.deviceList.get(0).getWakeUp() + "，我想听" + specialRegionList.get(i).getContentList().get(0).getContentName() + "”");
                        }
                        ItemState title = new ItemState<>();
                        title.setData(specialRegionListBean);
                        title.setSection(R.layout.item_recycler_discover_book_title);
                        title.setPosition(6);
                        items.add(title);

                        // add books
                        List<HomeTypeTwoBean.ContentListBean> hotBooksBeans = specialRegionList.get(i).getContentList();
                        if (hotBooksBeans != null) {
                            for (HomeTypeTwoBean.ContentListBean contentBean : hotBooksBeans) {
                                // Stamping the region's id and name on each content bean lets a
                                // code 7 click pass them on without looking up the region.
                                contentBean.setSpecialId(specialRegionList.get(i).getSpecialId());
                                contentBean.setSpecialName(specialRegionList.get(i).getSpecialName());
                                ItemState itemState = new ItemState<>();
                                itemState.setData(contentBean);
                                itemState.setSection(R.layout.item_booklist_info2);
                                itemState.setPosition(7);
                                items.add(itemState);
                            }
                        }
                    }
                    if (adapter != null && items != null) {
                        adapter.setData(items);
                    }
                    // The footer is set after the data on each successful load. createFooterView
                    // returns null when the fragment has no context.
                    adapter.setFooterView(createFooterView());
                }
            }

            @Override
            public void onFailed(String errorCode, String description) {
                // In this chain, only the region request reports failure to the user, as a toast
                // with the server's description.
                SmartHomeUtil.showToast(description);
            }
        });
    }

    /**
     * 创建页脚 View
     *
     * @return View
     */
    private View createFooterView() {
        if (getContext() != null) {
            // Inflated without a parent, so the root layout_ attributes in the XML are not applied
            // here.
            View footerView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_skill_footer, null);
            TextView tvTitle = footerView.findViewById(R.id.skill_footer_title);
            tvTitle.setText("没有更多啦");
            return footerView;
        }
        return null;
    }

    private void initArguments() {
        getArguments();
    }
}
