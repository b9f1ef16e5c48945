package galrinor.android.pp;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

/**
 * Runnable that swaps the two image views and runs a 3-D flip
 * ({@link Flip3dAnimation}) on the container layout.
 *
 * The rotation is done about the center of the container so it appears
 * to occur in-place.
 */
public final class SwapViews implements Runnable {

    //True for the first image
    private boolean mIsFirstView;

    ViewGroup rLayout1; //The Relative Layout for all the views

    ViewGroup image1; //The ViewGroup for image 1

    ViewGroup image2; //The ViewGroup for image 2

    /**
     * Constructor
     *
     * @param isFirstView If the first image is displayed
     * @param rl1	Relative Layout for all views
     * @param image1 ViewGroup for image 1
     * @param image2 ViewGroup for image 2
     */
    public SwapViews(boolean isFirstView,ViewGroup rl1,ViewGroup image1,ViewGroup image2) {
        mIsFirstView = isFirstView;
        rLayout1     = rl1;
        this.image1  = image1;
        this.image2  = image2;
    }


    /**
     *	Swaps the views and starts the 3-D transformation
     */
    public void run() {

        // Find the center of the view
        final float centerX = rLayout1.getWidth() / 2.0f;
        // Read at run time. Before the container is laid out, width and height are 0, which puts
        // the centre at its top-left corner.
        final float centerY = rLayout1.getHeight() / 2.0f;

        // Create a new 3D rotation with the supplied parameter
        final Flip3dAnimation rotation;
        
        //Set up the rotation for the first or the second image
        if (mIsFirstView) {

            //To enhance visibility we hide one view when the other is
            //visible and switch them off
            if (image1 != null) {

                // image2 is shown only when image1 is non-null; with image1 null, neither view
                // changes.
                image1.setVisibility(View.GONE);


                if (image2 != null) {
                	image2.setVisibility(View.VISIBLE);
                    image2.requestFocus();
                }
            }
            
            //Set up the animation to rotate from 90 degrees down to the angle of view
	        rotation =
	            new Flip3dAnimation(-90, 0, centerX, centerY);
        }
        else { 
            // Mirror of the first branch: hide image2, then show image1 only if it exists. The
            // rotation below starts from the opposite side.
            if (image2 != null)
            {
                image2.setVisibility(View.GONE);
                if (image1 != null) {
                    image1.setVisibility(View.VISIBLE);
                    image1.requestFocus();
                }
            }
	        rotation =
	            new Flip3dAnimation(90, 0, centerX, centerY);
        }
        
        //Set up an animation to give us a nice smooth rotation effect
        rotation.setDuration(500); //0.5 secs
        // Keeps the end state after the half second ends, so the container does not snap back.
        rotation.setFillAfter(true);
        rotation.setInterpolator(new DecelerateInterpolator());

        // With either view missing, the rotation is built but never started.
        if (image1 != null && image2!= null)
            rLayout1.startAnimation(rotation);
    }
}
