/*
 * Displays the property user's personal details with partial masking, and lets the user preview or
 * replace the avatar. Info is refetched through MineViewModel on every resume and arrives in
 * getUserPropertyInfo because this activity registers as the listener. Tapping the avatar row
 * opens a single-image picker. The picked image comes back in onActivityResult, is compressed, and
 * goes to uploadAvatar. The view model then saves the new avatar and refetches, which redraws this
 * screen through the same callback.
 */
package com.zenritor.community.feature.property.mine;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.util3.EventReporter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenritor.base.BaseActivity;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.MailListRsp;
import com.zenritor.community.databinding.ActivityPropertyInfoBinding;
import com.zenritor.community.utils.GlideImageLoader;
import com.zenritor.community.utils.UploadImageUtil;
import com.zenritor.widget.AvatarPreviewDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;

public class PropertyInfoActivity extends BaseActivity<ActivityPropertyInfoBinding, MineViewModel> implements OnGetUserPropertyInfoListener, View.OnClickListener {

    private static final String TAG = "PropertyInfoActivity";
    /**
     * The same code is checked in onActivityResult to recognise the picker's result.
     */
    public static final int REQUEST_FROM_UPDATE_AVATAR = 312;
    public MineViewModel viewModel = new MineViewModel();
    /**
     * Holds the last non-empty avatar URL for the preview dialog; it stays null until one has been
     * loaded.
     */
    private String avatar;
    private AvatarPreviewDialog avatarPreviewDialog;

    @Override
    public void getUserPropertyInfo(MailListRsp.MailList data) {
        // An empty avatar leaves both the image view and the stored avatar field unchanged.
        if (!TextUtils.isEmpty(data.getAvatar())) {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.icon_default_head)
                    .error(R.drawable.icon_default_head)
                    .fallback(R.drawable.icon_default_head);
            Glide.with(this).applyDefaultRequestOptions(options).load(data.getAvatar()).into(binding.image);
            avatar = data.getAvatar();
        }
        // An empty name shows 未填写 in txt_color8; a real name uses color_333333, and the same
        // pattern is used for the other rows.
        binding.userName.setRightTxt(data.getName().isEmpty() ? "未填写" : data.getName());
        binding.userName.setRightTxtColor(data.getName().isEmpty() ? R.color.txt_color8 : R.color.color_333333);
        String licenseNumber = data.getLicenseNumber();
        if (!TextUtils.isEmpty(licenseNumber)) {
            // Keeps the first and last characters and stars out the rest. For example, a
            // nine-character value A1234567B becomes A*******B with seven stars. Values of one or
            // two characters are shown unmasked.
            if (licenseNumber.length() > 2) {
                StringBuilder sb = new StringBuilder();
                sb.append(licenseNumber.charAt(0));
                for (int i = 0; i < licenseNumber.length() - 2; i++) {
                    sb.append('*');
                }
                sb.append(licenseNumber.charAt(licenseNumber.length() - 1));
                licenseNumber = sb.toString();
            }
            binding.userId.setRightTxt(licenseNumber);
            binding.userId.setRightTxtColor(R.color.color_333333);
        } else {
            binding.userId.setRightTxt("未填写");
            binding.userId.setRightTxtColor(R.color.txt_color8);
        }
        // 1 shows 男, 2 shows 女, and any other value shows 未填写, matching the position+1 encoding
        // sent by MineViewModel.
        binding.userSex.setRightTxt(data.getGender() == 1 ? "男" : data.getGender() == 2 ? "女" : "未填写");
        binding.userSex.setRightTxtColor(data.getGender() == 1 || data.getGender() == 2 ? R.color.color_333333 : R.color.txt_color8);

        if (!TextUtils.isEmpty(data.getPhone())) {
            // Values of 11 or more characters show the first three, four stars, then characters 7
            // to 10, so 13812345678 becomes 138****5678. Characters after the eleventh are
            // dropped, and shorter values are shown whole.
            String phone = data.getPhone().length() >= 11
                    ? data.getPhone().substring(0, 3) + "****" + data.getPhone().substring(7, 11)
                    : data.getPhone();
            binding.userPhone.setRightTxt(phone);
        } else {
            binding.userPhone.setRightTxt("未填写");
        }
        binding.userPhone.setRightTxtColor(data.getPhone().isEmpty() ? R.color.txt_color8 : R.color.color_333333);

        binding.userRole.setRightTxt(data.getRoleName().isEmpty() ? "未填写" : data.getRoleName());
        binding.userRole.setRightTxtColor(data.getRoleName().isEmpty() ? R.color.txt_color8 : R.color.color_333333);
    }

    @Override
    public MineViewModel initViewModel() {
        return viewModel;
    }

    @Override
    public int initContentView() {
        return R.layout.activity_property_info;
    }

    @Override
    public int initViewId() {
        return 13;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindTopBar(binding.topBar);
        binding.topBar.setTopBarLayout(R.drawable.bg_theme_white);
        binding.topBar.setTitleColor(R.color.color_262626);
        binding.topBar.setButtonLeft(R.drawable.icon_back);
        viewModel.setUserInfoListener(this);
        binding.userImage.setOnClickListener(this);
        binding.image.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results carrying selected items are handled; cancelling or other requests
        // fall through untouched.
        if (requestCode == REQUEST_FROM_UPDATE_AVATAR && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null && !images.isEmpty()) {
                    // On N and above, compression runs synchronously before uploading; on older
                    // versions, compression runs asynchronously and the upload starts from its
                    // callback.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // Only the first picked image is used, consistent with the selection limit
                        // of 1.
                        String headUrl = UploadImageUtil.compressImage(this, images.get(0).path);
                        viewModel.uploadAvatar(headUrl);
                    } else {
                        UploadImageUtil.compressImageAsync(this, images.get(0).path,
                                file -> viewModel.uploadAvatar(file.getAbsolutePath()));
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.user_image) {
            selectAvatar();
        } else if (view.getId() == R.id.image) {
            // The dialog is created once on the first tap and reused afterwards, each time showing
            // the current avatar value.
            if (avatarPreviewDialog == null) {
                avatarPreviewDialog = new AvatarPreviewDialog(this);
            }
            avatarPreviewDialog.showAvatar(avatar);
            avatarPreviewDialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume means edits made in screens opened from here appear on
        // return.
        viewModel.getUserPropertyInfoReq();
    }

    public void selectAvatar() {
        EventReporter.logEvent(this, "PROPERTY_MINE_AVATAR");
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(1);
        imagePicker.setOutPutX(100);
        imagePicker.setOutPutY(100);
        imagePicker.setSelectLimit(1);

        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_FROM_UPDATE_AVATAR);
    }
}
