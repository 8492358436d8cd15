/*
 * Shows a row of scene tiles, one per rule, each tagged with its trigger mode or its name. Tapping
 * a tile passes the tag and the rule to the item event listener and starts a spinning loading icon
 * on that tile. A SwitchEvent from the default EventBus stops the spinner later. Such an event is
 * received only while the holder is registered, which is while its row is attached.
 */
package app.devicelist.holder;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.R;
import app.rule.bean.RuleEntry;
import app.rule.cron.RuleTextHelper;
import app.log2.DensityUtils;
import app.smarthome.util.IconLoader;

import com.evrerel.universalapp.devicelist.adapter.SmDeviceListAdapter2;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SceneListHolder extends RecyclerView.ViewHolder {
    private Context context;
    public LinearLayout sceneContainer;

    private SmDeviceListAdapter2.OnItemEventListener itemClickListener;

    public SceneListHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        sceneContainer = itemView.findViewById(R.id.sm_devicelist_scene_ll);
        // The default bus keeps a reference to this holder while it is registered: from the time
        // its row is attached to the window until it is detached.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                EventBus.getDefault().register(SceneListHolder.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(SceneListHolder.this);
            }
        });
    }

    /**
     * The layout is inflated without a parent, so the view has no layout params until it is added
     * to the container. A rule with a non-empty trigger mode gets the mode as tag, plus a mode
     * icon and mode text. A manual-trigger rule gets its name as tag and as text. A rule that
     * matches neither gets the bare layout with no tag.
     */
    private View createSceneView(RuleSp sp){
        View sceneItemView = LayoutInflater.from(context).inflate(R.layout.hardware_devicelist_item_scene,null);
        if(!TextUtils.isEmpty(sp.getTriggers().getMode())){
            String mode = sp.getTriggers().getMode();
            sceneItemView.setTag(mode);
            ImageView iconIv = sceneItemView.findViewById(R.id.sm_scene_portrait_iv);
            TextView nameTv = sceneItemView.findViewById(R.id.sm_scene_name_tv);
            ImageView loading = sceneItemView.findViewById(R.id.sm_scene_loading);
            loading.setVisibility(View.GONE);
            IconLoader.loadSmartSceneSquareIcon(context, iconIv, mode);
            nameTv.setText(RuleTextHelper.getInstance().getRuleModeText(mode));
        }else if(sp.getTriggers().isManualTrigger()){
            String name = sp.getName();
            sceneItemView.setTag(name);
            ImageView iconIv = sceneItemView.findViewById(R.id.sm_scene_portrait_iv);
            TextView nameTv = sceneItemView.findViewById(R.id.sm_scene_name_tv);
            ImageView loading = sceneItemView.findViewById(R.id.sm_scene_loading);
            loading.setVisibility(View.GONE);
            nameTv.setText(name);
        }
        return sceneItemView;
    }
    /**
     * The field keeps the latest animator. Each spinner view also keeps its own animator, which
     * stopLoading cancels for that view; a null view cancels only the latest one.
     */
    private ObjectAnimator rotationAnimator;
    /**
     * Spins the tile's loading image one full turn every 1000 ms and restarts it forever. The
     * animator is also stored in the spinner's tag under the spinner's own id, so stopLoading can
     * find it for that tile.
     */
    private void startLoading(View v) {
        View loading = v.findViewById(R.id.sm_scene_loading);
        if(loading!=null){
            loading.setVisibility(View.VISIBLE);
            rotationAnimator = ObjectAnimator.ofFloat(loading, "rotation", 0F, 360F);//动画类型为旋转
            rotationAnimator.setDuration(1000);//执行时间
            rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);//动画重复一直执行
            rotationAnimator.setRepeatMode(ValueAnimator.RESTART);//动画重新开始
            rotationAnimator.start();
            loading.setTag(R.id.sm_scene_loading, rotationAnimator);
        }
    }

    /**
     * Hides the spinner as well as cancelling its animator; a view with no spinner is left
     * unchanged.
     */
    private void stopLoading(View v) {
        if(v!=null){
            View loading = v.findViewById(R.id.sm_scene_loading);
            if(loading!=null){
                loading.setVisibility(View.GONE);
                Object animator = loading.getTag(R.id.sm_scene_loading);
                if(animator instanceof ObjectAnimator){
                    ((ObjectAnimator) animator).cancel();
                }
            }
        }else if(rotationAnimator!=null){
            rotationAnimator.cancel();
        }
    }

    public void setItemClickListener(SmDeviceListAdapter2.OnItemEventListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    /**
     * Rebuilds the container on each bind: all old tiles are removed and one tile per rule is
     * added, in list order. data must not be null.
     */
    public void bindScenes(final List<RuleSp> data){
        sceneContainer.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            final RuleSp sp = data.get(i);
            View sceneView = createSceneView(sp);
            sceneContainer.addView(sceneView);
            // The params are read after addView, because the container gives default params to a
            // child added without any. MarginLayoutParams are reused as they are, null becomes a
            // 105 by 105 dp square, and any other params are copied into MarginLayoutParams.
            ViewGroup.LayoutParams sceneParams = sceneView.getLayoutParams();
            ViewGroup.MarginLayoutParams marginLayoutParams=null;
            if(sceneParams instanceof ViewGroup.MarginLayoutParams){
                marginLayoutParams = (ViewGroup.MarginLayoutParams) sceneParams;
            }else if(sceneParams==null){
                marginLayoutParams = new ViewGroup.MarginLayoutParams(DensityUtils.dpToPx(context,105),DensityUtils.dpToPx(context,105));
            }else{
                marginLayoutParams = new ViewGroup.MarginLayoutParams(sceneParams);
            }

            sceneView.setLayoutParams(marginLayoutParams);

            sceneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap does nothing and no spinner starts. The tag is
                    // the mode or name from createSceneView, or null for a tile that matched
                    // neither. getAdapterPosition returns NO_POSITION (-1) if the row has no
                    // current position.
                    if(getItemClickListener(SceneListHolder.this)!=null){
                        String ruleTag = (String) v.getTag();
                        getItemClickListener(SceneListHolder.this).onItemClick(v,getAdapterPosition(),new RuleEntry(ruleTag,sp));
                        restartLoading(SceneListHolder.this,v);
                    }
                }
            });
        }
        sceneContainer.invalidate();
    }

    /**
     * The event is delivered on the main thread. Its data is cast to a View and that view's
     * spinner is stopped. Null data cancels only the latest animator, and data that is not a View
     * throws ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmartHomeDeviceEventRepertories.SwitchEvent event) {
        if(event!=null){
            View v = (View) event.getData();
            stopLoading(v);
        }
    }

    /**
     * The tile click listener calls this at tap time, so a listener set after binding still
     * receives taps.
     */
    public static SmDeviceListAdapter2.OnItemEventListener getItemClickListener(SceneListHolder sceneListHolder) {
        return sceneListHolder.itemClickListener;
    }

    public static void restartLoading(SceneListHolder sceneListHolder, View v) {
        sceneListHolder.startLoading(v);
    }
}
