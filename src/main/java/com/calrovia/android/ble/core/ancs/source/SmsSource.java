/*
 * Delivers incoming text messages as AppMessage values along two independent paths: a broadcast
 * receiver for newly received SMS, and a content observer on the SMS provider that reads the
 * changed row when READ_SMS is granted. Both paths call publish, which caches each non-null
 * message by id, up to 300, for later lookup through getAppMessage, and then forwards it to the
 * current consumer. Nothing is delivered until subscribe runs, and unsubscribe unregisters both
 * paths and clears the consumer. The observer's duplicate filter covers only the observer path,
 * not the broadcast one.
 */
package com.calrovia.android.ble.core.ancs.source;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.util.SparseArray;

import com.calrovia.android.ble.core.application.service.DefaultNotificationListenerService;
import com.calrovia.android.ble.core.ancs.apps.NotifyApp;
import com.calrovia.android.ble.core.ancs.tools.SmsUriChecker;
import com.calrovia.android.ble.core.ancs.model.AppMessage;
import com.calrovia.android.ble.core.util.PermissionUtils;

import io.reactivex.functions.Consumer;

/**
 * 手机短信
 *
 */

public class SmsSource implements NotificationSource<AppMessage> {
    private Context context;
    private Consumer<AppMessage> callback;
    private SmsObserver smsObserver;
    private SmsReceiver smsReceiver;
    /**
     * Keyed by message id; SparseArray keeps its keys in ascending order, which cacheMessage
     * relies on when evicting.
     */
    private SparseArray<AppMessage> messageCache = new SparseArray();


    public SmsSource() {
        smsReceiver = new SmsReceiver();
        MessageTypeRegistry.init();
    }

    /**
     * Sets the DefaultNotificationListenerService component to the disabled state, with
     * DONT_KILL_APP keeping this process running; any failure is printed and ignored.
     */
    private void enableReceiverService(Context context) {
        try {
            ComponentName notificationName =
                    new ComponentName(
                            context.getPackageName(), DefaultNotificationListenerService.class.getName());
            // 设置成禁用状态
            context
                    .getPackageManager()
                    .setComponentEnabledSetting(
                            notificationName,
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                            PackageManager.DONT_KILL_APP);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Returns null for an id that was never published or has already been evicted from the cache.
     */
    public AppMessage getAppMessage(int id) {
        return messageCache.get(id);
    }


    @Override
    public void subscribe(Context context, Consumer<AppMessage> callback) {
        this.callback = callback;
        this.context = context.getApplicationContext();
        DefaultNotificationListenerService.setProvider(this);
        enableReceiverService(this.context);
        IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        this.context.registerReceiver(smsReceiver, intentFilter);
        // The observer is created once and reused across subscriptions, so its last-reported body,
        // address and date survive an unsubscribe and a later subscribe.
        if (smsObserver == null) {
            smsObserver = new SmsObserver(context);
        }
        try {
            boolean hasPermissions = PermissionUtils.checkPermission(context, "android.permission.READ_SMS");
            if (hasPermissions) {
                this.context.getContentResolver().registerContentObserver(Telephony.Sms.CONTENT_URI, true, smsObserver);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void unsubscribe() {
        // context is set only by subscribe, so calling this before any subscribe does nothing.
        // After the callback is cleared, later publishes still cache messages but forward nothing.
        if (this.context == null) {
            return;
        }
        this.callback = null;
        try {
            this.context.unregisterReceiver(smsReceiver);
            this.context.getContentResolver().unregisterContentObserver(smsObserver);

        } catch (Exception e) {

        }

    }

    @Override
    public void publish(AppMessage t) {
        // A null message, such as the result of an observer change that yields no new unread SMS,
        // is not cached but is still passed to the consumer.
        if (t != null) {
            cacheMessage(t);
        }
        if (callback != null) {
            try {
                callback.accept(t);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void cacheMessage(AppMessage t) {
        // With 300 entries, putting a 301st id raises the size to 301 and removeAt(0) drops the
        // smallest key, bringing it back to 300. Putting an id that is already present replaces
        // its entry and leaves the size unchanged.
        final int maxCount = 300;
        messageCache.put(t.getId(), t);
        if (messageCache.size() > maxCount) {
            // ids only grow, so the smallest key, at index 0, is the oldest message
            messageCache.removeAt(0);
        }
    }

    /**
     * Reads the changed SMS row on each provider change and remembers the last reported body,
     * address and date so that repeats are skipped. Its Handler binds to the Looper of the thread
     * that creates the observer, and that thread must have one.
     */
    public class SmsObserver extends ContentObserver {
        private Context context;
        private String lastBody = "";
        private String lastAddress = "";
        private long lastDate = 0L;
        public boolean isEnableSmsObserver = false;

        public SmsObserver(Context context) {
            super(new Handler());
            this.context = context;
        }

        // 统计收件箱中的未读短信数，查询失败时返回1
        private int countUnreadSms(Context context) {
            int count = 1;
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = Uri.parse("content://sms");
            String searchCondition = "type = 1 and read = 0";

            Cursor cursor = contentResolver.query(uri, null, searchCondition, null, null);
            if (cursor != null) {
                count = cursor.getCount();
                cursor.close();
            }
            return count;
        }

        /**
         * Returns an AppMessage only for a URI that ends in digits and resolves to exactly one row
         * of type 1 (inbox) with read 0, differing from the last message reported. Every other
         * case, including a query that fails, yields null.
         */
        public AppMessage makeMessage(Context context, Uri uri) {
            if (!SmsUriChecker.checkSmsUriFormat(uri)) {
                return null;
            }
            Cursor cursor = null;
            try {
                ContentResolver contentResolver = context.getContentResolver();
                String[] smsColumns =
                        new String[]{
                                "type", "body", "address", "person", "date", "read"
                        };
                cursor = contentResolver.query(uri, smsColumns, null, null, "date DESC");
                if (cursor == null) {
                    return null;
                }
                if (cursor.getCount() > 1) {
                    cursor.close();
                    return null;
                }
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    String address =
                            cursor.getString(cursor.getColumnIndex("address"));
                    String contact =
                            cursor.getString(cursor.getColumnIndex("person"));
                    String content = cursor.getString(cursor.getColumnIndex("body"));
                    int type = cursor.getInt(cursor.getColumnIndex("type"));
                    long date = cursor.getLong(cursor.getColumnIndex("date"));
                    int readType = cursor.getInt(cursor.getColumnIndex("read"));
                    if (type == 1 && readType == 0) {
                        //避免短信重复上报
                        if (lastBody != null && lastBody.equals(content) && lastAddress != null && lastAddress.equals(address) && lastDate == date) {
                            String filterLog = "filter the same sms from >>" + address;
                            cursor.close();
                            return null;
                        }
                        // These fields are updated before the unread count is taken. If that query
                        // throws, the catch below returns null, yet the message already counts as
                        // reported.
                        lastBody = content;
                        lastAddress = address;
                        lastDate = date;
                        // The count comes from a separate query over the whole inbox, so it
                        // normally includes the message being reported.
                        int unreadCount = countUnreadSms(context);
                        isEnableSmsObserver = true;
                        cursor.close();
                        return NotifyApp.SMS.createAppMessage(address, content, unreadCount);
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the cursor when an exception left it open; the normal return paths close
                // it themselves first.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }

            return null;
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            // Runs on the Handler's thread, where makeMessage queries the provider synchronously.
            AppMessage appMessage = makeMessage(context, uri);
            publish(appMessage);
        }
    }

    /**
     * Builds an AppMessage directly from the PDUs of the SMS_RECEIVED broadcast, with unread count
     * 0 because no provider query is made.
     */
    public class SmsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppMessage message = parseSmsIntent(intent);
            publish(message);
        }

        private AppMessage parseSmsIntent(Intent intent) {
            Bundle bundle = intent.getExtras();
            AppMessage message = null;
            // Each PDU is one part of a possibly multipart message. Bodies from the same sender as
            // the first PDU are appended in order, so parts "Hel" and "lo" from one sender give
            // "Hello".
            Object[] objPdus = (Object[]) bundle.get("pdus");
            String content = "";
            String lastAddress = null;
            for (Object p : objPdus) {
                SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) p);
                String smsSender = smsMessage.getOriginatingAddress();
                if (lastAddress == null) {
                    content = smsMessage.getMessageBody();
                    lastAddress = smsSender;
                } else if (lastAddress.equals(smsSender)) {
                    content = content + smsMessage.getMessageBody();
                }

                // The message is rebuilt on every PDU, so the one returned reflects the last PDU;
                // an empty pdus array leaves it null.
                message =
                        NotifyApp.SMS.createAppMessage(
                                smsSender, content, 0);
            }

            return message;
        }
    }
}
