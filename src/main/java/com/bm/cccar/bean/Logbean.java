/*
 * Holds status, msg, pageMap as a plain String and a single Data record, not a list. The record
 * has the person's id, name, phone, jobNumber, nickname, level, state and spare args fields.
 */
package com.bm.cccar.bean;

public class Logbean {

	public String status;
	public String msg;
	public Data data;
	public String pageMap;

	public class Data {

		public String id;
		public String name;
		public String phone;
		public String jobNumber;
		public String args1;
		public String args2;
		public String args3;
		public String args4;
		public String sex;
		public String signature;
		public String pager;
		public String memberLevel;
		public String nickname;
		public String regTime;
		public String state;
		public String remarks;
		public String position;
	}
}
