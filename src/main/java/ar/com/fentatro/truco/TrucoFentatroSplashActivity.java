/*
 * Splash screen whose only customisation is naming the Truco main menu activity to open next.
 */
package ar.com.fentatro.truco;

import ar.com.fentatro.framework.FentatroSplashActivity;

public class TrucoFentatroSplashActivity extends FentatroSplashActivity {

	@Override
	protected String nextActivityName() {
		return "ar.com.fentatro.truco.TrucoMenuActivity";
	}
}
