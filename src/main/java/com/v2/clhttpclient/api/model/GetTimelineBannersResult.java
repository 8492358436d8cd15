/*
 * Holds a code/msg status pair and a data value of type Ads, inside which AdInfo describes one
 * advertisement. AdInfo fields cover an id, a name and a function string, an int type, duration
 * and skippable, image and redirect URLs, and long start and end times. Only AdInfo has getters,
 * setters and a toString; the outer fields are reached directly since they are public.
 */
package com.v2.clhttpclient.api.model;

import java.util.Locale;

public class GetTimelineBannersResult {
    /**
     * Starts at -1 so an unset code is not read as 0; the status fields here are named code and
     * msg, not failflag and failmsg.
     */
    public int code = -1;
    public String msg;
    /**
     * Typed as the inner Ads class, so filling it by hand needs an Ads created from this outer
     * instance.
     */
    public Ads data;

    /**
     * A non-static inner class whose body declares only the nested AdInfo type.
     */
    public class Ads {

        /**
         * Two levels deep as non-static inner classes, so new AdInfo needs an Ads instance, which
         * itself needs a GetTimelineBannersResult instance.
         */
        public class AdInfo {
            public String id;
            public String name;
            public String function;
            public int type;
            public int duration;
            public String image_url;
            public String redirect_url;
            public int skippable;
            /**
             * start_time and end_time are long rather than int, so they hold values past the int
             * range without truncation; nothing here checks their order.
             */
            public long start_time;
            public long end_time;

            public int getDuration() {
                return duration;
            }

            public long getEnd_time() {
                return end_time;
            }

            public String getFunction() {
                return function;
            }

            public String getId() {
                return id;
            }

            public String getImage_url() {
                return image_url;
            }

            public String getName() {
                return name;
            }

            public String getRedirect_url() {
                return redirect_url;
            }

            public int getSkippable() {
                return skippable;
            }

            public long getStart_time() {
                return start_time;
            }

            public int getType() {
                return type;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public void setEnd_time(long end_time) {
                this.end_time = end_time;
            }

            public void setFunction(String function) {
                this.function = function;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setRedirect_url(String redirect_url) {
                this.redirect_url = redirect_url;
            }

            public void setSkippable(int skippable) {
                this.skippable = skippable;
            }

            public void setStart_time(long start_time) {
                this.start_time = start_time;
            }

            public void setType(int type) {
                this.type = type;
            }

            @Override
            public String toString() {
                // The long times print with %d as full integers. skippable is an int printed with
                // %d, not a boolean, so values such as 0 or 1 appear as numbers. Locale.CHINA pins
                // the formatting.
                return String.format(Locale.CHINA, "[id=%s, name=%s, function=%s, type=%d, duration=%d, image_url=%s, redirect_url=%s, skippable=%d, start_time=%d,end_time=%d]",
                        id, name, function, type, duration, image_url, redirect_url, skippable, start_time, end_time);
            }
        }
    }
}
