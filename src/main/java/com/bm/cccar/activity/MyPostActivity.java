/*
 * Shows the signed-in user's own forum posts in a paged, pull-to-refresh list and lets them delete
 * posts one at a time or several at once. The title bar's right-hand text toggles edit mode, and
 * the mode is stored as a Boolean tag on that view. In edit mode, tapping rows fills the selection
 * maps and the id list that the delete button sends. Out of edit mode, tapping a row opens the
 * post's detail screen. List and delete responses both arrive through callBackSwitch, told apart
 * by key 3008 (list page) and 3016 (delete); a successful delete clears the selection and reloads
 * from page 1.
 */
package com.bm.cccar.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.ResponseEntity;
import com.bm.cccar.R;
import com.bm.cccar.bean.MyPostListBean;
import com.bm.cccar.finals.ChangCheng_Constant_Value;
import com.bm.cccar.netutils.HttpRequest;
import com.bm.cccar.newac.ForumDetailActivity;
import com.bm.cccar.tools.ToastUtils;
import com.bm.cccar.until.GsonUtils;
import com.bm.cccar.view.PullToRefreshView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TODO 个人中心发帖
 */
@InjectLayer(isFull = false, isTitle = false, value = R.layout.ac_personal_post)
public class MyPostActivity extends _BaseActivity {
	private final String TAG = "MyPostActivity";
	@InjectView
	private ImageView img_top_left;
	@InjectView
	private TextView tv_top_right, tv_top_title;
	@InjectView
	private PullToRefreshView pull_to_refresh_view;
	@InjectView 
	private ListView lv_post;
	@InjectView
	private Button btn_del;
	private List<MyPostListBean.MyPostListItem> listData;//帖子列表数据
	private int pageNum = 1;//列表当前页
	private MyPostListBean myPostListBean;
	/**
	 * Keys are row positions, taken from each row's selector tag, and every stored value is true,
	 * so the map's size is the number of selected rows shown on the delete button.
	 */
	private Map<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();//被选中的帖子
	/**
	 * Maps a running counter (deleteKey) to the selected row position; on deselect it is searched
	 * by value to find and drop the matching counter key.
	 */
	private Map<Integer,Integer> isDeleteCheckedBoxId = new HashMap<Integer,Integer>(); //索引id与对应id映射关系
	private Map<Integer,MyPostListBean.MyPostListItem> isDeleteData = new HashMap<Integer,MyPostListBean.MyPostListItem>();//保存被点击数据
	private ListAdapter listAdapter;
	/**
	 * Only grows: it rises by one for each new selection and is never reset here.
	 */
	private int deleteKey;
	/**
	 * Shared with the adapter, which rebuilds it on every getView call so that entry i holds
	 * dataIndex i.
	 */
	List<HashMap<String, Object>> listIndex = new ArrayList<HashMap<String, Object>>();
	
	@Override
	public void initData() {
		// The title must be set up before the item listener can run, because the listener casts
		// the title tag to Boolean and initTitle seeds it with false.
		super.initData();
		initTitle();//顶部控件初始化
		initPullToRefreshView();//下拉刷新初始化
		initDelBtn();//删除按钮初始化
		//帖子初始化
		listData = new ArrayList<MyPostListBean.MyPostListItem>();
		// The adapter gets the same list and map instances, so adding to or clearing them here
		// changes what it renders after notifyDataSetChanged.
		listAdapter = new ListAdapter(this, listData, isCheckMap, listIndex);
		//帖子列表ListView组装数据
		lv_post.setAdapter(listAdapter);
		//帖子列表控件设置监听点击事件
		lv_post.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//如果处于编辑模式
				if((Boolean)tv_top_right.getTag()){
					// The selector's tag is the row's data index as a string, set in getView, so
					// CheckBoxId equals position for the tapped row.
					ImageView img_sel = (ImageView) view.findViewById(R.id.img_select);
					//索引id
					int CheckBoxId =  Integer.parseInt(img_sel.getTag().toString());
				    Log.i(TAG, "CheckBoxId is "+CheckBoxId);
				    //替代id   -1为无替代，选中替代
				    int checkedKey = -1;
				    // Each tap flips the selected state, so a post's server id is added to delIds
				    // once per selection and removed on the next tap.
				    if(img_sel.isSelected()){
				    	img_sel.setSelected(false);
				    	delIds.remove(listData.get(position).getId());
				    	//移除集合中选择的数据
				    	isCheckMap.remove(CheckBoxId);
				    	Log.v(TAG, CheckBoxId+String.valueOf(isCheckMap));
				    	isDeleteData.remove(CheckBoxId);
				    	// The map is keyed by the counter, not the row, so the counter key whose
				    	// value is this row is found by scanning all entries.
				    	for(Integer key:isDeleteCheckedBoxId.keySet()){
							if(CheckBoxId==isDeleteCheckedBoxId.get(key)){
								checkedKey = key;
							}
						}
						if(checkedKey!=-1){
							isDeleteCheckedBoxId.remove(checkedKey);
							Log.v(TAG,""+checkedKey);
						}
				    }else{
				    	//避免状态混乱及重复添加
				    	img_sel.setSelected(true);
				    	delIds.add(listData.get(position).getId());
				    	Log.i(TAG, "position is "+position);
				    	//添加集合中选择的数据
				    	if(!isCheckMap.containsKey(CheckBoxId)){						
				    		isCheckMap.put(CheckBoxId, img_sel.isSelected());
				    		Log.v(TAG, CheckBoxId+String.valueOf(isCheckMap));
				    		isDeleteCheckedBoxId.put(deleteKey,CheckBoxId);
				    		// CheckBoxId is the row position here, so this stores the same item as
				    		// listData.get(position).
				    		isDeleteData.put(CheckBoxId, listData.get(CheckBoxId));
				    		deleteKey++;
				    	}				    	
				    }
				    //已选数据长度大于0，修改样式和删除按钮点击事件开启
				    if(isCheckMap.size()>0){
					    btn_del.setText("删除("+isCheckMap.size()+")");
					    btn_del.setClickable(true);
				    }else{
					    btn_del.setText("删除");
					    btn_del.setClickable(false);
				    }
				}
				//非编辑模式，则照常跳转进入详情页
				else{
					// Passes the post id, author id and nickname of the tapped row to the detail
					// screen.
					Intent toForumDetail = new Intent(context, ForumDetailActivity.class);
					toForumDetail.putExtra("id", listData.get(position).getId());
					toForumDetail.putExtra("authorId", listData.get(position).getAuthorid());
					toForumDetail.putExtra("nickname", listData.get(position).getNickName());
					startActivity(toForumDetail);
				}
			}
		});
		//帖子列表数据请求服务器
		HttpRequest.getPersonaforumlist(myapp._id, pageNum+"", ChangCheng_Constant_Value.getPersonaforumlist_app, this, callback, true);
	}
	
	@Override
	protected void callBackSwitch(ResponseEntity r) {
		super.callBackSwitch(r);
		switch (r.getKey()) {
		// Both refresh indicators are stopped whether the response came from a header pull, a
		// footer pull or the first load.
		case 3008 :
			pull_to_refresh_view.onHeaderRefreshComplete();
			pull_to_refresh_view.onFooterRefreshComplete();
			myPostListBean = GsonUtils.json2bean(r.getContentAsString(),MyPostListBean.class);
			if(myPostListBean.getStatus().equals("0")){
				// Pages are appended, so a header refresh or a post-delete reload must clear
				// listData before asking for page 1 again.
				listData.addAll(myPostListBean.getData());			
				listAdapter.notifyDataSetChanged();
			}
			// The server message is toasted whatever the status.
			ToastUtils.showToast(this, myPostListBean.getMsg());
			break;
		// Handles replies from both the multi-delete button and a row's own delete control.
		case 3016 :
			try {
				JSONObject jsonObject = new JSONObject(r.getContentAsString());
				// On success, edit mode ends, the selection is cleared and the list is reloaded
				// from page 1 so that removed posts disappear.
				if(jsonObject.getString("status").equals("0")){		
					delIds.clear();
					listAdapter.setbEdit(false);
					
					isCheckMap.clear();					
					listAdapter.notifyDataSetChanged();		
					
					tv_top_right.setTag(false);
					tv_top_right.setText("编辑");
					btn_del.setVisibility(View.GONE);
					
					pageNum = 1;
					listData.clear();
					listAdapter.notifyDataSetChanged();
					HttpRequest.getPersonaforumlist(myapp._id, pageNum+"", ChangCheng_Constant_Value.getPersonaforumlist_app, this, callback, true);
				}
				ToastUtils.showToast(this, jsonObject.getString("msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * TODO 初始化顶部控件
	 */
	private void initTitle(){
		img_top_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_top_title.setText("发帖");
		tv_top_right.setText("编辑");
		tv_top_right.setTag(false);
	}
	
	/**
	 * TODO 初始化刷新控件
	 */
	private void initPullToRefreshView(){
		pull_to_refresh_view.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// Builds the "last updated" label from the current local time, for example
				// "最近更新2024年01月05日 09:30:00" in this pattern.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
		        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		        String timeNow  = sdf.format(curDate);
		        pull_to_refresh_view.onHeaderRefreshComplete("最近更新"+ timeNow);
				// The list restarts at page 1 and is emptied before the request, because the 3008
				// handler appends.
				pageNum = 1;
				listData.clear();
				listAdapter.notifyDataSetChanged();
				HttpRequest.getPersonaforumlist(myapp._id, pageNum+"", ChangCheng_Constant_Value.getPersonaforumlist_app, MyPostActivity.this, callback, false);
			}
		});
		pull_to_refresh_view.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// The page total comes from the last list response; before one has arrived there is
				// nothing more to load.
				int nPageTotal = myPostListBean == null || myPostListBean.getPageMap() == null ? pageNum : Integer.parseInt(myPostListBean.getPageMap().getPageTotal());
				// Only asks for the next page while pages remain; for example, with pageNum 2 and
				// pageTotal 3 it requests page 3, and at 3 of 3 it shows "没有更多了" and stops the
				// footer spinner itself, since no response will arrive to do it.
				if (pageNum<nPageTotal) {
					pageNum++;
					HttpRequest.getPersonaforumlist(myapp._id, pageNum+"", ChangCheng_Constant_Value.getPersonaforumlist_app, MyPostActivity.this, callback, false);
				}else{
					ToastUtils.showToast(context, "没有更多了");
					pull_to_refresh_view.onFooterRefreshComplete();
				}
			}
		});
	}
	
	/**
	 * TODO 删除按钮初始化
	 */
	private ArrayList<String> delIds;
	/**
	 * Holds the server ids of the posts selected in edit mode, in the order they were tapped.
	 */
	private void initDelBtn(){
		delIds = new ArrayList<String>();
		btn_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Joins the ids with commas and cuts the trailing comma, so ["12","15"] becomes
				// "12,15" in one delete request.
				StringBuilder sb = new StringBuilder();
				for (String str : delIds) {
					sb.append(str);
					sb.append(",");
				}
				String ids = sb.toString();
				ids = ids.substring(0,ids.length()-1);
				Log.i(TAG, "ids is "+ids);
				HttpRequest.delForumlist(ids, ChangCheng_Constant_Value.delForumlist_app, context, callback, true);
			}
		});
		//编辑按钮事件点击
		tv_top_right.setOnClickListener(new View.OnClickListener() {
			@TargetApi(Build.VERSION_CODES.GINGERBREAD)
			//非编辑及取消模式事件触发
			@Override
			public void onClick(View v) {
				// Edit mode can only be entered or left while the list has at least one post.
				if(listData!=null&&listData.size()>0){
					btnEditList();
				}
			}
		});
	}
	
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void btnEditList(){
		// Flips the Boolean edit flag held in the title view's tag, then restyles the screen to
		// match.
		tv_top_right.setTag(!(Boolean)tv_top_right.getTag());
		if((Boolean)tv_top_right.getTag()){
			//编辑模式样式改变，删除按钮出现，列表项选择出现
			tv_top_right.setText("取消");
			btn_del.setVisibility(View.VISIBLE);
			// The delete button is shown but stays unclickable until the item listener records a
			// selection.
			btn_del.setClickable(false);
			listAdapter.setbEdit(true);
		}else{
			//非编辑模式样式改变，删除按钮隐藏，列表项选择隐藏
			tv_top_right.setText("编辑");
			btn_del.setVisibility(View.GONE);
			listAdapter.setbEdit(false);
		}
		// Forces a redraw so that every row shows or hides its selector to match the new mode.
		listAdapter.notifyDataSetChanged();
	}

	/**
	 * Renders each post row. It reads the activity's list and selection map directly and also
	 * keeps the title bar and delete button in step with its own edit flag.
	 */
	private class ListAdapter extends BaseAdapter{
		private Context context;
		private List<MyPostListBean.MyPostListItem> listData;
		private Map<Integer, Boolean> isCheckMap;//map集，索引id为键，boolean为复选框状态值；此处为被选中的
		private List<HashMap<String, Object>> listIndex;//list集，存放在此，索引id对应数据源数据位置
		//判断是否进入编辑模式，初始为非编辑模式
		private boolean bEdit;	
		
		public ListAdapter(Context context, List<MyPostListBean.MyPostListItem> listData, Map<Integer, Boolean> isCheckMap, List<HashMap<String, Object>> listIndex) {
			this.context = context;
			this.listData = listData;
			this.isCheckMap = isCheckMap;
			this.listIndex = listIndex;
		}
		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the post object.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent){
			ViewHolder viewHolder = null;
			// Rows are inflated once and then reused, with their child views cached in a
			// ViewHolder stored as the row's tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_mypost, null, false);
				viewHolder = new ViewHolder();
				viewHolder.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
				viewHolder.img_head_pic = (ImageView) convertView.findViewById(R.id.img_head_pic);
				viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				viewHolder.tv_reply_num = (TextView) convertView.findViewById(R.id.tv_reply_num);
				viewHolder.tv_datetime = (TextView) convertView.findViewById(R.id.tv_datetime);
				viewHolder.img_sel = (ImageView) convertView.findViewById(R.id.img_select);
				viewHolder.tv_del = (TextView) convertView.findViewById(R.id.tv_del);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			//tv_nickname
			viewHolder.tv_nickname.setText(listData.get(position).getNickName());
			//img_head_pic
			if(listData.get(position).getHeadpic().contains("http")){
				myapp.imageloader.displayImage(listData.get(position).getHeadpic(), viewHolder.img_head_pic);
			}else{
				myapp.imageloader.displayImage("http://images.example:8080/app"+listData.get(position).getHeadpic(), viewHolder.img_head_pic);
			}			
			//tv_title
			viewHolder.tv_title.setText(listData.get(position).getTitle());
			//tv_reply_num
			viewHolder.tv_reply_num.setText(listData.get(position).getComment());
			//tv_datetime
			viewHolder.tv_datetime.setText(listData.get(position).getPostTime());
			//tv_del
			final int _position = position;
			// A row's own delete control removes just that post, and the 3016 reply then reloads
			// the list.
			viewHolder.tv_del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					HttpRequest.delForumlist(listData.get(_position).getId(), ChangCheng_Constant_Value.delForumlist_app, MyPostActivity.this, callback, false);
				}
			});
			//img_sel
			//索引id
			viewHolder.img_sel.setTag(getDataIndex().get(position).get("dataIndex").toString());
			// The selector tag just set is the row's data index, which the item listener reads
			// back as CheckBoxId.
			Log.i(TAG, getDataIndex().get(position).get("dataIndex").toString());
			// Every bound row also rewrites the title tag, title text and delete-button visibility
			// from bEdit, so these always follow the adapter's mode after a redraw.
			if(bEdit){
				
				viewHolder.img_sel.setVisibility(View.VISIBLE);
				tv_top_right.setTag(true);
				tv_top_right.setText("取消");
				btn_del.setVisibility(View.VISIBLE);
				// Selection is restored from the map by position, so a reused row view never keeps
				// another row's checked state.
				if(isCheckMap != null && isCheckMap.containsKey(position)){
					viewHolder.img_sel.setSelected(isCheckMap.get(position));
				}else{
					viewHolder.img_sel.setSelected(false);
				}
				
			}else{
				
				viewHolder.img_sel.setVisibility(View.GONE);
				tv_top_right.setTag(false);
				tv_top_right.setText("编辑");
				btn_del.setVisibility(View.GONE);
			}
			return convertView;
		}
		
		private class ViewHolder{
			TextView tv_nickname , tv_title, tv_reply_num, tv_datetime, tv_del;//一条的内容
			ImageView img_head_pic, img_sel;//头像与选择框
		}
		
		public boolean isbEdit() {
			return bEdit;
		}

		public void setbEdit(boolean bEdit) {
			this.bEdit = bEdit;
		}
		/**
		 * 初始化列表数据下标索引
		 */
		private List<HashMap<String, Object>> getDataIndex(){
			//重建索引数据集，避免重复追加导致索引错位
			listIndex.clear();
			//遍历源数据集,剥离索引值存放在索引数据集中
			for (int i = 0; i < listData.size(); i++) {
				// Each entry only records its own index i, so the index list always has one entry
				// per post, in list order.
				HashMap<String, Object> index = new HashMap<String, Object>();
				index.put("dataIndex", i);
				listIndex.add(index);
			}
			return listIndex;
		}	
	}
}
