package app.base.location.model;

/**
 * A latitude/longitude pair, as app.util4.GpsLocation.
 */
public class GpsLocation extends app.util4.GpsLocation {

    public GpsLocation(double lat, double lng) {
        super(lat, lng);
    }
}
