package com.jalvevia.cassdk.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.zenritor.community.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the e-ID card screens: their title bar (layout card_title_bar), toasts, and the stack
 * of card screens that a finished download closes together.
 */
public class BaseFragmentActivity extends FragmentActivity {
    private static final List<Activity> STACK = new ArrayList<>();

    /** Remembers a card screen so that finishAll closes it. */
    public static void addActivity(Activity activity) {
        if (!STACK.contains(activity)) {
            STACK.add(activity);
        }
    }

    /** Finishes every remembered card screen and forgets them. */
    public static void finishAll() {
        for (Activity activity : STACK) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        STACK.clear();
    }

    @Override
    protected void onDestroy() {
        STACK.remove(this);
        super.onDestroy();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** Shows or hides the title bar with the given title; its back arrow closes the screen. */
    public void showTitleBar(boolean show, String title) {
        View bar = findViewById(R.id.card_title_bar);
        if (bar == null) {
            return;
        }
        bar.setVisibility(show ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** Like showTitleBar, with a text action on the right (id tv_right). */
    public void setupTitleBar(boolean show, String title, String rightText) {
        showTitleBar(show, title);
        TextView right = findViewById(R.id.tv_right);
        if (right != null) {
            right.setText(rightText);
            right.setVisibility(rightText == null ? View.GONE : View.VISIBLE);
        }
    }

    /** The click action of the title bar's right icon and right text. */
    public void setRightClickListener(View.OnClickListener listener) {
        View icon = findViewById(R.id.iv_right);
        if (icon != null) {
            icon.setOnClickListener(listener);
        }
        View text = findViewById(R.id.tv_right);
        if (text != null) {
            text.setOnClickListener(listener);
        }
    }
}
