/*
 * Loads or saves haircut entries in the background and reacts to static flags. doInBackground
 * posts Cortes.parametros. onPreExecute opens the settings dialog for a shop-side save,
 * menuCliente's dialog for a client list load, and the container dialog whenever
 * ContainerActivity.dialogo is set. onPostExecute has three outcomes. A "true" reply during a
 * gallery delete is reported as deleted. With no parameters, the JSON reply is parsed into the
 * client or gallery list. With parameters, the reply is reported as a saved or refused save.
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

import tesis.barbertesis.com.portugal.Dao.Web_Service;
import tesis.barbertesis.com.portugal.Entidades.Cortes;
import tesis.barbertesis.com.portugal.LoginPadre;
import tesis.barbertesis.com.portugal.view.ContainerActivity;
import tesis.barbertesis.com.portugal.view.Cortes_Activity;
import tesis.barbertesis.com.portugal.view.LoginActivity;
import tesis.barbertesis.com.portugal.view.fragments.ConfiguracionFragment;
import tesis.barbertesis.com.portugal.view.fragments.GaleriaFragment;
import tesis.barbertesis.com.portugal.view.menuCliente;

/**
 * A failure returns the exception as text.
 */
public class Hilo_Cortes extends AsyncTask<String,Void,String> {

    @Override
    protected String doInBackground(String... urls) {
        String result;
        try {
            Web_Service s = new Web_Service();
            result = s.downloadUrl(new URL(urls[0]), Cortes.parametros);
        } catch (IOException e) {
            // Either catch returns the exception's text. That text later fails JSON parsing, or it
            // is shown as the save error.
            result = e.toString();
        } catch (Exception e){
            result = e.toString();
        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        // The container dialog is checked separately from the first two cases, so it can open
        // alongside one of them.
        if (Cortes.parametros != null && !LoginActivity.cliente) {
            ConfiguracionFragment.pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface arg0) {
                    Hilo_Cortes.this.cancel(true);
                }
            });
            ConfiguracionFragment.pDialog.setProgress(0);
            ConfiguracionFragment.pDialog.show();
        }

        if (LoginActivity.cliente && Cortes.parametros==null) {

            menuCliente.pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface arg0) {
                    Hilo_Cortes.this.cancel(true);
                }
            });
            menuCliente.pDialog.setProgress(0);
            menuCliente.pDialog.show();
        }

        if(ContainerActivity.dialogo){
            ContainerActivity.pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface arg0) {
                    Hilo_Cortes.this.cancel(true);
                }
            });
            ContainerActivity.pDialog.setProgress(0);
            ContainerActivity.pDialog.show();
        }
    }

    @Override
    protected void onPostExecute(String result) {
            // A delete is recognised only when the reply contains "true". Otherwise
            // GaleriaFragment.eliminar stays set and the reply is handled by the branch below.
            if (GaleriaFragment.eliminar && result.trim().contains("true")) {
                GaleriaFragment.eliminar = false;
                Toast.makeText(ContainerActivity.contexto, "Elminado", Toast.LENGTH_LONG).show();
            }
            else
                {
                if (Cortes.parametros==null) {
                    try {

                        // Entries are keyed "0", "1", …, each with id, shop id, name, description,
                        // three photos and price under "0" to "7". For example, two entries give
                        // obj.length() 2. Both lists are replaced, and each entry is added to only
                        // one of them, depending on LoginActivity.cliente.
                        JSONObject obj = new JSONObject(result);
                        GaleriaFragment.listacortes = new ArrayList<Cortes>();
                        Cortes_Activity.cortes = new ArrayList<Cortes>();

                        JSONObject json;
                        Cortes c;

                        for (int i = 0;i < obj.length() ; i++) {

                            json = (JSONObject) obj.get(String.valueOf(i));

                            c = new Cortes();

                            c.setId(json.getInt("0"));
                            c.setId_barberia(json.getInt("1"));
                            c.setNombre(json.getString("2"));
                            c.setDescripcion(json.getString("3"));
                            c.setFoto1(json.getString("4"));
                            c.setFoto2(json.getString("5"));
                            c.setFoto3(json.getString("6"));
                            c.setPrecio(json.getDouble("7"));
                            if (LoginActivity.cliente) {
                                Cortes_Activity.cortes.add(c);
                            } else {
                                GaleriaFragment.listacortes.add(c);
                            }
                        }
                        // The client's dialog from onPreExecute closes here, and the cut list
                        // screen opens.
                        if (LoginActivity.cliente) {
                            menuCliente.pDialog.dismiss();
                            Intent intent = new Intent(LoginPadre.context, Cortes_Activity.class);
                            LoginPadre.context.startActivity(intent);
                        }
                        // dialogo is reset before CargarCortesFragmen, so the next load opens the
                        // container dialog only if it is set again.
                        if (ContainerActivity.dialogo) {
                            ContainerActivity.dialogo = false;
                            ContainerActivity.pDialog.dismiss();
                            ContainerActivity.CargarCortesFragmen();
                        }
                    } catch (Exception ex) {
                        // An exception text returned by doInBackground is not JSON and ends here
                        // as a toast.
                        Toast.makeText(LoginPadre.context, ex.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

                // This check runs after the list branch as well. The empty catch drops any error
                // from the dismissal or the toast.
                if (result.trim().contains("true")) {
                    try {
                        ConfiguracionFragment.pDialog.dismiss();
                        Toast.makeText(ContainerActivity.contexto, "Guardado", Toast.LENGTH_LONG).show();
                        Cortes.parametros = null;
                    } catch (Exception e1) {
                    }
                } else if (Cortes.parametros != null) {
                    // A save that was refused or got no reply: the reply is shown as is.
                    try {
                        ConfiguracionFragment.pDialog.dismiss();
                        Toast.makeText(ContainerActivity.contexto, result, Toast.LENGTH_LONG).show();
                        Cortes.parametros = null;
                    } catch (Exception e1) {
                    }
                }
            }
    }
}
