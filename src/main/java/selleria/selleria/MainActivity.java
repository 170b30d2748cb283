package selleria.selleria;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bd.GestorDB;

import html.HTMLparser;

import internet.AccesoInternet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import preferencias_toolbar.SettingsActivity;

import utilidades.Utilidades;

/**
 * Actividad principal de la app
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    // Variables de activity_main

    // Lista de menús: recycler view
    private RecyclerView listaMenu;

    /**
     * Base address handed to HTMLparser.execute in actualizarMenus.
     */
    private final String URL_COMEDORES = "http://scu.ugr.es";

    /**
     *Toolbar superior de la app
     */
    private Toolbar toolbar;

    /**
     * Navigation view de la app
     */
    private NavigationView navigationView;

    /**
     * Navigation drawer de la app
     */
    private DrawerLayout drawer;

    /**
     * Interruptor del Navigation drawer
     */
    private ActionBarDrawerToggle toggle;

    /**
     * Mensaje de la app
     */
    private LinearLayout layoutMensaje;

    /**
     * Layout con el horario y el precio
     */
    private LinearLayout layoutHorarioPrecio;

    /**
     * TextView que muestra el horario del comedor
     */
    private TextView tHorarioComedor;

    /**
     * TextView que muertran el precio del menú
     */
    private TextView tPrecioMenu;

    /**
     * TextView que muestra un error cuando la app no tiene internet
     */
    private TextView tErrorInternet;

    /**
     * Botón flotante que actualiza los menús
     */
    private FloatingActionButton fab;

    /**
     * Contexto del MainActivity
     */
    private Context contexto;

    /**
     * Gestor de la base de datos
     */
    private GestorDB gestorDB;

    /**
     * Acceso a Internet
     */
    private AccesoInternet accesoInternet;
    
    /**
     * Horario del comedor
     */
    private String horario_comedor;

    /**
     * Precio del menú
     */
    private String precio_menu;

    /**
     * Indica si hay mensaje para mostrar o no
     */
    private Boolean haymensaje;

    /**
     * Mensaje
     */
    private String mensaje;

    /**
     * The same adapter is filled from two sources: HTMLparser after a download, and GestorDB when
     * this week's menus are already stored.
     */
    private AdaptadorElementosMenu adapter;


    private ExpandableListView expListView;
    private ExpandableListAdapter listAdapter;
    private List<String> listDataHeader;
    private HashMap<String, List<String>> listDataChild;

    /**
     * Prepara la lista expandible del mensaje de la app a partir de dicho mensaje
     * @param mensaje Cadena con el mensaje
     *
     */
    private void prepareListData(String mensaje) {
        // Two headers: "Avisos" holds the message as its only child, and the second header has no
        // children. Children are keyed by header text, so the two headers must differ.
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        // Agregar cabeceras
        listDataHeader.add("Avisos");
        listDataHeader.add("");

        // Agregar datos hijo
        List<String> avisos = new ArrayList<String>();
        avisos.add(mensaje);
        listDataChild.put(listDataHeader.get(0), avisos);
        listDataChild.put(listDataHeader.get(1), new ArrayList<String>());
    }



    /**
     * Crea e inicializa todos los atributos necesarios parael MainActivity
     *
     *
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);

        // Layouts
        tErrorInternet= (TextView) findViewById(R.id.tErrorInternet);
        tHorarioComedor = (TextView) findViewById(R.id.tHorarioComedor);
        tPrecioMenu = (TextView) findViewById(R.id.tPrecioMenu);
        layoutHorarioPrecio = (LinearLayout) findViewById(R.id.layoutHorarioPrecio);

        // Layout mensaje
        layoutMensaje = (LinearLayout) findViewById(R.id.layoutMensaje);

        listaMenu = (RecyclerView) findViewById(R.id.listaMenu);

        // Lista expandible mensaje
        expListView = (ExpandableListView) findViewById(R.id.listaExpandible);

        contexto = this;

        // Inicialización
        toolbar.setTitle(Utilidades.obtenerStringXML(this, R.string.app_name));

        // Acceso a Internet
        accesoInternet = new AccesoInternet(this);

        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // syncState must follow the listener so the toolbar icon matches the current open or
        // closed state of the drawer.
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        // A null tint list shows the drawer icons in their own colours instead of the default
        // tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

        /*
            Actualiza los menús que se muestran en CardView a través de RecyclerView
         */

        /*esto lo uso para inicializar el RecicleView*/
        listaMenu.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        listaMenu.setLayoutManager(llm);

        adapter = new AdaptadorElementosMenu(this);
        listaMenu.setAdapter(adapter);


        // Draws whatever the adapter already holds before any data is loaded.
        adapter.refrescar();

        fab.setOnClickListener(this);

        // cargarPreferencias runs inside this call, before the week check. The adapter must
        // already be attached, because actualizarMenusSiEsNecesario adds menus to it.
        actualizarHorarioPrecio();

        // Muestra el aviso guardado, si lo hay
        if (haymensaje) {
            prepareListData(mensaje);
            listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);
            expListView.setAdapter(listAdapter);
        } else {
            layoutMensaje.setVisibility(View.GONE);
        }

        actualizarMenusSiEsNecesario();
    }

    /**
     * Controla el clickado del botón Atrás: cierra el Navigation View si está abierto
     *      y sale de la aplicación si no está abierto
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back closes an open drawer first; only a closed drawer lets the activity handle Back.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Inflates the menu for this activity.
     */

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    /**
     * Controla el clickado de los items del toolbar de la app
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Controla el clickado de las opciones dentro del Navigation Drawer
     *
     */

    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_plato_favorito:
                irAPlatosPreferidos();
                break;
            case R.id.menu_plato_no_favorito:
                irAPlatosNoPreferidos();
                break;
            case R.id.agregar_alergenos:
                irAgregarAlergenos();
                break;
            case R.id.alergenos:
                irAlergenos();
                break;
            case R.id.menu_config:
                irAConfiguracion();
                break;
            case R.id.infcomple:
                irInformacionComplementaria();
                break;
            case R.id.sobre:
                irAAcercaDe();
                break;
        }
        // The drawer closes for every item, including ids the switch does not handle.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Carga las preferencias por defecto de la app cuando es la primera vez que se abre
     * @see SharedPreferences
     */
    // Carga las preferencias por defecto si es la primera vez que se abre la app
    public void cargarPreferenciasPorDefecto(){

        /** Objeto con todas las preferencias de la app */
        SharedPreferences preferenciasapp = PreferenceManager.getDefaultSharedPreferences(this);

        /** Editor de preferencias*/
        SharedPreferences.Editor editor = preferenciasapp.edit();

        // Keys must match the ones read in cargarPreferencias, or the defaults here are never
        // seen. commit writes synchronously, and its boolean result is not checked.
        editor.putBoolean("musica", true);
        editor.putBoolean("plato_fav", true);
        editor.putBoolean("plato_no_fav", true);
        editor.putBoolean("alergeno", true);
        editor.putString("horario_comedor", "Horario de comedor: 13:00 a 15:30");
        editor.putString("precio_menu", "Precio por menú: 3,5 €");

        // Set directly as well as in preferences, so menu texts use this price before
        // cargarPreferencias runs.
        Utilidades.precio_menu = "Precio por menú: 3,5 €";
        editor.commit();
    }

    /**
     * Carga todas las preferencias de la app
     * @see SharedPreferences
     * @see PreferenceManager
     */
    // Carga todas las preferencias
    public void cargarPreferencias(){

        SharedPreferences preferenciasapp = PreferenceManager.getDefaultSharedPreferences(this);

        // Cargar preferencias
        horario_comedor = preferenciasapp.getString("horario_comedor", "Horario de comedor: 13:00 a 15:30");
        Utilidades.plato_fav = preferenciasapp.getBoolean("plato_fav", true);
        Utilidades.plato_no_fav = preferenciasapp.getBoolean("plato_no_fav", true);
        Utilidades.mostrar_alergenos = preferenciasapp.getBoolean("alergeno", true);
        precio_menu = preferenciasapp.getString("precio_menu", "Precio por menú: 3,5 €");
        // With no stored flag, there is no message and the message text is the empty string.
        haymensaje = preferenciasapp.getBoolean("haymensaje", false);
        mensaje = preferenciasapp.getString("mensaje", "");

        // Menu.getMenuCompleto reads the price from Utilidades.precio_menu, so it must be set here
        // before menus are rendered as text.
        Utilidades.precio_menu = precio_menu;
    }

    /**
     * Carga el horario de comedor y el precio medio del menú
     * @see Utilidades
     */
    // Carga el horario y el precio del menú
    public void actualizarHorarioPrecio(){

        cargarPreferencias();
        tHorarioComedor.setText(horario_comedor);
        tPrecioMenu.setText(precio_menu);
    }

    /**
     *  Método que llama al HTMLparser para actualizar los menús de esta activity
     *  y actualiza el horario y el precio
     *  @see HTMLparser
     */
    public void actualizarMenus(){

        // The parser receives the adapter and the message views so it can fill them itself,
        // and reloads horario and precio through actualizarHorarioPrecio once it has stored them.
        HTMLparser parser = new HTMLparser(this, adapter, layoutMensaje, expListView);

        parser.execute(URL_COMEDORES);
    }

    // Según haya o no conexión a Internet:
    // Con conexión:
    // 1. Si los menús guardados no son de esta semana, los descarga
    // 2. Si lo son, los muestra
    // Sin conexión:
    // 1. Si los menús guardados son de esta semana, los muestra
    // 2. Si no, muestra el mensaje de error de conexión

    /**
     * Actualiza los menús si es necesario
     */
    public void actualizarMenusSiEsNecesario(){
        cargarPreferencias();

        // Comprobar que hay conexión a Internet
        if( accesoInternet.verificarConexion() != AccesoInternet.TipoConexionInternet.NO_CONEXION ){

            // The list is hidden first and the connection is checked again before anything is
            // shown.
            tErrorInternet.setVisibility(View.GONE);
            listaMenu.setVisibility(View.GONE);

            // Vuelve a cargar las preferencias y a comprobar la conexión
            cargarPreferencias();

            // Comprobar que hay conexión a Internet
            if( accesoInternet.verificarConexion() != AccesoInternet.TipoConexionInternet.NO_CONEXION ){
                tErrorInternet.setVisibility(View.GONE);
                listaMenu.setVisibility(View.VISIBLE);
                layoutHorarioPrecio.setVisibility(View.VISIBLE);

                // COMPROBAR SI LOS MENÚS DE ESTA SEMANA ESTÁN EN LOCAL
                gestorDB = GestorDB.getInstance(this);

                // In this connected branch, failures reading the week or the menus are only
                // logged. The offline branch below has no try, so its exceptions reach the caller.
                try {
                    // A stored week that differs from the current week of the year triggers a
                    // download. A matching week shows the stored menus without using the network.
                    if (gestorDB.obtenerSemana() != Utilidades.obtenerSemanaAnio()){ // No coinciden los menús
                        actualizarMenus(); // Actualizar
                    }
                    else{ // Los menús de esta semana están en local
                        try {
                            ArrayList<Menu> array = gestorDB.obtenerMenus();
                            // Menus are added before refrescar so the redraw includes them.
                            adapter.add(array);
                            adapter.refrescar();
                        } catch (Exception e){
                            Log.e("principal", "Error obteniendo los menús: " + e.toString());
                        }
                    }
                } catch (Exception e){
                    Log.e("principal", "Error obteniendo la semana: " + e.toString());
                }
            }

        }
        // Entra en este caso si no hay conexión a Internet
        else{

            // COMPROBAR SI LOS MENÚS DE ESTA SEMANA ESTÁN EN LOCAL
            gestorDB = GestorDB.getInstance(this);

            // Offline with an outdated or empty store: only the connection error shows, and the
            // list and the schedule/price block are hidden.
            if (gestorDB.obtenerSemana() != Utilidades.obtenerSemanaAnio()){ // No coinciden los menús
                // Mensaje de error de conexión
                tErrorInternet.setVisibility(View.VISIBLE);
                listaMenu.setVisibility(View.GONE);
                layoutHorarioPrecio.setVisibility(View.GONE);
            }
            else{ // Los menús de esta semana están en local
                tErrorInternet.setVisibility(View.GONE);
                listaMenu.setVisibility(View.VISIBLE);
                layoutHorarioPrecio.setVisibility(View.VISIBLE);
                // Obtenemos y mostramos los menús

                ArrayList<Menu> array = gestorDB.obtenerMenus();
                adapter.add(array);
                adapter.refrescar();
            }


        }
    }

    /**
     * Crea la activity InformacionComplementaria
     *
     */
    private void irInformacionComplementaria(){
        Intent i = new Intent(this, InformacionComplementaria.class);
        startActivity(i);
    }

    /**
     * Crea la activity SettingsActivity
     * @see SettingsActivity
     */
    private void irAConfiguracion(){
        Intent i = new Intent(this, SettingsActivity.class);
        startActivity(i);
    }

    /**
     * Crea la activity AcercaDe
     */
    private void irAAcercaDe(){
        Intent i = new Intent(this, AcercaDe.class);
        startActivity(i);
    }

    /**
     * Crea la activity AgregarAlergenos
     */
    private void irAgregarAlergenos(){
        Intent i = new Intent(this, AgregarAlergenos.class);
        startActivity(i);
    }


    /**
     * Crea la activity PlatosPreferidos
     */
    private void irAPlatosPreferidos(){
        Intent i = new Intent(this, PlatosPreferidos.class);
        startActivity(i);
    }

    /**
     * Crea la activity Alergenos
     * @see Alergenos
     */
    private void irAlergenos(){
        Intent i = new Intent(this, Alergenos.class);
        startActivity(i);
    }

    /**
     * Crea la activity PlatosNoPreferidos
     */
    private void irAPlatosNoPreferidos(){
        Intent i = new Intent(this, PlatosNoPreferidos.class);
        startActivity(i);
    }

    /**
     * Vuelve a cargar las preferencias y los menús al regresar a la aplicación por si
     * ha habido algún cambio
     */
    @Override
    protected void onResume() {
        super.onResume();

        cargarPreferencias();

        // This reloads the fields and the Utilidades flags (plato_fav, plato_no_fav, alergeno)
        // before the adapter redraws. The horario and precio TextViews change only through
        // actualizarHorarioPrecio.
        adapter.refrescar();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Controla el clickado de los botones de la app
     */
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.fab:

                // Forces a download whatever week is stored, then also runs the week check in
                // actualizarMenusSiEsNecesario.
                actualizarMenus();
                actualizarMenusSiEsNecesario();

                break;
        }
    }


}
