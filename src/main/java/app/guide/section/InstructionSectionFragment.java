/*
 * Fragment for the INSTRUCTION step. It fills the title, image, tip text, checkbox label and an
 * optional link row from the host's getters, and enables the next button only while the checkbox
 * is ticked. Pressing next sends this section to the host through setSectionContent with an empty
 * array and unticks the box, so the user must tick it again on returning to this step. onCreate
 * reads an optional "storeUrl" argument, and onCreateView uses it to show a row that opens that
 * URL.
 */
package app.guide.section;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.speaker.AppResources;
import app.host.AppHost;
import app.device.guide.fragment.ConnectFlowFragment;
import app.smarthome.util.SmartHomeUtil;

import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddFlowConstant.SectionType;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.ConnectDeviceGuideHost;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.ConnectDeviceGuideView;

public class InstructionSectionFragment extends ConnectFlowFragment {
    private ConnectDeviceGuideView flowSession;
    private ConnectDeviceGuideHost flowListener;
    private CheckBox conditionCheckBox;
    private Button nextButton;
    private TextView notReadyText;
    private String storeUrl;
    private TextView tipsText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated before the null check so a view can be returned even when the
        // activity is finishing.
        View view = inflater.inflate(AppResources.LayoutRes.hardware_fragment_add_device_section_instruction, container, false);
        flowSession = getFlowSession();
        flowListener = getFlowListener();
        // Without a session and a host the step cannot work, so the activity is finished and the
        // bare layout is returned with no views bound or listeners attached.
        if (flowSession == null || flowListener == null) {
            getActivity().finish();
            return view;
        }

        flowSession.setTitle(flowListener.getSectionTitle(getSectionType()));

        ImageView addDeventIv = (ImageView) view.findViewById(AppResources.IdRes.image_view_add_device_image);
        // The host's getConnectMode value is used directly as a drawable resource id.
        addDeventIv.setImageResource(flowListener.getConnectMode());

        tipsText = (TextView) view.findViewById(AppResources.IdRes.add_device_tips_tv);
        tipsText.setText(flowListener.getDeviceIp());

        conditionCheckBox = (CheckBox) view.findViewById(AppResources.IdRes.check_ongoing_condition);
        conditionCheckBox.setText(flowListener.getSsid());
        // Starts unchecked, so the next button begins disabled.
        conditionCheckBox.setChecked(false);
        conditionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateButtonStatus();
            }
        });

        nextButton = (Button) view.findViewById(AppResources.IdRes.button_add_device_next_step);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends no content for this section. Unticking afterwards disables the button
                // again, so one tick allows only one press.
                flowListener.setSectionContent(getSectionType(), new String[0]);
                conditionCheckBox.setChecked(false);
                updateButtonStatus();
            }
        });

        notReadyText = (TextView) view.findViewById(AppResources.IdRes.device_not_ready_tv);
        // The link text comes from getDeviceName; when that is null or empty the row is hidden and
        // gets no click handler.
        if (TextUtils.isEmpty(flowListener.getDeviceName())) {
            notReadyText.setVisibility(View.GONE);
        } else {
            notReadyText.setText(flowListener.getDeviceName());
            notReadyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For the two listed section names, a click blanks this link and replaces the
                    // tip with a fixed localized string instead of going back. Any other name
                    // calls showPreviousStep, which AddFlowPresenter leaves empty.
                    if ("20706".equals(flowListener.getSectionName()) || "20705".equals(flowListener.getSectionName())) {
                        notReadyText.setText("");
                        tipsText.setText(AppHost.getInstance().getContext().getString(AppResources.StringRes.hardware_ls_add_weight_s5s7_new_tip));
                    } else {
                        flowListener.showPreviousStep();
                    }
                }
            });
        }

        // Applies the initial unchecked state to the button.
        updateButtonStatus();

        // onCreate runs before onCreateView, so storeUrl is already read here, and the row appears
        // only when the "storeUrl" argument was non-empty.
        if (!TextUtils.isEmpty(storeUrl)) {
            view.findViewById(AppResources.IdRes.view_add_section_understand_more).setVisibility(View.VISIBLE);
            view.findViewById(AppResources.IdRes.linear_understand_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SmartHomeUtil.openWebUrl(getActivity(), storeUrl);
                }
            });
        }
        return view;
    }

    /**
     * Checked gives an enabled, fully opaque button; unchecked gives a disabled button at 0.3
     * alpha. Both views must already be bound, which holds only after onCreateView has found them.
     */
    private void updateButtonStatus() {
        if (conditionCheckBox.isChecked()) {
            nextButton.setEnabled(true);
            nextButton.setAlpha(1.0f);
        } else {
            nextButton.setEnabled(false);
            nextButton.setAlpha(0.3f);
        }
    }

    @Override
    public SectionType getSectionType() {
        return SectionType.INSTRUCTION;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            storeUrl = getArguments().getString("storeUrl");
        }
    }
}
