package app.util4;

/**
 * Immutable coordinate. Longitude is wrapped into [-180, 180) and latitude is clamped.
 */
public class GpsLocation {
	
	public final double lng;
	public final double lat;

	/**
	 * @param lat Latitude in degrees
	 * @param lng Longitude in degrees
	 */
	public GpsLocation(double lat, double lng) {
		this(1, lat, lng);
	}
	
	/**
	 * Normalizes the longitude and clamps the latitude.
	 * @param tag Unused; only distinguishes this constructor.
	 */
	public GpsLocation(int tag, double lat, double lng) {
		
		// In-range values skip the arithmetic, so they are stored exactly.
		if (lng < -180 || lng >= 180) {
			// Map lng to [-180, 180), for example -359.9 -> +0.1
			lng = (lng - 180) % 360 + 360;
			// For example, 190 gives (10 % 360) + 360 = 370, then 370 % 360 - 180 = -170.
			lng = lng % 360 - 180;
		}
		this.lng = lng;
		
		// For latitude, just clamp to [-90, 90]
		this.lat = Math.max(-90, Math.min(90, lat));
	}
	
	@Override
	public String toString() {
		return "lat/lng: (" + lat + "," + lng + ")";
	}
}
