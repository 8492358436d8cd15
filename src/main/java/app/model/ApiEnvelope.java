/*
 * Wraps a SearchResponse with an integer code and message. Reading the response does not consult
 * code, so callers decide for themselves whether to check it first.
 */
package app.model;

public class ApiEnvelope {
    private int code;
    private String message;
    private SearchResponse response;

    public SearchResponse getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public void setResponse(SearchResponse response) {
        this.response = response;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
