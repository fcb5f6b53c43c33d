package ar.com.fentatro.truco.modelo;

public class JugadaMallorquin extends Jugada {

	public JugadaMallorquin(Juego juegoTruco) {
		super(juegoTruco);
	}

	/**
	 * En el truco mallorquin el caballo de basto y la sota de oro son cartas especiales
	 * (ver <B>puntajeEnvido</B>).
	 * Si alguna de las 2 cartas es especial entonces el puntaje es solo la suma del puntaje de ambas.
	 * Si ninguna es especial y son del mismo palo el puntaje es la suma de ambas + 20.
	 * Si ninguna es especial y las cartas son de distinto palo el puntaje es el puntaje de la carta de mayor puntaje
	 * @param c1 Una carta a evaluar
	 * @param c2 Otra carta a evaluar
	 * @return el puntaje
	 */
	@Override
	public int getPuntajeEnvido(Carta c1, Carta c2)
	{
		int total;
		
		// If either card is special, the 20 is never added, even with the same palo. Example:
		// caballo de basto plus a 7 gives 28+7 = 35.
		if (c1.esCaballoBasto() || c2.esCaballoBasto() || c1.esSotaOro() || c2.esSotaOro() )
		{
			total = puntajeEnvido(c1) + puntajeEnvido(c2);
		}
		else if (c1.getPalo().equals(c2.getPalo()))
		{
			total = puntajeEnvido(c1)+20+puntajeEnvido(c2);
		}
		else
		{
			total = Math.max(puntajeEnvido(c1),puntajeEnvido(c2));
		}
		return total;
		
	}

	/**
	 * Dice si un jugador puede cantar o no el envido.
	 * El envido se puede cantar si no hubo flor cantada, no se respondio el truco, el envido no finalizo,
	 * no termino ninguna mano y el jugador tiene sus 3 cartas o tiene 2 y debe contestar el envido.
	 * @param jugador El jugador
	 * @return true si el jugador puede cantar el envido, false en caso contrario
	 */
	@Override
	public boolean sePuedeCantarEnvido(JugadorAbstracto jugador)
	{
		// Unlike the criollo rules, there is no limit on repeated envidos or on real or falta
		// envido.
		return  !florCantadaPorRobot                         &&
				!florCantadaPorJugador                       &&
				!trucoRespondido                             &&
				!envidoFinalizado                            &&
				(ultimaManoTerminada() == -1) &&
				(jugador.getCantCartas() == 3 ||
				 (jugador.getCantCartas() == 2    &&
				  respuestaEnvidoPendiente));
	}

	/**
	 * En el truco mallorquin solo se actualizan aqui los puntos en caso de que la respuesta sea no querido;
	 * en caso de que la respuesta sea querido no se hace nada.
	 * @param j El jugador (o robot) contestando el envido.
	 * @param respuesta La respuesta del jugador: true si es Querido o false si es No Querido
	 */
	@Override
	protected void procesarRespuestaEnvido(JugadorAbstracto j, boolean respuesta)
	{
		// Only the not accepted answer scores here. An accepted envido leaves
		// seRealizoCalculoPuntajeEnvido false.
		if (!respuesta)
		{
			actualizarPuntosPorEnvidoNoQuerido(j);
			seRealizoCalculoPuntajeEnvido = true;
		}
	}

	/**
	 * Mallorquin truco by level: not accepted gives 1, 3, 6 for levels 0, 1, 2. Accepted gives
	 * (nivel+1)*3, so 3, 6, 9.
	 */
	@Override
	protected int getPuntosTrucoNoQuerido(int nivelUltimoTrucoCantado) {
		return nivelUltimoTrucoCantado == 0 ? 1:nivelUltimoTrucoCantado*3;
	}

	@Override
	protected int getPuntosTrucoQuerido(int nivelUltimoTrucoCantado) {
		return (nivelUltimoTrucoCantado+1)*3;
	}

	/**
	 * Dice si las 3 cartas que son parámetro conforman flor.
	 * En el juego mallorquin el caballo de basto y la sota de oro no se tienen en cuenta a la hora de validar
	 * el palo de la flor: las demas cartas deben ser todas del mismo palo.
	 * @param misCartas Las 3 cartas a evaluar
	 * @return true si forman flor, false en caso contrario
	 */
	@Override
	public boolean tieneFlor(Carta[] misCartas) {
		boolean yaNoEsFlor = false;
		Carta.Palo paloFlor = null;
		
		// Special cards are skipped when checking the palo. With two special cards, any third card
		// makes flor. With three special cards paloFlor stays null and the result is also flor.
		for (int i=0;i<3 && !yaNoEsFlor;i++)
		{
			if (!misCartas[i].esSotaOro() && !misCartas[i].esCaballoBasto())
			{
				if (paloFlor == null)
				{
					paloFlor = misCartas[i].getPalo();
				}
				else if (!paloFlor.equals(misCartas[i].getPalo()))
				{
					yaNoEsFlor = true;
				}
			}
		}
		return !yaNoEsFlor;
	}

	/**
	 * Devuelve el puntaje resultante de agregar las 3 cartas pasadas como parametro en caso de que constituyan flor.
	 * El puntaje es la suma del puntaje de cada carta mas 20. En caso de que alguna de las cartas sea caballo de basto
	 * o sota de oro el 20 no se debe sumar.
	 * @param misCartas Las 3 cartas a evaluar
	 * @return el puntaje, -1 si las 3 cartas no constituyen flor
	 */
	@Override
	public int getPuntajeFlor(Carta[] misCartas) {
		int puntos = -1;
		boolean conSuperCarta = false;
		
		if (tieneFlor(misCartas))
		{
			puntos = 0;
			for (int i=0;i<3;i++)
			{
				puntos += puntajeEnvido(misCartas[i]);
				if (misCartas[i].esCaballoBasto() || misCartas[i].esSotaOro())
				{
					conSuperCarta = true;
				}
			}
			// With a special card the 20 is left out. Example: sota de oro, 7 and 5 of copa give
			// 27+7+5 = 39.
			if (!conSuperCarta)
				puntos += 20;
		}
		return puntos;
	}

	/**
	 * El puntaje de la carta dentro del juego envido tiene en cuenta a las superCartas
	 * (caballo de basto 28 y sota de oro 27) ademas de las cartas negras (10,11,12) con valor 0.
	 * @param carta La carta a evaluar
	 * @return el puntaje
	 */
	@Override
	protected int puntajeEnvido(Carta carta) {
		// The caballo de basto is checked before the sota and before the negras. Both special
		// cards are numbered 10 or 11, so otherwise they would score 0.
		return carta.esCaballoBasto()?28:carta.esSotaOro()?27:carta.esCartaNegra()?0:carta.getNumero();
	}
}
