/*
 * Lists recommended scene rules that arrive as raw Gson JSON objects in a BaseQuickAdapter.
 * convert reads ruleName, ruleDesc and triggerType from each object, fills the name and
 * description texts and picks an icon by trigger type. It also wires the add button to the
 * OnAddSceneListener given at construction, which receives the whole JSON element.
 */
package com.zenritor.community.feature.my_home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonElement;
import com.zenritor.community.R;

import androidx.annotation.Nullable;

import java.util.List;

public class CommendSceneAdapter extends BaseQuickAdapter<JsonElement, BaseViewHolder> {
    private Context context;
    private OnAddSceneListener listener;
    public interface OnAddSceneListener{
        void addScene (JsonElement jsonElement);
    }

    public CommendSceneAdapter(int layoutResId, @Nullable List<JsonElement> data,Context context,OnAddSceneListener listener) {
        super(layoutResId, data);
       this.context =context;
       this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, JsonElement jsonElement) {
        // Each element must be a JSON object with ruleName and ruleDesc. A missing key makes get
        // return null, so getAsString on it fails.
        String ruleName = jsonElement.getAsJsonObject().get("ruleName").getAsString();
        String ruleDesc = jsonElement.getAsJsonObject().get("ruleDesc").getAsString();
        if (TextUtils.isEmpty(ruleName)){
            ruleName="";
        }
        if (TextUtils.isEmpty(ruleDesc)){
            ruleDesc="";
        }
        helper.setText(R.id.tv_rule_name,ruleName);
        helper.setText(R.id.tv_describe,ruleDesc);
        // The listener is replaced on every bind, so a recycled row reports the element it now
        // shows.
        helper.getView(R.id.iv_scene_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.addScene(jsonElement);
            }
        });

        // Type 1 hides the icon, type 2 shows the timing drawable and type 3 the update drawable.
        // Any other value leaves the icon as the recycled row last had it.
        switch (jsonElement.getAsJsonObject().get("triggerType").getAsInt()){
            case 1:
                helper.setGone(R.id.icon,true);
                break;
            case 2:
                helper.setGone(R.id.icon,false)
                .setImageResource(R.id.icon,R.drawable.icon_scene_timing_theme);
                break;
            case 3:
                helper.setGone(R.id.icon,false)
                        .setImageResource(R.id.icon,R.drawable.icon_scene_update_theme);
                break;
        }

    }
}
