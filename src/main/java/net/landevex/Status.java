package net.landevex;

/**
 * Code and message of a request's outcome.
 */
public class Status extends Status2 {

    public Status(String code, String message) {
        super(code, message);
    }
}
