/*
 * Loads the comments on the signed-in member's posts through HttpRequest.getmymessage, with
 * myapp._id as the member, and merges each answer into listData, which the adapter reads directly.
 * pageNum and pageTotal are taken from the pageMap of each successful answer rather than from the
 * page that was asked for, so the footer check uses what the server last reported. Page 1 replaces
 * the rows and later pages are appended. Every answer that reaches callBackSwitch closes both
 * refresh indicators.
 */
package com.bm.cccar.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.ResponseEntity;
import com.bm.cccar.R;
import com.bm.cccar.adapter.MBaseAdapter;
import com.bm.cccar.adapter.MViewHolder;
import com.bm.cccar.bean.MyMsgListBean;
import com.bm.cccar.finals.ChangCheng_Constant_Value;
import com.bm.cccar.netutils.HttpRequest;
import com.bm.cccar.newac.ForumDetailActivity;
import com.bm.cccar.tools.ToastUtils;
import com.bm.cccar.until.GsonUtils;
import com.bm.cccar.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息: the comments on my forum posts, page by page; a row opens its post. Pulling down
 * reloads page 1, pulling up loads the next page while there is one.
 */
@InjectLayer(isFull = false, isTitle = false, value = R.layout.ac_personal_post)
public class MyMsgActivity extends _BaseActivity {
	@InjectView
	private ImageView img_top_left;
	@InjectView
	private TextView tv_top_title;
	@InjectView
	private PullToRefreshView pull_to_refresh_view;
	@InjectView
	private ListView lv_post;
	/**
	 * The adapter and the row click listener share this list, so a row position indexes straight
	 * into it. It changes only in callBackSwitch, which calls notifyDataSetChanged afterwards.
	 */
	private final List<MyMsgListBean.MyMsgListItem> listData = new ArrayList<MyMsgListBean.MyMsgListItem>();
	private MBaseAdapter<MyMsgListBean.MyMsgListItem> adapter;
	/**
	 * Both start at 1, so a pull-up before the first answer shows the no-more toast instead of
	 * asking for page 2.
	 */
	private int pageNum = 1;
	private int pageTotal = 1;

	@Override
	public void initData() {
		tv_top_title.setText("我的消息");
		img_top_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		adapter = new MBaseAdapter<MyMsgListBean.MyMsgListItem>(listData, this, R.layout.item_mypost) {
			@Override
			public void setData(MViewHolder holder, int position) {
				MyMsgListBean.MyMsgListItem item = listData.get(position);
				((TextView) holder.findView(R.id.tv_nickname)).setText(item.getNickName());
				((TextView) holder.findView(R.id.tv_title)).setText(item.getContent());
				((TextView) holder.findView(R.id.tv_datetime)).setText(item.getCommentTime());
				// A null picture becomes empty so contains() cannot throw. A value containing
				// "http" is used as it is; any other value is treated as a server path and
				// prefixed.
				String headpic = item.getHeadpic() == null ? "" : item.getHeadpic();
				myapp.imageloader.displayImage(headpic.contains("http") ? headpic : "http://images.example:8080/app" + headpic,
						(ImageView) holder.findView(R.id.img_head_pic));
			}
		};
		lv_post.setAdapter(adapter);
		lv_post.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The post's id goes to ForumDetailActivity as the extra "id".
				startActivity(new Intent(context, ForumDetailActivity.class).putExtra("id", listData.get(position).getForumid()));
			}
		});
		pull_to_refresh_view.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				load(1);
			}
		});
		pull_to_refresh_view.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// For example, if the server reported pageNum 2 and pageTotal 3, this calls
				// load(3). At pageNum 3 the toast shows and the footer is closed here by hand,
				// because no request will call back.
				if (pageNum < pageTotal) {
					load(pageNum + 1);
				} else {
					ToastUtils.showToast(context, "没有更多了");
					pull_to_refresh_view.onFooterRefreshComplete();
				}
			}
		});
		load(1);
	}

	private void load(int page) {
		// The page goes to the server as a string, and the last flag is true only for page 1.
		HttpRequest.getmymessage(myapp._id, "" + page, ChangCheng_Constant_Value.getmymessage_app, this, callback, page == 1);
	}

	@Override
	protected void callBackSwitch(ResponseEntity r) {
		super.callBackSwitch(r);
		// Both indicators are closed because the answer does not say which pull started it.
		pull_to_refresh_view.onHeaderRefreshComplete();
		pull_to_refresh_view.onFooterRefreshComplete();
		MyMsgListBean bean = GsonUtils.json2bean(r.getContentAsString(), MyMsgListBean.class);
		// Status "0" means success. Any other status shows the server's msg, and a body that does
		// not bind (a null bean) shows nothing.
		if (bean != null && "0".equals(bean.getStatus())) {
			// Both page values must be numeric strings, because Integer.parseInt throws on
			// anything else.
			pageNum = Integer.parseInt(bean.getPageMap().getPageNum());
			pageTotal = Integer.parseInt(bean.getPageMap().getPageTotal());
			// Clearing when the answer arrives, rather than before the request, keeps the old rows
			// on screen during a pull-down refresh.
			if (pageNum == 1) {
				listData.clear();
			}
			listData.addAll(bean.getData());
			adapter.notifyDataSetChanged();
		} else if (bean != null) {
			ToastUtils.showToast(this, bean.getMsg());
		}
	}
}
