/*
 * Same shape as ImagBean, except that data is a single Data record rather than a list; the record
 * has imgUrl, number, isShow and spare args fields.
 */
package com.bm.cccar.bean;

public class SplashImagBean {

	public String status;
	public String msg;
	public Data data;

	@Override
	public String toString() {
		// Prints only status and msg, headed with the text ImagBean; data is left out.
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
