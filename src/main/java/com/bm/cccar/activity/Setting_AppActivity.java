/*
 * Shows a grid of recommended apps fetched from the server: initView sends the request, the reply
 * comes back through callBackSwitch, and a new Setting_AppAdapter with the parsed entries is set
 * on the grid. Each cell shows the entry's photo and name. Its info button opens
 * Setting_AppInfoActivity with the entry's id and introduction, and its download button opens the
 * entry's address with ACTION_VIEW.
 */
package com.bm.cccar.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.ResponseEntity;
import com.bm.cccar.R;
import com.bm.cccar.bean.Setting_AppBean;
import com.bm.cccar.finals.ChangCheng_Constant_Value;
import com.bm.cccar.netutils.HttpRequest;
import com.bm.cccar.until.GsonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

@InjectLayer(parent = R.id.ll_body, value = R.layout.ac_setting_app,isTitle = false,isFull = false)
/**
 * APP推荐
 */
public class Setting_AppActivity extends _BaseActivity
{
	@InjectView
	private GridView gv_sett_appview;

	private Setting_AppAdapter adapter;

	@InjectInit
	private void initView()
	{
		get_title_top_title().setText("APP推荐");
		datas();
	}

	private void datas()
	{
		// The response comes back to callBackSwitch under the appManager key.
		HttpRequest.appManager(ChangCheng_Constant_Value.appManager, context, callback, true);
	}

	protected void callBackSwitch(ResponseEntity r)
	{
		super.callBackSwitch(r);
		switch(r.getKey())
		{
		case ChangCheng_Constant_Value.appManager:
			Setting_AppBean bean = GsonUtils.json2bean(r.getContentAsString(), Setting_AppBean.class);
			// A reply without a list leaves the grid as it is, because getCount() calls size() on
			// the list.
			if (bean == null || bean.data == null)
			{
				break;
			}
			ArrayList<Setting_AppBean.Setting_AppBeanInfo> data = bean.data;
			// Each reply builds a new adapter, replacing any list shown before.
			adapter = new Setting_AppAdapter(Setting_AppActivity.this, data);
			gv_sett_appview.setAdapter(adapter);
			break;

		}
	};

	/**
	 * Serves the parsed list to the grid; it only reads the list it is given and never changes it.
	 */
	class Setting_AppAdapter extends BaseAdapter
	{
		private LayoutInflater inflater;
		private ArrayList<Setting_AppBean.Setting_AppBeanInfo> adalist;

		public Setting_AppAdapter(Context context, ArrayList<Setting_AppBean.Setting_AppBeanInfo> adalist)
		{
			inflater = LayoutInflater.from(context);
			this.adalist = adalist;
		}

		@Override
		public int getCount()
		{
			return adalist.size();
		}

		@Override
		public Object getItem(int position)
		{
			// Returns the position, not the entry; the click handlers index adalist themselves.
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			// Each call inflates a new cell, so the listeners below are bound to this position
			// alone.
			View view = inflater.inflate(R.layout.sett_app_adapter, null);
			ImageView photo = (ImageView) view.findViewById(R.id.image_sett_app_adapter);
			TextView name = (TextView) view.findViewById(R.id.tv_app_adapter_name);
			Button info = (Button) view.findViewById(R.id.btn_sett_adapter_info);
			Button xiazai = (Button) view.findViewById(R.id.btn_sett_adapter_xiazai);

			// The photo path is appended to the server base with no separator added between them.
			ImageLoader.getInstance().displayImage("http://appnews.example:8080/portal" + adalist.get(position).photo,
					photo);
			name.setText(adalist.get(position).name);
			info.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent();
					// Setting_AppInfoActivity reads these two extras by the same keys.
					intent.putExtra("id", adalist.get(position).id);
					intent.putExtra("introduction", adalist.get(position).introduction);
					intent.setClass(Setting_AppActivity.this, Setting_AppInfoActivity.class);
					startActivity(intent);
				}
			});
			xiazai.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Uri uri = Uri.parse(adalist.get(position).address);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(it);
				}
			});
			return view;
		}
	}
}
