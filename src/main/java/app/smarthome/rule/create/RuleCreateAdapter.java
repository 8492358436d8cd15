/*
 * Turns a recommended rule (RuleSp) into rows for a RecyclerView and fills the RuleSpMirrorImage
 * with the trigger and actions the user can actually run. updateRuleData rebuilds the rows in a
 * fixed order: trigger section title, one trigger row, execute section title, then the action rows
 * from buildActions, so the first action is always at position 3. Device triggers and device
 * actions are matched against the user's devices through SmartHomeDeviceManager. Unmatched ones
 * get no-device rows that open the hardware shop and are not added to the rule. Checkbox changes
 * mark actions as not checked and are passed on to the ItemActionListener.
 */
package app.smarthome.rule.create;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.log2.TagLogger;
import app.device.manager.SmartHomeDeviceManager;
import app.rule.cron.ActionSpHelper;
import app.rule.cron.CronHelper;
import app.smarthome.util.IconLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.listener.ItemActionListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.rule.model.ActionSp;
import com.evrerel.universalapp.smarthome.rule.model.ActionsSp;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.RecommendActionDeviceCategory;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleSpMirrorImage;
import com.evrerel.universalapp.smarthome.rule.model.SpRuleElementsWrapper;
import com.evrerel.universalapp.smarthome.rule.model.TriggersSp;

import java.util.ArrayList;
import java.util.List;

/**
 * Item types used by the rows: 5 and 7 for section titles, 1 for the trigger, 13 for a trigger
 * without a device, 3 for an action, 33 for an action without a device, and 31 for a group of
 * several owned devices under one recommended action.
 */
public class RuleCreateAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate rows, resolve strings and start Glide loads; it is also handed to
     * RuleElementViewHolder and to the hardware shop call.
     */
    private Context context;
    /**
     * Display rows in order; only updateRuleData rebuilds them, and every background choice based
     * on position assumes the layout it produces.
     */
    private List<SpRuleElementsWrapper> elements = new ArrayList<>();
    /**
     * Passed to TriggerViewHolder.bind: mode triggers show it as their description, and device
     * triggers use it to pick their icon.
     */
    private String triggerType;
    /**
     * Preferred device for a device trigger; when it is empty or its cache lookup finds nothing,
     * applyTrigger falls back to the first owned device of a listed product.
     */
    private String deviceId;
    /**
     * Rule being assembled: it receives the usable trigger and the actions for owned devices,
     * while rows for unowned devices are never added to it.
     */
    private RuleSpMirrorImage rule;

    /**
     * Action checkboxes read this at click time, but RuleElementViewHolder gets the value when it
     * is created, so set it before the first layout for those rows to see it.
     */
    private ItemActionListener listener;

    /**
     * did is stored as deviceId and is only consulted for device triggers in applyTrigger; the
     * listener must be set separately.
     */
    public RuleCreateAdapter(Context context, String triggerType, String did,RuleSpMirrorImage rule) {
        this.context = context;
        this.triggerType = triggerType;
        this.deviceId = did;
        this.rule = rule;
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds all rows from ruleSp and refreshes the whole list. The rows are cleared first, but
     * the rule's action list is only appended to, so each call adds the new actions after any
     * already there.
     */
    public void updateRuleData(RuleSp ruleSp) {
        TagLogger.getLogger("SpRecommendRuleCreateAd").info("updateRuleData start -->");
        elements.clear();
        // 1.section title ---> trigger
        elements.add(new SpRuleElementsWrapper(5, ""));
        // 2.trigger
        if (applyTrigger(ruleSp.getTriggers())) {
            // 2.1.trigger normal
            elements.add(new SpRuleElementsWrapper(1, ruleSp.getTriggers()));
        } else {
            // 2.2.trigger no device
            elements.add(new SpRuleElementsWrapper(13, ruleSp.getTriggers()));
            // The wrapper above was built before this line, so the no-device row still shows the
            // original trigger while ruleSp no longer carries it.
            ruleSp.setTriggers(null);
        }
        // 3.section title -->execute
        elements.add(new SpRuleElementsWrapper(7, ""));
        // 4.actions
        buildActions(ruleSp);
        // A full refresh is used because any row may have changed its type or position.
        notifyDataSetChanged();
    }

    /**
     * Returns true when the trigger can be used, and in that case stores it in the rule. Mode,
     * manual and timer triggers always qualify. A device trigger qualifies only after a matching
     * owned device is found and written into it. A null trigger returns false.
     */
    private boolean applyTrigger(TriggersSp triggersSp) {
        if (triggersSp != null) {
            if (!(triggersSp.isModeTrigger() || triggersSp.isManualTrigger() || triggersSp.isTimerTrigger())) {
                DevicesBeanSp deviceBean = triggersSp.getDevice();
                // A device trigger without product ids can't be matched to any owned device.
                if (deviceBean == null            ||
                        deviceBean.getProducts() == null ||
                        deviceBean.getProducts().size() <= 0 ) {
                    return false;
                }
                SmartHomeDevice device = null;
                //check if deviceID provided
                if (!TextUtils.isEmpty(deviceId)) {
                    // deviceId is used only if that device is in the cache; if this lookup finds
                    // nothing, the product search below runs.
                    device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
                }
                if (device == null){
                    // take the first owned device of any listed product
                    for (Integer product: deviceBean.getProducts()) {
                        // Products are tried in list order and the first product with an owned
                        // device wins; for example, products [A, B] with devices only of type B
                        // yield B's first device.
                        if ((device =
                                SmartHomeDeviceManager.getInstance().findFirstDeviceByType(product)) != null){
                            break;
                        }
                    }
                }
                if (device != null) {
                    // fill the trigger with the owned device's info
                    CronHelper.getInstance().setDeviceInfo(triggersSp, device.getId(), device.getDeviceTypeId(), device.getDesc());
                } else {
                    // found no actual device. so just return false;
                    return false;
                }
            }
            //add rule trigger item
            rule.setTrigger(triggersSp);
            return true;
        }

        return false;
    }



    @Override
    public int getItemCount() {
        // Row count is two section titles, plus one trigger row, plus one row for each action or
        // group.
        return elements == null ? 0 : elements.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The wrapper's type code is used directly as the view type, which onCreateViewHolder maps
        // to a holder.
        return elements.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder _holder,  final int position) {

        TagLogger.getLogger("SpRecommendRuleCreateAd").info("onBindViewHolder: " + position + " | " +
                elements.get(position).getItemType());
        final SpRuleElementsWrapper wrapper = elements.get(position);

        // Dispatch is on the holder class rather than the view type. Branch order matters because
        // TriggerNoDeviceViewHolder is also a TriggerViewHolder.
        if (_holder instanceof SectionViewHolder) {
            // handle section template view
            if (5 == wrapper.getItemType()) {
                // section 1: trigger
                SectionViewHolder holder = (SectionViewHolder) _holder;
                holder.bindTitle(context.getString(AppResources.StringRes.hardware_if));
            } else if (7 == wrapper.getItemType()) {
                // section 2: execute
                SectionViewHolder holder = (SectionViewHolder) _holder;
                holder.bindTitle(context.getString(AppResources.StringRes.hardware_execute));
            }

        } else if (_holder instanceof TriggerViewHolder && !(_holder instanceof TriggerNoDeviceViewHolder)) {
            TriggerViewHolder holder = (TriggerViewHolder) _holder;
            //handle trigger view
            if (wrapper.getObj() instanceof TriggersSp ) {
                holder.bind((TriggersSp) wrapper.getObj(), triggerType );
            }

        } else if (_holder instanceof ActionViewHolder) {
            ActionViewHolder holder = (ActionViewHolder) _holder;
            //handle execute view
            final ActionSp action = (ActionSp) wrapper.getObj();

            // Position 3 is the first action row, after the section, trigger and section rows. If
            // it is also the last row (4 rows in total), the card gets the fully rounded
            // background. Otherwise the first, last and middle rows get top, bottom and middle
            // pieces, so a 6-row list gives top, middle and bottom at positions 3, 4 and 5.
            if ((position == 3) && ((3==elements.size()-1))) {
                _holder.itemView.setBackgroundResource(AppResources.DrawableRes.hardware_card_bg1);
            } else if (position == 3) {
                //the first action
                _holder.itemView.setBackgroundResource(AppResources.DrawableRes.hardware_card_bg1_top);
            } else if (position == elements.size() - 1) {
                //the last action
                _holder.itemView.setBackgroundResource(AppResources.DrawableRes.hardware_card_bg1_bottom);
            } else {
                _holder.itemView.setBackgroundResource(AppResources.DrawableRes.hardware_card_bg1_middle);
            }
            if (wrapper.getObj() instanceof ActionSp) {
                holder.bind(action);
            }
            // The listener is replaced on every bind, so a recycled holder reports its current
            // position and wrapper rather than those of an earlier row.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    TagLogger.getLogger("SpRecommendRuleCreateAd").info(position  +
                            "onCheckedChanged: ----------:" + isChecked + "," );


                    //collect checked
                    action.setNotChecked(!isChecked);
                    // notify listener
                    if (listener != null) {
                        // The listener gets the position captured at bind time and this row's
                        // wrapper.
                        listener.onItemChecked(position, wrapper, isChecked);
                    }

                }
            });

        } else if (_holder instanceof TriggerNoDeviceViewHolder) {
            TriggerNoDeviceViewHolder holder = (TriggerNoDeviceViewHolder) _holder;
            //handle trigger view
            if (wrapper.getObj() instanceof TriggersSp) {

                // Binds like a normal trigger, then shows the tip and links the row to the shop.
                holder.bindNoDevice((TriggersSp) wrapper.getObj() );
            }

        } else if (_holder instanceof ActionNoDeviceViewHolder) {
            ActionNoDeviceViewHolder holder = (ActionNoDeviceViewHolder) _holder;

            holder.bind(wrapper);
            // Uses the same background scheme as action rows, because no-device actions also
            // appear from position 3 on.
            if ((position == 3) && ((3 == elements.size() - 1))) {
                _holder.itemView.setBackgroundResource(AppResources.DrawableRes.hardware_card_bg1);
            } else if (position == 3) {
                //the first action
                _holder.itemView.setBackgroundResource(AppResources.DrawableRes.hardware_card_bg1_top);
            } else if (position == elements.size() - 1) {
                //the last action
                _holder.itemView.setBackgroundResource(AppResources.DrawableRes.hardware_card_bg1_bottom);
            } else {
                _holder.itemView.setBackgroundResource(AppResources.DrawableRes.hardware_card_bg1_middle);
            }
            //set item on click
            _holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // go to store
                    SmartHomeModuleInterface.getInstance().goToHardwareShop(RuleCreateAdapter.this.context);
                }
            });
        } else if (_holder instanceof RuleElementViewHolder){
            // handle RuleElementViewHolder
                RuleElementViewHolder holder = (RuleElementViewHolder) _holder;
                // Group rows share the card background scheme; their contents are bound by
                // RuleElementViewHolder.
                if ((position == 3) && ((3 == elements.size() - 1))) {
                    _holder.itemView.setBackgroundResource(AppResources.DrawableRes.hardware_card_bg1);
                } else if (position == 3) {
                    //the first action
                    _holder.itemView.setBackgroundResource(AppResources.DrawableRes.hardware_card_bg1_top);
                } else if (position == elements.size() - 1) {
                    //the last action
                    _holder.itemView.setBackgroundResource(AppResources.DrawableRes.hardware_card_bg1_bottom);
                } else {
                    _holder.itemView.setBackgroundResource(AppResources.DrawableRes.hardware_card_bg1_middle);
                }
                holder.bind(wrapper);
        }
    }



    /**
     * Maps item types to layouts, with type 6 sharing the section layout; any other type returns
     * null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        // section titles
        if (viewType == 5 || viewType == 6 ||
                viewType == 7) {
            View containerView = LayoutInflater.from(context).
                    inflate(AppResources.LayoutRes.hardware_basic_section_item, parent, false);
            return new SectionViewHolder(containerView);
        } else if (viewType == 1) {
            // trigger
            View containerView = LayoutInflater.from(context).
                    inflate(AppResources.LayoutRes.hardware_rule_create_trigger_item, parent, false);
            return new TriggerViewHolder(containerView);

        } else if (viewType == 3) {
            // action
            View containerView = LayoutInflater.from(context).
                    inflate(AppResources.LayoutRes.hardware_rule_create_action_item, parent, false);
            return new ActionViewHolder(containerView);

        } else if (viewType == 33) {
            // action without owned device
            View containerView = LayoutInflater.from(context).
                    inflate(AppResources.LayoutRes.hardware_rule_create_action_no_device_item, parent, false);
            return new ActionNoDeviceViewHolder(containerView);

        } else if (viewType == 13) {
            // trigger without owned device
            View containerView = LayoutInflater.from(context).
                    inflate(AppResources.LayoutRes.hardware_rule_create_trigger_no_device_item, parent, false);
            return new TriggerNoDeviceViewHolder(containerView);

        }
        else if (viewType == 31) {
            // action on several owned devices
            View containerView = LayoutInflater.from(context).
                    inflate(AppResources.LayoutRes.hardware_rule_create_action_parent_device_item2, parent, false);
            // This holder receives the listener as it is at creation time.
            return new RuleElementViewHolder(context,containerView, listener);

        }
        return null;
    }

    /**
     * Section header row; the add icon in the shared layout is always hidden here.
     */
    public class SectionViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView addView;

        public SectionViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(AppResources.IdRes.section_name_tv);
            addView = itemView.findViewById(AppResources.IdRes.section_add_iv);
        }

        public void bindTitle(String title) {
            titleView.setText(title);
            addView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the single trigger row; name, description and icon depend on whether it is a mode,
     * manual, timer or device trigger.
     */
    public class TriggerViewHolder extends RecyclerView.ViewHolder {
        public ImageView portrait;
        public TextView nameView;
        public TextView descView;

        public TriggerViewHolder(View itemView) {
            super(itemView);
            portrait = (ImageView) itemView.findViewById(AppResources.IdRes.sm_rule_element_portrait_iv);
            nameView = (TextView) itemView.findViewById(AppResources.IdRes.sm_rule_element_name_tv);
            descView = (TextView) itemView.findViewById(AppResources.IdRes.sm_rule_element_description_tv);
        }


        /**
         * Mode triggers load their icon through IconLoader. Manual and timer triggers build a
         * Glide request that is applied at the end. Device triggers set their icon inside their
         * own branch and return early, so the final into call only runs for manual and timer
         * triggers.
         */
        public void bind(TriggersSp triggersSp, String triggerTypeExtra) {
            TagLogger.getLogger("SpRecommendRuleCreateAd").info("TriggerItemViewHolder update ->");

            if (triggersSp.isModeTrigger()) {
                // mode trigger
                nameView.setText(AppResources.StringRes.hardware_rule_in_special_scene);
                descView.setText(triggerTypeExtra);

                IconLoader.loadModeIcon(context, portrait, triggersSp.getMode());

            } else {
                RequestBuilder<Drawable> b = null;
                if (triggersSp.isManualTrigger()) {
                    // manual trigger
                    nameView.setText(AppResources.StringRes.hardware_rule_manual);
                    descView.setText(AppResources.StringRes.hardware_rule_manual2);
                    b = Glide.with(context).load(AppResources.DrawableRes.hardware_icon_handmade)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);

                } else if (triggersSp.isTimerTrigger()) {
                    // timer trigger
                    nameView.setText(AppResources.StringRes.hardware_rule_timer_task);
                    // The description is produced by CronHelper from the trigger's timer value.
                    descView.setText("" + CronHelper.getInstance().describeCronWithTime(triggersSp.getTimer()));

                    b = Glide.with(context).load(AppResources.DrawableRes.hardware_icon_clock_nor)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                } else {
                    //device trigger
                    DevicesBeanSp deviceBean = triggersSp.getDevice();
                    String deviceId;
                    String nameTrigger;
                    // A device trigger with no device bean leaves the name, description and icon
                    // as they were.
                    if (deviceBean != null) {
                        deviceId = deviceBean.getDid();
                        nameTrigger = deviceBean.getDeviceName();
                        // name
                        nameView.setText(nameTrigger);
                        // desc
                        descView.setText("" + deviceBean.getDesc());
                        // handle device and trigger type icon
                        if (!TextUtils.isEmpty(triggerTypeExtra)) {
                            // Three known trigger types get fixed icons; any other non-empty value
                            // falls back to the device type's template icon, and an empty value
                            // loads no icon at all.
                            try {
                                // fill trigger type view
                                if (triggerTypeExtra.equals(RuleSp.TRIGGER_AWAY_PROTECTION)) {
                                    b = Glide.with(context).load(AppResources.DrawableRes.hardware_icon_press)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                                } else if (triggerTypeExtra.equals(RuleSp.TRIGGER_LOCK_INSIDE_PROTECTION)) {
                                    b = Glide.with(context).load(AppResources.DrawableRes.hardware_icon_backlocked)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                                } else if (triggerTypeExtra.equals(RuleSp.TRIGGER_FINGERPRINT_UNLOCK)) {
                                    b = Glide.with(context).load(AppResources.DrawableRes.hardware_icon_finger)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                                } else {
                                    //fill in any device view
                                    IconLoader.loadTemplateIcon(portrait, deviceBean.getDeviceType());
                                    return;
                                }
                                b.into(portrait);
                            } catch (Exception e) {
                                // Failures while loading the icon are printed, and the row keeps
                                // whatever was set so far.
                                e.printStackTrace();
                            }
                        }
                    }
                    return;
                    }
                // Reached only for manual and timer triggers, where b was set above.
                b.into(portrait);

                }
            }




    }

    /**
     * Trigger row for a device trigger that matched no owned device; it reuses the normal trigger
     * binding and adds a tip and a shop link.
     */
    public class TriggerNoDeviceViewHolder extends TriggerViewHolder{

        public TextView tipsView;
        public TriggerNoDeviceViewHolder(View itemView) {
            super(itemView);
            tipsView = (TextView) itemView.findViewById(AppResources.IdRes.sm_rule_element_tips_tv);
        }

        public void bindNoDevice(TriggersSp triggersSp) {
            // Passes the adapter's triggerType, the same value that normal trigger rows receive.
            super.bind(triggersSp, RuleCreateAdapter.this.triggerType);
            tipsView.setVisibility(View.VISIBLE);
            // go to HwShop
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    TagLogger.getLogger("SpRecommendRuleCreateAd").info("onClick: no trigger on click:");
                    // go to store
                    SmartHomeModuleInterface.getInstance().goToHardwareShop(RuleCreateAdapter.this.context);

                }
            });

        }
    }

    /**
     * Checkbox row for a notification action, a mode action or an action on one owned device.
     */
    public class ActionViewHolder extends RecyclerView.ViewHolder {
        public ImageView portrait;
        public TextView nameView;
        public TextView descView;
        public TextView roomView;
        public CheckBox checkBox;

        public ActionViewHolder(View itemView) {
            super(itemView);
            portrait = (ImageView) itemView.findViewById(AppResources.IdRes.sm_rule_element_portrait_iv);
            nameView = (TextView) itemView.findViewById(AppResources.IdRes.sm_rule_element_name_tv);
            descView = (TextView) itemView.findViewById(AppResources.IdRes.sm_rule_element_description_tv);
            checkBox = (CheckBox) itemView.findViewById(AppResources.IdRes.sm_rule_element_check_box);
            roomView = (TextView) itemView.findViewById(AppResources.IdRes.sm_rule_element_room_tv);
        }


        /**
         * For device actions, the cached device (if found) supplies the name, room and icon;
         * otherwise the name stored in the action bean is shown. Mode actions only set a name.
         */
        public void bind(ActionSp actionSp) {
            if (actionSp.getNotification() != null) {
                // notification
                nameView.setText(AppResources.StringRes.hardware_rule_notify_me_by_phone);
                Glide.with(context).load(AppResources.DrawableRes.hardware_icon_app_nor).diskCacheStrategy(DiskCacheStrategy.ALL).into(portrait);
            } else if (actionSp.getMode() != null) {
                // mode
                nameView.setText(AppResources.StringRes.hardware_rule_location_event_action);
            } else if (actionSp.getDevice() != null) {
                DevicesBeanSp deviceBean = actionSp.getDevice();
                // device
                String did = deviceBean.getDid();
                SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceInCache(did);
                if (device != null) {
                    // Names longer than 10 characters are cut to 10 plus an ellipsis, so "Kitchen
                    // Light Left" becomes "Kitchen Li..."; the bean below still gets the full
                    // name.
                    if (device.getDesc().length() > 10) {
                        nameView.setText(device.getDesc().substring(0,10)+"...");
                    }else{
                        nameView.setText(device.getDesc());
                    }

                    // update the cached action with real device info
                    deviceBean.setDeviceName(device.getDesc());

                    // The room is shown after a separator bar, for example "|Kitchen".
                    String name = device.getRoomName();
                    roomView.setText("|" + name);

                    //update icon
                    IconLoader.loadTemplateIcon(portrait, String.valueOf(device.getDeviceTypeId()));


                } else {
                    nameView.setText(deviceBean.getDeviceName());
                    // Clears a room label that a recycled holder may still show.
                    roomView.setText("");
                }
                descView.setText(deviceBean.getDesc());
            }
        }
    }

    /**
     * Row for a recommended device action with no owned device; the adapter makes the whole row
     * open the hardware shop.
     */
    public class ActionNoDeviceViewHolder extends RecyclerView.ViewHolder{

        public ImageView portrait;
        public TextView nameView;
        public TextView descView;
        public TextView tipsView;

        public ActionNoDeviceViewHolder(View itemView) {
            super(itemView);
            portrait = (ImageView) itemView.findViewById(AppResources.IdRes.sm_rule_element_portrait_iv);
            nameView = (TextView) itemView.findViewById(AppResources.IdRes.sm_rule_element_name_tv);
            descView = (TextView) itemView.findViewById(AppResources.IdRes.sm_rule_element_description_tv);
            tipsView = (TextView) itemView.findViewById(AppResources.IdRes.sm_rule_element_tips_tv);
        }


        public void bind(SpRuleElementsWrapper actionSp) {
            TagLogger.getLogger("SpRecommendRuleCreateAd").info("update: action nodevice:");
            tipsView.setVisibility(View.VISIBLE);

            if (actionSp.getObj() instanceof ActionSp ) {
                ActionSp elements = (ActionSp) actionSp.getObj();
                DevicesBeanSp bean = elements.getDevice();
                if (bean != null) {
                    nameView.setText(bean.getDeviceName());
                    descView.setText(bean.getDesc());


                    //update icon
                    IconLoader.loadTemplateIcon(portrait, String.valueOf(ActionSpHelper.getInstance().getProductId(elements)));
                }
            }
        }
    }

    /**
     * Appends action rows to elements and the matching actions to the rule; it always returns
     * null. Notification and mode actions each become one checkbox row. Each device entry is
     * expanded into one copy per owned device across all its products. It then shows as a
     * no-device row (none owned), a single action row (one owned) or a group row (several owned).
     */
    private Object buildActions(RuleSp ruleSp) {
        if (ruleSp == null || ruleSp.getActions() == null) {
            return null;
        }
        ActionsSp actions = ruleSp.getActions();
        // 1.action notification
        if (actions.getNotification() != null) {
            //add rule action item
            ActionSp actionSp = new ActionSp(actions.getNotification());
            // Notification and mode actions go into the rule directly and each get one type 3 row.
            rule.getActionList().add(actionSp);
            SpRuleElementsWrapper wrapper = new SpRuleElementsWrapper(3, actionSp);
            elements.add(wrapper);

        }
        // 2.action mode
        if (actions.getMode() != null) {
            //add rule action item
            ActionSp actionSp = new ActionSp(actions.getMode());
            rule.getActionList().add(actionSp);
            SpRuleElementsWrapper wrapper = new SpRuleElementsWrapper(3, actionSp);
            elements.add(wrapper);
        }
        // 3.action devices
        if (actions.getDevices() != null && actions.getDevices().size() > 0) {
            List<DevicesBeanSp> devicesBeanSps = actions.getDevices();
            List<ActionSp> actionSpListTemp = new ArrayList<>();
            for (DevicesBeanSp bean :
                    devicesBeanSps) {
                // The temporary list is reused for every entry, so it is emptied at the start of
                // each one.
                actionSpListTemp.clear();
                // Entries without a product list add no row at all.
                if (bean.getProducts() != null) {
                    boolean bOwned = false;
                    for (Integer productId : bean.getProducts()) {
                        //look up user device
                        List<SmartHomeDevice> devices = SmartHomeDeviceManager.getInstance().getDevicesByType(productId);
                        for (SmartHomeDevice device :
                                devices) {

                            // owned device found:
                            bOwned = true;
                            try {
                                // Each copy points at one real device and drops its product list,
                                // so the action targets that device instead of a product.
                                DevicesBeanSp deviceCopy = (DevicesBeanSp)bean.clone();
                                deviceCopy.setDid(device.getId());
                                deviceCopy.setDeviceType(device.getDeviceTypeId());
                                deviceCopy.setDeviceName(device.getDesc());
                                deviceCopy.setProducts(null);

                                //create actionSp
                                ActionSp actionSp = new ActionSp(deviceCopy);
                                actionSpListTemp.add(actionSp);
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    if (!bOwned) {
                        try {
                        // Unowned entries keep their product list in the clone and are shown, but
                        // they are not added to the rule.
                        SpRuleElementsWrapper wrapper = new SpRuleElementsWrapper(33,
                                new ActionSp((DevicesBeanSp)bean.clone()));
                        elements.add(wrapper);
                        }catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (actionSpListTemp.size() > 1) {

                            //category devices
                            rule.getActionList().addAll(actionSpListTemp);
                            // All copies join the rule one by one. The group row gets its own copy
                            // of the list, because actionSpListTemp is cleared for the next entry.
                            RecommendActionDeviceCategory category = new RecommendActionDeviceCategory();
                            category.setActionSpList(new ArrayList<>(actionSpListTemp));
                            // The group label is the description followed directly by the device
                            // name, with no separator.
                            category.setOperateDesc(bean.getDesc()+bean.getDeviceName());
                            //add rule action item
                            SpRuleElementsWrapper wrapper = new SpRuleElementsWrapper(31,
                                    category);
                            elements.add(wrapper);
                        } else {
                            //add rule action item
                            ActionSp actionSp = actionSpListTemp.get(0);
                            // With a single copy, the entry shows as a normal checkbox action row.
                            rule.getActionList().add(actionSp);
                            SpRuleElementsWrapper wrapper = new SpRuleElementsWrapper(3, actionSp);
                            elements.add(wrapper);
                        }
                    }
                }
            }
        }
        return null;
    }

}
