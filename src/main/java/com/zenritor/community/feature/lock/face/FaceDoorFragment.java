/*
 * Face-recognition door tab. A DoorTypeWrapper arriving through onMessage is relayed via
 * doorTypeLive. A closed type sets door state -1; an open one loads face devices for an owner or
 * for property staff. Once devices exist, the user's face record and, for eligible owners, the
 * accompany list are loaded. Their observers update the upload view, the adapter and the view
 * model's show/add flags. Upload and reload clicks open the image picker only after privacy
 * consent, which is stored per mobile number. A picked file is then uploaded against the current
 * face record.
 */
package com.zenritor.community.feature.lock.face;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.repo.ApiResult;
import app.repo.FaceRepo;

import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.base.BaseFaceFragment;
import com.zenritor.community.bean.remote.rsp.AccompanyInfoRsp;
import com.zenritor.community.bean.remote.rsp.DeviceRsp;
import com.zenritor.community.bean.remote.rsp.FaceEntity;
import com.zenritor.community.databinding.FragFaceDoorBinding;
import com.zenritor.community.feature.face.CommonImageUploadViewModel;
import com.zenritor.community.feature.face.ImageUploadCallback;
import com.zenritor.community.feature.lock.DoorFragmentMessage;
import com.zenritor.community.feature.lock.door.DoorTypeWrapper;
import com.zenritor.community.widget.UploadImageView;
import com.zenritor.utils.SPUtil;

import androidx.annotation.NonNull;
import support.livedata.EventLiveData;

import java.io.File;
import java.util.List;

public class FaceDoorFragment extends BaseFaceFragment<FragFaceDoorBinding, FaceDoorViewModel> implements
        DoorFragmentMessage, UploadImageView.OnUploadClickEventListener,
        ImageUploadCallback {

    /**
     * Request code for adding an accompany image; its result only refreshes the accompany list.
     */
    private static final int ADD_IMAGE = 103;

    /**
     * Built at field init with this fragment; initViewModel returns this same instance, so the
     * base class and the fragment share one view model.
     */
    private FaceDoorViewModel viewModel = new FaceDoorViewModel(new FaceRepo(), this);
    private AccompanyManageAdapter adapter;
    /**
     * Carries door-type messages from onMessage to the observer registered in initData, bound to
     * this fragment's lifecycle.
     */
    private EventLiveData<DoorTypeWrapper> doorTypeLive = new EventLiveData<>();
    /**
     * Chooses the device query (owner or property list), and any nonzero value hides the accompany
     * controls.
     */
    private int identity = 0;
    private CommonImageUploadViewModel imageUploadViewModel;

    /**
     * A null result is ignored. A non-200 result sets state 0 unless the result is expired, in
     * which case the state is left unchanged. A 200 result sets state 1, shows the upload view,
     * and gives it either the empty placeholder (blank picUrl) or the URL; getData() must be
     * non-null on 200.
     */
    private void dellRsp(ApiResult<FaceEntity> rsp) {
        if (rsp == null) {
            return;
        }
        if (rsp.getCode() != 200) {
            if (!rsp.isExpired()) {
                viewModel.updateDoorState(0);
            }
        } else {
            viewModel.updateDoorState(1);
            binding.uploadView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(rsp.getData().getPicUrl())) {
                binding.uploadView.updateImage(true, null);
            } else {
                binding.uploadView.updateImage(false, rsp.getData().getPicUrl());
            }
        }
    }


    private void updateAccompanyInfo(List<AccompanyInfoRsp> accompanyInfoRspList) {
        adapter.setNewData(accompanyInfoRspList);
    }

    @Override
    public void onImagePickError(String error) {
        Log.d("ImagePick", "onImagePickError: " + error);
    }

    @Override
    public void onImagePickSuccess(File outputFile) {
        // Assumes getUserFaceData already holds a result with data, which holds only after a face
        // load has been observed.
        viewModel.onUploadMyImage(outputFile, viewModel.getUserFaceData().getValue().getData());
    }

    /**
     * 设置角色身份，0 业主  1物业
     */
    public void setIdentity(int id) {
        identity = id;
    }

    @Override
    public void initData() {
        super.initData();
        doorTypeLive.observe(this, new Observer<DoorTypeWrapper>() {
            @Override
            public void onChanged(DoorTypeWrapper doorTypeWrapper) {
                if (!doorTypeWrapper.isOpen()) {
                    // Door states used here are -1 when the type is closed, 0 when there is no
                    // device or no face record, and 1 when a face record loaded.
                    viewModel.updateDoorState(-1);
                } else {
                    if (identity == 0) {
                        // 3 is the face door type, the same number OpenDoorRepo gives faceDoor.
                        viewModel.getDeviceList(3);
                    } else {
                        viewModel.getPropertyDeviceList(3);
                    }
                }
            }
        });

        Observer<List<DeviceRsp>> deviceObserver = new Observer<List<DeviceRsp>>() {
            @Override
            public void onChanged(@NonNull List<DeviceRsp> deviceRspList) {
                // An empty or missing device list stops the chain here; no face or accompany data
                // is requested.
                if (deviceRspList == null || deviceRspList.size() == 0) {
                    viewModel.updateDoorState(0);
                } else {
                    viewModel.getRemoteData(false);
                    // Property staff, and owners in this one community, get all three accompany
                    // flags turned off and no accompany fetch.
                    if (identity != 0 || TextUtils.equals("1607115116766209", viewModel.getUserInfo().getCommunityUuid())) {
                        viewModel.isAllowTextToShow.set(false);
                        viewModel.isAllowAdd.set(false);
                        viewModel.isAllowToShow.set(false);
                    } else {
                        // Other owners load the accompany list only when the view model's own
                        // identity check passes.
                        if (viewModel.getIdentity()) {
                            viewModel.getAccompanyData();
                        }
                    }
                }
            }
        };
        viewModel.getDeviceData()
                .observe(this, deviceObserver);
        Observer<ApiResult<FaceEntity>> userFaceObserver = new Observer<ApiResult<FaceEntity>>() {
            @Override
            public void onChanged(@NonNull ApiResult<FaceEntity> remoteBaseRsp) {
                dellRsp(remoteBaseRsp);
            }
        };
        viewModel.getUserFaceData()
                .observe(this, userFaceObserver);
        Observer<List<AccompanyInfoRsp>> accompanyObserver = new Observer<List<AccompanyInfoRsp>>() {
            @Override
            public void onChanged(@NonNull List<AccompanyInfoRsp> accompanyInfoRsps) {
                updateAccompanyInfo(accompanyInfoRsps);
                // Marked ready before updateStatus is called, so it sees the flag already set.
                viewModel.isReadyToShow = true;
                viewModel.updateStatus();
                // The hint text shows only for an empty list, and adding is allowed up to one
                // entry. So 0 entries means text on and add on, 1 entry means text off and add on,
                // and 2 entries means both off.
                if (accompanyInfoRsps != null && accompanyInfoRsps.size() > 0) {
                    viewModel.isAllowTextToShow.set(false);
                } else {
                    viewModel.isAllowTextToShow.set(true);
                }
                if (accompanyInfoRsps == null || accompanyInfoRsps.size() <= 1) {
                    viewModel.isAllowAdd.set(true);
                } else {
                    viewModel.isAllowAdd.set(false);
                }
            }
        };
        viewModel.getAccompanyListData()
                .observe(this, accompanyObserver);
    }

    @Override
    public int initContentView() {
        return R.layout.frag_face_door;
    }

    @Override
    public int initViewId() {
        return 13;
    }

    @Override
    public void onVisible(boolean visible) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        binding.uploadView.setOnUploadClickEventListener(this);
        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter exists only after initView, so updateAccompanyInfo depends on initView
        // having run first.
        binding.list.setAdapter(adapter = new AccompanyManageAdapter(R.layout.item_image_manage, getContext(), viewModel));
        // BaseQuickAdapter fires child clicks only for registered ids; position indexes the
        // adapter's current data.
        adapter.addChildClickViewIds(R.id.bt_publish, R.id.bt_del);
        adapter.setOnItemChildClickListener(((adapter1, view, position) -> {
            int vid = view.getId();
            if (vid == R.id.bt_publish) {
                viewModel.modifyAccompanyInfo((AccompanyInfoRsp) adapter1.getData().get(position));
            } else if (vid == R.id.bt_del) {
                viewModel.deleteAccompanyInfo((AccompanyInfoRsp) adapter1.getData().get(position));
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // There are no breaks. Codes 101 and 102 pass the image result to the uploader and then
        // fall through to refresh the accompany list, like ADD_IMAGE.
        switch (requestCode) {
            case 101:
            case 102:
                // imageUploadViewModel is created in onCreate, so it exists before any result can
                // arrive.
                imageUploadViewModel.onHandleImageResult(requestCode, resultCode, data, true, true);
            case ADD_IMAGE:
                viewModel.getAccompanyData();
            default:
                break;
        }
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageUploadViewModel = new CommonImageUploadViewModel(this, this);
    }

    @Override
    public FaceDoorViewModel initViewModel() {
        return viewModel;
    }

    @Override
    public void onDeleteClick(View view) {
        viewModel.delPhoto();
    }

    @Override
    public void onUploadClick(View view) {
        // Consent is a boolean keyed by the user's mobile in "privacy_preferences", defaulting to
        // false. Without it the privacy dialog comes first, and the picker opens only once the
        // user agrees.
        if (new SPUtil(Community.getInstance(), "privacy_preferences").getBoolean(viewModel.getUserInfo().getMobile(), false)) {
            imageUploadViewModel.showBottomDialog();
        } else {
            showPrivacyDialog(viewModel, false, false, new OnAgreeListener() {
                @Override
                public void onSuccess() {
                    imageUploadViewModel.showBottomDialog();
                }
            });
        }
    }

    @Override
    public void onMessage(DoorTypeWrapper wrapper) {
        // Hands the selected door type to the doorTypeLive observer in initData, which either
        // marks the door closed or starts the device lookup.
        doorTypeLive.setValue(wrapper);
    }

    @Override
    public void onReloadClick(View view) {
        // Same consent gate as onUploadClick; reloading also goes through the picker dialog.
        if (new SPUtil(Community.getInstance(), "privacy_preferences").getBoolean(viewModel.getUserInfo().getMobile(), false)) {
            imageUploadViewModel.showBottomDialog();
        } else {
            showPrivacyDialog(viewModel, false, false, new OnAgreeListener() {
                @Override
                public void onSuccess() {
                    imageUploadViewModel.showBottomDialog();
                }
            });
        }
    }
}
