/*
 * Holds one forum post detail reply: a status, a message, a page map text and a nested post
 * record. There are no setters or constructors, so the private fields can only be filled by code
 * that writes them directly, such as reflection.
 */
package com.bm.cccar.newac;

/**
 * 论坛帖子详情bean
 *
 */
public class ForumDetailBean {

	private String status;
	private String msg;
	private ForumDeBean data;
	private String pageMap;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public ForumDeBean getData() {
		return data;
	}

	public String getPageMap() {
		return pageMap;
	}

	/**
	 * Every field is a String, including counts and flags such as click, top and hot, so callers
	 * must compare or parse text. ForumAdapter, by contrast, compares the list item's top and hot
	 * as numbers.
	 */
	public static class ForumDeBean {

		private String id;
		private String title;
		private String content;
		private String authorid;
		private String classify;
		private String click;
		private String appreciation;
		private String collection;
		private String comment;
		private String top;
		private String hot;
		private String review;
		private String isdeleted;
		private String pager;
		private String pstatus;
		private String cstatus;
		private String postTime;
		private String nickName;
		private String headpic;
		private String imageUrl;
		private String url;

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

		public String getPstatus() {
			return pstatus;
		}

		public String getCstatus() {
			return cstatus;
		}
	}
}
