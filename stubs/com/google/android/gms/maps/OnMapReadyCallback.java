package com.google.android.gms.maps;

/** Stand-in for Google Maps' callback (see SupportMapFragment): told when the map can be used. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
