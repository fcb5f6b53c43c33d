/*
 * Checks the presentation screen: it shows its image and, on a touch, finishes and starts the menu
 * exactly once.
 */
package ar.com.fentatro.truco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void alTocarLaPresentacionSeCierraYAbreElMenuUnaVez() throws Exception {
		TrucoFentatroSplashActivity splash = Robolectric.setupActivity(TrucoFentatroSplashActivity.class);
		// The image is the first child of the content view.
		ImageView imagen = (ImageView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(R.drawable.fentatro_presents, shadowOf(imagen.getDrawable()).getCreatedFromResId());

		long t = SystemClock.uptimeMillis();
		splash.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		Intent siguiente = null;
		// The menu does not start at once, so the test polls every 20 ms for about one second at
		// most.
		for (int i = 0; i < 50 && siguiente == null; i++) {
			Thread.sleep(20);
			siguiente = shadowOf(splash).getNextStartedActivity();
		}
		assertEquals("ar.com.fentatro.truco.TrucoMenuActivity", siguiente.getAction());
		assertTrue(splash.isFinishing());
		// A further 300 ms pass with no second intent, showing that one touch does not launch the
		// menu twice.
		Thread.sleep(300);
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
