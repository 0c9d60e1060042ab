package com.lanrerix.platform.request.market.ad;

import android.util.Log;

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
		request.setUrl("http://203.0.113.10/webapi.php"+getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule","chinatong");
		request.addParam("weid","19");
	}

	@Override
	protected void parseData(TopAdResult result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			List<BaseItem> items=((BaseItem) response.getResultData()).getItems("data|SAdsList|AdsItem");
			if (items == null)
				return;
			result.adList=new ArrayList<>();
			for (BaseItem item:items){
				AdModel llist=new AdModel();
				llist.id=item.getString("id");
				llist.weid=item.getString("weid");
				llist.title=item.getString("title");
				llist.url=item.getString("url");
				llist.thumb=item.getString("thumb");
				llist.displayorder=item.getString("displayorder");
				llist.typestr=item.getString("type");
				llist.open_typestr=item.getString("open_type");
				llist.stypestr=item.getString("stype");
				llist.stt=item.getString("stt");
				llist.platform=item.getString("platform");
				Log.i("tag", llist.imgurl+"hh==");
				result.adList.add(llist);
			}

		}
	}
	@Override
	protected String getTypeURL() {
				return "?act=getadslist&";
	}
}
