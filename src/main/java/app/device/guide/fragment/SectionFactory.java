/*
 * Picks the section object for a named step of the device-guide flow. createSection tries to parse
 * the name as an integer, but the numeric and the non-numeric paths both build the same
 * ConnectSuccessActions from the activity, callback and host.
 */
package app.device.guide.fragment;

import android.app.Activity;

import com.evrerel.universalapp.smarthome.guide.andlink.view.section.Section;
import com.evrerel.universalapp.smarthome.guide.andlink.view.section.SectionCallback;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.ConnectDeviceGuideHost;

public class SectionFactory {

    public static Section createSection(String sectionName, Activity mActivity, SectionCallback mSectionView, ConnectDeviceGuideHost flowListener) {
        ConnectSuccessActions section = null;
        try {
            Integer.valueOf(sectionName);
            section = new ConnectSuccessActions(mActivity, mSectionView, flowListener);
        } catch (NumberFormatException e) {
            // A non-numeric name only prints the stack trace and is not rethrown, so the caller
            // still gets a section.
            e.printStackTrace();
            section = new ConnectSuccessActions(mActivity, mSectionView, flowListener);
        }
        return section;

    }
}
