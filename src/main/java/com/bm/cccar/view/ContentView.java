/*
 * A LinearLayout whose only child is the inflated ac_home layout. The context must be an Activity,
 * because it is cast to get the layout inflater.
 */
package com.bm.cccar.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bm.cccar.R;

/**
 * 首页主界面
 *
 */
public class ContentView extends LinearLayout {

	private Context mContext;

	public ContentView(Context context) {
		super(context);
		mContext = context;
		initViews();
	}

	public ContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initViews();
	}

	private void initViews() {
		// 初始化主界面视图
		ViewGroup main = (ViewGroup) ((Activity) mContext).getLayoutInflater()
				.inflate(R.layout.ac_home, null);
		
		// The layout was inflated with a null parent, so its root's XML layout params are dropped
		// and this layout's default params apply.
		addView(main);
	}

}
