/*
 * Builds one of several dialogs from the arguments bundle: a tip dialog, a string list, a loading
 * spinner, a progress dialog anchored to the top of the screen, or an edit-text dialog.
 * onCreateDialog reads the "type" key and the text keys, each create method inflates its layout
 * and builds the Dialog, and the bind methods fill in and wire the views. The list dialog reads
 * its item listener once, when the dialog is created. The tip and edit dialogs read the confirm
 * listener only when a button is clicked.
 */
package com.evrerel.universalapp.base.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.speaker.AppResources;
import app.log2.TagLogger;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class CommonDialogFragment extends DialogFragment {

    private static TagLogger logger = TagLogger.getLogger(CommonDialogFragment.class.getSimpleName());

    /**
     * Kept across calls, so a later edit dialog with a positive limit reuses this watcher with its
     * limit updated. When the limit is not positive, no watcher is created, but one made earlier
     * is still attached.
     */
    private TextWatcher textWatcher;

    /**
     * A limitSize of zero or below leaves textWatcher unchanged.
     */
    private AlertDialog createEditDialog(String defaultText, String hintText, String titleText, String tipText, String description, int limitSize, boolean cancelShown) {
        if (limitSize > 0) {
            if (textWatcher == null) {
                textWatcher = new MaxLengthTextWatcher(limitSize);
            } else if (textWatcher instanceof MaxLengthTextWatcher) {
                ((MaxLengthTextWatcher) textWatcher).setMaxLength(limitSize);
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = LayoutInflater.from(getActivity()).inflate(AppResources.LayoutRes.hejiaqin_layout_edit_dialog, null);
        bindEditDialog(view, defaultText, hintText, titleText, tipText, description, cancelShown);

        builder.setView(view);

        return builder.create();
    }

    private void bindEditDialog(View view, String defaultText, String hintText, String titleText, String tipText, String description, boolean cancelShown) {
        Button cancel = view.findViewById(AppResources.IdRes.button_edit_dialog_cancel);
        // GONE, not INVISIBLE, so a hidden cancel button takes no space in the layout.
        cancel.setVisibility(cancelShown ? View.VISIBLE : View.GONE);

        Button ok = view.findViewById(AppResources.IdRes.button_edit_dialog_ok);
        TextView title = view.findViewById(AppResources.IdRes.text_view_edit_dialog_title);
        // Only null hides the title; an empty string leaves a blank title visible. The tip view
        // below follows the same rule.
        if (titleText == null) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(titleText);
        }
        final EditText editText = view.findViewById(AppResources.IdRes.edit_text_edit_dialog_text);
        if (hintText != null) {
            editText.setHint(hintText);
        }
        // Puts the cursor after the default text, so typing appends; for example, the default
        // "abc" gives a selection at 3.
        if (!TextUtils.isEmpty(defaultText)) {
            editText.setText(defaultText);
            Editable text = editText.getText();
            Selection.setSelection(text, text.length());
        }
        TextView tip = view.findViewById(AppResources.IdRes.text_view_edit_dialog_tip);
        if (tipText == null) {
            tip.setVisibility(View.GONE);
        } else {
            tip.setText(tipText);
        }
        // The watcher is added after the default text is set, so the length limit applies only to
        // edits made after the dialog opens.
        if (textWatcher != null) {
            editText.addTextChangedListener(textWatcher);
        }
        TextView descriptionTv = view.findViewById(AppResources.IdRes.text_view_edit_dialog_description);
        if (!TextUtils.isEmpty(description)) {
            descriptionTv.setText(description);
        } else {
            descriptionTv.setVisibility(View.GONE);
        }

        // OK and cancel share this listener, so the View argument is what tells the callback which
        // button was pressed. The callback receives the current text.
        View.OnClickListener okListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && editText.getText() != null) {
                    listener.onConfirm(v, editText.getText().toString());
                }
            }
        };
        ok.setOnClickListener(okListener);
        cancel.setOnClickListener(okListener);
    }

    private void bindTipDialog(View view, String tipText, boolean cancelShown) {
        // Optional button labels: a null or empty value keeps the label from the layout.
        String okText = getArguments().getString("ok_text");
        String cancelText = getArguments().getString("cancel_text");

        Button cancel = view.findViewById(AppResources.IdRes.button_tip_dialog_cancel);
        if (!TextUtils.isEmpty(cancelText)) {
            cancel.setText(cancelText);
        }
        cancel.setVisibility(cancelShown ? View.VISIBLE : View.GONE);
        Button ok = view.findViewById(AppResources.IdRes.button_tip_dialog_ok);
        if (!TextUtils.isEmpty(okText)) {
            ok.setText(okText);
        }
        TextView tip = view.findViewById(AppResources.IdRes.text_view_tip_dialog_text);
        tip.setText(tipText);

        View.OnClickListener okListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The tip dialog has no input, so the callback always receives null text.
                    listener.onConfirm(v, null);
                }
            }
        };
        ok.setOnClickListener(okListener);
        cancel.setOnClickListener(okListener);
    }

    public AlertDialog createTipDialog(String tip, boolean cancelShown) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = LayoutInflater.from(getActivity()).inflate(AppResources.LayoutRes.hejiaqin_layout_tip_dialog, null);
        bindTipDialog(view, tip, cancelShown);

        builder.setView(view);

        return builder.create();
    }

    /**
     * Shows each string as one row, with the row position used as its id.
     */
    public static class StringListAdapter extends BaseAdapter {

        public class ViewHolder2 {
            public TextView textView;
        }

        private List<String> items;

        public StringListAdapter(List<String> items) {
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
            // When a row is recycled, the holder stored in its tag is used and the new one made
            // here is dropped.
            ViewHolder2 holder = new ViewHolder2();

            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.hejiaqin_list_item_dialog_simple, parent, false);

                holder.textView = (TextView) convertView.findViewById(AppResources.IdRes.text_view_item_list_dialog);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }

            holder.textView.setText((String) getItem(position));

            return convertView;
        }
    }

    /**
     * Read once in createListDialog, so it must be set before the dialog is created to take
     * effect.
     */
    private AdapterView.OnItemClickListener itemClickListener;

    private AlertDialog createListDialog(String title, ArrayList<String> list) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = LayoutInflater.from(getActivity()).inflate(AppResources.LayoutRes.hejiaqin_layout_list_dialog, null);
        ((TextView)view.findViewById(AppResources.IdRes.text_view_title)).setText(title);
        ListView listView = (ListView) view.findViewById(AppResources.IdRes.list_view_list_dialog);
        listView.setAdapter(new StringListAdapter(list));
        listView.setOnItemClickListener(getItemClickListener());

        builder.setView(view);

        return builder.create();
    }

    private Dialog createLoadingDialog(String tip) {
        View view = LayoutInflater.from(getActivity()).inflate(
                AppResources.LayoutRes.hejiaqin_dialog_progress, null, false);
        ImageView gifView = (ImageView) view.findViewById(
                AppResources.IdRes.gif_view_dialog_progress);
        Glide.with(getActivity()).asGif().load(
                AppResources.DrawableRes.hejiaqin_loading_white_gif).into(gifView);
        TextView tipView = (TextView) view.findViewById(
                AppResources.IdRes.text_view_dialog_progress);
        // A null or empty tip hides the text line, leaving only the animated image.
        if (TextUtils.isEmpty(tip)) {
            tipView.setVisibility(View.GONE);
        } else {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(tip);
        }

        // Neither the back key nor an outside touch dismisses it, so the caller has to dismiss it.
        Dialog dialog = new Dialog(getActivity(), AppResources.StyleRes.DialogProgress);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(view);

        return dialog;
    }

    private Dialog createProgressDialog(String tip) {
        View view = LayoutInflater.from(getActivity()).inflate(AppResources.LayoutRes.hejiaqin_dialog_progress_horizontal_up, null, false);

        TextView progressTipView = (TextView) view.findViewById(AppResources.IdRes.text_view_dialog_progress);
        ImageView gifView = (ImageView) view.findViewById(AppResources.IdRes.gif_view_dialog_progress);
        // Unlike the loading dialog, this one spins the image with a view animation instead of
        // loading a GIF.
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), AppResources.AnimRes.common_spin_nostop);
        gifView.startAnimation(operatingAnim);
        if (TextUtils.isEmpty(tip)) {
            progressTipView.setVisibility(View.GONE);
        } else {
            progressTipView.setVisibility(View.VISIBLE);
            progressTipView.setText(tip);
        }
        Dialog dialog = new Dialog(getActivity(), AppResources.StyleRes.DialogProgress);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(view);

        // Move the window to top
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Light dimming behind the dialog. With Gravity.TOP, y is the offset from the top edge,
        // and it is taken from CommonUtil.dp2px for 36 dp.
        lp.dimAmount = 0.1f;
        lp.gravity = Gravity.TOP;
        lp.y = CommonUtil.dp2px(getActivity(), 36.0F);
        dialog.getWindow().setAttributes(lp);

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without arguments, the superclass builds the default dialog.
        Bundle args = getArguments();

        if (args != null) {
            // Type mapping: 0 or a missing key gives the tip dialog, 2 the list, 3 loading and 4
            // progress; any other value, such as 1, gives the edit dialog. Type 2 without a "list"
            // entry falls through to the superclass dialog.
            int type = args.getInt("type", 0);
            // A missing key shows the cancel button.
            boolean cancelShown = args.getBoolean("cancel_shown", true);

            if (type == 2) {
                if (args.getStringArrayList("list") != null) {
                    return createListDialog(args.getString("title_text"), args.getStringArrayList("list"));
                }
            } else if (type == 0) {
                return createTipDialog(args.getString("tip_text"), cancelShown);
            } else if (type == 3) {
                return createLoadingDialog(args.getString("tip_text"));
            } else if (type == 4) {
                return createProgressDialog(args.getString("tip_text"));
            } else {
                // A missing limit gives -1, so createEditDialog creates no new watcher.
                int limitSize = args.getInt("limit_size", -1);
                String hintText = args.getString("hint_text");
                String originText = args.getString("origin_text");
                String titleText = args.getString("title_text");
                String tipText = args.getString("tip_text");
                String description = args.getString("description_text");

                logger.debug("originText --> " + originText);
                return createEditDialog(originText, hintText, titleText, tipText, description, limitSize, cancelShown);
            }
        }

        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * Trims the text back to maxLength after each change. Example: with a limit of 10, pasting 4
     * characters into 8 gives 12, and delete(10, 12) removes the last two. That delete fires
     * afterTextChanged again with length 10, which stops the trimming.
     */
    public class MaxLengthTextWatcher implements TextWatcher {
        /**
         * The constructor always replaces this initial 10.
         */
        private int maxLength = 10;

        public MaxLengthTextWatcher(int maxLength) {
            this.maxLength = maxLength;
        }

        public void setMaxLength(int maxLength) {
            this.maxLength = maxLength;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            logger.debug("createBaseEditTextDialog --> beforeTextChanged --> " + charSequence + " , start:" + start + " , after:" + after + " , count:" + count);
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            logger.debug("createBaseEditTextDialog --> onTextChanged --> " + charSequence + " , start:" + start + " , before:" + before + " , count:" + count);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            logger.debug("createBaseEditTextDialog --> beforeTextChanged --> " + editable.toString());
            int length = editable.length();
            if (length > maxLength) {
                editable.delete(maxLength, editable.length());
            }
        }
    }

    public AdapterView.OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnEditConfirmListener {
        void onConfirm(View view, String text);
    }

    /**
     * Checked for null when a button is clicked, so setting it later still works for the next
     * click.
     */
    private OnEditConfirmListener listener;

    public void setOnEditConfirmListener(OnEditConfirmListener listener) {
        this.listener = listener;
    }
}
