/*
 * Works entirely from static state that must be filled before the screen starts. barberos feeds
 * the list adapter, and once a row is tapped, bar is set before Reservacion starts, so that screen
 * can read it.
 */
package tesis.barbertesis.com.portugal.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import tesis.barbertesis.com.portugal.Adapter.listaBarberosAdapter;
import tesis.barbertesis.com.portugal.Entidades.Barbero;
import tesis.barbertesis.com.portugal.Entidades.Cortes;
import tesis.barbertesis.com.portugal.R;

/**
 * Lists the shop's barbers for the chosen cut (c); tapping one keeps it in bar and opens the free
 * slots.
 */
public class ListaBarberos extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Must be set before onCreate; this class passes it to the adapter as it is and never copies
     * it.
     */
    public static ArrayList<Barbero> barberos;
    public static Cortes c;
    public static Barbero bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_barberos);
        ListView list = (ListView) findViewById(R.id.listaBarberos);
        list.setAdapter(new listaBarberosAdapter(this, barberos));
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes barberos directly, so the list must keep the order the adapter
        // shows. In ClienteTest, position 0 is barber 30.
        bar = barberos.get(position);
        startActivity(new Intent(this, Reservacion.class));
    }
}
