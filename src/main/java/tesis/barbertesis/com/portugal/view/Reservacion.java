/*
 * Lists the half-hour slots still free today for the chosen barbershop and barber, and books one
 * on tap. Opening hours come from Barberias.b as "H:MM" strings and are turned into {hour, minute}
 * slots. Slots matching entries of Barberias.listaAgenda for ListaBarberos.bar are then dropped.
 * Confirming a slot builds an Agenda from the selected shop, cut, barber and logged-in client,
 * starts Hilo_Agenda and removes the slot from the list.
 */
package tesis.barbertesis.com.portugal.view;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

import tesis.barbertesis.com.portugal.Adapter.listaReservacionesAdapter;
import tesis.barbertesis.com.portugal.Backgraund.Hilo_Agenda;
import tesis.barbertesis.com.portugal.Entidades.Agenda;
import tesis.barbertesis.com.portugal.LoginPadre;
import tesis.barbertesis.com.portugal.R;

public class Reservacion extends AppCompatActivity implements AdapterView.OnItemClickListener {


   ListView list;
    public static listaReservacionesAdapter adaptador;
    /**
     * Each element is {hour, minute}; positions from the ListView are used as indexes into it.
     */
    public ArrayList<int[]> turnos;
    /**
     * Public static; holds the last Agenda built by LlenarParametos.
     */
    public static Agenda nueva;
    public static ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservacion);

        try {

            turnos = obtenerHorariosDisponibles(ObtenerHorarios());

            list = (ListView) findViewById(R.id.listahorariosd);


            adaptador = new listaReservacionesAdapter(this, turnos);
            list.setAdapter(adaptador);
            list.setOnItemClickListener(this);

        } catch (Exception ex) {

            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();

        }
    }


    /**
     * Steps from opening time to closing time in 30-minute increments, keeping only slots whose
     * hour is later than the current hour. Example: desde "9:00" and hasta "11:00" at 9:xx give
     * 10:00, 10:30 and 11:00. The closing time itself is included because the add comes before the
     * end check. A parse failure shows a toast and returns what was collected.
     */
    public ArrayList<int[]> ObtenerHorarios() {


        int hi, mi, hf, mf;
        ArrayList<int[]> disponibles = new ArrayList<>();
        try {


            hi = Integer.parseInt(Barberias.b.getDesde().substring(0, Barberias.b.getDesde().indexOf(":")));
            mi = Integer.parseInt(Barberias.b.getDesde().substring(Barberias.b.getDesde().indexOf(":") + 1));

            hf = Integer.parseInt(Barberias.b.getHasta().substring(0, Barberias.b.getHasta().indexOf(":")));

            mf = Integer.parseInt(Barberias.b.getHasta().substring(Barberias.b.getHasta().indexOf(":") + 1));



            int[] d;
            while (true) {

                d = new int[]{hi, mi};

                Date hoy = new Date();
                // Minutes are ignored here, so at 10:05 the 10:30 slot is not offered.
                if(hi>hoy.getHours())
                    disponibles.add(d);


                // Comparar en minutos del dia para saber si se llego a la hora de cierre
                int i = hi * 60 + mi;
                int f = hf * 60 + mf;
                if (i >= f) {
                    return disponibles;
                }

                // Carrying into the hour keeps the minute in 0..59; for example, 9:30 plus 30
                // becomes 10:00.
                mi = mi + 30;
                if (mi >= 60) {
                    hi = hi + 1;
                    mi = mi - 60;
                }


            }

        } catch (Exception ex) {



            Toast.makeText(LoginPadre.context, ex.getMessage(), Toast.LENGTH_LONG).show();

        }


        return disponibles;
    }


    /**
     * Only agenda entries of the selected barber are considered. A slot and a booking time are
     * compared by the sum of hour and minute; for example, 10:30 gives 40 on both sides. A match
     * removes that slot from the list passed in, which is also returned.
     */
    public ArrayList<int[]> obtenerHorariosDisponibles(ArrayList<int[]> turnos) {

        try {

            Date f;

            for (Agenda a : Barberias.listaAgenda) {
                for (int i = 0; i < turnos.size(); i++) {

                    if(ListaBarberos.bar.getId() == a.getId_barbero()) {
                        f = new Date();
                        // Characters 11-12 and 14-15 of fecha are read as hour and minute, the
                        // layout produced by Timestamp.toString.
                        f.setHours(Integer.parseInt(a.getFecha().substring(11, 13)));
                        f.setMinutes(Integer.parseInt(a.getFecha().substring(14, 16)));



                        int n1 = turnos.get(i)[0] + turnos.get(i)[1];
                        int n2 = f.getHours() + f.getMinutes();

                        if (n1 == n2) {

                            turnos.remove(i);

                        }

                    }
                }

            }
        } catch (Exception ex) {


            Toast.makeText(LoginPadre.context, ex.getMessage() + " hola", Toast.LENGTH_LONG).show();

        }
        return turnos;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

        try {



            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("Desea reservar su cita");


            alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {



                    // position is final so the dialog callback can read it; the slot is looked up
                    // only when Ok is pressed.
                    int[] t = turnos.get(position);

                    Date d = new Date();
                d.setHours(t[0]);
                 d.setMinutes(t[1]);
                 d.setSeconds(0);
                    // The date is today with the slot's time and zero seconds; the current
                    // moment's milliseconds remain in the fractional part of the Timestamp text.
                    Timestamp timestamp = new Timestamp(d.getTime());

                    LlenarParametos(timestamp.toString(), position);


                }
            });

            alert.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {



                }
            });

            alert.show();



        } catch (Exception ex) {

            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();

        }


    }

    public void LlenarParametos(String fecha, int posicion){

        Agenda a = new Agenda();
        a.setId_barberia(Barberias.b.getId());
        a.setId_corte(ListaBarberos.c.getId());
        a.setId_barbero(ListaBarberos.bar.getId());
        a.setId_cliente(LoginActivity.c.getId());
        a.setFecha(fecha);
        a.setParametros(a);

        /**Agenda nueva que se envia en la reservacion*/
          nueva = a;
        try {
            pDialog = new ProgressDialog(this);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setMessage("Realizando Reservacion...");
            pDialog.setCancelable(true);

            /**
             * Creando una asynctask para guardar la reservacion.
             */
            new Hilo_Agenda().execute("https://www.servidor.example/Portugal/insertar.php?Requerimiento=Agenda");
            // The booked slot is removed right after the task starts, without waiting for its
            // result.
            turnos.remove(posicion);

        }catch (Exception ex){

        }
    }

}
