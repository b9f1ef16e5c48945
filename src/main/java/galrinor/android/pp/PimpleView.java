/*
 * Runs one touch mini-game on a custom ImageView: the player clears a blackhead, whitehead, pimple
 * or scab with swipes and two-finger squeezes, and any touch on a sensitive area costs one of a
 * limited number of tries. The constructor reads the display size once and picks one of four size
 * bands, which fixes every hit rectangle; onDraw and updatePimpleState test the same bands again
 * for drawing offsets and scab rectangles. retrievePimpleInfo loads the type, stage and tries, and
 * updatePimpleState decodes the bitmap for that stage. onTouchEvent sorts each touch into tap,
 * swipe or squeeze, advances or penalises the stage, and drives the host activity's overlays,
 * buttons and sounds through timed runnables. The pimpleComplete and pimpleFail flags stop all
 * further input until retrievePimpleInfo or reset clears them.
 */
package galrinor.android.pp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * Holds three kinds of state. The per-band rectangles are set once in the constructor. The
 * per-pimple progress (type, stage, tries, scratch flag) is copied in by retrievePimpleInfo. The
 * per-gesture flags are set during a touch and cleared when the last finger lifts.
 */
public class PimpleView extends ImageView {
	private static final String LOG_TAG = PimpleView.class.getSimpleName();

	/**
	 * Default main-box edges in pixels. Only the third size band (width below 481, height below
	 * 900) keeps them, and it then shifts the box to top 225, bottom 475, left 175, right 375.
	 * Every other band overwrites them.
	 */
	private float hitboxTop = 75; 
	private float hitboxBottom = 325; 
	private float hitboxLeft = 125; 
	private float hitboxRight = 325; 
	/**
	 * The Bad rectangle. On a whitehead or pimple, any finger inside it during a squeeze, tap or
	 * swipe costs a try. The third size band keeps these defaults unchanged.
	 */
	private float hitboxTopBad = 290; 
	private float hitboxBottomBad = 400; 
	private float hitboxLeftBad = 210; 
	private float hitboxRightBad = 320; 
	/**
	 * The Pim rectangle. Every pointer of a whitehead or pimple squeeze must lie inside it for the
	 * squeeze to be judged at all.
	 */
	private float hitboxTopPim = 180; 
	private float hitboxBottomPim = 500; 
	private float hitboxLeftPim = 110; 
	private float hitboxRightPim = 420; 
	/**
	 * The wider scab area, set per band in the constructor. A tap inside it, or a swipe that
	 * starts inside it but outside the current hit rectangle, costs a try.
	 */
	private float scabTop; 
	private float scabBottom; 
	private float scabLeft; 
	private float scabRight; 
	/**
	 * The scab hit rectangle for the current stage, written by updatePimpleState. A swipe that
	 * starts strictly inside it advances the scab.
	 */
	private float scabHitTop;
	private float scabHitBottom;
	private float scabHitLeft;
	private float scabHitRight;
	/**
	 * Down point of the first finger. Swipe length is measured from here, and scab and blackhead
	 * swipes are judged partly by where they started.
	 */
	private float finger1x; 
	private float finger1y; 
	private float finger2x;
	private float finger2y;
	/**
	 * Finger spacing at the moment the second finger touched. minDistMoved compares the current
	 * spacing against it to detect a pinch-in.
	 */
	private float startDist; 
	/**
	 * End-of-round flags. While either is set, onTouchEvent swallows every event.
	 * retrievePimpleInfo and reset clear both.
	 */
	private boolean pimpleComplete = false;
	private boolean pimpleFail = false;
	/**
	 * A blackhead must be swiped open before squeezes count and before taps on it are punished.
	 */
	private boolean blackheadScratched = false;
	/**
	 * Read once in the constructor. Every size-band test in this class compares these two values.
	 */
	private int displayWidth = 0;
	private int displayHeight = 0;
	/**
	 * One of BLACKHEAD through SCAB2. It selects the branch in onTouchEvent, onDraw and
	 * updatePimpleState.
	 */
	private int currPimple;
	/**
	 * Progress stage. Each successful squeeze or swipe adds one and loads the matching image.
	 * Blackheads and scabs finish at 5, whiteheads and pimples at 4.
	 */
	private int state;
	private int pimpleNum;
	private Bitmap bImage;
	private Display mDisplay;
	/**
	 * Gesture kind of the current touch: NONE, SQUEEZE, SWIPE or TAP. It is set by down and move
	 * events and cleared on any finger lift.
	 */
	private int mode = NONE;
    private static final int NONE = 0;
    /**
     * These values are passed straight to SoundManager.playSound as sound ids.
     */
    private static final int PIMPLESQUEEZE = 5;
    private static final int SCRATCH = 6;
    private static final int POP = 7;
	private static final int GOODSTAR = 8;
	/**
	 * Values of currPimple, copied from PimpleInfo.getType in retrievePimpleInfo.
	 */
	private static final int BLACKHEAD = 0;
	private static final int WHITEHEAD = 1;
	private static final int PIMPLE = 2;
	private static final int SCAB = 3;
	private static final int SCAB2 = 4;

	/**
	 * Per-gesture flags. Once one is set, later move events of the same touch score nothing more
	 * for that rule. ACTION_UP clears all three so the next touch is judged fresh.
	 */
	private boolean squeezeComplete = false;
	private boolean swipeComplete = false;
	private boolean badSqueeze = false;

    /**
     * Remaining mistakes allowed. It is 6 until retrievePimpleInfo copies the saved count. When it
     * reaches zero or below, the round fails.
     */
    private int tries = 6;

	/**
	 * SQUEEZE, SWIPE and TAP are mode values. FAIL, GOOD and GREAT are sound ids that reuse the
	 * same numbers, so FAIL equals SWIPE numerically but is never compared with mode.
	 */
	private static final int SQUEEZE = 1;
    private static final int SWIPE = 2;
    private static final int TAP = 3;
    private static final int FAIL = 2;
    private static final int GOOD = 3;
    private static final int GREAT = 4;

    /**
     * Minimum pinch-in in pixels. For example, startDist 200 and current spacing 180 gives 20,
     * which is more than 15, so it counts. A current spacing of 190 gives 10, which does not.
     */
    private static final float minDistToMove = 15f;

	/**
	 * Constructor used when the view is built in code. Bands are tested in order, so 240x320 falls
	 * in the first band, 320x480 in the second, 480x800 in the third, and 720x1280 in the last.
	 */
	public PimpleView(Context context) {
        super(context);

        mDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        displayWidth = mDisplay.getWidth();
        displayHeight = mDisplay.getHeight();
        
        // First band. The main box is given its base values and then shifted, ending at top 64,
        // bottom 179, left 37, right 206. The scab area spans 43 to 196 vertically and 15 to 215
        // horizontally.
        if (displayWidth < 241 && displayHeight < 641){
			hitboxTop = 34;
			hitboxBottom = 149;
			hitboxLeft = 12;
			hitboxRight = 181;
			hitboxTopBad = 105;
			hitboxBottomBad = 171;
			hitboxLeftBad = 94;
			hitboxRightBad = 171;
			hitboxTopPim = 70;
			hitboxBottomPim = 200;
			hitboxLeftPim = 55;
			hitboxRightPim = 209;
			hitboxTop += 30;
			hitboxBottom += 30;
			hitboxLeft += 25;
			hitboxRight += 25;
	    	scabTop = 43f;
	    	scabLeft = 15f;
	    	scabBottom = 196f;
	    	scabRight = 215f;
        } else if (displayWidth < 321 && displayHeight < 481){
			hitboxTop = 44;
			hitboxBottom = 194;
			hitboxLeft = 82;
			hitboxRight = 215;
			hitboxTopBad = 174;
			hitboxBottomBad = 241;
			hitboxLeftBad = 140;
			hitboxRightBad = 215;
			hitboxTopPim = 107;
			hitboxBottomPim = 300;
			hitboxLeftPim = 74;
			hitboxRightPim = 280;
			hitboxTop += 90;
			hitboxBottom += 90;
			hitboxLeft += 35;
			hitboxRight += 35;
	    	scabTop = 65f;
	    	scabLeft = 20f;
	    	scabBottom = 294f;
	    	scabRight = 287f;
        } else if (displayWidth < 481 && displayHeight < 900){
			hitboxTop += 150;
			hitboxBottom += 150;
			hitboxLeft += 50;
			hitboxRight += 50;
	    	scabTop = 110f;
	    	scabLeft = 30f;
	    	scabBottom = 490f;
	    	scabRight = 430f;
        } else {
			hitboxTop = 44;
			hitboxBottom = 194;
			hitboxLeft = 82;
			hitboxRight = 215;
			hitboxTopBad = 277;
			hitboxBottomBad = 343;
			hitboxLeftBad = 160;
			hitboxRightBad = 225;
			hitboxTopPim = 107;
			hitboxBottomPim = 300;
			hitboxLeftPim = 74;
			hitboxRightPim = 280;
			hitboxTop += 90;
			hitboxBottom += 90;
			hitboxLeft += 35;
			hitboxRight += 35;
	    	scabTop = 65f;
	    	scabLeft = 20f;
	    	scabBottom = 350f;
	    	scabRight = 295f;
        }
    }

	/**
	 * Constructor used for layout inflation. It repeats the one-argument constructor's band
	 * selection value for value, so views built either way get the same rectangles.
	 */
	public PimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        displayWidth = mDisplay.getWidth();
        displayHeight = mDisplay.getHeight();
        
        if (displayWidth < 241 && displayHeight < 641){
			hitboxTop = 34;
			hitboxBottom = 149;
			hitboxLeft = 12;
			hitboxRight = 181;
			hitboxTopBad = 105;
			hitboxBottomBad = 171;
			hitboxLeftBad = 94;
			hitboxRightBad = 171;
			hitboxTopPim = 70;
			hitboxBottomPim = 200;
			hitboxLeftPim = 55;
			hitboxRightPim = 209;
			hitboxTop += 30;
			hitboxBottom += 30;
			hitboxLeft += 25;
			hitboxRight += 25;
	    	scabTop = 43f;
	    	scabLeft = 15f;
	    	scabBottom = 196f;
	    	scabRight = 215f;
        } else if (displayWidth < 321 && displayHeight < 481){
			hitboxTop = 44;
			hitboxBottom = 194;
			hitboxLeft = 82;
			hitboxRight = 215;
			hitboxTopBad = 174;
			hitboxBottomBad = 241;
			hitboxLeftBad = 140;
			hitboxRightBad = 215;
			hitboxTopPim = 107;
			hitboxBottomPim = 300;
			hitboxLeftPim = 74;
			hitboxRightPim = 280;
			hitboxTop += 90;
			hitboxBottom += 90;
			hitboxLeft += 35;
			hitboxRight += 35;
	    	scabTop = 65f;
	    	scabLeft = 20f;
	    	scabBottom = 294f;
	    	scabRight = 287f;
        } else if (displayWidth < 481 && displayHeight < 900){
			hitboxTop += 150;
			hitboxBottom += 150;
			hitboxLeft += 50;
			hitboxRight += 50;
	    	scabTop = 110f;
	    	scabLeft = 30f;
	    	scabBottom = 490f;
	    	scabRight = 430f;
        } else {
			hitboxTop = 44;
			hitboxBottom = 194;
			hitboxLeft = 82;
			hitboxRight = 215;
			hitboxTopBad = 277;
			hitboxBottomBad = 343;
			hitboxLeftBad = 160;
			hitboxRightBad = 225;
			hitboxTopPim = 107;
			hitboxBottomPim = 300;
			hitboxLeftPim = 74;
			hitboxRightPim = 280;
			hitboxTop += 90;
			hitboxBottom += 90;
			hitboxLeft += 35;
			hitboxRight += 35;
	    	scabTop = 65f;
	    	scabLeft = 20f;
	    	scabBottom = 350f;
	    	scabRight = 295f;
        }
    }

	/**
	 * Returns whatever bitmap is current. updatePimpleState and recycleImage replace or null it.
	 */
	public Bitmap getImage() {
		return bImage;
	}

	/**
	 * Swaps the bitmap without calling invalidate, so the new image appears only on the view's
	 * next draw.
	 */
	public void setImage(Bitmap source) {
		bImage = source;

	}

	public int getCurrPimple() {
		return currPimple;
	}

    public int getTries() {
    	return tries;
    }

    public int getState() {
    	return state;
    }

    public int getPimpleNum() {
    	return pimpleNum;
    }

    public boolean getBlackheadScratch() {
    	return blackheadScratched;
    }

    public boolean getPimpleCompleted() {
    	return pimpleComplete;
    }

    public boolean getPimpleFail() {
    	return pimpleFail;
    }

    /**
     * These four getters return the stage-specific hit rectangle (the scabHit fields), not the
     * wider scab area. At stage 5 all four are zero.
     */
    public float getScabTop(){
    	return scabHitTop;
    }

    public float getScabBottom(){
    	return scabHitBottom;
    }

    public float getScabLeft(){
    	return scabHitLeft;
    }

    public float getScabRight(){
    	return scabHitRight;
    }


	/**
	 * Loads one saved pimple. Type and stage must be copied before updatePimpleState runs, because
	 * that call reads both and, for scabs, also sets the hit rectangle.
	 */
	public void retrievePimpleInfo(PimpleInfo pimpleInfo) {
		tries = pimpleInfo.getTries();
		currPimple = pimpleInfo.getType();
		state = pimpleInfo.getState();
		pimpleNum = pimpleInfo.getPimpleNumber();
    	blackheadScratched = pimpleInfo.getScratched();
    	((main) getContext()).setText(currPimple);
    	// Decodes the bitmap for the copied type and stage and triggers a redraw.
    	updatePimpleState(currPimple, state);
    	// Clears gesture and end-of-round flags left from the previous pimple, which would
    	// otherwise block or skip input on the new one.
    	swipeComplete = false;
    	squeezeComplete = false;
    	badSqueeze = false;
		pimpleComplete = false;
		pimpleFail = false;
	}
	
	/**
	 * Inclusive-edge test of the event's first pointer against the scab area.
	 */
	private boolean withinScab(MotionEvent event){
		if (event.getY() < scabTop || event.getY() > scabBottom)
			return false;
		else if (event.getX() < scabLeft || event.getX() > scabRight)
			return false;
		return true;
	}

	/**
	 * Same inclusive test for a stored point, used with the swipe's down point.
	 */
	private boolean withinScab(float x, float y){
		if (y < scabTop || y > scabBottom)
			return false;
		else if (x < scabLeft || x > scabRight)
			return false;
		return true;
	}

	/**
	 * Strict-edge test against the current hit rectangle. At stage 5 the rectangle is all zero, so
	 * no point passes.
	 */
	private boolean withinScabHitbox(MotionEvent event){
		if (event.getY() <= scabHitTop || event.getY() >= scabHitBottom)
			return false;
		else if (event.getX() <= scabHitLeft || event.getX() >= scabHitRight)
			return false;
		return true;
	}

	/**
	 * Point form of the strict hit-rectangle test, used with the swipe's down point to decide
	 * whether a scab swipe advances.
	 */
	private boolean withinScabHitbox(float x, float y){
		if (y <= scabHitTop || y >= scabHitBottom)
			return false;
		else if (x <= scabHitLeft || x >= scabHitRight)
			return false;
		return true;
	}

	/**
	 * Requires every pointer to be inside the Pim box. The first pointer found outside returns
	 * false.
	 */
	private boolean checkWithinHitboxPimple(MotionEvent event){
	    for (int i=0; i < event.getPointerCount(); i++){
	               if (event.getX(i) > hitboxRightPim || event.getX(i) < hitboxLeftPim)
	                       return false;
	               if (event.getY(i) > hitboxBottomPim || event.getY(i) < hitboxTopPim)
	                       return false;
	    }
	    return true;
	}

	/**
	 * Requires every pointer to be inside the main box, edges included.
	 */
	private boolean checkWithinHitbox(MotionEvent event){
	    for (int i=0; i < event.getPointerCount(); i++){
	    	   if (event.getX(i) > hitboxRight || event.getX(i) < hitboxLeft)
	               return false;
	           if (event.getY(i) > hitboxBottom || event.getY(i) < hitboxTop)
	               return false;
	    }
	    return true;
	}

	/**
	 * Point form of the main-box test, used with the blackhead swipe's down point.
	 */
	private boolean checkWithinHitbox(float x, float y){
		if (x > hitboxRight || x < hitboxLeft)
			return false;
		if (y > hitboxBottom || y < hitboxTop)
			return false;
		return true;
	}

	/**
	 * The opposite rule to the all-pointers tests: one pointer inside the Bad box, edges included,
	 * is enough to return true.
	 */
	private boolean checkWithinHitboxBad(MotionEvent event){
	    for (int i=0; i < event.getPointerCount(); i++){
	    	   if (event.getX(i) <= hitboxRightBad && event.getX(i) >= hitboxLeftBad
	           && event.getY(i) <= hitboxBottomBad && event.getY(i) >= hitboxTopBad)
	               return true;
	    }
	    return false;
	}

	/**
	 * Point form of the Bad-box test, used with the swipe's down point.
	 */
	private boolean checkWithinHitboxBad(float x, float y){
		if (x > hitboxRightBad || x < hitboxLeftBad)
			return false;
		if (y > hitboxBottomBad || y < hitboxTopBad)
			return false;
		return true;
	}

	/**
	 * Straight-line distance between pointers 0 and 1, so the event must carry at least two
	 * pointers. For example, (100,100) and (160,180) give sqrt(3600+6400) = 100.
	 */
	private float calcDist(MotionEvent event) {
	           float x = event.getX(0) - event.getX(1);
	           float y = event.getY(0) - event.getY(1);
	           return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Counts only a pinch-in. Spreading the fingers makes startDist minus newDist negative, which
	 * never passes.
	 */
	private boolean minDistMoved(MotionEvent event){
		float newDist = calcDist(event);
		if (startDist - newDist > minDistToMove)
			return true;
		return false;
	}

	/**
	 * Distance pointer 0 has travelled from the stored down point. For example, (100,100) to
	 * (110,110) gives about 14.1, while (100,100) to (110,108) gives about 12.8.
	 */
	private float checkSwipeDistance(MotionEvent event){
		float x = finger1x - event.getX(0);
		float y = finger1y - event.getY(0);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Consumes every event. Down events classify the gesture, move events score swipes and
	 * squeezes, and the final lift punishes taps on sensitive areas.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// After a round ends, all touches are swallowed until retrievePimpleInfo or reset clears
		// the flags, including during the delayed overlay runnables.
		if (pimpleComplete || pimpleFail)
			return true;
		// Masking removes the pointer-index bits, so a second finger's down or up event matches
		// POINTER_DOWN or POINTER_UP whichever finger it was.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			// Each new touch starts as a tap. Later move or pointer events may turn it into SWIPE
			// or SQUEEZE.
			case MotionEvent.ACTION_DOWN:
				finger1x = event.getX(0);
				finger1y = event.getY(0);
				mode = TAP;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// Exactly two fingers make a squeeze and record their spacing. A third finger
				// resets the mode to NONE, so calcDist is only reached in SQUEEZE mode with two
				// pointers down.
				if (event.getPointerCount() == 2) {
					mode = SQUEEZE;
			        startDist = calcDist(event);
				} else {
					mode = NONE;
				}
				break;
			// Lifting one of several fingers ends the squeeze. A single remaining finger can still
			// become a swipe on a later move if it is more than 13 pixels from the stored down
			// point.
			case MotionEvent.ACTION_POINTER_UP:
				mode = NONE;
				break;
			// On the final lift, only a touch still in TAP mode is judged as a tap. Swipes and
			// squeezes were already scored during the moves.
			case MotionEvent.ACTION_UP:
				switch(currPimple){
					case BLACKHEAD:
						// Blackhead taps are punished only after the scratch, and only when inside
						// the main box.
						if (blackheadScratched && mode != SQUEEZE && mode == TAP && checkWithinHitbox(event)){
							// Penalty steps shared by every branch of this method: take one try,
							// play sound id 1, and ask the host activity to flash red.
							tries--;
							try{
								SoundManager.playSound(1, 1);
							} catch (Exception e) {
    				  			//sound does not exist
		          			}
							((main) getContext()).redFlash();
							// Failure path. Play POP, show the yellow overlay, hide the zoom
							// button and tip, and set pimpleFail at once so input stops. 3300 ms
							// later, swap the overlay for the retry button and fail view and play
							// FAIL.
							if (tries <= 0) {
								try{
									SoundManager.playSound(POP, 1);
								} catch (Exception e) {
        				  			//sound does not exist
      		    	      	}
      		    	      	((main) getContext()).findViewById(R.id.badyellow).setVisibility(View.VISIBLE);
							((main) getContext()).findViewById(R.id.zoom_button).setVisibility(View.GONE);
							((main) getContext()).findViewById(R.id.tip).setVisibility(View.GONE);
							pimpleFail = true;
							// View.postDelayed runs this on the UI thread after the delay.
							postDelayed(new Runnable() {
								public void run() { 
									((main) getContext()).findViewById(R.id.badyellow).setVisibility(View.GONE);
									((main) getContext()).findViewById(R.id.retry_button).setVisibility(View.VISIBLE);
                                    ((main) getContext()).findViewById(R.id.fail).setVisibility(View.VISIBLE);
									try{
										SoundManager.playSound(FAIL, 1);
									} catch (Exception e) {
											//sound does not exist
						  			}
								}
							}, 3300);
						}
						}
					break;
					case WHITEHEAD:
					case PIMPLE:
						// A tap anywhere in the Bad box of a whitehead or pimple costs a try.
						if (mode != SQUEEZE && mode == TAP && checkWithinHitboxBad(event)){
							tries--;
							try{
								SoundManager.playSound(1, 1);
							} catch (Exception e) {
    				  			//sound does not exist
          					}
							((main) getContext()).redFlash();
							if (tries <= 0) {
								try{
									SoundManager.playSound(POP, 1);
								} catch (Exception e) {
        				  			//sound does not exist
      		    	      	}
      		    	      	((main) getContext()).findViewById(R.id.badyellow).setVisibility(View.VISIBLE);
							((main) getContext()).findViewById(R.id.zoom_button).setVisibility(View.GONE);
							((main) getContext()).findViewById(R.id.tip).setVisibility(View.GONE);
							pimpleFail = true;
							postDelayed(new Runnable() {
								public void run() { 
									((main) getContext()).findViewById(R.id.badyellow).setVisibility(View.GONE);
									((main) getContext()).findViewById(R.id.retry_button).setVisibility(View.VISIBLE);
                                    ((main) getContext()).findViewById(R.id.fail).setVisibility(View.VISIBLE);
                                    try{
										SoundManager.playSound(FAIL, 1);
									} catch (Exception e) {
											//sound does not exist
						  			}
								}
							}, 3300);
						}
						}
					break;
					case SCAB:
					case SCAB2:
						// Any tap inside the scab area costs a try, even inside the hit rectangle,
						// because scabs advance only by swiping.
						if (mode == TAP && withinScab(event)){
							tries--;
							try{
								SoundManager.playSound(1, 1);
							} catch (Exception e) {
    				  			//sound does not exist
	          				}
							((main) getContext()).redFlash();
							// Scab failures use the red overlay instead of the yellow one.
							// Otherwise the steps match the other failure paths.
							if (tries <= 0) {
								try{
									SoundManager.playSound(POP, 1);
								} catch (Exception e) {
        				  			//sound does not exist
      		    	      	}
      		    	      	((main) getContext()).findViewById(R.id.badred).setVisibility(View.VISIBLE);
							((main) getContext()).findViewById(R.id.zoom_button).setVisibility(View.GONE);
							((main) getContext()).findViewById(R.id.tip).setVisibility(View.GONE);
							pimpleFail = true;
							postDelayed(new Runnable() {
								public void run() { 
									((main) getContext()).findViewById(R.id.badred).setVisibility(View.GONE);
									((main) getContext()).findViewById(R.id.retry_button).setVisibility(View.VISIBLE);
                                    ((main) getContext()).findViewById(R.id.fail).setVisibility(View.VISIBLE);
									try{
										SoundManager.playSound(FAIL, 1);
									} catch (Exception e) {
											//sound does not exist
						  			}
								}
							}, 3300);
						}
						}
					break;
				}
				// Clears the per-gesture flags so the next touch can score or be penalised again.
				swipeComplete = false;
    			squeezeComplete = false;
    			badSqueeze = false;
				mode = NONE;
		      	break;
			case MotionEvent.ACTION_MOVE:
				// A one-finger touch becomes a swipe once it moves more than 13 pixels from its
				// down point, for example 14.1 pixels for (100,100) to (110,110). Nothing sets it
				// back to TAP, and a squeeze never turns into a swipe.
				if (event.getPointerCount() == 1 && mode != SQUEEZE && checkSwipeDistance(event) > 13)
					mode = SWIPE;
				switch(currPimple){
					case BLACKHEAD:
						// Only one result per gesture: after a squeeze or swipe has scored, the
						// rest of this touch's moves do nothing on a blackhead.
						if (squeezeComplete)
							break;
						if (swipeComplete)
							break;
						if (blackheadScratched){
							if (mode == SQUEEZE){
			                   // A scratched blackhead needs both fingers inside the main box and
			                   // a pinch-in of more than 15 pixels.
			                   if (checkWithinHitbox(event) && minDistMoved(event)){
			                   		squeezeComplete = true;
			                       	// The scratch already moved the stage to 1, so four good
			                       	// squeezes bring it to 5.
			                       	state++;
			                       	updatePimpleState(currPimple, state);
			                       	try{
										SoundManager.playSound(GOOD, 1);
										SoundManager.playSound(PIMPLESQUEEZE, 1);
									} catch (Exception e) {
        				  			//sound does not exist
                            		}
                                    // Completion sequence. Disable zoom and help, tell the host it
                                    // is not ready, and show the gold star immediately.
                                    if (state == 5){
										((main) getContext()).findViewById(R.id.zoom_button).setEnabled(false);
										((main) getContext()).findViewById(R.id.help_button).setEnabled(false);
                                        ((main) getContext()).setIsReady(false);
										((main) getContext()).findViewById(R.id.goodstar).setVisibility(View.VISIBLE);
										// The good view appears 300 ms after the star.
										postDelayed(new Runnable() {
											public void run() { 
												((main) getContext()).findViewById(R.id.good).setVisibility(View.VISIBLE);
											}
										}, 300);
									 try{
										SoundManager.playSound(GOODSTAR, 1);
									 } catch (Exception e) {
										//sound does not exist
						  			 }
										// Set before the delayed wrap-up, so touches during the
										// 1500 ms are ignored.
										pimpleComplete = true;
                                    	// Wrap-up after 1500 ms. Play GREAT, report pimpleNum to
                                    	// the host, hide the overlays, call setZoom(3) and
                                    	// incrementPop, and re-enable the two buttons disabled
                                    	// above.
                                    	postDelayed(new Runnable() {
											public void run() { 
												try{
													SoundManager.playSound(GREAT, 1);
												} catch (Exception e) {
        				  							//sound does not exist
                            		        	}
                                            	((main) getContext()).updatePimpleNum(pimpleNum);
												((main) getContext()).findViewById(R.id.good).setVisibility(View.GONE);
												((main) getContext()).findViewById(R.id.goodstar).setVisibility(View.GONE);
												((main) getContext()).setZoom(3);
												((main) getContext()).incrementPop();
												((main) getContext()).findViewById(R.id.zoom_button).setEnabled(true);
												((main) getContext()).findViewById(R.id.help_button).setEnabled(true);
											}
										}, 1500);
									}
			                   }
			                } else if (mode == SWIPE && (checkWithinHitbox(finger1x, finger1y) || checkWithinHitbox(event))){
								// On a scratched blackhead, a swipe that started in the main box
								// or is currently over it costs one try. swipeComplete keeps it to
								// one penalty per gesture.
								swipeComplete = true;
								tries--;
								try{
									SoundManager.playSound(1, 1);
								} catch (Exception e) {
        				  			//sound does not exist
	                            }
								((main) getContext()).redFlash();
								// Same failure path as the tap penalty, with the yellow overlay.
								if (tries <= 0) {
									try{
										SoundManager.playSound(POP, 1);
									} catch (Exception e) {
        					  			//sound does not exist
      			    	      	}
      			    	      	((main) getContext()).findViewById(R.id.badyellow).setVisibility(View.VISIBLE);
									((main) getContext()).findViewById(R.id.zoom_button).setVisibility(View.GONE);
									((main) getContext()).findViewById(R.id.tip).setVisibility(View.GONE);
									pimpleFail = true;
									postDelayed(new Runnable() {
										public void run() { 
											((main) getContext()).findViewById(R.id.badyellow).setVisibility(View.GONE);
											((main) getContext()).findViewById(R.id.retry_button).setVisibility(View.VISIBLE);
        	                            	((main) getContext()).findViewById(R.id.fail).setVisibility(View.VISIBLE);
											try{
												SoundManager.playSound(FAIL, 1);
											} catch (Exception e) {
													//sound does not exist
								  			}
										}
									}, 3300);
								}
							}
						} else if (mode == SWIPE && checkWithinHitbox(event)){
							// the first swipe over an unscratched blackhead scratches it open
							blackheadScratched = true;
							// The scratch moves the stage from 0 to 1 and loads the next image.
							// swipeComplete stops later moves of this same swipe from reaching the
							// now-scratched branch and being punished as a swipe.
							swipeComplete = true;
							state++;
							updatePimpleState(currPimple, state);
							try{
								SoundManager.playSound(SCRATCH, 1);
								SoundManager.playSound(GREAT, 1);
							} catch (Exception e) {
        				  			//sound does not exist
                            }
						}
						
						break;
					case WHITEHEAD:
					case PIMPLE:
						// After a squeeze has been judged, fingers that stay inside the Pim box
						// while any one of them touches the Bad box cost another try. badSqueeze
						// limits this to at most once every 300 ms.
						if (squeezeComplete){
							if (badSqueeze)
								break;
							// Both tests must pass: every pointer inside the Pim box and at least
							// one pointer inside the Bad box.
							if (checkWithinHitboxPimple(event) && checkWithinHitboxBad(event)){
								badSqueeze = true;
								tries--;
								try{
									SoundManager.playSound(1, 1);
								} catch (Exception e) {
        				  			//sound does not exist
								}
								((main) getContext()).redFlash();
								// Same failure path as elsewhere, with the yellow overlay.
								if (tries <= 0) {
									try{
										SoundManager.playSound(POP, 1);
									} catch (Exception e) {
        				  				//sound does not exist
      		    	      		}
      		    	      		((main) getContext()).findViewById(R.id.badyellow).setVisibility(View.VISIBLE);
								((main) getContext()).findViewById(R.id.zoom_button).setVisibility(View.GONE);
								((main) getContext()).findViewById(R.id.tip).setVisibility(View.GONE);
								pimpleFail = true;
								postDelayed(new Runnable() {
									public void run() { 
										((main) getContext()).findViewById(R.id.badyellow).setVisibility(View.GONE);
										((main) getContext()).findViewById(R.id.retry_button).setVisibility(View.VISIBLE);
                                    	((main) getContext()).findViewById(R.id.fail).setVisibility(View.VISIBLE);
                                    	try{
											SoundManager.playSound(FAIL, 1);
										} catch (Exception e) {
											//sound does not exist
						  				}
									}
								}, 3300);
								} else {
									// Re-arms the penalty 300 ms later, so holding a finger on the
									// Bad box keeps costing tries.
									postDelayed(new Runnable() {
										public void run() { 
											badSqueeze = false;
		                            	}
									}, 300);
								}
								
							}
						} else if (swipeComplete){

						} else if (mode == SQUEEZE){
			                   // A squeeze is judged only when every finger is inside the Pim box
			                   // and the pinch-in exceeds 15 pixels.
			                   if (checkWithinHitboxPimple(event) && minDistMoved(event)){
			                   		// Pinching with a finger on the Bad box uses up this gesture's
			                   		// squeeze without advancing the stage, costs a try, and starts
			                   		// the 300 ms penalty throttle.
			                   		if (checkWithinHitboxBad(event)){
			                   			squeezeComplete = true;
			                   			badSqueeze = true;
									tries--;
									try{
										SoundManager.playSound(1, 1);
                        	    	} catch (Exception e) {
										//sound does not exist
				                    }
									((main) getContext()).redFlash();
									// Same failure path as elsewhere, with the yellow overlay.
									if (tries <= 0) {
										try{
	    								 	SoundManager.playSound(POP, 1);
                		                } catch (Exception e) {
        				  				    //sound does not exist
		          						}
		          						((main) getContext()).findViewById(R.id.badyellow).setVisibility(View.VISIBLE);
										((main) getContext()).findViewById(R.id.zoom_button).setVisibility(View.GONE);
										((main) getContext()).findViewById(R.id.tip).setVisibility(View.GONE);
										pimpleFail = true;
										postDelayed(new Runnable() {
											public void run() { 
												((main) getContext()).findViewById(R.id.badyellow).setVisibility(View.GONE);
												((main) getContext()).findViewById(R.id.retry_button).setVisibility(View.VISIBLE);
                                    			((main) getContext()).findViewById(R.id.fail).setVisibility(View.VISIBLE);
                                    			try{
													SoundManager.playSound(FAIL, 1);
												} catch (Exception e) {
													//sound does not exist
						  						}
											}
										}, 3300);
									} else {
										// Re-arms the Bad-box penalty 300 ms later, as in the
										// branch above.
										postDelayed(new Runnable() {
											public void run() { 
												badSqueeze = false;
			                            	}
										}, 300);
									}
			                   		} else {
			                   			// A clean squeeze advances the stage. Whiteheads and
			                   			// pimples go from 0 to 4 in four squeezes.
			                   			squeezeComplete = true;
			                       		state++;
			                       		updatePimpleState(currPimple, state);
			                       		try{
											SoundManager.playSound(GOOD, 1);
											SoundManager.playSound(PIMPLESQUEEZE, 1);
                        	        	} catch (Exception e) {
											//sound does not exist
				                        }
                                    	// Same completion sequence as the blackhead, reached at
                                    	// stage 4.
                                    	if (state == 4){
											((main) getContext()).findViewById(R.id.zoom_button).setEnabled(false);
											((main) getContext()).findViewById(R.id.help_button).setEnabled(false);
                                        	((main) getContext()).setIsReady(false);
											((main) getContext()).findViewById(R.id.goodstar).setVisibility(View.VISIBLE);
											postDelayed(new Runnable() {
												public void run() { 
													((main) getContext()).findViewById(R.id.good).setVisibility(View.VISIBLE);
												}
											}, 300);
											 try{
												SoundManager.playSound(GOODSTAR, 1);
											 } catch (Exception e) {
												//sound does not exist
						  			 		 }
											pimpleComplete = true;
                                    		postDelayed(new Runnable() {
												public void run() { 
													try{
														SoundManager.playSound(GREAT, 1);
													} catch (Exception e) {
        				  								//sound does not exist
                            		        		}
                                                	((main) getContext()).updatePimpleNum(pimpleNum);
													((main) getContext()).findViewById(R.id.good).setVisibility(View.GONE);
													((main) getContext()).findViewById(R.id.goodstar).setVisibility(View.GONE);
													((main) getContext()).setZoom(3);
													((main) getContext()).incrementPop();
													((main) getContext()).findViewById(R.id.zoom_button).setEnabled(true);
													((main) getContext()).findViewById(R.id.help_button).setEnabled(true);
												}
											}, 1500);
										}

			                        }
			                    }
			                } else if (mode == SWIPE && (checkWithinHitboxBad(finger1x, finger1y) || checkWithinHitboxBad(event))){
							// A swipe that started on the Bad box or is currently over it costs
							// one try. swipeComplete keeps it to once per gesture.
							swipeComplete = true;
							tries--;
							try{
								SoundManager.playSound(1, 1);
                        	} catch (Exception e) {
								//sound does not exist
	                        }
							((main) getContext()).redFlash();
							// Same failure path as elsewhere, with the yellow overlay.
							if (tries <= 0) {
								try{
    							 	SoundManager.playSound(POP, 1);
                                } catch (Exception e) {
        				  			//sound does not exist
          						}
          						((main) getContext()).findViewById(R.id.badyellow).setVisibility(View.VISIBLE);
								((main) getContext()).findViewById(R.id.zoom_button).setVisibility(View.GONE);
								((main) getContext()).findViewById(R.id.tip).setVisibility(View.GONE);
								pimpleFail = true;
								postDelayed(new Runnable() {
									public void run() { 
										((main) getContext()).findViewById(R.id.badyellow).setVisibility(View.GONE);
										((main) getContext()).findViewById(R.id.retry_button).setVisibility(View.VISIBLE);
                                    	((main) getContext()).findViewById(R.id.fail).setVisibility(View.VISIBLE);
                                    	try{
											SoundManager.playSound(FAIL, 1);
										} catch (Exception e) {
											//sound does not exist
						  				}
									}
								}, 3300);
							}
						}
						break;
					case SCAB:
					case SCAB2:
						// One scoring or penalty result per swipe.
						if (swipeComplete)
							break;
						if (mode == SWIPE){
		                	// Scab swipes are judged by where they started. In the first band at
		                	// stage 2, the hit rectangle spans 95 to 196 vertically and 74 to 215
		                	// horizontally. A swipe starting at (100,150) advances. One starting
		                	// at (30,150) lies in the scab area but not the hit rectangle, so it
		                	// costs a try.
		                	if (withinScabHitbox(finger1x, finger1y)){
								swipeComplete = true;
		                    	state++;
		                    	updatePimpleState(currPimple, state);
		                    	try{
									SoundManager.playSound(GOOD, 1);
									SoundManager.playSound(SCRATCH, 1);
								} catch (Exception e) {
									//sound does not exist
			                    }
								// Five successful swipes take a scab from stage 0 to 5 and finish
								// it with the usual completion sequence.
								if (state == 5){
									((main) getContext()).findViewById(R.id.zoom_button).setEnabled(false);
									((main) getContext()).findViewById(R.id.help_button).setEnabled(false);
									((main) getContext()).setIsReady(false);
									((main) getContext()).findViewById(R.id.goodstar).setVisibility(View.VISIBLE);
									postDelayed(new Runnable() {
										public void run() { 
											((main) getContext()).findViewById(R.id.good).setVisibility(View.VISIBLE);
										}
									}, 300);
                                	try{
										SoundManager.playSound(GOODSTAR, 1);
                                 	} catch (Exception e) {
										//sound does not exist
						  			 }
									// Set before the delayed wrap-up, so input is ignored during
									// the 1500 ms.
									pimpleComplete = true;
                                	postDelayed(new Runnable() {
										public void run() { 
											try{
												SoundManager.playSound(GREAT, 1);
											} catch (Exception e) {
        				  						//sound does not exist
                            		        }
                                            ((main) getContext()).updatePimpleNum(pimpleNum);
											((main) getContext()).findViewById(R.id.good).setVisibility(View.GONE);
											((main) getContext()).findViewById(R.id.goodstar).setVisibility(View.GONE);
											((main) getContext()).setZoom(3);
											((main) getContext()).incrementPop();
											((main) getContext()).findViewById(R.id.zoom_button).setEnabled(true);
											((main) getContext()).findViewById(R.id.help_button).setEnabled(true);
										}
									}, 1500);
								}
		                    } else if (withinScab(finger1x, finger1y)){
		                   		// Missing the hit rectangle but starting inside the scab area
		                   		// costs a try. A swipe starting outside both does nothing.
		                   		swipeComplete = true;
								tries--;
								try{
									SoundManager.playSound(1, 1);
								} catch (Exception e) {
        				  			//sound does not exist
          						}
								((main) getContext()).redFlash();
								// Scab failure path, shown with the red overlay.
								if (tries <= 0) {
									try{
										SoundManager.playSound(POP, 1);
									} catch (Exception e) {
        				  				//sound does not exist
      		    	      		}
      		    	      		((main) getContext()).findViewById(R.id.badred).setVisibility(View.VISIBLE);
								((main) getContext()).findViewById(R.id.zoom_button).setVisibility(View.GONE);
								((main) getContext()).findViewById(R.id.tip).setVisibility(View.GONE);
								pimpleFail = true;
								postDelayed(new Runnable() {
									public void run() { 
										((main) getContext()).findViewById(R.id.badred).setVisibility(View.GONE);
										((main) getContext()).findViewById(R.id.retry_button).setVisibility(View.VISIBLE);
                                    	((main) getContext()).findViewById(R.id.fail).setVisibility(View.VISIBLE);
                                    	try{
											SoundManager.playSound(FAIL, 1);
										} catch (Exception e) {
											//sound does not exist
						  				}
									}
								}, 3300);
							}
							}
		              }
					break;
				}
			    break;
		}
	    // Every event is reported as handled, including ignored ones, so this view keeps receiving
	    // the rest of each gesture.
	    return true;
	}

 
	/**
	 * Draws only bImage and returns early when it is null. It does not call super.onDraw, so the
	 * ImageView's own drawable is not painted by this method.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (bImage == null)
			return;
		// Uses the same band tests as the constructor, so each image is drawn where that band's
		// hitboxes expect it.
		if (displayWidth < 241 && displayHeight < 641){
			switch(currPimple){
				case BLACKHEAD:
					// Blackheads and pimple types are drawn unscaled at a fixed offset per band.
					canvas.drawBitmap(bImage, 31f, 39f, null);
				break;
				case WHITEHEAD:
				case PIMPLE:
					canvas.drawBitmap(bImage, 25f, 30f, null);
				break;
				case SCAB:
				case SCAB2:
					// Scabs are stretched. The source rectangle skips 3 pixels at the top and left
					// and maps 65x94 source pixels onto a 210x170 area.
					Rect src = new Rect(3,3,68,97);
					Rect dst = new Rect(30,43,240,213);
					canvas.drawBitmap(bImage, src, dst, null);
				break;
				}
			} else if (displayWidth < 321 && displayHeight < 481){
				switch(currPimple){
					case BLACKHEAD:
						canvas.drawBitmap(bImage, 43f, 116f, null);
					break;
					case WHITEHEAD:
					case PIMPLE:
						canvas.drawBitmap(bImage, 35f, 90f, null);
					break;
					case SCAB:
					case SCAB2:
						// Same scaling scheme for the second band: 87x142 source pixels into
						// 300x415.
						Rect src = new Rect(3,3,90,145);
						Rect dst = new Rect(20,65,320,480);
						canvas.drawBitmap(bImage, src, dst, null);
					break;
				}
			} else if (displayWidth < 481 && displayHeight < 900){
				switch(currPimple){
					case BLACKHEAD:
						canvas.drawBitmap(bImage, 65f, 195f, null);
					break;
					case WHITEHEAD:
					case PIMPLE:
						canvas.drawBitmap(bImage, 50f, 150f, null);
					break;
					case SCAB:
					case SCAB2:
						// Third band: 137x237 source pixels into 450x690.
						Rect src = new Rect(3,3,140,240);
						Rect dst = new Rect(30,110,480,800);
						canvas.drawBitmap(bImage, src, dst, null);
					break;
				}
			} else {
				switch(currPimple){
					case BLACKHEAD:
						canvas.drawBitmap(bImage, 72f, 231f, null);
					break;
					case WHITEHEAD:
					case PIMPLE:
						canvas.drawBitmap(bImage, 60f, 178f, null);
					break;
					case SCAB:
					case SCAB2:
						// Larger displays: 149x287 source pixels into 507x831.
						Rect src = new Rect(3,3,152,290);
						Rect dst = new Rect(33,129,540,960);
						canvas.drawBitmap(bImage, src, dst, null);
					break;
				}
			} 
	}

	/**
	 * Replaces the bitmap for the given type and stage and, for scabs, sets the stage's hit
	 * rectangle, then requests a redraw.
	 */
	private void updatePimpleState(int imageNum, int state){
    	// Drops the old reference before decoding the next one, so the previous bitmap can be
    	// collected, and requests a collection.
    	bImage = null;
    	System.gc();
    	switch(imageNum){
    		case BLACKHEAD:
		    	// A stage outside 0 to 5 matches no branch and leaves bImage null, so onDraw draws
		    	// nothing.
		    	if (state == 0){
					bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.blackhead);
			    } else if (state == 1) {
		    		bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.blackhead02);
		    	} else if (state == 2) {
		    		bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.blackhead03);
		    	} else if (state == 3) {
		    		bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.blackhead04);
		    	} else if (state == 4) {
		    		bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.blackhead05);
		    	} else if (state == 5) {
		    		bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.blackhead06);
				}
    		break;
    	
    		// Whiteheads have images only for stages 0 to 4, matching completion at 4.
    		case WHITEHEAD:
		    	if (state == 0){
					bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.whitehead);
			    } else if (state == 1) {
		    		bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.whitehead02);
		    	} else if (state == 2) {
		    		bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.whitehead03);
		    	} else if (state == 3) {
		    		bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.whitehead04);
		    	} else if (state == 4) {
		    		bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.whitehead05);
				}
    		break;

    		// Pimples also have images only for stages 0 to 4.
    		case PIMPLE:
		    	if (state == 0){
					bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.pimple); 
			    } else if (state == 1) {
		    		bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.pimple02); 
		    	} else if (state == 2) {
		    		bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.pimple03); 
		    	} else if (state == 3) {
		    		bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.pimple04); 
		    	} else if (state == 4) {
		    		bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.pimple05); 
				}
    		break;

    		// Each scab stage sets the image and a hit rectangle: the stage's image offset plus
    		// the band's origin for top and left, and top or left plus a size for bottom and
    		// right. In the first band at stage 1, top is 39+43 = 82 and bottom is 82+114 = 196.
    		case SCAB:
    			if (displayWidth < 241 && displayHeight < 641){
			    	if (state == 0){
						bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab); 
						// At stage 0 the hit rectangle spans the same 43 to 196 by 15 to 215
						// region as this band's scab area.
						scabHitTop = 0f + 43f;
						scabHitLeft = 0f + 15f;
						scabHitBottom = scabHitTop + 153f;
						scabHitRight = scabHitLeft + 200f;
			    	} else if (state == 1) {
						bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab02);  
						scabHitTop = 39f + 43f;
						scabHitLeft = 0f + 15f;
						scabHitBottom = scabHitTop + 114f;
						scabHitRight = scabHitLeft + 200f;
			    	} else if (state == 2) {
						bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab03);
						scabHitTop = 52f + 43f;
						scabHitLeft = 59f + 15f;
						scabHitBottom = scabHitTop + 101f;
						scabHitRight = scabHitLeft + 141f;
			    	} else if (state == 3) {
		    			bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab04);  
						scabHitTop = 86f + 43f;
						scabHitLeft = 65f + 15f;
						scabHitBottom = scabHitTop + 67f;
						scabHitRight = scabHitLeft + 135f;
			    	} else if (state == 4) {
		    			bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab05);  
						scabHitTop = 104f + 43f;
						scabHitLeft = 89f + 15f;
						scabHitBottom = scabHitTop + 57f;
						scabHitRight = scabHitLeft + 118f;
			    	} else if (state == 5) {
		    			bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab06);  
						// At stage 5 the rectangle is all zero, so withinScabHitbox admits no
						// point.
						scabHitTop = 0f;
						scabHitLeft = 0f;
						scabHitBottom = 0f;
						scabHitRight = 0f;
					}
				} else if (displayWidth < 321 && displayHeight < 481){
			    	if (state == 0){
							bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab); 
							scabHitTop = 0f + 65f;
							scabHitLeft = 0f + 20f;
							scabHitBottom = scabHitTop + 229f;
							scabHitRight = scabHitLeft + 267f;
			    	} else if (state == 1) {
							bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab02);  
							scabHitTop = 72f + 65f;
							scabHitLeft = 0f + 20f;
							scabHitBottom = scabHitTop + 157f;
							scabHitRight = scabHitLeft + 267f;
			    	} else if (state == 2) {
							bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab03);
							scabHitTop = 93f + 65f;
							scabHitLeft = 67f + 20f;
							scabHitBottom = scabHitTop + 136f;
							scabHitRight = scabHitLeft + 200f;
			    	} else if (state == 3) {
		    				bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab04);  
							scabHitTop = 125f + 65f;
							scabHitLeft = 67f + 20f;
							scabHitBottom = scabHitTop + 104f;
							scabHitRight = scabHitLeft + 200f;
			    	} else if (state == 4) {
		    				bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab05);  
							scabHitTop = 172f + 65f;
							scabHitLeft = 119f + 20f;
							scabHitBottom = scabHitTop + 82f;
							scabHitRight = scabHitLeft + 162f;
			    	} else if (state == 5) {
		    				bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab06);  
							scabHitTop = 0f;
							scabHitLeft = 0f;
							scabHitBottom = 0f;
							scabHitRight = 0f;
					}
				} else if (displayWidth < 481 && displayHeight < 900){
			    	if (state == 0){
							bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab); 
							scabHitTop = 0f + 110f;
							scabHitLeft = 0f + 30f;
							scabHitBottom = scabHitTop + 380f;
							scabHitRight = scabHitLeft + 400f;
			    	} else if (state == 1) {
							bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab02);  
							scabHitTop = 80f + 110f;
							scabHitLeft = 0f + 30f;
							scabHitBottom = scabHitTop + 300f;
							scabHitRight = scabHitLeft + 400f;
			    	} else if (state == 2) {
							bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab03);
							scabHitTop = 115f + 110f;
							scabHitLeft = 100f + 30f;
							scabHitBottom = scabHitTop + 265f;
							scabHitRight = scabHitLeft + 300f;
			    	} else if (state == 3) {
		    				bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab04);  
							scabHitTop = 190f + 110f;
							scabHitLeft = 100f + 30f;
							scabHitBottom = scabHitTop + 190f;
							scabHitRight = scabHitLeft + 300f;
			    	} else if (state == 4) {
		    				bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab05);  
							scabHitTop = 255f + 110f;
							scabHitLeft = 130f + 30f;
							scabHitBottom = scabHitTop + 195f;
							scabHitRight = scabHitLeft + 300f;
			    	} else if (state == 5) {
		    				bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab06);  
							scabHitTop = 0f;
							scabHitLeft = 0f;
							scabHitBottom = 0f;
							scabHitRight = 0f;
					}
				} else {
			    	if (state == 0){
							bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab); 
							scabHitTop = 0f + 129f;
							scabHitLeft = 0f + 33f;
							scabHitBottom = scabHitTop + 221f;
							scabHitRight = scabHitLeft + 262f;
			    	} else if (state == 1) {
							bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab02);  
							scabHitTop = 71f + 129f;
							scabHitLeft = 0f + 33f;
							scabHitBottom = scabHitTop + 150f;
							scabHitRight = scabHitLeft + 262f;
			    	} else if (state == 2) {
							bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab03);
							scabHitTop = 81f + 129f;
							scabHitLeft = 53f + 33f;
							scabHitBottom = scabHitTop + 140f;
							scabHitRight = scabHitLeft + 209f;
			    	} else if (state == 3) {
		    				bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab04);  
							scabHitTop = 123f + 129f;
							scabHitLeft = 40f + 33f;
							scabHitBottom = scabHitTop + 98f;
							scabHitRight = scabHitLeft + 222f;
			    	} else if (state == 4) {
		    				bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab05);  
							scabHitTop = 148f + 129f;
							scabHitLeft = 91f + 33f;
							scabHitBottom = scabHitTop + 94f;
							scabHitRight = scabHitLeft + 189f;
			    	} else if (state == 5) {
		    				bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab06);  
							scabHitTop = 0f;
							scabHitLeft = 0f;
							scabHitBottom = 0f;
							scabHitRight = 0f;
					}
				}
    		break;

    		// SCAB2 follows the SCAB structure with its own images and offsets for each band.
    		case SCAB2:
    			if (displayWidth < 241 && displayHeight < 641){
			    	if (state == 0){
							bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab2);
							scabHitTop = 0f + 43f;
							scabHitLeft = 0f + 15f;
							scabHitBottom = scabHitTop + 153f;
							scabHitRight = scabHitLeft + 200f;
			    	} else if (state == 1) {
							bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab202);
							scabHitTop = 40f + 43f;
							scabHitLeft = 0f + 15f;
							scabHitBottom = scabHitTop + 113f;
							scabHitRight = scabHitLeft + 200f;
			    	} else if (state == 2) {
							bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab203);
							scabHitTop = 40f + 43f;
							scabHitLeft = 63f + 15f;
							scabHitBottom = scabHitTop + 113f;
							scabHitRight = scabHitLeft + 137f;
			    	} else if (state == 3) {
		    				bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab204);
							scabHitTop = 72f + 43f;
							scabHitLeft = 56f + 15f;
							scabHitBottom = scabHitTop + 81f;
							scabHitRight = scabHitLeft + 144f;
			    	} else if (state == 4) {
		    				bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab205);
							scabHitTop = 90f + 43f;
							scabHitLeft = 85f + 15f;
							scabHitBottom = scabHitTop + 62f;
							scabHitRight = scabHitLeft + 101f;
			    	} else if (state == 5) {
		    				bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab206);
							scabHitTop = 0f;
							scabHitLeft = 0f;
							scabHitBottom = 0f;
							scabHitRight = 0f;
					}
				} else if (displayWidth < 321 && displayHeight < 481){
			    	if (state == 0){
							bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab2);
							scabHitTop = 0f + 65f;
							scabHitLeft = 0f + 20;
							scabHitBottom = scabHitTop + 229f;
							scabHitRight = scabHitLeft + 267f;
			    	} else if (state == 1) {
							bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab202);
							scabHitTop = 16f + 65f;
							scabHitLeft = 0f + 20;
							scabHitBottom = scabHitTop + 213f;
							scabHitRight = scabHitLeft + 267f;
			    	} else if (state == 2) {
							bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab203);
							scabHitTop = 18f + 65f;
							scabHitLeft = 62f + 20;
							scabHitBottom = scabHitTop + 211f;
							scabHitRight = scabHitLeft + 205f;
			    	} else if (state == 3) {
		    				bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab204);
							scabHitTop = 74f + 65f;
							scabHitLeft = 62f + 20;
							scabHitBottom = scabHitTop + 155f;
							scabHitRight = scabHitLeft + 205f;
			    	} else if (state == 4) {
		    				bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab205);
							scabHitTop = 102f + 65f;
							scabHitLeft = 95f + 20;
							scabHitBottom = scabHitTop + 168f;
							scabHitRight = scabHitLeft + 192f;
			    	} else if (state == 5) {
		    				bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab206);
							scabHitTop = 0f;
							scabHitLeft = 0f;
							scabHitBottom = 0f;
							scabHitRight = 0f;
					}
				} else if (displayWidth < 481 && displayHeight < 900){
			    	if (state == 0){
							bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab2);
							scabHitTop = 0f + 110f;
							scabHitLeft = 0f + 30f;
							scabHitBottom = scabHitTop + 380f;
							scabHitRight = scabHitLeft + 400f;
			    	} else if (state == 1) {
							bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab202);
							scabHitTop = 80f + 110f;
							scabHitLeft = 0f + 30f;
							scabHitBottom = scabHitTop + 300f;
							scabHitRight = scabHitLeft + 400f;
			    	} else if (state == 2) {
							bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab203);
							scabHitTop = 115f + 110f;
							scabHitLeft = 100f + 30f;
							scabHitBottom = scabHitTop + 265f;
							scabHitRight = scabHitLeft + 300f;
			    	} else if (state == 3) {
		    				bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab204);
							scabHitTop = 170f + 110f;
							scabHitLeft = 100f + 30f;
							scabHitBottom = scabHitTop + 210f;
							scabHitRight = scabHitLeft + 300f;
			    	} else if (state == 4) {
		    				bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab205);
							scabHitTop = 240f + 110f;
							scabHitLeft = 130f + 30f;
							scabHitBottom = scabHitTop + 210f;
							scabHitRight = scabHitLeft + 300f;
			    	} else if (state == 5) {
		    				bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab206);
							scabHitTop = 0f;
							scabHitLeft = 0f;
							scabHitBottom = 0f;
							scabHitRight = 0f;
					}
				} else {
			    	if (state == 0){
							bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab2);
							scabHitTop = 0f + 129f;
							scabHitLeft = 0f + 33f;
							scabHitBottom = scabHitTop + 221f;
							scabHitRight = scabHitLeft + 262f;
			    	} else if (state == 1) {
							bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab202);
							scabHitTop = 52f + 129f;
							scabHitLeft = 0f + 33f;
							scabHitBottom = scabHitTop + 169f;
							scabHitRight = scabHitLeft + 262f;
			    	} else if (state == 2) {
							bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab203);
							scabHitTop = 52f + 129f;
							scabHitLeft = 59f + 33f;
							scabHitBottom = scabHitTop + 169f;
							scabHitRight = scabHitLeft + 203f;
			    	} else if (state == 3) {
		    				bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab204);
							scabHitTop = 102f + 129f;
							scabHitLeft = 32f + 33f;
							scabHitBottom = scabHitTop + 119f;
							scabHitRight = scabHitLeft + 230f;
			    	} else if (state == 4) {
		    				bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab205);
							scabHitTop = 121f + 129f;
							scabHitLeft = 80f + 33f;
							scabHitBottom = scabHitTop + 106f;
							scabHitRight = scabHitLeft + 183f;
			    	} else if (state == 5) {
		    				bImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.scab206);
							scabHitTop = 0f;
							scabHitLeft = 0f;
							scabHitBottom = 0f;
							scabHitRight = 0f;
					}
				}
    		break;
    	}
    	// Schedules onDraw so the new bitmap appears.
    	invalidate();
    }
	
	
	public void savePimpleState(){
    	
    }
    
   
	/**
	 * Reloads the image for the current type and stage, leaving stage and tries as they are. It
	 * then clears the end flags and restores the zoom button and tip that the failure path hid.
	 */
	public void reset(){
    		updatePimpleState(currPimple, state);
    		pimpleComplete = false;
			pimpleFail = false;
			((main) getContext()).findViewById(R.id.zoom_button).setVisibility(View.VISIBLE);
			((main) getContext()).setTipVisible();
    }

    /**
     * Frees the bitmap's pixels, then drops the reference so onDraw skips drawing and getImage
     * returns null rather than a recycled bitmap.
     */
    public void recycleImage(){
    	if (bImage != null)
    		bImage.recycle();
    	bImage = null;
    }

    /**
     * Drops the bitmap and display references without calling recycle on the bitmap.
     */
    public void pimpleViewDestroy(){
       bImage = null;
       mDisplay = null;
    }


}
