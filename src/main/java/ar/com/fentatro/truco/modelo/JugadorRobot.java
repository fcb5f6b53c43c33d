/*
 * Runs a computer truco player that, on each turn it is given, decides whether to call flor, an
 * envido variant or truco, and otherwise which of its three hand slots to play. The public entry
 * points read the state of the current Jugada and Juego and answer by calling back into the
 * Jugada, with at most one action after an optional flor. Card choice works on slot indexes 0 to 2
 * of getCartas(), where null marks a slot already played and -1 means no slot was found. Fixed
 * rules cover score thresholds and card strength, and the Personalidad instance settles the
 * remaining decisions.
 */
package ar.com.fentatro.truco.modelo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class JugadorRobot extends JugadorAbstracto {
	
	/**
	 * Lower bound for cartaQueMejorMata: only comparison results from -999 up to -1 can be
	 * selected, and the one nearest zero is kept.
	 */
	final int valorChico = -999;
	/**
	 * Created per robot in the constructor and consulted for each decision the fixed rules leave
	 * open, such as bluffing, accepting envido bets, tying or taking the first mano.
	 */
	private Personalidad personalidad;
	
	public JugadorRobot(String nombreJugadorRobot){
		setNombre(nombreJugadorRobot);
		this.personalidad = new Personalidad();
	}

	/**
	 * tengoBuenasCartasParaTruco calls isRobot on the winner of mano 0 to tell whether the robot
	 * won it.
	 */
	@Override
	public boolean isRobot() {
		return true;
	}
	
	/**
	 * Returns the slot of the card that wins against cartaOponente by the smallest margin, or -1
	 * if none wins. A negative compareTo counts as winning, as in tengoCartaQueMata, and because
	 * of >= a later slot takes ties. Example: results -3, 5, -7 select slot 0.
	 */
	private int cartaQueMejorMata(Carta cartaOponente){
		int ret = -1;
	
		int min  = valorChico;
		for (int i = 0; i < 3; i++) {
			if (this.getCartas()[i] != null) {
				int minTmp = this.getCartas()[i].compareTo(cartaOponente);
				if (minTmp < 0 && minTmp >= min) {
					min = minTmp;
					ret = i;
				}
			}
		}
		return ret;
	}
	
	/**
	 * Only with all three slots full is there a middle card: the slot indexes are sorted by
	 * comparing their cards and the middle index is returned; otherwise it falls back to
	 * cartaDeMenorValor.
	 */
	private int cartaDeValorIntermedio(){
		int ret;
		List<Integer> cartasOrdenadaMenorAMayor = new ArrayList<Integer>();
		for(int i=0;i<3;i++){
			if(this.getCartas()[i] != null){
				cartasOrdenadaMenorAMayor.add(i);
			}
		}
		if(cartasOrdenadaMenorAMayor.size()== 3){
			Collections.sort(cartasOrdenadaMenorAMayor, new Comparator<Integer>(){
				@Override
				public int compare(Integer posCarta1,Integer posCarta2){
					return getCartas()[posCarta1].compareTo(getCartas()[posCarta2]);
				}
			});
			ret = cartasOrdenadaMenorAMayor.get(1);
		}else{
			ret = cartaDeMenorValor();
		}
		return ret;
	}

	/**
	 * A larger getOrden is a weaker card (consideroCartaComoAlta treats 8 or less as high), so
	 * this keeps the slot with the largest orden. The strict > keeps the first slot on equal
	 * orden; all-null slots give -1.
	 */
	private int cartaDeMenorValor() {
		int ret = -1;
		int min = -1;
		for (int i = 0; i < 3; i++) {
			if (this.getCartas()[i] != null
					&& this.getCartas()[i].getOrden() > min) {
				ret = i;
				min = this.getCartas()[i].getOrden();
			}
		}
		return ret;
	}

	/**
	 * Mirror of cartaDeMenorValor: keeps the smallest orden, the first slot on ties, and -1 with
	 * no card left. Example: orden 3, null, 10 returns slot 0.
	 */
	private int cartaDeMayorValor() {
		int ret = -1;
		int max = 999;
		for (int i = 0; i < 3; i++) {
			if (this.getCartas()[i] != null
					&& this.getCartas()[i].getOrden() < max) {
				ret = i;
				max = this.getCartas()[i].getOrden();
			}
		}
		return ret;
	}
	
	/**
	 * Collects the non-null slots and scales Math.random by size-1 and rounds, so the position
	 * stays between 0 and size-1; zero cards give -1.
	 */
	private int cartaAlAzar(){
		int numCarta = -1;
		if(this.getCantCartas()>0){
			List<Integer> cartasQueLeQuedan = new ArrayList<Integer>();
			for(int i=0;i<3;i++){
				if(this.getCartas()[i]!=null){
					cartasQueLeQuedan.add(i);
				}
			}
			long pos = Math.round(Math.random()*(cartasQueLeQuedan.size()-1));
			numCarta = cartasQueLeQuedan.get((int)pos);
		}
		return numCarta;
	}
	
	private void robotPiensa(String pensamiento){
	}
	
	
	/**
	 * Chooses the slot to lead a mano. With three cards, two high cards lead the weakest, one high
	 * card the middle card, none a random card; with two cards it leads the strongest only after a
	 * tied first mano; one card is returned as is. With none it prints a message and returns -1,
	 * which the caller reports as an error.
	 */
	private int pensarCartaAJugarEnInicioMano(){
		int posCartaAJugar = -1;
		
		if(getCantCartas()==3){
			if(this.tengoAlMenosNCartasAltas(2)){
				posCartaAJugar = this.cartaDeMenorValor();
				robotPiensa("Empiezo tirando la de carta de menor valor");
			}else{
				if(this.tengoAlMenosNCartasAltas(1)){
					posCartaAJugar = this.cartaDeValorIntermedio();
					robotPiensa("Empiezo tirando la de carta de valor intermedio");
				}else{
					posCartaAJugar = cartaAlAzar();
					robotPiensa("Empiezo tirando la de carta de valor intermedio");
				}
			}
		}else{
			if(getCantCartas()==2){
				if(this.getJugada().seEmpardoMano(0)){
					posCartaAJugar = this.cartaDeMayorValor();
					robotPiensa("Como emparde en la primera mano,tiro la carta de mayor valor");
				}else{
					posCartaAJugar = this.cartaDeMenorValor();
					robotPiensa("Como mate en la primera mano,tiro la carta de menor valor");
				}
			}else{
				if(this.getCantCartas()==1){
					posCartaAJugar = this.cartaDeMenorValor();
					robotPiensa("Tiro la única carta que me queda");
				}else{
					//1era Excepcion de negocio en robot
					System.out.println("El robot ya no tiene cartas."
							+ "Este metodo no deberia ejecutarse");
				}
			}
		}
		return posCartaAJugar;
	}
	
	/**
	 * Chooses the slot to answer the opponent's last card. With three cards it ties when
	 * personality allows, throws the weakest when it cannot win or holds two high cards, and
	 * otherwise wins cheaply unless that win is costly. With two cards the first mano decides:
	 * after a tie it wins if it can, else plays its strongest; after its own win it throws the
	 * weakest, after a loss the strongest.
	 */
	private int pensarCartaAJugarParaResponderACarta() {
		Carta cartaOponente = this.getJugada().ultimaCartaJugadaPorHumano();
		int posCartaAJugar = -1;
		
		if(getCantCartas()==3){
			// Because of the short-circuit &&, personalidad is asked only when a tying card
			// exists.
			int cartaEmparda = this.cartaQueEmparda(cartaOponente);
			if(cartaEmparda != -1 && personalidad.decideEmpardarPrimera()){
				robotPiensa("Puedo empardar y por pesonalidad decido empardar");
				posCartaAJugar  = cartaEmparda;
			}else{
				if(!this.tengoCartaQueMata(cartaOponente)){
					robotPiensa("No puedo matarla.Tiro carta de menor valor");
					posCartaAJugar = this.cartaDeMenorValor();
				}else{
					robotPiensa("Tengo para matar la carta del oponente");
					if(this.tengoAlMenosNCartasAltas(2)){
						robotPiensa("Tengo Al menos 2 cartas que considero posibles ganadoras");
						robotPiensa("Tiro la carta de menor valor");
						posCartaAJugar = this.cartaDeMenorValor();
					}else{
						// meCuestaMuchoMatar indexes getCartas() with cartaQueMejorMata, so it
						// needs a winning card; this branch is reached only after
						// tengoCartaQueMata returned true.
						if(meCuestaMuchoMatar(cartaOponente)){
							robotPiensa("Me cuesta matar esa carta");
							if(personalidad.decideHacerPrimera()){
								robotPiensa("De todas formas mato aunque cueste");
								posCartaAJugar = this.cartaQueMejorMata(cartaOponente);
							}else{
								robotPiensa("Voy a dejar pasar la primera.Tiro la carta de menor valor");
								posCartaAJugar = this.cartaDeMenorValor();
							}
						}else{
							robotPiensa("Mato la carta del oponente con la carta que mejor mata");
							posCartaAJugar = this.cartaQueMejorMata(cartaOponente);
						}
					}
				}
			}
		}else{
			if(getCantCartas()==2){
				if(this.getJugada().seEmpardoMano(0)){
					robotPiensa("Emparde en la primera mano");
					if(this.tengoCartaQueMata(cartaOponente)){
						posCartaAJugar = this.cartaQueMejorMata(cartaOponente);
						robotPiensa("Tiro la carta que mejor mata");
					}else{
						robotPiensa("No puedo matar.Tiro mi mejor carta. En una de esas empardo");
						posCartaAJugar = this.cartaDeMayorValor();
					}
				}else{
					// Reached only when mano 0 was not tied.
					if(this.getJugada().getGanadorMano(0).equals(this)){
						robotPiensa("Gané la primera mano. Tiro carta de menor valor");
						posCartaAJugar = this.cartaDeMenorValor();
					}else{
						robotPiensa("El humano ganó la primera mano.Tiro mi mejor carta");
						posCartaAJugar = this.cartaDeMayorValor();
					}
				}
			}else {
				if(getCantCartas()==1){
					posCartaAJugar = this.cartaDeMenorValor();
				}else{
					//2da Excepcion de negocio en robot
					System.out.println("Jugo una carta el Humano pero el robot ya no tiene cartas."
							+ "Este metodo no deberia ejecutarse");
				}
			}
		}
		return posCartaAJugar;
	}
	
	
	/**
	 * Precondition: some card must beat cartaOponente, otherwise the -1 index throws. The margin
	 * is read from the opponent's side, and a result of 10 or more counts as costly.
	 */
	private boolean meCuestaMuchoMatar(Carta cartaOponente) {
		return cartaOponente.compareTo(this.getCartas()[this.cartaQueMejorMata(cartaOponente)])>=10;
	}
	
	/**
	 * True once any remaining card compares below zero against cartaOponente.
	 */
	private boolean tengoCartaQueMata(Carta cartaOponente){
		boolean ret = false;
		for(int i=0;i<3;i++){
			if(this.getCartas()[i]!=null){
				if(ret || this.getCartas()[i].compareTo(cartaOponente)<0){
					ret=true;
				}
			}
		}
		return ret;
	}
	
	/**
	 * Returns the last slot whose card compares equal to cartaOponente, or -1.
	 */
	private int cartaQueEmparda(Carta cartaOponente){
		int ret = -1;
		for(int i=0;i<3;i++){
			if(this.getCartas()[i]!=null){
				if(this.getCartas()[i].compareTo(cartaOponente)==0){
					ret = i;
				}
			}
		}
		return ret;
	}
	
	/**
	 * Entry point after the opponent has played. A possible flor is called and play continues;
	 * then an envido variant is tried, and only if none was called does it choose between truco
	 * and a card. Truco needs an open level, a jugada already won or a bluff that is both possible
	 * and backed by tengoBuenasCartasParaTruco, and points at stake that would not already reach
	 * the winning score.
	 */
	public void teTocaJugarParaResponderACarta(){

		if(this.getJugada().hayCartaParaResponderleAlHumano()){
			if (this.getJugada().puedeCantarFlor(this)) {
				robotPiensa("FLOR!!");
				this.getJugada().flor(this);
			}
			boolean se_realizo_canto_envido = cantarAlgunaVarianteEnvidoSiEsPosible(false);
			if (!se_realizo_canto_envido) {
				// decidir Canto.
				int nivel = this.getJugada().nivelDeTrucoDisponible(this);
				if (nivel >= 0
					    // decidir quiero Canto o no??
						&& ((yaTengoGanadaLaJugada()
								|| (esPosibleMentirParaTrucoAlResponder() && tengoBuenasCartasParaTruco(nivel)))
								&& (conLoCantadoDeTrucoYaGano() == false))) {
					robotPiensa("TRUCO de nivel " + nivel);
					this.getJugada().trucoCantadoPorRobot(nivel);
				} else {
					// decidir la carta
					int posCartaAJugar = pensarCartaAJugarParaResponderACarta();
					// At -1 nothing is played.
					if (posCartaAJugar == -1) {
						// 3era Excepcion de negocio en robot
						System.out.println("ERROR!!!: El robot no pudo seleccionar la carta a jugar");
					} else {
						getJugada().jugarCarta(posCartaAJugar, this);
					}
				}
			}
		}else{
			//4ta Excepcion de negocio en robot
			this.getJuego().error("Se le dio el turno al Robot para responder a una carta del humano, pero: "
					+ "no habï¿½a carta para responder,o la jugada estaba finalizada");
		}
	}
	
	
	/**
	 * After two complete manos it takes the card the answer logic would play and counts the jugada
	 * won if that card kills the opponent's, or ties it when the robot won mano 0, or ties it when
	 * manos 0 and 1 have no winner and the robot is mano. After one mano it needs a tied mano 0, a
	 * card to answer and a winning card; other counts give false.
	 */
	private boolean yaTengoGanadaLaJugada() {
		boolean ret = false;
		if(this.getJugada().getCantidadManosCompletas()==2){
			// The slot from pensarCartaAJugarParaResponderACarta must not be -1 here, or the index
			// throws.
			Carta miUltimaCarta = this.getCartas()[this.pensarCartaAJugarParaResponderACarta()];
			if(miUltimaCarta.mata(getJugada().ultimaCartaJugadaPorHumano())
					|| (miUltimaCarta.emparda(getJugada().ultimaCartaJugadaPorHumano()) && getJugada().getGanadorMano(0)==this)
					|| (miUltimaCarta.emparda(getJugada().ultimaCartaJugadaPorHumano()) && getJugada().getGanadorMano(0)==null  && getJugada().getGanadorMano(1)==null  && getJuego().getJugadorMano() == this)){
				ret = true;
			}else{
				ret = false;
			}
		}else{
			if(this.getJugada().getCantidadManosCompletas()==1){
				if(getJugada().seEmpardoMano(0)&&getJugada().hayCartaParaResponderleAlHumano() && this.tengoCartaQueMata(this.getJugada().ultimaCartaJugadaPorHumano())){
					ret = true;
				}else{
					ret = false;
				}
			}
		}
		return ret;
	}
	
	/**
	 * Starts true and turns false only when the table leaves no hope: after one mano, when the
	 * robot did not win mano 0 and nothing left can beat the opponent's card; after two, when
	 * nothing can beat or tie it, or nothing can beat it and the robot is not the winner of the
	 * jugada.
	 */
	private boolean esPosibleMentirParaTrucoAlResponder(){
		boolean ret = true;
		Carta cartaOponente = this.getJugada().ultimaCartaJugadaPorHumano();
		if(this.getJugada().getCantidadManosCompletas()==1){
			if(this.getJugada().getGanadorMano(0)!=this && !this.existeManeraDeVencerCartaSegunMesa(cartaOponente)){
				ret = false;
			}
		}else{
			if(this.getJugada().getCantidadManosCompletas()==2){
				if((!this.existeManeraDeVencerCartaSegunMesa(cartaOponente) && !this.existeManeraDeEmpardarCartaSegunMesa(cartaOponente)) 
						|| 
						(!this.existeManeraDeVencerCartaSegunMesa(cartaOponente) && this.getJugada().getGanadorJugada()!=this)){
					ret = false;
				}
			}
		}
		return ret;
	}
	
	/**
	 * Takes the deck's cards that beat cartaOponente and drops those on the robot's side of the
	 * table; an empty remainder gives false. Any exception keeps the default true, so a failure
	 * allows the bluff.
	 */
	private boolean existeManeraDeVencerCartaSegunMesa(Carta cartaOponente){
		boolean existe = true;
		try{
			List<Carta> cartasEnMesa = Arrays.asList(this.getCartasEnMesa());
			List<Carta> ganadoras = this.getJuego().mazo.getCartasGanadoras(cartaOponente);
			ganadoras.removeAll(cartasEnMesa);
			if(ganadoras.isEmpty()){
				existe = false;
			}
		}catch(Exception e) {}
		
		return existe;
	}
	
	/**
	 * Same pattern as the winning check, with the deck's cards that tie cartaOponente.
	 */
	private boolean existeManeraDeEmpardarCartaSegunMesa(Carta cartaOponente){
		boolean existe = true;
		try{
			List<Carta> cartasEnMesa = Arrays.asList(this.getCartasEnMesa());
			List<Carta> equivalentes = this.getJuego().mazo.getCartasQueEmpatan(cartaOponente);
			equivalentes.removeAll(cartasEnMesa);
			if(equivalentes.isEmpty()){
				existe = false;
			}
		}catch(Exception e) {}
		
		return existe;
	}

	/**
	 * Entry point when the robot must lead a mano; with no mano to start or a finished jugada it
	 * reports through getJuego().error. After an optional flor and envido attempt, truco is called
	 * on good cards when the points at stake would not already win the game; otherwise the lead
	 * card is played.
	 */
	public void teTocaJugarParaIniciarMano() {
		if(this.getJugada().hayManoParaIniciar() && !this.getJugada().isJugadaFinalizada()){
			if (this.getJugada().puedeCantarFlor(this)) {
				robotPiensa("FLOR!!");
				this.getJugada().flor(this);
			}
			boolean se_realizo_canto_envido = this.cantarAlgunaVarianteEnvidoSiEsPosible(false);
			if (!se_realizo_canto_envido) {
				int nivel = this.getJugada().nivelDeTrucoDisponible(this);
				if (nivel >= 0
						&& tengoBuenasCartasParaTruco(nivel)
						&& (conLoCantadoDeTrucoYaGano() == false)) {
					robotPiensa("TRUCO de nivel " + nivel);
					this.getJugada().trucoCantadoPorRobot(nivel);
				} else {
					int posCartaAJugar = this.pensarCartaAJugarEnInicioMano();
					if (posCartaAJugar == -1) {
						getJuego().error("El robot no pudo seleccionar la carta a jugar");
					} else {
						getJugada().jugarCarta(posCartaAJugar, this);
					}
				}
			}
		}else{
			getJuego().error("Se le dio el turno al Robot para iniciar una mano, pero: "
					+ "la mano estaba iniciada, o la jugada estaba finalizada");

		}
	}
	
	/**
	 * Adds the points of the last truco level called, or of an uncalled truco when the level is
	 * negative, to the robot's score. Example: score 28, 2 points at stake and winning score 30
	 * give 30 >= 30, true, so callers skip calling truco.
	 */
	private boolean conLoCantadoDeTrucoYaGano(){
		int nivelUltimoTrucoCantado = this.getJugada().nivelUltimoTrucoCantado();
		int puntosAGanar;
		if(nivelUltimoTrucoCantado>=0){
			puntosAGanar = this.getJugada().getPuntosTrucoQuerido(nivelUltimoTrucoCantado);
		}else{
			puntosAGanar = this.getJugada().getPuntosTrucoNoCantado();
		}
		return (this.getPuntaje()+ puntosAGanar) >= this.getJuego().puntajeGanador();
	}

	/**
	 * Tries falta, then real, then plain envido, each only when the Jugada allows it and the
	 * matching decision passes, and returns whether one was called. envidoVaPrimero only reaches
	 * envidoCantadoPorRobot; truco passes true when answering a first-level truco.
	 */
	private boolean cantarAlgunaVarianteEnvidoSiEsPosible(
			boolean envidoVaPrimero) {
		boolean ret = false;
		if (this.getJugada().sePuedeCantarFaltaEnvido(this)
				&& decidoCantarFaltaEnvido((getPuntajeEnvido()),this.getJuego().isCriollo())) {
			robotPiensa("FALTA ENVIDO!!");
			this.getJugada().faltaEnvidoCantadoPorRobot();
			ret = true;
		}else{
			if (this.getJugada().sePuedeCantarRealEnvido(this)
					&& decidoCantarRealEnvido((getPuntajeEnvido()),this.getJuego().isCriollo())) {
				robotPiensa("REAL ENVIDO!!");
				this.getJugada().realEnvidoCantadoPorRobot();
				ret = true;
			}else{
				if (this.getJugada().sePuedeCantarEnvido(this)
						&& (decidoCantarEnvido(getPuntajeEnvido()))) {
					robotPiensa("ENVIDO!!");
					this.getJugada().envidoCantadoPorRobot(envidoVaPrimero);
					ret = true;
				}
			}
		}
		return ret;
	}
	
	/**
	 * Flor takes precedence over any answer. If declining would give the opponent the winning
	 * score (their score plus puntosPorEnvidoNoQuerido), the robot accepts, since refusing ends
	 * the game; otherwise the personality decides on the envido points.
	 */
	public void faltaEnvido(){
		if(this.getJugada().puedeCantarFlor(this)){
			robotPiensa("FLOR!!");
			this.getJugada().flor(this);
		}else{
			int penq = this.getJugada().puntosPorEnvidoNoQuerido();
			if(this.getJugada().getJugadorOponente(this).getPuntaje()+penq >= getJuego().puntajeGanador()){
				robotPiensa("Quiero la falta!!");
				this.getJugada().respondoEnvido(this, true);
			}else{
				int puntaje = getPuntajeEnvido();
				
				if(personalidad.decideAceptarFaltaEnvido(puntaje,
						getJuego().isCriollo())){
					robotPiensa("Quiero la falta!!");
					this.getJugada().respondoEnvido(this, true);
				}else{
					robotPiensa("No quiero la falta!!");
					this.getJugada().respondoEnvido(this, false);
				}
			}
		}
	}
	
	/**
	 * Same forced acceptance when declining ends the game; otherwise it may raise to falta envido,
	 * and only then asks the personality whether to accept.
	 */
	public void realEnvido(){
		if(this.getJugada().puedeCantarFlor(this)){
			robotPiensa("FLOR!!");
			this.getJugada().flor(this);
		}else{
			int penq = this.getJugada().puntosPorEnvidoNoQuerido();
			if(this.getJugada().getJugadorOponente(this).getPuntaje()+penq >= getJuego().puntajeGanador()){
				robotPiensa("Quiero el Real!!");
				this.getJugada().respondoEnvido(this, true);
			}else{
				int puntaje = getPuntajeEnvido(); 
				if(decidoCantarFaltaEnvido(puntaje,getJuego().isCriollo())){
					robotPiensa("FALTA ENVIDO!!");
					this.getJugada().faltaEnvidoCantadoPorRobot();
				}else{
					if(personalidad.decideAceptarRealEnvido(puntaje,getJuego().isCriollo())){
						robotPiensa("Quiero el Real!!");
						this.getJugada().respondoEnvido(this, true);
					}else{
						robotPiensa("No quiero el Real!!");
						this.getJugada().respondoEnvido(this, false);
					}
				}
			}
		}
	}

	/**
	 * When declining ends the game it raises to real envido if allowed, else accepts. Otherwise it
	 * tries falta, then real, then a repeated envido on strong points or on a bluff the
	 * personality decides from cantidadEnvidosCantados, and finally accepts or declines by
	 * decidoCantarEnvido.
	 */
	public void envido(){
		if(this.getJugada().puedeCantarFlor(this)){
			robotPiensa("FLOR!!");
			this.getJugada().flor(this);
		}else{
			int penq = this.getJugada().puntosPorEnvidoNoQuerido();
			if(this.getJugada().getJugadorOponente(this).getPuntaje()+penq >= getJuego().puntajeGanador()){
				if(this.getJugada().sePuedeCantarRealEnvido(this)){
					robotPiensa("REAL ENVIDO!!");
					this.getJugada().realEnvidoCantadoPorRobot();
				}else{
					robotPiensa("Quiero el envido!!");
					this.getJugada().respondoEnvido(this, true);
				}
			}else{
				int puntaje = getPuntajeEnvido(); 
				robotPiensa("Tengo "+puntaje+" de envido.");
				// decidir Canto.
				
				if(this.getJugada().sePuedeCantarFaltaEnvido(this) && decidoCantarFaltaEnvido(getPuntajeEnvido(),this.getJuego().isCriollo())){
					robotPiensa("FALTA ENVIDO!!");
					this.getJugada().faltaEnvidoCantadoPorRobot();
				}else if(this.getJugada().sePuedeCantarRealEnvido(this) && decidoCantarRealEnvido(getPuntajeEnvido(),this.getJuego().isCriollo())){
					robotPiensa("REAL ENVIDO!!");
					this.getJugada().realEnvidoCantadoPorRobot();
				}else if(this.getJugada().sePuedeCantarEnvido(this) 
						&& (personalidad.consideraMuchoEnvidoComoParaReCantar(puntaje,getJuego().isCriollo()) 
							|| personalidad.decideMentirEnCantidadEnvidoCantados(this.getJugada().cantidadEnvidosCantados))){
					if(personalidad.consideraMuchoEnvidoComoParaReCantar(puntaje,getJuego().isCriollo())){
						robotPiensa("Tengo mucho envido");
					}else{
						robotPiensa("Tengo poco envido.Pero miento.");
					}
					robotPiensa("Le canto envido de nuevo. ENVIDO!!");
					this.getJugada().envidoCantadoPorRobot(false);
				}else if(decidoCantarEnvido(puntaje)){
					robotPiensa("Quiero el envido!!");
					this.getJugada().respondoEnvido(this, true);
				}else{
					robotPiensa("No quiero el envido!!");
					this.getJugada().respondoEnvido(this, false);
				}
			}
		}
	}
	

	/**
	 * Lower orden is a stronger card; 8 or less counts as high.
	 */
	private boolean consideroCartaComoAlta(Carta carta) {
		return (carta.getOrden()<=8);
	}

	/**
	 * 4 or less counts as very high, a subset of the high cards.
	 */
	private boolean consideroCartaComoMuyAlta(Carta carta) {
		return (carta.getOrden()<=4);
	}
	
	/**
	 * Counts over the cards from getCartasSinRespuestaRobot, not over getCartas().
	 */
	private boolean tengoAlMenosNCartasAltas(int n) {
		
		int cantCartasAltas = 0;
		Carta misCartas[] = getJugada().getCartasSinRespuestaRobot();
		for(int i=0; i<3; i++) {
			if (misCartas[i] != null) {
				if (consideroCartaComoAlta(misCartas[i])) {
					cantCartasAltas++;
				}
			}
		}
		return (cantCartasAltas >= n);
	}
	
	
	private boolean meQuedaPorSerJugadaORespondidaCartaMuyAlta(){
		boolean ret = false;
		Carta cartas[] = this.getJugada().getCartasSinRespuestaRobot();
		for(int i = 0;i<3;i++){
			if(cartas[i]!=null && consideroCartaComoMuyAlta(cartas[i])){
				ret = true;
			}
		}
		return ret;
	}
	
	 
	/**
	 * If refusing would give the opponent the winning score, the robot must keep playing: it
	 * raises to nivel+1 while nivel is 0 or 1 and accepts above that. Otherwise good cards mean
	 * raising (below level 2, with a very high card left or a bluff) or accepting, and weak cards
	 * mean declining.
	 */
	private void decidirRespuestaTruco(int nivel){
		int ptnq = this.getJugada().getPuntosTrucoNoQuerido(nivel);
			 if(this.getJugada().getJugadorOponente(this).getPuntaje()+ptnq >= getJuego().puntajeGanador()){
				 if(nivel <= 1){
					 robotPiensa("QUIERO TRUCO de nivel "+(nivel+1));
					 this.getJugada().trucoCantadoPorRobot(nivel+1);
				 }else{
					 robotPiensa("Quiero");
					 this.getJugada().respondoTruco(this, true);
				 }
			 }else{
				 if(tengoBuenasCartasParaTruco(nivel)){
					if((nivel <= 1) && (this.meQuedaPorSerJugadaORespondidaCartaMuyAlta() || personalidad.decideMentir())){
	       				robotPiensa("QUIERO TRUCO de nivel "+(nivel+1));
						 this.getJugada().trucoCantadoPorRobot(nivel+1);
	       			 }else{
	       				 robotPiensa("Quiero");
	       				 this.getJugada().respondoTruco(this, true);
	       			 }
	       			 
	       		 }else{
	       			 robotPiensa("NO Quiero");
	       			this.getJugada().respondoTruco(this, false);
	       		 }
			 }
	}
	
	/**
	 * Objective strength depends on complete manos: none needs two high cards, one needs a won or
	 * tied first mano plus one high card, two needs one high card, and any other count is false.
	 * The personality can still turn false into true for the given level.
	 */
	private boolean tengoBuenasCartasParaTruco(int nivel){
		boolean objetivamente = false;
		int cantManosCompletas = this.getJugada().getCantidadManosCompletas();
		if(cantManosCompletas == 0){
			objetivamente = tengoAlMenosNCartasAltas(2);
		} else {
			if(cantManosCompletas == 1){
				boolean empardePrimeraMano = this.getJugada().seEmpardoMano(0);
				// The null check avoids calling isRobot on a mano without a winner; a tie is
				// covered by empardePrimeraMano.
				boolean ganePrimeraMano = 
						this.getJugada().getGanadorMano(0)==null 
						?
						false
						:
						this.getJugada().getGanadorMano(0).isRobot();
				if((ganePrimeraMano || empardePrimeraMano) 
					    && tengoAlMenosNCartasAltas(1)){
						objetivamente = true;						
				} else {
					objetivamente = false;
				}
			} else if(cantManosCompletas == 2) {
					objetivamente = tengoAlMenosNCartasAltas(1);
				}
			}
		return objetivamente || personalidad.decideMentirEnNivelTruco(nivel);		 
	}
	
	/**
	 * Only at nivel 0 may the robot answer with flor or an envido variant first; if one is called,
	 * no truco answer is given in this call. Higher levels go straight to decidirRespuestaTruco.
	 */
	public void truco(int nivel){
		if(nivel == 0 ){
			if(this.getJugada().puedeCantarFlor(this)){
				robotPiensa("FLOR!!");
				this.getJugada().flor(this);
			}else{
				boolean se_realizo_canto_envido = this.cantarAlgunaVarianteEnvidoSiEsPosible(true);
				if(!se_realizo_canto_envido){
					this.decidirRespuestaTruco(nivel);
				}
			}
		}else{
			this.decidirRespuestaTruco(nivel);
		}
	}

	/**
	 * The robot's own table cards, which the deck checks remove from the candidates.
	 */
	@Override
	protected Carta[] getCartasEnMesa() {
		return this.getJugada().getCartasEnMesaRobot();
	}
	
	/**
	 * Calling envido passes on enough points or on a personality bluff.
	 */
	private boolean decidoCantarEnvido(int puntaje){
		return personalidad.consideraMuchoEnvidoComoParaCantar(puntaje, getJuego().isCriollo()) 
				|| personalidad.decideMentir();
	}
	
	/**
	 * Uses the same personality rule as accepting a falta envido, so calling and accepting share
	 * one threshold.
	 */
	private boolean decidoCantarFaltaEnvido(int puntaje, boolean trucoCriollo){
		return personalidad.decideAceptarFaltaEnvido(puntaje,
				trucoCriollo);
	}
	
	/**
	 * Shares the rule for accepting a real envido in the same way.
	 */
	private boolean decidoCantarRealEnvido(int puntaje, boolean trucoCriollo){
		return personalidad.decideAceptarRealEnvido(puntaje,
				trucoCriollo);
	}
}
