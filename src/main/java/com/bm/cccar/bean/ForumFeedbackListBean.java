/*
 * Models one page of feedback: status, msg, a list of FeedbackItemBean and a PageMap. Each
 * FeedbackItemBean pairs one Feedback entry with a list of DiscussItem entries. FeedbackItemBean
 * and its two nested types are static, so they can be built without a ForumFeedbackListBean, while
 * PageMap is an inner class tied to an enclosing instance. Every field is read only through
 * getters.
 */
package com.bm.cccar.bean;

import java.util.List;

public class ForumFeedbackListBean {
	private String status;
	private String msg;
	private List<FeedbackItemBean> data;
	private PageMap pageMap;
	public String getStatus() {
		return status;
	}
	public String getMsg() {
		return msg;
	}
	public List<FeedbackItemBean> getData() {
		return data;
	}

	public PageMap getPageMap() {
		return pageMap;
	}

	public class PageMap{
		/**
		 * These two fields are package-private, unlike the private fields elsewhere, so code in
		 * com.bm.cccar.bean can read them without the getters.
		 */
		String pageNum;
		String pageTotal;
		public String getPageTotal() {
			return pageTotal;
		}
		public String getPageNum() {
			return pageNum;
		}
	}
	/**
	 * Static nested, so new ForumFeedbackListBean.FeedbackItemBean() works with no outer object;
	 * getDiscusslist returns null rather than an empty list when nothing filled it.
	 */
	public static class FeedbackItemBean{
		private Feedback feedback;
		private List<DiscussItem> discusslist;
		public Feedback getFeedback() {
			return feedback;
		}

		public List<DiscussItem> getDiscusslist() {
			return discusslist;
		}

		public static class DiscussItem {
			private String id;
			/**
			 * Besides its own id, each DiscussItem holds a feedbackId and the author's authorid,
			 * nickName and headpic.
			 */
			private String feedbackId;
			private String commentTime;
			private String content;
			private String headpic;
			private String nickName;
			private String authorid;
			public String getId() {
				return id;
			}

			public String getContent() {
				return content;
			}

			public String getNickName() {
				return nickName;
			}

			public String getAuthorid() {
				return authorid;
			}

			public String getFeedbackId() {
				return feedbackId;
			}

			public String getCommentTime() {
				return commentTime;
			}

			public String getHeadpic() {
				return headpic;
			}
		}
		/**
		 * Feedback has more fields than DiscussItem: replyType, hfcontent, display, status,
		 * support, pager and floor. All are Strings with no parsing, so a floor of "12" must be
		 * parsed before any arithmetic.
		 */
		public static class Feedback{
			private String id;
			private String forumid;
			private String commentTime;
			private String content;
			private String headpic;
			private String nickName;
			private String authorid;
			private String replyType;
			private String hfcontent;
			private String display;
			private String status;
			private String support;
			private String pager;
			private String floor;
			public String getId() {
				return id;
			}

			public String getContent() {
				return content;
			}

			public String getNickName() {
				return nickName;
			}

			public String getAuthorid() {
				return authorid;
			}

			public String getForumid() {
				return forumid;
			}
			public String getSupport() {
				return support;
			}

			public String getCommentTime() {
				return commentTime;
			}

			public String getHeadpic() {
				return headpic;
			}

			public String getPager() {
				return pager;
			}

			public String getHfcontent() {
				return hfcontent;
			}

			public String getReplyType() {
				return replyType;
			}

			public String getDisplay() {
				return display;
			}

			public String getStatus() {
				return status;
			}

			public String getFloor() {
				return floor;
			}
		}
	}
}
