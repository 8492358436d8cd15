/*
 * Shows a two-column grid of radio entries that the caller passes in as a serialized list
 * argument. newInstance stores the list in the bundle. initView first finds the RecyclerView, then
 * reads the list back, then wires the adapter and grid. The first onLoad turns each radio into a
 * one-column item and gives them to the adapter. The span lookup uses each item's position value
 * to decide its width, so buildItems and setupRecycler rely on the same type number.
 */
package app.andmusic.mirobex.home.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.music.ui.BasePlayerFragment;
import app.ui.holder.ItemState;
import app.andmusic.mirobex.home.adapter.SpacingDecoration;
import app.home.presenter.HomePresenter;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.andmusic.base.adapter.CommonRecyclerAdapter;
import com.evrerel.universalapp.andmusic.mirobex.home.adapter.HomeMiGuTypeFactory;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.MiguRadioInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeMiguFragment extends BasePlayerFragment {

    private RecyclerView recyclerView;

    private CommonRecyclerAdapter adapter;

    private HomeMiGuTypeFactory typeFactory;

    /**
     * Starts empty and is replaced by the list from the arguments in readArguments.
     */
    private List<MiguRadioInfo.RadiosBean> radios = new ArrayList<>();

    /**
     * Shared between buildItems, which appends to it, and the adapter, which receives it through
     * setData.
     */
    private List<ItemState> items = new ArrayList<>();

    public HomeMiguFragment() {

    }

    private void initViews(View inflate) {
        recyclerView = (RecyclerView) inflate.findViewById(R.id.pullable_recycleview);
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // Reads back the same key that newInstance wrote, so the two string literals must stay
            // identical.
            radios = (List<MiguRadioInfo.RadiosBean>) args.getSerializable("radiosBeans");
        }
    }

    public static HomeMiguFragment newInstance(List<MiguRadioInfo.RadiosBean> list) {
        HomeMiguFragment fragment = new HomeMiguFragment();
        Bundle bundle = new Bundle();
        // The cast requires the list to be a Serializable implementation such as ArrayList;
        // otherwise newInstance throws before the fragment is returned.
        bundle.putSerializable("radiosBeans",(Serializable) list);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupRecycler() {
        typeFactory = new HomeMiGuTypeFactory(getActivity());
        adapter = new CommonRecyclerAdapter(getActivity(), typeFactory);
        // The grid has two spans, so a span size of 2 fills a row and 1 fills half of it.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.hasHeader() && position == 0) {
                    return 2;
                }
                if (adapter.hasFooter() && position == adapter.getItemCount() - 1) {
                    return 2;
                }
                // Turns the adapter position into a data index. With a header, adapter position 3
                // reads data item 2; the header and footer rows were already given full width
                // above.
                if (adapter.hasHeader()){
                    position = position - 1;
                }
                // radio items (type 10) take one column, everything else the full row
                if (((ItemState) adapter.getData().get(position)).getPosition() == 10){
                    return 1;
                } else {
                    return 2;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setFocusable(false);
        // Marks the RecyclerView's own size as independent of adapter content, so data changes do
        // not trigger a fresh layout of the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // All spacings are 0, so the items sit flush against each other.
        recyclerView.addItemDecoration(new SpacingDecoration.Builder()
                .setTopSpacing(0)
                .setBottomSpacing(0)
                .setSideSpacing(0)
                .setTrailingSpacing(0)
                .build());

        adapter.setItemClickListener(new CommonRecyclerAdapter.CommonItemClickListener() {

            @Override
            public <T> void onItemClick(View view, int position, ItemState<T> item) {
                item.getPosition();
            }
        });
    }

    /**
     * Appends one item per radio with type 10, which gives each a single grid column. items is
     * never cleared, so this relies on onLoad's loadedOnce guard to run only once.
     */
    private void buildItems() {
        for(int i=0;i<radios.size();i++){
            ItemState<MiguRadioInfo.RadiosBean> item = new ItemState<MiguRadioInfo.RadiosBean>();
            item.setData(radios.get(i));
            item.setSection(R.layout.item_migu_radio_info);
            item.setPosition(10);
            items.add(item);
        }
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
        Glide.get(getContext()).clearMemory();
    }

    @Override
    public void onLoad() {
        if (!loadedOnce) {
            buildItems();
            loadedOnce = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The order matters: setupRecycler needs the recyclerView found by initViews, and buildItems
     * in onLoad needs both radios and adapter to be set here first.
     */
    @Override
    public void initView() {
        initViews(rootView);
        readArguments();
        setupRecycler();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_migu;
    }


}
