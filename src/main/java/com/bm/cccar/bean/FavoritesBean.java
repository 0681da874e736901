/*
 * Holds a status and an ArrayList of FavoritesBeanInfo records, each read through getters only;
 * unlike most beans in this package, there is no msg field here.
 */
package com.bm.cccar.bean;

import java.util.ArrayList;

/**收藏夹doc
* -id :ID
* -userid:用户id
* -newsid:新闻id
* -bName:类别名称
* -args1:保留参数1
* -args2:保留参数2
* -args3:保留参数3
* -args5:查询条件--开始时间 
*/
public class FavoritesBean {
	private String status;
	private ArrayList<FavoritesBeanInfo> data;
	public String getStatus() {
		return status;
	}
	public ArrayList<FavoritesBeanInfo> getData() {
		return data;
	}
	/**
	 * Eight private fields with one getter each; a field left unfilled reads as null.
	 */
	public class FavoritesBeanInfo{
		private String id;
		private String userid;
		private String newsid;
		private String bName;
		private String args1;
		private String args2;
		private String args3;
		private String args5;
		public String getId() {
			return id;
		}
		public String getArgs5() {
			return args5;
		}
		public String getArgs3() {
			return args3;
		}
		public String getUserid() {
			return userid;
		}
		public String getArgs1() {
			return args1;
		}
		public String getArgs2() {
			return args2;
		}
		public String getNewsid() {
			return newsid;
		}
		public String getbName() {
			return bName;
		}

	}
}
