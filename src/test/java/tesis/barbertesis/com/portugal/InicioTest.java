/*
 * Checks where the launcher LoginPadre sends the user from what the local database holds: with
 * nothing saved, the choice screen opens either login; with a saved shop, the owner's
 * ContainerActivity opens titled with its name; with a saved client, the shops are fetched from
 * the backend and listed in Barberias.
 */
package tesis.barbertesis.com.portugal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import backend.Backend;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import tesis.barbertesis.com.portugal.Dao.LocalDB;
import tesis.barbertesis.com.portugal.Dao.Web_Service;
import tesis.barbertesis.com.portugal.view.Barberias;
import tesis.barbertesis.com.portugal.view.ContainerActivity;
import tesis.barbertesis.com.portugal.view.LoginActivity;
import tesis.barbertesis.com.portugal.view.activity_login_dueno;

/** The start, with and without a saved session. */
public class InicioTest extends AppTest {

    @Test
    public void withoutSessionTheChoiceScreenOpensEachLogin() {
        LoginPadre start = launch();
        tap(start.getWindow().getDecorView(), "Soy dueño de una barbería");
        next(activity_login_dueno.class);
        tap(start.getWindow().getDecorView(), "Soy cliente");
        next(LoginActivity.class);
    }

    @Test
    public void savedOwnerOpensTheContainer() {
        // Eleven values, one per column of the local barberia table; column 1 is the name the
        // title must show.
        new LocalDB(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(
                "INSERT INTO barberia VALUES (?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{1, "Barberia Central", "Cortes", "", "-0.18:-78.48", Backend.USUARIO, Backend.PSD, "A", "099", "09:00", "20:00"});
        launch();
        ContainerActivity home = next(ContainerActivity.class);
        assertEquals("Barberia Central", home.getTitle().toString());
    }

    @Test
    public void savedClientLoadsTheShopsAndListsThem() {
        new LocalDB(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(
                "INSERT INTO cliente VALUES (?,?,?,?)", new Object[]{50, "Ana Perez", "ana@correo.ec", "clave1"});
        // With the backend unreachable, launching for a saved client reports the connection
        // failure and closes LoginPadre's static progress dialog.
        offline();
        launch();
        assertEquals("Revise su conexion a internet y vuelva a intentarlo", toast());
        assertFalse(LoginPadre.pDialog.isShowing());

        // Setting Web_Service.BACKEND to the running backend's address lets the second launch load
        // the shop list.
        System.setProperty(Web_Service.BACKEND, backend.url());
        launch();
        Barberias shops = next(Barberias.class);
        assertEquals("Barberia Central", texts(shops.findViewById(R.id.barberiasRecicler)).get(0).getText().toString());
    }
}
