/*
 * Shows a pass QR code for the identity taken from the Intent's "bundle" extra. The code is
 * produced by PassQRCodeViewModel, which reports back through onRefresh and onRefreshFinish.
 * initData depends on initView having already read the identity and registered this activity as
 * the listener. Tapping the code sends its bitmap as PNG bytes to ImageFullscreenActivity, and
 * onDestroy forwards teardown to the view model.
 */
package com.zenritor.community.feature.lock.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import app.threading.TabUtils;

import com.zenritor.base.BaseActivity;
import com.zenritor.community.R;
import com.zenritor.community.databinding.ActivityPassQrcodeBinding;
import com.zenritor.utils.CommonUtil;

import java.io.ByteArrayOutputStream;

public class PassQRCodeActivity extends BaseActivity<ActivityPassQrcodeBinding, PassQRCodeViewModel>
        implements PassQRCodeViewModel.OnQRCodeRefreshListener {

    private int identity;
    /**
     * Created here and returned from initViewModel, so the base class and this activity work with
     * the same instance.
     */
    private PassQRCodeViewModel viewModel = new PassQRCodeViewModel();

    @Override
    public void initData() {
        super.initData();
        viewModel.setIdentity(identity);
        viewModel.refresh();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // getInt returns 0 when the bundle has no "identity" key.
        identity = getIntent().getBundleExtra("bundle").getInt("identity");
        bindTopBar(binding.topBar);
        binding.topBar.setTopBarLayout(R.drawable.bg_theme_white);
        binding.topBar.setButtonLeft(R.drawable.icon_back);
        binding.topBar.setTitleColor(R.color.topBar_title_black);
        viewModel.setOnQRCodeRefreshListener(this);
        CommonUtil.setScreenBrightness(this, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so the view model can stop its work when the screen goes
        // away.
        viewModel.onDestroy();
    }

    @Override
    public int initContentView() {
        return R.layout.activity_pass_qrcode;
    }

    @Override
    public int initViewId() {
        return 13;
    }

    @Override
    public PassQRCodeViewModel initViewModel() {
        return viewModel;
    }

    @Override
    public void onRefresh() {
        binding.refresh.setText("刷新");
        binding.refresh.setCompoundDrawablePadding(TabUtils.dpToPx(10.0F));
        binding.refresh.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.icon_card_reload), null, null, null);
        viewModel.startAutoRefresh();
    }

    @Override
    public void onRefreshFinish(Bitmap bitmap) {
        binding.qrCode.setImageBitmap(bitmap);
        binding.qrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent intent =new Intent(PassQRCodeActivity.this, ImageFullscreenActivity.class);
               ByteArrayOutputStream baos= new  ByteArrayOutputStream();
               // PNG is lossless and ignores the quality value. The bytes are read back by
               // ImageFullscreenActivity under the same "bitmap" key.
               bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
               intent.putExtra("bitmap", baos.toByteArray());
               startActivity(intent);
            }
        });
        // Switches the button to its finished state with a check icon, using the same padding as
        // onRefresh.
        binding.refresh.setText("已刷新");
        binding.refresh.setCompoundDrawablePadding(TabUtils.dpToPx(10.0F));
        binding.refresh.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.check_circle_purple), null, null, null);
    }
}
