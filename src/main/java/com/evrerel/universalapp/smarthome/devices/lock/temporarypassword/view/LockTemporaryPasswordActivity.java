/*
 * Screen listing a lock's temporary passwords and letting the user add one. A factory builds the
 * presenter for the device type. The presenter calls back showPasswords, which feeds the list
 * adapter and recounts the usable passwords for the title and the add button. Adding opens the
 * detail screen with request code 1716. When the config asks to send SMS immediately, the password
 * that screen returns is handed back to the presenter through selectPassword. onStart and onStop
 * are forwarded to the presenter.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.main.R;
import app.home.core.smart.devices.lock.history.decoration.StickyHeaderDecoration;
import app.lock.temporarypassword.LockTemporaryPasswordFactory;
import app.lock.temporarypassword.LockTemporaryPasswordParser;
import app.log2.ToastUtil;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.lock.config.LockTemporaryPasswordConfig;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.LockTemporaryPassword;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.TemporaryPasswordListView;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.TemporaryPasswordPresenter;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.presenter.LockTemporaryPasswordListAdapter;

import java.util.List;

public class LockTemporaryPasswordActivity extends ZBaseActivity implements TemporaryPasswordListView, View.OnClickListener {

    private TemporaryPasswordPresenter presenter;

    private RecyclerView passwordList;
    private LockTemporaryPasswordListAdapter adapter;
    private StickyHeaderDecoration itemDecoration;
    private TextView titleView;
    private ImageView addButton;

    private String deviceId;
    private int deviceTypeId;
    private LockTemporaryPasswordConfig config;

    /**
     * These extra keys must match the ones getBundleExtras reads.
     */
    public static void start(Context context, String deviceId, int deviceType, LockTemporaryPasswordConfig config) {
        Intent intent = new Intent(context, LockTemporaryPasswordActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceType);
        intent.putExtra("lock.temporary.password.config", config);
        context.startActivity(intent);
    }

    private void openAddUserPage() {
        // 1716 is the request code that onActivityResult checks for.
        LockTemporaryPasswordDetailActivity.launch(this, 1716, deviceId, deviceTypeId, getOrCreateConfig());
    }

    /**
     * Falls back to a default when no config came in the intent. The instance is kept, so the
     * presenter, the adapter and the title all share one config.
     */
    private LockTemporaryPasswordConfig getOrCreateConfig() {
        if (config == null) {
            config = LockTemporaryPasswordConfig.newDefault();
        }
        return config;
    }

    /**
     * Example: with a maximum of 5 and a size of 5, the button is dimmed to 0.3 and a click only
     * shows the limit toast. Below 5 the button is opaque and clicks go to onClick, which opens
     * the add page.
     */
    private void updateTitle(int size) {
        titleView.setText(String.format(getString(R.string.hardware_lock_temporary_password_title), size, getOrCreateConfig().getMaxTemporaryPasswordSets()));

        if (size < getOrCreateConfig().getMaxTemporaryPasswordSets()) {
            addButton.setAlpha(1.0f);
            addButton.setOnClickListener(this);
        } else {
            addButton.setAlpha(0.3f);
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.showShortMessage(String.format(getString(R.string.hardware_lock_temporary_password_max_tip), getOrCreateConfig().getMaxTemporaryPasswordSets()));
                }
            });
        }
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        deviceId = extras.getString("device.id");
        deviceTypeId = extras.getInt("device.type.id");
        config = (LockTemporaryPasswordConfig) extras.getSerializable("lock.temporary.password.config");
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_lock_temporary_password_default;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        // The presenter has to exist before the adapter, because the adapter takes it.
        presenter = LockTemporaryPasswordFactory.createPasswordRecordModel(deviceTypeId, deviceId, getOrCreateConfig(), this);

        findViewById(R.id.view_title).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.image_view_common_title_bar_back).setOnClickListener(this);

        titleView = findViewById(R.id.text_view_common_title_bar_title);
        addButton = findViewById(R.id.image_view_common_title_bar_add);
        // Runs after titleView and addButton are found, since updateTitle uses both. The title
        // shows zero until showPasswords arrives.
        updateTitle(0);

        passwordList = findViewById(R.id.list_temporary_password);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        passwordList.setLayoutManager(layoutManager);
        adapter = new LockTemporaryPasswordListAdapter(this, presenter, getOrCreateConfig());
        // The list's own add entry also opens the add page.
        adapter.setAddClickListener(new LockTemporaryPasswordListAdapter.AddClickListener() {
            @Override
            public void onAddClick() {
                openAddUserPage();
            }
        });
        passwordList.setAdapter(adapter);
        // The decoration reads its header data from this same adapter.
        itemDecoration = new StickyHeaderDecoration(adapter);
        passwordList.addItemDecoration(itemDecoration);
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
    public void showPasswords(List<LockTemporaryPassword> passwords) {
        // The adapter gets every password, but the title counts only those that
        // LockTemporaryPasswordParser reports as available.
        adapter.setPasswords(passwords);
        int size = 0;
        for (LockTemporaryPassword password : passwords) {
            if (LockTemporaryPasswordParser.isPasswordAvailable(password)) {
                size++;
            }
        }

        updateTitle(size);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LockTemporaryPasswordConfig config = this.config;
        // The SMS step runs only when the config enables sending immediately, the request is 1716,
        // the result is RESULT_OK and the returned intent carries add.result.
        if (config != null && config.isSendSmsImmediately() && presenter != null &&
            1716 == requestCode && RESULT_OK == resultCode && data != null && data.hasExtra("add.result")) {
            LockTemporaryPassword addResult = (LockTemporaryPassword)data.getSerializableExtra("add.result");
            presenter.selectPassword(addResult);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_view_common_title_bar_back) {
            finish();
        } else if (id == R.id.image_view_common_title_bar_add) {
            openAddUserPage();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // presenter is set only in initViewsAndEvents, so it is checked before the call is
        // forwarded.
        if (presenter != null) {
            presenter.onStart();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
        }
    }
}
