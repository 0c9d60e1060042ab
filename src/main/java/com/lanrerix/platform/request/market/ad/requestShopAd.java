/*
 * Fetches the shop's top ad list with a JSON GET to ClientConfig.ServerUrl plus the getadslist
 * action query, sending submodule and weid. The overridden hooks split the work: getResultObj
 * supplies an empty TopAdResult, buildParams configures the inherited request, and parseData
 * copies each ad item's string fields into an AdModel stored in adList.
 */
package com.lanrerix.platform.request.market.ad;

import android.util.Log;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.client.model.AdModel;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.ad.data.TopAdResult;

import java.util.ArrayList;
import java.util.List;

public class requestShopAd extends BaseRequest<TopAdResult> {


	public requestShopAd(IReturnCallback<TopAdResult> callBack) {
		super(callBack);
	}

	@Override
	protected TopAdResult getResultObj() {
		return new TopAdResult();
	}

	@Override
	protected void buildParams() {
		//请求顶部广告
		request.setUrl(ClientConfig.ServerUrl+getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule",ClientConfig.Submodule);
		request.addParam("weid",ClientConfig.Weid);
	}

	@Override
	protected void parseData(TopAdResult result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			// This is the same path RequestShopInteract reads for its carousel, so both requests
			// map ad items with identical fields.
			List<BaseItem> items=((BaseItem) response.getResultData()).getItems("data|SAdsList|AdsItem");
			// When the path is absent, adList stays null rather than empty, so callers must
			// null-check it.
			if (items == null)
				return;
			// A new list is created on each parse, so ads from an earlier response are not carried
			// over.
			result.adList=new ArrayList<>();
			for (BaseItem item:items){
				AdModel ad=new AdModel();
				ad.id=item.getString("id");
				ad.weid=item.getString("weid");
				ad.title=item.getString("title");
				ad.url=item.getString("url");
				ad.thumb=item.getString("thumb");
				ad.displayorder=item.getString("displayorder");
				ad.typestr=item.getString("type");
				ad.open_typestr=item.getString("open_type");
				ad.stypestr=item.getString("stype");
				ad.stt=item.getString("stt");
				ad.platform=item.getString("platform");
				Log.i("tag", ad.imgurl+"hh==");
				result.adList.add(ad);
			}

		}
	}
	@Override
	protected String getTypeURL() {
				// The fragment is appended directly after ClientConfig.ServerUrl in buildParams,
				// so that base must end where this query text can follow.
				return "?act=getadslist&";
	}
}
