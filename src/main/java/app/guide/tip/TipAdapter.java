/*
 * Renders a list of guide tips in a RecyclerView, each with an optional picture and text. A list
 * of exactly one tip uses a single-item layout whose picture is sized from the screen width; any
 * longer list uses the multi-item layout. Each bind takes the picture from a drawable name, else
 * from a remote URL loaded with Glide, else hides it. It then shows the main text with an optional
 * highlighted range, and when a highlight is present, taps are forwarded to the fragment callback
 * with the device id.
 */
package app.guide.tip;

import android.content.Context;
import android.content.res.Configuration;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.smarthome.util.ConfigUtils;
import app.log2.DensityUtils;
import app.log2.TagLogger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.model.GuideTip;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Text size in dip, overridden by the two size-taking constructors.
     */
    private int textSize = 15;
    private int gravity = Gravity.LEFT;
    private Context context;
    private List<GuideTip> tips;
    private String bindKey = SmartHomeConstant.SM_BIND;
    /**
     * Only the five-argument constructor changes this. Any non-portrait value switches the
     * single-tip picture to the shorter height.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Set only by the callback constructor; when it is null, taps on highlighted text do nothing.
     */
    private IAddProgress.FragmentCallback fragmentCallback;
    private String deviceId;

    public TipAdapter(Context context, List<GuideTip> tips, int size, String bindKey) {
        this.context = context;
        this.tips = tips;
        textSize = size;
    }

    public TipAdapter(Context context, List<GuideTip> tips, int size, String bindKey, int orientation) {
        this.context = context;
        this.tips = tips;
        textSize = size;
        this.orientation = orientation;
    }

    public TipAdapter(Context context, List<GuideTip> tips, String bindKey) {
        this.context = context;
        this.tips = tips;
    }

    public TipAdapter(Context context, List<GuideTip> tips, String bindKey, IAddProgress.FragmentCallback callback, String deviceId) {
        this.context = context;
        this.tips = tips;
        fragmentCallback = callback;
        this.deviceId = deviceId;
    }

    @Override
    public int getItemCount() {
        return tips.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 when the list holds exactly one tip, type 2 otherwise. onCreateViewHolder makes
        // the same choice from tips.size() rather than from this type.
        if (tips != null && tips.size() == 1) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        TextView text = null;
        ImageView icon = null;
        // Both holder classes expose the same icon and text views, so the binding below is shared.
        if (viewHolder instanceof SingleTipHolder) {
            SingleTipHolder singleHolder = (SingleTipHolder) viewHolder;
            text = singleHolder.text;
            icon = singleHolder.icon;
        } else {
            MultiTipHolder multiHolder = (MultiTipHolder) viewHolder;
            text = multiHolder.text;
            icon = multiHolder.icon;
        }
        if (text != null && icon != null) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            text.setGravity(gravity);
            // Visibility is reset on every bind because holders are recycled, and an earlier bind
            // may have hidden either view.
            text.setVisibility(View.VISIBLE);
            icon.setVisibility(View.VISIBLE);
            if (tips.size() == 1) {
                ViewGroup.LayoutParams params = icon.getLayoutParams();

                // Example: on a 1080 px screen where dp2px(23) returns 69, the width is 1011 px.
                // The height is then 1011 * 633 / 1053 = 607 px in portrait, or 1011 * 498 / 1053
                // = 478 px otherwise. Multiplying before dividing keeps the integer result from
                // truncating to 0.
                int screenWidth = DensityUtils.getScreenWidth(context);
                params.width = screenWidth - DensityUtils.dp2px(context, 23);
                int pictureHeight = 633;
                int pictureWidth = 1053;
                if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                    pictureHeight = 498;
                }
                // 按图片宽高比计算高度
                params.height = params.width * pictureHeight/pictureWidth;
                TagLogger.getLogger("TipAdapter").debug("jdoe width=" + params.width + ";height=" + params.height);
                icon.setLayoutParams(params);
            }
            if (!TextUtils.isEmpty(tips.get(position).getImageUrl())) {
                // The tip's imageUrl is treated as a drawable resource name looked up in a fixed
                // package. getIdentifier returns 0 when no such resource exists, and that hides
                // the icon.
                int imgRes = context.getResources().getIdentifier(tips.get(position).getImageUrl(), "drawable", "com.evrerel.universalapp");
                if (imgRes > 0) {
                    icon.setImageResource(imgRes);
                } else {
                    icon.setVisibility(View.GONE);
                }
            } else if (!TextUtils.isEmpty(tips.get(position).getImageHttpUrl())) {
                // A remote image path is resolved against the bind key before loading.
                String picUrl = ConfigUtils.getImageUrl(context, bindKey, tips.get(position).getImageHttpUrl());
                if (!TextUtils.isEmpty(picUrl)) {
                    TagLogger.getLogger("TipAdapter").debug("jdoe picUrl=" + picUrl);
                    SimpleDateFormat sdFormatter1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    Date date = new Date(System.currentTimeMillis());
                    // The signature is today's date string, so Glide reuses its cached image for
                    // the rest of the day and fetches it again once the date changes. The
                    // placeholder color shows while loading and on failure.
                    RequestOptions options = new RequestOptions()
                            .signature(new ObjectKey(sdFormatter1.format(date)))
                            .placeholder(AppResources.ColorRes.hardware_cor2)
                            .error(AppResources.ColorRes.hardware_cor2);
                    Glide.with(context).load(picUrl).apply(options).into(icon);
                } else {
                    icon.setVisibility(View.GONE);
                }
            } else {
                icon.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(tips.get(position).getMainTips())) {
                if (!TextUtils.isEmpty(tips.get(position).getHighLightPosition())) {
                    try {
                        // Literal backslash-n sequences in the tip text become real line breaks.
                        SpannableStringBuilder ssb = new SpannableStringBuilder(tips.get(position).getMainTips().replace("\\n", "\n"));
                        // highLightPosition has the form "start-end"; for example, "3-7" colors
                        // characters 3 to 6, because the end index passed to setSpan is exclusive.
                        // The length check uses the text before line-break replacement. Any parse
                        // or span error falls through to the plain text below.
                        List<String> wordNum = Arrays.asList(tips.get(position).getHighLightPosition().split("-"));
                        if (wordNum.size() == 2 && tips.get(position).getMainTips().length() >= Integer.parseInt(wordNum.get(1))) {
                            ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(AppResources.ColorRes.hardware_color_primary)), Integer.parseInt(wordNum.get(0)),
                                    Integer.parseInt(wordNum.get(1)), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            text.setText(ssb);
                            // The click listener is attached only on this highlighted path, and
                            // the return skips the plain setText below.
                            text.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (fragmentCallback != null) {
                                        fragmentCallback.onFragmentUIClicked(deviceId, AppResources.IdRes.tv_guide_tip);
                                    }
                                }
                            });

                            return;
                        }
                    } catch (Exception e) {
                    }
                }
                text.setText(tips.get(position).getMainTips().replace("\\n", "\n"));
            } else {
                text.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // With an empty list getItemCount is 0, so RecyclerView never asks for a holder and the
        // null result is not reached.
        RecyclerView.ViewHolder holder = null;
        if (tips != null) {
            if (tips.size() == 1) {
                View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_one_item_guide_tip, viewGroup, false);
                holder = new SingleTipHolder(view);
            } else if (tips.size() > 1) {
                View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hardware_item_guide_tip1, viewGroup, false);
                holder = new MultiTipHolder(view);
            }
        }
        return holder;
    }

    /**
     * Holder for the one-tip layout. MultiTipHolder reads the same two view ids from the list
     * layout, so only the class tells onBindViewHolder which layout was inflated.
     */
    public class SingleTipHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView text;

        public SingleTipHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(AppResources.IdRes.iv_guide_tip);
            text = itemView.findViewById(AppResources.IdRes.tv_guide_tip);
        }
    }

    public class MultiTipHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView text;

        public MultiTipHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(AppResources.IdRes.iv_guide_tip);
            text = itemView.findViewById(AppResources.IdRes.tv_guide_tip);
        }
    }

}
