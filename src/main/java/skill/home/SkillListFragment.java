/*
 * Shows one page of the skill pager. It gets its skill list and page index through arguments and
 * turns each skill into an ItemState of type 6 on the first load. These items fill a single-column
 * grid, and tapping one opens a web page built from the session connection. The pager is kept in a
 * static field that newInstance sets and every instance shares. Each page hands its root view to
 * that pager under its own index so the pager can size itself.
 */
package skill.home;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.presenter.HomePresenter;
import app.mirobex.skill.ui2.SkillViewHolderFactory;
import app.music.ui.BasePlayerFragment;
import app.speaker.AppResources;
import app.speaker.session.SpeakerSessionManager;
import app.ui.holder.ItemState;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.andmusic.base.adapter.CommonRecyclerAdapter;
import com.evrerel.universalapp.andmusic.mirobex.bean.MirobexSkillDetailInfo;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity;
import com.evrerel.universalapp.andmusic.mirobex.weight.WrapContentHeightViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SkillListFragment extends BasePlayerFragment {

    private CommonRecyclerAdapter adapter;
    /**
     * Stays 1 until readArguments replaces it with the index passed to newInstance.
     */
    private int position = 1;
    /**
     * Static, so the last newInstance call decides the pager for every instance; it is cleared
     * only when the activity finishes or changes configuration.
     */
    private static WrapContentHeightViewPager viewPager;
    private List<MirobexSkillDetailInfo> skillDetails = new ArrayList<>();
    private SkillViewHolderFactory itemPresenter;
    private RecyclerView recyclerView;
    private List<ItemState> items = new ArrayList<>();

    /**
     * The list is cast to Serializable when stored, so it must be serializable at runtime or the
     * cast fails.
     */
    public static SkillListFragment newInstance(List<MirobexSkillDetailInfo> content, WrapContentHeightViewPager viewpager, int position) {
        SkillListFragment fragment = new SkillListFragment();
        viewPager = viewpager;
        Bundle args = new Bundle();
        args.putSerializable("mirobexSkillDetailInfos", (Serializable) content);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews(View contentView) {
        recyclerView = (RecyclerView) contentView.findViewById(AppResources.IdRes.pullable_recycleview);
        setupRecycler();
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            skillDetails = (List<MirobexSkillDetailInfo>) arguments.getSerializable("mirobexSkillDetailInfos");
            position = arguments.getInt("position");
        }
    }

    private void setupRecycler() {
        itemPresenter = new SkillViewHolderFactory();
        adapter = new CommonRecyclerAdapter(getActivity(), itemPresenter);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        // Every branch returns 1, so with a span count of 1 each item fills a whole row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.hasHeader() && position == 0) {//头部
                    return 1;
                } else if (adapter.hasFooter() && position == adapter.getItemCount() - 1) {//尾部
                    return 1;
                }
                // With a header present, the adapter position is shifted down by one so it indexes
                // the data list.
                if (adapter.hasHeader()) {
                    position -= 1;
                }
                ItemState itemState = (ItemState) adapter.getData().get(position);
                switch (itemState.getPosition()) {
                    case 6: // new skill item type
                        return 1;
                    default:
                        return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // Only type 6 items react: for base B, skill id 42 and suffix S, the page opened is
        // "B/42S".
        adapter.setItemClickListener(new CommonRecyclerAdapter.CommonItemClickListener() {
            @Override
            public <T> void onItemClick(View view, int clickPosition, ItemState<T> stateBean) {
                switch (stateBean.getPosition()) {
                    case 6: // new skill item type
                        MirobexSkillDetailInfo info = (MirobexSkillDetailInfo) stateBean.getData();
                        String url1 = SpeakerSessionManager.getInstance().getConnection().baseUrl + "/" + info.getSkillId() + SpeakerSessionManager.getInstance().getConnection().paramSuffix;
                        String url = url1;
                        MiroBexWebViewActivity.start(getActivity(), url, true);
                        break;
                    default:
                }
            }
        });
    }

    /**
     * Appends to items instead of replacing them, and onLoad's loadedOnce guard makes this run
     * once per instance.
     */
    private void loadItems() {
        for (int i = 0; i < skillDetails.size(); i++) {
            ItemState bean = new ItemState();
            bean.setData(skillDetails.get(i));
            bean.setSection(AppResources.LayoutRes.item_new_skill_detail);
            bean.setPosition(6);
            items.add(bean);
        }
        // If the adapter does not exist yet, the items are built but not shown.
        if (adapter != null && items != null) {
            adapter.setData(items);
        }
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Glide's memory cache is cleared whenever the page is hidden.
        Glide.get(getContext()).clearMemory();
    }

    @Override
    public void onLoad() {
        if (!loadedOnce) {
            loadItems();
            loadedOnce = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static pager reference is dropped only when the activity itself goes away, not when
        // a single page is destroyed.
        if (viewPager != null && getActivity() != null
                && (getActivity().isFinishing() || getActivity().isChangingConfigurations())) {
            viewPager = null;
        }
    }

    /**
     * 初始化视图、读取参数
     */
    @Override
    public void initView() {
        // Arguments are read first so the page registers under its real index instead of the
        // default 1.
        readArguments();
        if (viewPager != null) {
            viewPager.setViewForPosition(rootView, position);
        }
        initViews(rootView);
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.fragment_home_viewpager;
    }
}
