/*
 * Wraps a SearchResultSet of song, album, singer and video arrays with an integer code and
 * message. All three are stored unchanged and none is checked.
 */
package app.model;

public class SearchResultEnvelope {
    private int code;
    private String message;
    private SearchResultSet resultSet;

    public SearchResultSet getResultSet() {
        return resultSet;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public void setResultSet(SearchResultSet resultSet) {
        this.resultSet = resultSet;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
