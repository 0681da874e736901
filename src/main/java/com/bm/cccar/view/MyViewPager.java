/*
 * A ViewPager that logs intercepted down and move events and stops ancestors from taking
 * horizontal drags when it has more than one page. It also reports a short tap to a listener.
 * onTouchEvent sums horizontal and vertical travel from the down event onward. A release less than
 * 5 pixels from the down point goes to the listener instead of the pager's own handling.
 */
package com.bm.cccar.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyViewPager extends ViewPager {

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyViewPager(Context context) {
		super(context);
	}
	/**
	 * These hold the running totals of absolute movement on each axis since ACTION_DOWN, plus the
	 * last position, which is used to add each step.
	 */
	private float xDistance, yDistance, xLast, yLast;  
	PointF downPoint = new PointF();
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			System.out.println("MyViewPager onInterceptTouchEvent MotionEvent.ACTION_DOWN");
			break;
		case MotionEvent.ACTION_MOVE:
			System.out.println("MyViewPager onInterceptTouchEvent MotionEvent.ACTION_MOVE");
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
	@Override  
    public boolean onTouchEvent(MotionEvent evt) {  
        switch (evt.getAction()) {  
        case MotionEvent.ACTION_DOWN:  
        	downPoint.x = evt.getX();
			downPoint.y = evt.getY();
			xDistance = yDistance = 0f;
			xLast = evt.getX();
			yLast = evt.getY();
			if(getChildCount() > 1){
				// On down, when there is more than one page, the ancestor five levels up is told
				// not to intercept, so this pager keeps the gesture. At least five parents must
				// exist here.
				getParent().getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
			}
            break;
        case MotionEvent.ACTION_MOVE:  
        	final float curX = evt.getX();  
        	final float curY = evt.getY();  
        	xDistance += Math.abs(curX - xLast);  
        	yDistance += Math.abs(curY - yLast);  
        	xLast = curX;  
        	yLast = curY;  
        	// For example, moves of (+10, +2) then (-4, +3) give xDistance 14 and yDistance 5, so
        	// the drag counts as horizontal and the direct parent is told not to intercept.
        	if(xDistance > yDistance){  
        		if(getChildCount() > 1){
        			getParent().requestDisallowInterceptTouchEvent(true);  
        		}
        	}
            break;
        case MotionEvent.ACTION_UP:
        	// A release 3 px right and 4 px down gives length 5, which is not below 5, so it is a
        	// drag. A shorter move is a tap: it returns true and skips ViewPager.onTouchEvent.
        	if(PointF.length(evt.getX()-downPoint.x, evt.getY()-downPoint.y) < 5f){
    			onSingleTouch(this);// 相当于点击事件  
                return true;  
    		}
    		break;
        default:
			break;
        }  
        
        return super.onTouchEvent(evt);  
    }
	
	OnSingleTouchListener onSingleTouchListener;
	
	public void onSingleTouch(View v){
		if(onSingleTouchListener!=null){
			onSingleTouchListener.onSingleTouch(v);
		}
	}
	
	public void setOnSingleTouchListener(OnSingleTouchListener etSingleTouchListener) {
		this.onSingleTouchListener = etSingleTouchListener;
	}
	
	public interface OnSingleTouchListener{
		public void onSingleTouch(View v);
	}
}
