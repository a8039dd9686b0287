/*
 * Registers a barber for the owner's barbershop and opens the list of its barbers. Tapping the
 * photo opens an image picker; onActivityResult shows the chosen image and keeps it as Base64 JPEG
 * text plus a file name. Guardar runs Validar, and only when no error is found does
 * LlenarParametros build a Barbero from the form and photo, after which a Hilo_Barbero task is
 * started with the insert URL. Consultar opens the Barberos screen at once when its static list
 * already has entries; otherwise it sets the cargar flag and starts a Hilo_Barbero query for this
 * shop's barbers.
 */
package tesis.barbertesis.com.portugal.view.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;

import tesis.barbertesis.com.portugal.Backgraund.Hilo_Barbero;
import tesis.barbertesis.com.portugal.Entidades.Barbero;
import tesis.barbertesis.com.portugal.R;
import tesis.barbertesis.com.portugal.view.Barberos;
import tesis.barbertesis.com.portugal.view.ContainerActivity;
import tesis.barbertesis.com.portugal.view.activity_login_dueno;

public class RegistroFragment extends Fragment implements View.OnClickListener {

    /**
     * Public and static, so the dialog built on each click outlives the handler and replaces the
     * previous one.
     */
    public static ProgressDialog pDialog;
    ImageView foto;
    TextInputEditText cedula, nombre, direccion, celular;
    /**
     * Base64 JPEG of the picked photo and the last segment of its URI path; both stay empty until
     * a pick succeeds.
     */
    String encoded1 = "", img = "";
    Uri uri;
    Context context;
    /**
     * Set to true just before the barber query task starts; this class never sets it back.
     */
    public static Boolean cargar = false;

    public RegistroFragment() {
    }

    @Override   // establecer view dentro del fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_registro, container, false);
        context = getContext();

        v.findViewById(R.id.guardar).setOnClickListener(this);
        v.findViewById(R.id.Consultar).setOnClickListener(this);

        cedula = v.findViewById(R.id.cedula);
        nombre = v.findViewById(R.id.name);
        direccion = v.findViewById(R.id.direccion);
        celular = v.findViewById(R.id.celular);

        foto = v.findViewById(R.id.foto);
        foto.setOnClickListener(this);

        return v;
    }


    @Override   // botones
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Consultar:
                try {
                    // CargarBarberos returns false when the list is already loaded, so the screen
                    // opens without a new request.
                    if (!CargarBarberos()) {
                        Intent intent = new Intent(context, Barberos.class);
                        startActivity(intent);
                    } else {
                        // The dialog is created and configured here but not shown by this method.
                        pDialog = new ProgressDialog(context);
                        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        pDialog.setMessage("Cargando...");
                        pDialog.setCancelable(true);

                        cargar = true;
                        // The shop id from activity_login_dueno's static object is appended as the
                        // id_barberia query parameter.
                        new Hilo_Barbero().execute("https://www.barberia-api.example/Portugal/Consultas.php?Requerimiento=Barberos&id_barberia=" + activity_login_dueno.b.getId());
                    }
                } catch (Exception ex) {
                    Toast.makeText(ContainerActivity.contexto, ex.getMessage(), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.foto:
                try {
                    performFileSearch();
                } catch (Exception ex) {
                    Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.guardar:
                try {
                    if (!Validar()) {
                        LlenarParametros();
                        pDialog = new ProgressDialog(context);
                        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        pDialog.setMessage("Guardando...");
                        pDialog.setCancelable(true);
                        // Runs only when Validar returned false, after LlenarParametros has filled
                        // the Barbero for the request.
                        new Hilo_Barbero().execute("https://www.barberia-api.example/Portugal/insertar.php?Requerimiento=Barbero");
                    }
                } catch (Exception ex) {
                    Toast.makeText(ContainerActivity.contexto, ex.getMessage(), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }


    public void LlenarParametros() {
        Barbero b = new Barbero();
        b.setId_barberia(activity_login_dueno.b.getId());
        b.setCedula(cedula.getText().toString());
        b.setNombre(nombre.getText().toString());
        b.setDireccion(direccion.getText().toString());
        b.setCelular(celular.getText().toString());
        // img is the name taken from the picked URI and encoded1 is the image itself; both are
        // empty strings if no photo was picked, and Validar does not check for a photo.
        b.setImg(img);
        b.setFoto(encoded1);
        b.setParametros(b);
    }

    /**
     * Returns true when the form must not be sent. Fields are checked in this order: name,
     * address, phone, ID, ID length, phone length. Focus goes to the last field that failed, so an
     * empty name plus a 9-character phone focuses the phone field.
     */
    public Boolean Validar() {
        // Reset errors.
        nombre.setError(null);
        cedula.setError(null);
        direccion.setError(null);
        celular.setError(null);
        // Read the entered values.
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
        // An empty ID also fails the length check below, so the "Ingrese una cedula valida"
        // message replaces the required-field one; the same happens for an empty phone.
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
        // The phone is held to the same ten-character length rule as the ID.
        if (!isValidCedula(Celular)) {
            celular.setError("El celular debe contener solo 10 numeros");
            focusView = celular;
            cancel = true;
        }

        if (cancel) {
            // There was an error; focus the last form field with an error.
            focusView.requestFocus();
        }

        return cancel;

    }

    /**
     * Only the length is checked: any text of exactly 10 characters passes, letters included,
     * while 9 or 11 characters fail.
     */
    public Boolean isValidCedula(String cedu) {
        boolean b = false;
        if (cedu.length() == 10) {
            b = true;
        }
        return b;
    }

    public void performFileSearch() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // CATEGORY_OPENABLE limits the picker to items that can be opened as a stream; only
        // getData is read from the result, so a single image is used.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // A cancelled or failed pick returns here and leaves the earlier photo and name in place.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        try {
            uri = resultData.getData();
            // The File is used only to take the last segment of the URI path as a name; nothing is
            // read through it.
            File f = new File(uri.getPath());
            ByteArrayOutputStream byteArrayOutputStream1 = new ByteArrayOutputStream();
            Bitmap b1 = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
            // The preview is set before compressing, so if compressing or encoding throws, the
            // view shows the new image while encoded1 and img keep their earlier values.
            foto.setImageBitmap(b1);
            b1.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream1);
            encoded1 = Base64.encodeToString(byteArrayOutputStream1.toByteArray(), Base64.DEFAULT);
            img = f.getName();
        } catch (Exception ex) {
            Toast.makeText(ContainerActivity.contexto, "La imagen no es valida intente con otra...!", Toast.LENGTH_LONG).show();
        }

    }

    // True when the list of barbers still has to be loaded from the server.
    public Boolean CargarBarberos() {
        // This local variable hides the static cargar field, so this method never changes that
        // field.
        Boolean cargar = true;
        try {
            // A null list throws here and, like an empty one, makes the method return true.
            if (Barberos.barberos.size() > 0) {
                cargar = false;
            }
        } catch (Exception ex) {
            cargar = true;
        }
        return cargar;
    }


}
