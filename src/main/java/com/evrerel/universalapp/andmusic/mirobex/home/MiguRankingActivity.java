/*
 * Shows a list of seven music rankings. Each ranking's songs are fetched through MusicApi, wrapped
 * in a RankingBean inside an ItemState, and appended to one shared list. The seven load methods
 * form a fixed chain started from onCreate: each success or failure callback starts the next load,
 * and the KTV load at the end hands the list to the CommonRecyclerAdapter built in
 * initRecyclerView. The icon strings arrive as Intent extras written by start and read back in
 * onCreate under the same keys. Tapping an item marked with position 11 opens
 * MiguRankingDetailActivity with that ranking's id and name.
 */
package com.evrerel.universalapp.andmusic.mirobex.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.MusicApi;
import app.universal.andmusic.R;
import app.ui.holder.ItemState;
import app.andmusic.mirobex.home.adapter.SpacingDecoration;
import app.home.presenter.HomeAltPresenter;

import com.evrerel.universalapp.andmusic.base.adapter.CommonRecyclerAdapter;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.adapter.HomeMiGuTypeFactory;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.RankingBean;
import com.rich.czlylibary.bean.MusicInfo;
import com.rich.czlylibary.bean.QuerySheetMusicInfo;
import com.rich.czlylibary.sdk.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class MiguRankingActivity extends MiroBexBaseMusicActivity {
    /**
     * Created in initRecyclerView, which onCreate runs before the first load. The KTV callbacks
     * only push the list when this is non-null, so that order decides whether anything is shown.
     */
    private CommonRecyclerAdapter adapter;
    private HomeMiGuTypeFactory typeFactory;
    private RecyclerView recyclerView;
    /**
     * Filled by the load callbacks in chain order: GangTai, NeiDi, OuMei, RiHan, YuanChuang,
     * WangLuo, then KTV. The adapter only ever sees this list once the last link finishes.
     */
    private List<ItemState> rankingItems = new ArrayList<>();

    /**
     * One icon value per ranking, copied from the launching Intent in onCreate and set as the icon
     * of the matching RankingBean. A missing extra leaves the field null, and that null goes into
     * the bean.
     */
    private String gangTaiRank;
    private String neiDiRank;
    private String ouMeiRank;
    private String riHanRank;
    private String yuanChuangRank;
    private String wangLuoRank;
    private String ktvRank;

    /**
     * The extra keys written here must match the ones read in onCreate. For example, the value put
     * under "gangTai" is read back into gangTaiRank and later becomes the icon of the first
     * ranking item.
     */
    public static void start(Context context, String gangTaiRank, String neiDiRank, String ouMeiRank, String riHanRank, String yuanChuangRank, String wangLuoRank, String ktvRank) {
        Intent intent = new Intent();
        intent.setClass(context, MiguRankingActivity.class);
        intent.putExtra("gangTai", gangTaiRank);
        intent.putExtra("neiDi", neiDiRank);
        intent.putExtra("ouMei", ouMeiRank);
        intent.putExtra("riHan", riHanRank);
        intent.putExtra("yuanChuang", yuanChuangRank);
        intent.putExtra("wangLuo", wangLuoRank);
        intent.putExtra("ktv", ktvRank);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The layout must be inflated before findViewById on the next lines, otherwise the
        // RecyclerView lookup finds no view.
        setContentView(R.layout.fragment_migu_ranking);
        initToolBarWithTitle();
        recyclerView = (RecyclerView) findViewById(R.id.pullable_recycleview);

        // getStringExtra returns null for any key the caller did not put, so launching without
        // start leaves all seven icons null.
        gangTaiRank = getIntent().getStringExtra("gangTai");
        neiDiRank = getIntent().getStringExtra("neiDi");
        ouMeiRank = getIntent().getStringExtra("ouMei");
        riHanRank = getIntent().getStringExtra("riHan");
        yuanChuangRank = getIntent().getStringExtra("yuanChuang");
        wangLuoRank = getIntent().getStringExtra("wangLuo");
        ktvRank = getIntent().getStringExtra("ktv");
        titleText.setText("排行榜");
        // Must precede the first load: the adapter has to exist before the KTV callback runs, or
        // its null check skips displaying the list.
        initRecyclerView();
        // rankings load one after another; the last one hands the list to the adapter
        loadGangTaiRanking();
    }

    @Override
    public HomeAltPresenter createPresenter() {
        return  new HomeAltPresenter();
    }

    @Override
    public void initView() {

    }

    /**
     * Last link of the chain and the only load that does not start another. It shows the list both
     * on success and on failure. If every earlier request failed and this one succeeds, the screen
     * shows a single KTV item.
     */
    private void loadKtvRanking() {
        MusicApi.queryMusicSheetMusics("5341", "0", "5", "S", new ResultCallback<QuerySheetMusicInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(QuerySheetMusicInfo data) {
                // A non-null but empty list still passes this check and adds an item with no
                // songs. Only a null list skips the item and also skips displaying anything.
                ArrayList<MusicInfo> musicInfos = data.getMusicInfos();
                if (musicInfos != null) {
                    RankingBean bean = new RankingBean();
                    bean.setIcon(ktvRank);
                    bean.setId("5341");
                    bean.setName("KTV榜");
                    bean.setMusicInfos(musicInfos);
                    ItemState<RankingBean> item = new ItemState<>();
                    item.setData(bean);
                    item.setSection(R.layout.item_migu_ranking_list_more);
                    // 11 is the marker the click listener in initRecyclerView tests before opening
                    // the detail screen. Every ranking item built in this class sets it.
                    item.setPosition(11);
                    rankingItems.add(item);
                    if (adapter != null && rankingItems != null) {
                        // This and the KTV failure callback are the only points where the list is
                        // displayed. All loaded items appear together, never one by one.
                        adapter.setData(rankingItems);
                    }
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailed(String Code, String errMsg) {
                // Shows whatever earlier links added. For example, if GangTai and OuMei failed and
                // the other four succeeded, the list holds four items. If all seven failed, it is
                // empty.
                if (adapter != null) {
                    adapter.setData(rankingItems);
                }
            }
        });
    }

    private void loadGangTaiRanking() {
        // First link of the chain. Each success appends its item and starts the next load. A
        // failure skips the ranking and starts the next load; a null list ends the chain, so no
        // later ranking loads and nothing is shown.
        MusicApi.queryMusicSheetMusics("5348", "0", "5", "S", new ResultCallback<QuerySheetMusicInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(QuerySheetMusicInfo data) {
                ArrayList<MusicInfo> musicInfos = data.getMusicInfos();
                if (musicInfos != null) {
                    RankingBean bean = new RankingBean();
                    bean.setIcon(gangTaiRank);
                    bean.setId("5348");
                    bean.setName("港台榜");
                    bean.setMusicInfos(musicInfos);
                    ItemState<RankingBean> item = new ItemState<>();
                    item.setData(bean);
                    item.setSection(R.layout.item_migu_ranking_list_more);
                    // Same click marker as the other rankings. Without it, tapping this item would
                    // do nothing.
                    item.setPosition(11);
                    rankingItems.add(item);
                    loadNeiDiRanking();
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailed(String Code, String errMsg) {
                loadNeiDiRanking();
            }
        });

    }

    /**
     * Second link, reached from either GangTai callback except a success with a null list. It
     * hands off to OuMei the same way.
     */
    private void loadNeiDiRanking() {
        MusicApi.queryMusicSheetMusics("5347", "0", "5", "S", new ResultCallback<QuerySheetMusicInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(QuerySheetMusicInfo data) {
                ArrayList<MusicInfo> musicInfos = data.getMusicInfos();
                if (musicInfos != null) {
                    RankingBean bean = new RankingBean();
                    bean.setIcon(neiDiRank);
                    bean.setId("5347");
                    bean.setName("内地榜");
                    bean.setMusicInfos(musicInfos);
                    ItemState<RankingBean> item = new ItemState<>();
                    item.setData(bean);
                    item.setSection(R.layout.item_migu_ranking_list_more);
                    item.setPosition(11);
                    rankingItems.add(item);
                    loadOuMeiRanking();
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailed(String Code, String errMsg) {
                loadOuMeiRanking();
            }
        });
    }

    /**
     * Third link. It appends the OuMei item on success, and either outcome proceeds to RiHan
     * unless the returned list is null.
     */
    private void loadOuMeiRanking() {
        MusicApi.queryMusicSheetMusics("5346", "0", "5", "S", new ResultCallback<QuerySheetMusicInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(QuerySheetMusicInfo data) {
                ArrayList<MusicInfo> musicInfos = data.getMusicInfos();
                if (musicInfos != null) {
                    RankingBean bean = new RankingBean();
                    bean.setIcon(ouMeiRank);
                    bean.setId("5346");
                    bean.setName("欧美榜");
                    bean.setMusicInfos(musicInfos);
                    ItemState<RankingBean> item = new ItemState<>();
                    item.setData(bean);
                    item.setSection(R.layout.item_migu_ranking_list_more);
                    item.setPosition(11);
                    rankingItems.add(item);
                    loadRiHanRanking();
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailed(String Code, String errMsg) {
                loadRiHanRanking();
            }
        });
    }

    /**
     * Fourth link, called from OuMei's callbacks. It passes control on to YuanChuang.
     */
    private void loadRiHanRanking() {
        MusicApi.queryMusicSheetMusics("5345", "0", "5", "S", new ResultCallback<QuerySheetMusicInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(QuerySheetMusicInfo data) {
                ArrayList<MusicInfo> musicInfos = data.getMusicInfos();
                if (musicInfos != null) {
                    RankingBean bean = new RankingBean();
                    bean.setIcon(riHanRank);
                    bean.setId("5345");
                    bean.setName("日韩榜");
                    bean.setMusicInfos(musicInfos);
                    ItemState<RankingBean> item = new ItemState<>();
                    item.setData(bean);
                    item.setSection(R.layout.item_migu_ranking_list_more);
                    item.setPosition(11);
                    rankingItems.add(item);
                    // The next ranking is requested only after this one finishes.
                    loadYuanChuangRanking();
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailed(String Code, String errMsg) {
                loadYuanChuangRanking();
            }
        });
    }

    /**
     * Fifth link. Items already in rankingItems stay there whether or not this request succeeds.
     */
    private void loadYuanChuangRanking() {
        MusicApi.queryMusicSheetMusics("5343", "0", "5", "S", new ResultCallback<QuerySheetMusicInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(QuerySheetMusicInfo data) {
                ArrayList<MusicInfo> musicInfos = data.getMusicInfos();
                if (musicInfos != null) {
                    RankingBean bean = new RankingBean();
                    bean.setIcon(yuanChuangRank);
                    bean.setId("5343");
                    bean.setName("原创榜");
                    bean.setMusicInfos(musicInfos);
                    ItemState<RankingBean> item = new ItemState<>();
                    item.setData(bean);
                    item.setSection(R.layout.item_migu_ranking_list_more);
                    item.setPosition(11);
                    rankingItems.add(item);
                    // Continues to WangLuo; a null list here means WangLuo and KTV never load.
                    loadWangLuoRanking();
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailed(String Code, String errMsg) {
                loadWangLuoRanking();
            }
        });
    }

    /**
     * Sixth link. Both its success and failure paths start the KTV load, so KTV runs whenever no
     * earlier success returned a null list.
     */
    private void loadWangLuoRanking() {
        MusicApi.queryMusicSheetMusics("5342", "0", "5", "S", new ResultCallback<QuerySheetMusicInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(QuerySheetMusicInfo data) {
                ArrayList<MusicInfo> musicInfos = data.getMusicInfos();
                if (musicInfos != null) {
                    RankingBean bean = new RankingBean();
                    bean.setIcon(wangLuoRank);
                    bean.setId("5342");
                    bean.setName("网络榜");
                    bean.setMusicInfos(musicInfos);
                    ItemState<RankingBean> item = new ItemState<>();
                    item.setData(bean);
                    item.setSection(R.layout.item_migu_ranking_list_more);
                    item.setPosition(11);
                    rankingItems.add(item);
                    loadKtvRanking();
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailed(String Code, String errMsg) {
                loadKtvRanking();
            }
        });
    }


    private void initRecyclerView() {
        typeFactory = new HomeMiGuTypeFactory(this);
        adapter = new CommonRecyclerAdapter(this, typeFactory);

        // A single span makes every row take the full width. The lookup below returns 1 in every
        // branch, so no item spans more than that one column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A header, if present, occupies adapter position 0 and a footer occupies the last
                // position. Neither is backed by an entry in getData, so both are answered before
                // the data list is indexed.
                if (adapter.hasHeader() && position == 0) {
                    // header holder
                    return 1;
                } else if (adapter.hasFooter() && position == adapter.getItemCount() - 1) {
                    // footer holder
                    return 1;
                } else {
                    // content holder
                    if (adapter.hasHeader()) {
                        // Converts the adapter position to a data index by skipping the header
                        // row. For example, with a header, adapter position 3 reads
                        // getData().get(2).
                        -- position;
                    }
                    ItemState itemState = adapter.getData().get(position);
                    itemState.getPosition();
                    return 1;
                }
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);
        // Tells RecyclerView that adapter content changes do not alter its own size, so setData
        // does not trigger a re-measure of the view itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // All four spacings are zero, so rows sit flush against each other and the edges.
        recyclerView.addItemDecoration(new SpacingDecoration.Builder()
                .setTopSpacing(0).setBottomSpacing(0)
                .setSideSpacing(0).setTrailingSpacing(0)
                .build());
        adapter.setItemClickListener(new CommonRecyclerAdapter.CommonItemClickListener() {
            @Override
            public <T> void onItemClick(View view, int position, ItemState<T> data) {
                // Only items carrying the marker set in the load methods respond to taps. Header,
                // footer or other sections fall through without action.
                if (data.getPosition() == 11) {
                    // The cast relies on items marked 11 holding a RankingBean, which is how every
                    // load method in this class builds them.
                    RankingBean bean = (RankingBean) data.getData();
                    MiguRankingDetailActivity.start(MiguRankingActivity.this, bean.getId(), bean.getName());
                }
            }
        });
    }
}
