/*
 * Builds the RecyclerView holders for a skill list screen: createViewHolder maps each integer view
 * type to one of eight nested holder classes and returns null for any other value. Each holder
 * finds its child views in initView and fills them from the data of an ItemState in bindItem. The
 * three ranked holders number their rows from the shared static firstPosition, which the first of
 * them to bind fixes, so their numbering depends on that value being reset before a fresh list
 * binds. The factory also keeps the most recently created recommend holder, so the screen can
 * start, stop and release that holder's timed auto-scroll of a picker wheel.
 */
package app.mirobex.skill.ui2;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.glide.GlideImageLoader2;
import app.speaker.AppResources;
import app.ui.holder.BaseViewHolder2;
import app.ui.holder.ItemState;
import app.util2.StringUtils;

import com.evrerel.universalapp.andmusic.base.adapter.CommonRecyclerAdapter;
import com.evrerel.universalapp.andmusic.base.adapter.ViewHolderFactory;
import com.evrerel.universalapp.andmusic.mirobex.bean.MirobexSkillDetailInfo;
import com.evrerel.universalapp.andmusic.mirobex.bean.MirobexSkillTypeInfo;
import com.evrerel.universalapp.andmusic.mirobex.bean.SkillDetailInfo;
import com.evrerel.universalapp.andmusic.mirobex.bean.SkillRecommendInfo;
import com.evrerel.universalapp.andmusic.mirobex.bean.SkillTypeInfo;
import com.evrerel.universalapp.andmusic.widget.NumberPickerView;

import java.util.List;

/**
 * Stateful factory: besides the static firstPosition shared by all ranked holders, each instance
 * remembers one recommend holder, so one factory instance should serve the screen whose scrolling
 * it controls.
 */
public class SkillViewHolderFactory implements ViewHolderFactory {
    /**
     * 推荐技能TYPE
     */
    public static final int ITEM_TYPE_SKILL_RECOMMEND = 1;
    /**
     * 热门技能TYPE
     */
    public static final int ITEM_TYPE_SKILL_NORMAL = 2;
    /**
     * 分区Title
     */
    public static final int ITEM_TYPE_SKILL_TITLE = 3;
    /**
     * 常用技能及技能排行
     */
    public static final int ITEM_TYPE_SKILL_RANK = 4;
    /**
     * 热门技能
     */
    public static final int ITEM_TYPE_SKILL_GARDIENT = 5;
    /**
     * 技能排行
     */
    public static final int ITEM_TYPE_MIROBEX_SKILL_RANK = 6;//洋葱技能

    /**
     * 洋葱技能
     */
    public static final int ITEM_TYPE_MIROBEX_SKILL_TYPE = 0x0c;
    /**
     * Selects MirobexSkillSimpleHolder in createViewHolder; like the other type constants it must
     * stay distinct, because the switch picks the holder by this value alone.
     */
    public static final int ITEM_TYPE_MIROBEX_SKILL_SIMPLE = 0x0b;

    /**
     * Shared by every SkillRankHolder, MirobexSkillRankHolder and MirobexSkillSimpleHolder instance.
     * The first rank-style bind sets it, and later binds number their rows relative to that
     * adapter position until something outside these holders writes -1 back.
     */
    public static int firstPosition = -1;

    /**
     * Overwritten every time a recommend-type holder is created, so the three control methods
     * below reach only the latest one; null until the first is created, which turns those methods
     * into no-ops.
     */
    private SkillRecommendHolder recommendHolder;

    @Override
    public BaseViewHolder2 createViewHolder(int viewType, View itemView) {
        // Any view type not listed here returns null, so the adapter must only request the
        // constants declared above.
        switch (viewType) {
            case ITEM_TYPE_SKILL_RECOMMEND:
                // Kept before returning so releaseRecommend, startRecommendScroll and
                // stopRecommendScroll can drive this holder's scroll handler later.
                recommendHolder = new SkillRecommendHolder(itemView);
                return recommendHolder;
            case ITEM_TYPE_SKILL_NORMAL:
                return new SkillTypeHolder(itemView);
            case ITEM_TYPE_SKILL_TITLE:
                return new SkillTitleHolder(itemView);
            case ITEM_TYPE_SKILL_RANK:
                return new SkillRankHolder(itemView);
            case ITEM_TYPE_SKILL_GARDIENT:
                return new SkillGradientHolder(itemView);
            case ITEM_TYPE_MIROBEX_SKILL_RANK:
                return new MirobexSkillRankHolder(itemView);
            case ITEM_TYPE_MIROBEX_SKILL_TYPE:
                return new MirobexSkillTypeHolder(itemView);
            case ITEM_TYPE_MIROBEX_SKILL_SIMPLE:
                return new MirobexSkillSimpleHolder(itemView);
            default:
                return null;
        }
    }

    /**
     * Clears all pending scroll messages and drops the handler, after which the holder's start and
     * stop calls do nothing.
     */
    public void releaseRecommend() {
        if (recommendHolder != null) {
            recommendHolder.releaseHandler();
        }
    }

    public void startRecommendScroll() {
        if (recommendHolder != null) {
            recommendHolder.startScrolling();
        }
    }

    public void stopRecommendScroll() {
        if (recommendHolder != null) {
            recommendHolder.stopScrolling();
        }
    }

    /**
     * Shows one skill category as a cover image plus its name.
     */
    public static class SkillTypeHolder extends BaseViewHolder2<SkillTypeInfo> {
        private ImageView cover;
        private TextView name;

        public SkillTypeHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView(View view) {
            cover = (ImageView) view.findViewById(AppResources.IdRes.books_type_img_cover);
            name = (TextView) view.findViewById(AppResources.IdRes.books_type_tv_name);
        }

        @Override
        public <V extends BaseViewHolder2<SkillTypeInfo>> void bindItem(CommonRecyclerAdapter adapter, V holder, ItemState<SkillTypeInfo> itemState, int position) {
            // If the adapter passes a holder of another class, nothing is bound at all.
            if (holder instanceof SkillTypeHolder) {
                SkillTypeHolder skillTypeHolder = (SkillTypeHolder) holder;
                // An empty icon string shows the local skill drawable instead of attempting a
                // network load.
                if (StringUtils.isEmpty((itemState.getData().getIcon()))) {
                    GlideImageLoader2.loadResourceWithError(skillTypeHolder.cover, AppResources.DrawableRes.andmusic_skill);
                } else {
                    GlideImageLoader2.loadUrlWithError(skillTypeHolder.cover, itemState.getData().getIcon());
                }

                skillTypeHolder.name.setText(itemState.getData().getName());
            }
        }
    }

    /**
     * Shows a list of recommended skill names on a NumberPickerView and steps through them
     * automatically, one entry every 2500 ms, wrapping from the last entry back to the first.
     */
    public static class SkillRecommendHolder extends BaseViewHolder2<SkillRecommendInfo> {
        private NumberPickerView wheelView;
        private List<String> recommendSkills;
        /**
         * Index of the entry the wheel is scrolled to; bindItem resets it to 0 and each handler
         * message advances it by one.
         */
        private int currentIndex;
        /**
         * Created in initView and set to null by releaseHandler; the posted runnable checks for
         * null so that a release stops the loop from rescheduling itself.
         */
        private Handler scrollHandler;

        public SkillRecommendHolder(View v) {
            super(v);
        }

        public void releaseHandler() {
            if (scrollHandler != null) {
                scrollHandler.removeCallbacksAndMessages(null);
                scrollHandler = null;
            }
        }

        @Override
        public void initView(View convertView) {
            wheelView = (NumberPickerView) convertView.findViewById(AppResources.IdRes.item_skill_recommend_wheelview);
            wheelView.setHintGravity(Gravity.LEFT);
            wheelView.setAutoScroll(true);
            // Handler built with only a callback, so it uses the Looper of the thread running
            // initView. Each message advances the index and schedules the next message, which
            // makes the scroll a self-sustaining loop.
            scrollHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // Wraps around: with three skills the index runs 1, 2, 0, 1 and so on.
                    currentIndex++;
                    if (currentIndex >= recommendSkills.size()) {
                        currentIndex = 0;
                    }
                    // The scroll is posted to the wheel view, and the next message is queued only
                    // after the scroll call, so steps stay 2500 ms apart from the moment each
                    // scroll starts.
                    wheelView.post(new Runnable() {
                        @Override
                        public void run() {
                            wheelView.smoothScrollToValue(currentIndex);
                            if (scrollHandler != null) {
                                scrollHandler.sendEmptyMessageDelayed(0, 2500);
                            }
                        }
                    });
                    // Returning false marks the message as not handled by this callback, so the
                    // Handler also passes it on to its own handleMessage.
                    return false;
                }
            });
        }

        @Override
        public <V extends BaseViewHolder2<SkillRecommendInfo>> void bindItem(CommonRecyclerAdapter adapter, V holder, ItemState<SkillRecommendInfo> itemState, int position) {
            SkillRecommendHolder xx = (SkillRecommendHolder) holder;

            // The adapter data replaces the list that the handler callback reads, so later scroll
            // steps use the size of the newly bound list.
            recommendSkills = itemState.getData().getRecommendSkill();
            String displayed[] = new String[recommendSkills.size()];
            wheelView.setDisplayedValues(recommendSkills.toArray(displayed));
            wheelView.setMinValue(0);
            // Values 0 to size−1 map one to one onto the displayed strings; a list of four gives
            // the range 0 to 3.
            wheelView.setMaxValue(recommendSkills.size() - 1);
            wheelView.setWrapSelectorWheel(true);

            // Restarting at 0 means the first step after a rebind scrolls to index 1.
            currentIndex = 0;

            // Pending messages from an earlier bind are removed first, so rebinding leaves only
            // one step queued, to run 2500 ms from now.
            scrollHandler.removeCallbacksAndMessages(null);
            scrollHandler.sendEmptyMessageDelayed(0, 2500);
        }

        /**
         * Queues one step after 2500 ms; the handler callback then keeps the loop going on its
         * own.
         */
        public void startScrolling() {
            if (scrollHandler != null) {
                scrollHandler.sendEmptyMessageDelayed(0, 2500);
            }
        }

        /**
         * Removing every queued message ends the loop, because only the callback reschedules it; a
         * step already posted to the wheel can still schedule one more message.
         */
        public void stopScrolling() {
            if (scrollHandler != null) {
                scrollHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * Section header row whose data is the title string itself.
     */
    public static class SkillTitleHolder extends BaseViewHolder2<String> {
        private TextView title;

        public SkillTitleHolder(View v) {
            super(v);
        }

        @Override
        public void initView(View convertView) {
            title = (TextView) convertView.findViewById(AppResources.IdRes.item_skill_detatil_title_tv);
        }

        @Override
        public <V extends BaseViewHolder2<String>> void bindItem(CommonRecyclerAdapter adapter, V holder, ItemState<String> itemState, int position) {
            SkillTitleHolder xx = (SkillTitleHolder) holder;
            xx.title.setText(itemState.getData());
        }
    }

    /**
     * Ranked skill row showing icon, title, content and a sequence number counted from
     * firstPosition.
     */
    public static class SkillRankHolder extends BaseViewHolder2<SkillDetailInfo> {
        private ImageView icon;
        private TextView title;
        private TextView content;
        private TextView seq;
        /**
         * Only the first three entries and the last one are ever selected: offsets 0 to 2 use
         * indexes 0 to 2, and every other row uses the last entry.
         */
        private int seqColors[] = {
                Color.argb(0xff, 0xff, 0x6c, 0x4a),
                Color.argb(0xff, 0xff, 0xbb, 0x45),
                Color.argb(0xff, 0x6a, 0xde, 0xa8),
                Color.argb(0xff, 0x53, 0xc4, 0xff),
                Color.argb(0xff, 0xb2, 0xb2, 0xb2)
        };

        public SkillRankHolder(View v) {
            super(v);
        }

        @Override
        public void initView(View convertView) {
            icon = (ImageView) convertView.findViewById(AppResources.IdRes.item_skil_detail_icon);
            content = (TextView) convertView.findViewById(AppResources.IdRes.item_skill_detatil_context);
            title = (TextView) convertView.findViewById(AppResources.IdRes.item_skill_detatil_title);
            seq = (TextView) convertView.findViewById(AppResources.IdRes.item_skill_detail_seq);
        }

        @Override
        public <V extends BaseViewHolder2<SkillDetailInfo>> void bindItem(CommonRecyclerAdapter adapter, V holder, ItemState<SkillDetailInfo> itemState, int position) {
            SkillRankHolder xx = (SkillRankHolder) holder;

            // Only a null icon gets the placeholder thumbnail; an empty string still goes to the
            // URL loader, which falls back to the same drawable on error.
            if (itemState.getData().getIcon() != null) {
                GlideImageLoader2.loadWithPlaceholderAndError(xx.icon, itemState.getData().getIcon(), AppResources.DrawableRes.andmusic_skill, AppResources.DrawableRes.andmusic_skill);
            } else {
                GlideImageLoader2.loadPlaceholderThumbnail(xx.icon, AppResources.DrawableRes.andmusic_skill);
            }
            xx.title.setText(itemState.getData().getTitle());
            xx.content.setText(itemState.getData().getContent());

            // The first ranked row to bind after a reset fixes the base for every ranked holder,
            // because the field is static.
            if (firstPosition == -1) {
                firstPosition = position;
            }

            // Example: firstPosition 4 and position 6 show "3"; a row above the base, position 3,
            // shows "0".
            seq.setText(String.valueOf(position - firstPosition + 1));

            // seqColors.length − 2 is 3, so only offsets 0, 1 and 2 get their own colour; negative
            // or larger offsets get the last entry.
            if (position - firstPosition < seqColors.length - 2 && position - firstPosition >= 0) {
                seq.setTextColor(seqColors[position - firstPosition]);
            } else {
                seq.setTextColor(seqColors[seqColors.length - 1]);
            }
        }
    }

    /**
     * Skill card whose background is a rounded two-colour gradient chosen by the skill type.
     */
    public static class SkillGradientHolder extends BaseViewHolder2<SkillDetailInfo> {
        private ImageView icon;
        private TextView title;
        private TextView content;

        public SkillGradientHolder(View v) {
            super(v);
        }

        @Override
        public void initView(View convertView) {
            icon = (ImageView) convertView.findViewById(AppResources.IdRes.item_skil_detail_icon);
            content = (TextView) convertView.findViewById(AppResources.IdRes.item_skill_detatil_context);
            title = (TextView) convertView.findViewById(AppResources.IdRes.item_skill_detatil_title);
        }

        @Override
        public <V extends BaseViewHolder2<SkillDetailInfo>> void bindItem(CommonRecyclerAdapter adapter, V holder, ItemState<SkillDetailInfo> itemState, int position) {
            SkillGradientHolder xx = (SkillGradientHolder) holder;

            // Unlike the ranked holders, the icon URL goes to the loader even when null, relying
            // on the error drawable.
            GlideImageLoader2.loadWithPlaceholderAndError(xx.icon, itemState.getData().getIcon(), AppResources.DrawableRes.default_error, AppResources.DrawableRes.default_error);

            xx.title.setText(itemState.getData().getTitle());
            xx.content.setText(itemState.getData().getContent());

            // Every branch of the switch assigns the drawable, so the background set below is
            // never null. Example: skill type 6 gives 6 % 4 = 2 and takes the third branch.
            GradientDrawable gradientDrawable = null;
            // negative skill types fall back to the first gradient
            switch (itemState.getData().getSkillType() % 4) {
                case 0:
                default: {
                    int[] colors = new int[2];
                    colors[0] = Color.argb(0xff, 106, 222, 168);
                    colors[1] = Color.argb(0xff, 106, 222, 153);
                    gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                    // GradientDrawable reads eight values as x and y radius pairs for the
                    // top-left, top-right, bottom-right and bottom-left corners, so all four
                    // corners round by 20 pixels.
                    float[] radius = new float[8];
                    radius[0] = 20;
                    radius[1] = 20;
                    radius[2] = 20;
                    radius[3] = 20;
                    radius[4] = 20;
                    radius[5] = 20;
                    radius[6] = 20;
                    radius[7] = 20;
                    gradientDrawable.setCornerRadii(radius);
                }
                break;
                case 1: {
                    int[] colors = new int[2];
                    colors[0] = Color.argb(0xff, 0xff, 0xbb, 0x45);
                    colors[1] = Color.argb(0xff, 0xff, 0xa2, 0x45);
                    gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                    float[] radius = new float[8];
                    radius[0] = 20;
                    radius[1] = 20;
                    radius[2] = 20;
                    radius[3] = 20;
                    radius[4] = 20;
                    radius[5] = 20;
                    radius[6] = 20;
                    radius[7] = 20;
                    gradientDrawable.setCornerRadii(radius);
                }
                break;
                case 2: {
                    int[] colors = new int[2];
                    colors[0] = Color.argb(0xff, 83, 192, 255);
                    colors[1] = Color.argb(0xff, 84, 170, 255);
                    gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                    float[] radius = new float[8];
                    radius[0] = 20;
                    radius[1] = 20;
                    radius[2] = 20;
                    radius[3] = 20;
                    radius[4] = 20;
                    radius[5] = 20;
                    radius[6] = 20;
                    radius[7] = 20;
                    gradientDrawable.setCornerRadii(radius);
                }
                break;
                case 3: {
                    int[] colors = new int[2];
                    colors[0] = Color.argb(0xff, 255, 102, 140);
                    colors[1] = Color.argb(0xff, 255, 102, 120);
                    gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                    float[] radius = new float[8];
                    radius[0] = 20;
                    radius[1] = 20;
                    radius[2] = 20;
                    radius[3] = 20;
                    radius[4] = 20;
                    radius[5] = 20;
                    radius[6] = 20;
                    radius[7] = 20;
                    gradientDrawable.setCornerRadii(radius);
                }
                break;
            }

            // A new drawable is set on every bind, so a recycled view never keeps the gradient
            // from its previous item.
            itemView.setBackground(gradientDrawable);
        }
    }

    /*洋葱技能*/
    public static class MirobexSkillTypeHolder extends BaseViewHolder2<MirobexSkillTypeInfo> {
        private ImageView cover;
        private TextView name;

        public MirobexSkillTypeHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView(View view) {
            cover = (ImageView) view.findViewById(AppResources.IdRes.books_type_img_cover);
            name = (TextView) view.findViewById(AppResources.IdRes.books_type_tv_name);
        }

        /**
         * Same layout and empty-URL fallback as SkillTypeHolder, but takes the icon and name from
         * the pre-prefixed fields of MirobexSkillTypeInfo.
         */
        @Override
        public <V extends BaseViewHolder2<MirobexSkillTypeInfo>> void bindItem(CommonRecyclerAdapter adapter, V holder, ItemState<MirobexSkillTypeInfo> itemState, int position) {
            if (holder instanceof MirobexSkillTypeHolder) {
                MirobexSkillTypeHolder skillTypeHolder = (MirobexSkillTypeHolder) holder;
                if (StringUtils.isEmpty((itemState.getData().getPreIconUrl()))) {
                    GlideImageLoader2.loadResourceWithError(skillTypeHolder.cover, AppResources.DrawableRes.andmusic_skill);
                } else {
                    GlideImageLoader2.loadUrlWithError(skillTypeHolder.cover, itemState.getData().getPreIconUrl());
                }

                skillTypeHolder.name.setText(itemState.getData().getPreName());
            }
        }
    }

    /**
     * Ranked row like SkillRankHolder, adding an ordinal suffix view beside the number that takes
     * the same colour as the number.
     */
    public static class MirobexSkillRankHolder extends BaseViewHolder2<MirobexSkillDetailInfo> {
        private ImageView icon;
        private TextView title;
        private TextView content;
        private TextView seq;
        private TextView suffix;

        /**
         * Indexed by the firstPosition offset, not by the raw adapter position.
         */
        private String ordinalSuffixes[] = {"st", "nd", "rd"};
        /**
         * As in SkillRankHolder, only indexes 0 to 2 and the last entry are reached by the colour
         * check below.
         */
        private int seqColors[] = {
                Color.argb(0xff, 0xff, 0x6c, 0x4a),
                Color.argb(0xff, 0xff, 0xbb, 0x45),
                Color.argb(0xff, 0x6a, 0xde, 0xa8),
                Color.argb(0xff, 0x53, 0xc4, 0xff),
                Color.argb(0xff, 0xb2, 0xb2, 0xb2)
        };

        public MirobexSkillRankHolder(View v) {
            super(v);
        }

        @Override
        public void initView(View convertView) {
            icon = (ImageView) convertView.findViewById(AppResources.IdRes.item_skil_detail_icon);
            content = (TextView) convertView.findViewById(AppResources.IdRes.item_skill_detatil_context);
            title = (TextView) convertView.findViewById(AppResources.IdRes.item_skill_detatil_title);
            seq = (TextView) convertView.findViewById(AppResources.IdRes.item_skill_detail_seq);
            suffix = (TextView) convertView.findViewById(AppResources.IdRes.item_skill_detail_number);
        }

        @Override
        public <V extends BaseViewHolder2<MirobexSkillDetailInfo>> void bindItem(CommonRecyclerAdapter adapter, V holder, ItemState<MirobexSkillDetailInfo> itemState, int position) {
            MirobexSkillRankHolder xx = (MirobexSkillRankHolder) holder;

            if (itemState.getData().getIconUrl() != null) {
                // Uses the skill_default drawable for placeholder and error, where the other
                // ranked holders use the plain skill drawable.
                GlideImageLoader2.loadWithPlaceholderAndError(xx.icon, itemState.getData().getIconUrl(), AppResources.DrawableRes.andmusic_skill_default, AppResources.DrawableRes.andmusic_skill_default);
            } else {
                GlideImageLoader2.loadPlaceholderThumbnail(xx.icon, AppResources.DrawableRes.andmusic_skill_default);
            }
            xx.title.setText(itemState.getData().getSkillName());
            // Wraps the example text in curly quotation marks; a null example still concatenates
            // and shows as the word null inside the quotes.
            xx.content.setText("“" + itemState.getData().getExamples() + "”");

            // Shares the static base with the other ranked holders, so a list mixing these row
            // types numbers all of them from the first one bound.
            if (firstPosition == -1) {
                firstPosition = position;
            }

            seq.setText(String.valueOf(position - firstPosition + 1));

            // Example: firstPosition 2 and position 4 give offset 2, so the number "3" and the
            // suffix "rd" take the third colour; position 7 gives offset 5 and the last colour.
            if (position - firstPosition < seqColors.length - 2 && position - firstPosition >= 0) {
                seq.setTextColor(seqColors[position - firstPosition]);
                suffix.setTextColor(seqColors[position - firstPosition]);
            } else {
                seq.setTextColor(seqColors[seqColors.length - 1]);
                suffix.setTextColor(seqColors[seqColors.length - 1]);
            }

            // The check keeps the index within the three suffixes. Offsets 0, 1 and 2 show "st",
            // "nd" and "rd", and other rows hide the suffix view.
            if (position - firstPosition < 3 && position - firstPosition >= 0) {
                suffix.setVisibility(View.VISIBLE);
                suffix.setText(ordinalSuffixes[position - firstPosition]);
            } else {
                suffix.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Ranked row without a suffix; the example text is shown as it is, without quotation marks.
     */
    public static class MirobexSkillSimpleHolder extends BaseViewHolder2<MirobexSkillDetailInfo> {
        private ImageView icon;
        private TextView title;
        private TextView content;
        private TextView seq;
        private int seqColors[] = {
                Color.argb(0xff, 0xff, 0x6c, 0x4a),
                Color.argb(0xff, 0xff, 0xbb, 0x45),
                Color.argb(0xff, 0x6a, 0xde, 0xa8),
                Color.argb(0xff, 0x53, 0xc4, 0xff),
                Color.argb(0xff, 0xb2, 0xb2, 0xb2)
        };

        public MirobexSkillSimpleHolder(View v) {
            super(v);
        }

        @Override
        public void initView(View convertView) {
            icon = (ImageView) convertView.findViewById(AppResources.IdRes.item_skil_detail_icon);
            content = (TextView) convertView.findViewById(AppResources.IdRes.item_skill_detatil_context);
            title = (TextView) convertView.findViewById(AppResources.IdRes.item_skill_detatil_title);
            seq = (TextView) convertView.findViewById(AppResources.IdRes.item_skill_detail_seq);
        }

        @Override
        public <V extends BaseViewHolder2<MirobexSkillDetailInfo>> void bindItem(CommonRecyclerAdapter adapter, V holder, ItemState<MirobexSkillDetailInfo> itemState, int position) {
            MirobexSkillSimpleHolder xx = (MirobexSkillSimpleHolder) holder;

            // Null icon URLs get the placeholder thumbnail; other values go to the loader with the
            // skill drawable as placeholder and error.
            if (itemState.getData().getIconUrl() != null) {
                GlideImageLoader2.loadWithPlaceholderAndError(xx.icon, itemState.getData().getIconUrl(), AppResources.DrawableRes.andmusic_skill, AppResources.DrawableRes.andmusic_skill);
            } else {
                GlideImageLoader2.loadPlaceholderThumbnail(xx.icon, AppResources.DrawableRes.andmusic_skill);
            }

            xx.title.setText(itemState.getData().getSkillName());
            xx.content.setText(itemState.getData().getExamples());

            // Uses the same static base as the other ranked holders, so its numbers continue from
            // whichever ranked row bound first.
            if (firstPosition == -1) {
                firstPosition = position;
            }

            seq.setText(String.valueOf(position - firstPosition + 1));

            // Offsets 0 to 2 take the first three colours; every other offset, including negative
            // ones, takes the last.
            if (position - firstPosition < seqColors.length - 2 && position - firstPosition >= 0) {
                seq.setTextColor(seqColors[position - firstPosition]);
            } else {
                seq.setTextColor(seqColors[seqColors.length - 1]);
            }
        }
    }
}
