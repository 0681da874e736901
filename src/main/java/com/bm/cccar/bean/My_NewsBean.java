package com.bm.cccar.bean;

import java.util.ArrayList;

/**
 * 消息的Bean
 *
 *
 */
public class My_NewsBean {
	public String status;
	/**
	 * Each My_NewsBeanInfo is a non-static inner instance tied to its enclosing My_NewsBean.
	 */
	public ArrayList<My_NewsBeanInfo> data;
	public class My_NewsBeanInfo{
		public String id;
		public String jurisdiction;
		public String messageContent;
		public String messageHeader;
		public String messageType;
		public String messagetime;
		public String args1;
		public String args3;
		public String args5;
	}
}
