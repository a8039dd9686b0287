/*
 * Fills a list view with one row per Barbero, showing its name, its numeric id and a photo that
 * Picasso loads from the Barbero's foto value.
 */
package tesis.barbertesis.com.portugal.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import tesis.barbertesis.com.portugal.Entidades.Barbero;
import tesis.barbertesis.com.portugal.LoginPadre;
import tesis.barbertesis.com.portugal.R;

public class listaBarberosAdapter  extends ArrayAdapter<Barbero> {

    private final Activity context;
    private final ArrayList<Barbero> barberos;

    /**
     * Hands the row layout and list to ArrayAdapter, which takes its item count from that list,
     * and keeps the list so getView can read an item by position.
     */
    public listaBarberosAdapter(Activity context, ArrayList<Barbero> barberos) {
        super(context, R.layout.listapeluquero, barberos);
        this.context = context;
        this.barberos = barberos;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        //Obtenemos el layout
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.listapeluquero, null, true);
        //Juntamos con el layout
        TextView txtitem = (TextView) rowView.findViewById(R.id.nombre);
        TextView txtitem2 = (TextView) rowView.findViewById(R.id.id_corte);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.icon);
        //Damos valor al objeto
        Barbero p = barberos.get(position);
        try {
            txtitem.setText(p.getNombre());
            // Concatenating with an empty string turns the int id into text; setText with a bare
            // int would look it up as a string resource id.
            txtitem2.setText("" + p.getId());
            // Picasso shows the barba drawable while loading and the barberia drawable if loading
            // fails.
            Picasso.with(LoginPadre.context).load(p.getFoto()).placeholder(R.drawable.barba).error(R.drawable.barberia).into(imageView);
        }catch (Exception e){
            // Any exception above keeps whatever text was already set and puts the barberia
            // drawable in the image.
            imageView.setImageResource(R.drawable.barberia);
        }
        //Retornamos el layout
        return rowView;
    }
}
