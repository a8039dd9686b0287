/*
 * Startup activity that decides where the app goes based on the local database. It publishes
 * itself as the static context and shows a shared spinner ProgressDialog. A stored barber shop row
 * triggers loading of barbers and cuts, fills activity_login_dueno.b and opens ContainerActivity
 * as a new task. A stored client row fills LoginActivity.c, turns on client mode, and then either
 * fetches the shop list or opens Barberias when the list is already loaded. If neither row exists,
 * the dialog is dismissed and the screen waits for the login buttons.
 */
package tesis.barbertesis.com.portugal;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import tesis.barbertesis.com.portugal.Backgraund.Hilo_Barberia;
import tesis.barbertesis.com.portugal.Backgraund.Hilo_Barbero;
import tesis.barbertesis.com.portugal.Backgraund.Hilo_Cortes;
import tesis.barbertesis.com.portugal.Dao.LocalDB;
import tesis.barbertesis.com.portugal.Entidades.Barberia;
import tesis.barbertesis.com.portugal.Entidades.Cliente;
import tesis.barbertesis.com.portugal.view.Barberias;
import tesis.barbertesis.com.portugal.view.Barberos;
import tesis.barbertesis.com.portugal.view.ContainerActivity;
import tesis.barbertesis.com.portugal.view.LoginActivity;
import tesis.barbertesis.com.portugal.view.activity_login_dueno;
import tesis.barbertesis.com.portugal.view.fragments.GaleriaFragment;

public class LoginPadre extends AppCompatActivity{

    /**
     * Static context that other screens and adapters use for toasts and startActivity; it is valid
     * only after onCreate has run.
     */
    public static Context context;
    /**
     * Shared progress dialog; paths that load data in this class leave it open, and only
     * ExisteBarberia, the no-account case and the direct Barberias route dismiss it here.
     */
    public static ProgressDialog pDialog;
    Boolean cliente=false;
    Boolean barberia=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_padre);

        context=this;
        pDialog = new ProgressDialog(this);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMessage("Cargando...");
        pDialog.setCancelable(true);
        pDialog.setProgress(0);
        pDialog.show();
        // The shop check must come first, because ExisteCliente reads the barberia flag it sets to
        // decide whether to dismiss the dialog.
        ExisteBarberia();
        ExisteCliente();

    }


    public void goCreateAcc(View view) {
        Intent intent = new Intent(this, activity_login_dueno.class);
        startActivity(intent);
    }

    public void LoginUser(View view) {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }


    public void ExisteCliente(){
        LocalDB bd= new LocalDB(this);
        try {
            // Columns are read by position: 0 id, 1 name, 2 user, 3 password.
            Cursor c= bd.Cliente();
            if (c.moveToNext()) {
                cliente=true;
                LoginActivity.cliente=true;
                Cliente cli =new Cliente();
                cli.setId(c.getInt(0));
                cli.setNombre(c.getString(1));
                cli.setUsuario(c.getString(2));
                cli.setPsd(c.getString(3));
                LoginActivity.c=cli;
                CargarDatosCliente();
            }
            c.close();
            bd.close();
            // With no stored account the dialog closes and the login screen stays in view; if an
            // account was found, the dialog is left to the loading path.
            if(!cliente && !barberia){
                pDialog.dismiss();
            }

        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }



    public void ExisteBarberia(){
        LocalDB bd= new LocalDB(this);
        try {
            Cursor c= bd.leerBarberia();
            // Only the first row is used; columns 0 to 10 map in order to id, name, description,
            // photo, location, user, password, state, phone, desde and hasta.
            if (c.moveToNext()) {
                barberia=true;
                // Loading starts before the static shop object is filled, using the id taken from
                // column 0.
                CargarDatosBarberia(c.getInt(0));

                activity_login_dueno.b=new Barberia();
                activity_login_dueno.b.setId(c.getInt(0));
                activity_login_dueno.b.setNombre(c.getString(1));
                activity_login_dueno.b.setDescripcion(c.getString(2));
                activity_login_dueno.b.setFoto(c.getString(3));
                activity_login_dueno.b.setUbicacion(c.getString(4));
                activity_login_dueno.b.setUsuario(c.getString(5));
                activity_login_dueno.b.setPsd(c.getString(6));
                activity_login_dueno.b.setEstado(c.getString(7));
                activity_login_dueno.b.setTelefono(c.getString(8));
                activity_login_dueno.b.setDesde(c.getString(9));
                activity_login_dueno.b.setHasta(c.getString(10));

                pDialog.dismiss();
                Intent intent = new Intent(this, ContainerActivity.class);
                // NEW_TASK together with CLEAR_TASK clears this login screen from the back stack,
                // so Back does not return to it.
                intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK | intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            c.close();
            bd.close();

        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }



    public void CargarDatosBarberia(int a){
        try {
            // Each list is requested only when it is empty or not available, and any exception
            // here is discarded without a message.
            if(CargarBarberos()){
                Hilo_Barbero hilo = new Hilo_Barbero();
                String a1="https://www.backend.example/Portugal/Consultas.php?Requerimiento=Barberos&id_barberia="+a;
                hilo.execute(a1);
            }

            if(CargarCortes()){
                Hilo_Cortes hilo2 = new Hilo_Cortes();
                String b1="https://www.backend.example/Portugal/Consultas.php?Requerimiento=Cortes&id_barberia="+a;
                hilo2.execute(b1);
            }

        }catch (Exception ex){
        }
    }


    public  void CargarDatosCliente(){
        try {
            // A fresh fetch takes place when the shop list is empty or unreadable; otherwise the
            // app goes straight to Barberias as a new task and dismisses the dialog.
            if(CargarBarberias()){
                Hilo_Barberia hilo = new Hilo_Barberia();
                String a="https://www.backend.example/Portugal/Consultas.php?Requerimiento=Barberias";
                hilo.execute(a);
            }else{
                pDialog.dismiss();
                Intent intent = new Intent(context, Barberias.class);
                intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK | intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
        }catch (Exception ex){
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns false only when Barberias.barberias holds at least one shop; an empty list, or an
     * exception while reading it (such as a null list), gives true.
     */
    public Boolean CargarBarberias(){
        try{
            if(Barberias.barberias.size()>0){
                return false;
            }else {
                return true;
            }
        }catch (Exception ex){
            return true;
        }
    }


    /**
     * Same rule applied to Barberos.barberos.
     */
    public Boolean CargarBarberos(){
        try{
            if(Barberos.barberos.size()>0){
                return false;
            }else {
                return true;
            }
        }catch (Exception ex){
            return true;
        }
    }
    /**
     * Same rule applied to GaleriaFragment.listacortes.
     */
    public Boolean CargarCortes(){
        try{
            if(GaleriaFragment.listacortes.size()>0){
                return false;
            }else {
                return true;
            }
        }catch (Exception ex){
            return true;
        }
    }

}
