/*
 * A list picker shown as a full-width window with a cancel button and an optional title. The
 * constructors store the listener, names and title, and onCreate inflates the layout, sets the
 * window animation and size, then builds the rows through setupViews. Tapping a row forwards the
 * click to the listener and dismisses the dialog. The cancel button calls the optional cancel
 * listener and then dismisses. Each row's background depends on its position, and its text colour
 * comes from setItemColors or defaults to black.
 */
package com.zenritor.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import common.ui.kit.AppResources;

import java.util.List;

public class SelectDialog
extends Dialog
implements View.OnClickListener,
AdapterView.OnItemClickListener {
    private Button cancelButton;
    private SelectDialogCancelListener cancelListener;
    private Context context;
    /**
     * Tells getView whether setItemColors supplied the colours; while it is false, both colours
     * are reset to black on every row bind.
     */
    private boolean colorsSet = false;
    private int firstItemColor;
    private SelectDialogListener listener;
    private List<String> names;
    private int otherItemColor;
    private TextView titleView;
    private String title;

    /**
     * Can be cancelled by touching outside; there is no title, so the title view is hidden.
     */
    public SelectDialog(Context context, int theme, SelectDialogListener listener, List<String> names) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
        this.names = names;
        this.setCanceledOnTouchOutside(true);
    }

    public SelectDialog(Activity activity, int theme, SelectDialogListener listener, List<String> names, String title) {
        super(activity, theme);
        this.context = activity;
        this.listener = listener;
        this.names = names;
        this.title = title;
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * The only constructor that turns off cancelling by touching outside.
     */
    public SelectDialog(Activity activity, int theme, SelectDialogListener listener, SelectDialogCancelListener cancelListener, List<String> names) {
        super(activity, theme);
        this.context = activity;
        this.listener = listener;
        this.cancelListener = cancelListener;
        this.names = names;
        this.setCanceledOnTouchOutside(false);
    }

    public SelectDialog(Activity activity, int theme, SelectDialogListener listener, SelectDialogCancelListener cancelListener, List<String> names, String title) {
        super(activity, theme);
        this.context = activity;
        this.listener = listener;
        this.cancelListener = cancelListener;
        this.names = names;
        this.title = title;
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * Must run after setContentView in onCreate, because it finds its views in the inflated
     * layout.
     */
    private void setupViews() {
        SelectAdapter selectAdapter = new SelectAdapter(this.names);
        ListView listView = (ListView)this.findViewById(AppResources.ViewIds.dialog_list);
        listView.setOnItemClickListener(this);
        listView.setAdapter(selectAdapter);
        this.cancelButton = (Button)this.findViewById(AppResources.ViewIds.mBtn_Cancel);
        this.titleView = (TextView)this.findViewById(AppResources.ViewIds.mTv_Title);
        this.cancelButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                if (SelectDialog.this.cancelListener != null) {
                    SelectDialog.this.cancelListener.onCancelClick(view);
                }
                SelectDialog.this.dismiss();
            }
        });
        // A null or empty title skips this branch.
        if (!TextUtils.isEmpty(this.title)) {
            this.titleView.setVisibility(0);
            this.titleView.setText(this.title);
            return;
        }
        try {
            // 4 is View.INVISIBLE, so the title keeps its space in the layout but is not drawn.
            this.titleView.setVisibility(4);
            return;
        }
        catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
            return;
        }
    }

    /**
     * Only affects rows bound after the call; the flag stops getView from replacing these colours
     * with black.
     */
    public void setItemColors(int firstItemColor, int otherItemColor) {
        this.firstItemColor = firstItemColor;
        this.otherItemColor = otherItemColor;
        this.colorsSet = true;
    }

    @Override
    public void onClick(View view) {
        this.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the content fills the width and wraps its
        // height.
        this.setContentView(this.getLayoutInflater().inflate(AppResources.LayoutIds.dialog_select, null), new ViewGroup.LayoutParams(-1, -2));
        Window window = this.getWindow();
        window.setWindowAnimations(AppResources.StyleRes.main_menu_animstyle);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        // Sets the vertical offset to the full display height; the width and height below match
        // those of the content view.
        layoutParams.y = this.getWindow().getWindowManager().getDefaultDisplay().getHeight();
        layoutParams.width = -1;
        layoutParams.height = -2;
        this.onWindowAttributesChanged(layoutParams);
        this.setupViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Called without a null check, so the dialog needs a non-null listener before any row is
        // tapped; the dismiss runs after the listener returns.
        this.listener.onItemClick(parent, view, position, id);
        this.dismiss();
    }

    public static interface SelectDialogCancelListener {
        public void onCancelClick(View view);
    }

    public static interface SelectDialogListener {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public class SelectAdapter
    extends BaseAdapter {
        private SelectItemHolder holder;
        private List<String> items;
        private LayoutInflater inflater;

        public SelectAdapter(List<String> items) {
            this.items = items;
            this.inflater = LayoutInflater.from(SelectDialog.this.context);
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled row views through the holder stored in their tag, and inflates a new row
         * only when none is passed in. It then chooses the colour and background by position.
         */
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                this.holder = new SelectItemHolder();
                View itemView = this.inflater.inflate(AppResources.LayoutIds.dialog_select_item, viewGroup, false);
                this.holder.text = (TextView)itemView.findViewById(AppResources.ViewIds.dialog_item_bt);
                itemView.setTag(this.holder);
                view = itemView;
            } else {
                this.holder = (SelectItemHolder)view.getTag();
            }
            this.holder.text.setText(this.items.get(position));
            // Re-reads black into both colour fields on each bind unless setItemColors has been
            // called.
            if (!SelectDialog.this.colorsSet) {
                SelectDialog.this.firstItemColor = SelectDialog.this.context.getResources().getColor(AppResources.ColorIds.black);
                SelectDialog.this.otherItemColor = SelectDialog.this.context.getResources().getColor(AppResources.ColorIds.black);
            }
            // A list of one item gets its own background and the first colour, ahead of the top
            // and bottom cases.
            if (1 == this.items.size()) {
                this.holder.text.setTextColor(SelectDialog.this.firstItemColor);
                this.holder.text.setBackgroundResource(AppResources.DrawableRes.dialog_item_bg_only);
                return view;
            }
            // Example with three items: position 0 gets the top background and the first colour, 1
            // gets the centre background, and 2 gets the bottom background, both with the other
            // colour.
            if (position == 0) {
                this.holder.text.setTextColor(SelectDialog.this.firstItemColor);
                this.holder.text.setBackgroundResource(AppResources.DrawableRes.sel_dialog_item_bg_top);
                return view;
            }
            if (position == this.items.size() - 1) {
                this.holder.text.setTextColor(SelectDialog.this.otherItemColor);
                this.holder.text.setBackgroundResource(AppResources.DrawableRes.sel_dialog_item_bg_buttom);
                return view;
            }
            this.holder.text.setTextColor(SelectDialog.this.otherItemColor);
            this.holder.text.setBackgroundResource(AppResources.DrawableRes.sel_dialog_item_bg_center);
            return view;
        }
    }

    /**
     * Caches the row's text view, so recycled rows skip findViewById.
     */
    public static class SelectItemHolder {
        public TextView text;
    }

}
