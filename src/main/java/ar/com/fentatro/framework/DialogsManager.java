package ar.com.fentatro.framework;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Construye los dialogos comunes a cualquier juego
 */
public class DialogsManager {

	/**
	 * Arma un dialogo de alerta con titulo, mensaje y un boton para cerrarlo
	 */
	public static AlertDialog buildAlertDialog(Context ctx, String titulo, String mensaje) {
		return new AlertDialog.Builder(ctx)
			.setTitle(titulo)
			.setMessage(mensaje)
			.setPositiveButton(R.string.ok, null)
			.create();
	}
}
