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
import java.util.ArrayList;
import java.util.List;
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
        System.setProperty(Web_Service.BACKEND, backend.url());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        for (String name : STATICS) {
            for (Field f : Class.forName("tesis.barbertesis.com.portugal." + name).getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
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
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Taps the view that shows this text. */
    protected static void tap(View root, String text) {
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

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
