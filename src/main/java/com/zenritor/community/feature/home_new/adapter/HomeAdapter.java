/*
 * Feeds the home screen RecyclerView from a list of HomeItemWrapper rows, each carrying an integer
 * item type and a payload object. getItemViewType reads that type, onCreateViewHolder inflates one
 * layout and holder class per type, and onBindViewHolder picks a bind helper by holder class,
 * casting the payload to what that row needs. The adapter owns its row list, which setDatas
 * replaces as a whole; setDatas also stores the repair status later handed to the repair tab row.
 * Clicks on repair rows go to the DetailClickListener set from outside, which is read at bind
 * time, so rows bound before it is set keep whatever listener was current then.
 */
package com.zenritor.community.feature.home_new.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.config5.H5UrlConstants;

import com.zenritor.community.R;
import com.zenritor.community.bean.local.HomeWrapperDefault;
import com.zenritor.community.bean.local.RepairTabCount;
import com.zenritor.community.bean.remote.rsp.HomeItemHotNews;
import com.zenritor.community.bean.remote.rsp.HomeItemNormal;
import com.zenritor.community.bean.remote.rsp.HomeWrapperTip;
import com.zenritor.community.bean.remote.rsp.HomeWrapperTitle;
import com.zenritor.community.feature.banner.BannerLoader;
import com.zenritor.community.feature.home_new.HomeItemWrapper;
import com.zenritor.community.feature.home_new.HomeNewViewModel;
import com.zenritor.community.feature.web.WebActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Repair list state last passed to setDatas or setCurrentStatus; it is read only when the
     * repair tab row (type 13) is bound.
     */
    private int currentStatus;
    /**
     * Handed to the repair tab, repair item and repair detail rows when they bind; it stays null
     * until setDetailClickListener is called.
     */
    private DetailClickListener detailClickListener;
    private Context context;
    private HomeNewViewModel viewModel;
    /**
     * The adapter's own copy of the rows; positions index straight into it, so getItemCount,
     * getItemViewType and onBindViewHolder all read the same list.
     */
    private List<HomeItemWrapper> datas = new ArrayList<>();

    public HomeAdapter(Context context, HomeNewViewModel viewModel) {
        this.context = context;
        this.viewModel = viewModel;
    }

    /**
     * Returns the live internal list, not a copy, so a caller that changes it must notify the
     * adapter itself.
     */
    public List<HomeItemWrapper> getDatas() {
        return datas;
    }

    /**
     * Copies the given rows into the owned list instead of keeping the caller's reference, stores
     * the status and redraws every row; a null list makes addAll throw a NullPointerException.
     */
    public void setDatas(List<HomeItemWrapper> datas, int currentStatus) {
        this.datas.clear();
        this.datas.addAll(datas);
        this.currentStatus = currentStatus;
        notifyDataSetChanged();
    }

    /**
     * Only stores the status and issues no notify, so the tab row shows the new value the next
     * time it binds.
     */
    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    public void setDetailClickListener(DetailClickListener listener) {
        detailClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from each wrapper and has to be one of the values 0 to 14 that
        // onCreateViewHolder handles.
        return datas == null ? -1 : datas.get(position).getmItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        // Each type maps to one layout, and the payload must match the cast in that row's bind
        // helper; for example type 3 needs a HomeWrapperTitle and type 13 a RepairTabCount,
        // otherwise the cast throws ClassCastException.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.home_item_type_banner, parent, false);
                holder = new HomeTypeBannerHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.home_item_type_service, parent, false);
                holder = new HomeTypeServiceHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.home_item_type_section_tips, parent, false);
                holder = new HomeTypeSectionTipsHolder(view);
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.home_item_type_section_header2, parent, false);
                holder = new HomeTypeSectionHeaderHolder(view);
                break;
            case 4:
                view = LayoutInflater.from(context).inflate(R.layout.home_item_type_section_shop, parent, false);
                holder = new HomeTypeSectionShopHolder(view);
                break;
            case 5:
                view = LayoutInflater.from(context).inflate(R.layout.home_item_type_section_bulletin, parent, false);
                holder = new HomeTypeSectionBulletinHolder(view);
                break;
            case 6:
                view = LayoutInflater.from(context).inflate(R.layout.home_item_type_section_order, parent, false);
                holder = new HomeTypeSectionOrderHolder(view);
                break;
            case 7:
                view = LayoutInflater.from(context).inflate(R.layout.home_item_type_section_nohouse, parent, false);
                holder = new HomeTypeSectionNoHouseHolder(view);
                break;
            case 8:
                view = LayoutInflater.from(context).inflate(R.layout.home_item_type_section_tip_one, parent, false);
                holder = new HomeTypeSectionTipOneHolder(view);
                break;
            case 9:
                view = LayoutInflater.from(context).inflate(R.layout.home_item_type_section_repair, parent, false);
                holder = new HomeTypeSectionRepairHolder(view);
                break;
            case 10:
                view = LayoutInflater.from(context).inflate(R.layout.home_item_type_section_pic, parent, false);
                holder = new HomeTypeSectionPicHolder(view);
                break;
            case 11:
                view = LayoutInflater.from(context).inflate(R.layout.home_item_type_section_empty, parent, false);
                holder = new HomeTypeSectionEmptyHolder(view);
                break;
            // Types 11 and 12 inflate different layouts but share HomeTypeSectionEmptyHolder, so
            // both layouts need a view with the id title.
            case 12:
                view = LayoutInflater.from(context).inflate(R.layout.home_item_type_section_repair_empty, parent, false);
                holder = new HomeTypeSectionEmptyHolder(view);
                break;
            case 13:
                view = LayoutInflater.from(context).inflate(R.layout.home_item_type_section_tab_for_repair, parent, false);
                holder = new HomeTypeSectionTabForRepairHolder(view);
                break;
            case 14:
                view = LayoutInflater.from(context).inflate(R.layout.home_item_type_section_repair_detail, parent, false);
                holder = new HomeTypeSectionRepairDetailHolder(view);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder was created for this position's view type, so the instanceof chain below
        // finds the class that was built for this row's type.
        HomeItemWrapper wrapper = datas.get(position);

        // Dispatch goes by holder class, not by view type, which is how types 11 and 12 reach the
        // same bind helper.
        if (holder instanceof HomeTypeBannerHolder) {
            bindHomeTypeBannerHolder((HomeTypeBannerHolder) holder, wrapper, context);
        } else if (holder instanceof HomeTypeServiceHolder) {
            bindHomeTypeServiceHolder((HomeTypeServiceHolder) holder, wrapper, context, viewModel);
        } else if (holder instanceof HomeTypeSectionTipsHolder) {
            bindHomeTypeTipsHolder((HomeTypeSectionTipsHolder) holder, wrapper, context);
        } else if (holder instanceof HomeTypeSectionTipOneHolder) {
            bindHomeTypeTipOneHolder((HomeTypeSectionTipOneHolder) holder, wrapper, context);
        } else if (holder instanceof HomeTypeSectionHeaderHolder) {
            bindHomeTypeSectionHeader((HomeTypeSectionHeaderHolder) holder, wrapper, context);
        } else if (holder instanceof HomeTypeSectionShopHolder) {
            bindHomeTypeShopHolder((HomeTypeSectionShopHolder) holder, wrapper, context);
        } else if (holder instanceof HomeTypeSectionBulletinHolder) {
            bindHomeTypeBulletinHolder((HomeTypeSectionBulletinHolder) holder, wrapper, context);
        } else if (holder instanceof HomeTypeSectionOrderHolder) {
            bindHomeTypeOrderHolder((HomeTypeSectionOrderHolder) holder, wrapper, context);
        } else if (holder instanceof HomeTypeSectionPicHolder) {
            bindHomeTypePicHolder((HomeTypeSectionPicHolder) holder, wrapper, context);
        } else if (holder instanceof HomeTypeSectionNoHouseHolder) {
            bindHomeTypeEmptyHolder((HomeTypeSectionNoHouseHolder) holder, context);
        } else if (holder instanceof HomeTypeSectionTabForRepairHolder) {
            bindHomeTypeTabForRepairHolder((HomeTypeSectionTabForRepairHolder) holder, wrapper, context);
        } else if (holder instanceof HomeTypeSectionRepairHolder) {
            bindHomeTypeRepairHolder((HomeTypeSectionRepairHolder) holder, wrapper, context);
        } else if (holder instanceof HomeTypeSectionRepairDetailHolder) {
            bindHomeTypeRepairDetailHolder((HomeTypeSectionRepairDetailHolder) holder, wrapper, context);
        } else if (holder instanceof HomeTypeSectionEmptyHolder) {
            bindHomeTypeSectionEmptyHolder((HomeTypeSectionEmptyHolder) holder, wrapper, context);
        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    private void bindHomeTypeBannerHolder(HomeTypeBannerHolder holder, HomeItemWrapper itemWrapper, Context context) {
        // The image loader, indicator gravity and start call are reapplied on every bind, before
        // updateView pushes the image list.
        holder.banner.setImageLoader(new BannerLoader(R.drawable.default_banner));
        holder.banner.setIndicatorGravity(6);
        holder.banner.start();
        holder.updateView(itemWrapper, context);
    }

    private void bindHomeTypeServiceHolder(HomeTypeServiceHolder holder, HomeItemWrapper itemWrapper, Context context, final HomeNewViewModel viewModel) {
        // The service row is the only one that receives the whole wrapper and the view model
        // instead of a cast payload.
        holder.updateView(itemWrapper, context, viewModel);
    }

    private void bindHomeTypeTipsHolder(HomeTypeSectionTipsHolder holder, HomeItemWrapper itemWrapper, Context context) {
        // Types 2 and 8 both carry a HomeWrapperTip payload and differ only in layout and holder
        // class.
        holder.updateView((HomeWrapperTip) itemWrapper.getObject(), context, viewModel);
    }

    private void bindHomeTypeTipOneHolder(HomeTypeSectionTipOneHolder holder, HomeItemWrapper itemWrapper, Context context) {
        holder.updateView((HomeWrapperTip) itemWrapper.getObject(), context, viewModel);
    }

    private void bindHomeTypeSectionHeader(HomeTypeSectionHeaderHolder holder, HomeItemWrapper itemWrapper, Context context) {
        holder.updateView((HomeWrapperTitle) itemWrapper.getObject(), context, viewModel);
    }

    private void bindHomeTypeShopHolder(HomeTypeSectionShopHolder holder, HomeItemWrapper itemWrapper, Context context) {
        // Raw List cast; the shop holder decides the element type.
        holder.updateView((List) itemWrapper.getObject(), context);
    }

    private void bindHomeTypeBulletinHolder(HomeTypeSectionBulletinHolder holder, HomeItemWrapper itemWrapper, Context context) {
        HomeItemNormal hotBean = new HomeItemNormal();
        List<HomeItemNormal> hotBeanList = new ArrayList<>();
        // The payload is the bulletin item list itself, and the holder rewrites each item's
        // picture URL in place, so the items stored in this wrapper change too.
        holder.updateView((List<HomeItemNormal>) itemWrapper.getObject(), context);
    }

    private void bindHomeTypeOrderHolder(HomeTypeSectionOrderHolder holder, HomeItemWrapper itemWrapper, Context context) {
        holder.updateView((HomeItemNormal) itemWrapper.getObject(), context);
    }

    private void bindHomeTypePicHolder(HomeTypeSectionPicHolder holder, HomeItemWrapper itemWrapper, Context context) {
        holder.updateView((HomeItemHotNews) itemWrapper.getObject(), context);
    }

    private void bindHomeTypeTabForRepairHolder(HomeTypeSectionTabForRepairHolder holder, HomeItemWrapper homeItemWrapper, Context context) {
        RepairTabCount object = (RepairTabCount) homeItemWrapper.getObject();
        // The tab row gets the adapter-wide currentStatus rather than anything stored in the
        // wrapper, together with the current click listener.
        holder.updateView(currentStatus, object, context, detailClickListener);
    }

    private void bindHomeTypeEmptyHolder(HomeTypeSectionNoHouseHolder holder, final Context context) {
        // A new listener is attached on each bind; tapping add house opens the page at
        // MY_HOUSES_URL in WebActivity.
        holder.addHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.launch(context, "", H5UrlConstants.MY_HOUSES_URL);
            }
        });
    }

    private void bindHomeTypeRepairHolder(HomeTypeSectionRepairHolder holder, HomeItemWrapper itemWrapper, final Context context) {
        // A repair item row gets one HomeItemNormal and the listener that receives that item's
        // click callbacks.
        holder.updateView((HomeItemNormal) itemWrapper.getObject(), detailClickListener, context);
    }

    private void bindHomeTypeSectionEmptyHolder(HomeTypeSectionEmptyHolder holder, HomeItemWrapper homeItemWrapper, Context context) {
        // Rows of type 11 and type 12 both arrive here with a HomeWrapperDefault payload.
        holder.updateView((HomeWrapperDefault) homeItemWrapper.getObject(), context);
    }

    private void bindHomeTypeRepairDetailHolder(HomeTypeSectionRepairDetailHolder holder, HomeItemWrapper itemWrapper, final Context context) {
        // The repair detail row takes a raw List payload along with the listener.
        holder.updateView((List) itemWrapper.getObject(), context, detailClickListener);
    }
}
