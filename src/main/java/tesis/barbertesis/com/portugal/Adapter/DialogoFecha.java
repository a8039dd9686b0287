/*
 * Date-picker dialog for the agenda, opened on today's date. Picking a day builds a spinner
 * ProgressDialog into activity_agenda.pDialog, raises the static confirma flag and asks
 * activity_agenda to load that day as a "yyyy-mm-dd" string. The static Refresca then updates the
 * agenda's list, date and total only while confirma is set, clears the flag and dismisses the
 * dialog, so each pick leads to at most one refresh. Existe2 reports whether the local database
 * holds a barber shop row.
 */
package tesis.barbertesis.com.portugal.Adapter;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.Toast;

import java.sql.Date;
import java.util.Calendar;

import tesis.barbertesis.com.portugal.Dao.LocalDB;
import tesis.barbertesis.com.portugal.LoginPadre;
import tesis.barbertesis.com.portugal.view.activity_agenda;

public class DialogoFecha extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    /**
     * Set when a date is picked and cleared by Refresca, so calls to Refresca before any pick, or
     * a second one afterwards, do nothing.
     */
    public static Boolean confirma=false;
    public String nombre="";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DatePickerDialog d = null;
        try {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // If building the dialog throws, a toast shows the message and null is returned.
            d = new DatePickerDialog(getActivity(), this, year, month, day);

        } catch (Exception e) {
            Toast.makeText(LoginPadre.context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return d;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        try {

            // The deprecated java.sql.Date constructor takes the year as an offset from 1900 and a
            // zero-based month, which matches DatePicker's zero-based month; toString then gives
            // the yyyy-mm-dd form passed to Cargar.
            Date fecha = new Date(year-1900,month,dayOfMonth);
            activity_agenda.pDialog = new ProgressDialog(LoginPadre.context);
            activity_agenda.pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            activity_agenda.pDialog.setMessage("Cargando...");
            activity_agenda.pDialog.setCancelable(true);
            confirma=true;
            // The load runs only while the host activity is still active.
            if(!getActivity().isFinishing()){
                activity_agenda.Cargar(fecha.toString());
            }

        }catch (Exception e){
            Toast.makeText(LoginPadre.context, e.getMessage()+" aqui", Toast.LENGTH_LONG).show();
        }
    }

    public static void Refresca(){
        if(confirma){
            // Refreshes the adapter first; when no turns were loaded, the date label falls back to
            // dashes and the total to "0.0".
            activity_agenda.adaptador.notifyDataSetChanged();
            if(activity_agenda.turnos.size()<=0){
                activity_agenda.f="---------";
                activity_agenda.t="0.0";
            }
            // The adapter's context has to be the activity_agenda instance, or this cast fails.
            activity_agenda agenda = (activity_agenda) activity_agenda.adaptador.getContext();
            agenda.fecha.setText(activity_agenda.f);
            agenda.total.setText(activity_agenda.t);
            // The flag is cleared before the dialog is dismissed, so the dialog created in
            // onDateSet must still exist at this point.
            confirma=false;
            activity_agenda.pDialog.dismiss();
        }
    }

    /**
     * Returns true only if the barber shop cursor has at least one row; the cursor is closed by
     * try-with-resources and the database in finally, and a failure shows a toast and returns
     * false.
     */
    public Boolean Existe2(){
        LocalDB bd= new LocalDB(LoginPadre.context);
        try (Cursor c= bd.leerBarberia()) {
            if (c.moveToNext()) {
                return true;
            }
        } catch (Exception e) {
            Toast.makeText(LoginPadre.context, e.getMessage(), Toast.LENGTH_LONG).show();
        } finally {
            bd.close();
        }
        return false;
    }

}
