/*
 * Runs a client request in the background. With Cliente.parametros set, it registers a client
 * behind RegistroCliente's dialog. With no parameters during a client login, it reads the returned
 * client. On login, the first entry becomes LoginActivity.c, the barbershop list is requested
 * through Hilo_Barberia, and the client is inserted into the local cliente table. A reply
 * containing "true" is reported as a saved registration, and parametros is cleared after any
 * registration reply.
 */
package tesis.barbertesis.com.portugal.Backgraund;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;
import java.net.URL;

import org.json.JSONObject;

import tesis.barbertesis.com.portugal.Dao.LocalDB;
import tesis.barbertesis.com.portugal.Dao.Web_Service;
import tesis.barbertesis.com.portugal.Entidades.Cliente;
import tesis.barbertesis.com.portugal.LoginPadre;
import tesis.barbertesis.com.portugal.view.LoginActivity;
import tesis.barbertesis.com.portugal.view.RegistroCliente;

public class Hilo_Cliente extends AsyncTask<String,Void,String> {

    @Override
    protected String doInBackground(String... urls) {
        // Fallback text for a failed request, shown by onPostExecute.
        String result = "Revise su conexion a internet y vuelva a intentarlo";
        try {
            Web_Service s = new Web_Service();
            // Any exception leaves the fallback text as the result, so a failure reaches
            // onPostExecute as that message.
            result = s.downloadUrl(new URL(urls[0]), Cliente.parametros);
        } catch (IOException e) {
        } catch (Exception e){
        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        if (Cliente.parametros != null) {
            RegistroCliente.pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface arg0) {
                    Hilo_Cliente.this.cancel(true);
                }
            });
            RegistroCliente.pDialog.setProgress(0);
            RegistroCliente.pDialog.show();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        try {

            // Entries are keyed "0", "1", …, and each holds id, name, user and password under keys
            // "0" to "3".
            if (Cliente.parametros==null && LoginActivity.cliente) {
                try {

                    JSONObject obj = new JSONObject(result);

                    JSONObject json;
                    Cliente c;

                    // only the first returned client is used
                    int i = 0;
                    if (i < obj.length()) {
                        json = (JSONObject) obj.get(String.valueOf(i));

                        c = new Cliente();

                        c.setId(json.getInt("0"));
                        c.setNombre(json.getString("1"));
                        c.setUsuario(json.getString("2"));
                        c.setPsd(json.getString("3"));

                        // The client is set before the barbershop load starts and before it is
                        // stored locally.
                        LoginActivity.c = c;
                        CargarDatos();
                        GuardarCliente(c);
                    }
                } catch (Exception ex) {
                    Toast.makeText(LoginPadre.context, ex.getMessage(), Toast.LENGTH_LONG).show();
                    // The fallback connection message is not JSON, so a failed login ends here and
                    // hides the login progress.
                    LoginActivity.showProgress(false);
                }
            }

            // A login reply that leaves parametros null and does not contain "true" skips both
            // branches below.
            if (result.trim().contains("true")) {
                try {
                    RegistroCliente.pDialog.dismiss();
                    Toast.makeText(LoginPadre.context, "Guardado", Toast.LENGTH_LONG).show();
                    Cliente.parametros = null;
                } catch (Exception e1) {
                }
            } else if (Cliente.parametros != null) {
                // A registration that was refused or got no reply: the reply is shown as is.
                RegistroCliente.pDialog.dismiss();
                Toast.makeText(LoginPadre.context, result, Toast.LENGTH_LONG).show();
                Cliente.parametros = null;
            }
        }
        catch (Exception e) {
        }
    }

    public void CargarDatos(){
        try{
            Hilo_Barberia hilo2 = new Hilo_Barberia();
            // Starts Hilo_Barberia for the barbershop list; this method returns without waiting
            // for it.
            hilo2.execute("https://www.barberia.example/Portugal/Consultas.php?Requerimiento=Barberias");

        }catch (Exception e){
                Toast.makeText(LoginPadre.context,e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Inserts with an explicit id, so storing the same client twice fails the insert and shows the
     * database message; the database is closed either way.
     */
    public void GuardarCliente(Cliente b) {

        LocalDB bd = new LocalDB(LoginPadre.context);
        SQLiteDatabase sdb = bd.getWritableDatabase();

        // A null client skips the insert, but the database is still opened first.
        if(b!=null) {
            try{
                String sql = "INSERT INTO cliente (id,nombres,usuario,psd) VALUES (?,?,?,? )";
                sdb.execSQL(sql, new Object[]{b.getId(), b.getNombre(), b.getUsuario(), b.getPsd()});
            }catch (Exception ex){
                Toast.makeText(LoginPadre.context,ex.getMessage(),Toast.LENGTH_LONG).show();
            }
        }
        sdb.close();
    }
}
