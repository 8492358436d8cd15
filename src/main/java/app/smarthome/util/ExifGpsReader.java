/*
 * Reads GPS coordinates from a photo's EXIF tags and builds timestamped output paths for filtered
 * images. readExifLocation fetches the latitude and longitude value and reference tags and passes
 * each pair to parseDmsCoordinate, which turns the rational degrees, minutes and seconds string
 * into signed decimal degrees.
 */
package app.smarthome.util;

import android.media.ExifInterface;
import android.os.Environment;

import app.base.location.model.GpsLocation;
import app.log2.TagLogger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ExifGpsReader {
    static {
        TagLogger.getLogger(ExifGpsReader.class.getSimpleName());
    }

    /**
     * Expects three comma-separated rationals such as "31/1,12/1,3000/100". With ref "S" that
     * gives 31 + 12/60 + 30/3600 = 31.208333, negated to -31.208333 because south and west are
     * negative.
     */
    private static float parseDmsCoordinate(String coordinate, String ref) {
        String[] dms = coordinate.split(",");

        String[] partsDeg = dms[0].split("/");
        double degree = Double.parseDouble(partsDeg[0].trim()) / Double.parseDouble(partsDeg[1].trim());

        String[] partsMin = dms[1].split("/");
        double minute = Double.parseDouble(partsMin[0].trim()) / Double.parseDouble(partsMin[1].trim());

        String[] partsSec = dms[2].split("/");
        double second = Double.parseDouble(partsSec[0].trim()) / Double.parseDouble(partsSec[1].trim());
        double value = degree + minute / 60.0 + second / 3600.0;

        if ("S".equals(ref) || "W".equals(ref)) {
            value = -value;
        }

        return (float) value;
    }

    public static GpsLocation readExifLocation(String path) {
        // Both coordinates stay 0 when any tag is missing or parsing fails, so callers get (0, 0)
        // rather than an error.
        float lat = 0f;
        float lng = 0f;
        try {
            ExifInterface exif = new ExifInterface(path);
            String latValue = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String lngValue = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String latRef = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            String lngRef = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
            if (latValue != null && latRef != null && lngValue != null && lngRef != null) {
                try {
                    lat = parseDmsCoordinate(latValue, latRef);
                    lng = parseDmsCoordinate(lngValue, lngRef);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return new GpsLocation(lat, lng);
    }

    public static String createFilterImagePath(){
        File pics = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File dir = new File(pics.getAbsolutePath() + "/filter/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Only the path is built and no file is created, so calls within the same second get the
        // same name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        return pics.getAbsolutePath() + "/filter/" + "UNI_" + timeStamp + ".jpg";
    }
}
