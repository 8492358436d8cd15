/*
 * Shows a property staff member's work card: avatar, name, company, role, job number and a QR code
 * built from those fields. initData reads the staff record from a view model the activity creates
 * itself and fills the views through setUserWorkCardInfo. initView registers a listener that
 * resizes the card whenever its container's bounds change. The QR bitmap is encoded on a
 * background thread and set on the main looper, and the avatar is loaded by Glide.
 */
package com.zenritor.community.feature.property.mine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.viewmodel.AppBaseViewModel;
import app.threading.BoldTextUtil;
import app.threading.TabUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenritor.base.BaseActivity;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.MailListRsp;
import com.zenritor.community.databinding.ActivityWorkCardBinding;

public class WorkCardActivity extends BaseActivity<ActivityWorkCardBinding, AppBaseViewModel> {
    /**
     * Built here and returned by initViewModel, so initData reads from the same instance the base
     * class receives.
     */
    private AppBaseViewModel viewModel = new AppBaseViewModel();
    /**
     * The container's size in pixels minus a 15dp margin on each side, recomputed on every bounds
     * change.
     */
    private int cardHeight, cardWidth;
    /**
     * Copied once from the card's params, then changed and reapplied on each resize.
     */
    private ConstraintLayout.LayoutParams layoutParams;

    @Override
    public void initData() {
        setUserWorkCardInfo(viewModel.getPropertyUserInfo());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        bindTopBar(binding.topBar);
        binding.topBar.applyDefaultStyle();
        layoutParams = new ConstraintLayout.LayoutParams(binding.clCard.getLayoutParams());
        binding.clLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Reacts only when the container's bounds differ. setLayoutParams below causes
                // another layout pass, and this check stops repeat work when that pass leaves the
                // bounds unchanged.
                if (left != oldLeft || right != oldRight || top != oldTop || bottom != oldBottom) {
                    cardWidth = right - left - TabUtils.dpToPx(30.0F);
                    cardHeight = bottom - top - TabUtils.dpToPx(30.0F);
                    int dp15 = TabUtils.dpToPx(15.0F);
                    layoutParams.topToTop = R.id.cl_layout;
                    layoutParams.bottomToBottom = R.id.cl_layout;
                    // Without the float cast, integer division would truncate: 990/1500 would give
                    // 0. A 990 by 1500 px area gives 0.66, so the card fills it with 15dp margins
                    // on every side. A 990 by 1800 area gives 0.55, so the card keeps a 6:10
                    // width-to-height ratio with side margins only. A zero height with a positive
                    // width gives Infinity and takes the first branch.
                    if ((float) cardWidth / cardHeight > 0.6) {
                        layoutParams.setMargins(dp15, dp15, dp15, dp15);
                        // The empty ratio clears a 6:10 set by an earlier pass.
                        layoutParams.dimensionRatio = "";
                    } else {
                        layoutParams.setMargins(dp15, 0, dp15, 0);
                        layoutParams.dimensionRatio = "6:10";
                    }
                    binding.clCard.setLayoutParams(layoutParams);
                }
            }
        });
    }

    public void setUserWorkCardInfo(MailListRsp.MailList workCardInfo) {
        // With no avatar URL, the tvEmpty placeholder shows and no image is loaded.
        if (!TextUtils.isEmpty(workCardInfo.getAvatar())) {
            showImage(binding.ivFace, workCardInfo.getAvatar());
            binding.tvEmpty.setVisibility(View.GONE);
        } else {
            binding.tvEmpty.setVisibility(View.VISIBLE);
        }
        // A null or empty field becomes blank text.
        binding.tvName.setText(TextUtils.isEmpty(workCardInfo.getName()) ? "" : workCardInfo.getName());
        BoldTextUtil.makeBold(binding.tvName);
        binding.tvCompany.setText(TextUtils.isEmpty(workCardInfo.getPropertyCompany()) ? "" : workCardInfo.getPropertyCompany());
        BoldTextUtil.makeBold(binding.tvCompany);
        binding.tvDuty.setText(TextUtils.isEmpty(workCardInfo.getRoleName()) ? "" : workCardInfo.getRoleName());
        // Prefixed with "No.", so 1024 shows as No.1024; a missing number shows nothing.
        binding.tvNumber.setText(!TextUtils.isEmpty(workCardInfo.getJobNumber()) ? "No." + workCardInfo.getJobNumber() : "");
        // The fields are joined with full-width commas, using the raw getters rather than the
        // blanked label values.
        String qrCodeStr = workCardInfo.getName() + "，" + workCardInfo.getRoleName() + "，" + workCardInfo.getPropertyCompany();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Encoding runs off the main thread at 80dp converted to pixels, and the bitmap is
                // then set on the main looper.
                Bitmap bitmap = cn.bingoogolapple.qrcode.zxing.QRCodeEncoder.syncEncodeQRCode(qrCodeStr, cn.bingoogolapple.qrcode.core.BGAQRCodeUtil.dp2px(WorkCardActivity.this, 80.0F));
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        binding.ivQrcode.setImageBitmap(bitmap);
                    }
                });
            }
        }).start();
    }

    public void showImage(ImageView imageView, String url) {
        RequestOptions options = new RequestOptions();
        // Glide.with(this) ties the load to this activity's lifecycle, and the empty options leave
        // Glide's defaults in place.
        Glide.with(this)
                .applyDefaultRequestOptions(options)
                .load(url)
                .into(imageView);
    }

    @Override
    public AppBaseViewModel initViewModel() {
        return viewModel;
    }

    @Override
    public int initContentView() {
        return R.layout.activity_work_card;
    }

    @Override
    public int initViewId() {
        return 13;
    }
}
