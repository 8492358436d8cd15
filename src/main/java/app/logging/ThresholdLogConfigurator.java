package app.logging;

import org.apache.log4j.LogManager;
import org.apache.log4j.Priority;

import de.mindpipe.android.logging.log4j.LogConfigurator;

/**
 * The log4j set-up of LogManager: android-logging-log4j's configurator, plus a threshold below
 * which no logger of the repository writes.
 */
public class ThresholdLogConfigurator extends LogConfigurator {
    private Priority threshold;

    public void setThreshold(Priority threshold) {
        this.threshold = threshold;
    }

    @Override
    public void configure() {
        super.configure();
        if (threshold != null) {
            LogManager.getLoggerRepository().setThreshold(threshold.toString());
        }
    }
}
