/*
 * Bottom-anchored dialog that lists CheckableEntry items in a RecyclerView and lets the user check
 * one or several of them. Callers chain setItems, setMultipleChoice and setSelectedText to prepare
 * the shared items list, and the row callback onSelect then changes its checked flags. show hands
 * that list to the adapter. The confirmText button reports the checked contents, joined by
 * full-width commas, through OnEventSelectListener, and each button dismisses the dialog after its
 * listener runs.
 */
package com.zenritor.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.model3.CheckableEntry;
import app.common.ui.R;
import app.ui.binding.DialogReminderBinding;

import com.zenritor.adapter.ReminderListAdapter;
import com.zenritor.interfaces.OnEventSelectListener;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class EventDialog extends AppCompatDialog implements OnEventSelectListener {
    private DialogReminderBinding binding;
    private Context context;
    /**
     * Shared list of entries whose checked flags are the selection state: setSelectedText and
     * onSelect change them, and buildSelectedText reads them.
     */
    private List<CheckableEntry> items = new ArrayList<>();
    private ReminderListAdapter reminderAdapter;
    private String selectedText = "";
    private boolean multipleChoice = false;

    /**
     * Private, so instances come from Builder. The binding is inflated and set as content first
     * because initRecyclerView reaches binding.recycler.
     */
    private EventDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        binding = DialogReminderBinding.inflateView(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        initWindow();
        initRecyclerView();
    }

    /**
     * Joins the contents of checked entries in list order, with a full-width comma only between
     * them. For A, B, C with A and C checked the result is "A，C"; with none checked it is an empty
     * string.
     */
    private String buildSelectedText() {
        if (null != items) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isChecked()) {
                    if (sb.length() == 0) {
                        sb.append(items.get(i).getContent());
                    } else {
                        sb.append("，").append(items.get(i).getContent());
                    }
                }
            }
            return sb.toString();
        }
        return "";
    }


    private void initRecyclerView() {
        binding.recycler.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with an empty list that show replaces with items. This dialog is
        // passed as the row listener so taps reach onSelect.
        reminderAdapter = new ReminderListAdapter(R.layout.list_reminder, new ArrayList<>(), context, this);
        binding.recycler.setAdapter(reminderAdapter);
    }

    /**
     * Stretches the window to full width, sizes its height to the content and anchors it at the
     * bottom with a 0.65 dim behind.
     */
    private void initWindow() {
        WindowManager windowManager = getWindow().getWindowManager();
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        Window window = getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();

        // 设置宽高
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Clears the decor view's padding so the MATCH_PARENT width is not inset.
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 设置弹出后的背景区域透明程度
        window.setDimAmount(0.65f);
        // 设置显示位置 可以使用 setGravity 方法 可以使用 Gravity.BOTTOM 等方式来进行修饰
        window.setGravity(Gravity.BOTTOM);
    }

    public DialogReminderBinding getBinding() {
        return binding;
    }

    /**
     * Set this before setSelectedText, which chooses how to parse its text by this flag. It also
     * decides whether onSelect toggles an entry or replaces the selection.
     */
    public EventDialog setMultipleChoice(boolean multipleChoice) {
        this.multipleChoice = multipleChoice;
        return this;
    }

    public void setBinding(DialogReminderBinding binding) {
        this.binding = binding;
    }

    /**
     * Keeps the caller's list object itself, so checked changes made by this dialog show up in the
     * caller's entries.
     */
    public EventDialog setItems(@NonNull List<CheckableEntry> entries) {
        this.items = entries;
        return this;
    }


    /**
     * Label and click handler go on the cancelText view. The listener runs first and the dialog is
     * then dismissed; a null listener only dismisses.
     */
    public EventDialog setConfirmButton(@NonNull String content, final View.OnClickListener listener) {
        binding.cancelText.setText(content);
        binding.cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        return this;
    }

    /**
     * Marks entries checked by matching their content. Call it after setItems and
     * setMultipleChoice; an empty string leaves every flag unchanged.
     */
    public EventDialog setSelectedText(@NonNull String selectedText) {
        if (TextUtils.isEmpty(selectedText)) {
            return this;
        }
        if (null != items) {
            if (multipleChoice) {
                // Multiple mode splits the text on full-width commas, the format buildSelectedText
                // produces. An entry ends up checked only if its content equals one of the parts,
                // so "A，C" over A, B, C checks A and C and unchecks B.
                String[] strings = selectedText.split("，");
                for (int i = 0; i < items.size(); i++) {
                    for (String string : strings) {
                        if (TextUtils.equals(string, items.get(i).getContent())) {
                            items.get(i).setChecked(true);
                            break;
                        } else {
                            items.get(i).setChecked(false);
                        }
                    }
                }
            } else {
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setChecked(TextUtils.equals(selectedText, items.get(i).getContent()));
                }
            }
        }
        return this;
    }

    /**
     * Label and handler go on the confirmText view. The listener receives position 0 and the
     * joined checked contents from buildSelectedText, then the dialog is dismissed.
     */
    public EventDialog setCancelButton(@NonNull String content, final OnEventSelectListener selectListener) {
        binding.confirmText.setText(content);
        binding.confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onSelect(0, buildSelectedText());
                }
                dismiss();
            }
        });
        return this;
    }


    /**
     * Creates the dialog at once from the given context, and build returns that same instance.
     */
    public static class Builder {
        private EventDialog dialog;
        private Context context;

        public Builder(@NonNull Context context) {
            this.context = context.getApplicationContext();
            dialog = new EventDialog(context);
        }

        public EventDialog build() {
            if (dialog == null) {
                dialog = new EventDialog(context);
            }
            return dialog;
        }
    }

    /**
     * Row callback. Multiple mode toggles the tapped entry, and a pos outside the list there
     * throws IndexOutOfBoundsException. Otherwise only pos is checked and every other entry is
     * cleared, so an out-of-range pos clears them all.
     */
    @Override
    public void onSelect(int pos, String content) {
        if (multipleChoice) {
            items.get(pos).setChecked(!items.get(pos).isChecked());
        } else {
            for (int i = 0; i < items.size(); i++) {
                if (i == pos) {
                    items.get(pos).setChecked(true);
                } else {
                    items.get(i).setChecked(false);
                }
            }
        }
        // Uses a full refresh because a single-choice tap can change every row.
        reminderAdapter.notifyDataSetChanged();
    }

    @Override
    public void show() {
        reminderAdapter.setList(items);
        binding.executePendingBindings();
        if (!super.isShowing()) {
            super.show();
        }
    }
}
