// Stand-in for the event-analytics SDK entry that app.log2.TraceUtils calls under its obfuscated
// name (the vendor is not known, no registry serves it). Events are accepted and dropped:
// nothing is recorded or sent.
package e.a.a;

import android.content.Context;

public final class a_2 {
    private a_2() {
    }

    /** An event by id. */
    public static void c(Context context, String eventId) {
    }

    /** An event by id with its parameters as one JSON string. */
    public static void d(Context context, String eventId, String jsonParams) {
    }

    /** An event by id with an attribute and a label. */
    public static void f(Context context, String eventId, String attribute, String label) {
    }
}
