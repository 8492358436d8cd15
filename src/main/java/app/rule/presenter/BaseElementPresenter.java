/*
 * Holds the device list, host view and element rows shared by the action and state presenters, and
 * groups the devices by room. Subclass constructors fill devices after calling super. Both
 * filterDevicesByRoom and getRooms read that list, so it must be set before either runs. getRooms
 * counts devices per room, and filterDevicesByRoom returns the devices behind one of those room
 * names.
 */
package app.rule.presenter;

import android.text.TextUtils;

import app.speaker.AppResources;
import app.smarthome.util.SmartHomeUtil;

import com.evrerel.universalapp.smarthome.http.manager.RoomDevicesManager;
import com.evrerel.universalapp.smarthome.model.Room;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.SpRuleAddElementsWrapper;
import com.evrerel.universalapp.smarthome.rule.view2.DeviceListView;
import com.evrerel.universalapp.smarthome.rule.view2.RuleAddView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseElementPresenter implements RuleAddView {
    public List<DevicesBeanSp> devices;
    public DeviceListView view;
    /**
     * Cleared and refilled by the subclasses' findRuleElements on each call.
     */
    public List<SpRuleAddElementsWrapper> elements = new ArrayList<>();

    public BaseElementPresenter(DeviceListView view, String roomName) {
        this.view = view;
    }


    public List<DevicesBeanSp> filterDevicesByRoom(String roomName) {
        if (TextUtils.isEmpty(roomName)) {
            return null;
        }
        List<DevicesBeanSp> temp;
        // For the "all" room the devices list itself is returned, not a copy, so changing the
        // result changes devices.
        if (SmartHomeUtil.getResourceString(AppResources.StringRes.hardware_rule_all).equals(roomName)) {
            temp = devices;
        } else {
            // "Other" is matched against the not-set room name and also takes devices whose room
            // getRoomByName() cannot find, as getRooms() counts them.
            boolean isOther = roomName.equals(SmartHomeUtil.getResourceString(AppResources.StringRes.hardware_room_model_other));
            if (isOther) {
                roomName = SmartHomeUtil.getResourceString(AppResources.StringRes.hardware_room_not_set);
            }
            temp = new ArrayList<>();
            for (DevicesBeanSp devicesBean : devices) {
                if (roomName.equals(devicesBean.getRoomName())
                        || (isOther && RoomDevicesManager.getInstance().getRoomByName(devicesBean.getRoomName()) == null)) {
                    temp.add(devicesBean);
                }
            }
        }
        return temp;
    }

    /**
     * 查找有规则元素的房间
     */
    @Override
    public ArrayList<Room> getRooms() {
        // Maps each real room name to its index in rooms, so later devices of the same room raise
        // that room's count instead of adding another entry.
        Map<String, Integer> otherRoomIndexMap = new LinkedHashMap<>();
        ArrayList<Room> rooms = new ArrayList<>();
        Room roomAll = new Room(SmartHomeUtil.getResourceString(AppResources.StringRes.hardware_rule_all),
                "all");
        roomAll.setDeviceNum(devices.size());
        rooms.add(roomAll);

        // Counts only the devices placed in a real room; whatever is left over goes to the "other"
        // room below.
        int i = 0;
        for (DevicesBeanSp deviceBean : devices) {
            if (SmartHomeUtil.getResourceString(AppResources.StringRes.hardware_room_not_set).equals(deviceBean.getRoomName())) {
                continue;
            }
            if (otherRoomIndexMap.containsKey(deviceBean.getRoomName())) {
                rooms.get(otherRoomIndexMap.get(deviceBean.getRoomName())).setDeviceNum(rooms.get(otherRoomIndexMap.get(deviceBean.getRoomName())).getDeviceNum() + 1);
                i++;
            } else {
                // The Room returned by getRoomByName has its count set to 1 here; names it cannot
                // resolve are skipped and later counted as "other".
                Room room = RoomDevicesManager.getInstance().getRoomByName(deviceBean.getRoomName());
                //如果有真实的房间
                if (room != null) {
                    room.setDeviceNum(1);
                    rooms.add(room);
                    otherRoomIndexMap.put(deviceBean.getRoomName(), rooms.size() - 1);
                    i++;
                }
            }
        }

        // Example: five devices, two in a known kitchen, one in a known bedroom, one not set and
        // one in an unknown room, give all 5, kitchen 2, bedroom 1 and other 2.
        int remain = devices.size() - i;
        if (remain > 0) {
            Room other = new Room(SmartHomeUtil.getResourceString(AppResources.StringRes.hardware_room_model_other),
                    "other");
            other.setDeviceNum(remain);
            rooms.add(other);
        }
        return rooms;
    }



}
