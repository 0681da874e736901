/*
 * A LinearLayout holding the inflated cehua layout as a full-size child. The child is exposed
 * through the public main field so callers can reach views inside the menu. The context must be an
 * Activity, because it is cast to get the layout inflater.
 */
package com.bm.cccar.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bm.cccar.R;

/**
 * 侧滑菜单
 * 
 */
public class MenuView extends LinearLayout {
	public ViewGroup main;
	private Context mContext;

	public MenuView(Context context) {
		super(context);
		mContext = context;
		initViews();
	}

	public MenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initViews();
	}

	private void initViews() {
		// 初始化侧滑菜单视图
		main = (ViewGroup) ((Activity) mContext).getLayoutInflater().inflate(
				R.layout.cehua, null);
		// Set explicitly because inflating with a null parent drops the root's XML layout params.
		main.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		addView(main);
	}
}
