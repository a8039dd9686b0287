/*
 * Shows the barbershops held in the static barberias list in a vertical RecyclerView and offers
 * logout from its menu. Other code must fill the list before this activity starts, because
 * onCreate passes the static field straight to BarberiasAdapter. Logging out empties the local
 * session table and restarts at LoginPadre in a fresh task.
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

import tesis.barbertesis.com.portugal.Adapter.BarberiasAdapter;
import tesis.barbertesis.com.portugal.Dao.LocalDB;
import tesis.barbertesis.com.portugal.Entidades.Agenda;
import tesis.barbertesis.com.portugal.Entidades.Barberia;
import tesis.barbertesis.com.portugal.LoginPadre;
import tesis.barbertesis.com.portugal.R;

public class Barberias extends AppCompatActivity {

    public static Barberia b;
    public static ArrayList<Barberia> barberias;
    public static ArrayList<Agenda> listaAgenda;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barberias);
        RecyclerView picturesRecycler = (RecyclerView)findViewById(R.id.barberiasRecicler);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        picturesRecycler.setLayoutManager(linearLayoutManager);
        // Each row is drawn with the barberia_card layout, and this activity is passed as the
        // adapter's context.
        BarberiasAdapter pictureAdapterRecyclerView=new BarberiasAdapter(barberias,R.layout.barberia_card,this);
        picturesRecycler.setAdapter(pictureAdapterRecyclerView);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.prueba,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // Only the Login item is acted on, and any other item is still reported as handled
            // because the method returns true.
            case R.id.Login:
                EliminarSesion();
                break;
        }
        return true;

    }
    public void EliminarSesion(){
        String sql ;
        // LoginActivity.cliente chooses the table: a client session empties cliente and clears the
        // flag, and otherwise the barberia table is emptied.
        if (LoginActivity.cliente == true){
            sql = "Delete From cliente";
            LoginActivity.cliente = false;
        }else {
            sql = "Delete From barberia";
        }

        LocalDB bd = new LocalDB(LoginPadre.context);

        SQLiteDatabase sdb = bd.getWritableDatabase();
        try {
            sdb.execSQL(sql);
            sdb.close();
            Intent intent= new Intent(this,LoginPadre.class);
            // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so
            // Back cannot return to this screen after logout.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }catch (Exception e){
            // If the delete throws, the SQLite message appears as a toast and the user stays on
            // this screen.
            Toast.makeText(LoginPadre.context,e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }




}
