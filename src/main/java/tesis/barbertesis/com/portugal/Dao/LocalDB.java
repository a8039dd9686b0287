/*
 * Keeps a logged-in session on the device in a SQLite database named by DataBase. One table holds
 * a barbershop record and the other holds a client record. The constants serve as both table and
 * column names, so onCreate, the two query methods and callers that write raw SQL such as "Delete
 * From cliente" must all use the same strings. Version 1 goes to the helper, and raising that
 * number runs onUpgrade, which drops both tables, rebuilds them and discards any stored session.
 */
package tesis.barbertesis.com.portugal.Dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LocalDB extends SQLiteOpenHelper {
    //Aqui se ponen los nombres de las tablas
    public static final String DataBase = "BarberFace";
    public static final String Table ="barberia";
    public static final String Table1 = "cliente";
    //aqui se ponen los nombres de los campos
    public  static final String id = "id";
    public static final String nombre = "nombre";
    public static final String descripcion = "descripcion";
    public static final String foto = "foto";
    public static final String ubicacion = "ubicacion";
    public static final String usuario = "usuario";
    public static final String psd = "psd";
    public static final String estado = "estado";
    public static final String telefono = "telefono";
    public static final String desde = "desde";
    public static final String hasta = "hasta";
    public static final String nombres = "nombres";
    /**
     * user and pass hold the same strings as usuario and psd, so the cliente table's columns are
     * also named usuario and psd.
     */
    public static final String user = "usuario";
    public static final String pass = "psd";


    public LocalDB(Context context) {
        super(context, DataBase, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
       // id is declared INT PRIMARY KEY rather than INTEGER PRIMARY KEY, so SQLite keeps it as an
       // ordinary unique column and not as an alias of the rowid.
       db.execSQL("CREATE TABLE "+Table+" ("+id+" INT PRIMARY KEY ,"+nombre+" TEXT ,"+descripcion+" TEXT,"+
               foto+" TEXT ,"+ubicacion+" TEXT,"+usuario+" TEXT ,"+psd+" TEXT,"+estado+" TEXT,"+telefono+" TEXT,"+desde+
               " TEXT,"+hasta+" TEXT"+" )");
        db.execSQL("CREATE TABLE "+Table1+" ("+id+" INT PRIMARY KEY ,"+nombres+" TEXT ,"+user+" TEXT,"+pass+" TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + Table);
        db.execSQL("DROP TABLE IF EXISTS " + Table1);
        onCreate(db);

    }

    public void Close(){
        close();
    }

    public Cursor leerBarberia(){
        String [] columnas = {id,nombre,descripcion,foto,ubicacion,usuario,psd,estado,telefono,desde,hasta};
        // Returns every barberia row with its eleven columns in the order of columnas, and the
        // caller owns the cursor.
        Cursor datos = this.getReadableDatabase().query(Table,columnas,null,null,null,null,null);
        return datos;
    }

    public Cursor Cliente(){
        String [] columnas1 = {id,nombres,user,pass};
        Cursor datos = this.getReadableDatabase().query(Table1,columnas1,null,null,null,null,null);
        return datos;
    }


}
