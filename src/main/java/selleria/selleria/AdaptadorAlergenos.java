/*
 * Lists allergen names in a RecyclerView, one row per string, each with a delete button. Tapping
 * delete asks the GestorDB singleton to remove that allergen. Only on success does it drop the
 * allergen from the in-memory list, show a toast and redraw every row; on failure it only shows an
 * error toast. Callers load data with add and must then call refrescar, because add does not
 * notify the view itself.
 */
package selleria.selleria;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import bd.GestorDB;

import java.util.ArrayList;

import utilidades.Utilidades;

public class AdaptadorAlergenos extends RecyclerView.Adapter<AdaptadorAlergenos.AlergenosHolder>
{
    private ArrayList<String> alergenos;
    private Context contexto;
    private GestorDB gestorDB;


    /**
     * Starts with an empty list. The GestorDB instance is fetched once and closed right away, and
     * later delete calls go through that same reference.
     */
    public AdaptadorAlergenos(Context contexto)
    {
        alergenos = new ArrayList<String>();
        this.contexto = contexto;
        gestorDB = GestorDB.getInstance(contexto);
        gestorDB.close();
    }
    /**
     * Keeps the caller's list itself rather than a copy, so row deletions also shrink that list.
     */
    public AdaptadorAlergenos(Context contexto, ArrayList<String> alergenos)
    {
        this.alergenos = alergenos;
        this.contexto = contexto;
        gestorDB = GestorDB.getInstance(contexto);
        gestorDB.close();
    }
    @Override
    public int getItemCount()
    {
        return alergenos.size();
    }
    /**
     * Replaces the whole content; clear runs before addAll, so passing the list this adapter
     * already holds would leave it empty.
     */
    public void add(ArrayList<String> datos)
    {
        alergenos.clear();
        alergenos.addAll(datos);
    }
    public void refrescar()
    {
        notifyDataSetChanged();
    }


    @Override
    public AlergenosHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.elemento_plato, viewGroup, false);
        AlergenosHolder pvh = new AlergenosHolder(v);
        return pvh;
    }
    @Override
    public void onBindViewHolder(final AlergenosHolder alergenodeturno, final int i)
    {
        alergenodeturno.tplatofavorito.setText(alergenos.get(i));
        alergenodeturno.bEliminarPlatoFavorito.setOnClickListener
        (
            new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Position i is the one captured when the row was bound, and the list removal
                    // happens only when the database reports that the allergen was deleted.
                    if(gestorDB.eliminarAlergeno(alergenos.get(i)))
                    {
                        alergenos.remove(i);
                        Utilidades.mostrarToastText
                            (contexto, "Alérgeno eliminado con éxito");
                        //Se debe de volver a levantar el recyclervies para que se refresque.
                        refrescar();
                    }
                    else
                    {
                        Utilidades.mostrarToastText
                                (contexto, "Se produjo un error al borrar el alérgeno");
                    }
                }
            }
        );
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);
    }


    public static class AlergenosHolder extends RecyclerView.ViewHolder
    {
        TextView tplatofavorito;
        Button bEliminarPlatoFavorito;

        AlergenosHolder(View itemView)
        {
            super(itemView);
            tplatofavorito = (TextView) itemView.findViewById(R.id.tplatofavorito);
            bEliminarPlatoFavorito = (Button) itemView.findViewById(R.id.bEliminarPlatoFavorito);
        }
    }
}
