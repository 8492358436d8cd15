/*
 * Lets the user add a member with face photos to a device group, or view and edit an existing
 * member. Photos come from the camera or the album, pass through ClipActivity for cropping, and
 * are appended to the adapter's face list as local entries without a face id. Saving either
 * creates the person or renames it, then sends queued face deletions, then uploads every face that
 * still lacks an id: the file goes up first, then addFace registers the returned URL. The request
 * callbacks share person, deletedFaceIds, pendingUploadCount and addMemberStatus (0 edit, 1 view),
 * and all run on the main thread.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.member.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.config3.AppConfig;
import app.net.api.ApiClient;
import app.smarthome.util.RegexValidator;
import app.smarthome.util.StorageUtils;
import app.smarthome.util.UrlHelper;
import app.log2.KeyboardUtil;
import app.log2.TagLogger;
import app.log2.ToastUtil;
import app.log2.VersionUtils;

import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.base.image.view.ImageChooseCommonActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.AddFaceResult;
import com.evrerel.universalapp.smarthome.hjkh.data.AddMembersResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeleteMemberResult;
import com.evrerel.universalapp.smarthome.hjkh.data.FaceEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.PersonEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.UpdateMemberInfoResult;
import com.evrerel.universalapp.smarthome.hjkh.data.UploadFileToOssResult;
import com.evrerel.universalapp.smarthome.hjkh.video.common.view.BottomMenuPopup;
import com.evrerel.universalapp.smarthome.hjkh.video.member.adapter.AddMemberAdapter;
import com.evrerel.universalapp.smarthome.hjkh.video.member.widget.TackPhotoTipPopWindow;
import com.evrerel.universalapp.smarthome.network.api.CameraService;
import com.evrerel.universalapp.smarthome.cloud.api2.FaceApi;
import com.evrerel.universalapp.util.PermissionUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the click listener for the toolbar and form views (onClick) and for cells in the face
 * grid (onItemClick), and tells both apart by view id.
 */
public class AddMemberActivity extends BaseActivity implements View.OnClickListener, AddMemberAdapter.OnAddMemberClickListener {
    private static TagLogger tagLogger = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    private RelativeLayout toolbarLayout;
    private ImageView backButton;
    private TextView titleView;
    private TextView rightText;
    private EditText memberNameEditText;
    private TextView nameTextView;
    private TextView exampleTextView;
    private RelativeLayout tipLayout;
    private TextView saveTextView;
    private TextView deleteTextView;
    private RecyclerView recyclerView;
    private RelativeLayout noFaceTipsLayout;
    private AddMemberAdapter adapter;
    private TackPhotoTipPopWindow tipPopWindow;

    /**
     * Null until a camera shot is started; case 1 of onActivityResult ignores the result when this
     * is null or the file does not exist.
     */
    private String cameraImagePath;
    private static final MediaType IMAGE_MEDIA_TYPE = MediaType.parse("text/x-markdown; charset=utf-8");
    /**
     * Read from extra_group_id in onCreate and sent as group_id in the create, add-face,
     * delete-face and delete-member requests.
     */
    private String groupId; //设备组id
    private CompositeDisposable compositeDisposable;
    /**
     * Stays null in add mode until createMember gets a person id back; save() uses null to choose
     * between creating and updating.
     */
    private PersonEntity person;
    /**
     * Only faces the server already knows (non-empty face id) are queued here; the list is sent by
     * deleteFaces during save and cleared when that request succeeds.
     */
    private ArrayList<String> deletedFaceIds = new ArrayList<>(); //删除的faceid列表
    /**
     * Reset by uploadFaces, raised once per upload it starts and lowered once per result; reaching
     * zero ends the batch. With three faces of which two have no id, it starts at 2.
     */
    private int pendingUploadCount;
    /**
     * Switched by enterViewMode and enterEditMode; handleBack asks for confirmation only while it
     * is 0.
     */
    private int addMemberStatus = 0; //0 编辑状态，1 查看状态
    /**
     * Compared with the face count after faces without an id have been removed, so only accepted
     * photos count.
     */
    private int expectedFaceCount = 2; //照片数量达到该值时关闭页面
    /**
     * Set by save() once the name is valid, so leaving the page returns RESULT_OK even if the
     * requests later fail, and the caller reloads.
     */
    private boolean submitted = false; //是否提交过修改

    /**
     * Each of the two items starts its action first and then dismisses the popup.
     */
    private void showPhotoSourceMenu() {
        final BottomMenuPopup bottomMenu = new BottomMenuPopup(this);
        bottomMenu.addMenuItem("拍照", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
                bottomMenu.dismiss();
            }
        });
        bottomMenu.addMenuItem("本地相册", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlbum();
                bottomMenu.dismiss();
            }
        });
        bottomMenu.show(getWindow().getDecorView());
    }

    /**
     * Request code 2; onActivityResult reads the chosen file from the "chosed image path" extra.
     */
    private void openAlbum() {
        Intent intent = new Intent();
        intent.setClass(this, ImageChooseCommonActivity.class);
        intent.putExtra("is full size option", false);
        intent.putExtra("from", 1);
        startActivityForResult(intent, 2);
    }

    /**
     * When the target SDK is 23 or above the runtime CAMERA permission is checked; otherwise
     * PermissionUtils probes the camera. If the camera can't be used a toast is shown and no
     * permission is requested.
     */
    private void takePhoto() {
        boolean canUseCamera;
        if (VersionUtils.getTargetSdkVersion() >= 23) {
            canUseCamera = PermissionUtils.isPermissionGranted(Manifest.permission.CAMERA);
        } else {
            canUseCamera = PermissionUtils.canUseCamera();
        }
        if (canUseCamera) {
            launchCamera();
        } else {
            ToastUtil.showShortToast(this, getResources().getString(AppResources.StringRes.hekanhu_common_camera_open_failed));
        }
    }

    /**
     * The file URI goes in the "output" extra, so the camera writes the full image to
     * cameraImagePath, and the result intent's data is not read. Request code 1.
     */
    private void launchCamera() {
        Uri outputUri = createImageUri(0);
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra("output", outputUri);
        startActivityForResult(intent, 1);
    }

    /**
     * The path is kept in a field because the camera result only reports success, not where it
     * wrote. The field is saved with the instance state, so it survives the activity being
     * recreated while the camera is in front.
     */
    private Uri createImageUri(int which) {
        // The file name is a timestamp down to milliseconds, placed in the directory StorageUtils
        // returns for type 6.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyMMddHHmmssSSS");
        cameraImagePath = StorageUtils.getPathOfType(this, 6)
                + "/" + sdf.format(new Date()) + ".jpg";
        return Uri.fromFile(new File(cameraImagePath));
    }

    /**
     * Results from both the camera and the album pass through this crop step with request code 3;
     * ClipActivity returns its output path in "intent_clipped_image_path".
     */
    private void startClip(String uri) {
        Intent intent = new Intent(this, ClipActivity.class);
        intent.putExtra("uri", uri);
        startActivityForResult(intent, 3);
    }


    //启动新增成员页面
    public static void startForAdd(Activity activity, String groupId) {
        Intent intent = new Intent(activity, AddMemberActivity.class);
        intent.putExtra("extra_group_id", groupId);
        activity.startActivityForResult(intent, 18);
    }

    //启动add member activity,status 为0 新增用户 是1 查看用户
    public static void startWithMember(Activity activity, String groupId, int status, PersonEntity person) {
        Intent intent = new Intent(activity, AddMemberActivity.class);
        intent.putExtra("extra_group_id", groupId);
        intent.putExtra("extra_add_member_status", status);
        intent.putExtra("extra_person_entity", person);
        activity.startActivityForResult(intent, 18);
    }

    /**
     * Chains two requests on background schedulers and delivers the result on the main thread: a
     * multipart upload of the file, then addFace with the returned download URL. position indexes
     * the adapter's face list, so the list must keep the same order until the result arrives.
     */
    private void uploadFaceImage(final String imagePath, final int position, final boolean finishAfterSuccess) {
        try {
            final File file = new File(imagePath);
            RequestBody requestBody = RequestBody.create(IMAGE_MEDIA_TYPE, file);
            JSONObject param = new JSONObject();
            // The multipart "param" part carries the local path as fileName, the type "image" and
            // an empty md5 value.
            param.put("fileName", imagePath);
            param.put("type", "image");
            param.put("md5", "");
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.addFormDataPart("param", param.toString());
            builder.addFormDataPart("file", imagePath, requestBody);
            builder.setType(MultipartBody.FORM);
            compositeDisposable.add(ApiClient.getInstance().createService(CameraService.class)
                    .uploadFileToOss(builder.build())
                    .subscribeOn(Schedulers.newThread())
                    .flatMap(new Function<UploadFileToOssResult, Observable<AddFaceResult>>() {
                        @Override
                        public Observable<AddFaceResult> apply(UploadFileToOssResult result) throws Exception {
                            // Code 0 means the file was stored. Any other code yields a synthetic
                            // result with code -1, so onNext handles it like a rejected photo and
                            // does not raise an error.
                            if (result.getCode() == 0) {
                                Map<String, Object> params = new ArrayMap<>();
                                params.put("group_id", groupId);
                                params.put("person_id", person.getPerson_id());
                                // The download URL from the upload response is expanded by
                                // UrlHelper before it is registered as the face image.
                                params.put("url", UrlHelper.toFullUrl(result.getData().getDownloadUrl()));
                                params.put("user_id", AppConfig.deviceId);
                                RequestBody faceBody = RequestBody.create(
                                        MediaType.parse("application/json; charset=utf-8"),
                                        new JSONObject(params).toString());
                                return ApiClient.getInstance().createService(FaceApi.class).addFace(
                                        faceBody);
                            } else {
                                AddFaceResult addFaceResult = new AddFaceResult();
                                addFaceResult.setCode(-1);
                                addFaceResult.setMsg("文件上传失败");
                                return Observable.just(addFaceResult);
                            }
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<AddFaceResult>() {
                        @Override
                        public void onNext(AddFaceResult result) {
                            if (result.getCode() == 0) {
                                // Once it has a face id, the entity counts as saved: later
                                // uploadFaces calls skip it, removeEmptyFaces keeps it, and
                                // deleting it queues the id for the server.
                                adapter.getFaces().get(position).setFace_id(result.getFace_id());
                            } else if (result.getCode() == 4001) {
                                tagLogger.debug("4001：照片无人脸");
                            } else if (result.getCode() == 4002) {
                                tagLogger.debug("4002：照片多张人脸");
                            } else {
                                tagLogger.error(result.toString());
                            }
                            // onNext counts down whatever the result code, so a photo rejected with
                            // 4001, 4002 or any other code still counts as finished. onError passes
                            // a failed result here so that it is counted down too.
                            pendingUploadCount--;
                            // The last result of the batch cleans up. Example: two new photos, one
                            // rejected with 4001; the count goes 2, 1, 0, the rejected entry is
                            // removed and one face remains in view mode.
                            if (pendingUploadCount == 0) {
                                dismissLoadingDialog();
                                removeEmptyFaces();
                                enterViewMode();
                                if (adapter.getFaces().size() == 0) {
                                    showNoFaceTips();
                                }
                                // True when the batch follows createMember, so a new member closes
                                // the page once all results are in, even if some photos were
                                // dropped.
                                if (finishAfterSuccess) {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                                // Example: two photos, both accepted; after cleanup the size is 2,
                                // which equals expectedFaceCount, so the page closes with
                                // RESULT_OK in either mode.
                                if (adapter.getFaces().size() == expectedFaceCount) {
                                    //已经有2张成功的就关闭页面
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissLoadingDialog();
                            tagLogger.error(e.toString());
                            handleRequestError(e);
                            // The synthetic result carries the exception text as its message and
                            // goes through onNext's logging branch and countdown like a rejected
                            // photo.
                            AddFaceResult failedResult = new AddFaceResult();
                            failedResult.setCode(-1);
                            failedResult.setMsg(e.toString());
                            onNext(failedResult);
                        }

                        @Override
                        public void onComplete() {
                        }
                    }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //人脸列表条目点击
    @Override
    public void onItemClick(View view, final int position) {
        int id = view.getId();
        if (id == AppResources.IdRes.add_member_item_layout) {

        } else if (id == AppResources.IdRes.iv_member_head) {
            // A position past the last face, or an empty list, is treated as the add cell; the
            // keyboard is hidden before the bottom menu appears.
            if (position > adapter.getFaces().size() - 1 || adapter.getFaces().size() <= 0) {
                KeyboardUtil.hideKeyboard(memberNameEditText, this);
                showPhotoSourceMenu();
            } else {
                PreviewActivity.launch(this, adapter.getFaces(), position);
            }
        } else if (id == AppResources.IdRes.iv_delete) {
            DialogUtils.createCommonDialog(this, getString(AppResources.StringRes.hekanhu_sure_to_delete_image),
                    "取消", "删除", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Server deletion waits until save: faces with an id are only queued,
                            // while local photos without one just leave the list.
                            FaceEntity deletedFace = adapter.getFaces().get(position);
                            if (!TextUtils.isEmpty(deletedFace.getFace_id())) {
                                deletedFaceIds.add(deletedFace.getFace_id());
                            }
                            adapter.getFaces().remove(position);
                            adapter.notifyDataSetChanged();
                        }
                    }).show();

        }
    }

    /**
     * Starts one upload for each face that has no id, passing its index so the result can be
     * stored on it. If there are none, it goes straight to view mode and closes the loading
     * dialog.
     */
    public void uploadFaces(boolean finishAfterSuccess) {
        // The loop runs on the main thread and results are posted to it through observeOn, so
        // every increment happens before any onNext can count down.
        pendingUploadCount = 0;
        for (int i = 0; i < adapter.getFaces().size(); i++) {
            FaceEntity faceEntity = adapter.getFaces().get(i);
            if (TextUtils.isEmpty(faceEntity.getFace_id())) {
                pendingUploadCount++;
                uploadFaceImage(faceEntity.getImg_url(), i, finishAfterSuccess);
            }
        }
        // Happens, for example, when an existing member is saved with only a name change and no
        // new photos.
        if (pendingUploadCount == 0) {
            enterViewMode();
            dismissLoadingDialog();
        }
    }

    /**
     * Sends addPersonsToGroup with a one-element persons array. On success it keeps the first
     * returned id and uploads the faces with finishAfterSuccess true. The loading dialog stays
     * open through the uploads and is closed by the upload batch or by the failure branches.
     */
    public void createMember(String name) {
        showLoadingDialog("");
        Map<String, Object> params = new ArrayMap<>();
        params.put("group_id", groupId);
        Map<String, Object> personMap = new ArrayMap<>();
        personMap.put("person_name", name);
        JSONArray personsArray = new JSONArray();
        personsArray.put(new JSONObject(personMap));
        params.put("persons", personsArray);
        params.put("user_id", AppConfig.deviceId);
        tagLogger.debug(new JSONObject(params).toString());
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new JSONObject(params).toString());
        compositeDisposable.add(ApiClient.getInstance().createService(FaceApi.class).addPersonsToGroup(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<AddMembersResult>() {
                    @Override
                    public void onNext(AddMembersResult result) {
                        if (result.getCode() == 0) {
                            if (result.getPerson_ids().size() > 0) {
                                person = new PersonEntity();
                                person.setPerson_id(result.getPerson_ids().get(0));
                                // The stored name is taken again from the input field, trimmed,
                                // and not from the response.
                                person.setPerson_name(memberNameEditText.getText().toString().trim());
                                uploadFaces(true);
                            } else {
                                dismissLoadingDialog();
                            }
                        } else {
                            dismissLoadingDialog();
                            tagLogger.error(result.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        tagLogger.error(e.toString());
                        handleRequestError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * The new entity has only a local path and no face id, so nothing is sent until save uploads
     * it.
     */
    public void addFaceImage(String imagePath) {
        FaceEntity faceEntity = new FaceEntity();
        faceEntity.setImg_url(imagePath);
        adapter.getFaces().add(faceEntity);
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs alongside the face deletion and upload started by save and does not touch the loading
     * dialog. On success the name from the response replaces the local one and the name views are
     * refreshed.
     */
    public void updateMemberName(String name) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("person_id", person.getPerson_id());
        params.put("person_name", name);
        params.put("user_id", AppConfig.deviceId);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new JSONObject(params).toString());
        compositeDisposable.add(ApiClient.getInstance().createService(FaceApi.class).setPersonInfo(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<UpdateMemberInfoResult>() {
                    @Override
                    public void onNext(UpdateMemberInfoResult result) {
                        if (result.getCode() == 0) {
                            person.setPerson_name(result.getPerson_name());
                            showNameView();
                        } else {
                            tagLogger.error(result.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        tagLogger.error(e.toString());
                        handleRequestError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * All queued ids go in one request. Only on success is the queue cleared and the upload of new
     * faces started, so deletions finish before uploads; on failure the queue stays for the next
     * save.
     */
    public void deleteFaces() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("group_id", groupId);
        params.put("person_id", person.getPerson_id());
        JSONArray ids = new JSONArray();
        for (String id : deletedFaceIds) {
            ids.put(id);
        }
        params.put("face_ids", ids);
        params.put("user_id", AppConfig.deviceId);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new JSONObject(params).toString());
        compositeDisposable.add(ApiClient.getInstance().createService(FaceApi.class).deleteFace(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult result) {
                        if (result.getCode() == 0) {
                            deletedFaceIds.clear();
                            uploadFaces(false);
                            tagLogger.debug("刪除人脸成功");
                        } else {
                            dismissLoadingDialog();
                            tagLogger.error(result.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        tagLogger.error(e.toString());
                        dismissLoadingDialog();
                        handleRequestError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Removes the person from the group by id; on success the page closes with RESULT_OK so the
     * caller can drop the member.
     */
    public void deleteMember() {
        showLoadingDialog("");
        Map<String, Object> params = new ArrayMap<>();
        params.put("group_id", groupId);
        JSONArray array = new JSONArray();
        array.put(person.getPerson_id());
        params.put("person_ids", array);
        params.put("user_id", AppConfig.deviceId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(params).toString());
        compositeDisposable.add(ApiClient.getInstance().createService(FaceApi.class).deletePersonsFromGroup(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DeleteMemberResult>() {
                    @Override
                    public void onNext(DeleteMemberResult memberResult) {
                        dismissLoadingDialog();
                        if (memberResult.getCode() == 0) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showToast("删除用户失败");
                            tagLogger.error("删除用户失败" + memberResult.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        tagLogger.error("删除用户失败" + e.toString());
                        handleRequestError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }


    //图片回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        String imagePath;
        switch (requestCode) {
            // 拍照
            case 1:
                // The path comes from the field because the camera wrote to the output URI and
                // returns no file data.
                if (cameraImagePath != null && new File(cameraImagePath).exists()) {
                    Uri uri = Uri.fromFile(new File(cameraImagePath));
                    startClip(uri.toString());
                }
                break;
            // 本地
            case 2:
                // A missing intent returns before super.onActivityResult is called.
                if (data == null) {
                    return;
                }
                Bundle bundle = data.getExtras();
                imagePath = bundle.getString("chosed image path");
                if (imagePath != null) {
                    Uri uri = Uri.fromFile(new File(imagePath));
                    startClip(uri.toString());
                }
                break;
            // 裁剪
            case 3:
                // The cropped file is added as a pending face; nothing is uploaded until save.
                String clippedImagePath = data.getStringExtra("intent_clipped_image_path");
                addFaceImage(clippedImagePath);
                break;
        }
        // Reached only for OK results, since the early returns above skip it.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.IdRes.iv_back) {
            handleBack();
        } else if (id == AppResources.IdRes.tv_right) {
            // The right toolbar text works as an edit button only in view mode.
            if (addMemberStatus == 1) {
                enterEditMode();
            }
        } else if (id == AppResources.IdRes.tv_example) {
            tipPopWindow.show(getSupportFragmentManager(), "");
        } else if (id == AppResources.IdRes.tv_save) {
            save();
        } else if (id == AppResources.IdRes.tv_delete) {
            DialogUtils.createCommonDialog(this, getString(AppResources.StringRes.hekanhu_sure_to_delete_member),
                    "取消", "确定", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteMember();
                        }
                    }).show();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hekanhu_activity_add_member);
        groupId = getIntent().getStringExtra("extra_group_id");
        addMemberStatus = getIntent().getIntExtra("extra_add_member_status", 0);
        if (savedInstanceState != null) {
            cameraImagePath = savedInstanceState.getString("camera_image_path");
        }
        if (TextUtils.isEmpty(groupId)) {
        }
        initViews();
        initContent();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("camera_image_path", cameraImagePath);
    }

    @Override
    public void onDestroy() {
        // Disposing cancels in-flight requests so their callbacks no longer touch the views after
        // the page is gone.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Sets status 1, replaces the name field with read-only text, hides save and the tip, shows
     * the edit and delete actions and puts the adapter in mode 1.
     */
    public void enterViewMode() {
        addMemberStatus = 1;
        showNameView();
        saveTextView.setVisibility(View.GONE);
        tipLayout.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getResources().getString(AppResources.StringRes.hekanhu_common_edit));
        adapter.setMode(1);
        adapter.notifyDataSetChanged();
        deleteTextView.setVisibility(View.VISIBLE);
        saveTextView.setVisibility(View.GONE);
    }

    /**
     * Reverses enterViewMode. It also brings the grid back if the no-face tip had replaced it, so
     * photos can be added again.
     */
    public void enterEditMode() {
        memberNameEditText.setVisibility(View.VISIBLE);
        nameTextView.setVisibility(View.GONE);
        if (recyclerView.getVisibility() == View.GONE) {
            recyclerView.setVisibility(View.VISIBLE);
            noFaceTipsLayout.setVisibility(View.GONE);
        }
        addMemberStatus = 0;
        exampleTextView.setVisibility(View.VISIBLE);
        tipLayout.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.GONE);
        adapter.setMode(0);
        adapter.notifyDataSetChanged();
        deleteTextView.setVisibility(View.GONE);
        exampleTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the iterator's remove so the list can shrink during the loop, and drops every face
     * without an id. It does not notify the adapter; enterViewMode, which runs right after it,
     * does.
     */
    public void removeEmptyFaces() {
        Iterator<FaceEntity> it = adapter.getFaces().iterator();
        while (it.hasNext()) {
            FaceEntity face = it.next();
            if (TextUtils.isEmpty(face.getFace_id())) {
                it.remove();
            }
        }
    }

    /**
     * Creates the disposable container and a three-column grid adapter in the current mode. In
     * view mode it loads the person from the intent and shows its faces or the no-face tip; in add
     * mode person stays null.
     */
    public void initContent() {
        compositeDisposable = new CompositeDisposable();
        adapter = new AddMemberAdapter(this, addMemberStatus);
        GridLayoutManager manager = new GridLayoutManager(this, 3, OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        if (addMemberStatus == 1) {
            titleView.setText(getResources().getString(AppResources.StringRes.hekanhu_members_info));
            person = (PersonEntity) getIntent().getSerializableExtra("extra_person_entity");
            // Runs before the faces are added; showNameView needs person, which was set just
            // above.
            enterViewMode();
            if (person.getFaces() != null && person.getFaces().size() > 0) {
                adapter.getFaces().addAll(person.getFaces());
                adapter.notifyDataSetChanged();
            } else {
                showNoFaceTips();
            }
        } else {
            titleView.setText(getResources().getString(AppResources.StringRes.hekanhu_add_members));
        }
    }

    /**
     * Blank input after trimming gives a toast. Otherwise the untrimmed text goes to
     * RegexValidator, and a failure is shown in a dialog.
     */
    public boolean validateName(String name) {
        if (TextUtils.isEmpty(name.trim())) {
            showToast("请输入成员名称");
            return false;
        }
        if (!RegexValidator.isWordOrChineseNonNull(name)) {
            DialogUtils.createSingleButtonDialog(this, getString(AppResources.StringRes.hekanhu_regex_error), AppResources.StringRes.hekanhu_common_confirm, null).show();
            return false;
        }
        return true;
    }

    /**
     * The back, title and right views are looked up inside the toolbar layout, and the other views
     * in the whole content view.
     */
    public void initViews() {
        LinearLayout parentLayout = (LinearLayout) findViewById(AppResources.IdRes.layout);
        toolbarLayout = (RelativeLayout) findViewById(AppResources.IdRes.hekanhu_toolbar_layout);
        backButton = (ImageView) toolbarLayout.findViewById(AppResources.IdRes.iv_back);
        titleView = (TextView) toolbarLayout.findViewById(AppResources.IdRes.tv_title);
        rightText = (TextView) toolbarLayout.findViewById(AppResources.IdRes.tv_right);
        memberNameEditText = (EditText) findViewById(AppResources.IdRes.et_member_name);
        nameTextView = (TextView) findViewById(AppResources.IdRes.tv_name);
        saveTextView = (TextView) findViewById(AppResources.IdRes.tv_save);
        deleteTextView = (TextView) findViewById(AppResources.IdRes.tv_delete);
        exampleTextView = (TextView) findViewById(AppResources.IdRes.tv_example);
        tipLayout = (RelativeLayout) findViewById(AppResources.IdRes.tip_layout);
        recyclerView = (RecyclerView) findViewById(AppResources.IdRes.recyclerView);
        noFaceTipsLayout = (RelativeLayout) findViewById(AppResources.IdRes.noFace_tips_layout);
        // Registers this activity as the click listener for each view; onClick tells them apart by
        // id.
        setOnClickListeners(this, backButton, titleView, rightText, memberNameEditText, saveTextView, deleteTextView, exampleTextView);
        tipPopWindow = new TackPhotoTipPopWindow();
        tipPopWindow.setTipActionListener(new TackPhotoTipPopWindow.TipActionListener() {
            @Override
            public void onTipAction() {
                tipPopWindow.dismiss();
            }
        });
    }

    /**
     * Swaps the grid for the tip layout; enterEditMode swaps them back.
     */
    public void showNoFaceTips() {
        noFaceTipsLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * In edit mode it asks before discarding changes; in view mode it leaves at once. Either way,
     * submitted decides whether the caller gets RESULT_OK.
     */
    public void handleBack() {
        if (addMemberStatus == 0) { //编辑状态
            DialogUtils.createCommonDialog(this, getString(AppResources.StringRes.hekanhu_sure_to_abandon_edit),
                    "取消", "确定", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (submitted) {
                                setResult(RESULT_OK);
                            }
                            finish();
                        }
                    }).show();
        } else {
            if (submitted) {
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    /**
     * Needs at least one photo in the list. Without a person it creates one; with a person it
     * updates the name and, in parallel, either deletes queued faces and then uploads, or uploads
     * directly.
     */
    public void save() {
        if (adapter.getFaces().size() == 0) {
            showToast("请上传至少一张照片");
            return;
        }
        if (person == null) {
            String name = memberNameEditText.getText().toString();
            // submitted is set only after the name passes validation and the create request has
            // been started.
            if (!validateName(name)) return;
            createMember(name);
            submitted = true;
        } else {
            String name = memberNameEditText.getText().toString();
            if (!validateName(name)) return;
            // The update path opens its own loading dialog; createMember opens one itself in the
            // create path.
            showLoadingDialog("");
            submitted = true;
            updateMemberName(name);
            // When deletions are queued, the uploads start from deleteFaces' success callback, not
            // here.
            if (deletedFaceIds.size() > 0) {
                deleteFaces();
            } else {
                uploadFaces(false);
            }
        }
    }

    /**
     * Swaps the input field for read-only text and copies the person's name into both, so entering
     * edit mode again shows the current name. Before a person exists, both views keep their text.
     */
    public void showNameView() {
        memberNameEditText.setVisibility(View.GONE);
        nameTextView.setVisibility(View.VISIBLE);
        if (person != null) {
            memberNameEditText.setText(person.getPerson_name());
            nameTextView.setText(person.getPerson_name());
        }
    }

}
