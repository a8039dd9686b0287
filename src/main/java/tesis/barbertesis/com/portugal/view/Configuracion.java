/*
 * Lets a barbershop owner edit the profile held in activity_login_dueno.b: name, description,
 * phone, location, opening hours, open or closed state and photo. onCreate binds the fields, and
 * CargarDatos fills them from that shared object. Tapping the photo opens an image picker, and the
 * chosen picture is kept as a Base64 JPEG in encoded1. Pressing modificar runs Validar, and only
 * when it reports no error does Modificar build a new Barberia, put it in activity_login_dueno.b
 * and start Hilo_Barberia with it. modifica and pDialog are static so code outside this activity
 * can reach them.
 */
package tesis.barbertesis.com.portugal.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;

import tesis.barbertesis.com.portugal.Backgraund.Hilo_Barberia;
import tesis.barbertesis.com.portugal.Entidades.Barberia;
import tesis.barbertesis.com.portugal.R;

public class Configuracion extends AppCompatActivity implements View.OnClickListener{
    TextInputEditText nombre,descripcion,longitud,latitud,desde,hasta,telefono;
    Switch estado;
    ImageView foto;
    Uri uri ;
    public static Boolean modifica =false;
    /**
     * encoded1 stays empty until a picture is picked, so Modificar sends an empty foto when the
     * photo was not changed. img holds either the trimmed stored value or the picked file's name.
     */
    String encoded1 = "";
    String img="";
    public static ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuracion);
        nombre =(TextInputEditText)findViewById(R.id.nombre);
        descripcion =(TextInputEditText)findViewById(R.id.descripcion);
        latitud =(TextInputEditText)findViewById(R.id.longitud);
        longitud =(TextInputEditText)findViewById(R.id.latitud);
        estado=(Switch)findViewById(R.id.estado);
        desde=(TextInputEditText)findViewById(R.id.desde);
        hasta=(TextInputEditText)findViewById(R.id.hasta);
        telefono=(TextInputEditText)findViewById(R.id.telefono);
        estado.setOnClickListener(this);
        foto=(ImageView)findViewById(R.id.foto);
        foto.setOnClickListener(this);
        findViewById(R.id.modificar).setOnClickListener(this);
        CargarDatos();
    }
    public void CargarDatos(){
        try {
            nombre.setText(activity_login_dueno.b.getNombre());
            descripcion.setText(activity_login_dueno.b.getDescripcion());
            // img takes the stored foto string without its first 37 characters. Math.min stops
            // substring from throwing on shorter values, so a 20-character value gives an empty
            // img.
            img = activity_login_dueno.b.getFoto().substring(Math.min(37, activity_login_dueno.b.getFoto().length()));
            telefono.setText(activity_login_dueno.b.getTelefono());
            // Any estado other than "A", compared without case, shows the switch as closed.
            if (activity_login_dueno.b.getEstado().equalsIgnoreCase("A")){
                estado.setText("Abierta");
                estado.setChecked(true);
            }else {
                estado.setText("Cerrada");
                estado.setChecked(false);
            }
            try {
                // Ubicacion is read as "first:second" around the first colon; for example
                // "-0.18:-78.47" gives -0.18 and -78.47. A value with no colon or with non-numbers
                // throws, and both location fields then stay empty.
                Double l = Double.parseDouble(activity_login_dueno.b.getUbicacion().substring(0,activity_login_dueno.b.getUbicacion().indexOf(":")));
                Double g = Double.parseDouble(activity_login_dueno.b.getUbicacion().substring(activity_login_dueno.b.getUbicacion().indexOf(":")+1 ));
                latitud.setText(l.toString());
                longitud.setText(g.toString());
            }catch (Exception e){}
            // The hours are shown with "Desde " or "Hasta " in front, and Validar and Modificar
            // strip that prefix again before checking or saving.
            desde.setText("Desde "+activity_login_dueno.b.getDesde());
            hasta.setText("Hasta "+activity_login_dueno.b.getHasta());
            // Picasso shows barba while loading and barberia if the load fails. Any exception in
            // this method is swallowed, which can leave later fields unfilled.
            Picasso.with(this).
                    load(activity_login_dueno.b.getFoto())
                    .placeholder(R.drawable.barba)
                    .error(R.drawable.barberia)
                    .into(foto);
        }catch (Exception e){}

    }

    /**
     * Returns true when at least one field fails, so the caller saves only on false. Old errors
     * are cleared first so messages from a previous attempt do not linger.
     */
    public Boolean Validar(){

        nombre.setError(null);
        descripcion.setError(null);
        telefono.setError(null);
        longitud.setError(null);
        latitud.setError(null);
        desde.setError(null);
        hasta.setError(null);
        boolean cancel = false;
        View focusView = null;
        String Nombre = nombre.getText().toString().trim();
        String Descripcion = descripcion.getText().toString().trim();
        String Telefono = telefono.getText().toString().trim();
        String Long = longitud.getText().toString().trim();
        String Lati = latitud.getText().toString().trim();
        String Desde= desde.getText().toString().trim();
        String Hasta = hasta.getText().toString().trim();

        if (TextUtils.isEmpty(Nombre)) {
            nombre.setError(getString(R.string.error_field_required));
            focusView = nombre;
            cancel = true;
        }
        if (TextUtils.isEmpty(Descripcion)) {
            descripcion.setError(getString(R.string.error_field_required));
            focusView = descripcion;
            cancel = true;
        }
        if (TextUtils.isEmpty(Telefono)) {
            telefono.setError(getString(R.string.error_field_required));
            focusView = telefono;
            cancel = true;
        }
        if (TextUtils.isEmpty(Long)) {
            longitud.setError(getString(R.string.error_field_required));
            focusView = longitud;
            cancel = true;
        }
        if (TextUtils.isEmpty(Lati)) {
            latitud.setError(getString(R.string.error_field_required));
            focusView = latitud;
            cancel = true;
        }
        if (TextUtils.isEmpty(Desde)) {
            desde.setError(getString(R.string.error_field_required));
            focusView = desde;
            cancel = true;
        }
        if (TextUtils.isEmpty(Hasta)) {
            hasta.setError(getString(R.string.error_field_required));
            focusView = hasta;
            cancel = true;
        }
        // los horarios se esperan como HH:MM
        if (!isValidHora(Desde.replace("Desde ",""  ).trim())) {
            // Because the prefix is stripped, both "Desde 10:30" and "10:30" pass. An empty field
            // also fails this check, so its required-field message is replaced by the format hint.
            desde.setError("Los Horarios deben ser asi -> Desde 10:30");
            focusView = desde;
            cancel = true;
        }
        if (!isValidHora(Hasta.replace("Hasta ",""  ).trim())) {
            hasta.setError("Los Horarios deben ser asi -> Hasta 20:30");
            focusView = hasta;
            cancel = true;
        }

        // focusView holds the last failing field in check order, so if nombre and hasta both fail,
        // focus goes to hasta.
        if (cancel) {
            focusView.requestFocus();
        }
        return cancel;
    }

    public Boolean isValidHora(String hora) {
        // Accepts only 24-hour times with two-digit hours, 00:00 through 23:59, so "9:30" and
        // "24:00" are both rejected.
        if (hora.matches("([01][0-9]|2[0-3]):[0-5][0-9]")) {
            return true;
        }else {
            return false;
        }
    }

    public void Modificar(){
        Barberia barberia= new Barberia();
        modifica = true;
        barberia.setId(activity_login_dueno.b.getId());
        barberia.setNombre(nombre.getText().toString());
        barberia.setDescripcion(descripcion.getText().toString());
        // The location is rebuilt as "latitud:longitud", the same shape CargarDatos splits on the
        // colon.
        barberia.setUbicacion(latitud.getText().toString()+":"+longitud.getText().toString());
        barberia.setFoto(encoded1);
        barberia.setUsuario(activity_login_dueno.b.getUsuario());
        barberia.setPsd(activity_login_dueno.b.getPsd());
        barberia.setImg(this.img);
        barberia.setTelefono(telefono.getText().toString());
        // The saved hours drop the display prefix, so "Desde 10:30" is stored as "10:30".
        barberia.setDesde(desde.getText().toString().replace("Desde ","").trim());
        barberia.setHasta(hasta.getText().toString().replace("Hasta ","").trim());
        if (estado.isChecked()){
            barberia.setEstado("A");
        }else {
            barberia.setEstado("C");
        }
        // The shared profile is replaced before the request starts, so other screens show the
        // edited values even if saving later fails.
        activity_login_dueno.b=barberia;
        barberia.setParametros(barberia);
        pDialog = new ProgressDialog(this);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMessage("Guardando...");
        pDialog.setCancelable(true);
        new Hilo_Barberia().execute("https://www.barberia.example/app/modificar.php?Requerimiento=Barberia");

    }

    public void performFileSearch() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Request code 1 is not checked in onActivityResult, which treats any successful result as
        // the picked image.
        startActivityForResult(intent,1);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        if (resultCode != RESULT_OK) {
            return;
        }
        try{
         uri = resultData.getData();
            // img is set to the last segment of the content URI's path and not to a real file on
            // disk.
            File file = new File(uri.getPath());
            this.img=file.getName();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            Bitmap  bitmap= MediaStore.Images.Media.getBitmap(getContentResolver(),uri);
            foto.setImageBitmap(bitmap);
            // The picture is encoded as a JPEG at quality 100. Base64.DEFAULT then wraps the text
            // with line breaks, and the result is kept in encoded1.
            bitmap.compress(Bitmap.CompressFormat.JPEG,100,stream);
            encoded1= Base64.encodeToString(stream.toByteArray(),Base64.DEFAULT);
        }catch (Exception e){
            // The toast uses ContainerActivity.contexto, which is only set once ContainerActivity
            // has been created.
            Toast.makeText(ContainerActivity.contexto,"La imagen no es valida intente con otra...!",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only relabels the switch, and Modificar reads the checked state again when saving.
            case R.id.estado:
                try {
                    if (estado.isChecked()){
                        estado.setText("Abierta");
                    }else {
                        estado.setText("Cerrada");
                    }
                }catch (Exception e){
                    Toast.makeText(this,e.getMessage(),Toast.LENGTH_LONG).show();
                }

               break;
            case R.id.foto:
                try {
                    performFileSearch();
                }catch (Exception e){
                    Toast.makeText(this,e.getMessage(),Toast.LENGTH_LONG).show();

                }

                break;
            case R.id.modificar:
                try {
                    Boolean error = false;
                    error = Validar();
                    // error is Validar's result, so saving runs only when every field passed.
                    if (!error){
                        Modificar();
                    }
                }catch (Exception e){
                    Toast.makeText(this,e.getMessage(),Toast.LENGTH_LONG).show();
                }

                break;


                }

    }
}
