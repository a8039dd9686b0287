/*
 * Tests the two logins and the client's sign-up, checking each time the message or screen that
 * follows, the rows in the backend's tablas, and the session row the app saves in the local
 * database. A refused login must leave the local table empty; an accepted one must save the row
 * the backend returned.
 */
package tesis.barbertesis.com.portugal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.widget.TextView;
import backend.Backend;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import tesis.barbertesis.com.portugal.Dao.LocalDB;
import tesis.barbertesis.com.portugal.view.Barberias;
import tesis.barbertesis.com.portugal.view.ContainerActivity;
import tesis.barbertesis.com.portugal.view.LoginActivity;
import tesis.barbertesis.com.portugal.view.RegistroCliente;
import tesis.barbertesis.com.portugal.view.activity_login_dueno;

/** The owner's and the client's logins and the client's registration. */
public class LoginTest extends AppTest {

    /**
     * Opens the local database and returns the saved client cursor for "cliente" and the saved
     * shop cursor for any other name.
     */
    private static Cursor saved(String table) {
        LocalDB db = new LocalDB(RuntimeEnvironment.getApplication());
        return table.equals("cliente") ? db.Cliente() : db.leerBarberia();
    }

    @Test
    public void ownerLogsInWithTheRightPasswordOnly() {
        LoginPadre start = launch();
        tap(start.getWindow().getDecorView(), "Soy dueño de una barbería");
        activity_login_dueno login = next(activity_login_dueno.class);
        type(login, R.id.username, Backend.USUARIO);
        // The backend's Barberia query matches user and password together, so a wrong password
        // finds no row and it answers false.
        type(login, R.id.psd, "otra-clave");
        tap(login.getWindow().getDecorView(), "Ingresar");
        assertEquals("Usuario o Constraseña incorrecto", toast());
        // A refused login saves no session row.
        assertEquals(0, saved("barberia").getCount());

        type(login, R.id.psd, Backend.PSD);
        tap(login.getWindow().getDecorView(), "Ingresar");
        ContainerActivity home = next(ContainerActivity.class);
        Cursor row = saved("barberia");
        assertTrue(row.moveToNext());
        // Column 1 of the saved row is the shop name the backend returned.
        assertEquals("Barberia Central", row.getString(1));
        assertEquals("Barberia Central", ((TextView) home.findViewById(R.id.barberia)).getText().toString());
    }

    @Test
    public void clientRegistersFromTheLoginScreen() {
        LoginPadre start = launch();
        tap(start.getWindow().getDecorView(), "Soy cliente");
        LoginActivity login = next(LoginActivity.class);
        tap(login.getWindow().getDecorView(), "Crear una cuenta");
        RegistroCliente form = next(RegistroCliente.class);
        type(form, R.id.nombre, "Ana Perez");
        type(form, R.id.email, "ana@correo.ec");
        type(form, R.id.psd1, "clave1");
        // Mismatched passwords are caught on the form: the error is set on the second field and no
        // client is stored.
        type(form, R.id.psd2, "clave2");
        form.findViewById(R.id.guardar).performClick();
        idle();
        assertEquals(form.getString(R.string.error_difernte_password),
                ((TextView) form.findViewById(R.id.psd2)).getError().toString());
        assertTrue(backend.tablas.get("clientes").isEmpty());

        type(form, R.id.psd2, "clave1");
        form.findViewById(R.id.guardar).performClick();
        assertEquals("Guardado", toast());
        // Column 2 of a backend client row is the e-mail, sent as usuario.
        assertEquals("ana@correo.ec", backend.tablas.get("clientes").get(0)[2]);

        offline();
        // A new e-mail is needed because the backend refuses a second client with the same
        // usuario, so a failure here is not that refusal.
        type(form, R.id.email, "luis@correo.ec");
        form.findViewById(R.id.guardar).performClick();
        assertEquals("Revise su conexion a internet y vuelva a intentarlo", toast());
        assertFalse(RegistroCliente.pDialog.isShowing());
    }

    @Test
    public void clientLogsInAndSeesTheShops() {
        // Columns are id, name, e-mail and password; the Cliente query matches the e-mail in
        // column 2 and the password in column 3.
        backend.tablas.get("clientes").add(new String[]{"50", "Ana Perez", "ana@correo.ec", "clave1"});
        LoginPadre start = launch();
        tap(start.getWindow().getDecorView(), "Soy cliente");
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.email, "ana@correo.ec");
        type(login, R.id.password, "otra-clave");
        tap(login.getWindow().getDecorView(), "Ingresar");
        // A refused login starts no activity and saves nothing locally.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(0, saved("cliente").getCount());

        type(login, R.id.password, "clave1");
        tap(login.getWindow().getDecorView(), "Ingresar");
        Barberias shops = next(Barberias.class);
        Cursor row = saved("cliente");
        assertTrue(row.moveToNext());
        // The local row keeps the backend id "50", read back as an int.
        assertEquals(50, row.getInt(0));
        assertEquals("Barberia Central", texts(shops.findViewById(R.id.barberiasRecicler)).get(0).getText().toString());
    }
}
