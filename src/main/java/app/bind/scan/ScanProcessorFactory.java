/*
 * Gives the scan framework a new HardwareBindProcessor on every create call, so no scan state is
 * shared.
 */
package app.bind.scan;

import com.evrerel.universalapp.smarthome.guide.scan.ScanProcessorCreator;
import com.evrerel.universalapp.smarthome.guide.scan.ScanRequestCallback;

public class ScanProcessorFactory implements ScanProcessorCreator {

    @Override
    public ScanRequestCallback create() {
        return new HardwareBindProcessor();
    }
}
