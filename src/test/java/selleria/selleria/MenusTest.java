/*
 * Drives MainActivity end to end against the local menu page, or with no active network. Each test
 * starts the activity through arrancar, which also waits for the download tasks so the checks see
 * finished work. The checks then cover the saved database rows, the cards in the RecyclerView, the
 * preferences holding hours and price, and the notice panel.
 */
package selleria.selleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import utilidades.Utilidades;

public class MenusTest extends PruebaApp {

    private static int tarjetas(MainActivity principal) {
        return ((RecyclerView) principal.findViewById(R.id.listaMenu)).getAdapter().getItemCount();
    }

    private static MainActivity arrancar() throws Exception {
        MainActivity principal = Robolectric.buildActivity(MainActivity.class).setup().get();
        esperarDescargas();
        return principal;
    }

    /**
     * Stores a single row for the current week, so a test can tell whether a download replaced it:
     * one card means the old row is still there, and five mean the page's week took its place.
     */
    private static void guardarMenuViejo() {
        bd().almacenarMenu(Utilidades.obtenerSemanaAnio(), "", "Viejo", "Viejo", "", "Pan", "", "Viejo", "{}", "Lunes 1 de enero");
    }

    @Test
    public void arranqueDescargaYGuardaLaSemana() throws Exception {
        abrirSitio(false);
        MainActivity principal = arrancar();

        assertEquals(5, tarjetas(principal));
        assertEquals(5, bd().obtenerMenus().size());
        assertEquals(Utilidades.obtenerSemanaAnio(), bd().obtenerSemana());
        assertEquals("Horario de comedor: 13:30 a 16:00",
                PreferenceManager.getDefaultSharedPreferences(app()).getString("horario_comedor", null));
        assertEquals("Precio por menú: 3,50 €",
                PreferenceManager.getDefaultSharedPreferences(app()).getString("precio_menu", null));
        assertEquals("Horario de comedor: 13:30 a 16:00",
                ((TextView) principal.findViewById(R.id.tHorarioComedor)).getText().toString());
        assertEquals("Precio por menú: 3,50 €",
                ((TextView) principal.findViewById(R.id.tPrecioMenu)).getText().toString());
    }

    @Test
    public void actualizarDescargaDeNuevoYReemplaza() throws Exception {
        abrirSitio(false);
        guardarMenuViejo();
        MainActivity principal = arrancar();
        // With a row for the current week already saved, the start shows only that saved card and
        // not the page's five.
        assertEquals(1, tarjetas(principal));

        // The floating button starts a fresh download, and the page's five days then replace the
        // single old row in both the database and the list.
        principal.findViewById(R.id.fab).performClick();
        esperarDescargas();
        assertEquals(5, bd().obtenerMenus().size());
        assertEquals(5, tarjetas(principal));
        assertEquals("Lentejas estofadas", bd().obtenerMenus().get(0).getPlato("Primero"));
    }

    @Test
    public void avisoDeLaPagina() throws Exception {
        abrirSitio(true);
        for (int arranque = 0; arranque < 2; arranque++) {
            // The first start downloads the page, the second shows what the preferences keep
            MainActivity principal = arrancar();
            assertEquals(View.VISIBLE, principal.findViewById(R.id.layoutMensaje).getVisibility());
            ExpandableListView lista = (ExpandableListView) principal.findViewById(R.id.listaExpandible);
            assertEquals("Avisos", lista.getExpandableListAdapter().getGroup(0));
            assertTrue(((String) lista.getExpandableListAdapter().getChild(0, 0)).contains("Fuentenueva cierra"));
        }

        // Back on the page without the notice, a refresh must hide the panel on the running
        // activity. A start that waits for no download must hide it too, so the preferences no
        // longer hold the notice.
        abrirSitio(false);
        ActivityController<MainActivity> otra = Robolectric.buildActivity(MainActivity.class).setup();
        otra.get().findViewById(R.id.fab).performClick();
        esperarDescargas();
        assertEquals(View.GONE, otra.get().findViewById(R.id.layoutMensaje).getVisibility());
        assertEquals(View.GONE, Robolectric.buildActivity(MainActivity.class).setup().get()
                .findViewById(R.id.layoutMensaje).getVisibility());
    }

    @Test
    public void sinConexionSoloElErrorOLoGuardado() throws Exception {
        sinConexion();
        MainActivity principal = arrancar();
        assertEquals(View.VISIBLE, principal.findViewById(R.id.tErrorInternet).getVisibility());
        assertEquals(View.GONE, principal.findViewById(R.id.listaMenu).getVisibility());
        assertEquals(View.GONE, principal.findViewById(R.id.layoutHorarioPrecio).getVisibility());

        // Once a saved week exists, the same offline start shows the list with that one card
        // instead of the error text.
        guardarMenuViejo();
        principal = arrancar();
        assertEquals(View.GONE, principal.findViewById(R.id.tErrorInternet).getVisibility());
        assertEquals(View.VISIBLE, principal.findViewById(R.id.listaMenu).getVisibility());
        assertEquals(1, tarjetas(principal));
    }

    @Test
    public void reglasDeLaPagina() throws Exception {
        abrirSitio(false);
        arrancar();
        ArrayList<Menu> menus = bd().obtenerMenus();
        for (Menu menu : menus) {
            // The date doubles as the failure message, so a failing assertion names the Saturday
            // row that got through.
            assertTrue(menu.getFecha(), !menu.getFecha().startsWith("Sábado"));
        }
        // Tuesday has gluten only as traces, "Gluten*"
        assertTrue(menus.get(1).getAlergenos().contains("Gluten"));
        assertEquals("Jueves 17 de diciembre", menus.get(3).getFecha());
        // The page's "Otros menús" heading row must not shift the label off Friday
        assertEquals("Viernes 18 de diciembre\n\nMenú Vegetariano", menus.get(4).getFecha());
    }

    @Test
    public void paginaIlegibleDejaLoGuardado() throws Exception {
        abrirSitio(false);
        guardarMenuViejo();
        // Closing the server makes the refresh unable to read the page. The toast must be the data
        // error message, and the saved row and its card must stay as they were. Nulling the field
        // also keeps pararSitio from closing it a second time.
        sitio.close();
        sitio = null;
        MainActivity principal = arrancar();
        principal.findViewById(R.id.fab).performClick();
        esperarDescargas();
        assertEquals(principal.getString(R.string.textoMensajeErrorDatos), ShadowToast.getTextOfLatestToast());
        assertEquals(1, bd().obtenerMenus().size());
        assertEquals(1, tarjetas(principal));
    }
}
