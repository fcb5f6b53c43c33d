/*
 * Shows a fixed splash image until _splashTime milliseconds pass or the screen is touched, then
 * starts the activity named by the subclass and closes itself.
 */
package ar.com.fentatro.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

public abstract class FentatroSplashActivity extends Activity {
	protected volatile boolean _active = true;
	protected int _splashTime = 5000;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ImageView imgView = new ImageView(this); 
		imgView.setImageResource(R.drawable.fentatro_presents);
		setContentView(imgView);
		// thread for displaying the SplashScreen
		Thread splashTread = new Thread() {
			@Override
			public void run() {
				try {
					int waited = 0;
					// Polls every 100 ms, so the default 5000 ms takes 50 rounds; a touch during a
					// sleep skips the increment and ends the loop at the next check.
					while (_active && (waited < _splashTime)) {
						sleep(100);
						if (_active) {
							waited += 100;
						}
					}
				} catch (InterruptedException e) {
					// do nothing
				} finally {
					// The finally block makes an interrupt also move on to the next activity.
					finish();
					// The returned name is used as an intent action, so it must match an intent
					// filter.
					startActivity(new Intent(nextActivityName()));
				}
			}
		};
		splashTread.start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		if (evt.getAction() == MotionEvent.ACTION_DOWN) {
			_active = false;
		}
		// Returning true consumes every touch event, not only the first press.
		return true;
	}
	
	protected abstract String nextActivityName();

}
