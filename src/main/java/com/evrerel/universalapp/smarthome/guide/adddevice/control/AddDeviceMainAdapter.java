/*
 * A RecyclerView adapter for the add-device page that turns a list of wrapper items into rows,
 * choosing the row layout from each wrapper's item type: 0 divider, 1 title, 2 IoT device, 6
 * function buttons, 7 a select panel. The select panel holds nested lists: a main-category list
 * and a sub-category grid for category mode, or a brand list with a side bar for brand mode,
 * switched by a radio group. The nested adapters come from setCategory and setOrderByBrandAdapter
 * and must exist before a type 7 row is created, because onCreateViewHolder uses them directly.
 * Taps go to OnDeviceActionListener. Scroll listeners keep flags saying whether the sub-category
 * and brand lists are at their top, read through isCategoryAtTop and isBrandAtTop.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.control;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.hardware.check.DeviceTypeCache;
import app.smarthome.util.IconLoader;
import app.smarthome.util.RequestUtil;
import app.log2.DensityUtils;
import app.log2.TagLogger;
import app.log2.ThreadUtil;

import com.evrerel.universalapp.base.view.stickyrecycler.StickyAdapter;
import com.evrerel.universalapp.base.view.stickyrecycler.ZSideBar;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.AddDeviceMainListItemWrapper;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceCategory;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.view.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter to show add device main page.
 */

public class AddDeviceMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyAdapter {
    private static final TagLogger LOG = TagLogger.getLogger(AddDeviceMainAdapter.class
            .getSimpleName());
    /**
     * The caller's list itself is kept, not a copy, so later edits to it show up here after the
     * next notify.
     */
    private List<AddDeviceMainListItemWrapper> items;
    private LayoutInflater layoutInflater;
    /**
     * Built by setCategory and shared by every select row, which attaches it when the row is
     * created.
     */
    private MainCategoryAdapter mainCategoryAdapter;
    private SubCategoryAdapter subCategoryAdapter;
    private Context context;
    /**
     * Built by setOrderByBrandAdapter and attached to the brand list when a select row is created.
     */
    private OrderByBrandAdapter brandAdapter;
    private OnDeviceActionListener listener;

    /**
     * Holds the id of the checked radio button as passed to applySelectMode, not an index; it is 0
     * until the first apply.
     */
    private int selectMode;
    /**
     * Written by the sub-category grid's scroll listener and true only while its first item is
     * fully visible.
     */
    private boolean categoryAtTop;

    /**
     * Written by the brand list's scroll listener in the same way as categoryAtTop.
     */
    private boolean brandAtTop;


    /**
     * Each callback runs only if a listener has been set, so taps with no listener do nothing.
     */
    public interface OnDeviceActionListener {
        void onIotDeviceAddClick(IotDevice iotDevice);

        void onScanIotDevicesClick();

        void onAddGatewayClick();

        void onScanCodeClick();
    }

    /**
     * The click handlers for the three buttons are attached in onCreateViewHolder for view type 6,
     * not here.
     */
    public class FunctionButtonsViewHolder extends RecyclerView.ViewHolder {
        public View scanIotDevicesButton;
        public View addGatewayButton;
        public View scanCodeButton;

        public FunctionButtonsViewHolder(View itemView) {
            super(itemView);
            scanIotDevicesButton = itemView.findViewById(AppResources.IdRes.hardware_button_scan_iot_devices);
            addGatewayButton = itemView.findViewById(AppResources.IdRes.hardware_button_add_gateway);
            scanCodeButton = itemView.findViewById(AppResources.IdRes.hardware_button_add_device_by_scan_code);
        }
    }

    public class IotDeviceViewHolder extends RecyclerView.ViewHolder {
        public ImageView deviceIcon;

        public TextView deviceTypeName;
        public TextView deviceInfo;
        public Button addDeviceButton;

        public View divider;

        public IotDeviceViewHolder(View itemView) {
            super(itemView);
            deviceIcon = (ImageView) itemView.findViewById(AppResources.IdRes.hardware_image_device_icon);
            deviceTypeName = (TextView) itemView.findViewById(AppResources.IdRes.hardware_text_device_type_name);
            deviceInfo = (TextView) itemView.findViewById(AppResources.IdRes.hardware_text_device_info);
            addDeviceButton = (Button) itemView.findViewById(AppResources.IdRes.hardware_button_add_iot_device);
            divider = itemView.findViewById(AppResources.IdRes.hardware_divider);
        }
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(AppResources.IdRes.title);
        }
    }

    public class DividerViewHolder extends RecyclerView.ViewHolder {
        public DividerViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds both modes' views at once; applySelectMode shows one set and hides the other.
     */
    public class SelectDeviceViewHolder extends RecyclerView.ViewHolder {
        public RadioGroup modeRadioGroup;
        public RecyclerView subCategoryList;
        public RecyclerView mainCategoryList;

        public RecyclerView brandList;
        public ZSideBar sideBar;

        public TextView sideBarHint;

        public SelectDeviceViewHolder(View itemView) {
            super(itemView);
            modeRadioGroup = (RadioGroup) itemView.findViewById(AppResources.IdRes.radiogroup_select_mode);
            mainCategoryList = (RecyclerView) itemView.findViewById(AppResources.IdRes.hardware_list_main_category);
            subCategoryList = (RecyclerView) itemView.findViewById(AppResources.IdRes.hardware_list_sub_category);
            brandList = (RecyclerView) itemView.findViewById(AppResources.IdRes.hardware_list_order_by_brand);
            sideBar = (ZSideBar) itemView.findViewById(AppResources.IdRes.hardware_list_sidebar);
            sideBarHint = (TextView) itemView.findViewById(AppResources.IdRes.hardware_list_sidebar_hint);
            // Links the side bar to its hint text view.
            sideBar.setTextView(sideBarHint);
        }
    }

    /**
     * Returns a radio button id such as the by-category or by-brand button, or -1 if a bind ran
     * while no button was checked.
     */
    public int getSelectMode() {
        return selectMode;
    }

    /**
     * False until the sub-category grid reports its first scroll.
     */
    public boolean isCategoryAtTop() {
        return categoryAtTop;
    }



    public boolean isBrandAtTop() {
        return brandAtTop;
    }

    public AddDeviceMainAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setListener(OnDeviceActionListener listener) {
        this.listener = listener;
    }

    /**
     * The list reference changes at once on the calling thread, but notifyDataSetChanged is posted
     * to the main handler, so the views refresh later.
     */
    public void setItems(final List<AddDeviceMainListItemWrapper> items) {
        LOG.debug("setItems");
        this.items = items;

        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public AddDeviceMainListItemWrapper getItem(int position) {
        // Null for a missing list or a position at or past the end; this lets onBindViewHolder
        // probe position + 1 on the last row.
        if (items == null || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case 0: {
                view = layoutInflater.inflate(AppResources.LayoutRes.hardware_list_item_add_device_main_divider, parent, false);
                viewHolder = new DividerViewHolder(view);
            }
            break;

            case 1: {
                view = layoutInflater.inflate(AppResources.LayoutRes.hardware_list_item_add_device_main_title, parent, false);
                viewHolder = new TitleViewHolder(view);
            }
            break;

            case 2: {
                view = layoutInflater.inflate(AppResources.LayoutRes.hardware_list_item_iot_device, parent, false);
                viewHolder = new IotDeviceViewHolder(view);
                // The click reads the tag that onBindViewHolder sets, so a recycled row reports
                // the device it is bound to now, not the one it was created for.
                final View finalView = view;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onIotDeviceAddClick((IotDevice) finalView.getTag());
                        }
                    }
                });
            }
            break;

            case 6: {
                // Each of the three buttons forwards its tap to its own listener method.
                view = layoutInflater.inflate(AppResources.LayoutRes.hardware_list_item_function_buttons, parent, false);
                viewHolder = new FunctionButtonsViewHolder(view);
                ((FunctionButtonsViewHolder) viewHolder).scanIotDevicesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onScanIotDevicesClick();
                        }
                    }
                });
                ((FunctionButtonsViewHolder) viewHolder).addGatewayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onAddGatewayClick();
                        }
                    }
                });
                ((FunctionButtonsViewHolder) viewHolder).scanCodeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onScanCodeClick();
                        }
                    }
                });
            }
            break;

            case 7: {
                view = layoutInflater.inflate(AppResources.LayoutRes.hardware_list_item_select_device, parent, false);
                // Builds the select panel and wires its nested lists; mainCategoryAdapter,
                // subCategoryAdapter and brandAdapter must already be set.
                final SelectDeviceViewHolder selectDeviceViewHolder = new SelectDeviceViewHolder(view);
                selectDeviceViewHolder.modeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // checkedId is the radio button's view id, which becomes selectMode.
                        applySelectMode(selectDeviceViewHolder, checkedId);
                    }
                });

                selectDeviceViewHolder.mainCategoryList.setLayoutManager(new LinearLayoutManager(context));
                selectDeviceViewHolder.mainCategoryList.setAdapter(mainCategoryAdapter);
                // The listener sits on the shared main-category adapter, so each newly created
                // select row replaces the one set before.
                mainCategoryAdapter.setListener(new MainCategoryAdapter.CategorySelectListener() {
                    @Override
                    public void onCategorySelected() {
                        // The adapter selects the tapped row before calling back, so the posted
                        // event and the sub-category refresh use the new selection.
                        SmartHomeDeviceCategory category = mainCategoryAdapter.getSelectedCategory();
                        Map<String, String> map = new HashMap<>();
                        map.put("categoryId", category.getCategoryId());
                        // Posts the chosen category id under this event name before the
                        // sub-category grid is refreshed.
                        RequestUtil.post("Hardware_Device_Bind_Category", map);
                        updateSubCategories();
                    }
                });

                // The sub-category adapter is given the RecyclerView it is shown in.
                subCategoryAdapter.setRecyclerView(selectDeviceViewHolder.subCategoryList);

                selectDeviceViewHolder.subCategoryList.setAdapter(subCategoryAdapter);
                // A 3-column grid in which the sub-category adapter decides how many of the three
                // columns each item takes.
                GridLayoutManager gridLayoutManager = new SmoothScrollGridLayoutManager(context, 3);
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return subCategoryAdapter.getSpanSize(position);
                    }
                });
                selectDeviceViewHolder.subCategoryList.setLayoutManager(gridLayoutManager);
                selectDeviceViewHolder.subCategoryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // The cast holds because GridLayoutManager is a subclass of
                        // LinearLayoutManager.
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int firstVisibleItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                        // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully
                        // visible, so the flag is false in that case.
                        categoryAtTop = (firstVisibleItem == 0);
                    }
                });

                selectDeviceViewHolder.brandList.setLayoutManager(new LinearLayoutManager(context));
                selectDeviceViewHolder.brandList.setAdapter(brandAdapter);
                selectDeviceViewHolder.brandList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int firstVisibleItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                        // Same top check as the sub-category grid, applied to the brand list.
                        brandAtTop = (firstVisibleItem == 0);
                        LOG.debug("mIsBrandScrollToTop: " + brandAtTop);
                    }
                });
                // Lets the side bar drive scrolling of the brand list.
                selectDeviceViewHolder.sideBar.setupWithRecycler(selectDeviceViewHolder.brandList);

                viewHolder = selectDeviceViewHolder;
            }
            break;

            default:
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Null for a position past the end; rows with content read it without a null check.
        AddDeviceMainListItemWrapper listItemWrapper = getItem(position);

        if (holder instanceof DividerViewHolder) {
        } else if (holder instanceof TitleViewHolder) {
            String title = (String) listItemWrapper.getContent();
            ((TitleViewHolder) holder).titleView.setText(title);
        } else if (holder instanceof IotDeviceViewHolder) {
            boolean lastInTitle = true;
            // Past the end getItem gives null, so the final row counts as the last device in its
            // group.
            AddDeviceMainListItemWrapper nextItem = getItem(position + 1);
            // Item type 2 is an IoT device row.
            if (nextItem != null && nextItem.getItemType() == 2) {
                lastInTitle = false;
            }

            IotDevice iotDevice = (IotDevice) listItemWrapper.getContent();
            String typeId = iotDevice.getDeviceTypeId();
            IotDeviceViewHolder iotDeviceViewHolder = (IotDeviceViewHolder) holder;
            IconLoader.loadTemplateIcon(iotDeviceViewHolder.deviceIcon, typeId);

            String deviceTypeName = "";
            try {
                // The type id is parsed as an int; a non-numeric id throws, the catch logs it, and
                // the name stays empty.
                SmartHomeDeviceType smartHomeDeviceType = DeviceTypeCache.getInstance().getTypeById(Integer.parseInt(typeId));
                if (smartHomeDeviceType != null) {
                    deviceTypeName = smartHomeDeviceType.getName();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // getIotObject is cast to IDeviceInfo, and an empty or null description falls back to
            // the "unknown" string.
            String desc = ((IotDevice.IDeviceInfo) iotDevice.getIotObject()).getDesc();
            if (TextUtils.isEmpty(desc)) {
                desc = context.getString(AppResources.StringRes.hardware_iot_device_info_unknown);
            }
            iotDeviceViewHolder.deviceTypeName.setText(deviceTypeName);
            iotDeviceViewHolder.deviceInfo.setText(desc);

            {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iotDeviceViewHolder.addDeviceButton.getLayoutParams();
                // Right margin is the dimension rounded to pixels plus 10dp converted to pixels.
                layoutParams.rightMargin = Math.round(context.getResources().getDimension(AppResources.DimenRes.hardware_iot_device_list_item_margin_right))
                        + DensityUtils.dip2px(context, 10.0f);
            }

            // Layout divider.
            {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iotDeviceViewHolder.divider.getLayoutParams();
                // The last device before a non-device row gets a full-width divider; others get
                // one indented by the left-margin dimension.
                if (lastInTitle) {
                    layoutParams.leftMargin = 0;
                } else {
                    layoutParams.leftMargin = Math.round(context.getResources()
                            .getDimension(AppResources.DimenRes.hardware_list_item_iot_divider_margin_left));
                }
            }

            // Read by the click listener set in onCreateViewHolder to find the device to report.
            holder.itemView.setTag(iotDevice);
        } else if (holder instanceof FunctionButtonsViewHolder) {

        } else if (holder instanceof SelectDeviceViewHolder) {
            // contentHeight is the screen height minus the status bar minus the rounded sum of the
            // top space, title height and search input height less 2.5px.
            SelectDeviceViewHolder selectDeviceViewHolder = (SelectDeviceViewHolder) holder;

            // Layout content height.
            int contentHeight = DensityUtils.getScreenHeight(context) - DensityUtils.getStatusBarHeight(context)
                    - Math.round(context.getResources().getDimension(AppResources.DimenRes.hardware_add_device_top_extra_space)
                    + context.getResources().getDimension(AppResources.DimenRes.common_title_height)
                    + context.getResources().getDimension(AppResources.DimenRes.hardware_add_device_search_input_height)
                    - 2.5f);

            // For example, screen 1920, status bar 60 and dimensions 40 + 48 + 36 = 124, less 2.5
            // gives 121.5, rounding to 122, so the height is 1920 - 60 - 122 = 1738.
            holder.itemView.getLayoutParams().height = contentHeight;
            // Each list's height is contentHeight minus the tab and divider heights plus 0.5,
            // rounded; with a tab of 120 and a divider of 1 that is 121.5, rounding to 122, so
            // 1738 - 122 = 1616.
            int listHeight = contentHeight - Math.round(
                    context.getResources().getDimension(AppResources.DimenRes.hardware_select_tab_height)
                            + context.getResources().getDimension(AppResources.DimenRes.hardware_divider_height)
                            + 0.5f);

            selectDeviceViewHolder.mainCategoryList.getLayoutParams().height = listHeight;
            selectDeviceViewHolder.subCategoryList.getLayoutParams().height = listHeight;
            selectDeviceViewHolder.brandList.getLayoutParams().height = listHeight;
            // The mode is re-applied from the checked button on every bind; with no button checked
            // the id is -1, so visibility is unchanged but selectMode becomes -1.
            applySelectMode(selectDeviceViewHolder, selectDeviceViewHolder.modeRadioGroup.getCheckedRadioButtonId());
        }
    }

    /**
     * Synchronized on the adapter; any id other than the two mode buttons only updates selectMode.
     */
    private synchronized void applySelectMode(SelectDeviceViewHolder selectDeviceViewHolder, int selectMode) {
        this.selectMode = selectMode;
        if (selectMode == AppResources.IdRes.radiobutton_by_category) {
            selectDeviceViewHolder.mainCategoryList.setVisibility(View.VISIBLE);
            selectDeviceViewHolder.subCategoryList.setVisibility(View.VISIBLE);
            selectDeviceViewHolder.brandList.setVisibility(View.GONE);
            selectDeviceViewHolder.sideBar.setVisibility(View.GONE);
        } else if (selectMode == AppResources.IdRes.radiobutton_by_brand) {
            selectDeviceViewHolder.mainCategoryList.setVisibility(View.GONE);
            selectDeviceViewHolder.subCategoryList.setVisibility(View.GONE);
            selectDeviceViewHolder.brandList.setVisibility(View.VISIBLE);
            selectDeviceViewHolder.sideBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call builds new main and sub adapters; a select row already created keeps the adapters
     * it attached, so call this before that row is created.
     */
    public void setCategory(List<SmartHomeDeviceCategory> categories) {
        mainCategoryAdapter = new MainCategoryAdapter(context);
        mainCategoryAdapter.setCategories(categories);
        subCategoryAdapter = new SubCategoryAdapter(context);
        // Gives the new sub adapter the main adapter's starting selection.
        updateSubCategories();
    }

    /**
     * Copies the main list's current selection into the sub-category grid.
     */
    private void updateSubCategories() {
        SmartHomeDeviceCategory selectedCategory = mainCategoryAdapter.getSelectedCategory();
        subCategoryAdapter.setCategory(selectedCategory);
    }

    @Override
    public int getItemViewType(int position) {
        AddDeviceMainListItemWrapper listItemWrapper = getItem(position);
        if (listItemWrapper != null) {
            return listItemWrapper.getItemType();
        }
        // -1 for a position with no item.
        return -1;
    }

    @Override
    public int getItemCount() {
        // setItems must have been called with a non-null list before the RecyclerView asks for a
        // count.
        return items.size();
    }

    /**
     * Each call builds a new brand adapter; like setCategory, call it before the select row is
     * created.
     */
    public void setOrderByBrandAdapter(SmartHomeDeviceCategory category) {
        brandAdapter = new OrderByBrandAdapter(context);
        brandAdapter.setCatetory(category);

    }
}
