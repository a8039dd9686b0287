/*
 * Shows the logged-in owner's barbershop: its name, description and photo in text and image views,
 * and its location as a marker on an embedded Google map. All values come from the static object
 * held by activity_login_dueno, so that object must be set before this view is built. CargarDatos
 * fills the text and photo right away, while the map is filled later, when the map fragment calls
 * back onMapReady. Failures are reported as toasts with the exception message rather than thrown.
 */
package tesis.barbertesis.com.portugal.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;

import tesis.barbertesis.com.portugal.R;
import tesis.barbertesis.com.portugal.view.ContainerActivity;
import tesis.barbertesis.com.portugal.view.activity_login_dueno;

public class DatosBerberiaFragment extends Fragment implements OnMapReadyCallback {


    public DatosBerberiaFragment() {
    }

    Context context;
    private ImageView foto;
    private GoogleMap mMap;
    TextView nombre, descripcion;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_datosbarberia, container, false);
        context = getContext();
        nombre = v.findViewById(R.id.barberia);
        descripcion = v.findViewById(R.id.descripcion);
        foto = v.findViewById(R.id.foto);
        try {
            // The map is a child fragment declared in the inflated layout, so it is looked up
            // through the child fragment manager; if it is not found, the lookup yields null and
            // the next call throws into the catch.
            SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                    .findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
        } catch (Exception ex) {
            Toast.makeText(ContainerActivity.contexto, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
        CargarDatos();
        return v;
    }

    public void CargarDatos() {
        try {
            nombre.setText(activity_login_dueno.b.getNombre());
            descripcion.setText(activity_login_dueno.b.getDescripcion());
            // Picasso shows the barba drawable while loading and the barberia drawable if the load
            // fails.
            Picasso.with(context).load(activity_login_dueno.b.getFoto()).placeholder(R.drawable.barba).error(R.drawable.barberia).into(foto);
        } catch (Exception ex) {
            Toast.makeText(ContainerActivity.contexto, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            mMap = googleMap;

            // The location string holds latitude and longitude split at the first colon:
            // "-0.18:-78.48" gives -0.18 and -78.48. Text without a colon makes substring(0, -1)
            // throw, and the map is left without a marker.
            Double l = Double.parseDouble(activity_login_dueno.b.getUbicacion().substring(0, activity_login_dueno.b.getUbicacion().indexOf(":")));
            Double g = Double.parseDouble(activity_login_dueno.b.getUbicacion().substring(activity_login_dueno.b.getUbicacion().indexOf(":") + 1));
            LatLng lugar = new LatLng(l, g);
            mMap.addMarker(new MarkerOptions().position(lugar).title(activity_login_dueno.b.getNombre()));
            mMap.moveCamera(CameraUpdateFactory.newLatLng(lugar));
            // Keeps the camera at zoom 15 or closer, so the user cannot zoom out further than
            // that.
            mMap.setMinZoomPreference(15.0f);
        } catch (Exception ex) {
            Toast.makeText(ContainerActivity.contexto, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
