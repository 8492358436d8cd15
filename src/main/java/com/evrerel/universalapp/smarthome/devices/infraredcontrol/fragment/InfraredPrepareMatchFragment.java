/*
 * Preparation step before matching a remote. It shows a prompt naming the device type, a
 * confirmation checkbox and a next button that sends the flow presenter to the section from
 * getSectionType. initView needs the presenter injected through setMatchView, and finishes the
 * activity without it. It then starts the presenter's scan and shows this section. The checkbox
 * only stays checked once updatePrepareState has recorded agreement; until then, each check is
 * undone and the stored tip is shown as a toast. Once agreed, the next button's enabled state
 * follows the checkbox.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.speaker.AppResources;
import app.host.AppHost;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.AddFlowInfraredConstant.SectionType;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.InfraredAddFlowPresenter;
import com.jakewharton.rxbinding2.view.RxView;

import androidx.annotation.Nullable;

import java.util.concurrent.TimeUnit;

public class InfraredPrepareMatchFragment extends InfraredAddFragment {

    private Button nextButton;
    private ImageView backButton;
    private CheckBox ensureCheckBox;
    private boolean ensureAgreed = false;
    /**
     * Default tip read from the app context's resources when the fragment is constructed;
     * updatePrepareState can replace it, and an empty value means no toast is shown.
     */
    private String prepareTip = AppHost.getInstance().getContext().getResources().getString(AppResources.StringRes.hardware_device_add_prepare_match_tip);

    /**
     * Copy of the injected presenter, filled from getMatchView in initView and used by the click
     * handlers.
     */
    private InfraredAddFlowPresenter matchView;
    private TextView prepareTipView;
    /**
     * Stays 0 unless the "device.type.id" argument is present.
     */
    private int deviceTypeId;
    private ImageView prepareImage;

    /**
     * Stores the section type, device type name and device type id under the keys that onCreate
     * and initView read back.
     */
    public static InfraredPrepareMatchFragment newInstance(final SectionType sectionType, String deviceName, int deviceType) {
        InfraredPrepareMatchFragment fragment = new InfraredPrepareMatchFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("sectiontype", sectionType);
        bundle.putString("devicetype.name", deviceName);
        bundle.putInt("device.type.id", deviceType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Calls made while the fragment has no activity are dropped, so neither the flag nor the tip
     * changes.
     */
    public void updatePrepareState(boolean agreed, String content) {
        if (getActivity() != null) {
            ensureAgreed = agreed;
            prepareTip = content;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            SectionType currentSectionType = (SectionType) getArguments().getSerializable("sectiontype");
        }
    }

    @Override
    public View getLoadingTargetView(View anchor) {
        return null;
    }

    @Override
    public void initView(View contentView) {

        // getArguments() must be non-null here, as it is when the fragment comes from newInstance.
        if (getArguments().containsKey("device.type.id")) {
            deviceTypeId = getArguments().getInt("device.type.id", 0);
        }

        getHeaderView();

        matchView = getMatchView();
        // With no presenter the step cannot continue, so the activity is closed before any view is
        // bound.
        if (matchView == null) {
            getActivity().finish();
            return;
        }

        nextButton = (Button) contentView.findViewById(AppResources.IdRes.btn_add_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves to this fragment's section, passing no extra arguments.
                matchView.showSectionWithArgs(getSectionType(), new String[0]);
            }
        });

        backButton = (ImageView) contentView.findViewById(AppResources.IdRes.image_title_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        ensureCheckBox = (CheckBox) contentView.findViewById(AppResources.IdRes.check_ensure_to_next);

        RxView.clicks(ensureCheckBox).throttleFirst(500, TimeUnit.MILLISECONDS);
        ensureCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Until agreement is recorded, a check is undone and the tip is shown. The reset
                // fires this listener once more with isChecked false, which does nothing.
                if (ensureAgreed) {
                    // After agreement, each check change sets the next button to match the
                    // checkbox.
                    refreshNextButton();
                } else if (isChecked) {
                    ensureCheckBox.setChecked(false);
                    if (!TextUtils.isEmpty(prepareTip)) {
                        Toast.makeText(getActivity(), prepareTip, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // The scan is started before this section is shown.
        matchView.startScan();
        matchView.showSection(getSectionType());
        prepareTipView = contentView.findViewById(AppResources.IdRes.tv_prepare_match);
        prepareImage = (ImageView) contentView.findViewById(AppResources.IdRes.im_prepare_match);

        // These two device types use the phone-specific prompt
        if (deviceTypeId == 21602 || deviceTypeId == 21603) {
            prepareTipView.setText(getResources().getString(AppResources.StringRes.hardware_prepare_the_remote_control_code_prompt_phone));
        } else {
            // Without a device name, the formatted prompt is skipped and the layout's own text
            // remains.
            if (getArguments().getString("devicetype.name") == null)
                return;
            // The device type name fills the placeholder in the prompt string.
            prepareTipView.setText(getResources().getString(AppResources.StringRes.hardware_prepare_the_remote_control_code_prompt, getArguments().getString("devicetype.name")));
        }
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.hardware_fragment_add_prepare_to_match;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onVisible() {
    }

    @Override
    public void onInvisible() {
    }

    /**
     * Next is enabled only while the checkbox is checked.
     */
    private void refreshNextButton() {
        if (ensureCheckBox.isChecked()) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }
}
