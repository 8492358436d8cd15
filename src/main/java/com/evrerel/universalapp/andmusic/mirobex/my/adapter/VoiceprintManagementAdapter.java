/*
 * Feeds a RecyclerView that lists stored voiceprints beneath a header row holding an enable
 * switch, plus a trailing "add" row while there are fewer than nine entries. The hosting screen
 * pushes state in through setSwitchState and setVoiceprints, and each call triggers a full rebind.
 * Row position decides the layout: position 0 is the header, later positions map to list index
 * position minus one, and the index equal to the list size becomes the add row. Tapping the switch
 * posts the held state to the server, and switchOn flips only after a successful reply; tapping a
 * row opens the recording or editing screen.
 */
package com.evrerel.universalapp.andmusic.mirobex.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.util2.StringUtils;
import app.image.glide.GlideImageLoader2;
import app.smarthome.util.SmartHomeUtil;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.bean.VoiceprintManagementBean;
import com.evrerel.universalapp.andmusic.mirobex.my.RecordingVoiceprintActivity;
import com.evrerel.universalapp.andmusic.mirobex.my.VoiceprintEditingActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * descr:    声纹管理页面：Adapter
 */
public class VoiceprintManagementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate row layouts, resolve colors and launch the recording and editing screens.
     */
    private Context context;

    /**
     * Starts empty, so getItemCount gives 2 (header plus add row) before any data arrives.
     * setVoiceprints replaces it with the caller's list, which must not be null because
     * getItemCount calls size on it.
     */
    private List<VoiceprintManagementBean.ShowListBean> voiceprints = new ArrayList<>();
    private boolean switchOn;

    /**
     * Returned only for position 0; onCreateViewHolder compares against it to pick the header
     * layout.
     */
    private int headViewType = 0;   // 头部布局：开关
    private int itemViewType = 1;     // 内容布局：已定义声纹


    public VoiceprintManagementAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置开关状态
     */
    public void setSwitchState(int state) {

        // Zero means enabled, and any other value turns the switch off; the rebind then redraws
        // the header icon and text.
        this.switchOn = state == 0;
        notifyDataSetChanged();

    }

    public void setVoiceprints(List<VoiceprintManagementBean.ShowListBean> voiceprints) {
        this.voiceprints = voiceprints;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 3 voiceprints give 5 rows, with the header at 0, entries at 1 to 3 and the add
        // row at 4. Nine voiceprints give 10 rows and no add row.
        if(voiceprints.size() < 9) {// 声纹库最多9个声纹,头部一项，“添加声纹”一项，所以往上延展
            return voiceprints.size() + 2;
        } else {
            return voiceprints.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? headViewType : itemViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof HeadViewHolder) { // 如果是头布局，展示开关



            // The icon and hint text both follow switchOn, so every rebind after a state change
            // redraws them.
            if(switchOn) {
                ((HeadViewHolder) holder).switchImage.setImageResource(AppResources.DrawableRes.andmusic_hotspot_open);
                ((HeadViewHolder) holder).switchText.setText("仅吉林省账号支持此功能，添加声纹后，音箱便能听音识人，个性化查询生活信息，最多可添加9个声纹");
            } else {
                ((HeadViewHolder) holder).switchImage.setImageResource(AppResources.DrawableRes.andmusic_hotspot_close);
                ((HeadViewHolder) holder).switchText.setText("仅吉林省账号支持此功能，启用并添加声纹后，音箱便能听音识人，个性化查询生活信息");
            }

            // switchBackground is shown only while the list is empty and hidden once any
            // voiceprint exists.
            if(voiceprints.size()<1){
                ((HeadViewHolder) holder).switchBackground.setVisibility(View.VISIBLE);
            }else{
                ((HeadViewHolder) holder).switchBackground.setVisibility(View.GONE);
            }

            ((HeadViewHolder) holder).switchImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Emptiness is checked again at tap time because the list may have been
                    // replaced after this row was bound.
                    if(voiceprints.size()<1){
                        SmartHomeUtil.showToast("请先添加声纹");
                        ((HeadViewHolder) holder).switchBackground.setVisibility(View.VISIBLE);
                    }else{
                        ((HeadViewHolder) holder).switchBackground.setVisibility(View.GONE);
                        postSwitchStatus((HeadViewHolder) holder);

                    }
                }
            });

        } else {   // 如果是内容布局，展示已添加声纹

            ItemViewHolder viewHolder = (ItemViewHolder) holder;

            // Shifts past the header, so position 1 maps to list index 0.
            int listPosition = position - 1;   // 第二个view item，去掉头的话，最底下的在listPosition上要减1


            // Only the row one past the last entry becomes the add row, and only while the list
            // holds fewer than nine entries.
            if(listPosition == voiceprints.size() && voiceprints.size() < 9) {   // 如果是内容布局的最后一项：添加声纹

                // Rows are recycled between the add form and the entry form, so each branch resets
                // the background, text colors and icon it needs.
                viewHolder.itemBackground.setVisibility(View.GONE);
                viewHolder.itemLayout.setBackgroundResource(AppResources.DrawableRes.bg_round_all_8_color_white);

                viewHolder.nameText.setTextColor(context.getResources().getColor(AppResources.ColorRes.text_color));
                viewHolder.phoneText.setTextColor(context.getResources().getColor(AppResources.ColorRes.color_898989));

                viewHolder.nameText.setText("添加声纹");
                viewHolder.phoneText.setText("请在安静环境下添加");
                viewHolder.moreIcon.setImageResource(AppResources.DrawableRes.voiceprint_management_item_add);

                viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecordingVoiceprintActivity.start(VoiceprintManagementAdapter.this.context);
                    }
                });
            } else {

                // Declared final so the click listener below can capture this entry.
                final VoiceprintManagementBean.ShowListBean bean = voiceprints.get(listPosition);

                viewHolder.nameText.setTextColor(context.getResources().getColor(AppResources.ColorRes.andmusic_white));
                viewHolder.phoneText.setTextColor(context.getResources().getColor(AppResources.ColorRes.andmusic_white));
                viewHolder.moreIcon.setImageResource(AppResources.DrawableRes.voiceprint_management_item_more);

                viewHolder.itemBackground.setVisibility(View.VISIBLE);
                // A transparent layout background lets the image loaded into itemBackground show
                // through.
                viewHolder.itemLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                GlideImageLoader2.loadResourceVoiceprint(viewHolder.itemBackground, AppResources.DrawableRes.voiceprint_management_item);

                // Blank text is set for a missing name so a recycled row does not keep a previous
                // entry's label.
                if(!StringUtils.isEmpty(bean.getName())) {
                    viewHolder.nameText.setText(bean.getName() + " 的声纹");
                }else{
                    viewHolder.nameText.setText("");
                }
                if(!StringUtils.isEmpty(bean.getMobile())){
                    viewHolder.phoneText.setText(StringUtils.formatPhone(bean.getMobile()));
                }else{
                    viewHolder.phoneText.setText("");
                }

                viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The editing screen receives this entry's voice account id.
                        VoiceprintEditingActivity.start(VoiceprintManagementAdapter.this.context, bean.getVoiceAccountId());
                    }
                });

            }

        }

    }

    /**
     * 提交开关状态
     */
    private void postSwitchStatus(final HeadViewHolder holder) {
        HashMap<String, String> hashMap = new HashMap<>();
        // Sends the state held before the tap, 1 for on and 0 for off; switchOn is flipped only in
        // onSuccess.
        hashMap.put("isSupport", String.valueOf(this.switchOn ? 1 : 0));

        AndMusicHttpCallFactory.creater().doPost("appservice/voiceprint/setStatusConf", hashMap, AndMusicHttpResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult>() {

                    @Override
                    public void onSuccess(AndMusicHttpResult iResult, String dataCode) {
                        // Sets the icon for the flipped state right away; notifyDataSetChanged
                        // then rebinds the header, so its text and icon follow the new switchOn.
                        if (VoiceprintManagementAdapter.this.switchOn) {
                            holder.switchImage.setImageResource(AppResources.DrawableRes.andmusic_hotspot_close);
                        } else {
                            holder.switchImage.setImageResource(AppResources.DrawableRes.andmusic_hotspot_open);
                        }
                        VoiceprintManagementAdapter.this.switchOn = !VoiceprintManagementAdapter.this.switchOn;
                        VoiceprintManagementAdapter.this.notifyDataSetChanged();
                    }

                    // On failure nothing changes, so switchOn and the icon keep their prior state.
                    @Override
                    public void onFailed(String code, String message) {

                    }
                });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so only position 0 gets the header layout.
        if (headViewType == viewType) {
            View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.item_voiceprint_management_head, parent, false);
            return new HeadViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.item_voiceprint_management, parent, false);
            return new ItemViewHolder(view);
        }
    }

    /**
     * 头布局
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder {
        private ImageView switchImage;
        private TextView switchBackground;
        private TextView switchText;

        public HeadViewHolder(View itemView) {
            super(itemView);

            switchImage = itemView.findViewById(AppResources.IdRes.voiceprint_switch);
            switchBackground = itemView.findViewById(AppResources.IdRes.voiceprint_switch_background);
            switchText = itemView.findViewById(AppResources.IdRes.switch_voiceprint_tv);
        }
    }

    /**
     * 内容布局
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout itemLayout;
        private ImageView itemBackground;
        private TextView nameText;
        private TextView phoneText;
        private ImageView moreIcon;

        public ItemViewHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(AppResources.IdRes.voiceprint_management_item_layout);
            itemBackground = itemView.findViewById(AppResources.IdRes.voiceprint_management_item_background);
            nameText = itemView.findViewById(AppResources.IdRes.voiceprint_management_item_name);
            phoneText = itemView.findViewById(AppResources.IdRes.voiceprint_management_item_phone);
            moreIcon = itemView.findViewById(AppResources.IdRes.voiceprint_management_item_iv);
        }

    }
}
