package ar.com.fentatro.truco.modelo;

import java.util.ArrayList;
import java.util.List;

/**
 * Clase que genera el mazo, tanto de Criollo como Mallorquin,
 * obtiene la siguiente carta (repartir)
 * y maneja la fuerza relativa entre cartas
 *
 */
public class Mazo {
	
	private Carta[] 	cartas;
	// Las mismas cartas en el orden en que se generan, de la mas fuerte a la mas debil
	private Carta[] 	porFuerza;
	private int 		indiceRepartido;
	
	/**
	 * Replaces the whole array. Both decks hold 40 cards in the same strength order; they differ
	 * only in the first two entries and the order within a few groups.
	 */
	public void generarMazo(int tipoTruco)
	{
		if (tipoTruco == Juego.TRUCO_MALLORQUIN)
		{
			// Truco Mallorquin
			cartas = new Carta[]{
				new Carta(1, 11, Carta.Palo.BASTO),
				new Carta(2, 10, Carta.Palo.ORO),
				new Carta(3, 1, Carta.Palo.ESPADA),
				new Carta(4, 1, Carta.Palo.BASTO),
				new Carta(5, 7, Carta.Palo.ESPADA),
				new Carta(6, 7, Carta.Palo.ORO),
				new Carta(7, 3, Carta.Palo.ESPADA),
				new Carta(7, 3, Carta.Palo.BASTO),
				new Carta(7, 3, Carta.Palo.ORO),
				new Carta(7, 3, Carta.Palo.COPA),
				new Carta(8, 2, Carta.Palo.ESPADA),
				new Carta(8, 2, Carta.Palo.BASTO),
				new Carta(8, 2, Carta.Palo.ORO),
				new Carta(8, 2, Carta.Palo.COPA),
				new Carta(9, 1, Carta.Palo.ORO),
				new Carta(9, 1, Carta.Palo.COPA),
				new Carta(10, 12, Carta.Palo.ESPADA),
				new Carta(10, 12, Carta.Palo.BASTO),
				new Carta(10, 12, Carta.Palo.ORO),
				new Carta(10, 12, Carta.Palo.COPA),
				new Carta(11, 11, Carta.Palo.ESPADA),
				new Carta(11, 11, Carta.Palo.ORO),
				new Carta(11, 11, Carta.Palo.COPA),
				new Carta(12, 10, Carta.Palo.ESPADA),
				new Carta(12, 10, Carta.Palo.BASTO),
				new Carta(12, 10, Carta.Palo.COPA),
				new Carta(13, 7, Carta.Palo.BASTO),
				new Carta(13, 7, Carta.Palo.COPA),
				new Carta(14, 6, Carta.Palo.ESPADA),
				new Carta(14, 6, Carta.Palo.BASTO),
				new Carta(14, 6, Carta.Palo.ORO),
				new Carta(14, 6, Carta.Palo.COPA),
				new Carta(15, 5, Carta.Palo.ESPADA),
				new Carta(15, 5, Carta.Palo.BASTO),
				new Carta(15, 5, Carta.Palo.ORO),
				new Carta(15, 5, Carta.Palo.COPA),
				new Carta(16, 4, Carta.Palo.ESPADA),
				new Carta(16, 4, Carta.Palo.BASTO),
				new Carta(16, 4, Carta.Palo.ORO),
				new Carta(16, 4, Carta.Palo.COPA)
			};
		} else
		{
			// Truco Criollo
			cartas = new Carta[]{
					new Carta(3, 1, Carta.Palo.ESPADA),
					new Carta(4, 1, Carta.Palo.BASTO),
					new Carta(5, 7, Carta.Palo.ESPADA),
					new Carta(6, 7, Carta.Palo.ORO),
					new Carta(7, 3, Carta.Palo.ESPADA),
					new Carta(7, 3, Carta.Palo.BASTO),
					new Carta(7, 3, Carta.Palo.ORO),
					new Carta(7, 3, Carta.Palo.COPA),
					new Carta(8, 2, Carta.Palo.ESPADA),
					new Carta(8, 2, Carta.Palo.BASTO),
					new Carta(8, 2, Carta.Palo.ORO),
					new Carta(8, 2, Carta.Palo.COPA),
					new Carta(9, 1, Carta.Palo.ORO),
					new Carta(9, 1, Carta.Palo.COPA),
					new Carta(10, 12, Carta.Palo.ESPADA),
					new Carta(10, 12, Carta.Palo.BASTO),
					new Carta(10, 12, Carta.Palo.ORO),
					new Carta(10, 12, Carta.Palo.COPA),
					new Carta(11, 11, Carta.Palo.BASTO),
					new Carta(11, 11, Carta.Palo.ESPADA),
					new Carta(11, 11, Carta.Palo.ORO),
					new Carta(11, 11, Carta.Palo.COPA),
					new Carta(12, 10, Carta.Palo.ORO),
					new Carta(12, 10, Carta.Palo.ESPADA),
					new Carta(12, 10, Carta.Palo.BASTO),
					new Carta(12, 10, Carta.Palo.COPA),
					new Carta(13, 7, Carta.Palo.BASTO),
					new Carta(13, 7, Carta.Palo.COPA),
					new Carta(14, 6, Carta.Palo.ESPADA),
					new Carta(14, 6, Carta.Palo.BASTO),
					new Carta(14, 6, Carta.Palo.ORO),
					new Carta(14, 6, Carta.Palo.COPA),
					new Carta(15, 5, Carta.Palo.ESPADA),
					new Carta(15, 5, Carta.Palo.BASTO),
					new Carta(15, 5, Carta.Palo.ORO),
					new Carta(15, 5, Carta.Palo.COPA),
					new Carta(16, 4, Carta.Palo.ESPADA),
					new Carta(16, 4, Carta.Palo.BASTO),
					new Carta(16, 4, Carta.Palo.ORO),
					new Carta(16, 4, Carta.Palo.COPA)
				};	
		}
		porFuerza = cartas.clone();
	}
	
	/**
	 * Swaps each position i with a random index in 0..39, so the shuffle assumes exactly 40 cards.
	 * The lookup methods walk a copy in strength order, so the shuffle does not change them.
	 */
	public void mezclar()
	{
		Carta carta;
		int cartaElegida;
		
		for (int i=0; i<40; i++)
		{
			// El indice de la carta elegida va a variar de 0 a 39
			cartaElegida = (int)(Math.random()*40);
			
			// Intercambio la carta i con la elegida
			carta = cartas[cartaElegida];
			cartas[cartaElegida] = cartas[i];
			cartas[i] = carta;
		}
	}

	/**
	 * Juego.TRUCO_MALLORQUIN builds the Mallorquin deck; any other value builds the Criollo deck.
	 */
	public Mazo(int tipoTruco)
	{
		this.generarMazo(tipoTruco);
		indiceRepartido = 0;
	}
	
	/**
	 * Only rewinds the deal index; the card order stays as it is until mezclar is called again.
	 */
	public void juntarMazo()
	{
		indiceRepartido = 0;
	}
	
	/**
	 * Returns cards in array order. There is no bound check, so asking for a 41st card without
	 * juntarMazo throws ArrayIndexOutOfBoundsException.
	 */
	public Carta dameSiguienteCarta()
	{
		Carta c;

		c = cartas[indiceRepartido];
		indiceRepartido++;
		
		return c;
	}
	
	// Obtiene todas las cartas que pueden matar a la carta pasada.
	public List<Carta> getCartasGanadoras(Carta cartaOponente)
	{
		int i;
		boolean cartaMenor;
		List<Carta> ganadoras;
		
		cartaMenor = false;
    	ganadoras = new ArrayList<Carta>();
    	
		// porFuerza goes from the strongest card down, so cartaMenor ends the scan at the first
		// card that does not win.
		for (i=0; i<porFuerza.length && !cartaMenor; i++)
		{
			if (porFuerza[i].mata(cartaOponente))
				ganadoras.add(porFuerza[i]);
			else
				cartaMenor = true;
		}
		
		return (ganadoras);
	}

	// Obtiene todas las cartas equivalentes a la carta pasada.
	public List<Carta> getCartasQueEmpatan(Carta cartaOponente)
	{
		int i;
		boolean cartaMenor;
		List<Carta> equivalentes;
		
		cartaMenor = false;
    	equivalentes = new ArrayList<Carta>();
    	
		// Las mas fuertes se saltean; la primera mas debil termina la busqueda
		for (i=0; i<porFuerza.length && !cartaMenor; i++)
		{
			if (porFuerza[i].emparda(cartaOponente))
			{
				// No se considera la misma carta como equivalente
				if (porFuerza[i] != cartaOponente)
					equivalentes.add(porFuerza[i]);
			} else if (cartaOponente.mata(porFuerza[i]))
				cartaMenor = true;
		}
		
		return (equivalentes);
	}
}
