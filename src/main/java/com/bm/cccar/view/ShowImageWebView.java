/*
 * Keeps the HTML given to loadDataWithBaseURL, and parseHTML lists the src of each img tag in it
 * with a regex. The constructor registers a JavaScript bridge named imagelistner. Its openImage
 * method starts ShowImageFromWebActivity with the tapped address and the whole list.
 * setImageClickListner gives every img already in the page an onclick that calls that bridge.
 * parseHTML has to run after the data is loaded, or the list it fills is empty.
 */
package com.bm.cccar.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.bm.cccar.activity.ShowImageFromWebActivity;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A news page whose images open full screen: parseHTML collects the page's image addresses, and
 * setImageClickListner makes a tap on an image open ShowImageFromWebActivity over all of them.
 */
public class ShowImageWebView extends WebView {
	/**
	 * Group 1 is the quoted src value in either quote style, so <IMG class=a src='x.png'> yields
	 * x.png.
	 */
	private static final Pattern IMG = Pattern.compile("<img[^>]*?\\ssrc\\s*=\\s*[\"']([^\"']+)[\"']",
			Pattern.CASE_INSENSITIVE);
	private final ArrayList<String> images = new ArrayList<String>();
	private String html = "";

	public ShowImageWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
		addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void openImage(final String src) {
				// Bridge methods are called on a thread other than the UI thread, so starting the
				// activity is posted to the view's thread.
				post(new Runnable() {
					public void run() {
						Intent intent = new Intent(getContext(), ShowImageFromWebActivity.class);
						intent.putExtra("image", src);
						intent.putStringArrayListExtra("images", images);
						getContext().startActivity(intent);
					}
				});
			}
		}, "imagelistner");
	}

	@Override
	public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
		// Null data is kept as an empty string, so the matcher in parseHTML finds no images
		// instead of failing.
		html = data == null ? "" : data;
		super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
	}

	/** Collects the addresses of the images in the loaded page. */
	public void parseHTML(WebView view) {
		// Clearing first means calling this again after a new page does not add the old addresses
		// twice.
		images.clear();
		Matcher matcher = IMG.matcher(html);
		while (matcher.find()) {
			images.add(matcher.group(1));
		}
	}

	public void setImageClickListner() {
		loadUrl("javascript:(function(){var imgs=document.getElementsByTagName('img');"
				+ "for(var i=0;i<imgs.length;i++){imgs[i].onclick=function(){"
				+ "window.imagelistner.openImage(this.getAttribute('src'));}}})()");
	}
}
