/*
 * Holds one global, mutable on/off switch that starts disabled.
 */
package andlink.gateway;

public class AndlinkFlags {

    public static boolean enabled = false;

}
