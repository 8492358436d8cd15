/*
 * Shows the door pass QR code and drives the view model from door messages. A closed door sets
 * state -1, and an open one requests type-5 devices. The resulting list sets state 0, or state 1
 * and a refresh with identity 0 when devices exist. View-model callbacks display the bitmap,
 * switch the refresh label and icon and restart auto-refresh, and onDestroyView stops it all.
 * After the first layout pass, the QR area is moved down by half the spare height.
 */
package com.zenritor.community.feature.lock.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import app.common.base.BaseFragment;
import app.threading.TabUtils;
import app.util3.ScreenUtils;

import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.DeviceRsp;
import com.zenritor.community.databinding.FragQrcodeDoorBinding;
import com.zenritor.community.feature.lock.DoorFragmentMessage;
import com.zenritor.community.feature.lock.door.DoorTypeWrapper;
import com.zenritor.utils.CommonUtil;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class QrCodeDoorFragment extends BaseFragment<FragQrcodeDoorBinding, PassQRCodeViewModel>
        implements DoorFragmentMessage, PassQRCodeViewModel.OnQRCodeRefreshListener {


    /**
     * Created with the fragment and returned by initViewModel, so the base class and this class
     * use the same instance.
     */
    private PassQRCodeViewModel viewModel = new PassQRCodeViewModel();


    /**
     * Fed by onMessage and observed in initData with this fragment as lifecycle owner.
     */
    private MutableLiveData<DoorTypeWrapper> doorTypeLive = new MutableLiveData<>();

    /**
     * Passed to getDeviceList only; the refresh that follows found devices always uses identity 0.
     */
    private int identity = 0;//所属身份

    @Override
    public int initContentView() {
        return R.layout.frag_qrcode_door;
    }

    @Override
    public int initViewId() {
        return 13;
    }

    @Override
    public PassQRCodeViewModel initViewModel() {
        return viewModel;
    }


    private void initLayout(final float paddingNum) {

        //以剩余高度的一半作为二维码区域的上边距
        if (paddingNum > 0) {
            ConstraintLayout.LayoutParams params =
                    new ConstraintLayout.LayoutParams(binding.clQrCode.getLayoutParams());
            // The float is cast to int before the division, so 173.6 becomes 173 and then 86.
            params.topMargin = (int) paddingNum / 2;

            // getLayoutParams has the static type ViewGroup.LayoutParams, so the copy keeps only
            // the size and the constraints must be set again here.
            params.topToTop = R.id.cl_fragment;
            params.startToStart = R.id.guideline1;
            params.endToEnd = R.id.guideline2;
            binding.clQrCode.setLayoutParams(params);
        }
    }


    @Override
    public void initData() {
        super.initData();
        doorTypeLive.observe(this, new Observer<DoorTypeWrapper>() {
            @Override
            public void onChanged(DoorTypeWrapper doorTypeWrapper) {
                // A closed door sets state -1 and makes no request.
                if (!doorTypeWrapper.isOpen()) { //门禁未开启
                    viewModel.updateDoorState(-1);

                } else {
                    //请求是否有设备
                    viewModel.getDeviceList(5, identity);

                }
            }
        });

        final Observer<List<DeviceRsp>> rspObserver = new Observer<List<DeviceRsp>>() {
            @Override
            public void onChanged(@NonNull List<DeviceRsp> deviceRsps) {
                // Null arrives when the device request failed; both null and an empty list set
                // state 0.
                if (deviceRsps == null || deviceRsps.size() == 0) {
                    viewModel.updateDoorState(0);
                } else {
                    viewModel.updateDoorState(1);
                    // Identity 0 makes refresh check the server's enable flag before choosing the
                    // pass code.
                    viewModel.setIdentity(0);
                    viewModel.refresh();
                }
            }
        };

        // Observed with the fragment as owner, so a list posted while the fragment is stopped is
        // delivered once it is active again.
        viewModel.getDeviceListData().observe(this, rspObserver);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        viewModel.setOnQRCodeRefreshListener(this);

        binding.clFragment.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removes itself first so the margin is applied once, on the first layout
                        // pass, when both heights are known.
                        binding.clFragment.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        float mHeight = binding.clFragment.getHeight()
                                - binding.clQrCode.getHeight();
                        // For example, 1200 px minus 800 px minus 76 dp at 3x (228 px) leaves 172,
                        // giving an 86 px top margin; zero or negative leaves the layout
                        // unchanged.
                        float paddingNum = mHeight - ScreenUtils.dpToPx(76F);
                        initLayout(paddingNum);
                    }
                });


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the timer and executor and drops this fragment as listener, so no callback touches
        // the destroyed binding.
        viewModel.onDestroy();
    }

    @Override
    public void onMessage(DoorTypeWrapper doorTypeWrapper) {
        // setValue must be called on the main thread.
        doorTypeLive.setValue(doorTypeWrapper);
    }

    @Override
    public void onRefresh() {
        // Arrives about 500 ms after onRefreshFinish, switching the label back and starting the
        // timer for the next refresh.
        binding.refresh.setText("刷新");
        binding.refresh.setCompoundDrawablePadding(TabUtils.dpToPx(4F));
        binding.refresh.setCompoundDrawablesWithIntrinsicBounds(Community.getInstance().getApplicationContext().getDrawable(R.drawable.icon_card_reload), null, null, null);
        viewModel.startAutoRefresh();
    }

    @Override
    public void onRefreshFinish(final Bitmap bitmap) {
        binding.qrCode.setImageBitmap(bitmap);
        // Each new bitmap replaces the click listener, which captures that bitmap.
        binding.qrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ImageFullscreenActivity.class);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // The image is passed as PNG bytes in the bitmap extra rather than as the Bitmap
                // object.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                intent.putExtra("bitmap", byteArrayOutputStream.toByteArray());
                startActivity(intent);
            }
        });
        binding.refresh.setText("已刷新");
        binding.refresh.setCompoundDrawablePadding(TabUtils.dpToPx(4F));
        binding.refresh.setCompoundDrawablesWithIntrinsicBounds(Community.getInstance().getApplicationContext().getDrawable(R.drawable.icon_circle_check), null, null, null);
    }

    @Override
    public void onVisible(boolean visible) {
        if (visible) {
            // Called for both states, so hiding the tab undoes the brightness set while it was
            // visible.
            CommonUtil.setScreenBrightness(getActivity(), 1);
        } else {
            CommonUtil.setScreenBrightness(getActivity(), -1);
        }

    }

    /**
     * 设置所属身份
     */
    public void setIdentity(int val) {
        this.identity = val;
    }


}
