package app.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;

/** Shows how far a download has come, 0 to 100, under a message. */
public class DownloadProgressDialog extends ProgressDialog {

    public DownloadProgressDialog(Context context, String message) {
        super(context);
        setMessage(message);
        setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        setMax(100);
    }
}
