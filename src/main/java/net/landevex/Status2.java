/*
 * Holds a fixed code and message pair. The getters return "" in place of null, so callers can
 * compare or display the values without null checks.
 */
package net.landevex;

public class Status2 {
    private String code;
    private String message;

    public Status2(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public String getMessage() {
        return message == null ? "" : message;
    }
}
