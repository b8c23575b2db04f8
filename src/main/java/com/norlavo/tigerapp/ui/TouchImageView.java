/*
 * Keeps a single Matrix that touch events change in place: one finger adds translations, and two
 * fingers add scales about their midpoint. After each move the view is given the updated matrix.
 */
package com.norlavo.tigerapp.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.widget.ImageView;

/** Shows a bitmap that one finger moves and two fingers scale. */
public class TouchImageView extends ImageView {
	private final Matrix matrix = new Matrix();
	private float lastX, lastY;
	private float lastDistance;

	public TouchImageView(Context context, Bitmap bitmap) {
		super(context);
		// The view only applies the matrix passed to setImageMatrix when its scale type is MATRIX.
		setScaleType(ScaleType.MATRIX);
		setImageBitmap(bitmap);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			lastDistance = distance(event);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger that stays moves the picture on from where it is now.
			int stays = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(stays);
			lastY = event.getY(stays);
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() >= 2) {
				float distance = distance(event);
				// This is the ratio of the new finger spread to the last one, so going from 100 px
				// to 200 px gives 2 and doubles the picture about the midpoint. The spread is then
				// stored so the next move scales on from this one.
				float scale = distance / lastDistance;
				matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2,
						(event.getY(0) + event.getY(1)) / 2);
				lastDistance = distance;
			} else {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				lastX = event.getX();
				lastY = event.getY();
			}
			setImageMatrix(matrix);
			break;
		}
		// Returning true, even for ACTION_DOWN, keeps the later events of the gesture coming to
		// this view.
		return true;
	}

	private static float distance(MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}
}
