/*
 * Models a response about one member and their entries: status, msg and a list of DataItem. Each
 * DataItem pairs a Member profile with a list of OthersForumBean entries. All types are non-static
 * inner classes, so each instance is bound to an enclosing one. Every field is private and read
 * only through its getter, returning null when unfilled.
 */
package com.bm.cccar.bean;

import java.util.List;

/**
 * 他人主页列表数据Bean
 */

public class OthersForumListBean {
	private String status;
	private String msg;
	private List<DataItem> data;
	private PageMap pageMap;
	public String getStatus() {
		return status;
	}
	public String getMsg() {
		return msg;
	}
	public List<DataItem> getData() {
		return data;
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
	 * DataItem nests its own inner classes, so an OthersForumBean or Member is tied to a DataItem,
	 * which is in turn tied to an OthersForumListBean. Creating one by hand takes outer.new
	 * DataItem() and then dataItem.new Member().
	 */
	public class DataItem {
		private Member member;
		private List<OthersForumBean> othersforum;

		public Member getMember() {
			return member;
		}

		public List<OthersForumBean> getOthersforum() {
			return othersforum;
		}

		/**
		 * Holds the same nineteen fields as MyPostListItem, with top, hot, review and isdeleted
		 * left as raw Strings, plus pstatus and cstatus.
		 */
		public class OthersForumBean{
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
			private String postTime;
			private String nickName;
			private String headpic;
			private String imageUrl;
			private String url;
			private String pager;
			/**
			 * pstatus and cstatus exist only in this post type, not in ForumListBean.ForumItemBean or
			 * MyPostListItem.
			 */
			private String pstatus;
			public String getPstatus() {
				return pstatus;
			}

			public String getCstatus() {
				return cstatus;
			}

			/**
			 * cstatus is declared after getCstatus uses it; Java resolves field names across the
			 * whole class body, so the order has no effect.
			 */
			private String cstatus;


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

		/**
		 * Member describes the profile: uid next to id, gender and sex as two separate fields,
		 * figureURL, country, province and city, memberLevel, type and signature. All are Strings
		 * with no parsing or defaulting.
		 */
		public class Member{
			private String id;
			private String uid;
			private String nickname;
			private String gender;
			private String figureURL;
			private String country;
			private String province;
			private String city;
			private String memberLevel;
			private String type;
			private String sex;
			private String signature;
			private String pager;

			public String getId() {
				return id;
			}

			public String getUid() {
				return uid;
			}

			public String getNickname() {
				return nickname;
			}

			public String getGender() {
				return gender;
			}

			public String getFigureURL() {
				return figureURL;
			}

			public String getCountry() {
				return country;
			}

			public String getProvince() {
				return province;
			}

			public String getCity() {
				return city;
			}

			public String getMemberLevel() {
				return memberLevel;
			}

			public String getType() {
				return type;
			}

			public String getSex() {
				return sex;
			}

			public String getSignature() {
				return signature;
			}

			public String getPager() {
				return pager;
			}
		}
	}

}
