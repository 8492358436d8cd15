/*
 * Lets the user type, or pick from the phone book, the mobile number a camera (identified by the
 * source id passed in the launch intent) will be shared with, and then opens the confirm screen. A
 * text watcher copies every edit of the input into `phone` and enables the share button only while
 * the text is non-empty. Picking a contact runs a permission check and the system picker, then two
 * chained CursorLoaders: the first reads the contact's name and id, the second reads its numbers.
 * One number goes straight into the input; several open a bottom-sheet chooser. When the confirm
 * screen returns RESULT_OK, this screen passes RESULT_OK to its own caller and finishes.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.base.R;
import app.log2.TagLogger;
import app.log2.ToastUtil;
import app.velvizo.logging.HeMuLoggers;
import app.user.UserInfo2;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description: 录入新的被分享方的手机号码
 */
public class HeMuShareAddUserActivity extends ZBaseActivity implements OnClickListener {
	
	private EditText phoneInput;
	private Button shareButton;
	/**
	 * Camera source id read from the launch intent; the activity finishes at once if it is missing
	 * or empty.
	 */
	private String sourceId;
	/**
	 * Last text seen in the input, kept current by the text watcher; shareToPhone validates this
	 * value rather than reading the EditText.
	 */
	private String phone;
	private TagLogger logger = HeMuLoggers.cameraLogger(HeMuShareAddUserActivity.class.getSimpleName());
	/**
	 * Counter for loader ids, post-incremented on every initLoader call so each lookup gets a new
	 * id and LoaderManager does not hand back an existing loader registered under the same id.
	 */
	private int loaderId;
	/**
	 * The extra key must match the one readSourceId reads; callers get RESULT_OK in
	 * onActivityResult under requestCode once a share succeeds.
	 */
	public static void start(Activity activity, String srcId, int requestCode) {
		Intent intent = new Intent(activity, HeMuShareAddUserActivity.class);
		intent.putExtra("intent_key_src_id", srcId);
		activity.startActivityForResult(intent, requestCode);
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
	public View getLoadingTargetView() {
		return null;
	}

	@Override
	public void getBundleExtras(Bundle extras) {
		if(!readSourceId(extras)){
			finish();
		}
	}
	/**
	 * Returns true only when the bundle exists and holds a non-empty id; on false, sourceId is
	 * left unchanged.
	 */
	private boolean readSourceId(Bundle bundle){
		if (bundle==null){
			return false;
		}
		String id_ = bundle.getString("intent_key_src_id");
		if (TextUtils.isEmpty(id_)){
			return false;
		}
		sourceId = id_;
		return true;
	}
	@Override
	public int getContentViewLayoutID() {
		return R.layout.hardware_activity_hemu_camera_share_add_user;
	}

	@Override
	public void initViewsAndEvents() {
		findViews();
		bindUserOperateEvents();
	}

	private void bindUserOperateEvents() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.iv_contact).setOnClickListener(this);
		shareButton.setOnClickListener(this);
		phoneInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Order matters: phone is updated before the button state, so an enabled button
				// always matches the stored value; deleting the last digit stores "" and disables
				// sharing.
				updatePhone(HeMuShareAddUserActivity.this, s.toString());
				setShareEnabled(HeMuShareAddUserActivity.this, !TextUtils.isEmpty(s.toString()));
				
			}
		});
	}
	
	/**
	 * Clearing focus before requesting it makes the focus request take effect even if the input
	 * was already focused.
	 */
	private void focusPhoneInput(){
		if(!phoneInput.isEnabled()){
			phoneInput.setEnabled(true);
		}
		if (!phoneInput.isFocusable()){
			phoneInput.setFocusable(true);
		}
		phoneInput.clearFocus();
		phoneInput.requestFocus();
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	}

	private void findViews() {
		phoneInput = (EditText) findViewById(R.id.et_phone);
		shareButton = (Button) findViewById(R.id.btn_share);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_back) {
			finish();
		} else if (id == R.id.iv_contact) {
			pickContact();

		} else if (id == R.id.btn_share) {
			shareToPhone();
		}
	}
	/**
	 * Checks run in order (empty, mobile format, equal to the logged-in account), and the first
	 * failure shows a toast and stops. On success the confirm screen opens with an empty friend
	 * pass id, phoneRegist set to true and request code 2, which onActivityResult watches for.
	 */
	private void shareToPhone(){
		if(TextUtils.isEmpty(phone)){
			ToastUtil.showErrorToast(this, R.string.hardware_hemu_share_not_allow_empty, 0);
			return;
		}
		if(!CommonUtil.isMobileNumber(phone)){
			ToastUtil.showErrorToast(this, R.string.warn_phone_number_format_error, 0);
			return;
		}
		if(phone.equals(UserInfo2.getInstance().getLoginAccount())){
			ToastUtil.showErrorToast(this, R.string.hardware_hemu_share_quit_failed, 0);
			return;
		}

		HeMuShareConfirmActivity.start(this, sourceId, phone,"",
				true, 2);
	}
	/**
	 * Does nothing if the button has not been found yet; a disabled button is also drawn at half
	 * opacity.
	 */
	private void updateShareButton(boolean isEnabled){
		if (shareButton==null){
			return;
		}
		shareButton.setEnabled(isEnabled);
		shareButton.setAlpha(isEnabled ? 1f: 0.5F);
	}
	/**
	 * A null argument keeps the previous phone; an empty string does replace it.
	 */
	private void setPhone(String phone_){
		if (phone_ != null) {
			phone = phone_;
		}
	}
	private void loadContact(Uri contactUri){
		// The current counter value is used as the id, then the counter moves on.
		getLoaderManager().initLoader(loaderId++, null, new ContactUriCallbacks(contactUri));
	}
	/**
	 * Normalises a raw phone-book number: removes "+86", then every non-digit, then applies
	 * CommonUtil.stripCountryCode. For example "+86 138-0013-8000" becomes " 138-0013-8000" and
	 * then "13800138000" before the last step. Setting the text fires the text watcher, which
	 * updates phone and the share button. A null input only shows a toast.
	 */
	private void applyPhone(String phoneNumberWithDelimiters) {
		if (phoneNumberWithDelimiters == null) {
			ToastUtil.showErrorToast(this, R.string.phone_book_no_phone, 0);
		}
		else{
			String newPhoneNumberWithDelimiters = phoneNumberWithDelimiters.replaceAll("\\+86","");
			// The pattern also matches empty runs, which replaceAll leaves harmless; every
			// non-digit run is removed.
			Pattern p = Pattern.compile("[^0-9]*");
			Matcher matcher = p.matcher(newPhoneNumberWithDelimiters);
			String newMobile = matcher.replaceAll("");//用()里面的内容替换所有数字意外的字符,只保留数字
			newMobile = CommonUtil.stripCountryCode(newMobile);
			if (newMobile != null) {
				phoneInput.setText(newMobile);
			}
			focusPhoneInput();
			hideKeyboard();
		}
	}


	/**
	 * Plain titled message dialog whose only button dismisses it.
	 */
	public void showErrorDialog(int msgId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.title_dialog);
		builder.setMessage(msgId);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.create().show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1676 is the contact picker's request code and 2 is the confirm screen's; any other
		// result only reaches super.
		if (requestCode == 1676 && resultCode == RESULT_OK) {
			Uri contactUri = data.getData();
			loadContact(contactUri);
		}
		else if(requestCode == 2 && resultCode == RESULT_OK){
			setResult(RESULT_OK);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * With READ_CONTACTS already granted the picker opens directly. Otherwise the permission is
	 * requested and the picker opens once it is granted; if the user has denied it permanently, a
	 * settings dialog is shown instead. Both paths use request code 1676.
	 */
	public void pickContact() {
		if (!PermissionUtils.hasPermissions(this, Manifest.permission.READ_CONTACTS)) {
			PermissionUtils.requestPermissions(this, new PermissionUtils.GrantedCallback() {
				@Override
				public void grantedState(List<String> deniedPermissions, boolean isAllGranted) {
					if (isAllGranted) {
						Intent it = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
						startActivityForResult(it, 1676);
					} else {
						//当权限被禁止再次获取时友好的弹框提示
						if (PermissionUtils.isAlwaysDenied(HeMuShareAddUserActivity.this, Manifest.permission.READ_CONTACTS)) {
							PermissionUtils.showSettingDialog(HeMuShareAddUserActivity.this, deniedPermissions, SmartHomeConstant.READ_CONTACTS_PERMISSION_REQUEST_CODE);
						}
					}
				}
			}, Manifest.permission.READ_CONTACTS);
		} else {
			Intent it = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(it, 1676);
		}
    }
	/**
	 * Bottom sheet listing a contact's numbers. The first is pre-checked and selected.
	 * Tapping a row checks only that row and selects its number. Confirm sends the selection through
	 * applyPhone, so the chosen number is normalised like a single number would be.
	 */
	private void showPhoneChooser(String name,final List<String> phones){
		final Dialog dialog = new Dialog(this, R.style.dialog_noframe);
		dialog.setContentView(R.layout.hardware_hemu_camera_share_dlg_choose_phone);
		dialog.getWindow().setWindowAnimations(R.style.anim_bottom_dialog);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Full screen width, height wrapping the rows, pinned to the bottom edge.
		params.width = dm.widthPixels;
		params.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.BOTTOM;
		dialog.getWindow().setAttributes(params);
		((TextView)dialog.findViewById(R.id.tvTitle)).setText(String.format(getResources().getString(R.string.choose_phone_title),name));
		final LayoutInflater inflater = LayoutInflater.from(this);
		final List<CheckBox> boxes = new ArrayList<>();
		// One-element array so the anonymous row and confirm listeners can change the selected
		// number.
		final String[] selected = new String[1];
		LinearLayout root = (LinearLayout) dialog.findViewById(R.id.root_view);
		for(int i = 0; i < phones.size(); i++){
			final String b = phones.get(i);
			RelativeLayout phoneItem = (RelativeLayout) inflater.inflate(R.layout.hardware_hemu_camera_share_suggest_phone_choose, null);
			TextView deviceNum = (TextView) phoneItem.findViewById(R.id.phoneNum);
			deviceNum.setText(b);
			final CheckBox cb = (CheckBox) phoneItem.findViewById(R.id.cbPhoneCheck);
			// Rows handle taps themselves, so the box only shows state.
			cb.setClickable(false);
			boxes.add(cb);
			if(i == 0){//默认勾选第一个
				cb.setChecked(true);
				selected[0] = b;
				phoneItem.findViewById(R.id.phone_divider).setVisibility(View.GONE);
			}
			phoneItem.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					CheckBox cb = (CheckBox)view.findViewById(R.id.cbPhoneCheck);
					// Tapping the already-checked row does nothing. Otherwise any other checked
					// box is unchecked, and this box and its number become the selection.
					if(!cb.isChecked()){
						for(CheckBox checkBox:boxes){
							if(checkBox.isChecked() && !checkBox.equals(view)){
								checkBox.setChecked(false);
							}
						}
						cb.setChecked(true);
						selected[0] = b;
					}
				}
			});
			// Rows go in list order after the dialog's first two children.
			root.addView(phoneItem, i+2);
		}
		TextView confirm = (TextView)dialog.findViewById(R.id.tvConfirm);
		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Sends the current selection through the same normalising path as a single
				// number.
				applyPhoneFrom(HeMuShareAddUserActivity.this, selected[0]);
				dialog.dismiss();
			}
		});
		TextView cancel = (TextView)dialog.findViewById(R.id.tvCancel);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Shares the counter with loadContact: returns the current id and advances it.
	 */
	public static int nextLoaderId(HeMuShareAddUserActivity activity) {
		return activity.loaderId++;
	}

	public static TagLogger getLogger(HeMuShareAddUserActivity activity) {
		return activity.logger;
	}

	/**
	 * Static bridges used by the inner loader callbacks and anonymous listeners to reach private
	 * members.
	 */
	public static void showPhoneChoices(HeMuShareAddUserActivity activity, String name, List phones) {
		activity.showPhoneChooser(name,phones);
	}

	public static void setShareEnabled(HeMuShareAddUserActivity activity, boolean isEnabled) {
		activity.updateShareButton(isEnabled);
	}

	public static void updatePhone(HeMuShareAddUserActivity activity, String phone) {
		activity.setPhone(phone);
	}

	public static void applyPhoneFrom(HeMuShareAddUserActivity activity, String phone) {
		activity.applyPhone(phone);
	}

	/**
	 * First lookup stage: loads the picked contact URI with all columns and reads DISPLAY_NAME and
	 * _ID from the first row. It destroys its own loader and then starts ContactPhoneCallbacks
	 * with a new id. A null or empty cursor destroys the loader and shows the no-permission
	 * dialog.
	 */
	public class ContactUriCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

		private Uri contactUri;

		public ContactUriCallbacks(Uri contactUri){
			this.contactUri = contactUri;
		}

		@Override
		public Loader<Cursor> onCreateLoader(int id, Bundle args) {
			CursorLoader contactsLoader = new CursorLoader(HeMuShareAddUserActivity.this,
					contactUri,
					null,
					null,
					null,
					null
			);
			return contactsLoader;
		}

		@Override
		public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
			if (data == null) {
				getLoaderManager().destroyLoader(loader.getId());
				showErrorDialog(R.string.phone_book_no_permission);
				return;
			}


			if (!data.moveToFirst()) {
				getLoaderManager().destroyLoader(loader.getId());
				showErrorDialog(R.string.phone_book_no_permission);
				return;
			}

			String contactId;
			String name = data.getString(data.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
			contactId = data.getString(data.getColumnIndex(ContactsContract.Contacts._ID));
			// The finished loader is destroyed before the next stage starts, so it does not stay
			// registered with the LoaderManager.
			getLoaderManager().destroyLoader(loader.getId());
			getLoaderManager().initLoader(nextLoaderId(HeMuShareAddUserActivity.this), null, new ContactPhoneCallbacks(name,contactId));
		}

		@Override
		public void onLoaderReset(Loader<Cursor> loader) {
			getLogger(HeMuShareAddUserActivity.this).debug("ContactsCursorLoaderCallback -> onLoaderReset");
		}
	}

	/**
	 * Second lookup stage: loads the phone data rows whose contact_id equals the id found in the
	 * first stage, then routes the numbers by how many there are.
	 */
	public class ContactPhoneCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
		
		private String contactId;
		private String displayName;
		
		public ContactPhoneCallbacks( String displayName, String contactId){
			this.contactId = contactId;
			this.displayName = displayName;
		}

		@Override
		public Loader<Cursor> onCreateLoader(int id, Bundle args) {
			// The selection is built by putting the contact id straight into the string, with no
			// selection arguments.
			CursorLoader phoneLoader = new CursorLoader(HeMuShareAddUserActivity.this,
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					null,
					"contact_id" + " = " + contactId,
					null,
					null
			);
			return phoneLoader;
		}

		@Override
		public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
			if (data == null) {
				getLoaderManager().destroyLoader(loader.getId());
				ToastUtil.showErrorToast(HeMuShareAddUserActivity.this, R.string.phone_book_no_permission, 0);
				return;
			}
			if (!data.moveToFirst()) {
				getLoaderManager().destroyLoader(loader.getId());
				ToastUtil.showErrorToast(HeMuShareAddUserActivity.this, R.string.phone_book_no_phone, 0);
				return;
			}

			List<String> phones = new ArrayList<>(5);
			// Collects NUMBER from every row; an exception stops collecting but keeps the numbers
			// already read.
			try {
				do {
					String phoneNumberWithDelimiters = data.getString(data.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					phones.add(phoneNumberWithDelimiters);
				} while (data.moveToNext());
			} catch (Exception e) {
				e.printStackTrace();
			}
			getLoaderManager().destroyLoader(loader.getId());
			// No numbers: toast. One number: applied directly. Several: chooser titled with the
			// contact name. For example, a contact with a mobile and a home number opens the
			// chooser with the mobile pre-selected, since the first row is checked by default.
			if (phones.size() == 0) {
				ToastUtil.showErrorToast(HeMuShareAddUserActivity.this, R.string.phone_book_no_phone, 0);
			} else if (phones.size() == 1) { //只有一个手机号码
				String phoneNumberWithDelimiters = phones.get(0);
				applyPhoneFrom(HeMuShareAddUserActivity.this, phoneNumberWithDelimiters);
			} else { //多个手机号码
				showPhoneChoices(HeMuShareAddUserActivity.this, displayName,phones);
			}
		}

		@Override
		public void onLoaderReset(Loader<Cursor> loader) {
		}
	}
}
