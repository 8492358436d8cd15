/*
 * Builder-made request describing one tracking event: action, label, source, params and a
 * timestamp. The builder records the timestamp when it is created, and its setters chain. build()
 * hands the builder to the private constructor, which reads each field through the builder's
 * static accessors.
 */
package app.network.tracking;

import java.util.Map;

public class TrackingRequest {

    /**
     * Private, so instances come only from TrackingRequestBuilder.build().
     */
    private TrackingRequest(TrackingRequest.TrackingRequestBuilder builder) {
        TrackingRequest.TrackingRequestBuilder.getAction(builder);
        TrackingRequest.TrackingRequestBuilder.getLabel(builder);
        TrackingRequest.TrackingRequestBuilder.getSource(builder);
        TrackingRequest.TrackingRequestBuilder.getParams(builder);
        TrackingRequest.TrackingRequestBuilder.getTimestamp(builder);
    }

    public static final class TrackingRequestBuilder {
        private String action;
        private String label;
        private String source;
        private Map<String, String> params;
        private String timestamp;

        public static String getAction(TrackingRequest.TrackingRequestBuilder builder) {
            return builder.action;
        }

        public static String getLabel(TrackingRequest.TrackingRequestBuilder builder) {
            return builder.label;
        }

        public static String getSource(TrackingRequest.TrackingRequestBuilder builder) {
            return builder.source;
        }

        public static Map getParams(TrackingRequest.TrackingRequestBuilder builder) {
            return builder.params;
        }

        public static String getTimestamp(TrackingRequest.TrackingRequestBuilder builder) {
            return builder.timestamp;
        }

        /**
         * The timestamp is the decimal string of System.currentTimeMillis() taken when the builder
         * is created, not at build(). Reusing a builder therefore reuses its timestamp.
         */
        public TrackingRequestBuilder() {
            this.timestamp = "" + System.currentTimeMillis();
        }

        public TrackingRequest.TrackingRequestBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        /**
         * Each call creates a new request from the builder's current values.
         */
        public TrackingRequest build() {
            return new TrackingRequest(this);
        }

        public TrackingRequest.TrackingRequestBuilder setSource(String source) {
            this.source = source;
            return this;
        }

        public TrackingRequest.TrackingRequestBuilder setAction(String action) {
            this.action = action;
            return this;
        }
    }
}
