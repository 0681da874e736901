package com.bm.cccar.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small round mark (a red dot when it has no text) over a corner of its target view. The target
 * is wrapped in a frame in its place so that the mark can lie over it; a target with no parent
 * yet keeps the mark to itself until it is shown somewhere.
 */
public class BadgeView extends TextView {
	private final GradientDrawable background = new GradientDrawable();
	private int position = 2;

	public BadgeView(Context context, View target) {
		super(context);
		int size = (int) (10 * getResources().getDisplayMetrics().density);
		background.setShape(GradientDrawable.OVAL);
		setBackground(background);
		setGravity(Gravity.CENTER);
		setMinWidth(size);
		setMinHeight(size);
		setVisibility(GONE);
		if (target != null && target.getParent() instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) target.getParent();
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams params = target.getLayoutParams();
			parent.removeView(target);
			FrameLayout frame = new FrameLayout(context);
			frame.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
			frame.addView(this, new FrameLayout.LayoutParams(size, size));
			parent.addView(frame, index, params);
			applyPosition();
		}
	}

	/** 1 top left, 2 top right, 3 bottom left, 4 bottom right, 5 centre. */
	public void setBadgePosition(int position) {
		this.position = position;
		applyPosition();
	}

	private void applyPosition() {
		if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
			int[] gravity = {Gravity.LEFT | Gravity.TOP, Gravity.RIGHT | Gravity.TOP, Gravity.LEFT | Gravity.BOTTOM,
					Gravity.RIGHT | Gravity.BOTTOM, Gravity.CENTER};
			((FrameLayout.LayoutParams) getLayoutParams()).gravity = gravity[position - 1];
			requestLayout();
		}
	}

	public void setBadgeBackgroundColor(int color) {
		background.setColor(color);
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}

	public void toggle() {
		setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
	}
}
