/*
 * Fetches a page of call records by GET to ClientConfig.ServerUrl with act=call_history, sending
 * submodule, token, page and an optional date range, and turns the reply's data list into CallItem
 * entries.
 */
package com.lanrerix.platform.request.history;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.history.data.CallHistoryResult;
import com.lanrerix.platform.request.history.data.CallItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话记录
 */
public class GetCallHistory extends BaseRequest<CallHistoryResult> {

	public int page;
	public String startdate;
	public String enddate;

	public GetCallHistory(IReturnCallback<CallHistoryResult> callBack) {
		super(callBack);
	}

	@Override
	protected CallHistoryResult getResultObj() {
		return new CallHistoryResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl(ClientConfig.ServerUrl + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", ClientConfig.Submodule);
		request.addParam("token", PlatformConfig.getString("token"));
		// page is converted to a String, so it is always sent, 0 included.
		request.addParam("page", String.valueOf(page));
		// startdate and enddate are omitted while null, so leaving both unset sends no date range.
		request.addParam("startdate", startdate);
		request.addParam("enddate", enddate);
	}

	@Override
	protected void parseData(CallHistoryResult result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem baseItem = (BaseItem) response.getResultData();
			result.code = baseItem.getInt("code");
			result.msg = baseItem.getString("msg");
			List<BaseItem> items = baseItem.getItems("data");
			// callList is assigned only when getItems returns a list for data; otherwise it stays
			// null.
			if (items != null) {
				result.callList = new ArrayList<CallItem>();
				// One CallItem per element in reply order, with phone, call_time, call_long and
				// fee all copied as strings.
				for (BaseItem item : items) {
					CallItem call = new CallItem();
					call.phone = item.getString("phone");
					call.call_time = item.getString("call_time");
					call.call_long = item.getString("call_long");
					call.fee = item.getString("fee");
					result.callList.add(call);
				}
			}
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=call_history&";
	}
}
