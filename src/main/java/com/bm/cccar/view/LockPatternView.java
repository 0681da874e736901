/*
 * Draws nine dots in a square and records the order in which a finger passes over them. Touch
 * events feed add, which uses hit to find the dot under the finger and appends it once. Each
 * change repaints the view and gives the listener a copy of the list. A down clears the pattern
 * and an up reports it, so onPatternDetected gets the dots of one gesture in order.
 */
package com.bm.cccar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 gesture pad. The finger joins dots into a pattern; lifting it reports the pattern. A
 * pattern is compared as its toString, so each dot is one Cell whose text names its row and column.
 */
public class LockPatternView extends View {

	public static class Cell {
		/**
		 * All nine Cells are made once, so a dot is always the same object and contains can
		 * compare by identity.
		 */
		private static final Cell[][] CELLS = new Cell[3][3];
		static {
			for (int row = 0; row < 3; row++) {
				for (int column = 0; column < 3; column++) {
					CELLS[row][column] = new Cell(row, column);
				}
			}
		}
		final int row;
		final int column;

		private Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		@Override
		public String toString() {
			// For row 1, column 2 this gives "(row=1,clmn=2)".
			return "(row=" + row + ",clmn=" + column + ")";
		}
	}

	public interface OnPatternListener {
		void onPatternStart();

		void onPatternCleared();

		void onPatternCellAdded(List<Cell> pattern);

		void onPatternDetected(List<Cell> pattern);
	}

	private final List<Cell> pattern = new ArrayList<Cell>();
	private final Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnPatternListener listener;

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		line.setColor(0xff3399ff);
		line.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	public void clearPattern() {
		pattern.clear();
		invalidate();
		if (listener != null) {
			listener.onPatternCleared();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A square of the smaller side. When the height is UNSPECIFIED its size carries no limit,
		// so the width is used instead.
		int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			size = MeasureSpec.getSize(widthMeasureSpec);
		}
		setMeasuredDimension(size, size);
	}

	private float centerX(int column) {
		// The view is split into thirds with a dot in the middle of each. For a width of 300,
		// columns 0, 1 and 2 sit at 50, 150 and 250.
		return getWidth() * (column * 2 + 1) / 6f;
	}

	private float centerY(int row) {
		return getHeight() * (row * 2 + 1) / 6f;
	}

	/** The dot under the point, or null when the point is not within reach of one. */
	private Cell hit(float x, float y) {
		// The reach is a ninth of the smaller side: 300 gives 33.3 pixels, larger than the drawn
		// radius of 16.7.
		float reach = Math.min(getWidth(), getHeight()) / 9f;
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				if (Math.hypot(x - centerX(column), y - centerY(row)) <= reach) {
					return Cell.CELLS[row][column];
				}
			}
		}
		return null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pattern.clear();
			if (listener != null) {
				listener.onPatternStart();
			}
			add(event.getX(), event.getY());
			return true;
		case MotionEvent.ACTION_MOVE:
			add(event.getX(), event.getY());
			return true;
		case MotionEvent.ACTION_UP:
			add(event.getX(), event.getY());
			// An up over no dot still reports dots gathered earlier in the gesture. A gesture that
			// touched no dot reports nothing.
			if (!pattern.isEmpty() && listener != null) {
				listener.onPatternDetected(new ArrayList<Cell>(pattern));
			}
			return true;
		default:
			return true;
		}
	}

	private void add(float x, float y) {
		Cell cell = hit(x, y);
		// A dot already in the pattern is skipped, so each dot appears at most once.
		if (cell != null && !pattern.contains(cell)) {
			pattern.add(cell);
			invalidate();
			if (listener != null) {
				listener.onPatternCellAdded(new ArrayList<Cell>(pattern));
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = Math.min(getWidth(), getHeight()) / 18f;
		// Lines join consecutive dots, so a single dot draws no line.
		for (int i = 1; i < pattern.size(); i++) {
			Cell a = pattern.get(i - 1), b = pattern.get(i);
			canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), line);
		}
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				dot.setColor(pattern.contains(Cell.CELLS[row][column]) ? 0xff3399ff : 0xff999999);
				canvas.drawCircle(centerX(column), centerY(row), radius, dot);
			}
		}
	}
}
