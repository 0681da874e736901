/*
 * News search screen. initData wires the title bar and the search button, which sends the member
 * level, the typed text and page "1" to newsseachList. callBackSwitch either shows the server's
 * message or replaces the adapter's list with the parsed results. The list uses the inner
 * MyListAdapter of a new TodayPushFragment instance built over newsDataList. Tapping a result logs
 * a Umeng event and opens NewsInfoActivity with request code 1000. When that screen returns, the
 * last search is run again so the list is refreshed.
 */
package com.bm.cccar.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.ResponseEntity;
import com.bm.cccar.R;
import com.bm.cccar.bean.NewsListbean;
import com.bm.cccar.finals.ChangCheng_Constant_Value;
import com.bm.cccar.fragment.TodayPushFragment;
import com.bm.cccar.netutils.HttpRequest;
import com.bm.cccar.until.GsonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@InjectLayer(value = R.layout.seachermain, isTitle = false, parent = R.id.ll_body, isFull = false)
public class SeacherActivity extends _BaseActivity {

	@InjectView
	private ListView lv_main_news;
	private NewsListbean newsListbean;
	/**
	 * Passed to the adapter at construction and read by the item click for the title extra.
	 */
	private List<NewsListbean.Data> newsDataList = new ArrayList<NewsListbean.Data>();
	private TodayPushFragment.MyListAdapter adapter;
	@InjectView
	private EditText editseacher;
	@InjectView
	private ImageView sendBtn;
	/**
	 * The last search text, kept so onActivityResult can repeat that search after a news page
	 * closes.
	 */
	private String seachvalue;

	// 初始化
	@Override
	public void initData() {
		ImageView left = get_title_top_left_bt();
		TextView title = get_title_top_title();
		title.setText("搜索新闻");
		left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SeacherActivity.this.finish();
			}
		});
		// These lookups replace the injected references with the views found by id in the current
		// layout.
		lv_main_news = (ListView) findViewById(R.id.lv_main_news);
		editseacher = (EditText) findViewById(R.id.editseacher);
		sendBtn = (ImageView) findViewById(R.id.sendBtn);
		sendBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 调用接口获取数据

				seachvalue = editseacher.getText().toString();
				// The text is read again here, so the request and seachvalue both use what the box
				// holds at click time.
				HttpRequest.newsseachList(ChangCheng_Constant_Value.newseacher, SeacherActivity.this, callback,
						true, myapp._memberLevel, editseacher.getText()
								.toString(), "1");
			}
		});

		TodayPushFragment today = new TodayPushFragment();
		// MyListAdapter is an inner class, so it needs a TodayPushFragment instance; this one only
		// serves as that outer instance.
		adapter = today.new MyListAdapter(this, newsDataList, myapp);
		lv_main_news.setAdapter(adapter);
		lv_main_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {// 友盟新闻 埋点
				HashMap<String, String> map = new HashMap<String, String>();
				// Each item extra is read from adapter.list at the clicked position, so it matches
				// the row on screen.
				map.put("新闻ID", adapter.list.get(position).id);
				map.put("新闻标题", adapter.list.get(position).title);
				MobclickAgent.onEvent(SeacherActivity.this, "NewsClick_Action",
						map);

				Intent intent = new Intent(SeacherActivity.this,
						NewsInfoActivity.class);
				intent.putExtra("comment", adapter.list.get(position).comment);
				intent.putExtra("title", adapter.list.get(position).title);
				intent.putExtra("clickOnThe", adapter.list.get(position).clickOnThe);
				intent.putExtra("NewId", adapter.list.get(position).id);
				// Extras are keyed by name, so this "title" replaces the one put a few lines
				// above.
				intent.putExtra("title", newsDataList.get(position).title);
				intent.putExtra("url", adapter.list.get(position).url);
				intent.putExtra("content",
						adapter.list.get(position).theNewsContent);
				intent.putExtra("bName", adapter.list.get(position).bName);
				intent.putExtra("aName", adapter.list.get(position).aName);
				intent.putExtra("toShare", adapter.list.get(position).toShare);
				// Request code 1000 is what onActivityResult checks to re-run the search.
				startActivityForResult(intent, 1000);

			}
		});

	}

	@Override
	protected void callBackSwitch(ResponseEntity r) {
		super.callBackSwitch(r);
		switch (r.getKey()) {
		case ChangCheng_Constant_Value.newseacher:
			Log.i("新闻搜索", "" + r.getContentAsString());
			try {
				JSONObject jsonObject = new JSONObject(r.getContentAsString());
				String status = jsonObject.getString("status");
				// Status "1" carries an error or notice in msg; every other status is treated as a
				// result list.
				if ("1".equals(status)) {
					showtoast(jsonObject.getString("msg"));
				} else {
					newsListbean = GsonUtils.json2bean(
							r.getContentAsString(), NewsListbean.class);

					// An empty result still falls through to the clear below, so old results
					// disappear along with the toast.
					if (newsListbean.data.size() == 0) {
						Toast.makeText(SeacherActivity.this, "暂无新闻", Toast.LENGTH_SHORT).show();
					}

					// The list is replaced, not appended, because every request asks for page "1".
					adapter.list.clear();
					adapter.list.addAll(newsListbean.data);
					adapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Any result code, cancel included, re-runs the search for code 1000. seachvalue is set by
		// then, because the list only has rows after a search click.
		switch (requestCode) {
		case 1000:

			HttpRequest.newsseachList(ChangCheng_Constant_Value.newseacher, SeacherActivity.this, callback,
					true, myapp._memberLevel, seachvalue, "1");
			break;

		default:
			break;
		}

		// Called after the refresh request so the base class also gets the result.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
