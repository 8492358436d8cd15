/*
 * Carries a song search reply: a code and message, a SearchSongNewData page, suggestion strings
 * and a separate SongBrief array.
 */
package app.model;

public class SearchSongNewRsp {
    private int code;
    private String message;
    private SearchSongNewData data;
    private String[] suggestions;
    private SongBrief[] items;

    public String[] getSuggestions() {
        return suggestions;
    }

    public SearchSongNewData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public SongBrief[] getItems() {
        return items;
    }

    public void setSuggestions(String[] suggestions) {
        this.suggestions = suggestions;
    }

    public void setData(SearchSongNewData data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setItems(SongBrief[] items) {
        this.items = items;
    }

    /**
     * Shows only data, and SearchSongNewData.toString narrows that further to its song array. So
     * code, message, suggestions and items never appear, and a null data prints as data=null.
     */
    @Override
    public String toString() {
        return "SearchSongNewRsp{" +
                "data=" + data +
                '}';
    }
}
