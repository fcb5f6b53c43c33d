/*
 * Human player: not a robot, and its table cards come from the current jugada.
 */
package ar.com.fentatro.truco.modelo;

public class Jugador extends JugadorAbstracto {

	
	public Jugador(String nombre) 
	{
		setNombre(nombre);
	}

	@Override
	public boolean isRobot() {
		return false;
	}

	@Override
	protected Carta[] getCartasEnMesa() {
		// Before setJuego, getJugada returns null.
		return getJugada().getCartasEnMesaJugador();
	}
}
