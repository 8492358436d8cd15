package hjkh.video.touch;

/**
 * One recorded part of a day on the playback time bar, as the time-part mappers fill it: its start
 * and end as seconds of the day, and for a TF card recording the file's name.
 */
public class ChildStateCallback {

    private int startSecond;
    private int endSecond;
    private String name;

    /** The part's start, in seconds since midnight. */
    public void onCountChanged(int startSecond) {
        this.startSecond = startSecond;
    }

    /** The part's end, in seconds since midnight. */
    public void onIndexChanged(int endSecond) {
        this.endSecond = endSecond;
    }

    /** The recording file the part plays from. */
    public void onNameChanged(String name) {
        this.name = name;
    }
}
