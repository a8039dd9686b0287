/*
 * Runs one barbershop request in the background and applies the reply. doInBackground sends
 * Barberia.parametros to the URL through Web_Service; if that throws, it returns a connection
 * message and sets sinRespuesta. onPostExecute handles, in order, a settings change from
 * Configuracion, a client's list of all barbershops, and an owner's login; the last two start
 * Hilo_Agenda tasks for the shops' agendas. GuardarBarberia and EliminarSesion write the local
 * barberia table, which holds the owner's barbershop.
 */
package tesis.barbertesis.com.portugal.Backgraund;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

import tesis.barbertesis.com.portugal.Dao.LocalDB;
import tesis.barbertesis.com.portugal.Dao.Web_Service;
import tesis.barbertesis.com.portugal.Entidades.Barberia;
import tesis.barbertesis.com.portugal.LoginPadre;
import tesis.barbertesis.com.portugal.view.Barberias;
import tesis.barbertesis.com.portugal.view.Configuracion;
import tesis.barbertesis.com.portugal.view.ContainerActivity;
import tesis.barbertesis.com.portugal.view.LoginActivity;
import tesis.barbertesis.com.portugal.view.activity_login_dueno;

public class Hilo_Barberia extends AsyncTask<String, Void, String> {
    /** Set when the request got no reply; the result is then the connection message. */
    private boolean sinRespuesta = false;

    @Override
    protected String doInBackground(String... urls) {
        // urls comes from the execute() call: urls[0] is the url.
        URL url = null;
        // Stays the result when the request throws; the catches only set sinRespuesta.
        String resul="Revise su conexion a internet y vuelva a intentarlo";
        try {
            url = new URL(urls[0]);

            Web_Service obj = new Web_Service();
            resul=obj.downloadUrl(url , Barberia.parametros);

        } catch (IOException e) {
            sinRespuesta = true;
        }catch (Exception e){
            sinRespuesta = true;
        }

        return resul;
    }

    @Override
    protected void onPreExecute() {
        // An owner logging in sends no parametros and shows the login screen's spinner.
        if(LoginActivity.cliente==false && Barberia.parametros==null){

            activity_login_dueno.pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    Hilo_Barberia.this.cancel(true);
                }
            });
            activity_login_dueno.pDialog.setProgress(0);
            activity_login_dueno.pDialog.show();
        }
        // A settings change sends parametros with Configuracion.modifica set.
        if(Barberia.parametros!=null && Configuracion.modifica==true){

            Configuracion.pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    // A cancelled task skips onPostExecute, so Configuracion.modifica and
                    // Barberia.parametros stay set.
                    Hilo_Barberia.this.cancel(true);
                }
            });
            Configuracion.pDialog.setProgress(0);
            Configuracion.pDialog.show();
        }

    }

    @Override
    protected void onPostExecute(String result) {
        try {

            // A changed setting clears the flag and parameters. The stored barbershop row is then
            // replaced by activity_login_dueno.b, whose foto is rebuilt as a fixed base address
            // plus getImg. EliminarSesion runs first, leaving only that row in the table.
            if(result.trim().contains("true") && Configuracion.modifica==true){
                try {
                    Configuracion.modifica=false;
                    Configuracion.pDialog.dismiss();
                    Toast.makeText(ContainerActivity.contexto, "Modificado", Toast.LENGTH_LONG).show();
                    Barberia.parametros=null;
                    EliminarSesion();
                    activity_login_dueno.b.setFoto("https://api.barbershop.example/app/"+activity_login_dueno.b.getImg());
                    GuardarBarberia(activity_login_dueno.b);

                    return;

                }catch (Exception e){
                    Toast.makeText(LoginPadre.context, e.getMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
            }
            if(Configuracion.modifica==true && Configuracion.pDialog.isShowing()){
                // A change that was refused or got no reply (a cancelled one shows no spinner):
                // the reply is shown as is.
                Configuracion.modifica=false;
                Configuracion.pDialog.dismiss();
                Toast.makeText(ContainerActivity.contexto, result, Toast.LENGTH_LONG).show();
                Barberia.parametros=null;
                return;
            }
            // Each indicator is closed in its own try, so one that isn't there doesn't stop the
            // other or the parsing.
            if(LoginActivity.cliente){
                try {
                    LoginActivity.showProgress(false);
                }catch (Exception e){}
                try {
                    LoginPadre.pDialog.dismiss();
                }catch (Exception e){}
                // The reply is an object keyed "0", "1", ..., each barbershop keyed "0" to "10" in
                // the order of the setters below; a missing key throws to the outer catch after
                // the new list was already assigned.
                JSONObject obj = new JSONObject(result);
                Barberias.barberias=new ArrayList<Barberia>();

                for (int i = 0; i < obj.length(); i++) {
                    JSONObject json = (JSONObject) obj.get(String.valueOf(i));
                    Barberia c = new Barberia();
                    c.setId(json.getInt("0"));
                    c.setNombre(json.getString("1"));
                    c.setDescripcion(json.getString("2"));
                    c.setUbicacion(json.getString("3"));
                    c.setFoto(json.getString("4"));
                    c.setUsuario(json.getString("5"));
                    c.setPsd(json.getString("6"));
                    c.setEstado(json.getString("7"));
                    c.setTelefono(json.getString("8"));
                    c.setDesde(json.getString("9"));
                    c.setHasta(json.getString("10"));
                    // Starts one Hilo_Agenda per barbershop before adding it; each, when it
                    // finishes as a client listing, replaces Barberias.listaAgenda with that
                    // shop's bookings.
                    CargarDatos2(c.getId());
                     Barberias.barberias.add(c);

                }

                Intent intent = new Intent(LoginPadre.context, Barberias.class);
                // CLEAR_TASK works only with NEW_TASK; together they make Barberias the only
                // screen in a new task, so Back does not return to login.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                LoginPadre.context.startActivity(intent);


            }else{
                activity_login_dueno.pDialog.dismiss();
                // A reply containing "false" anywhere is treated as a wrong user or password.
                if(result.contains("false")==true){
                    Toast.makeText(LoginPadre.context, "Usuario o Constraseña incorrecto", Toast.LENGTH_LONG).show();

                }else {

                    JSONObject obj = new JSONObject(result);
                    // Only the first entry is used: it becomes activity_login_dueno.b,
                    // ContainerActivity opens, its agenda is requested and it is saved locally,
                    // then the method returns. An empty object {} does nothing beyond closing the
                    // spinner.
                    for (int i = 0; i < obj.length(); i++) {
                        JSONObject json = (JSONObject) obj.get(String.valueOf(i));
                        Barberia c = new Barberia();
                        c.setId(json.getInt("0"));
                        c.setNombre(json.getString("1"));
                        c.setDescripcion(json.getString("2"));
                        c.setUbicacion(json.getString("3"));
                        c.setFoto(json.getString("4"));
                        c.setUsuario(json.getString("5"));
                        c.setPsd(json.getString("6"));
                        c.setEstado(json.getString("7"));
                        c.setTelefono(json.getString("8"));
                        c.setDesde(json.getString("9"));
                        c.setHasta(json.getString("10"));

                        activity_login_dueno.b=c;

                        Intent intent = new Intent(LoginPadre.context, ContainerActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        LoginPadre.context.startActivity(intent);
                        CargarDatos(c.getId());
                        GuardarBarberia(c);
                        return;

                    }
                }

            }
        }catch (Exception ex){
            // For a failed request the connection message is shown instead of the JSON error it
            // caused.
            Toast.makeText(LoginPadre.context, sinRespuesta ? result : ex.getMessage(),Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Starts an agenda query for barbershop id, e.g. id 3 adds id_barberia=3 to the query string;
     * Agenda.parametros as it stands then goes with it. Exceptions from starting the task are
     * dropped.
     */
    public void CargarDatos(int id){
        try {

            Hilo_Agenda hilo_agenda = new Hilo_Agenda();
            hilo_agenda.execute("https://api.barbershop.example/app/Consultas.php?Requerimiento=Agenda&"+"id_barberia="+id);
        }catch (Exception e){}
    }
    /**
     * Used per barbershop in the client list; builds the same request as CargarDatos.
     */
    public void CargarDatos2(int id){
        try {

            Hilo_Agenda hilo_agenda = new Hilo_Agenda();
            hilo_agenda.execute("https://api.barbershop.example/app/Consultas.php?Requerimiento=Agenda&"+"id_barberia="+id);
        }catch (Exception e){}
    }
    /**
     * Inserts b as one row; values are bound in the same order as the column list, so foto comes
     * before ubicacion here. A null b inserts nothing, and the database is closed in every case.
     */
    public void GuardarBarberia(Barberia b){
        LocalDB conn = new LocalDB(LoginPadre.context);
        SQLiteDatabase db = conn.getWritableDatabase();
try {
    if (b != null) {
        String sql = "INSERT INTO barberia (" + "id,nombre,descripcion,foto,ubicacion,usuario,psd,estado,telefono,desde,hasta)" + " VALUES (?,?,?,?,?,?,?,?,?,?,?)";
        db.execSQL(sql, new Object[]{b.getId(), b.getNombre(), b.getDescripcion(), b.getFoto(), b.getUbicacion(), b.getUsuario(), b.getPsd(), b.getEstado(),
                b.getTelefono(), b.getDesde(), b.getHasta()});
    }

    }catch (Exception e){
    Toast.makeText(LoginPadre.context, e.getMessage(),Toast.LENGTH_SHORT ).show();
} finally {
    db.close();
}
    }
    /**
     * Deletes every row of the barberia table, showing any SQL error as a short toast.
     */
    public void EliminarSesion(){
        String sql = "Delete From "+"barberia";
        LocalDB conn = new LocalDB(LoginPadre.context);
        SQLiteDatabase db = conn.getWritableDatabase();
        try {
            db.execSQL(sql);
            db.close();
        }catch (Exception e) {
            Toast.makeText(LoginPadre.context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
