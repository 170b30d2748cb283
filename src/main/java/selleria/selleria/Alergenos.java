/*
 * Fixed reference screen listing thirteen allergens, each shown as a description text from string
 * resources next to its drawable. onCreate sets the toolbar with a back arrow that finishes the
 * activity, builds the list of Alergeno objects in display order, and hands it to an
 * AdaptadorInformacionAlergeno on a vertical RecyclerView. Nothing is read from the database; the
 * list is built in code.
 */
package selleria.selleria;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import java.util.ArrayList;

import utilidades.Utilidades;

public class Alergenos extends AppCompatActivity {

    private Toolbar toolbarAlergenos;
    private RecyclerView gdInformacionAlergernos;
    private AdaptadorInformacionAlergeno adaptador;

    /**
     * Método creador de la actividad
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alergenos);
        toolbarAlergenos=(Toolbar) findViewById(R.id.toolbarAlergenos);
        gdInformacionAlergernos=(RecyclerView) findViewById(R.id.gdInformacionAlergernos);
        //Inicializo ToolBars
        toolbarAlergenos.setTitle(Utilidades.obtenerStringXML(this, R.string.title_activity_alergenos));
        toolbarAlergenos.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbarAlergenos.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //Creamos un arrayList con todos los alergenos
        ArrayList<Alergeno> alergenos=new ArrayList<Alergeno>();
        // Each entry pairs a string resource with a drawable id; the order of these adds is the
        // order the rows appear on screen, and a new allergen needs both resources plus one line
        // here.
        alergenos.add(new Alergeno(Utilidades.obtenerStringXML(this,R.string.texto_altramuces),R.drawable.altramucesv2));
        alergenos.add(new Alergeno(Utilidades.obtenerStringXML(this,R.string.texto_apio),R.drawable.apiov2));
        alergenos.add(new Alergeno(Utilidades.obtenerStringXML(this,R.string.texto_cacahuetes),R.drawable.cacahuetev2));
        alergenos.add(new Alergeno(Utilidades.obtenerStringXML(this,R.string.texto_cascara),R.drawable.cascarav2));
        alergenos.add(new Alergeno(Utilidades.obtenerStringXML(this,R.string.texto_crustaceos),R.drawable.crustaceosv2));
        alergenos.add(new Alergeno(Utilidades.obtenerStringXML(this,R.string.texto_gluten),R.drawable.glutenv2));
        alergenos.add(new Alergeno(Utilidades.obtenerStringXML(this,R.string.texto_huevos),R.drawable.huevosv2));
        alergenos.add(new Alergeno(Utilidades.obtenerStringXML(this,R.string.texto_lacteos),R.drawable.lacteosv2));
        alergenos.add(new Alergeno(Utilidades.obtenerStringXML(this,R.string.texto_moluscos),R.drawable.moluscosv2));
        alergenos.add(new Alergeno(Utilidades.obtenerStringXML(this,R.string.texto_pescados),R.drawable.pescadov2));
        alergenos.add(new Alergeno(Utilidades.obtenerStringXML(this,R.string.texto_sesamo),R.drawable.sesamov2));
        alergenos.add(new Alergeno(Utilidades.obtenerStringXML(this,R.string.texto_soja),R.drawable.sojav2));
        alergenos.add(new Alergeno(Utilidades.obtenerStringXML(this,R.string.texto_azufre),R.drawable.azufrev2));
        //Inicializamos el recycler view de la interfaz
        gdInformacionAlergernos.setHasFixedSize(true);
        // A vertical LinearLayoutManager shows one allergen per row; setHasFixedSize above tells
        // the view its own size does not change with the row count.
        LinearLayoutManager llm = new LinearLayoutManager(this);
        gdInformacionAlergernos.setLayoutManager(llm);
        //Instanciamos el adaptador para esta activitys
        adaptador=new AdaptadorInformacionAlergeno(alergenos,this);
        //Le asignamos el adaptador al recyclerview
        this.gdInformacionAlergernos.setAdapter(adaptador);
        // The adapter keeps this same list object rather than a copy, so calling its add with this
        // list would clear it before copying and leave it empty; refrescar here rebinds every row
        // from the list as built.
        this.adaptador.refrescar();

    }

}
