package com.evrerel.universalapp.base.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

/**
 * Builds the app's common dialogs: tips with one button, confirmations with two, bottom option
 * sheets, a list, a check-box confirmation and the progress dialog, plus the AlertDialogFragment
 * variants. A button first dismisses its dialog, then calls its listener (a null listener only
 * dismisses). A colour argument of 0 keeps the default text colour. The create methods do not
 * show the dialog (createOptionDialog, whose callers keep no dialog, does); the show methods do.
 */
public final class DialogUtils {

    /** Single-button dialogs report the click through whichever of these a caller overrides. */
    public interface OnDialogClickListener {
        default void onClick() {
        }

        default void onClick2() {
        }

        default void onConfirm() {
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnCheckedConfirmListener {
        void onCancel();

        void onConfirm(View view, boolean isChecked);
    }

    private static final int DEFAULT_BUTTON_COLOR = 0xFF1E88E5;

    private DialogUtils() {
    }

    // ---------- one button ----------

    public static Dialog createSingleButtonDialog(Context context, String message, int buttonTextId,
                                                  final OnDialogClickListener listener) {
        return oneButton(context, message, context.getString(buttonTextId), listener);
    }

    public static Dialog createSingleButtonDialog(Context context, int messageId, int buttonTextId,
                                                  final OnConfirmListener listener) {
        return oneButton(context, context.getString(messageId), context.getString(buttonTextId),
                listener == null ? null : new OnDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        listener.onConfirm();
                    }
                });
    }

    public static Dialog createDialogByResIds(Context context, int messageId, int buttonTextId,
                                              OnDialogClickListener listener) {
        return oneButton(context, context.getString(messageId), context.getString(buttonTextId), listener);
    }

    public static Dialog createTipDialog(Context context, String message, int buttonTextId,
                                         OnDialogClickListener listener) {
        return oneButton(context, message, context.getString(buttonTextId), listener);
    }

    public static Dialog createTypeFiveDialog(Context context, String title, String content, String buttonText,
                                              View.OnClickListener listener) {
        Dialog dialog = newDialog(context, Gravity.CENTER);
        LinearLayout root = root(context);
        addText(root, title, 17, Gravity.CENTER);
        addText(root, content, 14, Gravity.CENTER);
        addButtons(dialog, root, new String[]{buttonText}, new int[]{0}, new View.OnClickListener[]{listener});
        dialog.setContentView(root);
        return dialog;
    }

    private static Dialog oneButton(Context context, String message, String buttonText,
                                    final OnDialogClickListener listener) {
        return twoButtons(context, null, message, null, buttonText, 0, 0, null,
                listener == null ? null : new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick();
                        listener.onClick2();
                        listener.onConfirm();
                    }
                }, Gravity.CENTER, Gravity.CENTER);
    }

    // ---------- two buttons, centred ----------

    public static Dialog createCommonDialog(Context context, String message, String leftText, String rightText,
                                            View.OnClickListener leftListener, View.OnClickListener rightListener) {
        return twoButtons(context, null, message, leftText, rightText, 0, 0, leftListener, rightListener,
                Gravity.CENTER, Gravity.CENTER);
    }

    public static Dialog createConfirmDialog(Context context, String message, String leftText, String rightText,
                                             View.OnClickListener leftListener, View.OnClickListener rightListener) {
        return createCommonDialog(context, message, leftText, rightText, leftListener, rightListener);
    }

    public static Dialog createDialog(Context context, String title, String content, String leftText,
                                      String rightText, int leftColor, int rightColor,
                                      View.OnClickListener leftListener, View.OnClickListener rightListener) {
        return twoButtons(context, title, content, leftText, rightText, leftColor, rightColor,
                leftListener, rightListener, Gravity.CENTER, Gravity.CENTER);
    }

    public static Dialog createFourLineDialog(Context context, String title, String line1, String line2,
                                              String line3, String line4, String leftText, String rightText,
                                              int leftColor, int rightColor, View.OnClickListener leftListener,
                                              View.OnClickListener rightListener) {
        StringBuilder content = new StringBuilder();
        for (String line : new String[]{line1, line2, line3, line4}) {
            if (!TextUtils.isEmpty(line)) {
                content.append(content.length() > 0 ? "\n" : "").append(line);
            }
        }
        return twoButtons(context, title, content.toString(), leftText, rightText, leftColor, rightColor,
                leftListener, rightListener, Gravity.CENTER, Gravity.CENTER);
    }

    public static Dialog createOptionDialog(Context context, String message, String leftText, String rightText,
                                            View.OnClickListener leftListener, View.OnClickListener rightListener,
                                            int messageGravity, boolean cancelable) {
        Dialog dialog = twoButtons(context, null, message, leftText, rightText, 0, 0, leftListener, rightListener,
                messageGravity, Gravity.CENTER);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    public static Dialog createUploadDialog(Context context, String title, String content, String leftText,
                                            String rightText, View.OnClickListener leftListener,
                                            DialogInterface.OnDismissListener dismissListener,
                                            View.OnClickListener rightListener) {
        Dialog dialog = twoButtons(context, title, content, leftText, rightText, 0, 0, leftListener, rightListener,
                Gravity.CENTER, Gravity.CENTER);
        dialog.setOnDismissListener(dismissListener);
        return dialog;
    }

    private static Dialog checkBoxDialog(Context context, String title, String content, String checkText,
                                              String cancelText, String okText, final int enabledColor,
                                              final int disabledColor, boolean checked,
                                              final OnCheckedConfirmListener listener) {
        final Dialog dialog = newDialog(context, Gravity.CENTER);
        LinearLayout root = root(context);
        addText(root, title, 17, Gravity.CENTER);
        addText(root, content, 14, Gravity.CENTER);
        final CheckBox checkBox = new CheckBox(context);
        checkBox.setText(checkText);
        checkBox.setChecked(checked);
        root.addView(checkBox);
        final TextView[] buttons = addButtons(dialog, root, new String[]{cancelText, okText}, new int[]{0, 0},
                new View.OnClickListener[]{new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onConfirm(v, checkBox.isChecked());
                        }
                    }
                }});
        final Context ctx = context;
        checkBox.setOnCheckedChangeListener((button, isChecked) -> enableConfirm(ctx, buttons[1], isChecked,
                enabledColor, disabledColor));
        enableConfirm(context, buttons[1], checked, enabledColor, disabledColor);
        dialog.setContentView(root);
        return dialog;
    }

    /** The confirm button works only while the box is ticked. */
    private static void enableConfirm(Context context, TextView button, boolean enabled, int enabledColor,
                                      int disabledColor) {
        button.setEnabled(enabled);
        int color = enabled ? enabledColor : disabledColor;
        if (color != 0) {
            button.setTextColor(context.getResources().getColor(color, null));
        }
    }

    public static void showCheckBoxDialog(Context context, String title, String content, String checkText,
                                          String cancelText, String okText, int enabledColor, int disabledColor,
                                          boolean checked, OnCheckedConfirmListener listener) {
        checkBoxDialog(context, title, content, checkText, cancelText, okText, enabledColor, disabledColor,
                checked, listener).show();
    }

    // ---------- bottom sheets ----------

    public static Dialog createColoredBottomDialog(Context context, String message, String cancelText,
                                                   String okText, int okColor, View.OnClickListener okListener) {
        return bottomSheet(context, null, message, cancelText, new String[]{okText}, new int[]{okColor}, null,
                new View.OnClickListener[]{okListener}, Gravity.CENTER);
    }

    public static void showColoredBottomDialog(Context context, String message, String cancelText, String okText,
                                               View.OnClickListener cancelListener, View.OnClickListener okListener,
                                               int messageGravity) {
        bottomSheet(context, null, message, cancelText, new String[]{okText}, new int[]{0}, cancelListener,
                new View.OnClickListener[]{okListener}, messageGravity).show();
    }

    public static void showConfirmDialog(Context context, String title, String cancelText, String okText,
                                         View.OnClickListener cancelListener, View.OnClickListener okListener,
                                         int messageGravity) {
        bottomSheet(context, title, null, cancelText, new String[]{okText}, new int[]{0}, cancelListener,
                new View.OnClickListener[]{okListener}, messageGravity).show();
    }

    public static Dialog createOptionBottomDialog(Context context, String message, String cancelText, String okText,
                                                  View.OnClickListener cancelListener,
                                                  View.OnClickListener okListener, int messageGravity,
                                                  boolean cancelable, boolean canceledOnTouchOutside) {
        Dialog dialog = bottomSheet(context, null, message, cancelText, new String[]{okText}, new int[]{0},
                cancelListener, new View.OnClickListener[]{okListener}, messageGravity);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    public static Dialog createSingleItemBottomDialog(Context context, String message, String cancelText,
                                                      String okText, View.OnClickListener okListener) {
        return bottomSheet(context, null, message, cancelText, new String[]{okText}, new int[]{0}, null,
                new View.OnClickListener[]{okListener}, Gravity.CENTER);
    }

    public static Dialog createConfirmBottomDialog(Context context, String message, String cancelText,
                                                   String okText, View.OnClickListener okListener) {
        return createSingleItemBottomDialog(context, message, cancelText, okText, okListener);
    }

    public static Dialog createThreeButtonDialog(Context context, String title, String content, String firstText,
                                                 String secondText, int firstColor, int secondColor,
                                                 View.OnClickListener firstListener,
                                                 View.OnClickListener secondListener) {
        return bottomSheet(context, title, content, context.getString(android.R.string.cancel),
                new String[]{firstText, secondText}, new int[]{firstColor, secondColor}, null,
                new View.OnClickListener[]{firstListener, secondListener}, Gravity.CENTER);
    }

    public static Dialog createBottomTwoItemDialog(Context context, String title, String cancelText,
                                                   String firstText, String secondText, int firstColor,
                                                   int secondColor, View.OnClickListener cancelListener,
                                                   View.OnClickListener firstListener,
                                                   View.OnClickListener secondListener) {
        return bottomSheet(context, title, null, cancelText, new String[]{firstText, secondText},
                new int[]{firstColor, secondColor}, cancelListener,
                new View.OnClickListener[]{firstListener, secondListener}, Gravity.CENTER);
    }

    // ---------- list and progress ----------

    public static Dialog createListDialog(Context context, String title, List<String> items,
                                          final AdapterView.OnItemClickListener listener) {
        final Dialog dialog = newDialog(context, Gravity.CENTER);
        LinearLayout root = root(context);
        addText(root, title, 17, Gravity.CENTER);
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onItemClick(parent, view, position, id);
            }
        });
        root.addView(list);
        dialog.setContentView(root);
        return dialog;
    }

    /**
     * A spinner with an optional text (view id android.R.id.message). It cannot be cancelled by
     * the back key or an outside touch, so whoever shows it dismisses it.
     */
    public static Dialog createProgressDialog(Context context, String text) {
        Dialog dialog = newDialog(context, Gravity.CENTER);
        LinearLayout root = root(context);
        root.setGravity(Gravity.CENTER);
        root.addView(new ProgressBar(context));
        TextView message = new TextView(context);
        message.setId(android.R.id.message);
        message.setText(text);
        message.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        root.addView(message);
        dialog.setContentView(root);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    // ---------- AlertDialogFragment variants ----------

    /** A centred progress dialog fragment (type 3). */
    public static AlertDialogFragment createProcessingFragment(boolean cancelable) {
        return alertFragment(3, null, cancelable, true, null);
    }

    /** A tip dialog fragment (type 0); cancelShown shows its cancel button. */
    public static AlertDialogFragment createTipFragment(boolean cancelShown, String tipText) {
        return alertFragment(0, tipText, true, cancelShown, null);
    }

    /** A top progress dialog fragment whose back key reaches its BackPressedListener (type 5). */
    public static AlertDialogFragment createTypeFiveFragment(boolean cancelable, String tipText) {
        return alertFragment(5, tipText, cancelable, true, null);
    }

    /** A tip dialog fragment whose buttons report to the listener; cancelColor "grey" greys cancel. */
    public static AlertDialogFragment createAlertFragment(String tipText, String cancelColor,
                                                          AlertDialogFragment.EditConfirmListener listener) {
        AlertDialogFragment fragment = alertFragment(0, tipText, true, true, cancelColor);
        fragment.setConfirmListener(listener);
        return fragment;
    }

    private static AlertDialogFragment alertFragment(int type, String tipText, boolean cancelable,
                                                     boolean cancelShown, String cancelColor) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("tip_text", tipText);
        args.putBoolean("cancel_shown", cancelShown);
        if (cancelColor != null) {
            args.putString("cancel_color", cancelColor);
        }
        fragment.setArguments(args);
        fragment.setCancelable(cancelable);
        return fragment;
    }

    // ---------- building blocks ----------

    private static Dialog twoButtons(Context context, String title, String message, String leftText,
                                     String rightText, int leftColor, int rightColor,
                                     View.OnClickListener leftListener, View.OnClickListener rightListener,
                                     int messageGravity, int windowGravity) {
        Dialog dialog = newDialog(context, windowGravity);
        LinearLayout root = root(context);
        addText(root, title, 17, Gravity.CENTER);
        addText(root, message, 15, messageGravity);
        if (TextUtils.isEmpty(leftText)) {
            addButtons(dialog, root, new String[]{rightText}, new int[]{rightColor},
                    new View.OnClickListener[]{rightListener});
        } else {
            addButtons(dialog, root, new String[]{leftText, rightText}, new int[]{leftColor, rightColor},
                    new View.OnClickListener[]{leftListener, rightListener});
        }
        dialog.setContentView(root);
        return dialog;
    }

    private static Dialog bottomSheet(Context context, String title, String message, String cancelText,
                                      String[] items, int[] colors, View.OnClickListener cancelListener,
                                      View.OnClickListener[] listeners, int messageGravity) {
        Dialog dialog = newDialog(context, Gravity.BOTTOM);
        LinearLayout root = root(context);
        addText(root, title, 17, Gravity.CENTER);
        addText(root, message, 14, messageGravity);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        root.addView(column);
        for (int i = 0; i < items.length; i++) {
            TextView item = button(context, dialog, items[i], colors[i], listeners[i]);
            if (items.length == 1) {
                // a single item is the dialog's OK: its listener tells it by this id
                item.setId(com.zenritor.community.R.id.dialog_ok_btn);
            }
            column.addView(item);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            column.addView(button(context, dialog, cancelText, 0, cancelListener));
        }
        dialog.setContentView(root);
        return dialog;
    }

    private static Dialog newDialog(Context context, int gravity) {
        Dialog dialog = new Dialog(context);
        Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setGravity(gravity);
        }
        return dialog;
    }

    private static LinearLayout root(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = dp(context, 16);
        root.setPadding(pad, pad, pad, pad);
        root.setMinimumWidth(dp(context, 280));
        return root;
    }

    private static void addText(LinearLayout root, String text, int sp, int gravity) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView view = new TextView(root.getContext());
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(Color.DKGRAY);
        view.setGravity(gravity);
        view.setPadding(0, 0, 0, dp(root.getContext(), 12));
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static TextView[] addButtons(Dialog dialog, LinearLayout root, String[] texts, int[] colors,
                                         View.OnClickListener[] listeners) {
        LinearLayout row = new LinearLayout(root.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView[] buttons = new TextView[texts.length];
        for (int i = 0; i < texts.length; i++) {
            buttons[i] = button(root.getContext(), dialog, texts[i], colors[i], listeners[i]);
            row.addView(buttons[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        return buttons;
    }

    private static TextView button(Context context, final Dialog dialog, String text, int color,
                                   final View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        int pad = dp(context, 12);
        button.setPadding(pad, pad, pad, pad);
        button.setTextColor(color != 0 ? context.getResources().getColor(color, null) : DEFAULT_BUTTON_COLOR);
        button.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        return button;
    }

    private static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
