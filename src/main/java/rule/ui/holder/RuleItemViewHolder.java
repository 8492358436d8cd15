/*
 * Fills one rule summary row with the rule's name, a "new" badge, a trigger icon, and up to three
 * action icons. A marker next to the trigger shows when the rule has mode or device states, and a
 * marker next to the actions shows when there are more than three. bind does all the work and
 * calls loadActionIcon once for each action slot it shows. Icons come from bundled drawables
 * loaded with Glide, or from IconLoader for modes and device types. Because holders are recycled,
 * bind resets the badge, action icons and action marker on every pass. It touches the trigger
 * views only when the rule has a trigger.
 */
package rule.ui.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.smarthome.util.IconLoader;
import app.smarthome.util.SharedPrefsCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.smarthome.rule.model.ActionSp;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleSpMirrorImage;
import com.evrerel.universalapp.smarthome.rule.model.StatesSp;
import com.evrerel.universalapp.smarthome.rule.model.TriggerSp;

import java.util.List;

public class RuleItemViewHolder extends RecyclerView.ViewHolder {

    private TextView nameView;

    private ImageView triggerIcon;

    private ImageView triggerMaskerIcon;

    private ImageView actionIcon1;

    private ImageView actionIcon2;

    private ImageView actionIcon3;

    private ImageView actionMaskerIcon;

    private ImageView newIcon;

    public RuleItemViewHolder(View itemView) {
        super(itemView);
        nameView = (TextView) itemView.findViewById(AppResources.IdRes.sm_rule_name_tv);
        triggerIcon = (ImageView) itemView.findViewById(AppResources.IdRes.sm_rule_trigger_iv);
        triggerMaskerIcon = (ImageView) itemView.findViewById(AppResources.IdRes.sm_rule_trigger_masker_iv);
        actionIcon1 = (ImageView) itemView.findViewById(AppResources.IdRes.sm_rule_actions_iv1);
        actionIcon2 = (ImageView) itemView.findViewById(AppResources.IdRes.sm_rule_actions_iv2);
        actionIcon3 = (ImageView) itemView.findViewById(AppResources.IdRes.sm_rule_actions_iv3);
        actionMaskerIcon = (ImageView) itemView.findViewById(AppResources.IdRes.sm_rule_action_masker_iv);
        newIcon = (ImageView) itemView.findViewById(AppResources.IdRes.rule_new_iv);
    }

    /**
     * Clears the background first so the circle left by an earlier device action does not remain.
     * The checks run in order (mode, notification, device, manual, auto) and the first match wins.
     * An action matching none keeps whatever image was already loaded, now without a background.
     */
    private void loadActionIcon(ActionSp actionSp, ImageView imageView, Context context) {
        imageView.setBackground(null);
        if (actionSp.isModeAction()) {
            String mode = actionSp.getMode();
            // A mode action with an empty mode falls back to the hand icon instead of asking
            // IconLoader.
            if (!TextUtils.isEmpty(mode)) {
                IconLoader.loadModeIcon(context, imageView, mode);
            } else {
                Glide.with(context).load(AppResources.DrawableRes.hardware_icon_hand_nor).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            }
        } else if (actionSp.isNotificationAction()) {
            Glide.with(context).load(AppResources.DrawableRes.hardware_icon_app_nor).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        } else if (actionSp.isDeviceAction()) {
            // Device actions get a circle background behind a template icon keyed by the device
            // type, which is turned into a string.
            imageView.setBackground(context.getResources().getDrawable(AppResources.DrawableRes.hardware_device_icon_circle_background));
            IconLoader.loadTemplateIcon(imageView, String.valueOf(actionSp.getDevice().getDeviceType()));
        } else if (actionSp.isExecuteManual()) {
            Glide.with(context).load(AppResources.DrawableRes.hardware_icon_handmade).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);

        } else if (actionSp.isExecuteAuto()) {
            Glide.with(context).load(AppResources.DrawableRes.hardware_rule_icon_auto_nor).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
    }

    public void bind(RuleSp rule, Context context) {
        // An empty name is replaced with the localized placeholder and written back into the rule
        // object, so later readers of this RuleSp see it too.
        if (TextUtils.isEmpty(rule.getName())) {
            rule.setName(context.getString(AppResources.StringRes.hardware_rule_no_name));
            nameView.setText(rule.getName());
        } else {
            nameView.setText("" + rule.getName());
        }
        // Reads the "rule.new" preferences, keyed by the rule id as a string; a missing key counts
        // as false.
        Boolean newRule = SharedPrefsCache.getPrefs(context, "rule.new").getBoolean(String.valueOf(rule.getId()), false);
        if (newRule) {
            newIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not
            // shift.
            newIcon.setVisibility(View.INVISIBLE);
        }
        if (rule.getTriggers() != null) {
            TriggerSp triggerSp = rule.getTriggers();
            // Cleared so that only the device branch shows a circle; a recycled row would
            // otherwise keep it.
            triggerIcon.setBackground(null);
            if (triggerSp.isManualTrigger()) {
                Glide.with(context).load(AppResources.DrawableRes.hardware_icon_handmade).diskCacheStrategy(DiskCacheStrategy.ALL).into(triggerIcon);
            } else if (triggerSp.isTimerTrigger()) {
                Glide.with(context).load(AppResources.DrawableRes.hardware_icon_clock_nor).diskCacheStrategy(DiskCacheStrategy.ALL).into(triggerIcon);
            } else if (triggerSp.isModeTrigger()) {
                // Unlike mode actions, a mode trigger is passed to IconLoader without an empty
                // check.
                IconLoader.loadModeIcon(context, triggerIcon, triggerSp.getMode());
            } else if (triggerSp.isDeviceTrigger()) {
                DevicesBeanSp deviceBean = triggerSp.getDevice();
                if (deviceBean != null) {
                    triggerIcon.setBackground(context.getResources().getDrawable(AppResources.DrawableRes.hardware_device_icon_circle_background));
                    try {
                        // Any exception from the icon load is printed and swallowed, and the
                        // circle background set just above stays.
                        IconLoader.loadTemplateIcon(triggerIcon, deviceBean.getDeviceType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Any trigger that matches none of the known kinds gets the hand icon.
                Glide.with(context).load(AppResources.DrawableRes.hardware_icon_hand_nor).diskCacheStrategy(DiskCacheStrategy.ALL).into(triggerIcon);
            }
            if (rule.getStates() != null) {
                StatesSp statesSp = rule.getStates();
                // The trigger marker shows only when states exist and are of the mode or device
                // kind; every other case hides it.
                if (statesSp.isModeTrigger() || statesSp.isDeviceTrigger()) {
                    triggerMaskerIcon.setVisibility(View.VISIBLE);
                } else {
                    triggerMaskerIcon.setVisibility(View.GONE);
                }
            } else {
                triggerMaskerIcon.setVisibility(View.GONE);
            }
        }

        // The action list is read through a RuleSpMirrorImage built from the rule, not from the
        // rule directly.
        List<ActionSp> actionSps = new RuleSpMirrorImage(rule).getActionList();
        // Each branch sets all three slots explicitly so a recycled row never shows icons from a
        // previous rule; a null or empty list hides all three.
        if (actionSps == null || actionSps.size() <= 0) {
            actionIcon1.setVisibility(View.GONE);
            actionIcon2.setVisibility(View.GONE);
            actionIcon3.setVisibility(View.GONE);
        } else if (actionSps.size() == 1) {
            actionIcon1.setVisibility(View.VISIBLE);
            loadActionIcon(actionSps.get(0), actionIcon1, context);

            actionIcon2.setVisibility(View.GONE);
            actionIcon3.setVisibility(View.GONE);
        } else if (actionSps.size() == 2) {
            actionIcon1.setVisibility(View.VISIBLE);
            loadActionIcon(actionSps.get(0), actionIcon1, context);
            actionIcon2.setVisibility(View.VISIBLE);
            loadActionIcon(actionSps.get(1), actionIcon2, context);

            actionIcon3.setVisibility(View.GONE);
        } else if (actionSps.size() >= 3) {
            actionIcon1.setVisibility(View.VISIBLE);
            loadActionIcon(actionSps.get(0), actionIcon1, context);
            actionIcon2.setVisibility(View.VISIBLE);
            loadActionIcon(actionSps.get(1), actionIcon2, context);
            actionIcon3.setVisibility(View.VISIBLE);
            loadActionIcon(actionSps.get(2), actionIcon3, context);

            // 动作超过三个时显示更多标识
            if (actionSps.size() > 3) {
                actionMaskerIcon.setVisibility(View.VISIBLE);
                // Returning here is the only way past the hide below, so the marker stays visible
                // just when there are more than three actions.
                return;
            }
        }

        // Reached for zero, one, two or exactly three actions, which hides any marker left from a
        // recycled row.
        actionMaskerIcon.setVisibility(View.GONE);

    }
}
