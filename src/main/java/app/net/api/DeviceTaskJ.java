/*
 * Result2 subtype passing an untyped body and Status2 to its superclass.
 */
package app.net.api;

import net.landevex.Result2;
import net.landevex.Status2;

public class DeviceTaskJ extends Result2<Object> {


    public DeviceTaskJ(Object body, Status2 status2) {
        super(body, status2);
    }

}
