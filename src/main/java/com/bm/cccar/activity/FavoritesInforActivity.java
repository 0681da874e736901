/*
 * Shows one saved news item. The id from the "id" intent extra is sent to getFavoreMessage_app,
 * and GsonUtils parses the response into a FavoriteNewsListbean whose theNewsContent HTML fills
 * the WebView. The other fields read in callBackSwitch are only logged.
 */
package com.bm.cccar.activity;

import android.util.Log;
import android.webkit.WebView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.ResponseEntity;
import com.bm.cccar.R;
import com.bm.cccar.bean.FavoriteNewsListbean;
import com.bm.cccar.finals.ChangCheng_Constant_Value;
import com.bm.cccar.netutils.HttpRequest;
import com.bm.cccar.until.GsonUtils;

@InjectLayer(value = R.layout.ac_newsinfo, isFull = false, isTitle = false, parent = R.id.ll_body)
public class FavoritesInforActivity extends _BaseActivity{
	
	@InjectView
	private WebView wv_news_webInfo;
	
	private String NewId;
	
	FavoriteNewsListbean bean;
	@InjectInit
	private void initView()
	{
		get_title_top_title().setText("收藏详细");
	   // JavaScript runs in the loaded HTML, but pages loaded from file URLs get no access to
	   // other file URLs or to other origins.
	   wv_news_webInfo.getSettings().setJavaScriptEnabled(true);
	   wv_news_webInfo.getSettings().setAllowFileAccessFromFileURLs(false);
	   wv_news_webInfo.getSettings().setAllowUniversalAccessFromFileURLs(false);
	   //设置触摸焦点
       wv_news_webInfo.requestFocus();
	  //根据传入的收藏ID请求详情
		 HttpRequest.getFavoreMessage_app(getIntent().getStringExtra("id"),ChangCheng_Constant_Value.getFavoreMessage_app,context,callback,true);
		 
	   
	}
	
	@Override
	protected void callBackSwitch(ResponseEntity r) {
		super.callBackSwitch(r);
		switch (r.getKey()) 
		{
		case ChangCheng_Constant_Value.getFavoreMessage_app://收藏详情
			bean=GsonUtils.json2bean(r.getContentAsString(), FavoriteNewsListbean.class);
			String appreciation = bean.data.appreciation;
			String comment = bean.data.comment;
			String clickOnThe = bean.data.clickOnThe;
			String NewId = bean.data.id;
			String title = bean.data.title;
			String url = bean.data.url;
			String content = bean.data.theNewsContent;
			
			
			Log.i("ss", appreciation+comment+clickOnThe+NewId+title+url+content);
			
			
			
			wv_news_webInfo.loadDataWithBaseURL("file://" + myapp.getCachePath(), bean.data.theNewsContent, "text/html", "UTF-8",null);
			break;

		}
	}
}
