/*
 * Plain holder for one call record, with getters and setters that do no checks.
 */
package com.lanrerix.client.model;

/**
 * 通话记录
 */
public class CallLogModel {

	private long id;
	private String number;
	private String name;
	/** CallLog.Calls.TYPE */
	private int type;
	/** 通话时长 */
	private long duration;
	/** 通话时间（毫秒） */
	private long date;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getDuration() {
		return duration;
	}

	/**
	 * The unit is whatever the caller supplies; TimerTaskLogic writes elapsed milliseconds here.
	 */
	public void setDuration(long duration) {
		this.duration = duration;
	}

	public long getDate() {
		return date;
	}

	/**
	 * TimerTaskLogic sets this to the call start time taken from System.currentTimeMillis.
	 */
	public void setDate(long date) {
		this.date = date;
	}
}
