package ar.com.fentatro.truco.modelo;

import ar.com.fentatro.truco.TrucoActivity;

import java.util.HashSet;
import java.util.Set;

/*
 * Una Jugada corresponde a un match completo entre jugador y
 * robot. Esto es la partida desde que se reparten las cartas hasta que
 * finalizan las 3 cartas por jugador. Distintas jugadas conforman un
 * juego. La clase es abstracta
 * para que cada una de las clases concretas puedan definir como se
 * juegan el truco y el envido.
 */
public abstract class Jugada {

	
	private Juego juego;
	
	//puntosTrucoNoCantado define el puntaje standard que gana el que se lleva la mano sin que se cante el truco
	private int puntosTrucoNoCantado = 1;
	
	
	//el jugador que se fue al mazo
	private JugadorAbstracto jugadorQueSeFueAlMazo = null;
	
	//ya se calculo el puntaje de la jugada
	private boolean seFinalizoCalculoPuntajeJugada = false;
	
	//Constantes de puntaje
	protected final int valorEnvido = 2;
	protected final int valorRealEnvido = 3;
	
	//El gui
	protected TrucoActivity trucoActivity;
	
	//para llevar control de las cartas que se van jugando
	private Carta[] cartasEnMesaJugador = new Carta[3];
	private Carta[] cartasEnMesaRobot = new Carta[3];
	int cantCartasEnMesa = 0;
	
	
	
	private JugadorAbstracto ganadorJugada;
	private JugadorAbstracto ganadorEnvido = null;
	
	//para pedir el envido
	private boolean envidoCantado;
	protected boolean realEnvidoCantado;
	protected boolean faltaEnvidoCantado;
	int cantCartasEnMesaJugador = 0, cantCartasEnMesaRobot = 0;
	protected int cantidadEnvidosCantados;
	protected boolean respuestaEnvidoPendiente;
	private JugadorAbstracto jugadorQueCantoUltimoEnvido;
	protected boolean envidoFinalizado;
	protected boolean envidoQuerido;
	protected boolean florCantadaPorJugador = false;
	protected boolean florCantadaPorRobot = false;
	
	//jugador que canto cada nivel de truco
	private JugadorAbstracto[]jugadorQueCantoTruco;
	
	private JugadorAbstracto jugadorConRespuestaTrucoPendiente;
	protected boolean trucoRespondido;
	protected boolean trucoQuerido;
	protected boolean seRealizoCalculoPuntajeEnvido;
	
	private boolean jugadaFinalizada = false;
	
	
	
	
	/**
	 * Constructor. 
	 * @param juegoTruco es el juego al que pertenece la jugada
	 */
	public Jugada(Juego juegoTruco){
		setJuego(juegoTruco);
		
		//el envido no fue cantado todavia
		actualizarEstadoAlIniciarJugada();

	}
	
	public void setTrucoActivity(TrucoActivity trucoActivity) {
		this.trucoActivity = trucoActivity;
	}
	
	/**
	 * Las cartas del robot que todavia tiene en mano y las que jugo sin respuesta del jugador
	 */
	
	protected Carta[] getCartasSinRespuestaRobot(){
		
		
		// A set drops a card that would otherwise be collected twice. Table cards count only while
		// the human's slot at the same index is still empty.
		Set<Carta> misCartas = new HashSet<Carta>();
		Carta[] cartasArray=new Carta[3];
		int i;
		for (i=0;i<3;i++)
			if (this.getCartasEnMesaRobot()[i]!=null)
				if (this.getCartasEnMesaJugador()[i]==null)
					misCartas.add(this.getCartasEnMesaRobot()[i]);
		
		for (i=0;i<3;i++)
			if (this.getJuego().getRobot().getCartas()[i]!=null)
				misCartas.add(this.getJuego().getRobot().getCartas()[i]);
		
		// When at most three cards were collected, the result is the given length-3 array. Any
		// unused slots after the collected cards come back as null.
		return (misCartas.toArray(cartasArray));
	}

	/*
	 * Este metodo se lo llama para actualizar el estado de la jugada cada vez que se
	 * juega otra carta y para determinar cuando la misma termina.
	 */
	
	private void evaluarFinalizacionJugada(){
		// The winner is cleared first. It is only set again through establecerFinJugada, when one
		// of the conditions below decides the jugada.
		setGanadorJugada(null);
		
		// Tied hands and hands not yet completed add to neither count, because getGanadorMano
		// returns null for both.
		int cantManosGanadasJugador = 0,cantManosGanadasRobot = 0;
		
		for (int i=0; i<3;i++){
			JugadorAbstracto ganadorMano = this.getGanadorMano(i);
			
			if (ganadorMano!=null){
				if (ganadorMano.isRobot())
					cantManosGanadasRobot++;
				else
					cantManosGanadasJugador++;
			}
			
		}
		
		// When all three hands are tied, the player who is mano takes the jugada.
		if (this.seEmpardoMano(0)&& this.seEmpardoMano(1)&& this.seEmpardoMano(2)){
			establecerFinJugada(getJugadorMano());
		}else if (cantManosGanadasJugador >= 2 ||
				(this.seEmpardoMano(0)&& this.getGanadorMano(1)==this.getJuego().getJugador()) ||
				(this.seEmpardoMano(1)&& this.getGanadorMano(0)==this.getJuego().getJugador()) ||
				(this.seEmpardoMano(1)&& this.getGanadorMano(2)==this.getJuego().getJugador()) ||
				(this.seEmpardoMano(2)&& this.getGanadorMano(0)==this.getJuego().getJugador())
				){
			establecerFinJugada(this.getJuego().getJugador());
		}else if (cantManosGanadasRobot >= 2 ||
				(this.seEmpardoMano(0)&& this.getGanadorMano(1)==this.getJuego().getRobot()) ||
				(this.seEmpardoMano(1)&& this.getGanadorMano(0)==this.getJuego().getRobot()) ||
				(this.seEmpardoMano(1)&& this.getGanadorMano(2)==this.getJuego().getRobot()) ||
				(this.seEmpardoMano(2)&& this.getGanadorMano(0)==this.getJuego().getRobot())
							){
			establecerFinJugada(this.getJuego().getRobot());
		}
		
	}
	
		public void establecerFinJugada(JugadorAbstracto ganador) {
			// This guard runs the GUI notice and the scoring once per jugada, even when several
			// paths (mazo, rejected truco, game won on envido) reach here.
			if (!jugadaFinalizada ) {
				setJugadaFinalizada(true);
				setGanadorJugada(ganador);
				if (trucoActivity!=null) trucoActivity.guiJugadaFinalizada(ganador);
				
				// Scoring runs after the flag and the winner are set, because
				// calcularPuntajeAlFinalizarJugada checks isJugadaFinalizada and credits
				// getGanadorJugada.
				calcularPuntajeAlFinalizarJugada();
			}
	}
			
		public boolean isJugadaFinalizada() {
			return jugadaFinalizada;
	}
	
		/**
	 * Indica cual fue la ultima mano jugada
	 * @return 0, 1 o 2 para la ultima mano completa o -1 si todavia no se jugaron
	 */
	
		public int ultimaManoTerminada(){
		// This is -1 while no hand has both cards on the table, and 2 once all three hands are
		// complete.
		return this.getCantidadManosCompletas()-1;		
	}
	
		public int getCantidadManosCompletas() {
			int cant = 0;
			for (int mano=0;mano<3;mano++)
				if (this.getCartasEnMesaJugador()[mano]!=null && this.getCartasEnMesaRobot()[mano]!=null)
					cant++;
			return cant;
	}
	private boolean manoFueIniciada(int mano) {		
		return (this.getCartasEnMesaJugador()[mano] != null || this.getCartasEnMesaRobot()[mano] != null);
}
	private boolean manoFinalizada(int mano) {
		return (this.getCartasEnMesaJugador()[mano]!=null && this.getCartasEnMesaRobot()[mano]!=null);
	}
	
/**
 * 
 * @return True cuando se puede jugar una carta para iniciar mano
 */
		public boolean hayManoParaIniciar() {

			// A new hand can start only when the earlier hands are complete and this one has no
			// card yet.
			return (
					(!manoFueIniciada(0)) || //primera mano
					(manoFinalizada(0) && !manoFueIniciada(1)) || //segunda mano
					(manoFinalizada(0) && manoFinalizada(1) && !manoFueIniciada(2)) //tercera mano
					);
	}
		
  /**
   * devuelve el jugador que gana una mano o null si se emparda
   */
		public JugadorAbstracto getGanadorMano(int mano){
		JugadorAbstracto ret=null;
		// A hand with only one card returns null, the same as a tie. Use seEmpardoMano to tell
		// them apart.
		if (this.getCartasEnMesaJugador()[mano]!=null && this.getCartasEnMesaRobot()[mano]!=null){
			if (this.getCartasEnMesaJugador()[mano].mata(this.getCartasEnMesaRobot()[mano]))
				ret = this.getJuego().getJugador();
			else if (this.getCartasEnMesaRobot()[mano].mata(this.getCartasEnMesaJugador()[mano]))
				ret=this.getJuego().getRobot();				
		}
		return ret;
	}
	
		public boolean yaFueCantadoEnvido(){
			return this.envidoCantado;
		}
		
		public boolean yaFueCantadoFaltaEnvido(){
			return this.faltaEnvidoCantado;	
		}
		
		public boolean yaFueCantadoRealEnvido(){
			return this.realEnvidoCantado;
		}
		
	
		public boolean seEmpardoMano(int mano){
		return (this.manoFinalizada(mano) && this.getGanadorMano(mano) == null);
	}
	
	/**
	 * Devuelve el jugador que gano la ultima mano terminada
	 * @return Null si no hay manos terminadas o si se emparda
	 */
	private JugadorAbstracto getGanadorUltimaMano(){
		JugadorAbstracto ret=null;
		
		// At least two table cards are needed before a completed hand can exist. With fewer,
		// ultimaManoTerminada would be -1 and unusable as an index.
		if (this.getCantCartasEnMesa()>=2)
			ret=this.getGanadorMano(this.ultimaManoTerminada());
		
		return ret;
	}

	private boolean seEmpardoEnUltimaMano(){
		boolean ret=false;
		
		if (this.getCantCartasEnMesa()>=2)
			ret=this.getCartasEnMesaJugador()[this.ultimaManoTerminada()].emparda(this.getCartasEnMesaRobot()[this.ultimaManoTerminada()]);
		
		return ret;
	}
	
	
	/**
	 * @return La última carta jugada por el humano
	 */
	public Carta ultimaCartaJugadaPorHumano() { //busca la ultima carta que se tiro
			// This needs at least one human card on the table, or the index becomes -1.
			return this.getCartasEnMesaJugador()[cantCartasEnMesaJugador-1];
	}

	/**
	 * @return si el humano jugo una carta que el robot todavia no respondio
	 */
	public boolean hayCartaParaResponderleAlHumano() {
			return cantCartasEnMesaJugador>cantCartasEnMesaRobot;
	}

	
	/* para cada jugada devolvemos true o false indicando si puede jugar
	 * el jugador (true) o si tiene que jugar el otro (false)
	 */
	
	private boolean puedeJugarJugador(JugadorAbstracto unJugador){
		
		boolean puedeJugar=false;
		
		// With no cards down, only the mano may play. With one card down, only the other player
		// may.
		if (this.getCantCartasEnMesa()==0){ //aun no jugaron
			if (this.getJugadorMano()==unJugador)
				puedeJugar=true;
		}
		else if (this.getCantCartasEnMesa()==1){ //la jugo solo uno
			if (this.getJugadorMano()!=unJugador)
				puedeJugar=true;
		}
		else if (this.seEmpardoEnUltimaMano()){
			// Tras una parda el mano abre la mano siguiente y el otro le responde
			if (this.getJugadorMano()==unJugador)
				puedeJugar=(this.getCantCartasEnMesa()%2==0);
			else if (this.getCantCartasEnMesa()%2==1)
				puedeJugar=true;
		} else if (this.getGanadorUltimaMano()==unJugador){
			if (this.getCantCartasEnMesa()%2==0)
				puedeJugar=true;
		} else if (this.getCantCartasEnMesa()%2==1)
			puedeJugar=true;
		return puedeJugar;
	}
	
		/**
	 * @return Devuelve quien arroja la próxima carta
	 */
	 
	private JugadorAbstracto getJugadorProximoAJugarCarta() {
		// These checks only report through the game. Execution continues past them.
		if (this.getJuego()==null) this.getJuego().error("OJO!!! EL JUEGO DEVUELVE NULL");
		if (this.getJuego().getRobot()==null) this.getJuego().error("OJO!!! EL ROBOT DEVUELVE NULL");
		if (this.getJuego().getJugador()==null) this.getJuego().error("OJO!!! EL JUGADOR DEVUELVE NULL");

		int cantCartasRobot = this.getJuego().getRobot().getCantCartas();
		int cantCartasJugador = this.getJuego().getJugador().getCantCartas();

		JugadorAbstracto resp;
		// Both players still holding three cards means no card has been played, so the mano
		// starts.
		if (cantCartasJugador == 3 && cantCartasRobot == 3) //inicio jugada
		{
			resp = this.getJugadorMano();
			if (resp==null) this.getJuego().error("OJO!!! EL JUGADOR MANO DEVUELVE NULL");
		} else

		if (cantCartasJugador == cantCartasRobot) //ambos igual cantidad
		{
			// With equal counts, a hand has just closed. After a tie the mano leads again;
			// otherwise the hand's winner leads.
			if (this.seEmpardoEnUltimaMano())
				resp = this.getJugadorMano();
			else
				resp = this.getGanadorUltimaMano();
		} else if (cantCartasJugador < cantCartasRobot)
			resp = this.getJuego().getRobot();
		else
			resp = this.getJuego().getJugador();

		return resp;
	}
	
	/**
	 * Indica si el jugador puede jugar de forma legal la carta en posCarta
	 * @param posCarta
	 * @param jugadorQueArrojaCarta
	 * @return 0 si puede jugarla o -1 si hay envido/truco por delante, -2 si ya se jugaron 6 cartas, -3 si no es la vez del jugador arrojar carta, -4 si la carta ya fue jugada
	 * 
	 */
	
	public int sePuedeJugarCarta(int posCarta,JugadorAbstracto jugadorQueArrojaCarta){
		int ret=0;
		// The checks run in this order, so a pending envido or truco reports -1 even when another
		// condition would also fail.
		if (this.respuestaEnvidoPendiente || (this.jugadorConRespuestaTrucoPendiente!=null))
			ret=-1;
		else if (this.getCantCartasEnMesa()>=6)
			ret=-2;
		else if (!this.puedeJugarJugador(jugadorQueArrojaCarta))
			ret=-3;
		else if (jugadorQueArrojaCarta.yaTiroCarta(posCarta))
			ret=-4;
		
		return ret;
	}
	
	/**
	 * Indica que la carta está siendo jugada por jugadorQueArrojaCarta
	 * @param posCarta
	 * @param jugadorQueArrojaCarta
	 */
	
	public void jugarCarta(int posCarta, JugadorAbstracto jugadorQueArrojaCarta) {

		if (this.respuestaEnvidoPendiente || (this.jugadorConRespuestaTrucoPendiente!=null))
			System.out.println("Primero debe responderse el envido/truco");
		else if (this.getCantCartasEnMesa()>=6)
			System.out.println("Ya se jugaron las 6 cartas de la jugada");
		else if (this.puedeJugarJugador(jugadorQueArrojaCarta)) { //si no es el turno del jugador no se ejecuta nada

			if (jugadorQueArrojaCarta.yaTiroCarta(posCarta)){
				System.out.println("La carta ya habia sido jugada");
				return;
			}
			
			
			// The card is read before tirarCarta so the GUI can be told whether it beats the card
			// it answers.
			Carta cartaATirar = jugadorQueArrojaCarta.getCartas()[posCarta];
						
			
			if (this.trucoActivity != null) {
				boolean ganadora = false;
				// Unequal counts mean this card answers the opponent's last card. A leading card
				// is never marked as winning.
				if (cantCartasEnMesaJugador != cantCartasEnMesaRobot) {
					Carta cartaOponente;
					if (!jugadorQueArrojaCarta.isRobot())
						cartaOponente = this.getCartasEnMesaRobot()[cantCartasEnMesaRobot-1];
					else
						cartaOponente = this.getCartasEnMesaJugador()[cantCartasEnMesaJugador-1];
					
					// A negative compareTo is treated as beating the opponent's card. On equal
					// value, the card is shown as winning only for the mano.
					if (cartaATirar.compareTo(cartaOponente) < 0)
						ganadora = true;
					else if (cartaATirar.compareTo(cartaOponente) == 0)
						ganadora = this.getJugadorMano().equals(jugadorQueArrojaCarta);
					else
						ganadora = false;
				}
				
				this.trucoActivity.guiArrojarCarta(posCarta,jugadorQueArrojaCarta,ganadora);
			}
			
			Carta cartaTirada = jugadorQueArrojaCarta.tirarCarta(posCarta);

			//llevamos el registro de las cartas en mesa
			if (!jugadorQueArrojaCarta.isRobot()) {
				// Each side's counter is both the next free slot and the number of cards that side
				// has played, so the slots fill in play order.
				this.getCartasEnMesaJugador()[cantCartasEnMesaJugador] = cartaTirada;
				cantCartasEnMesaJugador++;
			} else {
				this.getCartasEnMesaRobot()[cantCartasEnMesaRobot] = cartaTirada;
				cantCartasEnMesaRobot++;
			}
			
			cantCartasEnMesa++;
			
			// The end is evaluated before the robot is prompted, so it is never asked to play in a
			// finished jugada.
			this.evaluarFinalizacionJugada(); //para ver si con esta carta se termino la jugada

			// se le avisa al robot si le toca jugar
			if (!this.isJugadaFinalizada()) {
				
				// After a human card, an odd total means the robot must answer it.
				if (!jugadorQueArrojaCarta.isRobot() && this.getCantCartasEnMesa() % 2 == 1)
					this.getJuego().getRobot().teTocaJugarParaResponderACarta();
				else if (
							((this.seEmpardoEnUltimaMano() && this.getJugadorMano()==this.getJuego().getRobot()) ||
							(this.getGanadorUltimaMano() != null && this.getGanadorUltimaMano().isRobot()))
							&& this.getCantCartasEnMesa() < 6 && this.getCantCartasEnMesa() % 2 == 0)
					this.getJuego().getRobot().teTocaJugarParaIniciarMano();
			}
		} else
			System.out.println("No es el turno de" + jugadorQueArrojaCarta.getNombre() + " de jugar una carta");

	}

	/**
	 * Se llama al costado del robot para avisar que cantó envido.
	 * @param envidoVaPrimero
	 */
	public void envidoCantadoPorRobot(boolean envidoVaPrimero) {
		if (this.sePuedeCantarEnvido(juego.getRobot())){
			this.actualizarEstadoAlCantarEnvido(this.getJuego().getRobot());
			if (this.trucoActivity != null) this.trucoActivity.guiRobotCantoEnvido(envidoVaPrimero);
		}
	}
	
	/**
	 * El robot canto falta envido
	 */

	public void faltaEnvidoCantadoPorRobot() {
		if (this.sePuedeCantarFaltaEnvido(juego.getRobot())) {
			this.actualizarEstadoAlCantarFaltaEnvido(this.getJuego().getRobot());
			if (this.trucoActivity != null) this.trucoActivity.guiRobotCantoFaltaEnvido();
		}
	}
	
	/**
	 * El robot canto real envido
	 */
	public void realEnvidoCantadoPorRobot() {
		if (this.sePuedeCantarRealEnvido(juego.getRobot())){
			this.actualizarEstadoAlCantarRealEnvido(this.getJuego().getRobot());
			if (this.trucoActivity != null) this.trucoActivity.guiRobotCantoRealEnvido();
		}
	}
	
	public void realEnvido(){
		if (sePuedeCantarRealEnvido(juego.getJugador())){
			actualizarEstadoAlCantarRealEnvido(this.getJuego().getJugador());
			getJuego().getRobot().realEnvido();
		}else{
			System.out.println("No se puede cantar real envido");
		}
	}
		
	
	public void faltaEnvido() {
		if (sePuedeCantarFaltaEnvido(juego.getJugador())){
			actualizarEstadoAlCantarFaltaEnvido(this.getJuego().getJugador());
			getJuego().getRobot().faltaEnvido();
		}else{
			System.out.println("No se puede cantar falta envido");
		}
	}

	/**
	 * This is allowed with two cards only while an envido answer is still pending, and only before
	 * any hand is complete.
	 */
	public boolean sePuedeCantarRealEnvido(JugadorAbstracto jugador){
		return (!this.faltaEnvidoCantado && 
				!this.realEnvidoCantado &&
				this.cantidadEnvidosCantados <=2 &&
				!this.florCantadaPorRobot && 
				!this.florCantadaPorJugador &&
				!this.trucoRespondido &&
				!this.envidoFinalizado &&
				this.ultimaManoTerminada() == -1 &&
				(jugador.getCantCartas() == 3 ||
				(jugador.getCantCartas() == 2 && this.respuestaEnvidoPendiente)));
	}
	
	public boolean sePuedeCantarFaltaEnvido(JugadorAbstracto jugador){
		// Falta envido stays available after a real envido and up to three earlier chants.
		return (!this.faltaEnvidoCantado && cantidadEnvidosCantados <= 3 && 
				!this.florCantadaPorRobot && !this.florCantadaPorJugador &&
				!this.trucoRespondido &&
				!this.envidoFinalizado &&
				this.ultimaManoTerminada() == -1 &&
				(jugador.getCantCartas() == 3 ||
				(jugador.getCantCartas() == 2 && this.respuestaEnvidoPendiente)));
	}
	
	public abstract boolean sePuedeCantarEnvido(JugadorAbstracto jugador);

	public void envido() {
		if (sePuedeCantarEnvido(juego.getJugador())) {
			actualizarEstadoAlCantarEnvido(this.getJuego().getJugador());
			getJuego().getRobot().envido();
		} else
			System.out.println("No se puede cantar envido");
	}
	
	public void meVoyAlMazo(Jugador jugador) {
		JugadorAbstracto oponente = getJugadorOponente(jugador);
		
		// The opponent's flor is sung before the jugada ends, so its points are included when
		// scoring runs.
		if (puedeCantarFlor(oponente))
			flor(oponente);
		
		this.jugadorQueSeFueAlMazo = this.getJuego().getJugador();
		// Whoever goes to the mazo loses the jugada to the other player.
		this.establecerFinJugada(jugador.isRobot() ? this.getJuego().getJugador() : this.getJuego().getRobot());
	}
	

		public void truco(int nivelTruco) {
		if (this.respuestaEnvidoPendiente) {
			System.out.println("Primero se debe responder al envido");
		} else {
			if (this.puedeCantarTruco(this.getJuego().getJugador(), nivelTruco)) {
				actualizarEstadoAlCantarTruco(this.getJuego().getJugador(), nivelTruco);
				this.getJuego().getRobot().truco(nivelTruco);
			} else {
				System.out.println("No es posible cantar truco de nivel " + nivelTruco);
			}
		}
	}

		public void trucoCantadoPorRobot(int nivelTruco) {
		this.actualizarEstadoAlCantarTruco(this.getJuego().getRobot(),nivelTruco);
		if (this.trucoActivity != null) this.trucoActivity.guiRobotCantoTruco(nivelTruco);
	}
	
	
	public void flor (JugadorAbstracto jugadorQueCantaFlor){
		if (this.puedeCantarFlor(jugadorQueCantaFlor)){
			this.actualizarEstadoAlCantarFlor(jugadorQueCantaFlor);
			if (jugadorQueCantaFlor.isRobot()){
				if (this.trucoActivity!=null) this.trucoActivity.guiRobotCantoFlor();
				this.darControlAlRobotSiEsNecesario();
				
			} else { 
				Jugador jugador = this.getJuego().getJugador();
				if (jugadorConRespuestaTrucoPendiente != jugador)
					this.darControlAlRobotSiEsNecesario();
			}
		}
	}
	
	private void retornarControlAlRobot() {
		if (this.hayManoParaIniciar())
			this.getJuego().getRobot().teTocaJugarParaIniciarMano();
		else
			this.getJuego().getRobot().teTocaJugarParaResponderACarta();
	}


		   /* se lo llama para responder al truco pendiente.
		    * @param j es el jugador que responde
		    * @param respuesta true si se quiere el truco
		    */
		
		public void respondoTruco(JugadorAbstracto j, boolean respuesta) {

		if (this.puedeResponderTruco(j)) {
			
			if (this.trucoActivity!=null && j.isRobot())
				this.trucoActivity.guiRobotRespondioTruco(respuesta);			
						
			this.actualizarEstadoAlResponderTruco(respuesta);
			
			// An accepted truco only hands the turn to the robot when the robot plays next. A
			// refusal ends the jugada in favour of the player who sang.
			if (respuesta) {
				if (this.getJugadorProximoAJugarCarta().isRobot())
					this.retornarControlAlRobot();
			} else			
				this.establecerFinJugada(j.isRobot() ? this.getJuego().getJugador() : this.getJuego().getRobot());
			
		} else
			System.out.println(j.getNombre() + " no tiene un truco pendiente para responder");
	}

	
	
	public int nivelDeTrucoDisponible(JugadorAbstracto j){
		//retorna el nivel de truco disponible para un jugador, para el jugador que no cantó el último truco ni ningún anterior
		
		int i=0;
		int ret=-1;
				
		// i stops at the first level nobody has sung yet.
		while ((i<3) && (this.jugadorQueCantoTruco[i]!=null))
			i++;

		// The result is -1 once all three levels are sung, or when j sang the last level, since
		// levels must alternate. For example, a robot truco at level 0 leaves level 1 for the
		// human.
		if ((i<3) && (i==0 || this.jugadorQueCantoTruco[i-1] != j))
			ret=i;
		
		return ret;
		
	}
	
	public int nivelUltimoTrucoCantado(){
		
		int i=0;
		int ret=-1;
				
		while ((i<3) && (this.jugadorQueCantoTruco[i]!=null))
			i++;
		
		// The result is -1 when no truco has been sung.
		if (i<=3 && i>0) {
			ret=i-1;
		}
		
		return ret;	
		
	}
	
	
	public boolean puedeCantarTruco(JugadorAbstracto j, int nivelTruco) {
		boolean ret=true;
		
		if (this.respuestaEnvidoPendiente)
			ret=false;
		
		if (ret)
			switch (nivelTruco) {
			// Each level requires the level below it to be sung, by the other player, and the
			// level itself to be free.
			case 0: 
				ret=(this.jugadorQueCantoTruco[0]==null);
				break;
			case 1:
				ret=(this.jugadorQueCantoTruco[0]!=null  && this.jugadorQueCantoTruco[0]!=j && this.jugadorQueCantoTruco[1]==null);
				break;
			case 2:
				ret=(this.jugadorQueCantoTruco[0]!=null && this.jugadorQueCantoTruco[1]!=null && this.jugadorQueCantoTruco[1]!=j && this.jugadorQueCantoTruco[2]==null);
				break;
			default:
				break;
			}
		
		return ret;
	}
	

	

	public boolean puedeResponderTruco(JugadorAbstracto jug){
		
		return (this.jugadorConRespuestaTrucoPendiente==jug);	
	}
	
	public boolean puedeResponderEnvido(JugadorAbstracto jug){
		return (this.respuestaEnvidoPendiente && (this.jugadorQueCantoUltimoEnvido != jug));
	}

	
	
	public boolean puedeCantarFlor (JugadorAbstracto j){
		boolean ret=false;
		
		// Flor is possible only before the envido is settled and before any hand is complete, with
		// three cards in hand and flor enabled for the game.
		if 	(!this.envidoFinalizado &&				
				j.tieneFlor() &&
				this.getJuego().isConFlor() &&
				this.ultimaManoTerminada() == -1) ret=true; //se puede cantar flor
		
		if (j.isRobot())
			ret = ret && !this.florCantadaPorRobot;
		else
			ret = ret && !this.florCantadaPorJugador;
		
		return (ret && j.getCantCartas()==3); //cantidad de cartas=3
	}
	
	public JugadorAbstracto jugadorGanadorEnvido(){
		
		Jugador jugador = getJuego().getJugador();
		JugadorRobot robot = getJuego().getRobot();
		// The robot is the default. The human takes the envido with more points, or on equal
		// points when the human is mano.
		JugadorAbstracto ret = robot;
				
		if (jugador.getPuntajeEnvido() > robot.getPuntajeEnvido() ||
				(jugador.getPuntajeEnvido() == robot.getPuntajeEnvido() && 
				 this.getJugadorMano() == jugador))
				ret = jugador;

		return ret;
		
	}

	public void turnoRobotParaInicioMano() {
		this.getJuego().getRobot().teTocaJugarParaIniciarMano();
	}

	/**
	 * Responde si se acepta o no el envido
	 * 
	 * @param respuesta
	 *            true si se acepta y false sino.
	 * @param j el jugador que responde
	 */
	
	public void respondoEnvido(JugadorAbstracto j, boolean respuesta) {
		if (puedeResponderEnvido(j)) {
			
			this.actualizarEstadoAlResponderEnvido(respuesta);
			
			if (this.trucoActivity != null && j.isRobot())
				this.trucoActivity.guiRobotRespondioEnvido(respuesta);
	
			this.procesarRespuestaEnvido(j, respuesta);
			
			// Envido points can end the whole game, in which case the jugada ends right away.
			JugadorAbstracto ganador = this.getJuego().ganadorJuego();
			
			if (ganador!=null) {
				this.establecerFinJugada(ganador);
			} else {
				this.darControlAlRobotSiEsNecesario();
			}
			
		} else
			System.out.println("No hay envido al cual responder");
	}

	private void darControlAlRobotSiEsNecesario() {
			
		if (this.getJugadorProximoAJugarCarta().isRobot())
			this.retornarControlAlRobot();
		else {
			
			JugadorRobot robot = this.getJuego().getRobot();
			
			if (this.jugadorConRespuestaTrucoPendiente == robot)
				robot.truco(0);
			
		}
	}

	public void calcularPuntajeAlFinalizarJugada() {
		// This runs at most once, and only after the jugada has ended. Any other call reports an
		// error and adds no points.
		if (this.isJugadaFinalizada() && !this.seFinalizoCalculoPuntajeJugada) {
			
			int puntajeJugadaRobot = 0;
			int puntajeJugadaJugador = 0;
			
			/* ENVIDO */
			
			if (!this.seRealizoCalculoPuntajeEnvido) {

				if (this.envidoQuerido) {
					JugadorAbstracto ganadorEnvido = this.jugadorGanadorEnvido();
					// Each accepted chant is worth valorEnvido. For example, two chants give 2 × 2
					// = 4 points.
					int puntos = this.cantidadEnvidosCantados * this.valorEnvido;
					if (ganadorEnvido.isRobot())
						puntajeJugadaRobot += puntos;
					else
						puntajeJugadaJugador += puntos;
					
					if (this.trucoActivity != null) this.trucoActivity.guiInformarValoresEnvido();
					
				} else if (this.getCantidadManosCompletas()==0 && (this.jugadorQueSeFueAlMazo!=null)) {
					if (this.envidoCantado) {
						if (this.getGanadorJugada().isRobot())
							puntajeJugadaRobot += puntosPorEnvidoNoQuerido();
						else
							puntajeJugadaJugador += puntosPorEnvidoNoQuerido();
					} else {
						JugadorAbstracto oponenteDelQueSeFue = getJugadorOponente(this.jugadorQueSeFueAlMazo);
						
						// If the opponent could still have sung envido and no truco answer was
						// pending, the winner gets 1 extra point.
						if (this.sePuedeCantarEnvido(oponenteDelQueSeFue) &&
							this.jugadorConRespuestaTrucoPendiente == null) {
							/*
							 * El oponente todavia podia cantar envido,
							 * el ganador de la jugada suma 1 punto
							 */
							if (this.getGanadorJugada().isRobot())
								puntajeJugadaRobot++;
							else 
								puntajeJugadaJugador++;
						}
					}
				}
									

				
				this.seRealizoCalculoPuntajeEnvido = true;
			}
			
			/* FLOR */
			
			if (this.florCantadaPorJugador) puntajeJugadaJugador += 3;
			if (this.florCantadaPorRobot) puntajeJugadaRobot += 3;
			
			/* TRUCO */
			
			int ultimoNivel = nivelUltimoTrucoCantado();						
			if (ultimoNivel>=0) {
				if (this.trucoQuerido) {
					// The winner of the jugada collects the truco, at the points of the highest
					// level sung.
					JugadorAbstracto ganadorTruco = this.getGanadorJugada();					
					int puntos = this.getPuntosTrucoQuerido(ultimoNivel);
					if (ganadorTruco.isRobot())
						puntajeJugadaRobot += puntos;
					else
						puntajeJugadaJugador += puntos;
				} else {
					int puntos = this.getPuntosTrucoNoQuerido(ultimoNivel);
					if (this.getGanadorJugada().isRobot())
						puntajeJugadaRobot += puntos;
					else
						puntajeJugadaJugador += puntos;
				}
				
			} else {
				// With no truco sung, the winner gets puntosTrucoNoCantado, which is 1.
				if (this.getGanadorJugada().isRobot())
					puntajeJugadaRobot += this.getPuntosTrucoNoCantado();
				else 
					puntajeJugadaJugador += this.getPuntosTrucoNoCantado();
			}
			
			this.getJuego().getRobot().setPuntaje(this.getJuego().getRobot().getPuntaje() + puntajeJugadaRobot);
			this.getJuego().getJugador().setPuntaje(this.getJuego().getJugador().getPuntaje() + puntajeJugadaJugador);
			this.seFinalizoCalculoPuntajeJugada = true;
		} else {
			this.getJuego().error("Se solicito el calculo de puntajes de una partida no finalizada o el puntaje ya fue calculado"); 
		}

		
	}
	
	/**
	 * @return los puntos que gana el ganador de la jugada si no se canto truco
	 */
	public int getPuntosTrucoNoCantado() {
		return this.puntosTrucoNoCantado;
	}
	
	public int puntosPorEnvidoNoQuerido() {
		
		int ret=0;
		
		// A single envido that is not accepted gives 1. Two plain envidos give (2 - 1) × 2 = 2.
		// With real or falta involved, two chants give 2 and three give 4.
		if (this.cantidadEnvidosCantados == 1)
			ret = 1;
		else if (this.cantidadEnvidosCantados > 1) {
			if (this.faltaEnvidoCantado) {
				if (this.cantidadEnvidosCantados == 2)
					ret = 2;
				else if (this.cantidadEnvidosCantados == 3)
					ret = 4;
				else {
					ret = 7;
				}
			} else if (this.realEnvidoCantado){
				if (this.cantidadEnvidosCantados == 2)
					ret = 2;
				else if (this.cantidadEnvidosCantados == 3)
					ret = 4;
				else {
					ret=4;
				}
			}
			else 
				ret = (this.cantidadEnvidosCantados-1)*2; 
		}
		
		return ret;
		
	}

	protected void actualizarPuntosPorEnvidoNoQuerido(JugadorAbstracto j) {
		
		int puntajeJugadaRobot = 0;
		int puntajeJugadaJugador = 0;
		
		int puntos = this.puntosPorEnvidoNoQuerido();
		
		// The points go to the opponent of j, the player who declined.
		if (j.isRobot())
			puntajeJugadaJugador += puntos;
		else
			puntajeJugadaRobot += puntos;

		this.getJuego().getRobot().setPuntaje(this.getJuego().getRobot().getPuntaje() + puntajeJugadaRobot);
		this.getJuego().getJugador().setPuntaje(this.getJuego().getJugador().getPuntaje() + puntajeJugadaJugador);
	}
	
	public void imprimirJugada() {
		System.out.println("--- --- ---");
		if (this.getCartasEnMesaRobot()[0]!=null) System.out.print(this.getCartasEnMesaRobot()[0].toString()+" ");
		if (this.getCartasEnMesaRobot()[1]!=null) System.out.print(this.getCartasEnMesaRobot()[1].toString()+" ");
		if (this.getCartasEnMesaRobot()[2]!=null) System.out.print(this.getCartasEnMesaRobot()[2].toString()+" ");
		System.out.println("");
		System.out.println("--- --- ---");
		System.out.println("");
		System.out.println("--- --- ---");
		if (this.getCartasEnMesaJugador()[0]!=null) System.out.print(this.getCartasEnMesaJugador()[0].toString()+" ");
		if (this.getCartasEnMesaJugador()[1]!=null) System.out.print(this.getCartasEnMesaJugador()[1].toString()+" ");
		if (this.getCartasEnMesaJugador()[2]!=null) System.out.print(this.getCartasEnMesaJugador()[2].toString()+" ");		
		System.out.println("");
		System.out.println("--- --- ---");
	}

	/*
	 * Se utiliza al comienzo de la jugada para actualizar el estado de algunos flags
	 */
	
	public void actualizarEstadoAlIniciarJugada(){
		this.envidoCantado = false;
		this.faltaEnvidoCantado =false;
		this.cantidadEnvidosCantados=0;
		this.respuestaEnvidoPendiente = false;
		this.envidoFinalizado = false;
		this.envidoQuerido = false;
		this.jugadorQueCantoUltimoEnvido = null;
		this.florCantadaPorJugador = false;
		this.florCantadaPorRobot = false;
		// A fresh array clears every truco level for the new jugada.
		this.jugadorQueCantoTruco=new JugadorAbstracto[3];
		this.jugadorConRespuestaTrucoPendiente=null;
		this.trucoRespondido=false;
		this.trucoQuerido=false;
		this.ganadorJugada=null;
		this.jugadaFinalizada = false;
		this.seRealizoCalculoPuntajeEnvido = false;
	}
	
	/*
	 * Se utiliza despues de cantar falta envido para actualizar flags.
	 */
	
	public void actualizarEstadoAlCantarFaltaEnvido(JugadorAbstracto ja){
		this.envidoCantado = true;
		this.faltaEnvidoCantado = true;
		this.cantidadEnvidosCantados++;
		this.respuestaEnvidoPendiente = true;
		this.jugadorQueCantoUltimoEnvido = ja;
	}
	
	/*
	 * Se utiliza despues de cantar real envido para actualizar flags.
	 */
	
	public void actualizarEstadoAlCantarRealEnvido(JugadorAbstracto ja){
		this.envidoCantado = true;
		this.realEnvidoCantado = true;
		this.cantidadEnvidosCantados++;
		this.respuestaEnvidoPendiente = true;
		this.jugadorQueCantoUltimoEnvido = ja;
	}	
	
	/*
	 * Se utiliza despues de cantar envido para actualizar flags.
	 */
	
	public void actualizarEstadoAlCantarEnvido(JugadorAbstracto ja){
		this.envidoCantado = true;
		this.cantidadEnvidosCantados++;
		this.respuestaEnvidoPendiente = true;
		this.jugadorQueCantoUltimoEnvido = ja;
	}
	
	public JugadorAbstracto getJugadorQueCantoEnvido() {
		JugadorAbstracto ret;
		// An even count means the last chant was a reply, so the opponent opened the envido. For
		// example, if A sings envido and B answers envido, the count is 2, the last singer is B,
		// and A is returned.
		if (this.cantidadEnvidosCantados % 2 == 0)
			ret = getJugadorOponente(this.jugadorQueCantoUltimoEnvido);
		else
			ret = this.jugadorQueCantoUltimoEnvido;
		
		return ret;
	}
	
	protected JugadorAbstracto getJugadorOponente(JugadorAbstracto jugador) {
		return this.getJuego().getJugador().equals(jugador) ? this.getJuego().getRobot() : this.getJuego().getJugador();
	}
	
	public void actualizarEstadoAlResponderEnvido(boolean respuesta) {
		this.envidoFinalizado = true;
		this.respuestaEnvidoPendiente = false;
		this.envidoQuerido = respuesta;		
	}

	public void actualizarEstadoAlCantarTruco(JugadorAbstracto jugadorQueCantoTruco, int nivelTruco){
		this.jugadorQueCantoTruco[nivelTruco]=jugadorQueCantoTruco;
		this.jugadorConRespuestaTrucoPendiente = jugadorQueCantoTruco.isRobot() ? this.getJuego().getJugador() : this.getJuego().getRobot();
		// Singing a level above 0 counts as having answered the previous level, and that blocks
		// further envido chants.
		if (nivelTruco>0) this.trucoRespondido=true;
		
	}

	/*
	 * Se la utiliza despues de responder truco para actualizar flags.
	 */
	
	public void actualizarEstadoAlResponderTruco(boolean respuesta) {
		this.jugadorConRespuestaTrucoPendiente=null;
		this.trucoRespondido=true;
		this.trucoQuerido = respuesta;
	}
	
	public boolean seCantoFlor() {
		return (this.florCantadaPorRobot || this.florCantadaPorJugador);
	}
	
	public void actualizarEstadoAlCantarFlor(JugadorAbstracto ja) {
		if (ja.isRobot())
			this.florCantadaPorRobot = true;
		else
			this.florCantadaPorJugador = true;
		
		// A flor cancels any pending envido answer.
		this.respuestaEnvidoPendiente = false;
	}
	
	public abstract int getPuntajeEnvido(Carta carta1, Carta carta2);
	public abstract int getPuntajeFlor(Carta[] cartas);
	protected abstract int getPuntosTrucoNoQuerido(int nivelTruco);
	protected abstract int getPuntosTrucoQuerido(int nivelTruco);

	protected abstract void procesarRespuestaEnvido(JugadorAbstracto jugador, boolean respuesta);
	
	protected abstract int puntajeEnvido(Carta carta);

	public abstract boolean tieneFlor(Carta[] cartas);
	
	private JugadorAbstracto getJugadorMano(){
		return (this.getJuego().getJugadorMano());
	}

	protected Juego getJuego() {
		return juego;
	}

	private void setJuego(Juego juego) {
		this.juego = juego;
	}
	
	private int getCantCartasEnMesa() {
		return cantCartasEnMesa;
	}
	
	private void setCantCartasEnMesa(int cantCartasEnMesa) {
		this.cantCartasEnMesa = cantCartasEnMesa;
	}
	
	private void setJugadaFinalizada(boolean jugadaFinalizada) {
		this.jugadaFinalizada = jugadaFinalizada;
	}

	public JugadorAbstracto getGanadorJugada() {
		return ganadorJugada;
	}

	private void setGanadorJugada(JugadorAbstracto ganadorJugada) {
		this.ganadorJugada = ganadorJugada;
	}

	public Carta[] getCartasEnMesaJugador() {
		return cartasEnMesaJugador;
	}

	public Carta[] getCartasEnMesaRobot() {
		return cartasEnMesaRobot;
	}

	public boolean isFlorCantadaPorJugador() {
		return florCantadaPorJugador;
	}

	public void setFlorCantadaPorJugador(boolean florCantadaPorJugador) {
		this.florCantadaPorJugador = florCantadaPorJugador;
	}

	public boolean isFlorCantadaPorRobot() {
		return florCantadaPorRobot;
	}

	public void setFlorCantadaPorRobot(boolean florCantadaPorRobot) {
		this.florCantadaPorRobot = florCantadaPorRobot;
	}

	public JugadorAbstracto getGanadorEnvido() {
		return ganadorEnvido;
	}

	public void setGanadorEnvido(JugadorAbstracto ganadorEnvido) {
		this.ganadorEnvido = ganadorEnvido;
	}	
}
