package lib.sdk.core.view.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.jalvevia.cassdk.ui.customkeyboard.BaseKeyboard;

/**
 * Keyboard for ID card numbers: the digits, X, delete and OK.
 */
public class IdCardKeyboard extends BaseKeyboard {
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "X", "0", "⌫"};

    public IdCardKeyboard(Activity activity) {
        super(activity);
    }

    @Override
    protected View createKeys(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFEEEEEE);
        Button okKey = new Button(context);
        okKey.setText(android.R.string.ok);
        okKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ok();
            }
        });
        root.addView(okKey);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(3);
        for (final String key : KEYS) {
            Button button = new Button(context);
            button.setText(key);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("⌫".equals(key)) {
                        delete();
                    } else {
                        type(key);
                    }
                }
            });
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            lp.width = 0;
            grid.addView(button, lp);
        }
        root.addView(grid);
        return root;
    }
}
