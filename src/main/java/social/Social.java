package social;

import android.content.Context;
import android.content.Intent;

/**
 * Comparte textos con otras aplicaciones
 */
public class Social {

    /**
     * Abre el selector de aplicaciones para enviar el mensaje como texto plano
     */
    public static void compartirMensaje(Context contexto, String mensaje) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, mensaje);
        contexto.startActivity(Intent.createChooser(intent, "Compartir menú"));
    }
}
