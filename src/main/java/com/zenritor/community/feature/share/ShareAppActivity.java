/*
 * Lets the user share the app link to the WEIXIN and WEIXIN_CIRCLE targets or copy it.
 * ShareAppViewModel fetches the link when data loads and reports it through ShareLinkListener,
 * which replaces appLink. Each button logs an event whose name depends on isFromProperty, then
 * hands the current appLink to ShareViewModel, which does the sharing.
 */
package com.zenritor.community.feature.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.core.base.BaseViewModel;
import app.util3.EventReporter;

import com.zenritor.base.BaseActivity;
import com.zenritor.community.R;
import com.zenritor.community.databinding.ActivityShareAppBinding;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAppActivity extends BaseActivity<ActivityShareAppBinding, ShareAppViewModel>
    implements ShareAppViewModel.ShareLinkListener {
  private ShareAppViewModel viewModel = new ShareAppViewModel();
  private ShareViewModel shareViewModel = new ShareViewModel();
  /**
   * A fixed default that onSuccess replaces; taps before the request returns share this default.
   */
  private String appLink = "https://share.example";
  /**
   * Read from the launch bundle; it picks the PROPERTY_ or MAIN_ prefix of every logged event.
   */
  private boolean isFromProperty = false;

  @Override public void getParams(Bundle bundle) {
    super.getParams(bundle);
    if (bundle != null) {
      isFromProperty = bundle.getBoolean("isFromProperty", false);
    }
  }

  @Override public void initData() {
    super.initData();
    viewModel.getShareLink();
  }

  @Override public void initView(Bundle savedInstanceState) {
    bindTopBar(binding.topBar);
    binding.topBar.applyDefaultStyle();
    // Until this listener is set, a link response is dropped by the view model's null check, and
    // appLink keeps its default.
    viewModel.setListener(this);
    binding.tvWechat.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        EventReporter.logEvent(ShareAppActivity.this, isFromProperty ?
            "PROPERTY_SHARE_WECHAT" : "MAIN_SHARE_WECHAT");
        shareViewModel.share(SHARE_MEDIA.WEIXIN, R.mipmap.ic_cmcc_hxq_share_new, appLink,
            getResources().getString(R.string.wx_share_description),
            getResources().getString(R.string.wx_share_description));
      }
    });
    binding.tvCircle.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        EventReporter.logEvent(ShareAppActivity.this, isFromProperty ?
            "PROPERTY_SHARE_CIRCLE" : "MAIN_SHARE_CIRCLE");
        shareViewModel.share(SHARE_MEDIA.WEIXIN_CIRCLE, R.mipmap.ic_cmcc_hxq_share_new, appLink,
            getResources().getString(R.string.wx_share_title),
            getResources().getString(R.string.wx_share_description));
      }
    });
    binding.tvCopyUrl.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        EventReporter.logEvent(ShareAppActivity.this, isFromProperty ?
            "PROPERTY_SHARE_COPY_LINK" : "MAIN_SHARE_COPY_LINK");
        shareViewModel.copyLink(appLink);
      }
    });
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Passes the result on to the share SDK so it can complete a share it started.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
  }

  @Override public void onSuccess(String link) {
    // Later taps on any of the three buttons use this link.
    appLink = link;
  }

  /**
   * Registers ShareViewModel with the base activity alongside the main view model.
   */
  @Override public BaseViewModel[] setOtherViewModel() {
    return new BaseViewModel[] { shareViewModel };
  }

  @Override public ShareAppViewModel initViewModel() {
    return viewModel;
  }

  @Override public int initContentView() {
    return R.layout.activity_share_app;
  }

  @Override public int initViewId() {
    return 13;
  }
}
