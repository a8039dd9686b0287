/*
 * Drives the owner's side of the app under Robolectric and checks both what the screens show and
 * the rows left in the backend's in-memory tablas. Every test goes through home(), which logs in
 * with the credentials of the shop the backend starts with, so the shop name, description and
 * location asserted below are that seeded row's values. Tests that call offline() do so last and
 * then check that the failure reaches the user as a toast and that the screen's static progress
 * dialog is closed again.
 */
package tesis.barbertesis.com.portugal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;
import backend.Backend;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import tesis.barbertesis.com.portugal.Adapter.DialogoFecha;
import tesis.barbertesis.com.portugal.Dao.LocalDB;
import tesis.barbertesis.com.portugal.view.Barberos;
import tesis.barbertesis.com.portugal.view.Configuracion;
import tesis.barbertesis.com.portugal.view.ContainerActivity;
import tesis.barbertesis.com.portugal.view.EditarBarbero;
import tesis.barbertesis.com.portugal.view.activity_agenda;
import tesis.barbertesis.com.portugal.view.activity_login_dueno;
import tesis.barbertesis.com.portugal.view.fragments.ConfiguracionFragment;
import tesis.barbertesis.com.portugal.view.fragments.RegistroFragment;

/** The owner's jobs, from the owner's login. */
public class DuenoTest extends AppTest {

    /**
     * Walks the start screen, the owner's choice and the owner's login form in that order, and
     * returns the ContainerActivity the login opens.
     */
    private ContainerActivity home() {
        LoginPadre start = launch();
        tap(start.getWindow().getDecorView(), "Soy dueño de una barbería");
        activity_login_dueno login = next(activity_login_dueno.class);
        // Backend.USUARIO and Backend.PSD are columns 5 and 6 of the one shop row the backend
        // creates, which is what its Barberia query matches together.
        type(login, R.id.username, Backend.USUARIO);
        type(login, R.id.psd, Backend.PSD);
        tap(login.getWindow().getDecorView(), "Ingresar");
        return next(ContainerActivity.class);
    }

    @Test
    public void homeTabShowsTheShopAndItsMarker() {
        ContainerActivity home = home();
        // The seeded shop's column 2 description, shown on the home tab.
        assertEquals("Cortes clasicos y modernos", text(home.getWindow().getDecorView(), R.id.descripcion));
        // The map fragment sits in the container fragment's child manager; its view is cast to
        // TextView, so the test fails with a ClassCastException if the map shows anything else.
        String map = ((TextView) home.getSupportFragmentManager().findFragmentById(R.id.container)
                .getChildFragmentManager().findFragmentById(R.id.map).getView()).getText().toString();
        // The seeded location "-0.1807:-78.4678" is expected back split into latitude and
        // longitude after the shop's name.
        assertTrue(map, map.contains("Marcador Barberia Central: -0.1807, -78.4678"));
    }

    @Test
    public void cutIsSavedWithItsPhotosAndAValidPrice() throws Exception {
        ContainerActivity home = home();
        tap(home.getWindow().getDecorView(), "Cortes");
        type(home, R.id.nombre, "Degradado");
        type(home, R.id.descripcion, "Corto a los lados");
        // A price that is not a number must block the save entirely: the cortes table stays empty.
        type(home, R.id.precio, "diez");
        pick(home, 3);
        tap(home.getWindow().getDecorView(), "Guardar");
        assertTrue(backend.tablas.get("cortes").isEmpty());

        // Only the price is retyped, so the saved row's name and photos come from the entries made
        // before the refused save.
        type(home, R.id.precio, "12.5");
        tap(home.getWindow().getDecorView(), "Guardar");
        assertEquals("Guardado", toast());
        // Row columns follow the backend's Corte insert: 2 the name, 4 to 6 the photo URLs, 7 the
        // price, which the backend stores as String.valueOf of a double, so "12.5" comes back as
        // "12.5".
        String[] cut = backend.tablas.get("cortes").get(0);
        assertEquals("Degradado", cut[2]);
        assertEquals("12.5", cut[7]);
        assertTrue(!cut[4].isEmpty() && !cut[5].isEmpty() && !cut[6].isEmpty());

        // Two photos picked after three: the next cut has no third photo.
        type(home, R.id.nombre, "Clasico");
        pick(home, 2);
        tap(home.getWindow().getDecorView(), "Guardar");
        assertEquals("Guardado", toast());
        cut = backend.tablas.get("cortes").get(1);
        // A third photo that is absent or blank is stored as "", so column 6 stays empty.
        assertTrue(!cut[4].isEmpty() && !cut[5].isEmpty() && cut[6].isEmpty());

        // A save that gets no reply is reported and its spinner closes.
        offline();
        tap(home.getWindow().getDecorView(), "Guardar");
        // Here the toast carries the exception's own text, so only its start is compared; the
        // first argument makes a failure print the whole toast.
        assertTrue(toast(), toast().startsWith("java.net.ConnectException"));
        // pDialog is a static field of ConfiguracionFragment, read without an instance.
        assertFalse(ConfiguracionFragment.pDialog.isShowing());
    }

    /** Answers the form's photo picker with count small PNG photos. */
    private static void pick(ContainerActivity home, int count) {
        tap(home.getWindow().getDecorView(), "Elegir fotos");
        // Takes the intent the tap started for a result; if the tap started none this is null and
        // picker.intent throws.
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        ClipData photos = null;
        for (int i = 1; i <= count; i++) {
            // Each photo gets its own numbered content URI, 1 to count, so each one has a separate
            // stream.
            Uri uri = Uri.parse("content://media/external/images/media/" + i);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // A 4x4 bitmap compressed to PNG puts valid image bytes behind each URI.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            shadowOf(home.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
            // The first URI creates the ClipData and later ones are added as items; with count 0
            // nothing is created and the result carries null clip data.
            if (photos == null) {
                photos = ClipData.newRawUri("fotos", uri);
            } else {
                photos.addItem(new ClipData.Item(uri));
            }
        }
        Intent result = new Intent();
        result.setClipData(photos);
        // Delivers the photos as if the picker returned RESULT_OK to the request the tap started.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, result);
    }

    @Test
    public void galleryListsTheCutsAndDeletesOne() {
        seed();
        // Columns as in the backend's Corte rows: id, shop id, name, description, three photo
        // URLs, price. Shop id "1" is what the backend's counter gives its seeded shop, so the row
        // is listed for that shop; the empty seventh field is the missing third photo.
        backend.tablas.get("cortes").add(new String[]{"21", "1", "Barba", "Perfilada", photo(), photo(), "", "8.0"});
        ContainerActivity home = home();
        tap(home.getWindow().getDecorView(), "Galería");
        // The first card is the cut put in by seed(), listed before "Barba", which was added after
        // it.
        assertEquals("Degradado", text(home.getWindow().getDecorView(), R.id.nombre));
        home.findViewById(R.id.eliminar).performClick();
        assertEquals("Elminado", toast());
        // Two cuts before the delete, one after.
        assertEquals(1, backend.tablas.get("cortes").size());
        // The row left is bound again: the cut without a third photo shows none.
        assertEquals("Barba", text(home.getWindow().getDecorView(), R.id.nombre));
        assertEquals(View.GONE, home.findViewById(R.id.foto3).getVisibility());
    }

    @Test
    public void barberIsSavedOnlyWithATenCharacterCedula() {
        ContainerActivity home = home();
        tap(home.getWindow().getDecorView(), "Barberos");
        // Nine characters: no barber row is stored.
        type(home, R.id.cedula, "171234567");
        type(home, R.id.name, "Luis Mora");
        type(home, R.id.direccion, "Av. Amazonas");
        type(home, R.id.celular, "0998765432");
        tap(home.getWindow().getDecorView(), "Guardar");
        assertTrue(backend.tablas.get("barberos").isEmpty());

        type(home, R.id.cedula, "1712345678");
        tap(home.getWindow().getDecorView(), "Guardar");
        assertEquals("Guardado", toast());
        // Column 3 is the name in the backend's barber rows (id, shop id, cedula, name, address,
        // phone, photo).
        assertEquals("Luis Mora", backend.tablas.get("barberos").get(0)[3]);

        offline();
        tap(home.getWindow().getDecorView(), "Guardar");
        // Unlike the cut form, this failure shows a fixed message rather than the exception text.
        assertEquals("Revise su conexion a internet y vuelva a intentarlo", toast());
        assertFalse(RegistroFragment.pDialog.isShowing());
    }

    @Test
    public void barbersAreListedEditedAndDeleted() {
        seed();
        ContainerActivity home = home();
        tap(home.getWindow().getDecorView(), "Barberos");
        tap(home.getWindow().getDecorView(), "Consultar");
        // Consultar opens the Barberos list; its recycler children are the cards in the order laid
        // out.
        RecyclerView cards = next(Barberos.class).findViewById(R.id.barberosRecicler);
        // The second card is a barber from seed(); deleting it leaves one row.
        assertEquals("Pedro Paz", ((TextView) cards.getChildAt(1).findViewById(R.id.userNameCard)).getText().toString());
        cards.getChildAt(1).findViewById(R.id.eliminar).performClick();
        assertEquals("Elminado", toast());
        assertEquals(1, backend.tablas.get("barberos").size());

        // After the delete the remaining card is child 0.
        cards.getChildAt(0).findViewById(R.id.editar).performClick();
        EditarBarbero edit = next(EditarBarbero.class);
        type(edit, R.id.name, "Luis Mora Vega");
        edit.findViewById(R.id.modificar).performClick();
        assertEquals("Modificado", toast());
        // Modificar copies cedula, name, address, phone and photo into columns 2 to 6 of the
        // stored row, so the new name lands in column 3 of the same row.
        assertEquals("Luis Mora Vega", backend.tablas.get("barberos").get(0)[3]);
    }

    @Test
    public void agendaListsTheDayChosenAndFinishesABooking() throws Exception {
        seed();
        Calendar today = Calendar.getInstance();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Two bookings today and one tomorrow; the backend's Agenda query lists only rows whose
        // date starts with today's yyyy-MM-dd and that are not cancelled.
        book(today, "10:00", "30");
        book(today, "11:30", "30");
        book(tomorrow, "16:00", "30");
        ContainerActivity home = home();
        shadowOf(home).clickMenuItem(R.id.Agenda);
        activity_agenda agenda = next(activity_agenda.class);
        ListView list = agenda.findViewById(R.id.listareservaciones);
        // Only today's two bookings are listed.
        assertEquals(2, list.getCount());
        // 25.0 is the two bookings at 12.5 each, the total the single booking tomorrow shows
        // below.
        assertEquals("25.0", text(agenda.getWindow().getDecorView(), R.id.Total));

        agenda.findViewById(R.id.botonFecha).performClick();
        idle();
        // DialogoFecha is looked up by the tag it was shown with, and its dialog is cast to
        // DatePickerDialog.
        DatePickerDialog picker = (DatePickerDialog) ((DialogoFecha) agenda.getFragmentManager()
                .findFragmentByTag("Seleccione la Fecha")).getDialog();
        // Calendar.MONTH and the date picker both count months from 0, so the value passes
        // straight through.
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, list.getCount());
        // %tF prints the calendar as year-month-day, the day the list was reloaded for; 12.5 is
        // tomorrow's single booking.
        assertEquals(String.format("%tF 12.5", tomorrow), text(agenda.getWindow().getDecorView(), R.id.txtFecha)
                + " " + text(agenda.getWindow().getDecorView(), R.id.Total));

        shadowOf(list).performItemClick(0);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Finalizar");
        assertEquals("La cita ha sido Finalizada", toast());
        // Tomorrow's booking was the third added, so it is row 2 of the agenda table; Finalizar
        // sets its status in column 6.
        assertEquals("FINALIZADO", backend.tablas.get("agenda").get(2)[6]);
    }

    @Test
    public void settingsChangeTheShopWithHoursAsHHMM() {
        ContainerActivity home = home();
        shadowOf(home).clickMenuItem(R.id.Configuraciones);
        Configuracion settings = next(Configuracion.class);
        assertEquals("Barberia Central", text(settings.getWindow().getDecorView(), R.id.nombre));
        type(settings, R.id.nombre, "Barberia Norte");
        // The hour fields are typed with their leading word; "Hasta 9" has no minutes, so the
        // whole change must be refused.
        type(settings, R.id.desde, "Desde 10:30");
        type(settings, R.id.hasta, "Hasta 9");
        settings.findViewById(R.id.modificar).performClick();
        idle();
        // The refused change left the stored name as seeded, though the name field had changed
        // too.
        assertEquals("Barberia Central", backend.tablas.get("barberias").get(0)[1]);

        type(settings, R.id.hasta, "Hasta 21:00");
        settings.findViewById(R.id.modificar).performClick();
        assertEquals("Modificado", toast());
        String[] shop = backend.tablas.get("barberias").get(0);
        // Shop columns 1, 9, 10 and 3 are name, opening, closing and location; the hours are
        // stored without the words typed before them, and the location is sent back unchanged.
        assertEquals("Barberia Norte 10:30 21:00 -0.1807:-78.4678", shop[1] + " " + shop[9] + " " + shop[10] + " " + shop[3]);
        // The same change is written to the local barberia row, read here with the same column
        // numbers.
        Cursor row = new LocalDB(RuntimeEnvironment.getApplication()).leerBarberia();
        assertTrue(row.moveToNext());
        assertEquals("Barberia Norte 10:30 21:00", row.getString(1) + " " + row.getString(9) + " " + row.getString(10));

        // A change that gets no reply is reported as such, not as a wrong password.
        offline();
        settings.findViewById(R.id.modificar).performClick();
        assertEquals("Revise su conexion a internet y vuelva a intentarlo", toast());
        assertFalse(Configuracion.pDialog.isShowing());
    }

    @Test
    public void logoutForgetsTheOwnerAndShowsTheChoice() {
        ContainerActivity home = home();
        shadowOf(home).clickMenuItem(R.id.Login);
        LoginPadre start = next(LoginPadre.class);
        // Logging out empties the local barberia table.
        assertEquals(0, new LocalDB(RuntimeEnvironment.getApplication()).leerBarberia().getCount());
        tap(start.getWindow().getDecorView(), "Soy cliente");
    }
}
