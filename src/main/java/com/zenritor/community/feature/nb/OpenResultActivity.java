/*
 * Shows the outcome of a door opening sent by NbDoorActivity. It closes itself after five seconds
 * or when the close text is tapped. The intent's result code and message pick the icon and tip
 * text. Below them it shows one random banner, taken from the user state's cached list when that
 * list is non-empty, while a fresh list is fetched through OpenNbVM to refresh the cache. With no
 * cached list, it waits for the fetch and shows the fetched banners or a default picture.
 */
package com.zenritor.community.feature.nb;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import app.config5.AppConstants;
import app.util3.EventReporter;

import com.bumptech.glide.Glide;
import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.BannerInfo;
import com.zenritor.community.databinding.ActivityOpenResultBinding;
import com.zenritor.community.feature.ad.AdLogUploadDataUtil;
import com.zenritor.community.feature.popdialogmanager.BasePopDialogActivity;
import com.zenritor.community.feature.web.WebActivity;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class OpenResultActivity extends BasePopDialogActivity {

    private ActivityOpenResultBinding binding;
    private Timer timer;
    private TimerTask task;
    private OpenNbVM vm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_open_result);

        vm = ViewModelProviders.of(this).get(OpenNbVM.class);

        initView();
        initData();
    }

    private void initData() {
        timer = new Timer();
        // The task runs on the Timer's background thread and calls finish with transitions
        // disabled, the same way the close button does.
        task = new TimerTask() {
            @Override
            public void run() {
                finish();
                overridePendingTransition(0, 0);
            }
        };
        timer.schedule(task, 5000);//5秒后自动关闭
        // With a cached list, the banner is shown at once and the fetch only refreshes the cache
        // for the next visit, so the fetched list is not displayed this time.
        List<BannerInfo> lastBanners = Community.getInstance().getUserState().getBannerForOpenResult();
        if (lastBanners != null && !lastBanners.isEmpty()) {
            showAdvPic(lastBanners);

            Observer<List<BannerInfo>> advObserver = new Observer<List<BannerInfo>>() {
                @Override
                public void onChanged(List<BannerInfo> bannerInfos) {
                    if (bannerInfos != null) {
                        Community.getInstance().getUserState().saveBannerForOpenResult(bannerInfos);
                    }
                }
            };
            vm.getAdvList().observe(this, advObserver);
            vm.getRemoteAdv();
        } else {
            // Without a cache, the display waits for the fetch. A null result skips saving, and
            // showAdvPic then shows the default picture.
            Observer<List<BannerInfo>> advObserver = new Observer<List<BannerInfo>>() {
                @Override
                public void onChanged(List<BannerInfo> bannerInfos) {
                    if (bannerInfos != null) {
                        Community.getInstance().getUserState().saveBannerForOpenResult(bannerInfos);
                    }
                    showAdvPic(bannerInfos);
                }
            };
            vm.getAdvList().observe(this, advObserver);
            vm.getRemoteAdv();
        }
    }

    private void initView() {
        binding.tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, 0);
            }
        });

        String openDoorResult = getIntent().getStringExtra("open_door_result");
        // A missing code defaults to 200, so the screen reads as a success. The intent's message,
        // when non-empty, replaces the default tip text.
        int code = getIntent().getIntExtra("open_door_code", 200);

        if(code == 200){
            binding.ivPic.setImageResource(R.drawable.icon_open_door_success);
            binding.tvTip.setText(TextUtils.isEmpty(openDoorResult) ? getString(R.string.open_door_success) : openDoorResult);
        }else if(code == 601){
            binding.ivPic.setImageResource(R.drawable.icon_open_door_fail);
            binding.tvTip.setText(TextUtils.isEmpty(openDoorResult) ? getString(R.string.open_door_fail) : openDoorResult);
        }else{
            binding.ivPic.setImageResource(R.drawable.icon_open_door_other);
            binding.tvTip.setText(TextUtils.isEmpty(openDoorResult) ? getString(R.string.open_door_fail) : openDoorResult);
        }
    }


    private void showAdvPic(List<BannerInfo> data) {
        if (data != null && data.size() > 0) {
            // Picks one banner uniformly at random, for example an index from 0 to 2 when there
            // are three banners. An exposure is counted each time a banner is shown.
            Random random = new Random();
            final BannerInfo adv = data.get(random.nextInt(data.size()));

            AdLogUploadDataUtil.addNewCountData(AdLogUploadDataUtil.EXPOSURE_COUNT, this, adv, ((Community) getApplicationContext()).getUserState().getUserInfo());

            Glide.with(this)
                    .load(AppConstants.withBaseUrl(adv.getCoverUrl()))
                    .into(binding.ivAdv);
            binding.ivAdv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap only counts a click and opens the banner's H5 page when getAdAttr is
                    // true; otherwise it does nothing.
                    if (adv.getAdAttr()) {
                        AdLogUploadDataUtil.addNewCountData(AdLogUploadDataUtil.CLICK_COUNT, OpenResultActivity.this, adv, ((Community) getApplicationContext()).getUserState().getUserInfo());

                        EventReporter.logEvent(OpenResultActivity.this, "MAIN_BANNER");
                        WebActivity.launch(OpenResultActivity.this, "OpenAdv", adv.getMobileH5Url());
                    }

                }

            });
        } else {
            // With no banner, the default picture follows the code too, but only 200 counts as a
            // success here.
            int code = getIntent().getIntExtra("open_door_code", 200);
            if(code == 200){
                binding.ivDefault.setImageResource(R.drawable.pic_open_door_success);
            }else{
                binding.ivDefault.setImageResource(R.drawable.pic_open_door_fail);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending close task from calling finish after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }
}
