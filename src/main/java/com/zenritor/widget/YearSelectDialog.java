/*
 * Dialog pinned to the top of the screen that shows a four-column grid of twenty years and closes
 * after a pick. setYears fills the grid and setConfirmListener wires the text view, both returning
 * the dialog so calls can be chained. Builder creates the dialog up front and shows it only when
 * it is not already showing.
 */
package com.zenritor.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import lib.widget.adapter.YearAdapter;
import lib.widget.core.R;
import app.ui.binding.DialogYearSelectBinding;

import java.util.ArrayList;
import java.util.List;

public class YearSelectDialog extends AppCompatDialog {
    public DialogYearSelectBinding binding;
    private Context context;

    public YearSelectDialog(Context context) {
        super(context);
        this.context = context;
        binding = DialogYearSelectBinding.inflateView(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        setupWindow();
    }

    /**
     * Runs after setContentView so the window is set up; zero decor padding plus a minimum width
     * of the screen width make the dialog span the full width, moved down by the dp_48 dimension.
     */
    private void setupWindow() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        int marginTop = (int) getContext().getResources().getDimension(R.dimen.dp_48);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置弹窗水平方向宽度充满
        lp.horizontalMargin = 0f;
        //设置弹窗y距离
        lp.y = marginTop;
        window.setAttributes(lp);
        //设置半透明遮罩
        window.setDimAmount(0f);
        //设置显示位置
        window.setGravity(Gravity.TOP);
        //设置内容布局在window里面的最小宽度
        window.getDecorView().setMinimumWidth(getContext().getResources().getDisplayMetrics().widthPixels);
        //设置window背景颜色
        window.setBackgroundDrawableResource(R.color.transparent);
    }

    /**
     * Years run from year minus 19 up to year, so 2024 gives 2005 through 2024 as strings;
     * selectYear goes to the adapter as a string, and the caller's listener runs before dismiss.
     */
    public YearSelectDialog setYears(@NonNull int year, int selectYear, View.OnClickListener listener) {
        List<String> dateTime = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            dateTime.add((year - 19 + i) + "");
        }

        YearAdapter adapter = new YearAdapter(context, dateTime, String.valueOf(selectYear), (view) -> {
            listener.onClick(view);
            this.dismiss();
        });
        binding.recycleView.setAdapter(adapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        binding.recycleView.setLayoutManager(gridLayoutManager);

        return this;
    }


    /**
     * The dialog closes after the listener returns.
     */
    public YearSelectDialog setConfirmListener(View.OnClickListener listener) {
        binding.text.setOnClickListener((view) -> {
            listener.onClick(view);
            this.dismiss();
        });
        return this;
    }

    public static class Builder {

        private Context context;
        private YearSelectDialog dialog;

        /**
         * The first dialog uses the passed context; getDialog and show build one from the
         * application context only when the field is null.
         */
        public Builder(@NonNull Context context) {
            this.context = context.getApplicationContext();
            dialog = new YearSelectDialog(context);
        }

        public YearSelectDialog getDialog() {
            if (dialog == null) {
                dialog = new YearSelectDialog(context);
            }

            return dialog;
        }

        public void show() {
            if (dialog == null) {
                dialog = new YearSelectDialog(context);
            }

            // Keeps the same dialog from being shown twice.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }
}
