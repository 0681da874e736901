/*
 * Runs a news search. The typed text is sent with the member level, and the reply is parsed and
 * replaces all rows in a list drawn by the adapter class borrowed from TodayPushFragment. Tapping
 * a row opens the article screen with its id, url and bName. Replies are handled in callBackSwitch
 * under the key used for the request.
 */
package com.bm.cccar.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.ResponseEntity;
import com.bm.cccar.R;
import com.bm.cccar.activity.MyApliction;
import com.bm.cccar.activity.NewsInfoActivity;
import com.bm.cccar.bean.NewsListbean;
import com.bm.cccar.finals.ChangCheng_Constant_Value;
import com.bm.cccar.netutils.HttpRequest;
import com.bm.cccar.until.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class SeacherFragment extends _BaseFragment
{
	private NewsListbean newsListbean;
	private List<NewsListbean.Data> newsDataList = new ArrayList<NewsListbean.Data>();
	private TodayPushFragment.MyListAdapter adapter;
	@InjectView
	private ListView lv_main_news;
	@InjectView
	private ImageView sendBtn;
	@InjectView
	private EditText editseacher;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.seachermain, null);
		// This instance exists only because MyListAdapter is an inner class, which Java creates
		// through an outer object; it is not added to any screen here.
		TodayPushFragment today = new TodayPushFragment();
		final MyApliction myapp = (MyApliction) getActivity().getApplication();
		lv_main_news = (ListView) view.findViewById(R.id.lv_main_news);
		editseacher = (EditText) view.findViewById(R.id.editseacher);
		sendBtn = (ImageView) view.findViewById(R.id.sendBtn);
		sendBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// The query text is read before the field is cleared, and the search always asks for page "1".
				HttpRequest.newsseachList(ChangCheng_Constant_Value.newseacher,activity, callback, true,myapp._memberLevel,editseacher.getText().toString(),"1");
				editseacher.setText("");
			}
		});
		
		// The adapter is built on newsDataList, and rows are then changed only through
		// adapter.list.
		adapter = today.new MyListAdapter(getActivity().getApplicationContext(), newsDataList, myapp);
		lv_main_news.setAdapter(adapter);
		//Item的点击事件
				lv_main_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Only id, url and bName are passed to the article screen.
						Intent intent = new Intent(getActivity(), NewsInfoActivity.class);
						intent.putExtra("NewId", adapter.list.get(position).id);
						intent.putExtra("url", adapter.list.get(position).url);
						intent.putExtra("bName", adapter.list.get(position).bName);
						getActivity().startActivity(intent);
					}
				});
		return view;
	}

	@Override
	void callBackSwitch(ResponseEntity r) {
		super.callBackSwitch(r);
		switch (r.getKey())
		{
		case ChangCheng_Constant_Value.newseacher:
			Log.i("新闻搜索",""+ r.getContentAsString());
			newsListbean = GsonUtils.json2bean(r.getContentAsString(), NewsListbean.class);
			if(newsListbean.data.size()==0)
				Toast.makeText(activity, "暂无新闻", Toast.LENGTH_SHORT).show();
			// Rows are cleared even for an empty result, so the previous search's results
			// disappear.
			adapter.list.clear();
			adapter.list.addAll(newsListbean.data);
			adapter.notifyDataSetChanged();
			break;
		}
	}

}
