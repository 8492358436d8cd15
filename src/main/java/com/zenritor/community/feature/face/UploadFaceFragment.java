/*
 * Shown when no face photo exists. Tapping the upload image checks the per-phone privacy consent
 * and then opens the picker through CommonImageUploadViewModel. The compressed result comes back
 * through ImageUploadCallback and goes to UploadFaceViewModel together with the current face
 * entity. This fragment also declares the request codes the picker handler switches on. Unlike
 * OpenedFaceFragment, it fetches the shared FaceDoorVM during view setup. onImagePickSuccess
 * therefore relies on onViewCreated having run first.
 */
package com.zenritor.community.feature.face;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import app.repo.FaceRepo;

import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.base.BaseFaceFragment;
import com.zenritor.community.databinding.FragFaceDoorUploadBinding;
import com.zenritor.utils.SPUtil;
import com.zenritor.widget.NormalAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * 刷脸上传页
 */
public class UploadFaceFragment extends BaseFaceFragment<FragFaceDoorUploadBinding, UploadFaceViewModel> implements ImageUploadCallback {

    /**
     * TAKE_CAMERA and PICK_PHOTO are the codes CommonImageUploadViewModel switches on, and
     * IMAGE_UPDATE equals the code FaceDoorActivity reloads on. The three values must stay
     * distinct.
     */
    public static final int IMAGE_UPDATE = 100;
    public static final int TAKE_CAMERA = 101;
    public static final int PICK_PHOTO = 102;
    private NormalAlertDialog alertDialog;

    private FaceDoorVM faceDoorVM;

    private CommonImageUploadViewModel imageUploadViewModel;

    private void initView() {
        binding.ivUpload.setOnClickListener(v -> {
            SPUtil spUtil = new SPUtil(Community.getInstance(), "privacy_preferences");
            // Consent is read per phone number with a false default, so first-time users see the
            // privacy dialog before the picker.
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
        // Fetched during view setup; recreating the view returns the same activity-scoped
        // instance.
        faceDoorVM = ViewModelProviders.of(getActivity(), new FaceDoorVmFactory(new FaceRepo())).get(FaceDoorVM.class);
        // The cast requires the host to be a FaceDoorActivity.
        viewModel.setActivity((FaceDoorActivity) getActivity());
    }

    private void showBottomDialog() {
        imageUploadViewModel.showBottomDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Size limit and rotation are both enabled; unrelated request codes fall through the
        // handler's switch.
        imageUploadViewModel.onHandleImageResult(requestCode, resultCode, data, true, true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, so the picker is ready before the view exists and the fragment
        // already has a context.
        imageUploadViewModel = new CommonImageUploadViewModel(this, this);
    }

    @Override
    public void onImagePickError(String error) {
        Log.d("ImagePick", "onImagePickError: " + error);
    }

    @Override
    public void onImagePickSuccess(File picFile) {
        // Relies on faceDoorVM having been set in initView and on the face-data LiveData holding a
        // loaded response.
        viewModel.onUploadImage(picFile, faceDoorVM.getUserFaceData().getValue().getData());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UploadFace");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("UploadFace");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * The dialog is built lazily once and then reused, with its content, listener and cancelable
     * option reset on each call.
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
     * Initialized with the fragment object, before any lifecycle callback asks initViewModel for
     * it.
     */
    private UploadFaceViewModel viewModel = new UploadFaceViewModel();

    @Override
    public int initContentView() {
        return R.layout.frag_face_door_upload;
    }

    @Override
    public int initViewId() {
        return 13;
    }
}
