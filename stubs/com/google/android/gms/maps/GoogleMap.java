/*
 * Unlike the real map, which draws tiles and whose addMarker returns a Marker, each setter here
 * only rewrites the view's text.
 */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Stand-in for Google Maps' map (see SupportMapFragment): keeps its type, markers, camera target and
 * minimum zoom, and writes them on its view.
 */
public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_HYBRID = 4;

    private final TextView view;
    private int type = MAP_TYPE_NORMAL;
    private final StringBuilder markers = new StringBuilder();
    private LatLng target;
    private float minZoom;

    GoogleMap(TextView view) {
        this.view = view;
        draw();
    }

    public void setMapType(int type) {
        this.type = type;
        draw();
    }

    public void addMarker(MarkerOptions options) {
        markers.append("\nMarcador ").append(options.title).append(": ").append(options.position);
        draw();
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        draw();
    }

    public void setMinZoomPreference(float zoom) {
        minZoom = zoom;
        draw();
    }

    private void draw() {
        view.setText((type == MAP_TYPE_HYBRID ? "Mapa híbrido" : "Mapa normal") + markers
                + (target == null ? "" : "\nCentro: " + target) + (minZoom > 0 ? "\nZoom mínimo: " + minZoom : ""));
    }
}
