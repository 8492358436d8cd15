/*
 * Empty-state screen for the door feature that explains why no door can be opened and shows an
 * advertising banner. The caller chooses the message by passing a type string under
 * "door_empty_type", and getParams turns it into an image, a description and a tip. A
 * BannerViewModel loads the banner list. Each new list replaces the images, logs one exposure for
 * the whole list and installs a click handler that logs the click and opens the ad's web page.
 */
package com.zenritor.community.feature.empty;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.base.viewmodel.AppBaseViewModel;

import com.zenritor.base.BaseActivity;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.BannerInfo;
import com.zenritor.community.databinding.ActivityDoorEmptyBinding;
import com.zenritor.community.feature.ad.AdLogUploadDataUtil;
import com.zenritor.community.feature.banner.BannerLoader;
import com.zenritor.community.feature.banner.BannerViewModel;
import com.zenritor.community.feature.web.WebActivity;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class DoorEmptyActivity extends BaseActivity<ActivityDoorEmptyBinding, AppBaseViewModel> {
    /**
     * The plain view model is kept in a field so the banner code can read the user info for ad
     * logging.
     */
    private AppBaseViewModel viewModel = new AppBaseViewModel();
    private BannerViewModel bannerViewModel;

    @Override
    public AppBaseViewModel initViewModel() {
        return viewModel;
    }

    @Override
    public int initContentView() {
        return R.layout.activity_door_empty;
    }

    @Override
    public int initViewId() {
        // data-binding variable id of the view model
        return 13;
    }

    /**
     * Only the four known types change the views. A null, empty or unknown type leaves the
     * layout's defaults in place.
     */
    private void updateBasicUI(String type) {
        if (!TextUtils.isEmpty(type)) {
            if (TextUtils.equals(type, "door_empty_type_no_permission")) {
                binding.ivPic.setImageResource(R.drawable.pic_no_permission);
                binding.tvDesc.setText(R.string.has_no_door_access_control);
                binding.tvTip.setText(R.string.please_wish);
            } else if (TextUtils.equals(type, "door_empty_type_no_devices")) {
                binding.ivPic.setImageResource(R.drawable.pic_no_device);
                binding.tvDesc.setText(R.string.has_no_door_useful_device);
                binding.tvTip.setText(R.string.please_wish);
            } else if (TextUtils.equals(type, "door_empty_type_verify_success")) {
                binding.ivPic.setImageResource(R.drawable.pic_verify_success);
                binding.tvDesc.setText(R.string.has_verify_success);
                binding.tvTip.setText(R.string.please_wish);
            } else if (TextUtils.equals(type, "door_empty_type_verify_failure")) {
                binding.ivPic.setImageResource(R.drawable.pic_verify_failure);
                binding.tvDesc.setText(R.string.has_verify_failure);
                // For a failed verification the tip is an HTML string whose two parts get
                // different colours, so the second part stands out. The other types use a string
                // resource.
                binding.tvTip.setText(Html.fromHtml("<font color=\"#787878\">请联系</font><font color=\"#665DF8\">物管</font>"));
            }
        }
    }

    @Override
    public void getParams(Bundle bundle) {
        super.getParams(bundle);

        // Assumes the bundle itself is non-null. Only the type string may be missing.
        updateBasicUI(bundle.getString("door_empty_type"));
    }

    @Override
    public void initData() {
        super.initData();
        bannerViewModel = ViewModelProviders.of(this).get(BannerViewModel.class);
        bannerViewModel.getBannerLiveData().observe(this, new Observer<List<BannerInfo>>() {
            @Override
            public void onChanged(final List<BannerInfo> bannerList) {
                // The listener is replaced on every new list, so a click index always refers to
                // the list currently displayed.
                binding.banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int pos) {
                        // Only entries flagged as ads react to a click. Null entries and other
                        // entries do nothing.
                        if (bannerList.get(pos) != null
                                && bannerList.get(pos).getAdAttr()) {

                            AdLogUploadDataUtil.addNewCountData(AdLogUploadDataUtil.CLICK_COUNT,
                                    getApplicationContext(), bannerList.get(pos), viewModel.getUserInfo());
                            WebActivity.launch(DoorEmptyActivity.this, "EmptyDoorBanner",
                                    bannerList.get(pos).getMobileH5Url());

                        }

                    }
                });
                binding.banner.update(BannerInfo.getImageList(bannerList));
                // Exposure is logged for the whole list each time it changes, not per page shown.
                AdLogUploadDataUtil.addNewCountData(AdLogUploadDataUtil.EXPOSURE_COUNT,
                        getApplicationContext(), bannerList, viewModel.getUserInfo());
            }
        });
        // Starts the load. The observer above is already registered, so the list is handled when
        // it arrives.
        bannerViewModel.getBannerList(2);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindTopBar(binding.topBar);
        binding.topBar.applyDefaultStyle();
        //banner
        binding.banner.setImageLoader(new BannerLoader(R.drawable.default_empty_banner));
        binding.banner.setBannerStyle(0);
    }

}
