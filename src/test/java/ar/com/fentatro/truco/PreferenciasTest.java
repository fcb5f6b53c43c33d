/*
 * Sets the player name and the flor option through the preference screen and checks that games
 * started afterwards use them. The preference widgets write to storage that a new TrucoActivity
 * reads during setup, so the changes are made before juegoConHumanoMano builds the game. The
 * shadow with the real showDialog gives the envido dialog its views, so the test can find that
 * dialog by its button.
 */
package ar.com.fentatro.truco;

import static ar.com.fentatro.truco.modelo.ReglasTest.darCartas;
import static ar.com.fentatro.truco.TrucoActivityTest.dialogoConBoton;
import static ar.com.fentatro.truco.TrucoActivityTest.habilitado;
import static ar.com.fentatro.truco.TrucoActivityTest.juegoConHumanoMano;
import static ar.com.fentatro.truco.TrucoActivityTest.pulsar;
import static ar.com.fentatro.truco.TrucoActivityTest.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.widget.TextView;

import ar.com.fentatro.truco.modelo.Carta;
import ar.com.fentatro.truco.modelo.Carta.Palo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowActivityConDialogosReales.class)
public class PreferenciasTest {

	static void manosConFlor(TrucoActivity a) {
		// Gives each side three cards of one suit: the robot gets 7, 6 and 5 of copa, worth 38 of
		// flor, and the human gets 4, 5 and 6 of espada, whose best envido pair is 5 + 6 + 20 =
		// 31.
		darCartas(a.juego.getRobot(), new Carta(13, 7, Palo.COPA), new Carta(14, 6, Palo.COPA), new Carta(15, 5, Palo.COPA));
		darCartas(a.juego.getJugador(), new Carta(16, 4, Palo.ESPADA), new Carta(15, 5, Palo.ESPADA), new Carta(14, 6, Palo.ESPADA));
	}

	@Test
	public void elNombreYLaFlorElegidosValenParaElJuegoSiguiente() {
		TrucoPreferencesActivity preferencias = Robolectric.buildActivity(TrucoPreferencesActivity.class,
				new Intent("ar.com.fentatro.truco.TrucoPreferencesActivity")).setup().get();
		EditTextPreference nombre = (EditTextPreference) preferencias.findPreference("nombre_jugador_edittext_preference");
		CheckBoxPreference flor = (CheckBoxPreference) preferencias.findPreference("flor_checkbox_preference");
		assertEquals(preferencias.getString(R.string.title_nombre_jugador_edittext_preference), nombre.getTitle().toString());
		assertEquals(preferencias.getString(R.string.summary_nombre_jugador_edittext_preference), nombre.getSummary().toString());
		assertEquals(preferencias.getString(R.string.default_player_name), nombre.getText());
		assertEquals(preferencias.getString(R.string.title_flor_checkbox_preference), flor.getTitle().toString());
		assertEquals(preferencias.getString(R.string.summary_flor_checkbox_preference), flor.getSummary().toString());
		// Flor is on by default.
		assertTrue(flor.isChecked());

		nombre.setText("Fernandito");
		flor.setChecked(false);

		// Sin flor: ni el humano ni el robot la cantan aunque tengan tres cartas de un palo
		TrucoActivity a = juegoConHumanoMano();
		// The score label shows only the first six characters of the name, while the envido dialog
		// shows the whole name.
		assertEquals("Fernan", texto(a, R.id.LabelHumano));
		manosConFlor(a);
		assertFalse(a.juego.getJugada().puedeCantarFlor(a.juego.getJugador()));
		// With flor off, the robot answers the falta envido without singing flor, and the dialog
		// reports the human's 31.
		pulsar(a, R.id.BotonFaltaEnvido);
		assertFalse(a.juego.getJugada().isFlorCantadaPorRobot());
		assertFalse(habilitado(a, R.id.BotonFlor));
		Dialog envido = dialogoConBoton(R.id.Envido_ok_button);
		assertEquals("Fernandito: 31", ((TextView) envido.findViewById(R.id.textoEnvidoJugador)).getText().toString());

		// Con flor: el robot la canta al envido y el humano puede cantar la suya
		flor.setChecked(true);
		// A new game is needed for the changed option to take effect; with flor on, the robot
		// answers the human's envido by singing flor.
		a = juegoConHumanoMano();
		manosConFlor(a);
		pulsar(a, R.id.BotonEnvido);
		assertTrue(texto(a, R.id.CantoRobotEditText).startsWith(a.getString(R.string.flor)));
		assertTrue(habilitado(a, R.id.BotonFlor));
		pulsar(a, R.id.BotonFlor);
		assertTrue(a.juego.getJugada().isFlorCantadaPorJugador());
	}
}
