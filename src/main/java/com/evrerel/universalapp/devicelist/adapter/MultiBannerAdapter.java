/*
 * Feeds a looping list of banner places. Whenever there is data the item count is
 * Integer.MAX_VALUE, and each position wraps onto the places list by modulo. Each place's pattern
 * name picks a view type, and onCreateViewHolder maps types 5 to 9 onto holders with one, two,
 * three or four images; any other type yields an empty placeholder view. onBindViewHolder loads
 * the place into the holder and wires each image to open, through SmartHomeModuleInterface, the
 * action URL of the content entry at the same index.
 */
package com.evrerel.universalapp.devicelist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.core.R;
import app.devicelist.holder.MultiBannerViewHolder2;
import app.devicelist.holder.MultiBannerViewHolder4;
import app.devicelist.holder.SingleBannerHolder;
import app.devicelist.holder.TripleBannerHolder;

import com.evrerel.universalapp.devicelist.model.PlaceDataModel;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能家居设备列表界面上的多个banner适配器
 */
public class MultiBannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Public and returned directly by getPlaces, so callers share this very list; setPlaces swaps
     * the reference rather than copying it.
     */
    public List<PlaceDataModel> places = new ArrayList<>();

    private Context context;

    public MultiBannerAdapter(Context context) {
        this.context = context;
    }

    public List<PlaceDataModel> getPlaces() {
        return places;
    }

    public void setPlaces(List<PlaceDataModel> places) {
        this.places = places;
        // Redraws every row, since all the wrapped positions depend on the list size.
        notifyDataSetChanged();
    }

    /**
     * 根据位置索引获取对应的banner模型
     * @param position 位置索引
     * @return PlaceDataModel
     */
    private PlaceDataModel getItem(int position) {
        PlaceDataModel model = null;
        if (places != null && places.size() > 0) {
            // Example: with 3 places, positions 0, 3 and 6 all map to index 0, and position 7 maps
            // to index 1.
            model = places.get(position % (places.size()));//返回数据就是无限大，适应无限循环
        }
        return model;
    }

    @Override
    public int getItemCount() {
        // Any non-empty list reports Integer.MAX_VALUE rows, so scrolling never reaches an end; a
        // null or empty list reports none.
        return places == null || places.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public int getItemViewType(int position) {
        PlaceDataModel model = getItem(position);
        if (model != null) {
            String patternName = model.getPatternName();
            // A suffix that is not an integer, such as devicePatternA, throws inside parseInt; the
            // exception is swallowed and the method falls through to -1.
            try {
                // The type is the number after the devicePattern prefix, for example
                // devicePattern8 gives 8 and so a four-image row; replace removes every occurrence
                // of the prefix, not just the leading one.
                if (!TextUtils.isEmpty(patternName) && patternName.startsWith("devicePattern")) {
                    return Integer.parseInt(patternName.replace("devicePattern", ""));
                }
            } catch (Exception e) {

            }
        } else {
            // A null model gives type 0, which onCreateViewHolder also treats as a placeholder.
            return 0;
        }
        // A missing or unprefixed pattern name, or an unparsable suffix, ends here with -1, which
        // is likewise a placeholder.
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every click handler below captures this place, so each handler opens a URL from the
        // place shown at bind time.
        final PlaceDataModel place = getItem(position);
        // Each branch binds the place and gives image n the content entry at index n-1; this
        // two-image holder serves type 5.
        if (holder instanceof MultiBannerViewHolder2) {
            MultiBannerViewHolder2 multiBannerHolder = (MultiBannerViewHolder2) holder;
            multiBannerHolder.loadBanners(context, place);
            multiBannerHolder.banner1Iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null place or a null content list makes the tap do nothing.
                    if (place != null && place.getContent() != null)
                        SmartHomeModuleInterface.getInstance().goToH5Page(context, place.getContent().get(0).getActionUrl());
                }
            });
            multiBannerHolder.banner2Iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (place != null && place.getContent() != null)
                        SmartHomeModuleInterface.getInstance().goToH5Page(context, place.getContent().get(1).getActionUrl());
                }
            });
        } else if (holder instanceof TripleBannerHolder) {
            // Types 6 and 7 share this holder with different layouts, so both bind three images at
            // content indices 0 to 2.
            TripleBannerHolder tripleBannerHolder = (TripleBannerHolder) holder;
            tripleBannerHolder.bindData(context, place);
            tripleBannerHolder.bannerImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (place != null && place.getContent() != null)
                        SmartHomeModuleInterface.getInstance().goToH5Page(context, place.getContent().get(0).getActionUrl());
                }
            });
            tripleBannerHolder.bannerImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (place != null && place.getContent() != null)
                        SmartHomeModuleInterface.getInstance().goToH5Page(context, place.getContent().get(1).getActionUrl());
                }
            });
            tripleBannerHolder.bannerImage3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (place != null && place.getContent() != null)
                        SmartHomeModuleInterface.getInstance().goToH5Page(context, place.getContent().get(2).getActionUrl());
                }
            });
        } else if (holder instanceof MultiBannerViewHolder4) {
            // Type 8: four images mapped to content indices 0 to 3.
            MultiBannerViewHolder4 multiBannerHolder = (MultiBannerViewHolder4) holder;
            multiBannerHolder.loadBanners(context, place);
            multiBannerHolder.banner1Iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (place != null && place.getContent() != null)
                        SmartHomeModuleInterface.getInstance().goToH5Page(context, place.getContent().get(0).getActionUrl());
                }
            });
            multiBannerHolder.banner2Iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (place != null && place.getContent() != null)
                        SmartHomeModuleInterface.getInstance().goToH5Page(context, place.getContent().get(1).getActionUrl());
                }
            });
            multiBannerHolder.banner3Iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (place != null && place.getContent() != null)
                        SmartHomeModuleInterface.getInstance().goToH5Page(context, place.getContent().get(2).getActionUrl());
                }
            });
            multiBannerHolder.banner4Iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (place != null && place.getContent() != null)
                        SmartHomeModuleInterface.getInstance().goToH5Page(context, place.getContent().get(3).getActionUrl());
                }
            });
        } else if (holder instanceof SingleBannerHolder) {
            // Type 9: a single image tied to content index 0.
            SingleBannerHolder singleBannerHolder = (SingleBannerHolder) holder;
            singleBannerHolder.bindData(context, place);
            singleBannerHolder.bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (place != null && place.getContent() != null)
                        SmartHomeModuleInterface.getInstance().goToH5Page(context, place.getContent().get(0).getActionUrl());
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        View bannerV;
        // viewType comes from getItemViewType, so the numbers here are the devicePattern suffixes.
        switch (viewType) {
            case 5:
                bannerV = inflater.inflate(R.layout.hardware_multi_banner_item_5, parent, false);
                viewHolder = new MultiBannerViewHolder2(bannerV);
                break;
            case 6:
                bannerV = inflater.inflate(R.layout.hardware_multi_banner_item_6, parent, false);
                viewHolder = new TripleBannerHolder(bannerV);
                break;
            case 7:
                bannerV = inflater.inflate(R.layout.hardware_multi_banner_item_7, parent, false);
                viewHolder = new TripleBannerHolder(bannerV);
                break;

            case 8:
                bannerV = inflater.inflate(R.layout.hardware_multi_banner_item_8, parent, false);
                viewHolder = new MultiBannerViewHolder4(bannerV);
                break;

            case 9:
                bannerV = inflater.inflate(R.layout.hardware_multi_banner_item_9, parent, false);
                viewHolder = new SingleBannerHolder(bannerV);
                break;

            default:
                // Types 0, -1 and any unlisted number get a bare, empty View. Such places take a
                // row but show nothing and have no click handling, because onBindViewHolder
                // matches none of its branches for this holder.
                viewHolder = new RecyclerView.ViewHolder(new View(context)) {
                };
                break;
        }
        return viewHolder;
    }
}
