/*
 * Shows the app's settings screen. onCreate inflates the layout and sets up the toolbar, whose
 * back arrow finishes the activity. It then puts a Preferencias fragment into
 * contenedor_preferencias, and that fragment builds its switches from the preferencias XML
 * resource.
 */
package preferencias_toolbar;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import selleria.selleria.R;

import utilidades.Utilidades;

/**
 * Ajustes de la app bajo su Toolbar: los interruptores que lee MainActivity.cargarPreferencias,
 * guardados en las preferencias por defecto
 */
public class SettingsActivity extends AppCompatActivity {

    private Toolbar toolbar_settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        toolbar_settings = (Toolbar) findViewById(R.id.toolbar_settings);
        toolbar_settings.setTitle(Utilidades.obtenerStringXML(this, R.string.title_activity_settings));
        toolbar_settings.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        // The arrow only finishes this activity, so whichever screen opened it is shown again and
        // no new one is started.
        toolbar_settings.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // replace swaps out whatever the container already holds, so a fragment restored by the
        // fragment manager after recreation does not end up beside a second copy.
        getFragmentManager().beginTransaction()
                .replace(R.id.contenedor_preferencias, new Preferencias()).commit();
    }

    /**
     * Fragmento con los interruptores de res/xml/preferencias.xml
     */
    public static class Preferencias extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferencias);
        }
    }
}
