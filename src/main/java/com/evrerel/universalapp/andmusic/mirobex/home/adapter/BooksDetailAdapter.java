/*
 * Drives a RecyclerView for a book's detail screen: position 0 is a header built from the book
 * data, and each later position shows one chapter from the chapter list. The host activity
 * supplies state through the constructor and setters, and header and chapter binding read those
 * fields. Header taps start HTTP posts to collect, uncollect, play on the speaker or start a cast.
 * Their callbacks run on the main thread and report by toast, by opening a web view activity, or
 * by posting a ReplyEvent on the default EventBus. Chapter taps go to the registered listener.
 * Only setEquipmentInfo and setPurchaseState refresh the list themselves; after the other setters
 * the caller must trigger a refresh for the change to show.
 */
package com.evrerel.universalapp.andmusic.mirobex.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.music.event.ReplyEvent;
import app.image.glide.GlideImageLoader2;
import app.devicesettings.SelectScreenDialog;
import app.speaker.session.SpeakerSessionManager;
import app.util.text.EventTracker;
import app.andmusic.mirobex.home.ui.ReceiveMemberDialog;
import app.util2.ClickThrottle;
import app.util2.StringUtils;
import app.smarthome.util.SmartHomeUtil;

import com.evrerel.universalapp.andmusic.base.adapter.BaseRecyclerAdapter;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.http.AndMusicSessionProvider;
import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.BooksDetailActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.ContentBean;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity;
import com.evrerel.universalapp.andmusic.mirobex.weight.ExpandableTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BooksDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Callback for chapter rows. slotPosition is the zero-based chapter index, not the adapter
     * position, and itemData is the chapter at that index.
     */
    public interface OnItemClickListener2<T> {
        void onItemClick(View view, int slotPosition, T itemData);
    }

    private Activity activity;
    private List<ContentBean.ChapterListBean> chapters = new ArrayList<>();
    private ContentBean contentBean;
    /**
     * Held as a raw type; it is called with ChapterListBean items.
     */
    private OnItemClickListener2 itemClickListener;
    private String picUrl;
    private String bookName;
    /**
     * Drives the header's collection icon. The add and delete callbacks flip it on success, so the
     * next tap takes the opposite branch.
     */
    private boolean isCollected;
    /**
     * Chapter id marked as now playing; null or empty marks no row.
     */
    private String currentChapterId;
    /**
     * With either vip or purchased set, no sample chapter shows its audition label.
     */
    private boolean isVip;
    private boolean isPurchased;
    /**
     * showBuyButton toggles goumaiText in the header. When playAllowed is false and the session
     * reports getReceiveMember, the play tap opens ReceiveMemberDialog instead of calling
     * playBook.
     */
    private boolean showBuyButton, playAllowed;
    /**
     * Set only by the nine-argument constructor; it switches the header's continue area from
     * resuming the last chapter to casting.
     */
    private boolean isScreening;

    // decides how screen casting starts: 0 and 1016 open a selection dialog, 1 plays directly
    private int equipmentState;
    /**
     * Sent as projectorName to SelectScreenDialog and startProjectorPlay.
     */
    private String projectorName;
    private String stateText;

    /**
     * Used only for tracking: each value goes into the analytics maps when non-empty and is left
     * out otherwise.
     */
    private String eventType, typeId, typeName;

    /**
     * Leaves chapters as the empty list, so getItemCount is 1 and only the header shows until
     * setChapters and a refresh.
     */
    public BooksDetailAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * These values are read only by the header's cast tap; the refresh rebinds the header as well.
     */
    public void setEquipmentInfo(int equipmentState, String projectorName, String stateText) {
        this.equipmentState = equipmentState;
        this.projectorName = projectorName;
        this.stateText = stateText;
        notifyDataSetChanged();
    }

    /**
     * The list is kept by reference, so the caller's later changes to it show on the next bind. It
     * must not be null, since getItemCount calls size() on it. contentBean stays null until
     * setContentBean or setBookInfo, so the header's book fields are not filled until then.
     */
    public BooksDetailAdapter(Activity activity, List<ContentBean.ChapterListBean> chapters, String picUrl, String bookName, boolean isScreening, String currentChapterId, String eventType, String typeId, String typeName) {
        this.activity = activity;
        this.chapters = chapters;
        this.picUrl = picUrl;
        this.bookName = bookName;
        this.isScreening = isScreening;
        this.currentChapterId = currentChapterId;
        this.eventType = eventType;
        this.typeName = typeName;
        this.typeId = typeId;
    }

    public void setItemClickListener(OnItemClickListener2 listener) {
        this.itemClickListener = listener;
    }

    /**
     * Without a refresh the header keeps its old binding. The collection and continue taps still
     * read this field at tap time, so they see the new bean.
     */
    public void setContentBean(ContentBean contentBean) {
        this.contentBean = contentBean;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header: 5 chapters give 6 items, and an empty list gives 1.
        return chapters.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        // The id is the slot position, so it names a place in the list rather than a chapter.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the header. Every other position gets the default type 0 from
        // RecyclerView.Adapter and becomes a chapter row in onCreateViewHolder.
        if (position == 0) {
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * Does not refresh; notify the adapter afterwards so the header picks up the new cover, name
     * and bean.
     */
    public void setBookInfo(ContentBean contentBean, String picUrl, String bookName) {
        this.bookName = bookName;
        this.contentBean = contentBean;
        this.picUrl = picUrl;
    }

    public void setCurrentChapterId(String currentChapterId) {
        this.currentChapterId = currentChapterId;
    }

    /**
     * Replaces the list reference without a refresh. A null list would make getItemCount throw.
     */
    public void setChapters(List<ContentBean.ChapterListBean> chapters) {
        this.chapters = chapters;
    }

    /**
     * Only updates the flag. The header icon changes on the next bind, or through the add and
     * delete callbacks.
     */
    public void setCollected(boolean isCollected) {
        this.isCollected = isCollected;
    }

    /**
     * These flags feed the chapter audition labels, the header buy text and the play gate, so the
     * whole list is rebound.
     */
    public void setPurchaseState(boolean vip, boolean purchased, boolean showBuyButton, boolean playAllowed) {
        this.isVip = vip;
        this.isPurchased = purchased;
        this.showBuyButton = showBuyButton;
        this.playAllowed = playAllowed;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Chapter rows are handled first. Any other holder is the header, which holds because
        // onCreateViewHolder creates only these two kinds.
        if (holder instanceof ChapterViewHolder) {
            // Shifts by one for the header: adapter position 3 is chapters index 2 and is numbered
            // 3 on screen.
            final int chapterIndex = position - 1;
            ChapterViewHolder chapterHolder = (ChapterViewHolder) holder;
            // The audition label shows only on a sample chapter while the user is neither VIP nor
            // a buyer.
            if (chapters.get(chapterIndex).getIsSample() && !isVip && !isPurchased) {
                chapterHolder.auditionText.setVisibility(View.VISIBLE);
            } else {
                chapterHolder.auditionText.setVisibility(View.GONE);
            }
            chapterHolder.chapterIndexText.setText((chapterIndex + 1) + "");
            chapterHolder.chapterNameText.setText(chapters.get(chapterIndex).getChapterName());
            // A null chapter id or an empty currentChapterId never matches, so no row is marked in
            // that case.
            if (chapters.get(chapterIndex).getChapterId() != null &&
                    !StringUtils.isEmpty(currentChapterId) && chapters.get(chapterIndex).getChapterId().equals(currentChapterId)) {
                chapterHolder.currentPlayerText.setVisibility(View.VISIBLE);
            } else {
                chapterHolder.currentPlayerText.setVisibility(View.GONE);
            }
            chapterHolder.chapterLayout.setBackgroundResource(AppResources.DrawableRes.sel_white_layout);
            // The listener captures chapterIndex from this bind. A later rebind replaces it; until
            // then a tap reads chapters at that index.
            chapterHolder.chapterLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, chapterIndex, chapters.get(chapterIndex));
                    }
                }
            });

        } else {
            final HeadViewHolder head = (HeadViewHolder) holder;
            if (showBuyButton) {
                head.goumaiText.setVisibility(View.VISIBLE);
            } else {
                head.goumaiText.setVisibility(View.GONE);
            }

            // The intro's line limit is set back to 2 on every header bind.
            head.introText.setMaxLine(2);
            head.bookNameText.setText(bookName);
            // With no cover URL, the cover goes through the error-resource loader, while the
            // background loader still receives the empty URL with the same placeholder.
            if (!StringUtils.isEmpty(picUrl)) {
                GlideImageLoader2.loadUrlNoAnimate(head.bookCover, picUrl, AppResources.DrawableRes.asset_bookcover, AppResources.DrawableRes.asset_bookcover);
                GlideImageLoader2.loadAvatar(head.bgImage, picUrl, AppResources.DrawableRes.asset_bookcover);
            } else {
                GlideImageLoader2.loadAvatar(head.bgImage, picUrl, AppResources.DrawableRes.asset_bookcover);
                GlideImageLoader2.loadResourceBookCoverError(head.bookCover, AppResources.DrawableRes.asset_bookcover);
            }
            // With no bean yet, the source, intro, author, count and continue area keep whatever
            // the layout or an earlier bind set.
            if (contentBean != null) {
                head.bookFromText.setVisibility(View.VISIBLE);
                head.bookFromText.setText("\u5185\u5bb9\u6765\u81ea" + contentBean.getSourceTypeDesc());
                if (!StringUtils.isEmpty(contentBean.getLongRecommend())) {
                    head.introText.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(contentBean.getLongRecommend())) {
                        head.introText.setText("\u7b80\u4ecb:" + contentBean.getLongRecommend());
                    }
                } else {
                    head.introText.setVisibility(View.GONE);
                }
                head.authorText.setText(contentBean.getAuthor());
                // The chapter count is passed into the book_count string as text; for example, 24
                // chapters passes "24".
                head.bookCountText.setText(activity.getString(AppResources.StringRes.book_count, contentBean.getChapterCount() + ""));
                if (!isScreening) {
                    // The resume row hides when there is no last played chapter, or when this book
                    // is the one now playing; getContentId must be non-null here. Otherwise the
                    // row names the last chapter through continue_player.
                    if (StringUtils.isEmpty(contentBean.getLastPlayChapterId()) || contentBean.getContentId().equals(contentBean.getNowPlayContentId())) {
                        head.continuePlayerLayout.setVisibility(View.GONE);
                    } else {
                        head.continuePlayerLayout.setVisibility(View.VISIBLE);
                        head.continuePlayerText.setText(activity.getString(AppResources.StringRes.continue_player, contentBean.getLastPlayChapterName()));
                    }
                } else {
                    head.continuePlayerLayout.setVisibility(View.VISIBLE);
                    head.continuePlayerText.setText("\u7535\u89c6\u6295\u5c4f");
                }
            }
            // Cast mode shows the screen overlay and book icon and hides the collect icon. Outside
            // cast mode these views keep the visibility the layout gives them.
            if (isScreening) {
                head.screenBg.setVisibility(View.VISIBLE);
                head.screenIcon.setVisibility(View.VISIBLE);
                head.collectionIcon.setVisibility(View.GONE);
                head.bookIcon.setVisibility(View.VISIBLE);
            }

            if (isCollected) {
                head.collectionIcon.setImageResource(AppResources.DrawableRes.book_collection);
            } else {
                head.collectionIcon.setImageResource(AppResources.DrawableRes.book_uncollection);
            }
            // Reads contentBean at tap time, so a bean set after binding is still used.
            head.collectionIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (contentBean == null) {
                        return;
                    }
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("contentId", contentBean.getContentId());
                    map.put("contentName", contentBean.getContentName());
                    map.put("sourceType", contentBean.getSourceType());
                    if (!StringUtils.isEmpty(eventType)) {
                        map.put("eventType", eventType);
                    }
                    // isFavor records the requested action: "1" to add when the book is not
                    // collected, "0" to remove when it is.
                    map.put("isFavor", isCollected ? "0" : "1");
                    if (!StringUtils.isEmpty(typeId)) {
                        map.put("typeId", typeId);
                    }
                    if (!StringUtils.isEmpty(typeName)) {
                        map.put("typeName", typeName);
                    }
                    EventTracker.trackEvent("Music_Content_Detail_Book_Favor", map);

                    // The branch follows isCollected, which the HTTP callbacks flip only on
                    // success, so a failed call leaves the state as it was for a retry.
                    if (isCollected) {
                        if (contentBean != null) {
                            deleteBook(contentBean.getContentId(), head.collectionIcon);
                        }
                    } else {
                        if (contentBean != null) {
                            addBook(contentBean.getContentId(), contentBean.getContentName(), contentBean.getSourceType(), head.collectionIcon);
                        }
                    }
                }
            });

            head.continuePlayerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Casting path. States 0 and 1 first check the first device's network, and a
                    // value of 2 shows a toast and stops. Any unlisted state shows stateText.
                    // Every cast starts at the first chapter of getChapterList() with chapterIndex
                    // "1", so that list and MirobexDeviceManager.deviceList must not be empty.
                    if (isScreening) {
                        if (equipmentState == 0) {
                            if (MirobexDeviceManager.deviceList.get(0).getNetwork() == 2) {
                                SmartHomeUtil.showToast("\u8bbe\u5907\u5df2\u79bb\u7ebf");
                            } else {
                                // The dialogs need the host to be a BooksDetailActivity, while the
                                // play path below casts to MiroBexBaseMusicActivity; the host must
                                // satisfy the cast of whichever path is tapped.
                                SelectScreenDialog.newInstance(contentBean.getContentId(), contentBean.getChapterList().get(0).getChapterId(), projectorName, "1", false).show(((BooksDetailActivity) activity).getSupportFragmentManager(), "SelectScreenEquipmentFragment");
                            }
                        } else if (equipmentState == 1016) {
                            SelectScreenDialog.newInstance(contentBean.getContentId(), contentBean.getChapterList().get(0).getChapterId(), projectorName, "1", false).show(((BooksDetailActivity) activity).getSupportFragmentManager(), "SelectScreenEquipmentFragment");
                        } else if (equipmentState == 1) {
                            if (MirobexDeviceManager.deviceList.get(0).getNetwork() == 2) {
                                SmartHomeUtil.showToast("\u8bbe\u5907\u5df2\u79bb\u7ebf");
                            } else {
                                startProjectorPlay(contentBean.getContentId(), contentBean.getChapterList().get(0).getChapterId(), projectorName, "1");
                            }
                        } else {
                            SmartHomeUtil.showToast(stateText);
                        }
                    } else {
                        // Tracking runs before the throttle check, so taps that ClickThrottle
                        // rejects are still tracked but do not play.
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("contentId", contentBean.getContentId());
                        // contentName here carries the last played chapter's name, not the book
                        // name.
                        map.put("contentName", contentBean.getLastPlayChapterName());
                        map.put("sourceType", contentBean.getSourceType());
                        if (!StringUtils.isEmpty(eventType)) {
                            map.put("eventType", eventType);
                        }
                        if (!StringUtils.isEmpty(typeId)) {
                            map.put("typeId", typeId);
                        }
                        if (!StringUtils.isEmpty(typeName)) {
                            map.put("typeName", typeName);
                        }
                        EventTracker.trackEvent("Music_Content_Book_Play", map);
                        if (ClickThrottle.isFastClick1000()) {
                            return;
                        }
                        if (AndMusicSessionProvider.getReceiveMember() && !playAllowed) {
                            ReceiveMemberDialog.newInstance().show(((MiroBexBaseMusicActivity) activity).getSupportFragmentManager(), "");
                        } else {
                            // Resumes at the last played chapter id, with chapter index "1" sent
                            // as text.
                            playBook(contentBean.getContentId(), contentBean.getLastPlayChapterId(), contentBean.getSourceType(), "1");
                        }
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates the header layout; any other type inflates a chapter row.
        if (viewType == 1) {
            return new HeadViewHolder(LayoutInflater.from(activity).inflate(AppResources.LayoutRes.item_book_detail_head, parent, false));
        } else {
            return new ChapterViewHolder(LayoutInflater.from(activity).inflate(AppResources.LayoutRes.lv_item_book_detail, parent, false));
        }
    }

    /**
     * Holds the views of one chapter row, looked up once when the row is inflated and reused on
     * every bind.
     */
    public static class ChapterViewHolder extends BaseRecyclerAdapter.HeaderFooterViewHolder {
        public LinearLayout chapterLayout;
        private TextView auditionText;
        public TextView chapterIndexText;
        public TextView currentPlayerText;
        public TextView chapterNameText;

        public ChapterViewHolder(View itemView) {
            super(itemView);
            auditionText = (TextView) itemView.findViewById(AppResources.IdRes.audition);
            chapterLayout = (LinearLayout) itemView.findViewById(AppResources.IdRes.chapter_layout);
            chapterIndexText = (TextView) itemView.findViewById(AppResources.IdRes.item_chapter_index);
            currentPlayerText = (TextView) itemView.findViewById(AppResources.IdRes.current_player);
            chapterNameText = (TextView) itemView.findViewById(AppResources.IdRes.item_chapter_name);
        }
    }

    /**
     * Holds the header views. The ids must exist in item_book_detail_head, because binding uses
     * these fields without null checks.
     */
    public static class HeadViewHolder extends BaseRecyclerAdapter.HeaderFooterViewHolder {

        private ImageView bgImage;
        private ImageView bookCover;
        private ImageView screenBg;
        private ImageView screenIcon;
        private TextView bookNameText;
        private TextView bookFromText;
        private TextView authorText;
        private TextView bookCountText;
        private ImageView collectionIcon;
        private ExpandableTextView introText;
        private RelativeLayout continuePlayerLayout;
        private TextView continuePlayerText;
        private ImageView bookIcon;
        private TextView goumaiText;

        public HeadViewHolder(View itemView) {
            super(itemView);
            LinearLayout contentView = (LinearLayout) itemView.findViewById(AppResources.IdRes.album_detail_contentView);
            RelativeLayout bgLayout = (RelativeLayout) itemView.findViewById(AppResources.IdRes.layout_bg);
            bgImage = (ImageView) itemView.findViewById(AppResources.IdRes.layout_bg_iv);
            TextView bottomText = (TextView) itemView.findViewById(AppResources.IdRes.layout_bottom);
            RelativeLayout bookCoverRl = (RelativeLayout) itemView.findViewById(AppResources.IdRes.book_cover_rl);
            bookCover = (ImageView) itemView.findViewById(AppResources.IdRes.book_cover_pic);
            screenBg = (ImageView) itemView.findViewById(AppResources.IdRes.screen_bg);
            screenIcon = (ImageView) itemView.findViewById(AppResources.IdRes.screen_ic);
            bookNameText = (TextView) itemView.findViewById(AppResources.IdRes.tv_book_name);
            bookFromText = (TextView) itemView.findViewById(AppResources.IdRes.tv_book_from);
            authorText = (TextView) itemView.findViewById(AppResources.IdRes.tv_book_author);
            bookCountText = (TextView) itemView.findViewById(AppResources.IdRes.tv_book_number);
            collectionIcon = (ImageView) itemView.findViewById(AppResources.IdRes.collection);
            introText = (ExpandableTextView) itemView.findViewById(AppResources.IdRes.tv_book_intro_btn);
            continuePlayerLayout = (RelativeLayout) itemView.findViewById(AppResources.IdRes.continue_player_rl);
            continuePlayerText = (TextView) itemView.findViewById(AppResources.IdRes.continue_player);
            bookIcon = (ImageView) itemView.findViewById(AppResources.IdRes.book_icon);
            goumaiText = (TextView) itemView.findViewById(AppResources.IdRes.book_goumai);
        }
    }

    /**
     * Removes the book from the collection. On success it flips isCollected, sets the un-collected
     * icon on the view captured at tap time, and posts a ReplyEvent so EventBus subscribers can
     * react. On failure it only toasts the server message, and the state stays. Callbacks are
     * moved to the main thread because they touch views and toasts.
     */
    private void deleteBook(String contentId, final ImageView collectionIcon) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("contentId", contentId);
        AndMusicHttpCallFactory
                .creater()
                .doPost("appservice/bookCollection/deleteBook", params, Object.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<Object>() {
                    @Override
                    public void onFailed(String code, String message) {
                        SmartHomeUtil.showToast(message);
                    }

                    @Override
                    public void onSuccess(Object object, String totalCount) {
                        SmartHomeUtil.showToast(activity.getString(AppResources.StringRes.andmusic_cancel_book));
                        isCollected = !isCollected;
                        collectionIcon.setImageResource(AppResources.DrawableRes.book_uncollection);
                        ReplyEvent replyEvent = new ReplyEvent();
                        EventBus.getDefault().post(replyEvent);
                    }
                });
    }

    /**
     * Counterpart of deleteBook for adding; it sends the id, name and source type. The response
     * body is typed as Object and ignored, so only success or failure matters.
     */
    private void addBook(final String contentId, final String contentName, final String sourceType, final ImageView collectionIcon) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("contentId", contentId);
        params.put("contentName", contentName);
        params.put("sourceType", sourceType);
        AndMusicHttpCallFactory
                .creater()
                .doPost("appservice/bookCollection/addBook", params, Object.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<Object>() {
                    @Override
                    public void onFailed(String code, String message) {
                        SmartHomeUtil.showToast(message);
                    }

                    @Override
                    public void onSuccess(Object object, String totalCount) {
                        SmartHomeUtil.showToast("\u5df2\u6536\u85cf\u4e13\u8f91");
                        isCollected = !isCollected;
                        collectionIcon.setImageResource(AppResources.DrawableRes.book_collection);

                        ReplyEvent replyEvent = new ReplyEvent();
                        EventBus.getDefault().post(replyEvent);
                    }
                });
    }

    /**
     * Asks the server to play the book on the speaker. On success it chooses the follow-up from
     * the first entry of MirobexDeviceManager.deviceList, which must not be empty. If
     * getWithScreen is 0, it opens the player page from the session connection's playerUrl with a
     * transition; any other value only toasts player_success.
     */
    private void playBook(String contentId, String chapterId, String sourceType, String chapterIndex) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("contentId", contentId);
        params.put("chapterId", chapterId);
        params.put("sourceType", sourceType);
        params.put("chapterIndex", chapterIndex);
        AndMusicHttpCallFactory
                .creater()
                .doPost("appservice/bookPlay/play", params, Object.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<Object>() {
                    @Override
                    public void onFailed(String code, String message) {
                        SmartHomeUtil.showToast(message);
                    }

                    @Override
                    public void onSuccess(Object object, String totalCount) {
                        if (MirobexDeviceManager.deviceList.get(0).getWithScreen() == 0) {
                            MiroBexWebViewActivity.startWithTransition(activity, SpeakerSessionManager.getInstance().getConnection().playerUrl, true);
                        } else {
                            SmartHomeUtil.showToast(activity.getString(AppResources.StringRes.player_success));
                        }
                    }
                });
    }

    /**
     * Starts a cast of the given chapter. On success it opens the web view at the session
     * connection's projectorUrl; failures only toast the server message.
     */
    private void startProjectorPlay(String contentId, String chapterId, String projectorName, String chapterIndex) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("contentId", contentId);
        params.put("chapterId", chapterId);
        params.put("projectorName", projectorName);
        params.put("chapterIndex", chapterIndex);
        AndMusicHttpCallFactory
                .creater()
                .doPost("appservice/projector/startPlay", params, Object.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<Object>() {
                    @Override
                    public void onFailed(String code, String message) {
                        SmartHomeUtil.showToast(message);
                    }

                    @Override
                    public void onSuccess(Object object, String totalCount) {
                        MiroBexWebViewActivity.start(activity, SpeakerSessionManager.getInstance().getConnection().projectorUrl, true);
                    }
                });
    }
}
