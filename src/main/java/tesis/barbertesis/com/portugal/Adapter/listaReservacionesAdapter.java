/*
 * Shows reservation times, each an int array of hour then minute, as one row per entry in the
 * listahorarios layout.
 */
package tesis.barbertesis.com.portugal.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;

import tesis.barbertesis.com.portugal.R;

public class listaReservacionesAdapter extends ArrayAdapter<int[]> {

    private final Activity context;
    private final ArrayList<int[]> disponibles;

    /**
     * Both values are kept so getView can inflate through the activity and read the slot by
     * position.
     */
    public listaReservacionesAdapter(Activity context, ArrayList<int[]> disponibles) {
        super(context, R.layout.listahorarios, disponibles);
        this.context = context;
        this.disponibles = disponibles;

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        //Obtenemos el layout
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.listahorarios, null, true);
        //Juntamos con el layout
        TextView txtitem = (TextView) rowView.findViewById(R.id.horario);

        //Damos valor al objeto
        int[] p = disponibles.get(position);
        // Takes the current date and time and overwrites hour, minute and second, so {9, 5} shows
        // as the current day at 09:05:00 in the default locale's format.
        Date d=new Date();
        d.setHours(p[0]);
        d.setMinutes(p[1]);
        d.setSeconds(0);
        txtitem.setText(d.toLocaleString());

        //Retornamos el layout
        return rowView;
    }
}
