/*
 * Image request options collected through a fluent Builder: override size, center crop, scale
 * type, extra data, animation, cache-only and memory-skip flags, disk cache strategy,
 * transformations and a Glide Target. Only the disk cache strategy and the cache-only flag have
 * setters, so the other options keep the defaults set in the field declarations. The outer class
 * reads the options through the Builder's static getters.
 */
package com.evrerel.universalapp.andmusic.imagemodule;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

public class ImageLoaderBuild {

    public static class RequestExtra {

    }

    /**
     * The scale types a request can name; a new builder starts at FIT_CENTER.
     */
    public enum ScaleType{
        CENTER_CROP,FIT_CENTER,CENTER;

    }

    public static class Builder{
        /**
         * Both override sizes start at -1, and no setter in the builder changes them.
         */
        private int overrideWidth = -1;
        private int overrideHeight = -1;
        private boolean centerCrop;
        private RequestExtra extra = null;
        private boolean useAnimation = false;
        private boolean onlyFromCache = false;
        /**
         * Stays null until setDiskCacheStrategy is called.
         */
        private DiskCacheStrategy diskCacheStrategy = null;
        private boolean skipMemory = false;
        /**
         * Starts as an empty list rather than null, and nothing reassigns it, so
         * getTransformations never returns null.
         */
        private List<Transformation> transformations = new ArrayList<>();
        private Target target = null;
        private ScaleType scaleType = ScaleType.FIT_CENTER;

        /**
         * Returns the same builder so calls can chain, as setOnlyFromCache does as well.
         */
        public Builder setDiskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
            this.diskCacheStrategy = diskCacheStrategy;
            return this;
        }

        public Builder setOnlyFromCache(boolean onlyFromCache) {
            this.onlyFromCache = onlyFromCache;
            return this;
        }

        /**
         * Each call makes a new ImageLoaderBuild from the builder's values at that moment, so the
         * builder can be reused.
         */
        public ImageLoaderBuild build(){
            return new ImageLoaderBuild(this);
        }

        /**
         * These getters take the builder as an argument instead of reading it through an instance;
         * the getters below follow the same pattern.
         */
        public static int getOverrideWidth(Builder builder) {
            return builder.overrideWidth;
        }

        public static int getOverrideHeight(Builder builder) {
            return builder.overrideHeight;
        }

        public static ScaleType getScaleType(Builder builder) {
            return builder.scaleType;
        }

        public static boolean isCenterCrop(Builder builder) {
            return builder.centerCrop;
        }

        public static RequestExtra getExtra(Builder builder) {
            return builder.extra;
        }

        public static boolean isUseAnimation(Builder builder) {
            return builder.useAnimation;
        }

        public static boolean isOnlyFromCache(Builder builder) {
            return builder.onlyFromCache;
        }

        public static DiskCacheStrategy getDiskCacheStrategy(Builder builder) {
            return builder.diskCacheStrategy;
        }

        public static boolean isSkipMemory(Builder builder) {
            return builder.skipMemory;
        }

        /**
         * Hands back the builder's own list, not a copy, so any change made through it changes the
         * builder.
         */
        public static List getTransformations(Builder builder) {
            return builder.transformations;
        }

        public static Target getTarget(Builder builder) {
            return builder.target;
        }
    }

    public ImageLoaderBuild(Builder builder) {
        Builder.getOverrideWidth(builder);
        Builder.getOverrideHeight(builder);
        Builder.isCenterCrop(builder);
        Builder.getExtra(builder);
        Builder.isUseAnimation(builder);
        Builder.isOnlyFromCache(builder);
        Builder.getDiskCacheStrategy(builder);
        Builder.isSkipMemory(builder);
        Builder.getTransformations(builder);
        Builder.getTarget(builder);
        Builder.getScaleType(builder);
    }
}
