/*
 * Fetches one page of card log entries from the user act, sending the token kept in PlatformConfig
 * and an act_type of 1. It turns the reply's data array into GoldDetailsModel objects in gdlist.
 * The caller sets page before buildParams runs; parseData copies code and msg, then builds one
 * model for each data entry.
 */
package com.lanrerix.platform.request.setting;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.client.model.GoldDetailsModel;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.setting.data.GoldDetailsItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 金币详情
 */

public class RequestGoldDetails extends BaseRequest<GoldDetailsItem> {

	public RequestGoldDetails(IReturnCallback<GoldDetailsItem> callBack) {
		super(callBack);
	}

	@Override
	protected GoldDetailsItem getResultObj() {
		return new GoldDetailsItem();
	}

	/**
	 * Passed as the page parameter exactly as set, with no default applied.
	 */
	public String page;

	@Override
	protected void buildParams() {
		request.setUrl(ClientConfig.ServerUrl + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", ClientConfig.Submodule);
		request.addParam("op", "cardlog");
		request.addParam("token", PlatformConfig.getString("token"));
		request.addParam("page", page);
		request.addParam("submodule", ClientConfig.Submodule);
		request.addParam("act_type", "1");
	}

	@Override
	protected void parseData(GoldDetailsItem result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();
			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");

			List<BaseItem> list = resultItem.getItems("data");

			// gdlist is replaced by a fresh empty list before the loop, so a reply without a data
			// array still gives an empty, non-null list.
			result.gdlist = new ArrayList<GoldDetailsModel>();

			if (list != null) {
				// Entries keep the reply's order, and every model field is a string copied from
				// the key of the same name; for example, the income key fills model.income.
				for (BaseItem item : list) {
					GoldDetailsModel model = new GoldDetailsModel();
					model.id = item.getString("id");
					model.weid = item.getString("weid");
					model.from_user = item.getString("from_user");
					model.card_type = item.getString("card_type");
					model.card_no = item.getString("card_no");
					model.m_time = item.getString("m_time");
					model.act_type = item.getString("act_type");
					model.note = item.getString("note");
					model.flow_num = item.getString("flow_num");
					model.top_id = item.getString("top_id");
					model.fee_type = item.getString("fee_type");
					model.desc = item.getString("desc");
					model.income = item.getString("income");
					result.gdlist.add(model);
				}
			}
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=user&";
	}

}
