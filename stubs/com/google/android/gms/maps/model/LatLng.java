/*
 * Stores coordinates unclamped and unwrapped, unlike the real LatLng.
 */
package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' LatLng (see com.google.android.gms.maps.SupportMapFragment). */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return latitude + ", " + longitude;
    }
}
