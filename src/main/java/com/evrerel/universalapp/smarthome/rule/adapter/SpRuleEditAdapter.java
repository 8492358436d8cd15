/*
 * Renders a rule being edited as one flat RecyclerView list: a condition header, the trigger, the
 * states, an add-condition row, an execute header, the actions, an add-action row and, unless the
 * adapter is deletable, a save row. setRuleImage must be called before the list is shown: it
 * stores the rule in ruleImage, rebuilds the elements list of SpRuleElementsWrapper rows, records
 * where the actions start, then asks the RecyclerView to redraw. getItemViewType returns each
 * wrapper's item type, onCreateViewHolder maps that type to a layout and holder class, and
 * onBindViewHolder dispatches on the holder class to fill the row. Taps, long presses, fold
 * toggles, delay taps and add or save taps go to the OnRuleElementClickListener set through
 * setListener, with the bound position; with no listener they are ignored.
 */
package com.evrerel.universalapp.smarthome.rule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.config3.AppConfig;
import app.device.manager.SmartHomeDeviceManager;
import app.rule.cron.ActionSpHelper;
import app.rule.cron.CronHelper;
import app.rule.cron.RuleTextHelper;
import app.rule.cron.StateSpHelper;
import app.smarthome.util.IconLoader;
import app.smarthome.util.SmartHomeUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.smarthome.rule.manager.RulesManagerSp;
import com.evrerel.universalapp.smarthome.http.manager.RoomDevicesManager;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.rule.model.ActionSp;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleSpMirrorImage;
import com.evrerel.universalapp.smarthome.rule.model.SpRuleElementsWrapper;
import com.evrerel.universalapp.smarthome.rule.model.StateSp;
import com.evrerel.universalapp.smarthome.rule.model.TriggerSp;

import java.util.ArrayList;
import java.util.List;

public class SpRuleEditAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate layouts, read strings and start Glide requests; bindItem also receives a
     * context, but the element holders use this field for Glide.
     */
    private Context context;
    /**
     * Ordered rows of the list, indexed directly by adapter position in getItemViewType and
     * onBindViewHolder, so it is only rebuilt inside setRuleImage, which ends with
     * notifyDataSetChanged.
     */
    private List<SpRuleElementsWrapper> elements = new ArrayList<>();
    /**
     * When true, setRuleImage leaves out the bottom save row (type 77); it is fixed in the
     * constructor.
     */
    private boolean deletable = false;
    private OnRuleElementClickListener listener;
    /**
     * Adapter position of the first action row, equal to the list size right after the execute
     * header is added; ActionViewHolder compares its position with it to give only that row the
     * top card background.
     */
    private int actionStart;
    /**
     * The rule shown by the current list; ConditionSectionViewHolder reads it at bind time to
     * decide whether its add icon shows, so it must be set before any bind, which setRuleImage
     * does before notifying.
     */
    public RuleSpMirrorImage ruleImage;
    /**
     * No rows exist until setRuleImage is called, so getItemCount returns 0 until then.
     */
    public SpRuleEditAdapter(Context context, boolean deletable) {
        this.context = context;
        this.deletable = deletable;
    }

    /**
     * Click handlers read this field when clicked, not when bound, so a listener set after binding
     * still receives later clicks.
     */
    public void setListener(OnRuleElementClickListener listener) {
        this.listener = listener;
    }

    /**
     * Header row for the condition part (item type 5); its add icon is a second way to add a
     * condition besides the separate add-condition rows.
     */
    public class ConditionSectionViewHolder extends RecyclerView.ViewHolder {

        private TextView sectionNameView;
        private ImageView sectionAddView;

        public ConditionSectionViewHolder(View itemView) {
            super(itemView);
            this.sectionNameView = (TextView) itemView.findViewById(AppResources.IdRes.section_name_tv);
            this.sectionAddView = (ImageView) itemView.findViewById(AppResources.IdRes.section_add_iv);
        }

        /**
         * The add icon is hidden under exactly the conditions for which setRuleImage leaves out
         * the 9/91 add-condition row, so the header and the list agree on whether conditions can
         * be added.
         */
        private void bindConditionSection(final int position, final SpRuleElementsWrapper wrapper) {
            this.sectionNameView.setText(context.getString(AppResources.StringRes.hardware_if));
            // 特殊规则或手动触发时不显示增加按钮
            if (ruleImage.isSpecial() || (ruleImage.getTrigger() != null && ruleImage.getTrigger().isManualTrigger())) {
                this.sectionAddView.setVisibility(View.GONE);
            } else {
                // Visibility is set in both branches because holders are recycled; a header bound
                // hidden for one rule would otherwise stay hidden when reused.
                this.sectionAddView.setVisibility(View.VISIBLE);
                // The click passes the wrapper itself rather than a model object, like the add
                // rows bound in onBindViewHolder.
                this.sectionAddView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAddConditionClick(v, position, wrapper);
                        }
                    }
                });
            }
        }

        /**
         * Entry point used by onBindViewHolder; it only forwards to the instance method.
         */
        public static void bindConditionHolder(ConditionSectionViewHolder holder, int position, SpRuleElementsWrapper wrapper) {
            holder.bindConditionSection(position, wrapper);
        }
    }

    /**
     * Header row for the execute part (item type 7); unlike the condition header, its add icon is
     * shown regardless of the rule's trigger or special flag.
     */
    public class ExecuteSectionViewHolder extends RecyclerView.ViewHolder {

        private TextView sectionNameView;
        private ImageView sectionAddView;

        public ExecuteSectionViewHolder(View itemView) {
            super(itemView);
            this.sectionNameView = (TextView) itemView.findViewById(AppResources.IdRes.section_name_tv);
            this.sectionAddView = (ImageView) itemView.findViewById(AppResources.IdRes.section_add_iv);
        }

        private void bindExecuteSection(final int position, final SpRuleElementsWrapper wrapper) {
            this.sectionNameView.setText(context.getString(AppResources.StringRes.hardware_execute));
            this.sectionAddView.setVisibility(View.VISIBLE);
            this.sectionAddView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddActionClick(v, position, wrapper);
                    }
                }
            });
        }

        public static void bindExecuteHolder(ExecuteSectionViewHolder holder, int position, SpRuleElementsWrapper wrapper) {
            holder.bindExecuteSection(position, wrapper);
        }
    }

    /**
     * Row for one ActionSp (item type 3), adding a delay panel, a fold arrow and a panel naming
     * another rule to the base row; bindItem takes the first matching action kind in the order
     * notification, mode, manual execute, auto execute, device, and sets those panels' visibility
     * for that kind.
     */
    public class ActionViewHolder extends ElementViewHolder
    {
        /**
         * Shown only for device actions whose fold flag is true.
         */
        public RelativeLayout delayLayout;
        public TextView delayMinuteView;
        public ImageView operateImage;
        public RelativeLayout otherElementsLayout;
        public TextView otherNameView;

        public ActionViewHolder(View view) {
            super(view);
            this.delayLayout = (RelativeLayout)view.findViewById(AppResources.IdRes.delay_rlayout);
            this.delayMinuteView = (TextView)view.findViewById(AppResources.IdRes.delay_minute_tv);
            this.operateImage = (ImageView)view.findViewById(AppResources.IdRes.sm_rule_element_operate_im);
            this.otherElementsLayout = (RelativeLayout)view.findViewById(AppResources.IdRes.rlayout_other_elements);
            this.otherNameView = (TextView) view.findViewById(AppResources.IdRes.other_elements_name_tv);
        }

        @Override
        public void bindItem(final SpRuleElementsWrapper wrapper, Context context, final int position) {
            // The base call wires the row click and long press before the kind-specific content is
            // filled.
            super.bindItem(wrapper,context,position);
            Object obj = wrapper.getObj();
            if (obj instanceof ActionSp) {
                final ActionSp action = (ActionSp) obj;
                // Example: a rule with a trigger and no states gives rows 5, 1, 91, 7, so
                // actionStart is 4; the action at position 4 gets the top background and actions
                // at 5, 6 and later get the middle one.
                if (actionStart==position){
                    backgroundLayout.setBackgroundResource(AppResources.DrawableRes.hardware_card_bg1_top);
                }else {
                    backgroundLayout.setBackgroundResource(AppResources.DrawableRes.hardware_card_bg1_middle);
                }
                // Notification actions show a fixed app icon and the display name only; the room,
                // delay, fold and other-rule panels are hidden.
                if (action.isNotificationAction()) {
                    Glide.with(SpRuleEditAdapter.this.context)
                            .load(AppResources.DrawableRes.hardware_icon_app_nor)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(portraitView);
                    roomLayout.setVisibility(View.GONE);
                    this.descriptionView.setText(ActionSpHelper.getInstance().getActionDisplayName(action));
                    this.delayLayout.setVisibility(View.GONE);
                    this.operateLayout.setVisibility(View.GONE);
                    this.otherElementsLayout.setVisibility(View.GONE);
                }
                else if (action.isModeAction()) {
                    String modeName = action.getMode();
                    // showModeText supplies the mode icon here; its description text is replaced
                    // on the next line by the action display name.
                    showModeText(modeName, descriptionView, portraitView);
                    roomLayout.setVisibility(View.GONE);
                    this.descriptionView.setText(ActionSpHelper.getInstance().getActionDisplayName(action));
                    this.delayLayout.setVisibility(View.GONE);
                    this.operateLayout.setVisibility(View.GONE);
                    this.otherElementsLayout.setVisibility(View.GONE);
                }
                else if (action.isExecuteManual()) {
                    // Manual and auto execute actions point at another rule; they show a fixed
                    // icon, a description and, in otherNameView, that rule's name taken from a
                    // local clone looked up by ruleId.
                    this.otherElementsLayout.setVisibility(View.VISIBLE);
                    this.delayLayout.setVisibility(View.GONE);
                    this.operateLayout.setVisibility(View.GONE);
                    roomLayout.setVisibility(View.GONE);
                    Glide.with(SpRuleEditAdapter.this.context)
                            .load(AppResources.DrawableRes.hardware_icon_handmade)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(portraitView);
                    this.descriptionView.setText(SpRuleEditAdapter.this.context.getString(AppResources.StringRes.hardware_action_execute_manuals2));
                    // If no local rule matches the id, the method returns without setting
                    // otherNameView.
                    RuleSp rule = RulesManagerSp.getInstance().getLocalRuleClone(action.getRuleOperate().getRuleId());
                    if (rule == null)
                        return;
                    this.otherNameView.setText(rule.getName());
                    return;
                }
                else if (action.isExecuteAuto()) {
                    this.otherElementsLayout.setVisibility(View.VISIBLE);
                    this.delayLayout.setVisibility(View.GONE);
                    this.operateLayout.setVisibility(View.GONE);
                    roomLayout.setVisibility(View.GONE);
                    Glide.with(SpRuleEditAdapter.this.context)
                            .load(AppResources.DrawableRes.hardware_rule_icon_auto_nor)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(portraitView);
                    // The description is the target status text from RuleTextHelper, where the
                    // manual case uses a fixed string.
                    this.descriptionView.setText(RuleTextHelper.getInstance().getPanelStateText(action.getRuleOperate().getStatus()));
                    RuleSp rule = RulesManagerSp.getInstance().getLocalRuleClone(action.getRuleOperate().getRuleId());
                    if (rule == null)
                        return;
                    this.otherNameView.setText(rule.getName());
                    return;
                }else if (action.isDeviceAction()) {
                    // Device actions show the device summary (icon, all selected parameter
                    // descriptions joined, room), the display name in the name line, and the fold
                    // control.
                    final DevicesBeanSp device = action.getDevice();
                    roomLayout.setVisibility(View.VISIBLE);
                    // 设置第一行内容
                    showDeviceSummary(device, descriptionView, portraitView, roomView);

                    // 显示设备名称
                    this.nameView.setText(ActionSpHelper.getInstance().getActionDisplayName(action));

                    this.operateLayout.setVisibility(View.VISIBLE);
                    this.otherElementsLayout.setVisibility(View.GONE);
                    // When the fold flag is true the delay panel and the up arrow show; otherwise
                    // the panel is hidden and the arrow points down.
                    if (device.isFold()){
                        this.delayLayout.setVisibility(View.VISIBLE);
                        this.operateImage.setBackgroundResource(AppResources.DrawableRes.hardware_nas_icon_arrow_up);

                        // 配置延时时间
                        if (device.getMinutes() != 0) {
                            // A non-zero minute count is placed inside the delay text, so 5
                            // minutes gives the fixed words around 5; zero shows the no-delay text
                            // instead.
                            this.delayMinuteView.setText("延时"+device.getMinutes()+"分钟");
                        }else {
                            this.delayMinuteView.setText("不延时");
                        }
                        // The delay tap passes the ActionSp, not the wrapper.
                        this.delayMinuteView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (listener != null)
                                    listener.onDelayClick(view, position, wrapper.getObj());
                            }
                        });
                    }else {
                        this.delayLayout.setVisibility(View.GONE);
                        this.operateImage.setBackgroundResource(AppResources.DrawableRes.hardware_nas_icon_titile_arrow_down);
                    }
                    this.operateLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                // The flag flips on the DevicesBeanSp held by the rule itself, and
                                // only when a listener exists; this row is not redrawn here, so
                                // the new arrow and delay panel appear on the next bind of this
                                // position.
                                device.setFold(!device.isFold());
                                listener.onFoldClick(view, position, wrapper.getObj());
                            }
                        }
                    });
                }
            }
        }
    }


    /**
     * Row for one StateSp (item type 2): a state with a mode is shown as a mode, otherwise one
     * with a device is shown by its icon, first parameter description and room, and a state with
     * neither gets only the base click handlers.
     */
    public class StateViewHolder extends ElementViewHolder {

        public StateViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindItem(final SpRuleElementsWrapper wrapper, Context context, final int position) {
            super.bindItem(wrapper,context,position);
            Object obj = wrapper.getObj();
            if (obj instanceof StateSp) {
                StateSp state = (StateSp) obj;
                // The mode is checked first, so a state carrying both a mode and a device is shown
                // as a mode.
                if (state.getMode() != null) {
                    String modeName = state.getMode();
                    showModeText(modeName, descriptionView, portraitView);
                    roomLayout.setVisibility(View.GONE);
                } else if (state.getDevice() != null) {
                    DevicesBeanSp device = state.getDevice();
                    roomLayout.setVisibility(View.VISIBLE);
                    // Uses showDeviceFirst, which shows only the first non-empty parameter
                    // description, where action rows join all of them.
                    showDeviceFirst(device, descriptionView, portraitView, roomView);
                    // 显示设备名称
                    this.nameView.setText(StateSpHelper.getInstance().getStateDescription(state));
                    roomLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Row for the rule's TriggerSp (item type 1), which setRuleImage places at position 1 right
     * after the condition header; a type outside the four handled, or a device trigger with no
     * device, leaves the row with only the base click handlers.
     */
    public class TriggerViewHolder extends ElementViewHolder {

        public TriggerViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindItem(SpRuleElementsWrapper wrapper, Context context, int position) {
            super.bindItem(wrapper,context,position);
            Object obj = wrapper.getObj();
            if (obj instanceof TriggerSp) {
                TriggerSp trigger = (TriggerSp)obj;
                // 12：模式触发
                if (trigger.getType()==12) {
                    String modeName = trigger.getMode();
                    showModeText(modeName, descriptionView, portraitView);
                    roomLayout.setVisibility(View.GONE);
                    backgroundLayout.setBackgroundResource(AppResources.DrawableRes.hardware_card_bg1_top);

                }
                // 13：手动触发
                else if (trigger.getType() == 13){
                    // The manual trigger text comes from a resource string through SmartHomeUtil
                    // rather than from the trigger object.
                    descriptionView.setText(SmartHomeUtil.getResourceString(AppResources.StringRes.hardware_rule_manual));
                    Glide.with(SpRuleEditAdapter.this.context)
                            .load(AppResources.DrawableRes.hardware_icon_handmade)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(portraitView);
                    roomLayout.setVisibility(View.GONE);
                    // The manual trigger row uses the plain card background, while the mode, timer
                    // and device trigger rows use the top variant.
                    backgroundLayout.setBackgroundResource(AppResources.DrawableRes.hardware_card_bg1);

                }
                // 11：定时触发
                else if (trigger.getType()==11) {
                    // The text is CronHelper's description of the trigger's timer.
                    descriptionView.setText(CronHelper.getInstance().describeCronWithTime(trigger.getTimer()));

                    Glide.with(SpRuleEditAdapter.this.context)
                            .load(AppResources.DrawableRes.hardware_icon_clock_nor)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(portraitView);
                    roomLayout.setVisibility(View.GONE);
                    backgroundLayout.setBackgroundResource(AppResources.DrawableRes.hardware_card_bg1_top);

                }
                // 14：设备触发
                else if (trigger.getType()==14) {
                    if (trigger.getDevice() != null) {
                        DevicesBeanSp device = trigger.getDevice();

                        // 显示设备名称
                        this.nameView.setText(CronHelper.getInstance().getTriggerTypeName(trigger));

                        // 设置第一行内容
                        showDeviceFirst(device, descriptionView, portraitView, roomView);
                        // 显示所属房间
                        roomLayout.setVisibility(View.VISIBLE);
                                backgroundLayout.setBackgroundResource(AppResources.DrawableRes.hardware_card_bg1_top);
                    }
                }
            }
        }
    }

    /**
     * Thin wrapper over bindDeviceFirstSummary, used by state and trigger rows.
     */
    private void showDeviceFirst(DevicesBeanSp device, TextView descriptionView, ImageView portraitView, TextView roomView) {
        bindDeviceFirstSummary(device, descriptionView, portraitView, roomView);
    }

    /**
     * Thin wrapper over bindDeviceSummary, used by device action rows.
     */
    private void showDeviceSummary(DevicesBeanSp device, TextView descriptionView, ImageView portraitView, TextView roomView) {
        bindDeviceSummary(device, descriptionView, portraitView, roomView);
    }

    /**
     * 显示设备图标、所有参数描述拼接后的内容以及所在房间
     */
    private void bindDeviceSummary(DevicesBeanSp device, final TextView descriptionView, final ImageView portraitView, final TextView roomView) {

            // With an empty did nothing is set, so the icon, description and room keep what the
            // view already showed; any exception inside the try, such as one from a null params
            // list in the loop, is caught and printed, leaving views set before it in place.
            final String did = device.getDid();
            if (!TextUtils.isEmpty(did)) {
                try {
                    IconLoader.loadTemplateIcon(portraitView, device.getDeviceType());

                    // A non-empty device desc takes priority; only without it are the parameters'
                    // selected descriptions joined.
                    if (!TextUtils.isEmpty(device.getDesc())) {
                        descriptionView.setText(device.getDesc());
                    } else {
                        // Descriptions are joined with no separator and empty ones skipped; for
                        // example params with "On", "" and "50%" give "On50%".
                        String desc = "";
                        for (ParamBeanSp param : device.getParams()) {
                            if (!TextUtils.isEmpty(param.getSelectDesc())) {
                                desc += param.getSelectDesc();
                            }
                        }
                        descriptionView.setText(desc);
                    }
                    // The description is made visible even when the joined text is empty.
                    descriptionView.setVisibility(View.VISIBLE);

                    // The room is shown only when AppConfig.logEnabled (room visibility) is true, the
                    // device is found in the cache and the device type is not one without a room.
                    // Otherwise the room text is cleared. The room name is followed by " | ", and a
                    // missing room name shows the "room not set" string instead.
                    final SmartHomeDevice tempDevice = SmartHomeDeviceManager.getInstance().findDeviceInCache(did);
                    if(AppConfig.logEnabled && tempDevice != null){
                        if (!RoomDevicesManager.getInstance().isNoRoomDeviceType(tempDevice.getDeviceTypeId())) {
                            String deviceRoom = TextUtils.isEmpty(tempDevice.getRoomName()) ?
                                    SmartHomeUtil.getResourceString(AppResources.StringRes.hardware_room_not_set) : tempDevice.getRoomName();
                            // Example: a room named "Kitchen" gives "Kitchen | "; an empty room
                            // name gives the room-not-set string followed by " | ".
                            roomView.setText(deviceRoom + " | ");
                        }else {
                            roomView.setText("");
                        }
                    }else {
                        roomView.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
    }

    /**
     * 显示设备图标、第一个非空的参数描述以及所在房间
     */
    private void bindDeviceFirstSummary(DevicesBeanSp device, final TextView descriptionView, final ImageView portraitView, final TextView roomView) {

            // Same did guard and exception handling as bindDeviceSummary; only the description
            // differs, using the desc or else the first non-empty selected description.
            final String did = device.getDid();
            if (!TextUtils.isEmpty(did)) {
                try {
                    IconLoader.loadTemplateIcon(portraitView, device.getDeviceType());
                    if (TextUtils.isEmpty(device.getDesc())) {
                        // The loop stops at the first param with a non-null, non-empty selectDesc;
                        // if none has one, the description view's text and visibility are left as
                        // they were.
                        for (ParamBeanSp param : device.getParams()) {
                            // Same test as TextUtils.isEmpty, written out.
                            if (param.getSelectDesc() != null && !param.getSelectDesc().equals("")) {
                                descriptionView.setText(param.getSelectDesc());
                                descriptionView.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    } else {
                        descriptionView.setText(device.getDesc());
                        descriptionView.setVisibility(View.VISIBLE);
                    }


                    // Room text follows the same rules as in bindDeviceSummary, including clearing
                    // it when the device is not in the cache.
                    final SmartHomeDevice tempDevice = SmartHomeDeviceManager.getInstance().findDeviceInCache(did);
                    if(AppConfig.logEnabled && tempDevice != null) {
                        if (!RoomDevicesManager.getInstance().isNoRoomDeviceType(tempDevice.getDeviceTypeId())) {
                            String deviceRoom = TextUtils.isEmpty(tempDevice.getRoomName()) ?
                                    SmartHomeUtil.getResourceString(AppResources.StringRes.hardware_room_not_set) : tempDevice.getRoomName();
                            roomView.setText(deviceRoom + " | ");
                        }else {
                            roomView.setText("");
                        }
                    }else {
                        roomView.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

    }


    //显示模式名称及图标
    private void showModeText(String mode_id, TextView descriptionView, ImageView portraitView) {
        // Thin wrapper over bindModeText, used by trigger, state and mode-action rows.
        bindModeText(mode_id, descriptionView, portraitView);
    }

    private void bindModeText(String mode_id, TextView descriptionView, ImageView portraitView) {
        // The mode id is passed unchanged both to RuleTextHelper for the text and to IconLoader
        // for the icon.
        descriptionView.setText(RuleTextHelper.getInstance().getRuleModeText(mode_id));
        IconLoader.loadModeIcon(context, portraitView, mode_id);
    }

    /**
     * Base holder for the trigger, state and action rows, which share the normal elements layout;
     * it looks up the shared views, and bindItem wires the row's click and long press to the
     * listener with the bound position and the wrapped model object.
     */
    public class ElementViewHolder extends RecyclerView.ViewHolder {

        public ImageView portraitView;
        public TextView nameView;
        public TextView descriptionView;
        public TextView roomView;
        public RelativeLayout backgroundLayout;

        public RelativeLayout roomLayout;
        public RelativeLayout operateLayout;


        /**
         * Views are looked up once here, so each bind only sets content.
         */
        public ElementViewHolder(View itemView) {
            super(itemView);
            this.portraitView = (ImageView) itemView.findViewById(AppResources.IdRes.elements_portrait_iv);
            this.nameView = (TextView) itemView.findViewById(AppResources.IdRes.elements_name_tv);
            this.descriptionView = (TextView) itemView.findViewById(AppResources.IdRes.elements_description_tv);
            ImageView operateImage = (ImageView) itemView.findViewById(AppResources.IdRes.elements_delete_iv);
            this.roomView = (TextView)itemView.findViewById(AppResources.IdRes.elements_room);
            this.roomLayout = (RelativeLayout) itemView.findViewById(AppResources.IdRes.rlayout_device_name_room);

            this.operateLayout = (RelativeLayout) itemView.findViewById(AppResources.IdRes.sm_rule_element_operate_rlayout);
            this.backgroundLayout = (RelativeLayout)itemView.findViewById(AppResources.IdRes.rlayout_background);
        }

        /**
         * Subclasses call this first and then set their content.
         */
        public void bindItem(final SpRuleElementsWrapper wrapper, Context context, final int position) {
            // The position is captured at bind time; because setRuleImage replaces and notifies
            // the whole list, every captured position is refreshed along with the rows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemClick(v, position, wrapper.getObj());
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (listener != null)
                        listener.onItemLongClick(view, position, wrapper.getObj());
                    // Returning true consumes the long press, so the normal click is not also
                    // delivered when the finger lifts.
                    return true;
                }
            });
        }
    }


    /**
     * Holder for the add-action rows (types 10 and 101); it has no views of its own, and its click
     * is wired in onBindViewHolder.
     */
    public class AddActionViewHolder extends RecyclerView.ViewHolder {
        public AddActionViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for the add-condition rows (types 9 and 91), wired the same way in onBindViewHolder.
     */
    public class AddStateViewHolder extends RecyclerView.ViewHolder {

        public AddStateViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Bottom row (type 77), present only when the adapter is not deletable; its button reports
     * onSaveClick with position 0 and a null object.
     */
    public class SaveViewHolder extends RecyclerView.ViewHolder {
        private Button saveButton;

        public SaveViewHolder(View itemView) {
            super(itemView);
            this.saveButton = (Button) itemView.findViewById(AppResources.IdRes.sm_rule_save_btn);
        }

        private void bindSaveClick() {
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onSaveClick(v, 0, null);
                }
            });
        }

        public static void bindSaveHolder(SaveViewHolder holder) {
            holder.bindSaveClick();
        }
    }

    /**
     * Rebuilds the rows from scratch; the rule must not be null, since its getters are called
     * without a check. Example: a non-special rule with a timer trigger, two states and one
     * action, on a non-deletable adapter, gives 5, 1, 2, 2, 91, 7, 3, 101, 77 with actionStart 6.
     */
    public void setRuleImage(RuleSpMirrorImage rule) {
        this.ruleImage = rule;
        this.elements.clear();
        // 5：条件标题
        this.elements.add(new SpRuleElementsWrapper(5,""));
        if (rule.getTrigger() != null) {
            TriggerSp trigger = rule.getTrigger();
            this.elements.add(new SpRuleElementsWrapper(1,trigger));
        }

        if (rule.getStateList() != null) {
            for (StateSp state : rule.getStateList()) {
                this.elements.add(new SpRuleElementsWrapper(2,state));
            }
        }

        // 9/91：增加条件项（无条件时 / 已有条件时）
        if (!rule.isSpecial() && (rule.getTrigger() == null || rule.getTrigger() != null && !rule.getTrigger().isManualTrigger())) {
            // The 9 row appears only when there is neither a trigger nor any state; a trigger
            // alone or any state gives the 91 row.
            if (rule.getTrigger()==null&&(rule.getStateList()==null||rule.getStateList().size()==0) ) {
                this.elements.add(new SpRuleElementsWrapper(9,""));
            }else {
                this.elements.add(new SpRuleElementsWrapper(91,""));
            }
        }

        // 7：执行标题
        this.elements.add(new SpRuleElementsWrapper(7,""));
        // Taken after the execute header and before any action, so it equals the first action's
        // position; with no actions it points at the add-action row instead.
        this.actionStart = elements.size();

        if (rule.getActionList() != null) {
            for (ActionSp action : rule.getActionList()) {
                this.elements.add(new SpRuleElementsWrapper(3,action));
            }
        }

        // 10/101：增加执行项（无执行项时 / 已有执行项时）
        if (rule.getActionList()==null||rule.getActionList().size()==0) {
            this.elements.add(new SpRuleElementsWrapper(10,""));
        }else {
            this.elements.add(new SpRuleElementsWrapper(101,""));
        }

        // 77：底部保存按钮
        if (!deletable) {
            this.elements.add(new SpRuleElementsWrapper(77,""));
        }

        // A full refresh, since the whole list has been replaced.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
            return elements == null ? 0 : elements.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Elements are wrappers, so the wrapper's raw item type, such as 91 or 77, becomes the
        // view type, and onCreateViewHolder handles that same set of numbers.
        Object obj = elements.get(position);
        if (obj instanceof SpRuleElementsWrapper) {
            return ((SpRuleElementsWrapper)obj).getItemType();
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Dispatch is on the holder class made in onCreateViewHolder, not on the view type, so
        // types 9 and 91 share one branch, as do 10 and 101.
        final SpRuleElementsWrapper wrapper = this.elements.get(position);
        if (viewHolder instanceof ConditionSectionViewHolder) {
            // Section headers are bound through their forwarding methods, which take the wrapper
            // for the add-icon callback.
            ConditionSectionViewHolder.bindConditionHolder((ConditionSectionViewHolder) viewHolder, position, wrapper);
        } else if (viewHolder instanceof ExecuteSectionViewHolder) {
            ExecuteSectionViewHolder.bindExecuteHolder((ExecuteSectionViewHolder) viewHolder, position, wrapper);
        }  else if (viewHolder instanceof TriggerViewHolder) {
            ((TriggerViewHolder)viewHolder).bindItem(wrapper,this.context,position);
        } else if (viewHolder instanceof StateViewHolder) {
            ((StateViewHolder)viewHolder).bindItem(wrapper,this.context,position);
        } else if (viewHolder instanceof ActionViewHolder) {
            ((ActionViewHolder)viewHolder).bindItem(wrapper,this.context,position);
        } else if (viewHolder instanceof AddStateViewHolder) {
            // Add-condition clicks pass the wrapper, matching the condition header's add icon.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onAddConditionClick(view, position, wrapper);
                }
            });
        } else if (viewHolder instanceof AddActionViewHolder) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onAddActionClick(view, position, wrapper);
                }
            });
        } else if (viewHolder instanceof SaveViewHolder) {
            // The save click carries no position or element.
            SaveViewHolder.bindSaveHolder((SaveViewHolder) viewHolder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 5 and 7 share one section layout and the holder sets the title; types 1, 2 and 3
        // share the normal elements layout; in the 9/91 and 10/101 pairs, the 91 and 101 rows
        // setRuleImage adds once the section has items use the _line layouts.
        if (viewType == 5) {
            final View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_basic_section_item, parent, false);
            return new ConditionSectionViewHolder(view);
        }
        else if (viewType == 7) {
            final View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_basic_section_item, parent, false);
            return new ExecuteSectionViewHolder(view);
        } else if (viewType == 1) {
            final View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_rule_normal_elements_item, parent, false);
            return new TriggerViewHolder(view);
        } else if (viewType == 2) {
            final View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_rule_normal_elements_item, parent, false);
            return new StateViewHolder(view);
        } else if (viewType == 3) {
            final View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_rule_normal_elements_item, parent, false);
            return new ActionViewHolder(view);
        } else if (viewType == 9) {
            final View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_rule_add_state_item, parent, false);
            return new AddStateViewHolder(view);
        } else if (viewType == 91) {
            final View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_rule_add_state_item_line, parent, false);
            return new AddStateViewHolder(view);
        } else if (viewType == 10) {
            final View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_rule_add_action_item, parent, false);
            return new AddActionViewHolder(view);
        } else if (viewType == 101) {
            final View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_rule_add_action_item_line, parent, false);
            return new AddActionViewHolder(view);
        } else if (viewType == 77) {
            final View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_rule_bottom_delete_item, parent, false);
            return new SaveViewHolder(view);
        }
        // A view type not listed here yields null.
        return null;
    }

    /**
     * Each callback gets the view, the adapter position at bind time and an object: the TriggerSp,
     * StateSp or ActionSp for item, long-press, fold and delay calls, the SpRuleElementsWrapper
     * for the add calls, and null for save.
     */
    public static interface OnRuleElementClickListener {
        void onItemClick(View view, int position, Object obj);
        void onAddConditionClick(View view, int position, Object obj);
        void onAddActionClick(View view, int position, Object obj);
        void onItemLongClick(View view, int position, Object obj);
        void onFoldClick(View view, int position, Object obj);
        void onSaveClick(View view, int position, Object obj);
        void onDelayClick(View view, int position, Object obj);
    }

}
