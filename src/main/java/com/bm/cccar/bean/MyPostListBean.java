/*
 * Wraps one page of posts: status, msg, a list of MyPostListItem and a PageMap with pageTotal and
 * pageNum. Item fields are private Strings read through getters, top and hot included, so a caller
 * gets the raw text rather than a number.
 */
package com.bm.cccar.bean;

import java.util.List;

/**
 * 我的帖子列表数据Bean
 */

public class MyPostListBean {
	private String status;
	private String msg;
	private List<MyPostListItem> data;
	private PageMap pageMap;
	public String getStatus() {
		return status;
	}
	public String getMsg() {
		return msg;
	}
	public List<MyPostListItem> getData() {
		return data;
	}

	public PageMap getPageMap() {
		return pageMap;
	}

	/**
	 * An inner class: each PageMap holds a hidden reference to its MyPostListBean and can only be
	 * created through one.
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
	/**
	 * Same fields as ForumListBean.ForumItemBean, but a separate class, so values do not
	 * carry over between the two.
	 */
	public class MyPostListItem{
		private String id;
		private String title;
		private String content;
		private String authorid;
		private String classify;
		private String click;
		private String appreciation;
		private String collection;
		private String comment;
		/**
		 * Unlike ForumListBean.ForumItemBean, whose getTop and getHot return parsed ints, getTop
		 * and getHot here return the raw String, so "1" stays "1" and null stays null.
		 */
		private String top;
		private String hot;
		/**
		 * review and isdeleted are kept as text. Checking them takes a String comparison such as
		 * "1".equals(getIsdeleted()), which also copes with null.
		 */
		private String review;
		private String isdeleted;
		private String postTime;
		private String nickName;
		private String headpic;
		private String imageUrl;
		private String url;
		private String pager;
		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}

		public String getAuthorid() {
			return authorid;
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

		public String getReview() {
			return review;
		}

		public String getIsdeleted() {
			return isdeleted;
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

		public String getImageUrl() {
			return imageUrl;
		}

		public String getUrl() {
			return url;
		}

		public String getPager() {
			return pager;
		}
	}

}
