/*
 * Persists weekly menus and three lists of user-chosen strings (favourite dishes, disliked dishes
 * and allergens) in a local SQLite file through one shared helper. Callers get the helper from
 * getInstance, then call its store, delete, check or list methods. Each method fetches the
 * database with getWritableDatabase and keeps it in the shared field bd, which close later
 * releases. Store and delete methods catch every exception and report failure as a Boolean, while
 * read methods let exceptions reach the caller. Any change of DATABASE_VERSION, up or down, drops
 * all four tables and recreates them empty.
 */
package bd;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import selleria.selleria.Menu;

import java.util.ArrayList;

public class GestorDB extends SQLiteOpenHelper
{
    // Si cambia la versión de la base de datos se eliminan las tablas y se vuelven a crear.
    public static final int DATABASE_VERSION = 4;
    public static final String DATABASE_NAME = "menus.db";

    //Sentencias de creación y borrado de las tablas
    public static final String SQL_CREATE_MENU = "CREATE TABLE IF NOT EXISTS menu (id INTEGER primary key autoincrement, semana INTEGER NOT NULL, entrantes VARCHAR(50) NOT NULL, primero VARCHAR(50) NOT NULL, segundo VARCHAR(50) NOT NULL, acompanamiento VARCHAR(50) NOT NULL, bebida VARCHAR(50) NOT NULL, postre VARCHAR(50) NOT NULL,pan VARCHAR(50) NOT NULL, alergenos VARCHAR(500) NOT NULL, fecha VARCHAR(50) NOT NULL )";
    /**
     * The plato and alergeno columns have no uniqueness constraint, so the same value can be
     * stored more than once; the check methods only ask whether at least one row matches.
     */
    public static final String SQL_CREATE_PLATOS_FAVORITOS = "CREATE TABLE IF NOT EXISTS platosfavoritos (id INTEGER primary key autoincrement, plato INTEGER NOT NULL )";
    public static final String SQL_CREATE_PLATOS_NO_FAVORITOS = "CREATE TABLE IF NOT EXISTS platosnofavoritos (id INTEGER primary key autoincrement, plato INTEGER NOT NULL )";
    public static final String SQL_CREATE_ALERGENOS = "CREATE TABLE IF NOT EXISTS alergenos (id INTEGER primary key autoincrement, alergeno INTEGER NOT NULL )";
    public static final String SQL_DELETE_MENU = "DROP TABLE IF EXISTS menu";
    public static final String SQL_DELETE_PLATOS_FAVORITOS = "DROP TABLE IF EXISTS platosfavoritos";
    public static final String SQL_DELETE_PLATOS_NO_FAVORITOS = "DROP TABLE IF EXISTS platosnofavoritos";
    public static final String SQL_DELETE_ALERGENOS = "DROP TABLE IF EXISTS alergenos";

    //Contexto de la aplicación
    private static Context contexto;

    //Base de datos
    private SQLiteDatabase bd = null;

    //Instancia de la clase
    private static GestorDB instance = null;

    /**
     * Private so that getInstance is the only way to build the helper; the null cursor factory
     * gives default cursors.
     */
    private GestorDB(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Creates the helper on the first call using that call's context; later calls return the same
     * helper, which stays bound to the first context even though each call overwrites the static
     * contexto.
     */
    public static GestorDB getInstance(Context context){
        contexto = context;

        if(instance == null){
            instance = new GestorDB(contexto);
        }
        return instance;
    }

    // Método que se ejecuta cuando se crea la base de datos
    public void onCreate(SQLiteDatabase db){
        // Called by the helper when the file is first created and again at the end of onUpgrade;
        // IF NOT EXISTS keeps a repeated run from failing.
        db.execSQL(SQL_CREATE_MENU);
        db.execSQL(SQL_CREATE_PLATOS_FAVORITOS);
        db.execSQL(SQL_CREATE_PLATOS_NO_FAVORITOS);
        db.execSQL(SQL_CREATE_ALERGENOS);
    }

    // Método que se ejecuta cuando se incrementa la versión de la base de datos
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
        // Drops rather than migrates, so every saved row is lost; drop order does not matter
        // because no table references another.
        db.execSQL(SQL_DELETE_MENU);
        db.execSQL(SQL_DELETE_PLATOS_FAVORITOS);
        db.execSQL(SQL_DELETE_PLATOS_NO_FAVORITOS);
        db.execSQL(SQL_DELETE_ALERGENOS);
        onCreate(db);
    }

    // Método ejecutado cuando se decrementa la versión de la base de datos actualizando la misma
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion){
        // Delegating here replaces the helper's default downgrade behaviour, which throws when the
        // stored version is higher than DATABASE_VERSION.
        onUpgrade(db, oldVersion, newVersion);
    }

    // Método para cerrar la instancia a la base de datos
    public void close(){
        // bd holds whichever database the most recent method fetched; it is closed before the
        // helper's own close.
        if (bd != null)
            bd.close();
        super.close();
    }

    /*------------------------------------------------------------------------------------------------------------------
    | Inicia sección para el almacenamiento de los menús en la base de datos
    ------------------------------------------------------------------------------------------------------------------*/

    // Método para insertar un menú en la base de datos
    public Boolean almacenarMenu(int semana,String entrantes,String primero, String segundo, String acompanamiento, String pan,
                                 String bebida, String postre, String alergenos,String fecha){
        // Stays -1 if getWritableDatabase or a put throws, so a swallowed exception and a rejected
        // insert both yield false.
        long rowId = -1;
        try{
            bd = getWritableDatabase();

            // Keys must match the column names in SQL_CREATE_MENU; callers must pass pan before
            // bebida, following the parameter list rather than the table's column order.
            ContentValues values = new ContentValues();
            values.put("entrantes", entrantes);
            values.put("semana", semana);
            values.put("primero", primero);
            values.put("segundo", segundo);
            values.put("acompanamiento", acompanamiento);
            values.put("pan",pan);
            values.put("bebida",bebida);
            values.put("postre",postre);
            values.put("alergenos",alergenos);
            values.put("fecha",fecha);
            // insert returns the new row id, or -1 when SQLite rejects the row.
            rowId=bd.insert("menu","",values);
        }catch (Exception e){
            //Si falla la inserción se devuelve false
        }
        return rowId!=-1;
    }
    // Método para eliminar todos los menús de la base de datos
    public Boolean eliminarMenus(){
        Boolean resultado;
        try{
            bd=getWritableDatabase();
            String selection = null;
            String [] selectionArgs = null;
            // A null selection deletes every row; the count of removed rows is ignored, so an
            // already empty table still gives TRUE.
            bd.delete("menu", selection, selectionArgs);
            resultado = Boolean.TRUE;
        }catch (Exception e){
            resultado = Boolean.FALSE;
        }
        return resultado;
    }

    /*------------------------------------------------------------------------------------------------------------------
    | Inicia sección para el almacenamiento de los platos preferidos en la base de datos
    ------------------------------------------------------------------------------------------------------------------*/
    // Método para insertar un plato en la base de datos
    public Boolean almacenarPlatoPreferido(String plato){
        long rowId = -1;
        try{
            bd=getWritableDatabase();
            ContentValues values = new ContentValues();
            // The dish is stored in the form the caller passes; eliminar and comprobar must later
            // receive the same text to match it.
            values.put("plato",plato);
            rowId=bd.insert("platosfavoritos","",values);
        }catch (Exception e){
            //Si falla la inserción se devuelve false
        }
        return rowId != -1;
    }
    // Método para eliminar el plato indicado
    public Boolean eliminarPlatoPreferido(String plato){
        Boolean resultado;
        try{
            bd=getWritableDatabase();
            String selection = "plato = ?";
            // String.valueOf turns a null plato into the text "null", so the delete then targets
            // rows holding that text instead of throwing.
            String [] selectionArgs = { String.valueOf(plato) };
            // Removes every duplicate at once and reports TRUE even when nothing matched; only an
            // exception gives FALSE.
            bd.delete("platosfavoritos", selection, selectionArgs);
            resultado = Boolean.TRUE;
        }catch (Exception e){
            resultado = Boolean.FALSE;
        }
        return resultado;
    }

    /*------------------------------------------------------------------------------------------------------------------
    | Inicia sección para el almacenamiento de los platos no preferidos en la base de datos
    ------------------------------------------------------------------------------------------------------------------*/
    // Método para insertar un plato en la base de datos
    public Boolean almacenarPlatoNoPreferido(String plato){
        long rowId = -1;
        try{
            bd=getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("plato",plato);
            // Nothing stops the same dish from being in both this table and platosfavoritos.
            rowId=bd.insert("platosnofavoritos","",values);
        }catch (Exception e){
            //Si falla la inserción se devuelve false
        }
        return rowId != -1;
    }
    // Método para eliminar el plato indicado
    public Boolean eliminarPlatoNoPreferido(String plato){
        Boolean resultado;
        try{
            bd=getWritableDatabase();
            String selection = "plato = ?";
            String [] selectionArgs = { String.valueOf(plato) };
            // Like the favourite version, this removes every duplicate and reports TRUE even when
            // the dish was never stored.
            bd.delete("platosnofavoritos", selection, selectionArgs);
            resultado = Boolean.TRUE;
        }catch (Exception e){
            resultado = Boolean.FALSE;
        }
        return resultado;
    }

    /*------------------------------------------------------------------------------------------------------------------
    | Inicia sección para el almacenamiento de los alergenos en la base de datos
    ------------------------------------------------------------------------------------------------------------------*/
    // Método para insertar un alérgeno en la base de datos
    public Boolean almacenarAlergeno(String alergeno){
        long rowId = -1;
        try{
            bd=getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("alergeno",alergeno);
            // Repeated calls with the same allergen add repeated rows.
            rowId=bd.insert("alergenos","",values);
        }catch (Exception e){
            //Si falla la inserción se devuelve false
        }
        return rowId != -1;
    }
    // Método para eliminar el alérgeno indicado
    public Boolean eliminarAlergeno(String alergeno){
        Boolean resultado;
        try{
            bd=getWritableDatabase();
            String selection = "alergeno = ?";
            String [] selectionArgs = { String.valueOf(alergeno) };
            // Equality on the stored text with SQLite's default comparison is case-sensitive, so
            // the value must match exactly as it was stored.
            bd.delete("alergenos", selection, selectionArgs);
            resultado = Boolean.TRUE;
        }catch (Exception e){
            resultado = Boolean.FALSE;
        }
        return resultado;
    }
    /*------------------------------------------------------------------------------------------------------------------
    | Inicia sección para la recuperación de menús por días de la semana
    ------------------------------------------------------------------------------------------------------------------*/
    public ArrayList<Menu> obtenerMenus(){
        ArrayList<Menu> menus = new ArrayList<>();
        // Reads also go through getWritableDatabase, so a first read can create or upgrade the
        // file; unlike the store methods, any exception here reaches the caller.
        bd=getWritableDatabase();
        // The array order drives the getString indexes below: 0 is primero, through 7 fecha, with
        // entrantes last at 8.
        String columnas[] = {"primero","segundo","acompanamiento","pan","bebida","postre","alergenos","fecha","entrantes"};
        String selection = null;
        String [] selectionArgs = null;
        // With no orderBy, menus come back in whatever order SQLite returns them, which is not
        // guaranteed to be insertion order.
        Cursor c = bd.query("menu",columnas,selection,selectionArgs,null,null,null);
        // On a fresh cursor, moveToNext lands on the first row and is false for an empty table,
        // which leaves the list empty; moveToFirst then re-anchors at row 0 so the loop starts
        // there.
        if(c != null && c.moveToNext() && c.getCount()>0){
            c.moveToFirst();
            do{
                Menu m = new Menu();
                // The labels given to agregarPlato are fixed display keys, separate from the
                // column names.
                m.agregarPlato("Primero",c.getString(0));
                m.agregarPlato("Segundo",c.getString(1));
                m.agregarPlato("Acompañamiento",c.getString(2));
                m.agregarPlato("Pan",c.getString(3));
                m.agregarPlato("Bebida",c.getString(4));
                m.agregarPlato("Postre",c.getString(5));
                // Allergens and date go through their own setters rather than agregarPlato.
                m.setAlergenos(c.getString(6));
                m.setFecha(c.getString(7));
                m.agregarPlato("Entrantes",c.getString(8));
                menus.add(m);
            }while(c.moveToNext());
        }
        // Closing the cursor releases its rows; the database itself stays open in bd.
        c.close();
        return menus;
    }

    /**
     * Reads semana only from the first row the query returns, so other rows are not consulted; an
     * empty table gives 0. Example: after storing five menus for week 12, the result is 12.
     */
    public int obtenerSemana(){
        int semana = 0;
        bd=getWritableDatabase();
        String columnas[] = {"semana"};
        String selection = null;
        String [] selectionArgs = null;
        Cursor c = bd.query("menu",columnas,selection,selectionArgs,null,null,null);
        if(c != null && c.moveToNext() && c.getCount()>0){
            c.moveToFirst();
            semana = c.getInt(0);
        }
        c.close();
        return semana;
    }

    /*------------------------------------------------------------------------------------------------------------------
    | Inicia sección para la recuperación de platos preferidos
    ------------------------------------------------------------------------------------------------------------------*/
    public Boolean comprobarPlatoFavorito(String plato){
        // Becomes TRUE when at least one row equals the dish; duplicates do not change the answer.
        Boolean fav = Boolean.FALSE;
        bd=getWritableDatabase();
        String columnas[] = {"plato"};
        String selection = "plato = ?";
        String [] selectionArgs = { String.valueOf(plato) };
        Cursor c = bd.query("platosfavoritos",columnas,selection,selectionArgs,null,null,null);
        if(c != null && c.moveToNext() && c.getCount()>0){
            fav = Boolean.TRUE;
        }
        // The cursor is closed whether or not a row was found.
        c.close();
        return fav;
    }

    public ArrayList<String> obtenerPlatosFavoritos(){
        ArrayList<String> platos = new ArrayList<>();
        bd=getWritableDatabase();
        String columnas[] = {"plato"};
        String selection = null;
        String [] selectionArgs = null;
        Cursor c = bd.query("platosfavoritos",columnas,selection,selectionArgs,null,null,null);
        // Each row adds one string, so a dish stored twice appears twice; an empty table returns
        // an empty list.
        if(c != null && c.moveToNext() && c.getCount()>0){
            c.moveToFirst();
            do{
                platos.add(c.getString(0));
            }while(c.moveToNext());
        }
        c.close();
        return platos;
    }

    /*------------------------------------------------------------------------------------------------------------------
    | Inicia sección para la recuperación de platos no preferidos
    ------------------------------------------------------------------------------------------------------------------*/
    public Boolean comprobarPlatoNoFavorito(String plato){
        // Same check against the disliked-dish table; fav here means the dish is marked as
        // disliked.
        Boolean fav = Boolean.FALSE;
        bd=getWritableDatabase();
        String columnas[] = {"plato"};
        String selection = "plato = ?";
        String [] selectionArgs = { String.valueOf(plato) };
        Cursor c = bd.query("platosnofavoritos",columnas,selection,selectionArgs,null,null,null);
        if(c != null && c.moveToNext() && c.getCount()>0){
            fav = Boolean.TRUE;
        }
        c.close();
        return fav;
    }

    /**
     * Lists disliked dishes in query order, duplicates included.
     */
    public ArrayList<String> obtenerPlatosNoFavoritos(){
        ArrayList<String> platos = new ArrayList<>();
        bd=getWritableDatabase();
        String columnas[] = {"plato"};
        String selection = null;
        String [] selectionArgs = null;
        Cursor c = bd.query("platosnofavoritos",columnas,selection,selectionArgs,null,null,null);
        if(c != null && c.moveToNext() && c.getCount()>0){
            c.moveToFirst();
            do{
                platos.add(c.getString(0));
            }while(c.moveToNext());
        }
        c.close();
        return platos;
    }

    /*------------------------------------------------------------------------------------------------------------------
    | Inicia sección para la recuperación de los alérgenos
    ------------------------------------------------------------------------------------------------------------------*/
    public ArrayList<String> obtenerAlergenos(){
        // Returns each stored allergen string in query order, duplicates included, or an empty
        // list when none is stored.
        ArrayList<String> alergenos = new ArrayList<>();
        bd=getWritableDatabase();
        String columnas[] = {"alergeno"};
        String selection = null;
        String [] selectionArgs = null;
        Cursor c = bd.query("alergenos",columnas,selection,selectionArgs,null,null,null);
        if(c != null && c.moveToNext() && c.getCount()>0){
            c.moveToFirst();
            do{
                alergenos.add(c.getString(0));
            }while(c.moveToNext());
        }
        c.close();
        return alergenos;
    }

    /**
     * TRUE only for an exact, case-sensitive text match; a null argument is looked up as the text
     * "null".
     */
    public Boolean comprobarAlergeno(String alergeno){
        Boolean fav = Boolean.FALSE;
        bd=getWritableDatabase();
        String columnas[] = {"alergeno"};
        String selection = "alergeno = ?";
        String [] selectionArgs = { String.valueOf(alergeno) };
        Cursor c = bd.query("alergenos",columnas,selection,selectionArgs,null,null,null);
        if(c != null && c.moveToNext() && c.getCount()>0){
            fav = Boolean.TRUE;
        }
        c.close();
        return fav;
    }
}
