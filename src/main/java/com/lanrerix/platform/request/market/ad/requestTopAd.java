/*
 * Requests the shop's top banner ads and turns the reply's "list" array into AdModel objects.
 * buildParams targets the shop service URL from PlatformConfig, not ClientConfig.ServerUrl, and
 * sends only the submodule and the shop app id, with no user data. parseData fills adList and
 * nothing else, so any common status fields on the result keep their defaults.
 */
package com.lanrerix.platform.request.market.ad;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.client.model.AdModel;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.ad.data.TopAdResult;

import java.util.ArrayList;
import java.util.List;

public class requestTopAd extends BaseRequest<TopAdResult> {

	public requestTopAd(IReturnCallback<TopAdResult> callBack) {
		super(callBack);
	}

	@Override
	protected TopAdResult getResultObj() {
		return new TopAdResult();
	}

	@Override
	protected void buildParams() {
		//请求商城首页广告
		request.setUrl(PlatformConfig.getString("services_url_shop") + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", ClientConfig.Submodule);
		request.addParam("appid", PlatformConfig.getString("client_market_appid"));
	}

	@Override
	protected void parseData(TopAdResult result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			List<BaseItem> items = ((BaseItem) response.getResultData()).getItems("list");
			// A reply that is not a BaseItem, or one with no "list", leaves adList null instead of
			// empty.
			if (items == null)
				return;
			// Each entry keeps id, title, url and thumb as strings, in the order the reply lists
			// them.
			result.adList = new ArrayList<AdModel>();
			for (BaseItem item : items) {
				AdModel ad = new AdModel();
				ad.id = item.getString("id");
				ad.title = item.getString("title");
				ad.url = item.getString("url");
				ad.thumb = item.getString("thumb");
				result.adList.add(ad);
			}
		}
	}

	@Override
	protected String getTypeURL() {
		return "eeshop/ad/tops.action";
	}
}
