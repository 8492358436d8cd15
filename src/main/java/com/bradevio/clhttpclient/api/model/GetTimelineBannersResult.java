/*
 * Holds a response carrying a code, a message and a data object of type Ads. Ads declares no
 * fields of its own and only nests AdInfo, which describes one advert: id, name, function, type,
 * image and redirect URLs, a skippable flag, start and end times, and a duration. AdInfo exposes
 * its public fields through getters and setters named after the underscored field names. Its
 * toString prints every field for logging.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.Locale;

/**
 * code starts at -1, so an instance that was never filled in can be told apart from a response
 * whose code is 0.
 */
public class GetTimelineBannersResult {
    public int                  code = -1;
    public String               msg;
    public Ads                  data;


    public class Ads{
        /**
         * AdInfo is an inner class of the inner class Ads. Creating one directly in Java therefore
         * needs an Ads instance, which in turn needs an enclosing GetTimelineBannersResult.
         */
        public class AdInfo{
            public String           function;
            public String           id;
            public String           image_url;
            public String           name;
            public String           redirect_url;
            public int              skippable;
            /**
             * start_time and end_time are long, so values beyond the int range fit without
             * overflow.
             */
            public long             start_time;
            public long             end_time;
            public int              duration;
            public int             type;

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
                // Locale.CHINA fixes number formatting regardless of the device locale. Every
                // numeric field uses %d, and null strings print as "null".
                return String.format(Locale.CHINA,
                        "[id=%s, name=%s, function=%s, type=%d, duration=%d, image_url=%s, redirect_url=%s, skippable=%d, start_time=%d,end_time=%d]",
                        this.id,
                        this.name,
                        this.function,
                        this.type,
                        this.duration,
                        this.image_url,
                        this.redirect_url,
                        this.skippable,
                        this.start_time,
                        this.end_time);
            }
        }
    }
}
