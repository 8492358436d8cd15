/*
 * Posts the app's status bar notifications. Push messages open a web page or the payment screen
 * when tapped, and an app-update download gets a notification with a progress bar and cancel
 * button. All instances share a static channel, id counter and AppUpdateManager, while each keeps
 * its own builders and map of download notifications; getInstance returns one shared instance
 * built on the application context. downloadUpdate shows the download notification and starts the
 * manager. The manager then reports back through the DownloadListener methods, which update
 * progress, show errors as toasts and install the finished file.
 */
package com.zenritor.community.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.opendoor.state.NewNotificationEvent;
import app.util3.ApkInstaller;
import app.util3.ThreadUtils;

import com.zenritor.community.R;
import com.zenritor.community.bean.local.PushMsgInfo;
import com.zenritor.community.broadcast.DownloadCancelReceiver;
import com.zenritor.community.feature.pay.main.PayMainActivity;
import com.zenritor.community.feature.update.AppUpdateManager;
import com.zenritor.community.feature.update.DownloadListener;
import com.zenritor.community.feature.web.WebActivity;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NotificationUtil implements DownloadListener {

    /**
     * Guards creation of the shared instance in getInstance.
     */
    private static final Object lock = new Object();
    private static NotificationUtil instance = null;
    private Context context;
    /**
     * Static and only incremented, so each showPushNotification call gets a new id and request
     * code, even across separately built instances.
     */
    private static int nextNotificationId = 1;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private NotificationCompat.Builder downloadBuilder;
    /**
     * Static, so the manager most recently assigned by any instance is the one downloadUpdate
     * starts and cancelDownload stops.
     */
    private static AppUpdateManager updateManager;

    /**
     * Created once per process on Android O and later; the constructor registers it with the
     * system.
     */
    private static NotificationChannel channel;

    public NotificationUtil(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (channel == null) {
                // The same string serves as channel id and name, and both builders below reference
                // that id.
                channel = new NotificationChannel("com.zenritor.community", "com.zenritor.community", NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }
        }
        builder = new NotificationCompat.Builder(context, "com.zenritor.community");

        downloadBuilder = new NotificationCompat.Builder(context, "com.zenritor.community");
        // Assigned here although the field is declared further down; it holds download
        // notifications by id.
        notifications = new HashMap<>();

    }

    @NonNull
    public static NotificationUtil getInstance(@NonNull Context context) {
        // Uses the application context so the cached instance does not hold an Activity; later
        // calls ignore their argument.
        synchronized (lock) {
            if (instance == null) {
                instance = new NotificationUtil(context.getApplicationContext());
            }
            return instance;
        }
    }

    /**
     * 通知设置页面
     */
    private Intent createSettingsIntent() {
        Intent intent = new Intent();

        // Picks the settings screen by API level. From O it opens per-app notification settings
        // with the standard package extra; from 21 it uses the same action with app_package and
        // app_uid extras; below that it opens the app details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else if (Build.VERSION.SDK_INT >= 21) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }

        return intent;
    }

    private Intent createPushIntent(PushMsgInfo msgInfo) {

        Intent intent;
        // Both branches put the message type as notificationBarType in a Bundle stored under the
        // extra name bundle; only the web branch adds the address and toolbar flag.
        if (msgInfo.getMessageType() != 6) {
            intent = new Intent(context, WebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("webUrl", msgInfo.getPushAddress());
            bundle.putString("webUrl", msgInfo.getPushAddress());
            bundle.putBoolean("webToolbar", true);
            bundle.putInt("notificationBarType", msgInfo.getMessageType());
            intent.putExtra("bundle", bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            // 类型6的消息打开缴费页面
            intent = new Intent(context, PayMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("notificationBarType", msgInfo.getMessageType());
            intent.putExtra("bundle", bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * 打开设置界面
     */
    public void openNotificationSettings() {
        context.startActivity(createSettingsIntent());
    }

    /**
     * 跳转到设置通知
     *
     * @param activity
     * @param reqCode
     */
    public void openNotificationSettingsForResult(Activity activity, int reqCode) {
        activity.startActivityForResult(createSettingsIntent(), reqCode);
    }

    /**
     * 是否启用通知权限
     */
    public boolean areNotificationsEnabled() {
        boolean isOpened = false;
        try {
            isOpened = NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOpened;
    }

    /**
     * 推送到通知栏显示
     *
     * @param msgInfo
     */
    public void showPushNotification(PushMsgInfo msgInfo) {

        Intent pushIntent = createPushIntent(msgInfo);
        // Request code and notification id are messageType * 1000 + nextNotificationId; for
        // example, type 2 with counter 5 gives 2005. FLAG_UPDATE_CURRENT reuses an existing
        // PendingIntent only when that number repeats.
        PendingIntent pi = PendingIntent.getActivity(context, msgInfo.getMessageType() * 1000 + nextNotificationId, pushIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The one builder is reused, so each setter here overwrites what the previous push set.
        builder.setSmallIcon(R.mipmap.ic_cmcc_hxq_logo)
                //设置大图标
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.ic_cmcc_hxq_logo))
                .setContentText(msgInfo.getRemark()) //设置通知内容
                .setContentIntent(pi)  //设置点击通知事件.
                .setTicker("您有一条新的通知")
                .setContentTitle(msgInfo.getTitle())  //设置通知标题
                .setContentInfo(msgInfo.getRemark())
                .setColor(0xffff0000)
                .setWhen(System.currentTimeMillis()) //设置通知的时间.
                .setAutoCancel(true)  //设置通知被点击后自动取消
                .setPriority(Notification.PRIORITY_MAX) //设置通知的优先级
                .setDefaults(-1)
                .setOngoing(false);

        // BigTextStyle lets the full remark show when the notification is expanded; the
        // notification is built from the style.
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle(builder).bigText(msgInfo.getRemark());
        Notification notification = style.build();
        notificationManager.notify(msgInfo.getMessageType() * 1000 + nextNotificationId, notification);//根据消息的类型，弹出不同的消息
        // Tells EventBus subscribers that a new push notification was shown.
        EventBus.getDefault().post(new NewNotificationEvent());
        // Advanced after posting, so the request code and id above used the same counter value.
        nextNotificationId++;

    }

    /**
     * Download notifications by id; the only put, in showDownloadNotification, uses the
     * notificationId field.
     */
    private Map<Integer, Notification> notifications = null;
    /**
     * One id shared by showing, updating, cancelling and finishing the download notification.
     */
    public int notificationId = 100080;

    /**
     * 显示下载通知
     */
    public void showDownloadNotification() {
        // Returns early while an entry for notificationId is in the map, so repeated calls neither
        // rebuild nor re-post it.
        if (notifications.containsKey(notificationId)) {
            return;
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_contentview);
        Intent intent = new Intent(context.getApplicationContext(), DownloadCancelReceiver.class);
        // Tapping the cancel view sends a broadcast to DownloadCancelReceiver.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0xb, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.cancel, pi);
        // Ongoing, not auto-cancelled and alerting only once, so the user cannot swipe it away and
        // progress re-posts update it silently.
        downloadBuilder.setSmallIcon(R.mipmap.ic_cmcc_hxq_logo)
                .setCustomContentView(views)
                .setCustomBigContentView(views)
                .setColor(0xffff0000)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(false)  //点击通知后不自动取消
                .setPriority(Notification.PRIORITY_MAX)
                .setOngoing(true)
                .setOnlyAlertOnce(true);

        // The same RemoteViews serves as normal and big content; updateDownloadProgress edits it
        // through bigContentView.
        Notification notification = new NotificationCompat.BigTextStyle(downloadBuilder).build();

        notifications.put(notificationId, notification);
        notificationManager.notify(notificationId, notification);
        // Assigns a new AppUpdateManager reporting to this instance; downloadUpdate then calls
        // startDownload on whatever manager the static field holds.
        updateManager = new AppUpdateManager(this);
    }

    private boolean updateInProgress = false;

    /**
     * 更新下载通知进度
     */
    public void updateDownloadProgress(int notificationId, int progress) {
        // Looks up by the passed id; an id with no stored notification is ignored.
        Notification notification = notifications.get(notificationId);
        if (notification != null) {
            notification.bigContentView.setProgressBar(R.id.pBar, 100, progress, false);
            // The bar runs from 0 to 100: for example, 42 sets the bar to 42 and shows 42%, while
            // 100 clears the text and hides the cancel button.
            notification.bigContentView.setTextViewText(R.id.tv_progress,
                    progress == 100 ? "" : progress + "%");
            if (progress == 100) {
                notification.bigContentView.setViewVisibility(R.id.cancel, View.INVISIBLE);
            }
            notificationManager.notify(notificationId, notification);
        }
    }

    public void downloadUpdate(String downUrl) {
        // Creates a manager only if none exists, then shows the notification and starts the
        // download.
        if (updateManager == null) {
            updateManager = new AppUpdateManager(this);
        }
        showDownloadNotification();
        updateManager.startDownload(downUrl);
    }

    public void cancelDownload() {
        // Stops and drops the manager, then removes the notification from the status bar.
        if (updateManager != null) {
            updateManager.stopDownload();
            updateManager = null;
        }
        notificationManager.cancel(notificationId);
    }

    public void cancelAllNotifications(Context context) {
        // Uses the passed context's NotificationManager and clears all of this app's
        // notifications, not only the download one.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    @Override
    public void downloadError(String msg) {
        // The toast is shown on the main thread through ThreadUtils.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void startDownload() {

    }

    private long lastProgressTime = -1;

    @Override
    public void downloadProgress(final long progress) {

        // Allows one update per 200 ms. lastProgressTime starts at -1, so the first call passes. A
        // progress of 100 is not forwarded. The timestamp is set only when the posted runnable
        // runs, so calls arriving before then are not throttled.
        if (System.currentTimeMillis() - lastProgressTime > 200 && progress != 100) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // The long progress is cast to int for the 0 to 100 bar.
                    updateDownloadProgress(notificationId, (int) progress);
                    lastProgressTime = System.currentTimeMillis();
                }
            });
        }
    }

    @Override
    public void finishDownload(String filePath) {
        // Hands the downloaded file to ApkInstaller, then removes the download notification.
        ApkInstaller.install(context, filePath);
        notificationManager.cancel(notificationId);
    }

    @Override
    public void stopDownload(String msg) {

    }
}
