/*
 * Holds the reply, replier name and update time as three strings with getters and setters.
 * updateTime is kept as text and never parsed.
 */
package com.bm.cccar.bean;

/** The reply to one feedback: who answered, what and when. */
public class fankuibean {
	private String reply;
	private String userName;
	private String updateTime;

	public String getReply() {
		return reply;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
