/*
 * Runs one game of Truco against the robot on screen. It sizes and places every widget in an
 * absolute layout from the screen dimensions, builds a TrucoCriollo from the shared preferences,
 * and turns button taps and drags of the player's three cards into calls on the current Jugada.
 * Each new Jugada is handed this activity through setTrucoActivity, and the public gui* methods
 * then redraw the buttons, table cards, scores and dialogs as the robot calls, cards are thrown
 * and hands end. Sounds requested through play are queued, and a background thread plays one every
 * 800 ms. The end-of-hand dialog's button either starts the next hand or shows the end-of-game
 * dialog; while the envido dialog is open, that dialog waits until the envido one is dismissed.
 */
package ar.com.fentatro.truco;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ar.com.fentatro.framework.GameMenuManager;
import ar.com.fentatro.truco.modelo.Carta;
import ar.com.fentatro.truco.modelo.Juego;
import ar.com.fentatro.truco.modelo.Jugada;
import ar.com.fentatro.truco.modelo.JugadorAbstracto;
import ar.com.fentatro.truco.modelo.TrucoCriollo;

import java.util.LinkedList;

/**
 * Acts as the click listener for all nine call buttons and as the touch listener for the three
 * hand cards, so onClick and onTouch tell the source apart by view id.
 */
public class TrucoActivity extends TrucoAdMobActivity implements View.OnClickListener,
		View.OnTouchListener {
	/**
	 * Ids passed to showDialog. onCreateDialog builds each dialog once, and onPrepareDialog fills
	 * in its texts every time it is shown.
	 */
	static final int COONTINUE_AFTER_JUGADA_DIALOG = 1;
	static final int ENVIDO_DIALOG = 2;
	/**
	 * Used both as the prefix of the options activity's intent action and as the package for every
	 * getIdentifier lookup of ids and drawables by name.
	 */
	static final String PAQUETE = "ar.com.fentatro.truco";

	Animation animation;
	Button botonEnvido;
	Button botonTruco;
	Button botonNoQuiero;
	Button botonQuiero;
	Button botonFlor;
	Button botonMeVoyAlMazo;
	Button botonRealEnvido;
	Button botonFaltaEnvido;
	Button botonPartidoAfuera;
	/**
	 * Resting size of a hand card in pixels, set by calculateUISizesResizeAndPlace. onTouch
	 * doubles the maximum while a card is held, and these values restore it.
	 */
	int anchoCartaJugador;
	int altoCartaJugador;

	TextView buenasMalasRobotTextView;
	TextView buenasMalasJugadorTextView;
	TextView nombreRobotTextView;
	TextView nombreJugadorTextView;
	EditText cantoEdit;
	ImageView carta0;
	ImageView carta1;
	ImageView carta2;
	ImageView cartaEnMesa0Jugador;
	ImageView cartaEnMesa0Robot;
	ImageView cartaEnMesa1Jugador;
	ImageView cartaEnMesa1Robot;
	ImageView cartaEnMesa2Jugador;
	ImageView cartaEnMesa2Robot;
	/**
	 * Left gap before and between hand cards; getPosicionInicialXCartaJugador builds each card's
	 * resting x from it.
	 */
	int paddingCartasDelJugadorLeft;
	int paddingcartasDelJugadorTop;
	/**
	 * Top of the hand area. Together with paddingcartasDelJugadorTop it gives the resting y that
	 * the drag threshold is measured against.
	 */
	int zoneThreeTop;
	/**
	 * Top of the button panel, reused as the vertical anchor for every dialog.
	 */
	int zonaCuatroTop;

	ImageView fosforosRobot0;
	ImageView fosforosRobot1;
	ImageView fosforosRobot2;
	ImageView fosforosHumano0;
	ImageView fosforosHumano1;
	ImageView fosforosHumano2;
	Juego juego = null;
	/**
	 * Next free table slot for the player's thrown cards, 0 to 2. comenzoJugadaGUI resets it to 0
	 * each hand, and each thrown card moves it on by one, so it also counts the cards thrown this
	 * hand.
	 */
	int indiceCartasJugador = 0;
	/**
	 * Same counter for the robot's table slots; it also advances when robot cards are revealed at
	 * the end of a hand.
	 */
	int indiceCartasRobot = 0;

	/**
	 * Sound ids returned by sp.load in loadSounds. They are handed to play, which only queues
	 * them.
	 */
	int risa_ac;
	int buu_ac;
	int truco_ac;
	int retruco_ac;
	int vale_nueve_ac;
	int vale_cuatro_ac;
	int quiero_ac;
	int noquiero_ac;
	int envido_ac;
	int falta_envido_ac;
	int real_envido_ac;
	int flor_ac;
	int son_buenas_ac;
	int envido_va_primero_ac;

	/**
	 * The rate argument is ignored. The id is appended to the queue, and the sound thread plays it
	 * later, so calls made on the UI thread never block on playback.
	 */
	@Override
	protected synchronized void play(int sound, float rate)
	{
		// Synchronized together with getSoundAndplay because the LinkedList is not thread-safe and
		// is used by both the UI thread and the sound thread.
		listaSonidos.addLast(sound);
	}

	/**
	 * Takes at most one sound per call and does nothing when the queue is empty. Repeated calls
	 * therefore play queued sounds one at a time, in the order they were requested.
	 */
	protected synchronized void getSoundAndplay()
	{
		// The music stream's current volume value is passed as both left and right volume to
		// sp.play, with priority 1, no loop and normal rate.
		float streamVolumeCurrent = audio_mgr
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (!listaSonidos.isEmpty()) {
			int sound = listaSonidos.removeFirst();
			sp.play(sound, streamVolumeCurrent, streamVolumeCurrent, 1, 0,
					1.0f);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The content view is set before super.onCreate, so the layout's views already exist when
		// the base activity's onCreate runs.
		setFullScreenMode();
		setContentView(R.layout.main);
		super.onCreate(savedInstanceState);

		// Each pass plays at most one queued sound and then sleeps 800 ms, so consecutive sounds
		// start at least that far apart. onDestroy interrupts the thread, which ends the loop.
		threadSounds = new Thread(new Runnable() {
			@Override
			public void run()
			{
				while (true) {
					getSoundAndplay();
					try {
						Thread.sleep(800);
					} catch (InterruptedException e) {
						return;
					}

				}
			}
		});
		threadSounds.start();

		setGameMenuManager(new TrucoMenuManager(this));

		// The text views are looked up first because calculateUISizesResizeAndPlace sizes and
		// positions them.
		buenasMalasJugadorTextView = (TextView) findViewById(R.id.HumanoBuenasMalas);
		buenasMalasRobotTextView = (TextView) findViewById(R.id.RobotBuenasMalas);
		nombreJugadorTextView = (TextView) findViewById(R.id.LabelHumano);
		nombreRobotTextView = (TextView) findViewById(R.id.LabelRobot);
		cantoEdit = (EditText) findViewById(R.id.CantoRobotEditText);

		// The buttons must be found before calculateUISizesResizeAndPlace, which places each of
		// them through ubicarBotonCanto.
		guiInicializarBotonera();

		carta0 = (ImageView) findViewById(R.id.ImageViewCarta0Jugador);
		carta1 = (ImageView) findViewById(R.id.ImageViewCarta1Jugador);
		carta2 = (ImageView) findViewById(R.id.ImageViewCarta2Jugador);

		cartaEnMesa0Jugador = (ImageView) findViewById(R.id.CartaTiradaJugador0);
		cartaEnMesa1Jugador = (ImageView) findViewById(R.id.CartaTiradaJugador1);
		cartaEnMesa2Jugador = (ImageView) findViewById(R.id.CartaTiradaJugador2);

		cartaEnMesa0Robot = (ImageView) findViewById(R.id.CartaTiradaRobot0);
		cartaEnMesa1Robot = (ImageView) findViewById(R.id.CartaTiradaRobot1);
		cartaEnMesa2Robot = (ImageView) findViewById(R.id.CartaTiradaRobot2);

		// Also finds the six match views that guiActualizarPuntajes draws into, so it has to run
		// before newGame.
		calculateUISizesResizeAndPlace();
		// Only the three hand cards take touches; the table cards and the rest of the layout do
		// not get this listener.
		carta0.setOnTouchListener(this);
		carta1.setOnTouchListener(this);
		carta2.setOnTouchListener(this);
		// Starts the first game with the preferences as they stand when the activity is created.
		newGame();
	}

	@Override
	protected void onDestroy()
	{
		// Sin esto el hilo de los sonidos seguiria vivo, y con el esta actividad
		threadSounds.interrupt();
		super.onDestroy();
	}

	/**
	 * Reads ganadorJuego, so it is only meaningful once the game has finished.
	 */
	@Override
	protected String getMensajeFinJuego()
	{

		return getString(R.string.ganador) + " "
				+ juego.ganadorJuego().getNombre() + "\n";
	}

	/**
	 * Replaces the Juego entirely, which throws away any game in progress, and deals the first
	 * hand at once.
	 */
	protected void newGame()
	{
		nuevoJuego();
		comenzarJugada();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		((TrucoMenuManager) getGameMenuManager()).buildTrucoMenu(menu);
		return true;
	}

	/**
	 * Menu item ids are those of GameMenuManager: new game, exit, options and about. Every item is
	 * also passed on to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle item selection
		switch (item.getItemId()) {
		case GameMenuManager.newGameMenuItem:
			newGame();
			break;

		case GameMenuManager.exitMenuItem:
			finish();
			break;
		case GameMenuManager.preferencesMenuItem:
			startOptionsActivity();
			break;
		case GameMenuManager.aboutMenuItem:
			getGameMenuManager().showAbout(this);
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	protected void startOptionsActivity()
	{
		// The target activity is named by an action string made of the package name plus the class
		// name, not by a class reference.
		Intent myIntent = new Intent(PAQUETE + ".TrucoPreferencesActivity");
		startActivity(myIntent);
	}

	/**
	 * Splits the screen into bands. Zone one is the top 20% (call log and head image). The table
	 * takes 20% to 50% of the height over the left three quarters. The scoreboard sits in the same
	 * band from 11/16 of the width. Hand cards start at half height, and the buttons fill from
	 * 11/16 of the height to the bottom. At 480x800, for example, the table is 360x240 at y 160
	 * and the buttons start at y 550.
	 */
	private void calculateUISizesResizeAndPlace()
	{
		// The height/width ratio of one card image sets the proportions of every card on screen,
		// on the table and in the hand.
		Drawable cartaDrawable = getResources().getDrawable(R.drawable.basto01); // obtengo la proporcion de las cartas
		float proporcionCartaDrawable = (float) cartaDrawable
				.getIntrinsicHeight() / cartaDrawable.getIntrinsicWidth();

		int zoneOneTop = 0;
		// Dividing before multiplying rounds down to a tenth: with an 805-pixel screen this gives
		// 80 * 2 = 160.
		int zoneOneHeight = (getScreenHeight() / 10) * 2;

		/*
		 * compongo zona uno nombre del robot y puntaje
		 */
		cantoEdit.setWidth((int) (getScreenWidth() / 1.5F));
		cantoEdit.setHeight(zoneOneHeight / 3);
		cantoEdit.setTextColor(Color.DKGRAY);
		cantoEdit.setTextSize(21);
		// The call log sits at 1/20 of the width and a little below the middle of zone one, at
		// zoneOneHeight / 2.3: 69 pixels for a height of 160.
		posicionarViewGui(cantoEdit, getScreenWidth() / 20,
				(int) (zoneOneTop + (zoneOneHeight / 2.3F)));

		ImageView cabezaGeoid = (ImageView) findViewById(R.id.cabezageoidImageView);
		cabezaGeoid.setMaxWidth((int) (zoneOneHeight / 1.5F));
		cabezaGeoid.setMaxHeight((int) (zoneOneHeight / 1.5F));
		posicionarViewGui(cabezaGeoid, (getScreenWidth() / 4) * 3, ((zoneOneHeight / 3))
				+ zoneOneTop);

		/*
		 * compongo zona dos: la mesa y las cartas en la mesa
		 */
		int zoneTwoOneTop = ((getScreenHeight() / 10) * 2);
		int zoneTwoOneLeft = 0;
		int zoneTwoOneHeight = ((getScreenHeight() / 10) * 3);
		int zoneTwoOneWidth = (getScreenWidth() / 4) * 3;
		int paddingMesaLeft = (int) (zoneTwoOneWidth / 28F);
		ImageView tabla = (ImageView) findViewById(R.id.mesa);
		tabla.setMinimumHeight(zoneTwoOneHeight);
		tabla.setMaxHeight(zoneTwoOneHeight);
		tabla.setMinimumWidth(zoneTwoOneWidth);
		tabla.setMaxWidth(zoneTwoOneWidth);
		tabla.setPadding(paddingMesaLeft, 0, paddingMesaLeft, 0);
		posicionarViewGui(tabla, zoneTwoOneLeft, zoneTwoOneTop);

		int paddingCartasEnMesaTop = (zoneTwoOneHeight / 22);
		// Each table card is two thirds of a third of the table height after three top paddings.
		// With a height of 240, the padding is 10 and the card height is ((240 - 30) / 3) * 2 =
		// 140. With a ratio of 1.5 the width is 93.
		int altoCartaEnMesa = (((zoneTwoOneHeight - (paddingCartasEnMesaTop * 3)) / 3) * 2);
		int anchoCartaEnMesa = (int) (altoCartaEnMesa / proporcionCartaDrawable);
		// Left margin of the first table slot: (360 - (int)(93 * 2.8)) / 4 = (360 - 260) / 4 = 25
		// in the 480x800 example.
		int paddingCartasEnMesaLeft = ((zoneTwoOneWidth - (int) (anchoCartaEnMesa * 2.8F)) / 4);

		cartaEnMesa0Jugador.setMaxWidth(anchoCartaEnMesa);
		cartaEnMesa0Jugador.setMaxHeight(altoCartaEnMesa);
		cartaEnMesa1Jugador.setMaxWidth(anchoCartaEnMesa);
		cartaEnMesa1Jugador.setMaxHeight(altoCartaEnMesa);
		cartaEnMesa2Jugador.setMaxWidth(anchoCartaEnMesa);
		cartaEnMesa2Jugador.setMaxHeight(altoCartaEnMesa);

		cartaEnMesa0Robot.setMaxWidth(anchoCartaEnMesa);
		cartaEnMesa0Robot.setMaxHeight(altoCartaEnMesa);
		cartaEnMesa1Robot.setMaxWidth(anchoCartaEnMesa);
		cartaEnMesa1Robot.setMaxHeight(altoCartaEnMesa);
		cartaEnMesa2Robot.setMaxWidth(anchoCartaEnMesa);
		cartaEnMesa2Robot.setMaxHeight(altoCartaEnMesa);

		// calculo padding izquierdo
		int entreCartas = (int) ((zoneTwoOneWidth - (paddingMesaLeft * 2) - (anchoCartaEnMesa * 3)) / 4.0f);
		// The robot's three slots share one row at the top of the table, each shifted one card
		// width plus one gap from the previous slot.
		posicionarCartaGui(cartaEnMesa0Robot, zoneTwoOneLeft + paddingCartasEnMesaLeft, zoneTwoOneTop
				+ paddingCartasEnMesaTop);
		posicionarCartaGui(cartaEnMesa1Robot, zoneTwoOneLeft + paddingCartasEnMesaLeft
				+ anchoCartaEnMesa + entreCartas, zoneTwoOneTop + paddingCartasEnMesaTop);
		posicionarCartaGui(cartaEnMesa2Robot, zoneTwoOneLeft + paddingCartasEnMesaLeft
				+ (anchoCartaEnMesa * 2) + (entreCartas * 2), zoneTwoOneTop + paddingCartasEnMesaTop);

		/*
		 * padding top calculo cartas en mesa jugador
		 */
		int posYCartaEnMesaJugador = (int) (zoneTwoOneTop + paddingCartasEnMesaTop + zoneTwoOneHeight / 4F);
		posicionarCartaGui(cartaEnMesa0Jugador, zoneTwoOneLeft + paddingCartasEnMesaLeft, posYCartaEnMesaJugador);
		posicionarCartaGui(cartaEnMesa1Jugador, zoneTwoOneLeft + paddingCartasEnMesaLeft + entreCartas
				+ anchoCartaEnMesa, posYCartaEnMesaJugador);
		posicionarCartaGui(cartaEnMesa2Jugador, zoneTwoOneLeft + paddingCartasEnMesaLeft + (entreCartas * 2)
				+ (anchoCartaEnMesa * 2), posYCartaEnMesaJugador);

		/*
		 * compongo zona dos dos: nombre del jugador, puntaje los fosforos.
		 */
		int zoneTwoTwoTop = ((getScreenHeight() / 10) * 2);
		// The scoreboard starts at 11/16 of the width and takes the rest: x 330 and width 150 at
		// 480 wide.
		int zoneTwoTwoLeft = (getScreenWidth() / 16) * 11;
		int zoneTwoTwoHeight = ((getScreenHeight() / 10) * 3);
		int zoneTwoTwoWidth = getScreenWidth() - zoneTwoTwoLeft;
		int nombreJugadoresTextSize = 18;

		// In the example the scoreboard margins are 12 and 15. Each player gets half of the 240
		// height (120), split into 80 for the matches and 40 for the name.
		int paddingAnotadorLeft = zoneTwoTwoWidth / 12;
		int paddingFosforosLeft = zoneTwoTwoWidth / 10;
		int puntajeHeightPorJugador = zoneTwoTwoHeight / 2;
		int puntajeHeightFosforosPorJugador = (puntajeHeightPorJugador / 3) * 2;
		int puntajeHeightNombreJugador = puntajeHeightPorJugador - puntajeHeightFosforosPorJugador;
		int nombreJugadoresTextColor = Color.WHITE;

		ImageView panelPuntaje = (ImageView) findViewById(R.id.ImageViewPanelPuntaje);
		int anchoPanelPuntaje = zoneTwoTwoWidth - (paddingAnotadorLeft * 2);

		// The panel is sized by writing the AbsoluteLayout params directly, so its parent must be
		// an AbsoluteLayout.
		AbsoluteLayout.LayoutParams panelParams = (AbsoluteLayout.LayoutParams) panelPuntaje
				.getLayoutParams();
		panelParams.height = zoneTwoTwoHeight;
		panelParams.width = anchoPanelPuntaje;
		posicionarViewGui(panelPuntaje, zoneTwoTwoLeft + paddingAnotadorLeft, zoneTwoTwoTop);

		buenasMalasJugadorTextView.setTextSize(18);
		buenasMalasJugadorTextView.setWidth(zoneTwoTwoWidth / 2);
		buenasMalasJugadorTextView.setHeight(puntajeHeightNombreJugador);

		buenasMalasRobotTextView.setTextSize(18);
		buenasMalasRobotTextView.setHeight(puntajeHeightNombreJugador);
		buenasMalasRobotTextView.setWidth(zoneTwoTwoWidth / 2);

		// The robot's buenas/malas label is in the upper half and the player's in the lower half,
		// both indented by the matches' margin.
		posicionarViewGui(buenasMalasRobotTextView, zoneTwoTwoLeft + paddingFosforosLeft, zoneTwoTwoTop);
		posicionarViewGui(buenasMalasJugadorTextView, zoneTwoTwoLeft + paddingFosforosLeft, zoneTwoTwoTop
				+ puntajeHeightPorJugador);

		buenasMalasJugadorTextView.setGravity(Gravity.LEFT);
		buenasMalasRobotTextView.setGravity(Gravity.LEFT);

		nombreJugadorTextView.setWidth(zoneTwoTwoWidth);
		nombreJugadorTextView.setTextSize(nombreJugadoresTextSize);
		nombreJugadorTextView.setTextColor(nombreJugadoresTextColor);
		nombreJugadorTextView.setHeight(puntajeHeightNombreJugador);

		nombreRobotTextView.setWidth(zoneTwoTwoWidth);
		nombreRobotTextView.setHeight(puntajeHeightNombreJugador);
		nombreRobotTextView.setTextColor(nombreJugadoresTextColor);
		nombreRobotTextView.setTextSize(nombreJugadoresTextSize);

		// The names take the same rows as the buenas/malas labels but span the full scoreboard
		// width and are centred.
		posicionarViewGui(nombreRobotTextView, zoneTwoTwoLeft, zoneTwoTwoTop);
		posicionarViewGui(nombreJugadorTextView, zoneTwoTwoLeft, zoneTwoTwoTop + puntajeHeightPorJugador);

		nombreJugadorTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		nombreRobotTextView.setGravity(Gravity.CENTER_HORIZONTAL);

		/*
		 * colocando los fosforos
		 */
		int separacionFosforos = zoneTwoTwoWidth / 18;
		int tamFosforos = (zoneTwoTwoWidth - (paddingFosforosLeft * 2) - (separacionFosforos * 2)) / 3;
		int fosforosPaddingTop = (puntajeHeightFosforosPorJugador - tamFosforos) / 2;
		fosforosRobot0 = (ImageView) findViewById(R.id.FosforoRobot0);
		fosforosRobot1 = (ImageView) findViewById(R.id.FosforoRobot1);
		fosforosRobot2 = (ImageView) findViewById(R.id.FosforoRobot2);
		fosforosHumano0 = (ImageView) findViewById(R.id.FosforoHumano0);
		fosforosHumano1 = (ImageView) findViewById(R.id.FosforoHumano1);
		fosforosHumano2 = (ImageView) findViewById(R.id.FosforoHumano2);

		// Row 0 is the robot and row 1 the player. The padding passed in is the name height plus
		// the centring padding (63), and the row height is the matches height minus that padding
		// (57), which is what ubicarFosforos' formula needs.
		ubicarFosforos(fosforosRobot0, zoneTwoTwoLeft + paddingFosforosLeft, zoneTwoTwoTop,
				separacionFosforos, tamFosforos, puntajeHeightNombreJugador + fosforosPaddingTop,
				puntajeHeightFosforosPorJugador - fosforosPaddingTop, 0, 0);
		ubicarFosforos(fosforosRobot1, zoneTwoTwoLeft + paddingFosforosLeft, zoneTwoTwoTop,
				separacionFosforos, tamFosforos, puntajeHeightNombreJugador + fosforosPaddingTop,
				puntajeHeightFosforosPorJugador - fosforosPaddingTop, 0, 1);
		ubicarFosforos(fosforosRobot2, zoneTwoTwoLeft + paddingFosforosLeft, zoneTwoTwoTop,
				separacionFosforos, tamFosforos, puntajeHeightNombreJugador + fosforosPaddingTop,
				puntajeHeightFosforosPorJugador - fosforosPaddingTop, 0, 2);

		ubicarFosforos(fosforosHumano0, zoneTwoTwoLeft + paddingFosforosLeft, zoneTwoTwoTop,
				separacionFosforos, tamFosforos, puntajeHeightNombreJugador + fosforosPaddingTop,
				puntajeHeightFosforosPorJugador - fosforosPaddingTop, 1, 0);
		ubicarFosforos(fosforosHumano1, zoneTwoTwoLeft + paddingFosforosLeft, zoneTwoTwoTop,
				separacionFosforos, tamFosforos, puntajeHeightNombreJugador + fosforosPaddingTop,
				puntajeHeightFosforosPorJugador - fosforosPaddingTop, 1, 1);
		ubicarFosforos(fosforosHumano2, zoneTwoTwoLeft + paddingFosforosLeft, zoneTwoTwoTop,
				separacionFosforos, tamFosforos, puntajeHeightNombreJugador + fosforosPaddingTop,
				puntajeHeightFosforosPorJugador - fosforosPaddingTop, 1, 2);

		/*
		 * ubicando las cartas del jugador
		 */
		zoneThreeTop = (getScreenHeight() / 2);
		int cartasDelJugadorZoneHeight = getScreenHeight() / 2;
		paddingcartasDelJugadorTop = (cartasDelJugadorZoneHeight / 10);

		// Example at 480 wide: margin 480 / 80 = 6, so each card is (480 - 24) / 3 = 152 wide, and
		// 228 tall with a ratio of 1.5.
		paddingCartasDelJugadorLeft = (getScreenWidth() / 80);
		anchoCartaJugador = (getScreenWidth() - (paddingCartasDelJugadorLeft * 4)) / 3;
		altoCartaJugador = (int) (anchoCartaJugador * proporcionCartaDrawable);
		carta0.setMaxHeight(altoCartaJugador);
		carta0.setMaxWidth(anchoCartaJugador);
		carta1.setMaxHeight(altoCartaJugador);
		carta1.setMaxWidth(anchoCartaJugador);
		carta2.setMaxHeight(altoCartaJugador);
		carta2.setMaxWidth(anchoCartaJugador);

		/*
		 * ubicando botones zona botonera
		 */
		int paddingBotoneraLeft = getScreenWidth() / 20;
		int paddingBotoneraTop = getScreenHeight() / 130;
		int cantidad_botones_por_fila = 3;
		int cantidad_filas = 3;

		int botoneraZoneTop = (getScreenHeight() / 16) * 11;
		int botoneraZoneHeight = getScreenHeight() - botoneraZoneTop;
		zonaCuatroTop = botoneraZoneTop;

		// Operator precedence makes the subtracted term 3 * 6 + 1 = 19, so each button is (250 -
		// 19) / 3 = 77 high.
		int buttonHeight = (botoneraZoneHeight - (cantidad_filas * paddingBotoneraTop + 1)) / cantidad_filas;
		// Four side margins and three buttons per row: (480 - 96) / 3 = 128 wide.
		int buttonWidth = (getScreenWidth() - paddingBotoneraLeft * 4) / cantidad_botones_por_fila;

		ImageView panelBotonera = (ImageView) findViewById(R.id.ImageViewPanelBotones);
		panelBotonera.setMaxHeight(botoneraZoneHeight);
		panelBotonera.setMaxWidth(getScreenWidth());
		panelBotonera.setMinimumHeight(botoneraZoneHeight);
		panelBotonera.setMinimumWidth(getScreenWidth());
		panelBotonera.setPadding(0, 0, 0, 0);
		posicionarViewGui(panelBotonera, 0, botoneraZoneTop);

		// Rows and columns count from 1 and columns advance with ++columna. Row 1 is the envido
		// calls, row 2 quiero, no quiero and partido afuera, and row 3 truco, flor and me voy al
		// mazo.
		int fila = 1;
		int columna = 1;

		ubicarBotonCanto(botonEnvido, botoneraZoneTop, buttonWidth, buttonHeight,
				paddingBotoneraTop, paddingBotoneraLeft, fila, columna);
		ubicarBotonCanto(botonFaltaEnvido, botoneraZoneTop, buttonWidth, buttonHeight,
				paddingBotoneraTop, paddingBotoneraLeft, fila, ++columna);
		ubicarBotonCanto(botonRealEnvido, botoneraZoneTop, buttonWidth, buttonHeight,
				paddingBotoneraTop, paddingBotoneraLeft, fila, ++columna);
		columna = 1;
		fila = 2;
		ubicarBotonCanto(botonQuiero, botoneraZoneTop, buttonWidth, buttonHeight,
				paddingBotoneraTop, paddingBotoneraLeft, fila, columna);
		ubicarBotonCanto(botonNoQuiero, botoneraZoneTop, buttonWidth, buttonHeight,
				paddingBotoneraTop, paddingBotoneraLeft, fila, ++columna);
		ubicarBotonCanto(botonPartidoAfuera, botoneraZoneTop, buttonWidth, buttonHeight,
				paddingBotoneraTop, paddingBotoneraLeft, fila, ++columna);
		columna = 1;
		fila = 3;
		ubicarBotonCanto(botonTruco, botoneraZoneTop, buttonWidth, buttonHeight,
				paddingBotoneraTop, paddingBotoneraLeft, fila, columna);
		ubicarBotonCanto(botonFlor, botoneraZoneTop, buttonWidth, buttonHeight,
				paddingBotoneraTop, paddingBotoneraLeft, fila, ++columna);
		ubicarBotonCanto(botonMeVoyAlMazo, botoneraZoneTop, buttonWidth, buttonHeight,
				paddingBotoneraTop, paddingBotoneraLeft, fila, ++columna);
	}

	/**
	 * Places one match block at column x = left + (gap + size) * columna and row y = top + padding
	 * * (fila + 1) + altoFila * fila. For the player's row in the example: 160 + 2 * 63 + 57 =
	 * 343, which is the lower half's top (280) plus the name height (40) plus the centring padding
	 * (23).
	 */
	private void ubicarFosforos(ImageView fosforosBlock, int absoluteLeft, int absoluteTop,
			int separacionFosforos, int tamFosforos, int fosforosPaddingTop, int altoFila, int fila,
			int columna)
	{

		// The image is cleared so the block stays blank until guiActualizarPuntajes sets a match
		// drawable.
		fosforosBlock.setImageDrawable(null);
		fosforosBlock.setVisibility(ImageView.VISIBLE);
		fosforosBlock.setMaxWidth(tamFosforos);
		fosforosBlock.setMaxHeight(tamFosforos);
		posicionarViewGui(fosforosBlock,
				absoluteLeft + ((separacionFosforos + tamFosforos) * columna),
				absoluteTop + (fosforosPaddingTop * (fila + 1)) + (altoFila * fila));
	}

	/**
	 * Top-left of a button: x = col * margin + (col - 1) * width and y = zone top + fila * margin
	 * + (fila - 1) * height. In the example, column 3 starts at 72 + 256 = 328, and row 2 starts
	 * at 550 + 12 + 77 = 639.
	 */
	private void ubicarBotonCanto(Button botonCanto, int botoneraZoneTop, int buttonWidth,
			int buttonHeight, int paddingBotoneraTop, int paddingBotoneraLeft,
			int fila, int col)
	{
		int textSize = 12;
		int textColor = Color.DKGRAY;

		int filaY = botoneraZoneTop + (fila * paddingBotoneraTop) + ((fila - 1) * buttonHeight);

		int colX = (col * paddingBotoneraLeft) + ((col - 1) * buttonWidth);

		botonCanto.setTextColor(textColor);
		botonCanto.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

		// The params object is modified and then set back, so the new width and height take
		// effect.
		ViewGroup.LayoutParams params = botonCanto.getLayoutParams();
		params.height = buttonHeight;
		params.width = buttonWidth;
		botonCanto.setLayoutParams(params);
		posicionarViewGui(botonCanto, colX, filaY);
	}

	/**
	 * Changes only the text colour, light grey when enabled and dark grey when not. Callers set
	 * the button's real enabled state separately with setEnabled.
	 */
	private void guiSetButtonEnabled(Button boton, boolean enabled)
	{
		if (enabled) {
			boton.setTextColor(Color.LTGRAY);
		} else {
			boton.setTextColor(Color.DKGRAY);
		}
	}

	/**
	 * Player name and flor option come from the default shared preferences. The name falls back to
	 * a string resource and flor defaults to on. Only the displayed name is passed through
	 * truncate with length 6, not the name given to the game.
	 */
	private void nuevoJuego()
	{
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(this);
		String nombre_jugador = p.getString("nombre_jugador_edittext_preference",
				getString(R.string.default_player_name));
		boolean conFlor = p.getBoolean("flor_checkbox_preference", true);

		juego = new TrucoCriollo(nombre_jugador, getString(R.string.nombre_jugador_robot), conFlor);

		nombreJugadorTextView.setText(truncate(juego.getJugador().getNombre(), 6));
		nombreRobotTextView.setText(juego.getRobot().getNombre());

		// Draws both scores so the board reflects the fresh game before the first hand is dealt.
		guiActualizarPuntajes();
	}

	/**
	 * The order matters. juego.comenzarJugada creates the new Jugada, which has to receive this
	 * activity before anything can call back into it. The hand GUI is reset before the robot, if
	 * it is mano, gets its first turn; that turn may call or throw through the gui callbacks.
	 */
	private void comenzarJugada()
	{
		juego.comenzarJugada();
		juego.getJugada().setTrucoActivity(this);
		guiActualizarBotonera();
		comenzoJugadaGUI();

		if (juego.getJugadorMano().isRobot()) {
			juego.getJugada().turnoRobotParaInicioMano();
		} else {
			mostrarMensaje(getString(R.string.usted_es_mano));
		}
	}

	/**
	 * Finds the nine call buttons and registers this activity as their click listener. It must run
	 * before they are positioned.
	 */
	private void guiInicializarBotonera()
	{
		botonEnvido = (Button) findViewById(R.id.BotonEnvido);
		botonTruco = (Button) findViewById(R.id.BotonTruco);
		botonNoQuiero = (Button) findViewById(R.id.BotonNoQuiero);
		botonQuiero = (Button) findViewById(R.id.BotonQuiero);
		botonFlor = (Button) findViewById(R.id.BotonFlor);
		botonMeVoyAlMazo = (Button) findViewById(R.id.BotonMeVoy);
		botonRealEnvido = (Button) findViewById(R.id.BotonRealEnvido);
		botonFaltaEnvido = (Button) findViewById(R.id.BotonFaltaEnvido);
		botonPartidoAfuera = (Button) findViewById(R.id.BotonPartidoAfuera);

		botonEnvido.setOnClickListener(this);
		botonTruco.setOnClickListener(this);
		botonNoQuiero.setOnClickListener(this);
		botonQuiero.setOnClickListener(this);
		botonFlor.setOnClickListener(this);
		botonMeVoyAlMazo.setOnClickListener(this);
		botonRealEnvido.setOnClickListener(this);
		botonFaltaEnvido.setOnClickListener(this);
		botonPartidoAfuera.setOnClickListener(this);
	}

	/**
	 * Enables buttons from the current Jugada's rules for the human player. When the hand is over,
	 * the main call buttons are turned off.
	 */
	private void guiActualizarBotonera()
	{
		Jugada jugada = juego.getJugada();
		if (jugada.isJugadaFinalizada()) {
			botonEnvido.setEnabled(false);
			botonRealEnvido.setEnabled(false);
			botonFaltaEnvido.setEnabled(false);
			botonTruco.setEnabled(false);
			botonMeVoyAlMazo.setEnabled(false);
			botonQuiero.setEnabled(false);
			botonNoQuiero.setEnabled(false);
			botonFlor.setEnabled(false);

			guiSetButtonEnabled(botonEnvido, false);
			guiSetButtonEnabled(botonTruco, false);
			guiSetButtonEnabled(botonMeVoyAlMazo, false);
			guiSetButtonEnabled(botonQuiero, false);
			guiSetButtonEnabled(botonNoQuiero, false);
			guiSetButtonEnabled(botonFlor, false);
		} else {
			botonEnvido.setEnabled(jugada.sePuedeCantarEnvido(juego.getJugador()));
			botonFaltaEnvido.setEnabled(jugada.sePuedeCantarFaltaEnvido(juego.getJugador()));
			botonRealEnvido.setEnabled(jugada.sePuedeCantarRealEnvido(juego.getJugador()));
			guiSetButtonEnabled(botonEnvido, jugada.sePuedeCantarEnvido(juego.getJugador()));
			guiSetButtonEnabled(botonFaltaEnvido, jugada.sePuedeCantarFaltaEnvido(juego.getJugador()));
			guiSetButtonEnabled(botonRealEnvido, jugada.sePuedeCantarRealEnvido(juego.getJugador()));

			botonTruco.setEnabled(true);
			guiSetButtonEnabled(botonTruco, true);
			botonMeVoyAlMazo.setEnabled(true);
			guiSetButtonEnabled(botonMeVoyAlMazo, true);

			// Truco levels 0, 1 and 2 are tried in order, and the first one allowed sets the
			// label: truco, re truco, then vale 4 in criollo or vale 9 otherwise. If none is
			// allowed, the button is disabled.
			if (jugada.puedeCantarTruco(juego.getJugador(), 0)) {
				botonTruco.setText(getString(R.string.truco));
			} else if (jugada.puedeCantarTruco(juego.getJugador(), 1)) {
				botonTruco.setText(getString(R.string.re_truco));
			} else if (jugada.puedeCantarTruco(juego.getJugador(), 2)) {
				botonTruco
						.setText(juego.isCriollo() ? getString(R.string.vale_4) : getString(R.string.vale_9));
			} else {
				botonTruco.setEnabled(false);
				guiSetButtonEnabled(botonTruco, false);
			}

			// Quiero and No quiero are enabled together whenever an envido or a truco is waiting
			// for the player's answer.
			if (jugada.puedeResponderEnvido(juego.getJugador())
					|| jugada.puedeResponderTruco(juego.getJugador())) {
				botonQuiero.setEnabled(true);
				guiSetButtonEnabled(botonQuiero, true);
				botonNoQuiero.setEnabled(true);
				guiSetButtonEnabled(botonNoQuiero, true);
			} else {
				botonQuiero.setEnabled(false);
				guiSetButtonEnabled(botonQuiero, false);
				botonNoQuiero.setEnabled(false);
				guiSetButtonEnabled(botonNoQuiero, false);
			}
			botonFlor.setEnabled(juego.getJugada().puedeCantarFlor(juego.getJugador()));
			guiSetButtonEnabled(botonFlor, juego.getJugada().puedeCantarFlor(juego.getJugador()));
		}
	}

	/**
	 * Starts the given animation on the target view and returns the same object so the caller can
	 * keep a reference to it.
	 */
	public Animation runAnimationOn(Animation animation, Activity ctx, View target)
	{
		target.startAnimation(animation);
		return animation;
	}

	/**
	 * Maps a hand card view to its index 0 to 2. Any other view id yields 0.
	 */
	private int getNumeroCarta(ImageView carta)
	{
		int ret = 0;
		switch (carta.getId()) {
		case R.id.ImageViewCarta0Jugador:
			ret = 0;
			break;
		case R.id.ImageViewCarta1Jugador:
			ret = 1;
			break;
		case R.id.ImageViewCarta2Jugador:
			ret = 2;
			break;
		}
		return ret;
	}

	/**
	 * Drag state. cartaTocada is non-null from ACTION_DOWN to ACTION_UP. pos holds the parent
	 * layout's screen origin and posCarta the card's, and the in-card offsets keep the card from
	 * jumping so its corner lands on the finger.
	 */
	private ImageView cartaTocada = null;
	private int[] pos = new int[2];
	private int[] posCarta = new int[2];
	private AbsoluteLayout cartasLayout;
	private int xDentroCarta;
	private int yDentroCarta;

	@Override
	public boolean onTouch(View view, MotionEvent me)
	{
		// On touch-down the card may grow to twice its resting size, and the finger's offset
		// inside the card is recorded for the moves that follow.
		if (me.getAction() == MotionEvent.ACTION_DOWN) {
			cartaTocada = (ImageView) view;
			cartasLayout = (AbsoluteLayout) cartaTocada.getParent();

			cartasLayout.getLocationOnScreen(pos);
			cartaTocada.getLocationOnScreen(posCarta);
			cartaTocada.setMaxWidth(anchoCartaJugador * 2);
			cartaTocada.setMaxHeight(altoCartaJugador * 2);

			xDentroCarta = ((int) me.getRawX() - posCarta[0]);
			yDentroCarta = ((int) me.getRawY() - posCarta[1]);
		}
		if (me.getAction() == MotionEvent.ACTION_UP) {

			// arrastro lo suficiente: intenta tirar la carta
			if (((AbsoluteLayout.LayoutParams) cartaTocada.getLayoutParams()).y < getPosicionInicialYCartaJugador() - 30) {
				// no pudo tirar la carta, vuelve a su pos inicial
				if (arrojarCarta(getNumeroCarta((ImageView) view)) < 0) {
					cartaTocada.setMaxWidth(anchoCartaJugador);
					cartaTocada.setMaxHeight(altoCartaJugador);
					posicionarCartaGui(cartaTocada,
							getPosicionInicialXCartaJugador(getNumeroCarta((ImageView) view)),
							getPosicionInicialYCartaJugador());

				}
			} else { // no arrastro lo suficiente, vuelve a su pos inicial
				cartaTocada.setMaxWidth(anchoCartaJugador);
				cartaTocada.setMaxHeight(altoCartaJugador);
				posicionarCartaGui(cartaTocada,
						getPosicionInicialXCartaJugador(getNumeroCarta((ImageView) view)),
						getPosicionInicialYCartaJugador());
			}
			// Clearing the reference stops further ACTION_MOVE events from moving this card.
			cartaTocada = null;
		}

		else if (me.getAction() == MotionEvent.ACTION_MOVE && cartaTocada != null) {
			AbsoluteLayout.LayoutParams alp = (AbsoluteLayout.LayoutParams) cartaTocada.getLayoutParams();
			int xRelativaLayoutPadre = (int) me.getRawX() - (pos[0]);
			int yRelativaLayoutPadre = ((int) me.getRawY() - (pos[1]));
			xRelativaLayoutPadre -= xDentroCarta;
			yRelativaLayoutPadre -= yDentroCarta;
			if (xRelativaLayoutPadre <= 0) {
				xRelativaLayoutPadre = 0;
			}
			if (cartaTocada.getWidth() + xRelativaLayoutPadre >= cartasLayout.getWidth()) {
				xRelativaLayoutPadre = cartasLayout.getWidth() - cartaTocada.getWidth();
			}

			if (yRelativaLayoutPadre <= 0) {
				yRelativaLayoutPadre = 0;
			}
			if (cartaTocada.getHeight() + yRelativaLayoutPadre >= cartasLayout.getHeight()) {
				yRelativaLayoutPadre = cartasLayout.getHeight() - cartaTocada.getHeight();
			}
			// Fresh params keep the current width and height and change only the position.
			cartaTocada.setLayoutParams(new AbsoluteLayout.LayoutParams(alp.width, alp.height,
					xRelativaLayoutPadre, yRelativaLayoutPadre));

			cartaTocada.invalidate();
		}
		// Consuming every event keeps the ACTION_MOVE and ACTION_UP events of the gesture coming
		// to this listener.
		return true;
	}

	/**
	 * Each button becomes the matching Jugada call for the human player. The buttons are refreshed
	 * afterwards, because the call, and any robot reply it triggers, changes what is allowed.
	 */
	@Override
	public void onClick(View v)
	{
		Jugada jugada = juego.getJugada();
		switch (v.getId()) {
		case R.id.BotonEnvido:
			jugada.envido();
			break;
		case R.id.BotonTruco:
			// Truco is raised at the lowest allowed level, the same choice guiActualizarBotonera
			// used for the label. If no level is allowed, juego.error is reported.
			if (jugada.puedeCantarTruco(juego.getJugador(), 0)) {
				juego.getJugada().truco(0);
			} else {
				if (jugada.puedeCantarTruco(juego.getJugador(), 1)) {
					juego.getJugada().truco(1);
				} else {
					if (jugada.puedeCantarTruco(juego.getJugador(), 2)) {
						juego.getJugada().truco(2);
					} else {
						juego.error("No deberia llegar a este else");
					}
				}
			}
			break;
		case R.id.BotonFlor:
			jugada.flor(juego.getJugador());
			break;
		case R.id.BotonMeVoy:
			jugada.meVoyAlMazo(juego.getJugador());
			break;
		case R.id.BotonQuiero:
			// When both an envido and a truco are pending, the answer goes to the envido first.
			if (jugada.puedeResponderEnvido(juego.getJugador())) {
				jugada.respondoEnvido(juego.getJugador(), true);
			} else if (jugada.puedeResponderTruco(juego.getJugador())) {
				jugada.respondoTruco(juego.getJugador(), true);
			}
			break;
		case R.id.BotonNoQuiero:
			if (jugada.puedeResponderEnvido(juego.getJugador())) {
				jugada.respondoEnvido(juego.getJugador(), false);
			} else if (jugada.puedeResponderTruco(juego.getJugador())) {
				jugada.respondoTruco(juego.getJugador(), false);
			}
			break;
		case R.id.BotonRealEnvido:
			jugada.realEnvido();
			break;
		case R.id.BotonFaltaEnvido:
			jugada.faltaEnvido();
			break;
		}
		guiActualizarBotonera();
	}

	/**
	 * Result of sePuedeJugarCarta: -3 shows the "not your turn" message, -1 the "answer pending"
	 * message, and 0 plays the card. Any other code is returned without a message, and a negative
	 * one makes onTouch put the card back.
	 */
	private int arrojarCarta(int carta)
	{
		int ret = juego.getJugada().sePuedeJugarCarta(carta, juego.getJugador());
		switch (ret) {
		case -3:
			mostrarMensaje(getString(R.string.no_es_turno));
			break;
		case -1:
			mostrarMensaje(getString(R.string.falta_respuesta));
			break;
		case 0:
			juego.getJugada().jugarCarta(carta, juego.getJugador());
			// La botonera se actualizo antes de que la carta dejara la mano
			guiActualizarBotonera();
			break;
		}
		return ret;
	}

	/**
	 * Views are found by composed resource names. Hand card i is hidden and its image is drawn
	 * into the next player table slot, after which the slot counter advances.
	 */
	private void guiArrojarCartaJugador(int i, boolean cartaGanadora)
	{
		ImageView cartaAArrojar = (ImageView) findViewById(getResources().getIdentifier(
				"ImageViewCarta" + i + "Jugador", "id", PAQUETE));
		ImageView cartaEnMesa = (ImageView) findViewById(getResources().getIdentifier(
				"CartaTiradaJugador" + indiceCartasJugador, "id", PAQUETE));

		cartaAArrojar.setVisibility(ImageView.INVISIBLE);
		indiceCartasJugador++;
		cartaEnMesa.setImageResource(getResources().getIdentifier(
				getImageCardName(juego.getJugador().getCartas()[i]), "drawable", PAQUETE));
		cartaEnMesa.setVisibility(ImageView.VISIBLE);

		// A winning card is raised above the robot's card it overlaps. Otherwise, if the robot
		// already has a card in the same slot, the robot's card is raised again so the winner of
		// that round stays on top. For example, if the robot led round one and the player's card
		// loses, the robot's card stays in front.
		if (cartaGanadora) {
			cartaEnMesa.bringToFront(); // es la carta ganadora y voy
										// a tapar a la otra
		} else if (juego.getJugada().getCartasEnMesaRobot()[indiceCartasJugador - 1] != null) {
			ImageView cartaEnMesaRobot = (ImageView) findViewById(getResources().getIdentifier(
					"CartaTiradaRobot" + (indiceCartasJugador - 1), "id", PAQUETE));
			cartaEnMesaRobot.bringToFront(); // el robot tiro su carta, la
												// traigo de nuevo "al frente"
		}
	}

	/**
	 * Mirror of guiArrojarCartaJugador for the robot, except that no hand view is hidden. The
	 * robot's card i is drawn into its next table slot, and the same overlap rule decides which
	 * card ends up on top.
	 */
	private void guiArrojarCartaRobot(int i, boolean cartaGanadora)
	{
		ImageView cartaEnMesa = (ImageView) findViewById(getResources().getIdentifier(
				"CartaTiradaRobot" + indiceCartasRobot, "id", PAQUETE));
		indiceCartasRobot++;
		Carta[] cartasRobot = juego.getRobot().getCartas();
		cartaEnMesa.setImageResource(getResources().getIdentifier(getImageCardName(cartasRobot[i]),
				"drawable", PAQUETE));
		cartaEnMesa.setVisibility(ImageView.VISIBLE);

		if (cartaGanadora) {
			cartaEnMesa.bringToFront(); // es la carta ganadora y voy
										// a tapar a la otra
		} else if (juego.getJugada().getCartasEnMesaJugador()[indiceCartasRobot - 1] != null) {

			ImageView cartaEnMesaJugador = (ImageView) findViewById(getResources().getIdentifier(
					"CartaTiradaJugador" + (indiceCartasRobot - 1), "id", PAQUETE));
			cartaEnMesaJugador.bringToFront(); // el jugador tiro su carta, la
												// traigo de nuevo "al frente"
		}
	}

	/**
	 * Entry point for both players' throws. It refreshes the buttons and then dispatches on
	 * isRobot.
	 */
	public void guiArrojarCarta(int posCarta, JugadorAbstracto jugadorQueArrojaCarta,
			boolean cartaGanadora)
	{
		guiActualizarBotonera();
		if (jugadorQueArrojaCarta.isRobot()) {
			guiArrojarCartaRobot(posCarta, cartaGanadora);
		} else {
			guiArrojarCartaJugador(posCarta, cartaGanadora);
		}
	}

	/**
	 * At the end of a hand this reveals the robot's unplayed cards that count for a flor or a won
	 * envido.
	 */
	private void guiArrojarCartasEnMesa()
	{
		Carta[] cartasRobot = juego.getRobot().getCartas();

		guiArrojarCartasFinPartida(juego.getRobot(), cartasRobot);

	}

	/**
	 * A non-null card of j is shown if j sang flor, or if envido was sung, j won it and the card
	 * takes part in the envido. Each reveal goes through guiArrojarCartaRobot as a winner, so it
	 * lands on top and uses the next robot table slot.
	 */
	private void guiArrojarCartasFinPartida(JugadorAbstracto j, Carta[] cartas)
	{
		for (int i = 0; i < 3; i++) {// recorro las 3 cartas
			// muestro las cartas no jugadas que intervienen en la flor
			// cantada o en el envido ganado
			if (cartas[i] != null
					&& (((juego.getJugada().isFlorCantadaPorJugador() && !j.isRobot())
							|| (juego.getJugada().isFlorCantadaPorRobot() && j.isRobot()) || (juego
							.getJugada().yaFueCantadoEnvido()
							&& juego.getJugada().getGanadorEnvido() == j && j
							.isCartaIntervieneEnvido(cartas[i])))))
				guiArrojarCartaRobot(i, true);
		}
	}

	/**
	 * Android calls this every time a managed dialog is shown, so the texts that change from hand
	 * to hand are set here rather than in onCreateDialog.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		final int textSize = 20;
		switch (id) {
		case COONTINUE_AFTER_JUGADA_DIALOG:
			TextView tvInforme = (TextView) dialog.findViewById(R.id.textoInforme);
			// ganadorUltimaJugada is set by guiJugadaFinalizada before this dialog is requested.
			tvInforme.setText(ganadorUltimaJugada.getNombre() + " " + getString(R.string.gana_mano));
			tvInforme.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
			break;
		case ENVIDO_DIALOG:
			TextView tvRobot = (TextView) dialog.findViewById(R.id.textoEnvidoRobot);
			TextView tvJugador = (TextView) dialog.findViewById(R.id.textoEnvidoJugador);
			tvRobot.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
			tvJugador.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

			tvJugador.setText(juego.getJugador().getNombre() + ": "
					+ juego.getJugador().getPuntajeEnvido());

			// si el robot no canto el envido ni lo gano, no muestra su puntaje
			if (!juego.getJugada().getJugadorQueCantoEnvido().isRobot()
					&& !juego.getJugada().jugadorGanadorEnvido().isRobot()) {
				tvRobot.setText(getString(R.string.nombre_jugador_robot) + ": " + "-");
				mostrarCantoRobot(getString(R.string.son_buenas));
				play(son_buenas_ac, 1.0f);
			} else {
				tvRobot.setText(getString(R.string.nombre_jugador_robot) + ": "
						+ juego.getRobot().getPuntajeEnvido());
			}

			// The envido winner's line is white and enlarged to 22, and the loser's is light grey.
			if (juego.getJugada().jugadorGanadorEnvido().isRobot()) {
				tvRobot.setTextColor(Color.WHITE);
				tvRobot.setTextSize(22);
				tvJugador.setTextColor(Color.LTGRAY);
			} else {
				tvRobot.setTextColor(Color.LTGRAY);
				tvJugador.setTextColor(Color.WHITE);
				tvJugador.setTextSize(22);
			}
			break;
		}
	}

	/**
	 * Both dialogs share an OK button half the screen wide and a quarter of that tall (240x60 at
	 * 480), and a background 90% of the width by a third of it (432x160). Both are positioned at
	 * the button panel's top.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog;
		int buttonTextSizeInDip;
		final int buttonWidth = (int) (getScreenWidth() / 2F);
		final int buttonHeight = buttonWidth / 4;
		final Drawable buttonDrawable = drawableResize(R.drawable.botonmenu, buttonWidth, buttonHeight);

		switch (id) {
		case COONTINUE_AFTER_JUGADA_DIALOG:
			buttonTextSizeInDip = 20;
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.informe_dialog, null);
			layout.setBackgroundDrawable(drawableResize(R.drawable.fondo_dialog, getScreenWidth()
					- (getScreenWidth() / 10), getScreenWidth() / 3));
			TextView tvInforme = (TextView) layout.findViewById(R.id.textoInforme);
			tvInforme.setText("");

			AlertDialog.Builder builderInformeDialog = new AlertDialog.Builder(this);
			builderInformeDialog.setView(layout);
			final Button bInformeOk = (Button) layout.findViewById(R.id.Informe_ok_button);
			bInformeOk.setBackgroundDrawable(buttonDrawable);
			bInformeOk.setTextSize(TypedValue.COMPLEX_UNIT_DIP, buttonTextSizeInDip);
			dialog = builderInformeDialog.create();
			posicionarDialog(dialog, zonaCuatroTop);
			final Dialog dialog1 = dialog;

			// Continue button. It moves the game on (next hand or end of game) and then closes the
			// dialog.
			bInformeOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					sePresionoBotonLuegoDeFinalizarJugada();
					dialog1.dismiss();
				}
			});
			break;
		case ENVIDO_DIALOG:
			buttonTextSizeInDip = 20;
			LayoutInflater inflater2 = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout2 = inflater2.inflate(R.layout.envido_dialog, null);
			layout2.setBackgroundDrawable(drawableResize(R.drawable.fondo_dialog, getScreenWidth()
					- (getScreenWidth() / 10), getScreenWidth() / 3));
			TextView textEnvidoRobot = (TextView) layout2.findViewById(R.id.textoEnvidoRobot);
			TextView textEnvidoJugador = (TextView) layout2.findViewById(R.id.textoEnvidoJugador);
			textEnvidoRobot.setText("");
			textEnvidoJugador.setText("");

			AlertDialog.Builder builderEnvidoDialog = new AlertDialog.Builder(this);
			builderEnvidoDialog.setView(layout2);
			final Button bEnvidoOk = (Button) layout2.findViewById(R.id.Envido_ok_button);
			bEnvidoOk.setBackgroundDrawable(buttonDrawable);
			bEnvidoOk.setTextSize(TypedValue.COMPLEX_UNIT_DIP, buttonTextSizeInDip);
			dialog = builderEnvidoDialog.create();
			posicionarDialog(dialog, zonaCuatroTop);
			final Dialog dialog2 = dialog;

			// Envido button. It clears the flag, and if the hand ended while the envido dialog was
			// open, it shows the continue dialog that guiJugadaFinalizada held back.
			bEnvidoOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					dialog2.dismiss();
					seEstaMostrandoValoresEnvido = false;
					if (juego.getJugada().isJugadaFinalizada()) {
						showDialog(COONTINUE_AFTER_JUGADA_DIALOG);
					}
				}
			});
			break;
		default:
			dialog = null;
			break;
		}
		return dialog;
	}

	/**
	 * Redraws the robot's score block first and then the player's, each from the current Juego
	 * totals.
	 */
	public void guiActualizarPuntajes()
	{
		guiActualizarPuntajes(buenasMalasRobotTextView, fosforosRobot0, fosforosRobot1, fosforosRobot2,
				juego.getRobot().getPuntaje());
		guiActualizarPuntajes(buenasMalasJugadorTextView, fosforosHumano0, fosforosHumano1,
				fosforosHumano2, juego.getJugador().getPuntaje());
	}

	/**
	 * Scores below half of puntajeGanador are malas, and those at or above are buenas, counted
	 * from that half. The remainder is drawn as full fives plus one partial block. With a target
	 * of 30 and a score of 22: buenas, 7 left, so block 0 gets fosforo5 and block 1 gets fosforo2.
	 */
	private void guiActualizarPuntajes(TextView buenasMalasJugadorTextView, ImageView fosforos0,
			ImageView fosforos1, ImageView fosforos2, int puntaje)
	{
		if (puntaje >= (juego.puntajeGanador() / 2)) {
			puntaje -= (juego.puntajeGanador() / 2);
			buenasMalasJugadorTextView.setText(getString(R.string.buenas) + " ");
			buenasMalasJugadorTextView.setTextColor(Color.parseColor("#66FF99"));
		} else {
			buenasMalasJugadorTextView.setText(getString(R.string.malas) + " ");
			buenasMalasJugadorTextView.setTextColor(Color.parseColor("#E75858"));
		}

		int div = puntaje / 5;
		int resto = puntaje % 5;
		switch (div) {
		case 0:
			fosforos0.setImageDrawable(null);
			fosforos1.setImageDrawable(null);
			fosforos2.setImageDrawable(null);
			// The remainder 1 to 4 picks a drawable named fosforo plus that number, found by name
			// in the app package.
			if (resto > 0)
				fosforos0.setImageResource(getResources().getIdentifier("fosforo" + resto, "drawable",
						getPackageName()));
			break;
		case 1:
			fosforos0.setImageResource(R.drawable.fosforo5);
			fosforos1.setImageDrawable(null);
			fosforos2.setImageDrawable(null);

			if (resto > 0)
				fosforos1.setImageResource(getResources().getIdentifier("fosforo" + resto, "drawable",
						getPackageName()));
			break;
		case 2:
			fosforos0.setImageResource(R.drawable.fosforo5);
			fosforos1.setImageResource(R.drawable.fosforo5);
			fosforos2.setImageDrawable(null);

			if (resto > 0)
				fosforos2.setImageResource(getResources().getIdentifier("fosforo" + resto, "drawable",
						getPackageName()));
			break;
		// Three full fives fill every block, and no partial block is drawn.
		case 3:
			fosforos0.setImageResource(R.drawable.fosforo5);
			fosforos1.setImageResource(R.drawable.fosforo5);
			fosforos2.setImageResource(R.drawable.fosforo5);

		}

	}

	/**
	 * Text-only variant: shows the count within buenas or malas followed by the word, and gives
	 * buenas its own colour.
	 */
	private void guiActualizarPuntajes(TextView puntajeTextView, int puntaje)
	{
		if (puntaje >= (juego.puntajeGanador() / 2)) {
			puntajeTextView.setText((puntaje - (juego.puntajeGanador() / 2)) + " "
					+ getString(R.string.buenas));
			puntajeTextView.setTextColor(Color.parseColor("#FF4F2F"));
		} else {
			puntajeTextView.setText((puntaje) + " " + getString(R.string.malas));
		}
	}

	/**
	 * Queue of sound ids shared by play on the UI thread and the sound thread; both touch it only
	 * inside synchronized methods of this activity.
	 */
	private LinkedList<Integer> listaSonidos = new LinkedList<Integer>();
	private Thread threadSounds = null;
	/**
	 * Winner of the hand just finished. guiJugadaFinalizada sets it, the continue dialog reads it,
	 * and the continue button clears it.
	 */
	private JugadorAbstracto ganadorUltimaJugada = null;

	/**
	 * Runs when the continue button is pressed. If the game is over, the end dialog is shown with
	 * laughter when the robot won and boos when the player won; otherwise the next hand starts.
	 */
	protected void sePresionoBotonLuegoDeFinalizarJugada()
	{
		guiActualizarPuntajes();
		ganadorUltimaJugada = null;

		// Un empate en el puntaje ganador no cierra el juego: se sigue hasta que haya ganador
		if (juego.ganadorJuego() != null) {
			mostrarDialogoFinJuego(zonaCuatroTop);

			if (juego.ganadorJuego().isRobot()) {
				play(risa_ac, 1.0f);
			} else {
				play(buu_ac, 1.0f);
			}
		} else {
			comenzarJugada();
		}
	}

	/**
	 * envidoVaPrimero selects which recording is played; the text shown is always the plain envido
	 * string.
	 */
	public void guiRobotCantoEnvido(boolean envidoVaPrimero)
	{
		guiActualizarBotonera();

		mostrarCantoRobot(getString(R.string.envido));

		if (!envidoVaPrimero) {
			play(envido_ac, 1.0f);
		} else {
			play(envido_va_primero_ac, 1.0f);
		}
	}

	public void guiRobotCantoFaltaEnvido()
	{
		guiActualizarBotonera();
		mostrarCantoRobot(getString(R.string.falta_envido));
		play(falta_envido_ac, 1.0f);
	}

	public void guiRobotCantoRealEnvido()
	{
		guiActualizarBotonera();
		mostrarCantoRobot(getString(R.string.real_envido));
		play(real_envido_ac, 1.0f);
	}

	public void guiRobotCantoFlor()
	{
		guiActualizarBotonera();
		mostrarCantoRobot(getString(R.string.flor));
		play(flor_ac, 1.0f);
	}

	/**
	 * Stores the winner, refreshes the buttons and reveals the relevant robot cards. The continue
	 * dialog is shown here only if the envido dialog is not open; otherwise the envido dialog's
	 * button shows it.
	 */
	public void guiJugadaFinalizada(JugadorAbstracto ganador)
	{
		ganadorUltimaJugada = ganador;
		guiActualizarBotonera();
		guiArrojarCartasEnMesa();

		if (!seEstaMostrandoValoresEnvido()) {
			showDialog(COONTINUE_AFTER_JUGADA_DIALOG);
		}
	}

	private boolean seEstaMostrandoValoresEnvido()
	{
		return seEstaMostrandoValoresEnvido;
	}

	/**
	 * Set by guiInformarValoresEnvido and cleared by the envido dialog's button.
	 */
	boolean seEstaMostrandoValoresEnvido = false; // para q no se muestre
													// simultaneamente el
													// dialogo Informe.

	public void guiInformarValoresEnvido()
	{
		seEstaMostrandoValoresEnvido = true;
		showDialog(ENVIDO_DIALOG);
	}

	/**
	 * The message names the highest envido level sung so far: falta envido over real envido over
	 * plain envido.
	 */
	public void guiRobotRespondioEnvido(boolean resp)
	{
		guiActualizarBotonera();

		if (resp) {
			String mensaje;
			if (juego.getJugada().yaFueCantadoFaltaEnvido()) {
				mensaje = getString(R.string.quiero_falta_envido);
			} else if (juego.getJugada().yaFueCantadoRealEnvido()) {
				mensaje = getString(R.string.quiero_real_envido);
			} else {
				mensaje = getString(R.string.quiero_envido);
			}
			mostrarCantoRobot(mensaje);
			play(quiero_ac, 1.0f);

		} else {
			String mensaje;
			if (juego.getJugada().yaFueCantadoFaltaEnvido()) {
				mensaje = getString(R.string.no_quiero_falta_envido);
			} else if (juego.getJugada().yaFueCantadoRealEnvido()) {
				mensaje = getString(R.string.no_quiero_real_envido);
			} else {
				mensaje = getString(R.string.no_quiero_envido);
			}
			mostrarCantoRobot(mensaje);
			play(noquiero_ac, 1.0f);
		}
	}

	public void guiRobotRespondioTruco(boolean resp)
	{
		guiActualizarBotonera();

		if (resp) {
			mostrarCantoRobot(getString(R.string.quiero));
			play(quiero_ac, 1.0f);

		} else {
			mostrarCantoRobot(getString(R.string.no_quiero));
			play(noquiero_ac, 1.0f);
		}
	}

	/**
	 * Level 0 is truco and 1 re truco. Level 2 shows the quiero vale 4 or quiero vale 9 text and
	 * plays the matching recording, depending on isCriollo.
	 */
	public void guiRobotCantoTruco(int nivelTruco)
	{
		guiActualizarBotonera();
		switch (nivelTruco) {
		case 0:
			mostrarCantoRobot(getString(R.string.truco));
			play(truco_ac, 1.0f);
			break;
		case 1:
			mostrarCantoRobot(getString(R.string.re_truco));
			play(retruco_ac, 1.0f);
			break;
		case 2:
			mostrarCantoRobot(juego.isCriollo() ? getString(R.string.quiero_vale_4)
					: getString(R.string.quiero_vale_9));
			if (juego.isCriollo()) {
				play(vale_cuatro_ac, 1.0f);
			} else {
				play(vale_nueve_ac, 1.0f);
			}
			break;
		}
	}

	private void mostrarMensaje(String msg)
	{
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Puts the newest call above the earlier ones. comenzoJugadaGUI clears the log at the start of
	 * each hand.
	 */
	private void mostrarCantoRobot(String msg)
	{
		EditText cantoEdit = (EditText) findViewById(R.id.CantoRobotEditText);
		cantoEdit.setText(msg + "\n" + cantoEdit.getText());
	}

	/**
	 * Resting x of hand card i: margin + (margin + width) * i, which gives 6, 164 and 322 in the
	 * 480-wide example.
	 */
	private int getPosicionInicialXCartaJugador(int carta)
	{
		return paddingCartasDelJugadorLeft + (paddingCartasDelJugadorLeft + anchoCartaJugador) * carta;
	}

	/**
	 * Resting y shared by all three hand cards: 400 + 40 = 440 in the 800-high example.
	 */
	private int getPosicionInicialYCartaJugador()
	{
		return zoneThreeTop + paddingcartasDelJugadorTop;
	}

	private void posicionarCartaGui(ImageView carta, int x, int y)
	{
		posicionarViewGui(carta, x, y);
	}

	/**
	 * Per-hand reset. Slot counters go back to zero, the log is cleared, the new hand's images are
	 * loaded, and the cards get their resting size and spot back after any drag. All six table
	 * slots are hidden.
	 */
	private void comenzoJugadaGUI()
	{
		indiceCartasJugador = 0;
		indiceCartasRobot = 0;
		Carta[] cartasJugador = juego.getJugador().getCartas();
		cantoEdit.setText("");
		carta0.setImageResource(getResources().getIdentifier(getImageCardName(cartasJugador[0]),
				"drawable", PAQUETE));
		carta1.setImageResource(getResources().getIdentifier(getImageCardName(cartasJugador[1]),
				"drawable", PAQUETE));
		carta2.setImageResource(getResources().getIdentifier(getImageCardName(cartasJugador[2]),
				"drawable", PAQUETE));

		carta0.setVisibility(ImageView.VISIBLE);
		carta1.setVisibility(ImageView.VISIBLE);
		carta2.setVisibility(ImageView.VISIBLE);

		carta0.setMaxHeight(altoCartaJugador);
		carta0.setMaxWidth(anchoCartaJugador);
		carta1.setMaxHeight(altoCartaJugador);
		carta1.setMaxWidth(anchoCartaJugador);
		carta2.setMaxHeight(altoCartaJugador);
		carta2.setMaxWidth(anchoCartaJugador);

		posicionarCartaGui(carta0, getPosicionInicialXCartaJugador(0), getPosicionInicialYCartaJugador());
		posicionarCartaGui(carta1, getPosicionInicialXCartaJugador(1), getPosicionInicialYCartaJugador());
		posicionarCartaGui(carta2, getPosicionInicialXCartaJugador(2), getPosicionInicialYCartaJugador());

		cartaEnMesa0Jugador.setVisibility(ImageView.INVISIBLE);
		cartaEnMesa1Jugador.setVisibility(ImageView.INVISIBLE);
		cartaEnMesa2Jugador.setVisibility(ImageView.INVISIBLE);
		cartaEnMesa0Robot.setVisibility(ImageView.INVISIBLE);
		cartaEnMesa1Robot.setVisibility(ImageView.INVISIBLE);
		cartaEnMesa2Robot.setVisibility(ImageView.INVISIBLE);
	}

	/**
	 * Drawable name is the palo's enum name in lower case followed by the number padded to two
	 * digits. A palo named BASTO with numero 1 gives basto01, the image used for the card
	 * proportions, while 10 to 12 keep both digits.
	 */
	private String getImageCardName(Carta c)
	{
		String num = String.valueOf(c.getNumero());
		if (num.length() == 1) {
			num = "0" + num;
		}
		return c.getPalo().name().toLowerCase() + num;
	}

	/**
	 * Loads each recording into the SoundPool sp and keeps the returned ids, which are what play
	 * queues and sp.play expects.
	 */
	@Override
	protected void loadSounds()
	{
		truco_ac = sp.load(this, R.raw.truco, 1);
		retruco_ac = sp.load(this, R.raw.retruco, 1);
		vale_nueve_ac = sp.load(this, R.raw.valenueve, 1);
		vale_cuatro_ac = sp.load(this, R.raw.valecuatro, 1);
		quiero_ac = sp.load(this, R.raw.quiero, 1);
		noquiero_ac = sp.load(this, R.raw.noquiero, 1);
		envido_ac = sp.load(this, R.raw.envido, 1);
		falta_envido_ac = sp.load(this, R.raw.faltaenvido, 1);
		real_envido_ac = sp.load(this, R.raw.realenvido, 1);
		flor_ac = sp.load(this, R.raw.flor, 1);
		son_buenas_ac = sp.load(this, R.raw.sonbuenas, 1);
		envido_va_primero_ac = sp.load(this, R.raw.envidoprimero, 1);
		buu_ac = sp.load(this, R.raw.buu, 1);
		risa_ac = sp.load(this, R.raw.risa, 1);
	}

	/**
	 * Stores the raw resource ids instead of loaded SoundPool ids, and leaves the falta envido,
	 * real envido, buu and risa fields untouched.
	 */
	protected void loadSounds2()
	{
		truco_ac = R.raw.truco;
		retruco_ac = R.raw.retruco;
		vale_nueve_ac = R.raw.valenueve;
		vale_cuatro_ac = R.raw.valecuatro;
		quiero_ac = R.raw.quiero;
		noquiero_ac = R.raw.noquiero;
		envido_ac = R.raw.envido;
		flor_ac = R.raw.flor;
		son_buenas_ac = R.raw.sonbuenas;
		envido_va_primero_ac = R.raw.envidoprimero;
	}
}
