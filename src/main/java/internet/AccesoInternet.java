package internet;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Comprueba si el dispositivo tiene conexión a Internet y de qué tipo
 */
public class AccesoInternet {

    /**
     * Tipos de conexión a Internet
     */
    public enum TipoConexionInternet { NO_CONEXION, WIFI, MOVIL, OTRA }

    private Context contexto;

    public AccesoInternet(Context contexto) {
        this.contexto = contexto;
    }

    /**
     * Devuelve el tipo de la conexión activa, o NO_CONEXION si el sistema no informa de ninguna
     * red conectada
     */
    public TipoConexionInternet verificarConexion() {
        ConnectivityManager gestor = (ConnectivityManager) contexto.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo red = gestor.getActiveNetworkInfo();

        if (red == null || !red.isConnected()) {
            return TipoConexionInternet.NO_CONEXION;
        }
        switch (red.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return TipoConexionInternet.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return TipoConexionInternet.MOVIL;
            default:
                return TipoConexionInternet.OTRA;
        }
    }
}
