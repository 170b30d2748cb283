/*
 * Exercises the app's secondary screens under Robolectric. The three list screens share
 * comprobarLista, which takes the add button, the list id, the expected duplicate toast and a
 * supplier reading the database, so each screen is checked against both its rows and its stored
 * data. Other tests check the allergen grid, the text loaded into the web view, the version label,
 * and the drawer and toolbar navigation.
 */
package selleria.selleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import preferencias_toolbar.SettingsActivity;

public class PantallasTest extends PruebaApp {

    /** Adds two entries through the dialog, is refused a third that is there, deletes a row. */
    private void comprobarLista(Class<? extends Activity> pantalla, int boton, int idLista,
                                String repetido, Supplier<List<String>> guardados) {
        Activity actividad = Robolectric.buildActivity(pantalla).setup().get();
        RecyclerView lista = actividad.findViewById(idLista);
        // The third "Lentejas" repeats the first, so it must be refused with the screen's
        // duplicate toast, while the two distinct entries are stored in order.
        for (String texto : new String[] {"Lentejas", "Gluten", "Lentejas"}) {
            actividad.findViewById(boton).performClick();
            AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialogo.findViewById(R.id.edNuevoPlatoPrefe)).setText(texto);
            dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling the main looper runs the work the click posted, so the dialog closes and the
            // new row is laid out before the next round.
            dibujar();
        }
        assertEquals(repetido, ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Lentejas", "Gluten"), guardados.get());
        assertEquals(2, lista.getAdapter().getItemCount());

        // Deleting row 0 removes "Lentejas", so "Gluten" must move up to position 0 in both the
        // database and the list.
        enFila(lista, 0, R.id.bEliminarPlatoFavorito).performClick();
        dibujar();
        assertEquals(Arrays.asList("Gluten"), guardados.get());
        assertEquals("Gluten", ((TextView) enFila(lista, 0, R.id.tplatofavorito)).getText().toString());
        assertEquals(1, lista.getAdapter().getItemCount());
    }

    @Test
    public void platosPreferidos() {
        comprobarLista(PlatosPreferidos.class, R.id.fbAgregarPlatoPrefe, R.id.listaPlatosPreferidos,
                "Este plato ya está entre tus favoritos", () -> bd().obtenerPlatosFavoritos());
    }

    @Test
    public void platosNoPreferidos() {
        comprobarLista(PlatosNoPreferidos.class, R.id.fbAgregarPlatoNoPrefe, R.id.listaPlatosNoPreferidos,
                "Este plato ya está entre tus no favoritos", () -> bd().obtenerPlatosNoFavoritos());
    }

    @Test
    public void misAlergenos() {
        comprobarLista(AgregarAlergenos.class, R.id.fAgregarAlergeno, R.id.listaAlergenos,
                "Este alérgeno ya está entre tus alérgenos", () -> bd().obtenerAlergenos());
    }

    @Test
    public void informacionDeAlergenos() {
        Activity actividad = Robolectric.buildActivity(Alergenos.class).setup().get();
        RecyclerView lista = actividad.findViewById(R.id.gdInformacionAlergernos);
        // enFila needs a bound view holder at position 5, and rows are bound only after a layout
        // pass.
        dibujar();
        assertEquals(13, lista.getAdapter().getItemCount());
        assertEquals(actividad.getString(R.string.texto_gluten),
                ((TextView) enFila(lista, 5, R.id.informacion_alergeno)).getText().toString());
        ImageView icono = enFila(lista, 5, R.id.imagen_alergeno);
        // The icon is identified by the resource id that Robolectric's shadow recorded when the
        // drawable was created.
        assertEquals(R.drawable.glutenv2, shadowOf(icono.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void informacionComplementaria() {
        Activity actividad = Robolectric.buildActivity(InformacionComplementaria.class).setup().get();
        // getLastLoadData returns what was passed to loadData, so this reads the HTML string the
        // activity handed to the WebView, not a rendered page.
        String pagina = shadowOf((WebView) actividad.findViewById(R.id.wvInformacionComplementaria))
                .getLastLoadData().data;
        assertTrue(pagina.contains("Existe un libro de reclamaciones"));
    }

    @Test
    public void acercaDe() {
        Activity actividad = Robolectric.buildActivity(AcercaDe.class).setup().get();
        assertEquals("Versión 1.0", ((TextView) actividad.findViewById(R.id.tVersionApp)).getText().toString());
    }

    @Test
    public void navegacion() {
        sinConexion();
        // Not yet laid out, so the drawer opens and closes at once, without its animation
        MainActivity principal = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        DrawerLayout cajon = (DrawerLayout) principal.findViewById(R.id.drawer_layout);
        cajon.openDrawer(GravityCompat.START);
        // The first back press only closes the open drawer and leaves the activity running. The
        // second, with the drawer shut, finishes it.
        principal.onBackPressed();
        assertFalse(cajon.isDrawerOpen(GravityCompat.START));
        assertFalse(principal.isFinishing());
        principal.onBackPressed();
        assertTrue(principal.isFinishing());

        // A new, fully set-up activity serves the menu clicks, because the first one is already
        // finishing.
        principal = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView menu = (NavigationView) principal.findViewById(R.id.nav_view);
        int[] opciones = {R.id.menu_plato_favorito, R.id.menu_plato_no_favorito, R.id.agregar_alergenos,
                R.id.alergenos, R.id.menu_config, R.id.infcomple, R.id.sobre};
        List<Class<? extends Activity>> pantallas = Arrays.asList(PlatosPreferidos.class, PlatosNoPreferidos.class,
                AgregarAlergenos.class, Alergenos.class, SettingsActivity.class,
                InformacionComplementaria.class, AcercaDe.class);
        // opciones and pantallas are paired by index, so both must keep the same order. Each menu
        // action is checked against the next intent in the shadow's queue of started activities.
        for (int i = 0; i < opciones.length; i++) {
            menu.getMenu().performIdentifierAction(opciones[i], 0);
            assertEquals(pantallas.get(i).getName(),
                    shadowOf(principal).getNextStartedActivity().getComponent().getClassName());
        }

        // The arrow of each secondary screen's toolbar closes it
        int[] barras = {R.id.toolbarPlatosPrefes, R.id.toolbarNoPreferidos, R.id.toolbar_agregaralergenos,
                R.id.toolbarAlergenos, R.id.toolbar_settings, R.id.toolbar_informacioncomplementaria,
                R.id.toolbar_acercade};
        // barras is paired with pantallas by index too. The arrow is found by type among the
        // toolbar's children, and clicking its ImageButton must leave the activity finishing.
        for (int i = 0; i < barras.length; i++) {
            Activity actividad = Robolectric.buildActivity(pantallas.get(i)).setup().get();
            Toolbar barra = (Toolbar) actividad.findViewById(barras[i]);
            for (int j = 0; j < barra.getChildCount(); j++) {
                if (barra.getChildAt(j) instanceof android.widget.ImageButton) barra.getChildAt(j).performClick();
            }
            assertTrue(pantallas.get(i).getName(), actividad.isFinishing());
        }
    }
}
