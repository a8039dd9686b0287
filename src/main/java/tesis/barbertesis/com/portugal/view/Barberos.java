/*
 * Shows the static barberos list in a vertical RecyclerView, with each row drawn from the
 * barbero_card layout. The adapter is stored in the static pictureAdapterRecyclerView so other
 * code can reach it once this screen has been created, and eliminar is a shared flag that this
 * class only sets to false.
 */
package tesis.barbertesis.com.portugal.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import tesis.barbertesis.com.portugal.Adapter.BarberosAdapter;
import tesis.barbertesis.com.portugal.Entidades.Barbero;
import tesis.barbertesis.com.portugal.R;

public class Barberos extends AppCompatActivity {

    public static ArrayList<Barbero>barberos;
    public static Boolean eliminar= false;
    public static BarberosAdapter pictureAdapterRecyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barberos);
        RecyclerView picturesRecycler = (RecyclerView)findViewById(R.id.barberosRecicler);

        // Any exception while wiring the list is swallowed, which leaves the screen without a
        // list.
        try {
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            picturesRecycler.setLayoutManager(linearLayoutManager);
            pictureAdapterRecyclerView=new BarberosAdapter(barberos,R.layout.barbero_card,this);
            picturesRecycler.setAdapter(pictureAdapterRecyclerView);
        }catch (Exception ex){

        }

    }
}
