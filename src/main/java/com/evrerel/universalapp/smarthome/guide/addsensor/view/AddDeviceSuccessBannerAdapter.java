/*
 * RecyclerView adapter for rows shown after a device is added: a title row followed by optional
 * voice, mall-package and banner rows built from one HardwareModel. Each row is an
 * AddDeviceBannerBeanWrapper pairing a view-type constant with its data object; getItemViewType
 * reads that constant, so onCreateViewHolder and onBindViewHolder pick matching holders. Taps on a
 * row's title container pass the position and an action URL to the registered ItemClickListener.
 * Images load through Glide with placeholder and error drawables.
 */
package com.evrerel.universalapp.smarthome.guide.addsensor.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import ui.hardware.DeviceListAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.devicelist.model.BannerItem;
import com.evrerel.universalapp.smarthome.model.HardwareAddDeviceModel;
import com.evrerel.universalapp.smarthome.model.HardwareModel;
import com.evrerel.universalapp.smarthome.listener.ItemClickListener;
import com.evrerel.universalapp.smarthome.view.roundedimageview.RoundImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddDeviceSuccessBannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows in display order; only addModelBanners appends, and nothing in this class clears the
     * list, so a second call adds another title row after the first set.
     */
    private List<AddDeviceBannerBeanWrapper> items = new ArrayList<AddDeviceBannerBeanWrapper>();

    private Context context;

    /**
     * May stay null; each click handler checks it before calling.
     */
    private ItemClickListener itemClickListener;

    public AddDeviceSuccessBannerAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(ItemClickListener l) {
        this.itemClickListener = l;
    }

    /**
     * A null view returns without loading. DiskCacheStrategy.ALL keeps both source and resized
     * images on disk, and dontAnimate shows the result without a transition.
     */
    public void loadImage(String url, ImageView view, int placeHolder, int error) {
        if (view == null) {
            return;
        }
        Glide.with(view.getContext())
                .load(url)
                .placeholder(placeHolder)
                .error(error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(view);

    }


    /**
     * Returns true only when the list holds more than the title row. Example: voice support with a
     * null assistant, no mall package and two banners, one of them null, gives title plus one
     * banner, size 2, so true. The check reads the whole list, so on a list that already held rows
     * it returns true even if this model added only its title.
     */
    public boolean addModelBanners(HardwareModel model) {
        if (model == null) {
            return false;
        }
        // The "推荐" title row is always added first once the model is non-null.
        items.add(new AddDeviceBannerBeanWrapper(AddDeviceBannerBeanWrapper.ITEM_TYPE_TITLE, "推荐"));

        // A voice row needs both the support flag and a non-null assistant; binding later casts
        // that assistant to HardwareAddDeviceModel.
        if (model.isSupportVoice() && model.getVoiceAssistant() != null) {
            // 显示语音
            AddDeviceBannerBeanWrapper beanWrapper =
                    new AddDeviceBannerBeanWrapper(AddDeviceBannerBeanWrapper.ITEM_TYPE_VOICE, model.getVoiceAssistant());
            items.add(beanWrapper);
        }

        if (model.getMallPackage() != null) {
            // 商场diy
            AddDeviceBannerBeanWrapper beanWrapper =
                    new AddDeviceBannerBeanWrapper(AddDeviceBannerBeanWrapper.ITEM_TYPE_DEVICE, model.getMallPackage());
            items.add(beanWrapper);
        }

        List<BannerItem> bannerList = model.getBannerList();
        // Null banners are skipped, so they add no row and do not count toward the result.
        for (BannerItem banner : bannerList) {
            if (banner != null) {
                AddDeviceBannerBeanWrapper beanWrapper =
                        new AddDeviceBannerBeanWrapper(AddDeviceBannerBeanWrapper.ITEM_TYPE_BANNER, banner);
                items.add(beanWrapper);
            }
        }

        if (items.size() == 1) {
            return false;
        }

        return true;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null wrapper maps to ITEM_TYPE_UNKOWN, for which onCreateViewHolder returns no holder.
        AddDeviceBannerBeanWrapper obj = items.get(position);
        return obj != null ? obj.getItemType() : AddDeviceBannerBeanWrapper.ITEM_TYPE_UNKOWN;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Title rows match no branch, so they keep the text they were inflated with.
        int itemViewType = getItemViewType(position);

        if (AddDeviceBannerBeanWrapper.ITEM_TYPE_BANNER == itemViewType) {
            AddDeviceBannerBeanWrapper beanWrapper = items.get(position);
            // Banner rows show the background image and the banner name; a tap on the title
            // container reports the banner's action URL.
            final BannerItem bannerItem = (BannerItem) items.get(position).getObj();
            BannerViewHolder bannerHolder = (BannerViewHolder) holder;
            loadImage(bannerItem.getBackgroundUrl(),
                    bannerHolder.getBannerImage(),
                    AppResources.DrawableRes.default_image_background,
                    AppResources.DrawableRes.default_error);

            bannerHolder.getTitleRightView().setText(bannerItem.getBannerName());
            // The listener captures this bind's position, and a rebind replaces it with a new one.
            bannerHolder.getTitleContainer().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position, bannerItem.getActionUrl());
                    }

                }
            });

        } else if (AddDeviceBannerBeanWrapper.ITEM_TYPE_DEVICE == itemViewType) {
            final HardwareAddDeviceModel model = (HardwareAddDeviceModel) items.get(position).getObj();
            DeviceListViewHolder viewHolder = (DeviceListViewHolder) holder;
            // Device rows hand titles and the nested device list to the holder; the tap is
            // reported only when the model has a title, since the URL comes from it.
            viewHolder.bindModel(model);
            viewHolder.getTitleContainer().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (itemClickListener != null && model.getTitle() != null) {
                        itemClickListener.onItemClick(v, position, model.getTitle().getTitleRightActionUrl());
                    }

                }
            });
        } else if (AddDeviceBannerBeanWrapper.ITEM_TYPE_VOICE == itemViewType) {
            final HardwareAddDeviceModel model = (HardwareAddDeviceModel) items.get(position).getObj();
            BannerViewHolder bannerHolder = (BannerViewHolder) holder;

            // The image comes from the first entry of the list data and loads only when that list
            // is non-empty and its first entry non-null; otherwise a reused holder keeps the image
            // from its earlier bind.
            if (model.getModelListData() != null && !model.getModelListData().isEmpty()
                    && model.getModelListData().get(0) != null) {
                loadImage(model.getModelListData().get(0).getBackgroundUrl(), bannerHolder.getBannerImage(), AppResources.DrawableRes.default_image_background, AppResources.DrawableRes.default_error);
            }

            // Without a title the method returns early, leaving the text and click listener from
            // any earlier bind of this holder in place.
            if (model.getTitle() == null) {
                return;
            }
            bannerHolder.getTitleRightView().setText(model.getTitle().getTitleRightTitle());
            bannerHolder.getTitleContainer().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position, model.getTitle().getTitleRightActionUrl());
                    }

                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // Banner and voice rows share one layout and holder; device rows get a holder with its own
        // nested list.
        if (AddDeviceBannerBeanWrapper.ITEM_TYPE_TITLE == viewType) {
            view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_add_device_success_title,
                    parent, false);
            holder = new TitleViewHolder(view);
        } else if (AddDeviceBannerBeanWrapper.ITEM_TYPE_BANNER == viewType ||
                AddDeviceBannerBeanWrapper.ITEM_TYPE_VOICE == viewType) {
            view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_add_device_banner_item,
                    parent, false);
            holder = new BannerViewHolder(view);
        } else if (AddDeviceBannerBeanWrapper.ITEM_TYPE_DEVICE == viewType) {
            view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_add_device_success_devicelist_item,
                    parent, false);
            holder = new DeviceListViewHolder(context, view);
        } else {
            holder = null;
        }

        return holder;
    }

    /**
     * Holds the image, the tappable title container and its right-hand text that banner and voice
     * rows share.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView bannerImage;
        private RelativeLayout titleContainer;
        private TextView titleRightView;

        public BannerViewHolder(View itemView) {
            super(itemView);
            bannerImage = (RoundImageView) itemView.findViewById(AppResources.IdRes.sm_banner_iv);

            titleContainer = (RelativeLayout) itemView.findViewById(AppResources.IdRes.rl_title_container);
            titleRightView = (TextView) itemView.findViewById(AppResources.IdRes.tv_title_right);

        }

        public RelativeLayout getTitleContainer() {
            return titleContainer;
        }

        public TextView getTitleRightView() {
            return titleRightView;
        }

        public RoundImageView getBannerImage() {
            return bannerImage;
        }
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleLeftView;
        public TitleViewHolder(View itemView) {
            super(itemView);
            titleLeftView = (TextView) itemView.findViewById(AppResources.IdRes.sm_rule_section_name_tv);
        }
    }

    public class DeviceListViewHolder extends RecyclerView.ViewHolder {
        private TextView titleLeftView;
        private RelativeLayout titleContainer;
        private TextView titleRightView;
        private RecyclerView deviceList;
        private DeviceListAdapter deviceAdapter;
        /**
         * Each device-row holder builds its own vertical list and DeviceListAdapter once; item
         * animations are off and nested scrolling is disabled, so scrolling is left to the outer
         * list.
         */
        public DeviceListViewHolder(Context context, View itemView) {
            super(itemView);
            titleLeftView = (TextView) itemView.findViewById(AppResources.IdRes.tv_title_left);
            titleContainer = (RelativeLayout) itemView.findViewById(AppResources.IdRes.rl_title_container);
            titleRightView = (TextView) itemView.findViewById(AppResources.IdRes.tv_title_right);
            deviceList = (RecyclerView) itemView.findViewById(AppResources.IdRes.sm_device_list);
            deviceList.setItemAnimator(null);
            deviceList.setLayoutManager(new LinearLayoutManager(context));
            deviceList.setNestedScrollingEnabled(false);
            deviceAdapter = new DeviceListAdapter(context);
            deviceList.setAdapter(deviceAdapter);
        }

        public RelativeLayout getTitleContainer() {
            return this.titleContainer;
        }
        /**
         * Titles are set only when present and items only when the list data is non-null, so a
         * reused holder keeps its previous titles or items when they are missing;
         * notifyDataSetChanged then redraws the whole inner list.
         */
        public void bindModel(HardwareAddDeviceModel model) {
            if (model.getTitle() != null) {
                titleLeftView.setText(model.getTitle().getTitleLeftTitle());
                titleRightView.setText(model.getTitle().getTitleRightTitle());
            }
            if (model.getModelListData() != null) {
                deviceAdapter.setItems(model.getModelListData());
                deviceAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Pairs a row type with its payload: TITLE carries a string, BANNER a BannerItem, and VOICE
     * and DEVICE an object that onBindViewHolder casts to HardwareAddDeviceModel.
     */
    public class AddDeviceBannerBeanWrapper implements Serializable, Cloneable {

        private Object obj;

        private int mItemType;

        /**
         * These values serve directly as RecyclerView view types; ITEM_TYPE_UNKOWN is the fallback
         * for null rows.
         */
        public static final int ITEM_TYPE_BANNER = 1;

        public static final int ITEM_TYPE_TITLE = 0;

        public static final int ITEM_TYPE_VOICE = 3;

        public static final int ITEM_TYPE_UNKOWN = 4;

        public static final int ITEM_TYPE_DEVICE = 2;

        /**
         * The one-argument constructor gives a plain Object as payload, so getObj never returns
         * null for such a row unless setObj changes it.
         */
        public AddDeviceBannerBeanWrapper(int itemType) {
            mItemType = itemType;
            this.obj = new Object();
        }

        public AddDeviceBannerBeanWrapper(int itemType, Object obj) {
            mItemType = itemType;
            this.obj = obj;
        }

        public int getItemType() {
            return mItemType;
        }

        public Object getObj() {
            return obj;
        }

        public void setItemType(int itemType) {
            mItemType = itemType;
        }

        public void setObj(Object obj) {
            this.obj = obj;
        }

    }
}
