/*
 * Lets the user pick one of three font sizes, stored through setting as 5, 3 or 1, and keeps
 * exactly one of three check marks selected to match the choice. initData finds the views, marks
 * the stored size and registers this activity as the click listener for all three rows.
 */
package com.bm.cccar.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.pc.ioc.inject.InjectLayer;
import com.bm.cccar.R;

/**
 * 字体大小设置
 */
@InjectLayer(value = R.layout.ac_fontsize, isFull = false, isTitle = false, parent = R.id.ll_body)
public class FontsizeActivity extends _BaseActivity implements View.OnClickListener {
	/** 字体大 */
	private final int BIG = 5;
	/** 字体中 */
	private final int MIDDLE = 3;
	/** 字体小 */
	private final int SMALL = 1;
	private RelativeLayout rl_big, rl_middle, rl_small;// 大  中 小   布局
	private ImageView img_big, img_middle, img_small;// 字体前方的标记

	private void initView() {
		rl_big = (RelativeLayout) findViewById(R.id.rl_big);
		rl_middle = (RelativeLayout) findViewById(R.id.rl_middle);
		rl_small = (RelativeLayout) findViewById(R.id.rl_small);
		img_big = (ImageView) findViewById(R.id.img_big);
		img_middle = (ImageView) findViewById(R.id.img_middle);
		img_small = (ImageView) findViewById(R.id.img_small);
	}
	
	@Override
	public void initData() {
		super.initData();
		initView();
		
		get_title_top_title().setText("字体大小");
		// Any stored value other than 5 or 1, such as 0 or 4, is shown as middle.
		if (BIG == setting.getfontSize()) {
			img_big.setSelected(true);
			img_middle.setSelected(false);
			img_small.setSelected(false);
		} else if (SMALL == setting.getfontSize()) {
			img_big.setSelected(false);
			img_middle.setSelected(false);
			img_small.setSelected(true);
		} else {
			img_big.setSelected(false);
			img_middle.setSelected(true);
			img_small.setSelected(false);
		}
		rl_big.setOnClickListener(this);
		rl_middle.setOnClickListener(this);
		rl_small.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Each choice is saved as soon as it is tapped, with no confirm step.
		switch (v.getId()) {
		case R.id.rl_big: // 大
			setting.setfontSize(BIG);
			img_big.setSelected(true);
			img_middle.setSelected(false);
			img_small.setSelected(false);
			break;
		case R.id.rl_middle: // 中
			setting.setfontSize(MIDDLE);
			img_big.setSelected(false);
			img_middle.setSelected(true);
			img_small.setSelected(false);
			break;
		case R.id.rl_small: // 小
			setting.setfontSize(SMALL);
			img_big.setSelected(false);
			img_middle.setSelected(false);
			img_small.setSelected(true);
			break;
		}
	}
}
