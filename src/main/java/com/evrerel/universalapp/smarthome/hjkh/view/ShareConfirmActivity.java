/*
 * Confirms sharing a device with an organization and submits the batch share request. start packs
 * the organization name, device id, request body and camera source id into the intent, and
 * onCreate reads them back under the same keys. Confirm sends the request; only a first result
 * entry with error code 0 counts as success, which closes this page and opens the device share
 * screen for the device id. The agreement link opens a privacy statement web page only while
 * FlagStore is enabled. Requests are held in a CompositeDisposable created in onCreate and
 * disposed in onDestroy.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.base.R;
import app.log2.TagLogger;
import app.net.api.FlagStore;
import app.smarthome.util.UrlHelper;
import app.nav.Router;

import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceManager;
import com.evrerel.universalapp.webview.IndexWebViewActivity;
import com.bradevio.clhttpclient.api.model.ShareDeviceByBatchResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 安防分享确认页
 */
public class ShareConfirmActivity extends BaseActivity implements View.OnClickListener {
    private static TagLogger logger = TagLogger.getLogger("com.evrerel.universalapp.hjkh");
    private String organizationName;
    private String deviceId;
    private String shareRequestBody;
    private String cameraSrcId;

    private ImageView ivBack;
    private TextView tvShareTo;
    private TextView tvAgreement;
    private TextView tvConfirm;
    private CompositeDisposable disposables;

    /**
     * The extra keys written here must match the ones onCreate reads; a missing extra is read back
     * as null.
     */
    public static void start(Context context, String organizationName,
                             String deviceId, String shareRequestBody, String cameraSrcId) {
        Intent intent = new Intent(context, ShareConfirmActivity.class);
        intent.putExtra("organization_name", organizationName);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("org_share_request_body", shareRequestBody);
        intent.putExtra("camerainfo_srcid", cameraSrcId);

        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_share_confirm);

        // Created before any click can submit, so submitShare always has a container to add to.
        disposables = new CompositeDisposable();

        organizationName = getIntent().getStringExtra("organization_name");
        deviceId = getIntent().getStringExtra("extra_device_id");
        shareRequestBody = getIntent().getStringExtra("org_share_request_body");
        cameraSrcId = getIntent().getStringExtra("camerainfo_srcid");

        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvShareTo = (TextView) findViewById(R.id.tv_share_to);
        tvAgreement = (TextView) findViewById(R.id.tv_agreement);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);

        // The organization name fills the placeholder of the share-target string resource.
        tvShareTo.setText(String.format(getString(R.string.hekanhu_confirm_share_to), organizationName));

        ivBack.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_agreement) {
            openPrivacyStatement();
        } else if (id == R.id.tv_confirm) {
            submitShare();
        }
    }

    private void openPrivacyStatement() {
        // The URL gets the app's common parameters appended. While the flag is off, a network
        // error toast is shown instead.
        if (FlagStore.getInstance().isEnabled()) {
            Router.getInstance().builderFor(IndexWebViewActivity.class)
                    .putParam("title", "")
                    .putParam("url", UrlHelper.appendCommonParams(this, Constant.getAnFangPrivacyStatementUrl()))
                    .start(this);
        } else {
            showToast(getString(R.string.hekanhu_network_error));
        }
    }

    private void submitShare() {
        showLoadingDialog("");

        disposables.add(DeviceManager.getInstance()
                .shareDeviceByBatch(cameraSrcId, null, shareRequestBody, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ShareDeviceByBatchResult>() {
                    @Override
                    public void onNext(ShareDeviceByBatchResult shareDeviceByBatchResult) {
                        dismissLoadingDialog();
                        // Success needs non-null, non-empty data and error code 0 on entry 0;
                        // later entries are not checked. For example, codes [0, 5] count as
                        // success, while [5, 0] fail.
                        if (shareDeviceByBatchResult.getData() != null && shareDeviceByBatchResult.getData().size() > 0
                                && shareDeviceByBatchResult.getData().get(0).getErrorCode() == 0) {
                            showToast(getString(R.string.hekanhu_um_share_success));
                            // Finishing before launching keeps this confirm page out of the back
                            // stack behind the device share screen.
                            finish();
                            DeviceShareActivitySD.launch(ShareConfirmActivity.this, deviceId);
                        } else {
                            // The failure path logs as much of the result as is present, then
                            // shows the share failure toast.
                            logger.debug("getStoreListResult.getData()" + shareDeviceByBatchResult);
                            if (shareDeviceByBatchResult.getData() != null) {
                                logger.debug("getStoreListResult.getData() != null" + shareDeviceByBatchResult.getData());
                                if (shareDeviceByBatchResult.getData().size() > 0) {
                                    logger.debug(shareDeviceByBatchResult +
                                            "getStoreListResult.getData().size() > 0" + shareDeviceByBatchResult.getData().get(0).getErrorCode());
                                }
                            }
                            showToast(getString(R.string.hekanhu_um_share_fail));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures close the dialog and go through the shared network
                        // error handling instead of the share failure toast.
                        dismissLoadingDialog();
                        showNetworkError(e);

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
