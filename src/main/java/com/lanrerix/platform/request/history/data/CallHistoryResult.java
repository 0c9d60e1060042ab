/*
 * Result holder whose callList carries call records beside the common result fields.
 */
package com.lanrerix.platform.request.history.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class CallHistoryResult extends CommonResult {
	public ArrayList<CallItem> callList;
}
