package com.huawei.speakersdk.login;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.speakersdk.R;

/**
 * Shows one of the speaker service documents, chosen by the "html_key" extra: "protocol" (user
 * agreement), "privacy" (privacy statement) or "plan" (user experience plan).
 */
public class AgreementActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String key = getIntent().getStringExtra("html_key");
        int title;
        int body;
        if ("privacy".equals(key)) {
            title = R.string.speaker_privacy_title;
            body = R.string.speaker_privacy_text;
        } else if ("plan".equals(key)) {
            title = R.string.speaker_plan_title;
            body = R.string.speaker_plan_text;
        } else {
            title = R.string.speaker_protocol_title;
            body = R.string.speaker_protocol_text;
        }
        setTitle(title);
        TextView text = new TextView(this);
        text.setText(body);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
