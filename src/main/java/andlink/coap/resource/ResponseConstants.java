package andlink.coap.resource;

/**
 * JSON body sent back to acknowledge a POST.
 */
public class ResponseConstants {
    /**
     * Mutable static; every acknowledging resource sends this same body.
     */
    public static String successResponse = "{\"result\":1}";
}
