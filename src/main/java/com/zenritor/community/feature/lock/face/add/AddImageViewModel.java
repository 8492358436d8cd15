/*
 * Holds the state of the add/edit accompanying person screen: name, phone, photo URL and whether
 * submit is allowed. A photo goes picker → onImagePickSuccess → upload → showUserImage, which
 * stores the returned URL and redraws it. The first photo tap for a given user mobile shows a
 * face-collection consent dialog, and agreeing is stored in "privacy_preferences" so later taps go
 * straight to the picker. submitClick validates the name and phone, then posts either an edit
 * (with uuid) or a create request, sets the result and finishes the activity.
 */
package com.zenritor.community.feature.lock.face.add;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;

import app.config5.H5UrlConstants;
import app.network.api.BaseErrorObserver;
import app.threading.StringValidator;
import app.util3.PayParamUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.PostRequest;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonElement;
import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.req.EditAccompanyInfoReq;
import com.zenritor.community.bean.remote.req.SubmitDependentInfo;
import com.zenritor.widget.PrivacyDialog;
import com.zenritor.community.bean.remote.req.UploadImageReq;
import com.zenritor.community.bean.remote.rsp.AccompanyInfoRsp;
import com.zenritor.community.feature.face.CommonImageUploadViewModel;
import com.zenritor.community.feature.face.ImageUploadCallback;
import com.zenritor.community.feature.lock.face.FaceDoorViewModel;
import com.zenritor.utils.SPUtil;

import java.io.File;

public class AddImageViewModel extends FaceDoorViewModel implements ImageUploadCallback {

    /**
     * Created in create(); onActivityResult and onImageClick use it, so both need create to have
     * run first.
     */
    private CommonImageUploadViewModel imageUploadViewModel;
    /**
     * Derived only in updateSubmitState: true when name and imageUrl are both non-empty.
     */
    public final ObservableField<Boolean> submitAble = new ObservableField<>(false);
    /**
     * nameDisplay and phoneDisplay are updated only with non-empty values, so clearing a field
     * leaves its last non-empty text displayed.
     */
    public final ObservableField<String> nameDisplay = new ObservableField<>("");
    public final ObservableField<String> phoneDisplay = new ObservableField<>("");
    public File outputImage;
    /**
     * Set only from an existing record in setCurrentUserInfo; only the edit request sends it.
     */
    public long uuid;
    public final ObservableField<Boolean> hasImage = new ObservableField<>(false);
    public String name = "";
    public String phone = "";
    /**
     * Chooses between the edit and create request in submitClick.
     */
    private boolean isEdit = false;
    private AccompanyInfoRsp currentUserInfo;

    /**
     * Holds the current photo's URL, either from the existing record or from the upload response;
     * both requests send it.
     */
    private String imageUrl;
    private ImageView imageView;

    @Override
    public void create(Activity activity) {
        super.create(activity);
        // Passing this as the callback routes picks to onImagePickSuccess and onImagePickError.
        imageUploadViewModel = new CommonImageUploadViewModel(activity, this);
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public void isEdit(boolean is){
        isEdit = is;
    }

    public void setCurrentUserInfo(AccompanyInfoRsp accompanyInfo) {
        // A record copies name, mobile and uuid; null clears name and phone but leaves uuid
        // unchanged.
        if (accompanyInfo != null) {
            this.currentUserInfo = accompanyInfo;
            setName(currentUserInfo.getName());
            setPhone(currentUserInfo.getMobile());
            setUuid(currentUserInfo.getUuid());
        } else {
            setName("");
            setPhone("");
        }
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public void setName(String name) {

        this.name = name;
        // For example, setName("") stores "" and disables submit, while nameDisplay keeps the old
        // name.
        if (!TextUtils.isEmpty(name)) {
            nameDisplay.set(name);
        }
        updateSubmitState();
    }

    public void setPhone(String phone) {
        this.phone = phone;
        if (!TextUtils.isEmpty(phone)) {
            phoneDisplay.set(phone);
        }
        updateSubmitState();
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    public void showUserImage(String picUrl) {
        this.imageUrl = picUrl;
        // A null or empty URL sets hasImage to false.
        hasImage.set(!TextUtils.isEmpty(picUrl));
        // The upload icon serves as placeholder, fallback and error image, so a missing or broken
        // URL still shows it.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_upload_photo)
                .fallback(R.drawable.icon_upload_photo)
                .error(R.drawable.icon_upload_photo);
        Glide.with(getContext()).applyDefaultRequestOptions(options).load(picUrl).into(imageView);
        updateSubmitState();
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        imageUploadViewModel.onHandleImageResult(requestCode, resultCode, data, true, true);
    }

    public void onImageClick() {
        SPUtil sp = new SPUtil(Community.getInstance(), "privacy_preferences");
        // Consent is stored per logged-in user's mobile number and defaults to false.
        boolean isHadAuthentication = sp.getBoolean(getUserInfo().getMobile(), false);
        if (isHadAuthentication) {
            imageUploadViewModel.showBottomDialog();
        } else {
            showPrivacyDialog(false);
        }
    }

    private void showPrivacyDialog(boolean isWeb) {
        String url = "";
        String title = "人脸采集";
        String btnLeft = "确定";
        String btnRight = "取消";
        // Arguments map to webMode=false and checked=isWeb, so the checkbox is pre-checked only
        // when coming back from the policy page.
        showPrivacyDialog(url, title, btnLeft, btnRight,  v -> {
                // 同意
                new SPUtil(Community.getInstance(), "privacy_preferences").putBoolean(getUserInfo().getMobile(), true);
                // Consent is saved before the picker opens, so later taps skip the dialog.
                imageUploadViewModel.showBottomDialog();
            },  v -> {
                // 不同意
            },  v -> {
                // 点击隐私协议
                showWebDialog();
            }, false, isWeb);
    }

    /**
     * The consent dialog: the left button agrees, the right one declines, the policy link runs
     * onPolicy; in web mode it shows the page at url.
     */
    private void showPrivacyDialog(String url, String title, String btnLeft, String btnRight,
                                   View.OnClickListener onAgree, View.OnClickListener onDecline,
                                   View.OnClickListener onPolicy, boolean webMode, boolean checked) {
        PrivacyDialog dialog = new PrivacyDialog.Builder(getContext()).create()
                .setWebMode(webMode)
                .setCheckBoxChecked(checked)
                .setTitleText(title)
                .setAgreeButton(btnLeft, onAgree)
                .setDeclineButton(btnRight, onDecline)
                .setCloseListener(onPolicy);
        // An empty URL skips loading a page; the consent dialog passes "", so only the policy
        // dialog loads one.
        if (!TextUtils.isEmpty(url)) {
            dialog.loadWebPage(url);
        }
        dialog.show();
    }

    private void showWebDialog() {
        // The policy page address is the app's base URL plus a fixed path constant.
        String url = Community.getInstance().getBaseUrl() + H5UrlConstants.FACE_SECURITY_TIPS_URL;
        String title = "隐私政策";
        String btnLeft = "同意";
        String btnRight = "返回";
        showPrivacyDialog(url, title, btnLeft, btnRight, v -> {
            // Agreeing on the policy page reopens the consent dialog with the checkbox checked,
            // and going back reopens it unchecked.
            showPrivacyDialog(true);
        }, v -> {
            showPrivacyDialog(false);
        }, v -> {

        }, true, false);
    }

    public void submitClick() {
        //名称不能包含空格，只能由汉字、数字、字母组成；手机号码可以为空

        String nameStr = name;
        // The blank check runs first, so "a b" gets the space message rather than the format
        // message.
        if (StringValidator.containsBlank(nameStr)) {
            showToast("姓名中不能包含空格，请重新输入！");
            return;
        }

        if (!StringValidator.isAlphanumericOrChinese(nameStr)) {
            showToast("姓名格式错误（只能包含数字、汉字、字母），请重新输入！");
            return;
        }
        String phoneStr = phone;

        // An empty phone is allowed; a non-empty one must pass isMobileNumber.
        if(!TextUtils.isEmpty(phoneStr)) {
            if (!PayParamUtil.isMobileNumber(phoneStr)) {
                showToast("请填写正确的手机号");
                return;
            }
        }

        // Loading starts only after validation passes; the success callbacks do not dismiss it
        // before finishing the screen.
        showLoading("上传中");

        if(isEdit){
            EditAccompanyInfoReq editReq = new EditAccompanyInfoReq();
            editReq.setUuid(uuid);
            editReq.setPicUrl(imageUrl);
            editReq.setMobile(phoneStr);
            editReq.setName(nameStr);
            PostRequest request = EasyHttp.post(editReq.getPath());
            request.headers(Community.getInstance().addToken()).params(editReq.toMap())
                    .execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {

                        @Override
                        public void onSuccess(final JsonElement result) {
                            showToast("提交成功");
                            // Returns ADD_IMAGE (103) as the result code, so the caller must
                            // compare against that value and not RESULT_OK.
                            getContext().setResult(ADD_IMAGE);
                            finish();
                        }
                    });

        }else {
            // The create request carries no uuid.
            SubmitDependentInfo submitReq = new SubmitDependentInfo();
            submitReq.setPicUrl(imageUrl);
            submitReq.setMobile(phoneStr);
            submitReq.setName(nameStr);
            PostRequest request = EasyHttp.post(submitReq.getPath());
            request.headers(Community.getInstance().addToken()).params(submitReq.toMap())
                    .execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {

                        @Override
                        public void onSuccess(final JsonElement result) {
                            showToast("提交成功");
                            getContext().setResult(ADD_IMAGE);
                            finish();
                        }
                    });


        }

    }
    private void updateSubmitState() {
        boolean nameExist = !TextUtils.isEmpty(name);
        // This local shadows the hasImage field and is computed from imageUrl; for example, name
        // "a" with a null imageUrl gives false.
        boolean hasImage = !TextUtils.isEmpty(imageUrl);
        submitAble.set(nameExist && hasImage);
    }

    @Override
    public void onImagePickSuccess(File resource) {
        // A picked file goes straight to upload, with no local preview.
        onUploadAccompanyImage(resource);
    }

    /**
     * 伴随人员头像上传
     *
     * @param resource 头像
     */
    public void onUploadAccompanyImage(File resource) {
        showLoading("正在上传图片");
        PostRequest request = EasyHttp.post(new UploadImageReq().getPath());
        request.headers(Community.getInstance().addToken());
        request.params("file", resource, null);
        request.execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {

            @Override
            public void onSuccess(final JsonElement rsp) {
                // Loading is dismissed first; showUserImage then sets imageUrl and recomputes
                // submitAble.
                dismissLoading();
                String url = rsp.getAsString();
                showUserImage(url);
            }

        });
    }

    @Override
    public void onImagePickError(String message) {
        // Pick errors are only logged; the user sees no message.
        Log.d("ImagePick", "onImagePickError: " + message);
    }
}
