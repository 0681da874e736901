/*
 * Wraps one page of forum items: status, msg, a list of ForumItemBean and a PageMap with pageTotal
 * and pageNum, all read through getters. ForumItemBean returns most fields as raw Strings, but
 * turns top and hot into ints through its private flag helper, so callers can compare them with
 * numbers directly.
 */
package com.bm.cccar.newac;

import java.util.List;

/**文章标题数据bean
 */
public class ForumListBean {
	private String status;
	private String msg;
	private List <ForumItemBean> data;
	private PageMap pageMap;
	public String getStatus() {
		return status;
	}
	public String getMsg() {
		return msg;
	}
	public List<ForumItemBean> getData() {
		return data;
	}

	public PageMap getPageMap() {
		return pageMap;
	}

	/**
	 * PageMap is a non-static inner class and exists only alongside an enclosing
	 * ForumListBean.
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

	public class ForumItemBean{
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
		 * top, hot, review and isdeleted are Strings; getTop and getHot parse theirs, 0 when it is
		 * not a number.
		 */
		private String top;
		private String hot;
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

		/**
		 * flag("1") gives 1 and flag("0") gives 0, so a missing or malformed top reads the same as
		 * "0" and a caller cannot tell an absent value from zero.
		 */
		public int getTop() {
			return flag(top);
		}

		/**
		 * hot goes through the same flag helper, so "7" returns 7 and null returns 0.
		 */
		public int getHot() {
			return flag(hot);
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

		private int flag(String value) {
			try {
				// Integer.parseInt also throws NumberFormatException for null, so null, "", " 1"
				// with its space, "1.0" and "99999999999" past int range all fall into the catch
				// and give 0; "-3" parses to -3.
				return Integer.parseInt(value);
			} catch (NumberFormatException e) {
				return 0;
			}
		}
	}
}
