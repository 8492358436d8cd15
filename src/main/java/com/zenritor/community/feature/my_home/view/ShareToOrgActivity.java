package com.zenritor.community.feature.my_home.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bradevio.clhttpclient.api.model.SMBGetStoreResult;
import com.bradevio.clhttpclient.api.model.SMBStoreInfo;
import com.bradevio.clhttpclient.api.model.ShareDeviceByBatchResult;
import com.bradevio.clhttpclient.api.model.SmbStoreRoot;
import com.zenritor.base.BaseActivity;
import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.req.ShareDeviceReq;
import com.zenritor.community.bean.remote.rsp.UserInfo;
import com.zenritor.community.databinding.ActivityShareToOrgBinding;
import com.zenritor.community.databinding.DialogOrgShareConfirmBinding;
import com.zenritor.community.feature.my_home.entity.QueryStoreSD;
import com.zenritor.community.feature.my_home.entity.ShareOrgReqSD;
import com.zenritor.community.feature.my_home.view_model.ShareToOrgVm;

import java.util.List;

/**
 * Shares a camera to an organisation's store. The store is found by the name and share code (the
 * tag) typed in, inside the user's organisation, then shared through the camera cloud, and the share is recorded
 * on the app server under the tag. Success goes back to SelectShareActivity, which refreshes its
 * organisation row in onNewIntent.
 */
public class ShareToOrgActivity extends BaseActivity<ActivityShareToOrgBinding, ShareToOrgVm> {

    private String cameraId;
    private String deviceName;
    private String deviceId;
    private String deviceTypeId;

    /** The organisation and account of the user's store root; both stay null until it loads. */
    private String orgId;
    private String username;

    private String tag;
    private SMBStoreInfo store;

    @Override
    public int initContentView() {
        return R.layout.activity_share_to_org;
    }

    @Override
    public int initViewId() {
        return 13;
    }

    @Override
    public void getParams(Bundle extras) {
        deviceName = extras.getString("deviceName");
        deviceId = extras.getString("deviceId");
        deviceTypeId = extras.getString("deviceTypeId");
        cameraId = extras.getString("cameraId");
    }

    @Override
    public ShareToOrgVm initViewModel() {
        return new ShareToOrgVm();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        bindTopBar(binding.topBar);
        binding.clOrg.setVisibility(View.GONE);
        binding.tvSearchOrg.setOnClickListener(v -> searchStore());
        binding.tvShare.setOnClickListener(v -> {
            if (store == null) {
                Toast.makeText(this, "\u8bf7\u5148\u67e5\u627e\u673a\u6784", Toast.LENGTH_SHORT).show();
            } else {
                showConfirmDialog();
            }
        });
    }

    @Override
    public void initData() {
        viewModel.getStoreRootResult().observe(this, this::onStoreRoot);
        viewModel.queryTagResult().observe(this, this::onStoreFound);
        viewModel.getShareResult().observe(this, this::onShared);
        viewModel.getShareOrgResult().observe(this, s -> {
            // "200" is the server's success; anything else is its message.
            if (TextUtils.equals(s, "200")) {
                Toast.makeText(this, "\u5206\u4eab\u6210\u529f", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this, SelectShareActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            } else {
                Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
            }
        });
        viewModel.getStoreRoot();
    }

    private void onStoreRoot(SmbStoreRoot root) {
        if (root != null && root.getExtra() != null && root.getExtra().size() > 0) {
            orgId = root.getExtra().get(0).getOrgId();
            username = root.getExtra().get(0).getUsername();
        }
    }

    private void searchStore() {
        store = null;
        binding.clOrg.setVisibility(View.GONE);
        String code = text(binding.etOrgId);
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "\u8bf7\u8f93\u5165\u673a\u6784\u6807\u8bc6", Toast.LENGTH_SHORT).show();
            return;
        }
        tag = code;
        viewModel.queryTag(new QueryStoreSD(orgId, text(binding.etName), "", code));
    }

    private static String text(EditText editText) {
        return editText.getText() == null ? "" : editText.getText().toString().trim();
    }

    /** The store is the leaf reached through the first entry of each level. */
    private void onStoreFound(SMBGetStoreResult result) {
        List<SMBStoreInfo> level = result == null || result.getData() == null ? null : result.getData().getChild();
        SMBStoreInfo found = null;
        while (level != null && level.size() > 0) {
            found = level.get(0);
            level = found.getChild();
        }
        if (found == null) {
            Toast.makeText(this, "\u672a\u627e\u5230\u8be5\u673a\u6784", Toast.LENGTH_SHORT).show();
            return;
        }
        store = found;
        binding.tvOrgName.setText(found.getStoreName());
        binding.tvOrgTag.setText(tag);
        binding.clOrg.setVisibility(View.VISIBLE);
    }

    private void showConfirmDialog() {
        Dialog dialog = new Dialog(this, R.style.DialogTheme);
        DialogOrgShareConfirmBinding confirmBinding = DataBindingUtil.inflate(LayoutInflater.from(this),
            R.layout.dialog_org_share_confirm, null, false);
        confirmBinding.tvName.setText(store.getStoreName());
        confirmBinding.tvId.setText(tag);
        confirmBinding.tvBack.setOnClickListener(v -> dialog.dismiss());
        confirmBinding.tvConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            share();
        });
        dialog.setContentView(confirmBinding.getRoot());
        dialog.show();
    }

    /** The share body names the store's account and the store, with view rights and a nickname. */
    private void share() {
        JSONObject object = new JSONObject();
        object.put("mobile", username);
        object.put("storeId", store.getStoreId());
        object.put("privView", "3");
        UserInfo.UserBean user = Community.getInstance().getUserState().getUserInfo();
        object.put("nickname", (user == null ? "" : user.getMobile()) + "_" + deviceName);
        JSONArray array = new JSONArray();
        array.add(object);
        viewModel.share(new ShareOrgReqSD(cameraId, array.toJSONString()));
    }

    /** Only the first entry decides; a cloud share that succeeded is then recorded on the server. */
    private void onShared(ShareDeviceByBatchResult result) {
        if (result != null && result.getData() != null && result.getData().size() > 0
            && result.getData().get(0).getErrorCode() == 0) {
            ShareDeviceReq req = new ShareDeviceReq();
            req.setDid(deviceId);
            req.setDeviceName(deviceName);
            req.setDeviceType(Integer.parseInt(deviceTypeId));
            req.setTo(tag);
            viewModel.reqShareToOrg(req);
        } else {
            Toast.makeText(this, "\u5206\u4eab\u5931\u8d25", Toast.LENGTH_SHORT).show();
        }
    }
}
