/*
 * Builds the list of things a rule action can be made from (manual rules, automatic rules, scenes,
 * then the action devices of one room) and turns a tapped entry into the matching picker activity.
 * The constructor loads the action devices from RulesManagerSp into the inherited devices list
 * that filterDevicesByRoom reads. Pickers started from addElement report back through
 * handleResult. It either wraps the outcome in an "action" extra or forwards the returned Intent,
 * then sets RESULT_OK and finishes the host activity.
 */
package app.rule.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;

import app.log2.TagLogger;
import app.rule.cron.ActionSpHelper;

import com.evrerel.universalapp.smarthome.rule.activity.SelectExecuteRuleActivity;
import com.evrerel.universalapp.smarthome.rule.activity.SpDeviceActionParaListActivity;
import com.evrerel.universalapp.smarthome.rule.activity.SpDeviceHasMultiElementActivity;
import com.evrerel.universalapp.smarthome.rule.activity.SpDeviceParaValueSelectReturnDeviceBeanActivity;
import com.evrerel.universalapp.smarthome.rule.activity.SpRangeChooseWheelAddActionActivity;
import com.evrerel.universalapp.smarthome.rule.activity.SpSelectSceneActivity;
import com.evrerel.universalapp.smarthome.rule.manager.RulesManagerSp;
import com.evrerel.universalapp.smarthome.rule.model.ActionSp;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.SpRuleAddElementsWrapper;
import com.evrerel.universalapp.smarthome.rule.view2.DeviceListView;
import com.evrerel.universalapp.smarthome.view.DialogFactory;

import java.util.List;

public class ActionElementPresenter extends BaseElementPresenter {
    /**
     * Passed to the automatic-rule picker as its current value when entry 9 is tapped; manualValue
     * is passed the same way for entry 8.
     */
    private String autoValue;
    private String manualValue;

    public ActionElementPresenter(DeviceListView view, String roomName, String manualValue, String autoValue) {
        super(view, roomName);
        devices = RulesManagerSp.getInstance().getActionDevices();
        this.manualValue = manualValue;
        this.autoValue = autoValue;
    }

    @Override
    public List<SpRuleAddElementsWrapper> findRuleElements(List<String> filteredCategory, String roomName) {
        // The shared elements list is rebuilt from scratch on each call, so rows from an earlier
        // room never linger.
        elements.clear();
        elements.add(new SpRuleAddElementsWrapper(5, null));
        if (!filteredCategory.contains("event_manual"))
            elements.add(new SpRuleAddElementsWrapper(8, null));
        elements.add(new SpRuleAddElementsWrapper(9, null));
        filteredCategory.contains("element_notification");
        if (!filteredCategory.contains("event_state"))
            elements.add(new SpRuleAddElementsWrapper(2, null));
        // The last fixed entry carries "bottomCorner": normally the scene entry 2, but with
        // "event_state" filtered that entry is left out and the tag lands on entry 9 instead.
        elements.get(elements.size() - 1).setObj("bottomCorner");

        // Null for an empty or null room name, in which case no room header or device rows are
        // added.
        List<DevicesBeanSp> devicesByRoomName = filterDevicesByRoom(roomName);
        if (devicesByRoomName != null && devicesByRoomName.size() != 0) {
            elements.add(new SpRuleAddElementsWrapper(6, roomName));
            // Device rows are typed by position: one device gives 34; three give 31, 3, 33; two
            // give 31 and 33, since the loop body never runs.
            if (devicesByRoomName.size() == 1) {
                elements.add(new SpRuleAddElementsWrapper(34, devicesByRoomName.get(0)));
            } else {
                elements.add(new SpRuleAddElementsWrapper(31, devicesByRoomName.get(0)));
                for (int i = 1; i < devicesByRoomName.size() - 1; i++) {
                    elements.add(new SpRuleAddElementsWrapper(3, devicesByRoomName.get(i)));
                }
                elements.add(new SpRuleAddElementsWrapper(33, devicesByRoomName.get(devicesByRoomName.size() - 1)));
            }
        }
        return elements;
    }

    @Override
    public void handleResult(int requestCode, Intent data) {
        ActionSp actionSp = null;
        Intent intent = null;
        // 9974 is the request code addElement passes to the scene picker; the returned "sceneType"
        // becomes the action's mode. The data Intent must be non-null for this and the device
        // branch, as extras are read from it.
        if (requestCode == 9974) {
            TagLogger.getLogger("RuleAddActionElementPresenter").debug("onActivityResult: scene State -----------");
            String sceneType = data.getStringExtra("sceneType");
            actionSp = new ActionSp();
            actionSp.setMode(sceneType);
            actionSp.setDisplay(34);
            intent = new Intent();
            intent.putExtra("action", actionSp);
            view.getActivity().setResult(Activity.RESULT_OK, intent);
        } else if (requestCode == 10001 || requestCode == 10012
                ) {
            // 10012 is the code addElement uses for the range wheel; the chosen device comes back
            // as a serialized "devicesBeanSp" extra and is wrapped with display 33.
            TagLogger.getLogger("RuleAddActionElementPresenter").debug("onActivityResult: REQUEST_FOR_DEVICE_TRIGGER -----------");
            DevicesBeanSp devicesBeanSp = (DevicesBeanSp) data.getSerializableExtra("devicesBeanSp");
            actionSp = new ActionSp();
            actionSp.setDevice(devicesBeanSp);
            actionSp.setDisplay(33);
            intent = new Intent();
            intent.putExtra("action", actionSp);
            view.getActivity().setResult(Activity.RESULT_OK, intent);

        } else if (requestCode == 10004
                || requestCode == 4566
                || requestCode == 11211
                || requestCode == 11212) {
            // These results, including 4566 from the multi-element screen and 11211/11212 from the
            // two rule pickers, are forwarded unchanged as the activity's result.
            view.getActivity().setResult(Activity.RESULT_OK, data);
        } else {
            // Unknown codes leave the result unset and the activity open.
            return;
        }

        view.getActivity().finish();
    }

    /**
     * 添加元素
     */
    @Override
    public void addElement(SpRuleAddElementsWrapper element) {
        switch (element.getItemType()) {
            // 设备条目
            case 3:
            case 33:
            case 31:
            case 34:
                DevicesBeanSp devicesBeanSp = (DevicesBeanSp) element.getObj();
                String did = devicesBeanSp.getDid();
                // With more than one action for the device, the actions are merged first; if
                // merging leaves one, its parameter list opens directly, otherwise the
                // multi-element screen opens with request code 4566.
                if (RulesManagerSp.getInstance().getActionsByDevice(did).size() > 1) {
                    List<ActionSp> multiElement = ActionSpHelper.getInstance().mergeActionParams(RulesManagerSp.getInstance().getActionsByDevice(did));
                    if (multiElement.size() == 1) {
                        SpDeviceActionParaListActivity.start(view.getActivity(), multiElement.get(0), devicesBeanSp.getDeviceName());
                    } else {
                        SpDeviceHasMultiElementActivity.start(view.getActivity(), "action", did, devicesBeanSp.getDeviceName(), 4566);
                    }
                } else {
                    // Relies on the device having at least one action, since get(0) throws on an
                    // empty list.
                    ActionSp actionSp1 = RulesManagerSp.getInstance().getActionsByDevice(did).get(0);
                    if (devicesBeanSp.getParams().size() > 1) {
                        SpDeviceActionParaListActivity.start(view.getActivity(), actionSp1, devicesBeanSp.getDeviceName());
                    } else {
                        // A single enum parameter opens the value selector; any other single
                        // parameter, including one with no spec, opens the range wheel with
                        // request code 10012.
                        ParamBeanSp paramBean = devicesBeanSp.getParams().get(0);
                        if (paramBean.getSpec() != null && "enum".equals(paramBean.getSpec().getDataType())) {
                            SpDeviceParaValueSelectReturnDeviceBeanActivity.start(view.getActivity(), devicesBeanSp, devicesBeanSp.getParams().get(0), devicesBeanSp.getDeviceName());
                        } else {
                            SpRangeChooseWheelAddActionActivity.startWithDevice(view.getActivity(), 10012, devicesBeanSp, paramBean, paramBean.getDesc());
                        }
                    }
                }
                break;

            // 场景
            case 2:
                SpSelectSceneActivity.start(view.getActivity(), 9974, "action", 34);
                break;
            // 房间标题
            case 6:
                view.dismissDialog();

                break;
            // 手动规则
            case 8:
                SelectExecuteRuleActivity.start(view.getActivity(), 11211, "MAUNAL", manualValue);
                break;
            // 自动规则
            case 9:
                SelectExecuteRuleActivity.start(view.getActivity(), 11212, "AUTO", autoValue);
                break;
            // 通知，需要通知权限
            case 11:
                // Only with notifications enabled does it go on to showLoading; otherwise the
                // dialog's second button opens this app's system details settings so notifications
                // can be allowed, and the first button does nothing.
                if (NotificationManagerCompat.from(view.getActivity()).areNotificationsEnabled()) {
                    view.showLoading();
                } else {
                    DialogFactory.createRuleNotificationDialog(view.getActivity(), null, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent().setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
                                    .setData(Uri.fromParts("package", ((ActionElementPresenter.this.view.getActivity()).getApplicationContext().getPackageName()), null));
                            ((ActionElementPresenter.this.view.getActivity())).startActivity(intent);
                        }
                    }).show();
                }
                break;
        }
    }
}
