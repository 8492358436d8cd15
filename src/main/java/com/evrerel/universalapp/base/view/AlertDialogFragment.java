/*
 * Builds the app's dialogs from the fragment arguments: onCreateDialog reads an int "type"
 * (default 0) and picks a one- or two-line tip dialog, a spinner or horizontal progress dialog, a
 * list dialog, or an edit dialog with optional length limit and regex check. The bind methods fill
 * the inflated layouts and wire both buttons to one click handler. That handler reports through
 * EditConfirmListener, looked up at click time, so the caller tells the buttons apart by view id.
 * The list dialog uses ListAdapter and the item click listener. The back key on type 5 goes to
 * BackPressedListener. MaxLengthTextWatcher is stored on the fragment and reused by later edit
 * dialogs.
 */
package com.evrerel.universalapp.base.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.R;
import app.log2.ColorUtils;
import app.log2.TagLogger;

import com.evrerel.universalapp.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class AlertDialogFragment extends DialogFragment {

    /**
     * Shared by every instance; the edit path logs the incoming origin text and every
     * MaxLengthTextWatcher callback through it.
     */
    private static TagLogger logger = TagLogger.getLogger(AlertDialogFragment.class.getSimpleName());

    /**
     * Kept on the fragment rather than per dialog, so a second createEditDialog reuses the same
     * watcher and only changes its limit.
     */
    private TextWatcher textWatcher;
    /**
     * Read at click time through getConfirmListener, so a listener set after the dialog is built
     * still receives the clicks.
     */
    private EditConfirmListener confirmListener;
    /**
     * Read once when createListDialog builds the list, so changing this field later does not reach
     * a list that is already showing.
     */
    private AdapterView.OnItemClickListener itemClickListener;
    private AlertDialogFragment.BackPressedListener backPressedListener;

    /**
     * Spinner-style progress dialog for type 3; the tip label is hidden rather than left blank
     * when no text is given.
     */
    private Dialog createProgressDialog(String tipText) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View layoutView = inflater.inflate(R.layout.hejiaqin_dialog_progress, null, false);
        TextView tipTextView = (TextView) layoutView.findViewById(R.id.text_view_dialog_progress);
        if (TextUtils.isEmpty(tipText)) {
            tipTextView.setVisibility(View.GONE);
        } else {
            tipTextView.setVisibility(View.VISIBLE);
            tipTextView.setText(tipText);
        }
        Dialog dialog = new Dialog(getActivity(), R.style.DialogProgress);
        // Both flags are cleared, so neither an outside touch nor the back key dismisses it; only
        // code that holds the dialog can close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(layoutView);
        return dialog;
    }

    /**
     * Static accessor used by the anonymous click handlers to fetch the current listener of the
     * owning fragment instead of capturing it when the handler is built.
     */
    public static EditConfirmListener getConfirmListener(AlertDialogFragment f) {
        return f.confirmListener;
    }

    public static TagLogger getLogger() {
        return logger;
    }

    /**
     * Inflates the edit layout and delegates all view setup to bindEditDialogViews; it only
     * decides whether the shared length watcher must be created or retuned first.
     */
    private AlertDialog createEditDialog(final String originText,
                                         String hintText,
                                         String title,
                                         final String tipText,
                                         final String checkstyleMatcher,
                                         final String checkstyleTipText,
                                         String descriptionText,
                                         final int limitSize,
                                         boolean cancelShown, boolean singleLine, String cancelColor) {
        // With limitSize 0 or below, including the -1 default from the arguments, the stored
        // watcher is left untouched, so a limit from an earlier dialog can still be in force.
        if (limitSize > 0) {
            if (null == textWatcher) {
                textWatcher = new MaxLengthTextWatcher(limitSize);
            } else if (textWatcher instanceof MaxLengthTextWatcher) {
                ((MaxLengthTextWatcher) textWatcher).setMaxLength(limitSize);
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View view = inflater.inflate(R.layout.hejiaqin_layout_edit_dialog, null);

        bindEditDialogViews(view,
                            originText,
                            hintText,
                            title,
                            tipText,
                            checkstyleMatcher,
                            checkstyleTipText,
                            limitSize,
                            descriptionText,
                            cancelShown, singleLine, cancelColor);
        builder.setView(view);
        return builder.create();
    }

    /**
     * The list is shown as given, one row per string, with tipText as the title; row clicks go to
     * whatever item listener is set at this moment.
     */
    private AlertDialog createListDialog(String tipText, ArrayList<String> list) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.hejiaqin_layout_list_dialog, null);

        TextView textView = (TextView) view.findViewById(R.id.text_view_title);
        textView.setText(tipText);
        ListView itemsView = (ListView) view.findViewById(R.id.list_view_list_dialog);
        itemsView.setAdapter(new ListAdapter(list));
        itemsView.setOnItemClickListener(getItemClickListener());
        builder.setView(view);
        return builder.create();
    }

    /**
     * Static so code outside the fragment can build the same dialog; with a null activity it
     * returns null instead of a dialog.
     */
    public static Dialog buildHorizontalProgressDialog(Activity activity, String tipText) {
        if (activity == null) {
            return null;
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        View layoutView = inflater.inflate(R.layout.hejiaqin_dialog_progress_horizontal_up, null, false);
        TextView tipTextView = (TextView) layoutView.findViewById(R.id.text_view_dialog_progress);
        if (TextUtils.isEmpty(tipText)) {
            tipTextView.setVisibility(View.GONE);
        } else {
            tipTextView.setVisibility(View.VISIBLE);
            tipTextView.setText(tipText);
        }
        Dialog dialog = new Dialog(activity, R.style.DialogProgress);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(layoutView);

        // Pins the dialog near the top of the window with a light dim of 0.1 instead of the theme
        // default.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.dimAmount = 0.1f;
        params.gravity = Gravity.TOP;
        // The offset is converted from dp, so 36 dp becomes 108 px on a density-3.0 screen.
        params.y = CommonUtil.dp2px(activity, 36f);
        dialog.getWindow().setAttributes(params);

        return dialog;
    }

    /**
     * Used by types 4 and 5; it passes the fragment's current activity, so it returns null when
     * the fragment has no activity.
     */
    private Dialog createHorizontalProgressDialog(String tipText) {

        return buildHorizontalProgressDialog(getActivity(), tipText);
    }

    public static BackPressedListener getBackPressedListener(AlertDialogFragment f) {
        return f.backPressedListener;
    }

    /**
     * Fills every view of the edit layout and wires both buttons to one handler; it does not
     * dismiss the dialog on either click.
     */
    private void bindEditDialogViews(final View view,
                                     final String originText,
                                     final String hintText,
                                     final String titleText,
                                     final String tipText,
                                     final String checkstyleMatcher,
                                     final String checkstyleTipText,
                                     final int limitSize,
                                     String descriptionText,
                                     boolean cancelShown, boolean singleLine, String cancelColor) {
        Button cancelBtn = (Button) view.findViewById(R.id.button_edit_dialog_cancel);
        cancelBtn.setVisibility(cancelShown ? View.VISIBLE : View.GONE);

        // The color is changed only for a shown cancel button with a non-empty color name: "grey"
        // selects text color 4, and any other name selects text color 1.
        if (cancelShown && !TextUtils.isEmpty(cancelColor)) {
            if ("grey".equals(cancelColor)) {
                cancelBtn.setTextColor(ColorUtils.getColor(getResources(), R.color.standard_text_color4));
            } else {
                cancelBtn.setTextColor(ColorUtils.getColor(getResources(), R.color.standard_text_color1));
            }
        }

        Button okBtn = (Button) view.findViewById(R.id.button_edit_dialog_ok);
        TextView titleTextView = (TextView) view.findViewById(R.id.text_view_edit_dialog_title);
        // Only null hides the title; an empty string leaves an empty but visible title row, and
        // the same holds for the tip below.
        if (null == titleText) {
            titleTextView.setVisibility(View.GONE);
        } else {
            titleTextView.setText(titleText);
        }
        final EditText editText = (EditText) view.findViewById(R.id.edit_text_edit_dialog_text);
        if (null != hintText) {
            editText.setHint(hintText);
        }
        // Moves the cursor to the end of the preset text so typing appends instead of inserting at
        // the start.
        if (!TextUtils.isEmpty(originText)) {
            editText.setText(originText);
            Editable editable = editText.getText();
            Selection.setSelection(editable, editable.length());
        }

        if (singleLine){
            editText.setMaxLines(1);
            editText.setSingleLine(true);
        }

        final TextView tipTextView = (TextView) view.findViewById(R.id.text_view_edit_dialog_tip);
        if (null == tipText) {
            tipTextView.setVisibility(View.GONE);
        } else {
            tipTextView.setText(tipText);
        }
        // The shared length watcher is used only when no regex check is configured. Otherwise an
        // inline watcher applies both the tip reset and the length cut.
        if (TextUtils.isEmpty(checkstyleMatcher) && TextUtils.isEmpty(checkstyleTipText) && null != textWatcher) {
            editText.addTextChangedListener(textWatcher);
        } else {
            editText.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // After a failed check has shown the error text in the error color, the next
                    // non-empty edit puts back the normal tip in color 4.
                    if (!TextUtils.isEmpty(checkstyleMatcher) && !TextUtils.isEmpty(s.toString())) {
                        tipTextView.setText(tipText);
                        tipTextView.setTextColor(getResources().getColor(R.color.standard_text_color4));
                    }
                    // Example: limitSize 5 and the text grows to "abcdefg"; delete(5, 7) leaves
                    // "abcde". The edit fires this callback again, and it stops because 5 is not
                    // over 5.
                    if (limitSize > 0) {
                        int selEndIndex = s.length();
                        if (selEndIndex > limitSize) {

                            s.delete(limitSize, s.length());
                        }
                    }
                }
            });
        }
        TextView descriptionTextView = (TextView) view.findViewById(R.id.text_view_edit_dialog_description);
        if (TextUtils.isEmpty(descriptionText)) {
            descriptionTextView.setVisibility(View.GONE);
        } else {
            descriptionTextView.setText(descriptionText);
        }
        // One handler serves both buttons and branches on the clicked view's id; the listener
        // receives that view and the text.
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Cancel reports the untrimmed text without any regex check.
                if (id == R.id.button_edit_dialog_cancel) {
                    if (null != getConfirmListener(AlertDialogFragment.this)
                        && null != editText.getText()) {
                        getConfirmListener(AlertDialogFragment.this).onButtonClick(v, editText.getText().toString());
                    }
                } else if (id == R.id.button_edit_dialog_ok) {
                    // The trimmed copy is used only for validation; on success the listener gets
                    // the raw text, spaces included.
                    String text = editText.getText().toString().trim();
                    if (!TextUtils.isEmpty(checkstyleMatcher)) {
                        // String.matches needs the whole trimmed text to match. For example, with
                        // the pattern \d{4}, "1234" passes, while "12345" and "" are rejected and
                        // show the error tip.
                        if (TextUtils.isEmpty(text) || !text.matches(checkstyleMatcher)) {
                            tipTextView.setText(checkstyleTipText);
                            tipTextView.setTextColor(getResources().getColor(R.color.standard_error_color));
                        } else {
                            if (null != getConfirmListener(AlertDialogFragment.this)
                                && null != editText.getText()) {
                                getConfirmListener(AlertDialogFragment.this).onButtonClick(v, editText.getText().toString());
                            }
                        }
                    } else {
                        if (null != getConfirmListener(AlertDialogFragment.this)
                            && null != editText.getText()) {
                            getConfirmListener(AlertDialogFragment.this).onButtonClick(v, editText.getText().toString());
                        }
                    }
                }
            }
        };
        okBtn.setOnClickListener(listener);
        cancelBtn.setOnClickListener(listener);
    }


    /**
     * Like bindTipViews, with a second text line below the first.
     */
    private void bindDoubleLineTipViews(final View view,
                                        final String tipText,
                                        String tipSubText,
                                        boolean cancelShown, String cancelColor) {
        // Optional labels from the arguments; a null or empty value keeps the layout's default
        // button text.
        String okText = getArguments().getString("ok_text");
        String cancelText = getArguments().getString("cancel_text");

        Button cancelBtn = (Button) view.findViewById(R.id.button_tip_dialog_cancel);
        if (!TextUtils.isEmpty(cancelText))
            cancelBtn.setText(cancelText);

        // Unlike the edit dialog, a color is always set here: "grey" gives text color 4, and any
        // other value, empty included, gives text color 1.
        if (!TextUtils.isEmpty(cancelColor) && "grey".equals(cancelColor)) {
            cancelBtn.setTextColor(ColorUtils.getColor(getResources(), R.color.standard_text_color4));
        } else {
            cancelBtn.setTextColor(ColorUtils.getColor(getResources(), R.color.standard_text_color1));
        }

        cancelBtn.setVisibility(cancelShown ? View.VISIBLE : View.GONE);

        Button okBtn = (Button) view.findViewById(R.id.button_tip_dialog_ok);
        if (!TextUtils.isEmpty(okText))
            okBtn.setText(okText);

        TextView tipTextView = (TextView) view.findViewById(R.id.text_view_tip_dialog_text);
        tipTextView.setText(tipText);
        TextView tipTextViewSub = (TextView) view.findViewById(R.id.text_view_tip_dialog_text_sub);
        tipTextViewSub.setText(tipSubText);
        // Tip dialogs have no input, so the listener gets null text and must tell OK from cancel
        // by the button's id.
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != getConfirmListener(AlertDialogFragment.this)) {
                    getConfirmListener(AlertDialogFragment.this).onButtonClick(v, null);
                }
            }
        };
        okBtn.setOnClickListener(listener);
        cancelBtn.setOnClickListener(listener);
    }

    /**
     * Fills the single-line tip layout: optional button labels from the arguments, cancel color
     * and visibility, the message, and one shared click handler.
     */
    private void bindTipViews(final View view,
                              final String tipText,
                              boolean cancelShown, String cancelColor) {
        String okText = getArguments().getString("ok_text");
        String cancelText = getArguments().getString("cancel_text");

        Button cancelBtn = (Button) view.findViewById(R.id.button_tip_dialog_cancel);
        if (!TextUtils.isEmpty(cancelText))
        cancelBtn.setText(cancelText);

        if (!TextUtils.isEmpty(cancelColor) && "grey".equals(cancelColor)) {
            cancelBtn.setTextColor(ColorUtils.getColor(getResources(), R.color.standard_text_color4));
        } else {
            cancelBtn.setTextColor(ColorUtils.getColor(getResources(), R.color.standard_text_color1));
        }

        cancelBtn.setVisibility(cancelShown ? View.VISIBLE : View.GONE);

        Button okBtn = (Button) view.findViewById(R.id.button_tip_dialog_ok);
        if (!TextUtils.isEmpty(okText))
        okBtn.setText(okText);

        TextView tipTextView = (TextView) view.findViewById(R.id.text_view_tip_dialog_text);
        tipTextView.setText(tipText);
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != getConfirmListener(AlertDialogFragment.this)) {
                    getConfirmListener(AlertDialogFragment.this).onButtonClick(v, null);
                }
            }
        };
        okBtn.setOnClickListener(listener);
        cancelBtn.setOnClickListener(listener);
    }

    public void setBackPressedListener(AlertDialogFragment.BackPressedListener listener) {
        this.backPressedListener = listener;
    }

    /**
     * Chosen by onCreateDialog for type 0 only when a non-empty "tip_sub_text" is present.
     */
    public AlertDialog createDoubleLineTipDialog(String tipText, String tipSubText, boolean cancelShown, String cancelColor) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.hejiaqin_layout_tip_dialog_doubleline, null);

        bindDoubleLineTipViews(view, tipText, tipSubText, cancelShown, cancelColor);
        builder.setView(view);
        return builder.create();
    }

    public AlertDialog createTipDialog(String tipText, boolean cancelShown, String cancelColor) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.hejiaqin_layout_tip_dialog, null);

        bindTipViews(view, tipText, cancelShown, cancelColor);
        builder.setView(view);
        return builder.create();
    }

    /**
     * Dispatches on "type": 0 tip, 3 spinner progress, 4 horizontal progress, 5 horizontal
     * progress with back-key reporting, 2 list, and any other value to the edit dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (null != bundle) {
            int type = bundle.getInt("type", 0);

            // Cancel buttons are shown unless the arguments set "cancel_shown" to false.
            final boolean cancelShown = bundle.getBoolean("cancel_shown", true);

            if (type == 0) {
                String tipText = bundle.getString("tip_text");
                String cancelColor = bundle.getString("cancel_color");
                String tipTextLine2 = bundle.getString("tip_sub_text");
                // A null color becomes an empty string; both tip binders then fall to text color
                // 1.
                cancelColor = (TextUtils.isEmpty(cancelColor) ? "" : cancelColor);
                if (!TextUtils.isEmpty(tipTextLine2)){
                    return createDoubleLineTipDialog(tipText, tipTextLine2, cancelShown, cancelColor);
                }else {
                    return createTipDialog(tipText, cancelShown, cancelColor);
                }
            } else if (type == 3) {
                String progressTip = bundle.getString("tip_text");
                return createProgressDialog(progressTip);
            } else if (type == 4) {
                String progressTip = bundle.getString("tip_text");
                return createHorizontalProgressDialog(progressTip);
            } else if (type == 5) {
                String progressTip = bundle.getString("tip_text");
                Dialog dialog = createHorizontalProgressDialog(progressTip);
                // The callback runs once per press, on the down event. Returning false leaves
                // default key handling in place, but the dialog is not cancelable.
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK
                            && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                            Log.d("", "");
                            // The listener is looked up on each press, so one set with
                            // setBackPressedListener after the dialog was built is still called.
                            if (null != getBackPressedListener(AlertDialogFragment.this)){
                                getBackPressedListener(AlertDialogFragment.this).onBackPressed();
                            }
                        }
                        return false;
                    }
                });
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        Log.d("", "");
                    }
                });
                return dialog;
            } else if (type != 2) {
                // every other type except the list type shows the edit dialog
                int limitSize = bundle.getInt("limit_size", -1);
                String hintText = bundle.getString("hint_text");
                String originText = bundle.getString("origin_text");
                String titleText = bundle.getString("title_text");
                String tipText = bundle.getString("tip_text");
                String descriptionText = bundle.getString("description_text");
                String checkstyleMatcher = bundle.getString("checkstyle_matcher_text");
                String checkstyleTipText = bundle.getString("checkstyle_tip_text");
                // Defaults to false, so edit dialogs are multi-line unless the flag is set.
                boolean singleLine = bundle.getBoolean("EDIT_TEXT_SINGLE_LINE");
                String cancelColor = bundle.getString("cancel_color");

                logger.debug("originText --> " + originText);

                // limitSize defaults to -1 when "limit_size" is absent, which turns off both the
                // shared and the inline length cut.
                return createEditDialog(originText, hintText, titleText, tipText, checkstyleMatcher,
                        checkstyleTipText, descriptionText, limitSize, cancelShown, singleLine, cancelColor);
            } else {
                ArrayList<String> list = bundle.getStringArrayList("list");
                // A type 2 bundle without a "list" entry falls through to the platform default
                // dialog.
                if (null != list) {
                    String title = bundle.getString("title_text");
                    return createListDialog(title, list);
                }
            }
        }
        // Reached when there are no arguments at all, or for a list type without items.
        return super.onCreateDialog(savedInstanceState);
    }


    public AdapterView.OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setConfirmListener(EditConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Cuts the text back to maxLength after each edit; the edit dialog keeps one instance in the
     * textWatcher field and can retune it with setMaxLength.
     */
    public class MaxLengthTextWatcher implements TextWatcher {

        /**
         * The constructor always overwrites this default.
         */
        private int maxLength = 10;

        public MaxLengthTextWatcher(int maxLength) {

            this.maxLength = maxLength;
        }

        public void setMaxLength(int maxLength) {
            this.maxLength = maxLength;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            logger.debug("createBaseEditTextDialog --> beforeTextChanged --> " + s + " , start:" + start + " , after:"
                    + after + " , count:" + count);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            logger.debug("createBaseEditTextDialog --> onTextChanged --> " + s + " , start:" + start + " , before:"
                    + before + " , count:" + count);
        }

        @Override
        public void afterTextChanged(Editable s) {
            logger.debug("createBaseEditTextDialog --> beforeTextChanged --> " + s.toString());
            // Pasting "0123456789AB" with maxLength 10 keeps "0123456789"; the deletion re-enters
            // this method once, and it then finds nothing to cut.
            int selEndIndex = s.length();
            if (selEndIndex > maxLength) {
                s.delete(maxLength, s.length());
            }
        }
    }

    /**
     * Shows each string of the given list in one simple row; item ids are the positions.
     */
    public static class ListAdapter extends BaseAdapter {

        private List<String> items;

        public ListAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is made on every call, but on a recycled row it is replaced by the
            // one stored in the view's tag.
            ViewHolder2 holder = new ViewHolder2();
            if (null == convertView) {
                convertView = LayoutInflater.from(parent.getContext())
                                            .inflate(R.layout.hejiaqin_list_item_dialog_simple, parent, false);
                holder.textView = (TextView) convertView.findViewById(R.id.text_view_item_list_dialog);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
            holder.textView.setText((String) getItem(position));
            return convertView;

        }

        public class ViewHolder2 {

            public TextView textView;
        }
    }

    /**
     * Receives the clicked button and the edit text, or null text from tip dialogs; callers branch
     * on the button's id.
     */
    public static interface EditConfirmListener {

        public void onButtonClick(View button, String text);
    }

    public interface BackPressedListener {
        void onBackPressed();
    }

}
