/*
 * Flattens a category's sub-categories into one list of title rows (item type 8, holding the name)
 * and device-type cells (type 9, holding the type), for a RecyclerView whose span sizes come from
 * getSpanSize. setCategory builds the list on the calling thread, then on the main thread replaces
 * the items, notifies, and may smooth-scroll to the sub-category named by
 * AddDeviceMainActivity.subCategoryId before clearing that value. Tapping a device-type cell
 * passes the type stored in its tag to OnDeviceTypeClickListener.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.control;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.smarthome.util.IconLoader;
import app.log2.ThreadUtil;

import com.evrerel.universalapp.smarthome.guide.adddevice.model.AddDeviceMainListItemWrapper;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceCategory;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * 通过品类添加
 */
public class SubCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<AddDeviceMainListItemWrapper> items;
    private LayoutInflater inflater;
    private OnDeviceTypeClickListener listener;
    /**
     * List index of the requested sub-category's first row; it keeps its old value when no
     * sub-category matches.
     */
    private int scrollPosition;
    /**
     * Needed by the posted block in setCategory whenever a target sub-category is pending, so set
     * it before calling setCategory.
     */
    private RecyclerView recyclerView;

    public SubCategoryAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setRecyclerView(RecyclerView rv) {
        recyclerView = rv;
    }

    public void setListener(OnDeviceTypeClickListener listener) {
        this.listener = listener;
    }

    private List<AddDeviceMainListItemWrapper> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    /**
     * Null category or no sub-categories leaves the current items unchanged.
     */
    public void setCategory(SmartHomeDeviceCategory category) {
        if (category == null) {
            return;
        }

        final List<SmartHomeDeviceCategory> subCategories = category.getSubCategoryList();
        if (subCategories == null || subCategories.size() <= 0) {
            return;
        }

        final List<AddDeviceMainListItemWrapper> wrappers = new ArrayList<>();
        List<SmartHomeDeviceCategory> list = new ArrayList<>(subCategories);
        for (ListIterator<SmartHomeDeviceCategory> iter = list.listIterator(); iter.hasNext(); ) {
            final SmartHomeDeviceCategory subCategory = iter.next();
            String currentSubCategoryId = subCategory.getCategoryId();
            //根据品类Id定位到页面位置
            if (!TextUtils.isEmpty(AddDeviceMainActivity.subCategoryId) && TextUtils.isEmpty(AddDeviceMainActivity.mainCategoryId)) {
                if (AddDeviceMainActivity.subCategoryId.equals(currentSubCategoryId)) {
                    // Taken before the title is added, so it points at the title row. Example: a
                    // first sub-category with a title and 4 types fills 5 rows, so the second
                    // one's position is 5; for "-14" it is its first type cell.
                    scrollPosition = wrappers.size();
                }
            }
            //处理品类名称
            if (!"-14".equals(currentSubCategoryId)){// category -14 gets no title row
                AddDeviceMainListItemWrapper wrapper = new AddDeviceMainListItemWrapper(8, subCategory.getCategoryName());
                wrappers.add(wrapper);
            }

            //处理品类下的类型列表
            List<SmartHomeDeviceType> deviceTypeList = subCategory.getDeviceTypeList();
            // Every type becomes one cell right after its sub-category's title, in list order.
            for (SmartHomeDeviceType deviceType : deviceTypeList) {
                AddDeviceMainListItemWrapper deviceTypeWrapper = new AddDeviceMainListItemWrapper(9, deviceType);
                wrappers.add(deviceTypeWrapper);
            }
        }

        // Without a context the built list is dropped and the items are not changed.
        if (context != null) {
            ThreadUtil.postOnMainHandler(new Runnable() {
                @Override
                public void run() {
                    // Clearing and refilling happen together on the main thread, just before the
                    // notify, so counts seen by the RecyclerView match the data.
                    getItems().clear();
                    getItems().addAll(wrappers);
                    notifyDataSetChanged();
                    //定位到某个品类
                    if (!TextUtils.isEmpty(AddDeviceMainActivity.subCategoryId) && TextUtils.isEmpty(AddDeviceMainActivity.mainCategoryId)) {
                        recyclerView.smoothScrollToPosition(scrollPosition);
                        // Cleared after scrolling so later calls do not scroll to the same
                        // sub-category again.
                        AddDeviceMainActivity.subCategoryId = "";
                    }
                }
            });
        }
    }

    /**
     * Device-type cells take one span; titles and every other type take 3.
     */
    public int getSpanSize(int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 9:
                return 1;
            default:
                return 3;
        }
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    /**
     * Positions past the end fall back to the last item; an empty list gives null. Example: 5
     * items, position 7 reads index 4.
     */
    private AddDeviceMainListItemWrapper getItemAt(int position) {
        AddDeviceMainListItemWrapper item = null;

        if (getItemCount() > 0) {
            int index = 0;
            if (position < getItemCount()) {
                index = position;
            } else {
                index = getItemCount() - 1;
            }
            item = getItems().get(index);
        }

        return item;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list gives -1, which onCreateViewHolder does not handle and answers with null.
        int itemType = -1;

        if (getItemCount() > 0) {
            int index = 0;
            if (position < getItemCount()) {
                index = position;
            } else {
                index = getItemCount() - 1;
            }
            itemType = getItems().get(index).getItemType();
        }

        return itemType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddDeviceMainListItemWrapper item = getItemAt(position);

        if (item == null) {
            return;
        }

        if (holder instanceof TitleViewHolder) {
            String title = (String) item.getContent();
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.titleText.setText(title);
            // The divider above a title is hidden only on the first row of the list.
            titleViewHolder.divider.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        } else if (holder instanceof DeviceTypeViewHolder) {
            SmartHomeDeviceType deviceType = (SmartHomeDeviceType) item.getContent();
            DeviceTypeViewHolder deviceTypeViewHolder = (DeviceTypeViewHolder) holder;
            // Icons are loaded by the type's numeric id turned into a string.
            IconLoader.loadTemplateIcon(deviceTypeViewHolder.icon, String.valueOf(deviceType.getId()));
            deviceTypeViewHolder.name.setText(deviceType.getName());
            deviceTypeViewHolder.itemView.setTag(deviceType);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case 8:
                View titleView = inflater.inflate(AppResources.LayoutRes.hardware_list_item_sub_category_title, parent, false);
                viewHolder = new TitleViewHolder(titleView);
                break;
            case 9:
                final View deviceTypeView = inflater.inflate(AppResources.LayoutRes.hardware_list_item_device_type_grid, parent, false);
                viewHolder = new DeviceTypeViewHolder(deviceTypeView);
                // One handler per created cell; it reads the type from the tag set at bind time
                // and checks the listener at tap time.
                deviceTypeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onDeviceTypeClick((SmartHomeDeviceType) deviceTypeView.getTag());
                        }
                    }
                });
                break;
        }

        return viewHolder;
    }

    public interface OnDeviceTypeClickListener {
        void onDeviceTypeClick(SmartHomeDeviceType deviceType);
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public View divider;

        public TitleViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(AppResources.IdRes.hardware_text_sub_category_title);
            divider = itemView.findViewById(AppResources.IdRes.hardware_divider);
        }
    }

    public class DeviceTypeViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView name;

        public DeviceTypeViewHolder(View itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(AppResources.IdRes.hardware_image_device_type_icon);
            name = (TextView) itemView.findViewById(AppResources.IdRes.hardware_text_device_type_name);
        }
    }
}
