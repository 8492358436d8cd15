/*
 * RecyclerView adapter for the device list. It keeps its own copy of the item wrappers and picks a
 * layout and holder class from each item's type code. It binds each row by holder class and
 * forwards clicks to OnItemEventListener. Tapping the switch on a normal, business or shared
 * device row hides the switch and shows a spinner. It then reports the inverse of the device's
 * current switch state through onItemEvent. Two seconds later a handler message calls
 * notifyDataSetChanged, which rebinds the visible rows. bindingMap is passed into the bind calls
 * of the normal and business holders.
 */
package app.devicelist.holder;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.device.manager.SmartHomeDeviceManager;
import app.log2.TagLogger;
import app.smarthome.util.SmartHomeDeviceUtil;
import app.speaker.AppResources;

import com.evrerel.universalapp.devicelist.adapter.SmDeviceListAdapter2;
import com.evrerel.universalapp.devicelist.model.DeviceListItemWrapper;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceByParentTypeIdActivity;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.XmlProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.operating.DevicePropertyState;

public class DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate layouts, to bind holders and to start the add-device activity.
     */
    private Context context;

    /**
     * May be null. Every bind method checks it before calling back, and the router row does not
     * set a click listener at all when it is null.
     */
    private SmDeviceListAdapter2.OnItemEventListener itemListener;
    /**
     * The map reference is kept as given and passed to the DeviceViewHolder and
     * BusinessDeviceViewHolder bind calls.
     */
    private HashMap<String, DevicePropertyState> bindingMap;

    /**
     * The adapter's own list. The constructor and setItems copy the caller's entries into it, so
     * later changes to the caller's list do not show until setItems is called again.
     */
    private List<DeviceListItemWrapper> items = new ArrayList<>();

    public DeviceListAdapter(Context context, List<DeviceListItemWrapper> items, SmDeviceListAdapter2.OnItemEventListener itemListener, HashMap<String, DevicePropertyState> map) {
        this.context = context;
        bindingMap = map;
        // A null list leaves the adapter empty.
        if (items != null) {
            this.items.addAll(items);
        }
        this.itemListener = itemListener;
    }

    /**
     * Returns null when the position is at or past the end of the list.
     */
    public DeviceListItemWrapper getItem(int position) {
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        TagLogger.getLogger("SmDeviceAdapter").debug("getItemCount:" + (items == null ? 0 : items.size()));
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // An out-of-range position or a null item gives -2. No case in onCreateViewHolder matches
        // -2, so such a row gets an EmptyHolder.
        if (position < items.size() && items.get(position) != null) {
            return items.get(position).getItemType();
        }

        return -2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView = null;

        // Maps each type code to a layout and holder. For example, code 8 inflates the normal
        // layout with a DeviceViewHolder, and 257 inflates the second normal layout with a
        // BusinessDeviceViewHolder. Any other code, including -2, gets an EmptyHolder on a bare
        // LinearLayout with nothing inflated.
        switch (viewType) {
            case 6: //带有子设备的ZIGBEE主设备，或无子设备ZIGBEE主设备
                itemView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_devicelist_item_zigbee_coordinator, parent, false);
                holder = new DeviceAddViewHolder(itemView);
                break;
            case 13:
                itemView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_devicelist_item_add_device, parent, false);
                holder = new PlainHolder(itemView);
                break;
            case 8:
                itemView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_devicelist_item_normal, parent, false);
                holder = new DeviceViewHolder(itemView);
                break;
            case 29:
                itemView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_devicelist_item_normal2, parent, false);
                holder = new RouterHolder(itemView);
              break;
            case 256:
                itemView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_devicelist_item_zigbee_coordinator1, parent, false);
                holder = new DeviceInfoViewHolder(itemView);
                break;
            case 257:
                itemView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_devicelist_item_normal1, parent, false);
                holder = new BusinessDeviceViewHolder(itemView);
                break;
            case 23:
                itemView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_devicelist_item_shared, parent, false);
                holder = new DeviceHolder(itemView);
                break;
            default:
                holder = new EmptyHolder(new LinearLayout(context));
                break;
        }

        // Marking every holder non-recyclable stops RecyclerView from reusing it for another item.
        // This matters because each holder's listeners capture the position and device they were
        // bound with.
        holder.setIsRecyclable(false);

        return holder;
    }

    /**
     * The wrapper's object must be a SmartHomeDevice, or the cast throws. A click reports that
     * device. A long click reports it but returns false, so the long press is not marked as
     * handled.
     */
    private void bindZigbeeHolder(final DeviceAddViewHolder addHolder, final DeviceListItemWrapper wrapper, final int position) {
        final SmartHomeDevice device = (SmartHomeDevice) wrapper.getObject();
        addHolder.bind(wrapper, context);

        addHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemClick(view, position, device);
                }
            }
        });

        addHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemLongClick(view, position, device);
                }
                return false;
            }
        });

        // The add icon opens AddDeviceByParentTypeIdActivity, passing this device's type id and
        // its id.
        addHolder.addIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int deviceTypeId = device.getDeviceTypeId();
                AddDeviceByParentTypeIdActivity.start(context, deviceTypeId, device.getId());
            }
        });
    }

    /**
     * Same wiring as bindZigbeeHolder, for the DeviceInfoViewHolder used by type code 256.
     */
    private void bindZigbeeHolder1(final DeviceInfoViewHolder infoHolder, final DeviceListItemWrapper wrapper, final int position) {
        final SmartHomeDevice device = (SmartHomeDevice) wrapper.getObject();
        infoHolder.bind(wrapper, context);
        infoHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemClick(view, position, device);
                }
            }
        });
        infoHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemLongClick(view, position, device);
                }
                return false;
            }
        });
        infoHolder.addIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int deviceTypeId = device.getDeviceTypeId();
                AddDeviceByParentTypeIdActivity.start(context, deviceTypeId, device.getId());
            }
        });
        // Setting a listener makes businessLayout clickable, so taps inside it are taken there and
        // never reach the row's onItemClick.
        infoHolder.businessLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Binds a type 8 row. The holder draws itself from the wrapper and bindingMap, and this method
     * wires the switch, row click and row long click.
     */
    private void bindNormalHolder(final DeviceViewHolder holder, final DeviceListItemWrapper wrapper, final int position) {
        final SmartHomeDevice device = (SmartHomeDevice) wrapper.getObject();

        holder.bind(wrapper, context, bindingMap);
        holder.operateSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SmartHomeDeviceManager manager = SmartHomeDeviceManager.getInstance();
                XmlProperty property = manager.getDeviceProperty(device.getDeviceTypeId());
                // The switch is hidden and the spinner shown right away, before any event is sent.
                // This also happens when no property is found.
                holder.operateSwitch.setVisibility(View.INVISIBLE);
                holder.loadingBar.setVisibility(View.VISIBLE);

                // With no switch property for this device type, no event is sent, but the spinner
                // stays up and the delayed refresh is still queued.
                if (property != null) {
                    String propName = property.getName();
                    String value = SmartHomeDeviceUtil.getParameterValue(propName, device.getParameters());
                    // The current parameter value decides the present state, and the negated state
                    // is sent. A switch that reads as on sends false.
                    boolean isActiveStatus = SmartHomeDeviceUtil.isSwitchOn(device.getDeviceTypeId(), propName, value);

                    if (itemListener != null) {
                        itemListener.onItemEvent(null, position, device, propName, !isActiveStatus, property.isInstantSwitch());
                    }
                }

                // After 2000 ms, message 1 makes uiHandler call notifyDataSetChanged. Each tap
                // queues its own message.
                uiHandler.sendEmptyMessageDelayed(1, 2000);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemClick(view, position, device);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemLongClick(view, position, device);
                }
                return false;
            }
        });
    }

    /**
     * The same switch, click and long-click flow as bindNormalHolder, for the
     * BusinessDeviceViewHolder of type code 257.
     */
    private void bindNormalHolder1(final BusinessDeviceViewHolder holder, final DeviceListItemWrapper wrapper, final int position) {
        final SmartHomeDevice device = (SmartHomeDevice) wrapper.getObject();

        holder.bind(wrapper, context, bindingMap);
        holder.operateSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SmartHomeDeviceManager manager = SmartHomeDeviceManager.getInstance();
                XmlProperty property = manager.getDeviceProperty(device.getDeviceTypeId());
                holder.operateSwitch.setVisibility(View.INVISIBLE);
                holder.loadingBar.setVisibility(View.VISIBLE);

                if (property != null) {
                    String propName = property.getName();
                    String value = SmartHomeDeviceUtil.getParameterValue(propName, device.getParameters());
                    boolean isActiveStatus = SmartHomeDeviceUtil.isSwitchOn(device.getDeviceTypeId(), propName, value);

                    if (itemListener != null) {
                        itemListener.onItemEvent(null, position, device, propName, !isActiveStatus, property.isInstantSwitch());
                    }
                }

                uiHandler.sendEmptyMessageDelayed(1, 2000);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemClick(view, position, device);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemLongClick(view, position, device);
                }
                return false;
            }
        });
    }


    /**
     * The add row carries no device, so its click passes the wrapper itself to onItemClick.
     */
    private void bindAddHolder(final PlainHolder holder, final DeviceListItemWrapper wrapper, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemClick(view, position, wrapper);
                }
            }
        });
    }

    /**
     * Here the wrapper's object is a list of devices, which RouterHolder turns into one summary
     * row. The click passes the wrapper.
     */
    private void bindListHolder(RouterHolder holder, final DeviceListItemWrapper wrapper, final int position) {
        List<SmartHomeDevice> device = (List<SmartHomeDevice>) wrapper.getObject();
        holder.bindRouterSummary(device,context);
        if (itemListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemListener.onItemClick(view, position, wrapper);
                }
            });
        }
    }

    /**
     * The same switch toggle flow for a type 23 row, using DeviceHolder's switchIv and loadingPb
     * instead of operateSwitch and loadingBar.
     */
    private void bindSharedHolder(final DeviceHolder holder, final DeviceListItemWrapper wrapper, final int position) {
        final SmartHomeDevice device = (SmartHomeDevice) wrapper.getObject();

        holder.bindData(wrapper, context);
        holder.switchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SmartHomeDeviceManager manager = SmartHomeDeviceManager.getInstance();
                XmlProperty property = manager.getDeviceProperty(device.getDeviceTypeId());
                holder.switchIv.setVisibility(View.INVISIBLE);
                holder.loadingPb.setVisibility(View.VISIBLE);

                if (property != null) {
                    String propName = property.getName();
                    String value = SmartHomeDeviceUtil.getParameterValue(propName, device.getParameters());
                    boolean isActiveStatus = SmartHomeDeviceUtil.isSwitchOn(device.getDeviceTypeId(), propName, value);

                    if (itemListener != null) {
                        itemListener.onItemEvent(null, position, device, propName, !isActiveStatus, property.isInstantSwitch());
                    }
                }

                uiHandler.sendEmptyMessageDelayed(1, 2000);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemClick(view, position, device);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemLongClick(view, position, device);
                }
                return false;
            }
        });

    }


    // 一般数据设置或更新，直接用setItems
    public void setItems(List<DeviceListItemWrapper> items) {
        // A null list is ignored and the current items stay. Otherwise the contents are replaced
        // and the whole list is redrawn.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // May be null when the position is out of range. The bind methods below use it without a
        // null check.
        DeviceListItemWrapper item = getItem(position);

        // Dispatch is by holder class. EmptyHolder matches no branch and is left unbound.
        if (holder instanceof DeviceAddViewHolder) {
            DeviceAddViewHolder addViewHolder = (DeviceAddViewHolder) holder;
            bindZigbeeHolder(addViewHolder, item, position);
        } else if (holder instanceof DeviceViewHolder) {
            DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
            bindNormalHolder(deviceViewHolder, item, position);
        } else if (holder instanceof DeviceInfoViewHolder) {
            DeviceInfoViewHolder deviceViewHolder = (DeviceInfoViewHolder) holder;
            bindZigbeeHolder1(deviceViewHolder,item,position);
        } else if (holder instanceof BusinessDeviceViewHolder) {
            BusinessDeviceViewHolder businessDeviceViewHolder = (BusinessDeviceViewHolder) holder;
            bindNormalHolder1(businessDeviceViewHolder, item, position);
        } else if (holder instanceof DeviceHolder) {
            DeviceHolder deviceHolder = (DeviceHolder) holder;
            bindSharedHolder(deviceHolder, item, position);
        } else if (holder instanceof PlainHolder) {
            PlainHolder plainHolder = (PlainHolder) holder;
            bindAddHolder(plainHolder, item, position);
        }else if (holder instanceof RouterHolder){
            RouterHolder routerHolder = (RouterHolder)  holder;
            bindListHolder(routerHolder,item,position);
        }
    }


    /**
     * The no-argument Handler binds to the Looper of the thread that builds the adapter. The
     * adapter therefore has to be created on the UI thread for notifyDataSetChanged to run there.
     * Only messages with what equal to 1 trigger the refresh.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                TagLogger.getLogger("SmDeviceAdapter").debug("update data----------->");
                notifyDataSetChanged();
            }
        }
    };
}
