/*
 * Displays a list of music sheets, passed in at creation, in a RecyclerView grid where each sheet
 * opens a detail screen on tap. initView finds the RecyclerView, reads the list from the arguments
 * and builds the adapter, span lookup, spacing and click handler. onLoad later wraps each sheet in
 * an ItemState tagged with position 7 and hands the list to the adapter a single time. Going
 * invisible clears Glide's in-memory image cache.
 */
package app.andmusic.mirobex.home.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.andmusic.mirobex.home.adapter.SpacingDecoration;
import app.home.presenter.HomePresenter;
import app.music.ui.BasePlayerFragment;
import app.speaker.AppResources.IdRes;
import app.speaker.AppResources.LayoutRes;
import app.ui.holder.ItemState;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.andmusic.base.adapter.CommonRecyclerAdapter;
import com.evrerel.universalapp.andmusic.mirobex.home.MiguDetailActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.adapter.HomeMiGuTypeFactory;
import com.rich.czlylibary.bean.MusicSheetInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MusicSheetListFragment extends BasePlayerFragment {
    private RecyclerView recyclerView;
    /**
     * readArguments replaces this list with the one from the arguments; without arguments it stays
     * empty, so loadItems adds nothing.
     */
    private List<MusicSheetInfo> musicSheetInfos = new ArrayList<>();

    private CommonRecyclerAdapter adapter;
    private HomeMiGuTypeFactory typeFactory;
    private List<ItemState> items = new ArrayList<>();


    public static CommonRecyclerAdapter getAdapter(MusicSheetListFragment fragment) {
        return fragment.adapter;
    }

    private void initView(View view) {
        recyclerView = view.findViewById(IdRes.pullable_recycleview);
    }

    public static MusicSheetListFragment newInstance(List<MusicSheetInfo> musicSheetInfos) {
        Bundle args = new Bundle();

        MusicSheetListFragment fragment = new MusicSheetListFragment();
        // The cast needs a Serializable list such as ArrayList; a list type that does not
        // implement Serializable throws ClassCastException here.
        args.putSerializable("musicSheetInfos", (Serializable) musicSheetInfos);
        fragment.setArguments(args);
        return fragment;
    }

    private void readArguments() {
        Bundle bundle=this.getArguments();
        if(null!=bundle){
            musicSheetInfos =(List<MusicSheetInfo>) bundle.getSerializable("musicSheetInfos");

        }
    }

    private void setupRecyclerView() {
        typeFactory = new HomeMiGuTypeFactory(getActivity());
        adapter = new CommonRecyclerAdapter(getActivity(), typeFactory);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                //根据type获取相应的SpanSize，并且根据header和footer所在下标设置SpanSize
                int spanSize = 1;
                // A header at index 0 and a footer at the last index take all 3 columns.
                if (getAdapter(MusicSheetListFragment.this).hasHeader() && i == 0) {
                    return 3;
                }

                if (getAdapter(MusicSheetListFragment.this).hasFooter() && i == getAdapter(MusicSheetListFragment.this).getItemCount() - 1) {
                    return 3;
                }
                // With a header, adapter index i maps to data index i - 1, e.g. i = 4 reads
                // getData().get(3).
                int position = i;
                if (adapter.hasHeader()) {
                    position = i - 1;
                }
                ItemState itemState = (ItemState) getAdapter(MusicSheetListFragment.this).getData().get(position);
                // Sheets tagged 7 take one column each, so three fit in a row; any other item
                // fills the whole row of 3.
                if (itemState.getPosition() == 7) {
                    spanSize = 1;
                } else {
                    spanSize = 3;
                }
                return spanSize;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacingDecoration.Builder()
                .setTopSpacing(0)
                .setBottomSpacing(0)
                .setSideSpacing(0)
                .setTrailingSpacing(0)
                .build());
        adapter.setItemClickListener(new CommonRecyclerAdapter.CommonItemClickListener() {
            @Override
            public <T> void onItemClick(View view, int pos, ItemState<T> itemState) {
                // The tag check guards the cast, since loadItems stores a MusicSheetInfo in items
                // tagged 7. The sheet's id, image URL, count, title and description go to the
                // detail screen.
                if (itemState.getPosition() == 7) {
                    MusicSheetInfo musicSheetInfo = (MusicSheetInfo) itemState.getData();
                    MiguDetailActivity.launch(getActivity(), musicSheetInfo.getMusicSheetId(), musicSheetInfo.getImgUrl(), musicSheetInfo.getMusicCount(), musicSheetInfo.getTitle(), musicSheetInfo.getDescription());
                }

            }
        });

    }


    /**
     * Appends to items without clearing them first. Only the loadedOnce guard in onLoad keeps
     * entries from being added twice.
     */
    private void loadItems() {
        for (int i = 0; i < musicSheetInfos.size(); i++) {
            ItemState<MusicSheetInfo> itemState = new ItemState<>();
            itemState.setData(musicSheetInfos.get(i));
            // The item_booklist_info2 layout and tag 7 are what the span lookup and the click
            // handler key on.
            itemState.setSection(LayoutRes.item_booklist_info2);
            itemState.setPosition(7);
            items.add(itemState);
        }
        // The adapter exists only after setupRecyclerView has run, and the check skips setData
        // until then.
        if (adapter != null && items != null) {
            adapter.setData(items);
        }
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter();
    }


    @Override
    public int getLayoutId() {
        return LayoutRes.fragment_home_migu_viewpager;
    }


    @Override
    public void onInvisible() {
        super.onInvisible();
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
    }

    @Override
    public void initView() {
        // Order matters here: the RecyclerView must be found before setupRecyclerView attaches the
        // layout manager and adapter, and arguments are read here so that musicSheetInfos is set
        // before onLoad uses it.
        initView(rootView);
        readArguments();
        setupRecyclerView();
    }
}
