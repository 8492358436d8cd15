/*
 * Runs a countdown on a "resend code" TextView. While it ticks, the view cannot be clicked and
 * shows the remaining whole seconds followed by a fixed Chinese suffix in grey. On finish it shows
 * the resend label, becomes clickable again and takes a different color. The countdown begins when
 * the inherited start() is called.
 */
package app.util2;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class ResendCodeTimer extends CountDownTimer {

    private TextView textView;

    public ResendCodeTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取");
        textView.setClickable(true);
        textView.setTextColor(Color.parseColor("#30c0b1"));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Integer division truncates, so 59,400 ms left shows as "59s后重新获取".
        textView.setText(String.valueOf(millisUntilFinished / 1000) + "s后重新获取");
        textView.setTextColor(Color.parseColor("#cccccc"));
        SpannableString spanString = new SpannableString(textView.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#cccccc"));
        // The span covers the first two characters, which is the digit and "s" for a single-digit
        // count, in the same color already applied to the whole text.
        spanString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spanString);
    }
}
