/*
 * Shows skill categories as grid cells, each with an icon and a name. The cell's size is derived
 * from the screen width, which is measured once when the adapter is built. On bind, the cell's
 * container is resized, the icon is loaded or the default image is set, and a click listener is
 * attached. That listener builds a classification-page address from the current speaker connection
 * and the category id, then opens it in the web view activity.
 */
package app.mirobex.skill.ui2;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.andmusic.base.adapter.BaseRecyclerAdapter;
import com.evrerel.universalapp.andmusic.mirobex.bean.MirobexSkillTypeInfo;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity;
import app.image.glide.GlideImageLoader2;
import app.speaker.AppResources;
import app.speaker.session.SpeakerSessionManager;
import app.util2.DensityUtil;
import app.util2.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SkillTypeAdapter extends RecyclerView.Adapter<SkillTypeAdapter.SkillTypeViewHolder> {

    private Activity activity;
    /**
     * The empty list here is replaced by the constructor's argument, so the adapter uses the
     * caller's list directly.
     */
    private List<MirobexSkillTypeInfo> skillTypes = new ArrayList<>();
    private int screenWidth;

    public SkillTypeAdapter(Activity context, List<MirobexSkillTypeInfo> skillTypes) {
        // The width is read only here, so a later change in screen width is not seen unless a new
        // adapter is created.
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        this.activity = context;
        this.skillTypes = skillTypes;
    }

    @Override
    public void onBindViewHolder(@NonNull SkillTypeViewHolder holder, int position) {
        MirobexSkillTypeInfo entity = skillTypes.get(position);
        ViewGroup.LayoutParams rLayoutParams = holder.container.getLayoutParams();
        //高为屏幕宽的三分之一，宽再减去 12dp
        rLayoutParams.width = screenWidth / 3;
        // The height is taken before the width is reduced, which keeps the full third of the
        // screen. With screenWidth 1080, the height is 1080 / 3 = 360. Integer division drops any
        // remainder, so 1081 also gives 360.
        rLayoutParams.height = rLayoutParams.width;
        // Continuing the example at a density of 3, 12dp is 36px, so the width becomes 360 - 36 =
        // 324.
        rLayoutParams.width = rLayoutParams.width - DensityUtil.dpToPx(activity, 12.0F);
        holder.container.setLayoutParams(rLayoutParams);
        if (!StringUtils.isEmpty(entity.getPreIconUrl())) {
            GlideImageLoader2.loadWithPlaceholderAndError(holder.coverImage, entity.getPreIconUrl(),
                    AppResources.DrawableRes.andmusic_skill_default, AppResources.DrawableRes.andmusic_skill_default);
        } else {
            holder.coverImage.setImageResource(AppResources.DrawableRes.andmusic_skill_default);
        }
        holder.titleView.setText(entity.getPreName());
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The classification address is classifyUrl + "/" + category id + paramSuffix,
                // read from the connection at click time.
                String skillUrl = SpeakerSessionManager.getInstance().getConnection().classifyUrl + "/" + entity.getPreId() + SpeakerSessionManager.getInstance().getConnection().paramSuffix;
                // 技能详情
                MiroBexWebViewActivity.start(activity, skillUrl, true);
            }
        });
    }

    @NonNull
    @Override
    public SkillTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SkillTypeViewHolder(LayoutInflater.from(activity).inflate(AppResources.LayoutRes.item_grid_skill_top, parent, false));
    }

    @Override
    public int getItemCount() {
        return skillTypes.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public static class SkillTypeViewHolder extends BaseRecyclerAdapter.HeaderFooterViewHolder {

        private ImageView coverImage;
        private LinearLayout container;
        private TextView titleView;
        public SkillTypeViewHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(AppResources.IdRes.books_type_img_cover);
            // The container is the view that is resized and made clickable.
            container = itemView.findViewById(AppResources.IdRes.rr);
            titleView = itemView.findViewById(AppResources.IdRes.books_type_tv_name);
        }
    }
}
