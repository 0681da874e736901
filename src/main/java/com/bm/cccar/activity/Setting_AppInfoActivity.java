/*
 * Shows one recommended app's introduction, taken from the extras that Setting_AppActivity puts on
 * the intent.
 */
package com.bm.cccar.activity;

import android.content.Intent;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.bm.cccar.R;

@InjectLayer(parent = R.id.ll_body, value = R.layout.ac_sett_appinfo,isTitle = false,isFull = false)
/**
 * APP推荐详情界面
 */
public class Setting_AppInfoActivity extends _BaseActivity
{
	@InjectView
	private TextView appinfo_introduction;
	
	private String id; // 应用ID
	private String introduction; //简介

	@InjectInit
	private void initView()
	{
		get_title_top_title().setText("APP推荐详情");
		Intent intent = getIntent();
		// A missing extra gives null, and setText(null) shows empty text.
		id = intent.getStringExtra("id");
		introduction = intent.getStringExtra("introduction");
		appinfo_introduction.setText(introduction);
	}

}
