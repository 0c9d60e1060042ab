/*
 * Loads the shop home page's carousel ads plus two article sections in one JSON GET to the
 * getactionadslist action, sending submodule, weid and a fixed shop_type. parseData reads the
 * status code and message first, then fills three lists from separate response paths: carousel ads
 * into adlsit, rem_article children into classList and hot_article children into linklist. Each
 * section is checked on its own, so a missing section leaves only its list null while the others
 * still fill.
 */
package com.lanrerix.platform.request.market.interact;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.client.model.AdModel;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.interact.data.InteractionBodyModel;
import com.lanrerix.platform.request.market.interact.data.ShopInteractionResult;

import java.util.ArrayList;
import java.util.List;

public class RequestShopInteract extends BaseRequest<ShopInteractionResult> {
	//请求电子商务首页互动专区以及严选专区
	public RequestShopInteract(IReturnCallback<ShopInteractionResult> callBack) {
		super(callBack);
	}

	@Override
	protected ShopInteractionResult getResultObj() {
		return new ShopInteractionResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl(ClientConfig.ServerUrl+getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule",ClientConfig.Submodule);
		// Unlike requestShopAd, which sends ClientConfig.Weid, the weid here is read from
		// PlatformConfig.
		request.addParam("weid",PlatformConfig.getString("weid"));
		// shop_type is always sent as the literal "1"; no caller can change it.
		request.addParam("shop_type", "1");

	}

	@Override
	protected void parseData(ShopInteractionResult result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem baseItem = (BaseItem) response.getResultData();
			// code and msg are set before any list is read, so they are filled even when every
			// section below is missing.
			result.code=baseItem.getInt("code");//状态
			result.msg=baseItem.getString("msg");//消息提示
			//轮播图
			result.count=baseItem.getString("data|SAdsList|count");//列表数
			List<BaseItem> items = baseItem.getItems("data|SAdsList|AdsItem");
			if (items!=null){
				// Created only when the ad path exists, so adlsit is null, not empty, for a
				// response without ads.
				result.adlsit=new ArrayList<AdModel>();
				for (BaseItem item:items){
					AdModel model=new AdModel();
					model.id=item.getString("id");
					model.weid=item.getString("weid");
					model.title=item.getString("title");
					model.url=item.getString("url");
					model.thumb=item.getString("thumb");
					model.displayorder=item.getString("displayorder");
					model.typestr=item.getString("type");
					model.open_typestr=item.getString("open_type");
					model.stypestr=item.getString("stype");
					model.stt=item.getString("stt");
					model.platform=item.getString("platform");
					result.adlsit.add(model);
				}
			}
			//互动专区
			List<BaseItem> remarticlelist = baseItem.getItems("data|rem_article|children");
			if (remarticlelist!=null){
				// The interaction section goes into classList; both article sections map the same
				// seven string fields into InteractionBodyModel.
				result.classList=new ArrayList<InteractionBodyModel>();
				for (BaseItem item:remarticlelist){
					InteractionBodyModel model=new InteractionBodyModel();
					model.title=item.getString("title");//标题
					model.thumb=item.getString("thumb");//首页图
					model.id=item.getString("id");//文章id
					model.linkurl=item.getString("linkurl");//外链
					model.displayorder=item.getString("displayorder");//排序
					model.url=item.getString("url");//内链
					model.type=item.getString("type");//类型
					result.classList.add(model);
				}
			}
			//严选专区
			List<BaseItem> hotarticlelist = baseItem.getItems("data|hot_article|children");
			if (hotarticlelist!=null){
				// The curated section goes into linklist, built with the same mapping as classList
				// so the two can share display code.
				result.linklist=new ArrayList<InteractionBodyModel>();
				for (BaseItem item:hotarticlelist){
					InteractionBodyModel model=new InteractionBodyModel();
					model.title=item.getString("title");//标题
					model.thumb=item.getString("thumb");//首页图
					model.id=item.getString("id");//文章id
					model.linkurl=item.getString("linkurl");//外链
					model.displayorder=item.getString("displayorder");//排序
					model.url=item.getString("url");//内链
					model.type=item.getString("type");//类型
					result.linklist.add(model);
				}
			}
		}
	}

	@Override
	protected String getTypeURL() {
		// Appended directly after ClientConfig.ServerUrl, like the other act-style requests.
		return "?act=getactionadslist&";	//获取轮播图、互动专区以及严选专区
	}
}
