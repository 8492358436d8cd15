package app.ui.card.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.jalvevia.cassdk.ui.card.CardPhoneActivity;
import com.zenritor.community.R;

/**
 * Enables the phone screen's submit button (theme background) once an SMS code is typed, and
 * disables it (mask background) while the code field is empty.
 */
public class CodeTextWatcher implements TextWatcher {
    public final CardPhoneActivity activity;

    public CodeTextWatcher(CardPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean typed = s.toString().trim().length() > 0;
        TextView submit = CardPhoneActivity.getSubmitButton(activity);
        submit.setEnabled(typed);
        submit.setBackgroundResource(typed ? R.drawable.bg_theme : R.drawable.bg_btn_mask);
    }
}
