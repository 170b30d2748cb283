/*
 * Static helpers shared across the app: the database name, mutable display settings, toast and
 * snackbar messages, string resource lookup, spinner filling and the current week number.
 */
package utilidades;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public final class Utilidades {

    public static final String NOMBREBD="DBMenus";

    /**
     * These four settings are public, non-final statics, so any class can change them and every
     * reader sees the change.
     */
    public static String precio_menu="Precio por menú: 3,5 €";
    public static Boolean plato_fav=true;
    public static Boolean plato_no_fav=true;
    public static Boolean mostrar_alergenos=true;

    public static void mostrarToastText(Context contexto, String texto){


        Toast.makeText(contexto, texto, Toast.LENGTH_LONG).show();
    }
    public static String obtenerStringXML (Context contexto, int num){

        // num must be a string resource id; an unknown id makes getString throw
        // Resources.NotFoundException.
        return contexto.getString(num);
    }

    public static void mostrarSnackBar (View vista, String texto){

        Snackbar.make(vista, texto, Snackbar.LENGTH_LONG).setAction("Action", null).show();
    }

    //rellenamos un spinner con un arrayList
    public static void rellenarSpinner(Spinner spin, ArrayList<String> datos, Context contexto){

        ArrayList<String> vacio=new ArrayList<String>();

        ArrayAdapter<String> adaptadorvacio = new ArrayAdapter<String>(contexto, android.R.layout.simple_spinner_item,vacio );
        adaptadorvacio.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The spinner first gets an empty adapter; the next adapter replaces it, so the spinner
        // ends up showing datos.
        spin.setAdapter(adaptadorvacio);

        //rellenamos el spinner con los datos que queremos
        ArrayAdapter<String> adaptador = new ArrayAdapter<String>(contexto, android.R.layout.simple_spinner_item,datos );
        adaptador.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(adaptador);


    }

    //devuelve el número de la semana actual
    public static int obtenerSemanaAnio(){
        // Built from the current time in the default time zone and locale.
        GregorianCalendar fecha=new GregorianCalendar();

        // Week numbering follows the locale's first day of week, so early January can still return
        // 52 or 53, and late December can return 1.
        int semana=fecha.get(Calendar.WEEK_OF_YEAR);

        return semana;

    }



}
