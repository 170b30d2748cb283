/*
 * Lists disliked dish names in a RecyclerView, one row per string with a delete button, using the
 * same row layout as the allergen list. Tapping delete asks the GestorDB singleton to remove the
 * dish from the disliked set. On success the dish is removed from the in-memory list, a toast
 * confirms it and all rows are redrawn; otherwise an error toast is shown. New data arrives
 * through add and appears only after refrescar.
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

public class AdaptadorElementosPlatosNoPreferidos extends RecyclerView.Adapter<AdaptadorElementosPlatosNoPreferidos.PlatosPreferidosHolder>
{
    private ArrayList<String> platos;
    private Context contexto;
    private GestorDB gestorDB;


    /**
     * Starts empty. The GestorDB instance is obtained and closed at once, and onBindViewHolder
     * later calls eliminarPlatoNoPreferido on that same reference.
     */
    public AdaptadorElementosPlatosNoPreferidos(Context contexto)
    {
        platos = new ArrayList<String>();
        this.contexto = contexto;
        gestorDB = GestorDB.getInstance(contexto);
        gestorDB.close();

    }

    /**
     * Keeps the given list itself, so successful deletions also remove entries from the caller's
     * list.
     */
    public AdaptadorElementosPlatosNoPreferidos(Context contexto, ArrayList<String> platos)
    {
        this.platos = platos;
        this.contexto = contexto;
        gestorDB = GestorDB.getInstance(contexto);
        gestorDB.close();
    }

    @Override
    public int getItemCount()
    {
        return platos.size();
    }
    /**
     * Clears before copying, so the previous rows are fully replaced; the view keeps showing old
     * data until refrescar runs.
     */
    public void add(ArrayList<String> datos)
    {
        platos.clear();
        platos.addAll(datos);
    }
    public void refrescar()
    {
        notifyDataSetChanged();
    }

    @Override
    public PlatosPreferidosHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.elemento_plato, viewGroup, false);
        PlatosPreferidosHolder pvh = new PlatosPreferidosHolder(v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(final PlatosPreferidosHolder platodeturno, final int i)
    {
        // Rows use holder fields named for favourite dishes because they come from the shared
        // elemento_plato layout.
        platodeturno.tplatofavorito.setText(platos.get(i));
        platodeturno.bEliminarPlatoFavorito.setOnClickListener
        (
            new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Uses the position captured when the row was bound; the in-memory list
                    // changes only if the database call returns true.
                    if(gestorDB.eliminarPlatoNoPreferido(platos.get(i)))
                    {
                        platos.remove(i);
                        Utilidades.mostrarToastText
                        (
                            contexto,
                            "Plato eliminado con éxito"
                        );
                        //Se debe de volver a levantar el recyclervies para que se refresque.
                        refrescar();
                    }
                    else
                    {
                        Utilidades.mostrarToastText
                        (
                            contexto,
                            "Se produjo un error al borrar el plato"
                        );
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

    public static class PlatosPreferidosHolder extends RecyclerView.ViewHolder
    {
        TextView tplatofavorito;
        Button bEliminarPlatoFavorito;

        PlatosPreferidosHolder(View itemView)
        {
            super(itemView);
            tplatofavorito = (TextView) itemView.findViewById(R.id.tplatofavorito);
            bEliminarPlatoFavorito = (Button) itemView.findViewById(R.id.bEliminarPlatoFavorito);
        }
    }
}
