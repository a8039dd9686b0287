/*
 * Shows a barbershop's reservations in a list, in either a client or an owner mode, and opens a
 * detail dialog for a tapped entry. The static fields (turnos, agendas, f, t, flags, dialogs) can
 * be set and read from other classes, so another class can fill them before this screen starts or
 * after a request returns. onCreate builds the adapter from turnos, copies f and t into the
 * header, adjusts the UI with AgendaCliente, then grows the ListView to fit every row. Tapping a
 * row opens Pupup for the Agenda at the same index in agendas, where the cancel or finish buttons
 * start a Hilo_Agenda request with a static flag set.
 */
package tesis.barbertesis.com.portugal.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;

import tesis.barbertesis.com.portugal.Adapter.DialogoFecha;
import tesis.barbertesis.com.portugal.Adapter.listaHorariosAdapter;
import tesis.barbertesis.com.portugal.Backgraund.Hilo_Agenda;
import tesis.barbertesis.com.portugal.Entidades.Agenda;
import tesis.barbertesis.com.portugal.R;

public class activity_agenda extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

    Button botonfecha;
    public TextView fecha;
    public TextView total;
    public TextView texto;
    public ListView list;
    public static String f="";
    public static String t="";

    public static  ArrayList<int[]> turnos;
    public static  listaHorariosAdapter adaptador ;
    public static ArrayList<Agenda> agendas ;
public static ProgressDialog pDialog;
    Context context;
public  static Boolean confirma = false;
public  static Boolean finaliza = false;
    public static FragmentManager manager;
    /**
     * Measures every row and sets the ListView height to their total plus the dividers between
     * them, so the whole list can show without scrolling inside it. For example, three rows of
     * 100px with a 2px divider give 300 + 2 × 2 = 304px. The same row view is passed back to
     * getView as the recycled view, and layout params are given only to the first row.
     */
    public void setListViewHeightBasedOnChildren() {
        ListAdapter listAdapter = list.getAdapter();
        if (listAdapter == null)
            return;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            view = listAdapter.getView(i, view, list);
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = list.getLayoutParams();
        params.height = totalHeight + (list.getDividerHeight() * (listAdapter.getCount() - 1));
        list.setLayoutParams(params);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agenda);
        botonfecha= (Button) findViewById(R.id.botonFecha);
        fecha = (TextView) findViewById(R.id.txtFecha);
        fecha.setText(new Date().toLocaleString());
        botonfecha.setOnClickListener(this);
        total =(TextView) findViewById(R.id.Total);
        texto =(TextView) findViewById(R.id.texto);
        list=(ListView) findViewById(R.id.listareservaciones);
        manager = getFragmentManager();
        try {
            // The adapter is built from whatever the static turnos holds when the activity is
            // created.
            adaptador = new listaHorariosAdapter(this,turnos);
            list.setAdapter(adaptador);
            // These replace the current date set a few lines above with the static f and t values.
            fecha.setText(f);
            total.setText(t);
            // Must run after the views are found, because it hides or retitles them.
            AgendaCliente();
            setListViewHeightBasedOnChildren();
            list.setOnItemClickListener(this);
            // Assigned after the setup steps, but read later by the dialog button handlers in
            // Pupup when they create pDialog.
            context = this;
        }catch (Exception e){
            Toast.makeText(this,e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Static, so it can be called without an instance; it needs activity_login_dueno.b to be set,
     * since the request includes that shop's id, and fechaHora is appended to the query as given.
     */
    public static void Cargar(String fechaHora){
        String url = "https://www.barberia-app.example/Portugal/Consultas.php?Requerimiento=AgendaF&id_barberia="+activity_login_dueno.b.getId()+"&fecha_hora="+fechaHora;
        Hilo_Agenda hilo = new Hilo_Agenda();
        hilo.execute(url);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.botonFecha:
                try {

                    DialogFragment newFragment = new DialogoFecha();
                    Bundle args = new Bundle();
                    // The button's bottom edge in pixels is stored as a long under the key "vista"
                    // for DialogoFecha.
                    int vista = v.getBottom();
                    args.putLong("vista", vista);
                    newFragment.setArguments(args);
                    // Relies on the static manager assigned in onCreate.
                    newFragment.show(manager,"Seleccione la Fecha");

                }catch (Exception e){
                    Toast.makeText(this,e.getMessage(),Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        try {
        // The list position is used as an index into agendas, so agendas must follow the same
        // order as the adapter's rows; a shorter agendas ends up in the toast below.
        Pupup(agendas.get(position));
        } catch (Exception e)
        {
            Toast.makeText(this,e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }
    public void AgendaCliente(){
        // Client mode hides the date picker, date, total and label and uses a fixed title; owner
        // mode titles the screen with the logged-in shop's name.
        if(LoginActivity.cliente==true){
            botonfecha.setVisibility(View.GONE);
            fecha.setVisibility(View.INVISIBLE);
            total.setVisibility(View.GONE);
            texto.setVisibility(View.GONE);
            setTitle("Mis reservaciones");
        }else {
            setTitle("Barberia "+activity_login_dueno.b.getNombre());
        }
    }
    /**
     * Fills a popup with the reservation's details and photo, and shows only the actions that fit
     * the viewer and the reservation's state.
     */
    public void Pupup(final Agenda agenda) {
try {
    Dialog myDialog;
    myDialog = new Dialog(this);
    myDialog.setContentView(R.layout.pupup_agenda);

    final TextView txtclose;
    final TextView corte;
    final TextView descripcion;
    final TextView cliente;
    final TextView barbero;
    final TextView hora;
    final TextView precio;
    final TextView estado;
    final ImageView foto;
    final Button boton;
    final Button boton2;

    txtclose = (TextView) myDialog.findViewById(R.id.txtclose);
    corte = (TextView) myDialog.findViewById(R.id.corte);
    descripcion = (TextView) myDialog.findViewById(R.id.descripcion);
    cliente = (TextView) myDialog.findViewById(R.id.cliente);
    barbero = (TextView) myDialog.findViewById(R.id.peluquero);
    hora = (TextView) myDialog.findViewById(R.id.hora);
    precio = (TextView) myDialog.findViewById(R.id.precio);
    estado = (TextView) myDialog.findViewById(R.id.estado);
    foto = (ImageView) myDialog.findViewById(R.id.imageView);
    boton = (Button) myDialog.findViewById(R.id.Cancelar);
    boton2 = (Button) myDialog.findViewById(R.id.finalizar);

    corte.setText(agenda.getCorte());
    descripcion.setText(agenda.getDescripcion());
    cliente.setText("Cliente : " + agenda.getCliente());
    barbero.setText("Barbero : " + agenda.getBarbero());
    hora.setText(agenda.getFecha());
    estado.setText(agenda.getEstado());

        // getPrecio returns an object, so toString turns it into text after the "Precio $ "
        // prefix.
        precio.setText("Precio $ "+agenda.getPrecio().toString());
    txtclose.setText("");

    // Picasso shows the barba image while loading and the barberia image if the load fails.
    Picasso.with(this).load(agenda.getFoto()).placeholder(R.drawable.barba).error(R.drawable.barberia).into(foto);

    txtclose.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            myDialog.dismiss();
        }
    });

    boton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // pDialog is configured here but not shown; being static, it can be reached from
                // other classes.
                pDialog = new ProgressDialog(context);
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pDialog.setMessage("Cargando...");
                pDialog.setCancelable(true);
// The static confirma flag is set before the cancel request starts.
confirma=true;
                String url = "https://www.barberia-app.example/Portugal/modificar.php?Requerimiento=CancelarReservacion&id=" + agenda.getId();
                Hilo_Agenda hilo = new Hilo_Agenda();
                hilo.execute(url);

            } catch (Exception e) {

            }
        }
    });

    boton2.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            pDialog = new ProgressDialog(context);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setMessage("Cargando...");
            pDialog.setCancelable(true);
            // The static finaliza flag is set before the finish request starts.
            finaliza=true;
            String url = "https://www.barberia-app.example/Portugal/modificar.php?Requerimiento=FinalizarReservacion&id=" +agenda.getId();
            Hilo_Agenda hilo = new Hilo_Agenda();
            hilo.execute(url);

        }
    });

    // A FINALIZADO reservation (any letter case) hides both actions, and the checks below hide one
    // more at most. Owners see only finalizar and clients only Cancelar, so an owner looking at a
    // pending reservation gets just the finish button.
    if(agenda.getEstado().equalsIgnoreCase("FINALIZADO")){
        boton2.setVisibility(View.GONE);
        boton.setVisibility(View.GONE);
    }
    if(LoginActivity.cliente!=true){
        boton.setVisibility(View.GONE);
    } else {
        boton2.setVisibility(View.GONE);
    }
    // A transparent window background lets the popup layout's own shape show without the default
    // dialog frame.
    myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    myDialog.show();
}catch (Exception e){

}
}


}
