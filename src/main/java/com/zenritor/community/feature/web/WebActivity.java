package com.zenritor.community.feature.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.base.viewmodel.AppBaseViewModel;

import com.zenritor.base.BaseActivity;
import com.zenritor.community.BR;
import com.zenritor.community.R;
import com.zenritor.community.databinding.ActivityWebBinding;

/**
 * Web container: shows one H5 page (WebFragment) with its title and optional share data. A relative
 * url is opened on the community base URL.
 */
public class WebActivity extends BaseActivity<ActivityWebBinding, AppBaseViewModel> {
    private static final String URL = "url";
    private static final String TITLE = "title";
    private static final String SHARE = "share";
    private static final String SHARE_PIC = "sharePic";
    private static final String SHARE_TITLE = "shareTitle";
    private static final String SHARE_DESC = "shareDesc";

    public static void launch(Context context, String title, String url) {
        launch(context, title, url, false, null, null, null);
    }

    public static void launch(Context context, String name, String url, String title) {
        launch(context, title, url, false, null, null, null);
    }

    public static void launch(Context context, String title, String url, boolean share) {
        launch(context, title, url, share, null, null, null);
    }

    public static void launch(Context context, String title, String url, boolean share, String sharePic,
                              String shareTitle, String shareDesc) {
        Intent intent = new Intent(context, WebActivity.class)
                .putExtra(URL, url)
                .putExtra(TITLE, title)
                .putExtra(SHARE, share)
                .putExtra(SHARE_PIC, sharePic)
                .putExtra(SHARE_TITLE, shareTitle)
                .putExtra(SHARE_DESC, shareDesc);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int initContentView() {
        return R.layout.activity_web;
    }

    @Override
    public int initViewId() {
        return BR.viewModel;
    }

    @Override
    public AppBaseViewModel initViewModel() {
        return new AppBaseViewModel();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (savedInstanceState == null) {
            Intent i = getIntent();
            WebFragment fragment = WebFragment.launch(i.getStringExtra(URL), i.getStringExtra(TITLE),
                    i.getBooleanExtra(SHARE, false), i.getStringExtra(SHARE_PIC), i.getStringExtra(SHARE_TITLE),
                    i.getStringExtra(SHARE_DESC), true, -1, null);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
