/*
 * Runs one agenda request on a background thread and applies its reply on the main thread.
 * doInBackground sends the shared Agenda.parametros to the given URL through Web_Service and
 * returns the reply text, or the exception text on failure. Both other handlers decide what the
 * request is from static flags on several screens plus whether Agenda.parametros is null, so
 * callers set these before execute and the handlers clear them. Replies containing "true" or
 * "false" count as outcomes of a cancel, a finish or a booking; other replies are read as JSON
 * lists of bookings into static lists.
 */
package tesis.barbertesis.com.portugal.Backgraund;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

import tesis.barbertesis.com.portugal.Adapter.DialogoFecha;
import tesis.barbertesis.com.portugal.Dao.Web_Service;
import tesis.barbertesis.com.portugal.Entidades.Agenda;
import tesis.barbertesis.com.portugal.LoginPadre;
import tesis.barbertesis.com.portugal.view.Barberias;
import tesis.barbertesis.com.portugal.view.ContainerActivity;
import tesis.barbertesis.com.portugal.view.LoginActivity;
import tesis.barbertesis.com.portugal.view.Reservacion;
import tesis.barbertesis.com.portugal.view.activity_agenda;
import tesis.barbertesis.com.portugal.view.menuCliente;

public class Hilo_Agenda extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... urls) {
        // urls comes from the execute() call: urls[0] is the url.
        URL url = null;
        String resul = "";
        try {
            url = new URL(urls[0]);
            Web_Service obj = new Web_Service();
            // Agenda.parametros goes out with the URL; it is null for plain listings, which is how
            // both handlers tell a listing from a booking or change.
            resul=obj.downloadUrl(url , Agenda.parametros);
            return resul;
        } catch (IOException e) {
            // A failure returns the exception's text as the result, so onPostExecute runs on it
            // like a reply; a listing then fails to parse and shows its message in a toast.
            return e.toString();
        }catch (Exception e){
            return e.toString();
        }
    }

    @Override
    protected void onPreExecute() {
        // A booking made by a client shows the booking screen's spinner.
        if (Agenda.parametros != null) {
            if (LoginActivity.cliente) {
                Reservacion.pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // cancel(true) interrupts the background call; a cancelled AsyncTask skips
                        // onPostExecute, so none of the flag resets there run.
                        Hilo_Agenda.this.cancel(true);
                    }
                });

                Reservacion.pDialog.setProgress(0);
                Reservacion.pDialog.show();

            }
        }
        // Each block here is checked on its own, so when several flags are set, several spinners
        // are shown. This one covers the owner opening the agenda from ContainerActivity.
        if(ContainerActivity.dialogo){
            ContainerActivity.pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    Hilo_Agenda.this.cancel(true);
                }
            });
            ContainerActivity.pDialog.setProgress(0);
            ContainerActivity.pDialog.show();
        }
        // A day picked in DialogoFecha.
        if(DialogoFecha.confirma){
            activity_agenda.pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    Hilo_Agenda.this.cancel(true);
                }
            });
            activity_agenda.pDialog.setProgress(0);
            activity_agenda.pDialog.show();
        }
        // A client opening their bookings from menuCliente.
        if(LoginActivity.cliente && Agenda.parametros==null && menuCliente.misreservaciones){
            menuCliente.pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    Hilo_Agenda.this.cancel(true);
                }
            });
            menuCliente.pDialog.setProgress(0);
            menuCliente.pDialog.show();
        }
        // A client cancelling a booking, handled by the first branch of onPostExecute.
        if(LoginActivity.cliente && Agenda.parametros==null  && activity_agenda.confirma){
            activity_agenda.pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    Hilo_Agenda.this.cancel(true);
                }
            });
            activity_agenda.pDialog.setProgress(0);
            activity_agenda.pDialog.show();
        }
        // An owner finishing a booking, handled by the second branch of onPostExecute.
        if(!LoginActivity.cliente && Agenda.parametros==null  && activity_agenda.finaliza){
            activity_agenda.pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    Hilo_Agenda.this.cancel(true);
                }
            });
            activity_agenda.pDialog.setProgress(0);
            activity_agenda.pDialog.show();
        }

    }

    @Override
    protected void onPostExecute(String result) {
        // Replies are matched by substring after trimming. The cancel and finish checks come
        // before the plain "true" check further down, which would otherwise take their reply as a
        // new booking.
        if(result.trim().contains("true")&& activity_agenda.confirma){
            try {
                activity_agenda.pDialog.dismiss();
                Toast.makeText(LoginPadre.context, "Su cita ha sido cancelada", Toast.LENGTH_LONG).show();
                Agenda.parametros=null;
                activity_agenda.confirma=false;


                // Returning skips every branch below; if a step above throws, the catch is empty
                // and the later checks run on the same reply.
                return;
            }catch (Exception e){}
        }
        if(result.trim().contains("true")&& activity_agenda.finaliza){
            try {
                activity_agenda.pDialog.dismiss();

                Toast.makeText(LoginPadre.context, "La cita ha sido Finalizada", Toast.LENGTH_LONG).show();
                Agenda.parametros=null;
                activity_agenda.finaliza=false;


                return;
            }catch (Exception e){}
        }
        // Clears parametros and both agenda flags so the next request isn't taken for the failed
        // one.
        if(result.trim().contains("false")){
            try {
                // A refused booking closes the booking screen's spinner, any other request the
                // agenda's.
                (Agenda.parametros != null ? Reservacion.pDialog : activity_agenda.pDialog).dismiss();

                Toast.makeText(LoginPadre.context, "Ocurrio un error cierre la aplicacion y vuelva a intentarlo", Toast.LENGTH_LONG).show();
                Agenda.parametros=null;
                activity_agenda.confirma=false;
                activity_agenda.finaliza=false;
                return;
            }catch (Exception e){}

        }
        // Any other "true" is a booking from Reservacion: its spinner closes and Reservacion.nueva
        // is appended to Barberias.listaAgenda.
        if(result.trim().contains("true")){
            try {
                Reservacion.pDialog.dismiss();
                Reservacion.adaptador.notifyDataSetChanged();
                Barberias.listaAgenda.add(Reservacion.nueva);

                Toast.makeText(LoginPadre.context, "Su Reservacion ha sido registrada", Toast.LENGTH_LONG).show();
                Agenda.parametros=null;

                return;

            }catch (Exception e){}

        }
        // A client listing with no parameters replaces Barberias.listaAgenda. The reply is an
        // object whose keys "0", "1", ... each hold one booking keyed "0" to "6" in the order of
        // the setters below; for two bookings obj.length() is 2 and keys "0" and "1" are read. A
        // missing key throws, leaving the bookings read so far in the new list.
        if(Agenda.parametros==null && LoginActivity.cliente) {
            try {
                Barberias.listaAgenda =new ArrayList<Agenda>();
                JSONObject obj = new JSONObject(result);
                for (int i = 0; i < obj.length(); i++) {
                    JSONObject json = (JSONObject) obj.get(String.valueOf(i));
                    Agenda c = new Agenda();
                    c.setId(json.getInt("0"));
                    c.setId_barberia(json.getInt("1"));
                    c.setId_cliente(json.getInt("2"));
                    c.setId_barbero(json.getInt("3"));
                    c.setId_corte(json.getInt("4"));
                    c.setFecha(json.getString("5"));
                    c.setEstado(json.getString("6"));
                    Barberias.listaAgenda.add(c);

                }

            } catch (Exception ex) {
                Toast.makeText(LoginPadre.context, ex.getMessage()+" agenda",Toast.LENGTH_LONG).show();
            }
        }
        // Any reply that gets here for an owner is read as a listing of 13 fields per booking,
        // with prices summed into total, e.g. 10.0 and 7.5 give 17.5.
        if(!LoginActivity.cliente){
            try {

                activity_agenda.agendas=new ArrayList<Agenda>();
                JSONObject obj = new JSONObject(result);
                Double total=0.0;
                // For a picked day the existing turnos list is emptied in place, so anything
                // holding that list object sees the new slots; otherwise a new list replaces it.
                if(DialogoFecha.confirma){
                    activity_agenda.turnos.removeAll(activity_agenda.turnos);
                }else{
                    activity_agenda.turnos=new ArrayList<int[]>();
                }

                for (int i = 0; i < obj.length(); i++) {
                    JSONObject json = (JSONObject) obj.get(String.valueOf(i));
                    Agenda c = new Agenda();
                    c.setId(json.getInt("0"));
                    c.setId_barberia(json.getInt("1"));
                    c.setId_cliente(json.getInt("2"));
                    c.setId_barbero(json.getInt("3"));
                    c.setId_corte(json.getInt("4"));
                    c.setFecha(json.getString("5"));
                    c.setEstado(json.getString("6"));
                    c.setPrecio(json.getDouble("7"));
                    c.setCorte(json.getString("8"));
                    c.setDescripcion(json.getString("9"));
                    c.setFoto(json.getString("10"));
                    c.setCliente(json.getString("11"));
                    c.setBarbero(json.getString("12"));

                    activity_agenda.agendas.add(c);
                    total+=c.getPrecio();
                    if(LoginActivity.cliente==false) {
                        Date f = new Date();
                        // fecha is read as date, a space, then time: for "YYYY-MM-DD 09:45:00"
                        // characters 11-12 give 9 and 14-15 give 45, stored as {9, 45}. Passing
                        // through Date lets an hour of 25 roll over to 1. A shorter fecha throws,
                        // which the catch turns into a toast and a refresh.
                        f.setHours(Integer.parseInt(c.getFecha().substring(11, 13)));
                        f.setMinutes(Integer.parseInt(c.getFecha().substring(14, 16)));
                        int[] n = {f.getHours(), f.getMinutes()};
                        activity_agenda.turnos.add(n);
                    }

                }
                // startActivity only queues the launch, so f and t, set just after it, are in
                // place when activity_agenda is created; f is the current time as text and t the
                // total.
                if(ContainerActivity.dialogo) {
                    ContainerActivity.pDialog.dismiss();
                    ContainerActivity.dialogo=false;
                    Intent intent = new Intent(LoginPadre.context, activity_agenda.class);
                    LoginPadre.context.startActivity(intent);
                    activity_agenda.f = new Date().toLocaleString();
                    activity_agenda.t = total.toString();
                }
                if(DialogoFecha.confirma) {
                    // The picked day's date and total; Refresca puts dashes on a day without
                    // bookings.
                    activity_agenda.f = activity_agenda.agendas.isEmpty() ? ""
                            : activity_agenda.agendas.get(0).getFecha().substring(0, 10);
                    activity_agenda.t = total.toString();
        DialogoFecha.Refresca();
                }

            } catch (Exception ex) {
                Toast.makeText(LoginPadre.context, ex.getMessage()+" agenda",Toast.LENGTH_LONG).show();
                // A failed parse still calls Refresca, whether or not a day was picked.
                DialogoFecha.Refresca();
            }


        }
        // A client's own bookings: the client branch above has already read this reply into
        // Barberias.listaAgenda, and here it is read again with all 13 fields into agendas and
        // turnos.
        if(LoginActivity.cliente && Agenda.parametros==null && menuCliente.misreservaciones) {
            try {
                JSONObject obj = new JSONObject(result);
                activity_agenda.agendas=new ArrayList<Agenda>();
                activity_agenda.turnos=new ArrayList<int[]>();
                // The flag is cleared once the reply parses as JSON, before any booking is read.
                menuCliente.misreservaciones=false;
                Double total=0.0;
                for (int i = 0; i < obj.length(); i++) {
                    JSONObject json = (JSONObject) obj.get(String.valueOf(i));
                    Agenda c = new Agenda();
                    c.setId(json.getInt("0"));
                    c.setId_barberia(json.getInt("1"));
                    c.setId_cliente(json.getInt("2"));
                    c.setId_barbero(json.getInt("3"));
                    c.setId_corte(json.getInt("4"));
                    c.setFecha(json.getString("5"));
                    c.setEstado(json.getString("6"));
                    c.setPrecio(json.getDouble("7"));
                    total+=c.getPrecio();
                    c.setCorte(json.getString("8"));
                    c.setDescripcion(json.getString("9"));
                    c.setFoto(json.getString("10"));
                    c.setCliente(json.getString("11"));
                    c.setBarbero(json.getString("12"));

                     activity_agenda.agendas.add(c);

                    Date f=new Date();
                    f.setHours(Integer.parseInt(c.getFecha().substring(11,13)));
                    f.setMinutes(Integer.parseInt(c.getFecha().substring(14,16)));
                    int[] n={f.getHours(),f.getMinutes()};
                    activity_agenda.turnos.add(n);

                }
                // The spinner closes and the agenda screen opens only after every booking is read;
                // f is the current time as text and t the total.
                menuCliente.pDialog.dismiss();
                Intent intent = new Intent(LoginPadre.context, activity_agenda.class);
                LoginPadre.context.startActivity(intent);
                activity_agenda.f=new Date().toLocaleString();
                activity_agenda.t=total.toString();


            } catch (Exception ex) {
                Toast.makeText(LoginPadre.context, ex.getMessage()+" agenda",Toast.LENGTH_LONG).show();
            }

        }


    }

}
