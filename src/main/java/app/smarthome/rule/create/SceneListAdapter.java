/*
 * Shows a list of scene strings, where an empty string marks a section header and every other
 * string is a scene row that can be picked. Both kinds take their text from RuleTextHelper's mode
 * text, and scene rows also get a mode icon from IconLoader. The row equal to the selected item is
 * highlighted. Tapping a scene row passes its position and string to the ItemClickListener, while
 * headers take no taps.
 */
package app.smarthome.rule.create;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.rule.cron.RuleTextHelper;

import app.smarthome.util.IconLoader;

import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.listener.ItemClickListener;

import java.util.List;

public class SceneListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<String> items;
    private ItemClickListener itemClickListener;

    /**
     * Defaults to "", which no scene row can equal because an empty string always becomes a
     * header, so the two-argument constructor highlights nothing.
     */
    private String selectedItem = "";

    public SceneListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public SceneListAdapter(Context context, List<String> items, String selectedItem) {
        this.context = context;
        this.items = items;
        this.selectedItem = selectedItem;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The empty string is the header marker: type 0 builds a SceneSectionViewHolder, and type
        // 1 builds a SceneViewHolder.
        if ("".equals(items.get(position))) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final String item = items.get(position);

        if (holder instanceof SceneViewHolder) {
            ((SceneViewHolder)holder).nameTv.setText(RuleTextHelper.getInstance().getRuleModeText(items.get(position)));

            // The selected row gets the brand color and a visible select icon. Other rows restore
            // the color and visibility captured when the holder was built, so a reused holder does
            // not keep an earlier highlight.
            if (item.equals(selectedItem)) {
                ((SceneViewHolder)holder).nameTv.setTextColor(context.getResources().getColor(AppResources.ColorRes.brand_color1));
                ((SceneViewHolder)holder).selectIv.setVisibility(View.VISIBLE);
            } else {
                ((SceneViewHolder)holder).nameTv.setTextColor(((SceneViewHolder)holder).defaultNameColors);
                ((SceneViewHolder)holder).selectIv.setVisibility(((SceneViewHolder)holder).defaultSelectVisibility);
            }
            IconLoader.loadModeIcon(context, ((SceneViewHolder) holder).portraitIv, items.get(position));

            ((SceneViewHolder) holder).sceneItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Passes the string captured at bind time, not a fresh lookup in items.
                        itemClickListener.onItemClick(v, position, item);
                    }
                }
            });
        } else if (holder instanceof SceneSectionViewHolder) {
            ((SceneSectionViewHolder)holder).nameTv.setText(RuleTextHelper.getInstance().getRuleModeText(items.get(position)));
        }
    }

    public class SceneViewHolder extends RecyclerView.ViewHolder {
        private ImageView portraitIv;
        private TextView nameTv;
        private View sceneItemLayout;

        private ImageView selectIv;
        private ColorStateList defaultNameColors;
        private int defaultSelectVisibility;

        public SceneViewHolder(View itemView) {
            super(itemView);
            portraitIv = itemView.findViewById(AppResources.IdRes.scene_portrait_iv);
            nameTv = itemView.findViewById(AppResources.IdRes.scene_name_tv);

            TextView instructionTv = itemView.findViewById(AppResources.IdRes.scene_instruction_tv);
            sceneItemLayout = itemView.findViewById(AppResources.IdRes.scene_item_rl);

            selectIv = itemView.findViewById(AppResources.IdRes.iv_mode_select);
            // Layout defaults are captured once per holder and used to undo the selected styling
            // when the holder is rebound to another row.
            defaultNameColors = nameTv.getTextColors();
            defaultSelectVisibility = selectIv.getVisibility();
        }
    }

    public class SceneSectionViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTv;

        public SceneSectionViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(AppResources.IdRes.section_name_tv);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType==0){
            View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_basic_section_item, parent, false);
            return new SceneSectionViewHolder(view);
        }else{
            View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_basic_scene_item, parent, false);
            return new SceneViewHolder(view);
        }
    }
}
