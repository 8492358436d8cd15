/*
 * Thin wrappers that return app-specific cache and files folders; getFilesDirectory uses external
 * storage only when it is mounted.
 */
package app.log2;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageDirs {
    public static File getExternalCacheDirectory(Context ctx){
        return ctx.getExternalCacheDir();
    }
    public static File getFilesDirectory(Context ctx, String type){
        String state = Environment.getExternalStorageState();
        // When external storage is not mounted, the internal files folder is returned and type is
        // ignored.
        if(Environment.MEDIA_MOUNTED.equals(state)){
            return ctx.getExternalFilesDir(type);
        }else{
            return ctx.getFilesDir();
        }
    }


    public static File getExternalFilesDirectory(Context ctx) {
        return ctx.getExternalFilesDir(null);
    }
}
