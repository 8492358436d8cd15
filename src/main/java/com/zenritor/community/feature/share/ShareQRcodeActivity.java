/*
 * Shows a visitor invitation as a QR code and lets it be shared or copied. initData registers a
 * listener with ShareQRcodeViewModel before asking it for the link, so the answer finds the
 * listener. The listener stores the link and draws it as a 150 dp black-on-white code, and the
 * buttons pass the stored link to ShareViewModel.
 */
package com.zenritor.community.feature.share;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import app.core.base.BaseViewModel;
import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.zenritor.base.BaseActivity;
import com.zenritor.community.R;
import com.zenritor.community.databinding.ActivityShareQrcodeBinding;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareQRcodeActivity extends BaseActivity<ActivityShareQrcodeBinding, ShareQRcodeViewModel> {
  private ShareQRcodeViewModel viewModel = new ShareQRcodeViewModel();
  private ShareViewModel shareViewModel = new ShareViewModel();
  private static final String TAG = "ShareQRcodeActivity";
  /**
   * Empty until the server answers, so taps before then share or copy an empty string.
   */
  private String shareLink = "";

  @Override public void initData() {
    viewModel.setLinkListener(new ShareQRcodeViewModel.receiveLinkListener() {
      @Override public void onReceived(String link) {
        shareLink = link;
        // The size is converted from dp to pixels so the code keeps the same physical size at
        // every screen density; the null logo leaves the centre plain.
        Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(shareLink, BGAQRCodeUtil.dp2px(ShareQRcodeActivity.this, 150.0F),
            Color.BLACK, getResources().getColor(R.color.colorWhite), null);
        binding.qrCode.setImageBitmap(bitmap);
      }
    });
    viewModel.getLink();
  }

  @Override public void initView(Bundle savedInstanceState) {
    bindTopBar(binding.topBar);
    binding.topBar.applyDefaultStyle();
    binding.tvWechat.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        shareViewModel.share(SHARE_MEDIA.WEIXIN, R.mipmap.ic_cmcc_hxq_share_new, shareLink,
            getResources().getString(R.string.wx_share_visitor_title),
            getResources().getString(R.string.wx_share_visitor_description));
      }
    });
    binding.tvCopyUrl.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        shareViewModel.copyLink(shareLink);
      }
    });
  }

  /**
   * Registers ShareViewModel with the base activity next to the main view model.
   */
  @Override public BaseViewModel[] setOtherViewModel() {
    return new BaseViewModel[] { shareViewModel };
  }

  @Override public ShareQRcodeViewModel initViewModel() {
    return viewModel;
  }

  @Override public int initContentView() {
    return R.layout.activity_share_qrcode;
  }

  @Override public int initViewId() {
    return 13;
  }
}
