package ar.com.fentatro.framework;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Muestra el acuerdo de licencia hasta que el usuario lo acepta. La aceptacion queda guardada en
 * las preferencias de la aplicacion; rechazarlo, o cancelar el dialogo, cierra la actividad.
 */
public class Eula {
	private static final String ASSET_EULA = "EULA";
	private static final String PREFERENCIAS_EULA = "eula";
	private static final String PREFERENCIA_EULA_ACEPTADA = "eula.aceptada";

	public static void show(final Activity activity) {
		final SharedPreferences preferencias = activity.getSharedPreferences(PREFERENCIAS_EULA, Activity.MODE_PRIVATE);
		if (preferencias.getBoolean(PREFERENCIA_EULA_ACEPTADA, false)) {
			return;
		}
		new AlertDialog.Builder(activity)
			.setTitle(R.string.eula_title)
			.setMessage(leerEula(activity))
			.setCancelable(true)
			.setPositiveButton(R.string.eula_accept, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					preferencias.edit().putBoolean(PREFERENCIA_EULA_ACEPTADA, true).commit();
				}
			})
			.setNegativeButton(R.string.eula_refuse, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					activity.finish();
				}
			})
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					activity.finish();
				}
			})
			.show();
	}

	/**
	 * El texto del acuerdo viaja con la aplicacion como asset
	 */
	private static String leerEula(Activity activity) {
		try (InputStream in = activity.getAssets().open(ASSET_EULA); Scanner s = new Scanner(in, "UTF-8")) {
			return s.useDelimiter("\\A").next();
		} catch (IOException e) {
			throw new IllegalStateException("No se pudo leer el acuerdo de licencia", e);
		}
	}
}
