/*
 * Plain holder for one device's location record: its identity, address parts, coordinates and a
 * preformatted distance string, all set and read through accessors with no validation.
 */
package app.model.form;

public class AddressInfo {

    private String deviceName;

    private String serialNumber;

    private String city;

    private String county;

    private String street;

    private String address;

    private double latitude;

    private double longitude;

    /**
     * Kept as display text set by the caller; nothing in this class fills it.
     */
    private String distance;

    /**
     * Renders metres as text. Above 1000 it divides by 1000, scales by 10, rounds to a long and
     * integer-divides by 10, so 2345 becomes 2.345, then 23.45, then 23, then 2, and yields "2km".
     * A value of 1000 or less is rounded to whole metres, so 999.6 gives "1000m".
     */
    private String formatDistance(double dis) {
        if (dis > 1000) {
            return String.format("%skm", String.valueOf(Math.round((dis / 1000) * 10) / 10));
        } else {
            return String.format("%sm", String.valueOf(Math.round(dis)));
        }
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDistance() {
        return distance;
    }

    /**
     * Joins city, county, street and address with no separator; through string concatenation a
     * null part appears as the text "null".
     */
    public String getFullAddress() {
        return getCity() + getCounty() + getStreet() + getAddress();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getStreet() {
        return street;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
