/*
 * Opens the system dialer or the SMS composer prefilled with a number; the user still confirms the
 * call or message in the opened app.
 */
package app.threading;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class PhoneIntentUtil {
    /**
     * 打开拨号界面
     */
    public static void dialPhone(String phoneNumber,Activity activity) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        activity.startActivity(intent);
    }
    /**
     * 打开发短信界面
     */
    public static void sendSms(String phoneNumber ,String messageBody,Activity activity){
        Uri uri = Uri.parse("smsto:"+phoneNumber);

        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);

        // Messaging apps read the sms_body extra to prefill the message text.
        sendIntent.putExtra("sms_body", messageBody);//短信正文

        activity.startActivity(sendIntent);
    }

}
