/*
 * Shows the main device categories with one highlighted as selected. selectedIndex is shared by
 * taps, selectPosition and the pending category id in AddDeviceMainActivity.mainCategoryId.
 * setCategories replaces the list, keeps the index in range, then refreshes on the main handler.
 * If a pending id matches a category, it selects that category, scrolls to it, clears the id and
 * notifies the listener. setRecyclerView must be called before setCategories for the scroll,
 * clearing and callback to happen.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.control;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.log2.ThreadUtil;

import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceCategory;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;

import java.util.ArrayList;
import java.util.List;

public class MainCategoryAdapter extends RecyclerView.Adapter {

    public interface CategorySelectListener {
        void onCategorySelected();
    }

    private Context context;

    /**
     * Without this view, a matched pending id still moves selectedIndex, but the id is not cleared
     * and the listener is not called.
     */
    private RecyclerView recyclerView;
    /**
     * Created lazily by ensureCategoryList; other code reads it through that method so it is never
     * null.
     */
    private List<SmartHomeDeviceCategory> categories;
    /**
     * Starts at 0 and changes by tap, selectPosition or a matched pending id.
     */
    private int selectedIndex;

    private CategorySelectListener listener;

    public MainCategoryAdapter(Context ctx) {
        context = ctx;
    }

    private SmartHomeDeviceCategory getCategory(int position) {
        // Positions out of range give null, so onBindViewHolder leaves that row unbound.
        if (position >= 0 && position < ensureCategoryList().size()){
            return ensureCategoryList().get(position);
        } else {
            return null;
        }
    }

    private List<SmartHomeDeviceCategory> ensureCategoryList() {
        if (categories == null) {
            categories = new ArrayList<>();
        }
        return categories;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public SmartHomeDeviceCategory getSelectedCategory() {
        // Returns null for an empty list; otherwise the index is read directly, and setCategories
        // resets it to 0 when it falls beyond a new list's size.
        if (ensureCategoryList().size() == 0) {
            return null;
        }
        return ensureCategoryList().get(selectedIndex);
    }

    public void selectPosition(int index) {
        // The index is stored at once; the refresh is posted to the main handler, and only when a
        // context exists.
        selectedIndex = index;
        if (context != null) {
            ThreadUtil.postOnMainHandler(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }

    public void setListener(CategorySelectListener listener) {
        this.listener = listener;
    }

    /**
     * @param categories 需要展示的类别数据
     */
    public synchronized void setCategories(List<SmartHomeDeviceCategory> categories) {
        // Null or empty input is ignored, so the previous categories and selection remain.
        if (categories == null || categories.size() <= 0) {
            return;
        }

        ensureCategoryList().clear();
        ensureCategoryList().addAll(categories);
        // For example, index 5 with a new list of 3 categories resets to 0.
        if (selectedIndex >= ensureCategoryList().size()) {
            selectedIndex = 0;
        }
        if (context != null) {
            ThreadUtil.postOnMainHandler(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                    // A matched pending id is reset to "", so later setCategories calls do not
                    // select it again.
                    if (!TextUtils.isEmpty(AddDeviceMainActivity.mainCategoryId)) {
                        int index = 0;
                        for (SmartHomeDeviceCategory category : ensureCategoryList()) {
                            if (AddDeviceMainActivity.mainCategoryId.equals(category.getCategoryId())) {
                                selectedIndex = index;
                                if (recyclerView != null) {
                                    recyclerView.smoothScrollToPosition(index);
                                    // 重置
                                    AddDeviceMainActivity.mainCategoryId = "";
                                    if (listener != null) {
                                        listener.onCategorySelected();
                                    }
                                }
                                break;
                            }
                            index++;
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return ensureCategoryList().size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SmartHomeDeviceCategory category = getCategory(position);
        if (category != null) {
            ((CategoryViewHolder) holder).nameView.setText(category.getCategoryName());
            // The selected row gets the brand text colour and a drawable background, and other
            // rows get plain colours.
            if (position == selectedIndex) {
                ((CategoryViewHolder) holder).nameView.setTextColor(context.getResources().getColor(AppResources.ColorRes.brand_color1));
                ((CategoryViewHolder) holder).nameView.setBackground(context.getResources().getDrawable(AppResources.DrawableRes.hardware_list_item_bg_main_category));
            } else {
                ((CategoryViewHolder) holder).nameView.setTextColor(context.getResources().getColor(AppResources.ColorRes.text_color3));
                ((CategoryViewHolder)holder).nameView.setBackgroundColor(context.getResources().getColor(AppResources.ColorRes.bg_color1));
            }

            // A new listener is set on each bind and captures that bind's position as the index to
            // select.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedIndex = position;
                    ThreadUtil.postOnMainHandler(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    });

                    if (listener != null) {
                        listener.onCategorySelected();
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is one view type, so every row uses the same layout and holder.
        View itemView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_list_item_main_category, parent, false);
        return new CategoryViewHolder(itemView);
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(AppResources.IdRes.text_main_category_name);
        }
    }
}
