/*
 * Wraps one page of messages: status, msg, a list of MyMsgListItem and a PageMap holding pageTotal
 * and pageNum. Every field is private and read only through its getter, and fields left unfilled
 * read as null.
 */
package com.bm.cccar.bean;

import java.util.List;

/**
 * 我的论坛消息录入数据Bean
 */

public class MyMsgListBean {
	private String status;
	private String msg;
	private List<MyMsgListItem> data;
	private PageMap pageMap;
	public String getStatus() {
		return status;
	}
	public String getMsg() {
		return msg;
	}
	public List<MyMsgListItem> getData() {
		return data;
	}

	public PageMap getPageMap() {
		return pageMap;
	}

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
	 * Each item holds forumid, authorid, commentTime and content, plus replyType, hfcontent and
	 * support as Strings. No getter parses, so numeric use needs Integer.parseInt, which throws
	 * NumberFormatException on null or "".
	 */
	public class MyMsgListItem{
		private String id;
		private String forumid;
		private String commentTime;
		private String content;
		private String headpic;
		private String nickName;
		private String authorid;
		private String replyType;
		private String hfcontent;
		private String support;
		private String pager;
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

		public String getHfcontent() {
			return hfcontent;
		}

		public String getReplyType() {
			return replyType;
		}

		public String getPager() {
			return pager;
		}
	}

}
