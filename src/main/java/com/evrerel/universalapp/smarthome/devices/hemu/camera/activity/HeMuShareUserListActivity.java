/*
 * Shows the users a camera is privately shared with, and lets the user revoke a share or open the
 * add-user screen. Every onResume fetches the share list through the SDK, hands it to the adapter
 * on the UI thread and records each user's email in sharedUserEmails. A revoke starts at an
 * adapter row, goes through a confirm dialog, then calls cancelShare, and on success removes that
 * row and rebuilds the email list from the adapter's data. The activity finishes at once unless
 * its extras carry a non-empty source id and mac.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.base.R;
import app.log2.DisplayUtil;
import app.log2.ToastUtil;
import app.camera.hemu.HeMuCameraController;
import app.common.core.smarthome.decoration.ColorDividerDecoration;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.adapter.HeMuShareUserListAdapter;
import com.v2.clhttpclient.api.interfaces.CLCallback;
import com.v2.clhttpclient.api.model.EsdRequestResult;
import com.v2.clhttpclient.api.model.GetPrivateShareListResult;
import com.v2.clhttpclient.api.model.ShareDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class HeMuShareUserListActivity extends ZBaseActivity implements View.OnClickListener, HeMuShareUserListAdapter.OnCancelShareListener {

	private String sourceId;
	private String mac;
	private Dialog dialog;
	private RecyclerView recyclerView;
	private HeMuShareUserListAdapter adapter;
	private View emptyView;
	/**
	 * Emails of the users currently listed; it is rebuilt after each load and each successful
	 * revoke so it matches the rows shown.
	 */
	private ArrayList<String> sharedUserEmails = new ArrayList<>();

	@Override public void getBundleExtras(Bundle extras) {
		// Both ids must be present, so a null bundle or an empty value for either key closes the
		// screen before any view is built.
		if (readIntentExtras(extras)) return;
		finish();
	}

	private boolean readIntentExtras(Bundle extras) {
		if (extras == null) return false;
		sourceId = extras.getString("intent_key_src_id");
		mac = extras.getString("intent_key_mac");
		return !TextUtils.isEmpty(sourceId) && !TextUtils.isEmpty(mac);
	}

	@Override public int getContentViewLayoutID() {
		return R.layout.hardware_activity_hemu_camera_share_user_list;
	}

	@Override public void initViewsAndEvents() {
		findViews();
		bindUserOperateEvents();
	}

	private void findViews() {
		recyclerView = (RecyclerView) findViewById(R.id.rv_share);
		adapter = new HeMuShareUserListAdapter(this, true, false, this);
		recyclerView.setAdapter(adapter);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addItemDecoration(new ColorDividerDecoration(
				this,
				LinearLayoutManager.VERTICAL,
				DisplayUtil.dpToPx(this, 0.5f),
				R.color.hardware_lincor2,
				0,
				DisplayUtil.dpToPx(this, 16f)
		));
		emptyView = findViewById(R.id.ll_empty);
	}

	private void bindUserOperateEvents() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.iv_add).setOnClickListener(this);
	}

	@Override public View getLoadingTargetView() {
		return null;
	}

	@Override public void onResume() {
		super.onResume();
		// Reloading on every resume also picks up users added on the screen started from iv_add
		// once it returns.
		loadShareList();
	}

	private void loadShareList() {
		HeMuCameraController.getInstance().getSdk().getPrivateShareList(sourceId, new CLCallback<GetPrivateShareListResult>() {
			@Override public void onResponse(GetPrivateShareListResult result) {
				sharedUserEmails.clear();
				// A null result, null list or empty list shows only the empty view and leaves
				// sharedUserEmails empty.
				if (result == null || result.getSharelist() == null || result.getSharelist().isEmpty()) {
					showEmptyState();
					return;
				}
				List<ShareDeviceInfo> shareUsers = result.getSharelist();
				for (ShareDeviceInfo shareDeviceInfo : result.getSharelist()){
					sharedUserEmails.add(shareDeviceInfo.getUseremail());
				}
				setShareUsers(shareUsers);
				// Both this and setShareUsers go through runOnUiThread, so the visibility check
				// runs after the adapter has the new data.
				updateEmptyViewVisibility();
			}
		});
	}

	private void setShareUsers(final List<ShareDeviceInfo>  shareUsers) {
		runOnUiThread(new Runnable() {
			@Override public void run() {
				adapter.setData(shareUsers);
			}
		});
	}

	@Override public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_back) {
			finish();
		} else if (id == R.id.iv_add) {
			// Request code 1 is passed along; onActivityResult does nothing beyond super, and the
			// list is refreshed by onResume instead.
			HeMuShareAddUserActivity.start(this, sourceId, 1);
		}
	}

	@Override public boolean isApplyStatusBarTranslucency() {
		return false;
	}

	@Override public boolean isApplyKitKatTranslucency() {
		return false;
	}

	@Override public void onCancelShare(final int position, ShareDeviceInfo item) {
		showQuitDialog(position, item.getDeviceid(), item.getShareid());
	}

	private void showQuitDialog(final int position, final String sourceId, final String shareId) {
		// The dialog opens only when the row has both a device id and a share id; this sourceId is
		// the row's device id, not the field.
		if (TextUtils.isEmpty(sourceId) || TextUtils.isEmpty(shareId)) return;
		dialog = DialogUtils.createColoredBottomDialog(this,
				getResources().getString(R.string.hardware_hemu_share_quit_dlg_title),
				getString(R.string.hardware_cancel),
				getString(R.string.hardware_hemu_share_quit_dlg_ok),
				R.color.text_color10,
				new View.OnClickListener() {
					@Override public void onClick(View v) {
						// Only the OK button sends the revoke; any button click dismisses the
						// dialog.
						if (v.getId() == R.id.dialog_ok_btn) {
							requestUnshare(position, sourceId, shareId);
						}
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	private void requestUnshare(final int position,String sourceId,String shareId) {
		HeMuCameraController.getInstance().getSdk().cancelShare(sourceId, shareId, new CLCallback<EsdRequestResult>() {
			@Override public void onResponse(final EsdRequestResult result) {
				// on the UI thread, as setShareUsers posts the list's
				runOnUiThread(() -> unshared(position, result));
			}
		});
	}

	/**
	 * A failflag of 0 counts as success. The row at the position captured when the dialog opened
	 * is removed, then the empty view is updated and the emails are rebuilt from what the adapter
	 * still holds. Any other result, including null, leaves the list as it was and shows an error
	 * toast.
	 */
	private void unshared(int position, EsdRequestResult result) {
				if (result != null && result.getFailflag() == 0) {
					adapter.removeItem(position);
					adapter.notifyDataSetChanged();
					updateEmptyViewVisibility();
					if(adapter.getData()!=null){
						sharedUserEmails.clear();
						for (ShareDeviceInfo shareDeviceInfo : adapter.getData()){
							sharedUserEmails.add(shareDeviceInfo.getUseremail());
						}
					}
				} else {
					ToastUtil.showErrorToast(HeMuShareUserListActivity.this,
							R.string.hardware_hemu_share_quit_failed, Toast.LENGTH_SHORT);
				}
	}

	private void updateEmptyViewVisibility() {
		runOnUiThread(new Runnable() {
			@Override public void run() {
				final boolean isEmpty = adapter.isEmpty();
				recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
				emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
			}
		});
	}

	private void showEmptyState() {
		runOnUiThread(new Runnable() {
			@Override public void run() {
				recyclerView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
