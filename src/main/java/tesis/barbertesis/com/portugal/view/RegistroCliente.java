/*
 * Registers a new client. Validar checks the form's name, email and password, which are then
 * packed into a Cliente and sent through Hilo_Cliente to the insert endpoint. Validar returns true
 * when something is wrong, so saving runs only on false.
 */
package tesis.barbertesis.com.portugal.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import tesis.barbertesis.com.portugal.Backgraund.Hilo_Cliente;
import tesis.barbertesis.com.portugal.Entidades.Cliente;
import tesis.barbertesis.com.portugal.R;

public class RegistroCliente extends AppCompatActivity implements View.OnClickListener {


    TextInputEditText nombre, email, psd1, psd2;
    /**
     * Created on save and configured but not shown in this class; being public static, it can be
     * reached from other classes.
     */
    public static ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registro_cliente);

        nombre = (TextInputEditText)findViewById(R.id.nombre);
        email = (TextInputEditText) findViewById(R.id.email);
        psd1 = (TextInputEditText)findViewById(R.id.psd1);
        psd2 = (TextInputEditText)findViewById(R.id.psd2);



        findViewById(R.id.guardar).setOnClickListener(this);
    }




    /**Parametros para ser enviados  a la insercion de variables...!!!*/
    public void  LlenarParametros(){

        Cliente b =new Cliente();

        b.setNombre(nombre.getText().toString());
        // The email typed in the form is used as the client's user name; only psd1 is sent, while
        // psd2 serves just the match check.
        b.setUsuario(email.getText().toString());
        b.setPsd(psd1.getText().toString());
        b.setParametros(b);


    }





    @Override
    public void onClick(View v) {

        switch (v.getId()){


            case R.id.guardar:

               // Any exception during validation or task launch is caught and ignored, leaving the
               // form as it is.
               try {

                   if (!Validar()) {

                        LlenarParametros();

                       pDialog = new ProgressDialog(RegistroCliente.this);
                       pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                       pDialog.setMessage("Guardando...");
                       pDialog.setCancelable(true);

                       /**
                        * Creando una asynctask para registrar el cliente.
                        */
                       new Hilo_Cliente().execute("https://www.servidor.example/Portugal/insertar.php?Requerimiento=Cliente");
                   }


               } catch(Exception ex){

               }





                break;
        }


    }



    /**
     * Field values are not trimmed, so a name of only spaces passes the empty check. Where two
     * checks hit one field, the later message wins. An empty password first fails the length rule,
     * then gets the incorrect-password message; an empty email gets required, then invalid-email.
     * Focus goes to the last failing field, so a password mismatch takes focus whenever present.
     */
    public Boolean Validar(){

        // Reset Error
        nombre.setError(null);
        email.setError(null);
        psd1.setError(null);
        psd2.setError(null);


        String Nombre = nombre.getText().toString();
        String Email = email.getText().toString();
        String password = psd1.getText().toString();
        String password2 = psd2.getText().toString();

        boolean cancel = false;
        View focusView = null;




        if (!isPasswordValid(password)) {
            psd1.setError(getString(R.string.error_invalid_password));
            focusView = psd1;
            cancel = true;
        }

        if (TextUtils.isEmpty(password)) {
            psd1.setError(getString(R.string.error_incorrect_password));
            focusView = psd1;
            cancel = true;
        }


        if (TextUtils.isEmpty(Nombre)) {

            nombre.setError(getString(R.string.error_field_required));
            focusView = nombre;
            cancel = true;

        }


        if (TextUtils.isEmpty(Email)) {

            email.setError(getString(R.string.error_field_required));
            focusView = email;
            cancel = true;

        }

        if (!isEmailValid(Email)) {
            email.setError(getString(R.string.error_invalid_email));
            focusView = email;
            cancel = true;
        }




        // Exact comparison; a difference in case or trailing spaces counts as a mismatch.
        if(!password.equals(password2)){

            psd2.setError(getString(R.string.error_difernte_password));
            focusView = psd2;
            cancel = true;

        }





        if (cancel) {
            // There was an error; focus the last form field with an error.
            focusView.requestFocus();
        }


         return cancel;
    }




    private boolean isEmailValid(String email) {
        // Any string containing an @ is accepted, for example "a@".
        return email.contains("@");
    }

    private boolean isPasswordValid(String password) {
        // Needs at least four characters: "abc" fails, "abcd" passes.
        return password.length() > 3;
    }




}
