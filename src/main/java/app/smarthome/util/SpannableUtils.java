/*
 * Wraps text in a SpannableStringBuilder and colors part of it with a ForegroundColorSpan; null or
 * empty content gives an empty builder, and arguments that locate no range give the text
 * uncolored.
 */
package app.smarthome.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public class SpannableUtils {

    /**
     * 将特定字符串改色
     */
    public static SpannableStringBuilder applyColorFrom(String content, int prefix, int color) {
        if (TextUtils.isEmpty(content))return new SpannableStringBuilder("");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        // Colors from index prefix to the end: "Total: 5" with prefix 7 colors "5", and prefix
        // equal to the length adds an empty span.
        if (TextUtils.isEmpty(content) || prefix < 0 || prefix > content.length()) {
            return spannableStringBuilder;
        }
        spannableStringBuilder.setSpan(new ForegroundColorSpan(color), prefix, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    public static SpannableStringBuilder highlightText(String content, String match, int color) {
        if (TextUtils.isEmpty(content))return new SpannableStringBuilder("");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(match)) {
            return spannableStringBuilder;
        }
        if (match.length() > content.length()){
            return spannableStringBuilder;
        }
        // Only the first occurrence is colored, so "living room lamp" with "room" colors indices 7
        // to 11.
        int prefix = content.indexOf(match);
        if (prefix < 0){
            return spannableStringBuilder;
        }
        spannableStringBuilder.setSpan(new ForegroundColorSpan(color), prefix, prefix + match.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }
}
