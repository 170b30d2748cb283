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

/**
 * Adapter that lists favourite dish names, one row per string, each with a button that deletes
 * that dish from the database and from the list.
 */
public class AdaptadorElementosPlatosPreferidos extends RecyclerView.Adapter<AdaptadorElementosPlatosPreferidos.PlatosPreferidosHolder> {

    private ArrayList<String> platos;
    private Context contexto;
    private GestorDB gestorDB;

    /**
     * Método para inicializar el contexto y el gestor de la base de datos
     * @param contexto
     */
    public AdaptadorElementosPlatosPreferidos(Context contexto){
        // Starts empty, so getItemCount() is 0 until add() fills the list.
        this.platos = new ArrayList<String>();
        this.contexto=contexto;
        this.gestorDB=gestorDB.getInstance(contexto);
        this.gestorDB.close();
    }

    /**
     * Método que le pasa como parámetros el contexto y los platos
     * @param contexto
     * @param platos
     */
    public AdaptadorElementosPlatosPreferidos(Context contexto, ArrayList<String> platos) {
        // Keeps the caller's list itself, not a copy, so add() and deletions also change the list
        // the caller holds.
        this.platos = platos;
        this.contexto=contexto;
        this.gestorDB=gestorDB.getInstance(contexto);
        this.gestorDB.close();
    }

    /**
     * Método que devuelve el número de platos
     * @return
     */
    @Override
    public int getItemCount() {
        return platos.size();
    }

    /**
     * Método que limpia todos los platos disponibles y guarda los que le insertan
     * @param datos
     */
    public void add(ArrayList<String> datos){
        // If datos is the same list object as platos, clear() empties it first and addAll() then
        // adds nothing.
        this.platos.clear();
        this.platos.addAll(datos);
    }

    /**
     * Método que refresca los platos de turnos disponibles
     */
    public void refrescar(){
        // add() does not notify the view, so this must be called after it for the rows to change.
        this.notifyDataSetChanged();
    }

    /**
     * Método que devuelve un objeto, que encapsula un plato de turno
     * @param viewGroup
     * @param i
     * @return
     */
    public PlatosPreferidosHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.elemento_plato, viewGroup, false);
        PlatosPreferidosHolder pvh = new PlatosPreferidosHolder(v);
        return pvh;
    }

    /**
     *  Método que le asigna el nombre del plato y el botón para borrarlo de la base de datos.
     * @param platodeturno
     * @param i
     */
    @Override
    public void onBindViewHolder(PlatosPreferidosHolder platodeturno, final int i) {
        platodeturno.tplatofavorito.setText(this.platos.get(i));
        // The listener keeps the position i it was bound with. It stays right only because every
        // successful delete calls refrescar(), which rebinds all rows with fresh positions.
        // Without that, the rows after the deleted one would remove the wrong dish.
        platodeturno.bEliminarPlatoFavorito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Eliminamos el plato de la base de datos
                if(gestorDB.eliminarPlatoPreferido(platos.get(i))==true){
                    //Eliminados correctamente
                    platos.remove(i);
                    // The entry leaves the list only after the database reports success, so the
                    // list and the database stay in step. On failure both are left unchanged.
                    Utilidades.mostrarToastText(contexto,"Plato eliminado con éxito");
                    //Refrescamos
                    refrescar();
                }
                else{
                    //Error al borrar
                    Utilidades.mostrarToastText(contexto,"Se produjo un error al borrar el plato");
                }
            }
        });

    }

    /**
     * Método que le asigna el recycler view al adaptador
     * @param recyclerView
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }



    /**
     * Clase que corresponde al layout de un plato de favoritos
     */
    public static class PlatosPreferidosHolder extends  RecyclerView.ViewHolder{
        TextView tplatofavorito;
        Button bEliminarPlatoFavorito;

        /**
         * The row views are looked up once per holder and reused each time the holder is bound.
         */
        PlatosPreferidosHolder(View itemView){
            super(itemView);
            this.tplatofavorito=(TextView) itemView.findViewById(R.id.tplatofavorito);
            this.bEliminarPlatoFavorito=(Button) itemView.findViewById(R.id.bEliminarPlatoFavorito);

        }
    }
}
