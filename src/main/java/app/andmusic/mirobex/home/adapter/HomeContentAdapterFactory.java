/*
 * Maps the home list's integer view types to view holders, and each holder fills its row from an
 * ItemState's data in bindItem. Most holders find their child views by id in initView, cast the
 * holder passed to bindItem to their own type, and fill it. The inner holders are non-static, so
 * they share the factory's context and screen width. They use these to size grid tiles, load
 * images and open the district details screen from a row's "more" link. Each "more" click also
 * records a tracking event with the row's id and name.
 */
package app.andmusic.mirobex.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrerel.universalapp.andmusic.base.adapter.CommonRecyclerAdapter;
import com.evrerel.universalapp.andmusic.base.adapter.ViewHolderFactory;
import com.evrerel.universalapp.andmusic.mirobex.home.MirobexDistrictDetailsActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.HomeTypeContentListBean;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.HomeTypeListBean;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.HomeTypeTwoBean;
import com.evrerel.universalapp.andmusic.utils.JustifyTextView;

import java.util.HashMap;
import java.util.Map;

import app.speaker.AppResources;
import app.image.glide.GlideImageLoader2;
import app.speaker.session.SpeakerSessionManager;
import app.util.text.EventTracker;
import app.ui.holder.BaseViewHolder2;
import app.ui.holder.ItemState;
import app.util2.DensityUtil;
import app.util2.StringUtils;

/**
 * 首页推荐（包含各种类型）的ViewHolder的工厂类
 */
public class HomeContentAdapterFactory implements ViewHolderFactory {
    /**
     * Used to convert dp to pixels when sizing tiles and to start the details screen from click
     * listeners, so it must outlive the holders.
     */
    private Context context;
    /**
     * Subtracted directly from the pixel value that DensityUtil.dp2px returns, so it has to be in
     * pixels too.
     */
    private int screenWidth;
    public HomeContentAdapterFactory(Context context, int screenWidth) {
        this.context = context;
        this.screenWidth = screenWidth;
    }

    @Override
    public BaseViewHolder2 createViewHolder(int viewType, View view) {
        // Types 3 and 4 fall through to the same title holder, so a type-4 row is laid out and
        // bound exactly like a type-3 row.
        switch (viewType) {
            case 2:
                return new TypeIconViewHolder(view);
            case 3:
            case 4:
                return new TypeTitleViewHolder(view);
            case 5:
                return new TypeContentViewHolder(view);
            case 6:
                return new SpecialRegionViewHolder(view);
            case 7:
                return new PaidBookViewHolder(view);
            case 8:
                return new BookTextViewHolder(view);
            case 9:
                return new EquipmentBannerViewHolder(view);
            case 10:
                return new RemoteControlBannerViewHolder(view);
        }
        // Any view type outside 2 to 10 gets null, so callers must only request the listed types.
        return null;
    }

    /**
     * 设备介绍横幅
     */
    public class EquipmentBannerViewHolder extends BaseViewHolder2<String> {
        /**
         * Looked up under the generic book_icon id, so the banner layout must use that id for its
         * image.
         */
        private ImageView bannerImage;
        public EquipmentBannerViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView(View view) {
            bannerImage = (ImageView) view.findViewById(AppResources.IdRes.book_icon);

        }

        @Override
        public <V extends BaseViewHolder2<String>> void bindItem(CommonRecyclerAdapter adapter, V holder, final ItemState<String> item, final int position) {
            EquipmentBannerViewHolder viewHolder = (EquipmentBannerViewHolder) holder;
            // The item and position are ignored, so every bind shows the same bundled equipment
            // banner drawable.
            GlideImageLoader2.loadResourceBookCoverError(viewHolder.bannerImage, AppResources.DrawableRes.screen_equipment_banner);
        }
    }
    /**
     * 遥控器介绍横幅
     */
    public class RemoteControlBannerViewHolder extends BaseViewHolder2<String> {
        /**
         * Also looked up under book_icon, so this layout needs that id as well.
         */
        private ImageView bannerImage;
        public RemoteControlBannerViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView(View view) {
            bannerImage = (ImageView) view.findViewById(AppResources.IdRes.book_icon);

        }

        @Override
        public <V extends BaseViewHolder2<String>> void bindItem(CommonRecyclerAdapter adapter, V holder, final ItemState<String> item, final int position) {
            RemoteControlBannerViewHolder viewHolder = (RemoteControlBannerViewHolder) holder;
            // Like the equipment banner, the data is ignored and only the remote-control drawable
            // is shown.
            GlideImageLoader2.loadResourceBookCoverError(viewHolder.bannerImage, AppResources.DrawableRes.screen_equipment_remote_control_new);
        }
    }
    /**
     * 一级分类
     */
    public class TypeIconViewHolder extends BaseViewHolder2<HomeTypeListBean.TypeListBean> {

        private ImageView coverImage;
        private TextView nameText;

        public TypeIconViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView(View view) {
            coverImage = (ImageView) view.findViewById(AppResources.IdRes.books_type_img_cover);
            nameText = (TextView) view.findViewById(AppResources.IdRes.books_type_tv_name);
        }

        @Override
        public <V extends BaseViewHolder2<HomeTypeListBean.TypeListBean>> void bindItem(
            CommonRecyclerAdapter adapter, V holder, final ItemState<HomeTypeListBean.TypeListBean> item, final int position) {
            // This is the only holder that checks the type before casting, and a mismatched holder
            // is simply left unbound. The others cast unconditionally and would throw
            // ClassCastException.
            if (holder instanceof TypeIconViewHolder) {
                final TypeIconViewHolder viewHolder = (TypeIconViewHolder) holder;
                // A non-empty icon URL is loaded with asset_bookcover as the placeholder and error
                // image. Otherwise the server's fallback icon is used.
                if (!StringUtils.isEmpty(item.getData().getIconUrl())) {
                    GlideImageLoader2.loadUrlErrorOnly(viewHolder.coverImage, item.getData().getIconUrl(), AppResources.DrawableRes.asset_bookcover, AppResources.DrawableRes.asset_bookcover);
                } else {
                    // 没有图标地址时使用服务端的默认“更多”图标
                    String filePath = SpeakerSessionManager.getInstance().getConnection().baseUrl + "content_type_more.png";
                    // The path is plain string concatenation, so baseUrl must already end with a
                    // separator. The session must also have a connection at bind time. home_more
                    // covers both loading and failure.
                    GlideImageLoader2.loadUrlErrorOnly(viewHolder.coverImage, filePath, AppResources.DrawableRes.home_more, AppResources.DrawableRes.home_more);
                }

                viewHolder.nameText.setText(item.getData().getTypeName());

            }
        }
    }

    /**
     * 二级分类
     */
    public class TypeTitleViewHolder extends BaseViewHolder2<HomeTypeContentListBean.TypeListBean> {

        private TextView titleText, moreText,tipsText;

        public TypeTitleViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView(View view) {
            titleText = (TextView) view.findViewById(AppResources.IdRes.book_type_detail_typename);
            moreText = (TextView) view.findViewById(AppResources.IdRes.book_type_detail_more);
            tipsText = (TextView) view.findViewById(AppResources.IdRes.book_type_detail_typename_tips);
        }

        @Override
        public <V extends BaseViewHolder2<HomeTypeContentListBean.TypeListBean>> void bindItem(
                CommonRecyclerAdapter adapter, V holder, final ItemState<HomeTypeContentListBean.TypeListBean> item, final int position) {
            // Unlike TypeIconViewHolder, the cast is unchecked. A different holder type here
            // throws.
            TypeTitleViewHolder viewHolder = (TypeTitleViewHolder) holder;
            viewHolder.titleText.setText(item.getData().getTypeName());
            viewHolder.tipsText.setText(item.getData().getTypeOneName());
            // A new listener replaces the old one on every bind. A recycled row therefore always
            // opens the type of its most recently bound item.
            viewHolder.moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The data is read at click time from the captured item, not copied at bind
                    // time.
                    HomeTypeContentListBean.TypeListBean data = item.getData();
                    //常规列表页面跳转
                    MirobexDistrictDetailsActivity.startByType(context, data.getTypeId(), data.getTypeName());
                    Map<String, String> params = new HashMap<>();
                    params.put("typeName", data.getTypeName());
                    params.put("typeId", data.getTypeId());
                    // The event name is fixed. Only the typeName and typeId values vary per click.
                    EventTracker.trackEvent("Music_Content_SubType_More", params);
                }
            });
        }
    }

    /**
     * 普通内容分类列表
     */
    public class TypeContentViewHolder extends BaseViewHolder2<HomeTypeContentListBean.TypeListBean.ContentListBean> {

        private ImageView coverImage;
        private TextView nameText, buyText;
        private RelativeLayout container;

        public TypeContentViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView(View view) {
            coverImage = (ImageView) view.findViewById(AppResources.IdRes.book_icon);
            nameText = (TextView) view.findViewById(AppResources.IdRes.book_name);
            buyText = (TextView) view.findViewById(AppResources.IdRes.book_goumai);
            container = (RelativeLayout) view.findViewById(AppResources.IdRes.book_rl);
        }

        @Override
        public <V extends BaseViewHolder2<HomeTypeContentListBean.TypeListBean.ContentListBean>> void bindItem(
                CommonRecyclerAdapter adapter, V holder, final ItemState<HomeTypeContentListBean.TypeListBean.ContentListBean> item, final int position) {

            // The cast is unchecked, and the holder is kept final so the posted Runnable below can
            // reach it.
            final TypeContentViewHolder viewHolder = (TypeContentViewHolder) holder;
            //宽高均为屏幕宽度的三分之一减去15dp的边距
            viewHolder.container.getLayoutParams().height = screenWidth / 3 - DensityUtil.dp2px(context, 15);
            // Example: for a 1080px screen where 15dp is 45px, each side is 1080 / 3 - 45 = 315px.
            // The tile is always square.
            viewHolder.container.getLayoutParams().width = screenWidth / 3 - DensityUtil.dp2px(context, 15);
            // The layout params were changed in place. Passing them back through setLayoutParams
            // is what requests a new layout with the new size.
            viewHolder.container.setLayoutParams(viewHolder.container.getLayoutParams());
            GlideImageLoader2.loadUrlNoAnimate(viewHolder.coverImage, item.getData().getContentPicUrl(), AppResources.DrawableRes.asset_bookcover, AppResources.DrawableRes.asset_bookcover);
            // The name is set on a later pass of the UI message queue, not during bind. A recycled
            // view keeps its old name until then. Runnables run in post order, so the last bind's
            // name ends up shown.
            viewHolder.nameText.post(new Runnable() {
                @Override
                public void run() {
                    viewHolder.nameText.setText(item.getData().getContentName());
                }
            });
            // Both branches are needed because recycled views keep their earlier visibility. GONE
            // also removes the badge from the layout instead of just hiding it.
            if (item.getData().isPaid()) {
                viewHolder.buyText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.buyText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 专区
     */
    public class SpecialRegionViewHolder extends BaseViewHolder2<HomeTypeTwoBean.SpecialRegionListBean> {
        /**
         * The same three text ids as the title row, so both row types can share one header layout.
         */
        private TextView titleText, moreText,tipsText;

        public SpecialRegionViewHolder(View itemView) {
            super(itemView);

        }

        @Override
        public void initView(View view) {
            titleText = (TextView) view.findViewById(AppResources.IdRes.book_type_detail_typename);
            tipsText = (TextView) view.findViewById(AppResources.IdRes.book_type_detail_typename_tips);
            moreText = (TextView) view.findViewById(AppResources.IdRes.book_type_detail_more);
        }

        @Override
        public <V extends BaseViewHolder2<HomeTypeTwoBean.SpecialRegionListBean>> void bindItem(
                CommonRecyclerAdapter adapter, V holder, final ItemState<HomeTypeTwoBean.SpecialRegionListBean> item, final int position) {
            SpecialRegionViewHolder viewHolder = (SpecialRegionViewHolder) holder;
            viewHolder.titleText.setText(item.getData().getSpecialName());
            // When the type name is empty, the tips text is cleared explicitly so a recycled row
            // doesn't keep another region's text.
            if(!StringUtils.isEmpty(item.getData().getTypeOneName())){
                viewHolder.tipsText.setText(item.getData().getTypeOneName());
            } else {
                viewHolder.tipsText.setText("");
            }
            viewHolder.moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    HomeTypeTwoBean.SpecialRegionListBean data = item.getData();
                    //专区列表页面跳转
                    MirobexDistrictDetailsActivity.startBySpecial(context, data.getSpecialId(), data.getSpecialName(),false);
                    // Logged under a separate event name with specialId and specialName keys, so
                    // region clicks can be told apart from type clicks.
                    Map<String, String> params = new HashMap<>();
                    params.put("specialId", data.getSpecialId());
                    params.put("specialName", data.getSpecialName());
                    EventTracker.trackEvent("Music_Content_Region_More", params);
                }
            });
        }
    }

    /**
     * 内容列表（含付费标识）
     */
    public class PaidBookViewHolder extends BaseViewHolder2<HomeTypeTwoBean.ContentListBean> {

        private ImageView coverImage;
        private TextView nameText, buyText;
        private RelativeLayout container;

        public PaidBookViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView(View view) {
            coverImage = (ImageView) view.findViewById(AppResources.IdRes.book_icon);
            container = (RelativeLayout) view.findViewById(AppResources.IdRes.book_rl);
            nameText = (TextView) view.findViewById(AppResources.IdRes.book_name);
            buyText = (TextView) view.findViewById(AppResources.IdRes.book_goumai);
        }

        @Override
        public <V extends BaseViewHolder2<HomeTypeTwoBean.ContentListBean>> void bindItem(
                CommonRecyclerAdapter adapter, V holder, final ItemState<HomeTypeTwoBean.ContentListBean> item, final int position) {

            // The binding matches TypeContentViewHolder step for step. Only the bean type differs.
            final PaidBookViewHolder viewHolder = (PaidBookViewHolder) holder;
            //宽高均为屏幕宽度的三分之一减去15dp的边距
            viewHolder.container.getLayoutParams().height = screenWidth / 3 - DensityUtil.dp2px(context, 15);
            // The same square sizing as TypeContentViewHolder: a third of the screen width less
            // 15dp on each side.
            viewHolder.container.getLayoutParams().width = screenWidth / 3 - DensityUtil.dp2px(context, 15);
            // Needed so the new size takes effect, as in TypeContentViewHolder.
            viewHolder.container.setLayoutParams(viewHolder.container.getLayoutParams());
            GlideImageLoader2.loadUrlNoAnimate(viewHolder.coverImage, item.getData().getContentPicUrl(), AppResources.DrawableRes.asset_bookcover, AppResources.DrawableRes.asset_bookcover);
            // As in TypeContentViewHolder, the name is applied on a later UI pass, and the latest
            // bind wins.
            viewHolder.nameText.post(new Runnable() {
                @Override
                public void run() {
                    viewHolder.nameText.setText(item.getData().getContentName());
                }
            });
            // Both branches keep recycled rows from showing a stale paid badge.
            if (item.getData().isPaid()) {
                viewHolder.buyText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.buyText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 书籍封面与名称（两端对齐显示）
     */
    public class BookTextViewHolder extends BaseViewHolder2<HomeTypeTwoBean.ContentListBean> {

        private ImageView coverImage;
        private JustifyTextView nameText;

        public BookTextViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView(View view) {
            coverImage = (ImageView) view.findViewById(AppResources.IdRes.book_icon);
            nameText = (JustifyTextView) view.findViewById(AppResources.IdRes.book_name);
        }

        @Override
        public <V extends BaseViewHolder2<HomeTypeTwoBean.ContentListBean>> void bindItem(
                CommonRecyclerAdapter adapter, V holder, final ItemState<HomeTypeTwoBean.ContentListBean> item, final int position) {
            // Unlike PaidBookViewHolder, no tile size is set and there is no paid badge. Size
            // comes from the layout alone.
            final BookTextViewHolder viewHolder = (BookTextViewHolder) holder;
            GlideImageLoader2.loadUrlNoAnimate(viewHolder.coverImage, item.getData().getContentPicUrl(), AppResources.DrawableRes.asset_bookcover, AppResources.DrawableRes.asset_bookcover);
            // valueOf("END") resolves to TruncateAt.END, so long names are cut with an ellipsis at
            // the end.
            viewHolder.nameText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            // One ideographic space (U+3000) is appended, so the shown text is always one
            // character longer than the content name.
            viewHolder.nameText.setText(item.getData().getContentName() + "　");
        }
    }
}
