/*
 * Signs a barbershop owner in: switches the app to owner mode, checks the username and password
 * fields, and sends them as a Hilo_Barberia request.
 */
package tesis.barbertesis.com.portugal.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

import java.net.URLEncoder;

import tesis.barbertesis.com.portugal.Backgraund.Hilo_Barberia;
import tesis.barbertesis.com.portugal.Entidades.Barberia;
import tesis.barbertesis.com.portugal.R;

public class activity_login_dueno extends AppCompatActivity {
    EditText psd;
    EditText usuario;
    Switch recordar;

    public static ProgressDialog pDialog;
    public static Barberia b;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_dueno2);
        recordar=(Switch) findViewById(R.id.recordarme);
        usuario = (EditText) findViewById(R.id.username);
        psd = (EditText) findViewById(R.id.psd);
        // Marks owner mode; other screens read this flag to choose between client and owner
        // behaviour.
        LoginActivity.cliente =false;
    }
    /**
     * Takes a View so it can be bound as a click handler.
     */
    public void goHome(View v){
        Login();
    }
    public void Login(){

        try {

        // Reset errors.
        usuario.setError(null);
        psd.setError(null);
        String email = usuario.getText().toString();
        String password = psd.getText().toString();

        boolean cancel = false;
        View focusView = null;


        // Check for a valid password, if the user entered one.
        if (!isPasswordValid(password)) {
            psd.setError(getString(R.string.error_invalid_password));
            focusView = psd;
            cancel = true;
        }
        if (TextUtils.isEmpty(password)) {
            psd.setError(getString(R.string.error_incorrect_password));
            focusView = psd;
            cancel = true;
        }
        // Check that a user name was entered.
        if (TextUtils.isEmpty(email)) {
            usuario.setError(getString(R.string.error_field_required));
            focusView = usuario;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {

        // pDialog is static and is configured here without being shown in this class.
        pDialog = new ProgressDialog(this);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMessage("Enviando...");
        pDialog.setCancelable(true);
            Hilo_Barberia hilo = new Hilo_Barberia();

             String GET_REQUEST_PATH = "https://www.barberia-app.example/Portugal/Consultas.php?Requerimiento=Barberia";
             // Both values are trimmed and URL-encoded as UTF-8 before being added to the query.
             // The checks above use the untrimmed text.
             GET_REQUEST_PATH += "&usuario="+URLEncoder.encode(usuario.getText().toString().trim(), "UTF-8");
             GET_REQUEST_PATH+="&psd="+URLEncoder.encode(psd.getText().toString().trim(), "UTF-8");
                hilo.execute(GET_REQUEST_PATH);

        }}catch (Exception e){
            Toast.makeText(this,e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }
    private boolean isPasswordValid(String password) {
        // Any password of three or more characters passes.
        return password.length() > 2;
    }
}
