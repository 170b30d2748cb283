package selleria.selleria;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter that shows allergens as rows with a description and an image. The rows have no click
 * handling.
 */
public class AdaptadorInformacionAlergeno extends RecyclerView.Adapter<AdaptadorInformacionAlergeno.InformacionAlergenoHolder>{

    private Context contexto;
    private ArrayList<Alergeno> listaalergenos;


    /**
     * Constructor
     * @param listaalergenos
     * @param contexto
     */
    public AdaptadorInformacionAlergeno(ArrayList<Alergeno> listaalergenos, Context contexto){
        this.contexto=contexto;
        // Keeps the caller's list, not a copy, so add() clears and refills that same list.
        this.listaalergenos=listaalergenos;
    }

    /**
     * Método que devuelve el número de alergenos
     * @return
     */
    @Override
    public int getItemCount() {
        return listaalergenos.size();
    }

    /**
     * Método que limpia los alergenos y se añade todos los pasados por parametro
     * @param datos
     */
    public void add(ArrayList<Alergeno> datos){
        // If datos is the same list object as listaalergenos, clear() empties it before addAll(),
        // leaving no items.
        this.listaalergenos.clear();
        this.listaalergenos.addAll(datos);
    }

    /**
     * Método que refresca los alergenos de una determinada lista
     */
    public void refrescar(){
        // add() does not notify the view, so this must follow it for the new items to show.
        this.notifyDataSetChanged();
    }

    /**
     * Método que devuelve un objeto, que encapsula los atributos de un alergeno
     * @param viewGroup
     * @param i
     * @return
     */
    public InformacionAlergenoHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.elemento_alergeno, viewGroup, false);
        InformacionAlergenoHolder pvh = new InformacionAlergenoHolder(v);
        return pvh;
    }

    /**
     * Método que recibe por parámetro un recyclerView
     * @param recyclerView
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Método que indica la imagen y la descripción, mediante los métodos de la clase alergeno
     * @param informaciondeturno
     * @param i
     */
    @Override
    public void onBindViewHolder(InformacionAlergenoHolder informaciondeturno, int i) {
        informaciondeturno.informacion_alergeno.setText(this.listaalergenos.get(i).getInformacion());
        // The stored id is used as a drawable resource id, so it must refer to an existing
        // drawable.
        informaciondeturno.imagen_alergeno.setImageResource(this.listaalergenos.get(i).getIdImagenAlergeno());
    }


    /**
     * Clase con todos los atributos del alergeno: imagen y descripción
     */
    public static class InformacionAlergenoHolder extends  RecyclerView.ViewHolder{
        TextView informacion_alergeno;
        ImageView imagen_alergeno;

        InformacionAlergenoHolder(View itemView){
            super(itemView);
            this.informacion_alergeno=(TextView) itemView.findViewById(R.id.informacion_alergeno);
            this.imagen_alergeno=(ImageView) itemView.findViewById(R.id.imagen_alergeno);
        }
    }
}
