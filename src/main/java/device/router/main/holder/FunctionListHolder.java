/*
 * Shows a grid of up to eight router function shortcuts in a RecyclerView row and reports taps on
 * them. The constructor looks up eight item slots, four in each of two content layouts.
 * rebuildList then picks which type codes apply from the expanded flag and the shared model, and
 * binds each code to the slot at the same position. Each bind method sets the slot's icon and
 * title, stores the code as the view tag, and decides from the model's value whether the slot
 * looks enabled. Every tap goes through one ItemClickListener, which reads the tag back and hands
 * it to the adapter's listener; updateData copies new state into model and rebuilds only when
 * something changed.
 */
package device.router.main.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources.DrawableRes;
import app.speaker.AppResources.IdRes;
import app.speaker.AppResources.StringRes;
import app.adapter.item.AdapterItem;
import app.router.state.RouterSpeedState;

import com.evrerel.universalapp.device.router.home.adapter.RouterMainAdapter;

import java.util.ArrayList;
import java.util.List;

public class FunctionListHolder extends RecyclerView.ViewHolder {

    private View layoutContent1;
    private View layoutContent2;
    /**
     * Slots in display order: indices 0-3 come from layoutContent1 and 4-7 from layoutContent2,
     * and rebuildList relies on both this order and there being eight.
     */
    private ArrayList<FunctionItem> items = new ArrayList<>();
    private RouterMainAdapter.PluginActionListener listener;

    /**
     * Local copy of the last router state; updateData copies fields into it rather than replacing
     * it, so it is never null inside this class.
     */
    private RouterSpeedState model = new RouterSpeedState();
    private boolean expanded = false;

    /**
     * The expanded flag must be stored before bindItems runs, because bindItems ends with
     * rebuildList, which reads it.
     */
    public FunctionListHolder(View itemView, boolean expanded, RouterMainAdapter.PluginActionListener listener) {
        super(itemView);
        this.expanded = expanded;
        this.listener = listener;
        bindItems();
    }

    /**
     * Both content layouts use the same child ids, so each lookup is scoped to layoutContent1 or
     * layoutContent2 to tell the slots apart. Progress icons are hidden here, and nothing in this
     * class shows them again.
     */
    private void bindItems() {
        TextView title = (TextView) itemView.findViewById(IdRes.tv_title);
        title.setText(StringRes.gateway_router_main_function_title);
        ItemClickListener clickListener = new ItemClickListener();

        layoutContent1 = itemView.findViewById(IdRes.layout_content1);
        layoutContent2 = itemView.findViewById(IdRes.layout_content2);

        FunctionItem layout1 = new FunctionItem();
        layout1.setRootView(layoutContent1.findViewById(IdRes.layout_item1));
        layout1.setIcon((ImageView) layoutContent1.findViewById(IdRes.iv_item1));
        layout1.setTitle((TextView) layoutContent1.findViewById(IdRes.tv_item1));
        layout1.setProgressIcon((ImageView) layoutContent1.findViewById(IdRes.pb_progress1));
        layout1.getProgressIcon().setVisibility(View.GONE);

        FunctionItem layout2 = new FunctionItem();
        layout2.setRootView(layoutContent1.findViewById(IdRes.layout_item2));
        layout2.setIcon((ImageView) layoutContent1.findViewById(IdRes.iv_item2));
        layout2.setTitle((TextView) layoutContent1.findViewById(IdRes.tv_item2));
        layout2.setProgressIcon((ImageView) layoutContent1.findViewById(IdRes.pb_progress2));
        layout2.getProgressIcon().setVisibility(View.GONE);

        FunctionItem layout3 = new FunctionItem();
        layout3.setRootView(layoutContent1.findViewById(IdRes.layout_item3));
        layout3.setIcon((ImageView) layoutContent1.findViewById(IdRes.iv_item3));
        layout3.setTitle((TextView) layoutContent1.findViewById(IdRes.tv_item3));
        layout3.setProgressIcon((ImageView) layoutContent1.findViewById(IdRes.pb_progress3));
        layout3.getProgressIcon().setVisibility(View.GONE);

        FunctionItem layout4 = new FunctionItem();
        layout4.setRootView(layoutContent1.findViewById(IdRes.layout_item4));
        layout4.setIcon((ImageView) layoutContent1.findViewById(IdRes.iv_item4));
        layout4.setTitle((TextView) layoutContent1.findViewById(IdRes.tv_item4));
        layout4.setProgressIcon((ImageView) layoutContent1.findViewById(IdRes.pb_progress4));
        layout4.getProgressIcon().setVisibility(View.GONE);

        FunctionItem item5 = new FunctionItem();
        item5.setRootView(layoutContent2.findViewById(IdRes.layout_item1));
        item5.setIcon((ImageView) layoutContent2.findViewById(IdRes.iv_item1));
        item5.setTitle((TextView) layoutContent2.findViewById(IdRes.tv_item1));
        item5.setProgressIcon((ImageView) layoutContent2.findViewById(IdRes.pb_progress1));
        item5.getProgressIcon().setVisibility(View.GONE);

        FunctionItem item6 = new FunctionItem();
        item6.setRootView(layoutContent2.findViewById(IdRes.layout_item2));
        item6.setIcon((ImageView) layoutContent2.findViewById(IdRes.iv_item2));
        item6.setTitle((TextView) layoutContent2.findViewById(IdRes.tv_item2));
        item6.setProgressIcon((ImageView) layoutContent2.findViewById(IdRes.pb_progress2));
        item6.getProgressIcon().setVisibility(View.GONE);

        FunctionItem item7 = new FunctionItem();
        item7.setRootView(layoutContent2.findViewById(IdRes.layout_item3));
        item7.setIcon((ImageView) layoutContent2.findViewById(IdRes.iv_item3));
        item7.setTitle((TextView) layoutContent2.findViewById(IdRes.tv_item3));
        item7.setProgressIcon((ImageView) layoutContent2.findViewById(IdRes.pb_progress3));
        item7.getProgressIcon().setVisibility(View.GONE);

        FunctionItem item8 = new FunctionItem();
        item8.setRootView(layoutContent2.findViewById(IdRes.layout_item4));
        item8.setIcon((ImageView) layoutContent2.findViewById(IdRes.iv_item4));
        item8.setTitle((TextView) layoutContent2.findViewById(IdRes.tv_item4));
        item8.setProgressIcon((ImageView) layoutContent2.findViewById(IdRes.pb_progress4));
        item8.getProgressIcon().setVisibility(View.GONE);

        // One listener serves all slots and tells them apart by the tag the bind methods set. A
        // slot that has never been bound, such as slots 3-7 when the row starts collapsed, has no
        // tag, so its taps are ignored.
        layout1.getRootView().setOnClickListener(clickListener);
        layout2.getRootView().setOnClickListener(clickListener);
        layout3.getRootView().setOnClickListener(clickListener);
        layout4.getRootView().setOnClickListener(clickListener);

        item5.getRootView().setOnClickListener(clickListener);
        item6.getRootView().setOnClickListener(clickListener);
        item7.getRootView().setOnClickListener(clickListener);
        item8.getRootView().setOnClickListener(clickListener);

        items.add(layout1);
        items.add(layout2);
        items.add(layout3);
        items.add(layout4);
        items.add(item5);
        items.add(item6);
        items.add(item7);
        items.add(item8);
        rebuildList();
    }

    /**
     * A null item leaves everything as it was. A null state still counts as changed in
     * isModelChanged, so the list is rebuilt with the old model values and the new expanded flag.
     */
    public void updateData(AdapterItem item, boolean expanded) {
        if (item == null) {
            return;
        }
        RouterSpeedState state = (RouterSpeedState) item.getData();
        // Skipped only when neither the expanded flag nor the model has changed
        if (this.expanded != expanded || isModelChanged(model, state)) {
            this.expanded = expanded;
            if (state != null) {
                model.setValue(state.getValue());
                model.setConnected(state.isConnected());
            }
            rebuildList();
        }

    }

    /**
     * Returns true for any pair, so the adapter treats every old and new item of this kind as the
     * same row.
     */
    public static boolean areItemsSame(AdapterItem oldItem, AdapterItem newItem) {
        return true;
    }

    /**
     * Only value and connected are compared; a null on either side counts as a change.
     */
    private boolean isModelChanged(RouterSpeedState oldState, RouterSpeedState newState) {
        return oldState == null || newState == null || oldState.getValue() != newState.getValue() || oldState.isConnected() != newState.isConnected();
    }

    /**
     * Each code in typeList is bound to the slot with the same index. Expanded and connected gives
     * 100, 101, 104, 103, 105, 106, 107, 108 across all eight slots. Expanded but not connected
     * drops 103, so the seven codes move into slots 0-6, and slot 7 is made INVISIBLE so it still
     * keeps its space in the row. Collapsed binds only 100, 101, 104 to slots 0-2, and hides slot
     * 3 and the whole second layout with GONE.
     */
    private void rebuildList() {
        // Item type codes, see bindItemByType
        List<Integer> typeList = new ArrayList<>();
        if (expanded) {
            layoutContent2.setVisibility(View.VISIBLE);
            items.get(3).getRootView().setVisibility(View.VISIBLE);
            typeList.add(100);
            typeList.add(101);
            typeList.add(104);
            if (model.isConnected()) {
                typeList.add(103);
                items.get(items.size() - 1).getRootView().setVisibility(View.VISIBLE);
            } else {
                items.get(items.size() - 1).getRootView().setVisibility(View.INVISIBLE);
            }
            typeList.add(105);
            typeList.add(106);
            typeList.add(107);
            typeList.add(108);
        } else {
            layoutContent2.setVisibility(View.GONE);
            items.get(3).getRootView().setVisibility(View.GONE);
            typeList.add(100);
            typeList.add(101);
            typeList.add(104);
        }
        for (int i = 0; i < typeList.size(); i++) {
            FunctionItem item = items.get(i);
            int type = typeList.get(i);
            bindItemByType(item, type);
        }
    }

    /**
     * A code with no case falls to default and leaves the slot as it was.
     */
    private void bindItemByType(FunctionItem item, int type) {
        switch (type) {
            case 107:
                bindRestartGateway(item);
                break;
            case 108:
                bindGuestWifiItem(item);
                break;
            case 106:
                bindSpeedControl(item);
                break;
            case 105:
                bindHomeNetworkPlugin(item);
                break;
            case 103:
                bindSafetyCenter(item);
                break;
            case 101:
                bindRouterInfo(item);
                break;
            case 100:
                bindMyWifi(item);
                break;
            case 104:
                bindOneKeySpeedTest(item);
                break;
            default:
                break;
        }
    }

    // An item is usable when forced or when the router state value is 3 (online)
    private void setItemEnabled(FunctionItem item, boolean enabled) {
        // Example: with model value 0, a slot bound with false is drawn at half opacity and
        // ignores taps. Once value becomes 3 and rebuildList runs again, the same slot returns to
        // full opacity and is clickable.
        if (enabled || model.getValue() == 3) {
            item.getRootView().setAlpha(1f);
            item.getRootView().setClickable(true);
        } else {
            item.getRootView().setAlpha(0.5f);
            item.getRootView().setClickable(false);
        }
    }

    private void bindMyWifi(FunctionItem item) {
        item.getIcon().setImageResource(DrawableRes.hardware_gateway_icon_mywifi);
        item.getTitle().setText(StringRes.gateway_plugin_wifi_mime);
        // The tag is the code that ItemClickListener later passes to the listener.
        item.getRootView().setTag(100);
        bindDisabledItem(item);
    }

    private void bindOneKeySpeedTest(FunctionItem item) {
        item.getIcon().setImageResource(DrawableRes.hardware_gateway_icon_yijiancesu);
        item.getTitle().setText(StringRes.gateway_onekey_speedresult_title);
        item.getRootView().setTag(104);
        // Bound with true, so this slot stays usable whatever the router's state.
        setItemEnabled(item, true);
    }

    private void bindSafetyCenter(FunctionItem item) {
        item.getIcon().setImageResource(DrawableRes.hardware_gateway_icon_anquanzhongxin);
        item.getTitle().setText(StringRes.gateway_home_router_plugin_safety);
        item.getRootView().setTag(103);
        bindDisabledItem(item);
    }

    private void bindRouterInfo(FunctionItem item) {
        item.getIcon().setImageResource(DrawableRes.hardware_gateway_icon_luyouqixiangqing);
        item.getTitle().setText(StringRes.gateway_home_router_plugin_info);
        item.getRootView().setTag(101);
        // Also forced usable, like the speed test slot.
        setItemEnabled(item, true);
    }

    private void bindGuestWifiItem(FunctionItem item) {
        item.getIcon().setImageResource(DrawableRes.hardware_gateway_icon_fangkewifi);
        item.getTitle().setText(StringRes.gateway_plugin_guest_wifi);
        item.getRootView().setTag(108);
        bindDisabledItem(item);
    }

    private void bindSpeedControl(FunctionItem item) {
        item.getIcon().setImageResource(DrawableRes.hardware_gateway_icon_wangsufenpei);
        item.getTitle().setText(StringRes.gateway_home_network_plugin_speed_control);
        item.getRootView().setTag(106);
        bindDisabledItem(item);
    }

    private void bindRestartGateway(FunctionItem item) {
        item.getIcon().setImageResource(DrawableRes.hardware_gateway_icon_chongqiwangguan);
        item.getTitle().setText(StringRes.gateway_plugin_restart_gateway);
        item.getRootView().setTag(107);
        bindDisabledItem(item);
    }

    /**
     * Every slot except router info and speed test goes through here, so those slots are usable
     * only while the model value is 3.
     */
    private void bindDisabledItem(FunctionItem item) {
        setItemEnabled(item, false);
    }

    private void bindHomeNetworkPlugin(FunctionItem item) {
        item.getIcon().setImageResource(DrawableRes.hardware_gateway_icon_fangcengwang);
        item.getTitle().setText(StringRes.gateway_home_network_plugin_fangcengwang);
        item.getRootView().setTag(105);
        bindDisabledItem(item);
    }

    /**
     * Holds the four views of one slot; its constructor is private, so only the outer holder
     * creates instances.
     */
    public class FunctionItem {

        private View rootView;
        private ImageView icon;
        private TextView title;
        private ImageView progressIcon;

        private FunctionItem() {
        }

        public View getRootView() {
            return rootView;
        }

        public void setRootView(View rootView) {
            this.rootView = rootView;
        }

        public ImageView getIcon() {
            return icon;
        }

        public void setIcon(ImageView icon) {
            this.icon = icon;
        }

        public ImageView getProgressIcon() {
            return progressIcon;
        }

        public void setProgressIcon(ImageView progressIcon) {
            this.progressIcon = progressIcon;
        }

        public TextView getTitle() {
            return title;
        }

        public void setTitle(TextView title) {
            this.title = title;
        }

    }

    /**
     * Shared by every slot's root view. It forwards the slot's type code, not its position, so a
     * code keeps meaning the same function however rebuildList shifts the slots.
     */
    public class ItemClickListener implements View.OnClickListener {

        private ItemClickListener() {
        }

        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            // The tag is cast to Integer, which relies on each tag set in this class being an int
            // code. The second argument to onPluginAction is -1 for every tap.
            if (listener != null && model != null && tag != null) {
                int type = (Integer) v.getTag();
                listener.onPluginAction(type, -1);
            }
        }
    }
}
