/*
 * Holds byte counters and elapsed time for a push session. Setters store values unchecked; getters
 * clamp negatives to zero.
 */
package app.push;

/**
 * 推流信息
 */
public class PushInfo {
    
    /**
     * The send bytes.
     */
    private long sendBytes;
    
    /**
     * The recv bytes.
     */
    private long recvBytes;
    
    /**
     * The elapsed seconds.
     */
    private int elapsedSeconds;
    
    public long getSendBytes() {
        // A stored -5 reads back as 0; 0 and positive values are returned as stored.
        return 0 <= sendBytes ? sendBytes : 0;
    }
    
    public long getRecvBytes() {
        return 0 <= recvBytes ? recvBytes : 0;
    }
    
    public int getElapsedSeconds() {
        return 0 <= elapsedSeconds ? elapsedSeconds : 0;
    }
    
    public void setSendBytes(long bytes) {
        this.sendBytes = bytes;
    }
    
    public void setRecvBytes(long bytes) {
        this.recvBytes = bytes;
    }
    
    public void setElapsedSeconds(int elapsedSeconds) {
        this.elapsedSeconds = elapsedSeconds;
    }
}
