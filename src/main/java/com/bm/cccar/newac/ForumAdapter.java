/*
 * Binds forum list items to rows of the item_forum layout. getView reads one item and shows or
 * hides the pinned and hot icons. It fills in the title, author, click count and comment text,
 * shows up to three pictures from a comma-separated URL string, and loads the author picture
 * through the shared ImageLoader.
 */
package com.bm.cccar.newac;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.cccar.R;
import com.bm.cccar.activity.MyApliction;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.StringTokenizer;

/**
 * 论坛列表的Adaper
 *
 */
public class ForumAdapter extends BaseAdapter{
	
	private Context context;
	public List<ForumListBean.ForumItemBean> list;
	private MyApliction myapp;

	public ForumAdapter(Context context, List<ForumListBean.ForumItemBean> list){
		this.context = context;
		this.list = list;
	}
	
	/**
	 * Only this constructor sets myapp, and getView reads myapp.screenWidth, so rows can only be
	 * built by an adapter made here.
	 */
	public ForumAdapter(Context context, List<ForumListBean.ForumItemBean> list, MyApliction myapp){
		this.context = context;
		this.list = list;
		this.myapp = myapp;
	}

	@Override
	public int getCount() {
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
		
		ForumListBean.ForumItemBean bean =list.get(position);
		
		// Each call inflates a fresh row, so nothing carries over from a recycled view.
		View view = LayoutInflater.from(context).inflate(R.layout.item_forum, null);
		
		TextView txv_forum_title = (TextView) view.findViewById(R.id.txv_forum_title);
		TextView txv_forum_auther = (TextView) view.findViewById(R.id.txv_forum_auther);
		TextView txv_forum_click = (TextView) view.findViewById(R.id.txv_forum_click);
		TextView txv_forum_message = (TextView) view.findViewById(R.id.txv_forum_message);
		
		ImageView img_forum_hot = (ImageView) view.findViewById(R.id.img_forum_hot);
		ImageView img_forum_top = (ImageView) view.findViewById(R.id.img_forum_top);
		ImageView img_forum_author = (ImageView) view.findViewById(R.id.img_forum_author);
		ImageView img_forum1 = (ImageView) view.findViewById(R.id.img_forum1);
		ImageView img_forum2 = (ImageView) view.findViewById(R.id.img_forum2);
		ImageView img_forum3 = (ImageView) view.findViewById(R.id.img_forum3);
		LinearLayout ll_image = (LinearLayout) view.findViewById(R.id.ll_forumimage);
		
		// A value of 1 shows the icon and any other value hides it; hot works the same way.
		if(bean.getTop()==1){//是否置顶
			img_forum_top.setVisibility(View.VISIBLE);
		}else{
			img_forum_top.setVisibility(View.GONE);
		}
		
		if(bean.getHot()==1){//是否热点
			img_forum_hot.setVisibility(View.VISIBLE);
		}else{
			img_forum_hot.setVisibility(View.GONE);
		}
		
		int imageweight = myapp.screenWidth;
		
		// For example, a 1080-pixel screen gives 1080 / 5 = 216.
		int imageheight = imageweight/5;
		
		new LinearLayout.LayoutParams(imageweight, imageheight);
		
		txv_forum_title.setText(bean.getTitle());
		txv_forum_auther.setText(bean.getNickName());
		txv_forum_click.setText("" +bean.getClick());
		txv_forum_message.setText(bean.getComment());
		
		//拆分图片字符串
		StringTokenizer st = new StringTokenizer(bean.getImageUrl(), ",");
		
		String[] strArray = new String[st.countTokens()];
		
		int i=0;
		
		while(st.hasMoreTokens()){
			strArray[i]=st.nextToken();
			i++;
		}
		
		if(strArray.length>0){
			ll_image.setVisibility(View.VISIBLE);
			
			if(strArray.length>=1){
				ImageLoader.getInstance().displayImage(strArray[0], img_forum1);
			}
			
			if(strArray.length>=2){
				ImageLoader.getInstance().displayImage(strArray[1], img_forum2);
			}
			
			if(strArray.length>=3){
				ImageLoader.getInstance().displayImage(strArray[2], img_forum3);
			}
		}else{
			ll_image.setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(bean.getHeadpic())){
			// A picture path that contains "http" is used as it is. Any other path is appended to
			// the forum server's base address.
			if(bean.getHeadpic().contains("http")){
				ImageLoader.getInstance().displayImage(  bean.getHeadpic(), img_forum_author);
			}else{
				ImageLoader.getInstance().displayImage( "http://forum.example:8080/app"+bean.getHeadpic(), img_forum_author);
			}	
		}
		
		return view;
	}

}
