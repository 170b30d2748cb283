/*
 * Shows an about screen whose toolbar closes the activity when its back icon is tapped. Its text
 * view shows a localized label followed by the installed package's version name, which onCreate
 * reads from the package manager.
 */
package selleria.selleria;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import utilidades.Utilidades;

public class AcercaDe extends AppCompatActivity
{

    private Toolbar toolbar_acercade;
    private TextView tVersionApp;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_acerca_de);

        toolbar_acercade = (Toolbar) findViewById(R.id.toolbar_acercade);
        tVersionApp = (TextView) findViewById(R.id.tVersionApp);

        toolbar_acercade.setTitle(Utilidades.obtenerStringXML(this, R.string.title_activity_acerca_de));
        toolbar_acercade.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        // Tapping the back arrow only finishes this activity, which returns to whatever screen
        // started it.
        toolbar_acercade.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        try
        {
            PackageInfo info = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            String mensaje = Utilidades.obtenerStringXML
                    (this, R.string.version) + " " + info.versionName;
            tVersionApp.setText(mensaje);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // If the app's own package cannot be found, the version text keeps its layout default.
            e.printStackTrace();
        }
    }
}
