/*
 * Serves as a client's home screen for the shop held in Barberias.b: a navigation drawer header
 * and an app bar card show its name, description, phone, hours, open state and photo. Drawer items
 * open a map-type selector leading to Ubicacion, request the client's reservations, or start the
 * agenda, cuts and barbers requests for booking. The floating button opens a comment popup, and
 * the menu's Login item deletes the locally stored session and restarts at LoginPadre. Static
 * flags and pDialog are set before each request.
 */
package tesis.barbertesis.com.portugal.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import tesis.barbertesis.com.portugal.Backgraund.Hilo_Agenda;
import tesis.barbertesis.com.portugal.Backgraund.Hilo_Barbero;
import tesis.barbertesis.com.portugal.Backgraund.Hilo_Comentario;
import tesis.barbertesis.com.portugal.Backgraund.Hilo_Cortes;
import tesis.barbertesis.com.portugal.Dao.LocalDB;
import tesis.barbertesis.com.portugal.Entidades.Barberia;
import tesis.barbertesis.com.portugal.Entidades.Comentarios;
import tesis.barbertesis.com.portugal.LoginPadre;
import tesis.barbertesis.com.portugal.R;

public class menuCliente extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    TextView nombre ;
    TextView descripcion ;
    ImageView logo ;
    TextView telefono ;
    TextView desde ;
    TextView hasta  ;
    TextView estado;
    Context context;
    ImageView foto;
    TextView descripcionCard;
    TextView barberiaNombre;
    public static ProgressDialog pDialog;
    /**
     * Static flags that record which drawer action started the Hilo_Agenda request. Each is set to
     * true just before that request begins.
     */
    public static Boolean misreservaciones = false;
    public static Boolean reservar = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_cliente);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PupupComentario();
            }
        });

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View hView =  navigationView.getHeaderView(0);
        nombre = (TextView) hView. findViewById(R.id.barberia);
        descripcion = (TextView) hView. findViewById(R.id.descripcion);
        logo = (ImageView) hView. findViewById(R.id.LogoBarberia);

        View v = findViewById(R.id.appbar).findViewById(R.id.conten);
      barberiaNombre= (TextView) v.findViewById(R.id.barberia);
        telefono = (TextView) v. findViewById(R.id.telefono);
        desde = (TextView) v.findViewById(R.id.desde);
        hasta  = (TextView) v.findViewById(R.id.hasta);
        estado= (TextView) v.findViewById(R.id.estado);
        foto = (ImageView) v. findViewById(R.id.foto);
        descripcionCard= (TextView) v.findViewById(R.id.descripcion);
        context = this;
        // CargarDatos and the title both read Barberias.b, so it must already be set when this
        // activity starts.
        CargarDatos();
setTitle("Barberia "+ Barberias.b.getNombre());
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.prueba, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        if(id==R.id.Login){
         EliminarSesion();
        }
        // Returns true for every item, including ones this method does nothing with.
        return true;
    }
    /**
     * The session table is chosen from the mode flag: client mode clears the cliente table and
     * resets the flag, owner mode clears the barberia table.
     */
    public void EliminarSesion(){
        String sql;
        if(LoginActivity.cliente == true) {
            sql = "Delete From cliente";
            LoginActivity.cliente= false;
        }
        else
            sql ="Delete From barberia";
        LocalDB bd = new LocalDB(LoginPadre.context);
        SQLiteDatabase sdb = bd.getWritableDatabase();
        try{
            sdb.execSQL(sql);
            sdb.close();

            Intent intent = new Intent(this,LoginPadre.class);
            // NEW_TASK with CLEAR_TASK removes the current activities, so Back cannot return to
            // this menu after signing out.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.startActivity(intent);

        }catch (Exception e){
            Toast.makeText(LoginPadre.context, e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_camera) {
            Pupup();
        } else if (id == R.id.nav_gallery) {
        // Nothing to do for this item
        } else if (id == R.id.nav_slideshow) {
        // The misreservaciones flag is set before the request, which includes both the shop id and
        // the logged-in client's id.
        misreservaciones = true;
            pDialog = new ProgressDialog(this);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setMessage("Cargando...");
            pDialog.setCancelable(true);
            String url = "https://www.barberia-app.example/Portugal/Consultas.php?Requerimiento=MisReservaciones&id_barberia="+Barberias.b.getId()+"&id_cliente="+LoginActivity.c.getId();
            Hilo_Agenda hilo = new Hilo_Agenda();
            hilo.execute(url);

        } else if (id == R.id.reservar) {

            try {
                // "C" in any letter case means closed, so no requests start. CargarDatos shows
                // "Abierta" only for "A", so a state other than "A" or "C" shows as closed there
                // yet still allows booking here.
                if(Barberias.b.getEstado().equalsIgnoreCase("C"))
                {
                    Toast.makeText(LoginPadre.context,"La Barberia no atiende hoy", Toast.LENGTH_SHORT).show();
                }else {

                pDialog = new ProgressDialog(this);
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pDialog.setMessage("Cargando...");
                pDialog.setCancelable(true);
                reservar = true;
                String url = "https://www.barberia-app.example/Portugal/Consultas.php?Requerimiento=Agenda&id_barberia=" + Barberias.b.getId();
                Hilo_Agenda hilo = new Hilo_Agenda();
                // The agenda, cuts and barbers requests are started one after another from the
                // same shop id, and the code here does not wait for any of them.
                hilo.execute(url);


                    url = "https://www.barberia-app.example/Portugal/Consultas.php?Requerimiento=Cortes&id_barberia=" + Barberias.b.getId();
                    Hilo_Cortes hilo1 = new Hilo_Cortes();
                    hilo1.execute(url);

                    url = "https://www.barberia-app.example/Portugal/Consultas.php?Requerimiento=Barberos&id_barberia=" + Barberias.b.getId();
                    Hilo_Barbero hilo2 = new Hilo_Barbero();
                    hilo2.execute(url);
                }

            } catch (Exception e) {
                Toast.makeText(LoginPadre.context, e.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer is closed after every item, whichever branch ran.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Fills the drawer header and the app bar card from Barberias.b; any failure, such as an unset
     * shop, is shown as a toast.
     */
    public void CargarDatos(){
        try {
            Barberia c = Barberias.b;

            nombre.setText(c.getNombre());
            descripcion.setText(c.getDescripcion());
            Picasso.with(this).load(c.getFoto()).placeholder(R.drawable.barba).error(R.drawable.barberia).into(logo);
            barberiaNombre.setText(c.getNombre());
            descripcionCard.setText(c.getDescripcion());
            telefono.setText(c.getTelefono());
            if(c.getEstado().equalsIgnoreCase("A"))
            {
                estado.setText("Abierta");
            }
            else estado.setText("Cerrada");

            // The same photo goes into two views; this one uses NO_CACHE so Picasso neither reads
            // from nor stores in its memory cache.
            Picasso.with(this).load(c.getFoto()).placeholder(R.drawable.barba).error(R.drawable.barberia).memoryPolicy(MemoryPolicy.NO_CACHE).into(foto);
            desde.setText("Desde : "+c.getDesde());
            hasta.setText("Hasta : "+c.getHasta());

        }catch (Exception e){
            Toast.makeText(LoginPadre.context, e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Asks the user for a map type before opening Ubicacion.
     */
    public void Pupup() {
try {
    Dialog myDialog;
    myDialog = new Dialog(this);
    myDialog.setContentView(R.layout.selector);

    final RadioButton r1, r2;
    Button boton;


    r1 = (RadioButton) myDialog.findViewById(R.id.normal);
    r2 = (RadioButton) myDialog.findViewById(R.id.hybrido);
    boton = (Button) myDialog.findViewById(R.id.aceptar);
    boton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (r1.isChecked()) {
                    // r1 stores false and r2 stores true in the static Ubicacion.tipo. If neither
                    // is checked, tipo keeps its earlier value.
                    Ubicacion.tipo = false;
                }
                if (r2.isChecked()) {
                    Ubicacion.tipo = true;
                }

                Intent intent = new Intent(getApplicationContext(), Ubicacion.class);

                startActivity(intent);
                myDialog.dismiss();
            } catch (Exception e) {

            }
        }
    });
    myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    myDialog.show();
}catch (Exception e){

}
    }
    /**
     * Shows a comment form for the current shop and sends the text together with the shop and
     * client ids.
     */
    public void PupupComentario() {
try {
    Dialog myDialog;
    myDialog = new Dialog(this);
    myDialog.setContentView(R.layout.popupcomentarios);


    final TextView barberia;
    final TextView descripcion;
    final ImageView logo;
    final EditText comentario;
    final Button boton;

    barberia = (TextView) myDialog.findViewById(R.id.barberia);
    descripcion = (TextView) myDialog.findViewById(R.id.descripcion);
    logo = (ImageView) myDialog.findViewById(R.id.logo);
    comentario = (EditText) myDialog.findViewById(R.id.comentario);
    // Limits the comment box to at most four lines.
    comentario.setMaxLines(4);
    boton = (Button) myDialog.findViewById(R.id.enviar);


    barberia.setText(Barberias.b.getNombre());
    descripcion.setText(Barberias.b.getDescripcion());
    Picasso.with(this).load(Barberias.b.getFoto()).placeholder(R.drawable.barba).error(R.drawable.barberia).into(logo);


    boton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {

                Comentarios c = new Comentarios();
                c.setId_barberia(Barberias.b.getId());
                c.setId_cliente(LoginActivity.c.getId());
                c.setComentario(comentario.getText().toString());
                c.setParametros(c);
                pDialog = new ProgressDialog(context);
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pDialog.setMessage("Enviando...");
                pDialog.setCancelable(true);
                // The form is dismissed before the request starts, so the comment is built from
                // the text entered up to this point.
                myDialog.dismiss();
                Hilo_Comentario hilo = new Hilo_Comentario();
                String GET_REQUEST_PATH = "https://www.barberia-app.example/Portugal/insertar.php?Requerimiento=Comentario";
                hilo.execute(GET_REQUEST_PATH);
            } catch (Exception e) {

            }
        }
    });
    myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    myDialog.show();
}catch (Exception e){

}
    }

}
