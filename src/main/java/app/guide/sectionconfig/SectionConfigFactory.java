package app.guide.sectionconfig;

import app.device.guide.section.AndlinkSection;

import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.progress.ProgressInfo;

public class SectionConfigFactory {

    /**
     * Returns null when profileId is null or not an integer; otherwise returns a new
     * AndlinkSection.
     */
    public static ProgressInfo createConfig(String profileId) {
        AndlinkSection sectionConfig = null;
        try {
            // Only checks that the id is numeric; the value itself is not used
            Integer.valueOf(profileId);
            sectionConfig = new AndlinkSection();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return sectionConfig;
    }
}
