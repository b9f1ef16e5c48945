package galrinor.android.pp;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about the Y axis through (centerX, centerY), from one angle
 * to another, as a page of the menu flips over.
 */
public class Flip3dAnimation extends Animation {

	private final float mFromDegrees;
	private final float mToDegrees;
	private final float mCenterX;
	private final float mCenterY;
	private final Camera mCamera = new Camera();

	public Flip3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY) {
		mFromDegrees = fromDegrees;
		mToDegrees = toDegrees;
		mCenterX = centerX;
		mCenterY = centerY;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Linear from mFromDegrees at time 0 to mToDegrees at time 1; for example, 0 to 90 gives
		// 45 at time 0.5.
		final float degrees = mFromDegrees + ((mToDegrees - mFromDegrees) * interpolatedTime);
		final Matrix matrix = t.getMatrix();

		// The Camera is shared by every frame, so save and restore keep each frame's rotation from
		// adding onto the last one.
		mCamera.save();
		mCamera.rotateY(degrees);
		mCamera.getMatrix(matrix);
		mCamera.restore();

		// rotate about the center rather than the top left corner
		matrix.preTranslate(-mCenterX, -mCenterY);
		// The pre-translate runs before the rotation and the post-translate after it, so the
		// center sits at the origin while the view turns.
		matrix.postTranslate(mCenterX, mCenterY);
	}
}
