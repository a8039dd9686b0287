/*
 * Holds one booking: the ids of shop, client, barber and cut, its date text and status, plus the
 * names, price and photo shown with it. setParametros copies the five fields a new booking needs
 * into the static parametros. Web_Service.downloadUrl sends a non-null parameter object as a JSON
 * POST body. A failure while filling parametros shows a toast instead of throwing.
 */
package tesis.barbertesis.com.portugal.Entidades;

import android.widget.Toast;

import org.json.JSONObject;

import tesis.barbertesis.com.portugal.LoginPadre;

public class Agenda {
    private int id;
    private int id_barberia;
    private int id_cliente;
    private int id_barbero;
    private int id_corte;
    private String fecha;
    private String estado;
    private Double precio;
    private String corte;
    private String descripcion;
    private String foto;
    private String cliente;
    private String barbero;
    /**
     * Static, so every Agenda shares one body: each setParametros call replaces it, whichever
     * instance the call is made on.
     */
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

    public int getId_cliente() {
        return id_cliente;
    }

    public void setId_cliente(int id_cliente) {
        this.id_cliente = id_cliente;
    }

    public int getId_barbero() {
        return id_barbero;
    }

    public void setId_barbero(int id_barbero) {
        this.id_barbero = id_barbero;
    }

    public int getId_corte() {
        return id_corte;
    }

    public void setId_corte(int id_corte) {
        this.id_corte = id_corte;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public Double getPrecio() {
        return precio;
    }

    public void setPrecio(Double precio) {
        this.precio = precio;
    }

    public String getCorte() {
        return corte;
    }

    public void setCorte(String corte) {
        this.corte = corte;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public String getCliente() {
        return cliente;
    }

    public void setCliente(String cliente) {
        this.cliente = cliente;
    }

    public String getBarbero() {
        return barbero;
    }

    public void setBarbero(String barbero) {
        this.barbero = barbero;
    }

    /**
     * Reads only the argument, not this instance, and leaves out id, estado, precio and the
     * display names. A null fecha is not sent, because org.json removes a key that is put with
     * null.
     */
    public void setParametros(Agenda agenda){
        try {
            // A fresh object is assigned before the puts, so if one throws, parametros keeps only
            // the keys written so far. For example, it holds just id_barberia and id_cliente when
            // the third put fails.
            this.parametros = new JSONObject();
            this.parametros.put("id_barberia",agenda.getId_barberia());
            this.parametros.put("id_cliente",agenda.getId_cliente());
            this.parametros.put("id_barbero",agenda.getId_barbero());
            this.parametros.put("id_corte",agenda.getId_corte());
            this.parametros.put("fecha",agenda.getFecha());
        }catch (Exception e){
            Toast.makeText(LoginPadre.context,"Erro al generar los parametros",Toast.LENGTH_LONG).show();
        }
    }
}
