package ar.com.fentatro.truco.modelo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import ar.com.fentatro.truco.modelo.Carta.Palo;

import org.junit.Test;

public class ReglasTest {

	static Carta c(int orden, int numero, Palo palo) {
		return new Carta(orden, numero, palo);
	}

	public static void darCartas(JugadorAbstracto j, Carta... cartas) {
		j.setCantCartas(0);
		for (int i = 0; i < 3; i++) {
			j.teDoyCarta(cartas[i], i);
		}
	}

	/** Reparte una jugada con el mano pedido (comenzarJugada alterna la mano) */
	static <J extends Juego> J jugada(J juego, boolean robotMano) {
		juego.setJugadorMano(robotMano ? juego.getJugador() : juego.getRobot());
		juego.comenzarJugada();
		return juego;
	}

	/** Truco, re truco y vale cuatro querido: el robot ya no puede cantar y la jugada vale 4 */
	static void valeCuatroQuerido(Juego juego) {
		Jugada j = juego.getJugada();
		j.actualizarEstadoAlCantarTruco(juego.getJugador(), 0);
		j.actualizarEstadoAlCantarTruco(juego.getRobot(), 1);
		j.actualizarEstadoAlCantarTruco(juego.getJugador(), 2);
		j.actualizarEstadoAlResponderTruco(true);
	}

	/** Una jugada criolla con el robot mano, el vale cuatro querido y las manos dadas */
	static TrucoCriollo robotManoConValeCuatro(Carta[] robot, Carta[] jugador) {
		TrucoCriollo juego = jugada(new TrucoCriollo("Ana", "Robot", true), true);
		valeCuatroQuerido(juego);
		darCartas(juego.getRobot(), robot);
		darCartas(juego.getJugador(), jugador);
		return juego;
	}

	@Test
	public void puntosDeEnvidoYFlorCriollos() {
		TrucoCriollo juego = jugada(new TrucoCriollo("Ana", "Robot", true), false);
		Jugada j = juego.getJugada();
		assertEquals(32, j.getPuntajeEnvido(c(5, 7, Palo.ESPADA), c(15, 5, Palo.ESPADA)));
		assertEquals(7, j.getPuntajeEnvido(c(5, 7, Palo.ESPADA), c(15, 5, Palo.ORO)));
		assertEquals(20, j.getPuntajeEnvido(c(10, 12, Palo.COPA), c(11, 11, Palo.COPA)));
		assertEquals(38, j.getPuntajeFlor(new Carta[] {c(13, 7, Palo.COPA), c(14, 6, Palo.COPA), c(15, 5, Palo.COPA)}));
		assertEquals(-1, j.getPuntajeFlor(new Carta[] {c(13, 7, Palo.COPA), c(14, 6, Palo.COPA), c(15, 5, Palo.ORO)}));
		// El jugador cuenta el mejor par de sus tres cartas, tambien las que ya estan en la mesa
		darCartas(juego.getJugador(), c(15, 5, Palo.ORO), c(13, 7, Palo.COPA), c(14, 6, Palo.COPA));
		j.jugarCarta(1, juego.getJugador());
		assertEquals(33, juego.getJugador().getPuntajeEnvido());
		// En criollo el caballo de basto es una carta negra mas
		assertEquals(20, j.getPuntajeEnvido(c(11, 11, Palo.BASTO), c(10, 12, Palo.BASTO)));
	}

	@Test
	public void puntosDeEnvidoYFlorMallorquinesConLasDosCartasEspeciales() {
		TrucoMallorquin juego = jugada(new TrucoMallorquin("Ana", "Robot", true), false);
		Jugada j = juego.getJugada();
		Carta caballoBasto = c(1, 11, Palo.BASTO);
		Carta sotaOro = c(2, 10, Palo.ORO);
		assertEquals(35, j.getPuntajeEnvido(caballoBasto, c(13, 7, Palo.BASTO)));
		assertEquals(34, j.getPuntajeEnvido(sotaOro, c(6, 7, Palo.ORO)));
		assertEquals(55, j.getPuntajeEnvido(caballoBasto, sotaOro));
		assertEquals(32, j.getPuntajeEnvido(c(5, 7, Palo.ESPADA), c(15, 5, Palo.ESPADA)));
		assertEquals(0, j.getPuntajeEnvido(c(11, 11, Palo.COPA), c(12, 10, Palo.ESPADA)));
		// Las especiales no cuentan para el palo de la flor, y con ellas no se suman los 20
		assertTrue(j.tieneFlor(new Carta[] {caballoBasto, c(13, 7, Palo.COPA), c(15, 5, Palo.COPA)}));
		assertEquals(40, j.getPuntajeFlor(new Carta[] {caballoBasto, c(13, 7, Palo.COPA), c(15, 5, Palo.COPA)}));
		assertEquals(59, j.getPuntajeFlor(new Carta[] {caballoBasto, sotaOro, c(16, 4, Palo.COPA)}));
		assertEquals(38, j.getPuntajeFlor(new Carta[] {c(13, 7, Palo.COPA), c(14, 6, Palo.COPA), c(15, 5, Palo.COPA)}));
		assertFalse(j.tieneFlor(new Carta[] {caballoBasto, c(13, 7, Palo.COPA), c(15, 5, Palo.ORO)}));
	}

	@Test
	public void puntosDelTrucoPorNivelQueridoYNoQuerido() {
		Jugada criolla = jugada(new TrucoCriollo("Ana", "Robot", true), false).getJugada();
		Jugada mallorquina = jugada(new TrucoMallorquin("Ana", "Robot", true), false).getJugada();
		int[] criolloQuerido = {2, 3, 4}, criolloNoQuerido = {1, 2, 3};
		int[] mallorquinQuerido = {3, 6, 9}, mallorquinNoQuerido = {1, 3, 6};
		for (int nivel = 0; nivel < 3; nivel++) {
			assertEquals(criolloQuerido[nivel], criolla.getPuntosTrucoQuerido(nivel));
			assertEquals(criolloNoQuerido[nivel], criolla.getPuntosTrucoNoQuerido(nivel));
			assertEquals(mallorquinQuerido[nivel], mallorquina.getPuntosTrucoQuerido(nivel));
			assertEquals(mallorquinNoQuerido[nivel], mallorquina.getPuntosTrucoNoQuerido(nivel));
		}

		// El humano no quiere el re truco del robot: el robot gana la jugada y los puntos del truco
		TrucoCriollo juego = jugada(new TrucoCriollo("Ana", "Robot", true), false);
		Jugada j = juego.getJugada();
		j.actualizarEstadoAlCantarTruco(juego.getJugador(), 0);
		j.trucoCantadoPorRobot(1);
		assertTrue(j.puedeResponderTruco(juego.getJugador()));
		j.respondoTruco(juego.getJugador(), false);
		assertSame(juego.getRobot(), j.getGanadorJugada());
		assertEquals(2, juego.getRobot().getPuntaje());
		assertEquals(0, juego.getJugador().getPuntaje());
	}

	@Test
	public void quienGanaCadaManoYLaJugada() {
		// El humano mata la primera y la segunda: gana el vale cuatro
		TrucoCriollo juego = robotManoConValeCuatro(new Carta[] {c(16, 4, Palo.COPA), c(15, 5, Palo.ORO), c(14, 6, Palo.BASTO)},
				new Carta[] {c(3, 1, Palo.ESPADA), c(5, 7, Palo.ESPADA), c(16, 4, Palo.ORO)});
		Jugada j = juego.getJugada();
		j.jugarCarta(0, juego.getRobot());
		j.jugarCarta(0, juego.getJugador());
		assertSame(juego.getJugador(), j.getGanadorMano(0));
		assertFalse(j.isJugadaFinalizada());
		j.jugarCarta(1, juego.getJugador());
		assertTrue(j.isJugadaFinalizada());
		assertSame(juego.getJugador(), j.getGanadorJugada());
		assertEquals(4, juego.getJugador().getPuntaje());

		// Primera parda: el mano abre la segunda con su mejor carta y la segunda decide
		juego = robotManoConValeCuatro(new Carta[] {c(7, 3, Palo.ORO), c(16, 4, Palo.COPA), c(15, 5, Palo.ORO)},
				new Carta[] {c(7, 3, Palo.ESPADA), c(3, 1, Palo.ESPADA), c(16, 4, Palo.ORO)});
		j = juego.getJugada();
		j.jugarCarta(0, juego.getRobot());
		j.jugarCarta(0, juego.getJugador());
		assertTrue(j.seEmpardoMano(0));
		assertEquals(5, j.getCartasEnMesaRobot()[1].getNumero());
		j.jugarCarta(1, juego.getJugador());
		assertSame(juego.getJugador(), j.getGanadorJugada());

		// Las tres pardas: gana el mano
		juego = robotManoConValeCuatro(new Carta[] {c(7, 3, Palo.ORO), c(8, 2, Palo.ORO), c(10, 12, Palo.ORO)},
				new Carta[] {c(7, 3, Palo.ESPADA), c(8, 2, Palo.ESPADA), c(10, 12, Palo.ESPADA)});
		j = juego.getJugada();
		j.jugarCarta(0, juego.getRobot());
		j.jugarCarta(0, juego.getJugador());
		j.jugarCarta(1, juego.getJugador());
		assertFalse(j.isJugadaFinalizada());
		j.jugarCarta(2, juego.getJugador());
		assertSame(juego.getRobot(), j.getGanadorJugada());
		assertEquals(-2, j.sePuedeJugarCarta(0, juego.getJugador()));

		// Cada uno gana una y la tercera es parda: gana el que gano la primera
		juego = robotManoConValeCuatro(new Carta[] {c(16, 4, Palo.COPA), c(7, 3, Palo.ORO), c(10, 12, Palo.BASTO)},
				new Carta[] {c(3, 1, Palo.ESPADA), c(16, 4, Palo.ORO), c(10, 12, Palo.COPA)});
		j = juego.getJugada();
		j.jugarCarta(0, juego.getRobot());
		j.jugarCarta(0, juego.getJugador());
		j.jugarCarta(1, juego.getJugador());
		assertSame(juego.getRobot(), j.getGanadorMano(1));
		assertFalse(j.isJugadaFinalizada());
		j.jugarCarta(2, juego.getJugador());
		assertTrue(j.seEmpardoMano(2));
		assertSame(juego.getJugador(), j.getGanadorJugada());
	}

	@Test
	public void deQuienEsElTurnoYPorQueNoSePuedeTirar() {
		TrucoCriollo juego = robotManoConValeCuatro(new Carta[] {c(7, 3, Palo.ORO), c(16, 4, Palo.COPA), c(15, 5, Palo.ORO)},
				new Carta[] {c(7, 3, Palo.ESPADA), c(3, 1, Palo.ESPADA), c(16, 4, Palo.ORO)});
		Jugada j = juego.getJugada();
		assertEquals(-3, j.sePuedeJugarCarta(0, juego.getJugador()));
		assertEquals(0, j.sePuedeJugarCarta(0, juego.getRobot()));
		j.jugarCarta(0, juego.getRobot());
		assertEquals(-3, j.sePuedeJugarCarta(1, juego.getRobot()));
		assertEquals(0, j.sePuedeJugarCarta(0, juego.getJugador()));
		// Tras la parda el mano abre la segunda solo, y despues le toca al otro
		j.jugarCarta(0, juego.getJugador());
		assertEquals(-3, j.sePuedeJugarCarta(1, juego.getRobot()));
		assertEquals(-4, j.sePuedeJugarCarta(0, juego.getJugador()));
		assertEquals(0, j.sePuedeJugarCarta(1, juego.getJugador()));
		// Con un canto sin responder nadie tira
		j.actualizarEstadoAlCantarEnvido(juego.getRobot());
		assertEquals(-1, j.sePuedeJugarCarta(1, juego.getJugador()));
	}

	@Test
	public void cantosPermitidosSegunLoQueYaSeCanto() {
		TrucoCriollo juego = jugada(new TrucoCriollo("Ana", "Robot", true), false);
		Jugada j = juego.getJugada();
		Jugador ana = juego.getJugador();
		JugadorRobot robot = juego.getRobot();
		assertTrue(j.sePuedeCantarEnvido(ana));
		assertTrue(j.puedeCantarTruco(ana, 0));
		assertFalse(j.puedeCantarTruco(ana, 1));
		j.actualizarEstadoAlCantarEnvido(ana);
		assertTrue(j.puedeResponderEnvido(robot));
		assertFalse(j.puedeResponderEnvido(ana));
		assertFalse(j.puedeCantarTruco(robot, 0));
		j.actualizarEstadoAlCantarEnvido(robot);
		// En criollo no hay un tercer envido, pero si real y falta
		assertFalse(j.sePuedeCantarEnvido(ana));
		assertTrue(j.sePuedeCantarRealEnvido(ana));
		j.actualizarEstadoAlCantarRealEnvido(ana);
		assertFalse(j.sePuedeCantarRealEnvido(robot));
		assertTrue(j.sePuedeCantarFaltaEnvido(robot));
		j.respondoEnvido(robot, false);
		assertFalse(j.sePuedeCantarFaltaEnvido(ana));
		// Cada nivel del truco lo sube el que no canto el anterior
		j.actualizarEstadoAlCantarTruco(ana, 0);
		assertFalse(j.puedeCantarTruco(ana, 1));
		assertTrue(j.puedeCantarTruco(robot, 1));
		assertEquals(1, j.nivelDeTrucoDisponible(robot));
		assertEquals(-1, j.nivelDeTrucoDisponible(ana));

		// En mallorquin se puede seguir cantando envido
		TrucoMallorquin mallorquin = jugada(new TrucoMallorquin("Ana", "Robot", true), false);
		j = mallorquin.getJugada();
		j.actualizarEstadoAlCantarEnvido(mallorquin.getJugador());
		j.actualizarEstadoAlCantarEnvido(mallorquin.getRobot());
		assertTrue(j.sePuedeCantarEnvido(mallorquin.getJugador()));

		// La flor: solo con flor en la mano, en un juego con flor y antes de tirar
		Carta[] flor = {c(13, 7, Palo.COPA), c(14, 6, Palo.COPA), c(15, 5, Palo.COPA)};
		for (boolean conFlor : new boolean[] {true, false}) {
			juego = jugada(new TrucoCriollo("Ana", "Robot", conFlor), false);
			darCartas(juego.getJugador(), flor[0], flor[1], flor[2]);
			assertEquals(conFlor, juego.getJugada().puedeCantarFlor(juego.getJugador()));
		}
		darCartas(juego.getJugador(), flor[0], flor[1], c(15, 5, Palo.ORO));
		juego.setConFlor(true);
		assertFalse(juego.getJugada().puedeCantarFlor(juego.getJugador()));
	}

	@Test
	public void puntosDelEnvidoQueridoYNoQuerido() {
		// Envido, envido y real envido no queridos: 4 para el que canto el ultimo
		TrucoCriollo juego = jugada(new TrucoCriollo("Ana", "Robot", true), false);
		Jugada j = juego.getJugada();
		j.actualizarEstadoAlCantarEnvido(juego.getJugador());
		assertEquals(1, j.puntosPorEnvidoNoQuerido());
		j.actualizarEstadoAlCantarEnvido(juego.getRobot());
		assertEquals(2, j.puntosPorEnvidoNoQuerido());
		j.actualizarEstadoAlCantarRealEnvido(juego.getJugador());
		j.respondoEnvido(juego.getRobot(), false);
		assertEquals(4, juego.getJugador().getPuntaje());

		// Envido y real envido queridos: 5 para el de mas puntos
		juego = jugada(new TrucoCriollo("Ana", "Robot", true), false);
		j = juego.getJugada();
		darCartas(juego.getRobot(), c(13, 7, Palo.COPA), c(14, 6, Palo.COPA), c(16, 4, Palo.BASTO));
		darCartas(juego.getJugador(), c(16, 4, Palo.ESPADA), c(15, 5, Palo.ORO), c(10, 12, Palo.BASTO));
		j.actualizarEstadoAlCantarEnvido(juego.getRobot());
		j.actualizarEstadoAlCantarRealEnvido(juego.getJugador());
		j.respondoEnvido(juego.getRobot(), true);
		assertSame(juego.getRobot(), j.getGanadorEnvido());
		assertEquals(5, juego.getRobot().getPuntaje());

		// Con los mismos puntos gana el mano
		juego = jugada(new TrucoCriollo("Ana", "Robot", true), false);
		j = juego.getJugada();
		darCartas(juego.getRobot(), c(13, 7, Palo.COPA), c(14, 6, Palo.COPA), c(16, 4, Palo.BASTO));
		darCartas(juego.getJugador(), c(5, 7, Palo.ESPADA), c(14, 6, Palo.ESPADA), c(10, 12, Palo.BASTO));
		j.actualizarEstadoAlCantarEnvido(juego.getRobot());
		j.respondoEnvido(juego.getJugador(), true);
		assertEquals(2, juego.getJugador().getPuntaje());
	}

	@Test
	public void elJuegoTerminaAlLlegarAlPuntajeGanador() {
		TrucoCriollo juego = jugada(new TrucoCriollo("Ana", "Robot", true), false);
		juego.getJugador().setPuntaje(12);
		juego.getRobot().setPuntaje(20);
		assertFalse(juego.isJuegoTerminado());
		// La falta envido querida da al ganador lo que le falta al perdedor, y al llegar a 30 se
		// cierra la jugada, que suma uno mas
		darCartas(juego.getRobot(), c(13, 7, Palo.COPA), c(14, 6, Palo.COPA), c(16, 4, Palo.BASTO));
		darCartas(juego.getJugador(), c(16, 4, Palo.ESPADA), c(15, 5, Palo.ORO), c(10, 12, Palo.BASTO));
		Jugada j = juego.getJugada();
		j.actualizarEstadoAlCantarFaltaEnvido(juego.getJugador());
		j.respondoEnvido(juego.getRobot(), true);
		assertEquals(20 + 18 + 1, juego.getRobot().getPuntaje());
		assertTrue(j.isJugadaFinalizada());
		assertSame(juego.getRobot(), juego.ganadorJuego());

		juego.getJugador().setPuntaje(31);
		juego.getRobot().setPuntaje(31);
		assertNull(juego.ganadorJuego());
		assertTrue(juego.juegoTerminoEmpatado());

		TrucoMallorquin mallorquin = new TrucoMallorquin("Ana", "Robot", true);
		mallorquin.getJugador().setPuntaje(39);
		assertNull(mallorquin.ganadorJuego());
		mallorquin.getJugador().setPuntaje(40);
		assertSame(mallorquin.getJugador(), mallorquin.ganadorJuego());
	}

	@Test
	public void lasCartasQueGananYLasQueEmpatanSonLasMismasConElMazoMezclado() {
		Mazo mazo = new Mazo(Juego.TRUCO_CRIOLLO);
		mazo.mezclar();
		List<Carta> ganadoras = mazo.getCartasGanadoras(c(15, 5, Palo.ORO));
		assertEquals(32, ganadoras.size());
		for (Carta g : ganadoras) {
			assertTrue(g.toString(), g.getOrden() < 15);
		}
		List<Carta> empatan = mazo.getCartasQueEmpatan(c(7, 3, Palo.ORO));
		assertEquals(4, empatan.size());
		for (Carta e : empatan) {
			assertEquals(3, e.getNumero());
		}
	}
}
