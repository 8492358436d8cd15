/*
 * Shows the last screen of the add-device flow and lets the user give the new device a nickname.
 * onCreateView takes the flow session and host from ConnectFlowFragment and gets a
 * ConnectSuccessViewState from ConnectSuccessSectionFactory. It uses that state's flags, resource
 * ids and click listeners to show, hide and fill the image, the two text views, the name field and
 * the two buttons. The fragment passes itself to the section as the ConnectSuccessNameInput, so
 * the section's primary button reads the same EditText. The typed name is sent through
 * SmartHomeDeviceManager once when the view is built and again in onStop.
 */
package app.guide.connectsuccess;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.guide.fragment.ConnectFlowFragment;
import app.device.manager.SmartHomeDeviceManager;
import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddFlowConstant;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.ConnectDeviceGuideHost;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.ConnectDeviceGuideView;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.sectionconnectsuccess.ConnectSuccessNameInput;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.sectionconnectsuccess.ConnectSuccessViewState;

import androidx.annotation.Nullable;

public class ConnectSuccessFragment extends ConnectFlowFragment
        implements ConnectSuccessNameInput {
    private ConnectDeviceGuideView flowController;
    /**
     * Host of the flow. It supplies the device id, product name, section name and title, and is
     * also handed on to the section.
     */
    private ConnectDeviceGuideHost device;
    private ConnectSuccessViewState section;
    private SmartHomeDeviceManager deviceManager;
    /**
     * Set from the host in onCreateView. It stays null if the view closed early, and onStop checks
     * for that.
     */
    private String deviceId;
    private EditText nicknameInput;
    private ImageView topImage;
    private TextView tipView;
    private TextView descriptionView;

    /**
     * Caps a name at 15 characters. For example, a 20-character name keeps only its first 15, and
     * a shorter name is returned unchanged.
     */
    private String truncateNickname(String nickname) {
        if (nickname.length() > 15) {
            nickname = nickname.substring(0, 15);
        }
        return nickname;
    }

    /**
     * Reads the field, caps the text and passes it to renameDevice for deviceId. It depends on
     * nicknameInput, deviceManager and deviceId, which are only set once onCreateView gets past
     * its null check.
     */
    private void saveNickname() {
        String nickname = nicknameInput.getText().toString();
        nickname = truncateNickname(nickname);
        // An empty field keeps the device's current name.
        if (nickname.isEmpty()) {
            return;
        }
        deviceManager.renameDevice(deviceId, nickname, false);
    }

    /**
     * Lets the section read the name field at click time. It returns null until onCreateView has
     * found the field.
     */
    @Override
    public EditText getNameEditText() {
        return this.nicknameInput;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        flowController = getFlowSession();
        device = getFlowListener();
        View view = inflater.inflate(AppResources.LayoutRes.hardware_fragment_add_device_siren_connect_device_success, container, false);
        // Without a session or host the flow cannot go on, so the activity finishes and the
        // inflated but unfilled view is returned. The fields stay null here, which is why onStop
        // checks them.
        if (flowController == null || device == null) {
            getActivity().finish();
            return view;
        }
        this.deviceManager = SmartHomeDeviceManager.getInstance();
        // The section decides which parts of the screen appear and which texts and click handlers
        // they use.
        section = ConnectSuccessSectionFactory.createSection(device.getSectionName(), getActivity(), this, device);
        deviceId = device.getDeviceId();
        String productName = device.getProductName();
        String sectionTitle = device.getSectionTitle(getSectionType());
        flowController.setTitle(sectionTitle);
        topImage = view.findViewById(AppResources.IdRes.view_top_image);
        // The top image takes its drawable id from getPrimaryTextRes.
        int imageRes = section.getPrimaryTextRes();
        topImage.setImageResource(imageRes);
        tipView = view.findViewById(AppResources.IdRes.view_tip);
        // Each block below follows one pattern: a section flag picks VISIBLE or INVISIBLE, and
        // only a visible view gets its text. INVISIBLE keeps the view's space in the layout.
        if (section.isPrimaryEnabled()) {
            tipView.setVisibility(View.VISIBLE);
            // The tip text comes from getIconRes.
            tipView.setText(section.getIconRes());
        } else {
            tipView.setVisibility(View.INVISIBLE);
        }
        descriptionView = view.findViewById(AppResources.IdRes.view_description);
        if (section.isTipVisible()) {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(section.getLayoutRes());
        } else {
            descriptionView.setVisibility(View.INVISIBLE);
        }
        nicknameInput = view.findViewById(AppResources.IdRes.input_device_nickname);
        if (section.isSecondaryVisible()) {
            nicknameInput.setVisibility(View.VISIBLE);
            // The field starts with the product name, and saving right away names the device after
            // it. If the user leaves without typing, the device still gets a name, capped at 15
            // characters.
            nicknameInput.setText(productName);
            saveNickname();
        } else {
            nicknameInput.setVisibility(View.INVISIBLE);
        }
        Button checkDevice = view.findViewById(AppResources.IdRes.button_check_device);
        if (section.isIconVisible()) {
            checkDevice.setVisibility(View.VISIBLE);
            checkDevice.setText(section.getBackgroundRes());
            // Both click handlers come from the section, which holds the activity and host, and
            // each of them finishes the activity.
            checkDevice.setOnClickListener(section.getPrimaryClickListener());
        } else {
            checkDevice.setVisibility(View.INVISIBLE);
        }
        Button addAnotherDevice = view.findViewById(AppResources.IdRes.button_add_another_device);
        // The add-another button is shown when isLoading returns true.
        if (section.isLoading()) {
            addAnotherDevice.setVisibility(View.VISIBLE);
            addAnotherDevice.setText(section.getSecondaryTextRes());
            addAnotherDevice.setOnClickListener(section.getSecondaryClickListener());
        } else {
            addAnotherDevice.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saves whatever is in the field when the screen stops, and is skipped when onCreateView
        // left early. A cleared field makes saveNickname return early, so the name set earlier
        // stays.
        if (section != null && section.isSecondaryVisible() && nicknameInput != null && deviceId != null) {
            saveNickname();
        }
    }

    /**
     * Identifies this step to the flow. onCreateView also uses it to look up the title.
     */
    @Override
    public AddFlowConstant.SectionType getSectionType() {
        return AddFlowConstant.SectionType.CONNECT_SUCCESS;
    }
}
