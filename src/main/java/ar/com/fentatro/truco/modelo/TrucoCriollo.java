/*
 * Criollo variant of Juego: it plays to 30 points, creates JugadaCriollo rounds, and builds its
 * Criollo deck after the superclass constructor has run.
 */
package ar.com.fentatro.truco.modelo;

public class TrucoCriollo extends Juego
{
	private final int PUNTAJE_GANADOR = 30;
	
	public TrucoCriollo(String nombreJugador, String nombreJugadorRobot, boolean conFlor)
	{
		super(nombreJugador, nombreJugadorRobot, conFlor);
		// Any value other than TRUCO_MALLORQUIN would also select the Criollo deck in Mazo.generarMazo.
		mazo = new Mazo(TRUCO_CRIOLLO);
	}

	@Override
	protected JugadaCriollo instanciarJugada(Juego juegoTruco) {
		return (new JugadaCriollo(juegoTruco));
	}

	@Override
	public int puntajeGanador() 
	{
		return PUNTAJE_GANADOR;
	}
	
	@Override
	public boolean isMallorquin() {
		return (false);
	}

	@Override
	public boolean isCriollo() {
		return (true);
	}

}
