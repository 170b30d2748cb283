package selleria.selleria;

/**
 * Pairs an allergen description with the resource id of its image. Both can be changed after
 * construction.
 */
public class Alergeno {

    private String informacion;
    /**
     * Drawable resource id that the allergen adapter passes to setImageResource().
     */
    private int idImagenAlergeno;


    /**
     * Constructor.
     * @param informacion
     * @param idImagenAlergeno
     */
    public Alergeno(String informacion,int idImagenAlergeno){
        this.informacion = informacion;
        this.idImagenAlergeno = idImagenAlergeno;
    }

    /**
     * Método que devuelve la descripción del alergeno
     * @return
     */
    public String getInformacion() {
        return informacion;
    }

    /**
     * Método para asignar una descripción al alergeno
     * @param nombre
     */
    public void setInformacion(String nombre) {
        this.informacion = nombre;
    }

    /**
     * Método que devuelve la imagen del alergeno
     * @return
     */
    public int getIdImagenAlergeno() {
        return idImagenAlergeno;
    }

    /**
     * Método para asignar una imagen al alergeno.
     * @param idImagenAlergeno
     */
    public void setIdImagenAlergeno(int idImagenAlergeno) {
        this.idImagenAlergeno = idImagenAlergeno;
    }
}
