/*
 * Shows a list of activities fetched from the server and opens a detail screen for the tapped row.
 * In onActivityCreated the list view is found and bound to an adapter over the shared maps list. A
 * single request for page "0" is then sent, with a type picked from the member level. The reply
 * comes back through callBackSwitch, which refills maps from JsonHandler.activityList and tells
 * the adapter to redraw. A tap reads "aid" and "id" from the same row map and passes them to
 * ActionCenterActivity.
 */
package com.bm.cccar.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pc.ioc.internet.ResponseEntity;
import com.bm.cccar.R;
import com.bm.cccar.activity.ActionCenterActivity;
import com.bm.cccar.finals.ChangCheng_Constant_Value;
import com.bm.cccar.finals.Url_Base;
import com.bm.cccar.netutils.HttpRequest;
import com.bm.cccar.netutils.JsonHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityCentreHomeFragment extends _BaseFragment{
	private ListView lv_activity_centre_home_list;
	/**
	 * Rows shared by the adapter, the click listener and callBackSwitch. A list position indexes
	 * straight into this list, so it should only change together with a notifyDataSetChanged call.
	 */
	private List<Map<String,Object>> maps=new ArrayList<Map<String,Object>>();
	private ActivityCentreAdapter centreAdapter;

	private String type;
	
	/**
	 * Never changed here, so every request asks for the first page.
	 */
	private String pagenum = "0";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_centre_home, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		// centreAdapter is created before initData sends the request, because callBackSwitch calls
		// notifyDataSetChanged on it.
		centreAdapter=new ActivityCentreAdapter(getActivity());
		lv_activity_centre_home_list.setAdapter(centreAdapter);
		initData();
		
	}
	private void initData() {
		// A member level of "0" sends type "2"; any other level sends "1".
		if (myapp._memberLevel.equals("0")) {
			type = "2";
		}else {
			type = "1";
		}
		// The activityList key returns as r.getKey() and selects the matching case in
		// callBackSwitch.
		HttpRequest.activityList(ChangCheng_Constant_Value.activityList,getActivity(),callback,false,pagenum,type);
	}
	private void initView() {
		lv_activity_centre_home_list = (ListView) getActivity().findViewById(R.id.lv_activity_centre_home_list);
		lv_activity_centre_home_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//第二层页面
				Intent intent=new Intent(getActivity(),ActionCenterActivity.class);
				intent.putExtra("aid",maps.get(position).get("aid").toString());
				intent.putExtra("id",maps.get(position).get("id").toString());
				startActivity(intent);
			}
		});
	}
	class ViewHolder{
		ImageView iv_item_activity_center_home_logo;
		TextView tv_item_activity_center_home_name;
	}
	public class ActivityCentreAdapter extends BaseAdapter{
		private LayoutInflater layoutInflater;
		public ActivityCentreAdapter(Context context) {
			this.layoutInflater=LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return maps.size();
		}
		@Override
		public Object getItem(int position) {
			return maps.get(position);
		}
		@Override
		public long getItemId(int position) {
			// Uses the row map's hashCode as the id, so two rows with equal contents get the same
			// id.
			return maps.get(position).hashCode();
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView==null) {
				viewHolder=new ViewHolder();
				convertView=layoutInflater.inflate(R.layout.item_activity_centre_home, null);
				//获取控件
				viewHolder.iv_item_activity_center_home_logo=(ImageView) convertView.findViewById(R.id.iv_item_activity_center_home_logo);
				viewHolder.tv_item_activity_center_home_name=(TextView) convertView.findViewById(R.id.tv_item_activity_center_home_name);
				convertView.setTag(viewHolder);
			}else {
				viewHolder=(ViewHolder) convertView.getTag();
			}
			viewHolder.tv_item_activity_center_home_name.setText(maps.get(position).get("activity_name").toString());
			if (!TextUtils.isEmpty(maps.get(position).get("images").toString())) {
				ImageLoader.getInstance().displayImage(Url_Base.urlBefor+maps.get(position).get("images").toString(), viewHolder.iv_item_activity_center_home_logo);
			}		
				return convertView;
		}


	}
	@Override
	protected void callBackSwitch(ResponseEntity r) {
		Log.i("json", r.getContentAsString());
		switch (r.getKey()) {
		case ChangCheng_Constant_Value.activityList:
			// Only page "0" is ever requested, so each response replaces the rows, also when the
			// view is made again and asks once more.
			maps.clear();
			maps.addAll(JsonHandler.activityList(r.getContentAsString()));
			centreAdapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
	}
}
