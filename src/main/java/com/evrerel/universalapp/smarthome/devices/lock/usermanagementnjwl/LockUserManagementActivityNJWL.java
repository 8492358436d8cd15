/*
 * Shows the users registered on one lock device and lets the user rename some of them. While the
 * screen is started, a single-thread scheduler runs every five seconds: it fetches the device's
 * parameters to build the user list and fetches the nickname properties, and both go to the
 * adapter. For device types 10112 and 10102, a swipe menu on user rows opens a bottom dialog that
 * writes a nickname and then reloads nicknames. Pull-to-refresh sends a query-users command and
 * refuses back navigation for a fixed ten seconds. The first visit per device starts that refresh
 * on its own.
 */
package com.evrerel.universalapp.smarthome.devices.lock.usermanagementnjwl;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import client.app.base.R;
import app.event2.BaseResultObserver;
import app.smarthome.control3.DeviceManagerImpl;
import app.smarthome.util.SharedPrefsCache;
import app.log2.ThreadUtil;
import app.log2.DensityUtils;
import app.lock.user.adapter.LockUserAdapter;
import app.device.manager.SmartHomeDeviceManager;
import app.network.observer.ObserverTag;
import sample.HistoryDataSource;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.base.IntStringCallback;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockUser;
import com.evrerel.universalapp.smarthome.devices.lock.util.LockPropertyManager;
import com.evrerel.universalapp.smarthome.http.manager.DeviceApi;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.view.DialogFactory;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The value of deviceTypeId selects how users are parsed, whether rows get a swipe menu and how
 * pull-to-refresh behaves. Only 10112, 10102 and 30689 get special handling.
 */
public class LockUserManagementActivityNJWL extends ZBaseActivity {
    /**
     * Read from the "device.id" extra, the same key that start writes.
     */
    private String deviceId;
    /**
     * Stays 0 when the device is not in the cache, because initViewsAndEvents returns before
     * assigning it.
     */
    private int deviceTypeId;

    private LockUserAdapter adapter;
    /**
     * Null until initViewsAndEvents finds the device. startPolling does nothing while this or
     * lockManager is null.
     */
    private DeviceApi smartHomeDeviceManager;
    private LockPropertyManager lockManager;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Holds one boolean per device id, set after a successful user query. It is only created for
     * types 10112 and 10102.
     */
    private SharedPrefsCache.Prefs statusStore;

    /**
     * Volatile because the worker thread in requestUserList clears it while the main thread reads
     * it.
     */
    private volatile boolean isLoading;

    /**
     * Stores the id under the key that getBundleExtras reads back.
     */
    public static void start(Context context, String deviceId) {
        Intent intent = new Intent(context, LockUserManagementActivityNJWL.class);
        intent.putExtra("device.id", deviceId);
        context.startActivity(intent);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        deviceId = extras.getString("device.id");
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_lock_user_management_njwl;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        // On a cache miss every field stays null, so no adapter is attached and polling never
        // starts.
        SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        if (device == null) {
            return;
        }
        deviceTypeId = device.getDeviceTypeId();

        smartHomeDeviceManager = new DeviceManagerImpl(this);
        lockManager = new LockPropertyManager(this);

        TextView title = (TextView) findViewById(R.id.text_view_common_title_bar_title);
        title.setText(R.string.hardware_user_managment);

        findViewById(R.id.image_view_common_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        SwipeRecyclerView listView = (SwipeRecyclerView) findViewById(R.id.list_lock_user);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LockUserAdapter(this);
        if (deviceTypeId == 10112 ||
                deviceTypeId == 10102) {
            listView.setSwipeMenuCreator(new SwipeMenuCreator() {
                @Override
                public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                    // Only rows of view type 2 get the rename item. Other rows have an empty right
                    // menu and so cannot be swiped open.
                    if (2 == adapter.getItemViewType(position)) {
                        SwipeMenuItem item1 = new SwipeMenuItem(LockUserManagementActivityNJWL.this);
                        item1.setText(getString(R.string.hardware_lock_user_manager_name));
                        item1.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                        // 85 dp is converted to pixels so the item keeps the same physical width
                        // across screen densities.
                        item1.setWidth(DensityUtils.dpToPx(LockUserManagementActivityNJWL.this, 85.0F));
                        item1.setTextColor(getResources().getColor(R.color.hardware_cor6));
                        item1.setTextSize(16);
                        item1.setBackgroundColor(Color.parseColor("#b2b2b2"));
                        rightMenu.addMenuItem(item1);
                    }
                }
            });
            listView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
                @Override
                public void onItemClick(SwipeMenuBridge menuBridge, int vp) {
                    // The menu is closed first, so it does not stay open behind the dialog.
                    menuBridge.closeMenu();
                    int direction = menuBridge.getDirection();
                    int mp = menuBridge.getPosition();

                    // The rename item is the only item on the right menu, so menu position 0 on
                    // the right side means rename.
                    if (direction == SwipeRecyclerView.RIGHT_DIRECTION && mp == 0) {
                        final LockUser user = adapter.getUserAt(vp);
                        String name;
                        // These codes follow the mapping in loadDeviceUsers (admin 1, user 2, temp
                        // 3). A temp user, type 3, gets an empty name in the dialog title and
                        // hint.
                        if (1 == user.getType()) {
                            name = getString(R.string.hardware_user_admin);
                        } else if (2 == user.getType()) {
                            name = getString(R.string.hardware_user);
                        } else {
                            name = "";
                        }
                        Dialog dialog = DialogFactory.createEditBarCodeDialog(LockUserManagementActivityNJWL.this, String.format(getString(R.string.hardware_lock_alter_user_name), name), String.format(getString(R.string.hardware_lock_alter_user_name_hint), name), "", getString(R.string.hardware_confirm), null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog's confirm callback passes the entered text as the
                                // view's tag, and the cast expects a String.
                                String nickname = (String) v.getTag();
                                // The nickname is written through lockManager under the user's id.
                                // Success reloads nicknames, and failure only shows a toast.
                                lockManager.addUserParam(deviceId, user.getId(), nickname,
                                        new LockPropertyManager.PropertyCallback<Object>() {
                                            @Override
                                            public void onSuccess(Object object) {
                                                // Refreshes nicknames right away instead of waiting
                                                // up to five seconds for the next poll.
                                                loadNicknames();
                                            }

                                            @Override
                                            public void onFailed(int errCode, String errMsg) {
                                                showToast(getString(R.string.hardware_lock_set_nickname_failed));
                                            }
                                        });
                            }
                        });
                        // Pins the dialog to the bottom edge, full width, with no decor padding,
                        // so it appears as a bottom sheet.
                        Window window = dialog.getWindow();
                        window.setGravity(Gravity.BOTTOM);
                        window.getDecorView().setPadding(0, 0, 0, 0);
                        WindowManager.LayoutParams lp = window.getAttributes();
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        window.setAttributes(lp);
                        dialog.show();
                    }
                }
            });
        }
        listView.setAdapter(adapter);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_container);
        // Refresh behaviour follows the type: 10112 and 10102 get a listener, 30689 is disabled,
        // and any other type stays enabled but has no listener.
        if (deviceTypeId == 10112 ||
                deviceTypeId == 10102) {
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A pull made during the ten-second window is dropped, so only one query
                    // command and one worker run at a time.
                    if (isLoading) {
                        return;
                    }
                    requestUserList();
                }
            });
            statusStore = SharedPrefsCache.getPrefs(this, "lock.user.management.status.pl");
            // The flag is set only on a successful query. If the first request fails, it is
            // retried automatically the next time this screen opens for the device.
            if (!statusStore.getBoolean(deviceId, false)) {
                // Shows the spinner by hand, because a programmatic request does not trigger the
                // layout's own refresh indicator.
                refreshLayout.setRefreshing(true);
                requestUserList();
                showToast(getString(R.string.hardware_lock_first_fresh_user_data));
            }
        } else if (deviceTypeId == 30689) {
            refreshLayout.setEnabled(false);
        }
    }

    private void requestUserList() {
        // Set here on the main thread and read on the main thread by onBackPressed and the
        // refresh listener. While it is true, back is refused and pull-to-refresh is ignored.
        isLoading = true;
        // Runs on a worker thread so that the ten-second sleep below does not block the UI.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                List<Param> params = new ArrayList<Param>();
                // A single query-users command with the argument "all" is sent to the device. The
                // resulting users arrive later through the parameter polling, not through this
                // callback.
                params.add(new Param("wulian.lockControl", "queryUser", "all"));
                HistoryDataSource.getInstance().request(deviceId, params, new IntStringCallback() {
                    @Override
                    public void onSuccess(int result, String message) {
                        // Marks this device as queried, which stops the automatic first-visit
                        // refresh on later openings.
                        statusStore.putBoolean(deviceId, true);
                    }

                    @Override
                    public void onFailed(int error, String message) {
                    }
                });

                // 固定等待10秒,期间视为正在请求用户列表
                int loadingTime = 10;
                // Ten one-second sleeps give about ten seconds, whether the request callback
                // arrives early or never.
                while (loadingTime-- > 0) {
                    SystemClock.sleep(1000);
                }

                isLoading = false;

                // The spinner belongs to the UI, so it is stopped on the main handler.
                ThreadUtil.postOnMainHandler(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                });
            }
        });
    }

    /**
     * pollingTask and executor are created and cleared together. A non-null value means polling is
     * active.
     */
    private ScheduledFuture pollingTask;
    private ScheduledExecutorService executor;

    private void startPolling() {
        // Guards against starting a second scheduler if onStart runs again without a matching
        // onStop.
        if (pollingTask != null || executor != null) {
            return;
        }
        if (smartHomeDeviceManager == null || lockManager == null) {
            return;
        }

        Runnable command = new Runnable() {
            @Override
            public void run() {
                loadDeviceUsers();
                loadNicknames();
            }
        };
        executor = Executors.newSingleThreadScheduledExecutor();
        // The first run is immediate. Each later run starts five seconds after the previous one
        // ends, so runs never overlap on the single thread.
        pollingTask = executor.scheduleWithFixedDelay(command, 0, 5, TimeUnit.SECONDS);
    }

    private void stopPolling() {
        if (pollingTask != null && executor != null) {
            // cancel(false) lets a run already in progress finish, and shutdown then ends the
            // thread. Clearing both fields lets the next onStart create a fresh scheduler.
            pollingTask.cancel(false);
            executor.shutdown();
            pollingTask = null;
            executor = null;
        }
    }

    @Override
    public void onBackPressed() {
        // During the loading window back is refused with a toast. This also covers the title-bar
        // back button, which calls this method.
        if (!isLoading) {
            super.onBackPressed();
        } else {
            showToast(getString(R.string.hardware_lock_request_user_list_now));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Polling is tied to the visible lifetime: it starts here and stops in onStop, so no
        // requests run while the screen is hidden.
        startPolling();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopPolling();
    }

    private void loadDeviceUsers() {
        // The tag's retry text is built from the device's parameters path.
        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        smartHomeDeviceManager.getDevices(deviceId).subscribe(new BaseResultObserver<List<SmartHomeDevice>>(observerTag) {

            @Override
            public void onSuccess(List<SmartHomeDevice> devices, String message) {
                // An empty response returns early, so the adapter keeps its previous list.
                if (devices.size() <= 0) {
                    return;
                }
                SmartHomeDevice lock = devices.get(0);
                List<LockUser> users = new ArrayList<LockUser>();
                if (deviceTypeId == 10112 ||
                        deviceTypeId == 10102) {
                    // Each parameter with the users name is parsed as a JSON array of objects with
                    // "id" and "role". Example:
                    // [{"id":"1","role":"admin"},{"id":"5","role":"guest"}] yields only
                    // LockUser("1", 1), because an unknown role is skipped.
                    for (Parameter properties : lock.getParameters()) {
                        if ("wulian.users".equals(properties.getName())) {
                            try {
                                String valueString = properties.getValue();
                                List<JSONObject> jsonObjects = JSON.parseArray(valueString, JSONObject.class);
                                for (JSONObject obj : jsonObjects) {
                                    String id = obj.getString("id");
                                    String type = obj.getString("role");
                                    // A missing role makes type null, and the switch then throws.
                                    // The catch below swallows it, which drops the rest of that
                                    // array.
                                    switch (type) {
                                        case "admin":
                                            users.add(new LockUser(id, 1));
                                            break;
                                        case "user":
                                            users.add(new LockUser(id, 2));
                                            break;
                                        case "temp":
                                            users.add(new LockUser(id, 3));
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (deviceTypeId == 30689) {
                    // Each entry needs a non-empty "index", a non-empty user name and a non-null
                    // integer user type. Example: an entry with index "3", a name and type 1
                    // becomes LockUser("3", 1, name), and an entry without a name is skipped.
                    if (lock.getParametersMap().containsKey("ezviz.userInfo")) {
                        String valueString = lock.getParametersMap().get("ezviz.userInfo").getValue();
                        if (!TextUtils.isEmpty(valueString)) {
                            try {
                                List<JSONObject> jsonObjects = (List<JSONObject>) (List) JSON.parseArray(valueString);
                                for (JSONObject obj : jsonObjects) {
                                    String index = obj.getString("index");
                                    String userName = obj.getString("ezviz.userName");
                                    Integer userType = obj.getInteger("ezviz.userType");
                                    if (!TextUtils.isEmpty(index) && !TextUtils.isEmpty(userName) && userType != null) {
                                        users.add(new LockUser(index, userType, userName));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // The list is replaced on every successful poll. When the expected parameter is
                // absent or unparsable, the list is emptied.
                adapter.setUsers(users);
            }
        });
    }

    private void loadNicknames() {
        String key = "uname";
        // Fetches the "uname" properties for the device. They reach the adapter separately from
        // the user list.
        lockManager.fetchProperties(deviceId, key, new LockPropertyManager.PropertyCallback<List<Property>>() {
            @Override
            public void onSuccess(List<Property> properties) {
                adapter.setProperties(properties);
            }

            // A failure is ignored, and the next poll or rename tries again.
            @Override
            public void onFailed(int errCode, String errMsg) {
            }
        });
    }
}
