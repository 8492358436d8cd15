/*
 * Builds the membership-package screen as one RecyclerView list. It holds a header row of three
 * shortcut icons, then the packages the user has bought, then the packages on sale, then a footer.
 * setData supplies both lists, and onBindViewHolder maps each position back to an index in one of
 * them. Bought and sale rows share MemberHolder and differ only in how they are bound. Bought rows
 * show an expiry text and open a bought-detail page, while sale rows show a price range and open a
 * purchase page. Every link opens MiroBexWebViewActivity with a URL read from the current
 * SpeakerSessionManager connection at click time, and each package row feeds its content list to a
 * nested three-column grid.
 */
package app.andmusic.mirobex.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.image.glide.GlideImageLoader2;
import app.speaker.AppResources.DrawableRes;
import app.speaker.AppResources.IdRes;
import app.speaker.AppResources.LayoutRes;
import app.speaker.session.SpeakerSessionManager;
import app.util2.StringUtils;

import com.evrerel.universalapp.andmusic.mirobex.home.bean.ListeningMemberInfo;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 畅享会员Adapter
 */
public class ListeningMemberAdapter extends RecyclerView.Adapter {

    /**
     * Used to create the inflater and the holders, and to start the web screens from click
     * handlers.
     */
    private Activity activity;
    private LayoutInflater inflater;
    //在售套餐列表
    private List<ListeningMemberInfo.SaleListBean> saleList = new ArrayList<>();;
    //已购套餐列表
    private List<ListeningMemberInfo.BuyedListBean> buyedList = new ArrayList<>();;

    /**
     * The lists start empty, so the adapter shows just the header and a hidden footer until
     * setData is called.
     */
    public ListeningMemberAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * Static accessor that lets the anonymous click listeners reach the adapter's Activity.
     */
    public static Activity getActivity(ListeningMemberAdapter adapter) {
        return adapter.activity;
    }

    /***在售中的套餐样式*/
    private void bindSaleItem(MemberHolder holder,int position){
        final ListeningMemberInfo.SaleListBean saleItem = saleList.get(position);

        // Amounts are divided by 1000 and formatted to two decimals, then a ".00" fraction is
        // dropped. For example, 12000 and 19900 become "12" and "19.90" and display as "¥12 -
        // 19.90". If both strings match after trimming, only one price is shown.
        double minpay= saleItem.getMinPayInLi();
        double maxpay = saleItem.getMaxPayInLi();
        String minpayInLi = String.format("%.2f",minpay*1.0/1000);
        String maxpayInLi = String.format("%.2f",maxpay*1.0/1000);
        String[] mins = minpayInLi.split("\\.");
        String[] maxs = maxpayInLi.split("\\.");
        // Only an exact "00" fraction is trimmed, so a value such as 19.90 keeps its trailing
        // zero.
        if(mins!=null && mins.length>1 && mins[1].equals("00")){
            minpayInLi= mins[0];
        }
        if(maxs!=null && maxs.length>1 && maxs[1].equals("00")){
            maxpayInLi= maxs[0];
        }
        if(minpayInLi.equals(maxpayInLi)){
            MemberHolder.getTimeText(holder).setText("¥"+minpayInLi);
        }else {
            MemberHolder.getTimeText(holder).setText("¥"+minpayInLi+" - "+maxpayInLi);
        }
        // Sale rows hide the arrow and the bought-details link and show the buy link.
        // bindBuyedItem sets the opposite, so every row resets all three views whichever kind a
        // recycled holder showed before.
        MemberHolder.getMoreIcon(holder).setVisibility(View.GONE);
        //隐藏已购买的查看谈唱会方式
        MemberHolder.getBuyMoreText(holder).setVisibility(View.VISIBLE);
        MemberHolder.getMoreText(holder).setVisibility(View.GONE);
        // The row and the buy link open the same purchase URL, built as payDetailUrl + packageId +
        // paramSuffix from the connection current at click time.
        MemberHolder.getGridLayout(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MiroBexWebViewActivity.start(getActivity(ListeningMemberAdapter.this),
                        SpeakerSessionManager.getInstance().getConnection().payDetailUrl + saleItem.getPackageId() + SpeakerSessionManager.getInstance().getConnection().paramSuffix,true);
            }
        });

        MemberHolder.getBuyMoreText(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MiroBexWebViewActivity.start(getActivity(ListeningMemberAdapter.this),
                        SpeakerSessionManager.getInstance().getConnection().payDetailUrl
                                + saleItem.getPackageId() +
                                SpeakerSessionManager.getInstance().getConnection().paramSuffix,true);
            }
        });
        MemberHolder.getNameText(holder).setText(saleItem.getPackageName());
        MemberHolder.getTypeName(holder).setText(saleItem.getPackageName());
        // Every package row loads the same background image under imgBaseUrl.
        String backImageUrl=SpeakerSessionManager.getInstance().getConnection().imgBaseUrl+"listbg.png";
        GlideImageLoader2.loadUrlAvatar(MemberHolder.getBgImage(holder), backImageUrl);
        // Falls back to a bundled icon when the package has no icon URL.
        if (!StringUtils.isEmpty(saleItem.getIconUrl())) {
            GlideImageLoader2.loadBookCoverCircle(MemberHolder.getCoverImage(holder), saleItem.getIconUrl());
        } else {
            GlideImageLoader2.loadResourceBookCoverError(MemberHolder.getCoverImage(holder), DrawableRes.listening_member_icon);
        }

        // Replaces the nested grid's items with this package's contents and id.
        holder.setContent(saleItem.getContentList(), saleItem.getPackageId());
    }

    /***我的，畅听会商城，常见问题*/
    private void bindEntranceHolder(EntranceHolder holder){
        // The three header icons are local drawables. Each icon opens a fixed page URL from the
        // connection.
        GlideImageLoader2.loadResourceBookCoverError(EntranceHolder.getMyIcon(holder), DrawableRes.listening_my_new);
        GlideImageLoader2.loadResourceBookCoverError(EntranceHolder.getChatMallIcon(holder), DrawableRes.listening_chang_hear_mall_new);
        GlideImageLoader2.loadResourceBookCoverError(EntranceHolder.getProblemIcon(holder), DrawableRes.listening_common_problem_new);

        EntranceHolder.getMyIcon(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MiroBexWebViewActivity.start(getActivity(ListeningMemberAdapter.this)
                        ,SpeakerSessionManager.getInstance().getConnection().myListeningUrl,true);
            }
        });
        EntranceHolder.getChatMallIcon(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MiroBexWebViewActivity.start(getActivity(ListeningMemberAdapter.this)
                        ,SpeakerSessionManager.getInstance().getConnection().listeningMallUrl,true);
            }
        });
        EntranceHolder.getProblemIcon(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MiroBexWebViewActivity.start(getActivity(ListeningMemberAdapter.this),
                        SpeakerSessionManager.getInstance().getConnection().questionUrl,true);
            }
        });
    }

    /**已购买的套餐样式*/
    private void bindBuyedItem(MemberHolder holder,int position){
        // Bought rows use indices 0 to buyedList.size()-1, as computed in onBindViewHolder.
        final ListeningMemberInfo.BuyedListBean buyedItem = buyedList.get(position);
        //已经购买的套餐条目显示时间，到期显示
        if("2".equals(buyedItem.getUseState())&&!"3".equals(buyedItem.getOrderStatus())) {
            String time=buyedItem.getLoseEffectTime().replace("-",".");
            MemberHolder.getTimeText(holder).setText(time+"到期，自动续费后有效期顺延");
        }else{
            String time=buyedItem.getLoseEffectTime().replace("-",".");
            MemberHolder.getTimeText(holder).setText(time+"到期");
        }

        MemberHolder.getMoreIcon(holder).setVisibility(View.VISIBLE);
        MemberHolder.getBuyMoreText(holder).setVisibility(View.GONE);
        MemberHolder.getMoreText(holder).setVisibility(View.VISIBLE);
        MemberHolder.getMoreIcon(holder).setVisibility(View.VISIBLE);
        // The row and the details link both open boughtDetailUrl + packageId + paramSuffix.
        MemberHolder.getGridLayout(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MiroBexWebViewActivity.start(getActivity(ListeningMemberAdapter.this),
                        SpeakerSessionManager.getInstance().getConnection().boughtDetailUrl+buyedItem.getPackageId()+SpeakerSessionManager.getInstance().getConnection().paramSuffix,true);
            }
        });
        MemberHolder.getMoreText(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MiroBexWebViewActivity.start(getActivity(ListeningMemberAdapter.this),
                        SpeakerSessionManager.getInstance().getConnection().boughtDetailUrl+buyedItem.getPackageId()+SpeakerSessionManager.getInstance().getConnection().paramSuffix,true);
            }
        });
        // The package name fills both the title and the type label.
        MemberHolder.getNameText(holder).setText(buyedItem.getPackageName());
        MemberHolder.getTypeName(holder).setText(buyedItem.getPackageName());
        String backImageUrl=SpeakerSessionManager.getInstance().getConnection().imgBaseUrl+"listbg.png";
        GlideImageLoader2.loadUrlAvatar(MemberHolder.getBgImage(holder), backImageUrl);
        if (!StringUtils.isEmpty(buyedItem.getIconUrl())) {
            GlideImageLoader2.loadBookCoverCircle(MemberHolder.getCoverImage(holder), buyedItem.getIconUrl());
        } else {
            GlideImageLoader2.loadResourceBookCoverError(MemberHolder.getCoverImage(holder), DrawableRes.listening_member_icon);
        }

        holder.setContent(buyedItem.getContentList(), buyedItem.getPackageId());
    }


    /**
     * Both lists must be non-null, because getItemCount and onBindViewHolder call size() on them.
     * They are stored by assignment, and the whole list is redrawn.
     */
    public void setData(List<ListeningMemberInfo.SaleListBean> saleList,
                        List<ListeningMemberInfo.BuyedListBean> buyedList){
        this.saleList = saleList;
        this.buyedList = buyedList;
        notifyDataSetChanged();
    }

    /**
     * Type codes. TYPE_MEMBER covers both bought and sale rows, which are told apart by position
     * at bind time.
     */
    private final static int TYPE_FOOTER=1;
    private final static int TYPE_TITLE=2;
    private final static int TYPE_MEMBER=5;

    @Override
    public int getItemCount() {
        // The two extra rows are the header and the footer, so two empty lists still give a count
        // of 2.
        return saleList.size() + buyedList.size() + 2;//在售列表+已购列表+标题+尾巴
    }


    /**
     * 为了能够得到当前的ViewType，本方法需要手工名称所有类型
     */
    @Override
    public int getItemViewType(int position) {
        if(position==0){
            return TYPE_TITLE;
        }
        // The footer sits right after all package rows. With 2 bought and 3 sale packages,
        // position 0 is the header, positions 1-5 are packages, and position 6 (= 2+3+1) is the
        // footer.
        int size=saleList.size()+buyedList.size()+1;
        if (size == position){
            return TYPE_FOOTER;
        }
        return TYPE_MEMBER;
    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof MemberHolder){
            // Bought packages come first. With 2 bought, positions 1-2 give bought indices 0-1,
            // and positions 3-5 give sale indices 0-2 through pos-countBuy.
            int pos=position-1;//title占用了1个
            int countBuy=buyedList.size();
            if (countBuy>pos) {//已经购买
                bindBuyedItem((MemberHolder)holder,pos);
            }else {//在售
                bindSaleItem((MemberHolder)holder,pos-countBuy);
            }
        }else if(holder instanceof EntranceHolder){
            bindEntranceHolder((EntranceHolder) holder);
        }else if(holder instanceof FooterHolder){
            FooterHolder footerHolder = (FooterHolder) holder;
            //如果列表没有数据，则隐藏footer，否则显示footer
            if(buyedList.size()+saleList.size()>0){
                FooterHolder.getFooterLayout(footerHolder).setVisibility(View.VISIBLE);
                // The text is set on every bind, so the footer layout's own text is replaced
                // whenever the footer is visible.
                FooterHolder.getTitleText(footerHolder).setText("没有更多啦");
            }else {
                FooterHolder.getFooterLayout(footerHolder).setVisibility(View.GONE);
            }

        }
    }

    /**
     * 根据类型创建ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer get their own layouts; every other type inflates the shared package
        // row.
        if(TYPE_TITLE == viewType){
            View v = inflater.inflate(LayoutRes.listening_item_title, parent, false);
            return new EntranceHolder(activity,v);
        }
        if(TYPE_FOOTER == viewType){
            View v = inflater.inflate(LayoutRes.fragment_skill_footer, parent, false);
            return new FooterHolder(activity,v);
        }
        View v = inflater.inflate(LayoutRes.listening_item_home, parent, false);
        return new MemberHolder(activity,v);
    }

    /**
     * Base holder that keeps the Activity and calls onViewReady from its constructor. That call
     * runs before any subclass field initializer or constructor body, so an onViewReady override
     * cannot rely on subclass fields. Every override shown here is empty.
     */
    public abstract static class BaseViewHolder2 extends RecyclerView.ViewHolder {
        public Activity activity;

        public BaseViewHolder2(Activity activity, View itemView) {
            super(itemView);
            this.activity = activity;
            bindView(itemView);
        }

        /**
         * Private, so the same-named private bindView methods in the subclasses do not override
         * it. Both run, this one first, from the super constructor.
         */
        private void bindView(View itemView) {
            onViewReady();
        }

        public abstract void onViewReady();
    }

    /**
     * 会员信息（在售/已购）列表中的一个会员
     */
    public static class MemberHolder extends BaseViewHolder2 {
        //背景图片
        private ImageView bgImage;
        //更多的箭头
        private ImageView moreIcon;
        //会员的图标
        private ImageView coverImage;
        //会员标题
        private TextView nameText;
        //会员描述
        private TextView timeText;
        //跳转购买套餐
        private TextView buyMoreText;
        //跳转/查看详情
        private RelativeLayout gridLayout;
        //套餐名称
        private TextView typeName;
        //已购买套餐：跳转到详章节
        private TextView moreText;
        private RecyclerView bookRecycler;
        public String packageId;
        /**
         * Field initializers run after the super constructor and before bindView below. The nested
         * adapter therefore starts with this empty list and a null packageId until setContent
         * supplies real values.
         */
        public List<ListeningMemberInfo.SaleListBean.ContentListBean> contentList = new ArrayList<>();
        private BookInfoAdapter contentAdapter;

        public MemberHolder(Activity activity, View itemView) {
            super(activity,itemView);
            bindView(itemView);
        }

        @Override
        public void onViewReady() {

        }

        private void bindView(View itemView) {
            bgImage = itemView.findViewById(IdRes.bg_rl);
            moreIcon = itemView.findViewById(IdRes.more_iv);
            coverImage = itemView.findViewById(IdRes.bg_img);
            nameText = itemView.findViewById(IdRes.tv_name);
            timeText = itemView.findViewById(IdRes.tv_time);
            buyMoreText = itemView.findViewById(IdRes.book_type_detail_more_buye);
            gridLayout = itemView.findViewById(IdRes.grid_fu_layout);
            typeName = itemView.findViewById(IdRes.book_type_detail_typename);
            moreText = itemView.findViewById(IdRes.book_type_detail_more);

            bookRecycler = itemView.findViewById(IdRes.my_book_ry);
            // The nested grid shows a package's contents in three columns and is configured once,
            // when the holder is created.
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
            bookRecycler.setLayoutManager(layoutManager);
            bookRecycler.setFocusable(false);
            contentAdapter = new BookInfoAdapter(activity, contentList, packageId);
            bookRecycler.setAdapter(contentAdapter);

        }

        /**
         * Static getters let the outer adapter reach the private views when binding.
         */
        public static RelativeLayout getGridLayout(MemberHolder holder) {
            return holder.gridLayout;
        }

        public static TextView getNameText(MemberHolder holder) {
            return holder.nameText;
        }

        public static TextView getTypeName(MemberHolder holder) {
            return holder.typeName;
        }

        public static ImageView getBgImage(MemberHolder holder) {
            return holder.bgImage;
        }

        public static ImageView getCoverImage(MemberHolder holder) {
            return holder.coverImage;
        }

        public static TextView getTimeText(MemberHolder holder) {
            return holder.timeText;
        }

        public static ImageView getMoreIcon(MemberHolder holder) {
            return holder.moreIcon;
        }

        public static TextView getBuyMoreText(MemberHolder holder) {
            return holder.buyMoreText;
        }

        public static TextView getMoreText(MemberHolder holder) {
            return holder.moreText;
        }


        /***设置套餐藏书列表*/
        public void setContent(List<ListeningMemberInfo.SaleListBean.ContentListBean> list,
                                       String packageId){
            // Stores the new list and id and passes both to the nested adapter through updateList.
            // Each bind of a package row calls this, so the grid follows the holder's current
            // package.
            this.contentList = list;
            this.packageId = packageId;
            contentAdapter.updateList(contentList, packageId);
        }

    }

    /**
     * 列表底部的提示
     */
    public static class FooterHolder extends BaseViewHolder2 {

        private TextView titleText;
        private ConstraintLayout footerLayout;

        /**
         * Views are looked up in the private bindView after the base constructor returns.
         */
        public FooterHolder(Activity activity, View itemView) {
            super(activity,itemView);
            bindView(itemView);
        }

        @Override
        public void onViewReady() {

        }

        private void bindView(View itemView) {
            // Title text and container of the footer row; onBindViewHolder toggles the container's
            // visibility.
            titleText = itemView.findViewById(IdRes.skill_footer_title);
            footerLayout = itemView.findViewById(IdRes.footer_layout);
        }

        public static ConstraintLayout getFooterLayout(FooterHolder holder) {
            return holder.footerLayout;
        }

        public static TextView getTitleText(FooterHolder holder) {
            return holder.titleText;
        }
    }

    /**
     * 我的，畅享仓商城，常见问题
     */
    public static class EntranceHolder extends BaseViewHolder2 {

        private ImageView myIcon;
        private ImageView chatMallIcon;
        private ImageView problemIcon;

        /**
         * Looks up its three icons directly after super returns, with no private bindView.
         */
        public EntranceHolder(Activity activity, View itemView) {
            super(activity,itemView);

            myIcon = itemView.findViewById(IdRes.listening_my);
            chatMallIcon = itemView.findViewById(IdRes.listening_chang_hear_mall);
            problemIcon = itemView.findViewById(IdRes.listening_common_problem);
        }

        @Override
        public void onViewReady() {

        }

        public static ImageView getMyIcon(EntranceHolder holder) {
            return holder.myIcon;
        }

        public static ImageView getChatMallIcon(EntranceHolder holder) {
            return holder.chatMallIcon;
        }

        public static ImageView getProblemIcon(EntranceHolder holder) {
            return holder.problemIcon;
        }
    }




}
