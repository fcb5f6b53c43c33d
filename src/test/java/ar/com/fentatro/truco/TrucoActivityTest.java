/*
 * Plays the truco screen with the same input a user gives: cards dragged upward, buttons clicked,
 * custom dialogs confirmed with their OK buttons, and the end-of-game alert. The static helpers
 * are shared with PreferenciasTest, and each helper that clicks or drags then idles the main
 * looper, so the robot's reply is done before the assertions run. Model state in a.juego is read,
 * and sometimes set directly to reach a position, and the views are then checked to reflect it.
 * Sounds play one after another on a separate thread, so sound checks poll with real sleeps.
 */
package ar.com.fentatro.truco;

import static ar.com.fentatro.truco.modelo.ReglasTest.darCartas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import ar.com.fentatro.truco.modelo.Carta;
import ar.com.fentatro.truco.modelo.Carta.Palo;
import ar.com.fentatro.truco.modelo.Jugada;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowActivityConDialogosReales.class)
public class TrucoActivityTest {
	/**
	 * Views of the human's three cards, in the same order as getCartas, so hand index i is shown
	 * in view MANO[i].
	 */
	static final int[] MANO = {R.id.ImageViewCarta0Jugador, R.id.ImageViewCarta1Jugador, R.id.ImageViewCarta2Jugador};

	/** Un juego nuevo en el que el humano es mano, sin que el robot haya hecho nada todavia */
	static TrucoActivity juegoConHumanoMano() {
		TrucoActivity a = Robolectric.setupActivity(TrucoActivity.class);
		// newGame redeals until the human is mano; games discarded with the robot as mano may
		// already have queued cantos and sounds.
		while (a.juego.getJugadorMano() != a.juego.getJugador()) {
			a.newGame();
		}
		return a;
	}

	static void arrastrar(View carta, int dy) {
		long t = SystemClock.uptimeMillis();
		// Sends down at y 300, then move and up at 300 - dy, all with one timestamp; the tests
		// below show that a rise of 150 throws a card and a rise of 10 sends it back.
		carta.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 300, 0));
		carta.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 5, 300 - dy, 0));
		carta.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 300 - dy, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int drawable(View v) {
		// Returns the resource id that the view's drawable was loaded from, to compare with card
		// and match images.
		return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
	}

	static int idCarta(TrucoActivity a, Carta c) {
		// Drawable names are the lowercase suit followed by the number padded to two digits, so
		// the 1 of ESPADA maps to espada01.
		return a.getResources().getIdentifier(c.getPalo().name().toLowerCase() + String.format("%02d", c.getNumero()), "drawable", "ar.com.fentatro.truco");
	}

	static String texto(TrucoActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static Dialog dialogoConBoton(int idBoton) {
		// The envido and report dialogs are custom dialogs, found by a button that only they
		// contain; the first one still showing is returned, and null means none is showing.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(idBoton) != null) {
				return d;
			}
		}
		return null;
	}

	static void pulsar(TrucoActivity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static boolean habilitado(TrucoActivity a, int id) {
		return a.findViewById(id).isEnabled();
	}

	@Test
	public void alEmpezarMuestraMarcadorManoYBotonesSegunLasReglas() {
		TrucoActivity a = juegoConHumanoMano();
		Jugada jugada = a.juego.getJugada();
		assertEquals(a.getString(R.string.usted_es_mano), ShadowToast.getTextOfLatestToast());
		assertEquals("Humano", texto(a, R.id.LabelHumano));
		assertEquals("Robot", texto(a, R.id.LabelRobot));
		// Both players start at zero, in malas, with no match image in the first score box.
		assertEquals("malas ", texto(a, R.id.HumanoBuenasMalas));
		assertEquals("malas ", texto(a, R.id.RobotBuenasMalas));
		assertNull(((ImageView) a.findViewById(R.id.FosforoHumano0)).getDrawable());
		for (int i = 0; i < 3; i++) {
			assertEquals(idCarta(a, a.juego.getJugador().getCartas()[i]), drawable(a.findViewById(MANO[i])));
			// Relies on each row's three thrown-card ids being consecutive.
			assertEquals(View.INVISIBLE, a.findViewById(R.id.CartaTiradaJugador0 + i).getVisibility());
			assertEquals(View.INVISIBLE, a.findViewById(R.id.CartaTiradaRobot0 + i).getVisibility());
		}
		assertTrue(habilitado(a, R.id.BotonEnvido));
		assertTrue(habilitado(a, R.id.BotonTruco));
		assertEquals(a.getString(R.string.truco), texto(a, R.id.BotonTruco));
		assertFalse(habilitado(a, R.id.BotonQuiero));
		// The flor button must follow the rule, since the random deal may or may not give the
		// human three cards of one suit.
		assertEquals(jugada.puedeCantarFlor(a.juego.getJugador()), habilitado(a, R.id.BotonFlor));

		// Cuando el robot es mano, juega o canta enseguida
		a.newGame();
		while (a.juego.getJugadorMano() != a.juego.getRobot()) {
			a.newGame();
		}
		// When the robot is mano it acts during the deal itself, so either its first thrown card
		// is visible or its canto text is not empty.
		assertTrue(a.findViewById(R.id.CartaTiradaRobot0).getVisibility() == View.VISIBLE
				|| texto(a, R.id.CantoRobotEditText).length() > 0);
	}

	@Test
	public void unaCartaArrastradaSeTiraSoloSiSubeLoSuficienteYEsSuTurno() {
		TrucoActivity a = juegoConHumanoMano();
		View carta0 = a.findViewById(R.id.ImageViewCarta0Jugador);
		int yReposo = ((AbsoluteLayout.LayoutParams) carta0.getLayoutParams()).y;

		// Un arrastre corto la devuelve a su lugar
		arrastrar(carta0, 10);
		// A rise of 10 is not enough: the card stays visible and returns to its resting y.
		assertEquals(View.VISIBLE, carta0.getVisibility());
		assertEquals(yReposo, ((AbsoluteLayout.LayoutParams) carta0.getLayoutParams()).y);

		// Con un canto pendiente no se puede tirar
		a.juego.getJugada().trucoCantadoPorRobot(0);
		arrastrar(carta0, 150);
		assertEquals(View.VISIBLE, carta0.getVisibility());
		// An unanswered truco from the robot blocks throwing, shows the missing-answer toast and
		// turns the truco button into re truco.
		assertEquals(a.getString(R.string.falta_respuesta), ShadowToast.getTextOfLatestToast());
		assertEquals(a.getString(R.string.re_truco), texto(a, R.id.BotonTruco));
		pulsar(a, R.id.BotonQuiero);
		// Once Quiero answers the truco, there is nothing left to accept.
		assertFalse(habilitado(a, R.id.BotonQuiero));

		// Fuera de turno tampoco
		a.juego.setJugadorMano(a.juego.getRobot());
		// Making the robot mano gives it the turn, so the human's drag is refused with the
		// not-your-turn toast.
		arrastrar(carta0, 150);
		assertEquals(View.VISIBLE, carta0.getVisibility());
		assertEquals(a.getString(R.string.no_es_turno), ShadowToast.getTextOfLatestToast());

	}

	@Test
	public void unaManoGanadaPorElHumanoLeDejaTirarYaNoPermiteEnvido() {
		TrucoActivity a = juegoConHumanoMano();
		// El robot abre con un cuatro y el humano lo mata con el ancho de espadas
		a.juego.setJugadorMano(a.juego.getRobot());
		// The lower orden wins: the ancho, orden 3, beats the robot's 4 of orden 16, so the human
		// wins hand 0 and must open hand 1.
		darCartas(a.juego.getRobot(), new Carta(16, 4, Palo.COPA), new Carta(15, 5, Palo.ORO), new Carta(14, 6, Palo.BASTO));
		Carta ancho = new Carta(3, 1, Palo.ESPADA);
		darCartas(a.juego.getJugador(), ancho, new Carta(16, 4, Palo.ORO), new Carta(15, 5, Palo.COPA));
		a.juego.getJugada().jugarCarta(0, a.juego.getRobot());
		assertEquals(View.VISIBLE, a.findViewById(R.id.CartaTiradaRobot0).getVisibility());
		View carta0 = a.findViewById(R.id.ImageViewCarta0Jugador);
		arrastrar(carta0, 150);
		assertEquals(View.INVISIBLE, carta0.getVisibility());
		assertEquals(idCarta(a, ancho), drawable(a.findViewById(R.id.CartaTiradaJugador0)));
		assertEquals(a.juego.getJugador(), a.juego.getJugada().getGanadorMano(0));
		assertEquals(0, a.juego.getJugada().sePuedeJugarCarta(1, a.juego.getJugador()));
		// Because the human now leads, the robot's second slot stays empty, and envido can no
		// longer be sung after the first hand.
		assertEquals(View.INVISIBLE, a.findViewById(R.id.CartaTiradaRobot1).getVisibility());
		assertFalse(habilitado(a, R.id.BotonEnvido));
		assertFalse(habilitado(a, R.id.BotonFaltaEnvido));
	}

	@Test
	public void elRobotRespondeUnaCartaConOtraOConUnCanto() {
		TrucoActivity a = juegoConHumanoMano();
		arrastrar(a.findViewById(R.id.ImageViewCarta1Jugador), 150);
		// Throwing the middle card hides it from the hand, and the robot then either answers with
		// a card or sings.
		assertEquals(View.INVISIBLE, a.findViewById(R.id.ImageViewCarta1Jugador).getVisibility());
		assertTrue(a.findViewById(R.id.CartaTiradaRobot0).getVisibility() == View.VISIBLE
				|| texto(a, R.id.CantoRobotEditText).length() > 0);
	}

	@Test
	public void alIrseAlMazoGanaElRobotYSeReparteLaManoSiguiente() {
		TrucoActivity a = juegoConHumanoMano();
		darCartas(a.juego.getRobot(), new Carta(13, 7, Palo.COPA), new Carta(16, 4, Palo.ESPADA), new Carta(11, 11, Palo.BASTO));
		pulsar(a, R.id.BotonMeVoy);
		Dialog informe = dialogoConBoton(R.id.Informe_ok_button);
		// Going to the deck ends the jugada at once and shows the report dialog.
		assertEquals("Robot " + a.getString(R.string.gana_mano), ((TextView) informe.findViewById(R.id.textoInforme)).getText().toString());
		assertFalse(habilitado(a, R.id.BotonTruco));
		// Uno por la mano y uno por el envido que el robot todavia podia cantar
		assertEquals(2, a.juego.getRobot().getPuntaje());
		informe.findViewById(R.id.Informe_ok_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(informe.isShowing());
		// Two points show as the second match image in the robot's first box; after confirming,
		// the mano passes to the robot and a new jugada is dealt.
		assertEquals(R.drawable.fosforo2, drawable(a.findViewById(R.id.FosforoRobot0)));
		assertEquals(a.juego.getRobot(), a.juego.getJugadorMano());
		assertFalse(a.juego.getJugada().isJugadaFinalizada());
		assertEquals(View.VISIBLE, a.findViewById(R.id.ImageViewCarta0Jugador).getVisibility());
		assertTrue(a.findViewById(R.id.CartaTiradaRobot0).getVisibility() == View.VISIBLE
				|| texto(a, R.id.CantoRobotEditText).length() > 0);
	}

	/** El robot, con 33 de envido, quiere la falta envido del humano y llega a 30 */
	static AlertDialog perderPorFaltaEnvido(TrucoActivity a) {
		darCartas(a.juego.getRobot(), new Carta(13, 7, Palo.COPA), new Carta(14, 6, Palo.COPA), new Carta(16, 4, Palo.BASTO));
		darCartas(a.juego.getJugador(), new Carta(16, 4, Palo.ESPADA), new Carta(15, 5, Palo.ORO), new Carta(10, 12, Palo.BASTO));
		pulsar(a, R.id.BotonFaltaEnvido);
		Dialog envido = dialogoConBoton(R.id.Envido_ok_button);
		// The robot has 7 + 6 + 20 = 33 in copa, and the human has no two cards of one suit; the
		// report dialog appears only after the envido dialog is confirmed.
		assertEquals("Robot: 33", ((TextView) envido.findViewById(R.id.textoEnvidoRobot)).getText().toString());
		assertNull(dialogoConBoton(R.id.Informe_ok_button));
		envido.findViewById(R.id.Envido_ok_button).performClick();
		Dialog informe = dialogoConBoton(R.id.Informe_ok_button);
		informe.findViewById(R.id.Informe_ok_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The game has ended, so the latest alert is the end-of-game dialog.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void alLlegarA30SeAnunciaElGanadorYSeOfreceJugarOtraVez() throws Exception {
		TrucoActivity a = juegoConHumanoMano();
		AlertDialog fin = perderPorFaltaEnvido(a);
		assertTrue(fin.isShowing());
		assertEquals(a.getString(R.string.ganador) + " Robot\n" + a.getString(R.string.juegar_nuevamente),
				shadowOf(fin).getMessage().toString());
		// The robot's score has moved to buenas, and its third box shows the full match image.
		assertEquals("buenas ", texto(a, R.id.RobotBuenasMalas));
		assertEquals(R.drawable.fosforo5, drawable(a.findViewById(R.id.FosforoRobot2)));
		esperarSonido(a, R.raw.risa);

		Object juegoAnterior = a.juego;
		// Accepting to play again replaces the game object and resets the scores without closing
		// the screen.
		fin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotSame(juegoAnterior, a.juego);
		assertEquals(0, a.juego.getRobot().getPuntaje());
		assertFalse(a.isFinishing());

		// The new game may start with the robot as mano, so it is redealt until the human is;
		// refusing a second game then finishes the activity.
		while (a.juego.getJugadorMano() != a.juego.getJugador()) {
			a.newGame();
		}
		perderPorFaltaEnvido(a).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
	}

	static void esperarSonido(TrucoActivity a, int raw) throws Exception {
		// Suena uno cada 800 ms, y los juegos que juegoConHumanoMano descarta con el robot mano
		// pueden haber dejado sus cantos antes en la cola
		for (int i = 0; i < 400 && !shadowOf(MenuTest.pool(a)).wasResourcePlayed(raw); i++) {
			Thread.sleep(50);
		}
		assertTrue(shadowOf(MenuTest.pool(a)).wasResourcePlayed(raw));
	}

	@Test
	public void losSonidosDeLosCantosSeEncolanYSuenanUnoTrasOtro() throws Exception {
		TrucoActivity a = juegoConHumanoMano();
		a.juego.getJugada().trucoCantadoPorRobot(0);
		a.juego.getJugada().trucoCantadoPorRobot(1);
		// Two cantos in a row are queued; right after them the second sound cannot have played
		// yet, and each is then awaited in turn.
		assertFalse(shadowOf(MenuTest.pool(a)).wasResourcePlayed(R.raw.retruco));
		esperarSonido(a, R.raw.truco);
		esperarSonido(a, R.raw.retruco);
	}

	@Test
	public void alCerrarLaPantallaTerminaElHiloDeLosSonidos() throws Exception {
		ActivityController<TrucoActivity> pantalla = Robolectric.buildActivity(TrucoActivity.class).setup();
		// The sound thread is a private field read by reflection; after the activity is paused,
		// stopped and destroyed, the thread must end within five seconds.
		Field campo = TrucoActivity.class.getDeclaredField("threadSounds");
		campo.setAccessible(true);
		Thread hilo = (Thread) campo.get(pantalla.get());
		pantalla.pause().stop().destroy();
		hilo.join(5000);
		assertFalse(hilo.isAlive());
	}

	@Test
	public void elBannerDeAvisosVaEnElFondoDeLaPantalla() {
		TrucoActivity a = Robolectric.setupActivity(TrucoActivity.class);
		ViewGroup fondo = (ViewGroup) a.findViewById(R.id.BackgroundLayout);
		List<String> unidades = new ArrayList<String>();
		// Exactly one banner must be a child of the background layout, with the unit id that the
		// game activity supplies.
		for (int i = 0; i < fondo.getChildCount(); i++) {
			if (fondo.getChildAt(i) instanceof AdView) {
				unidades.add(((AdView) fondo.getChildAt(i)).getAdUnitId());
			}
		}
		assertEquals(List.of("YOUR_AD_UNIT_ID"), unidades);
	}

	@Test
	public void elMenuDeOpcionesDelJuegoRepartaUnJuegoNuevoYSale() {
		TrucoActivity a = Robolectric.setupActivity(TrucoActivity.class);
		RoboMenu opciones = new RoboMenu(a);
		a.onCreateOptionsMenu(opciones);
		int[] titulos = {R.string.new_game, R.string.options, R.string.about, R.string.exit};
		for (int i = 0; i < 4; i++) {
			assertEquals(a.getString(titulos[i]), opciones.getItem(i).getTitle().toString());
		}
		Object juegoAnterior = a.juego;
		// A score of 12 set before the new-game item proves the replacement game starts from zero;
		// item ids 0, 2 and 1 are new game, options and exit.
		a.juego.getJugador().setPuntaje(12);
		shadowOf(a).clickMenuItem(0);
		assertNotSame(juegoAnterior, a.juego);
		assertEquals(0, a.juego.getJugador().getPuntaje());
		for (int i = 0; i < 3; i++) {
			assertEquals(idCarta(a, a.juego.getJugador().getCartas()[i]), drawable(a.findViewById(MANO[i])));
		}
		shadowOf(a).clickMenuItem(2);
		assertEquals("ar.com.fentatro.truco.TrucoPreferencesActivity", shadowOf(a).getNextStartedActivity().getAction());
		shadowOf(a).clickMenuItem(1);
		assertTrue(a.isFinishing());
	}

	@Test
	public void losJuegosContraElRobotTerminanJugandoCualquierAccionPermitida() {
		// Plays four whole games with random legal actions; each game may take at most 3000 steps,
		// because paso goes back to zero after each game.
		Random azar = new Random();
		int[] cantos = {R.id.BotonEnvido, R.id.BotonRealEnvido, R.id.BotonFaltaEnvido, R.id.BotonQuiero,
				R.id.BotonNoQuiero, R.id.BotonTruco, R.id.BotonFlor, R.id.BotonMeVoy};
		int[] botonesDialogo = {R.id.Envido_ok_button, R.id.Informe_ok_button};
		TrucoActivity a = Robolectric.setupActivity(TrucoActivity.class);
		for (int juegos = 0, paso = 0; juegos < 4; paso++) {
			assertTrue("el juego no termina", paso < 3000);
			Dialog d = null;
			// An open envido or report dialog is confirmed first, and that counts as the step.
			for (int i = 0; i < 2 && d == null; i++) {
				d = dialogoConBoton(botonesDialogo[i]);
				if (d != null) {
					d.findViewById(botonesDialogo[i]).performClick();
					shadowOf(Looper.getMainLooper()).idle();
				}
			}
			AlertDialog fin = ShadowAlertDialog.getLatestAlertDialog();
			if (d != null) {
				continue;
			} else if (fin != null && fin.isShowing()) {
				assertTrue(a.juego.ganadorJuego() != null);
				fin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				shadowOf(Looper.getMainLooper()).idle();
				juegos++;
				paso = 0;
				continue;
			}
			List<View> acciones = new ArrayList<View>();
			for (int i = 0; i < 3; i++) {
				// A card is a legal action only when sePuedeJugarCarta returns 0 for it.
				if (a.juego.getJugada().sePuedeJugarCarta(i, a.juego.getJugador()) == 0) {
					acciones.add(a.findViewById(MANO[i]));
				}
			}
			// If no card can be thrown, the human must be facing a canto that Quiero can answer;
			// otherwise the game would be stuck.
			assertTrue("ni el humano ni el robot pueden seguir", !acciones.isEmpty() || habilitado(a, R.id.BotonQuiero));
			for (int id : cantos) {
				// Going to the deck is added only one time in eight, so folding is rarely picked.
				if (habilitado(a, id) && (id != R.id.BotonMeVoy || azar.nextInt(8) == 0)) {
					acciones.add(a.findViewById(id));
				}
			}
			View accion = acciones.get(azar.nextInt(acciones.size()));
			// Buttons are clicked; card images, the only other actions, are dragged up far enough
			// to be thrown.
			if (accion instanceof Button) {
				pulsar(a, accion.getId());
			} else {
				arrastrar(accion, 150);
			}
		}
	}
}
