/*
 * Plain holder for one address book entry, with one id, one name and one number, set and read
 * through getters and setters that do no checks.
 */
package com.lanrerix.client.model;

/**
 * 系统通讯录中的一个联系人（ContactsManager使用）
 */
public class Contact {

	private long id;
	private String name;
	private String number;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
