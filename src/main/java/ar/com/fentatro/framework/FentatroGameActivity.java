/*
 * Base activity for a game: onCreate builds a one-stream SoundPool, has the subclass load its
 * sounds into it, routes the volume keys to the music stream and records the display size.
 * Subclasses then use the helpers to play sounds, place dialogs and views, scale images, open web
 * pages and cut strings. mostrarDialogoFinJuego ends a game by showing the subclass's closing
 * message and either calling the subclass's newGame or finishing the activity.
 */
package ar.com.fentatro.framework;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;

/**
 * Esta actividad implementa funcionalidad comun a cualquier juego
 *
 */
public abstract class FentatroGameActivity extends Activity {
	/**
	 * Ancho de la pantalla
	 */
	int screenWidth;
	/**
	 * Alto de la pantalla
	 */
	int screenHeight;
	protected AudioManager audio_mgr;
	protected SoundPool sp;
	
	private GameMenuManager gameMenuManager;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // maxStreams 1 means only one sound plays at a time. The pool must exist before loadSounds
        // runs so that sounds can be loaded into it; audio_mgr is still unset at that point, so
        // loadSounds must not call play.
        this.sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        this.loadSounds();
        // Volumen
        this.audio_mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE); 
        // While this activity is in front, the hardware volume keys change the music stream that
        // play uses.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Tamaño de pantalla
        // Handle on to the system services
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Get the screen information
        Display display = windowManager.getDefaultDisplay();
        // Read once at creation in pixels; nothing shown here updates these values after a
        // rotation.
        this.setScreenWidth(display.getWidth());
        this.setScreenHeight(display.getHeight());
    }

    protected void posicionarDialog(Dialog dialog, int top){
	    WindowManager.LayoutParams WMLP = dialog.getWindow().getAttributes();
	    // Only the vertical offset changes; the other window attributes are written back as they
	    // were.
	    WMLP.y = top;   //y position
	    dialog.getWindow().setAttributes(WMLP);
    }
    
    protected int getScreenWidth() {
		return screenWidth;
	}

	protected void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	protected int getScreenHeight() {
		return screenHeight;
	}

	protected void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}
    
    protected void posicionarViewGui(View view, int x, int y) {
    	// The cast needs a view whose parent is an AbsoluteLayout, or it throws
    	// ClassCastException; width and height are kept and only x and y are replaced.
    	AbsoluteLayout.LayoutParams alp = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
    	view.setLayoutParams(new AbsoluteLayout.LayoutParams(alp.width, alp.height, x, y));
    }

    /**
     * Establece el modo a pantalla completa
     */
    protected void setFullScreenMode() {
        // Quitar barra de titulo
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both calls must come before setContentView, because requestWindowFeature is rejected
        // once content has been set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,WindowManager.LayoutParams.FLAG_FULLSCREEN);        
    }
    
	protected GameMenuManager getGameMenuManager() {
		return this.gameMenuManager;
	}

	protected void setGameMenuManager(GameMenuManager gameMenuManager) {
		this.gameMenuManager = gameMenuManager;
	}

	abstract protected void newGame();
	abstract protected void startOptionsActivity();
	abstract protected void loadSounds();

    /**
     * Both channels use the raw current stream level, not a fraction. Priority is 1 and loop is 0,
     * so each sound plays once.
     */
    protected synchronized void play(int sound, float playbackRate) { 
    	float streamVolumeCurrent = this.audio_mgr.getStreamVolume(AudioManager.STREAM_MUSIC); 
    	this.sp.play(sound, streamVolumeCurrent, streamVolumeCurrent, 1, 0, playbackRate); 
    } 
    
    protected Drawable drawableResize(int drawable, int anchoDeseado, int altoDeseado ) {
		// The whole resource is decoded first and then scaled to exactly the requested size
		// without keeping the aspect ratio, so a 100x150 image asked for at 50x50 is squashed;
		// filter false gives unsmoothed scaling.
		Bitmap bitmapOrg = BitmapFactory.decodeResource(getResources(),  drawable);

		// Scale image
		Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmapOrg, anchoDeseado, altoDeseado, false);
		// Crear el drawable
		return new BitmapDrawable(resizedBitmap);
	}
    
    protected void goToWebPage(String address) {
    	 Intent intent = new Intent();
    	 intent.setAction(Intent.ACTION_VIEW);
    	 intent.addCategory(Intent.CATEGORY_BROWSABLE);
    	 // If no installed app can open the URI, startActivity throws ActivityNotFoundException.
    	 intent.setData(Uri.parse(address));
    	 startActivity(intent);
    }

	public static String truncate(String valor, int longitud)
    {
        // For example, truncate("abcdef", 3) gives "abc"; null and shorter strings come back
        // unchanged, and a negative longitud makes substring throw.
        if(valor != null && valor.length() > longitud)
        {
                valor = valor.substring(0, longitud);
        }
        return valor;
    }
	
	abstract protected String getMensajeFinJuego();	
	
	/**
	 * Muestra el dialogo de fin de juego ofreciendo jugar nuevamente
	 */
	protected void mostrarDialogoFinJuego(Integer topPosition) {
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        // Only the two buttons set below can trigger this, so any other value is ignored.
		        switch (which){
		        case DialogInterface.BUTTON_POSITIVE:
		        	newGame();
		            break;
		        case DialogInterface.BUTTON_NEGATIVE:
		            finish();
		            break;
		        }
		    }
		};
		 
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The two strings are joined with no separator, so any spacing must come from the
		// resources.
		builder.setMessage(getMensajeFinJuego() + getString(R.string.juegar_nuevamente)).
			setPositiveButton(getString(R.string.si), dialogClickListener).
		    setNegativeButton(getString(R.string.no), dialogClickListener);
		AlertDialog dialog = builder.create();
		// With null the dialog keeps its default placement; the offset is set before show.
		if(topPosition != null)	{
			posicionarDialog(dialog, topPosition);
		}
		dialog.show();
	}
}
