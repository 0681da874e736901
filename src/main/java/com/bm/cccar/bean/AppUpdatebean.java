/*
 * Holds a status, a message and a list of Data records, each with an id, content, five spare args
 * fields and pager.
 */
package com.bm.cccar.bean;

import java.util.List;

public class AppUpdatebean {

	public String status;
	public String msg;
	public List<Data> data;

	public class Data {

		public String id;
		public String content;
		public String args1;
		public String args2;
		public String args3;
		public String args4;
		public String args5;
		public String pager;
	}
}
