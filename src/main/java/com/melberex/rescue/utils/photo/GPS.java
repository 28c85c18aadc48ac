package com.melberex.rescue.utils.photo;

public class GPS {
    private static StringBuilder sb = new StringBuilder(20);

    /**
     * The sign is dropped, so pair this with latitudeRef or longitudeRef. Synchronized because the
     * builder is shared. Example: 12.5 gives "12/1,30/1,0/1000," with a trailing comma.
     */
    public static final synchronized String convert(double latlng) {
        double coord = Math.abs(latlng);
        int degrees = (int) coord;
        coord = coord * 60 - degrees * 60;
        int minutes = (int) coord;
        coord = coord * 60 - minutes * 60;
        sb.setLength(0);
        sb.append(degrees);
        sb.append("/1,");
        sb.append(minutes);
        sb.append("/1,");
        sb.append((int) (coord * 1000));
        sb.append("/1000,");
        return sb.toString();
    }

    // returns ref for latitude which is S or N.
    public static String latitudeRef(double latitude) {
        return latitude < 0.0d ? "S" : "N";
    }

    // returns ref for longitude which is W or E.
    public static String longitudeRef(double longitude) {
        return longitude < 0.0d ? "W" : "E";
    }
}
