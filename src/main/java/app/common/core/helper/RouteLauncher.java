package app.common.core.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evrerel.universalapp.zhangting.RouterEntranceActivity;

/**
 * Opens a smart-home link ("com.zenritor.community://hejiaqinsdk/&lt;path&gt;?...") in the smart-home
 * module, whose entrance logs in if needed and routes the path to its screen.
 */
public class RouteLauncher {

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, RouterEntranceActivity.class)
                .setAction(Intent.ACTION_VIEW)
                .setData(Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
