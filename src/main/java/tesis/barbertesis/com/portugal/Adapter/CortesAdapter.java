/*
 * Lists a barber shop's haircuts in a RecyclerView, with each row showing name, description, the
 * owning shop's id, a price and up to three photos. In owner mode a delete button removes the cut
 * on the server through Hilo_Cortes and from the static GaleriaFragment.listacortes, then
 * refreshes the gallery adapter. In client mode the delete button is hidden and tapping any of the
 * three photos stores the cut in ListaBarberos.c and sets clic. If no barbers are loaded yet, it
 * starts a Hilo_Barbero query for that shop; otherwise it opens ListaBarberos directly.
 * CargarBarbero decides which of the two paths is taken.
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
import tesis.barbertesis.com.portugal.Backgraund.Hilo_Cortes;
import tesis.barbertesis.com.portugal.Entidades.Cortes;
import tesis.barbertesis.com.portugal.LoginPadre;
import tesis.barbertesis.com.portugal.R;
import tesis.barbertesis.com.portugal.view.ContainerActivity;
import tesis.barbertesis.com.portugal.view.ListaBarberos;
import tesis.barbertesis.com.portugal.view.LoginActivity;
import tesis.barbertesis.com.portugal.view.fragments.GaleriaFragment;

public class CortesAdapter extends RecyclerView.Adapter<CortesAdapter.PictureViewHolder> {

    /**
     * Backing list, kept by reference; the onBindViewHolder local of the same name is a single
     * item from it.
     */
    private ArrayList<Cortes> cortes;
    private int resource;
    private Activity activity;
    /**
     * Static flag that every client photo tap sets to true before barbers are loaded or
     * ListaBarberos opens; nothing in this adapter resets it.
     */
    public static Boolean clic=false;
    public CortesAdapter(ArrayList<Cortes> Pictures, int resource, Activity activity){
        this.cortes = Pictures;
        this.resource = resource;
        this.activity = activity;
    }

    @Override
    public PictureViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(resource, viewGroup, false);
        return new PictureViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final PictureViewHolder holder, final int position) {
        final Cortes cortes = this.cortes.get(position);
        try {
            holder.usernameCard.setText(cortes.getNombre());
            holder.timeCard.setText(cortes.getDescripcion());
            // The owning shop's id is kept as text in the id_barberia view so the photo click
            // handlers can read it back for the barbers query.
            holder.id_barberia.setText(Integer.toString(cortes.getId_barberia()));
            // An empty photo URL hides its image view and a placeholder URL is loaded instead,
            // because Picasso rejects an empty path; the cut keeps its empty photo, and a row
            // bound again shows its views anew.
            String foto1 = cortes.getFoto1(), foto2 = cortes.getFoto2(), foto3 = cortes.getFoto3();
            // All three images are made visible first because recycled rows may still hide views
            // from an earlier cut.
            holder.pictureCard1.setVisibility(View.VISIBLE);
            holder.pictureCard2.setVisibility(View.VISIBLE);
            holder.pictureCard3.setVisibility(View.VISIBLE);
            if(foto1.isEmpty()){
                foto1 = "http://www.paces.org.ec/images/varios/error404.png";
                holder.pictureCard1.setVisibility(View.GONE);
            }
            if(foto2.isEmpty()){
                foto2 = "http://www.paces.org.ec/images/varios/error404.png";
                holder.pictureCard2.setVisibility(View.GONE);
            }
            if(foto3.isEmpty()){
                foto3 = "http://www.paces.org.ec/images/varios/error404.png";
                holder.pictureCard3.setVisibility(View.GONE);
            }
            // The price is concatenated after "$ ", so a price of 15 shows as "$ 15".
            holder.precio.setText("$ "+cortes.getPrecio());
            // Each photo loads on its own Picasso request, using barba while loading and barberia
            // on error; a hidden view still receives the placeholder image.
            Picasso.with(activity)
                    .load(foto1)
                    .placeholder(R.drawable.barba)
                    .error(R.drawable.barberia)
                    .into(holder.pictureCard1);
            Picasso.with(activity)
                    .load(foto2)
                    .placeholder(R.drawable.barba)
                    .error(R.drawable.barberia)
                    .into(holder.pictureCard2);
            Picasso.with(activity)
                    .load(foto3)
                    .placeholder(R.drawable.barba)
                    .error(R.drawable.barberia)
                    .into(holder.pictureCard3);

        }catch (Exception e){
            // Errors while filling the row go to ContainerActivity.contexto, while click errors
            // use LoginPadre.context.
            Toast.makeText(ContainerActivity.contexto, e.getMessage(), Toast.LENGTH_LONG).show();
        }

        //Eventos
        holder.elimina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id comes from the captured Cortes object, unlike the barbers query, which
                // reads the shop id from row text.
                int a = cortes.getId();
                try {
                    // The gallery's eliminar flag is set before the request starts, so it is
                    // already true when Hilo_Cortes runs.
                    GaleriaFragment.eliminar=true;
                    Hilo_Cortes hilo = new Hilo_Cortes();
                    String b1="https://www.backend.example/Portugal/modificar.php?Requerimiento=EliminaCorte&id="+a;
                    hilo.execute(b1);
                    // Removal is by object rather than by position, so it does not depend on where
                    // the row sat when it was bound.
                    GaleriaFragment.listacortes.remove(cortes);
                    GaleriaFragment.pictureAdapterRecyclerView.notifyDataSetChanged();
                }catch (Exception e){
                    Toast.makeText(LoginPadre.context, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });

        // Client mode turns the row into a selector: delete is hidden and all three photos share
        // one click behaviour.
        if(LoginActivity.cliente){
            holder.elimina.setVisibility(View.GONE);
            holder.pictureCard1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String a = holder.id_barberia.getText().toString();
                    try {
                        // The chosen cut is handed to ListaBarberos through its static c field
                        // before barbers are loaded or the activity opens.
                        ListaBarberos.c=cortes;
                        clic=true;
                        // If the barbers list is empty or not yet available, it is fetched for
                        // this shop id; otherwise the list already loaded is reused and
                        // ListaBarberos starts at once.
                        if(CargarBarbero()){
                            Hilo_Barbero hilo = new Hilo_Barbero();
                            String a1="https://www.backend.example/Portugal/Consultas.php?Requerimiento=Barberos&id_barberia="+a;
                            hilo.execute(a1);
                        }else{
                            Intent intent = new Intent(LoginPadre.context, ListaBarberos.class);
                            LoginPadre.context.startActivity(intent);
                        }

                    }catch (Exception e){
                        Toast.makeText(LoginPadre.context, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Same flow as the first photo, except that clic is set before the cut is stored;
            // neither ordering affects the branch taken.
            holder.pictureCard2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String a = holder.id_barberia.getText().toString();
                    try {
                        clic=true;
                        ListaBarberos.c=cortes;
                        if(CargarBarbero()){
                            Hilo_Barbero hilo = new Hilo_Barbero();
                            String a1="https://www.backend.example/Portugal/Consultas.php?Requerimiento=Barberos&id_barberia="+a;
                            hilo.execute(a1);
                        }else{
                            Intent intent = new Intent(LoginPadre.context, ListaBarberos.class);
                            LoginPadre.context.startActivity(intent);
                        }

                    }catch (Exception e){
                        Toast.makeText(LoginPadre.context, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Same flow again, for the third photo.
            holder.pictureCard3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String a = holder.id_barberia.getText().toString();
                    try {
                        clic=true;
                        ListaBarberos.c=cortes;
                        if(CargarBarbero()){
                            Hilo_Barbero hilo = new Hilo_Barbero();
                            String a1="https://www.backend.example/Portugal/Consultas.php?Requerimiento=Barberos&id_barberia="+a;
                            hilo.execute(a1);
                        }else{
                            Intent intent = new Intent(LoginPadre.context, ListaBarberos.class);
                            LoginPadre.context.startActivity(intent);
                        }

                    }catch (Exception e){
                        Toast.makeText(LoginPadre.context, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
        }


    }


    /**
     * Returns true when barbers must be fetched, which happens when ListaBarberos.barberos is
     * empty or reading its size throws (for example, while the list is still null); it returns
     * false only when at least one barber is present.
     */
    public  Boolean CargarBarbero(){
        Boolean b;
        try{
            if(ListaBarberos.barberos.size()>0){
                b=false;
            }else {
                b=true;
            }
        }catch (Exception ex){
            b=true;
        }
        return b;
    }


    @Override
    public int getItemCount() {
        return cortes.size();
    }

    /**
     * Holds the three photo views, the name, description, shop id and price texts, and the delete
     * button for one row.
     */
    public class PictureViewHolder extends RecyclerView.ViewHolder{

        private ImageView pictureCard1;
        private ImageView pictureCard2;
        private ImageView pictureCard3;
        private TextView usernameCard;
        private TextView timeCard;
        private TextView id_barberia;
        private TextView precio;
        private ImageButton elimina;

        public PictureViewHolder(View itemView) {
            super(itemView);
            pictureCard1 = (ImageView) itemView.findViewById(R.id.foto1);
            pictureCard2 = (ImageView) itemView.findViewById(R.id.foto2);
            pictureCard3 = (ImageView) itemView.findViewById(R.id.foto3);
            usernameCard = (TextView) itemView.findViewById(R.id.nombre);
            timeCard = (TextView) itemView.findViewById(R.id.descripcion);
            // The shop id uses the layout's categoria view, as the other adapters do.
            id_barberia = (TextView) itemView.findViewById(R.id.categoria);
            precio = (TextView) itemView.findViewById(R.id.precio);
            elimina = (ImageButton) itemView.findViewById(R.id.eliminar);
        }
    }
}
