/*
 * An ImageView that decodes a turntable bitmap and a needle bitmap when it is constructed. On each
 * draw it paints the turntable at the view's top-left corner and then lets the ImageView paint its
 * own drawable over it.
 */
package com.bm.cccar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bm.cccar.R;

public class Circleview extends ImageView{
	
	private Bitmap slyder_adventures_turntable;
	private Bitmap slyder_adventures_needle;
	
	public Circleview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Each constructor calls init, so both bitmaps are loaded before the first onDraw.
		init();
	}
	public Circleview(Context context) {
		super(context);
		init();
	}
	public Circleview(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	/**
	 * 初始化
	 */
	public void init(){
		slyder_adventures_turntable = BitmapFactory.decodeResource(getResources(), R.drawable.slyder_adventures_turntable);//整个背景图
		slyder_adventures_needle = BitmapFactory.decodeResource(getResources(), R.drawable.slyder_adventures_needle);//指针
	}
	/**
	 * 画自定义View
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		//先画整个背景
		canvas.drawBitmap(slyder_adventures_turntable, 0, 0, null);//转盘背景图片
		
		// This runs after the background is drawn, so the image set on the view appears on top of
		// the turntable.
		super.onDraw(canvas);
	}
}
