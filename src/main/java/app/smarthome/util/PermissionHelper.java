package app.smarthome.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.evrerel.universalapp.smarthome.model.SmBaseListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.session2.AppSession;

/**
 * Asks for runtime permissions: success at once when all are held, else after the user grants
 * them all (app.util3.PermissionHelper's prompt); the denial message is shown otherwise.
 */
public class PermissionHelper {

    public static void requestPermissions(String deniedMessage, final SmBaseListener<Object> listener, String... permissions) {
        Context context = AppSession.getInstance().getContext();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onSuccess(0, null);
            return;
        }
        app.log2.ToastUtil.showShortToast(context, deniedMessage);
        app.util3.PermissionHelper.requestPermissions(missing, context, () -> listener.onSuccess(0, Arrays.asList(permissions)));
    }
}
