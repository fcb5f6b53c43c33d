/*
 * Preferences screen filled from the preferences XML resource, with the hardware volume keys
 * adjusting the music stream while it is shown.
 */
package ar.com.fentatro.truco;

import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceActivity;

public class TrucoPreferencesActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		addPreferencesFromResource(R.xml.preferences);
		
	}
}
