/*
 * Holds one account's profile. id, nickname, gender and figureURL have getters and setters, while
 * country, province and city have getters only and read as null unless something outside these
 * methods fills them.
 */
package com.bm.cccar.bean;

/** The profile of a third-party account, as its sign-in hands it over. */
public class AppuserInfo {
	private String id;
	private String nickname;
	private String gender;
	private String figureURL;
	private String country;
	private String province;
	private String city;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getFigureURL() {
		return figureURL;
	}

	public void setFigureURL(String figureURL) {
		this.figureURL = figureURL;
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
}
