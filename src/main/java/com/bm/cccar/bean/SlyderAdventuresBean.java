/*
 * Holds msg, status and data, all three plain public Strings with no nested record.
 */
package com.bm.cccar.bean;

/**
 * 侧滑内容的Bean
 */
public class SlyderAdventuresBean {
	public String msg;
	public String status;
	public String data;
}
