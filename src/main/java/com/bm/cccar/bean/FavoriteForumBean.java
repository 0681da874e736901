/*
 * Wraps one page of favourite items: status, msg, a list of FavoriteForumItem and a PageMap with
 * the page number and page total. All fields are private and only read through getters. Nothing in
 * these classes assigns them, so an unfilled field reads as null.
 */
package com.bm.cccar.bean;

import java.util.List;

public class FavoriteForumBean {
	private String status;
	private String msg;
	private List<FavoriteForumItem> data;
	private PageMap pageMap;
	public String getStatus() {
		return status;
	}
	public String getMsg() {
		return msg;
	}
	public List<FavoriteForumItem> getData() {
		return data;
	}
	public PageMap getPageMap() {
		return pageMap;
	}
	/**
	 * Each item carries its own id plus separate authorId and forumId, and a favorTime next to the
	 * postTime. The counters (click, appreciation, collection, comment) stay Strings, so callers
	 * must parse them themselves.
	 */
	public class FavoriteForumItem{
		private String id;
		private String authorId;
		private String forumId;
		private String favorTime;
		private String title;
		private String content;
		private String classify;
		private String click;
		private String appreciation;
		private String collection;
		private String comment;
		private String top;
		private String hot;
		private String postTime;
		private String nickName;
		private String headpic;
		private String pager;
		public String getId() {
			return id;
		}
		public String getAuthorId() {
			return authorId;
		}
		public String getForumId() {
			return forumId;
		}
		public String getFavorTime() {
			return favorTime;
		}
		public String getTitle() {
			return title;
		}
		public String getContent() {
			return content;
		}
		public String getClassify() {
			return classify;
		}
		public String getClick() {
			return click;
		}
		public String getAppreciation() {
			return appreciation;
		}
		public String getCollection() {
			return collection;
		}
		public String getComment() {
			return comment;
		}
		public String getTop() {
			return top;
		}
		public String getHot() {
			return hot;
		}
		public String getPostTime() {
			return postTime;
		}
		public String getNickName() {
			return nickName;
		}
		public String getHeadpic() {
			return headpic;
		}
		public String getPager() {
			return pager;
		}
	}
	/**
	 * Both values are Strings, so compare them only after parsing, since as text "10" sorts before
	 * "9".
	 */
	public class PageMap{
		private String pageTotal;
		private String pageNum;
		public String getPageTotal() {
			return pageTotal;
		}
		public String getPageNum() {
			return pageNum;
		}
	}
}
