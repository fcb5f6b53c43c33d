package ar.com.fentatro.framework;

import android.os.Bundle;
import android.widget.AbsoluteLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * Actividad de juego que muestra un aviso: coloca un banner para la unidad de getAdUnitID() en el
 * layout que devuelve getOuterLayout(), que ya debe existir cuando corre onCreate.
 */
public abstract class AdMobActivity extends FentatroGameActivity {

	protected abstract String getAdUnitID();
	protected abstract AbsoluteLayout getOuterLayout();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AdView adView = new AdView(this, AdSize.BANNER, getAdUnitID());
		getOuterLayout().addView(adView);
		adView.loadAd(new AdRequest());
	}
}
