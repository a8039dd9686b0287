/*
 * Validates the email and password fields, then marks the session as a client's, shows a spinner
 * and starts Hilo_Cliente on a query URL that carries both values. The progress dialog is static
 * and is built in onCreate, so showProgress works only after an instance has been created. The
 * register button opens RegistroCliente instead.
 */
package tesis.barbertesis.com.portugal.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.net.URLEncoder;

import tesis.barbertesis.com.portugal.Backgraund.Hilo_Cliente;
import tesis.barbertesis.com.portugal.Entidades.Cliente;
import tesis.barbertesis.com.portugal.R;

/**
 * Client login with email and password; a matching client is saved locally and the barbershop
 * list opens. It also leads to the client registration.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    /** True while the session is a client's; the tasks and screens branch on it. */
    public static Boolean cliente = false;
    public static Cliente c;
    /**
     * Static so that showProgress can reach it without an instance; each new onCreate replaces it.
     */
    static ProgressDialog pDialog;
    EditText email, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        email = (EditText) findViewById(R.id.email);
        password = (EditText) findViewById(R.id.password);
        findViewById(R.id.ingresar).setOnClickListener(this);
        findViewById(R.id.registrarse).setOnClickListener(this);
        pDialog = new ProgressDialog(this);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMessage("Ingresando...");
        pDialog.setCancelable(true);
    }

    /**
     * Throws a NullPointerException if called before any onCreate, because pDialog is still null
     * then.
     */
    public static void showProgress(boolean show) {
        if (show) {
            pDialog.show();
        } else {
            pDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ingresar:
                Login();
                break;
            case R.id.registrarse:
                startActivity(new Intent(this, RegistroCliente.class));
                break;
        }
    }

    public void Login() {
        try {
            email.setError(null);
            password.setError(null);
            String usuario = email.getText().toString().trim();
            String psd = password.getText().toString().trim();
            // Both values are trimmed first, so a field holding only spaces counts as empty: it
            // gets the error and takes focus, and no request is sent.
            if (TextUtils.isEmpty(usuario)) {
                email.setError(getString(R.string.error_field_required));
                email.requestFocus();
                return;
            }
            if (TextUtils.isEmpty(psd)) {
                password.setError(getString(R.string.error_incorrect_password));
                password.requestFocus();
                return;
            }
            // Set only after both fields pass, and before the request starts.
            cliente = true;
            Cliente.parametros = null;
            showProgress(true);
            new Hilo_Cliente().execute("https://www.barberia-app.example/Portugal/Consultas.php?Requerimiento=Cliente"
                    + "&usuario=" + URLEncoder.encode(usuario, "UTF-8") + "&psd=" + URLEncoder.encode(psd, "UTF-8"));
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
