/*
 * Shows the people and organizations a camera is shared with, and lets the user add or remove
 * shares. onCreate builds the list and its adapter, then looks up the camera from the device id in
 * the launching intent and creates a SharedDevicePresenter. The presenter sends rows back through
 * the DeviceShareView callbacks, chiefly showShareItems. Adapter clicks open a web share page or a
 * quit dialog. A confirmed quit cancels the share through CameraDeviceManager, removes the row in
 * place and schedules a reload of the shared device list. Members are reloaded on each resume and
 * whenever a child screen returns a refresh result.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.lib.R;
import app.nav.Router;
import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;
import app.net.api.FlagStore;
import app.pelmeria.presenter.SharedDevicePresenter;
import app.ui.recycler.decoration.DividerDecoration;
import app.base.LifecycleTransformer;
import ui.click.SafeClickListener;
import app.smarthome.util.UrlHelper;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.log2.ToastUtil;

import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.data.ShareDeviceInfoSD;
import com.evrerel.universalapp.smarthome.hjkh.data.SmDeviceShareEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.deviceShare.DeviceShareItemBase;
import com.evrerel.universalapp.smarthome.hjkh.manager.CameraDeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.manager.ShareDeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.DeviceShareAdapterSD;
import com.evrerel.universalapp.webview.IndexWebViewActivity;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.ShareDeviceInfo;
import com.v2.nhe.model.CameraInfo;

import compat.annotation.NonNull2;

import java.util.List;

public class DeviceShareActivitySD extends BaseActivity implements DeviceShareView {

    private static final TagLogger logger = TagLogger.getLogger("com.evrerel.universalapp.hjkh");

    /**
     * Created only when both the device id and the camera are found, so it stays null on the
     * early-finish path; the null checks in onDestroy, onResume and onActivityResult rely on this.
     */
    private SharedDevicePresenter presenter;

    private DeviceShareAdapterSD adapter;

    private CameraInfo cameraInfo;

    private List<DeviceShareItemBase> shareItems;
    /**
     * Three row layouts (header, title, member) handed to the adapter together with the item list.
     */
    private int[] itemLayouts = {R.layout.hekanhu_item_device_sd_share_header, R.layout.hekanhu_item_device_share_title,
                                 R.layout.hekanhu_item_device_share_member_sd};

    private RecyclerView recyclerView;

    private Dialog quitDialog;

    private String deviceId;
    /**
     * Set from the latest item list and cleared after an organization share is quit; while true,
     * the contact action is blocked.
     */
    private boolean hasOrganization = false;
    private View hintView;
    private Button knowButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_device_share);
        // initView must run first, because initData calls adapter.setListener on the adapter that
        // initView creates.
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when initData finished the screen early for a missing id or camera.
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }

    @Override
    public void showToastError(Throwable throwable) {
        handleRequestError(throwable);
    }

    @Override
    public void showLoadingView(String message) {
        showLoadingDialog(message);
    }

    @Override
    public void hideLoadingView() {
        dismissLoadingDialog();
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showShareItems(final List<DeviceShareItemBase> items) {
        // The adapter update is posted to the main handler, so the rows are replaced on the UI
        // thread whatever thread calls this.
        if (adapter != null) {
            ThreadUtil.postOnMainHandler(new Runnable() {
                @Override
                public void run() {
                    adapter.setItems(items);
                }
            });
            // This scan runs at once on the caller's thread, while the list update above is posted
            // to the main thread. The flag can therefore turn true before the new rows are shown.
            // The flag is recomputed from each new list, and it is also cleared when an
            // organization share is quit.
            boolean organization = false;
            for (DeviceShareItemBase deviceShareEntity : items) {
                if (deviceShareEntity.isOrganization()) {
                    organization = true;
                }
            }
            hasOrganization = organization;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result whose "extra_result" extra equals "refresh" triggers a reload;
        // any other result is ignored.
        if (resultCode == RESULT_OK && data != null) {
            String result = data.getStringExtra("extra_result");
            if (!TextUtils.isEmpty(result) && "refresh".equals(result)) {
                // A non-null presenter implies cameraInfo was found, so getSrcId is not called on
                // null here.
                if (presenter != null) {
                    presenter.loadSharedMembers(cameraInfo.getSrcId());
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, the first start included, so the member list
        // reflects shares changed elsewhere.
        if (presenter != null && cameraInfo != null) {
            presenter.loadSharedMembers(cameraInfo.getSrcId());

            // One second later the shared device list is reloaded through ShareDeviceManager;
            // onSuccess does nothing with the returned list.
            ThreadUtil.executeDelayed(new Runnable() {
                @Override
                public void run() {
                    ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/share").build();
                    ShareDeviceManager.getInstance().loadShareDevices()
                            .compose(new LifecycleTransformer.Builder().setView(null).build())
                            .subscribe(new BaseResultObserver<List<SmDeviceShareEntity>>(observerTag) {
                                @Override
                                public void onSuccess(List<SmDeviceShareEntity> smDeviceShareEntities, String message) {
                                }
                            });
                }
            }, 1000L);

        }
    }

    private void initData() {
        deviceId = getIntent().getStringExtra("extra_device_id");
        // Lookup by source id first, then by id or serial number, so either form of the id passed
        // to launch can match.
        cameraInfo = CameraDeviceManager.getInstance().findCameraBySrcId(deviceId);
        if (cameraInfo == null) {
            cameraInfo = CameraDeviceManager.getInstance().findCameraByIdOrSerial(deviceId);
        }
        // finish() only schedules the close; the rest of this method still runs and attaches the
        // listener.
        if (TextUtils.isEmpty(deviceId) || cameraInfo == null) {
            finish();
        } else {
            presenter = new SharedDevicePresenter(this, this, deviceId);
        }

        adapter.setListener(new DeviceShareAdapterSD.OnShareActionListener() {

            @Override
            public void onPhoneClick() {
                // The limit is five shares: with a count of 5 a toast is shown, with 4 the share
                // page opens.
                if (presenter.getShareCount() >= 5) {
                    showToast(DeviceShareActivitySD.this.getString(R.string.hekanhu_device_has_reach_max_share_number));
                } else {
                    openShareProtocol(Constant.URI_FAMILY_SHARE_WITH_CONTACT, deviceId);
                }
            }

            @Override
            public void onContactClick() {
                // Only one organization share is allowed; the flag comes from showShareItems and
                // is cleared by quitShareDevice.
                if (hasOrganization) {
                    ToastUtil.showShortToastRes(R.string.hekanhu_organization_not_click);
                }else {
                    openShareProtocol(Constant.URI_ORG_SHARE, deviceId);
                }

            }

            @Override
            public void onArrowClick(int position, ShareDeviceInfoSD shareDevice) {
                // The device id and share id from the row identify the share to cancel;
                // showQuitConfirm does nothing if either is empty.
                ShareDeviceInfo shareDeviceInfo = shareDevice.getShareDeviceInfo();
                showQuitConfirm(position,
                                shareDeviceInfo.getDeviceid(),
                                shareDeviceInfo.getShareid(),
                                shareDevice);
            }
        });
    }

    private void initView() {
        initTitleBar(getString(R.string.hekanhu_camera_share));

        hintView = findViewById(R.id.view_hint);
        knowButton = (Button) findViewById(R.id.btn_know_it);

        recyclerView =  findViewById(R.id.ry_device_share);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        DividerDecoration itemDecoration = new DividerDecoration(this,
                R.dimen.hekanhu_size_10dp,
                R.dimen.hekanhu_size_1dp,
                R.dimen.hekanhu_size_15dp);
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new DeviceShareAdapterSD(this, shareItems, itemLayouts);
        recyclerView.setAdapter(adapter);

        // moreIcon belongs to the base activity; here it reveals the hint panel, and knowButton
        // hides it again.
        moreIcon.setVisibility(View.VISIBLE);
        moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hintView.setVisibility(View.VISIBLE);
                knowButton.setVisibility(View.VISIBLE);
            }
        });

        knowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hintView.setVisibility(View.GONE);
                knowButton.setVisibility(View.GONE);
            }
        });
    }

    // 进入此页面
    public static void launch(Context context, String deviceId) {
        Intent intent = new Intent(context, DeviceShareActivitySD.class);
        // initData reads this same "extra_device_id" key.
        intent.putExtra("extra_device_id", deviceId);
        context.startActivity(intent);
    }

    private void showQuitConfirm(final int position, final String deviceId, final String sharedId, final ShareDeviceInfoSD shareDeviceInfo) {
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(sharedId)) {
            return;
        }
        // The four message lines are empty strings, so the dialog shows only the title and two
        // buttons; cancel has no listener.
        quitDialog = DialogUtils.createFourLineDialog(
                                          this,
                                          getResources().getString(R.string.hekanhu_share_quit_dlg_title),
                                          "",
                                          "",
                                          "",
                                          "",
                                          getString(R.string.hardware_cancel),
                                          getString(R.string.hekanhu_share_quit_dlg_ok),
                                          R.color.text_color4,
                                          R.color.hekanhu_color_red,
                                          null,
                                          new SafeClickListener(new View.OnClickListener() {
                                              @Override
                                                  public void onClick(View v) {
                                                    // The handler reads the quitDialog field, so it
                                                    // dismisses the most recently created dialog.
                                                    quitShareDevice(position, deviceId, sharedId, shareDeviceInfo);
                                                    quitDialog.dismiss();
                                                  }
                                        }));
        quitDialog.show();
    }

    private void quitShareDevice(final int position, String deviceId, String sharedId, final ShareDeviceInfoSD shareDeviceInfo) {
        CameraDeviceManager.getInstance().cancelDeviceShare(deviceId, sharedId, new CLCallback<EsdRequestResult>() {
            @Override
            public void onResponse(EsdRequestResult result) {
                // A failflag of 0 counts as success; a null result or any other flag shows the
                // failure toast instead.
                if (result != null && result.getFailflag() == 0) {
                    if (!shareDeviceInfo.isOrganization()) {
                        // Organization shares are not counted toward the limit. The count is
                        // clamped at zero: from 1 it becomes 0, and from 0 the result -1 also
                        // becomes 0.
                        int shareCount = presenter.getShareCount() - 1;
                        shareCount = shareCount <= 0 ? 0 : shareCount;
                        presenter.setShareCount(shareCount);
                    }

                    // position is the index captured when the dialog opened; the full
                    // notifyDataSetChanged then redraws every row.
                    adapter.removeItem(position);
                    adapter.notifyDataSetChanged();

                    hideSoftInput();
                    if (shareDeviceInfo.isOrganization()) {
                        hasOrganization = false;
                    }

                    // As in onResume, the shared device list is reloaded after one second, and the
                    // result is not used here.
                    ThreadUtil.executeDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/share").build();
                            ShareDeviceManager.getInstance().loadShareDevices()
                                    .compose(new LifecycleTransformer.Builder().setView(null).build())
                                    .subscribe(new BaseResultObserver<List<SmDeviceShareEntity>>(observerTag) {
                                        @Override
                                        public void onSuccess(List<SmDeviceShareEntity> smDeviceShareEntities, String message) {
                                        }
                                    });
                        }
                    }, 1000L);
                } else {
                    ToastUtil.showErrorToast(DeviceShareActivitySD.this, R.string.hekanhu_share_quit_failed, 0);
                }
            }
        });
    }

    /**
     * The share page URL is the protocol URL followed by "?url=" with the first argument and
     * "&macId=" with the device id, concatenated as given; UrlHelper then appends its common
     * parameters.
     */
    private void openShareProtocol(String nickName, String deviceId) {

        // When FlagStore is not enabled, no page opens and a network error toast is shown instead.
        if (FlagStore.getInstance().isEnabled()) {
            Router.getInstance()
                            .builderFor(IndexWebViewActivity.class)
                            .withString("url", UrlHelper.appendCommonParams(this,
                                                                   Constant.getShareProtocolUrl()
                                                                                   + "?url="
                                                                                   + nickName
                                                                                   + "&macId="
                                                                                   + deviceId))
                            .navigate(this);
        } else {
            showToast(getString(R.string.hekanhu_network_error));
        }
    }

    private void hideSoftInput() {
        // Runs adapter.isListEmpty on the main thread after a removal.
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                adapter.isListEmpty();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull2 String[] permissions, @NonNull2 int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 16 is handled. An empty grantResults array, as from a cancelled
        // request, is treated the same as a denial and shows the contact permission dialog.
        if (requestCode == 16) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                logger.debug("有读取联系人权限");
            } else {
                logger.debug("无读取联系人权限");
                Dialog dialog = DialogUtils.createSingleButtonDialog(this,
                                                                     getString(R.string.hekanhu_contact_permission),
                                                                     R.string.hekanhu_common_confirm,
                                                                     null);
                dialog.show();
            }
        }
    }

}
