package ar.com.fentatro.truco.modelo;

/**
 * Clase que representa una carta del juego.
 * Cada carta tiene un número, palo y un orden.
 */
public class Carta implements Comparable<Carta>
{
	private int numero;
	private int orden;
	private Palo palo;

	public enum Palo {ORO, ESPADA, BASTO, COPA};
	
	/**
	 * Stores the arguments as given, with no check of range or of a null palo.
	 */
	public Carta(int orden, int numero, Palo palo)
	{
		setOrden(orden);
		setNumero(numero);
		setPalo(palo);
	}

	/**
	 * Dice si la carta empardó con otra carta pasada como parámetro (<b>otraCarta</b>)
	 * @param otraCarta La otra carta
	 * @return true si empardaron o false en caso contrario
	 */
	public boolean emparda(Carta otraCarta)
	{
		return (compareTo(otraCarta) == 0);
	}

	/**
	 * Dice si la carta mata a otra pasada como parametro (<b>otraCarta</b>)
	 * @param otraCarta La otra carta
	 * @return true si la carta mata a <b>otraCarta</b>, false en caso contrario
	 */
	public boolean mata(Carta otraCarta)
	{
		// A lower orden beats a higher one, so a card "mata" the other when its orden is smaller.
		return (compareTo(otraCarta) < 0);
	}

	
	/**
	 * Devuelve la diferencia entre el orden de la carta actual y el orden de la carta pasada
	 * como parámetro (<b>otraCarta</b>)
	 * @return negativo, 0 o positivo según el orden sea menor, igual o mayor
	 */
	@Override
	public int compareTo(Carta otraCarta)
	{
		// Plain subtraction is enough because orden values stay small. Only the sign matters to
		// emparda and mata.
		return this.orden - otraCarta.getOrden();
	}

	/**
	 * @return the orden
	 */
	public int getOrden() {
		return orden;
	}

	/**
	 * @param orden the orden to set
	 */
	public void setOrden(int orden) {
		this.orden = orden;
	}

	/**
	 * @return the numero
	 */
	public int getNumero() {
		return numero;
	}

	/**
	 * @param numero the numero to set
	 */
	public void setNumero(int numero) {
		this.numero = numero;
	}

	/**
	 * @return the palo
	 */
	public Palo getPalo() {
		return palo;
	}

	/**
	 * @param palo the palo to set
	 */
	public void setPalo(Palo palo) {
		this.palo = palo;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return numero + " de " + palo;
	}

	/**
	 * Cards 10, 11 and 12 count as negras and score 0 in envido.
	 */
	public boolean esCartaNegra() {
		return getNumero()==10 || getNumero()== 11 || getNumero()== 12;
	}

	/**
	 * These two checks match the special cards of the mallorquin rules. They rely on getPalo being
	 * non-null.
	 */
	public boolean esCaballoBasto() {
		return (getNumero() == 11 && getPalo().equals(Palo.BASTO) );
	}
	public boolean esSotaOro() {
		return (getNumero() == 10 && getPalo().equals(Palo.ORO) );
	}
}
