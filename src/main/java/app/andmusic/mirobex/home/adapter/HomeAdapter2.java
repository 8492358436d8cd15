/*
 * Builds the home screen's section rows: a play-history and account row, a collected-music row, a
 * collected-books row and a purchases row with three tabs. getItemCount and getItemViewType choose
 * the rows from the first device's screen flag, onCreateViewHolder inflates a holder for each view
 * type, and onBindViewHolder dispatches on holder class to one bind method per row. The four
 * setters swap in data lists and rebind every row. The bind methods read those lists plus static
 * state from MirobexDeviceManager, MusicLocalStore and the session singletons. The purchases row
 * stores its selected tab in tabIndex, so a rebind keeps the same tab.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.speaker.session.SpeakerSessionManager;
import app.util2.StringUtils;
import app.image.glide.GlideImageLoader2;
import app.image.glide.MusicLocalStore;
import app.session2.AppSession;
import app.smarthome.util.ResourceUtil;
import app.user.UserInfo2;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.home.BindMiguActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.MirobexRecentlyPlayerActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.CollectionBookBean;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.CollectionMusicBean;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.OncePayListBean;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.PackagePayListBean;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.PhoneUidBean;
import com.evrerel.universalapp.andmusic.mirobex.my.MyMiguActivity;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity;
import com.evrerel.universalapp.andmusic.music.bean.SoundBoxInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hosts one row per section. Positions and view types depend on whether the first device in
 * MirobexDeviceManager.deviceList has a screen. The data lists start empty, so the rows can bind
 * before any setter is called.
 */
public class HomeAdapter2 extends RecyclerView.Adapter {
    private LayoutInflater               inflater;
    private Activity                     activity;
    /**
     * Lists are stored by reference as passed to the setters and must not be null, because the
     * bind methods call isEmpty on them.
     */
    private List<CollectionMusicBean.ListBean> musicList       = new ArrayList<>();
    private List<CollectionBookBean.ListBean>  bookList        = new ArrayList<>();
    private List<OncePayListBean.ListBean>     onceBuyList     = new ArrayList<>();
    private List<OncePayListBean.ListBean>     onceBuyAltList  = new ArrayList<>();
    private List<PackagePayListBean.ListBean>  packageList     = new ArrayList<>();
    /**
     * Selected purchase tab: 0 packages, 1 first once-pay list, 2 second once-pay list. switchTab
     * writes it and bindPurchase reads it back, so notifyDataSetChanged redraws the tab the user
     * last picked instead of resetting it.
     */
    private int                                tabIndex        = 0;

    public HomeAdapter2(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * Restores the remembered tab first, then sets tab visibility and click handlers. The
     * listeners capture this holder, so a tap restyles and refills only the row it belongs to.
     */
    private void bindPurchase(final PurchaseHolder holder) {

        // Runs before the visibility checks. If tabIndex points at a tab that is then hidden, its
        // list still fills the row.
        switchTab(holder, tabIndex);

        // A tab is shown only when its MirobexDeviceManager value is non-zero. The sound tab is
        // always visible.
        if (MirobexDeviceManager.timeoutSeconds != 0) {
            holder.getHearingTab().setVisibility(View.VISIBLE);
        }else {
            holder.getHearingTab().setVisibility(View.GONE);
        }
        if (MirobexDeviceManager.pollIntervalSeconds != 0) {
            holder.getVideoTab().setVisibility(View.VISIBLE);
        }else {
            holder.getVideoTab().setVisibility(View.GONE);
        }


        // Each tap routes through switchTab, which also updates tabIndex. A later data refresh
        // therefore reopens the tapped tab.
        holder.getHearingTab().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(holder, 0);
            }
        });
        holder.getSoundTab().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(holder, 1);

            }
        });
        holder.getVideoTab().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(holder, 2);
            }
        });
    }

    /**
     * Highlights the chosen tab (white text on the filled background) and greys the other two. It
     * then puts a fresh layout manager and a new adapter on the shared recycler for that tab's
     * list and shows the prompt layout only when that list is empty. Index values other than 0, 1
     * or 2 match no case and change nothing, including tabIndex.
     */
    private void switchTab(PurchaseHolder holder, int index) {

        switch (index) {
            case 0:
                holder.getHearingTab().setTextColor(activity.getResources().getColor(AppResources.ColorRes.andmusic_white));
                holder.getHearingTab().setBackgroundResource(AppResources.DrawableRes.bg_round_all_50_color);

                holder.getSoundTab().setTextColor(activity.getResources().getColor(AppResources.ColorRes.text_color));
                holder.getSoundTab().setBackgroundResource(AppResources.DrawableRes.bg_round_all_50_color_f2f2f2);

                holder.getVideoTab().setTextColor(activity.getResources().getColor(AppResources.ColorRes.text_color));
                holder.getVideoTab().setBackgroundResource(AppResources.DrawableRes.bg_round_all_50_color_f2f2f2);

                // A new adapter is built on every switch and every rebind. Any list passed in
                // later through a setter is picked up the next time this runs.
                holder.getBookRecycler().setLayoutManager(new LinearLayoutManager(activity));
                holder.getBookRecycler().setFocusable(false);
                final PackagePayAdapter adapter1 = new PackagePayAdapter(activity, packageList);
                holder.getBookRecycler().setAdapter(adapter1);


                boolean isEmpty = packageList.isEmpty();

                LinearLayout layout = holder.getPromptLayout();

                if (isEmpty) {
                    layout.setVisibility(View.VISIBLE);
                } else {
                    layout.setVisibility(View.GONE);
                }

                tabIndex = 0;
                break;

            case 1:
                holder.getHearingTab().setTextColor(activity.getResources().getColor(AppResources.ColorRes.text_color));
                holder.getHearingTab().setBackgroundResource(AppResources.DrawableRes.bg_round_all_50_color_f2f2f2);

                holder.getSoundTab().setTextColor(activity.getResources().getColor(AppResources.ColorRes.andmusic_white));
                holder.getSoundTab().setBackgroundResource(AppResources.DrawableRes.bg_round_all_50_color);

                holder.getVideoTab().setTextColor(activity.getResources().getColor(AppResources.ColorRes.text_color));
                holder.getVideoTab().setBackgroundResource(AppResources.DrawableRes.bg_round_all_50_color_f2f2f2);

                holder.getBookRecycler().setLayoutManager(new LinearLayoutManager(activity));
                holder.getBookRecycler().setFocusable(false);
                // The two once-pay tabs share OncePayBookAdapter and differ only in the list and
                // the boolean flag: false here, true for tab 2.
                final OncePayBookAdapter adapter2 = new OncePayBookAdapter(activity, onceBuyList, false);
                holder.getBookRecycler().setAdapter(adapter2);
                boolean isEmpty2 = onceBuyList.isEmpty();

                LinearLayout layout2 = holder.getPromptLayout();

                if (isEmpty2) {
                    layout2.setVisibility(View.VISIBLE);
                } else {
                    layout2.setVisibility(View.GONE);
                }
                tabIndex = 1;
                break;

            case 2:

                holder.getHearingTab().setTextColor(activity.getResources().getColor(AppResources.ColorRes.text_color));
                holder.getHearingTab().setBackgroundResource(AppResources.DrawableRes.bg_round_all_50_color_f2f2f2);

                holder.getSoundTab().setTextColor(activity.getResources().getColor(AppResources.ColorRes.text_color));
                holder.getSoundTab().setBackgroundResource(AppResources.DrawableRes.bg_round_all_50_color_f2f2f2);

                holder.getVideoTab().setTextColor(activity.getResources().getColor(AppResources.ColorRes.andmusic_white));
                holder.getVideoTab().setBackgroundResource(AppResources.DrawableRes.bg_round_all_50_color);

                holder.getBookRecycler().setLayoutManager(new LinearLayoutManager(activity));
                holder.getBookRecycler().setFocusable(false);
                final OncePayBookAdapter adapter3 = new OncePayBookAdapter(activity, onceBuyAltList, true);
                holder.getBookRecycler().setAdapter(adapter3);
                boolean isEmpty3 = onceBuyAltList.isEmpty();

                LinearLayout layout3 = holder.getPromptLayout();

                if (isEmpty3) {
                    layout3.setVisibility(View.VISIBLE);
                } else {
                    layout3.setVisibility(View.GONE);
                }
                tabIndex = 2;
                break;
        }
    }

    /**
     * Fills the collected-books row. The tips line is an opening quote, the sound box wake-up word
     * if MusicLocalStore has sound box info, a fixed phrase and a closing quote. With no info
     * stored, only the quotes and the phrase appear.
     */
    private void bindBook(BookHolder holder) {
        SoundBoxInfo soundBoxInfo = MusicLocalStore.getInstance().findSoundBoxInfo(AppSession.getInstance().getContext());
        StringBuilder builder = new StringBuilder();
        builder.append("“");
        if (soundBoxInfo != null) {
            builder.append(soundBoxInfo.getWakeUp());
        }
        builder.append("，播放我收藏的听书").append("”");
        holder.myBookTips.setText(builder.toString());

        // The empty-state prompt is shown only with no books. Its text is set only when sound box
        // info exists; otherwise it keeps whatever text the view already had.
        if (!bookList.isEmpty()) {
            holder.promptLayout.setVisibility(View.GONE);
        } else {
            holder.promptLayout.setVisibility(View.VISIBLE);
            if (soundBoxInfo != null) {
                holder.collectionBookName.setText("可以对音箱说“" + soundBoxInfo.getWakeUp() + "，收藏”");
            }
        }

        holder.mySongTitle.setText("我收藏的有声");
        // Passes the current list to the holder's inner adapter. Because bookList is replaced by
        // setBookList, not mutated, each rebind hands over the latest list.
        holder.setBooks(bookList);
    }

    /**
     * Fills the collected-music row in the same way as bindBook, plus a play-all button that plays
     * only the first song in the list.
     */
    private void bindMusic(MusicHolder holder) {

        // Hidden up front and re-shown further down only when the list is empty. A recycled view
        // that showed the prompt for an empty list therefore loses it once songs arrive.
        holder.promptMusicLayout.setVisibility(View.GONE);
        SoundBoxInfo soundBoxInfo = MusicLocalStore.getInstance().findSoundBoxInfo(AppSession.getInstance().getContext());
        StringBuilder builder = new StringBuilder();
        builder.append("“");

        if (!musicList.isEmpty()) {
            holder.playAllButton.setVisibility(View.VISIBLE);
        }else {
            holder.playAllButton.setVisibility(View.GONE);
        }

        holder.playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks again at tap time because setMusicList can replace the list after
                // binding. This avoids get(0) on an empty list.
                if (!musicList.isEmpty()) {
                    playMusic(musicList.get(0).getMusicCode());
                }
            }
        });

        if (soundBoxInfo != null) {
            builder.append(soundBoxInfo.getWakeUp());
        }
        builder.append("，播放我收藏的音乐").append("”");
        holder.mySongTips.setText(builder.toString());

        if (musicList.isEmpty()) {
            holder.promptMusicLayout.setVisibility(View.VISIBLE);
            if (soundBoxInfo != null) {
                holder.collectionSongName.setText("可以对音箱说“" + soundBoxInfo.getWakeUp() + "，收藏”");
            }
        }

        holder.setSongs(musicList);
    }

    /**
     * Fills the history and account row. The recently-played icon always opens
     * MirobexRecentlyPlayerActivity, while the account icon's label and target depend on the
     * stored phone and uid record.
     */
    private void bindHistory(HistoryHolder holder) {
        GlideImageLoader2.loadResourceIntoTarget(holder.playHistoryIcon, AppResources.DrawableRes.lately_play_icon_new);
        GlideImageLoader2.loadResourceIntoTarget(holder.myMiguIcon, AppResources.DrawableRes.my_migu_icon_new);

        holder.playHistoryIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MirobexRecentlyPlayerActivity.launch(activity);
            }
        });


        // Looks up the record keyed by the current login account. The result is captured once per
        // bind, so the click handler uses this snapshot, not a fresh lookup.
        final PhoneUidBean phoneUid = MusicLocalStore.getInstance().findPhoneUid(activity, UserInfo2.getInstance().getLoginAccount());

        // The label depends on the phone field but the click target depends on the uid field. A
        // record with a phone and no uid shows the masked phone yet still opens BindMiguActivity.
        if (phoneUid == null || StringUtils.isEmpty(phoneUid.getMiguPhone())) {
            holder.bindMiguText.setText("授权登录查看内容");
        } else {
            holder.bindMiguText.setText(StringUtils.maskPhone(phoneUid.getMiguPhone()));
        }

        holder.myMiguIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phoneUid == null || StringUtils.isEmpty(phoneUid.getUid())) {
                    BindMiguActivity.launch(activity);
                } else {
                    MyMiguActivity.launch(activity);
                }
            }
        });
    }

    /**
     * Posts the music code to the collection play endpoint and handles the reply on the main
     * thread. On success it ignores the response body and opens the web view at the player URL of
     * the current speaker connection. On failure it toasts the server message.
     */
    private void playMusic(String musicCode) {

        HashMap<String, String> params = new HashMap<>();
        params.put("musicCode", musicCode);

        AndMusicHttpCallFactory.creater().doPost("appservice/musicCollection/play", params, CollectionMusicBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<CollectionMusicBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<CollectionMusicBean> httpResult, String requestTag) {

                        MiroBexWebViewActivity.startWithTransition(activity, SpeakerSessionManager.getInstance().getConnection().playerUrl, true);

                    }

                    @Override
                    public void onFailed(String code, String message) {
                        ResourceUtil.showToast(message);
                    }
                });
    }

    @Override
    public int getItemCount() {
        // Requires deviceList to hold at least one device, since get(0) is called on every count.
        // A screen device gets 3 rows because the music row is left out; any other flag value
        // gives 4.
        if (MirobexDeviceManager.deviceList.get(0).getWithScreen() == 1) {
            return 3;
        } else {
            return 4;
        }
    }

    // View types: 5 = history, 1 = music, 4 = books, 2 = purchases; devices with a screen have no music row
    @Override
    public int getItemViewType(int position) {

        // Example: for a screen device, position 2 falls to the final else and returns 2, the
        // purchases row. Without a screen, position 2 returns 4 (books) and position 3 returns 2.
        if (MirobexDeviceManager.deviceList.get(0).getWithScreen() == 1) {
            if (position == 0) {
                return 5;
            } else if (1 == position) {
                return 4;

            } else {
                return 2;
            }
        } else {
            if (position == 0) {
                return 5;
            } else if (1 == position) {
                return 1;
            } else if (2 == position) {
                return 4;
            } else {
                return 2;
            }
        }
    }

    /**
     * Each setter stores the list and calls notifyDataSetChanged, which rebinds all rows, not just
     * the section that changed.
     */
    public void setBookList(List<CollectionBookBean.ListBean> bookList) {
        this.bookList = bookList;
        notifyDataSetChanged();
    }

    /**
     * Both once-pay lists are replaced together and feed purchase tabs 1 and 2 respectively.
     */
    public void setOncePayLists(List<OncePayListBean.ListBean> onceBuyList, List<OncePayListBean.ListBean> onceBuyAltList) {
        this.onceBuyList = onceBuyList;
        this.onceBuyAltList = onceBuyAltList;
        notifyDataSetChanged();

    }

    public void setPackageList(List<PackagePayListBean.ListBean> packageList) {
        this.packageList = packageList;
        notifyDataSetChanged();
    }

    public void setMusicList(List<CollectionMusicBean.ListBean> musicList) {
        this.musicList = musicList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on holder class, not on position. Each row type is bound from adapter fields
        // alone, so the position value is not used.
        if (holder instanceof MusicHolder) {
            bindMusic((MusicHolder) holder);
        } else if (holder instanceof BookHolder) {
            bindBook((BookHolder) holder);
        } else if (holder instanceof HistoryHolder) {
            bindHistory((HistoryHolder) holder);
        } else if (holder instanceof PurchaseHolder) {
            bindPurchase((PurchaseHolder) holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 1, 4 or 5 falls through to the purchases layout.
        // getItemViewType produces 2 for that case.
        if (1 == viewType) {
            View musicView = inflater.inflate(AppResources.LayoutRes.item_my_song, parent, false);
            return new MusicHolder(activity, musicView);
        } else if (4 == viewType) {
            View bookView = inflater.inflate(AppResources.LayoutRes.item_my_home_book, parent, false);
            return new BookHolder(activity, bookView);
        } else if (5 == viewType) {
            View histortView = inflater.inflate(AppResources.LayoutRes.item_play_history_item, parent, false);
            return new HistoryHolder(activity, histortView);
        } else {
            View cellView = inflater.inflate(AppResources.LayoutRes.item_my_home_goumai, parent, false);
            return new PurchaseHolder(activity, cellView);
        }
    }

    /**
     * Looks up every view id used by any row, so each subclass finds its own views in the shared
     * fields. Ids absent from a given layout leave their fields null, since findViewById returns
     * null for them.
     */
    public abstract static class BaseHolder extends RecyclerView.ViewHolder {
        public    TextView mySongTitle;
        public    TextView playAllButton;
        public    RecyclerView mySongRecycler;
        public    RecyclerView myBookRecycler;
        public    TextView mySongTips;
        public    TextView myBookTips;
        public    LinearLayout promptMusicLayout;
        public    Activity activity;
        public    LinearLayout promptLayout;
        public    TextView collectionBookName;
        public    TextView collectionSongName;

        public BaseHolder(Activity activity, View itemView) {
            super(itemView);
            this.activity = activity;
            initViews(itemView);
        }

        // Called from the constructor, before subclass field initializers run
        public abstract void setup();

        private void initViews(View rootView) {
            mySongTitle = (TextView) rootView.findViewById(AppResources.IdRes.my_song_tv);
            playAllButton = (TextView) rootView.findViewById(AppResources.IdRes.play_all_music);
            mySongRecycler = (RecyclerView) rootView.findViewById(AppResources.IdRes.my_song_ry);
            myBookRecycler = (RecyclerView) rootView.findViewById(AppResources.IdRes.my_book_ry);
            mySongTips = (TextView) rootView.findViewById(AppResources.IdRes.my_song_tv_tips);
            myBookTips = (TextView) rootView.findViewById(AppResources.IdRes.my_book_tv_tips);
            promptMusicLayout = (LinearLayout) rootView.findViewById(AppResources.IdRes.prompt_music);
            promptLayout = (LinearLayout) rootView.findViewById(AppResources.IdRes.prompt);
            collectionBookName = (TextView) rootView.findViewById(AppResources.IdRes.collection_book_name);
            collectionSongName = (TextView) rootView.findViewById(AppResources.IdRes.collection_song_name);
            // setup runs as the last step of the base constructor. Subclass fields assigned in a
            // constructor body, like the tab views in PurchaseHolder, are not yet set at this
            // point.
            setup();
        }
    }

    /**
     * Wraps the music list in an inner recycler that setup creates once per holder. setSongs then
     * swaps its items on each bind.
     */
    public static class MusicHolder extends BaseHolder {
        public    List<CollectionMusicBean.ListBean> songList = new ArrayList<>();
        /**
         * Has no initializer on purpose. setup assigns it during the super constructor, and an
         * initializer would run afterwards and reset it to null.
         */
        private MusicCollectionAdapter songAdapter;

        public MusicHolder(Activity activity, View itemView) {
            super(activity, itemView);
        }

        @Override
        public void setup() {
            mySongRecycler.setLayoutManager(new LinearLayoutManager(activity));
            mySongRecycler.setFocusable(false);
            songAdapter = new MusicCollectionAdapter(activity, songList);
            mySongRecycler.setAdapter(songAdapter);
        }

        /**
         * Hands the new list to the existing inner adapter instead of building a new one, so the
         * recycler keeps its adapter across rebinds.
         */
        public void setSongs(List<CollectionMusicBean.ListBean> songs) {
            this.songList = songs;
            songAdapter.setItems(songList);
        }
    }

    /**
     * Holds the three tab labels, the shared recycler and the prompt layout used by switchTab.
     * They are looked up in this constructor body after super returns, so setup is left empty.
     */
    public static class PurchaseHolder extends BaseHolder {

        private TextView                                   hearingTab;
        private TextView                                   soundTab;
        private TextView                                   videoTab;
        private RecyclerView                               bookRecycler;
        /**
         * Found by the same prompt id as the base class's promptLayout, so both fields point at
         * the same view.
         */
        private LinearLayout promptLayout2;

        public PurchaseHolder(Activity activity, View itemView) {
            super(activity, itemView);
            TextView              title       = (TextView) itemView.findViewById(AppResources.IdRes.my_song_tv);
            LinearLayout item = (LinearLayout) itemView.findViewById(AppResources.IdRes.item_layout);
            hearingTab = (TextView) itemView.findViewById(AppResources.IdRes.hearing_resources_tab);
            soundTab = (TextView) itemView.findViewById(AppResources.IdRes.sound_tab);
            videoTab = (TextView) itemView.findViewById(AppResources.IdRes.video_projection_tab);
            bookRecycler = (RecyclerView) itemView.findViewById(AppResources.IdRes.my_book_ry);
            promptLayout2 = (LinearLayout) itemView.findViewById(AppResources.IdRes.prompt);

        }

        public TextView getHearingTab() {
            return hearingTab;
        }

        public TextView getVideoTab() {
            return videoTab;
        }

        public TextView getSoundTab() {
            return soundTab;
        }

        public RecyclerView getBookRecycler() {
            return bookRecycler;
        }

        public LinearLayout getPromptLayout() {
            return promptLayout2;
        }

        @Override
        public void setup() {

        }
    }

    /**
     * Wraps the book list in an inner recycler that setup creates once per holder. setBooks
     * refreshes its contents on each bind.
     */
    public static class BookHolder extends BaseHolder {
        public    List<CollectionBookBean.ListBean> bookList = new ArrayList<>();
        /**
         * Has no initializer for the same reason as songAdapter in MusicHolder: setup assigns it
         * during the super constructor.
         */
        private CollectionBookAdapter bookAdapter;

        public BookHolder(Activity activity, View itemView) {
            super(activity, itemView);
        }

        @Override
        public void setup() {
            myBookRecycler.setLayoutManager(new LinearLayoutManager(activity));
            myBookRecycler.setFocusable(false);
            bookAdapter = new CollectionBookAdapter(activity, bookList);
            myBookRecycler.setAdapter(bookAdapter);
        }

        /**
         * Replaces the holder's list and forwards it to the existing adapter, which is never
         * rebuilt.
         */
        public void setBooks(List<CollectionBookBean.ListBean> books) {
            this.bookList = books;
            bookAdapter.setBooks(bookList);
        }
    }

    /**
     * Exposes the two icons and the account label that bindHistory configures. They are assigned
     * after super returns, so the empty setup cannot use them.
     */
    public static class HistoryHolder extends BaseHolder {
        public    ImageView playHistoryIcon;
        public    ImageView myMiguIcon;
        public TextView bindMiguText;

        public HistoryHolder(Activity activity, View itemView) {
            super(activity, itemView);
            ImageView mPlayHistoryIcon2 = (ImageView) itemView.findViewById(AppResources.IdRes.play_history);
            ImageView    myMigIcon       = (ImageView) itemView.findViewById(AppResources.IdRes.my_migu);
            TextView     bindMiguText    = (TextView) itemView.findViewById(AppResources.IdRes.bind_migu);
            playHistoryIcon = mPlayHistoryIcon2;
            myMiguIcon = myMigIcon;
            this.bindMiguText = bindMiguText;
            RelativeLayout history_migu = (RelativeLayout)itemView.findViewById(AppResources.IdRes.history_migu);
            RelativeLayout history_play = (RelativeLayout)itemView.findViewById(AppResources.IdRes.history_play);
        }

        @Override
        public void setup() {
        }
    }
}
