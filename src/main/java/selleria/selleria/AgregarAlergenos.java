/*
 * Screen that lists the user's allergens from the database and lets them add new ones through a
 * dialog. onCreate sets up the toolbar, the RecyclerView and its AdaptadorAlergenos, then loads
 * the stored list with mostrarAlergenos. The floating button opens a dialog whose Agregar button
 * asks GestorDB whether the typed name exists, stores it only when it is absent, and then reloads
 * the list. The activity, the dialog listeners and mostrarAlergenos all share the one GestorDB
 * instance and the one adapter held in fields.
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

public class AgregarAlergenos extends AppCompatActivity {

    /**
     * Obtained once in onCreate and used later by the dialog listener and by mostrarAlergenos.
     */
    private GestorDB gestorDB;
    /**
     * Holds the activity itself so the anonymous listeners can build dialogs and toasts with it.
     */
    private Context contexto;
    private Toolbar toolbar_agregaralergenos;
    private FloatingActionButton fAgregarAlergeno;
    /**
     * Not set in onCreate; it is looked up again from the dialog view each time Agregar is
     * pressed.
     */
    private EditText edNuevoAlergenos;
    private RecyclerView listaAlergenos;
    private AdaptadorAlergenos adapter;


    /**
     * Método que inicializa la base de datos y todos los elementos de la interfaz que lo van a necesitar.
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agregar_alergenos);
        this.contexto=this;
        this.gestorDB=gestorDB.getInstance(this);
        // close() runs right after getInstance, and this same instance stays in the field for
        // every later query and insert.
        this.gestorDB.close();
        toolbar_agregaralergenos=(Toolbar) findViewById(R.id.toolbar_agregaralergenos);
        toolbar_agregaralergenos.setTitle(Utilidades.obtenerStringXML(this,R.string.title_activity_agregar_alergenos));
        // The back arrow only finishes this activity; nothing is saved on the way out.
        toolbar_agregaralergenos.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar_agregaralergenos.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fAgregarAlergeno=(FloatingActionButton) findViewById(R.id.fAgregarAlergeno);
        listaAlergenos=(RecyclerView) findViewById(R.id.listaAlergenos);
        // The RecyclerView's own size does not depend on how many allergens the adapter holds, so
        // adding rows does not relayout the list container.
        listaAlergenos.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        listaAlergenos.setLayoutManager(llm);
        // The adapter must exist before mostrarAlergenos runs, because that method fills this
        // adapter object.
        adapter=new AdaptadorAlergenos(this);
        listaAlergenos.setAdapter(adapter);
        //Mostramos los alergenos de la base de datos
        this.mostrarAlergenos();
        fAgregarAlergeno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(contexto);
                // Instanciar un objeto AlertDialog.Builder con su constructor
                LayoutInflater inflater = LayoutInflater.from(contexto);
                // The dialog body reuses the favourite-dish layout, so the allergen name is read
                // from its edNuevoPlatoPrefe field.
                final View myView = inflater.inflate(R.layout.agregar_plato_preferido, null);
                // Seleccionamos el layout que tendrá el cuerpo del diálogo
                builder.setView(myView);
                //Le asignamos un título con un estilo
                TextView title=new TextView(contexto);
                //Le asignamos un texto
                title.setText("Agrega tu alérgeno");
                title.setBackgroundResource(R.color.colorPrimaryDark);
                title.setPadding(10, 10, 10, 10);
                title.setGravity(Gravity.CENTER);
                title.setTextColor(Color.WHITE);
                title.setTextSize(20);
                builder.setCustomTitle(title);
                // Añadir botones
                builder.setCancelable(false)
                        .setPositiveButton("Agregar", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //Recogemos el nuevo alérgeno
                                edNuevoAlergenos=(EditText) myView.findViewById(R.id.edNuevoPlatoPrefe);
                               // The text is sent as typed, with no trimming or empty check in
                               // this method, so an empty field also reaches comprobarAlergeno.
                               try {
                                   //Comprobamos si no existe en la base de datos
                                   if(gestorDB.comprobarAlergeno(edNuevoAlergenos.getText().toString())==false){
                                       //Lo metemos en la base de datos
                                       boolean insercion=gestorDB.almacenarAlergeno(edNuevoAlergenos.getText().toString());
                                       // almacenarAlergeno is reached only when comprobarAlergeno
                                       // returned false, so a name already present never gets
                                       // inserted and shows the duplicate toast instead.
                                       if(insercion==true){
                                           Utilidades.mostrarToastText(contexto,"Alérgeno agregado con éxito");
                                       }
                                       else{
                                           Utilidades.mostrarToastText(contexto,"Error agregando el alérgeno");

                                       }

                                   }
                                   else{
                                       //Avisamos que ya lo tenemos
                                       Utilidades.mostrarToastText(contexto,"Este alérgeno ya está entre tus alérgenos");

                                   }
                               }
                               catch (Exception e){
                                   // Any exception from the check or the insert is only printed,
                                   // with no toast; the list reload below still runs.
                                   System.out.println("Error: "+e.toString());
                               }
                                //Mostramos los alergenos de la base de datos
                                mostrarAlergenos();
                            }
                        })
                        .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The builder was made not cancelable, so pressing back or tapping
                                // outside does not close the dialog; this button is the way out
                                // without adding.
                                dialog.cancel();
                            }
                        });
                // Mostrar el AlertDialog
                AlertDialog alert=builder.create();
                //Mostrar el mensaje
                alert.show();
            }
        });
    }

    /**
     * Método que muestra todos lo alergenos que tiene en la base de datos
     */
    public void mostrarAlergenos(){
        try {
            // Replaces the adapter's rows with the full list read from the database and then
            // notifies the view; add must come before refrescar or the notified rows would still
            // be the old ones.
            ArrayList<String> alergenos=this.gestorDB.obtenerAlergenos();
            this.adapter.add(alergenos);
            this.adapter.refrescar();
        }
        catch (Exception e){
            // On failure the error is printed and the adapter keeps the rows it showed before.
            e.printStackTrace();
        }
    }
}
