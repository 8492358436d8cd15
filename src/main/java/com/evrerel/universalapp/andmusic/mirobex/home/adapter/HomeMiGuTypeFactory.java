/*
 * Builds the view holders for a mixed home list of songs, song sheets, radios, rankings, category
 * covers, section titles, a date tile and a plain image, picking the holder class from an integer
 * view type. The adapter calls createViewHolder, then each holder's initView finds its child views
 * once, and bindItem fills them from the ItemState data on every bind. The application context
 * passed to the constructor is kept in a static field, and holders that need a context reach it
 * through getContext(). Clicks on a section title's more button go out through the factory's
 * public clickListener field.
 */
package com.evrerel.universalapp.andmusic.mirobex.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.speaker.AppResources;
import app.speaker.session.SpeakerSessionManager;
import app.ui.holder.BaseViewHolder2;
import app.ui.holder.ItemState;
import app.util2.DateUtils2;
import app.util2.DensityUtil;
import app.util2.StringUtils;
import app.image.glide.GlideImageLoader2;
import app.session2.AppSession;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.andmusic.base.adapter.CommonRecyclerAdapter;
import com.evrerel.universalapp.andmusic.base.adapter.ViewHolderFactory;
import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.MiguRadioInfo;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.RankingBean;
import com.evrerel.universalapp.andmusic.mirobex.weight.FilletImageView;
import com.evrerel.universalapp.andmusic.utils.JustifyTextView;
import com.rich.czlylibary.bean.MusicInfo;
import com.rich.czlylibary.bean.MusicSheetInfo;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class HomeMiGuTypeFactory implements ViewHolderFactory {
    /**
     * Static, so every holder sees the context from the most recently built factory, and
     * getContext() returns null until a factory has been constructed.
     */
    private static Context context;
    public HomeMiGuTypeFactory(Context context) {
        // Storing the application context rather than the caller's context keeps this static field
        // from holding on to an Activity.
        this.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    @Override
    public BaseViewHolder2 createViewHolder(int viewType, View itemView) {

        // Types 3 and 6 share the title holder and types 5 and 7 share the sheet holder; type 4
        // and any unlisted number fall through to the null return.
        switch (viewType) {

            case 1:
                return new MusicViewHolder(itemView);
            case 2:
                return new TypeCoverViewHolder(itemView);
            case 3:
            case 6:
                return new TypeTitleViewHolder(itemView);

            case 5:
            case 7:
                return new MusicSheetViewHolder(itemView);
            case 8:
                return new ImageViewHolder(itemView);
            case 9:
                return new DateViewHolder(itemView);
            case 10:
                return new RadioViewHolder(itemView);
            case 11:
                return new RankingViewHolder(itemView);
        }
        return null;
    }


    /**
     * Shows a ranking's icon and the names of its first three songs, each prefixed with its rank,
     * such as "1.Name".
     */
    public class RankingViewHolder extends BaseViewHolder2<RankingBean> {
        private ImageView rankingImage;
        private TextView rankingName1;
        private TextView rankingName2;
        private TextView rankingName3;
        public RankingViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView(View itemView) {
            RelativeLayout ranking = itemView.findViewById(AppResources.IdRes.ranking);
            rankingImage = itemView.findViewById(AppResources.IdRes.ranking_img);
            TextView rankingTv = itemView.findViewById(AppResources.IdRes.ranking_tv);
            rankingName1 = itemView.findViewById(AppResources.IdRes.tv1);
            rankingName2 = itemView.findViewById(AppResources.IdRes.tv2);
            rankingName3 = itemView.findViewById(AppResources.IdRes.tv3);
        }

        @Override
        public <V extends BaseViewHolder2<RankingBean>> void bindItem(CommonRecyclerAdapter adapter, V holder, final ItemState<RankingBean> itemState, int position) {
            RankingViewHolder ranking = (RankingViewHolder)holder;

            // The migu asset serves both as the placeholder while the icon loads and as the image
            // shown if the load fails.
            GlideImageLoader2.loadUrlNoAnimate(ranking.rankingImage, itemState.getData().getIcon(),
                    AppResources.DrawableRes.asset_migu, AppResources.DrawableRes.asset_migu);

            // The list is used without a null check, so getMusicInfos() has to return a list, even
            // an empty one.
            List<MusicInfo> infoList = itemState.getData().getMusicInfos();
            // With fewer than three songs the three texts are cleared.
            if (!infoList.isEmpty() && infoList.size() > 2) {
                ranking.rankingName1.setText("1."+infoList.get(0).getMusicName());
                ranking.rankingName2.setText("2."+infoList.get(1).getMusicName());
                ranking.rankingName3.setText("3."+infoList.get(2).getMusicName());
            } else {
                ranking.rankingName1.setText("");
                ranking.rankingName2.setText("");
                ranking.rankingName3.setText("");
            }
        }
    }

    /**
     * Shows a radio's picture and name in the book-style cover layout, reusing the book_icon and
     * book_name views.
     */
    public class RadioViewHolder extends BaseViewHolder2<MiguRadioInfo.RadiosBean> {

        private FilletImageView radioCover;
        private JustifyTextView radioName;

        public RadioViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView(View itemView) {

            RelativeLayout typeRl = itemView.findViewById(AppResources.IdRes.book_rl);
            radioCover = itemView.findViewById(AppResources.IdRes.book_icon);
            radioName = itemView.findViewById(AppResources.IdRes.book_name);
        }

        @Override
        public <V extends BaseViewHolder2<MiguRadioInfo.RadiosBean>> void bindItem(CommonRecyclerAdapter adapter, V holder, final ItemState<MiguRadioInfo.RadiosBean> itemState, int position) {
            RadioViewHolder radioViewHolder = (RadioViewHolder) holder;

            // Glide is tied to the stored application context rather than to the row's view, and
            // loads the picture as a bitmap with the book cover as placeholder and error image.
            Glide.with(getContext())
                    .asBitmap()
                    .load(itemState.getData().getRadioPic())
                    .placeholder(AppResources.DrawableRes.asset_bookcover)
                    .error(AppResources.DrawableRes.asset_bookcover)
                    .into(radioViewHolder.radioCover);

            radioViewHolder.radioName.setText(itemState.getData().getRadioName());

        }
    }

    /**
     * The item data is itself the image URL, loaded into the ranking_img view with the book cover
     * as fallback.
     */
    public class ImageViewHolder extends BaseViewHolder2<String> {
        private ImageView image;
        public ImageViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView(View itemView) {
            image = itemView.findViewById(AppResources.IdRes.ranking_img);
            TextView rankingTv = itemView.findViewById(AppResources.IdRes.ranking_tv);
        }

        @Override
        public <V extends BaseViewHolder2<String>> void bindItem(CommonRecyclerAdapter adapter, V holder, final ItemState<String> itemState, int position) {
            ImageViewHolder imageViewHolder = (ImageViewHolder)holder;
            GlideImageLoader2.loadUrlNoAnimate(imageViewHolder.image, itemState.getData(),
                    AppResources.DrawableRes.asset_bookcover, AppResources.DrawableRes.asset_bookcover);
        }
    }

    /**
     * Ignores its item data and shows the current date, read from the clock at bind time.
     */
    public class DateViewHolder extends BaseViewHolder2<String> {
        private TextView monthText;
        private TextView dayText;

        public DateViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView(View itemView) {
            monthText = itemView.findViewById(AppResources.IdRes.rili_mm);
            dayText = itemView.findViewById(AppResources.IdRes.rili_dd);
        }

        @Override
        public <V extends BaseViewHolder2<String>> void bindItem(CommonRecyclerAdapter adapter, V holder, final ItemState<String> itemState, int position) {
            DateViewHolder dateViewHolder = (DateViewHolder)holder;

            GregorianCalendar today = (GregorianCalendar) GregorianCalendar.getInstance();

            // Day of month runs from 1 to 31 and is shown without padding, so the 5th shows "5".
            int day = today.get(Calendar.DAY_OF_MONTH);
            String date = DateUtils2.format(DateUtils2.now());

            dateViewHolder.monthText.setText(date);
            dateViewHolder.dayText.setText(String.valueOf(day));
        }
    }

    /**
     * Shows a song sheet's cover and title, with the title limited to two lines ending in an
     * ellipsis.
     */
    public class MusicSheetViewHolder extends BaseViewHolder2<MusicSheetInfo> {
        private ImageView sheetCover;
        private TextView sheetTitle;

        public MusicSheetViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView(View itemView) {
            sheetCover = itemView.findViewById(AppResources.IdRes.book_icon);
            sheetTitle = itemView.findViewById(AppResources.IdRes.book_name);
        }

        @Override
        public <V extends BaseViewHolder2<MusicSheetInfo>> void bindItem(CommonRecyclerAdapter adapter, V holder, final ItemState<MusicSheetInfo> itemState, int position) {
            MusicSheetViewHolder sheet = (MusicSheetViewHolder)holder;

            GlideImageLoader2.loadUrlNoAnimate(sheet.sheetCover,
                    itemState.getData().getImgUrl(), AppResources.DrawableRes.asset_migu, AppResources.DrawableRes.asset_migu
            );

            // These limits are set on every bind and override whatever the layout file sets.
            sheet.sheetTitle.setMaxLines(2);
            // valueOf("END") yields TruncateAt.END, so overflow is cut at the end of the second
            // line.
            sheet.sheetTitle.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            // Titles starting with "推荐_" show only the text between the first and second
            // underscore, so "推荐_A_B" shows "A". A bare "推荐_" splits into one part and shows
            // no text.
            if (itemState.getData().getTitle().startsWith("推荐_")) {
                final String[] split = itemState.getData().getTitle().split("_");
                // The text is set from a posted Runnable, so it is queued on the view and appears
                // after this bind returns; the split is done now and captured as a final array.
                sheet.sheetTitle.post(new Runnable() {
                    @Override
                    public void run() {
                        sheet.sheetTitle.setText(split.length > 1 ? split[1] : "");
                    }
                });
            } else {
                sheet.sheetTitle.post(new Runnable() {
                    @Override
                    public void run() {
                        sheet.sheetTitle.setText(itemState.getData().getTitle());
                    }
                });
            }
        }
    }


    /**
     * Shows a category name with a cover image picked from a fixed set of four names.
     */
    public static class TypeCoverViewHolder extends BaseViewHolder2<String> {

        private ImageView coverImage;
        private TextView nameText;

        public TypeCoverViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView(View itemView) {
            coverImage = itemView.findViewById(AppResources.IdRes.books_type_img_cover);
            nameText = itemView.findViewById(AppResources.IdRes.books_type_tv_name);
        }

        @Override
        public <V extends BaseViewHolder2<String>> void bindItem(CommonRecyclerAdapter adapter, V holder, final ItemState<String> itemState, int position) {
            TypeCoverViewHolder cover = (TypeCoverViewHolder) holder;
            cover.nameText.setText(itemState.getData());
            // Only these four literal names load an image. Any other name shows no cover.
            if ("每日推荐".equals(itemState.getData())) {
                // Each cover URL is the current connection's appImgUrl with a fixed file name
                // appended, loaded through loadUrlSized100.
                GlideImageLoader2.loadUrlSized100(cover.coverImage, SpeakerSessionManager.getInstance().getConnection().appImgUrl + "migu_type_tuijian.png");
            } else if ("歌单".equals(itemState.getData())) {
                GlideImageLoader2.loadUrlSized100(cover.coverImage, SpeakerSessionManager.getInstance().getConnection().appImgUrl + "migu_type_gedan.png");
            } else if ("新歌上架".equals(itemState.getData())) {
                GlideImageLoader2.loadUrlSized100(cover.coverImage, SpeakerSessionManager.getInstance().getConnection().appImgUrl + "migu_type_xinge.png");
            } else if ("排行榜".equals(itemState.getData())) {
                GlideImageLoader2.loadUrlSized100(cover.coverImage, SpeakerSessionManager.getInstance().getConnection().appImgUrl + "migu_type_paihangbang.png");
            } else {
                // Clearing the Glide request and then the drawable keeps a recycled view from
                // showing a cover from an earlier bind or from a load that finishes late.
                Glide.with(cover.coverImage).clear(cover.coverImage);
                cover.coverImage.setImageDrawable(null);
            }
        }
    }

    /**
     * A song row. The song whose id equals MirobexDeviceManager.lastSn gets the playing icon and the
     * highlight color.
     */
    public static class MusicViewHolder extends BaseViewHolder2<MusicInfo> {

        private ImageView musicPic;
        private TextView musicName;
        private TextView singerName;
        private ImageView playState;


        public MusicViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView(View itemView) {
            musicPic = itemView.findViewById(AppResources.IdRes.migu_music_pic);
            musicName = itemView.findViewById(AppResources.IdRes.migu_music_name);
            singerName = itemView.findViewById(AppResources.IdRes.migu_music_singer);
            playState = itemView.findViewById(AppResources.IdRes.migu_player_state);
        }

        @Override
        public <V extends BaseViewHolder2<MusicInfo>> void bindItem(CommonRecyclerAdapter adapter, V holder, final ItemState<MusicInfo> itemState, int position) {
            MusicViewHolder music = (MusicViewHolder) holder;
            // 8 dp converted to pixels with the session context is passed as the first argument of
            // loadUrlWithThumbnail; on a screen with density 2 that is 16.
            int px10 = DensityUtil.dpToPx(AppSession.getInstance().getContext(), 8);
            GlideImageLoader2.loadUrlWithThumbnail(px10, music.musicPic, itemState.getData().getPicUrl(),
                    AppResources.DrawableRes.asset_bookcover, AppResources.DrawableRes.asset_bookcover);
            music.musicName.setText(itemState.getData().getMusicName());
            music.singerName.setText(itemState.getData().getSingerName());

            // Every branch sets both the icon and the name color, so a recycled row that last
            // showed the playing song returns to the normal look.
            if (!StringUtils.isEmpty(MirobexDeviceManager.lastSn)) {//正在播放
                if (itemState.getData().getMusicId().equals(MirobexDeviceManager.lastSn)) {//记录列表里的是正在播放的歌曲
                    music.playState.setImageResource(AppResources.DrawableRes.andmusic_migu_player);
                    music.musicName.setTextColor(getContext().getResources().getColor(AppResources.ColorRes.migu_player_text_color));
                } else {
                    music.playState.setImageResource(AppResources.DrawableRes.andmusic_migu_play);
                    music.musicName.setTextColor(getContext().getResources().getColor(AppResources.ColorRes.text_color));
                }
            } else {
                music.playState.setImageResource(AppResources.DrawableRes.andmusic_migu_play);
                music.musicName.setTextColor(getContext().getResources().getColor(AppResources.ColorRes.text_color));
            }

        }

    }

    /**
     * Receives clicks on a section title's more button together with that section's title text.
     */
    public interface OnTypeClickListener {
        void onTypeClick(View v, String text);
    }

    /**
     * Public and read only when a click happens, so it can be set before or after rows are bound;
     * while it is null the more button does nothing.
     */
    public OnTypeClickListener clickListener;

    /**
     * Inner rather than static, which lets its click handler read the enclosing factory's
     * clickListener.
     */
    public class TypeTitleViewHolder extends BaseViewHolder2<String> {

        private TextView typeName;
        private TextView moreButton;

        public TypeTitleViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView(View itemView) {
            typeName = (TextView) itemView.findViewById(AppResources.IdRes.book_type_detail_typename);
            moreButton = (TextView) itemView.findViewById(AppResources.IdRes.book_type_detail_more);
        }

        @Override
        public <V extends BaseViewHolder2<String>> void bindItem(CommonRecyclerAdapter adapter, V holder, final ItemState<String> itemState, int position) {

            TypeTitleViewHolder type = (TypeTitleViewHolder) holder;
            type.typeName.setText(itemState.getData());
            // The daily recommendation section is the only one without a more button; visibility
            // is set in both branches because rows are recycled.
            if ("每日推荐".equals(itemState.getData())) {
                type.moreButton.setVisibility(View.GONE);
            } else {
                type.moreButton.setVisibility(View.VISIBLE);
            }
            // A new listener is attached on every bind and replaces the previous one, so a click
            // always passes the title of the row as last bound.
            type.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onTypeClick(v, itemState.getData());
                    }
                }
            });
        }
    }

}
