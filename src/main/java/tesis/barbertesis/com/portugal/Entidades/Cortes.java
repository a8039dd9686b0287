/*
 * Holds one haircut a shop offers: its shop, name, description, three photos and price.
 * setParametros fills the static parametros with every field except id, taken from the given cut,
 * as a JSON object that Web_Service.downloadUrl would POST. A failure while filling it shows a
 * long toast on LoginPadre.context and is not rethrown.
 */
package tesis.barbertesis.com.portugal.Entidades;

import android.widget.Toast;

import org.json.JSONObject;

import tesis.barbertesis.com.portugal.LoginPadre;

public class Cortes {
    private int id;
    private int id_barberia;
    private String nombre;
    private String descripcion;
    private String foto1;
    private String foto2;
    private String foto3;
    /**
     * A Double that may be null; for example, 12.5 for the cut that ClienteTest seeds.
     */
    private Double precio;
    public static JSONObject parametros;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId_barberia() {
        return id_barberia;
    }

    public void setId_barberia(int id_barberia) {
        this.id_barberia = id_barberia;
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

    public String getFoto1() {
        return foto1;
    }

    public void setFoto1(String foto1) {
        this.foto1 = foto1;
    }

    public String getFoto2() {
        return foto2;
    }

    public void setFoto2(String foto2) {
        this.foto2 = foto2;
    }

    public String getFoto3() {
        return foto3;
    }

    public void setFoto3(String foto3) {
        this.foto3 = foto3;
    }

    public Double getPrecio() {
        return precio;
    }

    public void setPrecio(Double precio) {
        this.precio = precio;
    }

    /**
     * A null price or photo leaves its key out, since org.json removes a key that is put with
     * null. A NaN or infinite price makes put throw, which ends in the toast with the earlier keys
     * kept.
     */
    public void setParametros(Cortes cortes){
        try {
            this.parametros = new JSONObject();
            this.parametros.put("id_barberia",cortes.getId_barberia());
            this.parametros.put("nombre",cortes.getNombre());
            this.parametros.put("descripcion",cortes.getDescripcion());
            this.parametros.put("foto1",cortes.getFoto1());
            this.parametros.put("foto2",cortes.getFoto2());
            this.parametros.put("foto3",cortes.getFoto3());
            this.parametros.put("precio",cortes.getPrecio());
        }catch (Exception e){
            Toast.makeText(LoginPadre.context,"Erro al generar los parametros",Toast.LENGTH_LONG).show();
        }
    }
}
