/*
 * Menu manager for the Truco app: it reports the app's short name and version from string
 * resources and builds the options menu from the base class's standard entries only.
 */
package ar.com.fentatro.truco;

import android.app.Activity;
import android.view.Menu;

import ar.com.fentatro.framework.GameMenuManager;

public class TrucoMenuManager extends GameMenuManager {

	public TrucoMenuManager(Activity activity) {
		super(activity);
	}

	@Override
	public String getAppName() {
		return getActivity().getString(R.string.app_name_short);
	}

	@Override
	public String getAppVersion() {
		return getActivity().getString(R.string.app_version_name);
	}

	@Override
	protected void addMenuOptions(Menu menu) {
	}

	public void buildTrucoMenu(Menu menu) {
		buildGameMenu(menu);
	}
}
