/*
 * A share picker shown as a full-width window whose targets scroll sideways in a RecyclerView.
 * onCreate inflates the layout, sets the animation and size, then setupViews wires the adapter,
 * the cancel button and a fixed title. The adapter labels each row with its name, picks a top icon
 * from text found in the name, and reports taps through onShare. Tapping a target does not dismiss
 * the dialog; only the cancel button does.
 */
package com.zenritor.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.ui.kit.AppResources;

import java.util.List;

public class ShareDialog
extends Dialog
implements View.OnClickListener {
    private Button cancelButton;
    private ShareDialogCancelListener cancelListener;
    private Context context;
    private ShareDialogListener listener;
    private List<String> names;
    private TextView titleView;

    public ShareDialog(Context context, int theme, ShareDialogListener listener, List<String> names) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
        this.names = names;
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * Must run after setContentView, because it finds the RecyclerView and buttons in the inflated
     * layout.
     */
    private void setupViews() {
        ShareAdapter shareAdapter = new ShareAdapter(this.names);
        RecyclerView recyclerView = (RecyclerView)this.findViewById(AppResources.ViewIds.dialog_rv);
        recyclerView.setAdapter(shareAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), 0, false));
        // The listener has to be in place when rows bind, because onBindViewHolder adds a click
        // handler only when it is non-null.
        shareAdapter.setListener(this.listener);
        this.cancelButton = (Button)this.findViewById(AppResources.ViewIds.mBtn_Cancel);
        this.titleView = (TextView)this.findViewById(AppResources.ViewIds.mTv_Title);
        this.cancelButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                if (ShareDialog.this.cancelListener != null) {
                    ShareDialog.this.cancelListener.onCancelClick(view);
                }
                ShareDialog.this.dismiss();
            }
        });
        // The title is a fixed string set in code; no constructor takes a title.
        this.titleView.setText("\u5206\u4eab\u5230");
    }

    @Override
    public void onClick(View view) {
        this.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
        this.setContentView(this.getLayoutInflater().inflate(AppResources.LayoutIds.dialog_share, null), new ViewGroup.LayoutParams(-1, -2));
        Window window = this.getWindow();
        window.setWindowAnimations(AppResources.StyleRes.main_menu_animstyle);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        // Sets the vertical offset to the full display height, as SelectDialog does.
        layoutParams.y = this.getWindow().getWindowManager().getDefaultDisplay().getHeight();
        layoutParams.width = -1;
        layoutParams.height = -2;
        this.onWindowAttributesChanged(layoutParams);
        this.setupViews();
    }

    public static interface ShareDialogCancelListener {
        public void onCancelClick(View view);
    }

    public static interface ShareDialogListener {
        public void onShare(String name);
    }

    public class ShareAdapter
    extends RecyclerView.Adapter<ShareItemHolder> {
        private ShareDialogListener listener;
        private List<String> items;

        public ShareAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        /**
         * The three substring checks run in order and the first match sets the icon; a name that
         * matches none gets no icon set here.
         */
        @Override
        public void onBindViewHolder(final ShareItemHolder shareItemHolder, int position) {
            final String name = this.items.get(position);
            shareItemHolder.text.setText(name);
            if (name.contains("\u5fae\u4fe1\u5206\u4eab")) {
                shareItemHolder.text.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ShareDialog.this.context.getDrawable(AppResources.DrawableRes.icon_wode_weixin), null, null);
            } else if (name.contains("\u670b\u53cb\u5708")) {
                shareItemHolder.text.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ShareDialog.this.context.getDrawable(AppResources.DrawableRes.icon_wode_fenxiang_pengyouquan), null, null);
            } else if (name.contains("\u590d\u5236\u94fe\u63a5")) {
                shareItemHolder.text.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ShareDialog.this.context.getDrawable(AppResources.DrawableRes.icon_wode_fuzhilianjie), null, null);
            }
            // The tap reports the name but leaves the dialog open; the caller decides when to
            // dismiss.
            if (this.listener != null) {
                shareItemHolder.itemView.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View view) {
                        ShareAdapter.this.listener.onShare(name);
                    }
                });
            }
        }

        @Override
        public ShareItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            ShareDialog shareDialog = ShareDialog.this;
            // ShareItemHolder is an inner class, so it must be created through an outer
            // ShareDialog instance.
            return shareDialog.new ShareItemHolder(LayoutInflater.from(shareDialog.context).inflate(AppResources.LayoutIds.item_share, viewGroup, false));
        }

        public void setListener(ShareDialogListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Holds the row's name label, found once when the row is created.
     */
    public class ShareItemHolder
    extends RecyclerView.ViewHolder {
        private TextView text;

        public ShareItemHolder(View view) {
            super(view);
            this.text = (TextView)view.findViewById(AppResources.ViewIds.tv_name);
        }
    }

}
