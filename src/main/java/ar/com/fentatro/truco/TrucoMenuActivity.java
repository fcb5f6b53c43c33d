/*
 * Main menu screen: it sizes four full-width buttons from the screen dimensions, plays a click
 * sound and opens the game, the preferences or a web page when a button is touched, and offers the
 * same actions in the options menu. onCreate must run first because it looks up the buttons and
 * drawables that onStart and onTouch use. Each button's background switches between a normal and a
 * pressed drawable: onTouch swaps them per touch and onStart resets all four. The options menu is
 * built by the TrucoMenuManager installed in onCreate.
 */
package ar.com.fentatro.truco;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.LinearLayout;

import ar.com.fentatro.framework.Eula;
import ar.com.fentatro.framework.FentatroGameActivity;
import ar.com.fentatro.framework.GameMenuManager;

public class TrucoMenuActivity extends FentatroGameActivity implements OnTouchListener {

	Button newGameButton;
	Button optionsButton;
	Button helpButton;
	Button moreGamesButton;
	
	Drawable buttonDrawable;
	Drawable pressedButtonDrawable;
	Menu menu;
	int beep_sound;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setFullScreenMode();

		super.onCreate(savedInstanceState);

		Eula.show(this);

		setContentView(R.layout.menu);
		Resources r = getResources();
		
		// The top quarter of the screen is left for the logo, and each button slot loses 15% of
		// its height to the gap above it.
		float gameLogoProcentaje = 0.25f;
		float buttonLeftMargin = getScreenWidth() * 0.15f;
		float botoneraBottomMargin = getScreenHeight() * 0.1f;
		int cantButtons = 4;
		float buttonTopMarginPorcantaje = 0.15f;
		// Example on an 800 px tall screen: 800*0.75=600, minus the 80 px bottom margin gives 520,
		// divided by 4 gives 130, times 0.85 gives 110.5, truncated to 110.
		int buttonHeight = (int) (((getScreenHeight()*(1-gameLogoProcentaje))-botoneraBottomMargin) / cantButtons * (1-buttonTopMarginPorcantaje));
		// On a 480 px wide screen each side margin is 72, so the width is 480-144=336.
		int buttonWidth = (int) (getScreenWidth() - (2 * buttonLeftMargin));
		int buttonTextSizeInDip = 20;
		
		// Must be set before onCreateOptionsMenu, which casts it back to TrucoMenuManager.
		setGameMenuManager(new TrucoMenuManager(this));

		buttonDrawable = r.getDrawable(R.drawable.botonmenu);
		pressedButtonDrawable = r.getDrawable(R.drawable.botonmenupresionado);

		this.newGameButton = (Button)this.findViewById(R.id.NewGameButton);
		newGameButton.setOnTouchListener(this);
		
		newGameButton.setHeight(buttonHeight);
		newGameButton.setWidth(buttonWidth);
		newGameButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, buttonTextSizeInDip);
		
		LinearLayout.LayoutParams tlp = (LinearLayout.LayoutParams) newGameButton.getLayoutParams();
		// Only the first button's top margin also skips the logo area: with the numbers above,
		// (int)(110*0.15)=16 plus (int)(800*0.25)=200 gives 216.
		tlp.setMargins((int)buttonLeftMargin, (int)(buttonHeight * buttonTopMarginPorcantaje) + (int)(getScreenHeight() * gameLogoProcentaje), (int)buttonLeftMargin, 0);
		
		optionsButton = (Button)this.findViewById(R.id.OptionsButton);
		optionsButton.setOnTouchListener(this);
		
		optionsButton.setHeight(buttonHeight);
		optionsButton.setWidth(buttonWidth);
		optionsButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, buttonTextSizeInDip);
		
		LinearLayout.LayoutParams tlp1 = (LinearLayout.LayoutParams) optionsButton.getLayoutParams();
		// The remaining buttons get only the 16 px gap, so they stack directly under the previous
		// one.
		tlp1.setMargins((int)buttonLeftMargin, (int)(buttonHeight * buttonTopMarginPorcantaje), (int)buttonLeftMargin, 0);
		
		helpButton = (Button)this.findViewById(R.id.HelpButton);
		helpButton.setOnTouchListener(this);
		
		helpButton.setHeight(buttonHeight);
		helpButton.setWidth(buttonWidth);
		helpButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, buttonTextSizeInDip);
		
		LinearLayout.LayoutParams tlp2 = (LinearLayout.LayoutParams) helpButton.getLayoutParams();
		tlp2.setMargins((int)buttonLeftMargin, (int)(buttonHeight * buttonTopMarginPorcantaje), (int)buttonLeftMargin, 0);
		
		moreGamesButton = (Button)this.findViewById(R.id.OtherGamesButton);
		moreGamesButton.setOnTouchListener(this);
		
		moreGamesButton.setHeight(buttonHeight);
		moreGamesButton.setWidth(buttonWidth);
		moreGamesButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, buttonTextSizeInDip);
		
		LinearLayout.LayoutParams tlp3 = (LinearLayout.LayoutParams) moreGamesButton.getLayoutParams();
		tlp3.setMargins((int)buttonLeftMargin, (int)(buttonHeight * buttonTopMarginPorcantaje), (int)buttonLeftMargin, 0);
	}
	
	@Override
	protected void loadSounds(){
		// The id returned here is the one onTouch passes to play.
		beep_sound = sp.load(this, R.raw.buttonpressedwoody, 1);
	}
	
	@Override
	protected void onStart() {
		super.onStart();

		// Resets any button that was left on the pressed drawable when its touch launched another
		// screen, so the menu looks normal on return.
		newGameButton.setBackgroundDrawable(buttonDrawable);
		optionsButton.setBackgroundDrawable(buttonDrawable);
		helpButton.setBackgroundDrawable(buttonDrawable);
		moreGamesButton.setBackgroundDrawable(buttonDrawable);
	}

	@Override
	protected void newGame() {
	}
	
	@Override
	protected String getMensajeFinJuego() {
		return null;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// Release only restores the normal drawable; every action, including the sound, runs on
		// press.
		if(event.getAction() == MotionEvent.ACTION_UP){
			switch(v.getId()){
				case R.id.NewGameButton: newGameButton.setBackgroundDrawable(buttonDrawable);break;
				case R.id.OptionsButton: optionsButton.setBackgroundDrawable(buttonDrawable);break;
				case R.id.HelpButton: helpButton.setBackgroundDrawable(buttonDrawable);break;
				case R.id.OtherGamesButton: moreGamesButton.setBackgroundDrawable(buttonDrawable);break;
			}
		}else if(event.getAction() == MotionEvent.ACTION_DOWN){
			play(beep_sound, 0);
			switch(v.getId()){
				case R.id.NewGameButton: newGameButton.setBackgroundDrawable(pressedButtonDrawable); startGameActivity(); break;
				case R.id.OptionsButton: optionsButton.setBackgroundDrawable(pressedButtonDrawable); startOptionsActivity(); break;
				case R.id.HelpButton: helpButton.setBackgroundDrawable(pressedButtonDrawable); goToWebPage("http://sites.google.com/site/example-games/games/truco-criollo-rules"); break;
				case R.id.OtherGamesButton: moreGamesButton.setBackgroundDrawable(pressedButtonDrawable); goToWebPage("http://market.android.com/developer?pub=example-developer"); break;
			}
		}

		// Returning true consumes every touch, so the buttons' own click handling never runs.
		return true;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
		this.menu = menu;
		
		
		((TrucoMenuManager)getGameMenuManager()).buildTrucoMenu(menu);
		
		// Returning true makes the system display the menu.
		return true;
		
	}
	
	private void startGameActivity() {
        // Resolved by action name, not by class.
        Intent myIntent = new Intent("ar.com.fentatro.truco.TrucoActivity");
        startActivity(myIntent);
	}
	
	@Override
	protected void startOptionsActivity(){
        Intent myIntent = new Intent("ar.com.fentatro.truco.TrucoPreferencesActivity");
        startActivity(myIntent);
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Menu item ids as built by the game menu manager
		switch (item.getItemId()) {
		case GameMenuManager.newGameMenuItem:
			startGameActivity();
			break;
		case GameMenuManager.preferencesMenuItem:
			startOptionsActivity();
			break;
		case GameMenuManager.exitMenuItem:
			finish();
			break;
		case GameMenuManager.aboutMenuItem:
			getGameMenuManager().showAbout(this);
			break;
		}
		// The base class still receives every selection after the cases above run.
		return super.onOptionsItemSelected(item);
	}
}
