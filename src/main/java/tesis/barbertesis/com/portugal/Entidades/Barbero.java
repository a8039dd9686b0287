/*
 * Holds one barber of a shop: its id, the shop's id, cedula, name, address, phone, photo and img.
 * setParametros turns the given barber's eight fields into a new JSON object. It keeps that object
 * in the static parametros, which every instance shares and which Web_Service.downloadUrl would
 * send as a POST body. Any failure while building it becomes a long toast rather than an
 * exception.
 */
package tesis.barbertesis.com.portugal.Entidades;

import android.widget.Toast;

import org.json.JSONObject;

import tesis.barbertesis.com.portugal.LoginPadre;

public class Barbero {
    private int id;
    /**
     * Ties the barber to a shop; ClienteTest seeds barbers 30 and 31 under shop 1, and both appear
     * in ListaBarberos.
     */
    private int id_barberia;
    private String cedula;
    private String nombre;
    private String direccion;
    private String celular;
    private String foto;
    private String img;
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

    public String getCedula() {
        return cedula;
    }

    public void setCedula(String cedula) {
        this.cedula = cedula;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Replaces parametros on each call and reads only the argument; if a put throws, the object
     * keeps the keys put before it.
     */
    public void setParametros(Barbero barbero){
        try {
            this.parametros = new JSONObject();
            this.parametros.put("id",barbero.getId());
            this.parametros.put("id_barberia",barbero.getId_barberia());
            this.parametros.put("cedula",barbero.getCedula());
            this.parametros.put("nombre",barbero.getNombre());
            this.parametros.put("direccion",barbero.getDireccion());
            this.parametros.put("celular",barbero.getCelular());
            this.parametros.put("foto",barbero.getFoto());
            this.parametros.put("img",barbero.getImg());
        }catch (Exception e){
            Toast.makeText(LoginPadre.context,"Erro al generar los parametros",Toast.LENGTH_LONG).show();
        }
    }
}
