package cn.galtatix.verification.lib_identify.ui;

import android.app.Activity;

/**
 * Plain stand-in for the CTID SDK's verification page, which its packed click listeners hold. The
 * page's work runs in the maker's secure native library, which is not available here.
 */
public class VerifyPage extends Activity {
}
