package lib.cas.sdk.capture;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CaptureUtils {
    /** The current time, as shown ticking under the card's QR code. */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
