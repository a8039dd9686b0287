/*
 * Shows the haircut list held in the static cortes field as vertical cards, and offers a menu
 * action that ends the stored session. Logging out deletes the local cliente or barberia rows,
 * chosen by LoginActivity.cliente. It then restarts LoginPadre in a fresh task, so Back cannot
 * return to this screen.
 */
package tesis.barbertesis.com.portugal.view;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import java.util.ArrayList;

import tesis.barbertesis.com.portugal.Adapter.CortesAdapter;
import tesis.barbertesis.com.portugal.Dao.LocalDB;
import tesis.barbertesis.com.portugal.Entidades.Cortes;
import tesis.barbertesis.com.portugal.LoginPadre;
import tesis.barbertesis.com.portugal.R;

public class Cortes_Activity extends AppCompatActivity{

    /**
     * Other screens fill this before this activity starts; onCreate hands the list to the adapter
     * as it stands, drawn with the cortes_card layout.
     */
    public static ArrayList<Cortes> cortes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_galeria);

        RecyclerView picturesRecycler = (RecyclerView)findViewById(R.id.cortesRecicler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        picturesRecycler.setLayoutManager(linearLayoutManager);

        CortesAdapter pictureAdapterRecyclerView = new CortesAdapter(cortes, R.layout.cortes_card, this);

        picturesRecycler.setAdapter(pictureAdapterRecyclerView);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.prueba, menu);

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId()==R.id.Login) {
            /**Eliminar el usuario de la base local*/
            EliminarSesion();

        }

        // Returns true for every item, so every menu selection is treated as handled here.
        return true;
    }


    public void EliminarSesion() {

        String sql;
        // A client session lives in the cliente table and a shop session in barberia; this flag
        // picks which one is wiped.
        if(LoginActivity.cliente){


            sql= "Delete From cliente";

        }else  {
            sql ="Delete From barberia";
        }


        LocalDB bd = new LocalDB(LoginPadre.context);
        SQLiteDatabase sdb = bd.getWritableDatabase();


        try {

            sdb.execSQL(sql);
            sdb.close();
            Intent intent = new Intent(Cortes_Activity.this, LoginPadre.class);
            // NEW_TASK together with CLEAR_TASK discards the existing back stack, so the login
            // screen becomes the only activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);


        }catch (Exception ex){

            // If the delete throws, its message is shown and the user stays on this screen.
            Toast.makeText(LoginPadre.context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }
}
