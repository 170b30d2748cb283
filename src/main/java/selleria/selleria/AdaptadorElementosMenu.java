/*
 * Renders daily menus in a RecyclerView, each row showing the formatted menu text and its date.
 * For every bound row it reads liked dishes, disliked dishes and stored allergens from the
 * GestorDB singleton and searches the menu text and the menu's allergen text for them. A match
 * turns on a heart, a dislike icon or a warning icon, and each of these checks is gated by a flag
 * in Utilidades. It then adds one image per allergen found, highlights the row whose day number
 * equals today's, and wires a share button that passes the plain menu text to Social. Data is
 * loaded with add and shown only after refrescar.
 */
package selleria.selleria;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bd.GestorDB;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import social.Social;

import utilidades.Utilidades;

public class AdaptadorElementosMenu extends RecyclerView.Adapter<AdaptadorElementosMenu.MenuHolder>
{

    private Context contexto;
    private ArrayList<Menu> menus;
    private GestorDB gestorDB;

    /**
     * Creates an empty list. As in the other constructor, the GestorDB instance is obtained and
     * closed immediately, and the same reference is used for the lookups in onBindViewHolder.
     */
    public AdaptadorElementosMenu(Context contexto)
    {
        this.contexto = contexto;
        menus = new ArrayList<Menu>();
        gestorDB = GestorDB.getInstance(this.contexto);
        gestorDB.close();

    }

    /**
     * Holds the caller's list directly, not a copy.
     */
    public AdaptadorElementosMenu(ArrayList<Menu> menus, Context contexto)
    {
        this.contexto = contexto;
        this.menus = menus;
        gestorDB = GestorDB.getInstance(this.contexto);
        gestorDB.close();
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    /**
     * Replaces all menus; the view is not notified until refrescar is called.
     */
    public void add(ArrayList<Menu> datos)
    {
        menus.clear();
        menus.addAll(datos);
    }
    public void refrescar()
    {
        notifyDataSetChanged();
    }

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View v = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.elemento_lista, viewGroup, false);
        MenuHolder pvh = new MenuHolder(v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(final MenuHolder menudeturno, final int i)
    {
        // SE RELLENA EL CONTENIDO DEL ELEMENTO DEL RECYCLERVIEW

        menudeturno.tPrimerPlato.setText(Html.fromHtml(menus.get(i).getMenuCompletoFormateado()));
        menudeturno.tFecha.setText(menus.get(i).getFecha());

        //Se ocultan todos los elementos inicialmente ya que el RecyclerView reutiliza las vistas.
        menudeturno.layoutEmoticonoPrimerPlato.setVisibility(View.GONE);
        menudeturno.layoutEmoticonosSegundoPlato.setVisibility(View.GONE);
        menudeturno.imCorazonPrimerPlato.setVisibility(View.GONE);
        menudeturno.imCacaPrimerPlato.setVisibility(View.GONE);
        menudeturno.imPeligro.setVisibility(View.GONE);


        // Any exception from the database lookups or string handling inside this block is only
        // printed. The row still gets its date highlighting and share button, even if its icons
        // are left partly set.
        try
        {
            //SE OBTIENEN LOS PLATOS PREFERIDOS Y SE COMPRUEBA SI EL MENÚ DEL DÍA ES UNO DE ELLOS
            //Obtenemos los platos favoritos del menú
            ArrayList<String> platospreferidos = gestorDB.obtenerPlatosFavoritos();

            //Con este booleano el bucle de abajo deja de iterar si ha encontrado un platofavorito
            Boolean parar;
            int j;

            //COMPROBACIÓN DE PLATOS QUE NOS GUSTAN EN EL MENÚ DIARIO
            parar = false;
            // Runs only while Utilidades.plato_fav is true and stops at the first liked dish
            // found. Each dish name is quoted, so its characters are matched literally rather than
            // as regex syntax; for example, a liked dish "Lentejas" matches the menu text
            // "Lentejas con chorizo".
            for (j = 0; Utilidades.plato_fav && !parar && j < platospreferidos.size(); j++) {

                Pattern patronplatopreferido = Pattern.compile(Pattern.quote(platospreferidos.get(j).toLowerCase()), Pattern.CASE_INSENSITIVE);
                Matcher matcherplatopreferido = patronplatopreferido.matcher(menus.get(i).getMenuCompleto().toLowerCase());

                if (matcherplatopreferido.find()) {
                    parar = true;
                    menudeturno.layoutEmoticonoPrimerPlato.setVisibility(View.VISIBLE);
                    menudeturno.imCorazonPrimerPlato.setVisibility(View.VISIBLE);
                }
            }

            //COMPROBACIÓN DE PLATOS QUE NO NOS GUSTAN EN EL MENÚ DIARIO
            ArrayList<String> platosnopreferidos = gestorDB.obtenerPlatosNoFavoritos();
            parar = false;
            // Same search for disliked dishes, gated by Utilidades.plato_no_fav. It shares the
            // first-course layout with the heart, so both icons can be visible at once.
            for (j = 0; Utilidades.plato_no_fav && !parar && j < platosnopreferidos.size(); j++) {

                Pattern patronplatonopreferido = Pattern.compile(Pattern.quote(platosnopreferidos.get(j).toLowerCase()), Pattern.CASE_INSENSITIVE);
                Matcher matcherplatonopreferido = patronplatonopreferido.matcher(menus.get(i).getMenuCompleto().toLowerCase());

                if (matcherplatonopreferido.find()) {
                    parar = true;
                    menudeturno.layoutEmoticonoPrimerPlato.setVisibility(View.VISIBLE);
                    menudeturno.imCacaPrimerPlato.setVisibility(View.VISIBLE);
                }
            }


            //COMPROBACIÓN DE ALÉRGENOS PRESENTES EN EL MENÚ DIARIO
            ArrayList<String> alergenos = gestorDB.obtenerAlergenos();
            // Drops the first and last character of the menu's allergen text, so a value such as
            // "[Gluten, Huevos]" becomes "Gluten, Huevos". Text shorter than two characters makes
            // substring throw, and the catch below absorbs it.
            String alergenosplano = menus.get(i).getAlergenos().substring
                    (1, menus.get(i).getAlergenos().length() - 1);
            parar = false;
            // The warning icon appears once if any stored allergen occurs in that text, and only
            // when Utilidades.mostrar_alergenos is true. Matching is by substring, so "Soja" also
            // matches inside a longer word.
            for (j = 0; Utilidades.mostrar_alergenos && !parar && j < alergenos.size(); j++)
            {
                Pattern patronalergeno = Pattern.compile(Pattern.quote(alergenos.get(j).toLowerCase()), Pattern.CASE_INSENSITIVE);
                Matcher matcheralergeno = patronalergeno.matcher(alergenosplano.toLowerCase());

                if (matcheralergeno.find())
                {
                    parar = true;
                    menudeturno.layoutEmoticonosSegundoPlato.setVisibility(View.VISIBLE);
                    menudeturno.imPeligro.setVisibility(View.VISIBLE);

                }
            }

            //SE AÑADEN LAS FOTOS CON LOS ALÉRGENOS PRESENTES EN EL MENÚ DIARIO
            HashMap<String, Integer> listaalergenos = new HashMap<String, Integer>();
            // Maps each allergen label to its drawable. A HashMap has no fixed order, so the icons
            // may be laid out in any order.
            listaalergenos.put("Altramuces", R.drawable.altramucesv2);
            listaalergenos.put("Apio", R.drawable.apiov2);
            listaalergenos.put("Cacahuetes", R.drawable.cacahuetev2);
            listaalergenos.put("Frutos de cáscara", R.drawable.cascarav2);
            listaalergenos.put("Crustáceos", R.drawable.crustaceosv2);
            listaalergenos.put("Gluten", R.drawable.glutenv2);
            listaalergenos.put("Huevos", R.drawable.huevosv2);
            listaalergenos.put("Lácteos", R.drawable.lacteosv2);
            listaalergenos.put("Moluscos", R.drawable.moluscosv2);
            listaalergenos.put("Mostaza", R.drawable.mostazav2);
            listaalergenos.put("Pescado", R.drawable.pescadov2);
            listaalergenos.put("Granos de sésamo", R.drawable.sesamov2);
            listaalergenos.put("Soja", R.drawable.sojav2);
            listaalergenos.put("Sulfitos", R.drawable.azufrev2);

            //Eliminar todas las view antes de añadir las imágenes para no acumular las hijas.
            menudeturno.layoutalergenos.removeAllViews();
            // Each key is compiled as a case-insensitive pattern without quoting, so its text is
            // read as regex syntax. A match against the stripped allergen text adds one icon to
            // the grid, giving at most fourteen icons per row, and this loop is not gated by
            // mostrar_alergenos.
            for (Map.Entry<String, Integer> entry : listaalergenos.entrySet())
            {
                // An ImageView is created for every entry, but it is attached only when its
                // allergen matches.
                ImageView image = new ImageView(contexto);

                Pattern patronalergeno = Pattern.compile(entry.getKey().toLowerCase(), Pattern.CASE_INSENSITIVE);
                Matcher matcheralergeno = patronalergeno.matcher(alergenosplano.toLowerCase());

                if (matcheralergeno.find())
                {
                    image.setBackgroundResource(entry.getValue());
                    menudeturno.layoutalergenos.addView(image);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        //COLOREAR EL MENÚ DE HOY.
        //Se separa la cadena por espacios para obtener el día. Ejemplo: "lunes 14 abril"
        String diaobtenido = menus.get(i).getFecha().
                substring(menus.get(i).getFecha().indexOf(" ") + 1);//Quita el lunes y solo queda: 14 abril
        // Tracing "lunes 14 abril": the text after the first space is "14 abril", and the text
        // before its first space, "14", is parsed as the day. getFecha must follow this day-name,
        // number, month form, and this parsing runs outside the try block.
        int diaactual = Integer.valueOf(diaobtenido.substring
                (0, diaobtenido.indexOf(" ")));// Quita "abril" y sólo queda el día (14)

        //Día del mes actual
        int diadelmes = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Only the day of the month is compared, not the month or year. The matching row gets bold
        // italic text and highlight borders, while every other row has all of these reset, which
        // reused views need.
        if (diadelmes == diaactual)
        {
            menudeturno.layoutPlatos.setBackgroundResource(R.drawable.bordeplatos1y3);
            menudeturno.tPrimerPlato.setTypeface(null, Typeface.BOLD_ITALIC);
            menudeturno.tPrimerPlato.setBackgroundResource(R.drawable.bordefechadiaactual);

            menudeturno.tFecha.setTypeface(null, Typeface.BOLD_ITALIC);
            menudeturno.tFecha.setBackgroundResource(R.drawable.bordeplatos1y3);
            menudeturno.imagencompartir.setBackgroundResource(R.drawable.bordeplatos1y3);
        }
        else
        {
            menudeturno.tPrimerPlato.setTypeface(null, Typeface.NORMAL);
            menudeturno.tPrimerPlato.setBackgroundResource(R.drawable.bordeplato2);

            menudeturno.tFecha.setTypeface(null, Typeface.BOLD);
            menudeturno.tFecha.setBackgroundResource(R.drawable.bordefondoplatos);
            menudeturno.imagencompartir.setBackgroundResource(R.drawable.bordefondoplatos);
            menudeturno.layoutPlatos.setBackgroundResource(R.drawable.bordefondoplatos);
        }


        // The unformatted menu text is captured in a final local, so the click listener shares the
        // plain text rather than the HTML-formatted version shown.
        final String menudeldia = menus.get(i).getMenuCompleto();
        menudeturno.imagencompartir.setOnClickListener
        (
            new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Social.compartirMensaje(contexto, menudeldia);
                }
            }
        );



    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public static class MenuHolder extends RecyclerView.ViewHolder
    {
        TextView tFecha, tPrimerPlato;
        ImageView imagencompartir;
        LinearLayout layoutEmoticonoPrimerPlato, layoutEmoticonosSegundoPlato, layoutPlatos;
        GridLayout layoutalergenos;
        ImageView imCorazonPrimerPlato, imCacaPrimerPlato, imPeligro;

        MenuHolder(View itemView)
        {
            super(itemView);
            tFecha = (TextView) itemView.findViewById(R.id.tFecha);
            tPrimerPlato = (TextView) itemView.findViewById(R.id.tPrimerPlato);

            imagencompartir = (ImageView) itemView.findViewById(R.id.imagencompartir);

            layoutEmoticonoPrimerPlato =
                    (LinearLayout) itemView.findViewById(R.id.layoutEmoticonoPrimerPlato);
            layoutEmoticonosSegundoPlato =
                    (LinearLayout) itemView.findViewById(R.id.layoutEmoticonosSegundoPlato);

            layoutPlatos = (LinearLayout) itemView.findViewById(R.id.layoutPlatos);
            layoutalergenos = (GridLayout) itemView.findViewById(R.id.layoutalergenos);

            imCorazonPrimerPlato = (ImageView) itemView.findViewById(R.id.imCorazonPrimerPlato);
            imCacaPrimerPlato = (ImageView) itemView.findViewById(R.id.imCacaPrimerPlato);
            imPeligro = (ImageView) itemView.findViewById(R.id.imPeligro);
        }
    }
}
