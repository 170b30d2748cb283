package selleria.selleria;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.ArraySet;

import java.util.HashMap;

import utilidades.Utilidades;

/**
 * Clase que almacena un menú
 * @see MainActivity
 *
 *
 *
 */

public class Menu {
    /** precio del menú */
    private String precio = "";

    /** menú extra */
    private String extra;
    
    /** alergenos del menú como cadena */
    private String alergenosstring;
    
    /** fecha del menú */
    private String fecha;

    // Alergenos del menú y platos por tipo de plato
    private ArraySet<String> alergenos;
    /**
     * Keys are the course names exactly as written below: Entrantes, Primero, Segundo,
     * Acompañamiento, Bebida, Pan and Postre. A missing key reads as null.
     */
    private HashMap<String, String> platosmapa;

    /**
    * Crea un objeto Menú, inicializando el HashMap de tipo y plato con Bebida y espacio vacío.
    * <p>
    * */
    @TargetApi(Build.VERSION_CODES.M)
    public Menu(){

        // Fields start as empty strings so getFecha can call extra.equals; setExtra must not
        // receive null.
        extra = "";
        alergenosstring = "";
        fecha = "";
        alergenos = new ArraySet<String>();
        platosmapa = new HashMap<String, String>();
        // Inicialización por defecto
        agregarPlato("Bebida", "");
    }
    /**
     * android.util.ArraySet exists only from API 23 (M). This annotation only silences lint for
     * agregarAlergeno; it adds no runtime check.
     */
    @TargetApi(Build.VERSION_CODES.M)

    /**
     * Metodo que agrega un alergeno al objeto Menú
     * @param alergeno Cadena con el alergeno del plato
     *
     */
    public void agregarAlergeno(String alergeno){
        alergenos.add(alergeno);
        // The string is rebuilt from the set on every add, so duplicates collapse. setAlergenos
        // overwrites only the string, so the next agregarAlergeno replaces that value with the
        // set's contents.
        alergenosstring = alergenos.toString();
    }

    /**
     * Establece un extra al objeto Menú
     * @param extra Cadena con el extra
     *
     */
    public void setExtra(String extra){
        this.extra = extra;
    }

    /**
     * Obtiene los alergenos del menú
     * @return Cadena con los alergenos del platos
     *
     */
    public String getAlergenos(){
        return alergenosstring;
    }

    /**
     * Establece los alergenos pasados como párametro al objeto Menú
     * @param alergenos Los alergenos del plato
     *
     */
    public void setAlergenos(String alergenos){
        alergenosstring = alergenos;
    }

    /**
     * Obtiene el precio del Menú
     * @return El precio de los platos
     *
     */
    public String getPrecio() {
        return precio;
    }

    /**
     * Establece el precio
     * @param precionuevo String con el nuevo precio
     *
     */
    public void setPrecio(String precionuevo){
        precio = precionuevo;
    }

    /**
     * Retorna el plato del tipo indicado
     * @return El plato de ese tipo
     *
     */
    public String getPlato(String tipoplato){
        return platosmapa.get(tipoplato);
    }

    /**
     * Agrega un plato al objeto Menú
     * @param tipoplato Tipo del nuevo plato
     * @param platonuevo Nuevo plato a agregar
     *
     */
    public void agregarPlato(String tipoplato, String platonuevo){
        platosmapa.put(tipoplato, platonuevo);
    }

    /**
     * Obtiene la fecha del Menú
     * @return Cadena de la fecha
     *
     */
    public String getFecha() {

        /**
         * fecha que se devuelve
         */
        String devolver;

        // With fecha "Lunes" and extra "Cena", the result is "Lunes - Cena". With an empty extra,
        // the result is just "Lunes".
        if (extra.equals("")){
            devolver = fecha;
        }
        else{
            devolver = fecha + " - " + extra;
        }

        return devolver;
    }
    /**
     * Establece la fecha del Menú como una cadena pasada como párametro
     * @param fecha Cadena con la nueva fecha
     *
     */
    public void setFecha(String fecha){
        this.fecha = fecha;
    }


    /**
     * Método que devuelve una cadena con el menú
     * @return Cadena con los platos del menú
     *
     */
    public String getMenuCompleto(){


        /**
         * copia fecha
         */
        String menudeldia = "";


        /*
            ENTRANTES
         */
        menudeldia += getFecha();

        /**
         * String con entrantes*/
        String ent = platosmapa.get("Entrantes");
        // Entrantes, Acompañamiento and Bebida are skipped when absent or empty. Primero, Segundo
        // and Postre are always appended, and print "null" when unset.
        if (ent != null && !ent.equals("")){
            menudeldia += "\nEntrantes: " + ent;
        }

        /*
            PRIMERO
         */
        menudeldia += "\nPrimero: " + platosmapa.get("Primero");

        /*
            SEGUNDO
         */
        menudeldia += "\nSegundo: " + platosmapa.get("Segundo");

        /*
            ACOMPAÑAMIENTO
         */
        /**
         * Cadena con el acompañamiento*/
        String acom = platosmapa.get("Acompañamiento");
        if (acom != null && !acom.equals("")){
            menudeldia += "\nAcompañamiento: " + acom;
        }


        /*
            BEBIDA
         */

        String beb = platosmapa.get("Bebida");
        if (beb != null && !beb.equals("")){
            menudeldia += "\nBebida: " + beb;
        }


        /*
            POSTRE
         */
        menudeldia += "\nPostre: " + platosmapa.get("Postre");



        /*
            PRECIO
         */
        menudeldia += "\n" + Utilidades.precio_menu + ".";

        return menudeldia;
    }

    /**
     * Método que devuelve una cadena con el menú en formato HTML
     * @return el Menú en formato HTML
     *
     */
    public String getMenuCompletoFormateado(){
        /**
         * cadena con el menú completo formateado
         */
        String menucompleto = "<html>";


        /*
            ENTRANTES
         */
        String ent = platosmapa.get("Entrantes");
        if (ent != null && !ent.equals("")){
            menucompleto += "<u><b>Entrantes</b>:</u> " + ent + "<br>";
        }

        /*
            PRIMERO
         */
        menucompleto += "<u><b>Primero</b>:</u> " + platosmapa.get("Primero") + "<br>";

        /*
            SEGUNDO
         */
        menucompleto += "<u><b>Segundo</b>:</u> " + platosmapa.get("Segundo") + "<br>";

        /*
            ACOMPAÑAMIENTO
         */
        String acom = platosmapa.get("Acompañamiento");
        if (acom != null && !acom.equals("")){
            menucompleto += "<u><b>Acompañamiento</b>:</u> " + acom + "<br>";
        }

        /*
            BEBIDA
         */

        String beb = platosmapa.get("Bebida");
        if (beb != null && !beb.equals("")){
            menucompleto += "<u><b>Bebida</b>:</u> " + beb + "<br>";
        }

        /*
            POSTRE
         */
        menucompleto += "<u><b>Postre</b>:</u> " + platosmapa.get("Postre");

        /*
            FIN DEL MENÚ COMPLETO
         */
        menucompleto += "</html>";

        return menucompleto;
    }


    /**
     * Método que devuelve una cadena con todos los platos del menú
     */
    @Override
    public String toString(){

        /**
         * cadena con el menú
         */
        String menucompleto = "";

        /*
            ENTRANTES
         */
        String ent = platosmapa.get("Entrantes");
        // The order here differs from the other builders: Postre comes before Acompañamiento, and
        // Bebida is always printed, even when empty.
        if (ent != null && !ent.equals("")){
            menucompleto += "Entrantes: " + ent + "\n";
        }

        /*
            PRIMERO
         */
        menucompleto += "Primero: " + platosmapa.get("Primero");

        /*
            SEGUNDO
         */
        menucompleto += "\nSegundo: " + platosmapa.get("Segundo");

        /*
            POSTRE
         */
        menucompleto += "\nPostre: " + platosmapa.get("Postre");

        /*
            ACOMPAÑAMIENTO
         */
        String acom = platosmapa.get("Acompañamiento");
        if (acom != null && !acom.equals("")){
            menucompleto += "\nAcompañamiento: " + acom;
        }

        /*
            BEBIDA
         */
        menucompleto += "\nBebida: " + platosmapa.get("Bebida");

        /*
            PAN
         */
        String pan = platosmapa.get("Pan");
        if (pan != null && !pan.equals("")){
            pan = "Pan";
        }

        menucompleto += "\nPan: " + pan;

        return menucompleto;
    }
}
