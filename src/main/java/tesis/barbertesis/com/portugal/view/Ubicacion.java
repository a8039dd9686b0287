/*
 * Reads the shop from the static Barberias.b, which must be set before this screen starts; its
 * name titles the screen and labels the marker. When the map fragment calls back, the map type is
 * set first. The location text is then split at its first colon into latitude and longitude, and
 * the camera centres on that point.
 */
package tesis.barbertesis.com.portugal.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import tesis.barbertesis.com.portugal.R;

/**
 * Map of the chosen barbershop (Barberias.b) with a marker at its "lat:lng"; tipo picks the hybrid
 * map over the normal one.
 */
public class Ubicacion extends AppCompatActivity implements OnMapReadyCallback {

    public static Boolean tipo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ubicacion);
        setTitle(Barberias.b.getNombre());
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.setMapType(tipo ? GoogleMap.MAP_TYPE_HYBRID : GoogleMap.MAP_TYPE_NORMAL);
        String ubicacion = Barberias.b.getUbicacion();
        try {
            // For example, "-0.25:-78.52" gives (-0.25, -78.52). Text without a colon makes
            // substring(0, -1) throw, and any parse failure ends in a toast, leaving the map
            // without a marker.
            LatLng lugar = new LatLng(Double.parseDouble(ubicacion.substring(0, ubicacion.indexOf(":"))),
                    Double.parseDouble(ubicacion.substring(ubicacion.indexOf(":") + 1)));
            googleMap.addMarker(new MarkerOptions().position(lugar).title(Barberias.b.getNombre()));
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(lugar));
        } catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
