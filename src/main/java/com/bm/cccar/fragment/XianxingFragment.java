/*
 * Shows restriction text for one of six fixed names and reloads it when the user picks another
 * name. onCreateView fixes today's date as yyyy-MM-dd. onActivityCreated finds the views through
 * the activity, sizes the text, wires the picker and requests the first name. Each pick from the
 * dialog sends a new request with the same date. callBackSwitch joins the "content" values of the
 * parsed reply into the text view.
 */
package com.bm.cccar.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pc.ioc.internet.ResponseEntity;
import com.bm.cccar.R;
import com.bm.cccar.finals.ChangCheng_Constant_Value;
import com.bm.cccar.netutils.HttpRequest;
import com.bm.cccar.netutils.JsonHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 限行fragment
 *
 */
public class XianxingFragment extends _BaseFragment{
	private TextView xiantv;
	private TextView xianspinner;
	/**
	 * Computed once in onCreateView, so a view kept open past midnight still sends the earlier
	 * date.
	 */
	private String  currentDate;// 当前日期
	  
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.fg_xianxing, null);	
		xiantv = (TextView) v.findViewById(R.id.xiantv);
		arrayAdapter = new ArrayAdapter<String>(activity,
		android.R.layout.simple_spinner_item, datas);
		arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 // The pattern gives zero-padded year-month-day, e.g. "2015-03-07".
		 final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");  
		 Date curDate = new Date(System.currentTimeMillis());
		 currentDate = formatter.format(curDate);
		return inflater.inflate(R.layout.fg_xianxing, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Looked up through the activity, so the id must be present in the activity's view
		// hierarchy, which includes this fragment's view by this point.
		xiantv = (TextView) getActivity().findViewById(R.id.xiantv);	
	    // Width is the screen width stored on the application object, so the text spans the full
	    // screen however the layout sizes its parent.
	    xiantv.setLayoutParams(new LinearLayout.LayoutParams(myapp.screenWidth
	    				, LinearLayout.LayoutParams.WRAP_CONTENT));
		xianspinner = (TextView) getActivity().findViewById(R.id.xianspinner);	
		// A plain TextView stands in for a spinner: tapping it opens a list dialog instead of a
		// drop-down.
		xianspinner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {//监听spinner
				onSelect();
			}
		});
		xianspinner.setText(datas[0]);
		// The first district is loaded at once.
		HttpRequest.setxianxing(ChangCheng_Constant_Value.xinxingvalue,activity, callback, true,currentDate, datas[0]);
		
	}

	/**
	 * The dialog's which index maps straight into this array, and index 0 is the one loaded on
	 * start.
	 */
	private static final String[] datas = {"保定一部", "保定二部", "保定三部", "保定四部", "保定五部", "保定六部" };
	private ArrayAdapter<String> arrayAdapter = null;
	protected void onSelect() {
		new AlertDialog.Builder(getActivity())
				.setItems(datas,
						new android.content.DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The label changes at once, while the text below it updates only
								// when the reply arrives.
								xianspinner.setText(datas[which]);
								HttpRequest.setxianxing(ChangCheng_Constant_Value.xinxingvalue,activity, callback, true,currentDate, datas[which]);
							}
						}).show();
	}
	@Override
	void callBackSwitch(ResponseEntity r) {
		switch (r.getKey()) {
		case ChangCheng_Constant_Value.xinxingvalue:
			Log.i("限行", r.getContentAsString()+"");
			xiantv.setText(r.getContentAsString()+currentDate);
			// Each map's "content" value is appended with no separator, after two leading tabs.
			// Entries "A" and "B" give "\t\tAB", and an empty list leaves just the tabs.
			List<Map<String, Object>> commentlist =JsonHandler.xianxingjson(r.getContentAsString());
			StringBuffer  buffer=new StringBuffer ();
	        for(int i=0;i<commentlist.size();i++)
	        {
	            buffer.append(commentlist.get(i).get("content"));
	        }
			xiantv.setText("\t\t"+buffer);
			break;
		default:
			break;
		}
		// The base call runs after the switch; it logs the raw reply and closes the waiting
		// dialog.
		super.callBackSwitch(r);
	}
}
