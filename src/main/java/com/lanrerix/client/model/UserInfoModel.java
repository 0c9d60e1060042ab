/*
 * Plain holder for profile fields, all stored as strings. The getters and setters do no parsing or
 * checks, so birthday and sex keep whatever text form the caller set.
 */
package com.lanrerix.client.model;

/**
 * 个人资料
 */
public class UserInfoModel {

	private String nick;
	private String region;
	private String birthday;
	private String sex;
	private String sing;
	private String head;

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSing() {
		return sing;
	}

	public void setSing(String sing) {
		this.sing = sing;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}
}
