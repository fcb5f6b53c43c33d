/*
 * Runs the console game's main with scripted standard input and captures what it prints, then
 * restores both streams so other tests are not affected.
 */
package ar.com.fentatro.truco.modelo;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Test;

public class JuegoMainTest {

	/**
	 * A run that blocks waiting for input fails after 20 seconds instead of hanging.
	 */
	@Test(timeout = 20000)
	public void elArnesDeConsolaReparteYJuegaUnaManoHastaElFinal() {
		InputStream entrada = System.in;
		PrintStream salida = System.out;
		ByteArrayOutputStream impreso = new ByteArrayOutputStream();
		// Tira las cartas en orden, rechazando los cantos del robot, hasta que la mano termina
		System.setIn(new ByteArrayInputStream("0\nn\nx\n1\nn\nx\n2\nn\nx\n".repeat(3).getBytes()));
		System.setOut(new PrintStream(impreso));
		try {
			Juego.main(new String[0]);
		} finally {
			System.setIn(entrada);
			System.setOut(salida);
		}
		String[] lineas = impreso.toString().split("\n");
		String mano = "(\\d+ de (ORO|COPA|ESPADA|BASTO) ){3}";
		// The first and ninth printed lines must each be a hand: three groups of a number, "de", a
		// suit and a space.
		assertTrue(lineas[0], lineas[0].matches(mano));
		assertTrue(lineas[8], lineas[8].matches(mano));
	}
}
