/*
 * Drives a fixed seven-row music home page: a membership renewal banner, a category grid, a
 * song-sheet grid, a daily recommendation card, a new-song list, a ranking grid and a footer. The
 * host screen pushes data in through the update methods. Each one stores a list, flag or result in
 * fields shared by every row, then asks RecyclerView to rebind. onBindViewHolder reads that shared
 * state and rebuilds the nested adapters and click listeners on every bind. Clicks open other
 * screens, request a VIP payment order and show the returned pay info in a web view, or post a
 * song list to a device play endpoint and then open the player page.
 */
package app.andmusic.mirobex.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.speaker.session.SpeakerSessionManager;
import app.util2.DateUtil;
import app.util2.DateUtils2;
import app.util2.StringUtils;
import app.smarthome.util.SmartHomeUtil;
import app.user.UserInfo2;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.http.AndMusicSessionProvider;
import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.home.MiguDetailActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.MiguNewSongActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.MiguRankingActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.MiguRankingDetailActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.MiguSelectionSongsActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.MiguServiceExplainActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.adapter.HomeMiguItemNewSongAdapter;
import com.evrerel.universalapp.andmusic.mirobex.home.adapter.HomeMiguItemRankingListAdapter;
import com.evrerel.universalapp.andmusic.mirobex.home.adapter.HomeMiguItemSongListAdapter;
import com.evrerel.universalapp.andmusic.mirobex.home.adapter.HomeMiguItemTopAdapter;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.MusicMessageBean;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.OncePayBean;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity;
import com.google.gson.Gson;
import com.rich.czlylibary.bean.MusicInfo;
import com.rich.czlylibary.bean.MusicSheetInfo;
import com.rich.czlylibary.bean.QueryForSDKResult;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

/**
 * Rows are keyed by position, not by data: 0 renew, 1 top categories, 2 song sheets, 3 daily
 * recommend, 4 new songs, 5 rankings, 6 footer. getItemViewType, onCreateViewHolder and
 * onBindViewHolder each encode this mapping separately, so moving or adding a row means editing
 * all three, or the casts in onBindViewHolder will fail with ClassCastException.
 */
public class MiguHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Serves as the inflation context and the context for every nested adapter, and it launches
     * each screen opened from a click, so it must be a live Activity for as long as this adapter
     * is attached.
     */
    private Activity activity;

    /**
     * The row-1 grid click handler acts on grid position, not on the label text. Index 0 plays the
     * ranking songs, 1 opens song sheets, 2 opens new songs, and every later index opens the
     * ranking screen, so reordering this list changes what each tile does.
     */
    private List<String> topCategories = new ArrayList<>();

    //歌单精选
    private List<MusicSheetInfo> songSheets = new ArrayList<>();

    //新歌上架
    private List<MusicInfo> newSongs = new ArrayList<>();

    //排行榜
    private List<MusicInfo> rankingSongs = new ArrayList<>();

    /**
     * Replaces the list reference instead of copying into it, so later changes the caller makes to
     * the same list object appear on the next rebind.
     */
    public void updateTopCategories(List<String> topCategories) {
        this.topCategories = topCategories;
        notifyDataSetChanged();
    }


    private LayoutInflater inflater;

    /**
     * False means the song-sheet row shows its loading text. True with an empty songSheets list
     * shows the unavailable message and feedback link instead.
     */
    private boolean songSheetsLoaded;

    /**
     * Set only through updateSongSheets, so the ranking row keeps showing its loading text until
     * that method is called with true.
     */
    private boolean rankingsLoaded;

    /**
     * Same role as songSheetsLoaded, for the new-song row at position 4.
     */
    private boolean newSongsLoaded;

    /**
     * These seven filter values are only stored here and handed on unchanged, both to the ranking
     * grid adapter in row 5 and to MiguRankingActivity from the row-1 grid and the ranking row's
     * more link. They stay null until updateRankingParams is called.
     */
    private String category;
    private String subCategory;
    private String region;
    private String period;
    private String tag;
    private String genre;
    private String sort;

    /**
     * Stays null until updateQueryResult runs. While it is null, row 0 leaves its views in their
     * inflated state, and only the renew button gets a listener.
     */
    private QueryForSDKResult queryResult;

    /**
     * Sets the list and its loaded flag together and then rebinds every row. Passing false with a
     * list keeps row 4 on its loading text even though the nested adapter already holds the songs.
     */
    public void updateNewSongs(List<MusicInfo> musicInfoList, boolean loaded) {
        newSongs = musicInfoList;
        newSongsLoaded = loaded;

        notifyDataSetChanged();
    }

    /**
     * The third argument is the only way rankingsLoaded is ever changed, so callers that load
     * rankings must report it through this method.
     */
    public void updateSongSheets(List<MusicSheetInfo> musicSheetInfoList, boolean loaded, boolean rankingsLoaded) {
        songSheets = musicSheetInfoList;
        songSheetsLoaded = loaded;
        this.rankingsLoaded = rankingsLoaded;


        notifyDataSetChanged();
    }

    /**
     * This list has no row of its own. It is what the first top-grid tile and the daily recommend
     * card send to the device, starting at index 0. No loaded flag changes here.
     */
    public void updateRankingSongs(List<MusicInfo> rankingSongs) {
        this.rankingSongs = rankingSongs;

        notifyDataSetChanged();
    }

    /**
     * Stores the ranking filters and rebinds everything, so row 5 creates a new
     * HomeMiguItemRankingListAdapter that carries the new values.
     */
    public void updateRankingParams(String category, String subCategory, String region, String period, String tag, String genre, String sort) {
        this.category = category;
        this.subCategory = subCategory;
        this.region = region;
        this.period = period;
        this.genre = genre;
        this.tag = tag;
        this.sort = sort;

        notifyDataSetChanged();
    }

    /**
     * Only row 0 reads queryResult, so just that row is rebound instead of the whole list.
     */
    public void updateQueryResult(QueryForSDKResult result, String id) {
        queryResult = result;
        notifyItemChanged(0);
    }

    /**
     * The inflater is built once from the activity and reused for every row layout.
     */
    public MiguHomeAdapter(Activity activity) {
        this.activity = activity;

        this.inflater = LayoutInflater.from(activity);

    }

    /**
     * Types 6, 1, 3 and 7 get their own layouts. The remaining types, 2, 4 and 5 from
     * getItemViewType, share the section layout held by SongListViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (TYPE_TOP == viewType) {
            View view = inflater.inflate(AppResources.LayoutRes.fragment_home_migu, viewGroup, false);
            return new TopViewHolder(activity, view);
        } else if (TYPE_RECOMMEND == viewType) {
            View view = inflater.inflate(AppResources.LayoutRes.item_migu_adapter_tuijian, viewGroup, false);
            return new RecommendViewHolder(activity, view);
        } else if (TYPE_RENEW == viewType) {
            View view = inflater.inflate(AppResources.LayoutRes.item_migu_adapter_renew_item, viewGroup, false);
            return new RenewViewHolder(activity, view);
        } else if (TYPE_FOOTER == viewType) {
            View view = inflater.inflate(AppResources.LayoutRes.fragment_skill_footer, viewGroup, false);
            return new FooterViewHolder(activity, view);
        } else {
            View view = inflater.inflate(AppResources.LayoutRes.fragment_home_migu_adapter_item, viewGroup, false);
            return new SongListViewHolder(activity, view);
        }
    }

    /**
     * Builds a one-off payment request for a VIP membership and posts it. On success it opens the
     * returned pay info in the in-app web view, and on failure it shows the server message as a
     * toast. Each tap sends a new request, because nothing here prevents repeated taps.
     */
    private void requestVipPayment() {
        HashMap<String, String> body = new HashMap<>();

        // The sequence id is the current wall-clock time in milliseconds as a string, so two
        // requests in the same millisecond would share an id.
        body.put("seqId", "" + Calendar.getInstance().getTimeInMillis());
        body.put("orderId", "");
        body.put("userPhone", UserInfo2.getInstance().getLoginAccount());
        body.put("payMode", "04");
        body.put("type", "MIGU_MUSIC_VIP");
        // The two ext fields carry the music session key and id held by AndMusicSessionProvider at
        // the moment of the tap.
        body.put("ext1", AndMusicSessionProvider.getMiguKey());
        body.put("ext2", AndMusicSessionProvider.getMiguId());

        // observeOn moves the callbacks to the main thread, which they need because they start an
        // activity or show a toast.
        AndMusicHttpCallFactory.creater().doPost("appservice/chargeAndroid/doSpecialPay", body, OncePayBean.class).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new AndMusicObserver<AndMusicHttpResult<OncePayBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<OncePayBean> result, String msg) {
                        MiroBexWebViewActivity.start(activity, result.getData().getPayInfo(), true);
                    }

                    @Override
                    public void onFailed(String errorCode, String msg) {
                        SmartHomeUtil.showToast(msg);
                    }
                });
    }

    /**
     * 将歌曲列表推送到设备，从指定位置开始播放
     */
    private void playSongList(int index, List<MusicInfo> musicInfoList) {
        // An empty list returns before any request, so nothing is played and the player page is
        // not opened. A null list would throw here.
        if (musicInfoList.isEmpty()) {
            return;
        }

        List<MusicMessageBean> songs = new ArrayList<>();

        // Only id, name and singer are copied into each message bean, and the order is kept so
        // that playIndex still points at the same song.
        for (MusicInfo songInfo : musicInfoList) {
            MusicMessageBean song = new MusicMessageBean();

            song.setMusicCode(songInfo.getMusicId());
            song.setMusicName(songInfo.getMusicName());
            song.setSingerName(songInfo.getSingerName());

            songs.add(song);
        }

        // The beans go out as one JSON array string in a form field, not as a JSON body. For
        // example, tapping the third new song sends playIndex "2" with the whole new-song list.
        String musicListJsonStr = new Gson().toJson(songs);
        HashMap<String, String> body = new HashMap<>();
        body.put("playIndex", String.valueOf(index));
        body.put("musicListJsonStr", musicListJsonStr);

        AndMusicHttpCallFactory.creater().doPost("appservice/musicDevPlay/miguPlay", body, Object.class).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new AndMusicObserver<Object>() {
                    @Override
                    public void onFailed(String errorCode, String msg) {
                        SmartHomeUtil.showToast(msg);
                    }

                    @Override
                    public void onSuccess(Object obj, String msg) {
                        // The player page opens only after the device accepted the list. Its URL
                        // comes from the current speaker connection, which must exist at that
                        // point.
                        MiroBexWebViewActivity.startWithTransition(activity, SpeakerSessionManager.getInstance().getConnection().playerUrl, true);
                    }
                });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Row 0 casts to RenewViewHolder, which holds only because getItemViewType gives position
        // 0 the TYPE_RENEW layout.
        if (0 == position) {
            RenewViewHolder holder = (RenewViewHolder) viewHolder;
            if (queryResult != null) {
                // An end time that has not expired is read as fixed-width digits: characters 0–3
                // are the year, 4–5 the month and 6–7 the day. A shorter string makes substring
                // throw.
                if (!StringUtils.isExpired(queryResult.getEndTime())) {
                    String year = queryResult.getEndTime().substring(0, 4);
                    String month = queryResult.getEndTime().substring(4, 6);
                    String day = queryResult.getEndTime().substring(6, 8);

                    String currentDate = DateUtil.getCurrentDate();
                    // The same date is rebuilt with dashes for DateUtil.compareDate. When that
                    // returns 1, the row shows the same expired layout as the isExpired branch
                    // below. Any other result shows the active layout with the end date.
                    int compare = DateUtil.compareDate(currentDate, year + "-" + month + "-" + day);
                    if (compare == 1) {
                        holder.getRenewType2().setVisibility(View.VISIBLE);
                        holder.getRenewType().setVisibility(View.GONE);
                        holder.getRenewButton().setVisibility(View.VISIBLE);
                        holder.getFreeExperience().setText("咪咕音乐权益已到期");
                        // deviceList.get(0) assumes at least one device is registered. With an
                        // empty list this bind throws IndexOutOfBoundsException.
                        holder.getRenewType2().setText(MirobexDeviceManager.deviceList.get(0).getDeviceRemark() + "· 查看服务权益 ❯");
                    } else {
                        holder.getRenewType2().setVisibility(View.GONE);
                        holder.getRenewType().setVisibility(View.VISIBLE);
                        holder.getRenewDate().setVisibility(View.VISIBLE);
                        holder.getFreeExperience().setText("咪咕音乐权益体验中");
                        holder.getRenewDate().setText("有效期至 " + year + "." + month + "." + day);
                        holder.getRenewType().setText(MirobexDeviceManager.deviceList.get(0).getDeviceRemark());
                    }

                    // This listener is replaced right after the null check below, so whatever the
                    // branch, the renew button ends up calling requestVipPayment.
                    holder.getRenewButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestVipPayment();
                        }
                    });
                    holder.getRenewType2().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // compare is captured when the row is bound, so the service
                            // explanation opens only when that bind chose the expired layout.
                            if (compare == 1) {
                                MiguServiceExplainActivity.start(activity);
                            }
                        }
                    });

                } else if (StringUtils.isExpired(queryResult.getEndTime())) {
                    // This branch hides renewType but does not touch renewDate, so renewDate keeps
                    // whatever visibility it already had.
                    holder.getFreeExperience().setText("咪咕音乐权益已到期");
                    holder.getRenewType2().setVisibility(View.VISIBLE);
                    holder.getRenewType().setVisibility(View.GONE);
                    holder.getRenewButton().setVisibility(View.VISIBLE);
                    holder.getRenewType2().setText(MirobexDeviceManager.deviceList.get(0).getDeviceRemark() + "· 查看服务权益 ❯");
                    holder.getRenewType2().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MiguServiceExplainActivity.start(activity);
                        }
                    });
                }
            }
            // Set outside the null check so the renew button works before any query result has
            // arrived.
            holder.getRenewButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestVipPayment();
                }
            });
        } else if (1 == position) {
            // A new four-column grid and adapter are built on every bind. This lets the grid see a
            // topCategories list that updateTopCategories has swapped in.
            TopViewHolder holder = (TopViewHolder) viewHolder;

            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
            HomeMiguItemTopAdapter adapter = new HomeMiguItemTopAdapter(activity, topCategories);
            holder.getRecyclerView().setLayoutManager(gridLayoutManager);
            holder.getRecyclerView().setAdapter(adapter);

            // Tiles 0 to 2 have fixed actions, and every other index opens the ranking screen with
            // the stored filters.
            adapter.setClickListener(new HomeMiguItemTopAdapter.OnItemClickListener2() {
                @Override
                public void onItemClick(View view, int pos, Object valu) {
                    if (0 == pos) {
                        playSongList(0, rankingSongs);
                    } else if (1 == pos) {
                        MiguSelectionSongsActivity.start(activity, songSheets);
                    } else if (2 == pos) {
                        MiguNewSongActivity.start(activity);
                    } else {
                        MiguRankingActivity.start(activity, category, subCategory, region, period, genre, tag, sort);
                    }
                }
            });
        } else if (3 == position) {
            // The daily card has no more link, and its calendar shows today's date each time it is
            // bound.
            RecommendViewHolder holder = (RecommendViewHolder) viewHolder;
            holder.getTypeName().setText("每日推荐");
            holder.getMore().setVisibility(View.GONE);

            // The day number comes from Calendar's day of month, while the month label comes from
            // formatting DateUtils2's current date string.
            Calendar cal = GregorianCalendar.getInstance();
            int day = cal.get(Calendar.DATE);
            String mm = DateUtils2.getCurrentDate();
            String month = DateUtils2.formatMonth(mm);
            holder.getMonth().setText(month);
            holder.getDay().setText(String.valueOf(day));

            // Like the first top tile, the card sends the whole ranking list to the device
            // starting from its first song.
            holder.getTuijianItem().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playSongList(0, rankingSongs);
                }
            });
        } else if (6 == position) {
            // The footer text is set on every bind and reads no adapter state.
            FooterViewHolder holder = (FooterViewHolder) viewHolder;
            holder.getTitle().setText("没有更多啦");
        } else {
            // Positions 2, 4 and 5 share this holder, and everything they set here is set again on
            // each bind.
            SongListViewHolder holder = (SongListViewHolder) viewHolder;

            if (2 == position) {
                holder.getTypeName().setText("歌单精选");
                //添加网格布局 3列
                GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
                // The nested adapter gets the current songSheets reference, so a list swapped in
                // by updateSongSheets shows up only through this rebuild.
                HomeMiguItemSongListAdapter adapter = new HomeMiguItemSongListAdapter(activity, songSheets);
                holder.getRecyclerView().setLayoutManager(gridLayoutManager);
                holder.getRecyclerView().setAdapter(adapter);

                holder.getMore().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MiguSelectionSongsActivity.start(activity, songSheets);
                    }
                });

                adapter.setClickListener(new HomeMiguItemSongListAdapter.OnItemClickListener2() {
                    @Override
                    public void onItemClick(View view, int pos) {
                        // pos indexes songSheets directly, so the nested adapter must show the
                        // sheets in the same order as this list.
                        MusicSheetInfo sheetInfo = songSheets.get(pos);

                        String title = sheetInfo.getTitle();
                        // The display name is the piece after the first underscore. For example,
                        // "a_b_c" splits into three parts and gives "b", while a title with no
                        // underscore gives null.
                        String[] tts = title.split("_");
                        String name = null;
                        if (tts.length > 1) {
                            name = tts[1];
                        }
                        MiguDetailActivity.launch(activity, sheetInfo.getMusicSheetId(), sheetInfo.getImgUrl(), sheetInfo.getMusicCount(), name, sheetInfo.getDescription());
                    }
                });

                // Feedback and more are reset before the loading checks, so a section that moved
                // from empty to loaded does not keep the feedback link from an earlier bind.
                holder.getFeedback().setVisibility(View.GONE);
                holder.getMore().setVisibility(View.VISIBLE);

                // Three states: not loaded shows the loading text, loaded with items hides it, and
                // loaded but empty shows the unavailable message with a feedback link.
                if (!songSheetsLoaded) {
                    holder.getLoadingState().setText("加载中...");
                    holder.getLoadingState().setVisibility(View.VISIBLE);
                } else {
                    if (!songSheets.isEmpty()) {
                        holder.getLoadingState().setVisibility(View.GONE);
                    } else {
                        holder.getMore().setVisibility(View.GONE);

                        holder.getLoadingState().setText("暂无法获取此设备的咪咕音乐内容");
                        holder.getFeedback().setVisibility(View.VISIBLE);
                        holder.getLoadingState().setVisibility(View.VISIBLE);

                        holder.getFeedback().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转到意见反馈H5页
                                MiroBexWebViewActivity.start(activity, SpeakerSessionManager.getInstance().getConnection().buildUrl("feedback"), true);
                            }
                        });
                        // The message text and the feedback link both open the same feedback web
                        // page built from the speaker connection.
                        holder.getLoadingState().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MiroBexWebViewActivity.start(activity, SpeakerSessionManager.getInstance().getConnection().buildUrl("feedback"), true);
                            }
                        });
                    }
                }

            } else if (4 == position) {
                holder.getTypeName().setText("新歌上架");
                // A vertical list, unlike the two three-column grids, and it is rebuilt on each
                // bind for the same reason.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                HomeMiguItemNewSongAdapter adapter = new HomeMiguItemNewSongAdapter(activity, newSongs);
                holder.getRecyclerView().setLayoutManager(linearLayoutManager);
                holder.getRecyclerView().setAdapter(adapter);

                holder.getMore().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MiguNewSongActivity.start(activity);
                    }
                });

                adapter.setClickListener(new HomeMiguItemNewSongAdapter.OnItemClickListener2() {
                    @Override
                    public void onItemClick(View view, int pos) {
                        // Plays the whole new-song list on the device, starting at the tapped
                        // song, so the songs after it follow in list order.
                        playSongList(pos, newSongs);
                    }
                });

                holder.getFeedback().setVisibility(View.GONE);
                holder.getMore().setVisibility(View.VISIBLE);

                // Same three-state display as the song-sheet section, driven by newSongsLoaded and
                // the new-song list.
                if (!newSongsLoaded) {
                    holder.getLoadingState().setText("加载中...");
                    holder.getLoadingState().setVisibility(View.VISIBLE);
                } else {
                    if (!newSongs.isEmpty()) {
                        holder.getLoadingState().setVisibility(View.GONE);
                    } else {
                        holder.getMore().setVisibility(View.GONE);

                        holder.getLoadingState().setText("暂无法获取此设备的咪咕音乐内容");
                        holder.getFeedback().setVisibility(View.VISIBLE);
                        holder.getLoadingState().setVisibility(View.VISIBLE);

                        holder.getFeedback().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转到意见反馈H5页
                                MiroBexWebViewActivity.start(activity, SpeakerSessionManager.getInstance().getConnection().buildUrl("feedback"), true);
                            }
                        });
                        holder.getLoadingState().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MiroBexWebViewActivity.start(activity, SpeakerSessionManager.getInstance().getConnection().buildUrl("feedback"), true);
                            }
                        });
                    }
                }
            } else {
                holder.getTypeName().setText("排行榜");
                //添加网格布局 3列
                GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
                // The grid adapter gets the stored filter strings, not rankingSongs, so what it
                // shows comes from those filters.
                HomeMiguItemRankingListAdapter adapter = new HomeMiguItemRankingListAdapter(activity, category, subCategory, region, period, genre, tag, sort);
                holder.getRecyclerView().setLayoutManager(gridLayoutManager);
                holder.getRecyclerView().setAdapter(adapter);

                holder.getMore().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MiguRankingActivity.start(activity, category, subCategory, region, period, genre, tag, sort);
                    }
                });

                adapter.setClickListener(new HomeMiguItemRankingListAdapter.OnRankingItemClickListener() {
                    @Override
                    public void onItemClick(View view, int pos) {
                        // Each of the six grid positions opens a detail screen with a fixed chart
                        // id and title. Any position past 5 does nothing.
                        if (0 == pos) {
                            MiguRankingDetailActivity.start(activity, "5348", "港台榜");
                        } else if (1 == pos) {
                            MiguRankingDetailActivity.start(activity, "5347", "内地榜");
                        } else if (2 == pos) {
                            MiguRankingDetailActivity.start(activity, "5346", "欧美榜");
                        } else if (3 == pos) {
                            MiguRankingDetailActivity.start(activity, "5345", "日韩榜");
                        } else if (4 == pos) {
                            MiguRankingDetailActivity.start(activity, "5342", "网络榜");
                        } else if (5 == pos) {
                            MiguRankingDetailActivity.start(activity, "5343", "原创榜");
                        }
                    }
                });

                // The order here is the reverse of the other two sections, but the result is the
                // same: more is shown and feedback hidden before the state check.
                holder.getMore().setVisibility(View.VISIBLE);
                holder.getFeedback().setVisibility(View.GONE);

                // The loading text stays until updateSongSheets reports rankingsLoaded as true.
                if (!rankingsLoaded) {
                    holder.getLoadingState().setText("加载中...");
                    holder.getLoadingState().setVisibility(View.VISIBLE);
                } else {
                    if (!songSheets.isEmpty()) {
                        holder.getLoadingState().setVisibility(View.GONE);
                    } else {
                        holder.getMore().setVisibility(View.GONE);

                        holder.getLoadingState().setText("暂无法获取此设备的咪咕音乐内容");
                        holder.getFeedback().setVisibility(View.VISIBLE);
                        holder.getLoadingState().setVisibility(View.VISIBLE);

                        holder.getFeedback().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转到意见反馈H5页
                                MiroBexWebViewActivity.start(activity, SpeakerSessionManager.getInstance().getConnection().buildUrl("feedback"), true);
                            }
                        });
                        holder.getLoadingState().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MiroBexWebViewActivity.start(activity, SpeakerSessionManager.getInstance().getConnection().buildUrl("feedback"), true);
                            }
                        });
                    }
                }
            }
        }

    }

    /**
     * Holds the views shared by the three list sections: a heading, a more link, a nested
     * RecyclerView, a loading or empty message and a feedback link.
     */
    public static class SongListViewHolder extends BaseViewHolder2 {

        private RecyclerView recyclerView;

        private TextView typeName;

        private TextView loadingState;

        private TextView more;

        private TextView loadingFeedback;

        public SongListViewHolder(Activity activity, View view) {
            super(activity, view);

            this.loadingState = view.findViewById(AppResources.IdRes.loading_state);
            this.loadingFeedback = view.findViewById(AppResources.IdRes.loading_fankui);
            RelativeLayout layout = view.findViewById(AppResources.IdRes.refresh_view_skii);
            this.typeName = view.findViewById(AppResources.IdRes.book_type_detail_typename);
            this.more = view.findViewById(AppResources.IdRes.book_type_detail_more);
            this.recyclerView = view.findViewById(AppResources.IdRes.pullable_recycleview);
        }

        public TextView getTypeName() {
            return typeName;
        }

        public RecyclerView getRecyclerView() {
            return recyclerView;
        }

        public TextView getMore() {
            return more;
        }

        public TextView getFeedback() {
            return loadingFeedback;
        }

        public TextView getLoadingState() {
            return loadingState;
        }

        /**
         * Left empty on purpose. It runs from the base constructor before this class assigns its
         * view fields, so those fields are still null inside it.
         */
        @Override
        public void bindContent() {

        }
    }


    /**
     * Holds the daily card's heading, its tappable area and the calendar's month and day labels.
     */
    public static class RecommendViewHolder extends BaseViewHolder2 {

        private TextView typeName;

        private TextView more;

        private RelativeLayout tuijianItem;

        private TextView month;

        private TextView day;


        public RecommendViewHolder(Activity activity, View view) {
            super(activity, view);

            this.typeName = view.findViewById(AppResources.IdRes.book_type_detail_typename);
            this.tuijianItem = view.findViewById(AppResources.IdRes.tuijian_item);

            this.more = view.findViewById(AppResources.IdRes.book_type_detail_more);
            ImageView playPic = view.findViewById(AppResources.IdRes.andmusic_tuijian_pic_play);
            LinearLayout tuijianTv = view.findViewById(AppResources.IdRes.andmusic_tuijian_tv);


            this.month = view.findViewById(AppResources.IdRes.rili_mm);
            TextView line = view.findViewById(AppResources.IdRes.rili_line);
            this.day = view.findViewById(AppResources.IdRes.rili_dd);
        }

        public TextView getTypeName() {
            return typeName;
        }

        public TextView getMore() {
            return more;
        }

        public TextView getMonth() {
            return month;
        }

        public TextView getDay() {
            return day;
        }

        public RelativeLayout getTuijianItem() {
            return tuijianItem;
        }

        @Override
        public void bindContent() {

        }
    }


    /**
     * Holds only the nested RecyclerView that onBindViewHolder fills with the four-column category
     * grid.
     */
    public static class TopViewHolder extends BaseViewHolder2 {

        private RecyclerView recyclerView;

        public TopViewHolder(Activity activity, View view) {
            super(activity, view);

            this.recyclerView = view.findViewById(AppResources.IdRes.pullable_recycleview);
        }

        public RecyclerView getRecyclerView() {
            return recyclerView;
        }

        @Override
        public void bindContent() {

        }
    }


    /**
     * 续费Holder
     */
    public static class RenewViewHolder extends BaseViewHolder2 {

        private TextView renewType;

        private TextView renewType2;

        private TextView renewDate;

        private TextView renewButton;

        private TextView freeExperience;

        /**
         * All five text views must exist in the renew layout, because row 0 calls methods on each
         * of them without null checks.
         */
        public RenewViewHolder(Activity activity, View view) {
            super(activity, view);


            RelativeLayout premember_layout = view.findViewById(AppResources.IdRes.layout);
            this.freeExperience = view.findViewById(AppResources.IdRes.migu_free_experience);
            this.renewType = view.findViewById(AppResources.IdRes.migu_renew_type);
            this.renewType2 = view.findViewById(AppResources.IdRes.migu_renew_type2);
            this.renewDate = view.findViewById(AppResources.IdRes.migu_renew_date);
            this.renewButton = view.findViewById(AppResources.IdRes.migu_renew_button);
        }

        public TextView getRenewType2() {
            return renewType2;
        }

        public TextView getRenewType() {
            return renewType;
        }

        public TextView getRenewButton() {
            return renewButton;
        }

        public TextView getFreeExperience() {
            return freeExperience;
        }

        public TextView getRenewDate() {
            return renewDate;
        }

        @Override
        public void bindContent() {

        }
    }

    /**
     * 底部item
     */
    public static class FooterViewHolder extends BaseViewHolder2 {
        /**
         * Set to the end-of-list text on every bind of row 6.
         */
        private TextView title;


        public FooterViewHolder(Activity activity, View view) {
            super(activity, view);


            this.title = view.findViewById(AppResources.IdRes.skill_footer_title);
            ConstraintLayout footerLayout = view.findViewById(AppResources.IdRes.footer_layout);

        }

        public TextView getTitle() {
            return title;
        }

        @Override
        public void bindContent() {

        }
    }

    /**
     * The constructor calls setup, which calls the abstract bindContent while the subclass
     * constructor has not yet run. Any override therefore sees its own fields still null and must
     * not rely on them.
     */
    public abstract static class BaseViewHolder2 extends RecyclerView.ViewHolder {

        public BaseViewHolder2(Activity activity, View view) {
            super(view);

            setup(view);
        }

        private void setup(View view) {

            bindContent();
        }

        public abstract void bindContent();
    }

    /**
     * These are view-type ids, not positions. TYPE_RENEW is 6 but belongs to position 0, while
     * position 6 uses TYPE_FOOTER.
     */
    private static final int TYPE_RENEW = 6;

    private static final int TYPE_FOOTER = 7;

    private static final int TYPE_TOP = 1;

    private static final int TYPE_RECOMMEND = 3;

    /**
     * The count is fixed at seven whatever data has loaded, so every row, the footer included, is
     * always present and handles its own loading or empty state.
     */
    @Override
    public int getItemCount() {
        return 7;
    }

    /**
     * TYPE_TOP and TYPE_RECOMMEND are compared against the position here, so it only works while
     * their values equal their row positions, 1 and 3.
     */
    @Override
    public int getItemViewType(int position) {
        if (0 == position) {
            return TYPE_RENEW;
        } else if (TYPE_TOP == position) {
            return TYPE_TOP;
        } else if (2 == position) {
            return 2;
        } else if (TYPE_RECOMMEND == position) {
            return TYPE_RECOMMEND;
        } else if (4 == position) {
            return 4;
        } else if (6 == position) {
            return TYPE_FOOTER;
        }
        // Only position 5 reaches this line, as the ranking section's type. Any position past 6
        // would also get type 5.
        return 5;
    }

}
