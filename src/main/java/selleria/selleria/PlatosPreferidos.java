/*
 * Shows the user's favourite dishes from GestorDB in a RecyclerView and lets them add one through
 * a dialog. onCreate wires the toolbar, list and adapter, then fills the list with
 * mostrarPlatosPreferidos. The floating button opens a dialog whose "Agregar" button checks for a
 * duplicate, stores the new dish, shows a toast with the result and reloads the list. The same
 * gestorDB instance serves both the first load and the dialog callbacks.
 */
package selleria.selleria;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import bd.GestorDB;

import java.util.ArrayList;

import utilidades.Utilidades;

public class PlatosPreferidos extends AppCompatActivity {
    private Toolbar toolbarPlatosPrefes;
    private FloatingActionButton fbAgregarPlatoPrefe;
    private EditText edNuevoPlatoPrefe;
    private RecyclerView rv;
    private AdaptadorElementosPlatosPreferidos adapter;
    private Context contexto;
    private GestorDB gestorDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platos_preferidos);
        contexto=this;

        //Obtener la BD
        gestorDB = GestorDB.getInstance(this);
        gestorDB.close();

        toolbarPlatosPrefes = (Toolbar) findViewById(R.id.toolbarPlatosPrefes);

        //Nombre del título
        toolbarPlatosPrefes.setTitle(Utilidades.obtenerStringXML(this,R.string.title_activity_platos_preferidos));

        //Poner icono atrás
        toolbarPlatosPrefes.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        // The back arrow only finishes this activity, so the user returns to the screen that
        // opened it.
        toolbarPlatosPrefes.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        fbAgregarPlatoPrefe = (FloatingActionButton) findViewById(R.id.fbAgregarPlatoPrefe);

        rv=(RecyclerView)findViewById(R.id.listaPlatosPreferidos);
        // Fixed size means changes to the adapter's items do not resize the RecyclerView itself,
        // so it skips that layout work.
        rv.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);


        adapter = new AdaptadorElementosPlatosPreferidos(this);
        rv.setAdapter(adapter);

        // Fills the list once at start-up, before any dish can be added.
        mostrarPlatosPreferidos();

        fbAgregarPlatoPrefe.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            // Crear diálogo
                AlertDialog.Builder builder = new AlertDialog.Builder(contexto);

                LayoutInflater inflater = LayoutInflater.from(contexto);
                // The view is inflated with no parent because the dialog supplies its own
                // container. It is final so the "Agregar" listener can look up the EditText inside
                // it.
                final View myView = inflater.inflate(R.layout.agregar_plato_preferido, null);

                builder.setView(myView);

                TextView title = new TextView(contexto);
                // Título
                title.setText("Agrega tu plato preferido");

                // Colores
                title.setBackgroundResource(R.color.colorPrimaryDark);

                // Alineación
                title.setPadding(10, 10, 10, 10);
                title.setGravity(Gravity.CENTER);
                title.setTextColor(Color.WHITE);

                // Tamaño letra
                title.setTextSize(20);

                //Establecemos el título para el diálogo
                builder.setCustomTitle(title);
                // Not cancelable: back and outside touches do not close the dialog, so it closes
                // only through one of its two buttons.
                builder
                        .setCancelable(false)
                        .setPositiveButton("Agregar", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The EditText is looked up when the button is clicked, so it
                                // reads the text typed into this dialog's own view.
                                edNuevoPlatoPrefe = (EditText) myView.findViewById(R.id.edNuevoPlatoPrefe);
                                // The same typed string goes to the duplicate check and to the
                                // insert. An exception from either call is only printed and shows
                                // no toast.
                                try {
                                    // Si ya existe, error, si no, se agrega y se refresca la vista
                                    if (!gestorDB.comprobarPlatoFavorito(edNuevoPlatoPrefe.getText().toString()))
                                    {
                                        if(gestorDB.almacenarPlatoPreferido(edNuevoPlatoPrefe.getText().toString()))
                                            Utilidades.mostrarToastText(contexto, "Plato agregado con éxito");
                                        else
                                            Utilidades.mostrarToastText(contexto, "Error agregando el plato");

                                    } else
                                        Utilidades.mostrarToastText(contexto, "Este plato ya está entre tus favoritos");

                                } catch (Exception e) {
                                    System.out.println("Error: " + e.toString());
                                }

                                // Runs after success, after a failed insert and after a caught
                                // exception alike, so the list is reloaded from the database each
                                // time "Agregar" is pressed.
                                mostrarPlatosPreferidos();

                            }
                        })
                        .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancelling only closes the dialog; nothing is read or stored.
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    /**
     * Reads the whole favourites list, hands it to the adapter and asks it to redraw. On an
     * exception the trace is printed and the adapter keeps whatever it showed before.
     */
    public void mostrarPlatosPreferidos(){
        try {
            ArrayList<String> platospreferidos = gestorDB.obtenerPlatosFavoritos();
            adapter.add(platospreferidos);
            adapter.refrescar();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
