package ar.com.fentatro.truco.modelo;

import java.io.IOException;

public abstract class Juego 
{
	protected Mazo mazo;
	private Jugada jugada;
	private Jugador jugador;
	private JugadorAbstracto jugadorMano;
	private JugadorRobot robot;
	private boolean conFlor = true;
	public static final int TRUCO_MALLORQUIN = 1;
	public static final int TRUCO_CRIOLLO = 2;

	public Juego(String nombreJugador, String nombreJugadorRobot, boolean conFlor)	
	{
		setJugador(new Jugador(nombreJugador));
		setRobot(new JugadorRobot(nombreJugadorRobot));
		getJugador().setJuego(this);
		getRobot().setJuego(this);
		setConFlor(conFlor);
		// Picks the first mano at random. comenzarJugada switches the mano before dealing, so the
		// first jugada actually starts with the other player.
		if (Math.random() > 0.5)
		{
			setJugadorMano(getJugador());
		}
		else
		{
			setJugadorMano(getRobot());
		}
	}
	
	abstract protected Jugada instanciarJugada(Juego juego);

	public abstract boolean isMallorquin();

	public abstract boolean isCriollo();
	
	public abstract int puntajeGanador();
	
	/**
	 * Comienza una jugada del juego. Instancia la jugada correcta, ve quien es mano, junta el mazo, lo mezcla
	 * y reparte.
	 * También va alternando la mano que comienza la jugada
	 */
	public void comenzarJugada()
	{
		// The subclass builds the jugada, criollo or mallorquin, before the deal. The players then
		// read the rules from it through getJugada.
		setJugada(instanciarJugada(this));
		
		establecerNuevaManoJugada();
		
		// The card counters are reset first because teDoyCarta only increments them.
		getJugador().setCantCartas(0);
		getRobot().setCantCartas(0);
		
		// The cards are gathered and shuffled before dealing, so every jugada starts from the full
		// deck.
		mazo.juntarMazo();
		mazo.mezclar();

		repartir(mazo);
	}

	/**
	 * Reparte las 6 cartas (3 a cada uno, jugador y robot)
	 * @param mazo El mazo sobre el cual se hace el reparto 
	 */
	private void repartir(Mazo mazo)
	{
		// The human gets the first three cards in slots 0 to 2, then the robot gets the next
		// three. Any slot left unfilled would read as an already played card.
		getJugador().teDoyCarta(mazo.dameSiguienteCarta(), 0);
		getJugador().teDoyCarta(mazo.dameSiguienteCarta(), 1);
		getJugador().teDoyCarta(mazo.dameSiguienteCarta(), 2);

		getRobot().teDoyCarta(mazo.dameSiguienteCarta(), 0);
		getRobot().teDoyCarta(mazo.dameSiguienteCarta(), 1);
		getRobot().teDoyCarta(mazo.dameSiguienteCarta(), 2);
	}

	/**
	 * Dice si el juego ha terminado ya sea porque hay un ganador
	 * o bien porque se llego al mismo puntaje entre robot y jugador (lo que cantan <i>empatado</i>)
	 * @return true si terminó, false en caso contrario
	 */
	public boolean isJuegoTerminado()
	{
 		return (juegoTerminoEmpatado() || ganadorJuego() != null);
	}

	/**
	 * Hay un ganador del juego si alguno de los 2 contrincantes llego al puntaje ganador
	 * y ademas el puntaje es mayor al del contrincante.
	 * @return el ganador del juego o null si todavia no lo hay
	 */
	public JugadorAbstracto ganadorJuego()
	{
		// A winner needs at least puntajeGanador and strictly more points than the opponent. With
		// equal scores the result is null, and juegoTerminoEmpatado covers that case.
		return getJugador().getPuntaje() >= puntajeGanador() && getJugador().getPuntaje() > getRobot().getPuntaje() ? getJugador(): getRobot().getPuntaje() >= puntajeGanador() && getRobot().getPuntaje() > getJugador().getPuntaje() ? getRobot():null;
	}

	/**
	 * Se da el juego terminado empatado si tanto robot como jugador tienen el mismo puntaje y ademas han alcanzado el 
	 * puntaje ganador
	 * @return true si terminó empatado, false en caso contrario
	 */
	public boolean juegoTerminoEmpatado()
	{
		// Checking only the human's score is enough, because the two scores are required to be
		// equal.
		return (getJugador().getPuntaje() >= puntajeGanador() && getRobot().getPuntaje() == getJugador().getPuntaje());
	}

	/**
	 * Alterna la mano de la jugada
	 */
	private void establecerNuevaManoJugada()
	{
		if (getJugadorMano() == getJugador())
		{
			setJugadorMano(getRobot());
		}
		else
		{
			setJugadorMano(getJugador());
		}
	}
	
	/**
	 * @return the jugador
	 */
	public Jugador getJugador() {
		return jugador;
	}

	/**
	 * @param jugador the jugador to set
	 */
	public void setJugador(Jugador jugador) {
		this.jugador = jugador;
	}

	/**
	 * @return the jugadorMano
	 */
	public JugadorAbstracto getJugadorMano() {
		return jugadorMano;
	}

	/**
	 * @param jugadorMano the jugadorMano to set
	 */
	public void setJugadorMano(JugadorAbstracto jugadorMano) {
		this.jugadorMano = jugadorMano;
	}

	/**
	 * @return the robot
	 */
	public JugadorRobot getRobot() {
		return robot;
	}

	/**
	 * @param robot the robot to set
	 */
	public void setRobot(JugadorRobot robot) {
		this.robot = robot;
	}

	/**
	 * @return the jugada
	 */
	public Jugada getJugada() {
		return jugada;
	}

	/**
	 * @param jugada the jugada to set
	 */
	public void setJugada(Jugada jugada) {
		this.jugada = jugada;
	}

	/**
	 * @return true si el juego es con flor
	 */
	public boolean isConFlor() {
		return conFlor;
	}

	/**
	 * Establece si el juego es con flor
	 * @param conFlor
	 */
	public void setConFlor(boolean conFlor) {
		this.conFlor = conFlor;
	}

	public static void main(String[] args) {
		TrucoMallorquin j = new TrucoMallorquin("Ana", "Phone", true);
		j.comenzarJugada();

		j.imprimir();
		

		// If the robot is mano it plays before the loop waits for keyboard input.
		if (j.getJugadorMano().isRobot())
		{
			j.getJugada().turnoRobotParaInicioMano();
			j.imprimir();
		}
		
		while (!j.getJugada().isJugadaFinalizada())
		{
			char car = 'j';
			try {
				// Skips newlines and other characters that are not letters or digits. If read
				// fails, car keeps 'j'. At the end of the input the harness ends.
				do
				{
					int leido = System.in.read();
					if (leido == -1)
						return;
					car = (char)leido;
				}
				while (! Character.isLetterOrDigit(car));
			} catch (IOException e) {
				e.printStackTrace();
			}
			switch (car) {
			case 'f':
				j.getJugada().flor(j.getJugador());
				break;
			case 'e':
				j.getJugada().envido();
				break;
			case 'n':
					j.getJugada().respondoEnvido(j.getJugador(),false);
				break;
			case 'q':
				j.getJugada().respondoEnvido(j.getJugador(),true);
				break;
			case 'x':
				j.getJugada().respondoTruco(j.getJugador(),false);
				break;

			case 'z':
				j.getJugada().respondoTruco(j.getJugador(),true);
				break;
			case 't':
				j.getJugada().truco(0);
				break;
			case 'y':
				j.getJugada().truco(1);
				break;
			case 'u':
    			j.getJugada().truco(2);
	    		break;
		    // Any other key is taken as a card slot. A digit gives 0 to 9, and a letter gives 10
		    // or more, which jugarCarta receives as it is.
		    default:
				j.getJugada().jugarCarta(Character.getNumericValue(car),j.getJugador());
				j.imprimir();
				break;
			}
		}
	}
	
	protected void imprimir()
	{
		getRobot().imprimirCartas();
		getJugada().imprimirJugada();
		getJugador().imprimirCartas();
	}

	public void error(String error) {
		System.out.println("ERROR: "+error);
	}

}
