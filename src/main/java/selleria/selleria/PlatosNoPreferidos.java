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

/**
 * Lists the dishes stored as not preferred and lets the user add more through a dialog.
 */
public class PlatosNoPreferidos extends AppCompatActivity {

    /**
     * Toolbar de la activity
     */
    private Toolbar toolbarNoPreferidos;

    /**
     *  Botón flotante para agregar un nuevo plato
     */
    private FloatingActionButton fbAgregarPlatoNoPrefe;

    /**
     * Contexto de la Activity
     */
    private Context contexto;

    /**
     * Gestor de la base de datos
     */
    private GestorDB gestorDB;

    /**
     * Nuevo plato no preferido a agregar
     */
    private EditText edNuevoPlatoPrefe;

    /**
     * RecyclerView para mostrar los platos no favoritos en la propia Activity
     */
    private RecyclerView rv;

    /**
     * Adaptador para mostrar los platos no preferidos en el RecyclerView
     */
    private AdaptadorElementosPlatosNoPreferidos adapter;

    /**
     * Actualiza el layout, el diálogo de alerta para agregar un nuevo plato y muestra y actualiza
     * los platos no preferidos almacenados localmente
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platos_no_preferidos);

        contexto = this;

        // Inicializar una instancia del GestorDB
        gestorDB =GestorDB.getInstance(this);
        gestorDB.close();

        toolbarNoPreferidos = (Toolbar) findViewById(R.id.toolbarNoPreferidos);
        fbAgregarPlatoNoPrefe = (FloatingActionButton) findViewById(R.id.fbAgregarPlatoNoPrefe);


        rv = (RecyclerView) findViewById(R.id.listaPlatosNoPreferidos);

        // Inicializar el recyclerview
        rv.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);

        // Settear el adaptador
        adapter = new AdaptadorElementosPlatosNoPreferidos(this);
        rv.setAdapter(adapter);

        toolbarNoPreferidos.setTitle(Utilidades.obtenerStringXML(this, R.string.title_activity_platos_no_preferidos));

        // The back arrow only finishes this activity; nothing is returned to the caller.
        toolbarNoPreferidos.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);

        toolbarNoPreferidos.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mostrarPlatosNoPreferidos();

        fbAgregarPlatoNoPrefe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(contexto);
                // Get the layout inflater
                final LayoutInflater inflater = LayoutInflater.from(contexto);

                // Inflate and set the layout for the dialog
                // Pass null as the parent view because its going in the dialog layout
                final View myView = inflater.inflate(R.layout.agregar_plato_preferido, null);

                builder.setView(myView);

                TextView title = new TextView(contexto);
                // Título personalizado del diálogo
                title.setBackgroundResource(R.color.colorPrimaryDark);
                title.setText("Agrega tu plato no preferido");
                // setPadding takes pixels, while setTextSize with a single argument uses sp.
                title.setPadding(10, 10, 10, 10);
                title.setGravity(Gravity.CENTER);
                title.setTextColor(Color.WHITE);
                title.setTextSize(20);

                builder.setCustomTitle(title);

                    // Add action buttons
                    builder.setCancelable(false).setPositiveButton("Agregar", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // Obtener el nuevo plato no preferido agregado
                            edNuevoPlatoPrefe = (EditText) myView.findViewById(R.id.edNuevoPlatoPrefe);


                            try {
                                // Text is used exactly as typed, with no trimming, so "Sopa" and
                                // "Sopa " count as different dishes. An empty entry goes through
                                // the same check.
                                if (!gestorDB.comprobarPlatoNoFavorito(edNuevoPlatoPrefe.getText().toString())){
                                    if(gestorDB.almacenarPlatoNoPreferido(edNuevoPlatoPrefe.getText().toString())){
                                        Utilidades.mostrarToastText(contexto, "Plato agregado con éxito");
                                    } else{
                                        Utilidades.mostrarToastText(contexto, "Error agregando el plato");
                                    }
                                } else{
                                    Utilidades.mostrarToastText(contexto, "Este plato ya está entre tus no favoritos");
                                }
                            } catch (Exception e){
                                System.out.println("Error: " + e.toString());
                            }
                            // The list is reloaded whatever the outcome above, including after a
                            // failure.
                            mostrarPlatosNoPreferidos();

                        }
                    })
                    .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

                AlertDialog alert = builder.create();

                alert.show();
            }
        });
    }

    /**
     * Muestra los platos no preferidos almacenados localmente e igualmente los agrega al adaptador
     * del RecyclerView
     * @see AdaptadorElementosPlatosNoPreferidos
     */
    public void mostrarPlatosNoPreferidos(){
        try {
            ArrayList<String> platosnopreferidos = gestorDB.obtenerPlatosNoFavoritos();

            // Items are added before refrescar so the redraw shows them. If loading fails, the
            // list stays as it was.
            adapter.add(platosnopreferidos);
            adapter.refrescar();
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
