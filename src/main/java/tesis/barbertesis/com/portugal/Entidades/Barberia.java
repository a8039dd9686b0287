/*
 * Holds one barbershop: name, description, location text, photo, login user and psd, status,
 * phone, opening desde and closing hasta times, and img. setParametros copies all twelve fields,
 * id included, into the static parametros, a JSON object that Web_Service.downloadUrl would POST
 * when given it. If building it fails, a long toast is shown on LoginPadre.context and nothing is
 * thrown.
 */
package tesis.barbertesis.com.portugal.Entidades;

import android.widget.Toast;

import org.json.JSONObject;

import tesis.barbertesis.com.portugal.LoginPadre;

public class Barberia {
    private int id;
    private String nombre;
    private String descripcion;
    /**
     * Ubicacion reads this as "lat:lng" in decimal degrees; for example, "-0.25:-78.52" gives
     * latitude -0.25 and longitude -78.52.
     */
    private String ubicacion;
    private String foto;
    private String usuario;
    private String psd;
    private String estado;
    private String telefono;
    /**
     * Times such as "09:00"; ClienteTest expects the client screen to show them as "Desde : 09:00"
     * and "Hasta : 20:00".
     */
    private String desde;
    private String hasta;
    private String img;
    /**
     * Static and shared by every Barberia object; each setParametros call replaces it.
     */
    public static JSONObject parametros;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getUbicacion() {
        return ubicacion;
    }

    public void setUbicacion(String ubicacion) {
        this.ubicacion = ubicacion;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getPsd() {
        return psd;
    }

    public void setPsd(String psd) {
        this.psd = psd;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getDesde() {
        return desde;
    }

    public void setDesde(String desde) {
        this.desde = desde;
    }

    public String getHasta() {
        return hasta;
    }

    public void setHasta(String hasta) {
        this.hasta = hasta;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Uses only the argument. A null String field leaves its key out, because org.json drops a key
     * that is put with null, so a shop with missing fields sends fewer keys.
     */
    public void setParametros(Barberia barberia){
        try {
            this.parametros = new JSONObject();
            this.parametros.put("id",barberia.getId());
            this.parametros.put("nombre",barberia.getNombre());
            this.parametros.put("descripcion",barberia.getDescripcion());
            this.parametros.put("ubicacion",barberia.getUbicacion());
            this.parametros.put("foto",barberia.getFoto());
            this.parametros.put("usuario",barberia.getUsuario());
            this.parametros.put("psd",barberia.getPsd());
            this.parametros.put("estado",barberia.getEstado());
            this.parametros.put("telefono",barberia.getTelefono());
            this.parametros.put("desde",barberia.getDesde());
            this.parametros.put("hasta",barberia.getHasta());
            this.parametros.put("img",barberia.getImg());
        }catch (Exception e){
            Toast.makeText(LoginPadre.context,"Erro al generar los parametros",Toast.LENGTH_LONG).show();
        }
    }
}
