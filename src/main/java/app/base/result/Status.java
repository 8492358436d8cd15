package app.base.result;

import net.landevex.Status2;

/**
 * A request's outcome code and message, as Status2.
 */
public class Status extends Status2 {

    public Status(String code, String message) {
        super(code, message);
    }
}
