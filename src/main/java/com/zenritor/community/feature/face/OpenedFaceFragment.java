/*
 * Shown when a face photo exists: it displays the photo from FaceDoorVM's picture URL and offers
 * re-upload or delete. Re-upload is gated on a per-phone privacy-consent flag, then opens the
 * picker through CommonImageUploadViewModel. The fragment forwards its activity results to that
 * picker and, as its callback, gets the compressed file. It passes the file to UploadFaceViewModel
 * with the current face entity. FaceDoorVM is activity-scoped and shared with the host, and the
 * host must be a FaceDoorActivity because onCreate casts it.
 */
package com.zenritor.community.feature.face;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.repo.FaceRepo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.base.BaseFaceFragment;
import com.zenritor.community.databinding.FragFaceDoorOpenedBinding;
import com.zenritor.utils.SPUtil;
import com.zenritor.widget.NormalAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class OpenedFaceFragment extends BaseFaceFragment<FragFaceDoorOpenedBinding, UploadFaceViewModel> implements ImageUploadCallback {

    private NormalAlertDialog alertDialog;
    private FaceDoorVM faceDoorVM;

    private CommonImageUploadViewModel imageUploadViewModel;

    /**
     * 删除图片
     */
    private void delPhoto() {
        // Deletion runs only from the dialog button given this listener. It uses whatever face
        // entity the face-data LiveData holds at that moment.
        showAlert("\u786e\u8ba4\u5220\u9664\u7167\u7247\u5417\uff1f\u5220\u9664\u540e\uff0c\u60a8\u5c06\u65e0\u6cd5\u8fdb\u884c\u5237\u8138\u51fa\u5165\uff01", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                faceDoorVM.deletePhoto(faceDoorVM.getUserFaceData().getValue().getData(), getContext());
            }
        }, true);
    }

    private void initView() {
        //重新上传
        binding.tvReload.setOnClickListener(v -> {
            // Consent is stored in privacy_preferences under the user's phone and defaults to
            // false. A user with no stored answer sees the privacy dialog, and the picker opens
            // only on agreement.
            SPUtil spUtil = new SPUtil(Community.getInstance(), "privacy_preferences");
            boolean agreed = spUtil.getBoolean(viewModel.getPropertyUserInfo().getPhone(), false);
            if (agreed) {
                showBottomDialog();
            } else {
                showPrivacyDialog(viewModel, false, true, new OnAgreeListener() {
                    @Override
                    public void onSuccess() {
                        showBottomDialog();
                    }
                });
            }
        });

        //删除按钮
        binding.ivDel.setOnClickListener(v -> delPhoto());
    }

    private void showBottomDialog() {
        imageUploadViewModel.showBottomDialog();
    }

    /**
     * One drawable serves as placeholder, fallback for a null URL and error image, so a missing
     * photo or a failed load shows the upload icon.
     */
    private void showUserFacePic(String picUrl) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.icon_upload_photo)
                .fallback(R.drawable.icon_upload_photo)
                .error(R.drawable.icon_upload_photo);
        Glide.with(getContext())
                .applyDefaultRequestOptions(requestOptions)
                .load(picUrl)
                .into(binding.ivPhoto);
    }

    @Override
    public void initData() {
        faceDoorVM.getPicData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                showUserFacePic(s);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the size limit and rotation are on; codes other than the camera and gallery ones
        // are ignored by the handler.
        imageUploadViewModel.onHandleImageResult(requestCode, resultCode, data, true, true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity scope returns the instance FaceDoorActivity already created, and the factory
        // runs only when none exists yet.
        faceDoorVM = ViewModelProviders.of(getActivity(), new FaceDoorVmFactory(new FaceRepo())).get(FaceDoorVM.class);
        viewModel.setActivity((FaceDoorActivity) getActivity());
        // Built in onCreate so the fragment is attached and its context non-null; this fragment is
        // both host and callback.
        imageUploadViewModel = new CommonImageUploadViewModel(this, this);
    }

    @Override
    public void onImagePickError(String error) {
        Log.d("ImagePick", "onImagePickError: " + error);
    }

    @Override
    public void onImagePickSuccess(File picFile) {
        // The upload uses the face entity currently held in the LiveData, so it depends on a
        // response having been loaded.
        viewModel.onUploadImage(picFile, faceDoorVM.getUserFaceData().getValue().getData());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OpenedFace");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("OpenedFace");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    /**
     * The dialog is built once and reused, and each call resets its content and listener. isShow
     * is passed as the cancelable option.
     */
    public void showAlert(String message, View.OnClickListener onClickListener, boolean isShow) {
        if (alertDialog == null) {
            alertDialog = new NormalAlertDialog.Builder(getContext()).build();
        }

        alertDialog.setTitleText("").setContent(message).setNegativeButton("\u786e\u5b9a", onClickListener).setPositiveButton("\u53d6\u6d88", null).setCancelableOption(isShow).show();
    }

    @Override
    public void onVisible(boolean isVisibleToUser) {

    }

    @Override
    public UploadFaceViewModel initViewModel() {
        return viewModel;
    }

    /**
     * Initialized when the fragment object is created, before any lifecycle callback asks
     * initViewModel for it.
     */
    private UploadFaceViewModel viewModel = new UploadFaceViewModel();

    @Override
    public int initContentView() {
        return R.layout.frag_face_door_opened;
    }

    @Override
    public int initViewId() {
        return 13;
    }
}
