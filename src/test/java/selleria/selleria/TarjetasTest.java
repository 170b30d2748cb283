/*
 * Checks how MainActivity renders saved menu cards. Before each test it stores two days of the
 * current week, one dated today and one on another day, plus a favourite dish, a disliked dish and
 * an allergen. It then starts the activity and lays out the list. The tests read card views by
 * position to check allergen icons, the marks, today's highlighting, the share intent, and how the
 * settings switches hide the marks.
 */
package selleria.selleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.preference.PreferenceFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import preferencias_toolbar.SettingsActivity;
import utilidades.Utilidades;

public class TarjetasTest extends PruebaApp {

    /**
     * The first card's date uses today's day of the month, so that card is the highlighted one.
     */
    private final int hoy = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    private ActivityController<MainActivity> principal;
    private RecyclerView tarjetas;

    @Before
    public void semanaGuardada() {
        int semana = Utilidades.obtenerSemanaAnio();
        bd().almacenarMenu(semana, "", "Lentejas estofadas", "Pollo asado", "", "Pan", "", "Naranja",
                "{Apio, Gluten}", "Jueves " + hoy + " de diciembre");
        bd().almacenarMenu(semana, "", "Sopa", "Tortilla", "", "Pan", "", "Yogur",
                "{Huevos}", "Viernes " + (hoy % 28 + 1) + " de diciembre");
        // These are stored in a letter case unlike the capitalised names on card 0, so the marks
        // expected there require a match that ignores case.
        bd().almacenarPlatoPreferido("lentejas");
        bd().almacenarPlatoNoPreferido("POLLO");
        bd().almacenarAlergeno("gluten");
        principal = Robolectric.buildActivity(MainActivity.class).setup();
        tarjetas = (RecyclerView) principal.get().findViewById(R.id.listaMenu);
        dibujar();
    }

    private int visible(int tarjeta, int id) {
        return enFila(tarjetas, tarjeta, id).getVisibility();
    }

    @Test
    public void tarjetaConSusMarcas() {
        assertEquals(2, tarjetas.getAdapter().getItemCount());
        assertEquals("Jueves " + hoy + " de diciembre", ((TextView) enFila(tarjetas, 0, R.id.tFecha)).getText().toString());
        assertTrue(((TextView) enFila(tarjetas, 0, R.id.tPrimerPlato)).getText().toString().contains("Lentejas estofadas"));
        // "{Apio, Gluten}" yields two icons on the first card, and "{Huevos}" yields one, the egg
        // drawable, on the second.
        assertEquals(2, ((GridLayout) enFila(tarjetas, 0, R.id.layoutalergenos)).getChildCount());
        GridLayout iconos = enFila(tarjetas, 1, R.id.layoutalergenos);
        assertEquals(1, iconos.getChildCount());
        assertEquals(R.drawable.huevosv2, shadowOf(iconos.getChildAt(0).getBackground()).getCreatedFromResId());

        // Only card 0 holds the favourite, the disliked dish and the allergen, so each mark must
        // be visible there and gone on card 1.
        for (int marca : new int[] {R.id.imCorazonPrimerPlato, R.id.imCacaPrimerPlato, R.id.imPeligro}) {
            assertEquals(View.VISIBLE, visible(0, marca));
            assertEquals(View.GONE, visible(1, marca));
        }
    }

    @Test
    public void tarjetaDeHoyResaltada() {
        assertEquals(Typeface.BOLD_ITALIC, ((TextView) enFila(tarjetas, 0, R.id.tPrimerPlato)).getTypeface().getStyle());
        assertEquals(R.drawable.bordeplatos1y3, shadowOf(enFila(tarjetas, 0, R.id.layoutPlatos).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bordefondoplatos, shadowOf(enFila(tarjetas, 1, R.id.layoutPlatos).getBackground()).getCreatedFromResId());
    }

    @Test
    public void compartirElMenuDelDia() {
        enFila(tarjetas, 1, R.id.imagencompartir).performClick();
        Intent selector = shadowOf(principal.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
        Intent envio = selector.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        // The shared text is the card's date, then its three named dishes on separate lines, then
        // the price line.
        assertEquals("Viernes " + (hoy % 28 + 1) + " de diciembre\nPrimero: Sopa\nSegundo: Tortilla\nPostre: Yogur\n"
                + "Precio por menú: 3,5 €.", envio.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void ajustesOcultanYMuestranLasMarcas() {
        SettingsActivity ajustes = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        dibujar();
        PreferenceFragment fragmento = (PreferenceFragment) ajustes.getFragmentManager()
                .findFragmentById(R.id.contenedor_preferencias);
        ListView interruptores = (ListView) fragmento.getView().findViewById(android.R.id.list);
        int[] marcas = {R.id.imCorazonPrimerPlato, R.id.imCacaPrimerPlato, R.id.imPeligro};
        for (int i = 0; i < marcas.length; i++) {
            for (int estado : new int[] {View.GONE, View.VISIBLE}) {
                // Switch position i matches mark i. The first click turns the mark off and the
                // second turns it back on. Pausing and resuming the main activity is what brings
                // the new setting onto card 0 before it is checked.
                interruptores.performItemClick(null, i, 0);
                principal.pause().resume();
                dibujar();
                assertEquals(estado, visible(0, marcas[i]));
            }
        }
    }
}
