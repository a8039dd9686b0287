package tesis.barbertesis.com.portugal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import java.util.Calendar;
import java.util.Collections;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import tesis.barbertesis.com.portugal.Dao.LocalDB;
import tesis.barbertesis.com.portugal.view.Barberias;
import tesis.barbertesis.com.portugal.view.Cortes_Activity;
import tesis.barbertesis.com.portugal.view.ListaBarberos;
import tesis.barbertesis.com.portugal.view.Reservacion;
import tesis.barbertesis.com.portugal.view.Ubicacion;
import tesis.barbertesis.com.portugal.view.activity_agenda;
import tesis.barbertesis.com.portugal.view.menuCliente;

/** The client's shops, map, comment, booking, bookings and logout, from a saved client session. */
public class ClienteTest extends AppTest {
    private final TimeZone zone = TimeZone.getDefault();

    /**
     * The clock reads just past midnight, so that every slot of the day is still ahead
     * (Reservacion offers only hours after the current one), whatever hour the test runs at.
     */
    @Before
    public void earlyInTheDay() {
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // For example, at 14:20 UTC the zone becomes UTC-14, so local time reads 00:20. The
        // minutes are untouched, so the clock always stays within the first hour.
        TimeZone.setDefault(new SimpleTimeZone(-now.get(Calendar.HOUR_OF_DAY) * 3600000, "madrugada"));
        // The second shop, at index 1 in the list: status C shows as "Cerrada", and its location
        // uses the "lat:lng" form that Ubicacion parses.
        backend.tablas.get("barberias").add(new String[]{"90", "Barberia Sur", "Solo barba", "-0.25:-78.52", photo(),
            "sur", "sur123", "C", "0990000000", "10:00", "18:00"});
        seed();
        // Saves client 50, matching the seeded client, so the launch goes straight to Barberias.
        new LocalDB(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(
                "INSERT INTO cliente VALUES (?,?,?,?)", new Object[]{50, "Ana Perez", "ana@correo.ec", "clave1"});
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * Each call launches the app again, so shop(0) and shop(1) in one test build separate chains
     * of screens.
     */
    private menuCliente shop(int index) {
        launch();
        RecyclerView cards = next(Barberias.class).findViewById(R.id.barberiasRecicler);
        cards.getChildAt(index).findViewById(R.id.pictureCard).performClick();
        return next(menuCliente.class);
    }

    private static void drawer(menuCliente screen, int item) {
        ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void shopsAreListedAndOneOpensWithItsDetails() {
        View shop = shop(0).findViewById(R.id.conten);
        assertEquals("Barberia Central | 0991234567 | Desde : 09:00 | Hasta : 20:00 | Abierta",
                String.join(" | ", text(shop, R.id.barberia), text(shop, R.id.telefono), text(shop, R.id.desde),
                        text(shop, R.id.hasta), text(shop, R.id.estado)));
        assertEquals("Cerrada", text(shop(1).findViewById(R.id.conten), R.id.estado));
    }

    @Test
    public void locationOpensTheHybridMapWithTheMarker() {
        drawer(shop(0), R.id.nav_camera);
        ((RadioButton) dialog().findViewById(R.id.hybrido)).setChecked(true);
        tap(dialog(), "Aceptar");
        Ubicacion map = next(Ubicacion.class);
        // In this test setup, the map fragment's view is a TextView that describes the map type
        // and its markers.
        String shown = ((TextView) map.getSupportFragmentManager().findFragmentById(R.id.map).getView()).getText().toString();
        assertTrue(shown, shown.startsWith("Mapa híbrido\nMarcador Barberia Central: -0.1807, -78.4678"));
    }

    @Test
    public void commentReachesTheBackend() {
        shop(0).findViewById(R.id.fab).performClick();
        idle();
        ((TextView) dialog().findViewById(R.id.comentario)).setText("Muy buen servicio");
        tap(dialog(), "Enviar");
        assertEquals("Su comentario ha sido enviado..!!", toast());
        assertEquals("Muy buen servicio", backend.tablas.get("comentarios").get(0)[3]);
    }

    @Test
    public void closedShopRefusesAndOpenShopBooksAFreeSlot() throws Exception {
        drawer(shop(1), R.id.reservar);
        assertEquals("La Barberia no atiende hoy", toast());

        // Books Luis (30) at 10:30 and Pedro (31) at 11:00, both today; the slots are then listed
        // for one barber.
        book(Calendar.getInstance(), "10:30", "30");
        book(Calendar.getInstance(), "11:00", "31");
        drawer(shop(0), R.id.reservar);
        Cortes_Activity cuts = next(Cortes_Activity.class);
        ((RecyclerView) cuts.findViewById(R.id.cortesRecicler)).getChildAt(0).findViewById(R.id.foto1).performClick();
        ListView barbers = next(ListaBarberos.class).findViewById(R.id.listaBarberos);
        assertEquals(2, barbers.getCount());
        shadowOf(barbers).performItemClick(0);
        ListView slots = next(Reservacion.class).findViewById(R.id.listahorariosd);
        // 09:00 to 20:00 is 23 half-hour slots; only Luis's own booking at 10:30 is taken away.
        assertEquals(22, slots.getCount());
        // The slots run 09:00, 09:30, 10:00, then 11:00 because 10:30 is gone; Pedro's 11:00
        // booking stays open in Luis's list.
        assertEquals(11, ((int[]) slots.getItemAtPosition(3))[0]);

        // Position 0 is 09:00; the confirm dialog's positive button sends the booking.
        shadowOf(slots).performItemClick(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Su Reservacion ha sido registrada", toast());
        // Row 2 comes after the two bookings made above; columns 3, 4 and 2 hold the barber, cut
        // and client ids.
        String[] booking = backend.tablas.get("agenda").get(2);
        assertEquals("30 20 50", booking[3] + " " + booking[4] + " " + booking[2]);
        // Only the first 19 characters, the date and 09:00:00, are compared.
        assertEquals(String.format("%tF 09:00:00", Calendar.getInstance()), booking[5].substring(0, 19));

        // A booking that the stand-in refuses is reported and its spinner closes.
        backend.tablas.put("agenda", Collections.unmodifiableList(backend.tablas.get("agenda")));
        shadowOf(slots).performItemClick(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Ocurrio un error cierre la aplicacion y vuelva a intentarlo", toast());
        assertFalse(Reservacion.pDialog.isShowing());

        // Opening at a quarter past, the slots go 09:15, 09:45, then 10:15.
        Barberias.b.setDesde("09:15");
        // Taps the same barber list again, so Reservacion rebuilds its slots from the changed
        // opening time.
        shadowOf(barbers).performItemClick(0);
        slots = next(Reservacion.class).findViewById(R.id.listahorariosd);
        assertArrayEquals(new int[]{10, 15}, (int[]) slots.getItemAtPosition(2));
    }

    @Test
    public void myBookingsAreListedAndOneIsCancelled() throws Exception {
        // One booking for Luis at 15:00 today, the only entry expected in the list below.
        book(Calendar.getInstance(), "15:00", "30");
        drawer(shop(0), R.id.nav_slideshow);
        activity_agenda mine = next(activity_agenda.class);
        assertEquals("Mis reservaciones", mine.getTitle().toString());
        ListView list = mine.findViewById(R.id.listareservaciones);
        assertEquals(1, list.getCount());
        shadowOf(list).performItemClick(0);
        tap(dialog(), "Cancelar cita");
        assertEquals("Su cita ha sido cancelada", toast());
        // Column 6 holds the booking's status.
        assertEquals("CANCELADO", backend.tablas.get("agenda").get(0)[6]);
    }

    @Test
    public void logoutForgetsTheClient() {
        // The options menu's Login item logs the client out and returns to LoginPadre.
        shadowOf(shop(0)).clickMenuItem(R.id.Login);
        next(LoginPadre.class);
        // The local cliente table is empty afterwards, so a later launch finds no saved session.
        assertEquals(0, new LocalDB(RuntimeEnvironment.getApplication()).Cliente().getCount());
    }
}
