/*
 * Abstract activity base that supplies the ad unit id and, as the ad container, the
 * BackgroundLayout view that subclass layouts must define.
 */
package ar.com.fentatro.truco;

import android.widget.AbsoluteLayout;

import ar.com.fentatro.framework.AdMobActivity;

public abstract class TrucoAdMobActivity extends AdMobActivity {
	final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";

	@Override
	protected String getAdUnitID() {
		return MY_AD_UNIT_ID;
	}

	@Override
	protected AbsoluteLayout getOuterLayout() {
		return (AbsoluteLayout) findViewById(R.id.BackgroundLayout);
	}
}
