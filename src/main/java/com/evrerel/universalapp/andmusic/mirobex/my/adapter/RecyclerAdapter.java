/*
 * Drives a two-level payment list: each package in items gets a title row with its icon, name and
 * lowest price, and a purchase row that shows one card per product the package offers. Both row
 * kinds look up items by the same position, so setItems must supply the list before rows are
 * bound. Each card is chosen by the product's type code and priced from either its SMS fields or
 * its regular fields. Tapping a card highlights it through resetCardBackground and reports the
 * chosen id and price through PayClickListener, and onGroupSelected reports the package's first
 * product the same way.
 */
package com.evrerel.universalapp.andmusic.mirobex.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.base.R;
import app.common.base.core.speaker.devicesettings.adapter.BaseAdapter;
import app.speaker.session.SpeakerSessionManager;
import app.util2.DensityUtil;
import app.util2.StringUtils;
import app.speaker.assistant.dialog.ContinuousMonthlyDialog;
import app.image.glide.GlideImageLoader2;

import com.evrerel.universalapp.andmusic.mirobex.home.bean.PayListBean;
import com.evrerel.universalapp.andmusic.mirobex.skill.view.ShadowContainer;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The base adapter is parameterized with the title holder as the group type and the purchase
 * holder as the child type, so the group and child callbacks below cast to those classes.
 */
public class RecyclerAdapter  extends BaseAdapter<RecyclerAdapter.TitleViewHolder,RecyclerAdapter.BuyViewHolder> {

    /**
     * Used for colors, density conversion, the detail page launch and the SMS-monthly dialog, so
     * it must be a context that can start activities and show dialogs.
     */
    private Context context;
    /**
     * Starts empty and is replaced by reference in setItems. Every bind and onGroupSelected calls
     * items.get(position), so binding before setItems, or with a position past the list's end,
     * throws.
     */
    private List<PayListBean.ListBean> items = new ArrayList<>();
    /**
     * One-shot flag: the first time position 0 is bound, its title row is drawn as expanded
     * whatever isExpand says. After that it stays true, because this private field is set nowhere
     * else, so later binds of row 0 follow isExpand.
     */
    private boolean firstItemSelected;
    /**
     * Scratch value shared by every card branch in onBindChildViewHolder. Each branch overwrites
     * it and then copies it into its own per-type field below.
     */
    private String currentPrice;
    /**
     * Per-type display prices, each without the currency sign. The card tap listeners read these
     * fields when the tap happens, not when the row was bound, so a tap reports whatever the most
     * recent bind of a product of that type stored.
     */
    private String continuityPrice;
    private String oneMonthlyPrice;
    private String quarterPrice;
    private String halfYearPrice;
    private String oneYearPrice;
    private String twoYearPrice;

    /**
     * Null until setPayClickListener is called. Every caller checks for null first, so taps before
     * then still change the highlight but report nothing.
     */
    private PayClickListener payClickListener;

    public RecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Inflates the title row layout for a package, resolving the layout id through the shared base
     * resources class.
     */
    @Override
    public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hearing_resources_title, parent, false);
        return new TitleViewHolder(view);
    }

    /**
     * Inflates the purchase row, which holds all six product cards; binding hides the cards the
     * package doesn't offer.
     */
    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hearing_resources_buy, parent, false);
        return new RecyclerAdapter.BuyViewHolder(view);
    }

    @Override
    public void onChildBind(RecyclerAdapter.BuyViewHolder holder, int position, int childPosition) {

    }

    /**
     * Binds a package's title row. The expand state picks the checkbox and arrow drawables, and
     * the 8 dp value is converted to pixels and passed as the first argument of the icon load.
     */
    @Override
    public void onBindGroupViewHolder(boolean isSelected, RecyclerView.ViewHolder viewHolder, int position, boolean isExpand) {
        TitleViewHolder holder = (TitleViewHolder) viewHolder;
        holder.titlePrice.setTextColor(context.getResources().getColor(R.color.color_fa3232));
        ImageView selectAllCheckbox = holder.selectAllCheckbox;
        // Expanded rows get checkbox_selector with hearing_shouqi, and collapsed rows get
        // ic_radiobutton with hearing_zhankai. The first-row override below repeats the expanded
        // pair.
        if (isExpand) {
            selectAllCheckbox.setImageResource(R.drawable.checkbox_selector);
            holder.selector.setImageResource(R.drawable.hearing_shouqi);
        } else {
            selectAllCheckbox.setImageResource(R.drawable.ic_radiobutton);
            holder.selector.setImageResource(R.drawable.hearing_zhankai);
        }


        int dpWidth = DensityUtil.dp2px(context,8);
        // asset_bookcover is passed for both drawable slots, so the same cover image is used
        // whichever fallback the loader applies.
        GlideImageLoader2.loadUrlWithThumbnail(dpWidth,holder.titleIcon,items.get(position).getIconUrl(),R.drawable.asset_bookcover,R.drawable.asset_bookcover);
        // Builds the detail URL by plain concatenation: the connection's payDetailUrl, then the
        // package id, then its paramSuffix, with no separator added. The connection is fetched
        // again on every tap rather than at bind time.
        holder.details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MiroBexWebViewActivity.start(context,SpeakerSessionManager.getInstance().getConnection().payDetailUrl + items.get(position).getPackageId() + SpeakerSessionManager.getInstance().getConnection().paramSuffix,true);
            }
        });

        // Runs after the isExpand branch, so on its single pass it overrides a collapsed look for
        // row 0 with the expanded drawables.
        if (!firstItemSelected && position == 0){
            holder.selectAllCheckbox.setImageResource(R.drawable.checkbox_selector);
            holder.selector.setImageResource(R.drawable.hearing_shouqi);
            firstItemSelected = true;
        }
        // The minimum price arrives as a number that the code divides by 1000 before display. For
        // example, 30000 becomes 30.00, and 19900 becomes 19.90.
        double mSmsPrice = items.get(position).getMinPayInLi();
        holder.titleName.setText(items.get(position).getPackageName());
        // Formats to two decimals and drops the fraction only when it is exactly "00". For
        // example, 30000 gives "30.00" and then "30", while 19900 keeps "19.90". The split is on a
        // dot, so the trimming relies on the default locale writing a dot as the decimal
        // separator.
        String price = String.format("%.2f", mSmsPrice / 1000);
        String[] arr = price.split("\\.");
        if(arr != null && arr.length > 1 && arr[1].equals("00")){
            price = arr[0];
        }
        holder.titlePrice.setText("￥"+price+"起");




    }

    /**
     * Binds a package's purchase row. All cards are hidden first, then each product in the
     * package's list shows and wires the card matching its type code. A type code outside the six
     * handled values shows nothing, and an empty list leaves every card hidden.
     */
    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder viewHolder, final int position, int childPosition) {
        final BuyViewHolder holder = (BuyViewHolder) viewHolder;
        // position here is the package index, the same index the title row uses, so the purchase
        // row always reads the same ListBean as its title.
        List<PayListBean.ListBean.ProductPayListBean> productPayLists = items.get(position).getProductPayList();

        holder.continuityPriceMore.setTextColor(context.getResources().getColor(R.color.color_fa3232));

        // Hiding every card first matters because holders are recycled: without this, a card shown
        // for an earlier package would stay visible on a package that lacks that type.
        holder.continuityLayout.setVisibility(View.GONE);
        holder.quarterLayout.setVisibility(View.GONE);
        holder.halfYearLayout.setVisibility(View.GONE);
        holder.oneYearLayout.setVisibility(View.GONE);
        holder.oneMonthlyLayout.setVisibility(View.GONE);
        holder.twoYearLayout.setVisibility(View.GONE);

        // If two products share a type code, the later one overwrites the earlier one's texts,
        // listener and per-type price, since both write to the same card.
        for (int i = 0;i<productPayLists.size();i++){
            final PayListBean.ListBean.ProductPayListBean pay = productPayLists.get(i);
            // Each branch follows the same steps: optionally highlight the card, pick the price
            // and id, format the price, store it in the per-type field, show the card, set its
            // texts, and attach a tap listener.
            if ("0".equals(pay.getType())){//连续包月
                // Only the card whose type matches the list's first product gets the highlighted
                // _50 background at bind time, so the first offered product starts out looking
                // selected.
                if ("0".equals(productPayLists.get(0).getType())){
                    holder.continuityBackground.setBackgroundResource(R.drawable.bg_round_all_8_color_white_50);
                }
                double mSmsPrice = 0;
                String payId = null;
                // The SMS route is chosen only when smsDisplayState is "1" and smsPid is
                // non-empty. In that case both the price and the id come from the SMS fields;
                // otherwise both come from the regular price and pid, so price and id always come
                // from the same route.
                if ("1".equals(pay.getSmsDisplayState())&& !StringUtils.isEmpty(pay.getSmsPid())){
                    mSmsPrice = pay.getSmsPrice();
                    payId = pay.getSmsPid();
                }else {
                    mSmsPrice = pay.getPrice();
                    payId = pay.getPid();

                }
                // Same conversion as the title row. For example, a price of 15000 becomes "15.00"
                // and is trimmed to "15".
                currentPrice = String.format("%.2f", mSmsPrice / 1000);
                String[] arr = currentPrice.split("\\.");
                if(arr != null && arr.length > 1 && arr[1].equals("00")){
                    currentPrice = arr[0];
                }
                // Kept in a field because the listener below reads continuityPrice at tap time;
                // currentPrice will have been overwritten by any later branch.
                continuityPrice = currentPrice;

                holder.continuityLayout.setVisibility(View.VISIBLE);
                // This card shows two texts: a full renewal sentence in continuityPrice and the
                // bare amount in continuityPriceMore. The other cards set plain amounts in both of
                // their text views.
                holder.continuityPrice.setText("每月自动续费￥" + currentPrice + "，可随时取消");

                holder.continuityPriceMore.setText("￥"+currentPrice);
                // payId is reassigned in the branch above, so it is copied into a final local for
                // the anonymous listener to capture.
                final String finalPayId = payId;
                // Tapping resets all six card backgrounds and highlights this one, then reports
                // false as the first argument, the captured id, and the signed price. The last
                // argument repeats the SMS-route test against the captured product.
                holder.continuityLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        resetCardBackground(holder,holder.continuityBackground);
                        if (payClickListener!= null){
                            if ("1".equals(pay.getSmsDisplayState())&& !StringUtils.isEmpty(pay.getSmsPid())){
                                payClickListener.onPayClick(false, finalPayId,"￥"+continuityPrice,true);
                            }else {
                                payClickListener.onPayClick(false, finalPayId,"￥"+continuityPrice,false);
                            }

                        }
                    }
                });
                // Tapping the renewal sentence opens the SMS-monthly dialog instead of selecting
                // the card, because it has its own listener. That dialog's dialog_ok view is wired
                // to dismiss it.
                holder.continuityPrice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final ContinuousMonthlyDialog dialog = new ContinuousMonthlyDialog(context,R.string.andmusic_ok,R.string.andmusic_ok);
                        TextView btCancel = dialog.findViewById(R.id.dialog_ok);
                        btCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    }
                });

            }else if ("5".equals(pay.getType())){//单月包
                // Same steps as the type "0" card, applied to the oneMonthly views, with the price
                // kept in oneMonthlyPrice for the tap listener.
                if ("5".equals(productPayLists.get(0).getType())){
                    holder.oneMonthlyBackground.setBackgroundResource(R.drawable.bg_round_all_8_color_white_50);
                }
                double mSmsPrice = 0;
                String payId = null;
                if ("1".equals(pay.getSmsDisplayState())&& !StringUtils.isEmpty(pay.getSmsPid())){
                    mSmsPrice = pay.getSmsPrice();
                    payId = pay.getSmsPid();
                }else {
                    mSmsPrice = pay.getPrice();
                    payId = pay.getPid();

                }
                currentPrice = String.format("%.2f", mSmsPrice / 1000);
                String[] arr = currentPrice.split("\\.");
                if(arr != null && arr.length > 1 && arr[1].equals("00")){
                    currentPrice = arr[0];
                }
                oneMonthlyPrice = currentPrice;

                holder.oneMonthlyLayout.setVisibility(View.VISIBLE);
                holder.oneMonthlyPrice.setText("￥"+currentPrice);

                holder.oneMonthlyPriceMore.setText("￥"+currentPrice);
                final String finalPayId = payId;
                holder.oneMonthlyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetCardBackground(holder,holder.oneMonthlyBackground);
                        if (payClickListener!= null){
                            if ("1".equals(pay.getSmsDisplayState())&& !StringUtils.isEmpty(pay.getSmsPid())){
                                payClickListener.onPayClick(false, finalPayId,"￥"+oneMonthlyPrice,true);
                            }else {
                                payClickListener.onPayClick(false, finalPayId,"￥"+oneMonthlyPrice,false);
                            }

                        }
                    }
                });

            }else if ("1".equals(pay.getType())){//季包
                // Type "1" branch: same steps, writing to the quarter views and quarterPrice.
                if ("1".equals(productPayLists.get(0).getType())){
                    holder.quarterBackground.setBackgroundResource(R.drawable.bg_round_all_8_color_white_50);
                }
                double mSmsPrice = 0;
                String payId = null;
                if ("1".equals(pay.getSmsDisplayState())&& !StringUtils.isEmpty(pay.getSmsPid())){
                    mSmsPrice = pay.getSmsPrice();
                    payId = pay.getSmsPid();
                }else {
                    mSmsPrice = pay.getPrice();
                    payId = pay.getPid();

                }
                currentPrice = String.format("%.2f", mSmsPrice / 1000);
                String[] arr = currentPrice.split("\\.");
                if(arr != null && arr.length > 1 && arr[1].equals("00")){
                    currentPrice = arr[0];
                }
                quarterPrice = currentPrice;

                holder.quarterLayout.setVisibility(View.VISIBLE);
                holder.quarterPrice.setText("￥"+currentPrice);
                holder.quarterPriceMore.setText("￥"+currentPrice);

                final String finalPayId = payId;
                holder.quarterLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetCardBackground(holder,holder.quarterBackground);
                        if (payClickListener!= null){
                            if ("1".equals(pay.getSmsDisplayState())&& !StringUtils.isEmpty(pay.getSmsPid())){
                                payClickListener.onPayClick(false, finalPayId,"￥"+quarterPrice,true);
                            }else {
                                payClickListener.onPayClick(false, finalPayId,"￥"+quarterPrice,false);
                            }

                        }
                    }
                });

            }else if ("2".equals(pay.getType())){//半年包
                // Type "2" branch: same steps, writing to the halfYear views and halfYearPrice.
                if ("2".equals(productPayLists.get(0).getType())){
                    holder.halfYearBackground.setBackgroundResource(R.drawable.bg_round_all_8_color_white_50);
                }

                double mSmsPrice = 0;
                String payId = null;
                if ("1".equals(pay.getSmsDisplayState())&& !StringUtils.isEmpty(pay.getSmsPid())){
                    mSmsPrice = pay.getSmsPrice();
                    payId = pay.getSmsPid();
                }else {
                    mSmsPrice = pay.getPrice();
                    payId = pay.getPid();

                }
                currentPrice = String.format("%.2f", mSmsPrice / 1000);
                String[] arr = currentPrice.split("\\.");
                if(arr != null && arr.length > 1 && arr[1].equals("00")){
                    currentPrice = arr[0];
                }
                halfYearPrice = currentPrice;

                holder.halfYearLayout.setVisibility(View.VISIBLE);
                holder.halfYearPrice.setText("￥"+currentPrice);
                holder.halfYearPriceMore.setText("￥"+currentPrice);

                final String finalPayId = payId;
                holder.halfYearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetCardBackground(holder,holder.halfYearBackground);
                        if (payClickListener!= null){
                            if ("1".equals(pay.getSmsDisplayState())&& !StringUtils.isEmpty(pay.getSmsPid())){
                                payClickListener.onPayClick(false, finalPayId,"￥"+halfYearPrice,true);
                            }else {
                                payClickListener.onPayClick(false, finalPayId,"￥"+halfYearPrice,false);
                            }

                        }
                    }
                });
            }else if ("3".equals(pay.getType())){//年包
                // Type "3" branch: same steps, writing to the oneYear views and oneYearPrice.
                if ("3".equals(productPayLists.get(0).getType())){
                    holder.oneYearBackground.setBackgroundResource(R.drawable.bg_round_all_8_color_white_50);
                }

                double mSmsPrice = 0;
                String payId = null;
                if ("1".equals(pay.getSmsDisplayState())&& !StringUtils.isEmpty(pay.getSmsPid())){
                    mSmsPrice = pay.getSmsPrice();
                    payId = pay.getSmsPid();
                }else {
                    mSmsPrice = pay.getPrice();
                    payId = pay.getPid();

                }
                currentPrice = String.format("%.2f", mSmsPrice / 1000);
                String[] arr = currentPrice.split("\\.");
                if(arr != null && arr.length > 1 && arr[1].equals("00")){
                    currentPrice = arr[0];
                }
                oneYearPrice = currentPrice;

                holder.oneYearLayout.setVisibility(View.VISIBLE);
                holder.oneYearPrice.setText("￥"+currentPrice);
                holder.oneYearPriceMore.setText("￥"+currentPrice);

                final String finalPayId = payId;
                holder.oneYearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetCardBackground(holder,holder.oneYearBackground);
                        if (payClickListener!= null){
                            if ("1".equals(pay.getSmsDisplayState())&& !StringUtils.isEmpty(pay.getSmsPid())){
                                payClickListener.onPayClick(false, finalPayId,"￥"+oneYearPrice,true);
                            }else {
                                payClickListener.onPayClick(false, finalPayId,"￥"+oneYearPrice,false);
                            }

                        }
                    }
                });

            }else if ("4".equals(pay.getType())){//两年包
                // Type "4" branch: same steps, writing to the twoYear views and twoYearPrice.
                if ("4".equals(productPayLists.get(0).getType())){
                    holder.twoYearBackground.setBackgroundResource(R.drawable.bg_round_all_8_color_white_50);
                }

                double mSmsPrice = 0;
                String payId = null;
                if ("1".equals(pay.getSmsDisplayState())&& !StringUtils.isEmpty(pay.getSmsPid())){
                    mSmsPrice = pay.getSmsPrice();
                    payId = pay.getSmsPid();
                }else {
                    mSmsPrice = pay.getPrice();
                    payId = pay.getPid();

                }
                currentPrice = String.format("%.2f", mSmsPrice / 1000);
                String[] arr = currentPrice.split("\\.");
                if(arr != null && arr.length > 1 && arr[1].equals("00")){
                    currentPrice = arr[0];
                }
                twoYearPrice = currentPrice;

                holder.twoYearLayout.setVisibility(View.VISIBLE);
                holder.twoYearPrice.setText("￥"+currentPrice);
                holder.twoYearPriceMore.setText("￥"+currentPrice);

                final String finalPayId = payId;
                holder.twoYearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetCardBackground(holder,holder.twoYearBackground);
                        if (payClickListener!= null){
                            if ("1".equals(pay.getSmsDisplayState())&& !StringUtils.isEmpty(pay.getSmsPid())){
                                payClickListener.onPayClick(false, finalPayId,"￥"+twoYearPrice,true);
                            }else {
                                payClickListener.onPayClick(false, finalPayId,"￥"+twoYearPrice,false);
                            }

                        }
                    }
                });

            }

        }


    }

    /**
     * Gives the purchase row single-selection highlighting. All six backgrounds are set to the
     * plain drawable, then only the passed view gets the _50 drawable. The order matters:
     * highlighting first would be undone by the reset, and the passed view must be one of this
     * holder's six background views.
     */
    private void resetCardBackground(BuyViewHolder holder,View view) {
        holder.continuityBackground.setBackgroundResource(R.drawable.bg_round_all_8_color_white);
        holder.quarterBackground.setBackgroundResource(R.drawable.bg_round_all_8_color_white);
        holder.halfYearBackground.setBackgroundResource(R.drawable.bg_round_all_8_color_white);
        holder.oneYearBackground.setBackgroundResource(R.drawable.bg_round_all_8_color_white);
        holder.oneMonthlyBackground.setBackgroundResource(R.drawable.bg_round_all_8_color_white);
        holder.twoYearBackground.setBackgroundResource(R.drawable.bg_round_all_8_color_white);
        view.setBackgroundResource(R.drawable.bg_round_all_8_color_white_50);
    }

    /**
     * Stores the list for the bind methods and also hands it to the base adapter through setData,
     * so both see the same list object.
     */
    public void setItems(List<PayListBean.ListBean> items) {
        this.items = items;
        setData(items);
    }
    /**
     * Replaces any earlier listener. Passing null silences all pay reports, because every caller
     * checks for null first.
     */
    public void setPayClickListener(PayClickListener payClickListener) {
        this.payClickListener = payClickListener;
    }

    /**
     * Called by the base adapter when a package is selected or deselected. It reports the
     * package's first product, using the same SMS-or-regular choice and price formatting as the
     * cards, and passes the selected flag through as the first argument.
     */
    @Override
    public void onGroupSelected(boolean selected, TitleViewHolder holder, int position) {

        List<PayListBean.ListBean.ProductPayListBean> productPayLists = items.get(position).getProductPayList();
        // A package with no products returns before the listener is touched, so selecting it
        // reports nothing. This guard also keeps get(0) below from throwing.
        if (productPayLists.isEmpty()) return;
        if (payClickListener!= null){

            // Applies the same test that picks the id below, so the reported price and id always
            // come from the same route. For example, a smsPrice of 9000 on the SMS route is
            // reported as "￥9".
            double mSmsPrice = "1".equals(productPayLists.get(0).getSmsDisplayState())&& !StringUtils.isEmpty(productPayLists.get(0).getSmsPid()) ? productPayLists.get(0).getSmsPrice(): productPayLists.get(0).getPrice();

            String price = String.format("%.2f", mSmsPrice / 1000);
            String[] arr = price.split("\\.");
            if(arr != null && arr.length > 1 && arr[1].equals("00")){
                price = arr[0];
            }

            if ("1".equals(productPayLists.get(0).getSmsDisplayState())&& !StringUtils.isEmpty(productPayLists.get(0).getSmsPid())){
                payClickListener.onPayClick(selected, productPayLists.get(0).getSmsPid(),"￥"+price,true);
            }else {
                payClickListener.onPayClick(selected, productPayLists.get(0).getPid(),"￥"+price,false);

            }
        }

    }

    /**
     * Caches the title row's views, looked up once per inflated row. The hearing_layout lookup is
     * stored only in a local variable, so it is not kept on the holder.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        private ImageView titleIcon;
        private ImageView selector;
        private TextView titleName;
        private TextView titlePrice;
        private ImageView selectAllCheckbox;
        private TextView details;

        public TitleViewHolder(View itemView) {
            super(itemView);
            details = itemView.findViewById(R.id.content_pack_details);
            titleIcon = itemView.findViewById(R.id.title_icon);
            selectAllCheckbox = itemView.findViewById(R.id.hearing_resources_title_all_checkbox);
            titleName = itemView.findViewById(R.id.hearing_resources_title_name);
            titlePrice = itemView.findViewById(R.id.hearing_resources_title_price);
            selector = itemView.findViewById(R.id.hearing_resources_title_selector);
            RelativeLayout layoutHearing = itemView.findViewById(R.id.hearing_layout);
        }
    }

    /**
     * Caches all six product cards. Each card has a ShadowContainer that is shown or hidden and
     * receives taps, a RelativeLayout whose background shows the selection, and two price text
     * views.
     */
    public static class BuyViewHolder extends RecyclerView.ViewHolder {

        private ShadowContainer continuityLayout;
        private RelativeLayout quarterBackground;
        private RelativeLayout continuityBackground;
        private RelativeLayout halfYearBackground;
        private TextView continuityPrice;
        private TextView quarterPrice;
        private TextView quarterPriceMore;
        private TextView oneYearPrice;
        private TextView oneYearPriceMore;
        private RelativeLayout oneYearBackground;
        private ShadowContainer halfYearLayout;
        private TextView halfYearPriceMore;
        private TextView halfYearPrice;
        private ShadowContainer quarterLayout;
        private RelativeLayout oneMonthlyBackground;
        private ShadowContainer oneMonthlyLayout;
        private TextView oneMonthlyPrice;
        private TextView oneMonthlyPriceMore;
        private ShadowContainer twoYearLayout;
        private RelativeLayout twoYearBackground;
        private TextView twoYearPrice;
        private TextView twoYearPriceMore;
        private ShadowContainer oneYearLayout;
        private TextView continuityPriceMore;

        /**
         * The explain and per-card label views are looked up into locals only. Binding never
         * touches them, so they keep whatever the layout defines.
         */
        public BuyViewHolder(View itemView) {
            super(itemView);

            TextView contentPackExplain =itemView.findViewById(R.id.content_pack_explain);

            continuityLayout = itemView.findViewById(R.id.continuity_layout);
            TextView continuityTv = itemView.findViewById(R.id.continuity_tv);
            continuityPrice = itemView.findViewById(R.id.continuity_price);
            continuityPriceMore = itemView.findViewById(R.id.continuity_price_more);

            quarterLayout = itemView.findViewById(R.id.quarter_layout);
            TextView quarterTv = itemView.findViewById(R.id.quarter_tv);
            quarterPrice = itemView.findViewById(R.id.quarter_price);
            quarterPriceMore = itemView.findViewById(R.id.quarter_price_more);

            halfYearLayout = itemView.findViewById(R.id.half_year_layout);
            TextView halfYearTv = itemView.findViewById(R.id.half_year_tv);
            halfYearPrice = itemView.findViewById(R.id.half_year_price);
            halfYearPriceMore = itemView.findViewById(R.id.half_year_price_more);

            oneYearLayout = itemView.findViewById(R.id.one_year_layout);
            TextView oneYearTv = itemView.findViewById(R.id.one_year_tv);
            oneYearPrice  = itemView.findViewById(R.id.one_year_price);
            oneYearPriceMore  = itemView.findViewById(R.id.one_year_price_more);


            // These layout1 views are the ones whose backgrounds switch between plain and
            // highlighted, separate from the outer containers that are shown, hidden and tapped.
            continuityBackground = itemView.findViewById(R.id.continuity_layout1);
            quarterBackground = itemView.findViewById(R.id.quarter_layout1);
            halfYearBackground = itemView.findViewById(R.id.half_year_layout1);
            oneYearBackground = itemView.findViewById(R.id.one_year_layout1);

            oneMonthlyLayout = itemView.findViewById(R.id.one_monthly_layout);
            oneMonthlyBackground = itemView.findViewById(R.id.one_monthly_layout1);
            TextView oneMonthlyTv = itemView.findViewById(R.id.one_monthly_tv);
            oneMonthlyPrice  = itemView.findViewById(R.id.one_monthly_price);
            oneMonthlyPriceMore  = itemView.findViewById(R.id.one_monthly_more);

            twoYearLayout = itemView.findViewById(R.id.two_year_layout);
            twoYearBackground = itemView.findViewById(R.id.two_year_layout1);
            TextView twoYearTv = itemView.findViewById(R.id.two_year_tv);
            twoYearPrice  = itemView.findViewById(R.id.two_year_price);
            twoYearPriceMore  = itemView.findViewById(R.id.two_year_price_more);




        }
    }

    /**
     * 点击包月回调
     *
     * @param <T>
     */
    public interface PayClickListener<T> {
        /**
         * bReceive is false for card taps and carries the selection state from onGroupSelected.
         * data is the chosen SMS or regular id, price is the amount prefixed with the currency
         * sign, and bActivity is true only when the SMS route was used.
         */
        void onPayClick(boolean bReceive, String data,String price,boolean bActivity);
    }
}
