/*
 * Serializable pair of progress counters, current out of total, printed as "current=… total=…" by
 * toString.
 */
package com.lanrerix.platform.base;

import java.io.Serializable;

/**
 * 进度信息
 */
public class ProgressInfo implements Serializable {

	private static final long serialVersionUID = 3360147713513602461L;

	/** 当前进度 */
	public long current;

	/** 总量 */
	public long total;

	public String toString() {
		return "current=" + current + " total=" + total;
	}
}
