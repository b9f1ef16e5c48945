package galrinor.android.pp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class SplashScreen extends Activity {

	ViewGroup rcandysplash;
	private Thread rcandyThread;
	private boolean interrupt = false;
	/**
	 * Static, so it is shared by every instance. One pause and one stop bring it to 2, which keeps
	 * the thread from opening main.
	 */
	private static int stopCount = 0;

	private boolean backPressed = false;

	// Called when activity is created
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        stopCount = 0;
        rcandysplash = (ViewGroup)findViewById(R.id.splashContainer);
        final SplashScreen screen = this;

		//show the splash screen for 2 secs. A touch notifies the waiting thread so the
		//splash ends early.
        rcandyThread =  new Thread() {
			public void run() {
			    try {
                    // `this` is the thread object that onTouchEvent notifies. A touch that comes
                    // before the thread reaches wait() is not remembered, so the full 2 secs still
                    // pass.
                    synchronized(this){
                        wait(2000); //2 secs
                    }
		       	} catch(InterruptedException ex) { }
                finish();
	       	    if ((backPressed == false) && (stopCount < 2)) { //only go on if the user did not leave with back/home
	                Intent intent = new Intent();
	                intent.setClass(screen, main.class);
	                startActivity(intent); //starts the main screen
	       	    }
	       	    stopCount = 0;
			}
		};
		rcandyThread.start();

	}    // end onCreate


	public boolean onTouchEvent(MotionEvent evt) {
		if(evt.getAction() == MotionEvent.ACTION_DOWN) {
            // Wakes the splash thread so it finishes early.
            synchronized(rcandyThread){ rcandyThread.notifyAll(); }
		}
        return true;
	}


    //handle the back and home buttons to make sure no thunk occurs
	public boolean onKeyDown(int keyCode, KeyEvent event){
	    if(keyCode==KeyEvent.KEYCODE_BACK || keyCode==KeyEvent.KEYCODE_HOME){  
	    	backPressed = true; 
	    	Handler turnOff = new Handler();
	    	// Closes the splash after half a second. By then the thread sees backPressed and does
	    	// not open main.
	    	turnOff.postDelayed(new Runnable(){
				public void run() {
					finish();
				}
	    	}, 500);
	    }
	    return super.onKeyDown(keyCode, event);  
	}

	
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


	@Override
	public void onDestroy() {
		super.onDestroy();
        rcandysplash = null;
	}

} // end class
