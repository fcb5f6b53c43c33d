package ar.com.fentatro.truco.modelo;

public class JugadaCriollo extends Jugada {

	public JugadaCriollo(Juego juegoTruco) {
		super(juegoTruco);
	}

	/**
	 * Los criollos juegan con la distribucion de puntajes tradicional:<br>
	 * 2 cartas del mismo palo suman el puntaje de cada una de ellas mas 20<br>
	 * En caso de no ser del mismo palo el resultado es el puntaje de la carta de mayor puntaje.
	 * 
	 * @param c1 Una carta del jugador o el robot
	 * @param c2 Otra carta del jugador o robot
	 * @return el puntaje generado
	 */
	@Override
	public int getPuntajeEnvido(Carta c1, Carta c2)
	{
		// Example: 7 and 5 of the same palo give 7+20+5 = 32. With different palos the result is
		// 7.
		int total;
		
		if (c1.getPalo().equals(c2.getPalo()))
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
	 * El envido se puede cantar si se cantaron menos de 2 envidos, no se canto real envido ni falta envido, no hay flor,
	 * no se respondio el truco, el envido no finalizo, no termino ninguna mano y el jugador tiene sus 3 cartas o tiene 2
	 * y debe contestar el envido (tiene que cantar Quiero o No Quiero)
	 * @param jugador El jugador
	 * @return true si el jugador puede cantar el envido, false en caso contrario
	 */
	@Override
	public boolean sePuedeCantarEnvido(JugadorAbstracto jugador)
	{
		// Allows at most two plain envidos. Any flor, a real or falta envido, a truco already
		// answered, or a finished hand blocks the call. With 2 cards it is only allowed while an
		// envido answer is pending.
		return  cantidadEnvidosCantados < 2 &&
		        !realEnvidoCantado          &&
				!faltaEnvidoCantado         &&
				!florCantadaPorRobot        &&
				!florCantadaPorJugador      &&
				!trucoRespondido            &&
				!envidoFinalizado           &&
				(ultimaManoTerminada() == -1) &&
				(jugador.getCantCartas() == 3 ||
				 (jugador.getCantCartas() == 2 && respuestaEnvidoPendiente));
	}

	/**
	 * Procesa la respuesta al Envido. En caso de NoQuerido se suman los puntos al jugador que canto el envido
	 * y en caso de Querido se realiza el calculo para establecer el ganador y actualizar los puntos de la partida.
	 * Ademas se llama para que se actualice el puntaje desplegado en la pantalla (método <B>guiActualizarPuntajes</B>)
	 * @param j El jugador (o robot) contestando el envido.
	 * @param respuesta La respuesta del jugador: true si es Querido o false si es No Querido
	 */
	@Override
	protected void procesarRespuestaEnvido(JugadorAbstracto j, boolean respuesta)
	{
		if (!respuesta)
		{
			actualizarPuntosPorEnvidoNoQuerido(j);	
		}
		else
		{
			actualizarPuntosPorEnvidoQuerido(j);	
		}
		
		if (trucoActivity != null)
		{
			trucoActivity.guiActualizarPuntajes();
		}
		
		// Set for both answers, after the scores and the display are updated.
		seRealizoCalculoPuntajeEnvido = true;	
		
	}

	/**
	 * Actualiza los puntos cuando el envido fue querido, otorgandolos al ganador del envido.
	 * El calculo de los puntos se realiza de la siguiente forma:
	 * * si hubo una falta envido, los puntos son los que le faltan al oponente del ganador para alcanzar el puntaje ganador.<br>
	 * * si hubo un real envido, 3 puntos mas 2 por cada envido cantado antes<br>
	 * * en cualquier otro de los casos se entregan 2 puntos por cada envido cantado
	 */
	private void actualizarPuntosPorEnvidoQuerido(JugadorAbstracto j) {
		int puntajeJugadaRobot;
		int puntajeJugadaJugador;
		int puntos;
		
		puntajeJugadaRobot = 0;
		puntajeJugadaJugador = 0;
		
		setGanadorEnvido(jugadorGanadorEnvido());

		if (faltaEnvidoCantado) 
		{
			// Falta envido gives the winner whatever the loser is missing to reach puntajeGanador.
			// Example: a goal of 30 and a loser with 12 gives 18.
			puntos = getJuego().puntajeGanador() - (getJugadorOponente(getGanadorEnvido())).getPuntaje();
		}
		else
		{
			if (realEnvidoCantado)
			{
				// Example: with cantidadEnvidosCantados 2 and real envido, the points are
				// 3+(2-1)*2 = 5. The count seems to include the real envido itself.
				puntos = valorRealEnvido+(cantidadEnvidosCantados-1)*valorEnvido;
			}
			else
			{
				// Example: envido, envido gives 2*2 = 4.
				puntos = cantidadEnvidosCantados*valorEnvido;
			}
		}
		
		if (getGanadorEnvido().isRobot())
		{  
			//el ganador fue el robot
			puntajeJugadaRobot += puntos; 
		}
		else
		{
			//el ganador fue el jugador
			puntajeJugadaJugador += puntos;
		}

		getJuego().getRobot().setPuntaje(getJuego().getRobot().getPuntaje() + puntajeJugadaRobot);
		getJuego().getJugador().setPuntaje(getJuego().getJugador().getPuntaje() + puntajeJugadaJugador);
		if (trucoActivity != null)
		{
			trucoActivity.guiInformarValoresEnvido();
		}		
	}

	/**
	 * Criollo truco by level: not accepted gives nivel+1, so 1, 2, 3. Accepted gives nivel+2, so
	 * 2, 3, 4.
	 */
	@Override
	protected int getPuntosTrucoNoQuerido(int nivelUltimoTrucoCantado) {
		return (nivelUltimoTrucoCantado+1);
	}

	@Override
	protected int getPuntosTrucoQuerido(int nivelUltimoTrucoCantado) {
		return (nivelUltimoTrucoCantado+2);
	}

	/**
	 * Dice si las 3 cartas que son parámetro conforman flor en el juego criollo, es decir, 3 cartas iguales en palo.
	 * @param misCartas Las 3 cartas a evaluar
	 * @return true si forman flor, false en caso contrario
	 */
	@Override
	public boolean tieneFlor(Carta[] misCartas) {
		boolean yaNoEsFlor = false;
		Carta.Palo paloFlor = null;
		
		// Stops at the first card whose palo differs from the first card. Expects exactly 3
		// non-null cards.
		for (int i=0;i<3 && !yaNoEsFlor;i++)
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
		return !yaNoEsFlor;
	}
	
	/**
	 * Devuelve el puntaje resultante de agregar las 3 cartas pasadas como parametro en caso de que las 3 sean del mismo palo
	 * (forman flor). El puntaje es la suma de los puntajes de cada carta, mas 20
	 * @param misCartas Las 3 cartas a evaluar
	 * @return el puntaje o -1 si las 3 cartas no constituyen flor
	 */
	@Override
	public int getPuntajeFlor(Carta[] misCartas) {
		int puntos = -1;
		
		if (tieneFlor(misCartas))
		{
			puntos = 0;
			for (int i=0;i<3;i++)
			{
				puntos += puntajeEnvido(misCartas[i]);
			}
			// Example: 7, 6 and 5 of the same palo give 18+20 = 38. Negras add 0.
			puntos += 20;
		}
		return puntos;
	}

	/**
	 * El puntaje de una carta aislada en el contexto del envido, segun como se cuentan los puntos en el juego criollo
	 * @param carta Carta a evaluar
	 * @return el puntaje de dicha carta en el envido
	 */
	@Override
	protected int puntajeEnvido(Carta carta) {
		return carta.esCartaNegra()?0:carta.getNumero();
	}
}
