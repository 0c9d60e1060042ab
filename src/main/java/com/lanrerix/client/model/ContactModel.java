/*
 * Holds one contact for lists and search: the name, the spellings used for matching and grouping,
 * a list of numbers, and the number chosen for dialling. getFullNumber scans the number list in
 * order and returns the first number that contains the key as a substring.
 */
package com.lanrerix.client.model;

import java.util.ArrayList;

/**
 * 联系人
 */
public class ContactModel {

	private long id;
	private String name;
	/** 全拼（大写） */
	private String pinyin;
	/** 简拼（大写） */
	private String jianpin;
	/** 首字母，A-Z或# */
	private String firstLetter;
	/**
	 * This can be null; getFullNumber and ContactListAdapter both check for that before reading
	 * it.
	 */
	private ArrayList<NumberModel> phoneList;
	/** 要拨打的号码 */
	private String callNo;
	/** 号码搜索时匹配到的全号码 */
	private String fullnumber;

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

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getJianpin() {
		return jianpin;
	}

	public void setJianpin(String jianpin) {
		this.jianpin = jianpin;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	public ArrayList<NumberModel> getPhoneList() {
		return phoneList;
	}

	public void setPhoneList(ArrayList<NumberModel> phoneList) {
		this.phoneList = phoneList;
	}

	public String getCallNo() {
		return callNo;
	}

	public void setCallNo(String callNo) {
		this.callNo = callNo;
	}

	public String getFullnumber() {
		return fullnumber;
	}

	public void setFullnumber(String fullnumber) {
		this.fullnumber = fullnumber;
	}

	/**
	 * 号码列表中第一个包含key的号码，没有则返回null
	 */
	public String getFullNumber(String key) {
		if (phoneList == null || key == null) {
			return null;
		}
		for (NumberModel num : phoneList) {
			// The match is on a substring anywhere in the number, so the key 23 matches 1234 and
			// also 9923. Entries with a null number are skipped.
			if (num.number != null && num.number.contains(key)) {
				return num.number;
			}
		}
		return null;
	}
}
