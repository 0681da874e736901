package com.bm.cccar.bean;

import java.util.List;

public class NewsListbean {

	public String status;
	public String msg;
	public List<Data> data;

	/**
	 * Data declares the same fields as FavoriteNewsListbean.Data, but here data is a list rather
	 * than a single object.
	 */
	public class Data {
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
