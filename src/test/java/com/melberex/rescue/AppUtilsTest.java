/*
 * Checks the app's WGS-84 and GCJ-02 conversions against three reference pairs in both directions.
 * It also checks that a point outside China comes back unchanged. Errors are measured in metres
 * with a flat-earth approximation.
 */
package com.melberex.rescue;

import com.amap.api.maps.model.LatLng;
import com.melberex.rescue.utils.GCJ2WGS;
import com.melberex.rescue.utils.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's coordinate conversion. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    /** WGS-84 lat, lng → GCJ-02 lat, lng published with googollee/eviltransform: Shanghai, Shenzhen, Beijing. */
    private static final double[][] PAIRS = {
            {31.1774276, 121.5272106, 31.17530398364597, 121.531541859215},
            {22.543847, 113.912316, 22.540796131694766, 113.9171764808363},
            {39.911954, 116.377817, 39.91334545536069, 116.38404722455657}};

    private static double metres(LatLng a, double lat, double lng) {
        // A degree of latitude is taken as 111320 m, and a degree of longitude shrinks by
        // cos(lat). At latitude 60, a 0.001-degree longitude gap therefore counts as about 55.7 m.
        double dy = (a.latitude - lat) * 111320, dx = (a.longitude - lng) * 111320 * Math.cos(Math.toRadians(lat));
        return Math.sqrt(dx * dx + dy * dy);
    }

    @Test
    public void coordinatesConvertBothWaysAtPublishedPointsAndNotOutsideChina() {
        for (double[] p : PAIRS) {
            LatLng gcj = LocationManager.WGS2GCJ(null, new LatLng(p[0], p[1]));
            assertTrue(gcj.toString(), metres(gcj, p[2], p[3]) < 2);
            LatLng wgs = GCJ2WGS.gcj2wgs(new LatLng(p[2], p[3]));
            assertTrue(wgs.toString(), metres(wgs, p[0], p[1]) < 1);
        }
        LatLng london = new LatLng(51.5007, -0.1246);
        // A delta of 0 demands that London comes back exactly, so both conversions must return the
        // input unchanged outside the region, not a nearly equal value.
        assertEquals(0, metres(LocationManager.WGS2GCJ(null, london), london.latitude, london.longitude), 0);
        assertEquals(0, metres(GCJ2WGS.gcj2wgs(london), london.latitude, london.longitude), 0);
    }
}
