package html;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import bd.GestorDB;

import selleria.selleria.AdaptadorElementosMenu;
import selleria.selleria.ExpandableListAdapter;
import selleria.selleria.MainActivity;
import selleria.selleria.Menu;
import selleria.selleria.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import utilidades.Utilidades;

/**
 * Esta clase se encarga de descargar el contenido de una web dada
 */
public class HTMLparser extends AsyncTask<String, Void, Document> {
    private Document doc;
    private ArrayList<Menu> arraymenus;
    private Context actividad;
    private ProgressDialog progressDialog;
    private ArrayList<String> totalalergenos;
    private GestorDB gestorDB;
    private String mensaje;
    private LinearLayout layoutMensaje;
    private Boolean haymensaje;
    private AdaptadorElementosMenu sAdapter;
    private ExpandableListView expListView;
    private List<String> listDataHeader;
    private HashMap<String, List<String>> listDataChild;
    private ExpandableListAdapter listAdapter;

    /**
     * Entry i is the label for arraymenus entry i, or empty.
     */
    ArrayList<String> extras = new ArrayList<String>(); // Extra de cada menú


    /**
     * Método para rellenar la ListView de mensajes
     */
    private void prepareListData(String mensaje) {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
        // Agregando encabezados de lista
        listDataHeader.add("Avisos");
        listDataHeader.add("");

        // Avisos
        List<String> avisos = new ArrayList<String>();
        avisos.add(mensaje);
        listDataChild.put(listDataHeader.get(0), avisos); // Header, ChildData
        listDataChild.put(listDataHeader.get(1), new ArrayList<String>());

    }

    /**
     * Constructor
     */
    public HTMLparser(Activity actividad, AdaptadorElementosMenu sAdapter, LinearLayout layoutMensaje, ExpandableListView expListView) {
        // The allergen names below are the fixed set searched for in each allergen cell. Names not
        // in this set are ignored.
        this.actividad = actividad;
        this.doc = null;
        this.sAdapter = sAdapter;
        this.layoutMensaje = layoutMensaje;
        this.mensaje="";

        arraymenus = new ArrayList<>();

        //Obtener la BD
        gestorDB = GestorDB.getInstance(actividad);
        gestorDB.close();

        //Crear vector con los alergenos por defecto
        this.totalalergenos = new ArrayList<String>();
        totalalergenos.add("Altramuces");
        totalalergenos.add("Apio");
        totalalergenos.add("Cacahuetes");
        totalalergenos.add("Frutos de cáscara");
        totalalergenos.add("Crustáceos");
        totalalergenos.add("Gluten");
        totalalergenos.add("Huevos");
        totalalergenos.add("Lácteos");
        totalalergenos.add("Moluscos");
        totalalergenos.add("Mostaza");
        totalalergenos.add("Pescado");
        totalalergenos.add("Granos de sésamo");
        totalalergenos.add("Soja");
        totalalergenos.add("Sulfitos");

        this.expListView=expListView;


    }

    /**
     * El resto del proceso se realizará en segundo plano
     *
     * @param parametros En la primera posición tiene la URL de la que tiene que hacer el "parser"
     * @return El documento descargado, o null si no se pudo descargar
     */
    @Override
    protected Document doInBackground(String... parametros) {
        try {
            String URL = parametros[0];
            Log.i("HTMLParser", "Conectando con [" + URL + "]");
            this.doc = Jsoup.connect(URL).get();
            Log.i("HTMLParser", "Conectado a [" + URL + "]");

            // The page is navigated by position among nested divs under div#contenido. If the
            // layout differs, get() throws, the catch below only logs, and arraymenus stays empty
            // or partial.
            Elements contenido = doc.select("body").select("div#pagina").select("div#contenido").select("div").select("div");
            Elements elementos = contenido.get(5).select("table").select("tr").select("th");

            String horariocomedor;
            String preciomenu;
            // A notice table before the menu pushes everything one div level deeper: the menu
            // moves from index 5 to 9, the schedule from 7 to 11 and the price from 8 to 12. The
            // notice's HTML is kept as the message.
            if (elementos.text().equals("INFORMACIÓN IMPORTANTE")) {
                System.out.println("if");
                elementos = contenido.get(5).select("table");
                this.haymensaje=true;
                this.mensaje = elementos.toString();

                contenido = doc.select("body").select("div#pagina").select("div#contenido").select("div").select("div").select("div");

                // Tabla de elementos con el menú del comedor
                elementos = contenido.get(9).select("table").select("tr");

                horariocomedor=contenido.get(11).text();
                preciomenu=contenido.get(12).text();


            } else {
                this.haymensaje=false;
                this.mensaje="";

                contenido = doc.select("body").select("div#pagina").select("div#contenido").select("div").select("div");

                // Tabla de elementos con el menú del comedor
                elementos = contenido.get(5).select("table").select("tr");

                horariocomedor=contenido.get(7).text();
                preciomenu=contenido.get(8).text();
            }



            //Guardar una variable en las preferencias
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(actividad).edit();

            editor.putString("horario_comedor", horariocomedor);
            editor.putString("precio_menu", preciomenu);
            editor.putBoolean("haymensaje",this.haymensaje);
            editor.putString("mensaje",this.mensaje);

            Utilidades.precio_menu=preciomenu;
            editor.commit();



            Menu menuaux = new Menu();
            // The last two rows are never parsed. Each row is classified by its number of td
            // cells: 1 is a menu label, 2 is a date header or a dish without allergens, 3 is a
            // dish with allergens.
            for (int i = 0; elementos != null && i < elementos.size() - 2; i++) {

                // Número de columnas, para ver si es una fecha, plato o alérgeno
                int tama = elementos.get(i).select("td").size();

                switch (tama) {
                    case 1:
                        // Known labels are kept for the menu that follows. Any other single-cell
                        // row (a heading, a note) starts no menu, so it only pads like a "Postre"
                        // row and extras stays in step with arraymenus.
                        switch (elementos.get(i).select("td").get(0).text()) {
                            case "Menú Vegetariano":
                            case "Menú Ovolactovegetariano":
                            case "Menú Vegano":
                            case "Menú 1":

                                extras.add(elementos.get(i).select("td").get(0).text());

                                break;
                            default:
                                if(extras.size() < arraymenus.size())
                                    extras.add("");

                                break;

                        }
                        break;
                    case 2:
                        // A second cell reading "Alérgenos" marks a new day. A new Menu is started
                        // and the first cell becomes its date.
                        if (elementos.get(i).select("td").get(1).text().equals("Alérgenos")) {

                            // Nueva fecha, empezamos un nuevo menú
                            menuaux = new Menu();
                            menuaux.setFecha(elementos.get(i).select("td").get(0).text());

                        } else {
                            // Plato y tipo de plato
                            menuaux.agregarPlato(primeraLetraMayuscula(elementos.get(i).select("td").get(0).text()), primeraLetraMayuscula(elementos.get(i).select("td").get(1).text()) + "\n");

                            // A "Postre" row closes the menu and only then is it added. A day with
                            // no "Postre" row is never added. Padding extras keeps it at least as
                            // long as arraymenus, so extras.get(i) in onPostExecute has an entry
                            // for every menu.
                            if (primeraLetraMayuscula(elementos.get(i).select("td").get(0).text()).equals("Postre")) {
                                // Si es un postre, es el último del menú, añadimos al array de menús
                                arraymenus.add(menuaux);

                                if(extras.size() < arraymenus.size())
                                    extras.add("");
                            }
                        }
                        break;
                    case 3:

                        // Plato, tipo y alérgenos
                        menuaux.agregarPlato(primeraLetraMayuscula(elementos.get(i).select("td").get(0).text()), primeraLetraMayuscula(elementos.get(i).select("td").get(1).text()));


                        String alergenos = elementos.get(i).select("td").get(2).text();
                        // Para cada uno de los alérgenos
                        for (String alergeno : totalalergenos) {
                            // Lo agregamos a la lista
                            if (alergenos.contains(alergeno)) {
                                menuaux.agregarAlergeno(alergeno);
                            }
                        }

                        if (alergenos.contains("Gluten*")) {
                            menuaux.agregarAlergeno("Gluten");
                        }

                        // Same closing rule as for two-cell rows, applied to a dessert that lists
                        // allergens.
                        if (primeraLetraMayuscula(elementos.get(i).select("td").get(0).text()).equals("Postre")) {
                            // Si es un postre, es el último del menú, añadimos al array de menús
                            arraymenus.add(menuaux);

                            if(extras.size() < arraymenus.size())
                                extras.add("");
                        }

                        break;
                    // No hacemos nada (probablemente estemos en la última fila)
                    default:
                        break;
                }

            }

        } catch (Throwable e) {
            Log.e("HTMLParser", "Error al obtener el contenido: "+ e.toString() );

        }

        return doc;
    }

    /**
     * Previo a la ejecución del parser
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Indeterminate dialog shown on the UI thread before doInBackground starts. It is
        // dismissed in onPostExecute.
        progressDialog = ProgressDialog.show(actividad, "", Utilidades.obtenerStringXML(actividad,R.string.textoMensajeEsperaCargaFeeds), true);

    }

    /**
     * Cuando el parser ha acabado su labor
     *
     * @param s Documento descargado si ha tenido éxito, si no, null
     */
    @Override
    protected void onPostExecute(Document s) {
        super.onPostExecute(s);
        // Elimina la ventana de "espera..."
        progressDialog.dismiss();

        // An empty list leaves the menus already stored untouched and only shows the error toast.
        if (arraymenus.size() == 0) {
            // Error al descargar el contenido o no hay información
            Utilidades.mostrarToastText(actividad,Utilidades.obtenerStringXML(actividad, R.string.textoMensajeErrorDatos));
        } else {

            //Borrar todos los menus de la base de datos
            if(gestorDB.eliminarMenus())
            {
                for (int i = 0; i < arraymenus.size(); i++) {
                    int semana = Utilidades.obtenerSemanaAnio();

                    String acom = arraymenus.get(i).getPlato("Acompañamiento");
                    if (acom == null) {
                        acom = "";
                    }

                    String ent = arraymenus.get(i).getPlato("Entrantes");
                    if (ent == null) {
                        ent = "";
                    }
                    // A missing bread entry defaults to "Pan", while missing starters and sides
                    // default to an empty string.
                    String pan = arraymenus.get(i).getPlato("Pan");
                    if (pan == null) {
                        pan = "Pan";
                    }

                    String fecha= arraymenus.get(i).getFecha();

                    // A non-empty label goes after a blank line, e.g. "<fecha>\n\nMenú Vegano".
                    if(!extras.get(i).equals(""))
                    {
                        fecha+= "\n\n"+extras.get(i);
                    }


                    // Almacenar el menú en la base de datos
                    if(!gestorDB.almacenarMenu(semana, ent, arraymenus.get(i).getPlato("Primero"), arraymenus.get(i).getPlato("Segundo"), acom, pan, arraymenus.get(i).getPlato("Bebida"), arraymenus.get(i).getPlato("Postre"), arraymenus.get(i).getAlergenos(),  fecha))
                        Log.e("HTMLparser", "Error insertando el menú.");

                }

            }
            else
                Log.e("HTMLparser","Error eliminando los menus.");

            // Muestra los menús guardados y el aviso de la página, si tenía uno
            sAdapter.add(gestorDB.obtenerMenus());
            sAdapter.refrescar();
            ((MainActivity) actividad).actualizarHorarioPrecio();
            if (haymensaje) {
                prepareListData(mensaje);
                listAdapter = new ExpandableListAdapter(actividad, listDataHeader, listDataChild);
                expListView.setAdapter(listAdapter);
                layoutMensaje.setVisibility(View.VISIBLE);
            } else {
                layoutMensaje.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Método para poner la primera letra de la cadena en mayúscula y el resto en minúscula
     *
     * @param texto La cadena que se quiere transformar
     * @return la cadena pasada con la primera letra en mayúscula y el resto en minúscula
     */
    private String primeraLetraMayuscula(String texto) {

        // Una cadena vacía se devuelve tal cual
        if (texto.isEmpty()) {
            return texto;
        }

        //formateamos la cadena a minúsculas, a excepción de la primera letra que pasa a mayúscula
        char[] caracteres = texto.toCharArray();
        caracteres[0] = Character.toUpperCase(caracteres[0]);
        for (int i = 1; i < caracteres.length; i++) {
            caracteres[i] = Character.toLowerCase(caracteres[i]);
        }

        texto = new String(caracteres);

        return texto;
    }
}
