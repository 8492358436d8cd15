// Stand-in for the customised libVLC build the player classes were written against (its
// recording, snapshot and surface-listener calls are in no served libVLC; a media engine is not
// rebuilt here). It holds the options a player is made with; nothing is decoded.
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LibVLC {
    private final Context context;
    private final List<String> options;

    public LibVLC(Context context, ArrayList<String> options) {
        this.context = context;
        this.options = options == null ? new ArrayList<>() : new ArrayList<>(options);
    }

    /** Nothing native is held; the options are dropped. */
    public void release() {
        options.clear();
    }
}
