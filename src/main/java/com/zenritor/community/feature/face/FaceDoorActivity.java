/*
 * Hosts the face-access screen. onCreate builds FaceDoorVM through its factory, binds it and gives
 * it a message helper, then starts the load and observes the repository's face data. Each result
 * goes to dellRsp. It finishes on null, shows logout when the session expired, and redirects to
 * the empty-door screen on other failures. On success it switches between the upload and opened
 * fragments, depending on whether a picture URL exists. Both fragments share one container and are
 * found by tag, so switching hides one and shows or adds the other instead of recreating it.
 */
package com.zenritor.community.feature.face;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.repo.ApiResult;
import app.repo.FaceRepo;

import com.zenritor.community.R;
import com.zenritor.community.base.BaseWhiteActivity;
import com.zenritor.community.bean.remote.rsp.FaceEntity;
import com.zenritor.community.databinding.ActivityFaceDoorBinding;
import com.zenritor.community.feature.empty.DoorEmptyActivity;
import com.zenritor.widget.NormalAlertDialog;

import androidx.fragment.app.FragmentTransaction;

public class FaceDoorActivity extends BaseWhiteActivity {

    private FaceDoorVM viewModel;
    private NormalAlertDialog alertDialog;
    private ActivityFaceDoorBinding binding;
    private UploadFaceFragment uploadFaceFragment;
    private OpenedFaceFragment openedFaceFragment;

    /**
     * Only code 200 counts as success. For example, a 200 result whose picUrl is empty shows the
     * upload fragment, while a non-empty URL shows the opened one.
     */
    private void dellRsp(ApiResult<FaceEntity> faceEntityRemoteBaseRsp) {

        if (faceEntityRemoteBaseRsp == null) {
            finish();
            return;
        }
        if (faceEntityRemoteBaseRsp.getCode() != 200) {
            if (faceEntityRemoteBaseRsp.isExpired()) {
                showLogout();
            } else {
                // The type string travels inside a nested Bundle under the "bundle" extra. finish
                // follows so that Back does not return here.
                Intent it = new Intent(this, DoorEmptyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("door_empty_type", "door_empty_type_no_devices");
                it.putExtra("bundle", bundle);
                startActivity(it);
                finish();
            }
        } else {
            String picUrl = faceEntityRemoteBaseRsp.getData().getPicUrl();
            switchFragment(picUrl);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 100:
                viewModel.getRemoteData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_face_door);
        // A factory is needed because FaceDoorVM has no no-argument constructor. The fragments
        // request it with the same activity scope, so they share this instance.
        viewModel = ViewModelProviders.of(this, new FaceDoorVmFactory(new FaceRepo())).get(FaceDoorVM.class);
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);
        initView();
        initData();
    }

    /**
     * A null or empty argument means no picture exists, so the upload fragment is shown. Looking
     * up by tag first reuses fragments that the fragment manager restored after recreation,
     * instead of adding duplicates.
     */
    public void switchFragment(String openedOrUpload) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (uploadFaceFragment == null) {
            uploadFaceFragment = (UploadFaceFragment) getSupportFragmentManager().findFragmentByTag("frag_face_upload");
        }
        if (openedFaceFragment == null) {
            openedFaceFragment = (OpenedFaceFragment) getSupportFragmentManager().findFragmentByTag("frag_face_opened");
        }
        if (TextUtils.isEmpty(openedOrUpload)) {
            //隐藏已开通
            if (openedFaceFragment != null) {
                transaction.hide(openedFaceFragment);
            }

            //显示未开通
            if (uploadFaceFragment == null) {
                transaction.add(R.id.fl_container, uploadFaceFragment = new UploadFaceFragment(), "frag_face_upload");
            } else {
                transaction.show(uploadFaceFragment);
            }
        } else {
            if (uploadFaceFragment != null) {
                transaction.hide(uploadFaceFragment);
            }
            //显示已开通
            if (openedFaceFragment == null) {
                transaction.add(R.id.fl_container, openedFaceFragment = new OpenedFaceFragment(), "frag_face_opened");
            } else {
                transaction.show(openedFaceFragment);
            }
        }
        // Allows the commit after the state has been saved, at the cost that this switch may be
        // lost on restore.
        transaction.commitAllowingStateLoss();
    }

    private void initView() {
        binding.topBar.applyDefaultStyle();
        binding.topBar.setOnTopBarEventListener(this);
        // The MsgHelper must exist before initData calls getRemoteData, because the repository
        // receives it on every load.
        viewModel.setMsgHelper(this);
    }

    /**
     * Starting the load before observing is fine, because the observer is lifecycle-bound and gets
     * the latest value once started.
     */
    private void initData() {
        viewModel.getRemoteData();
        Observer<ApiResult<FaceEntity>> remoteBaseRspObserver = this::dellRsp;
        viewModel.getUserFaceData().observe(this, remoteBaseRspObserver);
    }
}
