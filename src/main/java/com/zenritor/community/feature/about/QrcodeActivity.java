/*
 * Shows one of two QR codes, chosen by an integer in the launch parameters. getParams stores
 * qrcodeType, and initView uses it to set the title, card background, stroke image and code image:
 * 1 gives the app code and 2 the public code. Any other value, including the 0 that getInt returns
 * for a missing key, leaves the layout's own title and images in place.
 */
package com.zenritor.community.feature.about;

import android.os.Bundle;

import app.base.viewmodel.AppBaseViewModel;

import com.zenritor.base.BaseActivity;
import com.zenritor.community.R;
import com.zenritor.community.databinding.ActivityAppQrcodeBinding;

public class QrcodeActivity  extends BaseActivity<ActivityAppQrcodeBinding, AppBaseViewModel> {

    /**
     * Written only in getParams, so initView shows the requested code only if getParams has
     * already run.
     */
    private int qrcodeType;

    @Override
    public AppBaseViewModel initViewModel() {
        return new AppBaseViewModel();
    }

    @Override
    public int initContentView() {
        return R.layout.activity_app_qrcode;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindTopBar(binding.topBar);
        // Set before the branch, so the stroke image is drawn at 24% opacity for both types and
        // for unknown values.
        binding.ivQrCodeStroke.setAlpha(0.24f);
        if(qrcodeType==1) {
            binding.topBar.setTitle(getString(R.string.app_qrcode));
            binding.clQrCode.setBackgroundResource(R.drawable.bg_qrcode_app);
            binding.ivQrCodeStroke.setImageResource(R.drawable.bg_qrcode_stroke_purple);
            binding.ivQrCode.setImageResource(R.drawable.pic_qrcode_app);
        } else if(qrcodeType==2) {
            binding.topBar.setTitle(getString(R.string.public_qrcode));
            binding.clQrCode.setBackgroundResource(R.drawable.bg_qrcode_weixin);
            binding.ivQrCodeStroke.setImageResource(R.drawable.bg_qrcode_stroke_green);
            binding.ivQrCode.setImageResource(R.drawable.pic_qrcode_weixin);
        }
    }

    @Override
    public int initViewId() {
        return 13;
    }

    @Override
    public void getParams(Bundle bundle) {
        super.getParams(bundle);

        qrcodeType = bundle.getInt("qrcodeType");
    }


}
