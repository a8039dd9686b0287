/*
 * Edits the barber held in the static barbero field: the form is filled from it and a new photo
 * can be picked from the device. On save, a rebuilt Barbero replaces the old one in
 * Barberos.barberos, and Hilo_Barbero is started with the update URL. The picked image is kept as
 * Base64 JPEG text, while the list entry points at a server URL built from the file name. Pressing
 * Back refreshes the Barberos list adapter so the edited entry shows.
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
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;

import tesis.barbertesis.com.portugal.Backgraund.Hilo_Barbero;
import tesis.barbertesis.com.portugal.Entidades.Barbero;
import tesis.barbertesis.com.portugal.R;

public class EditarBarbero extends AppCompatActivity implements View.OnClickListener {

    TextInputEditText cedula, nombre, direccion, celular;
    ImageView foto;
    public static ProgressDialog pDialog;
    /**
     * Must be set before this activity starts; CargarDatos reads it in onCreate, and it is the
     * entry removed from the list on save.
     */
    public static Barbero barbero;
    Uri uri;
    /**
     * Base64 JPEG text of a newly picked photo; it stays empty when the photo is not changed.
     */
    String encoded1="";
    /**
     * File name of the photo; it starts as the barber's current name and is replaced by the picked
     * file's name.
     */
    String img="";
    /**
     * Public static flag set to true once a save is started; nothing in this class resets it.
     */
    public static Boolean modifica = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editar_barbero);
         findViewById(R.id.modificar).setOnClickListener(this);

        cedula = (TextInputEditText) findViewById(R.id.cedula);
        nombre = (TextInputEditText) findViewById(R.id.name);
        direccion =(TextInputEditText) findViewById(R.id.direccion);
        celular =(TextInputEditText) findViewById(R.id.celular);

        foto =(ImageView)findViewById(R.id.foto);
        foto.setOnClickListener(this);

         CargarDatos();
    }


    public void CargarDatos(){

        cedula.setText(barbero.getCedula());
        nombre.setText(barbero.getNombre());
        direccion.setText(barbero.getDireccion());
        celular.setText(barbero.getCelular());
        img = barbero.getImg();

         /**Cargando la imagen desde el internet*/
         try {

            // Picasso shows the barba drawable while loading and barberia if the URL cannot be
            // loaded; any exception is swallowed so the form still opens.
            Picasso.with(EditarBarbero.this).load(barbero.getFoto())
                    .placeholder(R.drawable.barba).error(R.drawable.barberia)
                    .into(foto);

             foto.requestFocus();

        } catch (Exception ex){

        }

    }





    @Override
    public void onBackPressed() {

        Barberos.pictureAdapterRecyclerView.notifyDataSetChanged();
        super.onBackPressed();
    }




    /**
     * Returns true when at least one check fails, so callers proceed only on false. Focus goes to
     * the last failing field in check order. For example, an empty cedula first gets the required
     * message, then fails the length check, which replaces it with the valid-cedula message.
     */
    public Boolean Validar(){

        // Reset Error
        nombre.setError(null);
        cedula.setError(null);
        direccion.setError(null);
        celular.setError(null);


        String Nombre = nombre.getText().toString().trim();
        String Direccion = direccion.getText().toString().trim();
        String Celular = celular.getText().toString().trim();
        String Cedula = cedula.getText().toString().trim();

        boolean cancel = false;
        View focusView = null;

        if (TextUtils.isEmpty(Nombre)) {

            nombre.setError(getString(R.string.error_field_required));
            focusView = nombre;
            cancel = true;

        }

        if (TextUtils.isEmpty(Direccion)) {

            direccion.setError(getString(R.string.error_field_required));
            focusView = direccion;
            cancel = true;

        }

        if (TextUtils.isEmpty(Celular)) {

            celular.setError(getString(R.string.error_field_required));
            focusView = celular;
            cancel = true;

        }

        if (TextUtils.isEmpty(Cedula)) {

            cedula.setError(getString(R.string.error_field_required));
            focusView = cedula;
            cancel = true;

        }



        if (!isValidCedula(Cedula)) {
            cedula.setError("Ingrese una cedula valida");
            focusView = cedula;
            cancel = true;
        }


        // The celular is checked with the same exact-length-10 rule as the cedula.
        if (!isValidCedula(Celular)) {
            celular.setError("El celular debe contener solo 10 numeros");
            focusView = celular;
            cancel = true;
        }


        if (cancel) {
            focusView.requestFocus();
        }



        return cancel;
    }


    /**
     * Accepts any string of exactly 10 characters; the characters themselves are not checked.
     */
    public Boolean isValidCedula(String cedu) {

        return  cedu.length()==10;
    }


    public void LlenarParametros(){

        Barbero b =new Barbero();
        b.setId(barbero.getId());
        b.setId_barberia(barbero.getId_barberia());
        b.setCedula(cedula.getText().toString());
        b.setNombre(nombre.getText().toString());
        b.setDireccion(direccion.getText().toString());
        b.setCelular(celular.getText().toString());
        b.setImg(img);
        b.setFoto(encoded1);
        // setParametros receives b while foto still holds the Base64 text; the next line then sets
        // foto to the server URL of the file name for the list entry.
        b.setParametros(b);
        b.setFoto("https://www.servidor.example/Portugal/"+img);
        // The new entry is appended here; the caller removes the original barbero object
        // afterwards.
        Barberos.barberos.add(b);




    }





    public void performFileSearch() {

        Intent intent = new Intent();
        // listar todos los archivos imagen existentes
        intent.setType("image/*");


        intent.setAction(Intent.ACTION_GET_CONTENT);

        /**Solo archivos abiertos*/
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 1);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // Only confirmed results from the picker launched with request code 1 are handled.
        if (requestCode != 1 || resultCode != RESULT_OK) {
            return;
        }
        try {



            uri = resultData.getData();
            File f = new File(uri.getPath());
            // The last segment of the URI path becomes the file name later appended to the server
            // URL.
            img =f.getName();

            ByteArrayOutputStream byteArrayOutputStream1 = new ByteArrayOutputStream();
            Bitmap b1 =MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            foto.setImageBitmap(b1);
            // Quality 100 gives the largest JPEG; Base64.DEFAULT inserts line breaks.
            b1.compress(Bitmap.CompressFormat.JPEG,100,byteArrayOutputStream1);
            byte[] byteMyImage =byteArrayOutputStream1.toByteArray();
            encoded1= Base64.encodeToString(byteMyImage,Base64.DEFAULT);





        }catch (Exception ex){

            // Failures while reading or encoding the chosen image end here with this message.
            Toast.makeText(ContainerActivity.contexto, "La imagen no es valida intente con otra...!", Toast.LENGTH_LONG).show();
        }




    }



    @Override
    public void onClick(View v) {

        switch (v.getId()){



            case R.id.foto:{ // FOTO..

                try {

                    performFileSearch();

                } catch (Exception ex){

                    Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
                }


                break;

            }




            case R.id.modificar:{

                try {

                    // Validar returns true on errors, so the save path runs only when every field
                    // passed.
                    if (!Validar()) {


                        LlenarParametros();
                        Barberos.barberos.remove(barbero);
                        modifica = true;

                        pDialog = new ProgressDialog(EditarBarbero.this);
                        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        pDialog.setMessage("Guardando...");
                        // The dialog is created and configured but not shown in this method; it is
                        // public static, so other classes can reach it.
                        pDialog.setCancelable(true);

                        /**
                         * Creando una asynctask para modificar el barbero.
                         */
                          new Hilo_Barbero().execute("https://www.servidor.example/Portugal/modificar.php?Requerimiento=Barbero");


                    }

                    break;

                } catch (Exception ex) {

                    Toast.makeText(ContainerActivity.contexto, ex.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
