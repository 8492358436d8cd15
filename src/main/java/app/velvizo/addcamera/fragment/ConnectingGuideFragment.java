/*
 * Drives the waiting screen while a camera connects. initData picks the guide page whose type
 * matches the product's connect mode, fills the image and the two texts from it, then starts a
 * java.util.Timer that steps the progress bar. The timer, the progress counter and the fail dialog
 * are shared by the timeout path, the back path and the dialog's buttons, and each of these
 * dismisses the dialog when it is open. Hiding the fragment stops and resets the timer, showing it
 * again starts from zero, and destroying it stops the timer. Tapping the tip text opens a bottom
 * sheet with the not-ready help and a retry choice.
 */
package app.velvizo.addcamera.fragment;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.host.AppHost;
import app.smarthome.util.ConfigUtils;
import app.speaker.AppResources;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.smarthome.devices.hemu.base.BaseBindInfo;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Guide shown while the camera connects. The page text and images come from the guide page chosen
 * for the product's connect mode. A progress bar runs for up to 120 s, and timing out reports
 * "connectfailed" to callback.
 */
public class ConnectingGuideFragment extends BaseProductFragment<BaseBindInfo, GuideModel> implements View.OnClickListener {
    private ImageView guideImage;
    private ProgressBar progressBar;
    private TextView checkStateText;
    private TextView tipText;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Elapsed milliseconds counted by the timer task; reset to 0 by stopTimerAndAnimation and
     * compared against the 120000 ms limit.
     */
    private int progress;
    /**
     * Page selected in initData; stays null when no page matches, and then the default images and
     * the layout's own texts are used.
     */
    private GuidePage guidePage;
    /**
     * Most recently built fail dialog, kept so the timeout and back paths can dismiss it while it
     * is showing.
     */
    private Dialog connectFailDialog;


    /**
     * Builds a new dialog on every tap of the tip text, as wide as the screen, anchored to the
     * bottom and using the bottom-dialog animation.
     */
    private void showConnectFailDialog() {
        connectFailDialog = new Dialog(getActivity(), AppResources.StyleRes.dialog_noframe);
        connectFailDialog.setContentView(AppResources.LayoutRes.hardware_dialog_hemu_connect_fail);
        Window window = connectFailDialog.getWindow();
        window.setWindowAnimations(AppResources.StyleRes.anim_bottom_dialog);
        WindowManager.LayoutParams lp = connectFailDialog.getWindow().getAttributes();
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        connectFailDialog.getWindow().setAttributes(lp);
        TextView title = (TextView) connectFailDialog.findViewById(AppResources.IdRes.dialog_camera_ensure_title);
        ImageView zoomImage = (ImageView) connectFailDialog.findViewById(AppResources.IdRes.img_camera_dialog_ensure);
        // The image comes from getConnectFailImageUrl, which reads productInfo, so productInfo
        // must be set.
        String imageUrl = getConnectFailImageUrl();
        Glide.with(this).load(imageUrl).fitCenter().into(zoomImage);
        TextView subTitle = (TextView) connectFailDialog.findViewById(AppResources.IdRes.dialog_camera_ensure_tips);
        if (guidePage != null) {
            // Only the first not-ready tip is used; any null along this chain leaves the layout's
            // subtitle in place.
            if (guidePage.getNotReadyTips() != null && !guidePage.getNotReadyTips().isEmpty() && guidePage.getNotReadyTips().get(0) != null && guidePage.getNotReadyTips().get(0).getMainTips() != null) {
                // Page data carries line breaks as the two characters backslash and n, so each
                // such pair becomes a real newline before display.
                String subTitleStr = guidePage.getNotReadyTips().get(0).getMainTips().replace("\\n", "\n");
                if (!TextUtils.isEmpty(subTitleStr)) {
                    subTitle.setText(subTitleStr);
                }
            }
            // Title and subtitle are replaced only when non-empty; otherwise the layout text
            // stays.
            String titleStr = guidePage.getNotReadyDesc();
            if (!TextUtils.isEmpty(titleStr)) {
                title.setText(titleStr);
            }
        }
        TextView cancel = (TextView) connectFailDialog.findViewById(AppResources.IdRes.dialog_camera_ensure_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                connectFailDialog.dismiss();
            }
        });
        TextView retry = (TextView) connectFailDialog.findViewById(AppResources.IdRes.dialog_camera_ensure_retry);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry sends the same onError4 event with "connecting" that onBackPressed sends.
                connectFailDialog.dismiss();
                callback.onError4("connecting");
            }
        });
        connectFailDialog.show();
    }


    @Override
    public void initData() {
        // Without the product or the guide model nothing is chosen, loaded or started, so no timer
        // runs.
        if (productInfo == null || extraData == null) {
            return;
        }
        int deviceTypeId = productInfo.getDeviceTypeId();
        List<GuidePage> pageList = extraData.getPageList();
        // There is no break, so if several pages share the wanted type, the last one in the list
        // wins.
        for (GuidePage page : pageList) {
            // CABLE products use the "connecting_cable" page; every other connect mode uses the
            // "connecting" page.
            if (productInfo.getConnectMode().equals(BaseBindInfo.connectMode.CABLE)) {
                if (page.getPageType().equals("connecting_cable"))
                    guidePage = page;
            } else {
                if (page.getPageType().equals("connecting"))
                    guidePage = page;
            }
        }
        // guidePage must be chosen before these calls, since each of them reads it.
        loadGuideImage(deviceTypeId);
        updateCheckStateText(deviceTypeId);
        updateTipText(deviceTypeId);
        startTimerAndAnimation();
    }

    private String getGuideImageUrl(int deviceTypeId) {
        String imageUrl;
        // Device type 20122 always gets its own fixed image name, whatever the page data holds.
        if (deviceTypeId == 20122) {
            imageUrl = "hardware_icon_hm_c21_guide_3";
        } else {
            // Otherwise the first guide tip's image URL is used when present, else the default
            // name.
            if (guidePage != null && guidePage.getGuideTipList() != null && !guidePage.getGuideTipList().isEmpty()
                    && guidePage.getGuideTipList().get(0) != null
                    && guidePage.getGuideTipList().get(0).getImageHttpUrl() != null) {
                imageUrl = guidePage.getGuideTipList().get(0).getImageHttpUrl();
            } else {
                imageUrl = "hardware_icon_hm_c11_guide_3";
            }
        }
        Context context = AppHost.getInstance().getContext();
        String urlPath = SmartHomeConstant.SM_BIND;
        // The chosen name or URL is resolved through ConfigUtils.getImageUrl under the SM_BIND
        // path.
        return ConfigUtils.getImageUrl(context, urlPath, imageUrl);
    }

    private void loadGuideImage(int deviceTypeId) {
        if (guideImage == null) {
            return;
        }
        Glide.with(this).load(getGuideImageUrl(deviceTypeId)).fitCenter().into(guideImage);
    }

    private String getConnectFailImageUrl() {
        String imageUrl;
        // Same choice as getGuideImageUrl, but drawn from the not-ready tips and using the _4
        // image names.
        if (productInfo.getDeviceTypeId() == 20122) {
            imageUrl = "hardware_icon_hm_c21_guide_4";
        } else {
            if (guidePage != null && guidePage.getNotReadyTips() != null && !guidePage.getNotReadyTips().isEmpty() && guidePage.getNotReadyTips().get(0) != null
                    && guidePage.getNotReadyTips().get(0).getImageHttpUrl() != null) {
                imageUrl = guidePage.getNotReadyTips().get(0).getImageHttpUrl();
            } else {
                imageUrl = "hardware_icon_hm_c11_guide_4";
            }
        }
        Context context = AppHost.getInstance().getContext();
        String urlPath = SmartHomeConstant.SM_BIND;
        return ConfigUtils.getImageUrl(context, urlPath, imageUrl);
    }

    private void updateTipText(int deviceTypeId) {
        if (tipText == null) {
            return;
        }
        // A null description leaves the view as the layout set it; an empty one hides it with
        // INVISIBLE, so the layout keeps its space.
        if (guidePage != null && guidePage.getNotReadyDesc() != null) {
            String notReadyStr = guidePage.getNotReadyDesc();
            if (TextUtils.isEmpty(notReadyStr)) {
                tipText.setVisibility(View.INVISIBLE);
            } else {
                tipText.setVisibility(View.VISIBLE);
                tipText.setText(notReadyStr);
            }
        }

    }

    private void updateCheckStateText(int deviceTypeId) {
        if (checkStateText == null) {
            return;
        }
        // Same rule as updateTipText, applied to the check-state description.
        if (guidePage != null && guidePage.getCheckStateDesc() != null) {
            String checkStateStr = guidePage.getCheckStateDesc();
            if (TextUtils.isEmpty(checkStateStr)) {
                checkStateText.setVisibility(View.INVISIBLE);
            } else {
                checkStateText.setVisibility(View.VISIBLE);
                checkStateText.setText(checkStateStr);
            }
        }

    }

    // Advances the progress every 100 ms and reports a timeout once 120 s have passed.
    private void startTimerAndAnimation() {
        // Clearing any earlier timer first keeps a single task counting and restarts progress from
        // 0.
        stopTimerAndAnimation();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Each tick adds 100, so the bar fills linearly against its max of 120000.
                progress += 100;
                // On the 1200th tick progress reaches 120000 and fails this test; the task cancels
                // itself, so the timeout branch runs once.
                if (progress < 120 * 1000) {
                    progressBar.setProgress(progress);
                } else {
                    cancel();
                    // The result data is the device type id followed by ",timeout", e.g. 20122
                    // gives "20122,timeout".
                    callback.onResult("connectfailed", "connecting", productInfo.getDeviceTypeId() + ",timeout");
                    if (connectFailDialog != null && connectFailDialog.isShowing()) {
                        connectFailDialog.dismiss();
                    }
                }
            }
        };
        progressBar.setMax(120 * 1000);
        // First tick after 100 ms, then one every 100 ms, run on the timer's own thread.
        timer.schedule(timerTask, 100, 100);

    }

    /**
     * Also handles a timer that was never started; it always resets the counter and the bar, so
     * progressBar must already be bound.
     */
    private void stopTimerAndAnimation() {
        if (timer != null) {
            timer.cancel();
            // purge drops cancelled tasks from the timer's queue.
            timer.purge();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        progress = 0;
        progressBar.setProgress(0);

    }

    @Override
    public void registerListener() {

    }

    @Override
    public void unregisterListener() {

    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.hardware_fragment_connecting;
    }

    @Override
    public void setListeners(View view) {
        view.findViewById(AppResources.IdRes.image_title_back).setOnClickListener(this);
        if (tipText != null) {
            // Tapping the red tip text opens the connect fail dialog.
            tipText.setOnClickListener(this);
        }
    }


    @Override
    public void bindViews(View view) {
        guideImage = (ImageView) view.findViewById(AppResources.IdRes.img_ready);
        checkStateText = (TextView) view.findViewById(AppResources.IdRes.tv_connecting_loading_tips);
        tipText = (TextView) view.findViewById(AppResources.IdRes.tv_tip_red_light);
        progressBar = (ProgressBar) view.findViewById(AppResources.IdRes.custom_progress_bar);

    }

    /**
     * Nothing is reported or dismissed when no callback is set.
     */
    @Override
    public void onBackPressed() {
        if (callback != null) {
            callback.onError4("connecting");
            if (connectFailDialog != null && connectFailDialog.isShowing()) {
                connectFailDialog.dismiss();
            }

        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (AppResources.IdRes.image_title_back == id) {
            onBackPressed();
        } else if (AppResources.IdRes.tv_tip_red_light == id) {
            showConnectFailDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping here keeps the task from reporting a timeout after the fragment is destroyed.
        stopTimerAndAnimation();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Returning to the fragment restarts the 120 s count from zero; hiding it stops and resets
        // the count.
        if (!hidden) {
            startTimerAndAnimation();
        } else {
            stopTimerAndAnimation();
        }
    }


}
