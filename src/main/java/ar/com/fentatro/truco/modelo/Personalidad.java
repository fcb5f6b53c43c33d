/*
 * Gives a computer player a random temperament. Each yes/no choice draws Math.random() and
 * compares it with a fixed probability, while the envido methods compare a point total with a
 * threshold that depends on the variant. The acceptance methods combine the two: a total at the
 * threshold always accepts, and a total up to two points short accepts only with probability
 * RIESGO.
 */
package ar.com.fentatro.truco.modelo;

public class Personalidad {
	
	final float LOCURA = 0.1f;
	final float LE_GUSTA_HACER_PRIMERA = 0.6f;
	final float LE_GUSTA_EMPARDAR_PRIMERA = 0.4f;
	final float MENTIRA = 0.30f;
	final float RIESGO = 0.40f;
	final int ENVIDO_RESPETABLE_CRIOLLO = 26;
	final int MUCHO_ENVIDO_CRIOLLO = 29;
	final int MUCHO_FALTA_ENVIDO_CRIOLLO = 30;
	final int MUCHO_FALTA_ENVIDO_MALLORQUIN = 34;
	final int MUCHO_REAL_ENVIDO_CRIOLLO = 28;
	final int MUCHO_REAL_ENVIDO_MALLORQUIN = 32;
	final int ENVIDO_RESPETABLE_MALLORQUIN = 26;
	final int MUCHO_ENVIDO_MALLORQUIN = 34;
	
	private boolean decidir(float coeficiente)
	{
		double resultado;
		
		resultado = Math.random();
		
		// Math.random() lies in [0,1), so this is true with probability about coeficiente: a
		// coefficient of 1 or more always says yes, and a negative one never does.
		return (resultado <= coeficiente);
	}
	
	public boolean decideActuarConLocura()
	{
		return (decidir(LOCURA));
	}
	
	public boolean decideEmpardarPrimera()
	{
		return (decidir(LE_GUSTA_EMPARDAR_PRIMERA));
	}
	
	public boolean decideHacerPrimera()
	{
		return (decidir(LE_GUSTA_HACER_PRIMERA));
	}
	
	public boolean decideMentir()
	{
		return (decidir(MENTIRA));
	}
	
	public boolean decideAceptarFaltaEnvido (int puntaje, boolean trucoCriollo)
	{
		boolean aceptar;
		
		aceptar = consideraMuchoEnvidoComoParaFaltaEnvido(puntaje, trucoCriollo);
		// The second test runs only if the first fails. In Criollo, 28 reaches the threshold of 30
		// only after the +2, so it accepts 40% of the time, while 27 never accepts.
		aceptar = aceptar || (decidir(RIESGO) && consideraMuchoEnvidoComoParaFaltaEnvido(puntaje+2, trucoCriollo));
		
		return (aceptar);
	}

	public boolean decideAceptarRealEnvido (int puntaje, boolean trucoCriollo)
	{
		boolean aceptar;
		
		aceptar = consideraMuchoEnvidoComoParaRealEnvido(puntaje, trucoCriollo);
		// In Mallorquin the threshold is 32, so 30 accepts with probability 0.40 and 29 never
		// does.
		aceptar = aceptar || (decidir(RIESGO) && consideraMuchoEnvidoComoParaRealEnvido(puntaje+2, trucoCriollo));
		
		return (aceptar);
	}
	
	private boolean consideraMuchoEnvidoComoParaFaltaEnvido (int puntaje, boolean trucoCriollo)
	{
		int idealF;
		
		if (trucoCriollo)
			idealF = MUCHO_FALTA_ENVIDO_CRIOLLO;
		else
			idealF = MUCHO_FALTA_ENVIDO_MALLORQUIN;
		
		return (puntaje >= idealF);
	}
	
	private boolean consideraMuchoEnvidoComoParaRealEnvido (int puntaje, boolean trucoCriollo)
	{
		int idealR;

		if (trucoCriollo)
			idealR = MUCHO_REAL_ENVIDO_CRIOLLO;
		else
			idealR = MUCHO_REAL_ENVIDO_MALLORQUIN;

		return (puntaje >= idealR);
	}
	
	public boolean consideraMuchoEnvidoComoParaCantar (int puntaje, boolean trucoCriollo)
	{
		int envido;

		if (trucoCriollo)
			envido = ENVIDO_RESPETABLE_CRIOLLO;
		else
			envido = ENVIDO_RESPETABLE_MALLORQUIN;
		
		return (puntaje >= envido);
	}
	
	public boolean consideraMuchoEnvidoComoParaReCantar (int puntaje, boolean trucoCriollo)
	{
		int envido;

		if (trucoCriollo)
			envido = MUCHO_ENVIDO_CRIOLLO;
		else
			envido = MUCHO_ENVIDO_MALLORQUIN;
		
		return (puntaje >= envido);
	}

	/**
	 * Nivel 1 gives about 0.20 and nivel 2 about 0.10; from nivel 3 up the coefficient is near or
	 * below zero, so it almost never lies.
	 */
	public boolean decideMentirEnNivelTruco(int nivel)
	{
		// Cuanto mas alto el nivel de truco, menos se miente
		return (decidir(MENTIRA - 0.10f*nivel));
	}

	/**
	 * The same falloff applies per envido already sung: two sung leave about a 0.10 chance.
	 */
	public boolean decideMentirEnCantidadEnvidoCantados(int cantEnvidosCantados)
	{
		// A medida que se cantaron mas envidos, se evita mentir.
		return (decidir(MENTIRA - 0.10f*cantEnvidosCantados));
	}
}
