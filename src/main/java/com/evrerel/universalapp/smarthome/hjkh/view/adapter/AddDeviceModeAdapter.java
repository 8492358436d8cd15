/*
 * Shows one card for each add-device mode in a RecyclerView. The numeric type of each
 * AddDeviceAllModel is compared with the WIRE, CODE, VOICE and AP values of AddDeviceType to pick
 * a background drawable and a title string. Only the first row shows a suggestion marker. Tapping
 * a card hands that model's type to the OnModeClickListener given at construction.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.smarthome.hjkh.data.AddDeviceAllModel;
import com.evrerel.universalapp.smarthome.hjkh.data.AddDeviceType;

import app.speaker.AppResources;

import java.util.List;

public class AddDeviceModeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is kept by reference, so changes to it show up on the next bind;
     * getItemCount reports a null list as empty.
     */
    private List<AddDeviceAllModel> models;
    private OnModeClickListener listener;

    public AddDeviceModeAdapter(List<AddDeviceAllModel> models, OnModeClickListener listener) {
        this.models = models;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(AppResources.LayoutRes.hekanhu_item_add_device_mode, parent, false);
        return new ModeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ModeViewHolder modeViewHolder = (ModeViewHolder) holder;

        final AddDeviceAllModel model = models.get(position);
        // Types are compared as ints through value(), so a model carrying the CODE value gets the
        // bg_yellow background and the Wi-Fi code title.
        if (model.getType() == AddDeviceType.WIRE.value()) {
            modeViewHolder.getBgImage().setImageResource(AppResources.DrawableRes.hekanhu_add_device_mode_bg_blue);
            modeViewHolder.getTitleView().setText(AppResources.StringRes.hekanhu_add_device_mode_wire);
        } else if (model.getType() == AddDeviceType.CODE.value()) {
            modeViewHolder.getBgImage().setImageResource(AppResources.DrawableRes.hekanhu_add_device_mode_bg_yellow);
            modeViewHolder.getTitleView().setText(AppResources.StringRes.hekanhu_add_device_mode_wifi_code);
        } else if (model.getType() == AddDeviceType.VOICE.value()) {
            modeViewHolder.getBgImage().setImageResource(AppResources.DrawableRes.hekanhu_add_device_mode_bg_green);
            modeViewHolder.getTitleView().setText(AppResources.StringRes.hekanhu_add_device_mode_wifi_sound);
        } else if (model.getType() == AddDeviceType.AP.value()) {
            modeViewHolder.getBgImage().setImageResource(AppResources.DrawableRes.hekanhu_add_device_mode_bg_purple);
            modeViewHolder.getTitleView().setText(AppResources.StringRes.hekanhu_add_device_mode_wifi_ap);
        }

        // Position 0 marks the suggested mode, so list order decides which card is recommended.
        // The else branch hides the marker again because a recycled holder may have shown it
        // earlier at position 0.
        if (position == 0) {
            modeViewHolder.getSuggestionView().setVisibility(View.VISIBLE);
        } else {
            modeViewHolder.getSuggestionView().setVisibility(View.GONE);
        }

        modeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model captured at bind time supplies the value, so the listener receives
                // that row's type rather than its adapter position.
                listener.onModeSelected(model.getType());
            }
        });
    }

    /**
     * Looks up the three child views once when the holder is created, so binding only sets their
     * content.
     */
    public class ModeViewHolder extends RecyclerView.ViewHolder {

        private ImageView bgImage;
        private TextView titleView;
        private ImageView suggestionView;

        public ModeViewHolder(View itemView) {
            super(itemView);
            bgImage = itemView.findViewById(AppResources.IdRes.iv_mode_bg);
            titleView = itemView.findViewById(AppResources.IdRes.tv_mode);
            suggestionView = itemView.findViewById(AppResources.IdRes.iv_suggestion);
        }

        public ImageView getBgImage() {
            return bgImage;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public ImageView getSuggestionView() {
            return suggestionView;
        }
    }

    /**
     * Receives the int type of the tapped card, which equals one of the AddDeviceType values when
     * the model held one.
     */
    public interface OnModeClickListener {
        void onModeSelected(int type);
    }
}
