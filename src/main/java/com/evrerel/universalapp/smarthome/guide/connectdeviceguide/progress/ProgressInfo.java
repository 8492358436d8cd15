/*
 * Read-only view of a multi-step operation's progress: step counts, completion, percent and error
 * code.
 */
package com.evrerel.universalapp.smarthome.guide.connectdeviceguide.progress;

public interface ProgressInfo {
    int getStepCount();

    int getCurrentStep();

    boolean isComplete();

    int getProgressPercent();

    int getErrorCode();
}
