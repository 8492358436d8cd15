/*
 * Looks up the display label of the activity whose class matches the given context's own class,
 * using the package manager.
 */
package app.log2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

public class AppLabelUtils {

    public static String getAppLabel(Context context){
        // The explicit intent names the context's own class, so resolveActivity only matches when
        // the context is itself a declared activity.
        Intent i = new Intent(context, context.getClass());
        ResolveInfo ri = getPackageManager(context).resolveActivity(i, 0);
        return ri.loadLabel(getPackageManager(context)).toString();
    }

    /**
     * getAppLabel calls this twice, once to resolve the activity and once to load its label.
     */
    public static PackageManager getPackageManager(Context context) {
        return context.getPackageManager();
    }
}
