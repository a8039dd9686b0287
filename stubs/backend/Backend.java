/*
 * handle reads the query string and the JSON body, then hands them by path ending to consultar,
 * insertar or modificar, all of which read and change the shared tablas map; other paths serve
 * kept photo bytes by their last path segment. One counter numbers the rows of every table, so the
 * seeded shop is "1" and each insert takes the next number even when it is then refused. An
 * exception while reading or dispatching gives the reply false.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's PHP backend (Consultas.php, insertar.php and modificar.php), which is not
 * part of this project: a small HTTP server on 127.0.0.1 that keeps its data in memory while it
 * runs and answers any path ending in one of those names, by Requerimiento. A list is a JSON object
 * keyed "0", "1", ... whose rows are objects keyed by column number; a write answers true or false.
 * It starts with one open barbershop, whose owner logs in as USUARIO with PSD. Photos come as Base64
 * with a file name; they are kept and served, each at a URL whose first 37 characters are the same.
 */
public class Backend implements HttpHandler {
    public static final String USUARIO = "dueno";
    public static final String PSD = "barberia123";

    /** Rows by table, each row in the column order of the replies; ids are kept as text. */
    public final Map<String, List<String[]>> tablas = new HashMap<>();
    private final Map<String, byte[]> imagenes = new HashMap<>();
    private final HttpServer server;
    private final String url;
    private final String fotos;
    private int ultimoId = 0;

    public Backend() throws IOException {
        for (String tabla : new String[]{"barberias", "clientes", "barberos", "cortes", "agenda", "comentarios"}) {
            tablas.put(tabla, new ArrayList<String[]>());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        fotos = (url + "/Portugal/fotos").substring(0, 36) + "/";
        tablas.get("barberias").add(new String[]{nuevoId(), "Barberia Central", "Cortes clasicos y modernos",
                "-0.1807:-78.4678", fotos, USUARIO, PSD, "A", "0991234567", "09:00", "20:00"});
    }

    /** The address to give the app's Web_Service setting. */
    public String url() {
        return url;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String par : query.split("&")) {
                String[] kv = par.split("=", 2);
                q.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        String respuesta;
        try {
            String cuerpo = new String(leer(exchange.getRequestBody()), "UTF-8");
            JSONObject body = cuerpo.isEmpty() ? new JSONObject() : new JSONObject(cuerpo);
            String requerimiento = String.valueOf(q.get("Requerimiento"));
            if (path.endsWith("/Consultas.php")) {
                respuesta = consultar(requerimiento, q);
            } else if (path.endsWith("/insertar.php")) {
                respuesta = String.valueOf(insertar(requerimiento, body));
            } else if (path.endsWith("/modificar.php")) {
                respuesta = String.valueOf(modificar(requerimiento, q, body));
            } else {
                byte[] imagen = imagenes.get(path.substring(path.lastIndexOf('/') + 1));
                responder(exchange, imagen == null ? 404 : 200, imagen == null ? new byte[0] : imagen);
                return;
            }
        } catch (Exception e) {
            respuesta = "false";
        }
        responder(exchange, 200, respuesta.getBytes("UTF-8"));
    }

    private String consultar(String requerimiento, Map<String, String> q) {
        List<String[]> filas = new ArrayList<>();
        String hoy = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        switch (requerimiento) {
            case "Barberias":
                filas.addAll(tablas.get("barberias"));
                break;
            case "Barberia":
                filas = buscar("barberias", 5, q.get("usuario"), 6, q.get("psd"));
                break;
            case "Cliente":
                filas = buscar("clientes", 2, q.get("usuario"), 3, q.get("psd"));
                break;
            case "Barberos":
                filas = buscar("barberos", 1, q.get("id_barberia"));
                break;
            case "Cortes":
                filas = buscar("cortes", 1, q.get("id_barberia"));
                break;
            case "Agenda":
            case "AgendaF":
            case "MisReservaciones":
                String dia = requerimiento.equals("AgendaF") ? q.get("fecha_hora") : hoy;
                boolean mias = requerimiento.equals("MisReservaciones");
                for (String[] a : buscar("agenda", 1, q.get("id_barberia"))) {
                    if (mias ? a[2].equals(q.get("id_cliente")) : a[5].startsWith(dia) && !a[6].equals("CANCELADO")) {
                        filas.add(conDetalle(a));
                    }
                }
                break;
            default:
                return "false";
        }
        if (filas.isEmpty() && (requerimiento.equals("Barberia") || requerimiento.equals("Cliente"))) {
            return "false";
        }
        JSONObject lista = new JSONObject();
        try {
            for (int i = 0; i < filas.size(); i++) {
                JSONObject fila = new JSONObject();
                for (int c = 0; c < filas.get(i).length; c++) {
                    fila.put(String.valueOf(c), filas.get(i)[c]);
                }
                lista.put(String.valueOf(i), fila);
            }
        } catch (Exception e) {
            return "false";
        }
        return lista.toString();
    }

    /** A booking with its cut's price, name, description and photo, its client's and barber's names. */
    private String[] conDetalle(String[] a) {
        String[] corte = uno("cortes", a[4]);
        String[] cliente = uno("clientes", a[2]);
        String[] barbero = uno("barberos", a[3]);
        return new String[]{a[0], a[1], a[2], a[3], a[4], a[5], a[6],
                corte == null ? "0" : corte[7], corte == null ? "" : corte[2], corte == null ? "" : corte[3],
                corte == null ? "" : corte[4], cliente == null ? "" : cliente[1], barbero == null ? "" : barbero[3]};
    }

    private boolean insertar(String requerimiento, JSONObject b) throws Exception {
        String id = nuevoId();
        switch (requerimiento) {
            case "Cliente":
                if (!buscar("clientes", 2, b.getString("usuario")).isEmpty()) {
                    return false;
                }
                return tablas.get("clientes").add(new String[]{id, b.getString("nombre"), b.getString("usuario"), b.getString("psd")});
            case "Barbero":
                return tablas.get("barberos").add(new String[]{id, b.getString("id_barberia"), b.getString("cedula"),
                        b.getString("nombre"), b.getString("direccion"), b.getString("celular"),
                        foto(b.getString("foto"), b.getString("img"))});
            case "Corte":
                String[] corte = {id, b.getString("id_barberia"), b.getString("nombre"), b.getString("descripcion"), "", "", "",
                        String.valueOf(b.getDouble("precio"))};
                for (int n = 1; n <= 3; n++) {
                    String foto = b.optString("foto" + n);
                    corte[3 + n] = foto.trim().isEmpty() ? "" : foto(foto, "corte" + id + "_" + n + ".jpg");
                }
                return tablas.get("cortes").add(corte);
            case "Agenda":
                return tablas.get("agenda").add(new String[]{id, b.getString("id_barberia"), b.getString("id_cliente"),
                        b.getString("id_barbero"), b.getString("id_corte"), b.getString("fecha"), "PENDIENTE"});
            case "Comentario":
                return tablas.get("comentarios").add(new String[]{id, b.getString("id_barberia"), b.getString("id_cliente"),
                        b.getString("comentario")});
            default:
                return false;
        }
    }

    private boolean modificar(String requerimiento, Map<String, String> q, JSONObject b) throws Exception {
        switch (requerimiento) {
            case "Barberia": {
                String[] s = uno("barberias", b.getString("id"));
                if (s == null) {
                    return false;
                }
                String[] nuevos = {b.getString("nombre"), b.getString("descripcion"), b.getString("ubicacion"),
                        foto(b.getString("foto"), b.getString("img")), b.getString("usuario"), b.getString("psd"),
                        b.getString("estado"), b.getString("telefono"), b.getString("desde"), b.getString("hasta")};
                System.arraycopy(nuevos, 0, s, 1, nuevos.length);
                return true;
            }
            case "Barbero": {
                String[] s = uno("barberos", b.getString("id"));
                if (s == null) {
                    return false;
                }
                String[] nuevos = {b.getString("cedula"), b.getString("nombre"), b.getString("direccion"),
                        b.getString("celular"), foto(b.getString("foto"), b.getString("img"))};
                System.arraycopy(nuevos, 0, s, 2, nuevos.length);
                return true;
            }
            case "EliminaBarbero":
                return tablas.get("barberos").remove(uno("barberos", q.get("id")));
            case "EliminaCorte":
                return tablas.get("cortes").remove(uno("cortes", q.get("id")));
            case "CancelarReservacion":
            case "FinalizarReservacion": {
                String[] a = uno("agenda", q.get("id"));
                if (a == null) {
                    return false;
                }
                a[6] = requerimiento.equals("CancelarReservacion") ? "CANCELADO" : "FINALIZADO";
                return true;
            }
            default:
                return false;
        }
    }

    /** Keeps a photo sent as Base64 (an empty one keeps what the name has) and gives its URL. */
    private String foto(String base64, String nombre) {
        if (!base64.trim().isEmpty()) {
            imagenes.put(nombre, Base64.getMimeDecoder().decode(base64));
        }
        return fotos + nombre;
    }

    /** The rows of a table whose columns hold the given values: column, value, column, value... */
    private List<String[]> buscar(String tabla, Object... condiciones) {
        List<String[]> filas = new ArrayList<>();
        for (String[] fila : tablas.get(tabla)) {
            boolean ok = true;
            for (int i = 0; i < condiciones.length; i += 2) {
                ok &= fila[(Integer) condiciones[i]].equals(condiciones[i + 1]);
            }
            if (ok) {
                filas.add(fila);
            }
        }
        return filas;
    }

    private String[] uno(String tabla, String id) {
        List<String[]> filas = buscar(tabla, 0, id);
        return filas.isEmpty() ? null : filas.get(0);
    }

    private String nuevoId() {
        return String.valueOf(++ultimoId);
    }

    private static byte[] leer(InputStream in) throws IOException {
        ByteArrayOutputStream datos = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            datos.write(buffer, 0, n);
        }
        return datos.toByteArray();
    }

    private static void responder(HttpExchange exchange, int codigo, byte[] datos) throws IOException {
        exchange.sendResponseHeaders(codigo, datos.length == 0 ? -1 : datos.length);
        OutputStream out = exchange.getResponseBody();
        out.write(datos);
        out.close();
    }
}
