/*
 * Fetches one page of the user's recharge history from the main server and turns the JSON reply
 * into a RechargeHistoryResult. buildParams reads page, startdate and enddate when it runs, so
 * callers set them on the request first; the session token is taken from PlatformConfig at that
 * moment. parseData copies code and msg from the top of the reply, then maps each entry under
 * "data" into a RechargeItem holding card number, amount and time as strings.
 */
package com.lanrerix.platform.request.history;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.history.data.RechargeHistoryResult;
import com.lanrerix.platform.request.history.data.RechargeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录
 */
public class GetRechargeHistory extends BaseRequest<RechargeHistoryResult> {

	/**
	 * Sent as its decimal string, so an unset page goes out as "0".
	 */
	public int page;
	public String startdate;
	public String enddate;

	public GetRechargeHistory(IReturnCallback<RechargeHistoryResult> callBack) {
		super(callBack);
	}

	@Override
	protected RechargeHistoryResult getResultObj() {
		return new RechargeHistoryResult();
	}

	@Override
	protected void buildParams() {
		// getTypeURL returns a query fragment that starts with "?" and ends with "&", so it is
		// appended straight after ServerUrl with no separator.
		request.setUrl(ClientConfig.ServerUrl + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", ClientConfig.Submodule);
		request.addParam("token", PlatformConfig.getString("token"));
		request.addParam("page", String.valueOf(page));
		request.addParam("startdate", startdate);
		request.addParam("enddate", enddate);
	}

	@Override
	protected void parseData(RechargeHistoryResult result, IResponseItem response) {
		// Any other reply type returns without touching result, so code, msg and RechargeList keep
		// the values getResultObj gave them.
		if (response.getResultData() instanceof BaseItem) {
			BaseItem baseItem = (BaseItem) response.getResultData();
			result.code = baseItem.getInt("code");
			result.msg = baseItem.getString("msg");
			List<BaseItem> items = baseItem.getItems("data");
			// When getItems finds no "data" list, RechargeList stays null rather than empty, so
			// readers must check for null; otherwise entries keep the reply's order.
			if (items != null) {
				result.RechargeList = new ArrayList<RechargeItem>();
				for (BaseItem item : items) {
					RechargeItem recharge = new RechargeItem();
					recharge.card_no = item.getString("card_no");
					recharge.money = item.getString("money");
					recharge.m_time = item.getString("m_time");
					result.RechargeList.add(recharge);
				}
			}
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=recharge_history&";
	}
}
