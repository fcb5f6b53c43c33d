package ar.com.fentatro.framework;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Menu;

/**
 * Gestiona el menu del juego. Permite agregar a traves del metodo abstracto
 * addMenuOptions() opciones en particular del juego
 * 
 */
public abstract class GameMenuManager {
	
	/**
	 * Item ids are compared against the selected item, so ids added by subclasses in
	 * addMenuOptions must not reuse 0, 1, 2 or 31.
	 */
	public final static int newGameMenuItem = 0;
	public static final int exitMenuItem = 1;
	public static final int preferencesMenuItem = 2;	
	public static final int aboutMenuItem = 31;
	
	private Activity activity;
	
	public GameMenuManager( Activity parentActivity ) {
		this.activity = parentActivity;
	}
	
	/**
	 * Provee acceso hacia la actividad que construyo el menu, para poder realizar llamadas a
	 * metodos de la misma desde el manejador, por ejemplo para invocar a una ventana nueva.
	 * 
	 * @return La activity en la cual esta incorporado el menu
	 */
	protected Activity getActivity() {
		return this.activity;
	}
	
	public abstract String getAppName();
	public abstract String getAppVersion();
	
	/**
	 * Order values fix the display: new game (0) and options (1) first, then game options, then
	 * about (2) and exit (3). Game options should use order values that place them between these.
	 */
	public void buildGameMenu( Menu menu ) {
		menu.add(Menu.NONE, newGameMenuItem, 0, R.string.new_game );
        menu.add(Menu.NONE, preferencesMenuItem, 1, R.string.options ); 
        this.addMenuOptions(menu);      
		menu.add(Menu.NONE, aboutMenuItem, 2, R.string.about);
        menu.add(Menu.NONE, exitMenuItem, 3, R.string.exit);
	}
	
	/**
	 * Agrega opciones de menu particulares del juego
	 * @param menu El menu al cual se le agregaran las opciones particulares
	 */
	protected abstract void addMenuOptions(Menu menu);

	/**
	 * Muestra el retulo "Acerca de..." con la version del juego, en un cuadro de Alerta.
	 * @param ctx context
	 */
	public void showAbout(Context ctx) {
		AlertDialog about = DialogsManager.buildAlertDialog(ctx, 
								"About...", getAppName() + " v" + getAppVersion() + "\n\n" + "\u00a92010 Example Games\n " + "All rights reserved" );
		about.show();
	}

}
