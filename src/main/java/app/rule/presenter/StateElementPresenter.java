/*
 * Builds the list of things a rule state condition can be made from (a scene entry, then the state
 * devices of one room) and turns a tapped entry into the matching picker. The constructor loads
 * state devices into the inherited devices list. Scene and device pickers report back through
 * handleResult, which wraps the outcome as a StateSp in a "state" extra, sets RESULT_OK and
 * finishes the host activity.
 */
package app.rule.presenter;

import android.app.Activity;
import android.content.Intent;

import app.log2.TagLogger;
import app.rule.cron.StateSpHelper;

import com.evrerel.universalapp.smarthome.rule.activity.SpDeviceParaListActivity;
import com.evrerel.universalapp.smarthome.rule.activity.SpDeviceParaValueSelectReturnDeviceBeanActivity;
import com.evrerel.universalapp.smarthome.rule.activity.SpSelectSceneActivity;
import com.evrerel.universalapp.smarthome.rule.manager.RulesManagerSp;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.SpRuleAddElementsWrapper;
import com.evrerel.universalapp.smarthome.rule.model.StateSp;
import com.evrerel.universalapp.smarthome.rule.view2.DeviceListView;

import java.util.List;

public class StateElementPresenter extends BaseElementPresenter {
    public StateElementPresenter(DeviceListView view, String roomName) {
        super(view, roomName);
        devices = RulesManagerSp.getInstance().getStateDevices();
    }

    @Override
    public List<SpRuleAddElementsWrapper> findRuleElements(List<String> filteredCategory, String roomName) {
        elements.clear();

        // The fixed entries 5 and 2 appear only when some state exists and "event_state" is not
        // filtered, so otherwise the list may start directly with the room header.
        if (RulesManagerSp.getInstance().getAllStates().size() > 0 ) {
            if (!filteredCategory.contains("event_state")) {
                elements.add(new SpRuleAddElementsWrapper(5, null));
                elements.add(new SpRuleAddElementsWrapper(2, null));
            }
        }

        // Guarded because with no fixed entries get(size - 1) would throw; when present, the scene
        // entry 2 carries the "bottomCorner" tag.
        if (elements.size() > 0) {
            elements.get(elements.size() - 1).setObj("bottomCorner");
        }

        // Device rows use the same positional types as the action list; for example, four devices
        // give 31, 3, 3, 33 and one device gives 34.
        List<DevicesBeanSp> devicesByRoomName = filterDevicesByRoom(roomName);
        if (devicesByRoomName != null && devicesByRoomName.size() != 0) {
            elements.add(new SpRuleAddElementsWrapper(6, roomName));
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
        StateSp stateSp = null;
        Intent intent = null;
        // 9974 is the code the scene entry uses in addElement; the returned scene type is passed
        // to the StateSp constructor.
        if (requestCode == 9974) {
            TagLogger.getLogger("RuleAddStaterElementPresenter").debug("onActivityResult: scene State -----------");
            String sceneType = data.getStringExtra("sceneType");
            stateSp = new StateSp(sceneType);
            intent = new Intent();

        } else if (requestCode == 9900
                || requestCode == 10001
        ) {

            // For 9900 and 10001, the picked device from the "devicesBeanSp" extra is stored in a
            // StateSp of type 23.
            TagLogger.getLogger("RuleAddStaterElementPresenter").debug("onActivityResult: REQUEST_FOR_DEVICE_TRIGGER -----------");
            DevicesBeanSp devicesBeanSp = (DevicesBeanSp) data.getSerializableExtra("devicesBeanSp");
            stateSp = new StateSp();
            stateSp.setDevice(devicesBeanSp);
            stateSp.setType(23);
            intent = new Intent();

        }
        // Any other request code leaves intent null, so no result is set and the activity stays
        // open.
        if (intent != null) {
            intent.putExtra("state", stateSp);
            view.getActivity().setResult(Activity.RESULT_OK, intent);
            view.getActivity().finish();
        }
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
            case 34: {
                DevicesBeanSp devicesBeanSp = (DevicesBeanSp) element.getObj();
                StateSp stateSp;
                String did = devicesBeanSp.getDid();
                // Several states for one device are merged into one StateSp, and the parameter
                // list opens on that merged device rather than the tapped one.
                if (RulesManagerSp.getInstance().getStatesByDevice(did).size() > 1) {
                    stateSp = StateSpHelper.getInstance().mergeStateParams(RulesManagerSp.getInstance().getStatesByDevice(did));
                    SpDeviceParaListActivity.start(view.getActivity(), "state", stateSp.getDevice(), devicesBeanSp.getDeviceName());
                } else {
                    //参数有多个，跳到列表
                    if (devicesBeanSp.getParams().size() > 1) {
                        SpDeviceParaListActivity.start(view.getActivity(), "state", devicesBeanSp, devicesBeanSp.getDeviceName());
                    } else {
                        //只有一个参数
                        if ("eq".equals(devicesBeanSp.getParams().get(0).getCompareType())) {
                            //等值比较，直接选值
                            SpDeviceParaValueSelectReturnDeviceBeanActivity.start(view.getActivity(), devicesBeanSp, devicesBeanSp.getParams().get(0), devicesBeanSp.getDeviceName());
                        }
                    }
                }

                // A single parameter whose compare type is not "eq" starts no picker, so such a
                // tap changes nothing.
                break;
            }

            // 场景
            case 2:
                // Request code 9974 brings the scene choice back to handleResult; "state" and 22
                // are handed to the scene picker as given.
                SpSelectSceneActivity.start(view.getActivity(), 9974, "state", 22);
                break;

            // 房间标题
            case 6:
                // Tapping the room header only closes the dialog.
                view.dismissDialog();
                break;
        }
    }
}
