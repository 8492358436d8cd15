/*
 * Wraps a SongDetailPage with an integer code and message. All three are stored as given, and none
 * is checked when data is read.
 */
package app.model;

public class SongSearchResult {
    private int code;
    private String message;
    private SongDetailPage data;

    public SongDetailPage getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public void setData(SongDetailPage data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
