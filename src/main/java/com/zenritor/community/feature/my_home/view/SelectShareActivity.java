/*
 * Lists who a device is shared with, as member rows plus at most one organization row kept at
 * index 0, and lets the user add a share through other screens or remove one. Device parameters
 * come from the launching Uri's query string. initData registers the LiveData observers, requests
 * camera info whose srcId shows the organization entry and fetches the org share, then requests
 * the member list. Removing a member calls the SDK quitDeviceShare, then on success the view
 * model's removeShare; each result is tracked per mobile in quitShareMap and checked in
 * checkQuitResult. Removing an org calls cancelOrgShared, then removeShare with type 2.
 */
package com.zenritor.community.feature.my_home.view;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.util3.ClickUtils;
import app.util3.ScreenUtils;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.sdk.SdkSmartGuide;
import com.zenritor.base.BaseActivity;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.req.UnShareReq;
import com.zenritor.community.bean.remote.rsp.share.SharedMember;
import com.zenritor.community.databinding.ActivityDeviceShareNewBinding;
import com.zenritor.community.databinding.DialogCancelShareConfirmBinding;
import com.zenritor.community.databinding.LayoutShareListEmptyBinding;
import com.zenritor.community.feature.my_home.adapter.SharedMemberItemBinder;
import com.zenritor.community.feature.my_home.adapter.SharedOrgItemBinder;
import com.zenritor.community.feature.my_home.entity.org_share.SharedOrgMember;
import com.zenritor.community.feature.my_home.entity.quit_share.CancelOrgShare;
import com.zenritor.community.feature.my_home.entity.quit_share.DeviceUnShare;
import com.zenritor.community.feature.my_home.entity.quit_share.QuitShare;
import com.zenritor.community.feature.my_home.repo.SDIotManager;
import com.zenritor.community.feature.my_home.view_model.SelectShareViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择分享页面
 */
public class SelectShareActivity extends BaseActivity<ActivityDeviceShareNewBinding, SelectShareViewModel> {
    private static final String TAG = "SelectShareActivity";


    /**
     * Only these two codes refresh the member list in onActivityResult. The organization screen is
     * opened with startActivity, so it returns no result.
     */
    private static final int REQUEST_CODE_TO_SHARE_FAMILY = 0;
    private static final int REQUEST_CODE_TO_SHARE_PHONE = 1;

    /**
     * The deviceId, deviceTypeId, shareType and deviceName fields come from the launching Uri and
     * are passed on to each share screen.
     */
    private String deviceId;
    private String deviceTypeId;
    private String shareType;
    private String deviceName;
    /**
     * Set from the camera info srcId. It stays null until that arrives, and the org share fetch
     * and the onNewIntent refresh depend on it.
     */
    private String cameraId;

    /**
     * Created only when the activity was started with a Uri.
     */
    private SDIotManager sdIotManager;

    /**
     * Row 0 may hold the SharedOrgMember; every later row is a SharedMember.
     */
    private final BaseBinderAdapter adapter = new BaseBinderAdapter();

    /**
     * Holds the latest confirm dialog. Each showConfirmDialog call replaces it.
     */
    private Dialog dialog;

    /**
     * Removal state keyed by mobile. unShareDevice creates an entry, the SDK callback and the
     * removeShare result set its flags, and checkQuitResult removes it after success. A failed
     * entry stays until the same number is removed again.
     */
    private HashMap<String, QuitShare> quitShareMap = new HashMap<>();

    /**
     * Set by showSharedOrg and cleared by a successful org removal. While true, tapping the
     * organization entry shows a toast instead of opening the share screen.
     */
    private boolean hasSharedOrg;


    @Override
    public SelectShareViewModel initViewModel() {
        return new SelectShareViewModel();
    }

    @Override
    public int initContentView() {
        return R.layout.activity_device_share_new;
    }

    @Override
    public int initViewId() {
        return 13;
    }


    private void initObserver() {
        // Observers are attached here, at the start of initData, before any request below is sent.
        viewModel.sharedListData.observe(this, this::showSharedList);
        viewModel.unShareResult.observe(this, this::unShareResult);

        viewModel.orgData.observe(this, this::showSharedOrg);
        viewModel.unShareOrgResult.observe(this, this::unShareOrgResult);
    }


    @Override
    public void initData() {
        initObserver();
        // Without a Uri the page finishes. The member list request below still runs, with deviceId
        // null.
        Uri data = getIntent().getData();
        if (data != null) {
            deviceId = data.getQueryParameter("deviceId");
            deviceTypeId = data.getQueryParameter("deviceType");
            shareType = data.getQueryParameter("type");
            deviceName = data.getQueryParameter("deviceName");
            sdIotManager = new SDIotManager();
            // Camera info is requested only for a non-empty deviceId. Otherwise the organization
            // entry keeps its layout visibility.
            if (!TextUtils.isEmpty(deviceId)) {
                // A non-null camera info shows the organization entry and fetches its share by
                // srcId. A null one hides the entry.
                sdIotManager.cameraInfoData().observe(this, cameraInfo -> {
                    if (cameraInfo != null) {
                        cameraId = cameraInfo.getSrcId();
                        Log.d(TAG, "initData: cameraInfo: srcId = " + cameraInfo.getSrcId());
                        //获取分享给组织机构信息
                        binding.clShareToOrg.setVisibility(View.VISIBLE);
                        viewModel.getSharedOrg(cameraId);
                    } else {
                        Log.d(TAG, "initData: cameraInfo: null");
                        binding.clShareToOrg.setVisibility(View.GONE);
                    }
                });

                sdIotManager.getCameraInfo(deviceId);
            } else {
                Log.e(TAG, "initData: deviceId is null");
            }

            Log.d(TAG, "intent data: deviceId = " + deviceId + "; deviceName = " + deviceName + "; deviceType = " + deviceTypeId + "; type = " + shareType);
        } else {
            finish();
        }
        //获取当前的分享列表
        viewModel.getSharedList(deviceId);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 设置标题栏
        bindTopBar(binding.topBar);

        binding.clShareToFamily.setOnClickListener(v -> openFamilyShareForResult());

        binding.clShareToPhone.setOnClickListener(v -> openPhoneShareResult());

        binding.clShareToOrg.setOnClickListener(view -> {
            // A device can be shared to only one organization, so a second attempt shows a toast
            // instead of opening the screen.
            if (hasSharedOrg) {
                viewModel.showToast("\u8bbe\u5907\u5df2\u7ecf\u5206\u4eab\u7ed9\u4e00\u4e2a\u7ec4\u7ec7\u673a\u6784");
            } else {
                openOrgShareResult();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Quick repeat taps are dropped. The member goes in as the second argument of the confirm
        // dialog, with the org argument null.
        adapter.addItemBinder(SharedMember.class, new SharedMemberItemBinder((view, pos, item) -> {
            if (ClickUtils.isFastClick(view)) {
                return;
            }
            Log.d(TAG, "shared member remove click");
            showConfirmDialog(null, item);
        }));

        // Org row removal passes the org as the first argument and null for the member.
        adapter.addItemBinder(SharedOrgMember.class, new SharedOrgItemBinder((view, item) -> {
            if (ClickUtils.isFastClick(view)) {
                return;
            }
            Log.d(TAG, "shared org remove click");
            showConfirmDialog(item, null);
        }));

        binding.rvShare.setLayoutManager(layoutManager);
        binding.rvShare.setAdapter(adapter);
    }

    /**
     * 通过电话号码进行分享
     */
    private void openPhoneShareResult() {
        // All three share screens get deviceId, deviceTypeId, deviceShareType and deviceName in a
        // Bundle under the extra "bundle".
        Intent intent = new Intent(this, ShareToPhoneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", deviceId);
        bundle.putString("deviceTypeId", deviceTypeId);
        bundle.putString("deviceShareType", shareType);
        bundle.putString("deviceName", deviceName);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, REQUEST_CODE_TO_SHARE_PHONE);
    }


    /**
     * 通过家庭分享的话节点进去
     */
    private void openFamilyShareForResult() {
        Intent intent = new Intent(this, ShareToFamilyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", deviceId);
        bundle.putString("deviceTypeId", deviceTypeId);
        bundle.putString("deviceShareType", shareType);
        bundle.putString("deviceName", deviceName);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, REQUEST_CODE_TO_SHARE_FAMILY);
    }


    /**
     * 通过组织分享的话节点进去
     */
    private void openOrgShareResult() {
        // The organization screen also gets cameraId. It is started without a request code, so no
        // onActivityResult refresh follows.
        Intent intent = new Intent(this, ShareProtocolActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", deviceId);
        bundle.putString("deviceTypeId", deviceTypeId);
        bundle.putString("deviceShareType", shareType);
        bundle.putString("deviceName", deviceName);
        bundle.putString("cameraId", cameraId);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the family or phone screen re-requests the member list. A cancel
        // leaves the list as it is.
        if ((requestCode == REQUEST_CODE_TO_SHARE_FAMILY || requestCode == REQUEST_CODE_TO_SHARE_PHONE) && (resultCode == RESULT_OK)) {
            // 刷新分享列表
            Log.d(TAG, "onActivityResult: \u9700\u8981\u5237\u65b0\u5206\u4eab\u5217\u8868");
            viewModel.getSharedList(deviceId);
        }
    }

    /**
     * 展示组织机构信息
     *
     * @param data 组织机构信息
     */
    private void showSharedOrg(SharedOrgMember data) {
        // Null means no org share: the flag is cleared, but an org row already at index 0 is left
        // in place here.
        if (data != null) {
            hasSharedOrg = true;
            List<Object> list = adapter.getData();
            // An org row already at index 0 is replaced in place. Otherwise the org is inserted in
            // front, so [m1, m2] becomes [org, m1, m2].
            if (list.size() > 0 && list.get(0) instanceof SharedOrgMember) {
                list.set(0, data);
                adapter.notifyItemChanged(0);
            } else {
                list.add(0, data);
                adapter.setList(list);
            }
        } else {
            hasSharedOrg = false;
        }
    }

    /**
     * 展示共享好友列表
     *
     * @param sharedMembers 当前的共享好友数据
     */
    private void showSharedList(List<SharedMember> sharedMembers) {
        // Members replace the current member rows, and an org row at index 0 stays first. An
        // empty result clears every row, the org row included, and shows the empty view.
        if (sharedMembers != null && sharedMembers.size() > 0) {
            // For example, current rows [org, m1] with new members [m2, m3] become [org, m2, m3].
            List<Object> list = new ArrayList<>();
            List<Object> current = adapter.getData();
            if (current.size() > 0 && current.get(0) instanceof SharedOrgMember) {
                list.add(current.get(0));
            }
            for (int i = 0; i < sharedMembers.size(); i++) {
                list.add(sharedMembers.get(i));
            }
            adapter.setList(list);
        } else {
            // The empty view is inflated without the custom text that the contact page sets.
            LayoutShareListEmptyBinding emptyBinding = DataBindingUtil.inflate(LayoutInflater.from(this),
                R.layout.layout_share_list_empty,
                null, false);
            adapter.setNewInstance(null);
            adapter.setEmptyView(emptyBinding.getRoot());
        }
    }

    /**
     * 解除共享的结果
     *
     * @param deviceUnShare 解除共享的结果
     */
    private void unShareResult(DeviceUnShare deviceUnShare) {
        // A null result is only logged.
        if (deviceUnShare != null) {
            // A successful org removal drops the org row. Any other result is handled as a member
            // removal keyed by its mobile, including an org result whose isUnShare is false.
            if (deviceUnShare.isCancelOrg() && deviceUnShare.isUnShare()) {
                hasSharedOrg = false;
                List<Object> list = adapter.getData();
                if (list.size() > 0 && list.get(0) instanceof SharedOrgMember) {
                    list.remove(0);
                    adapter.setList(list);
                }
                viewModel.showToast("\u89e3\u9664\u6210\u529f");
            } else {
                Log.d(TAG, "unShareResult: \u63a5\u53e3\u89e3\u9664\u5206\u4eab\u7ed3\u679c\u4e3a " + deviceUnShare.isUnShare());
                String mobile = deviceUnShare.getMobile();
                // The entry may already be gone, for example after an earlier success. In that
                // case a new one is created, so checkQuitResult always finds one.
                QuitShare quitShare = quitShareMap.get(mobile);
                if (quitShare != null) {
                    quitShare.setReqUnShare(deviceUnShare.isUnShare());
                } else {
                    quitShare = new QuitShare();
                    quitShare.setMobile(mobile);
                    quitShare.setReqUnShare(deviceUnShare.isUnShare());
                    quitShareMap.put(mobile, quitShare);
                }
                checkQuitResult(mobile);
            }
        } else {
            Log.d(TAG, "unShareResult: \u63a5\u53e3\u89e3\u9664\u5206\u4eab\u7ed3\u679c\u4e3a\u7a7a");
        }
    }

    /**
     * 调用接口解除组织共享设备的结果
     *
     * @param cancelOrgShare 解除组织共享设备的结果
     */
    private void unShareOrgResult(CancelOrgShare cancelOrgShare) {
        // A recode of 0 triggers a second removeShare with the org tag as target and type 2. Its
        // result reaches unShareResult as an org result. Any other recode shows the returned
        // message.
        if (cancelOrgShare.getRecode() == 0) {
            // 组织解除共享，再次调用解除接口
            UnShareReq reqBody = new UnShareReq();
            reqBody.setDid(deviceId);
            reqBody.setTo(cancelOrgShare.getOrgTag());
            reqBody.setType(2);
            viewModel.removeShare(reqBody);
        } else {
            Toast.makeText(this, cancelOrgShare.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 移除共享设备后，检测两个接口是否都解除成功，成功后刷新分享列表
     *
     * @param mobile 移除共享设备用户的手机号码
     */
    private void checkQuitResult(String mobile) {
        // Success needs only isReqUnShare to be true and isUnShare not already set; the SDK flag
        // is only logged. For example, req true and unShare false gives a toast, drops the entry
        // and reloads the list. Req false shows the failure toast and keeps the entry.
        QuitShare quitShare = quitShareMap.get(mobile);
        if (quitShare != null) {
            Log.d(TAG, "checkQuickResult: \u68c0\u6d4b\u89e3\u9664\u5206\u4eab\u7ed3\u679c\uff0c\u5f53\u524d\u8bf7\u6c42\u89e3\u9664\u7ed3\u679c\u4e3a\uff1a" + quitShare.isReqUnShare() + "\uff0csdk\u89e3\u9664\u7ed3\u679c\u4e3a" + quitShare.isSdkUnShare() + ",\u6700\u7ec8\u7ed3\u679c\u4e3a\uff1a" + quitShare.isUnShare());
            if (!quitShare.isUnShare() && quitShare.isReqUnShare()) {
                quitShare.setUnShare(true);
                Toast.makeText(this, "\u89e3\u9664\u6210\u529f", Toast.LENGTH_SHORT).show();
                quitShareMap.remove(mobile);
                viewModel.getSharedList(deviceId);
            } else if (!quitShare.isReqUnShare()) {
                Toast.makeText(this, "\u89e3\u9664\u5931\u8d25", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 生成提示框，点击确认后，调用接口进行解除
     *
     * @param sharedOrg    分享到组织的机构信息
     * @param sharedMember 分享到好友的好友信息
     */
    private void showConfirmDialog(SharedOrgMember sharedOrg, SharedMember sharedMember) {
        // A new dialog is built on every call. Its width is the screen width less dpToPx(52 * 2),
        // which leaves a 52 margin on each side.
        dialog = new Dialog(SelectShareActivity.this, R.style.DialogTheme);
        DialogCancelShareConfirmBinding confirmBinding = DataBindingUtil.inflate(LayoutInflater.from(SelectShareActivity.this),
            R.layout.dialog_cancel_share_confirm, null, false);
        dialog.setContentView(confirmBinding.getRoot());
        if (dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(R.style.dialog_anim_from_bottom);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = getResources().getDisplayMetrics().widthPixels - ScreenUtils.dpToPx(52 * 2);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(lp);
        }
        confirmBinding.tvBack.setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        // The dialog is dismissed before the removal starts, so a second confirm tap cannot reach
        // this listener while it is hidden.
        confirmBinding.tvConfirm.setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            unShare(sharedOrg, sharedMember);

        });
        dialog.show();
    }

    /**
     * 点击确定后，调用 sdk 接口进行解除
     *
     * @param sharedOrg    需要解除的分享到机构的节点信息
     * @param sharedMember 需要解除的已分享到用户的信息
     */
    private void unShare(SharedOrgMember sharedOrg, SharedMember sharedMember) {
        // A non-null org takes precedence. A member is removed only when it has a non-empty
        // mobile.
        if (sharedOrg != null) {
            viewModel.cancelOrgShared(sharedOrg);
        } else if (sharedMember != null && !TextUtils.isEmpty(sharedMember.getMobile())) {
            String phoneNumber = sharedMember.getMobile();
            unShareDevice(phoneNumber);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The org share status is re-fetched when a new intent arrives, but only once cameraId is
        // known.
        if (!TextUtils.isEmpty(cameraId)) {
            // 重新调用接口刷新组织分享状态
            viewModel.getSharedOrg(cameraId);
        }
    }

    /**
     * 将要解除的用户加入到临时的 map 中，调用 sdk 接口，接口解除完成后再调用 java 接口
     *
     * @param phoneNumber 需要解除的用户手机号码
     */
    private void unShareDevice(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        // A fresh entry replaces any older one for the same number, so flags from a previous
        // attempt do not carry over.
        QuitShare quitShare = new QuitShare();
        quitShare.setMobile(phoneNumber);
        quitShareMap.put(phoneNumber, quitShare);
        UnShareReq reqBody = new UnShareReq();
        reqBody.setDid(deviceId);
        reqBody.setTo(phoneNumber);
        // Integer.parseInt throws when shareType is null or not a decimal integer, so the
        // launching Uri must carry a numeric "type".
        SdkSmartGuide.quitDeviceShare(phoneNumber, deviceId, Integer.parseInt(shareType), new SmCallBackListener() {
            @Override
            public void onSuccess(String s, Object o) {
                Log.d(TAG, "onSuccess: sdk\u89e3\u9664\u5206\u4eab\u6210\u529f");
                QuitShare quitShare = quitShareMap.get(phoneNumber);
                if (quitShare != null) {
                    quitShare.setSdkUnShare(true);
                }
                // removeShare is sent only after the SDK succeeds. Its result comes back through
                // unShareResult, which then calls checkQuitResult.
                viewModel.removeShare(reqBody);
            }

            @Override
            public void onFailure(String s, Object o) {
                Log.d(TAG, "onFailure: sdk\u89e3\u9664\u5206\u4eab\u5931\u8d25");
                QuitShare quitShare = quitShareMap.get(phoneNumber);
                if (quitShare != null) {
                    quitShare.setSdkUnShare(false);
                }
                // The toast is posted through runOnUiThread, so it shows on the main thread
                // whichever thread delivers this callback.
                runOnUiThread(() -> {
                    Toast.makeText(SelectShareActivity.this, "\u89e3\u9664\u5931\u8d25", Toast.LENGTH_SHORT).show();
                });
            }
        });
    }


}
