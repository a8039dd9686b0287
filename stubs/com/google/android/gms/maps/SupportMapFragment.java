package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for Google Maps' SupportMapFragment: the one served here is androidx-based, and a real map
 * draws only through Google Play services, which no host here has. Its map is plain text on a solid
 * background: the map type, the markers and the camera's target.
 */
public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getContext());
        view.setBackgroundColor(0xFFC8E6C9);
        view.setTextColor(0xFF1B5E20);
        view.setPadding(24, 24, 24, 24);
        map = new GoogleMap(view);
        return view;
    }

    /** Like the real one, the map is handed over later on the main thread. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Null when no view exists yet; Google Maps waits for the map instead.
                callback.onMapReady(map);
            }
        });
    }
}
