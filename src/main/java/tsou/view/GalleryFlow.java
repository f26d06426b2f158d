/*
 * Gallery that applies a 3D transform to each child as it is drawn; enabling static
 * transformations makes the framework call getChildStaticTransformation. The child's distance from
 * the gallery centre, measured in child widths, drives both a rotation about the vertical axis and
 * a depth shift applied through the Camera.
 */
package tsou.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * A gallery whose side items turn away and shrink: the farther from the centre, the more.
 */
@SuppressWarnings("deprecation")
public class GalleryFlow extends Gallery {

	private Camera mCamera = new Camera();
	/** Degrees a side item turns at one item's width from the centre. */
	private int mMaxRotationAngle;
	/** How far the centre item comes forward. */
	private int mMaxZoom;
	/** How far side items go back, when they narrow. */
	private int mZoomout;
	private boolean mNarrow;

	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	public void setMaxRotationAngle(int maxRotationAngle) {
		mMaxRotationAngle = maxRotationAngle;
	}

	public void setMaxZoom(int maxZoom) {
		mMaxZoom = maxZoom;
	}

	public void setZoomout(int zoomout) {
		mZoomout = zoomout;
	}

	public void setmNarrow(boolean narrow) {
		mNarrow = narrow;
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		int width = child.getWidth();
		int height = child.getHeight();
		// Example: a child 200 wide at left 300 in a 600-wide gallery gives (300 + 100 - 300) /
		// 200 = 0.5, half a width right of centre. A zero width gives 0.
		float offset = width == 0 ? 0 : (child.getLeft() + width / 2 - getWidth() / 2)
				/ (float) width;
		// Clamped, so items farther out turn and move no more than those one width away.
		offset = Math.max(-1, Math.min(1, offset));
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		mCamera.save();
		// With mMaxZoom 100 and offset 0.5 the depth is -50, nearer than a side item at offset 1,
		// which gets 0 plus mZoomout when narrow.
		mCamera.translate(0, 0, -mMaxZoom * (1 - Math.abs(offset))
				+ (mNarrow ? mZoomout * Math.abs(offset) : 0));
		mCamera.rotateY(-offset * mMaxRotationAngle);
		Matrix matrix = t.getMatrix();
		mCamera.getMatrix(matrix);
		// Moving the child's centre to the origin before the camera matrix and back after makes it
		// turn about its own centre, not its corner.
		matrix.preTranslate(-width / 2, -height / 2);
		matrix.postTranslate(width / 2, height / 2);
		// restore undoes save, so the next child starts from an untransformed camera.
		mCamera.restore();
		return true;
	}
}
