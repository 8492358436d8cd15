package net.landevex;

/**
 * Outcome status handed on with a result that is already known.
 */
public class ResultStatus extends Status2 {

    public ResultStatus(String code, String message) {
        super(code, message);
    }
}
