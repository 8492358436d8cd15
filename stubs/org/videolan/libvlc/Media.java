// Stand-in for the customised libVLC's media (see LibVLC): the address to play and its options.
package org.videolan.libvlc;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class Media {
    private final Uri uri;
    private final List<String> options = new ArrayList<>();

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
    }

    public void addOption(String option) {
        options.add(option);
    }

    /** Nothing native is held; the options are dropped. */
    public void release() {
        options.clear();
    }

    /** A decoded video stream's size and sample aspect ratio. */
    public static class VideoTrack {
        public final int width;
        public final int height;
        public final int sarNum;
        public final int sarDen;
        private final boolean swapped;

        public VideoTrack(int width, int height, int sarNum, int sarDen, boolean swapped) {
            this.width = width;
            this.height = height;
            this.sarNum = sarNum;
            this.sarDen = sarDen;
            this.swapped = swapped;
        }

        /** True when the stream is shown turned by a quarter, so width and height trade places. */
        public boolean isVideoSwapped() {
            return swapped;
        }
    }
}
