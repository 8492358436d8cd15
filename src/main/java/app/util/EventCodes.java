/*
 * Integer codes for the package, named only by their values (409-419 and 851), plus a fixed
 * protocol header string and the FLOW_ACTION key string.
 */
package app.util;

/**
 * 状态码
 */
public class EventCodes {
    public static final String PROTOCOL_HEADER = "D15600010180000000000003B0005102";
    public static final int CODE_409 = 409;
    public static final int CODE_410 = 410;
    public static final int CODE_411 = 411;
    public static final int CODE_412 = 412;

    public static final int CODE_851 = 851;

    public static final int CODE_413 = 413;
    public static final int CODE_414 = 414;
    public static final int CODE_415 = 415;
    public static final int CODE_416 = 416;
    public static final  String FLOW_ACTION_KEY = "FLOW_ACTION";
    public static final int CODE_417 = 417;
    public static final int CODE_418 = 418;
    public static final int CODE_419 = 419;
}
