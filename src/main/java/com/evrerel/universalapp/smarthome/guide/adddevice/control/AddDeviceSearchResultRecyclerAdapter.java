/*
 * Shows the search list for adding a device, built from the cached device types and their brands.
 * filter rebuilds items from deviceTypes: an empty keyword gives a header row plus every type. Any
 * other keyword gives matching brand rows (item type 2) and matching type rows (item type 3),
 * sorted with brands first. getItemCount, getItemViewType and getItem share one position mapping:
 * the header shifts items down by one, and with no header and no items a single empty-result row
 * is shown. onBindViewHolder wraps keyword matches in HTML font tags and stores the row position
 * as the view tag, which the click listeners read back to find the tapped item.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.control;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.hardware.check.DeviceTypeCache;
import app.smarthome.util.IconLoader;
import app.smarthome.util.PinyinUtils;
import app.user.UserInfo2;
import app.log2.ThreadUtil;

import com.evrerel.universalapp.smarthome.guide.adddevice.model.DataCallback;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SearchResultItemWrapper;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceBrand;
import com.evrerel.universalapp.smarthome.guide.source.AddDeviceDataSource;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

/**
 * View types are 0 for the header, 1 for an empty result, 2 for a brand and 3 for a device type; 2
 * and 3 are also the item types that filter puts into SearchResultItemWrapper.
 */
public class AddDeviceSearchResultRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the brand or device type behind a tapped result row.
     */
    public interface SearchResultListener {
        void onDeviceTypeClick(SmartHomeDeviceType type);
        void onBrandClick(SmartHomeDeviceBrand brand);
    }

    private LayoutInflater inflater;
    /**
     * Only real result rows; the header and empty-result rows are produced by the position mapping
     * and are never stored here.
     */
    private List<SearchResultItemWrapper> items;
    /**
     * Full source list that filter searches; it is filled once, either in the constructor or in
     * the load callback.
     */
    private List<SmartHomeDeviceType> deviceTypes;
    /**
     * True at construction and after an empty keyword, false after any non-empty keyword.
     */
    private boolean showHeader;
    /**
     * Lowercased by filter and null until the first filter call; highlighting and sorting compare
     * against it.
     */
    private String keyword;

    private SearchResultListener listener;
    private AddDeviceDataSource deviceManager;

    public AddDeviceSearchResultRecyclerAdapter(Context ctx) {
        inflater = LayoutInflater.from(ctx);
        items = new ArrayList<>();
        deviceTypes = new ArrayList<>();
        deviceManager = DeviceTypeCache.getInstance();
        showHeader = true;

        // When the cache is not ready, types are appended on the main thread and the current
        // keyword, if any, is filtered again. On failure the list stays empty,
        // so every filter finds nothing.
        if (deviceManager.isDataReady()) {
            // When the types are copied here, no filter runs, so items stays empty and only the
            // header row is shown until filter is called.
            deviceTypes.addAll(deviceManager.getAllTypes());
        } else {
            deviceManager.loadTypesByBrand(UserInfo2.getInstance().getLevelCode(), new DataCallback<List<SmartHomeDeviceType>>() {
                @Override
                public void onSuccess(final List<SmartHomeDeviceType> data) {
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            deviceTypes.addAll(data);
                            if (keyword != null) {
                                filter(keyword);
                            }
                        }
                    });
                }

                @Override
                public void onFailed(String error) {

                }
            });
        }
    }

    public void setListener(SearchResultListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;

        View view;
        // viewType is the value returned by getItemViewType for the row.
        switch (viewType) {
            case 0: // header
                view = inflater.inflate(AppResources.LayoutRes.hardware_list_item_add_device_search_result_header, parent, false);
                vh = new PlaceholderViewHolder(view);
                break;
            case 1: // empty result
                view = inflater.inflate(AppResources.LayoutRes.hardware_list_item_add_device_search_result_empty, parent, false);
                vh = new PlaceholderViewHolder(view);
                break;
            case 2: // brand
                view = inflater.inflate(AppResources.LayoutRes.hardware_list_item_add_device_search_result, parent, false);
                vh = new ResultViewHolder(view);

                // The listener is attached once per holder but reads the position from the view
                // tag set in onBindViewHolder, so it resolves to whatever row the recycled view
                // shows now.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onBrandClick((SmartHomeDeviceBrand) getItem((Integer) v.getTag()).getContent());
                        }
                    }
                });
                break;
            case 3: // device type
                view = inflater.inflate(AppResources.LayoutRes.hardware_list_item_add_device_search_result, parent, false);
                vh = new ResultViewHolder(view);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onDeviceTypeClick((SmartHomeDeviceType) getItem((Integer) v.getTag()).getContent());
                        }
                    }
                });
                break;
            default:
                vh = null;
                break;
        }
        return vh;
    }

    private boolean isShowingHeader() {
        return showHeader;
    }

    private boolean isItemsEmpty() {
        return items.size() == 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With the header shown, position 0 is the header and later positions fall through to
        // getItem; for example, 3 items give 4 rows and position 2 maps to items[1].
        if (isShowingHeader()) {
            if (position == 0) {
                return 0;
            }
        } else if (isItemsEmpty()) {
            return 1;
        }

        return getItem(position).getItemType();
    }

    private String highlightKeyword(String text) {
        // keyword is already lowercase, so lowering the text makes the match case-insensitive;
        // text without a match is returned unchanged.
        if (TextUtils.isEmpty(keyword) || !text.toLowerCase().contains(keyword)) {
            return text;
        }

        int kLen = keyword.length();
        List<Integer> indices = new ArrayList<>();
        int next;
        // Collects non-overlapping match starts, and each search resumes after the previous match;
        // for keyword "ab" and text "abcAB" the lowered text "abcab" gives indices 0 and 3.
        for (int i = 0; i < text.length(); i = next + kLen) {
            next = text.toLowerCase().indexOf(keyword, i);
            if (next == -1) {
                break;
            }
            indices.add(next);
        }
        // Tags are inserted from the last match to the first, so inserted tags never shift the
        // indices of earlier matches; index 3 in "abcAB" is wrapped before index 0.
        for (int i = indices.size() - 1; i >= 0; i--) {
            text = highlightRange(text, indices.get(i), kLen, "#30c0b1");
        }
        return text;
    }

    private String highlightRange(String text, int start, int length, String color) {
        String left = "<font color=" + color + ">";
        String right = "</font>";
        // The closing tag goes in first at start+length, so the opening tag's index start stays
        // valid; "abc" with start 0 and length 2 becomes "<font color=#30c0b1>ab</font>c".
        return insertTag(insertTag(text, start + length, right), start, left);
    }

    private String insertTag(String text, int index, String tag) {
        // The cases for prepending and appending avoid substring; any other index splits the text
        // and puts the tag between the two parts.
        if (index == 0) {
            return tag + text;
        } else if (index == text.length()) {
            return text + tag;
        } else {
            String left = text.substring(0, index);
            String right = text.substring(index, text.length());
            return left + tag + right;
        }
    }

    /**
     * Returns null for the header row or the empty-result row; bind and click code use the result
     * only for rows of type 2 or 3.
     */
    public SearchResultItemWrapper getItem(int position) {
        if (isShowingHeader()) {
            if (position == 0) {
                return null;
            } else {
                return items.get(position - 1);
            }
        } else {
            if (isItemsEmpty()) {
                return null;
            } else {
                return items.get(position);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The header adds one row; with no header and no items, one row remains for the
        // empty-result view.
        if (isShowingHeader()) {
            return items.size() + 1;
        } else if (isItemsEmpty()) {
            return 1;
        } else {
            return items.size();
        }
    }

    public void filter(final String text) {
        // All matching in filter, the comparator and highlightKeyword lowercases names too, so the
        // search ignores case on both sides.
        keyword = text.toLowerCase();
        items.clear();
        // 品牌列表
        SmartHomeDeviceBrand tmpBrand;
        // Header mode lists every type in deviceTypes order, with no sorting.
        if (TextUtils.isEmpty(keyword)) {
            showHeader = true;
            for (SmartHomeDeviceType type : deviceTypes) {
                items.add(new SearchResultItemWrapper(3, type));
            }
        } else {
            showHeader = false;
            // tmpBrand is the brand most recently added, and vBrands holds every brand already
            // added, so each brand row appears once even when its types are not adjacent.
            tmpBrand = null;
            List<SmartHomeDeviceBrand> vBrands = new Vector<>();

            for (SmartHomeDeviceType type : deviceTypes) {
                // 添加品牌名称栏
                SmartHomeDeviceBrand brand = deviceManager.getBrandById(type.getId());
                if (brand != null && !brand.equals(tmpBrand)) {
                    boolean has = false;

                    for (SmartHomeDeviceBrand b : vBrands) {
                        if (brand.equals(b)) {
                            has = true;
                            break;
                        }
                    }

                    // A brand whose name does not match is not recorded in vBrands, so it is
                    // checked again for later types.
                    if (!has) {
                        if (brand.getBrandName().toLowerCase().contains(keyword)) {
                            items.add(new SearchResultItemWrapper(2, brand));
                            tmpBrand = brand;
                            vBrands.add(tmpBrand);
                        }
                    }
                }

                // 添加设备名称栏
                if (type.getName().toLowerCase().contains(keyword) || (brand != null && brand.getBrandName().toLowerCase().contains(keyword))) {
                    items.add(new SearchResultItemWrapper(3, type));
                }
            }

            // 根据关键字在列表中的位置（关键字所处位置越靠左，说明关键字越完整的出现在名称内，则排列越靠前）
            Collections.sort(items, new Comparator<SearchResultItemWrapper>() {
                @Override
                public int compare(SearchResultItemWrapper item1, SearchResultItemWrapper item2) {
                    if (item1 != null && item2 == null) {
                        return -1;
                    } else if (item1 == null && item2 != null) {
                        return 1;
                    } else if (item1 == null && item2 == null) {
                        return 0;
                    } else {
                        // A lower item type sorts first, so every brand row comes before every
                        // type row.
                        if (item1.getItemType() != item2.getItemType()) {
                            return item1.getItemType() < item2.getItemType() ? -1 : 1;
                        }

                        // Brands sort by where the keyword starts in their names, then by pinyin;
                        // with keyword "ab", "abc" (index 0) comes before "xab" (index 1).
                        if (item1.getItemType() == 2) {
                            SmartHomeDeviceBrand brand1 = (SmartHomeDeviceBrand) item1.getContent();
                            SmartHomeDeviceBrand brand2 = (SmartHomeDeviceBrand) item2.getContent();

                            int keywordIndex1 = brand1.getBrandName().toLowerCase().indexOf(keyword);
                            int keywordIndex2 = brand2.getBrandName().toLowerCase().indexOf(keyword);

                            if (keywordIndex1 != keywordIndex2) {
                                return Integer.compare(keywordIndex1, keywordIndex2);
                            } else {
                                return PinyinUtils.toPinyin(brand1.getBrandName()).compareTo(PinyinUtils.toPinyin(brand2.getBrandName()));
                            }
                        } else if (item1.getItemType() == 3) {
                            SmartHomeDeviceType type1 = (SmartHomeDeviceType) item1.getContent();
                            SmartHomeDeviceType type2 = (SmartHomeDeviceType) item2.getContent();

                            // 优先显示名称完全包含关键字的项
                            String typeName1 = type1.getName().toLowerCase();
                            String typeName2 = type2.getName().toLowerCase();

                            // Types matched only through their brand name have no keyword in their
                            // own name and sort after types that do; when both lack it, both
                            // indices are -1 and the pinyin comparison decides.
                            if (typeName1.contains(keyword) && !typeName2.contains(keyword)) {
                                return -1;
                            } else if (!typeName1.contains(keyword) && typeName2.contains(keyword)) {
                                return 1;
                            } else {
                                int keywordIndex1 = typeName1.indexOf(keyword);
                                int keywordIndex2 = typeName2.indexOf(keyword);

                                if (keywordIndex1 < keywordIndex2) {
                                    return -1;
                                } else if (keywordIndex1 > keywordIndex2) {
                                    return 1;
                                } else {
                                    return PinyinUtils.toPinyinSplit(typeName1, "'").compareTo(PinyinUtils.toPinyinSplit(typeName2, "'"));
                                }
                            }
                        }

                    }

                    return -1;
                }
            });

        }
        // The whole list is refreshed because the header and empty-result rows can appear or
        // disappear between filters.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case 3:
                // View type 3 is only returned for real items, so getItem is non-null here.
                SmartHomeDeviceType t = (SmartHomeDeviceType) getItem(position).getContent();
                if (t == null) {
                    return;
                }
                ((ResultViewHolder) holder).name.setText(Html.fromHtml(highlightKeyword(t.getName())));
                IconLoader.loadTemplateIcon(((ResultViewHolder) holder).icon, String.valueOf(t.getId()));
                break;
            case 2:
                SmartHomeDeviceBrand b = (SmartHomeDeviceBrand) getItem(position).getContent();
                if (b == null) {
                    return;
                }
                ((ResultViewHolder) holder).name.setText(Html.fromHtml(highlightKeyword(b.getBrandName())));
                IconLoader.loadBrandIcon(((ResultViewHolder) holder).icon, b);
                break;
            default:
                return;
        }

        // Only brand and type rows reach this line; the header and empty-result rows return early
        // without a tag.
        holder.itemView.setTag(position);
    }

    /**
     * One holder class serves both brand and device type rows, which share one layout.
     */
    public class ResultViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView name;

        public ResultViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(AppResources.IdRes.image_icon);
            name = (TextView) itemView.findViewById(AppResources.IdRes.text_name);
        }
    }

    /**
     * Used for the header and empty-result rows, which bind no data.
     */
    public class PlaceholderViewHolder extends RecyclerView.ViewHolder {

        public PlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
