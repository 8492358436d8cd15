package com.v2.nhe.fullrelay;

import android.content.Context;

import com.pelderex.Raw2Mp4.CMMFRaw2Mp4;
import com.v2.clsdk.model.TimelineSectionInfo;
import com.v2.clsdk.player.CLXPlayerControllerInterface;

import java.util.HashMap;

/**
 * Saves a span of a camera's cloud recording as an MP4 file: the recording's play URL for the span
 * (played back in the given way) goes to the raw-to-MP4 converter, which reports its progress and the file it wrote.
 */
public class MatRaw2Mp4Proxy {
    private CMMFRaw2Mp4 converter;

    public boolean start(Context context, String srcId, String directory, String fileName, String server,
            long[] playRange, String shareId, String channelId, CMMFRaw2Mp4.OnProgressListener listener,
            CLXPlayerControllerInterface.PLAYBACK_TYPE playbackType) {
        stop();
        converter = new CMMFRaw2Mp4();
        if (!converter.create(0, listener)) {
            converter = null;
            return false;
        }
        converter.setMp4Path(directory);
        converter.setMp4BaseFileName(fileName);
        String url = TimelineSectionInfo.formatPlayUrl(server, srcId, shareId, channelId, playbackType, null);
        if (!converter.start(url, new HashMap<String, String>(), playRange)) {
            converter.destroy();
            converter = null;
            return false;
        }
        return true;
    }

    public void stop() {
        if (converter != null) {
            converter.stop();
            converter.destroy();
            converter = null;
        }
    }
}
