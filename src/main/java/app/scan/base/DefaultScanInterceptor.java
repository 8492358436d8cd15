/*
 * Declares a ScanRequestCallback implementation that adds no members of its own.
 */
package app.scan.base;

import com.evrerel.universalapp.smarthome.guide.scan.ScanRequestCallback;

public class DefaultScanInterceptor implements ScanRequestCallback {

}
