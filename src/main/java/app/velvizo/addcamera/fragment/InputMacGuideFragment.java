/*
 * Collects text typed by the user for the camera bind flow, taking the tip image and subtitle from
 * the guide page of type "inputmac". A text watcher copies every edit into macAddress and enables
 * the next button only while the text is non-empty. Pressing next passes that text to
 * HeMuCameraController's startSmartConfig and reports "connecting" to callback. The scan title
 * reports "scanCode" instead, and back clears the field and reports onError4 with "inputMac".
 */
package app.velvizo.addcamera.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.camera.hemu.HeMuCameraController;
import app.host.AppHost;
import app.smarthome.util.ConfigUtils;
import app.speaker.AppResources;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.smarthome.devices.hemu.base.BaseBindInfo;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;

import java.util.List;

public class InputMacGuideFragment extends BaseProductFragment<BaseBindInfo, GuideModel> implements View.OnClickListener {
    private GuidePage guidePage;
    private ImageView tipImage;
    private ImageView backButton;
    private TextView subTitleText;
    private EditText inputEditText;
    private Button nextButton;
    private TextView scanTitleText;
    /**
     * Latest text of the input field, kept in step by the watcher; starts empty.
     */
    private String macAddress = "";


    private void loadTipImage() {
        if (tipImage == null) {
            return;
        }
        // Default image name, replaced by the first guide tip's image URL when the page has one.
        String iconUrl = "hardware_icon_hm_c154g3_guide";
        if (guidePage != null && guidePage.getGuideTipList() != null && !guidePage.getGuideTipList().isEmpty() && guidePage.getGuideTipList().get(0) != null && guidePage.getGuideTipList().get(0).getImageHttpUrl() != null) {
            iconUrl = guidePage.getGuideTipList().get(0).getImageHttpUrl();
        }
        // Either value is resolved through ConfigUtils.getImageUrl under the SM_BIND path before
        // Glide loads it.
        Glide.with(this).load(ConfigUtils.getImageUrl(AppHost.getInstance().getContext(), SmartHomeConstant.SM_BIND,
                iconUrl)).fitCenter().into(tipImage);
    }

    private void updateSubTitle() {
        if (subTitleText == null) {
            return;
        }
        if (guidePage != null && guidePage.getGuideTipList() != null && !guidePage.getGuideTipList().isEmpty() && guidePage.getGuideTipList().get(0) != null &&
                guidePage.getGuideTipList().get(0).getMainTips() != null) {
            String subTile = guidePage.getGuideTipList().get(0).getMainTips();
            // An empty tip keeps the subtitle from the layout.
            if (!TextUtils.isEmpty(subTile)) {
                subTitleText.setText(subTile);
            }
        }
    }

    private void openScanCode() {
        // Only reports the request; the scan itself is left to the receiver of callback.
        callback.onResult("scanCode", "inputMac", "");
    }

    private void updateButtonStatus(boolean isEnable) {
        if (nextButton != null) {
            // The disabled state is drawn at 30% opacity and ignores taps.
            if (isEnable) {
                nextButton.setEnabled(true);
                nextButton.setAlpha(1.0f);
            } else {
                nextButton.setEnabled(false);
                nextButton.setAlpha(0.3f);
            }
        }
    }

    @Override
    public void registerListener() {

    }

    @Override
    public void unregisterListener() {

    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.hardware_fragment_he_mu_input_mac;
    }

    @Override
    public void setListeners(View view) {
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(this);
        }
        if (inputEditText != null) {
            inputEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // Any non-empty text, spaces included, enables next.
                    boolean isEmpty = TextUtils.isEmpty(charSequence);
                    macAddress = charSequence.toString();
                    updateButtonStatus(!isEmpty);

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
        if (scanTitleText != null) {
            scanTitleText.setOnClickListener(this);
        }
    }

    @Override
    public void bindViews(View view) {
        inputEditText = (EditText) view.findViewById(AppResources.IdRes.et_input_id);
        nextButton = (Button) view.findViewById(AppResources.IdRes.sm_guide_next_btn);
        nextButton.setText(getResources().getString(AppResources.StringRes.hardware_next_step));
        scanTitleText = (TextView) view.findViewById(AppResources.IdRes.tv_title_to_scan);
        backButton = (ImageView) view.findViewById(AppResources.IdRes.image_view_common_title_bar_back);
        tipImage = (ImageView) view.findViewById(AppResources.IdRes.sm_guide_tips_iv);
        subTitleText = (TextView) view.findViewById(AppResources.IdRes.sm_guide_sub_title_tv);
        // Next starts disabled until the watcher sees text.
        updateButtonStatus(false);
    }

    @Override
    public void onBackPressed() {
        if (callback != null) {
            // Clearing the field fires the watcher, which also empties macAddress and disables
            // next.
            inputEditText.setText("");
            updateButtonStatus(false);
            callback.onError4("inputMac");
        }
    }

    @Override
    public void onClick(View view) {
        // Each id is tested in its own if, and a view id can match at most one of them.
        if (view.getId() == AppResources.IdRes.image_view_common_title_bar_back) {
            onBackPressed();
        }
        if (view.getId() == AppResources.IdRes.tv_title_to_scan) {
            openScanCode();
        }
        if (view.getId() == AppResources.IdRes.sm_guide_next_btn) {
            // The typed text is passed exactly as entered, without trimming.
            HeMuCameraController.getInstance2().startSmartConfig(macAddress);
            callback.onResult("connecting", "inputMac", "");
        }

    }

    @Override
    public void initData() {
        if (extraData == null) {
            return;
        }
        List<GuidePage> pageList = extraData.getPageList();
        // If several pages have the type "inputmac", the last one wins.
        for (GuidePage page : pageList) {
            if (page.getPageType().equals("inputmac"))
                guidePage = page;
        }
        // Without a matching page, the tip image and subtitle keep the layout's defaults.
        if (guidePage == null) {
            return;
        }
        loadTipImage();
        updateSubTitle();

    }
}
