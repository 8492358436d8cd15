/*
 * Routes a decoded scan result. It first ends any earlier run, then hands the text to the first
 * interceptor that accepts it; if none does, it shows the text in a dialog or handles it as a URI.
 * The chosen interceptor talks back through the inner ScanHost. That host stores a message and a
 * flag, then ends the run through startScan, whose arguments decide whether the view finishes or
 * returns to a dialog or the scanner. The outer handler and the callback share currentInterceptor,
 * lastScanned, pendingResult and pendingFlag, and a run is live only while currentInterceptor is
 * set.
 */
package app.scan.base;

import android.app.Fragment;
import android.net.Uri;
import android.text.TextUtils;

import app.log2.TagLogger;

import com.evrerel.universalapp.smarthome.guide.scan.ScanHost;
import com.evrerel.universalapp.smarthome.guide.scan.ScanInterceptorRegistry;
import com.evrerel.universalapp.smarthome.guide.scan.ScanQrCodeView;
import com.evrerel.universalapp.smarthome.guide.scan.ScanRequestCallback;
import com.google.zxing.BarcodeFormat;

import java.util.List;

public class ScanResultHandler {

    /**
     * Host given to the active interceptor; as an inner class it reads and clears the outer
     * handler's run state.
     */
    public class ScanCallback2 implements ScanHost {

        @Override
        public void startScan(boolean viewFinish, ScanRequestCallback interceptor
                , int left, int top) {
            // A null current interceptor means reset or an earlier startScan already ended the
            // run, so late calls do nothing.
            if (currentInterceptor == null) {
                LOG.error("ScanInterceptorCallBackImpl --> all interceptor is canceled.");
                return;
            }

            // Only the interceptor that owns the current run may end it; one left over from an
            // earlier scan is turned away.
            if (interceptor == null || currentInterceptor != interceptor) {
                LOG.error("ScanInterceptorCallBackImpl --> interceptor is " +
                        (interceptor == null ? "null." : "current.") +
                        (interceptor == null ? "" : interceptor.toString())
                );
                return;
            }

            interceptor.cancel();

            currentInterceptor = null;

            // Saved before clearing so the dialog branch below can still show the scanned text and
            // the stored message.
            String oldScanText = lastScanned;
            String oldMessage = pendingResult;
            boolean oldFlashEnable = pendingFlag;

            lastScanned = null;
            pendingResult = null;
            pendingFlag = false;

            if (view == null) {
                return;
            }

            view.resetDisplayState();

            if (viewFinish) {
                //扫描正确跳转至下一步UI效果

                if (left != 0 && top != 0 ){
                    // Reached only when both coordinates are non-zero, so a zero on either axis
                    // skips the progress effect.
                    view.showProgress(left,top);
                }

                view.finish();
            } else {
                ScanQrCodeView view = ScanResultHandler.this.view;
                // pendingFlag is set by setFlashEnabled, so an interceptor that called it ends in
                // a dialog with the saved text and message; otherwise scanning resumes.
                if (oldFlashEnable) {
                    view.showDialog(oldScanText, oldMessage);
                } else {
                    view.showScanner();
                }
            }
        }

        @Override
        public Fragment getFragment() {
            // A view that is not a Fragment makes this cast throw ClassCastException.
            return ((Fragment) view);
        }

        @Override
        public void setFlashEnabled(boolean enabled) {
            // Sets the flag that startScan reads to pick the dialog over the scanner.
            pendingFlag = true;
        }

        @Override
        public void showMessage(String message) {
            // Held as the dialog message until startScan or reset clears it.
            pendingResult = message;
        }

        @Override
        public void showTitle(String title) {
            view.onScanSuccess(title);

        }

    }

    private static final TagLogger LOG = TagLogger.getLogger(ScanResultHandler.class.getSimpleName());

    private ScanQrCodeView view;
    private ScanCallback2 callback;

    private List<ScanRequestCallback> interceptors;
    /**
     * Interceptor owning the live run, or null when there is none; set by chooseInterceptor and
     * cleared by reset or startScan.
     */
    private ScanRequestCallback currentInterceptor;

    /**
     * Text handed to the current interceptor, kept for the dialog shown when its run ends.
     */
    private String lastScanned = null;
    private String pendingResult;
    private boolean pendingFlag;

    public ScanResultHandler(ScanInterceptorRegistry interceptorRegistry
            , ScanQrCodeView view) {
        this.view = view;
        this.callback = new ScanCallback2();
        // The list is fetched once here and reused for every scan this handler receives.
        this.interceptors = interceptorRegistry.getInterceptors();
    }

    /**
     * Cancels and resets the display only when an interceptor was active. The pending text, message and
     * flag are always cleared.
     */
    private void reset() {
        if (currentInterceptor != null) {
            this.currentInterceptor.cancel();
            this.view.resetDisplayState();
            this.currentInterceptor = null;
        }
        this.lastScanned = null;
        this.pendingResult = null;
        this.pendingFlag = false;
    }

    private void chooseInterceptor(String resultData, BarcodeFormat barcodeFormat) {
        // Interceptors are tried in list order and the first to accept wins; one that throws is
        // logged and skipped, and when none accepts, currentInterceptor stays null as reset left
        // it.
        for (ScanRequestCallback interceptor : interceptors) {
            try {
                if (interceptor.accepts(resultData, barcodeFormat)) {
                    this.currentInterceptor = interceptor;
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean handleEmptyResult(String resultData) {
        if (resultData == null) {
            // A null result gives a dialog with neither text nor message.
            view.showDialog(null, null);
            return true;
        } else {
            return false;
        }
    }

    private void handleUri(Uri originUri) {
        view.dismissProgressDialog();

        // http, https and cmcc links are reported through onScanFailed; any other scheme, or none,
        // is shown in a dialog.
        if ("http".equals(originUri.getScheme()) ||
                "https".equals(originUri.getScheme()) ||
                "cmcc".equals(originUri.getScheme())
                ) {
            view.onScanFailed(originUri.toString());
            return;
        }

        view.showDialog(originUri.toString(), null);
    }

    public void onScanSuccess(final String photoResultData, final BarcodeFormat barcodeFormat, boolean bIdentifyQR) {
        LOG.debug("onScanSuccess --> resultData: " + photoResultData + "; barcodeFormat: " + barcodeFormat);

        // Ends any run still in progress first, so only one interceptor is live at a time.
        reset();
        this.view.dismissProgressDialog();

        // With bIdentifyQR set, the text is only toasted and no interceptor or URI handling runs.
        if (bIdentifyQR) {
            this.view.showToast(photoResultData);
            return;
        }

        if (handleEmptyResult(photoResultData)) {
            return;
        }

        try {
            String resultData = photoResultData;
            // Strips a leading byte order mark (U+FEFF), so interceptors and Uri parsing see the
            // text without it.
            if (resultData.startsWith("\ufeff")) {
                resultData = resultData.substring(1);
            }

            chooseInterceptor(resultData, barcodeFormat);
            if (currentInterceptor != null) {
                // Kept so the dialog at the end of the run can show it.
                lastScanned = resultData;
                this.currentInterceptor.start(resultData, callback);
            } else {
                Uri uri = Uri.parse(resultData);
                // Text without a host, such as plain words, is shown as it is; only a URI with a
                // host goes on to handleUri.
                if (uri == null || TextUtils.isEmpty(uri.getHost())) {
                    view.showDialog(resultData, null);
                } else {
                    handleUri(uri);
                }
            }
        } catch (Exception e) {
            // Any failure while routing falls back to a dialog with the original text, byte order
            // mark included.
            e.printStackTrace();
            view.showDialog(photoResultData, null);
        }
    }

    /**
     * Ends any live interceptor run and clears the saved text, message and flag.
     */
    public void cancel() {
        reset();
    }
}
