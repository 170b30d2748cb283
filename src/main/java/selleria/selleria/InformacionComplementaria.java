/*
 * Shows a fixed block of notes about the menus as an HTML table in a WebView, under a toolbar
 * whose back arrow finishes the activity. The markup is one string built in onCreate and passed to
 * loadData, with no network or database access.
 */
package selleria.selleria;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import utilidades.Utilidades;

public class InformacionComplementaria extends AppCompatActivity {

    private Toolbar toolbar_informacioncomplementaria;
    private WebView wvInformacionComplementaria;


    /**
     * Método para crear la actividad.
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_informacion_complementaria);
        toolbar_informacioncomplementaria=(Toolbar) findViewById(R.id.toolbar_informacioncomplementaria);
        wvInformacionComplementaria=(WebView) findViewById(R.id.wvInformacionComplementaria);
        toolbar_informacioncomplementaria.setTitle(Utilidades.obtenerStringXML(this,R.string.title_activity_informacion_complementaria));
        toolbar_informacioncomplementaria.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar_informacioncomplementaria.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The table holds a header row, an empty spacer row, a row with the menu symbol legend and
        // a row with three numbered rules; line breaks inside cells come from the br tags, since
        // the \n and \t only format the source string.
        String texto="<table class=\"inline\">\n" +
                "\t<tr>\n" +
                "\t\t<th>Información complementaria</th>\n" +
                "\t</tr>\n" +
                "\t<tr><td></td></tr>\n" +
                "\t<tr>\n" +
                "\t\t<td>(INF) Solo se abre en sábado el comedor de Fuentenueva<br/>\n" +
                " (*): Trazas del alérgeno<br/>\n" +
                " (OV): Ovolacteovegetariano <br/>\n" +
                " (VG): Vegano<br/><br>\n" +
                " El menú irá acompañado de pan y agua.</td><br>\n" +
                "\t</tr>\n" +
                "\t<tr>\n" +
                "\t\t<td> 1.- Cualquier modificación que por fuerza mayor tenga que realizarse en la relación de menús señalados, se hará por sustitución de otro de parecidas características.<br/>\n" +
                "  <br/>\n" +
                " 2.- Existe un libro de reclamaciones a disposición de los usuarios de estos comedores.<br/>\n" +
                " <br/>\n" +
                " 3.- Este comedor se reserva el derecho de repetir los platos, según la elaboración y la disponibilidad de los mismos.</td>\n" +
                "\t</tr>\n" +
                "</table>";
        // The MIME type names utf-8 so accented letters such as á show correctly; because the
        // encoding is not base64, loadData puts this text into a data URL as it is, so a '#' or
        // '%' added later may need percent-encoding.
        wvInformacionComplementaria.loadData(texto,"text/html; charset=utf-8","utf-8");

    }

}
