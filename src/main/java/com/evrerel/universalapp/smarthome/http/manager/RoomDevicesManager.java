/*
 * Keeps the app's room list and the grouping of smart-home devices into rooms, and sends room
 * create, update and delete requests through RoomApi. fetchMyRooms fills the static cachedRooms
 * list from the server and orders it by sort numbers kept in a file store, while
 * loadDefaultRoomConfig fills defaultRooms from a remote template, a saved copy or built-in rooms.
 * Room-list readers merge these lists by room name, and buildRoomDevices and refreshRoomDevices
 * split the device manager's devices into per-room groups. After each successful room edit the
 * cache is patched, devices are moved, both groupings are rebuilt and then the caller's callback
 * runs. Most reads and writes of the shared lists hold the read-write lock, which MergeCallback
 * also takes.
 */
package com.evrerel.universalapp.smarthome.http.manager;

import android.text.TextUtils;

import app.speaker.AppResources;
import app.network.observer.ObserverTag;
import app.session2.AppSession;
import app.event2.BaseResultObserver;
import app.base.ParamBean;
import app.device.manager.SmartHomeDeviceManager;
import app.smarthome.control3.RetrofitManager;
import smarthome.hardware.store.RoomSortOrderFileStore;
import app.smarthome.util.ConfigUtils;
import app.smarthome.util.SmartHomeUtil;
import app.log2.TagLogger;
import app.log2.ThreadUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.view.BaseView;
import com.evrerel.universalapp.config.AppConfigManager;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.api.RoomApi;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperAddRoomRspEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperRoomListRspEntity;
import com.evrerel.universalapp.smarthome.model.Room;
import com.evrerel.universalapp.smarthome.model.RoomDevices;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.room.model.RoomEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class RoomDevicesManager {
    /**
     * Built by buildRoomDevices: one entry per cached room that has at least one device, then a -1
     * entry holding every device that matched no cached room. fetchRoomDevices hands this list
     * itself, not a copy, to its callback.
     */
    private volatile ArrayList<RoomDevices> roomDevices = new ArrayList<>();
    /**
     * Built by refreshRoomDevices: one entry per cached room, empty rooms included, plus a -1
     * entry for unmatched devices that are not no-room types. addDeviceToRoom reads it to find a
     * room's current devices.
     */
    private volatile ArrayList<RoomDevices> roomDeviceGroups = new ArrayList<>();
    /**
     * Static, so every instance shares it, and getCachedRooms exposes the live list. fetchMyRooms
     * replaces its contents in place; addRoom, deleteRoom, replaceCachedRoom and reorderRooms edit
     * it in place.
     */
    private static ArrayList<Room> cachedRooms = new ArrayList<>();
    /**
     * Template rooms. While this is empty, getMyRoomsWithDefault and getMergedRooms load it over
     * the network before answering; once filled they answer at once.
     */
    private ArrayList<Room> defaultRooms = new ArrayList<>();
    /**
     * Volatile so a thread that sees a non-null value in getInstance's unlocked check also sees a
     * fully constructed object.
     */
    private static volatile RoomDevicesManager sInstance = null;
    /**
     * Room id to sort position. The constructor replaces this empty map with the stored one;
     * fetchMyRooms adds unknown ids, and reorderRooms rewrites every entry and saves the map.
     */
    private HashMap<Integer, Integer> mSortNums = new HashMap<Integer, Integer>();
    /**
     * Config list of extra no-room type ids, read lazily by isNoRoomDeviceType and read again on
     * each call while it stays empty.
     */
    private String mNoRoomDeviceTypes;
    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Last "any room has devices" state posted by refreshRoomDevices. It starts false, so the
     * first event goes out only when some room reports devices.
     */
    private boolean run = false;

    /**
     * The constructor is public, so other instances can exist; each gets its own lock, defaults
     * and sort map, but all share the static cachedRooms.
     */
    public static RoomDevicesManager getInstance() {
        if (null == sInstance) {
            synchronized (RoomDevicesManager.class) {
                if (null == sInstance) {
                    sInstance = new RoomDevicesManager();
                }
            }
        }
        return sInstance;
    }

    public RoomDevicesManager() {
        // Sort order is loaded once here; later additions stay in memory until reorderRooms saves
        // the map.
        mSortNums = new RoomSortOrderFileStore().loadRoomSortOrder();
    }

    private ArrayList<Room> buildOutdoorRooms() {
        // Returns a fresh list on each call, so getMergedRooms can merge it without touching
        // stored state. All six rooms use the "other" icon key and the same area icon, and the
        // list order differs from the declaration order, with the children's room third.
        Room yard = new Room(SmartHomeUtil.getStringById(AppResources.StringRes.hardware_room_model_yard),
                AppResources.DrawableRes.hardware_icon_areabig, "other");
        Room doorway = new Room(SmartHomeUtil.getStringById(AppResources.StringRes.hardware_room_model_doorway),
                AppResources.DrawableRes.hardware_icon_areabig, "other");
        Room garden = new Room(SmartHomeUtil.getStringById(AppResources.StringRes.hardware_room_model_garden),
                AppResources.DrawableRes.hardware_icon_areabig, "other");
        Room pond = new Room(SmartHomeUtil.getStringById(AppResources.StringRes.hardware_room_model_fishpond),
                AppResources.DrawableRes.hardware_icon_areabig, "other");
        Room coop = new Room(SmartHomeUtil.getStringById(AppResources.StringRes.hardware_room_model_fowl),
                AppResources.DrawableRes.hardware_icon_areabig, "other");
        Room kidsOutdoor = new Room(SmartHomeUtil.getStringById(AppResources.StringRes.hardware_room_model_children_room),
                AppResources.DrawableRes.hardware_icon_areabig, "other");

        ArrayList<Room> outdoorRooms = new ArrayList<>();
        outdoorRooms.add(yard);
        outdoorRooms.add(doorway);
        outdoorRooms.add(kidsOutdoor);
        outdoorRooms.add(garden);
        outdoorRooms.add(pond);
        outdoorRooms.add(coop);
        return outdoorRooms;
    }

    private void buildDefaultRooms() {
        // Cleared first so a repeated fallback does not append a second set of the eleven built-in
        // rooms. loadDefaultRoomConfig uses these only when its request fails and no saved copy
        // exists.
        defaultRooms.clear();
        Room kitchen = new Room(SmartHomeUtil.getStringById(AppResources.StringRes.hardware_room_model_kitchen), AppResources.DrawableRes.hardware_icon_kitchenbig, "kitchen");
        Room livingRoom = new Room(SmartHomeUtil.getStringById(AppResources.StringRes.hardware_air_condition_loving_room), AppResources.DrawableRes.hardware_icon_livingroombig,
                "livingroom");
        Room kitchenAndLivingRoom = new Room(SmartHomeUtil.getStringById(AppResources.StringRes.hardware_room_model_restaurant), AppResources.DrawableRes.hardware_icon_diningbig, "dining");
        Room mainRoom = new Room(SmartHomeUtil.getStringById(AppResources.StringRes.hardware_devicelist_item_njwl_bedroom),
                AppResources.DrawableRes.hardware_icon_masterbedroombig, "masterbedroom");
        Room childRoom = new Room(SmartHomeUtil.getStringById(AppResources.StringRes.hardware_room_model_second_bedroom),
                AppResources.DrawableRes.hardware_icon_thirdbedroombig, "sencondbedroom");
        Room childrenRoom = new Room(SmartHomeUtil.getStringById(AppResources.StringRes.hardware_room_model_second_bedroom_2),
                AppResources.DrawableRes.hardware_icon_secondbedroombig, "thirdbedroom");
        Room platform = new Room(SmartHomeUtil.getStringById(AppResources.StringRes.hardware_room_model_balcony),
                AppResources.DrawableRes.hardware_icon_verandabig, "veranda");
        Room washRoom = new Room(SmartHomeUtil.getStringById(AppResources.StringRes.hardware_room_model_bathroom),
                AppResources.DrawableRes.hardware_icon_bathroombig, "bathroom");
        Room secondBathroom = new Room(SmartHomeUtil.getStringById(AppResources.StringRes.hardware_room_model_bathroom_2),
                AppResources.DrawableRes.hardware_icon_washroom, "washroom");
        Room goWay = new Room(SmartHomeUtil.getStringById(AppResources.StringRes.hardware_room_model_porch),
                AppResources.DrawableRes.hardware_iconfoyerbig, "foyer");
        Room other = new Room(SmartHomeUtil.getStringById(AppResources.StringRes.hardware_room_model_other),
                AppResources.DrawableRes.hardware_icon_areabig, "other");

        defaultRooms.add(kitchen);
        defaultRooms.add(livingRoom);
        defaultRooms.add(kitchenAndLivingRoom);
        defaultRooms.add(mainRoom);
        defaultRooms.add(childRoom);
        defaultRooms.add(childrenRoom);
        defaultRooms.add(platform);
        defaultRooms.add(washRoom);
        defaultRooms.add(secondBathroom);
        defaultRooms.add(goWay);
        defaultRooms.add(other);
    }

    private void buildRoomDevices() {
        try {
            roomDevices.clear();

            List<SmartHomeDevice> devices = SmartHomeDeviceManager.getInstance().getDeviceList();
            // Built before the lock is taken; it is used only if some device matches no cached
            // room.
            Room otherRoom = createOtherRoom();

            lock.writeLock().lock();
            if (null != cachedRooms && cachedRooms.size() != 0) {
                for (Room cachedRoom : cachedRooms) {
                    ArrayList<SmartHomeDevice> roomsDevices = new ArrayList<>();
                    // Iterating a copy lets the loop remove matched devices from devices without a
                    // ConcurrentModificationException. Each removal means later rooms and the
                    // leftover -1 bucket see only unassigned devices.
                    List<SmartHomeDevice> smartHomeDevices = new ArrayList<>(devices);
                    for (SmartHomeDevice device : smartHomeDevices) {

                        if (cachedRoom.getRoomId() == device.getRoomId()) {
                            roomsDevices.add(device);
                            devices.remove(device);
                        }
                    }

                    // Rooms without devices get no entry here, unlike refreshRoomDevices. Example:
                    // rooms 1 and 2, devices d1 and d3 in room 1 and d2 in room 5, give [room 1:
                    // d1, d3] and [-1: d2], with room 2 left out.
                    if (!roomsDevices.isEmpty()) {
                        RoomDevices devs = new RoomDevices(cachedRoom, roomsDevices, roomsDevices.size());
                        roomDevices.add(devs);
                    }
                }
            }

            // This return still passes through finally, so the write lock is released. Unlike
            // refreshRoomDevices, leftovers here are not filtered by isNoRoomDevice.
            if (null == devices || devices.size() == 0) {
                return;
            }

            RoomDevices devs = new RoomDevices(otherRoom, (ArrayList<SmartHomeDevice>) devices, devices.size());
            roomDevices.add(devs);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.writeLock().unlock();
        }
    }

    private void sortCachedRooms() {
        // Called by fetchMyRooms while it holds the write lock. Rooms whose id has no stored
        // number keep their current sortNum, and the final order comes from Room's own comparison.
        for (Room r : cachedRooms) {
            if (mSortNums.containsKey(r.getRoomId())) {
                r.setSortNum(mSortNums.get(r.getRoomId()));
            }
        }

        Collections.sort(cachedRooms);
    }

    private void refreshRoomDevices(final com.evrerel.universalapp.smarthome.room.model.RoomsCallback callback) {
        // Rebuilds roomDeviceGroups under the write lock and tracks whether any room has devices.
        // It hands a copy of the groups to callback on the main thread; callers passing null only
        // want the field and event updated.
        List<SmartHomeDevice> devices = SmartHomeDeviceManager.getInstance().getDeviceList();
        boolean preRun = false;
        try {
            lock.writeLock().lock();
            roomDeviceGroups.clear();

            if (null == cachedRooms || cachedRooms.size() == 0) {
            } else {
                for (Room room : cachedRooms) {
                    // This uses the same copy-and-remove pattern as buildRoomDevices, but every
                    // cached room gets a group even with no devices. A null entry in the cache
                    // yields a group with a null room and no devices.
                    ArrayList<SmartHomeDevice> dd = new ArrayList<>();
                    List<SmartHomeDevice> newDevices = new ArrayList<>();
                    newDevices.addAll(devices);
                    for (SmartHomeDevice device : newDevices) {
                        if (null == room || room.getRoomId() != device.getRoomId()) {
                            continue;
                        }
                        dd.add(device);
                        devices.remove(device);
                    }
                    RoomDevices devs = new RoomDevices(room, dd, dd.size());
                    roomDeviceGroups.add(devs);
                }
            }

            if (null == devices || devices.size() == 0) {

            } else {
                // Devices left after every room is checked go to a -1 room, minus no-room types.
                // That group is added even when the filter leaves it empty, but not when nothing
                // was left over.
                ArrayList<SmartHomeDevice> deviceList = new ArrayList<>();
                for (SmartHomeDevice smartHomeDevice : devices) {
                    if (!isNoRoomDevice(smartHomeDevice))
                        deviceList.add(smartHomeDevice);
                }
                RoomDevices devs = new RoomDevices(createOtherRoom(), deviceList, deviceList.size());
                roomDeviceGroups.add(devs);
            }

            if (roomDeviceGroups != null && roomDeviceGroups.size() > 0) {
                for (RoomDevices deviceGroup : roomDeviceGroups) {
                    // Decided from each room's getDeviceNum, not from the size of the lists built
                    // above.
                    if (deviceGroup != null && deviceGroup.getRoom() != null && deviceGroup.getRoom().getDeviceNum() != 0) {
                        preRun = true;
                        break;
                    }
                }
            }
            // Post an event only when the "any room has devices" state changes
            if (preRun) {
                if (!run) {
                    run = true;
                    TagLogger.getLogger("RoomDevicesManager").debug("run: " + run);
                    EventBus.getDefault().post(new ParamBean(true, null, null));
                }
            } else {
                if (run) {
                    run = false;
                    TagLogger.getLogger("RoomDevicesManager").debug("run: " + run);
                    EventBus.getDefault().post(new ParamBean(false, null, null));
                }
            }

            if (null != callback) {
                // The callback receives a copy taken here, so a later refresh that clears and
                // refills the field does not change it.
                final ArrayList<RoomDevices> groups = new ArrayList<>(roomDeviceGroups);
                // The post is made inside the locked block, but onRoomsLoaded runs later on the
                // main thread, not inside the lock.
                ThreadUtil.postOnMainHandler(new Runnable() {
                    @Override
                    public void run() {
                        callback.onRoomsLoaded(groups);
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.writeLock().unlock();
        }
    }

    private Room createOtherRoom() {
        // Builds the catch-all room with id -1 for unmatched devices, as a new object on each
        // call. Its name is the same literal that getMyRoomsWithDefault and mergeRoomLists skip
        // when merging by name.
        Room otherRoom = new Room();
        otherRoom.setRoomId(-1);
        otherRoom.setRoomName("其它");
        otherRoom.setRoomIcon("other");
        otherRoom.setIconId(AppResources.DrawableRes.hardware_icon_areabig);
        return otherRoom;
    }

    public void getMyRoomsWithDefault(final RoomsCallback roomsCallback, BaseView baseView) {
        TagLogger.getLogger("RoomDevicesManager").debug("getMyRoomsAndDefaultRoom: ---");
        if (null != defaultRooms && defaultRooms.size() > 0) {
            // Fast path, answering on the calling thread: cached rooms first, then each default
            // room whose name no cached room has. "其它" is skipped only when the cache is
            // non-empty; an empty cache returns every default. Example: cache [Kitchen, Study] and
            // defaults [Kitchen, Living, 其它] give [Kitchen, Study, Living].
            ArrayList<Room> roomData = new ArrayList<>();
            try {
                lock.writeLock().lock();
                if (cachedRooms != null && cachedRooms.size() > 0) {
                    roomData.addAll(cachedRooms);
                    for (int i = 0; i < defaultRooms.size(); i++) {
                        boolean add = true;
                        for (int j = 0; j < cachedRooms.size(); j++) {
                            if (defaultRooms.get(i).getRoomName().equals(cachedRooms.get(j).getRoomName()) || defaultRooms.get(i).getRoomName().equals("其它")) {
                                add = false;
                                break;
                            }
                        }
                        if (add) {
                            roomData.add(defaultRooms.get(i));
                        }
                    }
                } else {
                    roomData.addAll(defaultRooms);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                lock.writeLock().unlock();
                // In finally, so the callback runs even if the merge threw, with the rooms
                // gathered so far.
                roomsCallback.getMyRooms(roomData);
            }
        } else {
            // Slow path: it loads the default templates, then the room list, and only then runs
            // the same merge against the refreshed cache. A failed room fetch still reaches this
            // merge with the existing cache. Both requests pass a null view.
            getInstance().loadDefaultRoomConfig(new RoomsCallback() {
                @Override
                public void getMyRooms(ArrayList<Room> rooms) {
                    getInstance().fetchMyRooms(new RoomsCallback() {
                        @Override
                        public void getMyRooms(ArrayList<Room> rooms) {
                            ArrayList<Room> roomData = new ArrayList<>();
                            try {
                                lock.writeLock().lock();
                                if (getCachedRooms() != null && getCachedRooms().size() > 0) {
                                    roomData.addAll(getCachedRooms());
                                    for (int i = 0; i < defaultRooms.size(); i++) {
                                        boolean add = true;
                                        for (int j = 0; j < getCachedRooms().size(); j++) {
                                            if (defaultRooms.get(i).getRoomName().equals(getCachedRooms().get(j).getRoomName()) || defaultRooms.get(i).getRoomName().equals("其它")) {
                                                add = false;
                                                break;
                                            }
                                        }
                                        if (add) {
                                            roomData.add(defaultRooms.get(i));
                                        }
                                    }
                                } else {
                                    roomData.addAll(defaultRooms);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                lock.writeLock().unlock();
                                roomsCallback.getMyRooms(roomData);
                            }
                        }
                    }, null);

                }
            }, null);
        }
    }

    public void getMergedRooms(final RoomsCallback roomsCallback, final BaseView baseView) {
        // On the fast path the result is outdoor rooms, then default rooms with new names, then
        // cached rooms with new names, so a cached room sharing a name with an outdoor or default
        // room is dropped. Without defaults, the request chain through MergedRoomsCallback and
        // MergeCallback builds the answer instead.
        final ArrayList<Room> outdoorRooms = new ArrayList<>();
        outdoorRooms.addAll(buildOutdoorRooms());
        if (null != defaultRooms && defaultRooms.size() > 0) {
            ArrayList<Room> roomData = new ArrayList<>();
            try {
                lock.writeLock().lock();
                ArrayList<Room> defaultData = mergeRoomLists(outdoorRooms, defaultRooms);
                roomData.addAll(mergeRoomLists(defaultData, cachedRooms));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                lock.writeLock().unlock();
                roomsCallback.getMyRooms(roomData);
            }
        } else {
            loadDefaultRoomConfig(new MergedRoomsCallback(this, outdoorRooms, roomsCallback, baseView), baseView);
        }
    }

    /**
     * 合并两个ArrayList
     */
    private ArrayList<Room> mergeRoomLists(ArrayList<Room> listA, ArrayList<Room> listB) {
        // Keeps all of listA in order, then appends each listB room whose name matches no listA
        // name and is not "其它". Rooms inside listB are not compared with each other, and when
        // listA is null or empty listB is returned whole, "其它" included. Example: A [Yard] and B
        // [Kitchen, Yard, 其它, Kitchen] give [Yard, Kitchen, Kitchen].
        ArrayList<Room> returnData = new ArrayList<>();
        if (listA != null && listA.size() > 0) {
            returnData.addAll(listA);
            if (listB != null && listB.size() > 0) {
                for (int i = 0; i < listB.size(); i++) {
                    boolean add = true;
                    for (int j = 0; j < listA.size(); j++) {
                        if (listA.get(j).getRoomName().equals(listB.get(i).getRoomName()) || listB.get(i).getRoomName().equals("其它")) {
                            add = false;
                            break;
                        }
                    }
                    if (add) {
                        returnData.add(listB.get(i));
                    }
                }
            }
        } else {
            if (listB != null && listB.size() > 0) {
                returnData.addAll(listB);
            }
        }
        return returnData;
    }

    public static ArrayList<Room> mergeRoomListsFor(RoomDevicesManager manager, ArrayList<Room> listA, ArrayList<Room> listB) {
        // Static bridge so MergeCallback can reach the private merge of a given manager.
        return manager.mergeRoomLists(listA, listB);
    }

    public static ReentrantReadWriteLock getLock(RoomDevicesManager manager) {
        // Hands out the manager's own lock so MergeCallback merges under the same write lock as
        // getMergedRooms.
        return manager.lock;
    }

    public Room getRoomById(int roomId) {
        try {
            // Returns the cached Room object itself for the first matching id, or null. A return
            // inside try still releases the read lock in finally.
            lock.readLock().lock();
            for (Room room : cachedRooms) {
                if (room.getRoomId() == roomId) {
                    return room;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.readLock().unlock();
        }
        return null;
    }

    public Room getRoomByName(String room) {
        try {
            // A null name throws on the first comparison; the exception is caught and printed, and
            // the method returns null. With an empty cache nothing is compared and null comes
            // back.
            lock.readLock().lock();
            for (Room r : cachedRooms) {
                if (room.equals(r.getRoomName())) {
                    return r;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.readLock().unlock();
        }
        return null;

    }

    public static ArrayList<Room> getCachedRooms() {
        // Returns the live shared list, not a copy, so later fetches and edits show through it.
        return cachedRooms;
    }

    /**
     * Moves one room and renumbers every sortNum as 0..n-1, then persists the map. It holds the
     * write lock. Example: [A,B,C] with from 0, to 2 gives [B,C,A], and sortNums become B=0, C=1, A=2.
     */
    public void reorderRooms(int from, int to) {
        lock.writeLock().lock();
        try {
        // A to equal to the current size returns without moving or saving, and finally still
        // unlocks. Other out-of-range indexes throw from the list and propagate after unlocking,
        // since there is no catch.
        if (to == cachedRooms.size()) {
            return;
        }

        // Removal runs first, so to indexes the list without the moved room.
        cachedRooms.add(to, cachedRooms.remove(from));

        for (int i = 0; i < cachedRooms.size(); i++) {
            Room r = cachedRooms.get(i);
            r.setSortNum(i);
            mSortNums.put(r.getRoomId(), i);
        }

        // Saved while the write lock is held, so the stored map matches the order just written
        // into cachedRooms.
        new RoomSortOrderFileStore().saveRoomSortOrder(mSortNums);
        } finally {
            lock.writeLock().unlock();
        }
    }

    public void deleteRoom(final int roomId, final RoomOperationCallback callback, BaseView baseView) {

        // The local cache changes only after the server confirms the delete; on failure the code
        // and description go straight to the callback.
        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/rooms" + "roomId=" + roomId)
                .build();

        RetrofitManager.bindLifecycle(RetrofitManager.getInstance().createService(RoomApi.class)
                .deleteRoom(roomId), baseView)
                .subscribeOn(Schedulers.io()).subscribe(new BaseResultObserver<SmBaseEntity>(observerTag) {
            @Override
            public void onFailed(int code, String desc) {
                callback.onFailed(code, desc);
            }

            @Override
            public void onSuccess(SmBaseEntity result, String data) {
                // clearRoomId runs for the room before it leaves the cache. Both groupings are
                // then rebuilt from the updated cache and device list.
                SmartHomeDeviceManager.getInstance().clearRoomId(roomId);

                try {
                    lock.writeLock().lock();

                    for (Room room : cachedRooms) {
                        // The break right after remove ends the for-each before its iterator is
                        // used again, which would throw ConcurrentModificationException. Only the
                        // first room with the id is removed.
                        if (roomId == room.getRoomId()) {
                            cachedRooms.remove(room);
                            break;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    lock.writeLock().unlock();
                }

                refreshRoomDevices(null);
                buildRoomDevices();
                callback.onSuccess(result.getResultCode(), result.getResultCodeMessage());
            }
        });

    }

    /**
     * The update request carries the room's whole device list: the devices already grouped there
     * plus the new one. If the room has no group, the cached devices of that room are sent. If the id is in
     * neither the groups nor the cache, no request is made and the callback is not invoked.
     */
    public void addDeviceToRoom(final int roomId, final String deviceId, final RoomOperationCallback callback, BaseView baseView) {
        Room roomData = null;

        RoomDevices temp = null;
        try {
            lock.readLock().lock();

            // There is no break, so if several groups share the id the last one wins.
            for (RoomDevices rd : roomDeviceGroups) {
                if (rd.getRoom().getRoomId() == roomId) {
                    temp = rd;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.readLock().unlock();
        }
        final RoomDevices roomGroup = temp;

        if (roomGroup == null) {
            try {
                lock.readLock().lock();

                for (Room r : cachedRooms) {
                    if (r.getRoomId() == roomId) {
                        roomData = r;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                lock.readLock().unlock();
            }

            if (roomData != null) {
                final Room r = roomData;

                ObserverTag observerTag = new ObserverTag.ObserverTagBuilder()
                        .setRetryText("espapi/cloud/json/rooms" + "roomId=" + roomId + "roomName=" + r.getRoomName())
                        .build();

                // Body shape used by every room update and add: {room: {name, icon}, devices:
                // [{deviceId}, ...]}.
                JSONObject room = new JSONObject();
                room.put("name", r.getRoomName());
                room.put("icon", r.getRoomIcon());

                final List<JSONObject> devs = new ArrayList<>();
                // In this path the devices come from the device manager rather than a group. The
                // new device is filtered out here and appended once after the loop.
                for (SmartHomeDevice device : SmartHomeDeviceManager.getInstance().getDeviceList()) {
                    if (device.getRoomId() == roomId && !deviceId.equals(String.valueOf(device.getId()))) {
                        JSONObject dev = new JSONObject();
                        dev.put("deviceId", device.getId());
                        devs.add(dev);
                    }
                }
                JSONObject newDev = new JSONObject();
                newDev.put("deviceId", deviceId);
                devs.add(newDev);

                JSONObject json = new JSONObject();
                json.put("room", room);
                json.put("devices", devs);

                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json.toJSONString());

                RetrofitManager.bindLifecycle(RetrofitManager.getInstance().createService(RoomApi.class)
                        .updateRoom(roomId, requestBody), baseView)
                        .subscribeOn(Schedulers.io()).subscribe(new BaseResultObserver<SmBaseEntity>(observerTag) {
                    @Override
                    public void onFailed(int code, String desc) {
                        callback.onFailed(code, desc);
                    }

                    @Override
                    public void onSuccess(SmBaseEntity result, String data) {
                        // Every device in the request, not only the new one, is moved to roomId
                        // locally; moveDeviceToRoom skips ids the device cache does not know.
                        for (JSONObject dev : devs) {
                            RoomDevicesManager.this.moveDeviceToRoom(dev.getString("deviceId"), roomId);
                        }

                        refreshRoomDevices(null);
                        buildRoomDevices();
                        callback.onSuccess(result.getResultCode(), result.getResultCodeMessage());
                    }
                });

            }

            // Ends the cache path whether or not a request was sent.
            return;
        }


        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/rooms" + "roomId=" + roomId + "roomName=" + roomGroup.getRoom().getRoomName())
                .build();

        JSONObject room = new JSONObject();
        room.put("name", roomGroup.getRoom().getRoomName());
        room.put("icon", roomGroup.getRoom().getRoomIcon());

        final List<JSONObject> devs = new ArrayList<>();
        // The group's devices are sent as they are, and deviceId is appended without checking
        // whether it is already among them.
        for (SmartHomeDevice device : roomGroup.getDevices()) {
            JSONObject dev = new JSONObject();
            dev.put("deviceId", device.getId());

            devs.add(dev);
        }

        JSONObject newDev = new JSONObject();
        newDev.put("deviceId", deviceId);
        devs.add(newDev);

        JSONObject json = new JSONObject();
        json.put("room", room);
        json.put("devices", devs);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json.toJSONString());

        RetrofitManager.bindLifecycle(RetrofitManager.getInstance().createService(RoomApi.class)
                .updateRoom(roomId, requestBody), baseView)
                .subscribeOn(Schedulers.io()).subscribe(new BaseResultObserver<SmBaseEntity>(observerTag) {
            @Override
            public void onFailed(int code, String desc) {
                callback.onFailed(code, desc);
            }

            @Override
            public void onSuccess(SmBaseEntity result, String data) {
                // The cached room is swapped for a new Room built from the group's name and icon
                // before devices are moved, so moveDeviceToRoom copies that name.
                replaceCachedRoom(roomId, new Room(roomId, roomGroup.getRoom().getRoomName(), roomGroup.getRoom().getRoomIcon()));
                for (JSONObject dev : devs) {
                    RoomDevicesManager.this.moveDeviceToRoom(dev.getString("deviceId"), roomId);
                }

                refreshRoomDevices(null);
                buildRoomDevices();
                callback.onSuccess(result.getResultCode(), result.getResultCodeMessage());
            }
        });
    }

    private void moveDeviceToRoom(String deviceId, int roomId) {
        // An id unknown to the device cache changes nothing. If the room is not cached, the device
        // still gets the new id but keeps its old room name; updateDevice runs in both cases once
        // the device is found.
        SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        if (null != device) {
            device.setRoomId(roomId);

            Room room = getRoomById(roomId);
            if (null != room) {
                device.setRoomName(room.getRoomName());
            }
            SmartHomeDeviceManager.getInstance().updateDevice(device);
        }
    }

    private void replaceCachedRoom(int roomId, Room room) {
        // Replaces the first room with the id at the same index, so its position in the list is
        // kept; no match leaves the cache unchanged.
        try {
            lock.writeLock().lock();
            for (int i = 0; i < cachedRooms.size(); i++) {
                if (roomId == cachedRooms.get(i).getRoomId()) {
                    cachedRooms.set(i, room);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.writeLock().unlock();
        }
    }

    public void updateRoom(final int roomId, final String roomName, final String roomIcon, final List<String> deviceIds, final RoomOperationCallback callback, BaseView baseView) {

        // deviceIds is the room's full device list sent to the server; an empty list sends the
        // room with no devices.
        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/rooms" + "roomId=" + roomId + "roomName=" + roomName)
                .build();

        JSONObject room = new JSONObject();
        room.put("name", roomName);
        room.put("icon", roomIcon);

        List<JSONObject> devs = new ArrayList<>();
        for (String deviceId : deviceIds) {
            JSONObject dev = new JSONObject();
            dev.put("deviceId", deviceId);

            devs.add(dev);
        }

        JSONObject json = new JSONObject();
        json.put("room", room);
        json.put("devices", devs);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json.toJSONString());

        RetrofitManager.bindLifecycle(RetrofitManager.getInstance().createService(RoomApi.class)
                .updateRoom(roomId, requestBody), baseView)
                .subscribeOn(Schedulers.io()).subscribe(new BaseResultObserver<SmBaseEntity>(observerTag) {
            @Override
            public void onFailed(int code, String desc) {
                callback.onFailed(code, desc);
            }

            @Override
            public void onSuccess(SmBaseEntity result, String data) {
                // The cache entry is replaced first, then clearRoomId runs for the room, and only
                // then are the listed devices moved in. Each listed device ends with this room id
                // and, when the room is cached, its new name.
                replaceCachedRoom(roomId, new Room(roomId, roomName, roomIcon));
                SmartHomeDeviceManager.getInstance().clearRoomId(roomId);
                for (String d : deviceIds) {
                    RoomDevicesManager.this.moveDeviceToRoom(d, roomId);
                }

                refreshRoomDevices(null);
                buildRoomDevices();
                callback.onSuccess(result.getResultCode(), result.getResultCodeMessage());
            }
        });
    }

    public void getLocatableDevices(BaseView baseView, final com.evrerel.universalapp.smarthome.room.model.RoomsCallback callback) {
        TagLogger.getLogger("RoomDevicesManager").debug("getLocatableDevices: --");
        // With an empty cache the room list is fetched first. fetchMyRooms calls back on failure
        // too, so refreshRoomDevices runs either way, possibly against an empty cache.
        if (null == cachedRooms || cachedRooms.size() == 0) {
            fetchMyRooms(new RoomsCallback() {
                @Override
                public void getMyRooms(ArrayList<Room> rooms) {
                    refreshRoomDevices(callback);
                }
            }, baseView);
            return;
        }

        refreshRoomDevices(callback);
    }

    public void loadDefaultRoomConfig(final RoomsCallback roomsCallback, BaseView baseView) {
        // Both outcomes end by calling roomsCallback with defaultRooms, taken from the remote
        // templates, a saved copy or the built-in list.
        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("/appconfig/roomconfig.json")
                .build();

        RetrofitManager.bindLifecycle(RetrofitManager.getInstance().createService(RoomApi.class)
                .getRoomConfig(SmartHomeConstant.STATIC_PREFIX), baseView)
                .subscribeOn(Schedulers.io()).subscribe(new BaseResultObserver<RoomEntity>(observerTag) {

            @Override
            public void onSuccess(RoomEntity entity, String retMessage) {
                // The templates list becomes defaultRooms itself. Each room's name, icon and
                // iconUrl are saved as a JSON array so a later failed request can still offer
                // them.
                defaultRooms = (ArrayList) entity.getTemplates();
                JSONArray array = new JSONArray();
                for (Room r : defaultRooms) {
                    r.setIconUrl(r.getIconUrl());
                    JSONObject room = new JSONObject();

                    room.put("name", r.getRoomName());
                    room.put("icon", r.getRoomIcon());
                    room.put("iconUrl", r.getIconUrl());
                    array.add(room);
                }

                // An empty template list is not saved, so any earlier saved copy stays in place.
                if (!array.isEmpty()) {
                    AppSession.getInstance().getSharedPreferences().edit().putString(SmartHomeConstant.SM_DEFAULT_ROOMS_TAG, array.toJSONString()).apply();
                }

                roomsCallback.getMyRooms(defaultRooms);
            }

            @Override
            public void onFailed(int code, String desc) {
                String jsonStr = AppSession.getInstance().getSharedPreferences().getString(SmartHomeConstant.SM_DEFAULT_ROOMS_TAG, "");
                // With nothing saved, the eleven built-in rooms from buildDefaultRooms are used;
                // otherwise the saved array is read back with Gson.
                if (jsonStr.isEmpty()) {
                    buildDefaultRooms();
                } else {
                    defaultRooms = new Gson().fromJson(jsonStr, new TypeToken<ArrayList<Room>>() {
                    }.getType());
                }

                roomsCallback.getMyRooms(defaultRooms);
            }

        });
    }

    public void fetchRoomDevices(final BaseView baseView, final com.evrerel.universalapp.smarthome.room.model.RoomsCallback callback) {
        // Unlike refreshRoomDevices, the callback gets the live roomDevices list. It runs on the
        // calling thread when the cache is filled, or from the fetch callback otherwise.
        if (null == cachedRooms || cachedRooms.size() == 0) {
            fetchMyRooms(new RoomsCallback() {
                @Override
                public void getMyRooms(ArrayList<Room> rooms) {
                    buildRoomDevices();
                    callback.onRoomsLoaded(roomDevices);
                }
            }, baseView);
            return;
        }

        buildRoomDevices();
        callback.onRoomsLoaded(roomDevices);
    }

    public void fetchMyRooms(final RoomsCallback roomsCallback, BaseView baseView) {
        TagLogger.getLogger("RoomDevicesManager").debug("getMyRooms: ---");
        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/rooms")
                .build();

        RetrofitManager.bindLifecycle(RetrofitManager.getInstance().createService(RoomApi.class)
                .getRoomList(), baseView)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseResultObserver<SmWrapperRoomListRspEntity>(observerTag) {
                    @Override
                    public void onFailed(int code, String desc) {
                        if (null != roomsCallback) {
                            // On failure the existing cache, possibly empty, is handed back
                            // unchanged, so the caller continues with whatever rooms were last
                            // loaded.
                            ArrayList<Room> roomData = cachedRooms;
                            roomsCallback.getMyRooms(roomData);
                        }
                    }

                    @Override
                    public void onSuccess(SmWrapperRoomListRspEntity result, String msg) {
                        try {
                            lock.writeLock().lock();
                            // Cleared and refilled in place so holders of getCachedRooms see the
                            // new rooms; a null result or room list leaves the cache empty.
                            cachedRooms.clear();
                            if (null != result && null != result.getRooms()) {
                                cachedRooms.addAll(result.getRooms());
                            }

                            for (Room room : cachedRooms) {
                                if (!mSortNums.containsKey(room.getRoomId())) {
                                    // Unknown ids get the map's current size as their number.
                                    // Example: map {7:0, 9:1} and rooms 9 and 12 give room 12 the
                                    // number 2. These numbers stay in memory; only reorderRooms
                                    // saves the map.
                                    mSortNums.put(room.getRoomId(), mSortNums.size());
                                }
                            }
                            sortCachedRooms();

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            lock.writeLock().unlock();
                        }
                        if (null != roomsCallback) {
                            // The callback receives the live cached list after the lock is
                            // released.
                            ArrayList<Room> roomData = cachedRooms;
                            roomsCallback.getMyRooms(roomData);
                        }
                    }
                });
    }

    public void addRoom(final String roomName, final String roomIcon, final List<String> deviceIds, final RoomOperationCallback callback, BaseView baseView) {

        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/rooms" + "roomIcon=" + roomIcon + "roomName=" + roomName)
                .build();

        JSONObject room = new JSONObject();
        room.put("name", roomName);
        room.put("icon", roomIcon);

        List<JSONObject> devs = new ArrayList<>();
        for (String deviceId : deviceIds) {
            JSONObject dev = new JSONObject();
            dev.put("deviceId", deviceId);

            devs.add(dev);
        }

        JSONObject json = new JSONObject();
        json.put("room", room);
        json.put("devices", devs);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json.toJSONString());

        RetrofitManager.bindLifecycle(RetrofitManager.getInstance().createService(RoomApi.class)
                .addRoom(requestBody), baseView)
                .subscribeOn(Schedulers.io()).subscribe(new BaseResultObserver<SmWrapperAddRoomRspEntity>(observerTag) {

            @Override
            public void onFailed(int code, String desc) {
                callback.onFailed(code, desc);
            }

            @Override
            public void onSuccess(SmWrapperAddRoomRspEntity result, String retMessage) {
                int roomId = result.getRoomId();
                try {
                    lock.writeLock().lock();
                    cachedRooms.add(new Room(roomId, roomName, roomIcon));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    lock.writeLock().unlock();
                }

                // Devices are moved after the room is cached, so moveDeviceToRoom finds and copies
                // its name.
                for (String deviceId : deviceIds) {
                    moveDeviceToRoom(deviceId, roomId);
                }

                refreshRoomDevices(null);
                buildRoomDevices();
                callback.onSuccess(result.getResultCode(), Integer.toString(result.getRoomId()));
            }
        });
    }

    public boolean isNoRoomDeviceType(int deviceTypeId) {
        // A type counts as no-room when it is one of four fixed ids, is listed in the config
        // string, or is a hardware type per SmartHomeUtil. Within this class only
        // refreshRoomDevices uses the answer, to keep such devices out of the -1 group.
        if (deviceTypeId == -101
                || deviceTypeId == -100
                || deviceTypeId == -5
                || deviceTypeId == -3) {
            return true;
        }

        if (TextUtils.isEmpty(mNoRoomDeviceTypes)) {
            mNoRoomDeviceTypes = ConfigUtils.getConfigValue(AppConfigManager.Module.HARDWARE, SmartHomeConstant.HARDWARE_NO_ROOM_ATTR);
        }

        // The config is split on runs of non-digits, so any separators work. Example: "12, 30;45"
        // splits to 12, 30 and 45, and type 30 matches.
        if (!TextUtils.isEmpty(mNoRoomDeviceTypes)
                && Arrays.asList(mNoRoomDeviceTypes.split("\\D+")).contains("" + deviceTypeId)) {
            return true;
        }

        if (SmartHomeUtil.isHardwareDeviceById(deviceTypeId)) {
            return true;
        }

        return false;
    }

    public boolean isNoRoomDevice(SmartHomeDevice smartHomeDevice) {
        return isNoRoomDeviceType(smartHomeDevice.getDeviceTypeId());
    }

    /**
     * Used for both network and local answers; some paths call it on the calling thread, others
     * after a request completes.
     */
    public interface RoomsCallback {
        void getMyRooms(ArrayList<Room> rooms);
    }

    /**
     * code and message come from the server result, except for addRoom, whose success message is
     * the new room id.
     */
    public interface RoomOperationCallback {
        void onFailed(int code, String message);

        void onSuccess(int code, String message);
    }
}
