/*
 * Main screen after a barbershop login. A bottom bar swaps fragments in R.id.container for the
 * shop's details, cut registration, the cut gallery and barber registration. The static fields
 * manager, contexto, pDialog and dialogo expose this activity's fragment manager, context and
 * progress dialog to static code such as CargarCortesFragmen. The gallery tab fetches cuts from
 * the server only when GaleriaFragment.listacortes holds none, and otherwise shows the gallery at
 * once. The options menu handles logout, loading the agenda and opening Configuracion.
 */
package tesis.barbertesis.com.portugal.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabSelectListener;

import tesis.barbertesis.com.portugal.Backgraund.Hilo_Agenda;
import tesis.barbertesis.com.portugal.Backgraund.Hilo_Cortes;
import tesis.barbertesis.com.portugal.Dao.LocalDB;
import tesis.barbertesis.com.portugal.LoginPadre;
import tesis.barbertesis.com.portugal.R;
import tesis.barbertesis.com.portugal.view.fragments.ConfiguracionFragment;
import tesis.barbertesis.com.portugal.view.fragments.DatosBerberiaFragment;
import tesis.barbertesis.com.portugal.view.fragments.GaleriaFragment;
import tesis.barbertesis.com.portugal.view.fragments.RegistroFragment;

public class ContainerActivity extends AppCompatActivity {
    public static FragmentManager manager ;
    public static ProgressDialog pDialog;
    public static Context contexto= null;
    public static Boolean dialogo = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // contexto and manager are set before the tab listener is registered, because the listener
        // and CargarCortesFragmen depend on them.
        contexto = this;
        manager = getSupportFragmentManager();

        BottomBar bottomBar = (BottomBar) findViewById(R.id.bootombar);
        bottomBar.setDefaultTab(R.id.agenda);
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
                                             @Override
                                             public void onTabSelected(@IdRes int tabId) {
                                                 switch (tabId){
                                                     case R.id.agenda:
                                                         DatosBerberiaFragment agendaFragment = new DatosBerberiaFragment();
                                                         // The details fragment is not put on the back stack,
                                                         // while the other three tabs are, so Back undoes
                                                         // those three replacements one at a time.
                                                         getSupportFragmentManager().beginTransaction()
                                                                 .replace(R.id.container,agendaFragment)
                                                                 .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                                                                 .commit();
                                                         // The title is the logged-in shop's name, so
                                                         // activity_login_dueno.b must already be set when
                                                         // this tab is handled.
                                                         ContainerActivity.this.setTitle(activity_login_dueno.b.getNombre());
                                                         break;
                                                     case R.id.configuracion:
                                                         ContainerActivity.this.setTitle("Registrar Cortes");
                                                         ConfiguracionFragment configuracionFragment = new ConfiguracionFragment();
                                                         getSupportFragmentManager().beginTransaction()
                                                                 .replace(R.id.container,configuracionFragment)
                                                                 .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                                                                 .addToBackStack(null)
                                                                 .commit();

                                                         break;
                                                     case R.id.galeria:
                                                         ContainerActivity.this.setTitle("Cortes");
                                                         // CargarCortes returns false when cuts are already
                                                         // cached, and the gallery then opens directly. true
                                                         // means the list is empty or was never created, so a
                                                         // fetch starts.
                                                         if (CargarCortes() == false){
                                                             CargarCortesFragmen();
                                                         }else {
                                                             // contexto is used because inside the anonymous
                                                             // listener "this" refers to the listener and not to
                                                             // the activity.
                                                             pDialog = new ProgressDialog(contexto);
                                                             pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                                             pDialog.setMessage("Cargando...");
                                                             pDialog.setCancelable(true);
                                                             dialogo=true;
                                                             // The request carries the current shop's id as
                                                             // id_barberia, which ties the fetched cuts to
                                                             // activity_login_dueno.b.
                                                             new Hilo_Cortes().execute("https://www.barberia.example/app/Consultas.php?Requerimiento=Cortes&id_barberia="+ activity_login_dueno.b.getId());
                                                         }

                                                         break;
                                                     case R.id.registro:
                                                         ContainerActivity.this.setTitle("Registrar Barbero");
                                                         RegistroFragment registroFragment = new RegistroFragment();
                                                         getSupportFragmentManager().beginTransaction()
                                                                 .replace(R.id.container,registroFragment)
                                                                 .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                                                                 .addToBackStack(null)
                                                                 .commit();
                                                         break;
                                                 }
                                             }
                                         }
        );
    }

    /**
     * Static so it can be called without an instance, and it uses manager as set by the most
     * recent onCreate.
     */
    public static void  CargarCortesFragmen(){
        GaleriaFragment galeriaFragment = new GaleriaFragment();
        manager.beginTransaction()
                .replace(R.id.container, galeriaFragment)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .addToBackStack(null)
                .commit();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Client sessions get the prueba menu, and shop owners get menuberberia.
        if (LoginActivity.cliente==true){
            getMenuInflater().inflate(R.menu.prueba,menu);
        }else {
            getMenuInflater().inflate(R.menu.menuberberia,menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        if (id == R.id.Login) {
            EliminarSesion();
        }else if(id==R.id.Agenda){
            // Uses the same loading steps as the gallery tab: a new dialog, dialogo set to true,
            // then Hilo_Agenda for this shop's id.
            pDialog = new ProgressDialog(this);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setMessage("Cargando...");
            pDialog.setCancelable(true);
            dialogo =true;
            new Hilo_Agenda().execute("https://www.barberia.example/app/Consultas.php?Requerimiento=Agenda&id_barberia="+activity_login_dueno.b.getId());
        }else if (id==R.id.Configuraciones){
            Intent intent= new Intent(this,Configuracion.class);
            startActivity(intent);
        }
        return true;
    }
    /**
     * Empties the session table chosen by LoginActivity.cliente, then restarts at LoginPadre in a
     * fresh task. The flag itself keeps its value here.
     */
    public void EliminarSesion(){
        String sql ;
        if (LoginActivity.cliente == true){
            sql = "Delete From cliente";
        }else {
            sql = "Delete From barberia";
        }

        LocalDB bd = new LocalDB(LoginPadre.context);

        SQLiteDatabase sdb = bd.getWritableDatabase();
        try {
            sdb.execSQL(sql);
            sdb.close();
            Intent intent= new Intent(this,LoginPadre.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }catch (Exception e){
            Toast.makeText(LoginPadre.context,e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true when a fetch is needed: an empty list gives true, at least one cached cut gives
     * false, and an exception such as a null listacortes also gives true.
     */
    public Boolean CargarCortes(){
        try {
            if (GaleriaFragment.listacortes.size()>0){
                return false;
            }else {
                return true;            }
        }catch (Exception e){
            return true;
        }

    }

}
