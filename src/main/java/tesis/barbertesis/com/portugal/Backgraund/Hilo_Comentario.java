/*
 * Sends Comentarios.parametros to the given URL in the background while menuCliente's progress
 * dialog is shown. A reply containing "true" shows the sent message and clears the parameters. Any
 * other reply, including the connection message used when the request throws, is shown as text,
 * and the parameters are kept.
 */
package tesis.barbertesis.com.portugal.Backgraund;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;
import java.net.URL;

import tesis.barbertesis.com.portugal.Dao.Web_Service;
import tesis.barbertesis.com.portugal.Entidades.Comentarios;
import tesis.barbertesis.com.portugal.LoginPadre;
import tesis.barbertesis.com.portugal.view.menuCliente;

public class Hilo_Comentario extends AsyncTask<String,Void,String> {

    @Override
    protected String doInBackground(String... urls) {
        String result = "Revise su conexion a internet y vuelva a intentarlo";
        try {
            Web_Service s = new Web_Service();
            result = s.downloadUrl(new URL(urls[0]), Comentarios.parametros);
        } catch (IOException e) {
        } catch (Exception e){
        }
        return result;
    }

    @Override
    protected void onPreExecute() {

            // The dialog opens on every run, so menuCliente.pDialog must exist before execute;
            // cancelling it cancels this task.
            menuCliente.pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface arg0) {
                    Hilo_Comentario.this.cancel(true);
                }
            });
            menuCliente.pDialog.setProgress(0);
            menuCliente.pDialog.show();

    }

    @Override
    protected void onPostExecute(String result) {
        try {
            if (result.trim().contains("true")) {
                try {
                    menuCliente.pDialog.dismiss();
                    Toast.makeText(LoginPadre.context, "Su comentario ha sido enviado..!!", Toast.LENGTH_LONG).show();
                    Comentarios.parametros = null;
                    // Returning skips the general dismissal below. If a step here throws, control
                    // continues below and shows the raw reply instead.
                    return;
                } catch (Exception e1) {
                }
            }
            menuCliente.pDialog.dismiss();
            Toast.makeText(LoginPadre.context, result, Toast.LENGTH_LONG).show();
        }
        catch (Exception e) {
        }
    }
}
