/*
 * Builds the rows shown when picking a rule trigger and turns a tapped row into either a follow-up
 * screen or an immediate trigger result. findRuleElements refills the inherited elements list with
 * fixed option rows and then one row per trigger device for the given ulinkId, choosing each
 * device row's item type by its position. addElement dispatches on the tapped row's item type:
 * device rows may open parameter screens, the time and mode rows open picker activities with codes
 * 9863 and 9974, and the manual row returns a type 13 trigger at once. handleResult maps the
 * returned code to a TriggerSp of type 11, 12 or 14, puts it in an Intent under "trigger" and
 * finishes the host activity.
 */
package app.rule.presenter;

import android.app.Activity;
import android.content.Intent;

import app.log2.TagLogger;

import app.rule.cron.CronHelper;

import com.evrerel.universalapp.smarthome.rule.activity.SpAddTimerStartActivity;
import com.evrerel.universalapp.smarthome.rule.activity.SpDeviceParaListActivity;
import com.evrerel.universalapp.smarthome.rule.activity.SpDeviceParaValueSelectReturnDeviceBeanActivity;
import com.evrerel.universalapp.smarthome.rule.activity.SpSelectSceneActivity;
import com.evrerel.universalapp.smarthome.rule.manager.RulesManagerSp;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.SpRuleAddElementsWrapper;
import com.evrerel.universalapp.smarthome.rule.model.TriggerSp;
import com.evrerel.universalapp.smarthome.rule.view2.DeviceListView;

import java.util.List;

public class RuleAddTriggerElementPresenter extends BaseElementPresenter {

    public RuleAddTriggerElementPresenter(DeviceListView view, String ulinkId) {
        super(view, ulinkId);

        // Takes the trigger device list from the rules manager into the inherited devices field
        // once, at construction.
        this.devices = RulesManagerSp.getInstance().getTriggerDevices();
    }


    @Override
    public List<SpRuleAddElementsWrapper> findRuleElements(List<String> eventKeys, String ulinkId) {

        // The same shared elements list is cleared and refilled on every call, so repeated calls
        // do not stack rows, and the returned list is that same instance.
        elements.clear();

        // The type 5 row is always first and carries no payload.
        SpRuleAddElementsWrapper trigger_manual = new SpRuleAddElementsWrapper(5, null);
        elements.add(trigger_manual);

        //加一个手动执行
        if(!eventKeys.contains("event_manual")&&!eventKeys.contains("manuals")) {
            // For example, keys that hold "event_manual" or "manuals" leave this type 7 row out,
            // so at most one manual trigger can be offered.
            SpRuleAddElementsWrapper trigger_triggerElement = new SpRuleAddElementsWrapper(7, null);
            elements.add(trigger_triggerElement);
        }

        // With at least one trigger mode and no "event_state" key, both a time row (type 1) and a
        // mode row (type 2) are added; in every other case only the time row is, so a time row is
        // always present.
        if(RulesManagerSp.getInstance().getTriggerModes().size()>0) {
            if (!eventKeys.contains("event_state")) {
                //加一个时间元素
                SpRuleAddElementsWrapper time = new SpRuleAddElementsWrapper(1, null);
                elements.add(time);

                //加一个模式
                SpRuleAddElementsWrapper mode = new SpRuleAddElementsWrapper(2, null);
                elements.add(mode);

            } else {
                SpRuleAddElementsWrapper time = new SpRuleAddElementsWrapper(1, null);
                elements.add(time);
            }
        }
        else{
            SpRuleAddElementsWrapper time = new SpRuleAddElementsWrapper(1, null);
            elements.add(time);
        }

        // Every branch above ends by adding a type 1 or type 2 row, so the "bottomCorner" payload
        // always lands on the last fixed option row, never on a device row.
        elements.get(elements.size()-1).setObj("bottomCorner");

        List<DevicesBeanSp> devices = filterDevicesByRoom(ulinkId);

        if (devices != null && devices.size() != 0) {
            // The type 6 header row carries the ulinkId as its payload and is added only when at
            // least one device remains after filtering.
            SpRuleAddElementsWrapper DeviceList = new SpRuleAddElementsWrapper(6, ulinkId);
            elements.add(DeviceList);
            // The item type follows position: a single device gets 34; otherwise the first gets
            // 31, the middle ones 3 and the last 33. With 3 devices that gives 31, 3, 33; with 2
            // the loop runs zero times and gives 31, 33.
            if (devices.size() == 1) {
                SpRuleAddElementsWrapper DeviceOnly = new SpRuleAddElementsWrapper(34, devices.get(0));
                elements.add(DeviceOnly);
            } else {
                //加一个设备列表
                SpRuleAddElementsWrapper DeviceTop = new SpRuleAddElementsWrapper(31, devices.get(0));
                elements.add(DeviceTop);

                for (int i = 1; i < devices.size() - 1; i++) {
                    SpRuleAddElementsWrapper DeviceCenter = new SpRuleAddElementsWrapper(3, devices.get(i));
                    elements.add(DeviceCenter);
                }
                SpRuleAddElementsWrapper DeviceBottom = new SpRuleAddElementsWrapper(33, devices.get(devices.size() - 1));
                elements.add(DeviceBottom);


            }
        }

        return elements;
    }


    @Override
    public void addElement(SpRuleAddElementsWrapper element) {

        // 3, 31, 33, 34: device rows
        if (element.getItemType() == 3||
                element.getItemType() == 31||
                element.getItemType() == 34||
                element.getItemType() == 33) {
            // Device rows carry the DevicesBeanSp that findRuleElements stored as their payload.
            DevicesBeanSp device = (DevicesBeanSp) element.getObj();
            String did = device.getDid();
            TriggerSp trigger;
            // When more than one trigger is registered for this device, CronHelper merges them and
            // the merged trigger's device is sent to the parameter list; otherwise the device's
            // own parameters decide.
            if(RulesManagerSp.getInstance().getTriggersByDevice(did).size() > 1) {
                trigger = CronHelper.getInstance().mergeTriggerParams(RulesManagerSp.getInstance().getTriggersByDevice(did));
                SpDeviceParaListActivity.start(view.getActivity(), "trigger", trigger.getDevice(), device.getDeviceName());
            }
            else {
                // More than one parameter opens the list screen; a single parameter opens the
                // value picker only when its compare type is "eq", and any other compare type
                // leaves the tap without effect.
                if(device.getParams().size()>1) {
                    SpDeviceParaListActivity.start(view.getActivity(), "trigger", device, device.getDeviceName());
                } else {
                    String key = device.getParams().get(0).getCompareType();
                    if("eq".equals(key)) {
                        SpDeviceParaValueSelectReturnDeviceBeanActivity.start(view.getActivity(), device, device.getParams().get(0), device.getDeviceName());
                    }
                }
            }
        } else if (element.getItemType() == 1) {
            // handleResult checks for this same 9863 to build a timer trigger.
            SpAddTimerStartActivity.start(view.getActivity(), 9863);
        }
        else if(element.getItemType() == 2) {
            // handleResult checks for this same 9974 to build a mode trigger.
            SpSelectSceneActivity.start(view.getActivity(), 9974, "trigger", 12);
        }
        else if(element.getItemType() == 7) {
            // A manual trigger needs no further screen, so it is returned directly with type 13
            // under the same "trigger" extra that handleResult uses.
            TriggerSp trigger = new TriggerSp();
            trigger.setManual("manual");
            trigger.setType(13);
            Intent intent = new Intent();
            intent.putExtra("trigger",trigger);
            view.getActivity().setResult(Activity.RESULT_OK, intent);
            view.getActivity().finish();
        }
        else if(element.getItemType() == 6) {
            // Tapping the device list header only dismisses the dialog.
            view.dismissDialog();
        }

    }


    @Override
    public void handleResult(int resultCode, Intent data) {

        // The trigger is created before the branches, so a code that matches none of them still
        // returns an empty TriggerSp with RESULT_OK.
        TriggerSp trigger = new TriggerSp();
        // 9863: timer, 9974: scene mode, 9900/10001: device
        if (resultCode == 9863) {
            // The timer screen's cron string is read from the extra named "corn" and stored as a
            // type 11 trigger.
            String cron = data.getStringExtra("corn");
            trigger.setTimer(cron);
            trigger.setType(11);
        } else if (resultCode == 9974) {
            TagLogger.getLogger("RuleAddTriggerElementPresenter").debug("onActivityResult: scene State -----------");
            String sceneType = data.getStringExtra("sceneType");
            trigger.setMode(sceneType);
            trigger.setType(12);
        } else if (resultCode == 9900||resultCode==10001) {
            TagLogger.getLogger("RuleAddTriggerElementPresenter").debug("onActivityResult: REQUEST_FOR_DEVICE_TRIGGER -----------");
            // Both device codes are handled the same way: the DevicesBeanSp from the
            // "devicesBeanSp" extra becomes a type 14 trigger.
            DevicesBeanSp devicesBeanSp = (DevicesBeanSp) data.getSerializableExtra("devicesBeanSp");
            trigger.setDevice(devicesBeanSp);
            trigger.setType(14);
        }


        // The caller receives the trigger under the "trigger" extra, as on the manual path, and
        // the host activity finishes.
        Intent intent = new Intent();
        intent.putExtra("trigger", trigger);
        view.getActivity().setResult(Activity.RESULT_OK,intent);
        view.getActivity().finish();

    }
}
