/*
 * Holds one comment's barbershop id, client id and text, and packs them into a JSON object.
 * setParametros writes to the static parametros field, so the most recent call on any instance
 * replaces the object that every reader of Comentarios.parametros sees.
 */
package tesis.barbertesis.com.portugal.Entidades;

import android.widget.Toast;

import org.json.JSONObject;

import tesis.barbertesis.com.portugal.LoginPadre;

public class Comentarios {
    private int id_barberia;
    private int id_cliente;
    private String comentario;
    public static JSONObject parametros;

    public String getComentario() {
        return comentario;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }

    public int getId_cliente() {
        return id_cliente;
    }

    public void setId_cliente(int id_cliente) {
        this.id_cliente = id_cliente;
    }

    public int getId_barberia() {
        return id_barberia;
    }

    public void setId_barberia(int id_barberia) {
        this.id_barberia = id_barberia;
    }

    public void setParametros(Comentarios comentarios){
        try {
            this.parametros = new JSONObject();
            this.parametros.put("id_barberia",comentarios.getId_barberia());
            this.parametros.put("id_cliente",comentarios.getId_cliente());
            this.parametros.put("comentario",comentarios.getComentario());
        }catch (Exception e){
            // If a put fails, a long toast appears through LoginPadre.context and parametros keeps
            // whatever keys were added before the failure.
            Toast.makeText(LoginPadre.context,"Erro al generar los parametros",Toast.LENGTH_LONG).show();
        }
    }
}
