package selleria.selleria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.DrawableInflater;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import bd.GestorDB;
import comedor.SitioComedor;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** What the app's tests share: a fresh database, the site's stand-in, the connection. */
@RunWith(RobolectricTestRunner.class)
public abstract class PruebaApp {

    protected ServerSocket sitio;

    @Before
    public void olvidarBD() throws Exception {
        // GestorDB keeps one instance for the JVM; each test has a new application and folder
        Field instancia = GestorDB.class.getDeclaredField("instance");
        instancia.setAccessible(true);
        instancia.set(null, null);

        // Robolectric's Resources look drawable classes up in the JVM's class loader, which holds
        // a second Android; the ProgressDialog's spinner needs the sandbox's own class
        String clase = "com.android.internal.graphics.drawable.AnimationScaleListDrawable";
        ReflectionHelpers.<Map<String, Constructor<?>>>getStaticField(DrawableInflater.class, "CONSTRUCTOR_MAP")
                .put(clase, Class.forName(clase).getConstructor());
    }

    @After
    public void pararSitio() throws Exception {
        if (sitio != null) sitio.close();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static GestorDB bd() {
        return GestorDB.getInstance(app());
    }

    /** Starts the site's stand-in and points the JVM's HTTP proxy at it. */
    protected void abrirSitio(boolean conAviso) throws Exception {
        pararSitio();
        sitio = SitioComedor.iniciar(0, conAviso);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(sitio.getLocalPort()));
    }

    protected static void sinConexion() {
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /** Waits for the downloads started so far, then runs their onPostExecute and a layout pass. */
    protected static void esperarDescargas() throws Exception {
        FutureTask<Void> marca = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(marca);
        marca.get(20, TimeUnit.SECONDS);
        dibujar();
    }

    protected static void dibujar() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The view of the given id in the row at the given position of a list. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T enFila(RecyclerView lista, int posicion, int id) {
        return (T) lista.findViewHolderForAdapterPosition(posicion).itemView.findViewById(id);
    }
}
