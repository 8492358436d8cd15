/*
 * Lets the user pick images from device albums, or take a photo, and hands them back to the
 * calling activity as a result. onCreate reads options from the saved state or the intent and
 * builds the views. It then starts a GetImagePathTask, either at once or after the read-storage
 * permission is granted. The task's onPathsLoaded callback picks a group from the shared
 * ImageCacheHolder cache and fills the four-column grid adapter. onScanProgress receives a count
 * and updates the bottom bar, and the album popup switches groups through onItemClick. The preview
 * and camera activities report back through onActivityResult with request codes 2 and 1, and
 * finishWithImages packs the chosen images into the result intent.
 */
package com.evrerel.universalapp.smarthome.base.image.view;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import app.speaker.AppResources;
import app.common.core.smarthome.base.image.adapter.AlbumAdapter;
import app.base.imagepicker.PictureAdapter;
import app.common.core.smarthome.base.image.decoration.SpaceItemDecoration;
import app.base.location.model.GpsLocation;
import app.common.core.smarthome.base.image.location.ImageFileScanner;
import app.smarthome.util.ExifGpsReader;
import app.smarthome.util.ImageCacheHolder;
import app.log2.FileUtil;
import app.log2.NetworkUtils;
import app.log2.TagLogger;
import app.log2.ToastUtil;
import app.log2.TraceUtils;
import app.log2.VersionUtils;

import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.BaseImageInfo;
import com.evrerel.universalapp.smarthome.base.image.model.GetImagePathTask;
import com.evrerel.universalapp.smarthome.base.image.model.ImageScanListener;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageChooseCommonActivity extends BaseFragmentActivity implements View.OnClickListener, ImageScanListener, AdapterView.OnItemClickListener,GetImagePathTask.PathResultListener {
	private final TagLogger log = TagLogger.getLogger(ImageChooseCommonActivity.class.getSimpleName());
	/**
	 * A value of 1 makes finishWithImages return BaseImageInfo objects and makes publish_tv ask
	 * for confirmation on mobile data; any other value returns plain path strings.
	 */
	private int resultInfoType = 0; // 返回的数据类型

	/**
	 * Kept so that onDestroy can clear the task's listener and detach this activity from it.
	 */
	private GetImagePathTask imagePathTask;
	/**
	 * Its getSelectedImages list is the source for preview, send, publish and the camera result.
	 */
	public PictureAdapter imageAdapter;// 图片适配器，负责展示图片和图片选择
	private TextView directoryTextView;// 显示“相机胶卷等”
	/**
	 * 从不同页面进入图片选择页
	 */
	private int fromType;
	private LinearLayout cameraRollLayout;// 顶部“相机胶卷等”
	private ImageView arrowImageView;// 顶部“相机胶卷等”的旁边的箭头
	private PopupWindow albumPopup;// 展示相册的PopupWindow，点击“相机胶卷等”出现
	/**
	 * Tracked apart from albumPopup.isShowing() because the popup is created lazily. The toggle
	 * branch and the dismiss listener keep it in step, and onResume reads it to decide whether the
	 * back button shows.
	 */
	private boolean albumPopupShowing = false;// 相册popup是否显示标志
	public PinnedSectionRecyclerView recyclerView;
	private RelativeLayout attachmentLayout;
	private RelativeLayout bottomLayout;
	private Button previewButton;
	private TextView sendTextView;
	public boolean browseOnClick = true;// 浏览点击还是完成点击，当从拍照选择照片这里点击图片来获取路径的时候browseOnClick=false,可以直接返回结果数据，
											// 不会进入浏览模式
	private String cameraImagePath = null; // 相机照相后照片的存储路径
	private int withUploadButton = 0; // 是否需要上传按钮
	private int gotoCameraFolder = 0; // 是否需要直接进入“相机胶卷”
	private int donotCheckSize = 0; // 是否不要检查文件大小呢
	private int donotHaveUploadDic = 0; // 是否不需要出现“上传到”的文件夹呢
	private RelativeLayout publishLayout; // 发布按钮区域
	private TextView publishTextView;// 发布文字
	private TextView editToPublishTextView; // 编辑后发布
	private TextView selectedTextView; // 已选择数量提示
	private TextView cameraTextView; // 进入相机待拍摄
	/**
	 * Remaining slots, not the total: image_count minus "have chosen num", so 9 and 3 give 6.
	 * Integer.MAX_VALUE is kept as the marker for no limit.
	 */
	private int maxImageNum; // 最大图片选择数
	private boolean fullSizeOption; // 是否支持原图，上层业务决定
	private boolean fullSizeSelected = false; // 原图选项是否开启

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// readIntentArgs must run before initViews, because initViews branches on fromType,
		// withUploadButton, donotHaveUploadDic and maxImageNum.
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.activity_im_image_choose_common);
		readIntentArgs(savedInstanceState, getIntent());
		initViews();

        if(hasReadStoragePermission()){
            loadImagePaths();
        }else {
            // The callback may arrive after the user has left, hence the isFinishing check. A
            // permanent denial opens the settings dialog with request code 3001, and
            // onActivityResult checks the permission again when the user comes back.
            PermissionUtils.requestPermissions(this, new PermissionUtils.GrantedCallback() {
                @Override
                public void grantedState(List<String> permission, boolean success) {
                    if(isFinishing()){
                        return;
                    }

                    if (success) {
                        startImageLoading(ImageChooseCommonActivity.this);
                    } else {
                        if (PermissionUtils.isAlwaysDenied(ImageChooseCommonActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            PermissionUtils.showSettingDialog(ImageChooseCommonActivity.this, permission, 3001);
                        }
                        // With no permission there are no groups to show, so the album header is
                        // made unclickable.
                        onScanFinished();
                    }
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE);
        }

		// Slides the page up on entry; finish() plays the reverse animation.
		overridePendingTransition(AppResources.AnimRes.enter_down_to_up, AppResources.AnimRes.exit_stay_still);
	}

	@Override
	public void onSaveInstanceState(Bundle out) {
		// The keys match the ones readIntentArgs reads on restore. The camera path is included so
		// that a photo taken while the activity was recreated can still be added.
		super.onSaveInstanceState(out);
		out.putInt("from", fromType);
		out.putBoolean("is full size option", fullSizeOption);
		out.putString("camera image path", cameraImagePath);
		out.putInt("image_max_num", maxImageNum);
		out.putInt("result_info_type", resultInfoType);
		out.putInt("with_upload_btn", withUploadButton);
		out.putInt("goto_camera_folder", gotoCameraFolder);
		out.putInt("donot_check_size", donotCheckSize);
		out.putInt("donot_have_upload_dic", donotHaveUploadDic);
	}

	private void initViews() {
		attachmentLayout = (RelativeLayout) findViewById(AppResources.IdRes.mail_write_attachment_photo);
		bottomLayout = (RelativeLayout) findViewById(AppResources.IdRes.bottomLayout);
		publishLayout = (RelativeLayout) findViewById(AppResources.IdRes.bottomPublishLayout);

		findViewById(AppResources.IdRes.back_tv).setOnClickListener(this);
		directoryTextView = (TextView) findViewById(AppResources.IdRes.camera_roll_tv);
		cameraRollLayout = (LinearLayout) findViewById(AppResources.IdRes.camera_roll_ll);
		cameraRollLayout.setOnClickListener(this);
		arrowImageView = (ImageView) findViewById(AppResources.IdRes.pack_up_iv);
		cameraTextView = (TextView) findViewById(AppResources.IdRes.tv_camera);

		// The camera entry exists only for fromType 0.
		if (fromType == 0) {
			cameraTextView.setVisibility(View.VISIBLE);
			cameraTextView.setOnClickListener(this);
		} else {
            cameraTextView.setVisibility(View.GONE);
        }

		// 带上传按钮时底部结构不同，单独处理
		if (withUploadButton == 0) {
			// 显示底部背景
			publishLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.VISIBLE);

			sendTextView = (TextView) findViewById(AppResources.IdRes.send_tv);
			previewButton = (Button) findViewById(AppResources.IdRes.image_preview_bt);

			switch (fromType) {
			case 0:
				// 显示预览按钮、发送按钮
				bottomLayout.setVisibility(View.VISIBLE);
				sendTextView.setVisibility(View.VISIBLE);
				previewButton.setText(AppResources.StringRes.msg_select_pics_preview);
				sendTextView.setOnClickListener(this);
				previewButton.setOnClickListener(this);
				break;
			case 1:
				// 隐藏预览发送按钮
				bottomLayout.setVisibility(View.GONE);
				break;
			}
		} else {
			// 显示底部背景
			publishLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.GONE);

			// These views are assigned only when withUploadButton is non-zero. onScanProgress
			// touches them only when it equals 1.
			publishTextView = (TextView) findViewById(AppResources.IdRes.publish_tv);
			publishTextView.setOnClickListener(this);
			if (donotHaveUploadDic == 0) {
				publishTextView.setVisibility(View.VISIBLE);
			} else {
                publishTextView.setVisibility(View.GONE);
            }

			editToPublishTextView = (TextView) findViewById(AppResources.IdRes.edit2publish_tv);
			editToPublishTextView.setOnClickListener(this);
			selectedTextView = (TextView) findViewById(AppResources.IdRes.selected_tv);
		}
		// fromType为1时点击图片直接返回路径，不进入浏览
		browseOnClick = (fromType != 1);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		recyclerView = (PinnedSectionRecyclerView) findViewById(AppResources.IdRes.recyclerView);
		recyclerView.setOnPinnedSectionTouchListener(pinnedTouchListener);
		// A zero change duration lets selection toggles redraw a cell without a change animation.
		recyclerView.getItemAnimator().setChangeDuration(0L);
		imageAdapter = new PictureAdapter(this, this, fromType);
		imageAdapter.setMaxSelect(maxImageNum);
		// The caller's already-selected images arrive as "path_list" and are marked in the
		// adapter. This is read from getIntent even when state is restored.
		ArrayList<BaseImageInfo> selectedPathList = (ArrayList<BaseImageInfo>) getIntent().getSerializableExtra("path_list");
		imageAdapter.restoreSelection(selectedPathList);
		// The grid is wired here only if the adapter already has items; otherwise onPathsLoaded
		// sets it up once the scan delivers data.
		if (!(imageAdapter.getItems() == null || imageAdapter.getItems().size() <= 0)) {
			setupRecycler();
		}
	}

	private void setupRecycler() {
		// Already set up: the grid keeps its layout manager and decoration.
		if (recyclerView.getAdapter() == imageAdapter) {
			return;
		}
		recyclerView.setAdapter(imageAdapter);
		// Four columns. The span lookup gives a section header all 4 spans so it fills a row,
		// while each image takes one cell.
		GridLayoutManager layoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int i) {
				if (imageAdapter.isSectionHeader(i)) {
					return 4;
				}
				return 1;
			}
		});
		recyclerView.setLayoutManager(layoutManager);
		// The same 1dp value, converted to pixels, is passed for both spacing arguments.
		recyclerView.addItemDecoration(new SpaceItemDecoration(CommonUtil.dp2px(this, 1.0F), CommonUtil.dp2px(this, 1.0F)));
		recyclerView.setPinnedSectionEnabled(false);
	}

	public PinnedSectionRecyclerView.OnPinnedSectionTouchListener pinnedTouchListener = new PinnedSectionRecyclerView.OnPinnedSectionTouchListener() {
	};

	private void openCamera() {
		// Apps targeting 23 or higher check the runtime CAMERA grant; lower targets fall back to
		// PermissionUtils.canUseCamera. Either failure shows a toast and opens nothing.
		if (VersionUtils.getTargetSdkVersion() >= 23){
			if (!PermissionUtils.isPermissionGranted(Manifest.permission.CAMERA)){
				ToastUtil.showShortToast(ImageChooseCommonActivity.this, getResources().getString(AppResources.StringRes.common_camera_open_failed));
				return;
			}
		}else {
			if (!PermissionUtils.canUseCamera()){
				ToastUtil.showShortToast(ImageChooseCommonActivity.this, getResources().getString(AppResources.StringRes.common_camera_open_failed));
				return;
			}
		}

		// An empty output path aborts before the camera intent is built, and the long toast tells
		// the user.
		cameraImagePath = ExifGpsReader.createFilterImagePath();
		if (TextUtils.isEmpty(cameraImagePath)) {
			Toast.makeText(this, AppResources.StringRes.msg_open_camera_fail, Toast.LENGTH_LONG).show();
			return;
		}
		TraceUtils.traceEvent(ImageChooseCommonActivity.this, "Album_Camera_TakePic");
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri imageUri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			imageUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".fileProvider" , new File(cameraImagePath));
		}else {
			imageUri = Uri.fromFile(new File(cameraImagePath));
		}

		// The read and write grants let the camera app write into the content Uri given as
		// EXTRA_OUTPUT.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
			//添加这一句表示对目标应用临时授权该Uri所代表的文件
			cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

			// 同时授予写权限
			cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		}
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		// Request code 1 routes the result to addCameraPhoto.
		startActivityForResult(cameraIntent, 1);
	}

	private void readIntentArgs(Bundle savedInstanceState, Intent intent) {
		// A restored instance reads only the saved keys, which include with_upload_btn,
		// goto_camera_folder, result_info_type and the other intent options.
		if (savedInstanceState != null) {
			fromType = savedInstanceState.getInt("from", 0);
			// The saved limit is used. Without it this falls back to 9 minus "have chosen num".
			maxImageNum = savedInstanceState.getInt("image_max_num", 9 - savedInstanceState.getInt("have chosen num", 0));
			fullSizeOption = savedInstanceState.getBoolean("is full size option", false);
			// The default is an empty string, so addCameraPhoto's empty check skips when no photo
			// was pending.
			cameraImagePath = savedInstanceState.getString("camera image path", "");
			resultInfoType = savedInstanceState.getInt("result_info_type", 0);
			withUploadButton = savedInstanceState.getInt("with_upload_btn", 0);
			gotoCameraFolder = savedInstanceState.getInt("goto_camera_folder", 0);
			donotCheckSize = savedInstanceState.getInt("donot_check_size", 0);
			donotHaveUploadDic = savedInstanceState.getInt("donot_have_upload_dic", 0);
		} else if (intent != null) {
			// On a fresh launch the options come from the caller's extras, all defaulting to 0 or
			// false except image_count, which defaults to 9.
			fromType = intent.getIntExtra("from", 0);
			int maxNum = intent.getIntExtra("image_count", 9);
			int chosenNum = intent.getIntExtra("have chosen num", 0);
			// Unlimited passes through as is; a finite limit has the already-chosen count
			// subtracted, e.g. 9 and 3 give 6.
			if (maxNum == Integer.MAX_VALUE) {
				maxImageNum = Integer.MAX_VALUE;
			} else {
                maxImageNum = maxNum - chosenNum;
            }
			fullSizeOption = intent.getBooleanExtra("is full size option", false);
			resultInfoType = intent.getIntExtra("result_info_type", 0);
			withUploadButton = intent.getIntExtra("with_upload_btn", 0);
			gotoCameraFolder = intent.getIntExtra("goto_camera_folder", 0);
			donotCheckSize = intent.getIntExtra("donot_check_size", 0);
			donotHaveUploadDic = intent.getIntExtra("donot_have_upload_dic", 0);
		}
	}

	private boolean hasReadStoragePermission() {
		return PermissionUtils.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE);
	}

	/**
	 * The listener is set before execute so every callback reaches this activity. The album header
	 * is re-enabled because onScanFinished disables it. This runs from onCreate, from the
	 * permission callback via startImageLoading, and after request 3001.
	 */
	private void loadImagePaths() {
		imagePathTask = new GetImagePathTask(this);
		imagePathTask.setListener(this);
		imagePathTask.execute();//执行扫描
		if (cameraRollLayout != null){
            cameraRollLayout.setClickable(true);
        }
	}

	// 创建相册列表数据
	private List<Map<String, String>> buildAlbumItems() {
		List<Map<String, String>> items = new ArrayList<Map<String, String>>();
		if (ImageCacheHolder.getInstance().getGroups() == null) {
			return items;
		}
		for (Map.Entry<String, HashMap<String, ArrayList<BaseImageInfo>>> group : ImageCacheHolder.getInstance()
				.getGroups().entrySet()) {
			if (group.getValue().size() > 0) {
				Map<String, String> item = new HashMap<String, String>();
				String title;
				int startIndex = 0;
				if (group.getKey().contains("/")) {
					startIndex = group.getKey().lastIndexOf('/') + 1;
				}
				title = group.getKey().substring(startIndex);
				item.put("directoryname", title);
				ArrayList<BaseImageInfo> firstImages = group.getValue().entrySet().iterator().next().getValue();
				item.put("firstpath", firstImages.get(0).getPath());
				int count = 0;
				for (ArrayList<BaseImageInfo> images : group.getValue().values()) {
					count += images.size();
				}
				item.put("count", getResources().getString(AppResources.StringRes.msg_pic_all_count,String.valueOf(count)));
				items.add(item);
			}
		}
		return items;
	}

	@Override
	public void onDestroy() {
        // Clearing the listener before super detaches the scan task from this activity.
        if(imagePathTask != null){
            imagePathTask.setListener(null);
        }
		super.onDestroy();
	}

	@Override
	public void finish() {
		// The transition is overridden after super.finish() so the exit slides down, mirroring the
		// entry in onCreate.
		super.finish();
		overridePendingTransition(AppResources.AnimRes.enter_stay_still, AppResources.AnimRes.exit_up_to_down);
	}

	// 添加照相产生的图片路径，并初始化exif信息
	private void addCameraPhoto() {
		if (TextUtils.isEmpty(cameraImagePath)) {
			return;
		}
		// Constructed only for its effect on the new file; the instance is not kept.
		new ImageFileScanner(this, new File(cameraImagePath));
		BaseImageInfo imageInfo = new BaseImageInfo();
		imageInfo.setCreateTime(System.currentTimeMillis() + "");
		imageInfo.setPath(cameraImagePath);
		GpsLocation location = ExifGpsReader.readExifLocation(cameraImagePath);
		imageInfo.setLatitude(location.lat + "");
		imageInfo.setLongitude(location.lng + "");
		ArrayList<BaseImageInfo> selectedItems = imageAdapter.getSelectedImages();
		selectedItems.add(imageInfo);
		finishWithImages(selectedItems, 1);
	}

	// 启动预览页
	private void openPreview() {
		Intent intent = new Intent();
		intent.setClass(ImageChooseCommonActivity.this, ImageBrowserCommonActivity.class);
		ArrayList<BaseImageInfo> items = imageAdapter.getSelectedImages();
		intent.putExtra("path_list", items);
		intent.putExtra("origin_path_list", items);
		intent.putExtra("is_image_full_size", fullSizeSelected);
		intent.putExtra("image_from_type", withUploadButton == 0 ? 103 : 104);
		intent.putExtra("image_is_full_size_option", fullSizeOption);
		intent.putExtra("image_max_num", maxImageNum);
		intent.putExtra("donot_have_upload_dic", donotHaveUploadDic);
		startActivityForResult(intent, 2);
	}

	@Override
	public void onBackPressed() {
		// The caller sees RESULT_CANCELED with no data.
		setResult(RESULT_CANCELED);
		finish();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == AppResources.IdRes.back_tv) {
			onBackPressed();
		} else if (v.getId() == AppResources.IdRes.send_tv || v.getId() == AppResources.IdRes.publish_tv
				|| v.getId() == AppResources.IdRes.edit2publish_tv) {
			// All three send-type buttons need a connection first; without one only a toast is
			// shown.
			if (!NetworkUtils.isNetworkConnected(this)) {
				Toast.makeText(this, AppResources.StringRes.network_error, Toast.LENGTH_SHORT).show();
				return;
			}
			// Only publish_tv, with resultInfoType 1 on mobile data, asks for confirmation.
			// Otherwise edit2publish_tv returns code 1 and send/publish return RESULT_OK, and
			// finishWithImages rejects an empty selection.
			if (v.getId() == AppResources.IdRes.publish_tv && resultInfoType == 1 && NetworkUtils.isMobileConnected(getApplicationContext())) {
				showContinueUploadDialog();
			} else {
				finishWithImages(imageAdapter.getSelectedImages(),
						v.getId() == AppResources.IdRes.edit2publish_tv ? 1
								: RESULT_OK);
			}
		} else if (v.getId() == AppResources.IdRes.image_preview_bt) {
			openPreview();
		} else if (v.getId() == AppResources.IdRes.camera_roll_ll) {
			if (!albumPopupShowing) {
				// The popup and its album list are built once, from the cache as it is at the
				// first open; later opens reuse them.
				if (albumPopup == null) {
					View albumContainer = getLayoutInflater().inflate(
							AppResources.LayoutRes.im_image_chooser_menu_popup, null, true);
					initAlbumListView(albumContainer);
					albumPopup = new PopupWindow(albumContainer, ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT, true);
					ColorDrawable colorDrawable = new ColorDrawable(0x99000000);
					albumPopup.setBackgroundDrawable(colorDrawable);
					albumPopup.setFocusable(true);
					albumPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
					// Dismissal by an outside touch or back does not pass through the toggle
					// branch below, so this listener resets the flag, the arrow, the back button
					// and, for fromType 0 only, the camera entry.
					albumPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							albumPopupShowing = false;
							arrowImageView.setBackgroundResource(AppResources.DrawableRes.nav_icon_folds_black_nor);
							findViewById(AppResources.IdRes.back_tv).setVisibility(View.VISIBLE);
							if (getFromType(ImageChooseCommonActivity.this) == 0) {
								findViewById(AppResources.IdRes.tv_camera).setVisibility(View.VISIBLE);
							}
						}
					});
					getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
				}
				if (!albumPopup.isShowing()) {
					albumPopup.showAsDropDown(attachmentLayout);
					arrowImageView.setBackgroundResource(AppResources.DrawableRes.nav_icon_unfolds_black_nor);
				}
				albumPopupShowing = true;
				findViewById(AppResources.IdRes.back_tv).setVisibility(View.GONE);
				// The camera entry is hidden while the popup shows, whatever fromType is.
				findViewById(AppResources.IdRes.tv_camera).setVisibility(View.GONE);
			} else {
				if (albumPopup != null && albumPopup.isShowing()) {
					albumPopup.dismiss();
					arrowImageView.setBackgroundResource(AppResources.DrawableRes.nav_icon_folds_black_nor);
					albumPopupShowing = false;
					findViewById(AppResources.IdRes.back_tv).setVisibility(View.VISIBLE);
					findViewById(AppResources.IdRes.tv_camera).setVisibility(
							View.VISIBLE);
				}
			}
		} else if (v.getId() == AppResources.IdRes.tv_camera) {
			// The camera opens only while slots remain; with maxImageNum 6 and 6 selected, the
			// at-most toast is shown instead.
			if (maxImageNum <= imageAdapter.getSelectedImages().size()) {
				Toast.makeText(ImageChooseCommonActivity.this,
						getResources().getString(AppResources.StringRes.msg_select_at_most_pic, maxImageNum),
						Toast.LENGTH_SHORT).show();
			} else {
                openCamera();
            }
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		ImageCacheHolder.getInstance().setSelectedIndex(position);
		imageAdapter.setData(ImageCacheHolder.getInstance().getSelectedGroup());
		imageAdapter.notifyDataSetChanged();
		String dir = "";
		HashMap<String, HashMap<String, ArrayList<BaseImageInfo>>> groups = ImageCacheHolder.getInstance().getGroups();

		if (groups != null && groups.size() > position) {
			dir = groups.keySet().toArray()[position].toString();
		}
		directoryTextView.setText(dir.substring(dir.contains("/") ? dir.lastIndexOf('/') + 1 : 0));
		if (albumPopup != null && albumPopup.isShowing()) {
			albumPopup.dismiss();
		}
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent params) {
        // The return from the settings screen opened for 3001: loading starts only if the
        // permission is now granted. The call then falls through to super, since 3001 matches
        // neither later check.
        if (requestCode == 3001) {
            if (hasReadStoragePermission()) {
                loadImagePaths();
            } else {
                ToastUtil.showShortToast(ImageChooseCommonActivity.this,getString(AppResources.StringRes.common_toast_need_permission));
                onScanFinished();
            }
        }
		if (requestCode == 2) {
			if (resultCode != RESULT_OK) return;
			// back_type_from defaults to 600. 600 keeps the full-size choice and returns only if
			// image_send_request is set. 602 returns with code 1 when online. 601 asks for
			// confirmation on mobile data without checking resultInfoType.
			int backTypeInfo = params.getIntExtra("back_type_from", 600);
			ArrayList<BaseImageInfo> items = (ArrayList<BaseImageInfo>) params.getSerializableExtra("path_list");
			// The browser's list replaces the selection before any branch, so staying on this page
			// still shows changes made in preview.
			imageAdapter.selectImages(items);
			switch (backTypeInfo) {
			case 600:
				fullSizeSelected = params.getBooleanExtra("is_image_full_size", false);
				if (params.getBooleanExtra("image_send_request", false)) {
					finishWithImages(items, RESULT_OK);
				}
				break;
			case 602:
				if (NetworkUtils.isNetworkConnected(this)) {
					finishWithImages(imageAdapter.getSelectedImages(), 1);
				} else {
					Toast.makeText(this, AppResources.StringRes.network_error, Toast.LENGTH_SHORT).show();
				}
				break;
			case 601:
				if (NetworkUtils.isNetworkConnected(this)) {
					if (NetworkUtils.isMobileConnected(getApplicationContext())) {
						showContinueUploadDialog();
					} else {
						finishWithImages(imageAdapter.getSelectedImages(), RESULT_OK);
					}
				} else {
					Toast.makeText(this, AppResources.StringRes.network_error, Toast.LENGTH_SHORT).show();
				}
				break;
			}
			return;
		}
		if (requestCode == 1) {
			// A cancelled capture leaves the selection as it was.
			if (resultCode != RESULT_OK) return;
			addCameraPhoto();
			return;
		}
		super.onActivityResult(requestCode, resultCode, params);
	}

	private void showContinueUploadDialog() {
		// The message includes the total size of the selected files. Only the continue button
		// returns, with RESULT_OK; the cancel button gets no listener.
		DialogUtils.createUploadDialog(this, getString(AppResources.StringRes.album_continue_upload_on_4g,FileUtil.formatTotalSize(imageAdapter.getSelectedImages())),
				"", getString(AppResources.StringRes.hardware_cancel), getString(AppResources.StringRes.common_continue), null, null, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finishWithImages(imageAdapter.getSelectedImages(), RESULT_OK);
					}
				}).show();
	}

	@Override
	public void onScanError(String position) {
		// In browse mode the string opens the browser with it as default_position under request 2.
		// Otherwise it is returned alone as "chosed image path" with RESULT_OK, without going
		// through finishWithImages, so no path_list or map_isFull is set.
		if (browseOnClick) {
			Intent intent = new Intent();
			intent.setClass(ImageChooseCommonActivity.this, ImageBrowserCommonActivity.class);
			intent.putExtra("path_list", imageAdapter.getSelectedImages());
			intent.putExtra("is_image_full_size", fullSizeSelected);
			intent.putExtra("default_position", position);
			intent.putExtra("image_from_type", withUploadButton == 0 ? 103 : 104);
			intent.putExtra("image_is_full_size_option", fullSizeOption);
			intent.putExtra("image_max_num", maxImageNum);
			intent.putExtra("donot_have_upload_dic", donotHaveUploadDic);
			startActivityForResult(intent, 2);
		} else {
			Intent intent = new Intent();
			intent.putExtra("chosed image path", position);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void onScanProgress(int count) {
		// In upload mode the count enables or disables both publish buttons. A non-zero count
		// shows the hint with a fixed range of its text in the brand color, and zero hides it.
		if (withUploadButton == 1) {
			if (count != 0) {
				publishTextView.setEnabled(true);
				editToPublishTextView.setEnabled(true);
				int resid = AppResources.StringRes.im_img_choose_num_hint;
				String result = getString(resid, count);
				SpannableString spanResult = new SpannableString(getString(resid, count));
				spanResult.setSpan(new ForegroundColorSpan(getResources().getColor(AppResources.ColorRes.brand_color1)),
						3, result.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				selectedTextView.setVisibility(View.VISIBLE);
				selectedTextView.setText(spanResult);
			} else {
				publishTextView.setEnabled(false);
				editToPublishTextView.setEnabled(false);
				int resid = AppResources.StringRes.im_img_choose_num_hint;
				String result = getString(resid, count);
				SpannableString spanResult = new SpannableString(getString(resid, count));
				spanResult.setSpan(new ForegroundColorSpan(getResources().getColor(AppResources.ColorRes.brand_color1)),
						3, result.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				selectedTextView.setVisibility(View.GONE);
			}
			return;
		}
		// Outside upload mode the send label depends on fullSizeOption and the limit. Without the
		// full-size option a count of 2 with limit 6 is formatted with 2 and 6, or with 2 alone
		// when unlimited. With the option and no limit the send view is hidden.
		if (count != 0) {
			previewButton.setEnabled(true);
			previewButton.setTextColor(getResources().getColor(AppResources.ColorRes.text_color4));
			sendTextView.setEnabled(true);
			sendTextView.setTextColor(getResources().getColor(AppResources.ColorRes.text_color1));
			if (!fullSizeOption) {
				if (maxImageNum == Integer.MAX_VALUE) {
					sendTextView.setText(String.format(getResources().getString(
							AppResources.StringRes.msg_select_pics_finish_multi_unlimited), count));
				} else {
					sendTextView.setText(String.format(
							getResources().getString(AppResources.StringRes.msg_select_pics_finish_multi), count,
							maxImageNum));
				}
			} else {
				if (maxImageNum == Integer.MAX_VALUE) {
					sendTextView.setVisibility(View.GONE);
				} else {
					sendTextView.setVisibility(View.VISIBLE);
					sendTextView.setText(String.format(
							getResources().getString(AppResources.StringRes.msg_select_pics_send_multi), count, maxImageNum));
				}
			}
		} else {
			// Zero selected disables preview and send and restores the default send label in the
			// disabled color.
			previewButton.setEnabled(false);
			previewButton.setTextColor(getResources().getColor(AppResources.ColorRes.hardware_text_color5));
			sendTextView.setEnabled(false);
			sendTextView.setText(AppResources.StringRes.msg_send_selected_image);
			sendTextView.setTextColor(getResources().getColor(AppResources.ColorRes.hardware_text_color5));
		}
	}

	@Override
	public void onScanFinished() {
		// Makes the album header unclickable; loadImagePaths re-enables it.
		if (cameraRollLayout != null) {
            cameraRollLayout.setClickable(false);
        }
	}

	@Override
	public int getScanCount() {
		return donotCheckSize;
	}

	@Override
	public void onScanStart() {
		// Guarded because the callback may come before initViews has found the recycler.
		if (recyclerView != null) {
			recyclerView.refreshPinnedSection();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Keeps the back button hidden on return from another activity while the album popup is
		// still open.
		if (albumPopupShowing == false) {
			findViewById(AppResources.IdRes.back_tv).setVisibility(View.VISIBLE);
		} else {
            findViewById(AppResources.IdRes.back_tv).setVisibility(View.GONE);
        }
	}

	/**
	 * 处理相册列表
	 */
	private void initAlbumListView(View layout) {
		// The three keys map in order onto the thumbnail, title and count views of each row, and
		// this activity handles row clicks through onItemClick.
		List<Map<String, String>> albumItems = buildAlbumItems();
		AlbumAdapter adapter = new AlbumAdapter(this, albumItems, new String[]{"firstpath", "directoryname", "count"},
				new int[]{AppResources.IdRes.album_image, AppResources.IdRes.album_title_textView, AppResources.IdRes.album_child_count_textView});
		ListView listView = (ListView) layout.findViewById(AppResources.IdRes.image_chooser_listView);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
	}

	public void finishWithImages(ArrayList<BaseImageInfo> item, int resultCode) {
		// A null or empty list shows a toast and keeps the page open, so nothing is returned.
		if (item == null || item.size() == 0) {
			Toast.makeText(this, AppResources.StringRes.msg_select_at_least_1_pic, Toast.LENGTH_SHORT).show();
			return;
		}

		Intent intent = new Intent();
		// Both forms use the key "path_list": a serializable BaseImageInfo list when
		// resultInfoType is 1, otherwise a String list of paths. The caller must read it with the
		// matching type, and map_isFull carries the full-size choice.
		if (resultInfoType == 1) {
			intent.putExtra("path_list", item);
		} else {
			ArrayList<String> list = new ArrayList<String>();
			for (BaseImageInfo info : item) {
				list.add(info.getPath());
			}
			intent.putStringArrayListExtra("path_list", list);
		}
		intent.putExtra("map_isFull", fullSizeSelected);
		setResult(resultCode, intent);
		finish();
	}

	/**
	 * Static accessors give callbacks access to private state; startImageLoading is used by the
	 * permission callback in onCreate.
	 */
	static public void startImageLoading(ImageChooseCommonActivity imageChooseCommonActivity) {
        imageChooseCommonActivity.loadImagePaths();
    }

	/**
	 * Returns the value it was given.
	 */
	static public boolean setAlbumPopupShowing(ImageChooseCommonActivity imageChooseCommonActivity, boolean albumPopupShowing) {
        imageChooseCommonActivity.albumPopupShowing = albumPopupShowing;
        return albumPopupShowing;
    }

	static public ImageView getArrowImageView(ImageChooseCommonActivity imageChooseCommonActivity) {
        return imageChooseCommonActivity.arrowImageView;
    }

	/**
	 * The popup's dismiss listener uses this to decide whether to show the camera entry again.
	 */
	static public int getFromType(ImageChooseCommonActivity imageChooseCommonActivity) {
        return imageChooseCommonActivity.fromType;
    }

	@Override
	public void onPathsLoaded(List<BaseImageInfo> result) {
		// The result list is not read; the groups come from the shared cache that the scan fills.
		HashMap<String, HashMap<String, ArrayList<BaseImageInfo>>> groups = ImageCacheHolder.getInstance().getGroups();
		if (groups == null) {return;}
		int cameraIndex = -1;
		int index = 0;
		// With gotoCameraFolder 1 the loop stops at the first key containing "DCIM/Camera". For
		// keys [A, X/DCIM/Camera] that gives cameraIndex 1; otherwise index ends as the number of
		// keys.
		for (String key : groups.keySet()) {
			if (gotoCameraFolder == 1 && key.contains("DCIM/Camera")) {
				cameraIndex = index;
				break;
			} else {
				++index;
			}
		}
		// cameraIndex -1 with index 0 happens only for an empty map, so nothing is shown.
		if (cameraIndex == -1 && index == 0) {
            return;
        }
		ImageCacheHolder.getInstance().setSelectedIndex(cameraIndex >= 0 ? cameraIndex : 0);
		imageAdapter.setData(ImageCacheHolder.getInstance().getSelectedGroup());
		
		// The grid is set up (unless already done) and the folder title set only when the adapter
		// holds more than one item.
		if (imageAdapter.getItemCount() > 1) {
			setupRecycler();
			imageAdapter.notifyDataSetChanged();
			// Uses the same index passed to setSelectedIndex, so the title matches the loaded
			// group, and shows only the key's last path segment.
			String groupName = ImageCacheHolder.getInstance().getGroups().keySet().toArray()[cameraIndex < 0 ? 0 : cameraIndex]
					.toString();
			int startIndex = 0;
			if (groupName.contains("/")) {
				startIndex = groupName.lastIndexOf('/') + 1;
			}
			directoryTextView.setText(groupName.substring(startIndex));
		}
	}
}
