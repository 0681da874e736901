/*
 * Puts a header bar above and a footer bar below the inflated content, both at zero height, and
 * grows one of them as the finger drags. onInterceptTouchEvent takes the gesture once a vertical
 * move passes the touch slop toward an end the content has reached. onTouchEvent then sizes the
 * bar to half the drag, and release either closes the bar or holds it at openHeight and calls the
 * listener. The refreshing field blocks new pulls until the matching complete method runs.
 */
package com.bm.cccar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Wraps one list or scroll view. Pulling down while it shows its top asks the header listener to
 * refresh; pulling up while it shows its bottom asks the footer listener for more. The header or
 * footer stays open until its complete method is called; completing when nothing is refreshing
 * does nothing.
 */
public class PullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	/**
	 * pulling names the bar dragged in this gesture; refreshing names the bar held open while its
	 * listener works.
	 */
	private static final int NONE = 0, HEADER = 1, FOOTER = 2;

	private final TextView header;
	private final TextView footer;
	/**
	 * 50 dp: the drag a release must reach to refresh, and the height an open bar is held at.
	 */
	private final int openHeight;
	private final int touchSlop;
	private CharSequence lastUpdated = "";
	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;
	private float downY;
	private int pulling = NONE;
	private int refreshing = NONE;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		openHeight = (int) (50 * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = bar(context);
		footer = bar(context);
	}

	private TextView bar(Context context) {
		TextView bar = new TextView(context);
		bar.setGravity(Gravity.CENTER);
		bar.setTextColor(0xff666666);
		return bar;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Added after inflation, so the content from XML sits between them at index 1.
		addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	public void onHeaderRefreshComplete(CharSequence lastUpdated) {
		this.lastUpdated = lastUpdated;
		onHeaderRefreshComplete();
	}

	public void onHeaderRefreshComplete() {
		if (refreshing == HEADER) {
			refreshing = NONE;
		}
		open(header, 0);
	}

	public void onFooterRefreshComplete() {
		if (refreshing == FOOTER) {
			refreshing = NONE;
		}
		open(footer, 0);
	}

	private void open(TextView bar, int height) {
		bar.getLayoutParams().height = height;
		bar.requestLayout();
	}

	private View content() {
		// With header, content and footer there are three children, and the content is child 1.
		return getChildCount() > 2 ? getChildAt(1) : null;
	}

	private boolean atTop() {
		View content = content();
		if (content instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) content;
			// An empty list counts as at the top. Otherwise the first item must be showing, with
			// its top not above the padding.
			return list.getChildCount() == 0
					|| (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
		}
		// For other views, no content or a scrollY of 0 counts as at the top.
		return content == null || content.getScrollY() == 0;
	}

	private boolean atBottom() {
		View content = content();
		if (content instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) content;
			// An empty list counts as at the bottom. Otherwise the last item must be showing and
			// end within the list's height.
			return list.getChildCount() == 0 || (list.getLastVisiblePosition() == list.getCount() - 1
					&& list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight());
		}
		if (content instanceof ScrollView && ((ScrollView) content).getChildCount() > 0) {
			return content.getScrollY() + content.getHeight() >= ((ScrollView) content).getChildAt(0).getHeight();
		}
		// Any other view counts as being at its bottom.
		return true;
	}

	/** Decides, from how far the finger moved, whether a pull starts. */
	private boolean startPull(float y) {
		// No pull starts while a refresh is running, and once a pull has started it holds for the
		// rest of the gesture.
		if (refreshing != NONE || pulling != NONE) {
			return pulling != NONE;
		}
		float dy = y - downY;
		// A pull needs a listener for that end and content at that end. With a slop of 8, a
		// 10-pixel move downward at the top starts a header pull.
		if (dy > touchSlop && headerListener != null && atTop()) {
			pulling = HEADER;
		} else if (dy < -touchSlop && footerListener != null && atBottom()) {
			pulling = FOOTER;
		}
		return pulling != NONE;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			downY = e.getY();
			pulling = NONE;
			return false;
		}
		// Returning true takes the rest of the gesture away from the content, so onTouchEvent gets
		// the moves.
		return e.getAction() == MotionEvent.ACTION_MOVE && startPull(e.getY());
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = e.getY();
			pulling = NONE;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (startPull(e.getY())) {
				// The bar opens by half the finger's travel, so a 120-pixel drag opens it 60
				// pixels. Past openHeight, the text changes to the release prompt.
				int distance = (int) Math.abs(e.getY() - downY) / 2;
				TextView bar = pulling == HEADER ? header : footer;
				bar.setText(distance < openHeight ? (pulling == HEADER ? "下拉刷新" : "上拉加载更多")
						: (pulling == HEADER ? "松开刷新" : "松开加载"));
				open(bar, distance);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A cancel releases with distance 0, so the bar just closes.
			release(e.getAction() == MotionEvent.ACTION_UP ? Math.abs(e.getY() - downY) / 2 : 0);
			return true;
		default:
			return true;
		}
	}

	private void release(float distance) {
		// pulling is cleared before the checks, so the next gesture starts fresh even when nothing
		// was pulled.
		int pulled = pulling;
		pulling = NONE;
		if (pulled == NONE) {
			return;
		}
		// Short of openHeight, the bar closes and no listener is called.
		if (distance < openHeight) {
			open(pulled == HEADER ? header : footer, 0);
			return;
		}
		// Set before the listener runs, so a complete call made from inside the listener clears it
		// again.
		refreshing = pulled;
		if (pulled == HEADER) {
			header.setText("正在刷新...\n" + lastUpdated);
			open(header, openHeight);
			headerListener.onHeaderRefresh(this);
		} else {
			footer.setText("正在加载...");
			open(footer, openHeight);
			footerListener.onFooterRefresh(this);
		}
	}
}
