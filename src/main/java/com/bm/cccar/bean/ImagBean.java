/*
 * Holds status, msg and a list of Data image records with imgUrl, number, isShow and spare args_1
 * to args_5 fields, with a toString at both levels.
 */
package com.bm.cccar.bean;

import java.util.List;

public class ImagBean {

	public String status;
	public String msg;
	public List<Data> data;

	@Override
	public String toString() {
		// Prints only status and msg; the data list is left out, so log its elements one by one
		// through Data.toString.
		return "ImagBean [status=" + status + ", msg=" + msg + "]";
	}
	public class Data {

		public String id;
		public String imgUrl;
		public String number;
		public String isShow;
		public String args_1;
		public String args_2;
		public String args_3;
		public String args_4;
		public String args_5;
		public String pager;

		@Override
		public String toString() {
			return "Data [id=" + id + ", imgUrl=" + imgUrl + ", number="
					+ number + ", isShow=" + isShow + ", args_1=" + args_1
					+ ", args_2=" + args_2 + ", args_3=" + args_3 + ", args_4="
					+ args_4 + ", args_5=" + args_5 + ", pager=" + pager + "]";
		}
		
	}
}
