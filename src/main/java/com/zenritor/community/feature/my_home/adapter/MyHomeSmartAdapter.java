package com.zenritor.community.feature.my_home.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.SceneInfoBean;

import java.util.List;

/**
 * The home's own scenes on the smart tab: name, trigger icon, and on/off shown by the card's
 * colour. A tap triggers the scene (or switches it, for a scene triggered by a state change).
 */
public class MyHomeSmartAdapter extends BaseQuickAdapter<SceneInfoBean, BaseViewHolder> {

    public interface OnTriggerClickListener {
        void onClick(long sceneId, int type, int status);
    }

    private final Context context;
    private final OnTriggerClickListener listener;

    public MyHomeSmartAdapter(int layoutResId, @Nullable List<SceneInfoBean> data, Context context,
                              OnTriggerClickListener listener) {
        super(layoutResId, data);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, SceneInfoBean scene) {
        helper.setText(R.id.tv_rule_name, scene.getRuleName() == null ? "" : scene.getRuleName());
        switch (scene.getTriggerType()) {
            case 2:
                helper.setGone(R.id.icon, false).setImageResource(R.id.icon, R.drawable.icon_scene_timing_theme);
                break;
            case 3:
                helper.setGone(R.id.icon, false).setImageResource(R.id.icon, R.drawable.icon_scene_update_theme);
                break;
            default:
                helper.setGone(R.id.icon, true);
                break;
        }
        helper.setBackgroundResource(R.id.cl_background, scene.getStatus() == 1 ? R.color.appThemeColor : R.color.color_999999);
        helper.itemView.setOnClickListener(v -> listener.onClick(scene.getUuid(), scene.getTriggerType(), scene.getStatus()));
    }
}
