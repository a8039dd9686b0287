package tesis.barbertesis.com.portugal;

import android.widget.TextView;
import backend.Backend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import tesis.barbertesis.com.portugal.Dao.Web_Service;

/**
 * The app's start, not a test: runs the backend stand-in, then the host (Robolectric) launches
 * LoginPadre, the launcher, pointed at it, and prints what the first screen shows.
 * Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Backend backend = new Backend();
        // Set before launch so LoginPadre reaches this backend.
        System.setProperty(Web_Service.BACKEND, backend.url());
        LoginPadre screen = AppTest.launch();
        System.out.println("Backend stand-in at " + backend.url() + ", owner " + Backend.USUARIO + " / " + Backend.PSD);
        System.out.println("First screen, " + screen.getClass().getSimpleName() + ":");
        for (TextView view : AppTest.texts(screen.getWindow().getDecorView())) {
            // Only texts on screen and not empty are printed.
            if (view.isShown() && view.getText().length() > 0) {
                System.out.println("  [" + view.getText() + "]");
            }
        }
        // Frees the port the server took.
        backend.stop();
    }
}
