/*
 * Shows a bitmap full screen from the "bitmap" byte-array extra, which PassQRCodeActivity sends as
 * PNG bytes. It requests brightness level 1 through CommonUtil, and a tap on the root container
 * closes it.
 */
package com.zenritor.community.feature.lock.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.zenritor.base.BaseActivity;
import com.zenritor.community.R;
import com.zenritor.community.databinding.ActivityImageFullscreenBinding;
import com.zenritor.utils.CommonUtil;

import app.core.base.BaseViewModel;

public class ImageFullscreenActivity extends BaseActivity<ActivityImageFullscreenBinding, BaseViewModel> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null){
            byte[] bis = intent.getByteArrayExtra("bitmap");
            // decodeByteArray returns null for bytes it cannot decode. In that case the image view
            // is left empty.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
            if (bitmap != null) {
                binding.ivQrcode.setImageBitmap(bitmap);
            }
        }
        CommonUtil.setScreenBrightness(this, 1);
    }

    @Override
    public int initContentView() {
        return R.layout.activity_image_fullscreen;
    }

    @Override
    public int initViewId() {
        return 13;
    }

    @Override
    public BaseViewModel initViewModel() {
        // A plain BaseViewModel, because this screen has no logic beyond showing the image.
        return new BaseViewModel();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The whole container acts as the close target, so a tap anywhere dismisses the image.
        binding.cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
