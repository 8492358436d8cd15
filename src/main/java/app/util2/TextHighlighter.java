/*
 * Colors parts of the text in a TextView in two ways. highlightText colors the first
 * case-insensitive occurrence of a substring by wrapping it in an HTML font tag. highlightRegex
 * puts a span on every regex match, using a color resource read through the context held by
 * AppSession.
 */
package app.util2;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import app.session2.AppSession;
import app.speaker.AppResources;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextHighlighter {
    public static void highlightText(TextView textView, String fullText, String
        txtHighlighted) {
        if (textView == null || fullText == null || txtHighlighted == null) {
            return;
        }
        // Lowercased copies are used only to find the position, which is then applied to the
        // original text. Example: "Hello World" and "world" give index 6 and endpoint 11, so
        // "World" keeps its case and is colored.
        int index = fullText.toLowerCase().indexOf(txtHighlighted.toLowerCase());
        if (index < 0) {
            textView.setText(fullText);
            return;
        }

        int endpoint = index + txtHighlighted.length();
        String prefix = fullText.substring(0, index);
        String indexText = fullText.substring(index, endpoint);
        String suffix = fullText.substring(endpoint, fullText.length());
        // Each piece is HTML-escaped so characters such as < or & in the text are shown as written
        // instead of being read as markup. An empty search string matches at 0, so the font tag
        // wraps nothing.
        String resultText = TextUtils.htmlEncode(prefix) + "<font color=#f76666 >"
            + TextUtils.htmlEncode(indexText) + "</font>"
            + TextUtils.htmlEncode(suffix);

        textView.setText(Html.fromHtml(resultText));
    }

    /**
     * 高亮显示与正则匹配的文字
     */
    public static void highlightRegex(String cStr, String regex, TextView textview) {

        SpannableString ss = new SpannableString(cStr);

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(cStr);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            ForegroundColorSpan span = new ForegroundColorSpan(AppSession
                .getInstance().getContext().getResources().getColor(AppResources.ColorRes
                .health_blue));
            ss.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textview.setText(ss);
    }
}
