/*
 * Gives ProgressInfo implementations defaults: no steps, step 0, not complete, 0 percent and error
 * code 0. Subclasses override only the values they track.
 */
package app.guide.sectionconfig;

import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.progress.ProgressInfo;

public abstract class SectionConfigBase implements ProgressInfo {
    @Override
    public int getStepCount() {
        return 0;
    }

    @Override
    public int getCurrentStep() {
        return 0;
    }

    @Override
    public boolean isComplete() {
        return false;
    }

    @Override
    public int getProgressPercent() {
        return 0;
    }

    @Override
    public int getErrorCode() {
        return 0;
    }
}
