package com.zenritor.community.feature.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.zenritor.base.BaseActivity;
import com.zenritor.community.BR;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.UserInfo;
import com.zenritor.community.databinding.ActivityUserInfoBinding;
import com.zenritor.community.feature.user.UserViewModel;
import com.zenritor.community.utils.GlideImageLoader;
import com.zenritor.community.utils.UploadImageUtil;
import com.zenritor.widget.AvatarPreviewDialog;

import java.util.ArrayList;

/**
 * The resident's own info (from the Me tab): avatar (tap to change, or to look at it), name, sex,
 * phone and id number; name and sex are edited through UserViewModel.
 */
public class UserInfoActivity extends BaseActivity<ActivityUserInfoBinding, UserViewModel>
        implements UserViewModel.OnGetUserInfoListener {
    public static final int REQUEST_FROM_UPDATE_AVATAR = 311;
    private static final String EMPTY = "未填写";
    private String avatar;
    private AvatarPreviewDialog avatarPreviewDialog;

    @Override
    public int initContentView() {
        return R.layout.activity_user_info;
    }

    @Override
    public int initViewId() {
        return BR.viewModel;
    }

    @Override
    public UserViewModel initViewModel() {
        return new UserViewModel();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindTopBar(binding.topBar);
        binding.topBar.applyDefaultStyle();
        viewModel.setListener(this);
        binding.userImage.setOnClickListener(v -> selectAvatar());
        binding.image.setOnClickListener(v -> {
            if (avatarPreviewDialog == null) {
                avatarPreviewDialog = new AvatarPreviewDialog(this);
            }
            avatarPreviewDialog.showAvatar(avatar);
            avatarPreviewDialog.show();
        });
        binding.userSex.setOnClickListener(v -> viewModel.onItemClick(getString(R.string.user_sex)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.getUserInfoReq();
    }

    @Override
    public void getUserInfo(UserInfo.UserBean user) {
        avatar = user.getResidentAvatar();
        RequestOptions options = new RequestOptions().centerCrop()
                .placeholder(R.drawable.icon_default_head).error(R.drawable.icon_default_head);
        Glide.with(this).applyDefaultRequestOptions(options).load(avatar).into(binding.image);
        binding.userName.setRightTxt(TextUtils.isEmpty(user.getName()) ? EMPTY : user.getName());
        binding.userSex.setRightTxt("1".equals(user.getSex()) ? "男" : "2".equals(user.getSex()) ? "女" : EMPTY);
        binding.userPhone.setRightTxt(viewModel.getDisplayMobile());
        binding.userId.setRightTxt(maskId(user.getIdNumber()));
    }

    /** First and last character of an id number, the rest hidden. */
    private static String maskId(String id) {
        if (TextUtils.isEmpty(id)) {
            return EMPTY;
        }
        if (id.length() <= 2) {
            return id;
        }
        StringBuilder sb = new StringBuilder().append(id.charAt(0));
        for (int i = 0; i < id.length() - 2; i++) {
            sb.append('*');
        }
        return sb.append(id.charAt(id.length() - 1)).toString();
    }

    private void selectAvatar() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSelectLimit(1);
        startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_FROM_UPDATE_AVATAR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FROM_UPDATE_AVATAR && resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            @SuppressWarnings("unchecked")
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (images != null && !images.isEmpty()) {
                UploadImageUtil.compressImageAsync(this, images.get(0).path, file -> viewModel.uploadAvatar(file.getAbsolutePath()));
            }
        }
    }
}
