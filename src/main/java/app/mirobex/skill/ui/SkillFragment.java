/*
 * Shows the skill catalogue as a six-column grid whose row layout depends on each item's type, and
 * opens a tapped skill in MiroBexWebViewActivity. Data comes from SkillListPresenter through
 * showSkills, which fills the CommonRecyclerAdapter and adds a footer once. SkillViewHolderFactory
 * builds the cells and runs a recommend auto-scroll. This fragment starts that scroll in initView,
 * stops it when the fragment becomes invisible and releases it in onDestroy.
 */
package app.mirobex.skill.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.mirobex.skill.ui2.SkillViewHolderFactory;
import app.music.ui.BasePlayerFragment;
import app.ui.holder.ItemState;
import app.mirobex.skill.presenter.SkillListPresenter;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.andmusic.base.adapter.CommonRecyclerAdapter;
import com.evrerel.universalapp.andmusic.base.adapter.CommonRecyclerAdapter.CommonItemClickListener;
import com.evrerel.universalapp.andmusic.mirobex.bean.MirobexSkillDetailInfo;
import com.evrerel.universalapp.andmusic.mirobex.bean.MirobexSkillTypeInfo;
import com.evrerel.universalapp.andmusic.mirobex.bean.SkillDetailInfo;
import com.evrerel.universalapp.andmusic.mirobex.skill.view.SkillListView;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity;

import java.util.List;

public class SkillFragment extends BasePlayerFragment<SkillListView, SkillListPresenter> implements SkillListView {

    private RecyclerView recyclerView;
    private CommonRecyclerAdapter adapter;
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * Set after the first showSkills, so later data updates do not add a second footer.
     */
    private boolean footerAdded;

    private SkillViewHolderFactory skillHelper;

    /**
     * The arguments start as an empty Bundle, and readArguments only fetches them.
     */
    public static SkillFragment newInstance() {
        SkillFragment fragment = new SkillFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public SkillFragment() {
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.fragment_skill_g4;
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(AppResources.IdRes.pullable_recycleview);
        setupRecyclerView();
    }

    private void addScrollListener() {
        // Scroll events are passed on to scrollListener whenever one is set.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                if (scrollListener != null) {
                    scrollListener.onScrolled(view, dx, dy);
                }
            }
        });
    }

    private void setupRecyclerView() {
        skillHelper = new SkillViewHolderFactory();
        adapter = new CommonRecyclerAdapter(getActivity(), skillHelper);
        // Six spans let one row hold one, two, three or six cells.
        GridLayoutManager glm = new GridLayoutManager(getActivity(), 6);
        //set span size lookup
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemType;
                // The header and footer always take a full row and are not items in the data list.
                if (adapter.hasHeader() && position == 0) {
                    return 6;
                }
                if (adapter.hasFooter() && position == adapter.getItemCount() - 1) {
                    return 6;
                }
                // With a header, adapter position 1 is data index 0, so one is subtracted before
                // the lookup.
                if (adapter.hasHeader()) {
                    position -= 1;
                }

                // The position acts as the item's view type. Any type not listed takes a single span.
                itemType = ((ItemState) adapter.getData().get(position)).getPosition();

                // span width per item view type
                switch (itemType) {
                    // Types 1, 3 and 11 fill a row, type 5 takes half (two per row), type 12 takes
                    // a third (three per row) and any other type takes one sixth.
                    case 1:
                    case 3:
                        return 6;
                    case 5:
                        return 3;
                    case 12:
                        return 2;
                    case 11:
                        return 6;
                    default:
                        return 1;
                }
            }
        });
        // setHasFixedSize tells the RecyclerView that its own size does not depend on the adapter
        // contents, so item changes skip a full relayout.
        recyclerView.setLayoutManager(glm);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new CommonItemClickListener() {

            @Override
            public <T> void onItemClick(View view, int position, ItemState<T> data) {
                // The item type decides the payload class and which value is passed to the web
                // view: url for type 5, preId for type 12 and skillId for type 11. Other types
                // ignore taps.
                switch (data.getPosition()) {
                    case 5:
                        SkillDetailInfo model = (SkillDetailInfo) data.getData();
                        MiroBexWebViewActivity.start(view.getContext(), model.getUrl(), true);
                        break;
                    case 12:
                        MirobexSkillTypeInfo typeInfo = (MirobexSkillTypeInfo) data.getData();
                        MiroBexWebViewActivity.start(view.getContext(), typeInfo.getPreId(), true);
                        break;
                    case 11:
                        MirobexSkillDetailInfo skillInfo = (MirobexSkillDetailInfo) data.getData();
                        MiroBexWebViewActivity.start(view.getContext(), skillInfo.getSkillId(), true);
                        break;


                }
            }
        });

    }

    private View createFooterView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View footer = inflater.inflate(AppResources.LayoutRes.fragment_skill_mirobex_footer, null);
        return footer;
    }

    private void readArguments() {
        getArguments();
    }

    private void loadData() {
        SkillListPresenter presenter = getPresenter();
        presenter.loadSkills();
    }

    @Override
    public SkillListPresenter createPresenter() {
        return new SkillListPresenter();
    }


    @Override
    public void showSkills(List<ItemState> skills) {
        // A null list is ignored. Otherwise the data is replaced as a whole.
        if (adapter != null && skills != null) {
            adapter.setData(skills);
            if (!footerAdded) {
                // The footer is inflated only once data exists, and the span lookup gives it a
                // full row.
                adapter.setFooterView(createFooterView());
                footerAdded = true;
            }
        }
    }


    @Override
    public void onInvisible() {
        super.onInvisible();
        // Frees Glide's memory cache and pauses the recommend scroll while the page is hidden.
        Glide.get(getContext()).clearMemory();
        if (skillHelper != null) {
            skillHelper.stopRecommendScroll();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (skillHelper != null) {
            // Releases the recommend resources held by the factory once the fragment is gone.
            skillHelper.releaseRecommend();
        }
    }

    @Override
    public void initView() {
        initViews(rootView);
        addScrollListener();
        readArguments();
        // loadedOnce keeps a rebuilt view from fetching the skills again, while the recommend
        // scroll restarts on every initView.
        if (!loadedOnce) {
            loadData();

            loadedOnce = true;
        }
        if (skillHelper != null) {
            skillHelper.startRecommendScroll();
        }

    }
}
