package tesis.barbertesis.com.portugal.Dao;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Talks to the PHP backend: a GET when there are no parameters, else a POST of their JSON; the
 * reply body comes back as text.
 */
public class Web_Service {
    /**
     * Setting (a system property) that points every request at one server, for example
     * http://127.0.0.1:8080: its scheme, host and port replace the URL's, whose path and query stay.
     */
    public static final String BACKEND = "barberia.backend";

    public String downloadUrl(URL url, JSONObject parametros) throws IOException {
        String backend = System.getProperty(BACKEND);
        if (backend != null && !backend.isEmpty()) {
            // getFile() is path plus query and starts with "/", so it replaces any path in the
            // setting; only scheme, host and port come from it.
            url = new URL(new URL(backend), url.getFile());
        }
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Both timeouts are 15 s, so a dead server ends in an IOException instead of a request
        // that never returns.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            if (parametros != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(parametros.toString().getBytes("UTF-8"));
                out.close();
            }
            // For an HTTP error status this throws an IOException, so an error reply's body is
            // never returned.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            // The reply is always decoded as UTF-8, whatever charset the server declares.
            return body.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
