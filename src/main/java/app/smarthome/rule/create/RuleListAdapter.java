/*
 * Feeds a RecyclerView of rule rows for a list screen that runs in one of two modes. Each
 * SpRuleBeanWrapper reports its own item type: type 0 becomes a rule row bound through
 * RuleItemViewHolder with its switch hidden, and type 12 becomes an empty-list placeholder. Row
 * taps go to ItemClickListener.onItemClick. The placeholder's create button is reported through
 * onItemLongClick, and the placeholder picks its icon and text from the mode string. setItems
 * replaces the list without notifying the RecyclerView, so the caller must trigger a refresh.
 */
package app.smarthome.rule.create;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.smarthome.listener.ItemClickListener;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.model.SpRuleBeanWrapper;
import com.kyleduo.switchbutton.SwitchButton;

import app.speaker.AppResources;
import rule.ui.holder.RuleItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RuleListAdapter extends RecyclerView.Adapter {


    /**
     * Used only for the empty placeholder: the exact string "MAUNAL" selects the manual art, and
     * any other value selects the automatic art.
     */
    private String mode;


    private Context context;

    /**
     * setItems may replace this with null; getItemCount then reports zero, so no position is ever
     * looked up in a null list.
     */
    private List<SpRuleBeanWrapper> items = new ArrayList<>();

    private ItemClickListener listener;

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<SpRuleBeanWrapper> items) {
        this.items = items;
    }

    public RuleListAdapter(Context context,String mode) {
        this.context = context;
        this.mode = mode;
    }

    /**
     * Static accessors that the inner holders and click handlers use to read this adapter's
     * listener and context.
     */
    public static ItemClickListener getListener(RuleListAdapter adapter) {
        return adapter.listener;
    }

    public static Context getContext(RuleListAdapter adapter) {
        return adapter.context;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The wrapper decides the view type; onCreateViewHolder builds holders only for types 0
        // and 12.
        SpRuleBeanWrapper item = items.get(position);
        if(item != null){
           return item.getItemType();
        }else{
            return -1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Re-derives the type from the current item so the cast below matches the holder built in
        // onCreateViewHolder.
        int viewType = getItemViewType(position);
        if(viewType == 0){
            final SpRuleBeanWrapper wrapper = this.items.get(position);
            RuleSp ruleBean = (RuleSp) wrapper.getObj();
            SwitchRuleViewHolder viewHolder = (SwitchRuleViewHolder) holder;
            // The adapter's own context is passed so that Glide and resource lookups inside bind
            // use it.
            viewHolder.bind(ruleBean,context);
            ((SwitchRuleViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The listener is looked up at click time, so one set after binding still gets
                    // clicks. The reported position is the one captured when the row was bound.
                    if (getListener(RuleListAdapter.this) != null) {
                        getListener(RuleListAdapter.this).onItemClick(v, position, wrapper.getObj());
                    }
                }
            });
        }else if(12 == viewType){//空列表占位
            // The cast holds because type 12 is inflated as an EmptyRuleViewHolder in
            // onCreateViewHolder.
            EmptyRuleViewHolder viewHolder = (EmptyRuleViewHolder) holder;
            EmptyRuleViewHolder.bindScene(viewHolder,mode);
            viewHolder.createButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getListener(RuleListAdapter.this) != null) {
                        // The create button is reported as a long click at position 0 with an
                        // empty string, which sets it apart from row taps that arrive through
                        // onItemClick.
                        getListener(RuleListAdapter.this).onItemLongClick(v, 0, "");
                    }
                }
            });

        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if(viewType==0){
            // Inflated with attachToRoot false because RecyclerView attaches item views itself.
            View itemView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_rule_item, parent, false);
            viewHolder  = new SwitchRuleViewHolder(itemView);
        } else if(12 == viewType){//空列表布局
            View itemView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_rule_empty_view_item, parent, false);
            viewHolder  = new EmptyRuleViewHolder(itemView);
        }
        return viewHolder;

    }



    /**
     * Reuses the shared rule-row binding; the only difference is that the switch is hidden.
     */
    public class SwitchRuleViewHolder extends RuleItemViewHolder {
        private SwitchButton switchButton;

        public SwitchRuleViewHolder(View itemView) {
            super(itemView);
            switchButton = (SwitchButton) itemView.findViewById(AppResources.IdRes.sm_rule_switch_btn);
            // Hidden once at construction; nothing in this adapter shows it again.
            switchButton.setVisibility(View.GONE);
        }


    }

    /**
     * 智能规则Empty布局
     */
    public class EmptyRuleViewHolder extends RecyclerView.ViewHolder {


        public ImageView icon;
        public TextView desc;
        public TextView createButton;

        public EmptyRuleViewHolder(final View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(AppResources.IdRes.sm_rule_icon);
            desc = (TextView) itemView.findViewById(AppResources.IdRes.sm_rule_desc);
            createButton = (TextView) itemView.findViewById(AppResources.IdRes.sm_rule_create);

        }

        /**
         * Static entry point used by onBindViewHolder; it delegates to the holder's applyScene.
         */
        public static void bindScene(EmptyRuleViewHolder emptyRuleViewHolder, String mode) {
            emptyRuleViewHolder.applyScene(mode);
        }


        /**
         * 根据手动或自动模式设置空布局的图标和文字
         */
        private void applyScene(String mode) {
            // The comparison is exact and case-sensitive, and a null mode also falls to the
            // automatic branch.
            if ("MAUNAL".equals(mode)) {
                // Glide is bound to the adapter's context, and DiskCacheStrategy.ALL caches the
                // loaded drawable on disk.
                Glide.with(getContext(RuleListAdapter.this)).load(AppResources.DrawableRes.common_img_handsmart).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(icon);

                // The text is a fixed literal rather than a string resource.
                desc.setText("暂无手动场景");

            } else {
                Glide.with(getContext(RuleListAdapter.this)).load(AppResources.DrawableRes.common_img_autosmart).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(icon);

                desc.setText("暂无自动场景");

            }


        }

    }
}
