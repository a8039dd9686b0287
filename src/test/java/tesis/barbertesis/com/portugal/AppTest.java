package tesis.barbertesis.com.portugal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import tesis.barbertesis.com.portugal.Dao.Web_Service;

/**
 * Shared by the tests: the backend stand-in, the app's static state cleared, its tasks run at once
 * (their results come with idle()), and helpers to follow the screens the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Classes whose static, non-final fields are cleared before every test, since the app keeps
     * screen state in statics that would leak from one test to the next. Names are relative to the
     * app package. A renamed class makes forName fail, and a class left off keeps its old values.
     */
    private static final String[] STATICS = {"view.LoginActivity", "view.Barberias", "view.Barberos",
        "view.Configuracion", "view.ContainerActivity", "view.Cortes_Activity", "view.EditarBarbero",
        "view.ListaBarberos", "view.Reservacion", "view.activity_agenda", "view.activity_login_dueno",
        "view.menuCliente", "view.Ubicacion", "view.fragments.GaleriaFragment", "view.fragments.RegistroFragment",
        "Adapter.CortesAdapter", "Adapter.DialogoFecha", "Entidades.Agenda", "Entidades.Barberia",
        "Entidades.Barbero", "Entidades.Cliente", "Entidades.Cortes", "Entidades.Comentarios"};
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new Backend();
        // Must be set before the app makes any request. Web_Service reads it on every call, so
        // offline() can change it later.
        System.setProperty(Web_Service.BACKEND, backend.url());
        // Task background work runs inline on the caller. Their results are still posted to the
        // main looper, hence idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        for (String name : STATICS) {
            for (Field f : Class.forName("tesis.barbertesis.com.portugal." + name).getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    // Boolean statics get FALSE, not null, because the app unboxes them, as in
                    // Ubicacion's map type. Setting null into a primitive static would make set
                    // throw.
                    f.set(null, f.getType() == Boolean.class ? Boolean.FALSE : null);
                }
            }
        }
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The app's start: the launcher screen, as the host opens it. */
    protected static LoginPadre launch() {
        LoginPadre screen = Robolectric.buildActivity(LoginPadre.class).setup().get();
        idle();
        return screen;
    }

    /** Lets the main thread run what is waiting: task results, fragment changes, posted work. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next screen the app started must be of this type; it is built from that intent. */
    protected static <T extends Activity> T next(Class<T> type) {
        idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails when the next screen has another type. Throws if no screen was started at all.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from the app's own intent, so any extras it carries reach the screen.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Taps the view that shows this text. */
    protected static void tap(View root, String text) {
        // The first match in layout order wins.
        for (TextView view : texts(root)) {
            if (view.getText().toString().equals(text)) {
                view.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    /** Every text view under root, in layout order. */
    protected static List<TextView> texts(View root) {
        List<TextView> found = new ArrayList<>();
        if (root instanceof TextView) {
            found.add((TextView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The URL of the stand-in shop's photo, which the seeded rows reuse. */
    protected String photo() {
        // Column 4 of the first barberias row. Rows follow id, nombre, descripcion, ubicacion,
        // foto, usuario, psd, estado, telefono, desde, hasta.
        return backend.tablas.get("barberias").get(0)[4];
    }

    /** Client 50, cut 20 and the barbers 30 (Luis Mora) and 31 (Pedro Paz), of shop 1, on the stand-in. */
    protected void seed() {
        // Rows are Strings in column order: clientes is id, nombre, usuario, psd. cortes is id,
        // id_barberia, nombre, descripcion, foto1–3, precio. barberos is id, id_barberia, cedula,
        // nombre, direccion, celular, foto.
        backend.tablas.get("clientes").add(new String[]{"50", "Ana Perez", "ana@correo.ec", "clave1"});
        backend.tablas.get("cortes").add(new String[]{"20", "1", "Degradado", "Corto", photo(), photo(), photo(), "12.5"});
        backend.tablas.get("barberos").add(new String[]{"30", "1", "1712345678", "Luis Mora", "Av. Amazonas", "0998765432", photo()});
        backend.tablas.get("barberos").add(new String[]{"31", "1", "1798765432", "Pedro Paz", "Av. Colon", "0991112223", photo()});
    }

    /** Puts a booking of client 50 for cut 20 at shop 1 on the stand-in, through its insert request. */
    protected void book(Calendar day, String time, String barber) throws Exception {
        JSONObject booking = new JSONObject().put("id_barberia", 1).put("id_cliente", 50).put("id_barbero", barber)
                .put("id_corte", 20).put("fecha", String.format("%tF %s:00.0", day, time));
        assertEquals("true", new Web_Service().downloadUrl(
                new URL(backend.url() + "/Portugal/insertar.php?Requerimiento=Agenda"), booking));
    }

    /** From here on the app's requests reach nothing that listens, as when the network is down. */
    protected static void offline() {
        // Port 1 on loopback, so connects fail at once instead of waiting out the timeout; this
        // applies from the next request on.
        System.setProperty(Web_Service.BACKEND, "http://127.0.0.1:1");
    }

    /**
     * Sets the text directly; no key events or text watchers are triggered.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
