/*
 * Drives the truco menu screen under Robolectric: the license dialog shown on first launch, the
 * four menu buttons and the options menu. Accepting the license is saved in the app's preferences,
 * so a later launch within the same test shows no dialog. The static helpers here are shared with
 * other tests, which read sound playbacks through pool. Each click is followed by idling the main
 * looper, so work posted by the click has run before the assertions.
 */
package ar.com.fentatro.truco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;

import ar.com.fentatro.framework.FentatroGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/** Abre el menu y acepta el acuerdo con el boton de su propio dialogo */
	static TrucoMenuActivity abrirMenuAceptandoEula() {
		TrucoMenuActivity menu = Robolectric.setupActivity(TrucoMenuActivity.class);
		// If a stored acceptance suppressed the dialog, the latest alert may be null or one
		// already dismissed, and then nothing is clicked.
		AlertDialog eula = ShadowAlertDialog.getLatestAlertDialog();
		if (eula != null && eula.isShowing()) {
			eula.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		return menu;
	}

	static SoundPool pool(Activity activity) throws Exception {
		// Reads the base game activity's private SoundPool field by reflection, so its shadow can
		// report which raw resources were played.
		java.lang.reflect.Field sp = FentatroGameActivity.class.getDeclaredField("sp");
		sp.setAccessible(true);
		return (SoundPool) sp.get(activity);
	}

	static void tocar(android.view.View v, int accion) {
		// Down time and event time share one timestamp, and the event lands at (1,1) inside the
		// view with no meta state.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, accion, 1, 1, 0));
	}

	@Test
	public void elAcuerdoSeMuestraHastaAceptarlo() {
		TrucoMenuActivity menu = Robolectric.setupActivity(TrucoMenuActivity.class);
		AlertDialog eula = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(eula.isShowing());
		assertEquals(menu.getString(R.string.eula_title), shadowOf(eula).getTitle().toString());
		assertTrue(shadowOf(eula).getMessage().toString().startsWith("Acuerdo de licencia de uso"));
		assertEquals(menu.getString(R.string.eula_refuse), eula.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

		eula.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(eula.isShowing());
		assertFalse(menu.isFinishing());

		// The count of shown dialogs is the same before and after a second launch, which proves
		// that the stored acceptance makes the license code return before it builds a dialog.
		int mostrados = ShadowDialog.getShownDialogs().size();
		Robolectric.setupActivity(TrucoMenuActivity.class);
		assertEquals(mostrados, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void rechazarOCancelarElAcuerdoCierraElMenu() {
		TrucoMenuActivity menu = Robolectric.setupActivity(TrucoMenuActivity.class);
		// The refuse button and a cancel must each finish the activity, so each case uses a fresh
		// activity, since the first one is already finishing.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(menu.isFinishing());

		TrucoMenuActivity otro = Robolectric.setupActivity(TrucoMenuActivity.class);
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(otro.isFinishing());
	}

	@Test
	public void losBotonesSuenanSeHundenYAbrenSuDestino() throws Exception {
		TrucoMenuActivity menu = abrirMenuAceptandoEula();
		// The three arrays are parallel: button id, expected intent action, and expected data
		// string, which is null for the two screens started by action name.
		int[] botones = {R.id.NewGameButton, R.id.OptionsButton, R.id.HelpButton, R.id.OtherGamesButton};
		String[] acciones = {"ar.com.fentatro.truco.TrucoActivity", "ar.com.fentatro.truco.TrucoPreferencesActivity",
				Intent.ACTION_VIEW, Intent.ACTION_VIEW};
		String[] direcciones = {null, null, "http://sites.google.com/site/example-games/games/truco-criollo-rules",
				"http://market.android.com/developer?pub=example-developer"};
		for (int i = 0; i < botones.length; i++) {
			Button boton = (Button) menu.findViewById(botones[i]);
			// The intent is checked right after ACTION_DOWN, so each button starts its target on
			// press, not on release; ACTION_UP only restores the normal background.
			tocar(boton, MotionEvent.ACTION_DOWN);
			assertEquals(R.drawable.botonmenupresionado, shadowOf(boton.getBackground()).getCreatedFromResId());
			Intent intent = shadowOf(menu).getNextStartedActivity();
			assertEquals(acciones[i], intent.getAction());
			assertEquals(direcciones[i], intent.getDataString());
			tocar(boton, MotionEvent.ACTION_UP);
			assertEquals(R.drawable.botonmenu, shadowOf(boton.getBackground()).getCreatedFromResId());
		}
		// Each of the four presses plays the press sound once.
		assertEquals(4, shadowOf(pool(menu)).getResourcePlaybacks(R.raw.buttonpressedwoody).size());
	}

	@Test
	public void elMenuDeOpcionesOfreceJuegoNuevoOpcionesAcercaDeYSalir() {
		TrucoMenuActivity menu = abrirMenuAceptandoEula();
		RoboMenu opciones = new RoboMenu(menu);
		menu.onCreateOptionsMenu(opciones);
		int[] titulos = {R.string.new_game, R.string.options, R.string.about, R.string.exit};
		assertEquals(4, opciones.size());
		for (int i = 0; i < 4; i++) {
			assertEquals(menu.getString(titulos[i]), opciones.getItem(i).getTitle().toString());
		}

		// clickMenuItem takes item ids, not positions; the assertions show that 0 starts a game, 2
		// opens preferences, 31 shows the about dialog and 1 exits.
		shadowOf(menu).clickMenuItem(0);
		assertEquals("ar.com.fentatro.truco.TrucoActivity", shadowOf(menu).getNextStartedActivity().getAction());
		shadowOf(menu).clickMenuItem(2);
		assertEquals("ar.com.fentatro.truco.TrucoPreferencesActivity", shadowOf(menu).getNextStartedActivity().getAction());
		shadowOf(menu).clickMenuItem(31);
		String acercaDe = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		// The about text must contain the short app name, a space, "v" and the version name.
		assertTrue(acercaDe.contains(menu.getString(R.string.app_name_short) + " v" + menu.getString(R.string.app_version_name)));
		shadowOf(menu).clickMenuItem(1);
		assertTrue(menu.isFinishing());
	}
}
