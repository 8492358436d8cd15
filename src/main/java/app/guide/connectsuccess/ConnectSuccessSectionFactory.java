/*
 * Builds the ConnectSuccessViewState for the connect-success screen. Whatever the section name, it
 * returns a new ConnectSuccessSection holding the given activity, name input and host. A
 * non-numeric name only prints a stack trace first.
 */
package app.guide.connectsuccess;

import android.app.Activity;

import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.ConnectDeviceGuideHost;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.sectionconnectsuccess.ConnectSuccessNameInput;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.sectionconnectsuccess.ConnectSuccessViewState;

public class ConnectSuccessSectionFactory {

    /**
     * Never returns null, and the section name only decides whether a stack trace is printed. The
     * activity, fragment and host are passed on unchanged.
     */
    public static ConnectSuccessViewState createSection(String sectionName, Activity activity, ConnectSuccessNameInput fragment, ConnectDeviceGuideHost device) {
        ConnectSuccessSection sectionConnectSuccess = null;
        try {
            // Only checks that the name is numeric; both paths build the same section
            Integer.valueOf(sectionName);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            sectionConnectSuccess = new ConnectSuccessSection(activity, fragment, device);
            return sectionConnectSuccess;
        }

        sectionConnectSuccess = new ConnectSuccessSection(activity, fragment, device);
        return sectionConnectSuccess;
    }
}
