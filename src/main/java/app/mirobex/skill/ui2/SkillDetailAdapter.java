/*
 * Fills grid cells from a list of skill-detail entries, showing each entry's name, its example
 * text and an icon. On every bind, a random pick among three background and text-colour pairs
 * decides the card's colours. A click on a cell builds a detail-page address from the current
 * speaker connection and the entry's skill id, then opens it in the web view activity. The adapter
 * keeps the list it was given and reads it directly for the count and for binding.
 */
package app.mirobex.skill.ui2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.andmusic.base.adapter.BaseRecyclerAdapter;
import com.evrerel.universalapp.andmusic.mirobex.bean.MirobexSkillDetailInfo;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity;
import app.image.glide.GlideImageLoader2;
import app.speaker.AppResources;
import app.speaker.session.SpeakerSessionManager;
import app.util2.StringUtils;

import java.util.List;
import java.util.Random;

public class SkillDetailAdapter extends RecyclerView.Adapter<SkillDetailAdapter.SkillDetailViewHolder> {

    private Activity activity;
    private List<MirobexSkillDetailInfo> skills;

    public SkillDetailAdapter(Activity activity, List<MirobexSkillDetailInfo> skills) {
        this.activity = activity;
        this.skills = skills;
    }

    @Override
    public void onBindViewHolder(@NonNull SkillDetailViewHolder holder, int position) {
        MirobexSkillDetailInfo entity = skills.get(position);
        // A new Random is made on every bind, so a cell scrolled off and back can come back in a
        // different colour.
        Random random = new Random();
        // nextInt(3) yields 0, 1 or 2. The background and the example text colour are switched
        // together so that each card gets a matching pair.
        int num = random.nextInt(3);
        if (num == 0) {
            holder.skillLayoutRl.setBackgroundResource(AppResources.DrawableRes.bg_round_all_8_color_jianbian_3381ff);
            holder.exampleView.setTextColor(activity.getResources().getColor(AppResources.ColorRes.skill_1));
        } else if (num == 1) {
            holder.skillLayoutRl.setBackgroundResource(AppResources.DrawableRes.bg_round_all_8_color_jianbian_ff713d);
            holder.exampleView.setTextColor(activity.getResources().getColor(AppResources.ColorRes.skill_2));
        } else {
            holder.skillLayoutRl.setBackgroundResource(AppResources.DrawableRes.bg_round_all_8_color_jianbian_ffaf1a);
            holder.exampleView.setTextColor(activity.getResources().getColor(AppResources.ColorRes.skill_3));
        }
        holder.exampleView.setText(entity.getExamples());
        holder.titleView.setText(entity.getSkillName());
        // When there is no icon URL, the default drawable is set directly. Without this, a
        // recycled holder would keep showing the previous entry's image.
        if (!StringUtils.isEmpty(entity.getIconUrl())) {
            GlideImageLoader2.loadWithPlaceholderAndError(holder.coverImage, entity.getIconUrl(),
                    AppResources.DrawableRes.andmusic_skill_default, AppResources.DrawableRes.andmusic_skill_default);
        } else {
            holder.coverImage.setImageResource(AppResources.DrawableRes.andmusic_skill_default);
        }
        // A new listener is made on every bind, and it captures this binding's entity, so a click
        // always opens the skill that the cell currently shows.
        holder.skillLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is read from the connection when the click happens, not at bind
                // time. For example, detailUrl D, skill id 42 and suffix S give "D/42S".
                String skillUrl = SpeakerSessionManager.getInstance().getConnection().detailUrl + "/" + entity.getSkillId() + SpeakerSessionManager.getInstance().getConnection().paramSuffix;
                // 技能详情
                MiroBexWebViewActivity.start(activity, skillUrl, true);
            }
        });
    }

    @NonNull
    @Override
    public SkillDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SkillDetailViewHolder(LayoutInflater.from(activity).inflate(AppResources.LayoutRes.item_grid_skill_bottom, parent, false));
    }

    @Override
    public int getItemCount() {
        return skills.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the row's place in the list rather than the
        // identity of the entry.
        return position;
    }


    /**
     * Holds the five views looked up from item_grid_skill_bottom. skillLayout receives clicks,
     * while skillLayoutRl receives the random background.
     */
    public static class SkillDetailViewHolder extends BaseRecyclerAdapter.HeaderFooterViewHolder {

        private RelativeLayout skillLayout;
        private RelativeLayout skillLayoutRl;
        private ImageView coverImage;
        private TextView titleView;
        private TextView exampleView;

        public SkillDetailViewHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);

            skillLayout = itemView.findViewById(AppResources.IdRes.skill_layout);
            skillLayoutRl = itemView.findViewById(AppResources.IdRes.skill_layout_rl);
            coverImage = itemView.findViewById(AppResources.IdRes.books_type_img_cover);
            titleView = itemView.findViewById(AppResources.IdRes.books_type_tv_name);
            exampleView = itemView.findViewById(AppResources.IdRes.books_type_tv_name2);
        }
    }
}
