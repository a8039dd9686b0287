/*
 * Runs one barber request off the main thread and routes its reply by static flags that the caller
 * sets before execute. doInBackground posts Barbero.parametros to the URL given first.
 * onPreExecute uses Barbero.parametros and EditarBarbero.modifica to choose the registration
 * dialog or the edit dialog. onPostExecute builds ListaBarberos.barberos from the JSON reply for a
 * client, or Barberos.barberos for the shop side. Otherwise a reply containing "true" is reported
 * as a finished delete, edit or save. Several paths clear parametros and the flags once the reply
 * is handled.
 */
package tesis.barbertesis.com.portugal.Backgraund;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

import tesis.barbertesis.com.portugal.Adapter.CortesAdapter;
import tesis.barbertesis.com.portugal.Dao.Web_Service;
import tesis.barbertesis.com.portugal.Entidades.Barbero;
import tesis.barbertesis.com.portugal.LoginPadre;
import tesis.barbertesis.com.portugal.view.Barberos;
import tesis.barbertesis.com.portugal.view.ContainerActivity;
import tesis.barbertesis.com.portugal.view.EditarBarbero;
import tesis.barbertesis.com.portugal.view.ListaBarberos;
import tesis.barbertesis.com.portugal.view.LoginActivity;
import tesis.barbertesis.com.portugal.view.fragments.RegistroFragment;
import tesis.barbertesis.com.portugal.view.menuCliente;

public class Hilo_Barbero extends AsyncTask<String,Void,String> {
    /** Set when the request got no reply; the result is then the connection message. */
    private boolean sinRespuesta = false;

    @Override
    protected String doInBackground(String... urls) {
        // Returned unchanged when the request throws; onPostExecute then shows it.
        String result = "Revise su conexion a internet y vuelva a intentarlo";
        try {
            Web_Service s = new Web_Service();
            // Only the first URL is used, and the reply text replaces the fallback message.
            result = s.downloadUrl(new URL(urls[0]), Barbero.parametros);
        } catch (IOException e) {
            // Either catch sets the flag, so onPostExecute skips parsing and shows the fallback
            // message.
            sinRespuesta = true;
        } catch (Exception e){
            sinRespuesta = true;
        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        // Three cases pick the dialog. With parameters and no edit, it is a registration. With
        // parameters and an edit, it is EditarBarbero's dialog. With no parameters outside a
        // client booking, it is a list load that reuses the registration dialog. A list load
        // during a booking (parametros null, reservar true) shows no dialog.
        if (Barbero.parametros != null && !EditarBarbero.modifica) {
            // Cancelling the dialog cancels this task, so onPostExecute does not run for it.
            RegistroFragment.pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface arg0) {
                    Hilo_Barbero.this.cancel(true);
                }
            });
            RegistroFragment.pDialog.setProgress(0);
            RegistroFragment.pDialog.show();
        }
        if (Barbero.parametros != null && EditarBarbero.modifica){
            EditarBarbero.pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface arg0) {
                    Hilo_Barbero.this.cancel(true);
                }
            });
            EditarBarbero.pDialog.setProgress(0);
            EditarBarbero.pDialog.show();
        }
        if (Barbero.parametros==null && !menuCliente.reservar) {

            RegistroFragment.pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface arg0) {
                    Hilo_Barbero.this.cancel(true);
                }
            });
            RegistroFragment.pDialog.setProgress(0);
            RegistroFragment.pDialog.show();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        try {
            // A request that got no reply: its message is shown, the dialog that onPreExecute
            // opened closes and the request's flags are cleared.
            if (sinRespuesta) {
                Toast.makeText(LoginPadre.context, result, Toast.LENGTH_LONG).show();
                if (Barbero.parametros != null && EditarBarbero.modifica) {
                    EditarBarbero.pDialog.dismiss();
                } else if (Barbero.parametros != null || !menuCliente.reservar) {
                    RegistroFragment.pDialog.dismiss();
                }
                // Clearing these returns the next request to the plain list-load case.
                Barbero.parametros = null;
                EditarBarbero.modifica = false;
                Barberos.eliminar = false;
                return;
            }
            if (LoginActivity.cliente) {
                try {

                    // The list comes as an object keyed "0", "1", … rather than an array, and each
                    // entry is keyed by column position "0" to "6". For example, a reply with two
                    // barbers gives obj.length() 2 and reads keys "0" and "1".
                    JSONObject obj = new JSONObject(result);
                    // The list is replaced, not appended, so each reply rebuilds it completely.
                    ListaBarberos.barberos = new ArrayList<Barbero>();

                    JSONObject json;
                    Barbero c;

                    for (int i = 0;i < obj.length() ; i++) {

                        json = (JSONObject) obj.get(String.valueOf(i));

                        c = new Barbero();

                        c.setId(json.getInt("0"));
                        c.setId_barberia(json.getInt("1"));
                        c.setCedula(json.getString("2"));
                        c.setNombre(json.getString("3"));
                        c.setDireccion(json.getString("4"));
                        c.setCelular(json.getString("5"));
                        c.setFoto(json.getString("6"));

                        ListaBarberos.barberos.add(c);
                    }

                    // The list screen opens only when the request came from a click in
                    // CortesAdapter; otherwise the list is only refreshed.
                    if (CortesAdapter.clic) {
                        Intent intent = new Intent(LoginPadre.context, ListaBarberos.class);
                        LoginPadre.context.startActivity(intent);
                    }
                    // Clearing reservar lets a later list load without a booking open its dialog
                    // again.
                    menuCliente.reservar=false;
                    return;
                } catch (Exception ex) {
                }
            }

            // If the client parse throws, control reaches this point. With no parameters and no
            // pending delete, the reply is the barber list for the shop screen.
            if (Barbero.parametros==null && !Barberos.eliminar) {

            try {

                JSONObject obj = new JSONObject(result);
                Barberos.barberos = new ArrayList<Barbero>();

                JSONObject json;
                Barbero c;

                for (int i = 0;i < obj.length() ; i++) {

                    json = (JSONObject) obj.get(String.valueOf(i));

                    c = new Barbero();

                    c.setId(json.getInt("0"));
                    c.setId_barberia(json.getInt("1"));
                    c.setCedula(json.getString("2"));
                    c.setNombre(json.getString("3"));
                    c.setDireccion(json.getString("4"));
                    c.setCelular(json.getString("5"));
                    c.setFoto(json.getString("6"));
                    // The file name follows the 37 characters of the photo folder's URL.
                    c.setImg(c.getFoto().substring(Math.min(37, c.getFoto().length())));

                    Barberos.barberos.add(c);
                }

                // cargar marks a load started from RegistroFragment. It is reset before the screen
                // opens, so a later refresh does not open Barberos again.
                if (RegistroFragment.cargar) {
                    RegistroFragment.cargar = false;
                    RegistroFragment.pDialog.dismiss();
                    Intent intent = new Intent(LoginPadre.context, Barberos.class);
                    LoginPadre.context.startActivity(intent);
                }

                }catch (Exception ex){
                    // When parsing fails, its message is shown, and the dialog is closed only if
                    // this was RegistroFragment's load.
                    Toast.makeText(LoginPadre.context, ex.getMessage(), Toast.LENGTH_LONG).show();
                    if (RegistroFragment.cargar) {
                        RegistroFragment.cargar = false;
                        RegistroFragment.pDialog.dismiss();
                    }
            }
            }

            // The flags decide which operation succeeded: a delete first, then an edit, and
            // otherwise a save.
            if (result.trim().contains("true")) {
                try {

                    // eliminar is checked before modifica, so a delete takes precedence if both
                    // are set.
                    if (Barberos.eliminar) {
                        Barberos.eliminar = false;
                        Toast.makeText(ContainerActivity.contexto, "Elminado", Toast.LENGTH_LONG).show();
                        Barbero.parametros = null;
                    }
                    else {
                        if (EditarBarbero.modifica) {
                            EditarBarbero.modifica = false;
                            // The adapter is told to redraw so the edited barber shows in the
                            // list.
                            Barberos.pictureAdapterRecyclerView.notifyDataSetChanged();
                            EditarBarbero.pDialog.dismiss();
                            Toast.makeText(ContainerActivity.contexto, "Modificado", Toast.LENGTH_LONG).show();
                            Barbero.parametros = null;
                        }
                        else {
                            RegistroFragment.pDialog.dismiss();
                            Toast.makeText(ContainerActivity.contexto, "Guardado", Toast.LENGTH_LONG).show();
                            Barbero.parametros = null;
                        }
                    }
                } catch (Exception e1) {
                }
            }
        }
        catch (Exception e) {
            // Any exception not caught inside, such as one from a dismissal in the no-reply path,
            // ends here and its message is shown.
            Toast.makeText(LoginPadre.context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
