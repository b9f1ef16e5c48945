package galrinor.android.pp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class mheadSplashScreen extends Activity {

	ViewGroup mheadsplash; //pointer to the splash view
	private Thread mSplashThread; //base thread to handle Splash screen display
	private boolean interrupt = false; //interrupt flag (not used)
	private static int stopCount = 0; //counts pauses and stops of the splash screen

	//Used for handling backPressed (user might push home or back key)
	private boolean backPressed = false;

	// Called when activity is created
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mheadsplash);
        // The count is static and survives earlier splash instances, so it is zeroed here.
        // Otherwise an old pause and stop could stop this splash from opening main.
        stopCount = 0;
        mheadsplash = (ViewGroup)findViewById(R.id.mheadsplashContainer);
        final mheadSplashScreen screen = this;
        
		//we wait 2 secs to show the splash screen. A touch notifies the waiting thread so the
		//splash ends early.
        mSplashThread =  new Thread() {
			@Override
            public void run() {
			    try {
                    // `this` here is mSplashThread, the same object onTouchEvent notifies. A touch
                    // before this point is lost and the full 2 secs pass.
                    synchronized(this){
                        wait(2000);  //wait 2 secs (do this instead of sleep so that it can be notify()'d
                    }
		       	} catch(InterruptedException ex) { }
                // Finishes the splash before opening main, so Back from main does not return here.
                finish();
	       	    // A pause plus a stop makes 2, meaning the user left. Back or Home sets
	       	    // backPressed.
	       	    if ((backPressed == false) && (stopCount < 2)) { //only go on if the user did not leave with back/home
	                Intent intent = new Intent();
	                intent.setClass(screen, main.class);
	                startActivity(intent); //starts the main screen
	       	    }
	       	    stopCount = 0;
			}
		};
		mSplashThread.start();
	}    // end onCreate

	
	//handle touch event, wake up the splash screen
	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		if(evt.getAction() == MotionEvent.ACTION_DOWN) {
            // Ends the wait in the splash thread early.
            synchronized(mSplashThread){ mSplashThread.notifyAll(); }
		}
        return true;
	}


    //handle the back and home buttons to make sure no thunk occurs
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
	    if(keyCode==KeyEvent.KEYCODE_BACK || keyCode==KeyEvent.KEYCODE_HOME){  
	    	backPressed = true; 
	    	Handler turnOff = new Handler();
	    	// The thread still running sees backPressed and skips opening main.
	    	turnOff.postDelayed(new Runnable(){
				public void run() {
					finish();
				}
	    	}, 500); //wait a half a sec
	    }
	    return super.onKeyDown(keyCode, event);  
	}
    
    //When we stop, increase the stopcount
	@Override
    public void onStop() {
    	super.onStop();
    	stopCount++;
    }
    
	@Override
	public void onPause() {
		super.onPause();
		stopCount++;
	}


} // end class
