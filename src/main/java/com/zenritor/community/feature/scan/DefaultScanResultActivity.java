/*
 * Shows a scanned text that has no more specific handler. The scanner starts it with the raw
 * result in the "scan_result" extra. initData copies that text into the result view, and initView
 * attaches the shared top bar.
 */
package com.zenritor.community.feature.scan;

import android.os.Bundle;
import android.text.TextUtils;

import app.base.viewmodel.AppBaseViewModel;

import com.zenritor.base.BaseActivity;
import com.zenritor.community.R;
import com.zenritor.community.databinding.ActivityDefaultScanResultBinding;

public class DefaultScanResultActivity extends BaseActivity<ActivityDefaultScanResultBinding, AppBaseViewModel> {
  @Override public AppBaseViewModel initViewModel() {
    return new AppBaseViewModel();
  }

  @Override public int initContentView() {
    return R.layout.activity_default_scan_result;
  }

  @Override public int initViewId() {
    return 13;
  }

  @Override public void initData() {
    super.initData();
    String scanResult = getIntent().getStringExtra("scan_result");
    // An absent or empty extra leaves the layout's own text in place.
    if (!TextUtils.isEmpty(scanResult)) {
      binding.result.setText(scanResult);
    }
  }

  @Override public void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    bindTopBar(binding.topBar);
  }
}
