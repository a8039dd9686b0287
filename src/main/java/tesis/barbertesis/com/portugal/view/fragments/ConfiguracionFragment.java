/*
 * Lets the shop owner add a haircut style: a name, a description, a price and two or three photos.
 * The Consultar button opens a multi-image picker whose result lands in onActivityResult, which
 * turns each chosen image into Base64 JPEG text kept in encoded1 to encoded3. The Guardar button
 * runs Validar first; only when it reports no error does LlenarParametros copy the form and photos
 * into a Cortes object, and then a Hilo_Cortes task is started with the insert URL. The photo
 * strings are shared state between the picker result and the save path, so photos must be picked
 * before saving.
 */
package tesis.barbertesis.com.portugal.view.fragments;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

import tesis.barbertesis.com.portugal.Backgraund.Hilo_Cortes;
import tesis.barbertesis.com.portugal.Entidades.Cortes;
import tesis.barbertesis.com.portugal.LoginPadre;
import tesis.barbertesis.com.portugal.R;
import tesis.barbertesis.com.portugal.view.ContainerActivity;
import tesis.barbertesis.com.portugal.view.activity_login_dueno;

public class ConfiguracionFragment extends Fragment implements View.OnClickListener {

    /**
     * Input fields bound in onCreateView; the other methods read them, so they are null until the
     * view exists.
     */
    TextInputEditText nombre, descripcion, precio;
    Context context;
    /**
     * Public and static, so the dialog built on each save outlives the click handler and replaces
     * the previous one.
     */
    public static ProgressDialog pDialog;

    /**
     * Base64 JPEG text of the first, second and third chosen photo; an empty string means that
     * slot has no photo, which is what isImagen tests.
     */
    String encoded1 = "", encoded2 = "", encoded3 = "";
    Uri uri = null;

    public ConfiguracionFragment() {
    }

    @Override   // establecer view dentro del fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_configuracion, container, false);
        context = getContext();

        v.findViewById(R.id.Guardar).setOnClickListener(this);
        v.findViewById(R.id.Consultar).setOnClickListener(this);

        nombre = v.findViewById(R.id.nombre);
        descripcion = v.findViewById(R.id.descripcion);
        precio = v.findViewById(R.id.precio);

        return v;
    }

    @Override   // botones
    public void onClick(View v) {
        switch (v.getId()) {
            // Any exception from starting the picker is dropped without a message.
            case R.id.Consultar:
                try {
                    performFileSearch();
                } catch (Exception ex) {
                }
                break;
            case R.id.Guardar:
                try {
                    if (!Validar()) {
                        LlenarParametros();
                        // The dialog is created and configured here but not shown by this method.
                        pDialog = new ProgressDialog(context);
                        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        pDialog.setMessage("Guardando...");
                        pDialog.setCancelable(true);
                        // Runs only when Validar returned false, after LlenarParametros has filled
                        // the Cortes object for the request.
                        new Hilo_Cortes().execute("https://www.barberia-api.example/Portugal/insertar.php?Requerimiento=Corte");
                    }
                } catch (Exception ex) {
                    // Any failure in validation, filling or starting the task is shown as a toast
                    // with the exception text.
                    Toast.makeText(ContainerActivity.contexto, ex.toString(), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    public void LlenarParametros() {
        Cortes b = new Cortes();
        // The barbershop id comes from the static object held by activity_login_dueno, so that
        // object must be set before saving.
        b.setId_barberia(activity_login_dueno.b.getId());
        b.setNombre(nombre.getText().toString());
        b.setDescripcion(descripcion.getText().toString());
        b.setFoto1(encoded1);
        b.setFoto2(encoded2);
        b.setFoto3(encoded3);
        // Double.parseDouble ignores leading and trailing whitespace, so the untrimmed text parses
        // the same as the trimmed value Validar checked; "3.5" becomes 3.5.
        b.setPrecio(Double.parseDouble(precio.getText().toString()));
        b.setParametros(b);
    }

    /**
     * Returns true when the form must not be sent, after marking each bad field with an error and
     * showing a toast for each missing required photo.
     */
    public Boolean Validar() {
        // Reset errors.
        nombre.setError(null);
        descripcion.setError(null);
        precio.setError(null);
        // Read the entered values.
        String Nombre = nombre.getText().toString().trim();
        String Descripcion = descripcion.getText().toString().trim();
        String Precio = precio.getText().toString().trim();

        boolean cancel = false;
        View focusView = null;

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
        if (TextUtils.isEmpty(Precio)) {
            precio.setError(getString(R.string.error_field_required));
            focusView = precio;
            cancel = true;
        }
        // An empty price fails this check too, so its message replaces the required-field one;
        // "3,5" fails here, while "3.5" and "1e3" (1000.0) pass.
        if (!isDouble(Precio)) {
            precio.setError("Ingrese un precio valido, por ejemplo -> 3.5");
            focusView = precio;
            cancel = true;
        }
        // Only the first two slots are required and encoded3 may stay empty; when both are empty,
        // two identical toasts are shown.
        if (!isImagen(encoded1)) {
            cancel = true;
            Toast.makeText(ContainerActivity.contexto, "Debe ingresar por lo menos 2 imagenes..!", Toast.LENGTH_LONG).show();
        }
        if (!isImagen(encoded2)) {
            cancel = true;
            Toast.makeText(ContainerActivity.contexto, "Debe ingresar por lo menos 2 imagenes..!", Toast.LENGTH_LONG).show();
        }
        // focusView stays null when only the photo checks fail, which have shown their own message.
        if (cancel && focusView != null) {
            // There was an error; focus the last form field with an error.
            focusView.requestFocus();
        }
        return cancel;
    }

    /**
     * Reports whether Double.parseDouble accepts the text, catching its exception instead of
     * letting it reach the caller.
     */
    public Boolean isDouble(String n) {
        Boolean b;
        try {
            Double.parseDouble(n);
            b = true;
        } catch (Exception ex) {
            b = false;
        }
        return b;
    }

    /**
     * Whitespace-only text counts as no image, the same as an empty string.
     */
    public Boolean isImagen(String img) {
        if (img.trim().equalsIgnoreCase("")) {
            return false;
        }
        return true;
    }

    /**
     * EXTRA_ALLOW_MULTIPLE lets the picker return several images, which arrive in the result's
     * ClipData; request code 1 is not checked when the result comes back.
     */
    public void performFileSearch() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Seleccione hasta 3 imagenes"), 1);
    }

    /**
     * getClipData needs API 16, hence the annotation. requestCode and resultCode are not checked;
     * if resultData or its ClipData is null, the first read throws and the catch shows the
     * no-image message.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        Boolean confirma = false;
        try {
            // Items are read in order: 0 and 1 are required, 2 is optional. Any failure stops the
            // rest but keeps the slots already filled; a new first photo empties the slots of the
            // earlier pick.
            ClipData clipData = resultData.getClipData();
            // One stream per photo, so each encoding holds only its own image bytes.
            ByteArrayOutputStream byteArrayOutputStream1 = new ByteArrayOutputStream();
            ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream();
            ByteArrayOutputStream byteArrayOutputStream3 = new ByteArrayOutputStream();

            Bitmap b1 = MediaStore.Images.Media.getBitmap(LoginPadre.context.getContentResolver(), clipData.getItemAt(0).getUri());
            // Quality 100 keeps full JPEG quality; Base64.DEFAULT output contains line breaks,
            // which isImagen accepts since it only tests for blank text.
            b1.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream1);
            encoded1 = Base64.encodeToString(byteArrayOutputStream1.toByteArray(), Base64.DEFAULT);
            encoded2 = encoded3 = "";

            Bitmap b2 = MediaStore.Images.Media.getBitmap(LoginPadre.context.getContentResolver(), clipData.getItemAt(1).getUri());
            b2.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream2);
            encoded2 = Base64.encodeToString(byteArrayOutputStream2.toByteArray(), Base64.DEFAULT);
            // Set only after two photos are encoded, so the catch can tell two valid images from
            // fewer. With exactly two items, reading item 2 throws and the two-of-three toast is
            // shown, while encoded1 and encoded2 keep the new photos.
            confirma = true;
            Bitmap b3 = MediaStore.Images.Media.getBitmap(LoginPadre.context.getContentResolver(), clipData.getItemAt(2).getUri());
            b3.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream3);
            encoded3 = Base64.encodeToString(byteArrayOutputStream3.toByteArray(), Base64.DEFAULT);

        } catch (Exception ex) {
            if (confirma) {
                Toast.makeText(ContainerActivity.contexto, "Solo hay 2 imagenes validas de 3 posibles..!", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(ContainerActivity.contexto, "No selecciono ninguna imagen valida, Debe seleccionar al menos 2 imagenes...!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
