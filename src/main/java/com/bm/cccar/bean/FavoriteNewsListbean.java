package com.bm.cccar.bean;

public class FavoriteNewsListbean {

	/**
	 * status:HTTP请求状态;
	 * msg:请求结果描述;
	 * data：新闻详细
	 */
	public String status;
	public String msg;
	/**
	 * data is a single Data object here, not a list as in NewsListbean.
	 */
	public Data data;

	public class Data{
		/**
			 * id：新闻id；
			 * aid：一级分类id;
			 * aName：一级分类名称;
			 * bid：二级分类id;
			 * bName：二级分类名称;
			 * url:分享链接;
			 * title：新闻标题;
			 * author：作者;
			 * theNewsContent:新闻内容;
			 * jurisdiction：查看权限;
			 * releaseTime：发布时间;
			 * updateTime：跟新时间;
			 * clickOnThe：点击数量；
			 * appreciation:点赞数量；
			 * collection：收藏数量；
			 * comment：评论数量；
			 * platform:发布平台;
			 * toShare：分享数量；
			 * drafts：草稿;
			 * args1:保留参数1;
			 * args2:保留参数2;
			 * args3：保留参数3;
			 * args4：保留参数4;
			 * args5：保留参数5;
			 * pager:保留字段;
		 */
		public String id;
		public String aid;
		public String aName;
		public String bid;
		public String bName;
		public String url;
		public String title;
		public String author;
		public String theNewsContent;
		public String jurisdiction;
		public String releaseTime;
		public String updateTime;
		/**
		 * These counts are Strings; parse them before arithmetic, and expect null for any value
		 * never set.
		 */
		public String clickOnThe;
		public String appreciation;
		public String collection;
		public String comment;
		public String platform;
		public String toShare;
		public String drafts;
		public String args1;
		public String args2;
		public String args3;
		public String args4;
		public String args5;
		public String pager;
	}
}
