package ar.com.fentatro.truco.modelo;

public abstract class JugadorAbstracto 
{
	private Juego juego;
	private String nombre;
	private Carta[] cartas;
	private int cantCartas;
	private int puntaje;
	
	public JugadorAbstracto()
	{
		cantCartas = 0;
		puntaje = 0;
		cartas = new Carta[3];
	}

	public Juego getJuego() {
		return juego;
	}
	public void setJuego(Juego juego) {
		this.juego = juego;
	}

	abstract public boolean isRobot();
	abstract protected Carta[] getCartasEnMesa();
	
	
	/**
	 * Overwrites the slot and always increments cantCartas, even if the slot already held a card.
	 * comenzarJugada resets the counter before dealing.
	 */
	public void teDoyCarta(Carta carta, int pos)
	{
		cartas[pos] = carta;
		cantCartas++;
	}
	
	/**
	 * A null slot means the card was already played, or the slot was never dealt.
	 */
	public boolean yaTiroCarta(int pos)
	{
		return (getCartas()[pos] == null);
	}
	
	/**
	 * Returns null for a slot already played, and leaves cantCartas unchanged in that case.
	 */
	public Carta tirarCarta(int pos)
	{
		Carta carta = getCartas()[pos];
		if (carta != null)
		{
			getCartas()[pos] = null;
			cantCartas--;
		}
		else
		{
			System.out.println("La carta ya fue jugada");
		}
		return carta;
	}

	public void imprimirCartas()
	{
		for (int i=0; i<3; i++)
		{
			if (getCartas()[i] != null)
			{
				System.out.print(getCartas()[i] + " ");
			}
		}
		System.out.println("");
	}
	/**
	 * @return El puntaje que lleva el jugador (o robot)
	 */
	public int getPuntaje()
	{
		return puntaje;
		
	}
	/**
	 * Establece el puntaje para el jugador (o robot)
	 * @param puntaje El puntaje que lleva el jugador (o robot)
	 */
	public void setPuntaje(int puntaje)
	{
		this.puntaje = puntaje;
	}
	/**
	 * @return el nombre del jugador (o robot)  
	 */
	public String getNombre() {
		return nombre;
	}
	/**
	 * Establece el nombre para el jugador o robot
	 * @param nombre el nombre del jugador o robot
	 */
	protected void setNombre(String nombre) {
		this.nombre = nombre;
	}

	/**
	 * @return the cartas
	 */
	public Carta[] getCartas() {
		return cartas;
	}

	/**
	 * @param cartas the cartas to set
	 */
	protected void setCartas(Carta[] cartas) {
		this.cartas = cartas;
	}

	/**
	 * @return the cantCartas
	 */
	protected int getCantCartas() {
		return cantCartas;
	}

	/**
	 * @param cantCartas the cantCartas to set
	 */
	public void setCantCartas(int cantCartas) {
		this.cantCartas = cantCartas;
	}

	public Jugada getJugada()
	{
		Jugada ret = null;
		if (juego != null)
		{
			ret = juego.getJugada();
		}
		return ret;
	}

	private int getPuntajeEnvido(Carta c1,Carta c2)
	{
		return getJugada().getPuntajeEnvido(c1,c2);
	}
	
	/**
	 * Obtiene las 3 cartas, tanto las que estan en mano como las ya jugadas en la mesa
	 * @return Las 3 cartas del jugador o robot
	 */
	protected Carta[] getCartasEnManoYEnMesa()
	{
		int i;
		int indiceCartaEnMesa = 0;
		// Copies the slot references into a new array, so filling it does not change the hand.
		Carta[] misCartas = new Carta[] {getCartas()[0],getCartas()[1],getCartas()[2]};
		
		for (i=0; i<3; i++)
		{
			// Each empty slot, in slot order, takes the next card on the table. This assumes the
			// table holds as many cards as there are empty slots.
			if (misCartas[i] == null) 
			{
				//La carta ya fue usada
				//ocupa su lugar la siguiente carta en mesa
				misCartas[i] = getCartasEnMesa()[indiceCartaEnMesa];
				indiceCartaEnMesa++;
			}
		}
		return misCartas;
	}
	
	/**
	 * Devuelve el puntaje por Flor del Jugador o del Robot
	 * @return El puntaje de la Flor o -1 si no hay flor
	 */
	public int getPuntajeFlor()
	{
		Carta[] misCartas = getCartasEnManoYEnMesa();
		return getJugada().getPuntajeFlor(misCartas);
	}

	
	/**
	 * Dice si el jugador (robot) cumple las condiciones necesarias para tener una flor
	 * @return true si las cumple o false en caso contrario
	 */
	public boolean tieneFlor()
	{
		Carta[] misCartas = getCartasEnManoYEnMesa();
		return getJugada().tieneFlor(misCartas);
	}

	/**
	 * Calcula el puntaje por Envido del jugador (o robot): el mayor puntaje que se obtiene
	 * combinando de a 2 sus 3 cartas, segun las reglas de la jugada.
	 * @return el puntaje por Envido
	 */
	public int getPuntajeEnvido() {
		int max;
		int op2;
		int op3;
		
		Carta[] misCartas = getCartasEnManoYEnMesa();

		// Tries the three possible pairs and keeps the highest. Pair scores are never negative.
		max = getPuntajeEnvido(misCartas[0],misCartas[1]); //asumo que el max > = 0
		op2 = getPuntajeEnvido(misCartas[0],misCartas[2]);
		if (op2 > max)
		{
			max = op2;
		}
		op3 = getPuntajeEnvido(misCartas[1],misCartas[2]);
		if (op3 > max)
		{
			max = op3;
		}
		return max;
	}

	public boolean isCartaIntervieneEnvido(Carta carta) 
	{
		Carta cartaInterviniente1;
		Carta cartaInterviniente2;
		int max;
		int op2;
		int op3;
		
		Carta[] misCartas = getCartasEnManoYEnMesa();
		
		// Uses the same pairs as getPuntajeEnvido, with strict > so a tie keeps the earlier pair.
		max = getPuntajeEnvido(misCartas[0],misCartas[1]); //asumo que el max > = 0
		
		cartaInterviniente1 = misCartas[0];
		cartaInterviniente2 = misCartas[1];

		op2 = getPuntajeEnvido(misCartas[0],misCartas[2]);
		if (op2 > max)
		{
			max = op2;
			cartaInterviniente1 = misCartas[0];
			cartaInterviniente2 = misCartas[2];
		}
		op3 = getPuntajeEnvido(misCartas[1],misCartas[2]);
		if (op3 > max)
		{
			cartaInterviniente1 = misCartas[1];
			cartaInterviniente2 = misCartas[2];
		}
		
		// Compares references, so only the same Carta instance taken from the hand or the table
		// matches.
		return (carta == cartaInterviniente1 || carta == cartaInterviniente2);
	}
}
