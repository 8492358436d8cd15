/*
 * Static helpers that start Glide loads of URL strings or drawable resource ids into a view, each
 * with its own preset of crop, RoundedCropTransform, size override, placeholder and error
 * drawable. Each method builds options, passes them to Glide.with(the view's context).load(...),
 * and some add a thumbnail request from buildCircleRequest or buildRoundedRequest so a local
 * drawable shows while the main image loads. No state is kept between calls. All loads except
 * loadResourceIntoTarget end in Glide's standard ImageView target, which replaces any earlier
 * request on the same view.
 */
package app.image.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.R;
import app.image.RoundedCropTransform;
import app.session2.AppSession;
import app.util2.DensityUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evrerel.universalapp.andmusic.imagemodule.BlurTransformation;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Static helpers around Glide. Every method casts target to ImageView when the load is
 * started, so passing any other View throws ClassCastException.
 */
public class GlideImageLoader2 {

    /**
     * Local drawable request with centerCrop then circleCrop, used only as a thumbnail by
     * loadPlaceholderThumbnail and loadWithPlaceholderAndError; it sets no disk cache strategy of
     * its own.
     */
    private static RequestBuilder<Drawable> buildCircleRequest(Context context,
                                                               @DrawableRes int resId) {
        return Glide.with(context)
                .load(resId)
                .apply(new RequestOptions().centerCrop().circleCrop());
    }


    /**
     * Same as buildCircleRequest but with a RoundedCropTransform built from radius in place of
     * circleCrop; callers pass either a raw int (20 or r) or a dp2px result, so the unit is
     * whatever the caller supplies.
     */
    private static RequestBuilder<Drawable> buildRoundedRequest(Context context,
                                                                @DrawableRes int resId, int radius) {
        return Glide.with(context)
                .load(resId)
                .apply(new RequestOptions().centerCrop()
                        .transform(new RoundedCropTransform(context, radius)));
    }

    /**
     * The main image uses a RoundedCropTransform given a fixed 20, while the thumbnail uses r, so
     * with r = 8 the preview is built with 8 and the final image with 20; defRes shows if pic
     * fails.
     */
    public static void loadWithThumbnail(final int r, View target,
                                         int pic,
                                         int thumbPic,
                                         int defRes) {
        RequestOptions requestOptions2 = new RequestOptions().centerCrop().circleCrop();
        // DiskCacheStrategy.ALL keeps both the source data and the transformed result on disk.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(
                new RoundedCropTransform(target.getContext(), 20.0F))
                .error(defRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // The thumbnail request runs alongside the main one and is shown only until the main image
        // is ready.
        Glide.with(target.getContext())
                .load(pic)
                .apply(requestOptions)
                .thumbnail(buildRoundedRequest(target.getContext(), thumbPic, r))
                .into((ImageView) target);
    }

    /**
     * Like loadWithThumbnail but for a URL string, with r passed to both the main and the
     * thumbnail transforms, and the main image decoded at 100 by 100 pixels whatever the view
     * size.
     */
    public static void loadUrlWithThumbnail(final int r, View target,
                                            String pic,
                                            int thumbPic,
                                            int defRes) {
        RequestOptions requestOptions2 = new RequestOptions().centerCrop().circleCrop();
        RequestOptions requestOptions = RequestOptions.bitmapTransform(
                new RoundedCropTransform(target.getContext(), r))
                .error(defRes)
                .override(100, 100)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(target.getContext())
                .load(pic)
                .apply(requestOptions)
                .thumbnail(buildRoundedRequest(target.getContext(), thumbPic, r))
                .into((ImageView) target);
    }

    /**
     * pic is a resource id loaded circle-cropped; the playbar default drawable is shown
     * circle-cropped as the thumbnail meanwhile and also replaces pic if the load fails.
     */
    public static void loadPlaceholderThumbnail(View target,
                                                int pic) {

        RequestOptions requestOptions2 = new RequestOptions().centerCrop().circleCrop();
        RequestOptions requestOptions = requestOptions2
                .error(R.drawable.pic_bottom_playbar_default_normal)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(target.getContext())
                .load(pic)
                .apply(requestOptions)
                .thumbnail(buildCircleRequest(target.getContext(), R.drawable.pic_bottom_playbar_default_normal))
                .into((ImageView) target);
    }


    /**
     * Decodes the URL at 165 by 220 pixels with a RoundedCropTransform given 20; asset_bookcover
     * is both the rounded thumbnail and the error image, so a null or failing URL leaves the
     * default cover showing.
     */
    public static void loadBookCover(View target,
                                     String pic) {

        RequestOptions requestOptions = new RequestOptions().centerCrop().circleCrop();
        RequestOptions requestOptions2 = RequestOptions.bitmapTransform(
                new RoundedCropTransform(target.getContext(), 20.0F))
                .error(R.drawable.asset_bookcover).override(165, 220)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(target.getContext())
                .load(pic)
                .apply(requestOptions2)
                .thumbnail(buildRoundedRequest(target.getContext(), R.drawable.asset_bookcover, 20))
                .into((ImageView) target);
    }



    /**
     * The URL goes through BlurTransformation only, with no crop, thumbnail or size override;
     * defRes shows on failure.
     */
    public static void loadAvatar(View target,
                                  String pic,
                                  int defRes) {
        RequestOptions requestOptions = new RequestOptions().centerCrop();
        RequestOptions loadOptions = RequestOptions.bitmapTransform(
                new BlurTransformation(target.getContext()))
                .error(defRes).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(target.getContext())
                .load(pic)
                .apply(loadOptions)
                .into((ImageView) target);
    }

    /** Loads the picture, showing placeholderRes meanwhile and errorRes when it fails. */
    public static void loadImage(ImageView target, String pic, int placeholderRes, int errorRes) {
        // Takes an ImageView directly, so no cast is needed; it sets no transform or disk cache
        // strategy, so Glide's defaults apply.
        Glide.with(target.getContext())
                .load(pic)
                .apply(new RequestOptions().placeholder(placeholderRes).error(errorRes))
                .into(target);
    }

    /**
     * defaultRes is used twice, as the placeholder drawable and, circle-cropped, as the thumbnail
     * request; defRes is shown only if the URL load fails.
     */
    public static void loadWithPlaceholderAndError(View target,
                                                   String pic,
                                                   int defaultRes,
                                                   int defRes) {

        RequestOptions requestOptions2 = new RequestOptions().centerCrop().circleCrop();
        RequestOptions requestOptions = requestOptions2.placeholder(defaultRes)
                .error(defRes).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(target.getContext())
                .load(pic)
                .apply(requestOptions)
                .thumbnail(buildCircleRequest(target.getContext(), defaultRes)
                )
                .into((ImageView) target);
    }

    /**
     * 直接显示本地资源图片，加载失败显示默认图片
     */
    public static void loadResourceWithError(View target, int res) {
        // Only centerCrop is applied, with no circleCrop or corner transform.
        RequestOptions requestOptions = new RequestOptions().centerCrop();
        requestOptions.error(R.drawable.pic_bottom_playbar_default_normal)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(target.getContext())
                .load(res)
                .apply(requestOptions)
                .into((ImageView) target);
    }

    /**
     * Center-cropped URL load with asset_bookcover as the error image and no thumbnail or size
     * override.
     */
    public static void loadUrlWithError(View target, String pic) {
        RequestOptions requestOptions = new RequestOptions().centerCrop();
        requestOptions.error(R.drawable.asset_bookcover).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(target.getContext())
                .load(pic)
                .apply(requestOptions)
                .into((ImageView) target);
    }

    /**
     * The RoundedCropTransform gets DensityUtil.dp2px of 10, computed with the AppSession context
     * rather than the view's; dontAnimate shows the result with no transition, and def is the
     * error drawable.
     */
    public static void loadUrlNoAnimate(View target, String pic, final int s, int def) {
        RequestOptions requestOptions2 = new RequestOptions().centerCrop().circleCrop();
        RequestOptions requestOptions = RequestOptions
                .bitmapTransform(new RoundedCropTransform(target.getContext(),
                        DensityUtil.dp2px(AppSession.getInstance().getContext(), 10.0F)))
                .dontAnimate().error(def).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(target.getContext())
                .load(pic)
                .apply(requestOptions)
                .into((ImageView) target);
    }


    /**
     * pic is the loaded resource, its own placeholder and error drawable, and through
     * buildRoundedRequest its own thumbnail; the main and thumbnail images both get a
     * RoundedCropTransform of dp2px of 8, so the view shows that resource in every state.
     */
    public static void loadResourceRoundedThumbnail(View target, int pic) {
        RequestOptions requestOptions2 = new RequestOptions().centerCrop().circleCrop();
        RequestOptions loadOptions = RequestOptions.bitmapTransform(
                new RoundedCropTransform(target.getContext(),
                        DensityUtil.dp2px(AppSession.getInstance().getContext(), 8.0F)))
                .placeholder(pic).error(pic).diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(target.getContext())
                .load(pic)
                .apply(loadOptions)
                .thumbnail(buildRoundedRequest(target.getContext(),
                        pic,
                        DensityUtil.dp2px(AppSession.getInstance().getContext(), 8.0F)))
                .into((ImageView) target);
    }

    /**
     * Same options and thumbnail as loadBookCover but without the 165 by 220 override, so Glide
     * sizes the decode to the view.
     */
    public static void loadBookCoverCircle(View target,
                                           String pic) {
        RequestOptions requestOptions = new RequestOptions().centerCrop().circleCrop();
        RequestOptions requestOptions2 = RequestOptions.bitmapTransform(
                new RoundedCropTransform(target.getContext(), 20.0F))
                .error(R.drawable.asset_bookcover).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(target.getContext())
                .load(pic)
                .apply(requestOptions2)
                .thumbnail(buildRoundedRequest(target.getContext(), R.drawable.asset_bookcover, 20))
                .into((ImageView) target);
    }

    /**
     * Center-cropped URL load with def as the error drawable and no thumbnail or size override.
     */
    public static void loadUrlErrorOnly(View target, String pic, int size, int def) {
        RequestOptions requestOptions = new RequestOptions().centerCrop();
        requestOptions.error(def).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(target.getContext())
                .load(pic)
                .apply(requestOptions)
                .into((ImageView) target);
    }

    /**
     * Resource load with a RoundedCropTransform given 20 and asset_bookcover as the error image;
     * unlike the book cover URL loaders it adds no thumbnail.
     */
    public static void loadResourceBookCoverError(View target, int res) {

        RequestOptions requestOptions2 = new RequestOptions().centerCrop().circleCrop();
        RequestOptions loadOptions = RequestOptions.bitmapTransform(
                new RoundedCropTransform(target.getContext(), 20.0F))
                .error(R.drawable.asset_bookcover).diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(target.getContext())
                .load(res)
                .apply(loadOptions)
                .into((ImageView) target);
    }

    /**
     * Target.SIZE_ORIGINAL decodes at the image's own pixel size instead of the view's, so a large
     * image is held in memory at full size before centerCrop fits it to the view.
     */
    public static void loadUrlOriginalSize(View target, String pic) {
        RequestOptions requestOptions = new RequestOptions().centerCrop();
        requestOptions.error(R.drawable.asset_bookcover)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(target.getContext())
                .load(pic)
                .apply(requestOptions)
                .into((ImageView) target);
    }

    /**
     * Loads res with a RoundedCropTransform given 20 into a custom ViewTarget rather than Glide's
     * ImageView target.
     */
    public static void loadResourceIntoTarget(View target, final int res) {
        RequestOptions requestOptions2 = new RequestOptions().centerCrop().circleCrop();
        RequestOptions loadOptions = RequestOptions.bitmapTransform(
                new RoundedCropTransform(target.getContext(), 20.0F)).error(R.drawable.asset_bookcover)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // The override loads at original size. The ViewTarget is bound to the view, so a later
        // load into the same view cancels this one.
        Glide.with(target.getContext())
                .load(res)
                .apply(loadOptions)
                .into(new ViewTarget<ImageView, Drawable>((ImageView) target) {

                    // Only the ready callback is overridden, so the view changes only when a
                    // drawable arrives; the cast holds because the ViewTarget wraps this same
                    // view.
                    @Override
                    public void onResourceReady(@NonNull Drawable resource,
                                                @Nullable Transition<? super Drawable> transition) {
                        ((ImageView) target).setImageDrawable(resource);
                    }
                });
    }

    /**
     * Circle-cropped URL decoded at 100 by 100 pixels, falling back to the playbar default
     * drawable.
     */
    public static void loadUrlSized100(View target, String pic) {
        RequestOptions requestOptions2 = new RequestOptions().centerCrop().circleCrop();
        RequestOptions requestOptions = requestOptions2
                .error(R.drawable.pic_bottom_playbar_default_normal)
                .override(100, 100)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(target.getContext())
                .load(pic)
                .apply(requestOptions)
                .into((ImageView) target);
    }

    /**
     * Resource load with a RoundedCropTransform given 20; voiceprint_management_item serves as
     * both placeholder and error drawable.
     */
    public static void loadResourceVoiceprint(View target, int res) {
        RequestOptions requestOptions2 = new RequestOptions().centerCrop().circleCrop();
        RequestOptions loadOptions = RequestOptions.bitmapTransform(
                new RoundedCropTransform(target.getContext(), 20.0F))
                .placeholder(R.drawable.voiceprint_management_item)
                .error(R.drawable.voiceprint_management_item)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(target.getContext())
                .load(res)
                .apply(loadOptions)
                .into((ImageView) target);
    }

    /**
     * Same request as loadUrlSized100 except that common_morentouxiang is the error drawable.
     */
    public static void loadUrlAvatar(View target, String pic) {
        RequestOptions requestOptions2 = new RequestOptions().centerCrop().circleCrop();
        RequestOptions requestOptions = requestOptions2
                .error(R.drawable.common_morentouxiang)
                .override(100, 100)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(target.getContext())
                .load(pic)
                .apply(requestOptions)
                .into((ImageView) target);
    }
}
