package app.trace2;

/**
 * The names used in trace reports: JSON keys, the upload's form parameter, and the placeholder
 * for unknown values. getKey, getParamName and getValue all give the same text.
 */
public enum ReportKeys {
    UNKNOWN("unknown"),
    CONTENT("content"),
    HEADER("header"),
    BODY("body"),
    TERMINAL_INDEX("terminalIndex"),
    USER_ID("userId"),
    SESSION_ID("sessionId"),
    START_MILLIS("startTime"),
    END_MILLIS("endTime"),
    NETWORK_TYPE("networkType"),
    NETWORK_SUBTYPE("networkSubtype");

    private final String text;

    ReportKeys(String text) {
        this.text = text;
    }

    public String getKey() {
        return text;
    }

    public String getParamName() {
        return text;
    }

    public String getValue() {
        return text;
    }
}
