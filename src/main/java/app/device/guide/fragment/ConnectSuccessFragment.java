/*
 * Shows the connect-success section. On creation, it takes the session view and host set through
 * the base class and asks a factory for a section config keyed by the host's section name. That
 * config decides which of the tip, description, nickname field and two buttons are visible, what
 * text they show and which listeners the buttons get. The nickname field starts with the product
 * name, which is saved through the shared device manager, cut to 15 characters, once right away
 * and again on each stop. The fragment also lets the config reach the field through
 * SectionCallback.
 */
package app.device.guide.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.speaker.AppResources;
import app.device.manager.SmartHomeDeviceManager;

import com.evrerel.universalapp.smarthome.guide.andlink.view.section.SectionCallback;
import com.evrerel.universalapp.smarthome.guide.andlink.view.section.SuccessSectionConfig;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddFlowConstant;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.ConnectDeviceGuideHost;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.ConnectDeviceGuideView;

import androidx.annotation.Nullable;

public class ConnectSuccessFragment extends ConnectFlowFragment implements SectionCallback {

    private ImageView iconView;
    private TextView tipView;
    private TextView descriptionView;
    private EditText nicknameEdit;
    private String deviceId;
    private SmartHomeDeviceManager deviceManager;
    private SuccessSectionConfig sectionConfig;

    /**
     * Same 15-character cut as in the success actions; for example, an 18-character name keeps
     * only its first 15 characters.
     */
    private String truncateName(String originName) {
        if (originName.length() > 15) {
            return originName.substring(0, 15);
        }
        return originName;
    }

    private void saveNickname() {
        String nickname = truncateName(nicknameEdit.getText().toString());
        // An empty field keeps the device's current name.
        if (nickname.isEmpty()) {
            return;
        }
        deviceManager.renameDevice(deviceId, nickname, false);
    }

    /**
     * Null until onCreateView has found the field, so a caller must wait until the view exists.
     */
    @Override
    public EditText getNicknameInput() {
        return nicknameEdit;
    }

    /**
     * Copies of the base class's session and host, taken when the view is created.
     */
    private ConnectDeviceGuideHost flowListener;
    private ConnectDeviceGuideView flowSession;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        flowSession = getFlowSession();
        flowListener = getFlowListener();
        View view = inflater.inflate(AppResources.LayoutRes.hardware_fragment_add_device_siren_connect_device_success, container, false);
        // Without both collaborators the screen cannot be built, so the activity is finished and
        // the layout is returned unfilled. The later fields stay null, which onStop checks.
        if (flowSession == null || flowListener == null) {
            getActivity().finish();
            return view;
        }
        deviceManager = SmartHomeDeviceManager.getInstance();
        // The fragment is passed as the callback so the config can reach the nickname input.
        // nicknameEdit is still null at this point and is assigned further down.
        sectionConfig = SectionFactory.createSection(flowListener.getSectionName(), getActivity(), this, flowListener);
        deviceId = flowListener.getDeviceId();
        String productName = flowListener.getProductName();
        flowSession.setTitle(flowListener.getSectionTitle(getSectionType()));
        iconView = (ImageView) view.findViewById(AppResources.IdRes.view_top_image);
        iconView.setImageResource(sectionConfig.getTitleRes());
        tipView = (TextView) view.findViewById(AppResources.IdRes.view_tip);
        if (sectionConfig.isNameEditable()) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(sectionConfig.getDefaultNameRes());
        } else {
            // INVISIBLE, unlike GONE, keeps the hidden view's space in the layout.
            tipView.setVisibility(View.INVISIBLE);
        }
        descriptionView = (TextView) view.findViewById(AppResources.IdRes.view_description);
        if (sectionConfig.isDescriptionVisible()) {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(sectionConfig.getNameTipsRes());
        } else {
            descriptionView.setVisibility(View.INVISIBLE);
        }

        nicknameEdit = (EditText) view.findViewById(AppResources.IdRes.input_device_nickname);
        if (sectionConfig.isNameVisible()) {
            nicknameEdit.setVisibility(View.VISIBLE);
            // Filling in the field and then saving writes the product name as the nickname as soon
            // as the section appears, unless that name is empty.
            nicknameEdit.setText(productName);
            saveNickname();
        } else {
            nicknameEdit.setVisibility(View.INVISIBLE);
        }
        Button confirmButton = (Button) view.findViewById(AppResources.IdRes.button_check_device);
        if (sectionConfig.isCheckDeviceVisible()) {
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setText(sectionConfig.getCheckDeviceRes());
            confirmButton.setOnClickListener(sectionConfig.createConfirmListener());
        } else {
            confirmButton.setVisibility(View.INVISIBLE);
        }

        Button addMoreButton = (Button) view.findViewById(AppResources.IdRes.button_add_another_device);
        if (sectionConfig.isAddMoreVisible()) {
            addMoreButton.setVisibility(View.VISIBLE);
            addMoreButton.setText(sectionConfig.getAddMoreText());
            addMoreButton.setOnClickListener(sectionConfig.createAddMoreListener());
        } else {
            addMoreButton.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Each guard covers a state that onCreateView can leave behind: no config after the early
        // return, a hidden field, or no device id.
        if (sectionConfig != null && sectionConfig.isNameVisible() && nicknameEdit != null && deviceId != null) {
            saveNickname();
        }
    }

    @Override
    public AddFlowConstant.SectionType getSectionType() {
        return AddFlowConstant.SectionType.CONNECT_SUCCESS;
    }
}
