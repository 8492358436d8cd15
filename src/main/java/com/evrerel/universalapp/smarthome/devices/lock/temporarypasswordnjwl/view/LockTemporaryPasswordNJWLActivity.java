/*
 * Shows a lock's temporary passwords in a list and keeps that list current while the screen is
 * visible. Between onStart and onStop, a single-thread scheduler reruns two loads every five
 * seconds. The first load fetches the device, parses its "wulian.users.all" parameter as JSON
 * users, passes the type-3 entries to the adapter and toggles an empty-state view. The second
 * fetches the "uname" properties, which the adapter uses as aliases. The adapter sends item taps
 * back to this activity, which passes rename and delete requests to the lock property manager or
 * opens the add screen.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypasswordnjwl.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.main.base.R;
import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;
import app.lock.passwordlist.TempPasswordAdapter;
import app.lock.user.adapter.LockUserNameFormatter;
import app.smarthome.control3.DeviceManagerImpl;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockUser;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypasswordnjwl.model.LockTemporaryPasswordNJWL;
import com.evrerel.universalapp.smarthome.devices.lock.util.LockPropertyManager;
import com.evrerel.universalapp.smarthome.http.manager.DeviceApi;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class LockTemporaryPasswordNJWLActivity extends ZBaseActivity implements View.OnClickListener {

    /**
     * Lock device id from the "device.id" extra; every request and the adapter are keyed by it.
     */
    private String deviceId;
    private RecyclerView recyclerView;
    private TempPasswordAdapter adapter;
    private View noPasswordView;
    private DeviceApi presenter;
    private LockPropertyManager lockHelper;

    /**
     * Created together with refreshTask in startRefreshTask and cleared together in
     * stopRefreshTask; when both are null, no refresh is scheduled.
     */
    private ScheduledExecutorService executor;
    private ScheduledFuture refreshTask;

    @Override
    public void getBundleExtras(Bundle extras) {
        // Same key that LockVerifyIdentityActivity.start writes.
        deviceId = extras.getString("device.id");
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_lock_temporary_password_njwl;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }


    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }


    @Override
    public void initViewsAndEvents() {
        presenter = new DeviceManagerImpl(this);
        lockHelper = new LockPropertyManager(this);

        findViewById(R.id.image_view_common_title_bar_back).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.text_view_common_title_bar_title);
        title.setText(R.string.hardware_lock_function_temporary_password);

        findViewById(R.id.image_view_common_title_bar_add).setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.list_temporary_password);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The third argument makes this activity the listener for item taps, so rename and delete
        // taps arrive in onClick below.
        adapter = new TempPasswordAdapter(this, deviceId, this);
        recyclerView.setAdapter(adapter);

        noPasswordView = findViewById(R.id.area_no_temporary_password);

        findViewById(R.id.text_add_temporary_password).setOnClickListener(this);
    }


    /**
     * The request runs on an io thread and its result is delivered on the main thread. This lets
     * onSuccess touch views even though this method is called from the scheduler thread.
     */
    private void loadTemporaryPasswords() {
        ObserverTag.ObserverTagBuilder builder = new ObserverTag.ObserverTagBuilder();
        builder.setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters");
        ObserverTag observerTag = builder.build();
        presenter.getDevices(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<List<SmartHomeDevice>>(observerTag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> devices, String message) {
                        // An empty device list leaves the current list and the empty-state view as
                        // they were.
                        if (devices.size() > 0) {
                            SmartHomeDevice device = devices.get(0);
                            // Fills the parameter map from the device's parameters before the key
                            // lookup below.
                            device.setParametersMap(device.getParameters());
                            // Stays true when the key is missing, when the JSON value is empty, or
                            // when an exception escapes the parse loop, so the empty-state view
                            // shows in each of those cases.
                            boolean noPassword = true;
                            List<LockTemporaryPasswordNJWL> list = new ArrayList<>();
                            if (device.getParametersMap().containsKey("wulian.users.all")) {
                                String json = device.getParametersMap().get("wulian.users.all").getValue();
                                // Catches JSON errors. An entry whose time strings do not parse
                                // is skipped, and the loop goes on.
                                try {
                                    if (!TextUtils.isEmpty(json)) {
                                        List<LockUser> allUser = JSON.parseArray(json, LockUser.class);
                                        for (LockUser user : allUser) {
                                            // type 3 marks a temporary password user
                                            if (3 == user.getType()) {
                                                // Start and end times arrive as strings and are
                                                // parsed to long. A non-numeric value skips only
                                                // this entry.
                                                try {
                                                    list.add(new LockTemporaryPasswordNJWL(user.getId(), user.getPassword(),
                                                            Long.parseLong(user.getStartTimeString()), Long.parseLong(user.getEndTimeString()),LockUserNameFormatter.getDisplayName(user)));
                                                } catch (NumberFormatException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                        // Example: users of types 1, 3 and 3 with numeric times
                                        // give two entries, so this is false and the empty view is
                                        // hidden. Three type-1 users give an empty list, so the
                                        // view shows.
                                        noPassword = list.size() <= 0;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            noPasswordView.setVisibility(noPassword ? View.VISIBLE : View.GONE);
                            // Called even with an empty list, so entries from the previous refresh
                            // are replaced rather than kept.
                            adapter.setPasswords(list);
                        }
                    }
                });
    }

    /**
     * Loads the "uname" properties and gives them to the adapter as aliases; on failure the
     * previous aliases stay in place.
     */
    private void fetchUserNames() {
        lockHelper.fetchProperties(deviceId, "uname", new LockPropertyManager.PropertyCallback<List<Property>>() {
            @Override
            public void onSuccess(List<Property> result) {
                adapter.setAliases(result);
            }

            @Override
            public void onFailed(int error, String message) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_view_common_title_bar_back) {
            finish();
        } else if (id == R.id.image_view_common_title_bar_add || id == R.id.text_add_temporary_password) {
            // The title-bar add icon and the empty-state add text both open the same add screen
            // for this device.
            LockAddTemporaryPasswordNJWLActivity.launch(this, deviceId);
        } else if (id == R.id.text_alter_name) {
            // A rename tap carries the new name in the view's plain tag and the user id under the
            // R.id.password_id key.
            final String name = (String) v.getTag();
            String userId = (String) v.getTag(R.id.password_id);

            lockHelper.addUserParam(deviceId, userId, name, new LockPropertyManager.PropertyCallback<Object>() {
                @Override
                public void onSuccess(Object result) {
                    // Reloads the aliases right after a successful write, so the new name shows
                    // without waiting for the next refresh.
                    fetchUserNames();
                }

                @Override
                public void onFailed(int error, String message) {
                    showToast(getString(R.string.hardware_lock_temporary_password_njwl_alter_name_failed));
                }
            });
        } else if (id == R.id.text_delete) {
            // A delete tap carries the user id in the plain tag. Both callbacks are empty, so the
            // screen changes only through the periodic refresh.
            final String userId = (String) v.getTag();
            lockHelper.updateUserName(deviceId, userId, new LockPropertyManager.PropertyCallback<Object>() {
                @Override
                public void onSuccess(Object result) {

                }

                @Override
                public void onFailed(int error, String message) {

                }
            });
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Polling is tied to visibility: it starts here and stops in onStop, so no reloads are
        // scheduled while the activity is stopped.
        startRefreshTask();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopRefreshTask();
    }

    // Reloads the passwords and user names every 5 seconds while the screen is visible.
    private void startRefreshTask() {
        // Prevents a second executor from being created if onStart runs again before the fields
        // have been cleared.
        if (refreshTask != null || executor != null) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                loadTemporaryPasswords();
                fetchUserNames();
            }
        };
        executor = Executors.newSingleThreadScheduledExecutor();
        // An initial delay of 0 runs the first load immediately. Each later run starts 5 seconds
        // after the previous run returns.
        refreshTask = executor.scheduleWithFixedDelay(runnable, 0, 5, TimeUnit.SECONDS);
    }

    private void stopRefreshTask() {
        if (refreshTask != null && executor != null) {
            // cancel(false) lets a run already in progress finish instead of interrupting it.
            // Nulling both fields afterwards lets the next onStart build a fresh executor, because
            // a shut-down executor cannot schedule again.
            refreshTask.cancel(false);
            executor.shutdown();
            refreshTask = null;
            executor = null;
        }
    }
}
