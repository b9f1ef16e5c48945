package galrinor.android.pp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlManager;
import com.adwhirl.AdWhirlTargeting;
import com.greystripe.android.sdk.BannerView;
import com.greystripe.android.sdk.GSSDK;

import java.util.ArrayList;
import java.util.Random;

/**
 * Activity that hosts the whole game and also acts as an AdWhirlInterface; onCreate registers it
 * with the ad layout and then registers a banner handler in its place, so its own adWhirlGeneric
 * does nothing.
 */
public class main extends Activity implements AdWhirlLayout.AdWhirlInterface{
    /**
     * Looping game music; created in onCreate, recreated whenever a resume or the start button
     * finds it not playing, and stopped and released in onStop without being set to null, which is
     * why its later uses sit inside try blocks.
     */
    MediaPlayer Main_mp;
    /**
     * Looping menu music; released and set to null when the game starts, and recreated when the
     * last level ends or when a resume finds the menu showing.
     */
    MediaPlayer splash_mp;
    /**
     * Pixel size of the unscaled level texture, read in initialize; half of each is passed as the
     * centre point whenever the zoom view opens.
     */
    int width, height;
    /**
     * newWidth and newHeight are the size the texture is scaled to for the zoom view; pimpWidth
     * and pimpHeight hold the intrinsic size of the last sprite drawable chosen; level runs 1 to 8
     * during play, with 0 meaning a new game must be set up; setType carries the type
     * randomizePimple picked back to setupPimples.
     */
    private int newWidth, newHeight, pimpWidth, pimpHeight, level, pimplesTotal, pimplesPopped, setType;
    /**
     * Type of each sprite slot, one field per slot: a sprite type from BLACKHEAD to SCAB2 once
     * assigned, NOTSET when the next draw should pick a random type, or FINISHED when the slot is
     * popped or not used at this level. All twenty are persisted by saveSettings.
     */
    private int pimp1type, pimp2type, pimp3type, pimp4type, pimp5type, pimp6type, pimp7type, pimp8type, pimp9type, pimp10type;
    /**
     * Slots 11 to 20 follow the same scheme; altset is 0 or 1 to select one of two coordinate
     * layouts for the level, or RANDUNSET to make initialize pick one.
     */
    private int pimp11type, pimp12type, pimp13type, pimp14type, pimp15type, pimp16type, pimp17type, pimp18type, pimp19type, pimp20type, altset;
    /**
     * Time in milliseconds of the last ad display, compared against ADPERIOD before another is
     * shown.
     */
    private long adTime;
    /**
     * Minimum gap between gated ad displays: 90 * 1000 = 90,000 ms, so a zoom change 60 s after
     * the last ad shows none, while one at 91 s shows an ad and moves adTime to that moment.
     */
    private static final long ADPERIOD = 90 * 1000;
    /**
     * bitmapOrg is the decoded texture and is recycled as soon as setupPimples copies it;
     * mutableBitmap is that copy with the sprites drawn on it and is what face shows;
     * resizedBitmap is mutableBitmap scaled by matrix for the zoom view. Each is recycled and
     * nulled before it is replaced.
     */
    private Bitmap bitmapOrg, mutableBitmap, resizedBitmap;
    /**
     * scaleWidth and scaleHeight are newWidth / width and newHeight / height, the factors placed
     * in matrix.
     */
    private float scaleWidth, scaleHeight, downX, downY, deltaX, deltaY;
    /**
     * isMainMenu and disclaimer are persisted; isReady gates the touch that opens the zoom view;
     * isDestroyed stops redraws and ads once onDestroy has run; rotateEnded stays false for 600 ms
     * after a flip starts so the flip buttons ignore taps meanwhile.
     */
    private boolean isMainMenu = true, isReady = false, disclaimer = false, isDestroyed = false, rotateEnded = true;
    /**
     * View state read by onTouchEvent and the zoom button: 0 shows the whole face and 1 the zoom
     * view; 2 and 3 are set only through setZoom, and the zoom button leaves 2 for the zoom view
     * and 3 for the whole face, hiding the sprite view in both.
     */
    private int zoom = 0;
    /**
     * Drawable of the sprite last chosen by randomizePimple; setPimpleLoc sets its bounds and
     * draws it.
     */
    private Drawable pimpleDraw;
    private Paint paint;
    /**
     * Replaced and reseeded from the clock on every initialize.
     */
    private Random randGen;
    private ImageView face, good, badred, badyellow, fail, redView, topborder, bottomborder, endImage;
    /**
     * Level label and the popped-over-total counter, rewritten by initialize and incrementPop.
     */
    private TextView leveltext, zittext;
    /**
     * Scrollable zoomed face, filled with resizedBitmap each time it is opened.
     */
    private ScrollImageView zoom_face;
    /**
     * View showing one sprite close up; the retry button, savePimpleState and the zoom button read
     * or reset its progress.
     */
    private PimpleView pimple;
    /**
     * Sprite types 0 to 4 select the drawables in randomizePimple; NOTSET and FINISHED are slot
     * markers outside that range. RANDUNSET shares the value 3 with SCAB but is only ever compared
     * with altset, never with a slot.
     */
    private static final int BLACKHEAD = 0, WHITEHEAD = 1, PIMPLE = 2, SCAB = 3, SCAB2 = 4, RANDUNSET = 3, NOTSET = 5, FINISHED = 6;
    /**
     * Sound ids handed to SoundManager.playSound when a level or the whole game is completed.
     */
    private static final int GOODSTAR = 8, WIN = 9;
    /**
     * Canvas over mutableBitmap that the sprites are drawn onto; replaced on each setupPimples
     * pass.
     */
    private Canvas pimpleFace;
    /**
     * Scale matrix built in initialize and reused unchanged by redrawFace.
     */
    private Matrix matrix;
    /**
     * container is the view group that applyRotation animates; the other groups are the screens
     * the flips move between.
     */
    ViewGroup container, mainContainer, disclaimerContainer, help;
    private ViewGroup playcontainer, play, end;
    Button btn_start, btn_disclaimer, btn_disclaimer_back, btn_retry, btn_zoom, btn_help, btn_help_back, btn_end_back;
    private ImageView complete;
    /**
     * Screen size in pixels, read once in onCreate; it selects the coordinate tables in
     * setupPimples and the large-screen layout, and is returned by the getters at the end.
     */
    private static int displayWidth = 0, displayHeight = 0;
    /**
     * Flat x, y pairs, one pair per slot, chosen together with the drawing coordinates in
     * setupPimples and handed to the zoom view's getRect.
     */
    private int[] pimpleLocs;
    BannerView myBanner;
    private GSSDK sdk;
    AnimationDrawable endAnimation;
    /**
     * Per-slot progress records; each setupPimples pass appends exactly one record per slot in
     * slot order, FINISHED slots included, and the retry button and savePimpleState look records
     * up by the sprite view's number.
     */
    ArrayList<PimpleInfo> pimpleInfoArray;
    /**
     * Help text, shown only on level 1.
     */
    public TextView tiptext;
    /**
     * Fade loaded once in onCreate and reused by every redFlash.
     */
    private Animation myFadeOutAnimation;

    /**
     * Back marks the menu as the screen to return to and saves, so the next launch opens on the
     * menu, then finishes the activity 500 ms later; the key event is still passed on to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isMainMenu = true;
            saveSettings();
            Handler turnOff = new Handler();
            turnOff.postDelayed(new Runnable() { public void run() { finish(); } }, 500);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reloads persisted state each time the activity becomes visible; loadSettings uses the
     * current fields as defaults, so keys not yet stored leave the fields unchanged.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadSettings();
    }

    /**
     * Saves first, then stops and releases both players. Each call has its own try block so a null
     * or already released player, such as splash_mp after the game has started, does not keep the
     * others from running. The players are not set to null, so a later onResume meets released
     * objects whose isPlaying throws, and its catch branches create new ones.
     */
    @Override
    public void onStop() {
        super.onStop();
        saveSettings();
        try {
            Main_mp.stop();
        } catch (Exception e) {
        }
        try {
            splash_mp.stop();
        } catch (Exception e) {
        }
        try {
            Main_mp.release();
        } catch (Exception e) {
        }
        try {
            if (splash_mp != null) {
                splash_mp.release();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Binds the views, builds the first level, sets up music and ads, and installs the listeners.
     * The views must be bound and the display size read before initialize, which writes to the
     * text views and picks its coordinate tables from displayWidth and displayHeight.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Locks the screen to portrait, the same orientation passed to the ad SDK before each
        // display.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        splash_mp = MediaPlayer.create(this, R.raw.splash);
        Main_mp = MediaPlayer.create(this, R.raw.main);
        // SoundManager is prepared here; initialize then loads the sounds for the current level.
        SoundManager.getInstance();
        SoundManager.initSounds(this);
        
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inTempStorage = new byte[16 * 1024];
        options.inSampleSize = 8;
        // The display size chooses one of four coordinate buckets in setupPimples and, at 540 by
        // 960 or more, the fixed border heights below.
        Display display = getWindowManager().getDefaultDisplay();
        displayWidth = display.getWidth();
        displayHeight = display.getHeight();

    	container = (ViewGroup)findViewById(R.id.container);
    	mainContainer = (ViewGroup)findViewById(R.id.mainContainer);
    	disclaimerContainer = (ViewGroup)findViewById(R.id.disclaimer_container);
    	playcontainer = (ViewGroup)findViewById(R.id.playcontainer);
        play = (ViewGroup)findViewById(R.id.play_container);
        help = (ViewGroup)findViewById(R.id.help_container);
        end = (ViewGroup)findViewById(R.id.end_container);

        complete = (ImageView)findViewById(R.id.complete_container);
        face = (ImageView)findViewById(R.id.facecontainer);
        zoom_face = (ScrollImageView)findViewById(R.id.zoom_facecontainer);
        tiptext = (TextView)findViewById(R.id.tip);
        leveltext = (TextView)findViewById(R.id.level);
        zittext = (TextView)findViewById(R.id.zitcount);
        pimple = (PimpleView)findViewById(R.id.pimple_container);
        good = (ImageView)findViewById(R.id.good);
        badred = (ImageView)findViewById(R.id.badred);
        badyellow = (ImageView)findViewById(R.id.badyellow);
        fail = (ImageView)findViewById(R.id.fail);
        topborder = (ImageView)findViewById(R.id.topborder);
        bottomborder = (ImageView)findViewById(R.id.bottomborder);
        redView = (ImageView)findViewById(R.id.redscreen);
        endImage = (ImageView)findViewById(R.id.endAnim);
    	btn_start = (Button)findViewById(R.id.start);
    	btn_disclaimer = (Button)findViewById(R.id.disclaimerbutton);
    	btn_disclaimer_back = (Button)findViewById(R.id.disclaimer_back);
    	btn_retry = (Button)findViewById(R.id.retry_button);
        btn_zoom = (Button)findViewById(R.id.zoom_button);
        btn_help = (Button)findViewById(R.id.help_button);
        btn_help_back = (Button)findViewById(R.id.return_help_button);
		btn_end_back = (Button)findViewById(R.id.return_end_button);

    	// Restores saved progress, may show the disclaimer dialog, and draws the current level
    	// onto face.
    	initialize();

        sdk = GSSDK.initialize(getApplicationContext(), "YOUR_GREYSTRIPE_APP_ID");
        
        myFadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeout);
        // Screens of at least 540 by 960 pixels get a fitted face image and fixed border heights
        // of 65 and 62 pixels, the bottom border pinned to the parent's bottom edge.
        if (displayWidth > 539 && displayHeight > 959)
        {
            face.setScaleType(ImageView.ScaleType.FIT_CENTER);
            topborder.setAdjustViewBounds(true);
            topborder.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 65));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 62);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomborder.setAdjustViewBounds(true);
            bottomborder.setLayoutParams(lp);
        }

        // isMainMenu comes from the saved settings read in initialize, so menu music starts here
        // only when the activity opens on the menu.
        if(isMainMenu == true)
        {
            try
            {
                splash_mp.setLooping(true);
                if(!splash_mp.isPlaying()) {splash_mp.start();}
            }
            catch (Exception e) {}
        }

        /** 
         * Sets the ad config timeout and test mode
         */

        AdWhirlManager.setConfigExpireTimeout(1000 * 60 * 5);
        // The ad configuration expiry set just above is 1000 * 60 * 5 = 300,000 ms, five minutes.
        AdWhirlLayout adWhirlLayout = (AdWhirlLayout) this.findViewById(R.id.adwhirl_layout);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Turns ad test mode off
        AdWhirlTargeting.setTestMode(false);

        // Sets max ad size
        int adwidth = 320; // Ad Width
        int adheight = 52; // Ad Height

        // gets density values
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Scales the 320 by 52 size to pixels; at density 1.5 the limits become 480 by 78, and the
        // int cast drops any fraction.
        float density = displayMetrics.density;
        adwidth = (int) (adwidth * density);
        adheight = (int) (adheight * density);

        // This registration is followed by the banner handler's below, which is the interface the
        // layout is left with.
        adWhirlLayout.setAdWhirlInterface(this);
        adWhirlLayout.setMaxWidth(adwidth);
        adWhirlLayout.setMaxHeight(adheight);

        // Centers the ads horizontally
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // Centres the play container's children horizontally and asks it to redraw.
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.play_container);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.invalidate();

        // The handler is built from the ad layout and this activity; registering it takes the
        // activity's place as the layout's interface.
        AdWhirlGreystripeBannerHandler handler = new AdWhirlGreystripeBannerHandler(adWhirlLayout, this);
        adWhirlLayout.setAdWhirlInterface(handler);
        
        /**
         * Listeners
         * A bunch of listeners for UI interaction
         */

        btn_disclaimer.setOnClickListener(new View.OnClickListener(){
            // rotateEnded is false for 600 ms after any flip starts, so a tap during a flip is
            // ignored rather than stacking a second animation.
            public void onClick(View v){
                if(rotateEnded)
                {
                    applyRotation(true, 0, 90, mainContainer, disclaimerContainer);
                }
            }});

        btn_disclaimer_back.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
            	if(rotateEnded)
            	{
            		applyRotation(true, 0, 90, disclaimerContainer, mainContainer);
            	}
            }});

        // Flips from the game to the help screen, switches the help button to its second texture
        // and clears its drawing cache.
        btn_help.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                if(rotateEnded)
                {
                    applyRotation(true, 0, 90, play, help);
                    btn_help.setBackgroundResource(R.drawable.texture_ui_help02);
                    btn_help.destroyDrawingCache();
                }
            }});

        // Flips back with isFirstImage false and a -90 degree end angle, and restores the help
        // button's first texture.
        btn_help_back.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                if(rotateEnded)
                {
                    applyRotation(false, 0, -90, play, help);
                    btn_help.setBackgroundResource(R.drawable.texture_ui_help01);
                    btn_help.destroyDrawingCache();
                }
            }});

		// Frees every bitmap through disclaimerClose before finishing from the end screen.
		btn_end_back.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                disclaimerClose();
                finish();
            }});

        // Restarts the current sprite after a failure: its record is reset to unscratched, state 0
        // and 6 tries, handed back to the sprite view, and the failure overlays and this button
        // are hidden.
        btn_retry.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                int num = pimple.getPimpleNum();
                pimpleInfoArray.get(num).setScratched(false);
                pimpleInfoArray.get(num).setState(0);
                pimpleInfoArray.get(num).setTries(6);
                pimple.retrievePimpleInfo(pimpleInfoArray.get(num));
                badyellow.setVisibility(View.GONE);
                badred.setVisibility(View.GONE);
                pimple.reset();
                btn_retry.setVisibility(View.GONE);
                fail.setVisibility(View.GONE);
            }});

        // Leaves the menu: flips to the game, pauses menu music, makes sure game music is playing,
        // marks the game as in progress and saves, then frees the menu player.
        btn_start.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                applyRotation(true, 0, 90, mainContainer, play);
                playcontainer.setVisibility(View.VISIBLE);
                try
	            {
                    // If checking or pausing throws, the null-checked retry below is attempted,
                    // and its failure is swallowed so leaving the menu continues regardless.
                    if(splash_mp.isPlaying()) {splash_mp.pause();}
	            }
	            catch (Exception e)
	            {
	            	try
	            	{
                        if(splash_mp != null) {splash_mp.pause();}
	            	}
	            	catch (Exception f) {}
	            }
	            try
	            {
	            	// A player that is not playing is released and recreated rather than
	            	// restarted; a player that throws, for example one already released in onStop,
	            	// is recreated in the catch without the release.
	            	if(!Main_mp.isPlaying())
	            	{
	            		Main_mp.release();
	            		Main_mp = MediaPlayer.create(main.this, R.raw.main);
		            	Main_mp.setLooping(true);
		                Main_mp.start();  	
	            	}
	            }
	            catch (Exception e)
	            {
	            	try
	            	{
	            		Main_mp = MediaPlayer.create(main.this, R.raw.main);
	            		Main_mp.setLooping(true);
	            		Main_mp.start();
	            	}
	            	catch (Exception f) {}
	            }
                // isReady lets the first touch open the zoom view; saving isMainMenu as false
                // makes the next launch and onResume choose game music.
                isMainMenu = false;
                isReady = true;
                saveSettings();
                // Once released, splash_mp is nulled, so onPause and onResume skip it until the
                // final level recreates it.
                if(splash_mp != null) {splash_mp.release();}
                splash_mp = null;

	            // Half a second later the first ad is shown without the ADPERIOD check, and adTime
	            // starts the 90 s gap for the gated displays.
	            Handler handler = new Handler();
	            handler.postDelayed(new Runnable()
	            { 
	            	public void run()
	            	{

		    			sdk.setOrientation(Configuration.ORIENTATION_PORTRAIT);
		    			sdk.displayAd(getParent()); 	
                        adTime = System.currentTimeMillis();
		    			try
		    			{
		    				// Game music is started again if it is still not playing at this
		    				// point.
		    				if(!Main_mp.isPlaying())
		    				{
		    					Main_mp = MediaPlayer.create(main.this, R.raw.main);
			    				Main_mp.setLooping(true);
		    	                Main_mp.start();
		    				}
		    			}
		    			catch(Exception e){}

		    			// The menu views and buttons are no longer reachable through these fields
		    			// once the game has begun; System.gc only requests a collection.
		    			mainContainer = null;
		    			disclaimerContainer = null;
                        btn_start = null;
						btn_disclaimer = null;
						btn_disclaimer_back = null;
		    			System.gc();
	            	} 

	        }, 500); 

            }});

        // Steps the view state back: from 1 to the whole face, from 2 to the zoom view after
        // saving the open sprite's progress, and from 3 to the whole face after freeing the sprite
        // view's image. State 0 does nothing. Each transition may show an ad if more than ADPERIOD
        // has passed since adTime.
        btn_zoom.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v)
            {
                if(zoom == 1)
                {
                    btn_zoom.setBackgroundResource(R.drawable.texture_ui_zoom02);
                    face.setImageBitmap(mutableBitmap);
                    face.setVisibility(View.VISIBLE);
                    zoom_face.setVisibility(View.GONE);
                    zoom = 0;

                    // Tip texts are changed only on the first level.
                    if(level == 1) { tiptext.setText(getString(R.string.zoomdesc01)); }

                    // No ad is requested once onDestroy has run, even if the gap has passed.
                    if (!isDestroyed && (System.currentTimeMillis() - adTime) > ADPERIOD)
                    {
                        sdk.setOrientation(Configuration.ORIENTATION_PORTRAIT);
                        sdk.displayAd(getParent());
                        adTime = System.currentTimeMillis();
                    }
                }
                else if(zoom == 2)
                {
                    // The zoom view is refilled with resizedBitmap and centred on the texture's
                    // middle, for example (160, 240) for a 320 by 480 texture.
                    zoom_face.setImage(resizedBitmap);
                    zoom_face.setVisibility(View.VISIBLE);
                    zoom_face.setZoomCoord(width/2, height/2, newWidth, newHeight, width, height);
                    // Progress in the open sprite view is copied into its record before
                    // pimpleViewDestroy, so the sprite can be taken up again later.
                    savePimpleState();
                    zoom_face.setPimpTotal(pimplesTotal);

                    // The zoom view is given the level, the last sprite's size and pimpleLocs,
                    // after the slot count set just above.
                    zoom_face.getRect(level, pimpWidth, pimpHeight, pimpleLocs);
                    pimple.setVisibility(View.GONE);
                    pimple.pimpleViewDestroy();

                    if(level == 1) { tiptext.setText(getString(R.string.zoomdesc02)); }

                    good.setVisibility(View.GONE);
                    zoom = 1;

                    if (!isDestroyed && (System.currentTimeMillis() - adTime) > ADPERIOD)
                    {
                        sdk.setOrientation(Configuration.ORIENTATION_PORTRAIT);
                        sdk.displayAd(getParent());
                        adTime = System.currentTimeMillis();
                    }
                }
                else if(zoom == 3)
                {
                    btn_zoom.setBackgroundResource(R.drawable.texture_ui_zoom02);
                    face.setImageBitmap(mutableBitmap);
                    face.setVisibility(View.VISIBLE);
                    pimple.setVisibility(View.GONE);

                    // Frees the sprite view's image and clears it before the view is destroyed,
                    // then requests a collection.
                    pimple.recycleImage();
                    pimple.setImage(null);
                    pimple.pimpleViewDestroy();
                    System.gc();

                    if(level == 1) { tiptext.setText(getString(R.string.zoomdesc01)); }

                    good.setVisibility(View.GONE);
                    zoom = 0;

                    if (!isDestroyed && (System.currentTimeMillis() - adTime) > ADPERIOD)
                    {
                        sdk.setOrientation(Configuration.ORIENTATION_PORTRAIT);
                        sdk.displayAd(getParent());
                        adTime = System.currentTimeMillis();
                    }
                }
            }});
    }

    /**
     * Only a press while isReady is true and the whole face is shown opens the zoom view; it fills
     * the zoom view with resizedBitmap, the display size, the centre point and the slot data,
     * hides face and switches the zoom button texture. Every event is reported as handled.
     */
    @Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
			{
                if(isReady == true && zoom == 0)
				{
                    zoom_face.setImage(resizedBitmap);
                    zoom_face.setDisplay(displayWidth, displayHeight);
                    zoom_face.setVisibility(View.VISIBLE);
                    zoom_face.setZoomCoord(width/2, height/2, newWidth, newHeight, width, height);

                    zoom_face.setPimpTotal(pimplesTotal);

                    zoom_face.getRect(level, pimpWidth, pimpHeight, pimpleLocs);
                    face.setVisibility(View.GONE);

                    if(level == 1) { tiptext.setText(getString(R.string.zoomdesc02)); }

                    btn_zoom.setBackgroundResource(R.drawable.texture_ui_zoom01);

                    // Moving to state 1 keeps later presses from rebuilding the zoom view until it
                    // is closed again.
                    zoom = 1;

                    if (!isDestroyed && (System.currentTimeMillis() - adTime) > ADPERIOD)
                    {
                        sdk.setOrientation(Configuration.ORIENTATION_PORTRAIT);
                        sdk.displayAd(getParent());
                        adTime = System.currentTimeMillis();
                    }
				}
				break;
			}
		}
		// Returning true consumes all touch events, including moves and releases that no branch
		// handles.
		return true;
	}

    /**
     * Starts a flip of container between two view groups: the animation runs for 1 ms, keeps its
     * end state, and its listener is built from both groups and the isFirstImage flag. The pivot
     * is the container's centre at call time, e.g. (240, 400) for a 480 by 800 container, and (0,
     * 0) if it has not been laid out yet.
     */
    private void applyRotation(boolean isFirstImage, float start, float end, ViewGroup image1, ViewGroup image2)
    {
        // Find the center of image
        final float centerX = container.getWidth() / 2.0f;
        final float centerY = container.getHeight() / 2.0f;

        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to trigger the next animation
        DisplayNextView rotation = new DisplayNextView(isFirstImage, container, image1, image2);
        final Flip3dAnimation origState = new Flip3dAnimation(start, end, centerX, centerY);
        origState.setDuration(1);
        origState.setFillAfter(true);
        origState.setInterpolator(new AccelerateInterpolator());
        origState.setAnimationListener(rotation);
        container.startAnimation(origState);

        // The delayed task below is the only place rotateEnded becomes true again, 600 ms after
        // the flip starts.
        rotateEnded = false;

        Handler handler = new Handler();
        handler.postDelayed(new Runnable(){public void run()
            {
                // The animation and drawing cache are cleared only if the flip has ended by then;
                // rotateEnded is restored either way.
                if(origState.hasEnded())
                {
                    container.destroyDrawingCache();
                    container.clearAnimation();
                }
                rotateEnded = true;
        } }, 600);
    }

    /**
     * Builds the current level from the saved settings. Old bitmaps are freed first, then
     * loadSettings restores progress; level 0 (first run or after the last level) or a finished
     * level starts a fresh game at level 1 with slots 1 to 4 to be randomized and the rest unused.
     * It then updates the texts, loads the level's sounds, shows the disclaimer if not yet
     * accepted, decodes the level texture, computes the zoom scale, draws the sprites and builds
     * the scaled copy.
     */
    private void initialize()
    {
        // Bitmaps are recycled before the references are dropped so their pixel memory is released
        // before the new level's bitmaps are decoded.
        if(bitmapOrg != null) { bitmapOrg.recycle(); }
        bitmapOrg = null;
        if(mutableBitmap != null) { mutableBitmap.recycle();	}
        mutableBitmap = null;
        if(resizedBitmap != null) { resizedBitmap.recycle(); }
        resizedBitmap = null;
        System.gc();
        
    	loadSettings();
        // For example a save at level 3 with 4 of 10 popped skips this block and resumes that
        // level with its stored slot types.
        if(level == 0 || pimplesPopped == pimplesTotal)
        {
        	level = 1;
            pimplesPopped = 0;
            pimplesTotal = 4;
            isMainMenu = true;
            pimp1type = NOTSET;
            pimp2type = NOTSET;
            pimp3type = NOTSET;
            pimp4type = NOTSET;
            pimp5type = FINISHED;
            pimp6type = FINISHED;
            pimp7type = FINISHED;
            pimp8type = FINISHED;
            pimp9type = FINISHED;
            pimp10type = FINISHED;
            pimp11type = FINISHED;
            pimp12type = FINISHED;
            pimp13type = FINISHED;
            pimp14type = FINISHED;
            pimp15type = FINISHED;
            pimp16type = FINISHED;
            pimp17type = FINISHED;
            pimp18type = FINISHED;
            pimp19type = FINISHED;
            pimp20type = FINISHED;
            // RANDUNSET makes the layout choice below pick one of the two sets, and the reset is
            // saved at once.
            altset = RANDUNSET;
            saveSettings();
        }
        
        // The tip is hidden first and shown again only on level 1.
        tiptext.setVisibility(View.GONE);
        if(level == 1)
        {
          tiptext.setVisibility(View.VISIBLE);
        }
        leveltext.setText("Level " + Integer.toString(level));
        zittext.setText (Integer.toString(pimplesPopped) + "/" + Integer.toString(pimplesTotal) + " Zits Popped");
        
        /**
         * Load sounds for each level.
         * Failure at this will pass through silently.
         */
        
        try
        {
            // Sounds for the level are loaded here; a failure is swallowed and the level goes on
            // without them.
            SoundManager.loadSounds(level);
        }
        catch (Exception e) {}
        
        /**
         * Disclaimer alert
         */

        if(disclaimer == false)
        {
	        AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
	
	        alertbox.setMessage (R.string.privacy);
	        alertbox.setCancelable(false);
	        
	        alertbox.setPositiveButton (R.string.iagree, new DialogInterface.OnClickListener() {
	            public void onClick (DialogInterface arg0, int arg1) {
	            	disclaimer = true;
	            }
	        });
	        
	        alertbox.setNegativeButton (R.string.no, new DialogInterface.OnClickListener() {
	            public void onClick (DialogInterface arg0, int arg1) {
                    disclaimerClose();
                    finish();
	            }
	        });
	        
	        alertbox.show();
        }

        // A new list each time, sized for the twenty possible slots; the generator is reseeded
        // from the clock.
        pimpleInfoArray = new ArrayList<PimpleInfo>(20);
        randGen = new Random(System.currentTimeMillis());

        // The layout set is fixed once per level: the random 0 or 1 is saved below and reused on
        // restarts and redraws, until incrementPop sets altset back to RANDUNSET for the next
        // level.
        if(altset == RANDUNSET)
        {
            altset = randGen.nextInt(2);
        }

        // Levels 2 to 8 have their own textures; 1 and any other value use the first.
        switch(level)
        {
            case 2:{bitmapOrg = BitmapFactory.decodeResource(this.getResources(), R.drawable.texture02a);}break;
            case 3:{bitmapOrg = BitmapFactory.decodeResource(this.getResources(), R.drawable.texture03a);}break;
            case 4:{bitmapOrg = BitmapFactory.decodeResource(this.getResources(), R.drawable.texture04a);}break;
            case 5:{bitmapOrg = BitmapFactory.decodeResource(this.getResources(), R.drawable.texture05a);}break;
            case 6:{bitmapOrg = BitmapFactory.decodeResource(this.getResources(), R.drawable.texture06a);}break;
            case 7:{bitmapOrg = BitmapFactory.decodeResource(this.getResources(), R.drawable.texture07a);}break;
            case 8:{bitmapOrg = BitmapFactory.decodeResource(this.getResources(), R.drawable.texture08a);}break;
            default:{bitmapOrg = BitmapFactory.decodeResource(this.getResources(), R.drawable.texture01a);}break;
        }

        width = bitmapOrg.getWidth();
        height = bitmapOrg.getHeight();

        // The zoom image is three times the texture in each direction, e.g. 320 by 480 becomes 960
        // by 1440 with scale 3.0; screens of at least 540 by 960 use a fixed 1620 by 2880 instead.
        newWidth = width * 3;
        newHeight = height * 3;

        if (displayWidth > 539 && displayHeight > 959)
        {
            newWidth = 1620;
            newHeight = 2880;
        }

        // calculate the scale
        scaleWidth = ((float) newWidth) / width;
        scaleHeight = ((float) newHeight) / height;

        // CREATE A MATRIX FOR THE MANIPULATION
        matrix = null;
        matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        // Order matters: setupPimples creates mutableBitmap with the sprites, saveSettings stores
        // the slot types and altset it settled, and only then is resizedBitmap scaled from
        // mutableBitmap so the zoom view shows the sprites too.
        setupPimples();
        saveSettings();
        resizedBitmap = Bitmap.createBitmap(mutableBitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Redraws the current level after a pop that did not finish it. Slots marked FINISHED are
     * skipped and the others keep their stored types, so the face looks the same minus the popped
     * sprites. The matrix from initialize is reused, and nothing happens once onDestroy has run.
     */
    private void redrawFace()
    {
        if (!isDestroyed)
        {
            if(mutableBitmap != null) { mutableBitmap.recycle(); }
            mutableBitmap = null;
            if(resizedBitmap != null) { resizedBitmap.recycle(); }
            resizedBitmap = null;
            // isReady is cleared for the rebuild and set again once resizedBitmap exists.
            isReady = false;
            System.gc();

            switch(level)
            {
                case 2:{bitmapOrg = BitmapFactory.decodeResource(this.getResources(), R.drawable.texture02a);}break;
                case 3:{bitmapOrg = BitmapFactory.decodeResource(this.getResources(), R.drawable.texture03a);}break;
                case 4:{bitmapOrg = BitmapFactory.decodeResource(this.getResources(), R.drawable.texture04a);}break;
                case 5:{bitmapOrg = BitmapFactory.decodeResource(this.getResources(), R.drawable.texture05a);}break;
                case 6:{bitmapOrg = BitmapFactory.decodeResource(this.getResources(), R.drawable.texture06a);}break;
                case 7:{bitmapOrg = BitmapFactory.decodeResource(this.getResources(), R.drawable.texture07a);}break;
                case 8:{bitmapOrg = BitmapFactory.decodeResource(this.getResources(), R.drawable.texture08a);}break;
                default:{bitmapOrg = BitmapFactory.decodeResource(this.getResources(), R.drawable.texture01a);}break;
            }

            // setupPimples recycles the freshly decoded bitmapOrg after copying it.
            setupPimples();
            saveSettings();
            resizedBitmap = Bitmap.createBitmap(mutableBitmap, 0, 0, width, height, matrix, true);
            isReady = true;
        }
    }

    /**
     * Shows the tip text, but only on level 1, the same rule initialize applies.
     */
    public void setTipVisible()
    {
        if(level == 1)
        {
          tiptext.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies bitmapOrg into a mutable ARGB_8888 bitmap, frees the original and wraps the copy in a
     * canvas, then picks coordinate tables by screen size, level and altset, and draws one sprite
     * per active slot. bitmapOrg must be decoded before the call. Each pass appends one record per
     * slot to pimpleInfoArray and ends by showing the result on face.
     */
    public void setupPimples()
    {
        mutableBitmap = bitmapOrg.copy(Bitmap.Config.ARGB_8888, true);
    	pimpleFace = null;
    	if(bitmapOrg != null) { bitmapOrg.recycle(); }
        bitmapOrg = null;
        System.gc();
        pimpleFace = new Canvas(mutableBitmap);

        // Flat x, y pairs in texture pixels where slot i is centred, read at indices 2i and 2i+1;
        // each table holds as many pairs as that level's pimplesTotal: 4, 6, 10, 15, 20, 15, 20
        // and 20 for levels 1 to 8.
        int[] pimpArray;

        // Screen-size buckets are tested in order: under 241 by 641, under 321 by 481, under 481
        // by 855, and anything larger. Within a bucket, levels 4 and 6 share a layout, as do 5 and
        // 7.
        if (displayWidth < 241 && displayHeight < 641)
        {
            switch(level)
            {
                case 1:
                {
                    if (altset == 1)
                    {
                        // For example slot 0 is drawn around (151, 127) and slot 1 around (96,
                        // 191); the matching pimpleLocs pairs are (218, 114) and (46, 308).
                        int[] pimpSet = {151, 127, 96, 191, 163, 198, 92, 261};
                        pimpArray = pimpSet;
                        int[] locSet = {218, 114, 46, 308, 256, 332, 34, 520};
                        pimpleLocs = locSet;
                    }
                    else
                    {
                        int[] pimpSet = {88, 133, 120, 204, 74, 222, 155, 256};
                        pimpArray = pimpSet;
                        int[] locSet = {26, 132, 124, 350, -18, 404, 230, 502};
                        pimpleLocs = locSet;
                    }
                }break;

                case 2:
                {
                    if (altset == 1)
                    {
                        int[] pimpSet = {131, 148, 65, 198, 94, 222, 187, 193, 162, 240, 121, 278};
                        pimpArray = pimpSet;
                        int[] locSet = {158, 186, -50, 344, 38, 410, 324, 326, 254, 466, 128, 580};
                        pimpleLocs = locSet;
                    }
                    else
                    {
                        int[] pimpSet = {80, 138, 136, 128, 94, 200, 156, 213, 108, 236, 70, 258};
                        pimpArray = pimpSet;
                        int[] locSet = {-2, 152, 176, 120, 40, 342, 232, 380, 84, 448, -30, 516};
                        pimpleLocs = locSet;
                    }
                }break;

                case 3:
                {
                    if (altset == 1)
                    {
                        int[] pimpSet = {99, 155, 135, 143, 89, 197, 125, 213, 181, 181, 69, 225, 85, 242, 164, 237, 133, 268, 101, 287};
                        pimpArray = pimpSet;
                        int[] locSet = {54, 204, 168, 163, 21, 330, 139, 384, 307, 285, -34, 414, 15, 466, 253, 447, 159, 544, 58, 601};
                        pimpleLocs = locSet;
                    }
                    else
                    {
                        int[] pimpSet = {76, 144, 113, 134, 149, 150, 124, 182, 66, 190, 86, 222, 140, 230, 170, 213, 108, 269, 142, 292};
                        pimpArray = pimpSet;
                        // x and y
                        int[] locSet = {-15, 168, 93, 139, 208, 189, 132, 285, -46, 312, 13, 411, 186, 432, 270, 384, 79, 547, 186, 616};
                        pimpleLocs = locSet;
                    }
                }break;

                // Levels 4 and 6 share this case; every table here holds 15 pairs.
                case 4:
                case 6:
                {
                    if (altset == 1)
                    {
                        int[] pimpSet = {67, 140, 80, 122, 112, 148, 142, 136, 58, 195, 71, 232, 84, 209, 105, 228, 128, 184, 134, 218, 160, 206, 170, 238, 106, 296, 122, 268, 149, 286};
                        pimpArray = pimpSet;
                        int[] locSet = {-37, 150, 0, 93, 96, 174, 192, 141, -64, 318, -27, 433, 12, 361, 72, 417, 150, 282, 163, 388, 246, 352, 276, 444, 76, 619, 129, 535, 213, 592};
                        pimpleLocs = locSet;
                    }
                    else
                    {
                        int[] pimpSet = {68, 137, 107, 125, 149, 143, 115, 175, 66, 221, 87, 195, 110, 213, 137, 193, 176, 192, 140, 229, 172, 221, 97, 260, 142, 269, 97, 297, 151, 291};
                        pimpArray = pimpSet;
                        // x and y
                        int[] locSet = {-36, 144, 79, 109, 207, 163, 100, 258, -43, 400, 16, 325, 90, 378, 172, 316, 286, 312, 180, 423, 276, 397, 48, 514, 181, 541, 49, 624, 213, 609};
                        pimpleLocs = locSet;
                    }
                }break;

                // Levels 5 and 7 share this case with 20 pairs per table.
                case 5:
                case 7:
                {
                    if (altset == 1)
                    {
                        int[] pimpSet = {80, 134, 102, 112, 122, 126, 142, 114, 157, 134, 127, 148, 110, 164, 131, 179, 66, 213, 84, 198, 86, 230, 110, 192, 122, 212, 146, 200, 162, 219, 174, 198, 82, 256, 148, 242, 113, 279, 146, 266};
                        pimpArray = pimpSet;
                        int[] locSet = {-1, 124, 64, 60, 129, 103, 189, 66, 237, 124, 147, 169, 85, 216, 157, 261, -45, 367, 10, 319, 16, 415, 84, 306, 132, 360, 199, 325, 244, 384, 282, 322, 6, 480, 204, 454, 96, 550, 199, 526};
                        pimpleLocs = locSet;
                    }
                    else
                    {
                        int[] pimpSet = {74, 135, 90, 118, 114, 130, 136, 114, 156, 133, 128, 149, 112, 168, 64, 197, 82, 215, 106, 197, 132, 190, 162, 197, 138, 213, 172, 216, 90, 232, 152, 234, 84, 256, 105, 280, 136, 272, 151, 256};
                        pimpArray = pimpSet;
                        int[] locSet = {-16, 132, 25, 79, 99, 117, 172, 69, 237, 123, 148, 174, 93, 231, -49, 321, 4, 375, 76, 322, 159, 300, 252, 321, 180, 369, 276, 376, 31, 429, 220, 432, 12, 496, 76, 541, 174, 544, 217, 498};
                        pimpleLocs = locSet;
                    }
                }break;

                // Level 8 and any other level use these 20-pair tables.
                default:
                {
                    if (altset == 1)
                    {
                        int[] pimpSet = {64, 144, 98, 160, 122, 138, 157, 151, 174, 134, 114, 184, 51, 198, 62, 230, 78, 202, 88, 234, 124, 224, 136, 202, 146, 236, 168, 202, 178, 230, 80, 266, 137, 282, 164, 259, 74, 297, 156, 312};
                        pimpArray = pimpSet;
                        int[] locSet = {-49, 163, 49, 214, 129, 147, 234, 186, 289, 132, 102, 286, -88, 333, -55, 424, -4, 343, 27, 441, 135, 411, 169, 343, 205, 447, 268, 340, 298, 424, -4, 532, 178, 583, 261, 517, -16, 627, 235, 669};
                        pimpleLocs = locSet;
                    }
                    else
                    {
                        int[] pimpSet = {64, 156, 86, 136, 113, 154, 143, 138, 174, 134, 168, 156, 122, 180, 58, 200, 74, 235, 94, 198, 116, 210, 148, 220, 162, 200, 190, 194, 175, 230, 106, 242, 136, 244, 87, 281, 122, 286, 158, 268};
                        pimpArray = pimpSet;
                        // x and y
                        int[] locSet = {-49, 205, 18, 145, 99, 195, 196, 150, 288, 136, 271, 208, 132, 282, -64, 342, -21, 445, 40, 336, 108, 370, 211, 397, 255, 342, 337, 324, 289, 430, 76, 466, 175, 471, 19, 555, 129, 565, 240, 546};
                        pimpleLocs = locSet;
                    }
                }break;
            }
        }
        else if (displayWidth < 321 && displayHeight < 481)
        {
            // Second bucket, screens under 321 by 481; the tables follow the same per-level pair
            // counts as the first.
            switch(level)
            {
                case 1:
                {
                    if (altset == 1)
                    {
                        int[] pimpSet = {203, 165, 128, 259, 218, 270, 122, 365};
                        pimpArray = pimpSet;
                        int[] locSet = {294, 106, 64, 398, 340, 430, 48, 712};
                        pimpleLocs = locSet;
                    }
                    else
                    {
                        int[] pimpSet = {117, 172, 161, 279, 100, 306, 207, 357};
                        pimpArray = pimpSet;
                        int[] locSet = {33, 126, 168, 453, -21, 534, 312, 684};
                        pimpleLocs = locSet;
                    }
                }break;

                case 2:
                {
                    if (altset == 1)
                    {
                        int[] pimpSet = {175, 193, 86, 267, 125, 303, 249, 261, 216, 332, 161, 388};
                        pimpArray = pimpSet;
                        int[] locSet = {213, 210, -63, 444, 54, 549, 438, 420, 342, 636, 174, 807};
                        pimpleLocs = locSet;
                    }
                    else
                    {
                        int[] pimpSet = {104, 180, 182, 165, 125, 271, 207, 291, 145, 325, 94, 359};
                        pimpArray = pimpSet;
                        int[] locSet = {-6, 165, 234, 120, 51, 450, 309, 388 + 119, 105, 612, -42, 714};
                        pimpleLocs = locSet;
                    }
                }break;

                case 3:
                {
                    if (altset == 1)
                    {
                        int[] pimpSet = {133, 205, 179, 185, 119, 267, 168, 293, 242, 243, 93, 309, 115, 335, 218, 326, 176, 373, 134, 402};
                        pimpArray = pimpSet;
                        int[] locSet = {78, 224, 230, 164, 32, 414, 190, 494, 414, 346, -42, 542, 22, 620, 340, 592, 214, 734, 80, 822};
                        pimpleLocs = locSet;
                    }
                    else
                    {
                        int[] pimpSet = {101, 187, 151, 171, 199, 197, 164, 243, 88, 257, 116, 305, 188, 317, 226, 291, 144, 374, 189, 409};
                        pimpArray = pimpSet;
                        // x and y
                        int[] locSet = {-15, 168, 132, 123, 285, 201, 180, 342, -57, 387, 27, 531, 255, 567, 369, 492, 111, 738, 255, 846};
                        pimpleLocs = locSet;
                    }
                }break;

                case 4:
                case 6:
                {
                    if (altset == 1)
                    {
                        int[] pimpSet = {90, 181, 107, 153, 149, 193, 191, 176, 78, 263, 95, 321, 112, 285, 139, 312, 173, 247, 178, 299, 214, 281, 227, 329, 141, 416, 162, 372, 199, 401};
                        pimpArray = pimpSet;
                        int[] locSet = {-50, 170, 8, 82, 128, 202, 258, 152, -88, 400, -34, 574, 20, 466, 102, 550, 204, 354, 224, 506, 330, 472, 368, 594, 104, 860, 176, 728, 286, 812};
                        pimpleLocs = locSet;
                    }
                    else
                    {
                        int[] pimpSet = {91, 178, 142, 159, 197, 187, 152, 233, 88, 304, 115, 267, 147, 291, 182, 262, 233, 260, 186, 315, 229, 304, 129, 361, 189, 375, 131, 417, 201, 409};
                        pimpArray = pimpSet;
                        // x and y
                        int[] locSet = {-52, 140, 104, 82, 274, 166, 170, 344, -60, 522, 22, 412, 118, 484, 228, 396, 382, 386, 236, 552, 368, 518, 60, 692, 248, 734, 66, 858, 284, 834};
                        pimpleLocs = locSet;
                    }
                }break;

                case 5:
                case 7:
                {
                    if (altset == 1)
                    {
                        int[] pimpSet = {107, 172, 136, 141, 162, 161, 189, 142, 211, 171, 170, 195, 147, 219, 175, 240, 88, 292, 112, 268, 115, 316, 145, 259, 163, 289, 195, 271, 215, 299, 233, 269, 111, 349, 197, 336, 150, 382, 194, 371};
                        pimpArray = pimpSet;
                        int[] locSet = {0, 138, 87, 42, 174, 102, 255, 45, 318, 138, 195, 204, 120, 279, 210, 336, -54, 501, 15, 426, 15, 573, 111, 405, 180, 492, 270, 438, 333, 525, 378, 435, 6, 666, 279, 636, 126, 774, 273, 744};
                        pimpleLocs = locSet;
                    }
                    else
                    {
                        int[] pimpSet = {99, 174, 119, 147, 152, 166, 182, 143, 208, 171, 170, 195, 149, 224, 85, 266, 109, 294, 141, 267, 175, 257, 217, 267, 185, 291, 230, 295, 121, 321, 203, 323, 112, 355, 141, 377, 182, 379, 200, 357};
                        pimpArray = pimpSet;
                        // x and y
                        int[] locSet = {-22, 132, 34, 54, 132, 112, 230, 78, 314, 126, 196, 198, 126, 284, -64, 414, 4, 502, 100, 420, 214, 386, 336, 416, 240, 490, 374, 500, 42, 578, 292, 584, 14, 728, 96, 746, 230, 752, 286, 686};
                        pimpleLocs = locSet;
                    }
                }break;

                default:
                {
                    if (altset == 1)
                    {
                        int[] pimpSet = {83, 187, 129, 211, 161, 179, 209, 198, 233, 171, 152, 246, 68, 269, 82, 315, 104, 273, 119, 323, 165, 309, 181, 275, 196, 328, 225, 275, 239, 316, 105, 371, 184, 396, 221, 361, 101, 416, 210, 437};
                        pimpArray = pimpSet;
                        int[] locSet = {-69, 168, 60, 243, 174, 147, 318, 201, 378, 126, 132, 354, -123, 423, -75, 558, -12, 432, 30, 582, 174, 540, 222, 441, 273, 591, 351, 432, 399, 558, -9, 726, 237, 801, 345, 699, -27, 858, 306, 930};
                        pimpleLocs = locSet;
                    }
                    else
                    {
                        int[] pimpSet = {85, 207, 115, 177, 151, 203, 191, 179, 232, 173,
                                         225, 209, 163, 245, 77, 273, 97, 325, 125, 269,
                                         155, 288, 198, 302, 218, 273, 253, 264, 235, 319,
                                         141, 335, 182, 338, 115, 381, 163, 386, 211, 375};
                        pimpArray = pimpSet;
                        // x and y
                        int[] locSet = {-69, 240, 21, 144, 126, 219, 264, 153, 381, 132,
                                        363, 243, 171, 345, -90, 438, -30, 597, 54, 432,
                                        144, 486, 279, 525, 336, 438, 444, 414, 381, 579,
                                        96, 630, 231, 633, 24, 765, 174, 777, 318, 744};
                        pimpleLocs = locSet;
                    }
                }break;
            }
        }
        else if (displayWidth < 481 && displayHeight < 855)
        {
            // Third bucket, under 481 by 855; here levels 5 and 7 are separate cases holding
            // identical tables.
            switch(level)
            {
                case 1:
                {
                    if (altset == 1)
                    {
                        int[] pimpSet = {303, 215, 193, 383, 328, 402, 183, 558};
                        pimpArray = pimpSet;
                        int[] locSet = {295 + 145, 124, 104, 596, 524, 660, 72, 1132};
                        pimpleLocs = locSet;
                    }
                    else
                    {
                        int[] pimpSet = {177, 258, 240, 420, 148, 459, 310, 534};
                        pimpArray = pimpSet;
                        int[] locSet = {60, 250, 240, 720, -5, 837, 454, 1060};
                        pimpleLocs = locSet;
                    }
                }break;

                case 2:
                {
                    if (altset == 1)
                    {
                        int[] pimpSet = {262, 282, 128, 408, 186, 466, 374, 396, 326, 514, 240, 608};
                        pimpArray = pimpSet;
                        int[] locSet = {324, 318, -88, 696, 72, 852, 652, 636, 492, 1012, 256, 1276};
                        pimpleLocs = locSet;
                    }
                    else
                    {
                        int[] pimpSet = {158, 260, 272, 234, 188, 410, 312, 446, 218, 500, 140, 560};
                        pimpArray = pimpSet;
                        int[] locSet = {16, 240, 372, 160, 100, 676, 460, 784, 184, 956, -44, 1124};
                        pimpleLocs = locSet;
                    }
                }break;

                case 3:
                {
                    if (altset == 1)
                    {
                        int[] pimpSet = {199, 303, 271, 269, 178, 405, 251, 448, 365, 366, 139, 476, 172, 520, 328, 503, 264, 582, 202, 629};
                        pimpArray = pimpSet;
                        int[] locSet = {108, 372, 340, 272, 60, 660, 294, 796, 620, 554, -52, 886, 48, 1014, 506, 970, 334, 1186, 142, 1320};
                        pimpleLocs = locSet;
                    }
                    else
                    {
                        int[] pimpSet = {152, 271, 225, 246, 298, 288, 247, 365, 131, 388, 174, 468, 281, 489, 339, 446, 215, 584, 283, 642};
                        pimpArray = pimpSet;
                        // x and y
                        int[] locSet = {-8, 280, 202, 198, 432, 316, 268, 552, -72, 622, 52, 872, 370, 936, 542, 804, 170, 1216, 374, 1372};
                        pimpleLocs = locSet;
                    }
                }break;

                case 4:
                case 6:
                {
                    if (altset == 1)
                    {
                        int[] pimpSet = {135, 262, 159, 215, 223, 282, 285, 252, 116, 400, 142, 494, 167, 434, 210, 481, 257, 373, 267, 459, 321, 419, 341, 506, 211, 654, 244, 581, 298, 628};
                        pimpArray = pimpSet;
                        int[] locSet = {-40, 256, 6, 116, 188, 312, 388, 200 - 2, -116, 680, -30, 938, 56, 758, 174, 898, 304, 584, 322, 810, 502, 714, 542, 970, 158, 1388, 260, 1208, 424, 1348};
                        pimpleLocs = locSet;
                    }
                    else
                    {
                        int[] pimpSet = {137, 258, 213, 227, 294, 274, 229, 349, 131, 466, 173, 404, 220, 444, 274, 397, 351, 393, 278, 486, 343, 466, 192, 562, 282, 586, 195, 654, 300, 642};
                        pimpArray = pimpSet;
                        // x and y
                        int[] locSet = {-36, 220, 170, 132, 406, 272, 202, 494, -52, 852, 68, 644, 202, 770, 346, 656, 574, 614, 368, 910, 558, 834, 132, 1116, 380, 1184, 104, 1392, 440, 1348};
                        pimpleLocs = locSet;
                    }
                }break;

                case 5:
                {
                    if (altset == 1)
                    {
                        int[] pimpSet = {159, 245, 206, 194, 243, 228, 282, 196, 314, 245, 254, 284, 220, 323, 261, 360, 132, 446, 168, 406, 172, 486, 218, 394, 246, 440, 291, 410, 321, 460, 346, 407, 165, 540, 296, 480, 225, 566, 292, 580};
                        pimpArray = pimpSet;
                        int[] locSet = {-4, 180, 132, 24, 260, 128, 376, 36, 476, 184, 296, 296, 180, 416, 316, 528, -68, 798, 24, 672, 56, 918, 176, 632, 264, 772, 404, 684, 496, 828, 568, 676, 12, 1072, 412, 908, 196, 1140, 404, 1188};
                        pimpleLocs = locSet;
                    }
                    else
                    {
                        int[] pimpSet = {150, 250, 178, 208, 228, 236, 270, 198, 312, 245, 255, 286, 224, 334, 129, 404, 164, 450, 212, 407, 264, 388, 326, 404, 278, 446, 345, 452, 180, 494, 303, 498, 166, 531, 212, 567, 272, 572, 300, 532};
                        pimpArray = pimpSet;
                        // x and y
                        int[] locSet = {-15, 196, 92, 84, 200, 156, 344, 36, 464, 180, 292, 300, 192, 444, -66, 660, 48, 804, 152, 668, 320, 616, 500, 668, 360, 788, 560, 804, 80, 922, 440, 944, 40, 1044, 166, 1146, 348, 1144, 428, 1048};
                        pimpleLocs = locSet;
                    }
                }break;

                case 7:
                {
                    if (altset == 1)
                    {
                        int[] pimpSet = {159, 245, 206, 194, 243, 228, 282, 196, 314, 245, 254, 284, 220, 323, 261, 360, 132, 446, 168, 406, 172, 486, 218, 394, 246, 440, 291, 410, 321, 460, 346, 407, 165, 540, 296, 480, 225, 566, 292, 580};
                        pimpArray = pimpSet;
                        int[] locSet = {-4, 180, 132, 24, 260, 128, 376, 36, 476, 184, 296, 296, 180, 416, 316, 528, -68, 798, 24, 672, 56, 918, 176, 632, 264, 772, 404, 684, 496, 828, 568, 676, 12, 1072, 412, 908, 196, 1140, 404, 1188};
                        pimpleLocs = locSet;
                    }
                    else
                    {
                        int[] pimpSet = {150, 250, 178, 208, 228, 236, 270, 198, 312, 245, 255, 286, 224, 334, 129, 404, 164, 450, 212, 407, 264, 388, 326, 404, 278, 446, 345, 452, 180, 494, 303, 498, 166, 531, 212, 567, 272, 572, 300, 532};
                        pimpArray = pimpSet;
                        // x and y
                        int[] locSet = {-15, 196, 92, 84, 200, 156, 344, 36, 464, 180, 292, 300, 192, 444, -66, 660, 48, 804, 152, 668, 320, 616, 500, 668, 360, 788, 560, 804, 80, 922, 440, 944, 40, 1044, 166, 1146, 348, 1144, 428, 1048};
                        pimpleLocs = locSet;
                    }
                }break;

                default:
                {
                    if (altset == 1)
                    {
                        int[] pimpSet = {126, 272, 194, 314, 243, 257, 314, 292, 350, 244, 228, 370, 102, 406, 123, 484, 156, 416, 177, 497, 246, 474, 270, 419, 292, 503, 334, 416, 357, 485, 158, 575, 274, 618, 330, 563, 150, 656, 312, 648};
                        pimpArray = pimpSet;
                        int[] locSet = {-94, 254, 104, 372, 256, 212, 470, 324, 570, 174, 200, 556, -180, 664, -112, 896, -16, 696, 52, 936, 268, 860, 344, 696, 412, 952, 540, 692, 600, 896, 6, 1172, 360, 1300, 524, 1128, -32, 1408, 468, 1402};
                        pimpleLocs = locSet;
                    }
                    else
                    {
                        int[] pimpSet = {126, 302, 171, 254, 226, 298, 286, 258, 350, 250, 338, 306, 244, 366, 117, 414, 147, 512, 186, 410, 232, 438, 296, 461, 326, 413, 380, 400, 350, 491, 210, 520, 272, 522, 172, 592, 243, 602, 315, 582};
                        pimpArray = pimpSet;
                        // x and y
                        int[] locSet = {-104, 372, 32, 216, 196, 348, 392, 232, 580, 204, 540, 384, 256, 560, -112, 712, -44, 972, 80, 696, 216, 784, 416, 852, 508, 708, 672, 668, 580, 936, 156, 1024, 344, 1032, 36, 1244, 256, 1276, 480, 1220};
                        pimpleLocs = locSet;
                    }
                }break;
            }
        }
        else
        {
            // Any larger screen; its drawing coordinates equal the second bucket's, while its
            // pimpleLocs differ.
            switch(level)
            {
                case 1:
                {
                    if (altset == 1)
                    {
                        int[] pimpSet = {203, 165, 128, 259, 218, 270, 122, 365};
                        pimpArray = pimpSet;
                        int[] locSet = {484, 280, 108, 848, 564, 920, 76, 1476};
                        pimpleLocs = locSet;
                    }
                    else
                    {
                        int[] pimpSet = {117, 172, 161, 279, 100, 306, 207, 357};
                        pimpArray = pimpSet;
                        int[] locSet = {33 + 27, 126 + 187, 168 + 96, 453 + 526, -21 - 17, 534 + 610, 312 + 205, 684 + 751};
                        pimpleLocs = locSet;
                    }
                }break;

                case 2:
                {
                    if (altset == 1)
                    {
                        int[] pimpSet = {175, 193, 86, 267, 125, 303, 249, 261, 216, 332, 161, 388};
                        pimpArray = pimpSet;
                        int[] locSet = {357, 440, -104, 902, 82, 1111, 731, 852, 566, 1276, 286, 1622};
                        pimpleLocs = locSet;
                    }
                    else
                    {
                        int[] pimpSet = {104, 180, 182, 165, 125, 271, 207, 291, 145, 325, 94, 359};
                        pimpArray = pimpSet;
                        int[] locSet = {-8, 340, 392, 244, 92, 892, 520, 1016, 192, 1216, -64, 1436};
                        pimpleLocs = locSet;
                    }
                }break;

                case 3:
                {
                    if (altset == 1)
                    {
                        int[] pimpSet = {133, 205, 179, 185, 119, 267, 168, 293, 242, 243, 93, 309, 115, 335, 218, 326, 176, 373, 134, 402};
                        pimpArray = pimpSet;
                        int[] locSet = {126, 440, 385, 319, 49, 814, 319, 979, 698, 687, -71, 1072, 38, 1237, 572, 1177, 363, 1463, 132, 1633};
                        pimpleLocs = locSet;
                    }
                    else
                    {
                        int[] pimpSet = {101, 187, 151, 171, 199, 197, 164, 243, 88, 257, 116, 305, 188, 317, 226, 291, 144, 374, 189, 409};
                        pimpArray = pimpSet;
                        int[] locSet = {-27, 363, 214, 258, 478, 418, 302, 709, -104, 792, 33, 1078, 418, 1149, 610, 995, 187, 1490, 423, 1705};
                        pimpleLocs = locSet;
                    }
                }break;

                case 4:
                case 6:
                {
                    if (altset == 1)
                    {
                        int[] pimpSet = {90, 181, 107, 153, 149, 193, 191, 176, 78, 263, 95, 321, 112, 285, 139, 312, 173, 247, 178, 299, 214, 281, 227, 329, 141, 416, 162, 372, 199, 401};
                        pimpArray = pimpSet;
                        int[] locSet = {-88, 328, 0, 156, 212, 396, 436, 296, -148, 828, -60, 1172, 32, 956, 168, 1120, 340, 732, 372, 1032, 552, 932, 620, 1216, 168, 1744, 296, 1484, 476, 1648};
                        pimpleLocs = locSet;
                    }
                    else
                    {
                        int[] pimpSet = {91, 178, 142, 159, 197, 187, 152, 233, 88, 304, 115, 267, 147, 291, 182, 262, 233, 260, 186, 315, 229, 304, 129, 361, 189, 375, 131, 417, 201, 409};
                        pimpArray = pimpSet;
                        // x and y
                        int[] locSet = {-77, 302, 176, 198 - 6, 467, 357, 236, 638, -93, 1067, 44, 847, 203, 990, 390, 819, 654, 803, 412, 1138, 627, 1061, 121, 1413, 423, 1490, 115, 1738, 489, 1694};
                        pimpleLocs = locSet;
                    }
                }break;

                case 5:
                case 7:
                {
                    if (altset == 1)
                    {
                        int[] pimpSet = {107, 172, 136, 141, 162, 161, 189, 142, 211, 171, 170, 195, 147, 219, 175, 240, 88, 292, 112, 268, 115, 316, 145, 259, 163, 289, 195, 271, 215, 299, 233, 269, 111, 349, 197, 336, 150, 382, 194, 371};
                        pimpArray = pimpSet;
                        int[] locSet = {0, 308, 156, 112, 288, 240, 428, 128, 532, 300, 328, 440, 204, 584, 348, 704, -96, 1028, 28, 884, 40, 1176, 196, 844, 300, 1012, 456, 908, 548, 1072, 640, 892, 12, 1372, 468, 1292, 220, 1572, 452, 1512};
                        pimpleLocs = locSet;
                    }
                    else
                    {
                        int[] pimpSet = {99, 174, 119, 147, 152, 166, 182, 143, 208, 171, 170, 195, 149, 224, 85, 266, 109, 294, 141, 267, 175, 257, 217, 267, 185, 291, 230, 295, 121, 321, 203, 323, 112, 355, 141, 377, 182, 379, 200, 357};
                        pimpArray = pimpSet;
                        // x and y
                        int[] locSet = {-22, 302, 77, 143, 247, 253, 401, 115, 544, 280, 346, 429, 231, 599, -99, 863, 16, 1028, 181, 880, 374, 803, 588, 869, 423, 1012, 649, 1034, 93, 1199, 511, 1204, 44, 1391, 187, 1534, 401, 1540, 500, 1397};
                        pimpleLocs = locSet;
                    }
                }break;

                default:
                {
                    if (altset == 1)
                    {
                        int[] pimpSet = {83, 187, 129, 211, 161, 179, 209, 198, 233, 171, 152, 246, 68, 269, 82, 315, 104, 273, 119, 323, 165, 309, 181, 275, 196, 328, 225, 275, 239, 316, 105, 371, 184, 396, 221, 361, 101, 416, 210, 437};
                        pimpArray = pimpSet;
                        int[] locSet = {-110, 357, 110, 506, 291, 319, 539, 429, 654, 269, 225, 731, -203, 869, -121, 1133, -11, 896, 55, 1193, 308, 1100, 385, 902, 462, 1215, 605, 902, 671, 1138, -5, 1479, 401, 1628, 583, 1430, -44, 1754, 528, 1886};
                        pimpleLocs = locSet;
                    }
                    else
                    {
                        int[] pimpSet = {85, 207, 115, 177, 151, 203, 191, 179, 232, 173, 225, 209, 163, 245, 77, 273, 97, 325, 125, 269, 155, 288, 198, 302, 218, 273, 253, 264, 235, 319, 141, 335, 182, 338, 115, 381, 163, 386, 211, 375};
                        pimpArray = pimpSet;
                        int[] locSet = {-110, 489, 49, 297, 225, 462, 440, 313, 649, 275, 610, 495, 302, 704, -148, 885, -38, 1210, 93, 880, 247, 984, 484, 1067, 572, 891, 764, 852, 660, 1166, 170, 1270, 390, 1218, 55, 1523, 297, 1573, 544, 1512};
                        pimpleLocs = locSet;
                    }
                }break;
            }
        }

        // pimpleStat is the index of the current slot's x in pimpArray, advanced by 2 per slot, so
        // slot 3 reads indices 6 and 7.
        int pimpleStat = 0;

        // Only the first pimplesTotal slots are visited, so pimplesTotal must not exceed the
        // number of pairs in the chosen table.
        for(int i = 0; i < pimplesTotal; i++)
        {
            // Slot i maps to field pimp(i+1)type; index 19 and anything beyond it fall to the
            // default branch, slot 20.
            switch(i + 1)
            {
                case 1:
                {
                    // A finished slot draws nothing but still gets a placeholder record with type
                    // NOTSET, keeping the list at one record per slot.
                    if(pimp1type == FINISHED)
                    {
                        PimpleInfo info = new PimpleInfo(FINISHED, NOTSET, 0, i, false, 0f, 0f);
                        pimpleInfoArray.add(info);
                    }
                    else if(pimp1type == NOTSET)
                    {
                        // An unset slot gets a random type; randomizePimple adds its record,
                        // setPimpleLoc draws it, and the chosen type is written back so the next
                        // save keeps it.
                        randomizePimple(i, NOTSET);
                        setPimpleLoc(pimpArray[pimpleStat], pimpArray[pimpleStat + 1], i);
                        pimp1type = setType;
                    }
                    else
                    {
                        // An assigned slot is drawn again with its stored type, so redraws and
                        // restarts never change a sprite's kind.
                        randomizePimple(i, pimp1type);
                        setPimpleLoc(pimpArray[pimpleStat], pimpArray[pimpleStat + 1], i);
                        pimp1type = setType;
                    }
                }
                break;

                case 2:
                {
                    if(pimp2type == FINISHED)
                    {
                        PimpleInfo info = new PimpleInfo(FINISHED, NOTSET, 0, i, false, 0f, 0f);
                        pimpleInfoArray.add(info);
                    }
                    else if(pimp2type == NOTSET)
                    {
                        randomizePimple(i, NOTSET);
                        setPimpleLoc(pimpArray[pimpleStat], pimpArray[pimpleStat + 1], i);
                        pimp2type = setType;
                    }
                    else
                    {
                        randomizePimple(i, pimp2type);
                        setPimpleLoc(pimpArray[pimpleStat], pimpArray[pimpleStat + 1], i);
                        pimp2type = setType;
                    }
                }
                break;

                case 3:
                {
                    if(pimp3type == FINISHED)
                    {
                        PimpleInfo info = new PimpleInfo(FINISHED, NOTSET, 0, i, false, 0f, 0f);
                        pimpleInfoArray.add(info);
                    }
                    else if(pimp3type == NOTSET)
                    {
                        randomizePimple(i, NOTSET);
                        setPimpleLoc(pimpArray[pimpleStat], pimpArray[pimpleStat + 1], i);
                        pimp3type = setType;
                    }
                    else
                    {
                        randomizePimple(i, pimp3type);
                        setPimpleLoc(pimpArray[pimpleStat], pimpArray[pimpleStat + 1], i);
                        pimp3type = setType;
                    }
                }
                break;

                case 4:
                {
                    if(pimp4type == FINISHED)
                    {
                        PimpleInfo info = new PimpleInfo(FINISHED, NOTSET, 0, i, false, 0f, 0f);
                        pimpleInfoArray.add(info);
                    }
                    else if(pimp4type == NOTSET)
                    {
                        randomizePimple(i, NOTSET);
                        setPimpleLoc(pimpArray[pimpleStat], pimpArray[pimpleStat + 1], i);
                        pimp4type = setType;
                    }
                    else
                    {
                        randomizePimple(i, pimp4type);
                        setPimpleLoc(pimpArray[pimpleStat], pimpArray[pimpleStat + 1], i);
                        pimp4type = setType;
                    }
                }
                break;

                case 5:
                {
                    if(pimp5type == FINISHED)
                    {
                        PimpleInfo info = new PimpleInfo(FINISHED, NOTSET, 0, i, false, 0f, 0f);
                        pimpleInfoArray.add(info);
                    }
                    else if(pimp5type == NOTSET)
                    {
                        randomizePimple(i, NOTSET);
                        setPimpleLoc(pimpArray[pimpleStat], pimpArray[pimpleStat + 1], i);
                        pimp5type = setType;
                    }
                    else
                    {
                        randomizePimple(i, pimp5type);
                        setPimpleLoc(pimpArray[pimpleStat], pimpArray[pimpleStat + 1], i);
                        pimp5type = setType;
                    }
                }
                break;

                case 6:
                {
                    if(pimp6type == FINISHED)
                    {
                        PimpleInfo info = new PimpleInfo(FINISHED, NOTSET, 0, i, false, 0f, 0f);
                        pimpleInfoArray.add(info);
                    }
                    else if(pimp6type == NOTSET)
                    {
                        randomizePimple(i, NOTSET);
                        setPimpleLoc(pimpArray[pimpleStat], pimpArray[pimpleStat + 1], i);
                        pimp6type = setType;
                    }
                    else
                    {
                        randomizePimple(i, pimp6type);
                        setPimpleLoc(pimpArray[pimpleStat], pimpArray[pimpleStat + 1], i);
                        pimp6type = setType;
                    }
                }
                break;

                case 7:
                {
                    if(pimp7type == FINISHED)
                    {
                        PimpleInfo info = new PimpleInfo(FINISHED, NOTSET, 0, i, false, 0f, 0f);
                        pimpleInfoArray.add(info);
                    }
                    else if(pimp7type == NOTSET)
                    {
                        randomizePimple(i, NOTSET);
                        setPimpleLoc(pimpArray[pimpleStat], pimpArray[pimpleStat + 1], i);
                        pimp7type = setType;
                    }
                    else
                    {
                        randomizePimple(i, pimp7type);
                        setPimpleLoc(pimpArray[pimpleStat], pimpArray[pimpleStat + 1], i);
                        pimp7type = setType;
                    }
                }
                break;

                case 8:
                {
                    if(pimp8type == FINISHED)
                    {
                        PimpleInfo info = new PimpleInfo(FINISHED, NOTSET, 0, i, false, 0f, 0f);
                        pimpleInfoArray.add(info);
                    }
                    else if(pimp8type == NOTSET)
                    {
                        randomizePimple(i, NOTSET);
                        setPimpleLoc(pimpArray[pimpleStat], pimpArray[pimpleStat + 1], i);
                        pimp8type = setType;
                    }
                    else
                    {
                        randomizePimple(i, pimp8type);
                        setPimpleLoc(pimpArray[pimpleStat], pimpArray[pimpleStat + 1], i);
                        pimp8type = setType;
                    }
                }
                break;

                case 9:
                {
                    if(pimp9type == FINISHED)
                    {
                        PimpleInfo info = new PimpleInfo(FINISHED, NOTSET, 0, i, false, 0f, 0f);
                        pimpleInfoArray.add(info);
                    }
                    else if(pimp9type == NOTSET)
                    {
                        randomizePimple(i, NOTSET);
                        setPimpleLoc(pimpArray[pimpleStat], pimpArray[pimpleStat + 1], i);
                        pimp9type = setType;
                    }
                    else
                    {
                        randomizePimple(i, pimp9type);
                        setPimpleLoc(pimpArray[pimpleStat], pimpArray[pimpleStat + 1], i);
                        pimp9type = setType;
                    }
                }
                break;

                case 10:
                {
                    if(pimp10type == FINISHED)
                    {
                        PimpleInfo info = new PimpleInfo(FINISHED, NOTSET, 0, i, false, 0f, 0f);
                        pimpleInfoArray.add(info);
                    }
                    else if(pimp10type == NOTSET)
                    {
                        randomizePimple(i, NOTSET);
                        setPimpleLoc(pimpArray[pimpleStat], pimpArray[pimpleStat + 1], i);
                        pimp10type = setType;
                    }
                    else
                    {
                        randomizePimple(i, pimp10type);
                        setPimpleLoc(pimpArray[pimpleStat], pimpArray[pimpleStat + 1], i);
                        pimp10type = setType;
                    }
                }
                break;

                case 11:
                {
                    if(pimp11type == FINISHED)
                    {
                        PimpleInfo info = new PimpleInfo(FINISHED, NOTSET, 0, i, false, 0f, 0f);
                        pimpleInfoArray.add(info);
                    }
                    else if(pimp11type == NOTSET)
                    {
                        randomizePimple(i, NOTSET);
                        setPimpleLoc(pimpArray[pimpleStat], pimpArray[pimpleStat + 1], i);
                        pimp11type = setType;
                    }
                    else
                    {
                        randomizePimple(i, pimp11type);
                        setPimpleLoc(pimpArray[pimpleStat], pimpArray[pimpleStat + 1], i);
                        pimp11type = setType;
                    }
                }
                break;

                case 12:
                {
                    if(pimp12type == FINISHED)
                    {
                        PimpleInfo info = new PimpleInfo(FINISHED, NOTSET, 0, i, false, 0f, 0f);
                        pimpleInfoArray.add(info);
                    }
                    else if(pimp12type == NOTSET)
                    {
                        randomizePimple(i, NOTSET);
                        setPimpleLoc(pimpArray[pimpleStat], pimpArray[pimpleStat + 1], i);
                        pimp12type = setType;
                    }
                    else
                    {
                        randomizePimple(i, pimp12type);
                        setPimpleLoc(pimpArray[pimpleStat], pimpArray[pimpleStat + 1], i);
                        pimp12type = setType;
                    }
                }
                break;

                case 13:
                {
                    if(pimp13type == FINISHED)
                    {
                        PimpleInfo info = new PimpleInfo(FINISHED, NOTSET, 0, i, false, 0f, 0f);
                        pimpleInfoArray.add(info);
                    }
                    else if(pimp13type == NOTSET)
                    {
                        randomizePimple(i, NOTSET);
                        setPimpleLoc(pimpArray[pimpleStat], pimpArray[pimpleStat + 1], i);
                        pimp13type = setType;
                    }
                    else
                    {
                        randomizePimple(i, pimp13type);
                        setPimpleLoc(pimpArray[pimpleStat], pimpArray[pimpleStat + 1], i);
                        pimp13type = setType;
                    }
                }
                break;

                case 14:
                {
                    if(pimp14type == FINISHED)
                    {
                        PimpleInfo info = new PimpleInfo(FINISHED, NOTSET, 0, i, false, 0f, 0f);
                        pimpleInfoArray.add(info);
                    }
                    else if(pimp14type == NOTSET)
                    {
                        randomizePimple(i, NOTSET);
                        setPimpleLoc(pimpArray[pimpleStat], pimpArray[pimpleStat + 1], i);
                        pimp14type = setType;
                    }
                    else
                    {
                        randomizePimple(i, pimp14type);
                        setPimpleLoc(pimpArray[pimpleStat], pimpArray[pimpleStat + 1], i);
                        pimp14type = setType;
                    }
                }
                break;

                case 15:
                {
                    if(pimp15type == FINISHED)
                    {
                        PimpleInfo info = new PimpleInfo(FINISHED, NOTSET, 0, i, false, 0f, 0f);
                        pimpleInfoArray.add(info);
                    }
                    else if(pimp15type == NOTSET)
                    {
                        randomizePimple(i, NOTSET);
                        setPimpleLoc(pimpArray[pimpleStat], pimpArray[pimpleStat + 1], i);
                        pimp15type = setType;
                    }
                    else
                    {
                        randomizePimple(i, pimp15type);
                        setPimpleLoc(pimpArray[pimpleStat], pimpArray[pimpleStat + 1], i);
                        pimp15type = setType;
                    }
                }
                break;

                case 16:
                {
                    if(pimp16type == FINISHED)
                    {
                        PimpleInfo info = new PimpleInfo(FINISHED, NOTSET, 0, i, false, 0f, 0f);
                        pimpleInfoArray.add(info);
                    }
                    else if(pimp16type == NOTSET)
                    {
                        randomizePimple(i, NOTSET);
                        setPimpleLoc(pimpArray[pimpleStat], pimpArray[pimpleStat + 1], i);
                        pimp16type = setType;
                    }
                    else
                    {
                        randomizePimple(i, pimp16type);
                        setPimpleLoc(pimpArray[pimpleStat], pimpArray[pimpleStat + 1], i);
                        pimp16type = setType;
                    }
                }
                break;

                case 17:
                {
                    if(pimp17type == FINISHED)
                    {
                        PimpleInfo info = new PimpleInfo(FINISHED, NOTSET, 0, i, false, 0f, 0f);
                        pimpleInfoArray.add(info);
                    }
                    else if(pimp17type == NOTSET)
                    {
                        randomizePimple(i, NOTSET);
                        setPimpleLoc(pimpArray[pimpleStat], pimpArray[pimpleStat + 1], i);
                        pimp17type = setType;
                    }
                    else
                    {
                        randomizePimple(i, pimp17type);
                        setPimpleLoc(pimpArray[pimpleStat], pimpArray[pimpleStat + 1], i);
                        pimp17type = setType;
                    }
                }
                break;

                case 18:
                {
                    if(pimp18type == FINISHED)
                    {
                        PimpleInfo info = new PimpleInfo(FINISHED, NOTSET, 0, i, false, 0f, 0f);
                        pimpleInfoArray.add(info);
                    }
                    else if(pimp18type == NOTSET)
                    {
                        randomizePimple(i, NOTSET);
                        setPimpleLoc(pimpArray[pimpleStat], pimpArray[pimpleStat + 1], i);
                        pimp18type = setType;
                    }
                    else
                    {
                        randomizePimple(i, pimp18type);
                        setPimpleLoc(pimpArray[pimpleStat], pimpArray[pimpleStat + 1], i);
                        pimp18type = setType;
                    }
                }
                break;

                case 19:
                {
                    if(pimp19type == FINISHED)
                    {
                        PimpleInfo info = new PimpleInfo(FINISHED, NOTSET, 0, i, false, 0f, 0f);
                        pimpleInfoArray.add(info);
                    }
                    else if(pimp19type == NOTSET)
                    {
                        randomizePimple(i, NOTSET);
                        setPimpleLoc(pimpArray[pimpleStat], pimpArray[pimpleStat + 1], i);
                        pimp19type = setType;
                    }
                    else
                    {
                        randomizePimple(i, pimp19type);
                        setPimpleLoc(pimpArray[pimpleStat], pimpArray[pimpleStat + 1], i);
                        pimp19type = setType;
                    }
                }
                break;

                // Slot 20, also reached by any higher index.
                default:
                {
                    if(pimp20type == FINISHED)
                    {
                        PimpleInfo info = new PimpleInfo(FINISHED, NOTSET, 0, i, false, 0f, 0f);
                        pimpleInfoArray.add(info);
                    }
                    else if(pimp20type == NOTSET)
                    {
                        randomizePimple(i, NOTSET);
                        setPimpleLoc(pimpArray[pimpleStat], pimpArray[pimpleStat + 1], i);
                        pimp20type = setType;
                    }
                    else
                    {
                        randomizePimple(i, pimp20type);
                        setPimpleLoc(pimpArray[pimpleStat], pimpArray[pimpleStat + 1], i);
                        pimp20type = setType;
                    }
                }
                break;
            }

            pimpleStat += 2;
        }

        // face shows the drawn bitmap; the scaled copy for the zoom view is made by the caller
        // afterwards.
        face.setImageBitmap(mutableBitmap);
    }

    /**
     * Chooses a sprite type for slot pimpleNum, loads its drawable into pimpleDraw, appends a
     * record for the slot, sets setType and keeps the drawable's intrinsic size. A random draw
     * gives blackhead, whitehead or pimple with probability 1/4 each and each scab kind with 1/8;
     * a knownPimple other than NOTSET overrides the draw, though the random numbers are still
     * consumed.
     */
    private void randomizePimple(int pimpleNum, int knownPimple)
    {
        // nextInt(4) returns 0 to 3; 0, 1 and 2 are BLACKHEAD, WHITEHEAD and PIMPLE directly, and
        // 3 is split between the two scab kinds by a second draw.
        int pimpType = randGen.nextInt(4);
        if (pimpType == 3)
        {
            if (randGen.nextInt(2) == 0)
            {
                pimpType = SCAB;
            }
            else
            {
                pimpType = SCAB2;
            }
        }

        // A stored type wins over the draw so a slot keeps its type across redraws.
        if (knownPimple != NOTSET)
        {
            pimpType = knownPimple;
        }

        switch (pimpType)
        {
            case BLACKHEAD:
            {
                pimpleDraw = this.getResources().getDrawable(R.drawable.blacksmall);
                PimpleInfo info = new PimpleInfo(FINISHED, BLACKHEAD, 0, pimpleNum, false, 0f, 0f);
                pimpleInfoArray.add(info);
                setType = BLACKHEAD;
            }
            break;

            case WHITEHEAD:
            {
                pimpleDraw = this.getResources().getDrawable(R.drawable.whitesmall);
                PimpleInfo info = new PimpleInfo(FINISHED, WHITEHEAD, 0, pimpleNum, false, 0f, 0f);
                pimpleInfoArray.add(info);
                setType = WHITEHEAD;
            }
            break;

            case PIMPLE:
            {
                pimpleDraw = this.getResources().getDrawable(R.drawable.pimplesmall);
                PimpleInfo info = new PimpleInfo(FINISHED, PIMPLE, 0, pimpleNum, false, 0f, 0f);
                pimpleInfoArray.add(info);
                setType = PIMPLE;
            }
            break;

            case SCAB:
            {
                pimpleDraw = this.getResources().getDrawable(R.drawable.scabsmall);
                PimpleInfo info = new PimpleInfo(FINISHED, SCAB, 0, pimpleNum, false, 0f, 0f);
                pimpleInfoArray.add(info);
                setType = SCAB;
            }
            break;

            case SCAB2:
            {
                pimpleDraw = this.getResources().getDrawable(R.drawable.scab2small);
                PimpleInfo info = new PimpleInfo(FINISHED, SCAB2, 0, pimpleNum, false, 0f, 0f);
                pimpleInfoArray.add(info);
                setType = SCAB2;
            }
            break;

            // Any other value, for example a stored 7, falls back to a blackhead.
            default:
            {
                pimpleDraw = this.getResources().getDrawable(R.drawable.blacksmall);
                PimpleInfo info = new PimpleInfo(FINISHED, BLACKHEAD, 0, pimpleNum, false, 0f, 0f);
                pimpleInfoArray.add(info);
                setType = BLACKHEAD;
            }
            break;
        }

        // The last chosen sprite's size is what setPimpleLoc and the zoom view's getRect use.
        pimpWidth = pimpleDraw.getIntrinsicWidth();
        pimpHeight = pimpleDraw.getIntrinsicHeight();
    }

    /**
     * Draws pimpleDraw centred on (x, y) at a third of its intrinsic size: a 60 by 45 drawable at
     * (151, 127) gets bounds 141, 120 to 161, 134, since integer division gives 45 / 6 = 7. It
     * must follow randomizePimple, which sets pimpleDraw and its size, and pimpleFace must already
     * wrap mutableBitmap.
     */
    private void setPimpleLoc(int x, int y, int pimpleNum)
    {
        pimpleDraw.setBounds(x - pimpWidth / 6, y - pimpHeight / 6, x + pimpWidth / 6, y + pimpHeight / 6);
        pimpleDraw.draw(pimpleFace);
        paint = new Paint();
    }

    /**
     * Sets the view state that the zoom button and onTouchEvent branch on; values other than 1, 2
     * and 3 make the zoom button do nothing.
     */
    public void setZoom(int zoomlevel)
    {
        zoom = zoomlevel;
    }

    /**
     * Copies state, scratch flag and tries from the sprite view into its record, but only while
     * that sprite is neither completed nor failed; in the other cases the record is left as it
     * was.
     */
    public void savePimpleState()
    {
        if(!pimple.getPimpleCompleted() && !pimple.getPimpleFail())
        {
            int num = pimple.getPimpleNum();

            PimpleInfo info = pimpleInfoArray.get(num);

            info.setState(pimple.getState());
            info.setScratched(pimple.getBlackheadScratch());
            info.setTries(pimple.getTries());
        }
        else if(pimple.getPimpleCompleted())
        {
            pimple.getPimpleNum();
        }
        else
        {
            pimple.getPimpleFail();
        }
    }

    /**
     * Sets SoundManager's clean flag, saves, and pauses whichever player is playing; both players
     * are kept so onResume can restart them.
     */
    protected final void onPause()
    {
        super.onPause();
        try
        {
            SoundManager.setClean(true);
        }
        catch (Exception e) {}
        // Saving here keeps the slot state if the activity is not resumed.
        saveSettings();

        if(Main_mp != null)
        {
	        try
	        {
	            if(Main_mp.isPlaying())
	            {
	            	Main_mp.pause();
	            }
	        }
	        catch (Exception e) {}
        }

        if(splash_mp != null)
        {
	        try
	        {
	            if(splash_mp.isPlaying())
	            {
	            	splash_mp.pause();
	            }
	        }
	        catch (Exception e) {}
        }
        System.gc();
    }

    /**
     * Clears SoundManager's clean flag and restarts the music for the current screen: game music
     * when isMainMenu is false, menu music when it is true. A player that is not playing is
     * released and replaced by a fresh looping one; if that throws, for example because onStop
     * already released it, the catch creates a new one without the release.
     */
    protected final void onResume()
    {
        super.onResume();

        try
        {
            SoundManager.setClean(false);
        }
        catch (Exception e) {}

        // If the game is showing but Main_mp is null, neither branch runs and no music starts.
        if(Main_mp != null && isMainMenu == false)
        {
	        try
	        {
	            if(!Main_mp.isPlaying())
	            {
	            	Main_mp.release();
	            	Main_mp = MediaPlayer.create(main.this, R.raw.main);
	            	Main_mp.setLooping(true);
	                Main_mp.start();
	                
	            }
	        }
	        catch (Exception e)
	        {
	        	try
	        	{
	                if(isMainMenu == false)
	                {
	                	Main_mp = MediaPlayer.create(main.this, R.raw.main);
	                	Main_mp.setLooping(true);
	                    Main_mp.start();
	                }
	        	}
	        	catch (Exception f) {} 
	        }
        }
        else if(splash_mp != null && isMainMenu == true)
        {
	        try
	        {
	            if(!splash_mp.isPlaying())
	            {
	            	splash_mp.release();
	            	splash_mp = MediaPlayer.create(main.this, R.raw.splash);
	            	splash_mp.setLooping(true);
	            	splash_mp.start();
	            }
	        }
	        catch (Exception e)
	        {
	        	try
	        	{
	                if(isMainMenu == true)
	                {
	                	splash_mp = MediaPlayer.create(main.this, R.raw.splash);
	                	splash_mp.setLooping(true);
	                	splash_mp.start();
	                }
	        	}
	        	catch (Exception f) {}
	        }
        }
    }

    /**
     * Reads every persisted field from this activity's private preferences, using each field's
     * current value as the default; on first run nothing is stored, level stays 0, and initialize
     * starts a new game. Keys must match those written by saveSettings.
     */
    public void loadSettings()
    {
        SharedPreferences settings = this.getPreferences(MODE_PRIVATE);
        level = settings.getInt("level", level);
        pimplesPopped = settings.getInt("pimples_popped", pimplesPopped);
        pimplesTotal = settings.getInt("pimples_total", pimplesTotal);
        isMainMenu = settings.getBoolean("main_menu", isMainMenu);
        disclaimer = settings.getBoolean("disclaimer", disclaimer);
        pimp1type = settings.getInt("pimp1type", pimp1type);
        pimp2type = settings.getInt("pimp2type", pimp2type);
        pimp3type = settings.getInt("pimp3type", pimp3type);
        pimp4type = settings.getInt("pimp4type", pimp4type);
        pimp5type = settings.getInt("pimp5type", pimp5type);
        pimp6type = settings.getInt("pimp6type", pimp6type);
        pimp7type = settings.getInt("pimp7type", pimp7type);
        pimp8type = settings.getInt("pimp8type", pimp8type);
        pimp9type = settings.getInt("pimp9type", pimp9type);
        pimp10type = settings.getInt("pimp10type", pimp10type);
        pimp11type = settings.getInt("pimp11type", pimp11type);
        pimp12type = settings.getInt("pimp12type", pimp12type);
        pimp13type = settings.getInt("pimp13type", pimp13type);
        pimp14type = settings.getInt("pimp14type", pimp14type);
        pimp15type = settings.getInt("pimp15type", pimp15type);
        pimp16type = settings.getInt("pimp16type", pimp16type);
        pimp17type = settings.getInt("pimp17type", pimp17type);
        pimp18type = settings.getInt("pimp18type", pimp18type);
        pimp19type = settings.getInt("pimp19type", pimp19type);
        pimp20type = settings.getInt("pimp20type", pimp20type);
        altset = settings.getInt("alt_set", altset);
    }

    /**
     * Writes the same fields under the same keys, so any field added to one method must be added
     * to the other.
     */
    public void saveSettings()
    {
        SharedPreferences settings = this.getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("level", level);
        editor.putInt("pimples_popped", pimplesPopped);
        editor.putInt("pimples_total", pimplesTotal);
        editor.putBoolean ("main_menu", isMainMenu);
        editor.putBoolean ("disclaimer", disclaimer);
        editor.putInt("pimp1type", pimp1type);
        editor.putInt("pimp2type", pimp2type);
        editor.putInt("pimp3type", pimp3type);
        editor.putInt("pimp4type", pimp4type);
        editor.putInt("pimp5type", pimp5type);
        editor.putInt("pimp6type", pimp6type);
        editor.putInt("pimp7type", pimp7type);
        editor.putInt("pimp8type", pimp8type);
        editor.putInt("pimp9type", pimp9type);
        editor.putInt("pimp10type", pimp10type);
        editor.putInt("pimp11type", pimp11type);
        editor.putInt("pimp12type", pimp12type);
        editor.putInt("pimp13type", pimp13type);
        editor.putInt("pimp14type", pimp14type);
        editor.putInt("pimp15type", pimp15type);
        editor.putInt("pimp16type", pimp16type);
        editor.putInt("pimp17type", pimp17type);
        editor.putInt("pimp18type", pimp18type);
        editor.putInt("pimp19type", pimp19type);
        editor.putInt("pimp20type", pimp20type);
        editor.putInt("alt_set", altset);
        // commit writes synchronously, so a loadSettings right after, as in the level change that
        // calls initialize, reads these values.
        editor.commit();
    }

	/**
	 * Returns true while the slot at zero-based tappedNum is still to be popped and false once it
	 * is FINISHED; e.g. 3 checks pimp4type.
	 */
	public boolean statusCheck(int tappedNum)
	{
        boolean bool = true;

        switch(tappedNum + 1)
        {
            case 1:if(pimp1type != FINISHED){bool = true;}else{bool = false;}break;
            case 2:if(pimp2type != FINISHED){bool = true;}else{bool = false;}break;
            case 3:if(pimp3type != FINISHED){bool = true;}else{bool = false;}break;
            case 4:if(pimp4type != FINISHED){bool = true;}else{bool = false;}break;
            case 5:if(pimp5type != FINISHED){bool = true;}else{bool = false;}break;
            case 6:if(pimp6type != FINISHED){bool = true;}else{bool = false;}break;
            case 7:if(pimp7type != FINISHED){bool = true;}else{bool = false;}break;
            case 8:if(pimp8type != FINISHED){bool = true;}else{bool = false;}break;
            case 9:if(pimp9type != FINISHED){bool = true;}else{bool = false;}break;
            case 10:if(pimp10type != FINISHED){bool = true;}else{bool = false;}break;
            case 11:if(pimp11type != FINISHED){bool = true;}else{bool = false;}break;
            case 12:if(pimp12type != FINISHED){bool = true;}else{bool = false;}break;
            case 13:if(pimp13type != FINISHED){bool = true;}else{bool = false;}break;
            case 14:if(pimp14type != FINISHED){bool = true;}else{bool = false;}break;
            case 15:if(pimp15type != FINISHED){bool = true;}else{bool = false;}break;
            case 16:if(pimp16type != FINISHED){bool = true;}else{bool = false;}break;
            case 17:if(pimp17type != FINISHED){bool = true;}else{bool = false;}break;
            case 18:if(pimp18type != FINISHED){bool = true;}else{bool = false;}break;
            case 19:if(pimp19type != FINISHED){bool = true;}else{bool = false;}break;
            case 20:if(pimp20type != FINISHED){bool = true;}else{bool = false;}break;
            // Indices outside 0 to 19 all check slot 20.
            default:if(pimp20type != FINISHED){bool = true;}else{bool = false;}break;
        }

        return bool;
	}

    /**
     * On level 1 only, shows the tip for the given sprite type; both scab kinds share one text and
     * other values change nothing.
     */
    public void setText(int ptype)
    {
        if(level == 1)
        {
            switch (ptype)
            {
                case BLACKHEAD:
                {
                      tiptext.setText(getString(R.string.zoomdescblack));
                }
                break;
                case WHITEHEAD:
                {
                      tiptext.setText(getString(R.string.zoomdescwhite));
                }
                break;
                case PIMPLE:
                {
                      tiptext.setText(getString(R.string.zoomdescpimple));
                }
                break;
                case SCAB:
                case SCAB2:
                {
                      tiptext.setText(getString(R.string.zoomdescscab));
                }
                break;
                default:{}break;
            }
        }
    }
	
    /**
     * Marks the zero-based slot pnum FINISHED and saves at once, so a later redraw skips it and a
     * restart does not bring it back; indices outside 0 to 19 mark slot 20.
     */
    public void updatePimpleNum(int pnum)
    {
        switch(pnum + 1)
        {
            case 1:{pimp1type = FINISHED;}break;
            case 2:{pimp2type = FINISHED;}break;
            case 3:{pimp3type = FINISHED;}break;
            case 4:{pimp4type = FINISHED;}break;
            case 5:{pimp5type = FINISHED;}break;
            case 6:{pimp6type = FINISHED;}break;
            case 7:{pimp7type = FINISHED;}break;
            case 8:{pimp8type = FINISHED;}break;
            case 9:{pimp9type = FINISHED;}break;
            case 10:{pimp10type = FINISHED;}break;
            case 11:{pimp11type = FINISHED;}break;
            case 12:{pimp12type = FINISHED;}break;
            case 13:{pimp13type = FINISHED;}break;
            case 14:{pimp14type = FINISHED;}break;
            case 15:{pimp15type = FINISHED;}break;
            case 16:{pimp16type = FINISHED;}break;
            case 17:{pimp17type = FINISHED;}break;
            case 18:{pimp18type = FINISHED;}break;
            case 19:{pimp19type = FINISHED;}break;
            case 20:{pimp20type = FINISHED;}break;
            default:{pimp20type = FINISHED;}break;
        }
        saveSettings();
    }

    /**
     * Counts a pop, saves, and updates the counter. Below the total the face is redrawn without
     * the finished sprite. At the total the level goes up: after level 8 the game ends, otherwise
     * the next level is prepared in two timed steps.
     */
    public void incrementPop()
    {
        pimplesPopped++;
        saveSettings();
        zittext.setText (Integer.toString(pimplesPopped) + "/" + Integer.toString(pimplesTotal) + " Zits Popped");
        // For example on level 1 with a total of 4 the fourth pop makes level 2, and finishing
        // level 8 makes level 9, the end of the game.
        if (pimplesPopped == pimplesTotal)
        {
        	level++;
        	// Final level: the textures are freed but mutableBitmap stays on face until the first
        	// delayed step hides it behind the completion image and frees it.
        	if(level == 9)
        	{
                if(bitmapOrg != null) { bitmapOrg.recycle(); }
        	    bitmapOrg = null;
        	    if(resizedBitmap != null) { resizedBitmap.recycle(); }
        	    resizedBitmap = null;
        	    System.gc();

                complete.setBackgroundResource(R.drawable.texture08b);
                face.setImageBitmap(mutableBitmap);
                face.setVisibility(View.VISIBLE);
        		pimple.setVisibility(View.GONE);
                good.setVisibility(View.GONE);
                btn_zoom.setVisibility(View.GONE);
                btn_help.setVisibility(View.GONE);
        		isReady = false;

            	// Both tasks are posted together, so they run 1 s and 3 s after this point.
            	Handler handler = new Handler();
                handler.postDelayed(new Runnable(){public void run()
                {
                	complete.setVisibility(View.VISIBLE);
                	face.setVisibility(View.GONE);
                    if(mutableBitmap != null) { mutableBitmap.recycle();	}
                    mutableBitmap = null;
                	try
                	{
                		SoundManager.playSound(GOODSTAR, 1f);
                	}
                	catch(Exception e) {}
            		System.gc();
            	} }, 1 * 1000);

                // Flips to the end screen, runs the sprite animation and sounds, swaps game music
                // for menu music, and saves level 0 with the menu flag so the next initialize
                // starts a new game.
                handler.postDelayed(new Runnable(){public void run()
                {
                	applyRotation(true, 0, 90, play, end);
                	endAnimator();
                	try
                	{
                		SoundManager.playSound(WIN, 1f);
                		SoundManager.playSound(GOODSTAR, 1f);
                	}
                	catch(Exception e) {}

                    try
                    {
                        // Game music stops and menu music starts in a new looping player, since
                        // splash_mp was released when the game began.
                        Main_mp.stop();
                    }
                    catch (Exception e) {}

            		try
            		{
            			splash_mp = MediaPlayer.create(main.this, R.raw.splash);
            			splash_mp.setLooping(true);
            			splash_mp.start();	
            		}
            		catch (Exception e) {}

                	// level 0 sends the next initialize into its new-game branch.
                	level = 0;
                    isMainMenu = true;
                    isReady = true;
                    saveSettings();

            	} }, 3 * 1000);
        	}
        	else
        	{
                // Level change: the old bitmaps are freed and the just-finished level's texture is
                // decoded fresh, without sprites, to show the clean face.
                if(bitmapOrg != null) { bitmapOrg.recycle(); }
        	    bitmapOrg = null;
        	    if(mutableBitmap != null) { mutableBitmap.recycle(); }
        	    mutableBitmap = null;
        	    if(resizedBitmap != null) { resizedBitmap.recycle(); }
        	    resizedBitmap = null;
        		System.gc();

        		// level - 1 is the level just finished, so finishing level 1 falls to default.
        		switch(level - 1)
	            {
	                case 2:{bitmapOrg = BitmapFactory.decodeResource(this.getResources(), R.drawable.texture02a);}break;
	                case 3:{bitmapOrg = BitmapFactory.decodeResource(this.getResources(), R.drawable.texture03a);}break;
	                case 4:{bitmapOrg = BitmapFactory.decodeResource(this.getResources(), R.drawable.texture04a);}break;
	                case 5:{bitmapOrg = BitmapFactory.decodeResource(this.getResources(), R.drawable.texture05a);}break;
	                case 6:{bitmapOrg = BitmapFactory.decodeResource(this.getResources(), R.drawable.texture06a);}break;
	                case 7:{bitmapOrg = BitmapFactory.decodeResource(this.getResources(), R.drawable.texture07a);}break;
	                case 8:{bitmapOrg = BitmapFactory.decodeResource(this.getResources(), R.drawable.texture08a);}break;
	                default:{bitmapOrg = BitmapFactory.decodeResource(this.getResources(), R.drawable.texture01a);}break;
	            }

                // The clean texture is shown while the sprite views and buttons are hidden for the
                // transition.
                face.setImageBitmap(bitmapOrg);
                face.setVisibility(View.VISIBLE);
        		pimple.setVisibility(View.GONE);
                good.setVisibility(View.GONE);
                btn_zoom.setVisibility(View.GONE);
                btn_help.setVisibility(View.GONE);
        		zoom_face.setVisibility(View.GONE);

                // Slots are reset to the four every level uses, and the switch below reopens the
                // extra slots the new level needs: 6 for level 2, 10 for 3, 15 for 4 and 6, 20 for
                // 5, 7 and 8.
                pimp1type = NOTSET;
                pimp2type = NOTSET;
                pimp3type = NOTSET;
                pimp4type = NOTSET;
                pimp5type = FINISHED;
                pimp6type = FINISHED;
                pimp7type = FINISHED;
                pimp8type = FINISHED;
                pimp9type = FINISHED;
                pimp10type = FINISHED;
                pimp11type = FINISHED;
                pimp12type = FINISHED;
                pimp13type = FINISHED;
                pimp14type = FINISHED;
                pimp15type = FINISHED;
                pimp16type = FINISHED;
                pimp17type = FINISHED;
                pimp18type = FINISHED;
                pimp19type = FINISHED;
                pimp20type = FINISHED;

        		// The completion image shown during the transition belongs to the finished level.
        		switch(level - 1)
	            {
	                case 2:
	                {
	                	complete.setBackgroundResource(R.drawable.texture02b);

                    	pimp5type = NOTSET;
                    	pimp6type = NOTSET;
                    	pimp7type = NOTSET;
                    	pimp8type = NOTSET;
                    	pimp9type = NOTSET;
                    	pimp10type = NOTSET;
	                }break;
	                case 3:
	                {
	                	complete.setBackgroundResource(R.drawable.texture03b);

                    	pimp5type = NOTSET;
                    	pimp6type = NOTSET;
                    	pimp7type = NOTSET;
                    	pimp8type = NOTSET;
                    	pimp9type = NOTSET;
                    	pimp10type = NOTSET;
                    	pimp11type = NOTSET;
                    	pimp12type = NOTSET;
                    	pimp13type = NOTSET;
                    	pimp14type = NOTSET;
                    	pimp15type = NOTSET;
	                }break;
	                case 4:
	                {
	                	complete.setBackgroundResource(R.drawable.texture04b);

                    	pimp5type = NOTSET;
                    	pimp6type = NOTSET;
                    	pimp7type = NOTSET;
                    	pimp8type = NOTSET;
                    	pimp9type = NOTSET;
                    	pimp10type = NOTSET;
                    	pimp11type = NOTSET;
                    	pimp12type = NOTSET;
                    	pimp13type = NOTSET;
                    	pimp14type = NOTSET;
                    	pimp15type = NOTSET;
                        pimp16type = NOTSET;
                        pimp17type = NOTSET;
                        pimp18type = NOTSET;
                        pimp19type = NOTSET;
                        pimp20type = NOTSET;
	                }break;
	                case 5:
	                {
	                	complete.setBackgroundResource(R.drawable.texture05b);

                    	pimp5type = NOTSET;
                    	pimp6type = NOTSET;
                    	pimp7type = NOTSET;
                    	pimp8type = NOTSET;
                    	pimp9type = NOTSET;
                    	pimp10type = NOTSET;
                    	pimp11type = NOTSET;
                    	pimp12type = NOTSET;
                    	pimp13type = NOTSET;
                    	pimp14type = NOTSET;
                    	pimp15type = NOTSET;
	                }break;
	                case 6:
	                {
	                	complete.setBackgroundResource(R.drawable.texture06b);

                    	pimp5type = NOTSET;
                    	pimp6type = NOTSET;
                    	pimp7type = NOTSET;
                    	pimp8type = NOTSET;
                    	pimp9type = NOTSET;
                    	pimp10type = NOTSET;
                    	pimp11type = NOTSET;
                    	pimp12type = NOTSET;
                    	pimp13type = NOTSET;
                    	pimp14type = NOTSET;
                    	pimp15type = NOTSET;
                        pimp16type = NOTSET;
                        pimp17type = NOTSET;
                        pimp18type = NOTSET;
                        pimp19type = NOTSET;
                        pimp20type = NOTSET;
	                }break;
	                case 7:
	                {
	                	complete.setBackgroundResource(R.drawable.texture07b);

	                	pimp5type = NOTSET;
                    	pimp6type = NOTSET;
                    	pimp7type = NOTSET;
                    	pimp8type = NOTSET;
                    	pimp9type = NOTSET;
                    	pimp10type = NOTSET;
                    	pimp11type = NOTSET;
                    	pimp12type = NOTSET;
                    	pimp13type = NOTSET;
                    	pimp14type = NOTSET;
                    	pimp15type = NOTSET;
                        pimp16type = NOTSET;
                        pimp17type = NOTSET;
                        pimp18type = NOTSET;
                        pimp19type = NOTSET;
                        pimp20type = NOTSET;
	                }break;
	                case 8:
	                {
	                	complete.setBackgroundResource(R.drawable.texture08b);

	                	pimp5type = NOTSET;
                    	pimp6type = NOTSET;
                    	pimp7type = NOTSET;
                    	pimp8type = NOTSET;
                    	pimp9type = NOTSET;
                    	pimp10type = NOTSET;
                    	pimp11type = NOTSET;
                    	pimp12type = NOTSET;
                    	pimp13type = NOTSET;
                    	pimp14type = NOTSET;
                    	pimp15type = NOTSET;
                        pimp16type = NOTSET;
                        pimp17type = NOTSET;
                        pimp18type = NOTSET;
                        pimp19type = NOTSET;
                        pimp20type = NOTSET;
	                }break;
	                // Finishing level 1 also hides the tip, which only that level shows.
	                default:
	                {
	                	complete.setBackgroundResource(R.drawable.texture01b);
	                	tiptext.setVisibility(View.GONE);

                        pimp5type = NOTSET;
                        pimp6type = NOTSET;
	                }break;
	            }
        		
                // The old records are dropped, and isReady stays false so a touch cannot open the
                // zoom view before the new level is shown.
                pimpleInfoArray.clear();
                isReady = false;

            	Handler handler = new Handler();
                // After 1 s the completion image replaces the face, the sprite bitmap is freed and
                // the star sound plays.
                handler.postDelayed(new Runnable(){public void run()
                {
                	complete.setVisibility(View.VISIBLE);
                	face.setVisibility(View.GONE);
                    if(mutableBitmap != null) { mutableBitmap.recycle();	}
                    mutableBitmap = null;
            		System.gc();
                	try
                	{
                		SoundManager.playSound(GOODSTAR, 1f);
                	}
                	catch(Exception e) {}
            	} }, 1 * 1000);

                // After 3 s the next level is set up: a new layout choice, the new total and a
                // zero count, saved before initialize because initialize calls loadSettings and
                // would otherwise read back the old level's values.
                handler.postDelayed(new Runnable(){public void run()
                {
                    leveltext.setText("Level " + Integer.toString(level));
                    zoom = 0;
                    altset = RANDUNSET;
                    // level - 1 is again the finished level, so finishing level 1 sets a total of
                    // 6 for level 2; these totals match the slots reopened above and the table
                    // sizes in setupPimples.
                    switch(level - 1)
                    {
                        case 2:{ pimplesTotal = 10; }break;
                        case 3:{ pimplesTotal = 15; }break;
                        case 4:{ pimplesTotal = 20; }break;
                        case 5:{ pimplesTotal = 15; }break;
                        case 6:{ pimplesTotal = 20; }break;
                        case 7:{ pimplesTotal = 20; }break;
                        case 8:{ pimplesTotal = 20; }break;
                        default:{ pimplesTotal = 6; }break;
                    }
                    pimplesPopped = 0;
                    zittext.setText (Integer.toString(pimplesPopped) + "/" + Integer.toString(pimplesTotal) + " Zits Popped");

                    saveSettings();
                    // initialize decodes the new texture, draws the new sprites and builds the
                    // zoom copy before face is shown again.
                    initialize();

                    face.setImageBitmap(mutableBitmap);
                    face.setVisibility(View.VISIBLE);
                    btn_zoom.setVisibility(View.VISIBLE);
                    btn_help.setVisibility(View.VISIBLE);
                    complete.setVisibility(View.GONE);
                    isReady = true;

                    // The level change shows an ad only when more than ADPERIOD has passed since
                    // the last one and the activity is not destroyed.
                    if (!isDestroyed && (System.currentTimeMillis() - adTime) > ADPERIOD)
                    {
                        // Begin ads
                        sdk.setOrientation(Configuration.ORIENTATION_PORTRAIT);

                        // Display the ad.
                        sdk.displayAd(getParent());
                        adTime = System.currentTimeMillis();
                    }

            	} }, 3 * 1000);
        	}
        }
        else
        {
        	// Level not finished: the same level is rebuilt without the popped sprite.
        	redrawFace();
        }
    }

    /**
     * Detaches the bitmaps from both image views before recycling them so no view is left holding
     * a recycled bitmap, frees the sprite and zoom views' images, and drops the canvas and
     * drawable.
     */
    private void disclaimerClose()
    {
        face.setImageBitmap(null);
        zoom_face.setImage(null);
        face.destroyDrawingCache();
        zoom_face.destroyDrawingCache();
        if(bitmapOrg != null) { bitmapOrg.recycle(); }
    	bitmapOrg = null;
    	if(mutableBitmap != null) { mutableBitmap.recycle(); }
    	mutableBitmap = null;
    	if(resizedBitmap != null) { resizedBitmap.recycle(); }
    	resizedBitmap = null;
    	zoom_face.recycleImage();
    	pimple.recycleImage();
        pimpleFace = null;
        pimpleDraw = null;
        System.gc();
    }

    /**
     * Releases the sounds, sets isDestroyed so redrawFace and the ad checks do nothing from now
     * on, and performs the same bitmap teardown as disclaimerClose.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    	try
    	{
    		SoundManager.cleanup();
    	}
    	catch(Exception e) {}
        // Set after the sound cleanup so any later redraw or ad request sees the activity as gone.
        isDestroyed = true;
        face.setImageBitmap(null);
        zoom_face.setImage(null);
        if(bitmapOrg != null) { bitmapOrg.recycle(); }
    	bitmapOrg = null;
    	if(mutableBitmap != null) { mutableBitmap.recycle();	}
    	mutableBitmap = null;
    	if(resizedBitmap != null) { resizedBitmap.recycle(); }
    	resizedBitmap = null;
    	zoom_face.recycleImage();
    	pimple.recycleImage();
        pimpleFace = null;
        pimpleDraw = null;
        System.gc();
    }

    /**
     * Blocks or allows the touch that opens the zoom view.
     */
    public void setIsReady(boolean state)
    {
        isReady = state;
    }

	/**
	 * Shows the red overlay, fades it with the shared animation and hides it after 0.5 * 1000 =
	 * 500 ms.
	 */
	public void redFlash()
	{
		redView.setVisibility(View.VISIBLE);
		redView.startAnimation(myFadeOutAnimation);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable(){public void run()
        {
        	redView.setVisibility(View.GONE);
    	} }, (long) (0.5 * 1000));
	}

    /**
     * Nothing to do here; the banner handler is the interface the ad layout is left with.
     */
    @Override
    public void adWhirlGeneric() {}

    /**
     * Sets the sprites frame animation as endImage's background, starts it, and hides the view and
     * drops endAnimation after 1000 ms, whatever the animation's own length.
     */
    private void endAnimator()
    {
		endImage.setBackgroundResource(R.drawable.sprites);
		endAnimation = (AnimationDrawable)endImage.getBackground();
		endAnimation.start();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
        	public void run()
        	{
	            endImage.setVisibility(View.GONE);
	        	endImage.destroyDrawingCache();
	        	endImage.clearAnimation();
        		endAnimation = null;
        	}
        }, 1000L);
    }

    /**
     * Screen size read in onCreate; 0 before that, since the fields are static and start at 0.
     */
    public int getDisplayWidth(){return displayWidth;}
    public int getDisplayHeight(){return displayHeight;}

}
