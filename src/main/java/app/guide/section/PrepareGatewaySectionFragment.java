/*
 * Fragment for the PREPARE_GATEWAY step. It clears the session title, asks the session to show tip
 * 2, and enables its next button only while the checkbox is ticked. Pressing next passes an empty
 * array to the controller's setSectionContent and unticks the box again. Without a session or a
 * controller it finishes the activity and returns the inflated layout with no views bound.
 */
package app.guide.section;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import app.speaker.AppResources;
import app.device.guide.fragment.ConnectFlowFragment;

import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddFlowConstant.SectionType;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.ConnectDeviceGuideHost;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.ConnectDeviceGuideView;

public class PrepareGatewaySectionFragment extends ConnectFlowFragment {
    public Button nextButton;
    private ConnectDeviceGuideView flowSession;
    private ConnectDeviceGuideHost controller;
    private CheckBox conditionCheckBox;

    @Override
    public SectionType getSectionType() {
        return SectionType.PREPARE_GATEWAY;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        flowSession = getFlowSession();
        controller = getFlowListener();
        // The layout is inflated before the null check, so a view is returned on both branches.
        View view = inflater.inflate(AppResources.LayoutRes.hardware_add_device_section_prapare_hy_router, container, false);
        if (flowSession == null || controller == null) {
            getActivity().finish();
        } else {
            flowSession.setTitle("");
            flowSession.showTip(2);

            nextButton = (Button) view.findViewById(AppResources.IdRes.btn_add_hy_router_next);
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox is bound just below in the same branch, before any click can
                    // happen, so it is non-null here.
                    controller.setSectionContent(getSectionType(), new String[0]);
                    conditionCheckBox.setChecked(false);
                    updateButtonStatus();
                }
            });

            // Binding the checkbox after the button listener is safe because that listener only
            // runs on a later click.
            conditionCheckBox = (CheckBox) view.findViewById(AppResources.IdRes.check_ongoing_condition);
            conditionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    updateButtonStatus();
                }
            });

            // Syncs the button with the checked state the layout gives the checkbox.
            updateButtonStatus();
        }
        return view;
    }

    /**
     * Checked gives an enabled, fully opaque button; unchecked gives a disabled button at 0.3
     * alpha. Both views are bound only on the non-null branch of onCreateView.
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
}
