/*
 * Binds forum reply items to rows of the item_forum_feedback layout. Each call inflates a fresh
 * row and fills in the name, comment time, display value and content text.
 */
package com.bm.cccar.newac;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.cccar.R;
import com.bm.cccar.activity.MyApliction;

import java.util.List;

public class ForumFeedAdapter extends BaseAdapter{

	private Context context;
	public List<ForumFBBean.ForumFBItemBean> list;
	private MyApliction myapp;

	public ForumFeedAdapter(Context context, List<ForumFBBean.ForumFBItemBean> list){
		this.context = context;
		this.list = list;
	}

	/**
	 * getView does not read myapp, so both constructors produce the same rows.
	 */
	public ForumFeedAdapter(Context context, List<ForumFBBean.ForumFBItemBean> list, MyApliction myapp){
		this.context = context;
		this.list = list;
		this.myapp = myapp;
	}

	@Override
	public int getCount() {
		// The list is read on every call, so any change made to it shows up once the list view is
		// refreshed.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ForumFBBean.ForumFBItemBean bean =list.get(position);

		View view = LayoutInflater.from(context).inflate(R.layout.item_forum_feedback, null);

		TextView name = (TextView) view.findViewById(R.id.txv_forumfeed_name);
		TextView time = (TextView) view.findViewById(R.id.txv_forumfeed_time);
		TextView click = (TextView) view.findViewById(R.id.txv_forumfeed_click);
		TextView content = (TextView) view.findViewById(R.id.txv_forumfeed_content);
		TextView message = (TextView) view.findViewById(R.id.txv_forumfeed_message);
		ImageView ImgAvtar = (ImageView) view.findViewById(R.id.img_forumfeed_avtar);

		name.setText(bean.getNickName());
		time.setText(bean.getCommentTime());
		// The view named click shows the item's display value.
		click.setText(bean.getDisplay());
		content.setText(bean.getContent());
		return view;
	}

}
