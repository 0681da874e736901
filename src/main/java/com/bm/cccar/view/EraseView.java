/*
 * Keeps an opaque grey bitmap the size of the view and clears it along each finger stroke.
 * onSizeChanged makes a fresh layer, and touch moves erase the path into it with a CLEAR paint.
 * onDraw copies the layer to the screen, so whatever lies under the view shows through the cleared
 * parts.
 */
package com.bm.cccar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A scratch card: an opaque grey layer over what lies beneath it, wiped away along the finger's
 * path. Once a stroke has been made, the card counts as scratched.
 */
public class EraseView extends View {
	private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private Bitmap layer;
	private Canvas layerCanvas;
	private boolean scratched;

	public EraseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// CLEAR mode makes the drawn pixels transparent instead of painting a colour.
		eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		eraser.setStyle(Paint.Style.STROKE);
		eraser.setStrokeCap(Paint.Cap.ROUND);
		eraser.setStrokeJoin(Paint.Join.ROUND);
		eraser.setStrokeWidth(30 * getResources().getDisplayMetrics().density);
	}

	/** True once the card has been scratched. */
	public boolean isCanShare() {
		return scratched;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w > 0 && h > 0) {
			// A new size replaces the layer, so earlier strokes are lost.
			layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			layerCanvas = new Canvas(layer);
			layerCanvas.drawColor(0xffaaaaaa);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each down starts a new path, and each move redraws the whole path so far.
			path.reset();
			path.moveTo(event.getX(), event.getY());
			return true;
		case MotionEvent.ACTION_MOVE:
			path.lineTo(event.getX(), event.getY());
			if (layerCanvas != null) {
				layerCanvas.drawPath(path, eraser);
			}
			// Set on the first move, however short; isCanShare reads it.
			scratched = true;
			invalidate();
			return true;
		default:
			return true;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (layer != null) {
			canvas.drawBitmap(layer, 0, 0, null);
		}
	}
}
