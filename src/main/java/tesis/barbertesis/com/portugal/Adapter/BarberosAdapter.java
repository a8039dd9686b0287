/*
 * Lists a barber shop's barbers in a RecyclerView, with each row showing name, phone, numeric id
 * and photo, plus edit and delete buttons. Delete reads the id back from the row's text, passes a
 * delete request to Hilo_Barbero, removes the entry from the static Barberos.barberos list and
 * refreshes the adapter held in Barberos. Edit places the barber in the static
 * EditarBarbero.barbero and starts EditarBarbero. Any exception becomes a toast.
 */
package tesis.barbertesis.com.portugal.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import tesis.barbertesis.com.portugal.Backgraund.Hilo_Barbero;
import tesis.barbertesis.com.portugal.Entidades.Barbero;
import tesis.barbertesis.com.portugal.LoginPadre;
import tesis.barbertesis.com.portugal.R;
import tesis.barbertesis.com.portugal.view.Barberos;
import tesis.barbertesis.com.portugal.view.ContainerActivity;
import tesis.barbertesis.com.portugal.view.EditarBarbero;

public class BarberosAdapter extends RecyclerView.Adapter<BarberosAdapter.PictureViewHolder> {

    /**
     * Backing list, kept by reference; the delete handler changes Barberos.barberos, not this
     * field directly.
     */
    private ArrayList<Barbero> barberos;
    /**
     * Row layout; it must contain every id the holder looks up, including the editar and eliminar
     * buttons.
     */
    private int resource;
    private Activity activity;

    public BarberosAdapter(ArrayList<Barbero> pictures, int resource, Activity activity){
        this.barberos = pictures;
        this.resource = resource;
        this.activity = activity;
    }

    @Override
    public PictureViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(resource, viewGroup, false);
        return new PictureViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final PictureViewHolder holder, int position) {
        final Barbero barbero = barberos.get(position);
        try {
            holder.usernameCard.setText(barbero.getNombre());
            holder.timeCard.setText(barbero.getCelular());
            // The barber id is kept as text in the categoria view, and the delete handler later
            // reads it from there; an id of 12 shows as "12".
            holder.categoria.setText(Integer.toString(barbero.getId()));
            // No memory policy is set here, so Picasso's default caching applies; the barba
            // drawable shows while loading and the barberia drawable shows on failure.
            Picasso.with(activity)
                    .load(barbero.getFoto())
                    .placeholder(R.drawable.barba)
                    .error(R.drawable.barberia)
                    .into(holder.pictureCard);

            //EVENTOS
            holder.eliminar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id comes from the row's current text, not from the captured barbero, so
                    // it matches whatever this holder last displayed.
                    String a = holder.categoria.getText().toString();
                    try {
                        Hilo_Barbero hilo = new Hilo_Barbero();
                        // The id is added to the end of the delete query, so an id of 12 produces
                        // a request ending in "id=12".
                        String a1 = "https://www.backend.example/Portugal/modificar.php?Requerimiento=EliminaBarbero&id="+a;
                        hilo.execute(a1);
                        // Removal uses the position captured when this row was bound;
                        // notifyDataSetChanged then binds the visible rows again, so each one gets
                        // handlers with fresh positions.
                        Barberos.barberos.remove(position);
                        Barberos.pictureAdapterRecyclerView.notifyDataSetChanged();
                        // Sets the shared flag in Barberos to mark that a delete took place.
                        Barberos.eliminar=true;

                    }catch (Exception e){
                        Toast.makeText(LoginPadre.context, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });

            holder.editar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The barber to edit is passed through the static EditarBarbero.barbero
                        // before the activity starts.
                        EditarBarbero.barbero=barbero;
                        Intent intent = new Intent(LoginPadre.context, EditarBarbero.class);
                        LoginPadre.context.startActivity(intent);

                    }catch (Exception e){
                        Toast.makeText(LoginPadre.context, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });

        }catch (Exception e){
            // A failure while binding is shown on ContainerActivity.contexto, while click failures
            // use LoginPadre.context, so both static contexts must be set.
            Toast.makeText(ContainerActivity.contexto, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public int getItemCount() {
        return barberos.size();
    }

    /**
     * Holds the row's image, three text views and the two action buttons, found once when the row
     * is inflated.
     */
    public class PictureViewHolder extends RecyclerView.ViewHolder{

        private ImageView pictureCard;
        private TextView usernameCard;
        private TextView timeCard;
        private TextView categoria;
        private ImageButton editar;
        private ImageButton eliminar;


        public PictureViewHolder(View itemView) {
            super(itemView);
            pictureCard = (ImageView) itemView.findViewById(R.id.pictureCard);
            usernameCard = (TextView) itemView.findViewById(R.id.userNameCard);
            timeCard = (TextView) itemView.findViewById(R.id.timeCard);
            categoria = (TextView) itemView.findViewById(R.id.categoria);
            editar = (ImageButton) itemView.findViewById(R.id.editar);
            eliminar = (ImageButton) itemView.findViewById(R.id.eliminar);
        }
    }
}
