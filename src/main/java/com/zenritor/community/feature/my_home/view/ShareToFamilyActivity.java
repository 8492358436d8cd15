/*
 * Lists the family members for a device, lets the user tick members, and shares the device with
 * each ticked member through the SDK. Each SDK callback records its outcome in shareMap, keyed by
 * mobile. Once every ticked member has a result, checkToReq sends one server request listing the
 * mobiles whose SDK share succeeded. The view model's shareToResult then decides the toast, the
 * activity result and whether to finish. The shareAttempt counter lets callbacks from an earlier
 * tap be ignored, because shareMap is cleared on every tap.
 */
package com.zenritor.community.feature.my_home.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.sdk.SdkSmartGuide;
import com.zenritor.base.BaseActivity;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.req.ShareDeviceReq;
import com.zenritor.community.databinding.ActivityShareToFamilyBinding;
import com.zenritor.community.databinding.LayoutShareListEmptyBinding;
import com.zenritor.community.feature.my_home.adapter.FamilyListAdapter;
import com.zenritor.community.feature.my_home.entity.FamilyMemberEntity;
import com.zenritor.community.feature.my_home.entity.quit_share.ShareRecord;
import com.zenritor.community.feature.my_home.view_model.ShareToFamilyVm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShareToFamilyActivity extends BaseActivity<ActivityShareToFamilyBinding, ShareToFamilyVm> {
    private static final String TAG = "ShareToFamilyActivity";

    private FamilyListAdapter adapter;
    /** 从其他 Activity 带入的参数，类型 */
    public static final String DEVICE_TYPE_ID = "deviceTypeId";
    /** 从其他 Activity 带入的参数，分享类型 */
    public static final String DEVICE_SHARE_TYPE = "deviceShareType";
    /** 从其他 Activity 带入的参数，设备 ID */
    public static final String DEVICE_ID = "deviceId";
    /** 从其他 Activity 带入的参数，设备 名称 */
    public static final String DEVICE_NAME = "deviceName";

    /** 从其他 Activity 带入的参数，摄像头 ID */
    public static final String CAMERA_ID = "cameraId";
    private String deviceId;
    private String deviceTypeId;
    private String shareType;
    private String deviceName;
    private boolean isSdkShareSuccess;
    private boolean isReqShareSuccess;
    private boolean isShareSuccess;
    /**
     * Holds one record per ticked member for the current tap; it is cleared when a new round
     * starts and is read by prepareToReq and checkToReq.
     */
    private HashMap<String, ShareRecord> shareMap = new HashMap<>();
    /** Incremented on each tap; callbacks from an earlier tap carry an older value. */
    private int shareAttempt;

    @Override
    public int initContentView() {
        return R.layout.activity_share_to_family;
    }

    @Override
    public int initViewId() {
        return 13;
    }

    /**
     * Only the id, type and share type are put, so a screen started this way has a null deviceName
     * in getParams.
     */
    public static void startActivity(Context context, String deviceId, String deviceTypeId, String deviceShareType) {
        Intent intent = new Intent(context, ShareToFamilyActivity.class);
        Bundle  bundle = new Bundle();
        bundle.putString(DEVICE_ID, deviceId);
        bundle.putString(DEVICE_TYPE_ID, deviceTypeId);
        bundle.putString(DEVICE_SHARE_TYPE, deviceShareType);
        intent.putExtra("bundle" , bundle);
        context.startActivity(intent);
    }

    @Override
    public void getParams(Bundle extras) {
        deviceName = extras.getString(DEVICE_NAME);
        deviceId = extras.getString(DEVICE_ID);
        deviceTypeId = extras.getString(DEVICE_TYPE_ID);
        shareType = extras.getString(DEVICE_SHARE_TYPE);
    }


    @Override
    public ShareToFamilyVm initViewModel() {
        return new ShareToFamilyVm();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        bindTopBar(binding.topBar);

        binding.rvFamilyMember.setLayoutManager(new LinearLayoutManager(this));
        initListAdapter();

        binding.tvShare.setOnClickListener(v -> {
            shareToFamily();
        });
    }

    private void initListAdapter() {
        adapter = new FamilyListAdapter();
        // Selection is kept on the entities themselves, and shareToFamily reads it back. Only the
        // tapped row is redrawn.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            FamilyMemberEntity entity = (FamilyMemberEntity) adapter.getData().get(position);
            entity.setChecked(!entity.isChecked());
            adapter.notifyItemChanged(position);
        });
        binding.rvFamilyMember.setAdapter(adapter);
    }

    @Override
    public void initData() {
        viewModel.familyResult.observe(this, (memberList) -> {
            dealMemberList(memberList);
        });
        // The member list is fetched by deviceId. Its observer is registered just above, so
        // dealMemberList fills the adapter when the result arrives.
        viewModel.getFamilyMemberList(deviceId);
        viewModel.shareToResult.observe(this, s -> {
            dealShareResult(s);
        });
        viewModel.sdkShareReqCountResult.observe(this, count -> {
            dealSdkShareResult(count);
        });
    }

    /**
     * A count of 0 counts as SDK success and runs checkShareResult. Any other count is only
     * logged. The activity finishes in both cases.
     */
    private void dealSdkShareResult(Integer count) {
        Log.d(TAG, "dealSdkShareResult: 收到SDK逐个调用分享的最终结果：" + count);
        if ( count == 0) {
            isSdkShareSuccess = true;
            checkShareResult();
        } else {
            // 分享失败
            Log.d(TAG, "dealSdkShareResult: 和家亲SDK分享失败");
        }
        finish();
    }

    private void dealMemberList(List<FamilyMemberEntity> memberList) {
        if (adapter == null) {
            initListAdapter();
        }
        // A null or empty list hides the share button and shows an empty view instead, so
        // shareToFamily cannot be tapped with nothing to iterate.
        if (memberList != null && memberList.size() > 0) {
            binding.tvShare.setVisibility(View.VISIBLE);
            adapter.setNewInstance(memberList);
        } else {
            LayoutShareListEmptyBinding emptyBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.layout_share_list_empty, null, false);
            emptyBinding.tvShareEmpty.setText(getString(R.string.you_have_no_family_to_share));
            binding.tvShare.setVisibility(View.GONE);
            adapter.setEmptyView(emptyBinding.getRoot());
        }
    }

    private void shareToFamily() {
        // The first pass only counts ticked members. With none ticked, the method toasts and
        // returns before any record is made or any SDK call starts.
        List<FamilyMemberEntity> data = adapter.getData();
        int checkedCount = 0;
        for (FamilyMemberEntity entity : data) {
            if (entity.isChecked()) {
                checkedCount += 1;
            }
        }
        if (checkedCount == 0) {
            Toast.makeText(this, "您还未选中任何一个成员", Toast.LENGTH_SHORT).show();
            return;
        }
        // This resets the state of the previous round before the new SDK calls start.
        isReqShareSuccess = false;
        isSdkShareSuccess = false;
        shareMap.clear();
        // Example: tap twice and the first round holds attempt 1 while shareAttempt is now 2. Late
        // callbacks from round 1 then fail the check below and return.
        int attempt = ++shareAttempt;
        for (FamilyMemberEntity entity : data) {
            if (entity.isChecked()) {
                ShareRecord record = new ShareRecord();
                record.setMobile(entity.getMobile());
                // The record is stored before its SDK call, so shareMap.size() reaches the ticked
                // count once the loop ends.
                shareMap.put(entity.getMobile(), record);
                // This copy exists because the callbacks can only capture an effectively final
                // value, and checkedCount is reassigned in the loop above.
                int shareCount = checkedCount;
                // shareType must be a decimal integer string, because Integer.parseInt throws
                // NumberFormatException on null or non-numeric text.
                SdkSmartGuide.shareDeviceToFriends(deviceId, entity.getName(), entity.getMobile(), Integer.parseInt(shareType), new SmCallBackListener() {

                    @Override
                    public void onFailure(String reason, Object o) {
                        if (attempt != shareAttempt) {
                            return;
                        }
                        Log.d(TAG, "onFailure: sdk分享失败 ：失败的mobile = " + entity.getMobile());

                        // The toast is posted through runOnUiThread, so the callback does not have
                        // to arrive on the main thread.
                        runOnUiThread(() -> Toast.makeText(ShareToFamilyActivity.this, entity.getMobile() + "分享失败", Toast.LENGTH_SHORT).show());
                        ShareRecord record = shareMap.get(entity.getMobile());
                        // If the entry is missing, a failed record is created so that this member
                        // still counts as answered.
                        if (record != null) {
                            record.setGetSdkResult(true);
                            record.setSdkShareSuccess(false);
                        } else {
                            ShareRecord newRecord = new ShareRecord();
                            newRecord.setMobile(entity.getMobile());
                            newRecord.setGetSdkResult(true);
                            newRecord.setSdkShareSuccess(false);
                            shareMap.put(entity.getMobile(), newRecord);
                        }
                        // Every callback, success or failure, calls checkToReq. Only the one that
                        // completes the set gets past prepareToReq.
                        checkToReq(shareCount);
                    }

                    @Override
                    public void onSuccess(String s, Object o) {
                        if (attempt != shareAttempt) {
                            return;
                        }
                        ShareRecord record = shareMap.get(entity.getMobile());
                        if (record != null) {
                            record.setGetSdkResult(true);
                            record.setSdkShareSuccess(true);
                        } else {
                            ShareRecord newRecord = new ShareRecord();
                            newRecord.setMobile(entity.getMobile());
                            newRecord.setGetSdkResult(true);
                            newRecord.setSdkShareSuccess(true);
                            shareMap.put(entity.getMobile(), newRecord);
                        }
                        checkToReq(shareCount);
                    }
                }, true);
            }
        }
    }

    /**
     * 检测是否可以调用分享到和家亲 的接口
     * @param checkedCount 选中成员的数量
     */
    private void checkToReq(int checkedCount) {
        // Example: 3 members ticked, 2 SDK successes and 1 failure. After the third callback, the
        // loop collects the 2 successful mobiles with a trailing comma, which is stripped below.
        // Their order follows HashMap iteration, not list order.
        if (prepareToReq(checkedCount)) {
            StringBuilder mobileNumsStr = new StringBuilder();

            ShareDeviceReq req = new ShareDeviceReq();
            req.setDid(deviceId);
            req.setDeviceName(deviceName);
            // deviceTypeId must be numeric here as well, or parseInt throws.
            req.setDeviceType(Integer.parseInt(deviceTypeId));
            Set<Map.Entry<String, ShareRecord>> entries = shareMap.entrySet();
            for (Map.Entry<String, ShareRecord> entry : entries) {
                if (entry.getValue().isSdkShareSuccess()) {
                    mobileNumsStr.append(entry.getValue().getMobile()).append(',');
                }
            }
            // 没有任何 SDK 分享成功的号码时不请求接口
            if (mobileNumsStr.length() == 0) {
                return;
            }
            String mobileNums = mobileNumsStr.toString();
            // This drops the final comma, so "a,b," becomes "a,b".
            mobileNums = mobileNums.substring(0, mobileNums.length() - 1);
            req.setTo(mobileNums);
            viewModel.shareToFamilyMembers(req);
        }

    }

    /**
     * 接口分享
     * @param result 接口请求结果
     */
    private void dealShareResult(String result) {
        Log.d(TAG, "dealShareResult: 收到分享接口的结果：code 为 " + result);
        // Only the exact string "200" counts as success. Any other value is shown as toast text,
        // and the screen stays open so the user can try again.
        if (TextUtils.equals(result, "200")) {
            isReqShareSuccess = true;
            Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * 检测分享结果
     */
    private void checkShareResult() {
        Log.d(TAG, "checkShareResult: 检测分享结果，当前 SDK分享结果为 " + isSdkShareSuccess + "，接口分享结果为 " + isReqShareSuccess);
        // The success toast needs both flags set, but RESULT_OK is set either way.
        if (isReqShareSuccess && isSdkShareSuccess) {
            isShareSuccess = true;
            Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
        }
        setResult(Activity.RESULT_OK);
    }

    /**
     * 检测是否满足请求接口的条件
     * @param checkedCount 选中的成员数量
     * @return 是否可以请求接口
     */
    private boolean prepareToReq(int checkedCount) {
        // Fewer entries than ticked members means the round is not complete. Otherwise, every
        // entry must already have its SDK result before the request may be sent.
        if (shareMap.size() < checkedCount) return false;
        Set<Map.Entry<String, ShareRecord>> entries = shareMap.entrySet();
        for (Map.Entry<String, ShareRecord> entry : entries) {
            if (!entry.getValue().isGetSdkResult()) {
                return false;
            }
        }
        return true;
    }
}
