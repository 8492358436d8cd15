/*
 * Builds a tracking request from an action, a label and a source and passes it to the synchronized
 * send; exceptions are printed, never thrown.
 */
package app.network.tracking;

public class TrackingReporter {

    public static synchronized void send(TrackingRequest request) {
    }

    public static void report(String action, String label, String source) {
        try {
            TrackingRequest request = new TrackingRequest.TrackingRequestBuilder().setLabel(label).setAction(action).setSource(source).build();
            send(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
