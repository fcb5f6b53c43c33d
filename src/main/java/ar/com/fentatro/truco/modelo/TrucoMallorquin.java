/*
 * Mallorquin variant of Juego: it plays to 40 points, creates JugadaMallorquin rounds, and builds
 * its Mallorquin deck after the superclass constructor has run.
 */
package ar.com.fentatro.truco.modelo;

public class TrucoMallorquin extends Juego
{
	/**
	 * This is higher than the Criollo target of 30.
	 */
	private final int PUNTAJE_GANADOR = 40;
	
	public TrucoMallorquin(String nombreJugador, String nombreJugadorRobot, boolean conFlor)
	{
		super(nombreJugador, nombreJugadorRobot, conFlor);
		// The only value that makes Mazo.generarMazo build the Mallorquin deck.
		mazo = new Mazo(TRUCO_MALLORQUIN);
	}
	
	@Override
	protected JugadaMallorquin instanciarJugada(Juego juegoTruco) {
		return (new JugadaMallorquin(juegoTruco));
	}

	@Override
	public int puntajeGanador() 
	{
		return (PUNTAJE_GANADOR);
	}

	@Override
	public boolean isMallorquin() {
		return (true);
	}

	@Override
	public boolean isCriollo() {
		return (false);
	}
	
}
