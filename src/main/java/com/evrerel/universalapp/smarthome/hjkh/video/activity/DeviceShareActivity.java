/*
 * Shows the members a device is shared with and the ways to invite more. onCreate builds the list
 * and its adapter, then reads the device id. When the id is present, it creates a
 * DeviceShareMemberPresenter that loads shared users and calls back through the DeviceShareView
 * methods for loading state, errors, messages and the list. Inviting from contacts needs
 * READ_CONTACTS, requested with code 16. A returned "refresh" result reloads the member list and,
 * one second later, starts a share-device load.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alarm.presenter.DeviceShareMemberPresenter;
import app.event2.BaseResultObserver;
import app.log2.ThreadUtil;
import app.log2.TagLogger;
import app.smarthome.control3.LifecycleTransformer;
import app.speaker.AppResources;
import app.network.observer.ObserverTag;
import app.ui.recycler.adapter.ItemViewHolder;
import app.ui.recycler.decoration.DividerDecoration;

import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.alarmlock.view.DeviceShareView;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.SmDeviceShareEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.deviceShare.DeviceShareItemBase;
import com.evrerel.universalapp.smarthome.hjkh.manager.ShareDeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.DeviceShareAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.base.BaseAdapter;
import com.evrerel.universalapp.util.PermissionUtils;

import compat.annotation.NonNullArg;

import java.util.List;

/**
 * 设备分享主页面
 */
public class DeviceShareActivity extends BaseActivity implements DeviceShareView {
    private static final TagLogger logger = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    /**
     * Stays null when the intent has no device id, which is why onDestroy and onActivityResult
     * check it.
     */
    private DeviceShareMemberPresenter presenter;


    private RecyclerView recyclerView;
    /**
     * Given to the adapter at construction; the displayed rows are later replaced through
     * showShareList.
     */
    private List<DeviceShareItemBase> shareItems;
    private DeviceShareAdapter adapter;
    private String deviceId;
    private View hintView;
    private Button knowButton;
    /**
     * Passed in this order to DeviceShareAdapter: header, title, then member row layouts.
     */
    private int[] itemLayouts = {
            AppResources.LayoutRes.hekanhu_item_device_share_header, AppResources.LayoutRes.hekanhu_item_device_share_title, AppResources.LayoutRes.hekanhu_item_device_share_member};

    /**
     * Stores the id under "extra_device_id", the key initListeners reads back.
     */
    public static void launch(Context ctx, String deviceId) {
        Intent intent = new Intent(ctx, DeviceShareActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        ctx.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hekanhu_activity_device_share);
        // initViews must run first, because initListeners attaches listeners to the adapter that
        // initViews creates.
        initViews();
        initListeners();
    }

    /**
     * With the permission granted, opens contact selection for this device. Otherwise it only
     * requests the permission, and a later grant does not open the contact screen, so the user has
     * to tap again.
     */
    private void selectContacts() {
        if (PermissionUtils.hasPermissions(this, android.Manifest.permission.READ_CONTACTS)) {
            SelectContactsActivity.start10(this, deviceId);
        } else {
            requestContactsPermission();
        }
    }

    private void initListeners() {
        deviceId = getIntent().getStringExtra("extra_device_id");
        if (!TextUtils.isEmpty(deviceId)) {
            presenter = new DeviceShareMemberPresenter(this, this, deviceId);
            presenter.loadSharedUsers();
        } else {
            // finish() does not end this method, so the adapter listeners below are still attached
            // on this path.
            finish();
        }
        adapter.setListener(new DeviceShareAdapter.ShareActionListener() {
            @Override
            public void onContactClick() {
                selectContacts();
            }

            @Override
            public void onPhoneClick() {
                FamilyInvitationActivity.start(DeviceShareActivity.this, deviceId);
            }
        });
        adapter.setItemListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public boolean onItemLongClick(View view, ItemViewHolder holder, int adapterPosition) {
                return false;
            }

            @Override
            public void onItemClick(View view, ItemViewHolder holder, int adapterPosition) {
                // The adapter position is passed as-is; the presenter maps it to the matching list
                // entry.
                presenter.openMemberDetail(adapterPosition);
            }
        });
    }

    private void initViews() {
        initTitleBar(getString(AppResources.StringRes.hekanhu_invite_family_share));
        hintView = findViewById(AppResources.IdRes.view_hint);
        knowButton = findViewById(AppResources.IdRes.btn_know_it);
        recyclerView = findViewById(AppResources.IdRes.ry_device_share);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Sets up the divider decoration for the list with the given dimension resources.
        DividerDecoration divider = new DividerDecoration(this,
                AppResources.DimenRes.hekanhu_size_0dp,
                AppResources.DimenRes.hardware_size_1dp,
                AppResources.DimenRes.hardware_size_30dp);
        recyclerView.addItemDecoration(divider);
        adapter = new DeviceShareAdapter(this, shareItems, itemLayouts);
        recyclerView.setAdapter(adapter);
        // moreIcon is inherited from BaseActivity. Tapping it reveals the hint overlay and its
        // button, and that button hides both again.
        moreIcon.setVisibility(View.VISIBLE);
        moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintView.setVisibility(View.VISIBLE);
                knowButton.setVisibility(View.VISIBLE);
            }
        });
        knowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintView.setVisibility(View.GONE);
                knowButton.setVisibility(View.GONE);
            }
        });
    }

    private void requestContactsPermission() {
        String[] permission = {android.Manifest.permission.READ_CONTACTS};
        // Request code 16 must match the check in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, permission, 16);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNullArg String[] permissions, @NonNullArg int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 16) {
            // grantResults can be empty when the request is interrupted, which counts as a denial
            // here. A grant is only logged; a denial shows a confirm-only dialog with no action.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                logger.debug("有读取联系人权限");
            } else {
                logger.debug("无读取联系人权限");
                Dialog dialog = DialogUtils.createSingleButtonDialog(this, getString(AppResources.StringRes.hekanhu_contact_permission), AppResources.StringRes.hekanhu_common_confirm, null);
                dialog.show();
            }
        }
    }

    @Override
    public void showLoadingView(String tips) {
        // These DeviceShareView callbacks map the presenter's requests onto BaseActivity's loading
        // dialog, error handling and toast helpers.
        showLoadingDialog(tips);
    }

    @Override
    public void showToastError(Throwable t) {
        handleRequestError(t);
    }

    @Override
    public void showShareCode(String shareResult) {
        // The share result text is shown as a toast.
        showToast(shareResult);
    }

    @Override
    public void showShareList(List<DeviceShareItemBase> sharedUserList) {
        if (adapter != null) {
            adapter.setItems(sharedUserList);
        }
    }


    @Override
    public void hideLoadingView() {
        dismissLoadingDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Acts only on RESULT_OK with an "extra_result" of exactly "refresh"; other results are
        // ignored.
        if (resultCode == RESULT_OK && intent != null) {
            String result = intent.getStringExtra("extra_result");
            if (!TextUtils.isEmpty(result) && "refresh".equals(result)) {
                if (presenter != null) {
                    presenter.loadSharedUsers();
                    // One second after the member reload starts, a share-device load runs through
                    // ShareDeviceManager. It uses a retry tag naming the share endpoint path and a
                    // LifecycleTransformer built with a null view.
                    ThreadUtil.executeDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/share").build();
                            ShareDeviceManager.getInstance().loadShareDevices()
                                    .compose(new LifecycleTransformer.Builder().setView(null).build())
                                    .subscribe(new BaseResultObserver<List<SmDeviceShareEntity>>(tag) {
                                        @Override
                                        public void onSuccess(List<SmDeviceShareEntity> smDeviceShareEntities, String message) {

                                        }
                                    });
                        }
                    }, 1000L);
                }
            }
        }
    }
}
