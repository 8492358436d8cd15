/*
 * Base for add-flow fragments that hold two collaborators, a session view and a host, which
 * whoever creates the fragment injects. On back, it asks the host to switch to the section type
 * that the subclass reports, which is UNKNOWN unless the subclass overrides getSectionType.
 */
package app.device.guide.fragment;

import com.evrerel.universalapp.smarthome.base.BackHandledFragment;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddFlowConstant;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.ConnectDeviceGuideHost;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.ConnectDeviceGuideView;

public abstract class ConnectFlowFragment extends BackHandledFragment {
    private ConnectDeviceGuideView flowSession;
    private ConnectDeviceGuideHost flowListener;

    public void setFlowListener(ConnectDeviceGuideHost flowListener) {
        this.flowListener = flowListener;
    }

    public void setFlowSession(ConnectDeviceGuideView flowSession) {
        this.flowSession = flowSession;
    }

    public ConnectDeviceGuideHost getFlowListener() {
        return flowListener;
    }

    public ConnectDeviceGuideView getFlowSession() {
        return flowSession;
    }

    public AddFlowConstant.SectionType getSectionType() {
        return AddFlowConstant.SectionType.UNKNOWN;
    }

    @Override
    public void onBackPressed() {
        // With no host set, back does nothing.
        if (flowListener != null) {
            flowListener.switchSection(getSectionType());
        }
    }
}
