/*
 * Shows seven weekday rows, Monday to Sunday, each with a check image, and lets the user pick one
 * day. The selection lives in repeatCode, a string of seven flags. Each bind rereads repeatCode
 * through RepeatUtils.splitMask and mirrors the row's flag into checked. A tap on an unchecked box
 * rebuilds repeatCode with only that day set and rebinds every row, which clears the previous
 * choice. getChecked hands the current flags to the caller.
 */
package com.evrerel.universalapp.andmusic.mirobex.remind.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.util2.RepeatUtils;

public class MessageRepeatAdapter extends RecyclerView.Adapter<MessageRepeatAdapter.MessageRepeatViewHolder> {
    private Context context;

    /**
     * Index i here lines up with flag i of repeatCode and of checked, so index 0 is Monday.
     */
    private String[] weekdayNames = new String[]{"每周一", "每周二", "每周三", "每周四", "每周五", "每周六", "每周日"};
    private String[] selections;

    private String      repeatCode;
    /**
     * Holds one 0 or 1 per weekday and is rewritten on each bind from repeatCode.
     */
    public  int[]       checked = new int[]{0, 0, 0, 0, 0, 0, 0};


    public MessageRepeatAdapter(Context context, String repeatCode) {
        this.context = context;
        this.repeatCode = repeatCode;
    }

    @Override
    public MessageRepeatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.item_repeat_item, parent,
                false);
        return new MessageRepeatAdapter.MessageRepeatViewHolder(itemView);
    }

    public interface MessageRepeatListener {

    }

    public void setListener(MessageRepeatListener l) {

    }

    public static class MessageRepeatViewHolder extends RecyclerView.ViewHolder {
        private TextView  textView;
        private ImageView checkBox;

        public MessageRepeatViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(AppResources.IdRes.item_edit_music_name);
            checkBox = (ImageView) itemView.findViewById(AppResources.IdRes.item_album_edit_all_checkbox);
        }

        public static TextView getTextView(MessageRepeatViewHolder holder) {
            return holder.textView;
        }

        public static ImageView getCheckBox(MessageRepeatViewHolder holder) {
            return holder.checkBox;
        }
    }

    @Override
    public void onBindViewHolder(MessageRepeatViewHolder holder, final int position) {
        MessageRepeatViewHolder.getTextView(holder).setText(weekdayNames[position]);
        // Parsed again for every row bind, so a changed repeatCode shows after
        // notifyDataSetChanged. selections needs at least seven entries, or indexing by position
        // throws.
        selections = RepeatUtils.splitMask(repeatCode);
        if ("1".equals(selections[position])) {
            MessageRepeatViewHolder.getCheckBox(holder).setImageResource(AppResources.DrawableRes.checkbox_selector);
            checked[position] = 1;
        } else {
            MessageRepeatViewHolder.getCheckBox(holder).setImageResource(AppResources.DrawableRes.ic_radiobutton);
            checked[position] = 0;
        }
        MessageRepeatViewHolder.getCheckBox(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a day that is already checked does nothing, so a chosen day cannot be
                // unchecked by tapping it again.
                if (checked[position] == 0) {
                    // A fresh array with a single flag gives single choice: tapping Wednesday, at
                    // position 2, yields repeatCode 0010000.
                    checked = new int[]{0, 0, 0, 0, 0, 0, 0};
                    checked[position] = 1;
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < checked.length; i++) {
                        builder.append(checked[i]);
                    }
                    repeatCode = builder.toString();
                    // The rebind repaints every box from the new repeatCode and resets checked to
                    // match it.
                    notifyDataSetChanged();
                }
            }
        });


    }

    /**
     * Returns the live array. A tap replaces it with a new one, so a reference taken before the
     * tap keeps the old flags.
     */
    public int[] getChecked() {
        return this.checked;
    }

    @Override
    public int getItemCount() {
        return weekdayNames.length;
    }
}
