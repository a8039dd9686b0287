/*
 * Shows a list of barber shops in a RecyclerView, one inflated row per Barberia with its name,
 * description, numeric id and a photo that Picasso loads. When the app is in client mode, tapping
 * a row's photo stores the chosen shop in the static Barberias.b and opens menuCliente through the
 * shared LoginPadre.context. Errors while binding or on a click are reported as long toasts, not
 * thrown.
 */
package tesis.barbertesis.com.portugal.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import tesis.barbertesis.com.portugal.Entidades.Barberia;
import tesis.barbertesis.com.portugal.LoginPadre;
import tesis.barbertesis.com.portugal.R;
import tesis.barbertesis.com.portugal.view.Barberias;
import tesis.barbertesis.com.portugal.view.LoginActivity;
import tesis.barbertesis.com.portugal.view.menuCliente;

public class BarberiasAdapter extends RecyclerView.Adapter<BarberiasAdapter.PictureViewHolder> {

    /**
     * Backing list, kept by reference rather than copied, so changes made to it elsewhere show up
     * once the adapter is notified.
     */
    private ArrayList<Barberia> barberias;
    /**
     * Layout inflated for every row; it must contain the pictureCard, userNameCard, timeCard and
     * categoria ids looked up in PictureViewHolder.
     */
    private int resource;
    /**
     * Used only as the Picasso context for loading photos.
     */
    private Activity activity;

    public BarberiasAdapter(ArrayList<Barberia> Pictures, int resource, Activity activity){
        this.barberias = Pictures;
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
        final Barberia barberia = barberias.get(position);
        try {
            holder.usernameCard.setText(barberia.getNombre());
            holder.timeCard.setText(barberia.getDescripcion());
            // The id is shown as text in the categoria view, so an id of 7 displays as "7".
            holder.categoria.setText(Integer.toString(barberia.getId()));
            // MemoryPolicy.NO_CACHE skips Picasso's memory cache, so every bind fetches the photo
            // again; while it loads, the barba drawable shows, and the barberia drawable shows if
            // it fails.
            Picasso.with(activity)
                    .load(barberia.getFoto())
                    .placeholder(R.drawable.barba)
                    .error(R.drawable.barberia)
                    .memoryPolicy(MemoryPolicy.NO_CACHE )
                    .into(holder.pictureCard);
        }catch (Exception e){
            // Any failure while filling the row becomes a toast on LoginPadre.context, so that
            // static context must already be set.
            Toast.makeText(LoginPadre.context, e.getMessage(), Toast.LENGTH_LONG).show();
        }

        // The click handler is attached only in client mode; in other modes the photo does not
        // respond to taps.
        if(LoginActivity.cliente){
            holder.pictureCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // The selected shop is handed to the next screen through the static
                        // Barberias.b rather than an Intent extra, so it is set before the
                        // activity starts.
                        Barberias.b=barberia;
                        Intent intent = new Intent(LoginPadre.context, menuCliente.class);
                        LoginPadre.context.startActivity(intent);
                    }catch (Exception e){
                        Toast.makeText(LoginPadre.context, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return barberias.size();
    }

    /**
     * Caches the row's four child views once per inflated row so that binding does not search the
     * layout again.
     */
    public class PictureViewHolder extends RecyclerView.ViewHolder{

        private ImageView pictureCard;
        private TextView usernameCard;
        private TextView timeCard;
        private TextView categoria;

        public PictureViewHolder(View itemView) {
            super(itemView);
            pictureCard = (ImageView) itemView.findViewById(R.id.pictureCard);
            usernameCard = (TextView) itemView.findViewById(R.id.userNameCard);
            timeCard = (TextView) itemView.findViewById(R.id.timeCard);
            categoria = (TextView) itemView.findViewById(R.id.categoria);
        }
    }
}
