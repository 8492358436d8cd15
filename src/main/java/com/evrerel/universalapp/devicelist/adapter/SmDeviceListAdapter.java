/*
 * Builds the smart-home device list from a caller-supplied list of DeviceListItemWrapper rows,
 * whose getItemType value picks both the layout and the holder class. onBindViewHolder routes each
 * holder to a bind method by its class. These methods fill the row and attach click, long-click
 * and switch handlers that report to one OnItemActionListener with the row position and the row's
 * data. A switch tap shows a loading bar and queues a delayed message on a Handler that redraws
 * the list two seconds later. Closing an addable-device row removes it from the shared list in
 * place.
 */
package com.evrerel.universalapp.devicelist.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.core.R;
import app.devicelist.holder.AddDeviceHolder;
import app.devicelist.holder.AddableDeviceHolder;
import app.devicelist.holder.BlankHolder;
import app.devicelist.holder.DeviceAddViewHolder;
import app.devicelist.holder.DeviceViewHolder;
import app.devicelist.holder.MinimalHolder;
import app.devicelist.holder.OperationHolder;
import app.devicelist.holder.PlainHolder;
import app.devicelist.holder.ZigbeeDeviceViewHolder;
import app.log2.TagLogger;
import app.nav.Router;
import app.session2.AppSession;
import app.device.manager.SmartHomeDeviceManager;
import app.smarthome.util.AppSingleton;

import com.evrerel.universalapp.devicelist.model.BannerItem;
import com.evrerel.universalapp.devicelist.model.DeviceListItemWrapper;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.XmlProperty;

import java.util.List;

public class SmDeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Every callback passes the position captured when the row was last bound, which can be out of
     * date if rows before it were removed without a rebind.
     */
    public interface OnItemActionListener {
        /**
         * 点击的时候回调此方法
         * @param view 当前被点击的view
         * @param position 列表中的索引
         * @param data 列表中数据项
         */
            void onItemClick(View view, int position, Object data);

        /**
         * 长按的时候回调此方法
         * @param view 当前被点击的view
         * @param position 列表中的索引
         * @param data 列表中数据项
         */
            void onItemLongClick(View view, int position, Object data);

        /**
         * 点击开关的时候回调此方法
         * @param view 当前被点击的view
         * @param position 列表中的索引
         * @param data 列表中数据项
         * @param name 设备类型属性的名称
         * @param turnOn 开关当前不是打开状态时为true
         */
        void onSwitchChanged(View view, int position, Object data, String name, boolean turnOn);
    }

    /**
     * Optional; every handler checks it for null, and with no listener set, taps only change the
     * view or navigate.
     */
    private OnItemActionListener listener;

    private Context context;
    /**
     * Held by reference, not copied: removeItem deletes from this very list, so the caller sees
     * the removal, and getItem throws for positions outside it.
     */
    private List<DeviceListItemWrapper> items;
    private Handler handler;

    public SmDeviceListAdapter(Context context, List<DeviceListItemWrapper> items) {
        this.context = context;
        this.items = items;
        // Message 1, sent 2000 ms after a switch tap, redraws the rows so the switch replaces its
        // loading bar.
        this.handler = new Handler() {
            // The no-argument Handler binds to the looper of the thread that constructs the
            // adapter, so the redraw runs there; each switch tap queues its own message, so rapid
            // taps cause several redraws.
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    notifyDataSetChanged();
                }
            }
        };
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * 删除指定位置的item
     * @param position 位置索引
     */
    public void removeItem(int position) {
        // Skips negative positions such as RecyclerView.NO_POSITION (-1), which getLayoutPosition
        // returns for a row that is not currently laid out.
        if (position > -1) {
            items.remove(position);
            // notifyItemRemoved updates only that row; rows after it keep their old bound
            // positions in their captured handlers.
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The wrapper's item type is the value onCreateViewHolder switches on; for example, 7
        // builds a ZigbeeDeviceViewHolder.
        return items.get(position).getItemType();
    }

    public DeviceListItemWrapper getItem(int position) {
        return items.get(position);
    }

    /**
     * Only prepares the blank header with the context; it attaches no listeners.
     */
    private void bindHeader(BlankHolder holder, Context context) {
        holder.prepare(context);

    }

    /**
     * Wi-Fi rows only forward click and long-click with the SmartHomeDevice; nothing is drawn into
     * the holder here.
     */
    private void bindWifiDevice(final DeviceViewHolder viewHolder, final DeviceListItemWrapper itemWrapper, final int position){
        final SmartHomeDevice model = (SmartHomeDevice) itemWrapper.getObject();
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onItemClick(view, position, model);
                }

            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null){
                    listener.onItemLongClick(view, position, model);
                }
                // Returning false leaves the long press unconsumed, so on release the row's click
                // handler fires as well.
                return false;
            }
        });
    }

    /**
     * Zigbee end rows bind their content, then add a switch handler on top of the same click and
     * long-click forwarding used by the other device rows.
     */
    private void bindZigbeeEnd(final ZigbeeDeviceViewHolder viewHolder, final DeviceListItemWrapper itemWrapper, final int position){
        final SmartHomeDevice model = (SmartHomeDevice) itemWrapper.getObject();
        SmartHomeDeviceManager deviceManager = SmartHomeDeviceManager.getInstance();
        deviceManager.getDeviceProperty(model.getDeviceTypeId());

        viewHolder.bind(itemWrapper, context);

        viewHolder.operateSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XmlProperty property = SmartHomeDeviceManager.getInstance().getDeviceProperty(model.getDeviceTypeId());
                // The switch is hidden and the loading bar shown before the listener is told, so
                // the row shows a pending state even when no property or listener exists.
                viewHolder.operateSwitch.setVisibility(View.INVISIBLE);
                viewHolder.loadingBar.setVisibility(View.VISIBLE);
                if (property != null){
                    String groupName = property.getName();
                    if (listener != null){
                        // turnOn is true when the switch background is not equal, by
                        // Drawable.equals, to a freshly loaded on drawable; name is the type
                        // property's name, and the view argument is passed as null.
                        listener.onSwitchChanged(null, position, model, groupName, !viewHolder.operateSwitch.getBackground().equals(((AppSession) null).getInstance().getContext().getResources().getDrawable(R.drawable.hardware_kaiguang_on)));
                    }
                }
                // Queued on every tap, whether or not the listener was called.
                handler.sendEmptyMessageDelayed(1, 2000);
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onItemClick(view, position, model);
                }
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null){
                    listener.onItemLongClick(view, position, model);
                }
                return false;
            }
        });
    }

    /**
     * Coordinator rows bind their content and forward click and long-click with the
     * SmartHomeDevice, like the Wi-Fi rows.
     */
    private void bindZigbeeCoordinator(DeviceAddViewHolder viewHolder, final DeviceListItemWrapper itemWrapper, final int position){
        final SmartHomeDevice model = (SmartHomeDevice) itemWrapper.getObject();

        viewHolder.bind(itemWrapper, context);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onItemClick(view, position, model);
                }

            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null){
                    listener.onItemLongClick(view, position, model);
                }
                return false;
            }
        });

    }

    /**
     * The add-device row reports the wrapper itself, not a device, as the clicked data.
     */
    private void bindAddDevice(PlainHolder viewHolder, final DeviceListItemWrapper itemWrapper, final int position) {
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(v, position, itemWrapper);
            }
        });
    }

    /**
     * Works like bindAddDevice for the add-Zigbee-end row: the wrapper is the click data.
     */
    private void bindAddZigbeeEnd(MinimalHolder viewHolder, final DeviceListItemWrapper itemWrapper, final int position) {
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(v, position, itemWrapper);
            }
        });
    }

    /**
     * The wrapper holds a BannerItem here; the cast fails for any other object type.
     */
    private void bindActivityOperation(OperationHolder viewHolder, final DeviceListItemWrapper itemWrapper, final int position) {
        final BannerItem bannerItem = (BannerItem) itemWrapper.getObject();
        viewHolder.bindOperation(itemWrapper, context);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The listener gets the BannerItem, unlike the add rows, which pass the wrapper.
                if (listener != null)
                    listener.onItemClick(v, position, itemWrapper.getObject());

                Router router = null;
                // Navigation to the banner's action URL runs on every tap, after the listener and
                // whether or not one is set.
                router.getInstance()
                        .builderFromUrl(bannerItem.getActionUrl())
                        .navigate(context);
            }
        });
    }

    /**
     * The holder draws the addable devices itself; the close icon removes this row, and the row
     * body forwards the wrapper as click data.
     */
    private void bindAddableDevice(final AddableDeviceHolder viewHolder, final DeviceListItemWrapper itemWrapper, final int position) {
        viewHolder.bindAddableDevices(itemWrapper,position,context);
        viewHolder.closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the holder's current layout position instead of the bound position, because
                // removals before this row shift it without a rebind.
                removeItem(viewHolder.getLayoutPosition());
                // Runs after the removal and sets a shared app-wide flag through AppSingleton.
                AppSingleton.getInstance().setEnabled(true);
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onItemClick(view, position, itemWrapper);
                }
            }
        });

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Logs every bind with its position under the SmDeviceListAdapter tag.
        TagLogger.getLogger("SmDeviceListAdapter").debug("onBindViewHolder----\u300b" + position);
        final DeviceListItemWrapper itemWrapper = getItem(position);

        // This is a separate if, so a BlankHolder is also tested against the chain below.
        if (viewHolder instanceof BlankHolder) {
            bindHeader((BlankHolder) viewHolder, context);
        }

        // Class checks run in this order and the first match wins, so a holder type that extends
        // another type listed here must come before its parent.
        if (viewHolder instanceof AddableDeviceHolder) {
            bindAddableDevice((AddableDeviceHolder) viewHolder, itemWrapper, position);
        }

        else if (viewHolder instanceof DeviceAddViewHolder) {
            bindZigbeeCoordinator((DeviceAddViewHolder) viewHolder, itemWrapper, position);
        }

        else if (viewHolder instanceof ZigbeeDeviceViewHolder) {
            bindZigbeeEnd((ZigbeeDeviceViewHolder) viewHolder, itemWrapper, position);
        }

        else if (viewHolder instanceof DeviceViewHolder) {
            bindWifiDevice((DeviceViewHolder) viewHolder, itemWrapper, position);
        }

        else if (viewHolder instanceof PlainHolder) {
            bindAddDevice((PlainHolder) viewHolder, itemWrapper, position);
        }

        else if (viewHolder instanceof OperationHolder){
            bindActivityOperation((OperationHolder) viewHolder, itemWrapper, position);
        }

        else if (viewHolder instanceof MinimalHolder) {
            bindAddZigbeeEnd((MinimalHolder) viewHolder, itemWrapper, position);
        }

        else if (viewHolder instanceof AddDeviceHolder) {
            ((AddDeviceHolder) viewHolder).addIv.setOnClickListener(new View.OnClickListener() {
                // For the empty-list row only the add icon is clickable; it reports the wrapper
                // with the bound position.
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemClick(v, position, itemWrapper);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        View headerV;
        // Each case pairs one item type with a layout and a holder class; for example, type 20
        // inflates the activity operation layout into an OperationHolder.
        switch (viewType) {
            case 0: /*添加设备按钮*/
                headerV = inflater.inflate(R.layout.sm_devicelist_item_addable_device, parent, false);
                viewHolder = new AddableDeviceHolder(headerV);
                break;

            case 999: /*已安装设备wifi*/
                headerV = inflater.inflate(R.layout.sm_devicelist_item_wifi, parent, false);
                viewHolder = new DeviceViewHolder(headerV);
                break;

            case 13: /*显示添加其他wifi设备*/
                headerV = inflater.inflate(R.layout.hardware_devicelist_item_add_device, parent, false);
                viewHolder = new PlainHolder(headerV);
                break;

            case 14: /*显示添加其他zigbee设备*/
                headerV = inflater.inflate(R.layout.sm_devicelist_item_add_zigbee_end, parent, false);
                viewHolder = new MinimalHolder(headerV);
                break;

            case 12: /*显示一排add设备*/
                headerV = inflater.inflate(R.layout.sm_devicelist_empty_item, parent, false);
                viewHolder = new AddDeviceHolder(headerV);
                break;

            case 6: /*已安装设备zigbee协调器*/
                headerV = inflater.inflate(R.layout.sm_devicelist_item_zigbee_coordinator, parent, false);
                viewHolder = new DeviceAddViewHolder(headerV);
                break;

            case 7: /*已安装设备zigbee端设备*/
                headerV = inflater.inflate(R.layout.sm_devicelist_item_zigbee_end, parent, false);
                viewHolder = new ZigbeeDeviceViewHolder(headerV);
                break;

            case 20: /*活动标识*/
                headerV = inflater.inflate(R.layout.hardware_devicelist_item_activity_operation, parent, false);
                viewHolder = new OperationHolder(headerV);
                break;

            // -1 is the blank header row, which bindHeader handles.
            case -1: /*占空数据*/
                headerV = inflater.inflate(R.layout.sm_devicelist_header, parent, false);
                viewHolder = new BlankHolder(headerV);
                break;

        }
        return viewHolder;
    }
}
