/*
 * Holds a client's id, name, usuario and psd. setParametros puts the given client's name, usuario
 * and psd, but not its id, into the static parametros that every Cliente shares. A failure shows a
 * long toast instead of throwing.
 */
package tesis.barbertesis.com.portugal.Entidades;

import android.widget.Toast;

import org.json.JSONObject;

import tesis.barbertesis.com.portugal.LoginPadre;

public class Cliente {
    private int id;
    private String nombre;
    private String usuario;
    private String psd;
    /**
     * LoginActivity sets this to null before its login request, whose credentials travel in the
     * query string.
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

    public void setParametros(Cliente cliente){
        try {
            this.parametros = new JSONObject();
            this.parametros.put("nombre",cliente.getNombre());
            this.parametros.put("usuario",cliente.getUsuario());
            this.parametros.put("psd",cliente.getPsd());
        }catch (Exception e){
            Toast.makeText(LoginPadre.context,"Erro al generar los parametros",Toast.LENGTH_LONG).show();
        }
    }
}
