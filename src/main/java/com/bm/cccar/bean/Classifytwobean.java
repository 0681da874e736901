/*
 * Holds a response of status, msg and a list of Data records. Each record has two id/name pairs
 * (aid/aName, bid/bName), a url, title, author, content, timestamps, counters kept as Strings and
 * spare args fields. Both classes implement Serializable, and each has a toString that writes out
 * every field.
 */
package com.bm.cccar.bean;

import java.io.Serializable;
import java.util.List;

public class Classifytwobean implements Serializable {

	public String status;
	public String msg;
	public List<Data> data;

	@Override
	public String toString() {
		// data is printed through List.toString, which calls Data.toString on each element, so one
		// call lists every record; a null list prints as "null".
		return "Classifytwobean [status=" + status + ", msg=" + msg + ", data=" + data + "]";
	}

	/**
	 * A non-static inner class: each Data holds a hidden reference to its Classifytwobean.
	 * Serializing a Data writes that enclosing object too, so the outer class must stay
	 * Serializable or writing a Data fails.
	 */
	public class Data implements Serializable {

		public String id;
		public String aid;
		public String aName;
		public String bid;
		public String bName;
		public String url;
		public String title;
		public String author;
		public String theNewsContent;
		public String jurisdiction;
		public String releaseTime;
		public String updateTime;
		public String clickOnThe;
		public String appreciation;
		public String collection;
		public String comment;
		public String platform;
		public String toShare;
		public String drafts;
		public String args1;
		public String args2;
		public String args3;
		public String args4;
		public String args5;
		public String pager;

		@Override
		public String toString() {
			return "Data [id=" + id + ", aid=" + aid + ", aName=" + aName
					+ ", bid=" + bid + ", bName=" + bName + ", url=" + url
					+ ", title=" + title + ", author=" + author
					+ ", theNewsContent=" + theNewsContent + ", jurisdiction="
					+ jurisdiction + ", releaseTime=" + releaseTime
					+ ", updateTime=" + updateTime + ", clickOnThe="
					+ clickOnThe + ", appreciation=" + appreciation
					+ ", collection=" + collection + ", comment=" + comment
					+ ", platform=" + platform + ", toShare=" + toShare
					+ ", drafts=" + drafts + ", args1=" + args1 + ", args2="
					+ args2 + ", args3=" + args3 + ", args4=" + args4
					+ ", args5=" + args5 + ", pager=" + pager + "]";
		}
	}
}
