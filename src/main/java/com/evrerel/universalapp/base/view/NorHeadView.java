/*
 * Circular avatar view that loads images through Glide and uses one default drawable as
 * placeholder, as error image and as the image set directly when there is nothing to load.
 * showAvatar and showUserAvatar pick the path from caller data or from the UserInfo2 singleton
 * before loading. showImage and loadImage load a given path as is. Every Glide request here uses
 * the same options, so they all look and cache alike.
 */
package com.evrerel.universalapp.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import app.speaker.AppResources;
import app.user.UserInfo2;

public class NorHeadView extends CircleImageView {


    public NorHeadView(Context context) {
        super(context);
    }

    public NorHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NorHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Supplies the user id and avatar URL that showAvatar reads. showAvatar checks the id against
     * the login account before it uses the URL.
     */
    public interface AvatarInfo {
        String getUserId();

        String getAvatarUrl();
    }

    /**
     * Starts from the supplied URL, or from null when avatarInfo is null. It replaces that URL
     * with UserInfo2.getBirthday() only when the user id equals UserInfo2.getLoginAccount(). The
     * comparison is case-sensitive, and a null id never matches.
     */
    public void showAvatar(AvatarInfo avatarInfo){
        String path = avatarInfo == null ? null : avatarInfo.getAvatarUrl();

        // The logged-in user's own avatar comes from the local user info
        if ((avatarInfo != null) && (avatarInfo.getUserId() != null) && (avatarInfo.getUserId().equals(UserInfo2.getInstance().getLoginAccount()))) {
            path = UserInfo2.getInstance().getBirthday();
        }

        // A null or empty path skips Glide and sets the default drawable at once. Without this
        // check an empty path would go to Glide as a load request.
        if (!TextUtils.isEmpty(path)) {
            // RESOURCE caches the decoded result on disk. dontTransform and dontAnimate skip
            // Glide's own transformations and fade, so the circle cropping of CircleImageView
            // applies to the raw image.
            Glide.with(getContext())
                    .load(path)
                    .placeholder(AppResources.DrawableRes.common_morentouxiang)
                    .error(AppResources.DrawableRes.common_morentouxiang)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .dontAnimate()
                    .dontTransform()
                    .into(this);
        }else {
            setImageResource(AppResources.DrawableRes.common_morentouxiang);
        }
    }

    /**
     * Unlike showImage, this has no empty check, so a null or empty value goes straight to Glide
     * and the default drawable never comes from setImageResource here.
     */
    public void loadImage(String avatar) {
        Glide.with(getContext())
                .load(avatar)
                .placeholder(AppResources.DrawableRes.common_morentouxiang)
                .error(AppResources.DrawableRes.common_morentouxiang)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .dontAnimate()
                .dontTransform()
                .into(this);
    }

    public void showUserAvatar(String uuid) {
        String avatar = null;
        // Only a non-empty uuid that equals UserInfo2.getAvatar(), ignoring case, yields a path.
        // Every other uuid, including a null or empty one, ends with the default drawable.
        if (!TextUtils.isEmpty(uuid) && uuid.equalsIgnoreCase(UserInfo2.getInstance().getAvatar())) {
            avatar = UserInfo2.getInstance().getBirthday();
        }

        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(getContext())
                    .load(avatar)
                    .placeholder(AppResources.DrawableRes.common_morentouxiang)
                    .error(AppResources.DrawableRes.common_morentouxiang)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .dontAnimate()
                    .dontTransform()
                    .into(this);
        } else {
            setImageResource(AppResources.DrawableRes.common_morentouxiang);
        }
    }

    public void showImage(String path){
        if (!TextUtils.isEmpty(path)) {
            Glide.with(getContext())
                    .load(path)
                    .placeholder(AppResources.DrawableRes.common_morentouxiang)
                    .error(AppResources.DrawableRes.common_morentouxiang)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .dontAnimate()
                    .dontTransform()
                    .into(this);
        }else {
            setImageResource(AppResources.DrawableRes.common_morentouxiang);
        }
    }
}
