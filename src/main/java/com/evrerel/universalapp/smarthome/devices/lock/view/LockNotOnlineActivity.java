/*
 * Tells the user that a lock is offline and offers two tappable phrases inside the tip text. The
 * device type id passed to startForResult drives both of them. The bind-again phrase opens the
 * add-device URL with dType set to that id, sets result code 14 for the caller and closes the
 * screen. The customer-service phrase opens the help page for that device type.
 */
package com.evrerel.universalapp.smarthome.devices.lock.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import app.speaker.AppResources;
import app.lock.history.LockHistoryHelper;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;

public class LockNotOnlineActivity extends ZBaseActivity {
    private int deviceTypeId;

    @Override // com.evrerel.universalapp.base.view.ZBaseActivity
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_lock_not_online;
    }

    @Override // com.evrerel.universalapp.base.view.ZBaseActivity
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override // com.evrerel.universalapp.base.view.ZBaseActivity
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override // com.evrerel.universalapp.base.view.ZBaseActivity
    public void getBundleExtras(Bundle extras) {
        // If the extra is missing, Bundle.getInt returns 0.
        this.deviceTypeId = extras.getInt("device.type.id");
    }

    @Override // com.evrerel.universalapp.base.view.ZBaseActivity
    public View getLoadingTargetView() {
        return null;
    }

    public static void startForResult(Activity activity, int requestCode, int deviceTypeId) {
        Intent intent = new Intent(activity, LockNotOnlineActivity.class);
        intent.putExtra("device.type.id", deviceTypeId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override // com.evrerel.universalapp.base.view.ZBaseActivity
    public void initViewsAndEvents() {
        findViewById(AppResources.IdRes.image_view_common_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                LockNotOnlineActivity.this.finish();
            }
        });
        // The shared title bar's explain link is hidden on this screen.
        findViewById(AppResources.IdRes.text_explain).setVisibility(8);
        TextView textViewTip2 = (TextView) findViewById(AppResources.IdRes.text_not_online_tip_part2);
        int tip2StrID = AppResources.StringRes.hardware_lock_not_online_part2a;
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append((CharSequence) getString(tip2StrID));
        // The link starts where the bind-again phrase first occurs in the tip text, so that phrase
        // must appear in it. The span covers 8 characters from that point.
        int secondStart = getString(tip2StrID).indexOf(getString(AppResources.StringRes.hardware_lock_please_bind_again));
        style.setSpan(new ClickableSpan() {
            @Override // android.text.style.ClickableSpan
            public void onClick(View textView) {
                // For example, a type id of 5 gives KEY_ADD_URL followed by "dType=5", opened with
                // ACTION_VIEW.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(SmartHomeModuleInterface.KEY_ADD_URL + "dType=" + LockNotOnlineActivity.this.deviceTypeId));
                LockNotOnlineActivity.this.startActivity(intent);
                // The result is set before finish so the calling activity receives code 14 in
                // onActivityResult.
                LockNotOnlineActivity.this.setResult(14);
                LockNotOnlineActivity.this.finish();
            }

            @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
            public void updateDrawState(TextPaint ds) {
                // The link takes the primary colour and has no underline.
                ds.setColor(LockNotOnlineActivity.this.getResources().getColor(AppResources.ColorRes.hardware_color_primary));
                ds.setUnderlineText(false);
            }
        }, secondStart, secondStart + 8, 33);
        textViewTip2.setText(style);
        // Without LinkMovementMethod, the TextView does not pass taps to the ClickableSpan.
        textViewTip2.setMovementMethod(LinkMovementMethod.getInstance());
        TextView textViewTip3 = (TextView) findViewById(AppResources.IdRes.text_not_online_tip_part3);
        int tip3StrID = AppResources.StringRes.hardware_lock_not_online_part3;
        SpannableStringBuilder styleTip3 = new SpannableStringBuilder(getString(tip3StrID));
        // The same pattern applies here: the span covers 4 characters from the first occurrence of
        // the customer-service phrase.
        int start = getString(tip3StrID).indexOf(getString(AppResources.StringRes.hardware_lock_function_customer_service));
        styleTip3.setSpan(new ClickableSpan() {
            @Override // android.text.style.ClickableSpan
            public void onClick(View textView) {
                LockHistoryHelper.openHelpPage(LockNotOnlineActivity.this, LockNotOnlineActivity.this.deviceTypeId);
            }

            @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
            public void updateDrawState(TextPaint ds) {
                ds.setColor(LockNotOnlineActivity.this.getResources().getColor(AppResources.ColorRes.hardware_color_primary));
                ds.setUnderlineText(false);
            }
        }, start, start + 4, 33);
        textViewTip3.setText(styleTip3);
        textViewTip3.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
