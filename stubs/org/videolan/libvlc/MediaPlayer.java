// Stand-in for the customised libVLC's player (see LibVLC). It keeps the player's state (media,
// playing, time, volume, scale) and reports Playing, Paused and Stopped to its listener; it
// decodes nothing, so there is no video track and nothing can be recorded.
package org.videolan.libvlc;

public class MediaPlayer {

    public interface EventListener {
        void onEvent(Event event);
    }

    public static class Event {
        public static final int Opening = 0x102;
        public static final int Buffering = 0x103;
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;
        public static final int TimeChanged = 0x10b;
        public static final int PositionChanged = 0x10c;
        public static final int Vout = 0x112;

        public final int type;
        private final float buffering;

        public Event(int type, float buffering) {
            this.type = type;
            this.buffering = buffering;
        }

        public float getBuffering() {
            return buffering;
        }
    }

    private final AWindow window = new AWindow();
    private EventListener listener;
    private Media media;
    private boolean playing;
    private long time;
    private int volume = 100;
    private float scale;
    private String aspectRatio;

    public MediaPlayer(LibVLC libVLC) {
    }

    public IVLCVout getVLCVout() {
        return window;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void setMedia(Media media) {
        this.media = media;
        time = 0;
    }

    public void play() {
        if (media != null) {
            playing = true;
            notify(Event.Playing);
        }
    }

    public void pause() {
        if (playing) {
            playing = false;
            notify(Event.Paused);
        }
    }

    public void stop() {
        playing = false;
        time = 0;
        notify(Event.Stopped);
    }

    public void release() {
        listener = null;
        media = null;
        playing = false;
    }

    private void notify(int type) {
        if (listener != null) {
            listener.onEvent(new Event(type, 0));
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isSeekable() {
        return media != null;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /** Nothing is decoded, so the length is unknown (0). */
    public long getLength() {
        return 0;
    }

    public int getVolume() {
        return volume;
    }

    public int setVolume(int volume) {
        this.volume = volume;
        return 0;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setAspectRatio(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public Media.VideoTrack getCurrentVideoTrack() {
        return null;
    }

    public boolean isVideoSwapped() {
        return false;
    }

    public boolean isVideoRecordable() {
        return false;
    }

    public boolean isVideoRecording() {
        return false;
    }

    /** Recording needs decoded video; -1 says it did not start. */
    public int startVideoRecord(String path) {
        return -1;
    }

    public int stopVideoRecord() {
        return -1;
    }
}
