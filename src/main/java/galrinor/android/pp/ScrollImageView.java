/*
 * Shows a large bitmap that the user drags around, and turns taps on marked spots into a switch to
 * a detail view. Touch events record drag deltas; onDraw applies them within bounds to the image
 * offset, draws the bitmap there, and shifts the tap rectangles by the same whole pixels so they
 * stay over the image. setDisplay and setPimpTotal must be called before getRect, and getRect
 * before the first touch or draw, because touch and draw read the rectangle arrays it builds. A
 * touch on either eye area plays a sound. A tap released on a spot without a drag asks the host
 * activity whether to open that spot's details, and if so this view hides itself.
 */
package galrinor.android.pp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class ScrollImageView extends View {

	/**
	 * Sound id passed to SoundManager.playSound when an eye area is touched.
	 */
	private static final int BAD = 1;
	private static final int BLACKHEAD = 0;
	private static final int WHITEHEAD = 1;
	private static final int PIMPLE = 2;
	private static final int SCAB = 3;
	private static final int SCAB2 = 4;
	
	private Bitmap mImage;
	private int mPadding = 0;
	private Display mDisplay;
	
	/**
	 * Last raw screen position of the pointer; each move event measures its delta from here and
	 * then overwrites it.
	 */
	private float mCurrentX = 0;
	private float mCurrentY = 0;
	/**
	 * Offset of the bitmap's top-left corner on the canvas. Scrolling keeps it at or below
	 * mPadding, so dragging the image left or up makes it more negative.
	 */
	private float mTotalX = 0;
	private float mTotalY = 0;
	/**
	 * Drag amount waiting for the next onDraw, which adds it to the total if it stays in bounds
	 * and then resets it to zero, so each delta is applied once.
	 */
	private float mDeltaX = 0;
	private float mDeltaY = 0;
	/**
	 * Screen size set through setDisplay. It picks the hit-area sizes in getRect and the scroll
	 * limits in onTouchEvent, apart from mDisplay, which onMeasure and setZoomCoord use.
	 */
	int mDisplayWidth;
	int mDisplayHeight;
	/**
	 * Tap areas in screen pixels, built by getRect and moved by onDraw as the image scrolls;
	 * eyeRect always holds two entries.
	 */
	private Rect[] pimpleRect;
	private Rect[] eyeRect;
	/**
	 * 99 means no spot is pending; any other value is the index of the spot under the finger at
	 * touch-down.
	 */
	private int tapFlag = 99;
	private int pimpleTotal;
	
	public ScrollImageView(Context context) {
		super(context);
		initScrollImageView(context);
	}
	public ScrollImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScrollImageView(context);
	}
	
	private void initScrollImageView(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		mDisplay = wm.getDefaultDisplay();
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measureWidth = measureDim(widthMeasureSpec, mDisplay.getWidth());
		int measureHeight = measureDim(heightMeasureSpec, mDisplay.getHeight());
		
		setMeasuredDimension(measureWidth, measureHeight);
	}
	
	/**
	 * EXACTLY takes the parent's size, AT_MOST caps the display size by it, and UNSPECIFIED keeps
	 * the display size; for example AT_MOST 400 with a 480-wide display gives 400.
	 */
	private int measureDim(int measureSpec, int defaultSize){
		int retVal = defaultSize;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		
		if (specMode == MeasureSpec.EXACTLY){
			retVal = specSize;
		} else if (specMode == MeasureSpec.AT_MOST) {
			retVal = Math.min(retVal, specSize);
		}
		
		return retVal;
	}
	
	public Bitmap getImage() {return mImage;}
	
	public void setImage(Bitmap image){mImage = image;}
	
	public int getPadding() {return mPadding;}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mCurrentX = event.getRawX();
			mCurrentY = event.getRawY();
			
			// Every matching rectangle overwrites tapFlag, so where spots overlap the one with the
			// highest index wins. Raw coordinates are used because the rectangles are kept in
			// screen pixels.
			for(int i = 0; i < pimpleTotal; i++){
				if(pimpleRect[i].contains((int)mCurrentX, (int)mCurrentY)){
					tapFlag = i;
				}
			}
			// eyeRect must already exist here, so getRect has to run before the first touch. Sound
			// errors are swallowed so a failed playback does not stop the touch handling.
			if(eyeRect[0].contains((int)mCurrentX, (int)mCurrentY) || eyeRect[1].contains((int)mCurrentX, (int)mCurrentY)){
				try{
					SoundManager.playSound(BAD, 1f);
				} catch (Exception e){
					//do nothing
				}
				
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float x = event.getRawX();
			float y = event.getRawY();
			
			// A delta is kept only if the new offset would stay strictly inside the scroll range:
			// (-960, 0) across, and (-1736, 0) or (-1436, 0) down, the taller range for screens at
			// least 540 by 960. For example, with mTotalX at -950 a drag of -15 would reach -965,
			// so mDeltaX is left unchanged.
			if(mDisplayWidth > 539 && mDisplayHeight > 959){
				
				if(mTotalX + (x - mCurrentX) < 0 && mTotalX + (x - mCurrentX) > -960){
					mDeltaX = x - mCurrentX;
				}
				if(mTotalY + (y - mCurrentY) < 0 && mTotalY + (y - mCurrentY) > -1736){
					mDeltaY = y - mCurrentY;
				}
			} else {
				if (mTotalX + (x - mCurrentX) < 0 && mTotalX + (x - mCurrentX) > -960) {
					mDeltaX = x - mCurrentX;
				}
				if (mTotalY + (y - mCurrentY) < 0 && mTotalY + (y - mCurrentY) > -1436) {
					mDeltaY = y - mCurrentY;
				}
			}
			
			// Moving the anchor after every event makes each delta relative to the previous move
			// event rather than to the touch-down point.
			mCurrentX = x;
			mCurrentY = y;
			// Any single move of more than 20 pixels on either axis counts as a drag and drops the
			// pending tap.
			if(Math.abs(mDeltaX) > 20 || Math.abs(mDeltaY) > 20) tapFlag = 99;
			
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
						
			mCurrentX = event.getRawX();
			mCurrentY = event.getRawY();
			
			// The host context is cast to the main activity, so it must be one. Only when
			// statusCheck accepts the spot does the detail view open, zoom to level 2 and load the
			// spot's info by the same index, while this view hides itself.
			if(tapFlag != 99 && ((main)getContext()).statusCheck(tapFlag)){
				PimpleView pimpleView = ((PimpleView)((main) getContext()).findViewById(R.id.pimple_container));
				pimpleView.setVisibility(View.VISIBLE);
				((main) getContext()).setZoom(2);
				pimpleView.retrievePimpleInfo(((main)getContext()).pimpleInfoArray.get(tapFlag));
				this.setVisibility(View.GONE);
			}
			// Reset on every release so the next gesture starts with no pending tap.
			tapFlag = 99;
			invalidate();
		}
		return true;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		
		
		
		if (mImage != null) {
			// The delta is applied only when the future offset lies strictly between (view width
			// minus image width minus padding) and padding. Otherwise the offset snaps to an edge:
			// -0.01 at the start side, or a fixed far-edge value chosen by the view width.
			// mPadding is never changed from 0 in this class.
			float futureX = mTotalX + mDeltaX;
			float futureY = mTotalY + mDeltaY;
			int drawableWidth = this.getMeasuredWidth();
			int drawableHeight = this.getMeasuredHeight();
			// moveX starts as the negated truncated old offset, and adding the truncated new
			// offset yields the whole-pixel change. For example, -100.4 to -130.7 gives 100 +
			// (-130) = -30, so every rectangle moves 30 pixels left. Working from truncated totals
			// keeps the rectangles from drifting through accumulated rounding.
			int moveX = -(int) mTotalX;
			if(mPadding > futureX && futureX > (drawableWidth - mImage.getWidth()) - mPadding){
			mTotalX += mDeltaX;
			} else if (mPadding < futureX) mTotalX = -.01f;
			else if(drawableWidth > 480) mTotalX = -959f;
			else if (drawableWidth > 320) mTotalX = -959.9f;
			else if (drawableWidth > 240) mTotalX = -639.9968f;
			else mTotalX = -479.9959f;
			//Move the tap areas along with the image, by the whole pixels it moved
			moveX += (int) mTotalX;
			for(int i = 0; i< pimpleTotal; i++){
				pimpleRect[i].left += moveX;
				pimpleRect[i].right += moveX;
			}
			eyeRect[0].left += moveX;
			eyeRect[1].left += moveX;
			eyeRect[0].right += moveX;
			eyeRect[1].right += moveX;
			// The vertical pass repeats the horizontal one, with far-edge values chosen by the
			// view height.
			int moveY = -(int) mTotalY;
			if(mPadding > futureY && futureY > (drawableHeight - mImage.getHeight()) - mPadding){
				mTotalY += mDeltaY;
			} else if(mPadding < futureY) mTotalY = -.01f;
			else if (drawableHeight > 940) mTotalY = -1735f;
			else if (drawableHeight > 800) mTotalY = -1343.59f;
			else if (drawableHeight > 760) mTotalY = -1397.92f;
			else if (drawableHeight > 450) mTotalY = -984.7588f;
			else if (drawableHeight > 374) mTotalY = -1064f;
			else mTotalY = -778.4689f;
			moveY += (int) mTotalY;
			for(int i = 0; i< pimpleTotal; i++){
				pimpleRect[i].top += moveY;
				pimpleRect[i].bottom += moveY;
			}
			eyeRect[0].top += moveY;
			eyeRect[1].top += moveY;
			eyeRect[0].bottom += moveY;
			eyeRect[1].bottom += moveY;
			Paint paint = new Paint();
			canvas.drawBitmap(mImage, mTotalX, mTotalY, paint);
			// Zeroing here makes a delta count once even if several draws follow one move.
			mDeltaX = 0;
			mDeltaY = 0;
		}
	}
	
	/**
	 * Scales a point from the original image size to the new one and sets the offset so that point
	 * sits at the screen centre, then clamps it to [-(padding + new size - screen size), padding].
	 * For example, currentX 200 with origX 480, newX 960 and a 480-wide display gives 200*960/480
	 * = 400; minus 240 is 160, negated -160, which lies inside [-480, 0]. The y coordinate is
	 * first reduced by 30, and halving the display size uses integer division.
	 */
	protected void setZoomCoord(float currentX, float currentY, float newX, float newY, int origX, int origY){
			mTotalX = ((currentX * newX/origX) - mDisplay.getWidth()/2)*-1;
			mTotalY = (((currentY-30) * newY/origY) - mDisplay.getHeight()/2)*-1;
			
			if(mTotalX > mPadding) mTotalX = mPadding;
			else if (mTotalX < (mPadding + newX - mDisplay.getWidth())*-1) mTotalX = (mPadding + newX - mDisplay.getWidth())*-1;
			if(mTotalY > mPadding) mTotalY = mPadding;
			else if(mTotalY < (mPadding + newY - mDisplay.getHeight())*-1) mTotalY = (mPadding + newY - mDisplay.getHeight())*-1;
	}
	
	/**
	 * Builds the tap areas. rectArray holds centre pairs, x at 2i and y at 2i+1, for each of
	 * pimpleTotal spots, so it needs at least 2*pimpleTotal entries. Each half-width is
	 * (pimpleW/2)*3 + 10 with integer halving: pimpleW 15 around x 100 gives 7*3+10 = 31, so 69 to
	 * 131. On displays above 539 by 959 each side widens by 20 more, giving 49 to 151.
	 */
	public void getRect(int level, int pimpleW, int pimpleH, int[] rectArray){
		pimpleRect = new Rect[pimpleTotal];
		eyeRect = new Rect[2];
		int j = 0;
		for(int i = 0; i < pimpleTotal; i++){
			pimpleRect[i] = new Rect();
			pimpleRect[i].left = rectArray[j] - (pimpleW / 2) * 3 - 10;
			pimpleRect[i].top = rectArray[j + 1] - (pimpleH / 2) * 3 - 10;
			pimpleRect[i].right = rectArray[j] + (pimpleW / 2) * 3 + 10;
			pimpleRect[i].bottom = rectArray[j + 1] + (pimpleH / 2) * 3 + 10;
			if(mDisplayWidth > 539 && mDisplayHeight > 959){
				pimpleRect[i].left -= 20;
				pimpleRect[i].top -= 20;
				pimpleRect[i].right += 20;
				pimpleRect[i].bottom += 20;
			}
			j=j+2;
		}
		
		eyeRect[0] = new Rect();
		eyeRect[1] = new Rect();
		
		// Eye areas come from fixed tables picked first by display bucket, tested in order, then
		// by level, with any unlisted level using the default entry. A 240 by 800 screen fails the
		// first two tests on height and lands in the third. Negative left values put part of an
		// area past the left edge until scrolling brings it in.
		if (mDisplayWidth < 241 && mDisplayHeight < 641) {
			switch (level) {
			case 2:
				eyeRect[0].left = -44;
				eyeRect[0].top = 218;
				eyeRect[0].right = 52;
				eyeRect[0].bottom = 282;
				eyeRect[1].left = 190;
				eyeRect[1].top = 218;
				eyeRect[1].right = 298;
				eyeRect[1].bottom = 282;
				break;
			case 3:
				eyeRect[0].left = -45;
				eyeRect[0].top = 234;
				eyeRect[0].right = 55;
				eyeRect[0].bottom = 298;
				eyeRect[1].left = 187;
				eyeRect[1].top = 234;
				eyeRect[1].right = 289;
				eyeRect[1].bottom = 298;
				break;
			case 4:
			case 6:
				eyeRect[0].left = -84;
				eyeRect[0].top = 206;
				eyeRect[0].right = 66;
				eyeRect[0].bottom = 292;
				eyeRect[1].left = 186;
				eyeRect[1].top = 206;
				eyeRect[1].right = 316;
				eyeRect[1].bottom = 292;
				break;
			case 5:
				eyeRect[0].left = -72;
				eyeRect[0].top = 225;
				eyeRect[0].right = 55;
				eyeRect[0].bottom = 300;
				eyeRect[1].left = 183;
				eyeRect[1].top = 225;
				eyeRect[1].right = 301;
				eyeRect[1].bottom = 300;
				break;
			case 7:
				eyeRect[0].left = -57;
				eyeRect[0].top = 167;
				eyeRect[0].right = 63;
				eyeRect[0].bottom = 234;
				eyeRect[1].left = 177;
				eyeRect[1].top = 167;
				eyeRect[1].right = 291;
				eyeRect[1].bottom = 234;
				break;
			case 8:
				eyeRect[0].left = -45;
				eyeRect[0].top = 252;
				eyeRect[0].right = 51;
				eyeRect[0].bottom = 307;
				eyeRect[1].left = 195;
				eyeRect[1].top = 252;
				eyeRect[1].right = 291;
				eyeRect[1].bottom = 307;
				break;
			default:
				eyeRect[0].left = -50;
				eyeRect[0].top = 228;
				eyeRect[0].right = 44;
				eyeRect[0].bottom = 282;
				eyeRect[1].left = 196;
				eyeRect[1].top = 228;
				eyeRect[1].right = 298;
				eyeRect[1].bottom = 282;
			}
		} else if (mDisplayWidth < 321 && mDisplayHeight < 481) {
			switch (level) {
			case 2:
				eyeRect[0].left = -54;
				eyeRect[0].top = 294;
				eyeRect[0].right = 60;
				eyeRect[0].bottom = 360;
				eyeRect[1].left = 264;
				eyeRect[1].top = 294;
				eyeRect[1].right = 387;
				eyeRect[1].bottom = 360;
				break;
			case 3:
				eyeRect[0].left = -54;
				eyeRect[0].top = 288;
				eyeRect[0].right = 78;
				eyeRect[0].bottom = 363;
				eyeRect[1].left = 260;
				eyeRect[1].top = 288;
				eyeRect[1].right = 387;
				eyeRect[1].bottom = 363;
				break;
			case 4:
				eyeRect[0].left = -108;
				eyeRect[0].top = 250;
				eyeRect[0].right = 80;
				eyeRect[0].bottom = 350;
				eyeRect[1].left = 248;
				eyeRect[1].top = 250;
				eyeRect[1].right = 422;
				eyeRect[1].bottom = 350;
				break;
			case 5:
				eyeRect[0].left = -98;
				eyeRect[0].top = 292;
				eyeRect[0].right = 76;
				eyeRect[0].bottom = 386;
				eyeRect[1].left = 244;
				eyeRect[1].top = 292;
				eyeRect[1].right = 406;
				eyeRect[1].bottom = 386;
				break;
			case 6:
				eyeRect[0].left = -108;
				eyeRect[0].top = 250;
				eyeRect[0].right = 80;
				eyeRect[0].bottom = 350;
				eyeRect[1].left = 248;
				eyeRect[1].top = 250;
				eyeRect[1].right = 422;
				eyeRect[1].bottom = 350;
				break;
			case 7:
				eyeRect[0].left = -74;
				eyeRect[0].top = 246;
				eyeRect[0].right = 80;
				eyeRect[0].bottom = 330;
				eyeRect[1].left = 240;
				eyeRect[1].top = 246;
				eyeRect[1].right = 396;
				eyeRect[1].bottom = 330;
				break;
			case 8:
				eyeRect[0].left = -63;
				eyeRect[0].top = 327;
				eyeRect[0].right = 63;
				eyeRect[0].bottom = 384;
				eyeRect[1].left = 260;
				eyeRect[1].top = 327;
				eyeRect[1].right = 387;
				eyeRect[1].bottom = 384;
				break;
			default:
				eyeRect[0].left = -72;
				eyeRect[0].top = 279;
				eyeRect[0].right = 60;
				eyeRect[0].bottom = 348;
				eyeRect[1].left = 273;
				eyeRect[1].top = 279;
				eyeRect[1].right = 396;
				eyeRect[1].bottom = 348;
			}
		} else if (mDisplayWidth < 481 && mDisplayHeight < 855) {
			switch (level) {
			case 2:
				eyeRect[0].left = -72;
				eyeRect[0].top = 442;
				eyeRect[0].right = 88;
				eyeRect[0].bottom = 536;
				eyeRect[1].left = 412;
				eyeRect[1].top = 442;
				eyeRect[1].right = 564;
				eyeRect[1].bottom = 536;
				break;
			case 3:
				eyeRect[0].left = -68;
				eyeRect[0].top = 438;
				eyeRect[0].right = 96;
				eyeRect[0].bottom = 570;
				eyeRect[1].left = 396;
				eyeRect[1].top = 438;
				eyeRect[1].right = 560;
				eyeRect[1].bottom = 570;
				break;
			case 4:
				eyeRect[0].left = -60;
				eyeRect[0].top = 464;
				eyeRect[0].right = 96;
				eyeRect[0].bottom = 535;
				eyeRect[1].left = 387;
				eyeRect[1].top = 464;
				eyeRect[1].right = 549;
				eyeRect[1].bottom = 535;
				break;
			case 5:
				eyeRect[0].left = -81;
				eyeRect[0].top = 476;
				eyeRect[0].right = 96;
				eyeRect[0].bottom = 592;
				eyeRect[1].left = 390;
				eyeRect[1].top = 476;
				eyeRect[1].right = 567;
				eyeRect[1].bottom = 592;
				break;
			case 6:
				eyeRect[0].left = -90;
				eyeRect[0].top = 443;
				eyeRect[0].right = 102;
				eyeRect[0].bottom = 565;
				eyeRect[1].left = 399;
				eyeRect[1].top = 443;
				eyeRect[1].right = 594;
				eyeRect[1].bottom = 565;
				break;
			case 7:
				eyeRect[0].left = -64;
				eyeRect[0].top = 362;
				eyeRect[0].right = 88;
				eyeRect[0].bottom = 470;
				eyeRect[1].left = 400;
				eyeRect[1].top = 362;
				eyeRect[1].right = 556;
				eyeRect[1].bottom = 470;
				break;
			case 8:
				eyeRect[0].left = -78;
				eyeRect[0].top = 530;
				eyeRect[0].right = 78;
				eyeRect[0].bottom = 628;
				eyeRect[1].left = 408;
				eyeRect[1].top = 530;
				eyeRect[1].right = 567;
				eyeRect[1].bottom = 628;
				break;
			default:
				eyeRect[0].left = -96;
				eyeRect[0].top = 462;
				eyeRect[0].right = 76;
				eyeRect[0].bottom = 570;
				eyeRect[1].left = 416;
				eyeRect[1].top = 462;
				eyeRect[1].right = 580;
				eyeRect[1].bottom = 570;
			}
		} else {
			switch (level) {
			case 2:
				eyeRect[0].left = -104;
				eyeRect[0].top = 584;
				eyeRect[0].right = 112;
				eyeRect[0].bottom = 720;
				eyeRect[1].left = 436;
				eyeRect[1].top = 584;
				eyeRect[1].right = 652;
				eyeRect[1].bottom = 720;
				break;
			case 3:
				eyeRect[0].left = -104;
				eyeRect[0].top = 588;
				eyeRect[0].right = 126;
				eyeRect[0].bottom = 753;
				eyeRect[1].left = 418;
				eyeRect[1].top = 588;
				eyeRect[1].right = 654;
				eyeRect[1].bottom = 753;
				break;
			case 4:
			case 6:
				eyeRect[0].left = -187;
				eyeRect[0].top = 506;
				eyeRect[0].right = 160;
				eyeRect[0].bottom = 737;
				eyeRect[1].left = 423;
				eyeRect[1].top = 506;
				eyeRect[1].right = 720;
				eyeRect[1].bottom = 737;
				break;
			case 5:
				eyeRect[0].left = -143;
				eyeRect[0].top = 610;
				eyeRect[0].right = 143;
				eyeRect[0].bottom = 808;
				eyeRect[1].left = 423;
				eyeRect[1].top = 610;
				eyeRect[1].right = 709;
				eyeRect[1].bottom = 808;
				break;
			case 7:
				eyeRect[0].left = -104;
				eyeRect[0].top = 445;
				eyeRect[0].right = 154;
				eyeRect[0].bottom = 610;
				eyeRect[1].left = 423;
				eyeRect[1].top = 445;
				eyeRect[1].right = 687;
				eyeRect[1].bottom = 610;
				break;
			case 8:
				eyeRect[0].left = -115;
				eyeRect[0].top = 654;
				eyeRect[0].right = 105;
				eyeRect[0].bottom = 792;
				eyeRect[1].left = 429;
				eyeRect[1].top = 654;
				eyeRect[1].right = 665;
				eyeRect[1].bottom = 792;
				break;
			default:
				eyeRect[0].left = -137;
				eyeRect[0].top = 616;
				eyeRect[0].right = 104;
				eyeRect[0].bottom = 775;
				eyeRect[1].left = 445;
				eyeRect[1].top = 616;
				eyeRect[1].right = 676;
				eyeRect[1].bottom = 775;
			}
		}
	}
	
	/**
	 * Call before getRect, whose rectangle sizes depend on these values.
	 */
	public void setDisplay(int screenWidth, int screenHeight){
		mDisplayWidth = screenWidth;
		mDisplayHeight = screenHeight;
	}
	
	/**
	 * A recycled bitmap cannot be drawn, so the reference is cleared too; onDraw then draws
	 * nothing.
	 */
	public void recycleImage(){
		if(mImage!=null)mImage.recycle();
		mImage = null;
	}
	
	/**
	 * Clears the display and image references and every spot rectangle. It walks pimpleRect, so
	 * getRect must have run first.
	 */
	public void scrollImageViewDestroy(){
		mDisplay = null;
		mImage = null;
		for(int i = 0; i < pimpleRect.length; i++){
			pimpleRect[i] = null;
		}
		pimpleRect = null;
	}
	
	/**
	 * The loops in onTouchEvent and onDraw run up to this count over pimpleRect, so after changing
	 * it getRect must rebuild the arrays before the next touch or draw.
	 */
	public void setPimpTotal(int totalOnScreen){
		pimpleTotal = totalOnScreen;
	}
}
