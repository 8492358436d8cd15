/*
 * Lays out the bottom buttons of a camera screen as a row of cells that are either equal-width or
 * fixed-width. setModels copies the button list and computes one shared itemWidth from the screen
 * width measured in the constructor. Each bind then applies that width and the name, plus either
 * an icon or, for the "talk_single" type, a SpeakCheckBox. Enabled icon buttons toggle their
 * model's selected flag and swap the icon before notifying the OnButtonClickListener, while the
 * talk button gets only the SpeakCheckBox touch listener. Both listeners are read at bind time, so
 * rows bound before a setter call keep the earlier listener.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.log2.DensityUtils;
import app.smarthome.util.ViewAnimUtil;

import com.evrerel.universalapp.smarthome.hjkh.data.CameraBottomBtnModel;
import com.evrerel.universalapp.smarthome.hjkh.view.SpeakCheckBox;
import com.evrerel.universalapp.util.CommonUtil;

import java.util.ArrayList;

public class CameraBtnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter: setModels copies the entries in, so later changes to the caller's list
     * are not seen until setModels is called again. The model objects themselves are shared, so a
     * selection toggle also changes the caller's models.
     */
    private ArrayList<CameraBottomBtnModel> models = new ArrayList<>();
    private Context context;
    private OnButtonClickListener listener;
    private SpeakCheckBox.OnSpeakTouchListener speakTouchListener;
    /**
     * Set in setModels, which the constructor calls. With equalWidth the screen width is split
     * evenly, for example 1080 px over 4 buttons gives 270 px each; otherwise each button is
     * 45 dp. Until a non-empty list is given it stays 0.
     */
    public int itemWidth;
    public int screenWidth;
    private boolean equalWidth;

    public CameraBtnAdapter(Context context, ArrayList<CameraBottomBtnModel> models, boolean equalWidth) {
        this.context = context;
        screenWidth = DensityUtils.getScreenWidth(context);
        this.equalWidth = equalWidth;
        // screenWidth, equalWidth and context are assigned first because setModels reads all three
        // to compute itemWidth.
        setModels(models);
    }

    public void setSpeakTouchListener(SpeakCheckBox.OnSpeakTouchListener speakTouchListener) {
        this.speakTouchListener = speakTouchListener;
    }

    public void setListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null list is ignored. itemWidth is recalculated here for a non-empty list, so with
     * equalWidth the widths follow the current button count.
     */
    public void setModels(ArrayList<CameraBottomBtnModel> models) {
        if (models != null) {
            this.models.clear();
            this.models.addAll(models);
            if (models.size() != 0) {
                // The division is integer, so leftover pixels are dropped: 1080 px over 7 buttons
                // gives 154 px each, 1078 px in all.
                itemWidth = this.equalWidth ? screenWidth / models.size() : CommonUtil.dp2px(this.context, 45f);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView")
            final int position) {
        CameraBtnViewHolder itemHolder = (CameraBtnViewHolder) holder;
        final CameraBottomBtnModel model = models.get(position);
        if (model != null) {
            ViewGroup.LayoutParams param = itemHolder.getItemLayout().getLayoutParams();
            param.width = itemWidth;
            itemHolder.getItemLayout().setLayoutParams(param);
            itemHolder.getTextView().setText(model.getNormalName());
            // The talk button shows the SpeakCheckBox in place of the icon. Both visibilities are
            // set in each branch because a recycled holder may have shown the other view.
            if ("talk_single".equals(model.getBtnType())) {
                itemHolder.getIconView().setVisibility(View.GONE);
                itemHolder.getSpeakCheckBox().setVisibility(View.VISIBLE);
            } else {
                itemHolder.getSpeakCheckBox().setVisibility(View.GONE);
                itemHolder.getIconView().setVisibility(View.VISIBLE);
            }
            // The icon background follows the model's selected flag, so a rebind after a toggle
            // keeps the chosen state.
            if (model.isSelectd()) {
                itemHolder.getIconView().setBackgroundResource(model.getSelectedIconId());
            } else {
                itemHolder.getIconView().setBackgroundResource(model.getNormalIconId());
            }
            if (model.isEnabled()) {
                ViewAnimUtil.setViewEnabled(itemHolder.getIconView(), true);
                ViewAnimUtil.setViewEnabled(itemHolder.getTextView(), true);
                ViewAnimUtil.setViewEnabled(itemHolder.getSpeakCheckBox(), true);

                if ("talk_single".equals(model.getBtnType())) {
                    // The icon's click listener is cleared here, and the speak listener is cleared
                    // in the other branch, so a reused holder does not keep the handler of its
                    // previous button type.
                    itemHolder.getSpeakCheckBox().setOnSpeakTouchListener(speakTouchListener);
                    itemHolder.getIconView().setOnClickListener(null);
                } else {
                    itemHolder.getSpeakCheckBox().setOnSpeakTouchListener(null);
                    itemHolder.getIconView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The toggle updates the model and the icon in place without notifying
                            // the adapter. The position used is the one captured at bind time,
                            // hence the lint suppression on the parameter. The listener then sees
                            // the new state through model.isSelectd().
                            if (model.isSelectd()) {
                                itemHolder.getIconView().setBackgroundResource(model.getNormalIconId());
                                models.get(position).setSelectd(false);
                            } else {
                                itemHolder.getIconView().setBackgroundResource(model.getSelectedIconId());
                                models.get(position).setSelectd(true);
                            }
                            listener.onButtonClick(position, model);
                        }
                    });
                }
            } else {
                // Disabled buttons have the icon, the SpeakCheckBox and the label all set as not
                // enabled through ViewAnimUtil.
                ViewAnimUtil.setViewEnabled(itemHolder.getIconView(), false);
                ViewAnimUtil.setViewEnabled(itemHolder.getSpeakCheckBox(), false);
                ViewAnimUtil.setViewEnabled(itemHolder.getTextView(), false);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(AppResources.LayoutRes.camera_bottom_btn_item, parent, false);
        return new CameraBtnViewHolder(view);
    }

    /**
     * Finds the layout, icon, label and SpeakCheckBox once; the layout is the view whose width
     * onBindViewHolder sets.
     */
    public class CameraBtnViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout itemLayout;
        private TextView textView;
        private ImageView iconView;
        private SpeakCheckBox speakCheckBox;

        public CameraBtnViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(AppResources.IdRes.rl_btn);
            iconView = itemView.findViewById(AppResources.IdRes.iv_btn);
            textView = itemView.findViewById(AppResources.IdRes.tv_btn);
            speakCheckBox = (SpeakCheckBox) itemView.findViewById(AppResources.IdRes.speakingCheckBox_camera);
        }

        public RelativeLayout getItemLayout() {
            return itemLayout;
        }

        public TextView getTextView() {
            return textView;
        }

        public ImageView getIconView() {
            return iconView;
        }

        public SpeakCheckBox getSpeakCheckBox() {
            return speakCheckBox;
        }
    }

    public interface OnButtonClickListener {
        void onButtonClick(int position, CameraBottomBtnModel model);
    }
}
