/*
 * Renders the safety check row of a WiFi check list, showing a header and spinner until the check
 * finishes, then three status icons plus a verdict. The verdict comes from the item's three attack
 * flags. If no flag is set, the row shows a safe icon and tip. Exactly one flag set gives a
 * dangerous icon with a tip for that flag. Two or three flags give a combined tip whose trailing
 * link opens the system WiFi settings and, when the stored context is an Activity, finishes it.
 */
package app.ralvilia.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.ui.fragment2.CenteredImageSpan;

import com.evrerel.universalapp.device.gateway.ralvilia.model.WiFiCheckItemSafeDetect;

import ralvilia.model.WiFiCheckItem;

public class SafeDetectHolder extends RecyclerView.ViewHolder {

    /**
     * Context supplying strings, colors and the inline icon; the click handler reaches it through
     * the static getContext.
     */
    private Context context;
    private View commonView;
    private ProgressBar progressBar;
    private TextView titleView;
    private LinearLayout layout;
    private TextView itemTitle;
    private ImageView arpIcon;
    private ImageView dnsIcon;
    private ImageView fakeIcon;
    private TextView resultView;
    private TextView resultTipView;

    public SafeDetectHolder(Context context, View view) {
        super(view);
        this.context = context;

        commonView = view.findViewById(AppResources.IdRes.common_view);
        titleView = view.findViewById(AppResources.IdRes.tv_check_item_name);
        progressBar = view.findViewById(AppResources.IdRes.pb_progress);
        layout = view.findViewById(AppResources.IdRes.checkup_item_safe_detect);
        itemTitle = view.findViewById(AppResources.IdRes.tv_item_title);
        arpIcon = view.findViewById(AppResources.IdRes.iv_arp);
        dnsIcon = view.findViewById(AppResources.IdRes.iv_dns);
        fakeIcon = view.findViewById(AppResources.IdRes.iv_fake);
        resultView = view.findViewById(AppResources.IdRes.tv_result);
        resultTipView = view.findViewById(AppResources.IdRes.tv_result_tip);
    }

    /**
     * Maps one attack flag to an icon: the dangerous icon when set, the OK icon when clear.
     */
    private void setIcon(ImageView imageView, boolean hasAttack) {
        imageView.setImageResource(hasAttack ? AppResources.DrawableRes.gateway_icon_safe_dangerous : AppResources.DrawableRes.gateway_icon_safe_ok);
    }

    /**
     * True only when all three flags are clear.
     */
    private boolean isSafe(WiFiCheckItemSafeDetect ralviLiaItem) {
        return !ralviLiaItem.isExistARPAttack() && !ralviLiaItem.isDNSHijack() && !ralviLiaItem.isFakeFishingWifi();
    }

    /**
     * Each of the three "only" tests needs exactly one flag set, so together with isSafe they
     * leave the two-or-three-flag cases for the combined branch.
     */
    private boolean isArpAttackOnly(WiFiCheckItemSafeDetect ralviLiaItem) {
        return ralviLiaItem.isExistARPAttack() && !ralviLiaItem.isDNSHijack() && !ralviLiaItem.isFakeFishingWifi();
    }

    private boolean isDnsHijackOnly(WiFiCheckItemSafeDetect ralviLiaItem) {
        return !ralviLiaItem.isExistARPAttack() && ralviLiaItem.isDNSHijack() && !ralviLiaItem.isFakeFishingWifi();
    }

    private boolean isFakeWifiOnly(WiFiCheckItemSafeDetect ralviLiaItem) {
        return !ralviLiaItem.isExistARPAttack() && !ralviLiaItem.isDNSHijack() && ralviLiaItem.isFakeFishingWifi();
    }

    /**
     * Starting the settings screen can fail, for instance when no activity handles the action; the
     * exception is printed and the caller carries on.
     */
    public void openWifiSettings(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void bind(final WiFiCheckItemSafeDetect ralviLiaItem) {
        if (ralviLiaItem == null) {
            return;
        }
        if (WiFiCheckItem.CHECK_STATE_FINISH == ralviLiaItem.getCheckState()) {
            commonView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
            itemTitle.setText(ralviLiaItem.getName());
            // Each icon reflects its own flag, independent of which verdict branch is chosen
            // below.
            setIcon(arpIcon, ralviLiaItem.isExistARPAttack());
            setIcon(dnsIcon, ralviLiaItem.isDNSHijack());
            setIcon(fakeIcon, ralviLiaItem.isFakeFishingWifi());
            // Tests run in order, safe first and then each single-flag case; with ARP and DNS both
            // set none of them match, so the final branch runs.
            if (isSafe(ralviLiaItem)) {
                // The drawable goes to the left of the result text; the zeros leave the other
                // three sides empty.
                resultView.setCompoundDrawablesWithIntrinsicBounds(AppResources.DrawableRes.gateway_icon_safe, 0, 0, 0);
                resultTipView.setText(AppResources.StringRes.gateway_wifi_checkup_safe_detect_safe_tip);
            } else if (isArpAttackOnly(ralviLiaItem)) {
                resultView.setCompoundDrawablesWithIntrinsicBounds(AppResources.DrawableRes.gateway_icon_dangerous, 0, 0, 0);
                resultTipView.setText(AppResources.StringRes.gateway_wifi_checkup_safe_detect_arp_exist);
            } else if (isDnsHijackOnly(ralviLiaItem)) {
                resultView.setCompoundDrawablesWithIntrinsicBounds(AppResources.DrawableRes.gateway_icon_dangerous, 0, 0, 0);
                resultTipView.setText(AppResources.StringRes.gateway_wifi_checkup_safe_detect_dns_exist);
            } else if (isFakeWifiOnly(ralviLiaItem)) {
                resultView.setCompoundDrawablesWithIntrinsicBounds(AppResources.DrawableRes.gateway_icon_dangerous, 0, 0, 0);
                resultTipView.setText(AppResources.StringRes.gateway_wifi_checkup_safe_detect_fake_exist);
            } else {
                resultView.setCompoundDrawablesWithIntrinsicBounds(AppResources.DrawableRes.gateway_icon_dangerous, 0, 0, 0);
                String tipPart0 = context.getString(AppResources.StringRes.gateway_wifi_checkup_safe_detect_dangerous_tip);
                // Two spaces are appended: the inline icon replaces the last one, and the first
                // keeps a gap before the icon.
                String tipPart = context.getString(AppResources.StringRes.gateway_wifi_checkup_safe_detect_dangerous_tip_clickable) + "  ";
                String tip = tipPart0 + tipPart;
                SpannableStringBuilder spannableString = new SpannableStringBuilder(tip);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(AppResources.ColorRes.cor1));
                // Color and click spans cover the whole clickable part, spaces and icon included.
                // With a 10-character lead and a 4-character link, tip is 16 long, both spans run
                // from 10 to 16, and the icon takes 15 to 16.
                spannableString.setSpan(colorSpan, tip.length() - tipPart.length(), tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new CenteredImageSpan(context, AppResources.DrawableRes.gateway_icon_wifi_more, 2), tip.length() - 1, tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        // Does nothing when the holder was built without a context.
                        if (getContext(SafeDetectHolder.this) == null) {
                            return;
                        }
                        openWifiSettings(getContext(SafeDetectHolder.this));
                        // The hosting activity is finished only when the stored context is an
                        // Activity.
                        if (getContext(SafeDetectHolder.this) instanceof Activity) {
                            ((Activity) getContext(SafeDetectHolder.this)).finish();
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                };
                spannableString.setSpan(clickableSpan, tip.length() - tipPart.length(), tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // LinkMovementMethod lets the TextView deliver taps to the clickable span.
                resultTipView.setMovementMethod(LinkMovementMethod.getInstance());
                resultTipView.setText(spannableString);
            }
        } else {
            commonView.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
            titleView.setText(AppResources.StringRes.gateway_wifi_checkup_safe_detect);
            // The spinner is hidden only while waiting; checking or any other non-finished value
            // shows it.
            if (ralviLiaItem.getCheckState() == WiFiCheckItem.CHECK_STATE_WAIT) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Static accessor the click handler uses to reach the holder's context.
     */
    public static Context getContext(SafeDetectHolder safeDetectHolder) {
        return safeDetectHolder.context;
    }
}
